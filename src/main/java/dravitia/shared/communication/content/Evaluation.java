/*
 * Serializable bundle that holds one evaluation. It contains a raw content Vector, descriptive
 * strings, several int ids and a SpecAidView. Every reference passed in is stored as is, not
 * copied, so changes made later to the caller's Vector or SpecAidView show through this object.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;
import java.util.Vector;

public class Evaluation implements Serializable {
    
    
    /**
     * Raw Vector; nothing here limits or checks the element type, so readers must cast what they
     * take out.
     */
    Vector content;
    String specAidDescr;
    int diagram;
    int    mid;
    int gameid_info;
    String path_info;	
    String date_info; 
    String mitarb;
    String aktdat;
    SpecAidView sAidView;
    
    
    /**
     * Ten positional arguments. The int group (diagram, mid, gameid_info) and the String group
     * (path_info, date_info, m, aktdat) can be reordered within a group without a compile error.
     */
    public Evaluation(Vector c, String sAD, int diagram, int mid, int gameid_info,
		      String path_info, String date_info, String m, String aktdat, SpecAidView sAidView){
	content = c;
	specAidDescr = sAD;
	this.diagram = diagram;
	this.mid = mid;
	this.gameid_info = gameid_info;
	this.path_info = path_info;
	this.date_info = date_info;
	mitarb = m;
	this.aktdat = aktdat;
	this.sAidView = sAidView;
    }
    
    /**
     * Leaves the three ints at 0 and every reference null, so getContent returns null until
     * setContent runs.
     */
    public Evaluation(){
    }
    
    
    /**
     * Returns the stored Vector itself, so a caller who adds to it changes this evaluation's
     * content.
     */
    public Vector getContent() {
	return content;
    }
    public String getSpecAidDescr() {
	return specAidDescr;
    }
    public int getDiagram() {
	return diagram;
    }
    public int getMid() {
	return mid;
    }
    public int getGameid_info() {
	return gameid_info;
    }
    public String getPath_info() {
	return path_info;
    }
    public String getDate_info() {
	return date_info;
    }
    public String getMitarb() {
	return mitarb;
    }
    public String getAktdat(){
	return aktdat;
    }
    /**
     * Returns the same SpecAidView reference that was passed in, not a copy.
     */
    public SpecAidView getSAidView() {
	return sAidView;
    }	
    public void setContent(Vector v) {
	this.content = v;
	
    }
    public void setSpecAidDescr(String s) {
	this.specAidDescr = s;
    }
    public void setDiagram(int i) {
	this.diagram = i;
    }
    public void setMid(int i) {
	this.mid = i;
    }
    public void setGameid_info(int i) {
	this.gameid_info = i;
    }
    public void setPath_info(String s) {
	this.path_info = s;
    }
    public void setDate_info(String s) {
	this.date_info = s;
    }
    public void setMitarb(String s) {
	this.mitarb = s;
    }
    public void setAktdat(String s) {
	this.aktdat = s;
    }
    public void setSAidView(SpecAidView aid) {
	this.sAidView = aid;
    }
    
    
}
