/*
 * Holds one command pattern as an ordered list of DravitiaPatChunk objects and either tests whole
 * input against it or expands it into every literal alternative.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaComPat {

    public Vector chunks=null; //Vector of DravitiaPatChunk Objects

    public DravitiaComPat (Vector v){
    chunks=v;
    }

    /**
     * Backtracking match: chunk i returns the possible remainders of s after it, or null if it
     * cannot start s, and each remainder is tried against chunk i + 1; success needs the last
     * chunk to leave exactly the empty string.
     */
    private boolean isValid1 (String s, int i, Vector maps) {
      boolean valid=true;
      String h;

      if (chunks.size()==i) {
        return ( s.compareTo("") == 0 );
      } else {
        DravitiaPatChunk ch=(DravitiaPatChunk)chunks.elementAt(i);
            Vector possibilities = ch.isPrefixFor(s, maps);
        valid=possibilities!=null;
        if (valid) {
          valid=false;
          Enumeration e = possibilities.elements();
          while (!valid && e.hasMoreElements()){
            h = (String) e.nextElement();
          valid=isValid1(h,i+1, maps);
          }
        }
        return valid;
      }
    }

    public boolean isValid (String s, Vector maps){
      return isValid1(s, 0, maps);
    }

    /**
     * Builds the cross product of the chunks' strings by recursion and collapses spaces at the
     * end, e.g. chunks giving {"open ", "shut "} and {"door"} produce "open door" and "shut door".
     */
    private void toStringV1 (String pref, int i, Vector r){
      Vector v=new Vector();
      String vs;
      String h1;

      if (chunks.size()==i) { //Ende der erkannten Struktur erreicht
        r.add(pref.replaceAll(" +", " ").trim());
      } else {
        DravitiaPatChunk ch=(DravitiaPatChunk)chunks.elementAt(i);

        v.addAll(ch.getStringV());
        Enumeration e = v.elements();
        while (e.hasMoreElements()){
          vs = (String)e.nextElement();
          h1=pref+vs;
        toStringV1 (h1, i+1, r);
      }
      }
    }

    public Vector toStringV (){
        Vector v=new Vector();
        toStringV1 ("", 0, v);
        return v;
    }

    public void showString(){
        Enumeration e;
        if (chunks == null) {
        System.out.println("ERROR: null in chunks");
    } else {
        e = chunks.elements();
        while (e.hasMoreElements()){
                DravitiaPatChunk ch=(DravitiaPatChunk)e.nextElement();

            ch.showString("");
            }
    }
    }

}
