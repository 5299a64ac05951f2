/*
 * Serializable record of one milestone. It holds int ids and a value, several String attributes,
 * and an action string. The constructor sets every int to -1 and every String attribute to "",
 * except action, which stays null until setAction is called. Setters and getters store and return
 * the fields directly.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class MilestoneData implements Serializable {


    private int Msid;
    private int Aiddid;
    private int Mid;
    private String P_or_r;
    private String Type_of_ms;
    private String Z_path;
    private String Command;
    private String Phase_end_ms;
    private String Kind;
    private int Value;

    /**
     * Not set in the constructor, so getAction returns null until setAction is called.
     */
    private String action;

    public MilestoneData() {
	// -1 is the default for all four ints, so a newly made object differs from one whose id was
	// set to 0.
	this.Msid = -1;
	this.Aiddid = -1;
	this.Mid = -1;
	// Empty strings, not null, let callers compare or concatenate these attributes before any
	// setter runs.
	this.P_or_r = "";
	this.Type_of_ms = "";
	this.Z_path = "";
	this.Command = "";
	this.Phase_end_ms = "";
	this.Kind = "";
	this.Value = -1;
    } 

    public void setAction(String action){
	this.action = action;
    }

    public void setMilestoneId(int msid) {
	Msid = msid;
    }

    public void setAidDescriptionId(int aiddid) {
	Aiddid = aiddid;
    }

    public void setModelId(int mid) {
	Mid = mid;
    }

    /**
     * The accessors are spelled P_or_R, while the field is P_or_r.
     */
    public void setP_or_R(String p_o_r) {
	P_or_r = p_o_r;
    }

    public void setType_of_ms(String type_of_ms) {
	Type_of_ms = type_of_ms;
    }

    /**
     * The parameter shares the field's name, so the this prefix is needed; without it, the line
     * would assign the parameter to itself.
     */
    public void setZ_path(String Z_path) {
	this.Z_path = Z_path; 
    }

    public void setCommand(String command) {
	Command = command;
    }

    public void setPhase_end_ms(String endphase) {
	Phase_end_ms = endphase;
    }

    public void setKind(String kind) {
	Kind = kind;
    }

    public void setValue(int value) {
	Value = value;
    }


    public String getAction(){
	return action;
    }

    public int getMilestoneId() {
	return Msid;
    }

    public int getAidDescriptionId() {
	return Aiddid;
    }

    public int getModelId() {
	return Mid;
    }

    public String getP_or_R() {
	return P_or_r;
    }

    public String getType_of_ms() {
	return Type_of_ms;
    }

    public String getZ_path() {
	return Z_path; 
    }

    public String getCommand() {
	return Command;
    }

    public String getPhase_end_ms() {
	return Phase_end_ms;
    }

    public String getKind() {
	return Kind;
    }

    public int getValue() {
	return Value;
    }


}
