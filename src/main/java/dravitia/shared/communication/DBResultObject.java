/*
 * Holds the answer to a database request: a method ID, an error flag and a content vector. Values
 * are fixed at construction, since only getters exist; the default form gives -1, false and null.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.util.Vector;

/**
 * Klasse für Ergebnisobjekte der "Eigendynamik" TestDB Kommunikation, also die
 * Ergebnisse von DB-Anfragen
 */

public class DBResultObject implements Serializable{
	private int MethodID; // entspr. Klassen-Konstanten
	private boolean ErrorFlag;
	private Vector ContentVector;


	public DBResultObject() {
		MethodID = -1;
		ErrorFlag = false;
		ContentVector = null;
	}

	public DBResultObject(int methodid, boolean errorflag, Vector content){
		MethodID = methodid;
		ErrorFlag = errorflag;
	  	ContentVector = content;
	}

	public int getMethodID(){
		return MethodID;
	}

	public boolean getErrorFlag(){
		return ErrorFlag;
	}

	public Vector getContentVector(){
		return ContentVector;
	}

}
