/*
 * Pairs help patterns, each an ordered Vector of DravitiaPatChunk, with the help texts that answer
 * them. makeStringReps expands every pattern once into all its literal alternatives and caches
 * them in stringreps; showString prints those alternatives and then the texts.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaHelp {

    public Vector helpreps = null; //Vector of Vector of DravitiaPatChunk
    public Vector helpmes = null;//Vector of Strings
    public Vector stringreps=null;

    public DravitiaHelp (Vector h, Vector m){
    helpreps=h;
    helpmes=m;
    }

    /**
     * Same expansion as in DravitiaComPat: recurses chunk by chunk, appending each of the chunk's
     * strings to pref, and records the space-normalised result once all chunks are used.
     */
    private void toStringV1 (Vector chunks, String pref, int i, Vector r){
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
        toStringV1 (chunks, h1, i+1, r);
      }
      }
    }

    private Vector toStringV (Vector chunks){
        Vector v=new Vector();
        toStringV1 (chunks, "", 0, v);
        return v;
    }

    public void makeStringReps(){
        Enumeration e;
        Vector v;
        // Runs only while stringreps is null, so patterns changed afterwards are not seen;
        // helpreps must be non-null.
        if ( stringreps == null ) {
            stringreps = new Vector();
            e = helpreps.elements();
            while (e.hasMoreElements()){
        v = (Vector)e.nextElement();
        stringreps.addAll(toStringV(v));
            }
        }
    }

    public void showString(){
        Enumeration e;
        int i=0;
        makeStringReps();
        System.out.println("Anzahl der Hilferepraesentationen:"+stringreps.size());
        i=0;
        e = stringreps.elements();
        while (e.hasMoreElements()){
            System.out.println("\tAlternative "+i+":"+((String)e.nextElement()));
            i++;
        }
    i=0;
    System.out.println("Anzahl der Hilfetext:"+helpmes.size());
    e = helpmes.elements();
    while (e.hasMoreElements()){
        System.out.println("\tAlternativer Hilfetext "+i+":"+((String)e.nextElement()));
        i++;
    }
    }


}
