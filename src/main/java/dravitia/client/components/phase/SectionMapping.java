/*
 * Pairs a diagram Section with an integer index, and both can be replaced through setters that
 * check nothing.
 */
package dravitia.client.components.phase;

import diagram.model.Section;

public class SectionMapping {
	private Section s;
	private int index;
	
	public SectionMapping(Section s, int index){
		this.s = s;
		this.index = index;
	}
	
	public Section getSection(){
		return this.s;
	}
	
	public int getIndex(){
		return this.index;
	}	
	
	public void setSection(Section s){
		this.s = s;
	}
	
	public void setIndex(int i){
		this.index = i;
	}
}
