/*
 * Named map whose DravitiaMapping entries parameter tokens reference by name.
 */
package prirarel;

import java.util.Vector;

public class DravitiaMap {

    public String name;
    public Vector maps; //Vector of DravitiaMapping

    public DravitiaMap (String n, Vector v){
    name=n;
    maps=v;
    }
}
