/*
 * Carries a bar id and a predecessor id, together with a TurnData node and an integer start value.
 * The constructor sets only the two ids, so the node stays null and the start value 0 until their
 * setters run.
 */
package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

public class OpenMS {
	private int preID;
	private int barID;
	private TurnData node;
	private int startVal;
	
	public OpenMS(int barId, int pre){
		this.barID = barId;
		this.preID = pre;
		
	}
	
	public int getBarID(){
		return this.barID;
	}
	
	public int getPreID(){
		return this.preID;
	}
	
	public TurnData getNode(){
		return this.node;
	}
	
	public int getStartVal(){
		return this.startVal;
	}
	
	public void setBarID(int bid){
		this.barID = bid;
	}
	
	public void setPreID(int pid){
		this.preID = pid;
	}
	
	public void setNode(TurnData node){
		this.node = node;
	}
	
	public void setStartVal(int val){
		this.startVal = val;
	}
}
