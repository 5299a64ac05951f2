/*
 * Serializable record of one course: id, number, long and brief descriptions, two semester values,
 * default language and the owning organization's id. It is built either by the eight-argument
 * constructor or empty and then filled through setters. toString shows only the brief description,
 * so the object can be placed straight into list or tree widgets. No value is checked.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class CourseData implements Serializable {


    private int Cid;
    private String C_nr;
    private String Description;
    private String Brief_desc;
    private String Current_sem;
    private int Curriculum_sem;
    private String Default_language;
    private int Oid;
    
    /**
     * Leaves Cid, Curriculum_sem and Oid at 0 and every String null.
     */
    public CourseData() { }

    /**
     * The two semester arguments have different types: current_sem is a String, while
     * curriculum_sem is an int.
     */
    public CourseData(int cid, String c_nr, String description,
		      String brief_desc, String current_sem,
		      int curriculum_sem, String default_language, int oid){
	Cid = cid;
	C_nr = c_nr;
	Description = description;
	Brief_desc = brief_desc;
	Current_sem = current_sem;
	Curriculum_sem = curriculum_sem;
	Default_language = default_language;
	Oid =oid;
    }

   

    public void setCourseId(int cid) { Cid = cid;}
    public void setCourse_nr(String c_nr) {C_nr = c_nr;}
    public void setDescription(String desc) { Description = desc;}
    public void setBrief_desc(String b_desc) {Brief_desc = b_desc;}
    public void setCurrent_sem(String cur_sem) { Current_sem = cur_sem;}
    public void setCurriculum_sem(int cur_sem) {Curriculum_sem = cur_sem;}
    public void setDefault_language(String dlang) {Default_language = dlang;}
    public void setOrganizationId(int oid) {Oid = oid;}

    /**
     * A display built from toString shows Brief_desc, so two courses with the same brief text look
     * identical there. If Brief_desc is null, the method returns null.
     */
    public String toString() { return getBrief_desc();}

    public int getCourseId() {return Cid;}
    /**
     * Returns C_nr, the value stored by the constructor or by setCourse_nr.
     */
    public String getCourse_mr() {return C_nr;}
    public String getDescription() { return Description;}
    public String getBrief_desc() {return Brief_desc;}
    public String getCurrent_sem() {return Current_sem;}
    public int getCurriculum_sem() {return Curriculum_sem;}
    public String getDefault_language() {return Default_language;}
    public int getOrganizationId() { return Oid;}






}
