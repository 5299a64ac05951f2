/*
 * Serializable value object for one aid instance: three texts plus four int links. Objects are
 * built either whole, through the seven-argument constructor, or empty and then filled by the
 * setters. No method checks or converts a value, so a getter returns what was last stored.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class AidInstView implements Serializable {

    private int    Instid;  
    private String Description;
    private String Abbreviation; 
    private int    Predecessor;
    private int    Spaidid;  //specific aid
    private int    Qid;      //query 
    private int    Rlid;    


    /**
     * Arguments are taken in field order. Four of them are ints (pre, spaidid, qid, rlid), so
     * swapping two of these still compiles and silently mixes up the links.
     */
    public AidInstView(int id, String desc, String abbr, int pre,
		       int spaidid, int qid, int rlid)
    {
	Instid = id;
	Description =desc;
	Abbreviation = abbr;
	Predecessor = pre;
	Spaidid = spaidid;
	Qid = qid;
	Rlid = rlid;
    }

    /**
     * Empty form: the ints stay 0 and the texts stay null until the setters run.
     */
    public AidInstView() {}


    /**
     * Setter names differ from the fields; for example, setSpecificAidId writes Spaidid and
     * setRuleId writes Rlid.
     */
    public void setAidInstanceId(int id) {Instid = id;}
    public void setDescription(String desc){Description = desc;}
    public void setAbbreviation(String abbr) {Abbreviation = abbr;}
    public void setPredecessor(int pre) {Predecessor = pre;}
    public void setSpecificAidId(int spid) {Spaidid= spid;}
    public void setQueryId(int id) {Qid=id;}
    public void setRuleId(int id) {Rlid = id;}

    
    public int getAidInstanceId() {return Instid;}
    public String getDescription() { return Description;}
    public String getAbbreviation() {return Abbreviation;}
    public int getPredecessor() {return Predecessor;}
    public int getSpecificAidId() {return Spaidid;}
    public int getQueryId() {return Qid;}
    public int getRuleId() {return Rlid;}
}
