/*
 * Singly linked stack of RedCause entries. newElem pushes onto the head, and getList rebuilds the
 * vector in the order the entries were added.
 */
package dravitia.shared.communication.content;

import java.util.Vector;

public class RedList {

    protected class Elem {
	RedCause redCause;
	Elem next;
    }

    Elem head = null;
    
    public void newElem(RedCause r){
	Elem neu = new Elem();
	neu.redCause = r;
	neu.next = head;
	head = neu;
		
    }
    
    public Vector getList(){
	Elem akt;
	Vector RedCauses = new Vector();
	int i = 0;
	for (akt = head; akt != null; akt = akt.next) {	
	    // Inserting at index 0 while walking from the newest entry reverses the order back: with A
	    // added, then B, the walk meets B, giving [B], then A, giving [A, B].
	    RedCauses.insertElementAt(akt.redCause,0);
	    i++;
	}
	return RedCauses;
    }    
    
}
