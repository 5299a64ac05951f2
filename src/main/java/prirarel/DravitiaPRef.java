/*
 * Wraps a PriraRel and forwards display, string and prefix-matching calls unchanged; id must be
 * non-null for any of them.
 */
package prirarel;

import java.util.Vector;

public class DravitiaPRef {

    public PriraRel id;

    public DravitiaPRef (PriraRel i){
    id=i;
    }

    public void showString(){
        id.showString();
    }

    public String getString() {
        return(id.getString());
    }

    public Vector isPrefixFor(String s, Vector maps) {
        return id.isPrefixFor(s, maps);
    }

}
