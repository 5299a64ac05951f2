/*
 * Carries the status of one running node as a serializable value: an address, a model id, a
 * boolean status, a capture time, a start time, three Hashtables and counters for responses,
 * requests and redirected requests. Both constructors stamp time with the current clock via
 * setTime. The full constructor keeps startTime as given, while setStartTime stores a new
 * Timestamp holding the argument's milliseconds. The counters are plain fields that only change
 * when replaced through their setters; nothing here increments them. toString prints the address,
 * status, both times and the queues, but none of the counters.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

/**
 * repräsentiert Daten einer Dravitia
 *
 */
public class GinaStatusObject implements Serializable{
	String ip;
	int port;
	int modellID;
	boolean status;
	Date time;
	Date startTime;
	Hashtable unknownObjects;
	Hashtable requestQueue;
	Hashtable responseQueue;
	int responses;
	int requests;
	int redirectedRequests;

	
	public GinaStatusObject(){
		ip=null;
		port=-1;
		modellID=-1;
		status=false;
		setTime();
		startTime=null;
		unknownObjects=null;
		requestQueue=null;
		responseQueue=null;
		responses=0;
		requests=0;
		redirectedRequests=0;
	}
	
	/**
	 * The three trailing ints map in order onto responses, requests and redirectedRequests.
	 * Because all three are int, swapping arguments at a call site mixes the counters without any
	 * error.
	 */
	public GinaStatusObject(String ip,int port,int modellID,boolean status,Hashtable unknownObjects,Hashtable requestQueue,Hashtable responseQueue,Date startTime, int responseCounts, int requestCounts, int redirectedCounts){
		this.ip=ip;
		this.port=port;
		this.modellID=modellID;
		this.status=status;
		setTime();
		this.unknownObjects=unknownObjects;
		this.requestQueue=requestQueue;
		this.responseQueue=responseQueue;
		// Kept by reference, unlike setStartTime, which copies the value into a new Timestamp.
		this.startTime=startTime;
		this.responses=responseCounts;
		this.requests=requestCounts;
		this.redirectedRequests=redirectedCounts;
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
		return time;
	}

	public void setTime(){
		Timestamp timest = new Timestamp((new Date()).getTime());
		this.time=timest;
	}
	
	public void setStartTime(Date startTime){
		// Copying the milliseconds keeps later changes to the caller's Date from reaching this
		// object; a null argument throws NullPointerException at getTime.
		this.startTime= new Timestamp(startTime.getTime());
	}

	public Date getStartTime(){
		return this.startTime;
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
	
	public void setTotalRequests(int requests){
		this.requests=requests;
	}
	
	public int getTotalRequests(){
		return this.requests;
	}
	
	public void setTotalResponses(int responses){
		this.responses=responses;
	}
	
	public int getTotalResponses(){
		return this.responses;
	}

	/**
	 * The parameter is named requests but only sets redirectedRequests, leaving the requests total
	 * unchanged.
	 */
	public void setRedirectedRequests(int requests){
		this.redirectedRequests=requests;
	}
	
	public int getRedirectedRequests(){
		return this.redirectedRequests;
	}
	
	
	public String toString(){
		return "IP: "+ip+" Port: "+port+" ModellID: "+modellID+"\n"+" Status: "+status+" ZeitStempel: "+this.time+" Startzeit: "+this.startTime+" requestQueue: "+this.requestQueue+" responseQueue: "+this.responseQueue+"\n Exceptions: "+unknownObjects;
	}
}
