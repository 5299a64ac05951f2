/*
 * Bundles a DravitiaPRef, a DravitiaPrRef and a text, each initially null.
 */
package prirarel;

public class DravitiaChunk{

    DravitiaPRef ref=null;
    DravitiaPrRef pref=null;
    String tx=null;

    public DravitiaChunk(){
    }
}
