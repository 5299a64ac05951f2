/*
 * Pairs one Effect with a priority and a RedList of causes. addRedCause pushes onto the list.
 * getSortElement flattens everything into a new Vector: the effect first, then the causes in the
 * order they were added.
 */
package dravitia.shared.communication.content;

import java.util.Vector;

public class SortElement {
    
    double priority;
    Effect effekt;
    RedList list = new RedList(); 
    
    
    public void setEffekt(Effect e) {
	effekt = e;
    }
    
    /**
     * This priority is stored separately and does not change the Effect's own priority.
     */
    public void setPriority(double p) {
	priority = p;
    }
    
    public void addRedCause(RedCause r) {
	list.newElem(r);
    }
    
    
    public double getPriority() {
	return priority;
    }
    
    public Effect getEffect() {
	return effekt;
    }
    
    /**
     * Builds a new Vector on each call. With effect E and causes A then B added, it returns [E, A,
     * B]. If no effect was set, the first element is null.
     */
    public Vector getSortElement() {
	
	Vector v = new Vector();
	Effect e = effekt;
	v.addElement(e);
	if (list != null) {
	    Vector redElem = list.getList();
	    for (int i = 0; i < redElem.size(); i++) {
		RedCause listRed = (RedCause)redElem.elementAt(i);
		v.addElement(listRed);                
	    }                
	
	}
	return v;
    }
}
