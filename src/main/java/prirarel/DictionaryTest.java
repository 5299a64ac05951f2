/*
 * Command-line check that a DravitiaParser, read from standard input or from the file named in the
 * first argument, recognises its own commands. It first prints every command in the static command
 * list with its tooltip and internal name. Then, for each command that is not disabled, it takes
 * each string representation and replaces every parameter placeholder with the first value of the
 * parameter map of the same name. It passes the result back to getValidCommandNameAndParameters
 * and counts how many variants come back as the command's first representation. Parameter names
 * with no map are collected and listed at the end.
 */
package prirarel;

import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Testet das Modul "Dravitia Translator" und die DictionarySource-Parser
 * Klassen daraufhin, ob es in der Lage ist, die angegebenen
 * Kommandos wiederzuerkennen.
 */
public class DictionaryTest
        {
    
            /**
             * When true, each examined variant and each placeholder substitution is printed as
             * well.
             */
            private static boolean verbose = false;
    
            private static String VERSION = new String("DravitiaDict Parser Version 0.1Alpha");
    
          static public void main(String args[])
            {
            DravitiaParser t = null;

            // With no arguments the parser reads standard input; otherwise args[0] is opened as
            // the input file.
            if(args.length == 0) {
                System.out.println(VERSION + "  Reading from standard input . . .");
                try {
                    t = new DravitiaParser(System.in);
                }
                catch(Exception e)
                        {
                    System.out.println("DravitiaDict Parser: Error during parse ");
                    return;
                }
            } else if(args.length < 1)
                    {
                System.out.println(VERSION + ":  Usage is one of:");
                System.out.println("         java DravitiaDict < inputfile");
                System.out.println("OR");
                System.out.println("         java DravitiaDict inputfile ");
                return;
            } else {
                System.out.println(VERSION + "  Reading from file " + args[0] + " . . .");
                String in_file = args[0];

                // The file is opened once to construct the parser and closed, then opened again
                // and handed to reinitDravitiaParser, so parsing works on a new stream positioned
                // at the start of the file.
                try {
                    FileInputStream f = new FileInputStream(args[0]);
                    t = new DravitiaParser(f);
                    f.close();
                    t.reinitDravitiaParser(new FileInputStream(args[0]));
                }
                catch(Exception e)
                        {
                    e.printStackTrace();
                    System.out.println("DravitiaDict Parser: Error opening files ");
                    return;
                }
            }
                try {
                        /* Testet die Ausgabe aller Befehle:*/
                        DravitiaParser tCopy = t;
                        // getCommandList is static, so the listing does not depend on the instance
                        // t, while the tooltips are still fetched through t.
                        Set set = DravitiaParser.getCommandList();

                        int count = 0;
                        Iterator i = set.iterator();
                        
                        while (i.hasNext()) {
                            String command = (String)i.next();
                            System.out.println("Command: \""+ command + "\" --> help: \"" + t.getToolTipText(command) + "\"");
                            System.out.println("\tInternal Command:\"" + DravitiaParser.getInternalCommandFromValidCommand(command) + "\"");
                            ++count;
                        }

                        // At this point count holds the number of listed commands; below it is
                        // reused as the per-command recognition counter.
                        System.out.println("Commands found: " + count);

                        /* Jetzt teste den Dravitia Translator im Hinblick auf Modularisierung*/
                        System.out.println("\nTeste Kommandos auf Wiedererkennung...");
                        Vector subst = new Vector();
                        Vector app = new Vector();
                        // Matches placeholders of the form @?@PARAMETER:name@?@, where ? is any
                        // single character. The lazy group stops at the first closing marker, so
                        // "open @x@PARAMETER:file@x@ now" yields group(1) = "file".
                        Pattern p = Pattern.compile("@.@PARAMETER:(.*?)@.@");

                        int testedCount = 0;

                        Vector missingParameters = new Vector();

                        DravitiaParser tCopy2 = t;
                        Enumeration e = tCopy2.parser.coms.elements();
                        while (e.hasMoreElements()) {
                            subst.clear();
                            app.clear();
                            DravitiaCom c = (DravitiaCom)e.nextElement();
                            // Disabled commands are skipped entirely and are not included in
                            // testedCount.
                            if (!c.disabled) {
                                String command;
                                testedCount++;
                                // Resetting count for each command makes the OK/FEHLER decision
                                // compare only this command's variants.
                                count = 0;
                                int variantCount = 0;
                                Matcher m;
                                // The first representation is both the displayed name and the
                                // result expected from recognising every variant, including
                                // itself.
                                command = (String)c.stringreps.elementAt(0);
                                System.out.println("\n" + c.name + "  mit " + ((c.params == null)?0:c.params.size()) + " Parameter(n), Anzeige: \"" + command + "\"");

                                variantCount = 0;
                                for (int k = 0; k < c.stringreps.size(); k++) {
                                    String testCommand = (String)c.stringreps.elementAt(k);
                                    if (verbose) System.out.println("\nuntersuche: " + testCommand);

                                    m = p.matcher(testCommand);
                                    while (m.find()) {
                                        String paramName = m.group(1);
                                        String replacement = null;
                                        int counter = 0;
                                        boolean found = false;
                                        // Linear search for the first map whose name equals the
                                        // placeholder's parameter name.
                                        while (counter < tCopy2.parser.maps.size() && found == false) {
                                            DravitiaParser tCopy3 = t;
                                            DravitiaMap test = (DravitiaMap)tCopy3.parser.maps.elementAt(counter);
                                            if (test.name.equals(paramName)) {
                                                found = true;
                                                if (verbose) System.out.println("nikoo: found Parametermapping");
                                                // The substituted text is the first string of the
                                                // map's first mapping; if either vector is empty,
                                                // elementAt throws and the outer catch reports a
                                                // parse error.
                                                replacement = (String)((DravitiaMapping)test.maps.elementAt(0)).maps.elementAt(0);
                                            } else {
                                                if (verbose) System.out.println("Parametermapping nicht gefunden! paramName=" + paramName + " test.name" + test.name);
                                            }   
                                            counter++;
                                        }
                                       
                                        if (found == true) {
                                            // replaceFirst resets the matcher and replaces the
                                            // first placeholder in the whole string, and reset
                                            // rescans the new text, so the next find starts again
                                            // from the beginning. Any $ or \ in the replacement is
                                            // interpreted by Matcher.
                                            testCommand = m.replaceFirst(replacement);
                                            m.reset(testCommand);
                                            if (verbose) System.out.println("    neu: " + testCommand);                                            
                                        } else {
                                            /* Parameter konnte nicht gefunden werden: replace Parameter by DEPP*/
                                            if (!missingParameters.contains(paramName)) {
                                                missingParameters.addElement(paramName);
                                                m.reset(m.replaceFirst("@DEPP@"));
                                            }
                                        }
                                    }
                                    
                                    DravitiaParser tCopy4 = t;
                                    // A variant counts as recognised only if the parser returns
                                    // exactly the display string; the Vector passed for parameters
                                    // is not read afterwards.
                                    if (command.equals(tCopy4.getValidCommandNameAndParameters(testCommand, new Vector()))) {
                                        count++;
                                    } else {
                                        System.out.println("Nicht erkannt: \"" + testCommand + "\"");
                                    }

                                    variantCount++;
                                }
                                // For example, 3 variants with 2 recognised prints "FEHLER! (3
                                // Varianten, davon 2 wiedererkannt)".
                                if (count == variantCount) {
                                    System.out.println("OK (" + variantCount + " Varianten)");
                                } else {
                                    System.out.println("FEHLER! (" + variantCount + " Varianten, davon " + count + " wiedererkannt)");
                                }
                            }
                        }
                        // The names are printed on one line, separated by spaces, in the order
                        // they were first met.
                        if (missingParameters.size() != 0) {
                            System.out.print("\nKeine Parametermaps fuer: ");
                            Enumeration enumm = missingParameters.elements();
                            while (enumm.hasMoreElements()) {
                                System.out.print(enumm.nextElement() + " ");
                                
                            }
                            System.out.println();
                        }

                        return;
                }
                catch(Exception e)
                        {
                    // Any exception thrown during listing or testing ends the run here with the
                    // version banner and a stack trace.
                    System.out.println(VERSION + "  Encountered errors during parse.");
                    e.printStackTrace();
                }
            }
        }
