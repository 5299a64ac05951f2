/*
 * One Stack node: an Object value plus the link below it.
 */
package dravitia.stack;

public class StackElement {

    Object content;
    StackElement next;

    public StackElement () {

    }

}
