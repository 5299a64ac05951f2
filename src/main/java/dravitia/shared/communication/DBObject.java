package dravitia.shared.communication;

import java.io.Serializable;
import java.util.Vector;

/**
 * Klasse für die "Eigendynamik" TestDB Kommunikation, also die Benachrichtung
 * anderer MA's und DB-Anfragen in diesem Zusammenhand
 */

public class DBObject implements Serializable{
	private int MethodID; // entspr. Klassen-Konstanten
	private Vector ContentVector;


	/**
	 * getContentVector returns null and getMethodID returns -1 until the setters run.
	 */
	public DBObject() {
		MethodID = -1;
		ContentVector = null;
	}

	/**
	 * content is kept by reference, not copied.
	 */
	public DBObject(int methodid, Vector content){
		MethodID = methodid;
	  	ContentVector = content;
	}

	public int getMethodID(){
		return MethodID;
	}

	public Vector getContentVector(){
		return ContentVector;
	}

	public void setMethodID(int id){
		MethodID = id;
	}

	public void setContentVector(Vector v){
		ContentVector = v;
	}

	public void show_ContentVector(){
		}
	}
