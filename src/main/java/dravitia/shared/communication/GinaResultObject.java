/*
 * Collects a status reply: an ID, one status object for the LBM and a vector of wrapper statuses
 * that grows as each wrapper status is appended.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.util.Vector;

/** 	Klasse fuer "die auswust-statuse" */

public class GinaResultObject implements Serializable {
	
	/********************************
 * 		Attribute				*
 ********************************/
	int GinaObjectID;
GinaStatusObject statusLBM;
	Vector statusWrapper;
	
	/********************************
 * 		Konstruktoren			*
 ********************************/
public GinaResultObject(){
		
	GinaObjectID = -1;
	// Starts with a placeholder status built from null, -1, false and zero arguments and an empty
	// wrapper vector, so neither getter returns null by default.
	statusLBM = new GinaStatusObject(null,-1,-1,false,null,null,null,null,0,0,0);
	statusWrapper = new Vector();
	
	}
	public GinaResultObject(int GinaObjectID, GinaStatusObject statusLBM, Vector statusWrapper){
	
		this.GinaObjectID = GinaObjectID;
		this.statusLBM = statusLBM;
		this.statusWrapper = statusWrapper;
	}
	
	/****************************
 * 		allgemeine Methoden	*
 ****************************/
	public int getGinaObjectID(){
		return GinaObjectID;
	}
	
	public void setGinaObjectID(int GinaObjectID){
		this.GinaObjectID = GinaObjectID;
	}
	
	public GinaStatusObject getStatusLBM(){
		 return statusLBM;
	}
	
	public void setStatusLBM(GinaStatusObject statusLBM) {
		this.statusLBM = statusLBM;
	}
	
	public Vector getStatusWrapper(){
		return statusWrapper;
	}
	
	/**
	 * Returns null for any position at or past the end; a negative position still throws from
	 * Vector.get.
	 */
	public Object getStatusWrapper(int position){
		if (position >= statusWrapper.size())
			return null;
		else
			return statusWrapper.get(position);
	}
	/**
	 * Despite the setter name, each call appends one more element rather than replacing the
	 * vector.
	 */
	public void setStatusWrapper(Object Wrapper){
		statusWrapper.addElement(Wrapper);
	}
	
}
