package prirarel;

import java.io.InputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * All state is static, so each constructor or reinit call replaces the dictionary and every lookup
 * table for every user of this class.
 */
public class DravitiaParser {
    /**Extended interface for the parser*/
    private static TreeMap commands = null;
    private static Set commandSet = null;
    private static TreeMap intCommands = null; //key: internal command name in upper case, value: the corresponding DravitiaCom
    static DravitiaDict parser = null;
    private static DravitiaCom selectedCommand = null;
    private static TreeMap commandRep = null;
    private static Vector hiddenParams = null;
    private static TreeMap help = null;

    //read a dictionary from the given stream
    public DravitiaParser(InputStream input) throws Exception{
      parser = new DravitiaDict(input);
      initParser();
    }

    public DravitiaParser(Reader input) throws Exception {
        parser = new DravitiaDict(input);
        initParser();
    }

    public void reinitDravitiaParser(InputStream input) throws Exception {
        parser = new DravitiaDict(input);
        initParser();
    }

    public void reinitDravitiaParser(Reader input) throws Exception {
        parser = new DravitiaDict(input);
        initParser();
    }

    /**
     * Every table is rebuilt so nothing from a previous dictionary survives. Hidden parameters are
     * cleared too and must be set again after each load.
     */
    private static void initParser() throws Exception{
        commands = null;
        intCommands = null;
        commandSet = null;
        selectedCommand = null;
        commandRep = null;
        hiddenParams = null;
        help = null;

        commands = new TreeMap();
        commandRep = new TreeMap();
        intCommands = new TreeMap();
        help = new TreeMap();

        try {

            // coms, helps and maps are read from the parser only after this parse has run.
            parser.TranslationUnit();
            Enumeration e = parser.coms.elements();
            while (e.hasMoreElements()) {
                DravitiaCom c = (DravitiaCom) e.nextElement();

                //do not add command to the list if the command is marked as disabled
                if (!c.disabled) {
                    c.makeStringReps();
                    // The upper-case key lets getCommandRepFromInternalCommand look commands up
                    // regardless of case.
                    intCommands.put(c.name.toUpperCase(), c);
                    // After this warning the put below still replaces the earlier entry, so the
                    // later command in the dictionary wins.
                    if (commands.containsKey(c.stringreps.elementAt(0))) {
                        System.out.println("DravitiaParser: Dictionary parse warning: duplicate entry found!");
                    }
                    
                    String key = new String((String)c.stringreps.elementAt(0)); //only use the first occurrence of a command in the dictionary
                    commands.put(key, c);

                    //start command pattern calculation
                    boolean found = false;

                    // The first string representation with exactly params.size() parameters
                    // becomes the pattern used for substitution.
                    for (int counter = 0; counter < c.stringreps.size() && !found; counter++) {
                        //replacing all parameters in the string representation with a filler to keep track when the param count is equal
                        String test = new String((String)c.stringreps.elementAt(counter));
                        //count top level occurances of parameters in this string of possible pattern elements
                        int occurrencies = 0;
                        while (test.matches(".*PARAMETER.*")) { //while command string contains a parameter
                            // Each pass replaces one parameter, with @.@ standing for any
                            // single-character delimiter. For example, "@(@PARAMETER:Integer@)@ to
                            // @(@PARAMETER:Date@)@" counts 2.
                            test = test.replaceFirst("@.@PARAMETER.*?@.@", "#cancelled#"); //replace them with a filler
                            occurrencies++;
                        }

                        //test if this command string contains all parameters
                        try {
                            //if our filter pattern contains as many elements, as there are parameters in this command
                            //then found
                            if (occurrencies == c.params.size()) {
                                found = true;

                                //commandRep maps the command to the pattern string containing all its parameters
                                commandRep.put(key, c.stringreps.elementAt(counter));
                            }
                        } catch (NullPointerException e1) {
                            //if there is no parameter to the command at all
                            //the pattern is the command itself
                            commandRep.put(key, key);
                            // A command without parameters has null params, so the size call
                            // throws and the command's first representation serves as its own
                            // pattern.
                            found = true;
                        }

                    }
                }
            }
            
            //get all helpmessages for commands and parameters
            e = parser.helps.elements();
            while (e.hasMoreElements()) {
                DravitiaHelp h = (DravitiaHelp)e.nextElement();
                h.makeStringReps();
                // Only the first help text of each entry is kept, keyed by the entry's first
                // string representation.
                help.put(h.stringreps.elementAt(0), h.helpmes.elementAt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("DravitiaParser Error in init() "+e.getMessage());
        }
        // The key set is in TreeMap order, so command lists come out sorted.
        commandSet = commands.keySet();
    }

    /**Returns the command list
      */
    public static Set getCommandList() {
        // Null until a dictionary has been loaded.
        return commandSet;
    }
/**Select command from the command list
   */
    public static boolean selectCommand (String command) {
        if (!commands.containsKey(command)) {
            return false;
        }
        // The selection is shared static state. The parameter getters below act on it until the
        // next selection.
        selectedCommand = (DravitiaCom)commands.get(command);
        return true;
    }

/**Get commandname only (without parameter descr.) of the selected command
*/
    public static String getSelectedCommand() {
        // Throws NullPointerException when no command is selected.
        return (String)selectedCommand.stringreps.elementAt(0);
    }

/**Get number of parameter of the selected command
*/
    public static int getParameterCount() {
        try {
        // Null params means the command takes no parameters.
        return selectedCommand.params.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public static int getParameterCount(String command) {
        // Unlike getParameterCount(), this throws for an unknown command or one without
        // parameters.
        return ((DravitiaCom)commands.get(command)).params.size();
    }

/**Get the parameter type of parameter parameterNumber in the selected command
  * Return the parameter types as string, how they are to be presented to the user
  */
    public static String getParameterNameOfType(int parameterNumber) {
        // Only the upper bound is checked, so a negative number reaches elementAt and throws.
        if (parameterNumber>=getParameterCount())return null;
        return ((PriraRel)selectedCommand.params.elementAt(parameterNumber)).getTypeName();
    }
/**Get the name of parameter parameterNumber in the selected command
  */
    public static String getParameterName(int parameterNumber) {
        if (parameterNumber>=getParameterCount())return null;
        return ((PriraRel)selectedCommand.params.elementAt(parameterNumber)).name;
    }

    public static void showMaps() {
        for (int counter = 0; counter < parser.maps.size(); counter++) {
            DravitiaMap test = (DravitiaMap)parser.maps.elementAt(counter);
            System.out.println("Mapping "+test.name+" besteht aus:");
            for (int counter2 = 0; counter2 < test.maps.size(); counter2++) {
                System.out.print(" "+((DravitiaMapping)test.maps.elementAt(counter2)).maps.elementAt(0));
            }
            System.out.println();
        }
    }

/*Returns all possible values for parameter parameterNumber in the selected command
 */
    public static Set getParameterList(int parameterNumber) {
        //get parameter name of type
        String nameOfType = DravitiaParser.getParameterNameOfType(parameterNumber);
        if (nameOfType == null) {
            return null;
        }

        //search for inherent parameter types in the pasesd maps for these types
        TreeSet parameters = new TreeSet();
        boolean found = false;
        // Only the first map named after the type is used, and only the first value of each
        // mapping is offered. Returns null when no map has that name or the index is out of range.
        for (int counter = 0; counter < parser.maps.size() && !found; counter++) {
            DravitiaMap test = (DravitiaMap)parser.maps.elementAt(counter);
            if (test.name.equals(nameOfType)) {
                found = true;
                for (int counter2 = 0; counter2 < test.maps.size(); counter2++) { //for each mapping of the map with this name
                        Object param = ((DravitiaMapping)test.maps.elementAt(counter2)).maps.elementAt(0); //insert the first possible vaule in it
                        // Hidden entries are compared with equals against the displayed value.
                        if (hiddenParams == null || !hiddenParams.contains((String)param)) { //if parameter is not hidden, add it to the parameter list we return
                            parameters.add(param);
                        }

                }
            }
        }

        //we did not find a type map for this parameter
        if (!found) {
            return null;
        }
        
        return parameters;
    }

    private static DravitiaCom getValidCommand(String command) {
        Enumeration e = parser.coms.elements();
        while (e.hasMoreElements()) {
            DravitiaCom c = (DravitiaCom)e.nextElement();

            //command must not be disabled and must be a valid command (really parsable to internal command by the dictionary
            if (!c.disabled && c.isValid(command, parser.maps)) {
                return c;
            }
        }

        return null;
    }

    public static boolean isValidCommand(String command) {
        DravitiaCom c = getValidCommand(command);
        if (c != null) {
            return true;
        } 
        return false;
    }
 /**param command(of the same types as the result of getCommandList)
* returns the internal command representation on success or null on failure
    */
    public static String getInternalCommandFromValidCommand(String command) {
        DravitiaCom c = getValidCommand(command);
        if (c == null) {
            return null;
        }
        return c.name;
    }
 /**
    * Select the internal command fn (only command name without parameters, case is ignored)
    * and return its command pattern with the given parameter values substituted.
    */
    public static String getCommandRepFromInternalCommand(String fn, Vector parameters) {
        // An unknown fn leaves no command selected, and the calls below then throw
        // NullPointerException.
        selectedCommand = (DravitiaCom)intCommands.get(fn.toUpperCase());
        return getSelectedCommandRep(parameters);
    }

    public static String getSelectedCommandRep() {
        // Null when no pattern containing all parameters was registered.
        return (String)commandRep.get(getSelectedCommand());
    }

    /**
   * Returns the command pattern of the selected command with the given parameter values substituted.
   * Parameter placeholders left in the pattern are replaced by "@PARAMETER@".
   */
    public static String getSelectedCommandRep(Vector parameters) {
        String commandRep;
        String retVal = null;
        String parameterName;

       //if commandRep == null, there was no direct mapping from a command string to an equivalent function registered
        try {
            // A missing pattern falls back to the bare command name.
            commandRep = new String(getSelectedCommandRep());
        } catch (NullPointerException e) {
            commandRep = getSelectedCommand();
            System.out.println("DravitiaParser warning: command \""+commandRep+"\" has no command pattern containing all parameters.");
            System.out.println("Using this command will always result in a callback because parameters cannot be substituted in string.");
        }

        try {

            // The exception jumps past substitution when there are no parameters or the count
            // differs.
            if (getParameterCount() == 0) throw new NullPointerException();
            if (parameters==null || parameters.size()!=getParameterCount()) {
                System.out.println("DravitiaParser Error: called getSelectedCommandRep(parameters) with parameter count != #parameters needed");
                throw new NullPointerException();
            }

            // Each value replaces the first placeholder of its type, so two parameters of the same
            // type fill left to right. Values act as regex replacement strings, so '$' and '\' in
            // them are interpreted.
            for (int ParameterNumber = 0; ParameterNumber < getParameterCount(); ParameterNumber ++) {
                try {
                    parameterName = getParameterNameOfType(ParameterNumber);

                    //substitute the patterns, replacing the parameters with the real parameter values
                    commandRep = commandRep.replaceFirst("@.@PARAMETER:"+parameterName+"@.@",(String)parameters.elementAt(ParameterNumber));
                } catch (NullPointerException e) {}
            }
            
        } catch (NullPointerException e) {
            //return correct value even if there are no parameters at all
            return commandRep;
        } finally {
            // This runs on every path. On the exception path the return value was already taken,
            // so placeholders are turned into "@PARAMETER@" only on the normal path.
            commandRep = commandRep.replaceAll("@.@PARAMETER:.*?@.@", "@PARAMETER@");
            retVal = new String(commandRep);
        }

        return retVal;
    }

    //get the ToolTipText of a command or parameter as specified in the dictionary
    public String getToolTipText(String helpOn) {
        // The lookup key is the name with spaces removed, framed by '@'. For example, "show all"
        // looks up "@showall@".
        String dummy = (String)help.get("@"+helpOn.replaceAll(" ", "")+"@");
        return dummy;
    }

    /**Given a command, which is a valid, parsable command by the dictonary (isValidCommand(command) == true),
    * returns the command string of the matching dictionary command, or null if none matches.
    * params is filled with one entry per parameter of that command: the dictionary value mapped from the
    * parameter value given in the command string, or null if no value for this parameter was given.
    */
    public static String getValidCommandNameAndParameters(String s, Vector params) {
        String comkey = new String();
        Vector apps = new Vector();
        Vector subst = new Vector();
        // Stays null when no command is valid for s.
        comkey=null;
        try {
            Enumeration e = parser.coms.elements();
            while (e.hasMoreElements()) {
                DravitiaCom c = (DravitiaCom) e.nextElement();
                // The loop does not stop at a match. Each valid command clears and refills params,
                // so the last valid command wins, unlike getValidCommand.
                if (!c.disabled && c.isValid(s, parser.maps)) {
                    comkey = (String)c.stringreps.elementAt(0); //we are using only the first occurence of a command in the dictionary
                    params.clear();
                    try {
                        apps.clear();
                        subst.clear();
                        //get a vector of the given parameters in this command which were specified by the user
                        c.isValidPrefix(s, parser.maps, apps, subst);
                        // Selects the command for the whole class, and it stays selected after
                        // return.
                        selectCommand(comkey);
                        int substPos = 0;

                        int paramPos;
                        int counter;
                        int counter2;
                        int counter3;
                        for (paramPos = 0; paramPos < getParameterCount(); paramPos++) {
                            // One slot per parameter, so a parameter with no value given stays
                            // null.
                            params.add(null); //insert null values as parameter value place holders
                        }

                        for (paramPos = 0; paramPos < getParameterCount(); paramPos++) {
                            substPos = 0;
                            TreeMap mapping = new TreeMap();
                            //get possible values for all parameters
                            String nameOfType = DravitiaParser.getParameterNameOfType(paramPos);
                            boolean found = false;
                            for (counter = 0; counter < parser.maps.size() && !found; counter++) {
                                DravitiaMap test = (DravitiaMap)parser.maps.elementAt(counter);
                                if (test.name.equals(nameOfType)) {
                                    found = true;
                                    for (counter2 = 0; counter2 < test.maps.size(); counter2++) { //for each mapping of the map with this name
                                        for (counter3 = 0; counter3 < ((DravitiaMapping)test.maps.elementAt(counter2)).maps.size(); counter3++) { //insert all possible vaules
                                            // Every spelling of a mapping maps to that mapping's
                                            // first value. For example, values "on", "enabled"
                                            // give "enabled" -> "on".
                                            mapping.put(((DravitiaMapping)test.maps.elementAt(counter2)).maps.elementAt(counter3), ((DravitiaMapping)test.maps.elementAt(counter2)).maps.elementAt(0));
                                        }
                                    }
                                }
                            }

                            try {
                                // Takes the first user value known to this type and removes it, so
                                // a later parameter of the same type gets the next one. Running
                                // past the end makes elementAt throw, leaving null.
                                while (!mapping.containsKey(subst.elementAt(substPos))) {
                            //while the substitued parameter is not found for this type, check the next one
                                    substPos++;
                                }
                            //substitute
                                params.set(paramPos, mapping.get(subst.remove(substPos)));
                            } catch (ArrayIndexOutOfBoundsException eDummy) {
                                //no parameter found by parser
                                params.set(paramPos, null);
                            }
                        }
                    } catch (NullPointerException eDummy) {
                    }
                }

            }
            return comkey;
        } catch (Exception e) {
        System.out.println("DravitiaParser: "+"Error during Command test.");
        e.printStackTrace();
        return null;
     }
    }

    public TreeSet getReducedCommandList (String s) {
        return comIsValidPrefix(s, new Vector());
    }

/**
 * Tries the whole input once, then every ordered pair of distinct words, and "" for the remaining
 * equal indices. A command is returned only when it matches at least twice. For "a b" the tries
 * are "a b", "a b", "b a", "". A single word is tried once, so the result is null.
 */
public static TreeSet comIsValidPrefix(String s, Vector params) {
        String[] s1 = s.split(" ");
        String help = "";
        TreeSet  returnC = new TreeSet();
        Vector   helpSet = new Vector();
        boolean  found = false;
        // Collects values from all tries, without duplicates.
        params.clear();
        helpSet.clear();
        Vector subst = new Vector();
        Vector app = new Vector();
        boolean alltry = false;
    try {
        for(int j=0; j<=s1.length-1; j++) {
            for (int k=0; k<=s1.length-1; k++) {
                if (j != k) help = s1[j]+" "+s1[k];
                else {
                    if (!alltry) {
                        help = s;
                        alltry=true;
                        } else {
                        help = "";
                    }
                }
                Enumeration e = parser.coms.elements();
                while (e.hasMoreElements()) {
                    DravitiaCom c = (DravitiaCom) e.nextElement();
                    subst.clear();
                    app.clear();
                    if (!c.disabled && c.isValidPrefix(help, parser.maps, app, subst)) {
                        if (!helpSet.contains(c.stringreps.elementAt(0))) {
                            helpSet.add(c.stringreps.elementAt(0));
                        } else {
                            returnC.add(c.stringreps.elementAt(0));
                            found = true;
                        }

                        for (int i = 0; i < subst.size(); i++) {
                            if (!params.contains(subst.elementAt(i))) {
                                params.add(subst.elementAt(i));
                            }
                        }
                    }
                }
            }
        }

        // Null, not an empty set, when no command matched twice.
        if (!found) return null;
        else return returnC;
        
    } catch (Exception e) {
        System.out.println("DravitiaParser: "+"Error during Command test.");
        e.printStackTrace();
        return null;
     }
    }

    /**
    * Initialize Vector of hidden parameters/commands/subCommands. This elements will not be used in
    * getParameterList to suggest possible parameter values.
    */
    public static void setHiddenParameters(Vector hiddenParams) {
        // Keeps the caller's Vector itself, so later changes to it affect getParameterList. Null
        // turns filtering off.
        DravitiaParser.hiddenParams = hiddenParams;
    }
}
