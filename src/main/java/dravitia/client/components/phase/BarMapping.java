/*
 * Holds one bar: an integer id, the start and end TurnData nodes it spans, a completeness flag and
 * a name, with plain getters and setters that check nothing.
 */
package dravitia.client.components.phase;

import dravitia.shared.communication.content.TurnData;

public class BarMapping {
	private int id;
	private TurnData msStart;
	private TurnData msEnd;
	private boolean complet;
	private String name;
	
	/**
	 * A new bar counts as complete, and its name stays null until setName is called.
	 */
	public BarMapping(TurnData start, TurnData end, int id){
		this.msStart = start;
		this.msEnd = end;
		this.id = id;
		this.complet = true;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setComplet(boolean c){
		this.complet = c;
	}
	
	public boolean getComplet(){
		return this.complet;
	}
	
	public int getId(){
		return this.id;
	}
	
	public TurnData getMsStart(){
		return this.msStart;
	}
	
	public TurnData getMsEnd(){
		return this.msEnd;
	}
	
	public void setMsStart(TurnData start){
		this.msStart = start;
	}
	
	public void setMsEnd(TurnData end){
		this.msEnd = end;
	}
	
	public void setId(int id){
		this.id = id;
	}
}
