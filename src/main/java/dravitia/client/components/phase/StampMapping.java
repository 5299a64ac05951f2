/*
 * Pairs a TurnData node with a diagram Stamp. Both are given at construction and both can be
 * replaced through setters that check nothing.
 */
package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

import diagram.model.Stamp;

public class StampMapping {
	private TurnData node_;
	private Stamp s;
	
	public StampMapping(TurnData node, Stamp s){
		this.node_ = node;
		this.s = s;
	}
	
	public Stamp getStamp(){
		return this.s;
	}
	
	public void setStamp(Stamp s){
		this.s = s;
	}
	
	public TurnData getNode(){
		return this.node_;
	}
	
	public void setNode(TurnData node){
		this.node_ = node;
	}
	
}
