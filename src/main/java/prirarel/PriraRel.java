package prirarel;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A typed parameter. Built-in types are checked by parsing the first word, FREE types by looking
 * up the dictionary map named nameofType.
 */
public class PriraRel {
    /**Construction element of Dravitia dictionary*/
    //BEGIN Keywords
    public static final String STRPREFIX = "@(@PARAMETER:";
    public static final String STRPOSTFIX = "@)@";
    public static final String INTEGERS = "Integer";
    public static final String REALS = "Real";
    public static final String STRINGS = "String";
    public static final String DATES = "Date";
    public static final String BOOLEANS = "Boolean";
    //END Keywords

    //BEGIN predefined parameter types
    public static final int INTEGER = 1;
    public static final int REAL = 2;
    public static final int STRING = 3;
    public static final int DATE = 4;
    public static final int BOOLEAN = 5;
    public static final int FREE = 6;
    //END predefined parameter types

    public String name;
    public int type;
    
    public String nameofType; //Only valid, if it is a free parameter(PriraRel.FREE)

    public PriraRel(String n, String t){
        name = n;
        nameofType = t;
        type = PriraRel.FREE;
    }
    
    public PriraRel(String n, int t) {
        name = n;
        nameofType = null;
        type = t;
    }

    /**
     * Checks the first word against the type. Returns a one-element Vector with the rest of the
     * input, or null.
     */
    public Vector isPrefixFor(String s, Vector maps) {
        Vector v = null;
        String ret = null;
        boolean found = false;
        DravitiaMap m = null;

        s = s.trim();
        // s is trimmed, so parts[0] is the first word. An empty input gives the single part "",
        // which only STRING accepts.
        String[] parts = s.split("[ \t\n\f\r]");

        if (parts.length>0) {
        //do the prefix test
        try {
        switch(type) {
            case PriraRel.INTEGER :
                Integer.parseInt(parts[0]);
                //if no exception, we could parse the integer
                ret = s.substring(parts[0].length());
                break;

            case PriraRel.REAL :
                Double.parseDouble(parts[0]);
                //if no exception, we could parse the double
                ret = s.substring(parts[0].length());
                break;

            case PriraRel.STRING :
                //we assume a String matches everything
                ret = s.substring(parts[0].length());
                break;

            case PriraRel.DATE :
                // Uses the default locale's date style, so which dates parse depends on the
                // running locale.
                DateFormat.getDateInstance().parse(parts[0]);
                //if no exception thrown, we could parse the Date
                ret = s.substring(parts[0].length());
                break;

            case PriraRel.BOOLEAN :
                // Any other word leaves ret null, so the result is null.
                if (parts[0].compareToIgnoreCase("true") == 0 || parts[0].compareToIgnoreCase("false") == 0) {
                    ret = s.substring(parts[0].length());
                }
                break;

            case PriraRel.FREE :
                Enumeration e = maps.elements();
                //search for corresponding map
                while (!found && e.hasMoreElements()) {
                    m  = (DravitiaMap)e.nextElement();
                    found = (m.name.compareTo(nameofType) == 0);
                }
                if (found) { //if we found the map, look if subcommands match, even if they are not completed
                    found = false;
                    Enumeration e1 = m.maps.elements();
                        while (!found && e1.hasMoreElements()) {
                            DravitiaMapping mi = (DravitiaMapping)e1.nextElement();
                            Enumeration e11 = mi.maps.elements();
                            while (!found && e11.hasMoreElements()) {
                                String h = (String)e11.nextElement();
                                    String[] hparts = h.split("[ \t\n\f\r]"); //split string into its parts
                                    int len = 0;
                                    int c;
                                    // A mapping value matches only when all its words equal the
                                    // leading input words. Runs of whitespace give empty parts
                                    // that will not match.
                                    for (c = 0; c<hparts.length && c<parts.length && hparts[c].equals(parts[c]); c++) {
                                        len+=hparts[c].length(); //summarize the length of the matched parts
                                    }
                                    //all parts of the mapping value matched the input
                                    if (c==hparts.length) {
                                        found = true;
                                        // len sums the matched word lengths and c-1 counts the
                                        // separators between them. For value "all items" and input
                                        // "all items now", substring(9) leaves " now".
                                        ret = s.substring(len+c-1);
                                    }
                            }
                        }
                        if (!found) {ret=null;} //reset ret to null, so v can be set to null if parameter did not matched anything
                }
                break;

            default :
                v = null;
                break;

            }
            if (ret!=null) {
                v = new Vector();
                v.add(ret);
            }
        } catch (Exception e) {
            // Parse failures for INTEGER, REAL and DATE land here and mean no match.
            v = null;
        }
        }
        
        return v;
    }

    /**
     * FREE returns the map name. An unknown type returns "".
     */
    public String getTypeName() {
        switch(type) {
            case PriraRel.INTEGER :
                return PriraRel.INTEGERS;
            case PriraRel.REAL :
                return PriraRel.REALS;
            case PriraRel.STRING :
                return PriraRel.STRINGS;
            case PriraRel.DATE :
                return PriraRel.DATES;
            case PriraRel.BOOLEAN :
                return PriraRel.BOOLEANS;
            case PriraRel.FREE :
                return nameofType;
            default:
                return "";
        }
    }

    /*returns the parameter as string, how it is in the dravitia dictionary*/
    public String getString( ) {
        // The trailing space keeps consecutive pattern pieces apart when they are concatenated.
        return (PriraRel.STRPREFIX+getTypeName()+PriraRel.STRPOSTFIX+" ");
    }

    public void showString() {
        System.out.println("PARAMETER: "+name);
    }
}
