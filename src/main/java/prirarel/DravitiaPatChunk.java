/*
 * Matches and expands one element of a dictionary command pattern: literal text, a set of
 * alternatives, an optional part, or a parameter reference. isPrefixFor consumes this chunk from
 * the front of an input string and returns every possible remainder, or null when nothing matches.
 * Alternatives and options try each of their chunk sequences through checkPref and checkPref1,
 * which recurse chunk by chunk and collect remainders from all branches. getStringV instead
 * expands the chunk into every string form it can take, with getStringV1 and getStringV2 building
 * the combinations of a sequence, and showString prints the chunk tree indented.
 */
package prirarel;

import java.util.Enumeration;
import java.util.Vector;

public class DravitiaPatChunk {
    /**Construction element of Dravitia dictionary*/
    //Type constances
    public static final int TEXT = 1;
    public static final int ALTERNATIVE = 2;
    public static final int OPTION = 3;
    public static final int PARAMETER = 4;

    public int type = 0;
    public String text = null;

    /**
     * Each inner Vector is one choice, an ordered sequence of chunks matched or expanded one after
     * another; it is set only for ALTERNATIVE and OPTION.
     */
    public Vector alt_opt = null; // Vector of Vector's of DravitiaPatChunk

    public DravitiaPRef par = null;

    public DravitiaPatChunk(String t){
            type = DravitiaPatChunk.TEXT;
            text = t.replaceAll(" +", " ");
    }

    /**
     * Any other t leaves type at 0 and alt_opt null, so isPrefixFor returns null and getStringV
     * returns an empty Vector for such a chunk.
     */
    public DravitiaPatChunk(Vector a,int t){
            if(t==DravitiaPatChunk.ALTERNATIVE||t==DravitiaPatChunk.OPTION){
                    type = t;

                    alt_opt =  a;
            }
    }


    public DravitiaPatChunk(DravitiaPRef p){
            type = DravitiaPatChunk.PARAMETER;
            par = p;
    }

    private void print(Vector v,String s){
    }


    private Vector checkPref1(String s, Vector maps, Vector c, int i){
        Vector res=null;

        Vector ret=null;


        boolean valid = true;

        // When every chunk from index i on has been matched, the remaining input s is the single
        // result.
        if (c.size()==i){
            ret = new Vector();
            ret.add(s);
        }
        else{

         DravitiaPatChunk ch = (DravitiaPatChunk) c.elementAt(i);

         Vector possibilities = ch.isPrefixFor(s,maps);

         valid = (possibilities!=null);

          if(valid){

            Enumeration e = possibilities.elements();

            // Every remainder the current chunk allows is followed separately, so the sequence
            // yields null only when no branch reaches the end.
            while(e.hasMoreElements()){
                String h = (String) e.nextElement();
                // Prüfe Fortsetzung
                res = checkPref1(h,maps,c,i+1);
                if(res!=null){
                    if(ret==null)ret = new Vector();
                    ret.addAll(res);

                }
            }

          }

       }
        print(ret,s);
        return ret;

    }
    /**
     * Results of all alternatives are pooled into one Vector; null means none of them matched.
     */
    private Vector checkPref(String s, Vector maps){
        Vector ret =null;

        // Prüfe alle Alternativen
        Enumeration e = alt_opt.elements();
        while(e.hasMoreElements()){
            Vector v1 = (Vector) e.nextElement();
                Vector v2=checkPref1(s,maps,v1,0);
                if(v2!=null){
                    if(ret==null)ret = new Vector();
                    ret.addAll(v2);
                }

        }
        print(ret,s);
        return ret;

    }


