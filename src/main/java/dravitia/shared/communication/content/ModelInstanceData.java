/*
 * Serializable record of one model instance: its own id, the id of its model, an initial state and
 * an initial protocol, start and completion dates kept as Strings, an exercise text, a name and a
 * file name. It is built whole through the nine-argument constructor or empty and then filled
 * through setters, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class ModelInstanceData implements Serializable {


    private int Minstid;
    private String Initial_state; 
    private String Initial_prot;
    private String Start_date;
    private String Completion_date;
    private String Exercise;
    private int Mid;
    private String Name;
    private String Is_filename;


    public ModelInstanceData(){}

    /**
     * The argument order puts filename before name, while the body assigns them the other way
     * round. Both are Strings, so passing them in field order compiles and swaps the two values.
     */
    public ModelInstanceData(int minstid, String init, String prot,
			     String start, String end, String exercise, int mid, String filename, String name){
	Minstid = minstid;
	Initial_state = init;
	Initial_prot = prot;
	Start_date = start;
	Completion_date = end;
	Exercise = exercise;
	Mid = mid;
	Name = name;
	Is_filename = filename;
	
    }

    /**
     * Despite its parameter name, this writes Minstid, not Mid; setModelId writes Mid.
     */
    public void setModelInstanceId(int mid){ Minstid = mid;}
    public void setInitial_state(String init) { Initial_state = init;}
    public void setInitial_prot(String prot){ Initial_prot = prot;}
    public void setStart_date(String date) {Start_date = date;}
    public void setCompletion_date(String date) { Completion_date = date;}
    public void setExercise(String exercise) {Exercise = exercise;}
    public void setName(String name) {Name = name;}
    /**
     * Writes Is_filename, which getFilename returns.
     */
    public void setFilename(String name) {Is_filename = name;}
    public void setModelId(int mid) {Mid = mid;}

    public int getModelInstanceId() { return Minstid;}
    public String getInitial_state() {return Initial_state;}
    public String getInitial_prot() {return Initial_prot;}
    public String getStart_date() {return Start_date;}
    public String getCompletion_date(){return Completion_date;}
    public String getExercise() {return Exercise;}
    public String getName() { return Name;}
    public String getFilename(){return Is_filename;}
    public int getModelId() {return Mid;}
}
