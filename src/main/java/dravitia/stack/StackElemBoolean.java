/*
 * One StackBoolean node: a boolean value plus the link below it.
 */
package dravitia.stack;

public class StackElemBoolean {

    boolean content;
    StackElemBoolean next;

    public StackElemBoolean () {
    }

}