    public Vector isPrefixFor(String s, Vector maps){
        Vector v = null;
        boolean found = false;

        // Input is trimmed and runs of spaces collapsed so it lines up with text, which the TEXT
        // constructor collapsed the same way.
        s = (s.trim()).replaceAll(" +", " "); // Vorsichtsmassnahme

        try {
            switch(type){
                case DravitiaPatChunk.PARAMETER:
                    v = par.isPrefixFor(s,maps);
                    break;

                case DravitiaPatChunk.OPTION:
                    // array der Optionen prüfen

                    v = checkPref(s,maps);
                    // An option may also be skipped, so the untouched input is added as a
                    // remainder too; for option "the " and input "the file" the result is "file"
                    // and "the file".
                    if(v==null)v= new Vector();
                    v.add(s);
                    break;

                case DravitiaPatChunk.ALTERNATIVE:

                    v = checkPref(s,maps);
                    break;

              case DravitiaPatChunk.TEXT:

                  // Text selber testen
                  String shorttext = text.trim();

                    // The full text, which may end in a space, is tried first, then its trimmed
                    // form, so text "open " still matches input "open" and leaves an empty
                    // remainder.
                    if(s.startsWith(text)){
                        v = new Vector();
                        v.add(s.substring(text.length()));
                    }
                    else if(s.startsWith(shorttext)){
                        v = new Vector();
                        v.add(s.substring(shorttext.length()));
                    }
                    break;

              default: v =null;

            }



        } catch (IndexOutOfBoundsException e) {
            // Index errors raised while matching are treated as no match.
            v =null;
        }


        print(v,s);
        return v;

    }

    /**
     * Appends to p each expansion of chunk i and recurses, adding every finished string to r;
     * chunks "x " then an alternative of "a" or "b" yield "x a" and "x b".
     */
    public void getStringV2(String p, Vector k, int i, Vector r){

          Vector v = new Vector();
          if(k.size()==i){
              r.add(p);

          }else{
                DravitiaPatChunk ch = (DravitiaPatChunk) k.elementAt(i);
                v.addAll(ch.getStringV());

                Enumeration e = v.elements();
                while(e.hasMoreElements()){

                    getStringV2(p+(String)e.nextElement(),k,i+1,r);
                }
          }

    }

      /**
       * A non-null t is placed first as an extra choice, then the full expansions of every
       * alternative follow.
       */
      public Vector getStringV1(String t){
        Vector v = new Vector();

        if(t!=null){
            v.add(t);
        }
        // Prüfe alle Alternativen
        Enumeration e = alt_opt.elements();

        while(e.hasMoreElements()){
            Vector v1 = (Vector) e.nextElement();
                getStringV2("",v1,0,v);
        }

        return v;
   }

    public Vector getStringV(){
        Vector v = new Vector();

        switch(type){
                case DravitiaPatChunk.PARAMETER:
                    v.add(par.getString());

                    break;

                // An option contributes a single space as its form when left out, ahead of its
                // alternatives' expansions.
                case DravitiaPatChunk.OPTION:
                    // array der Optionen prüfen

                    v.addAll(getStringV1(" "));
                    break;

                case DravitiaPatChunk.ALTERNATIVE:

                    v.addAll(getStringV1(null));
                    break;

              case DravitiaPatChunk.TEXT:

                    // text enthält doppelte Leerschläge raus damit I.d.r. nur noch ein leerschlag drin ist.
                    v.add(text.replaceAll(" +"," "));
                    break;

        }

        return v;
   }

    public void showalt_opt(String s,String t){

        Enumeration e = alt_opt.elements();

           while(e.hasMoreElements()){
                Vector v1 = (Vector) e.nextElement();

                Enumeration e1 = v1.elements();

                while(e1.hasMoreElements()){

                      DravitiaPatChunk ch = (DravitiaPatChunk) e1.nextElement();
                      ch.showString(t);
                }

                // The separator s is printed between alternatives, not after the last one.
                if(e.hasMoreElements())System.out.println(t+s);
           }

    }

    public void showString(String t){
        switch(type){
            case DravitiaPatChunk.TEXT:
                System.out.println(t+"TEXT:"+text);
                break;
            case DravitiaPatChunk.ALTERNATIVE:
                System.out.println(t+"\tALTERNATIVE:");
                showalt_opt(" \tODER ",t+"\t");
                break;
            case DravitiaPatChunk.OPTION:
                System.out.println(t+"\tOPTION:");
                showalt_opt(" \tODER ",t+"\t");
                break;


            case DravitiaPatChunk.PARAMETER:

                par.showString();

        }

    }

}
