/*
 * Serializable triple of an int id, an attribute text and a statement text. It is filled through
 * the constructor or the setters, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class QueryData implements Serializable {


    private int Qid;
    private String Attribute;
    private String Statement;


    /**
     * Leaves Qid at 0 and both Strings null.
     */
    public QueryData() { }

    public QueryData(int id, String att, String stmt){
	Qid = id;
	Attribute = att;
	Statement = stmt;
    }

    public void setQueryId(int id) { Qid = id;}
    public void setAttribute(String attr) { Attribute = attr;}
    public void setStatement(String stmt) {Statement = stmt;}

    public int getQueryId() {return Qid;}
    public String getAttribute() {return Attribute;}
    public String getStatement() {return Statement;}


}
