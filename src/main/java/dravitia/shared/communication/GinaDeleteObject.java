/*
 * Describes one object to delete on a remote endpoint: an IP and port plus model, game, manager
 * and queue numbers. It is Serializable and is built either empty, with -1 everywhere and a null
 * IP, or fully through the six-argument constructor; setters adjust single fields.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/** 	Klasse fuer das Loeschen von Objekten (z.Z. nur in LBM und Wrapper) */


public class GinaDeleteObject implements Serializable {

	/********************************
	 * 		Attribute				*
	 ********************************/
	String ip;
	/**
	 * All fields are package-private, so classes in the same package can read them without
	 * getters.
	 */
	int port;
	int modelID;
	int spielID;

	int queue;
	int manager;

	/********************************
	 * 		Konstruktoren			*
	 ********************************/
	public GinaDeleteObject(){

		ip = null;
		port = -1;
		modelID = -1;
		manager = -1;
		spielID =-1;
		queue=-1;

	}

	/**
	 * Note the order: manager comes before spielID, and since both are ints, swapped arguments
	 * still compile.
	 */
	public GinaDeleteObject(String ip, int port, int modelID, int manager, int spielID,int queue){

		this.ip = ip;
		this.port = port;
		this.modelID = modelID;
		this.manager = manager;
		this.spielID = spielID;
		this.queue=queue;
	}

	/****************************
	 * 		allgemeine Methoden	*
	 ****************************/
	public String getIP(){
		return ip;
	}

	public void setIP(String ip){
		this.ip = ip;
	}

	public int getPort(){
		return port;
	}

	public void setPort(int port){
		this.port = port;
	}

	public int getModelID(){
		return modelID;
	}

	public void setModelID(int modelID){
		this.modelID = modelID;
	}

	public int getManager(){
		return manager;
	}

	public void setManager(int manager){
		this.manager = manager;
	}

	public int getSpielID(){
			return spielID;
		}

	public void setSpielID(int spielID){
			this.spielID = spielID;
	}

	public int getQueue() {
	    return queue;
	}

	public void setQueue(int queue) {
	    this.queue = queue;
	}

	/**
	 * Builds a two-line description of the endpoint and the object; the queue number is not
	 * included.
	 */
	public String toString(){

		String help;

		help = "Loesche auf IP: " + ip + " Port: " + port + "\n";
		help = help + "folgendes Object: \n" ;
		help = help + "ModellID: " + modelID;
		help = help + " SpielID: " + spielID;
		help = help + " im Manager: " + manager;


		return help;
	}

}
