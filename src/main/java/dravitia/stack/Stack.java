/*
 * Unbounded LIFO stack of arbitrary objects, kept as a singly linked chain of StackElement nodes
 * with top as head; pop returns null when empty, just as for a pushed null.
 */
package dravitia.stack;

public class Stack {

    StackElement top;

    public Stack () {

    }

    public void push(Object item){
		StackElement newStackElt = new StackElement();

		newStackElt.content = item;
		newStackElt.next = top;
		top = newStackElt;
    }

    public Object pop() {
		if (top != null) {
	    	Object content = top.content;
	    	top = top.next;

	    	return content ;
		} else return null;
    }


    public boolean isEmpty() {
    	if(top == null){
    		return true;
    	}else {
    		return false;
    	}
    }

    public void makeEmpty (){
    	top = null;
    }

}
