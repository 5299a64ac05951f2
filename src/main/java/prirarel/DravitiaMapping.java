/*
 * Named entry whose strings are whitespace-split phrases matched word by word.
 */
package prirarel;

import java.util.Vector;

public class DravitiaMapping {

    public String name;
    public Vector maps; //Vector of String

    public DravitiaMapping (String n, Vector v){
    name=n;
    maps=v;
    }
}
