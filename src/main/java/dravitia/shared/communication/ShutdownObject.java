/*
 * Carries a shutdown request: a target ip and port, a model id, a mode from
 * ShutdownObjectConstants and a time in milliseconds. The no-arg constructor marks the object
 * unset with an empty ip and -1 in every number. Getters and setters are plain field access with
 * no checks.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Transportcontainer für das Herunterfahren von Ginas,Wrappern u Modellen
 *
 */
public class ShutdownObject implements Serializable{
	private String ip;
	private int port;
	private int modellID;
	private int modus;
	private long millisec;
	
	public ShutdownObject(){
		ip="";
		port=-1;
		modellID=-1;
		modus=-1;
		millisec=-1;
	}
	
	/**
	 * modus and millisec are stored as given, so values outside ShutdownObjectConstants or
	 * negative times are not rejected.
	 */
	public ShutdownObject(String ip,int port, int modellId,int modus,long millisec){
		this.ip=ip;
		this.port=port;
		this.modellID=modellId;
		this.modus=modus;
		this.millisec=millisec;
	}
	
	public String getIP(){
		return this.ip;
	}
	
	public void setIP(String ip){
		this.ip=ip;
	}
	
	public int getPort(){
		return this.port;
	}
	
	public void setPort(int port){
		this.port=port;
	}
	
	public int getModelID(){
		return this.modellID;
	}
	
	public void setModelID(int modelID){
		this.modellID=modelID;
	}
	
	public int getMode(){
		return this.modus;
	}
	
	public void setMode(int modus){
		this.modus=modus;
	}
	
	/**
	 * Returns the stored millisec value, not a clock reading.
	 */
	public long getTime(){
		return this.millisec;
	}
	
	public void setTime(long millisec){
		this.millisec=millisec;
	}
}
