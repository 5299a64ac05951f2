/*
 * Serializable triple of an int id, a description and an int level. It is filled either through
 * the constructor or through the setters, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class ExplView implements Serializable {


    private int AnalCandId;
    private String Description;
    private int Level;

    /**
     * Leaves both ints at 0 and Description null.
     */
    public ExplView() {} 

    /**
     * analCandid and level are both ints, so swapping them compiles without error.
     */
    public ExplView(int analCandid, String desc, int level) {
	AnalCandId = analCandid;
	Description = desc;
	Level = level;
    }

    public int getAnalCandId() {return AnalCandId;}
    public String getDescription() {return Description;}
    public int getLevel() {return Level;}
    public void setAnalCandId(int candId) {AnalCandId = candId;}
    public void setDescription(String desc) {Description = desc;}
    public void setLevel(int level) {Level = level;}

}
