/*
 * Holds one status snapshot as a serializable value: an address (ip, port), a model id, a boolean
 * status, a capture time and three Hashtables supplied by the caller. Both constructors stamp Time
 * with the current clock through setTime, so the creation moment is recorded without caller input.
 * StartTime stays null until setStartTime is called. The Hashtables are stored by reference, so
 * later changes made by the caller show through the getters and in toString. The no-arg
 * constructor marks an unset object with null ip and -1 for port and modellID.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

/**
 * Repräsentiert Daten eines Ameisen Statusobjekts
 * 
 *
 */
public class GinaResultStatusObject implements Serializable{
	String ip;
	int port;
	int modellID;
	boolean status;
	/**
	 * Assigned only by setTime, as a java.sql.Timestamp of the moment of the call, and returned by
	 * getTime as a plain Date.
	 */
	Date Time;
	/**
	 * Stored exactly as passed to setStartTime, so the caller's Date object is shared rather than
	 * copied.
	 */
	Date StartTime;
	
	//interne klasse, zB Error's, requests,...
	Hashtable unknownObjects;	
	Hashtable requestQueue;
	Hashtable responseQueue;
	
	public GinaResultStatusObject(){
		ip=null;
		port=-1;
		modellID=-1;
		status=false;
		setTime();
		StartTime=null;
		unknownObjects=null;
		requestQueue=null;		
		responseQueue=null;		
	}
	
	public GinaResultStatusObject(String ip,int port,int modellID,boolean status,Hashtable unknownObjects,Hashtable requestQueue,Hashtable responseQueue){
		this.ip=ip;
		this.port=port;
		this.modellID=modellID;
		this.status=status;
		setTime();
		this.unknownObjects=unknownObjects;
		this.requestQueue=requestQueue;		
		this.responseQueue=responseQueue;		
		StartTime=null;
	}
	
	public String getIP() {
		return ip;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getModellID() {
		return modellID;
	}

	public void setModellID(int modellID) {
		this.modellID = modellID;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	
	public Date getTime() {
		return Time;
	}

	/**
	 * Can be called again to refresh the stamp; each call replaces Time with a new Timestamp built
	 * from the current millisecond clock.
	 */
	public void setTime(){
		Timestamp timest = new Timestamp((new Date()).getTime());
		this.Time=timest;
	}
		
	public void setStartTime(Date StartTime){
		this.StartTime=StartTime;
	}
		
	
	public Hashtable getUnknownObjects() {
		return unknownObjects;
	}

	public void setUnknownObjects(Hashtable unknownObjects) {
		this.unknownObjects = unknownObjects;
	}

	public Hashtable getRequestQueue() {
		return requestQueue;
	}

	public void setRequestQueue(Hashtable requestQueue) {
		this.requestQueue = requestQueue;
	}

	public Hashtable getResponseQueue() {
		return responseQueue;
	}

	public void setResponseQueue(Hashtable responseQueue) {
		this.responseQueue = responseQueue;
	}
	
	public String toString(){
		return "IP: "+ip+" Port: "+port+" ModellID: "+modellID+"\n"+" Status: "+status+" Startzeit: "+StartTime+" requestQueue: "+requestQueue+ " responseQueue: "+responseQueue+"\n Exceptions: "+unknownObjects;
	}
}
