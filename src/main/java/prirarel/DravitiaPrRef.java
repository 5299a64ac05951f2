package prirarel;

/**
 * Holds a parameter together with a pronoun string.
 */
public class DravitiaPrRef {
    /**Was the parameter, if it is a parameter, e.g "it"*/
    public PriraRel id;
    public String pronoun;

    public DravitiaPrRef(PriraRel i, String s){
            id = i;
            pronoun = s;
    }

}
