/*
 * Serializable holder of an id, a text and a double priority. SortElement places it first in its
 * vector. The fields are package-private, so classes in this package can also reach them directly.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class Effect implements Serializable{
    
    int eid;
    String text;
    double priority;
    
    public int getEid() {
        return eid;
    }
    public double getPriority() {
        return priority;
    }
    public String getText() {
        return text;
    }
    public void setEid(int i) {
        eid = i;
    }
    public void setPriority(double d) {
        priority = d;
    }
    public void setText(String t) {
        text = t;
    }
}
