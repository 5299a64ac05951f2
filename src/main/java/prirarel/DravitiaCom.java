/*
 * Represents one command with its alternative word patterns, parameters and diary entries, and
 * decides whether typed text is the command or a prefix of it. addComPat fills comreps;
 * makeStringReps expands every pattern once into flat word strings cached in stringreps, which
 * isValidPrefix and showString read. isValid instead hands the text to each DravitiaComPat in
 * turn. Patterns must be added before the first makeStringReps call, since the cache is never
 * rebuilt.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaCom {

    public String name;
    public Vector params=null; //Vector of PriraRel
    public boolean disabled=false;
    public Vector comreps=null; //Vector of AmeisecomPat
    public Vector diaryentrys=null; //Vector of Vector

    /**
     * Flattened alternatives built from comreps; null until makeStringReps runs.
     */
    public Vector stringreps=null;

    public DravitiaCom (String n) {
        name = n;
    }

    /**
     * True when the words of s match the start of at least one alternative; for each match the
     * remaining words go into app and the map phrases used go into subst, either of which may be
     * null.
     */
    public boolean isValidPrefix (String s, Vector maps, Vector app, Vector subst){
        String h=null;
        String h1=null;
        // Collapsing runs of spaces first keeps empty words out of source, so "open  door"
        // compares as two words.
        String s1=s.replaceAll(" +"," ").trim();
        String[] source=s1.split(" ");
        boolean equal=true;
        boolean found=false;
        boolean retval=false;
        DravitiaMap m = null;
        DravitiaMapping mi = null;
        Vector helpsubst = new Vector();
        int i=0;

        makeStringReps();

        Enumeration e = stringreps.elements();
        while (e.hasMoreElements()){
        // Each alternative starts with fresh substitutions, so phrases from a failed attempt do
        // not reach subst.
        helpsubst.clear();
        h=((String)e.nextElement());

        String[] test=h.split(" ");
        i=0;
        equal=true;
        while (i < source.length && i < test.length && equal ){
            equal = (source[i]).compareTo(test[i]) == 0;
            if (!equal && test[i].startsWith("@(@PARAMETER:")) {
        String[] param=test[i].split(":");
        // A parameter token must split into exactly two parts; for a map reference the second part
        // is the map name followed by "@)@", while the built-in type parameters never match here.
        if ( param.length == 2){
                    if ( param[1].startsWith("PriraRel.INTEGERS")) {
                equal = false;
                    } else if ( param[1].startsWith("PriraRel.REALS")) {
                equal = false;
                    } else if ( param[1].startsWith("PriraRel.STRINGS")) {
                equal = false;
                    } else if ( param[1].startsWith("PriraRel.DATES")) {
                equal = false;
                    } else if ( param[1].startsWith("PriraRel.BOOLEANS")) {
                equal = false;
            } else if ( maps != null) { // nur falls maps uebergeben wurde, wird dieser Parameter auch akzeptiert.
                found = false;
                Enumeration e1 = maps.elements();//Mapnamen!
                while (!found && e1.hasMoreElements()){
                  m=(DravitiaMap)e1.nextElement();
                  found = param[1].compareTo(m.name+"@)@")==0 ;
                }
                if (found) {
                  found=false;
                  Enumeration e2 = m.maps.elements();
                  while ( !found && e2.hasMoreElements()) {
                    mi=(DravitiaMapping)e2.nextElement();
                    Enumeration e11 = mi.maps.elements();
                    while (!found && e11.hasMoreElements()) {
                      h1=(String)e11.nextElement();
                      String[] h1parts = h1.split("[ \t\n\f\r]");
                      int h1c;
                      // Counts how many words of this map phrase agree with source from position
                      // i; on a full match i moves to the phrase's last word, e.g. a two-word
                      // phrase at i = 1 leaves i = 2 before the outer i++.
                      for (h1c=0; h1c<h1parts.length && i+h1c<source.length && h1parts[h1c].compareTo(source[i+h1c])==0; h1c++) {}
                      if (h1c==h1parts.length) { found=true; i+=(h1c-1); }
                    }
                  }
                  if (found) { helpsubst.add(h1); equal=true;} else { equal=false; }
                }
            } else equal=false;
          }
        }
        i++;
        }
        // i also advances past a mismatch, so equal must be checked too; source longer than the
        // alternative leaves i below source.length.
        if (i == source.length && equal) {
            h1=" ";
            retval=true;
        if (subst != null) subst.addAll(helpsubst); // manchmal null, dann braucht sie nicht gefuellt zu werden
        // The completion starts from one space and adds " word" per remaining token, so "open the
        // door" against "open the door now" yields "  now" with two leading spaces.
        for (;i < test.length; i++){
        h1 = h1 + " " + (test[i]);
        }
        if (app != null) app.add(h1);
        }
        }
        if (!retval && subst !=null ) { subst.clear(); } // nicht addieren, wenn s sich nicht matcht.
    return retval;
    }

    public boolean isValid(String s, Vector maps){
    boolean found=false;
    DravitiaComPat c;

    // Stops at the first pattern that accepts s; comreps must already be filled by addComPat.
    Enumeration e = comreps.elements();
    while (!found && e.hasMoreElements()){
        c=(DravitiaComPat)e.nextElement();

        found=c.isValid(s, maps);
    }
    return found;
    }

    // erzeugt einmalig die String-Repräsentationen aller Befehlsmuster
    public void makeStringReps(){
        if ( stringreps == null ) {
            stringreps = new Vector();
            Enumeration e = comreps.elements();
            while (e.hasMoreElements()){
        stringreps.addAll( ((DravitiaComPat)e.nextElement()).toStringV() );
            }
        }
    }

    public void showString(){
        Enumeration e;
        int i=0;
        makeStringReps();
        System.out.println("Anzahl der Befehlsvarianten:"+stringreps.size());
        i=0;
        e = stringreps.elements();
        while (e.hasMoreElements()){
            System.out.println("\tAlternative "+i+":"+((String)e.nextElement()));
            i++;
        }
    }

    public void addDiaryEntry(Vector v){
    if ( diaryentrys == null) {
        diaryentrys= new Vector();
    }
    diaryentrys.add(v);
    }

    public void addComPat(DravitiaComPat c) {
        if ( comreps == null) {
            comreps= new Vector();
        }
        comreps.add(c);
    }


    /**
     * Linear search by exact name; null when params is null or nothing matches.
     */
    public PriraRel findPar (String s){
        PriraRel p=null;
        if (params != null) {
            Enumeration e = params.elements();
            while (e.hasMoreElements()) {
               p=(PriraRel)e.nextElement();
               if (s.compareTo(p.name)==0) {
                 return p;
               }
               p=null;
            }
            return p;
        } else {
            return p;
        }
    }

}
