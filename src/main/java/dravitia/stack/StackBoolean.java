/*
 * LIFO stack of primitive booleans linked through StackElemBoolean nodes; unlike Stack, pop on an
 * empty stack throws StackException, so callers test isEmpty first or handle it.
 */
package dravitia.stack;

import dravitia.exception.StackException;

public class StackBoolean {

	StackElemBoolean top;

	public StackBoolean () {
	}

	public void push(boolean item){
		StackElemBoolean newStackElt = new StackElemBoolean();

		newStackElt.content = item;
		newStackElt.next = top;
		top = newStackElt;
	}

	public boolean pop() throws StackException {
		if (top != null) {
        	boolean content = top.content;
        	top = top.next;

        	return content ;
		} else {
        	throw new StackException("booleanStack underflow!!!");
		}
	}


	public boolean isEmpty() {
    	if(top == null){
    		return true;
    	}else {
    		return false;
    	}
	}

	/**
	 * Walks next links from top and counts nodes, so three pushes give i = 1, then 2, then 3.
	 */
	public int size(){
		StackElemBoolean StackElt = top;
        if( top == null){
            return 0;
        }
        int i = 1;
        while (StackElt.next != null){
            StackElt= StackElt.next;
            i++;
        }
        return i;
	}

	public void makeEmpty (){
		top = null;
	}

}
