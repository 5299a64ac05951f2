/*
 * Serializable record of one rule: id, Zort, a basic operator, a reference point kept both as a
 * double and as a text, an expression and a date text. The six-argument constructor does not set
 * dateInfo, which stays null until setDateInfo is called. The other setters and getters store and
 * return fields directly, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class RuleData implements Serializable {


    private int Rlid;
    private String Zort;
    private String Basic_op; 
    private double Value_ref_point;
    private String Text_ref_point;
    private String expression;
    private String dateInfo;

    /**
     * Leaves Rlid and Value_ref_point at 0 and every String null.
     */
    public RuleData() {};

    /**
     * zort, op and text are Strings and exp follows value. Swapping two String arguments compiles
     * and silently stores them in the wrong fields.
     */
    public RuleData(int id, String zort, String op, double value, String text, String exp){
	Rlid = id;
	Zort = zort;
	Basic_op = op;
	Value_ref_point = value;
	Text_ref_point = text;
	expression = exp;
    }

    /**die Methode zum setzen der dateInfo**/
    public void setDateInfo(String date){
	this.dateInfo=date;
    }
    
    /**die Methode zum Auslesen der dateInfo**/
    public String getDateInfo(){
	return dateInfo;
    }
    
    public void setRuleId(int id) { Rlid =  id;}
    /**
     * Writes Zort, which getZorT returns.
     */
    public void setZorT(String c) { Zort = c;}
    public void setBasic_operator(String op) {Basic_op = op;}
    /**
     * The numeric reference value is independent of Text_ref_point; setting one does not update
     * the other.
     */
    public void setValue_ref_point(double value) { Value_ref_point = value;}
    public void setText_ref_point(String value) { Text_ref_point = value;}
    public void setExpression(String value) { expression = value;}

    public int getRuleId() {return Rlid;}
    public String getZorT() { return Zort;}
    public String getBasic_operator() { return Basic_op;}
    public double getValue_ref_point() {return Value_ref_point;}
    public String getText_ref_point() {return Text_ref_point;}
    public String getExpression(){return expression;}



}
