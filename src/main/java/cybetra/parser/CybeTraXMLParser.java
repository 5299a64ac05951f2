/*
 * Reads an XML command description from a file or a stream with a DOM parser that has external
 * entities and external DTD loading switched off, then walks the tree by hand. The root must be a
 * cybetra element. Its first element child is read as the developer list, whose developer texts go
 * into staff. The next element sibling is read as the command list, where each command becomes a
 * ParserCommand in patterns. matchCommand then searches those commands, in document order, for the
 * first regex that matches a whole input string. Construction fails with CybeTraXMLParserException
 * on library errors or when an importance value cannot be read as a float.
 */
package cybetra.parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The CybeTraXMLParser class is able to parse cybetra xml files
 * and provide the contaning information. The data in the xml files
 * will be stored in this class and can be retrieved through the
 * public available methods.
 */
public class CybeTraXMLParser {

    public final static String AMEISEWALLXMLFILE = "WallParser.xml";

    private static final String CYBETRA_TAG = "cybetra";
    private static final String DEVELOPERS_TAG = "developers";
    private static final String DEVELOPER_TAG = "developer";
    
    private static final String COMMANDS_TAG = "commands";
    private static final String COMMAND_TAG = "command";
    private static final String PATTERN_TAG = "pattern";
    private static final String ICON_TAG = "icon";
    private static final String IMPORTANCE_TAG = "importance"; 
    private static final String DESCRIPTION_TAG = "description";
    
    /**
     * Raw list of developer text values (Strings), in the order they appear in the document.
     */
    private ArrayList staff;
    /**
     * Raw list of ParserCommand objects in document order; that order decides which pattern
     * matchCommand returns when several match.
     */
    private ArrayList patterns;
    
    /**
     * Both lists are created before parsing, so a root other than cybetra leaves them empty
     * without an error.
     */
    public CybeTraXMLParser(String filename) throws CybeTraXMLParserException {
        staff = new ArrayList();
        patterns = new ArrayList();
        
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        try {
            // no external entities or DTDs are resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder db = null;
            db = dbf.newDocumentBuilder();

            Document doc = null;
            // Parses the whole file into memory before any tag is inspected.
            doc = db.parse(new File(filename));

            // parse reports false when an importance value fails to parse; the partly filled lists
            // are then dropped along with the object.
            if (!parse(doc)) {
                throw new CybeTraXMLParserException("Cannot parse XML file.");
            }
            
        } catch (SAXException se) {
            // Each library exception is mapped to a CybeTraXMLParserException that carries only a
            // fixed message.
            throw new CybeTraXMLParserException("SAX Exception.");
        } catch (IOException ioe) {
            throw new CybeTraXMLParserException("IO Exception.");
        } catch (ParserConfigurationException e) {
            throw new CybeTraXMLParserException("ParserConfiguration Exception.");
        }
       
    }
    
    /**
     * Follows the same steps as the file constructor, but reads the document from the given
     * stream.
     */
    public CybeTraXMLParser(InputStream stream) throws CybeTraXMLParserException {
        staff = new ArrayList();
        patterns = new ArrayList();
        
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        try {
            // no external entities or DTDs are resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder db = null;
            db = dbf.newDocumentBuilder();

            org.w3c.dom.Document doc = null;
            doc = db.parse(stream);

            if (!parse(doc)) {
                throw new CybeTraXMLParserException("Cannot parse XML file.");
            }
            
        } catch (SAXException se) {
            throw new CybeTraXMLParserException("SAX Exception.");
        } catch (IOException ioe) {
            throw new CybeTraXMLParserException("IO Exception.");
        } catch (ParserConfigurationException e) {
            throw new CybeTraXMLParserException("ParserConfiguration Exception.");
        }
        
    }

    /**
     * Fills staff and patterns from the DOM. It returns false only if building a command throws,
     * which in practice means a bad importance value. Every other shape, including an unknown root
     * name, returns true.
     */
    private boolean parse(Document doc) {
        boolean result = true;
        Node n = doc.getDocumentElement();
        
        if (n.getNodeType() == Node.ELEMENT_NODE) {
            if (n.getNodeName() == CYBETRA_TAG ){      
                
                // Whitespace between tags arrives as text nodes, so the first child may not be the
                // developers element.
                Node developers = n.getFirstChild();
                // first child should be an element node!            
                while (developers.getNodeType() != Node.ELEMENT_NODE ) {
                    developers = developers.getNextSibling();
                }
                // If the first element is not developers, no staff is read, but the command search
                // still starts from the element after it.
                if (developers.getNodeName() == DEVELOPERS_TAG) {
                    Node developer = developers.getFirstChild();
                    while (developer != null) {
                        if (developer.getNodeType() == Node.ELEMENT_NODE) {
                            if (developer.getNodeName() == DEVELOPER_TAG) {
                                // Stores the value of the element's first child, so
                                // <developer>x</developer> adds "x".
                                staff.add(((Node) developer.getFirstChild()).getNodeValue());
                            }
                        }
                        developer = developer.getNextSibling();
                    }                      
                }
                
                // skip text nodes!
                Node commands = developers.getNextSibling();
                // first child should be an element node!            
                while (commands.getNodeType() != Node.ELEMENT_NODE ) {
                    commands = commands.getNextSibling();
                }
                // The command list is expected to be the element that follows the developers
                // element. Any later elements are ignored.
                if (commands.getNodeName() == COMMANDS_TAG) {
                    Node command = commands.getFirstChild();
                    while (command != null) {
                        if (command.getNodeType() == Node.ELEMENT_NODE) {
                            if (command.getNodeName() == COMMAND_TAG) {
                                // Fields default to empty strings, so a command without a pattern
                                // element keeps "", which matches only an empty input in
                                // matchCommand.
                                String pattern = "";
                                String icon = "";
                                String description = "";
                                String importance = "";
                                
                                Node child = command.getFirstChild();
                                while (child != null) {
                                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                                        // Child order does not matter, and a repeated tag
                                        // overwrites the earlier value.
                                        if (child.getNodeName() == PATTERN_TAG) {
                                            pattern = ((Node) child.getFirstChild()).getNodeValue();
                                        } else if (child.getNodeName() == ICON_TAG) {
                                            icon = ((Node) child.getFirstChild()).getNodeValue();
                                        } else if (child.getNodeName() == DESCRIPTION_TAG) {
                                            description = ((Node) child.getFirstChild()).getNodeValue();                                            
                                        } else if (child.getNodeName() == IMPORTANCE_TAG) {
                                            importance = ((Node) child.getFirstChild()).getNodeValue();
                                        }
                                    }
                                    child = child.getNextSibling();
                                }
                                
                                try {
                                    // Importance "0.5" becomes 0.5f. A missing importance ("") or
                                    // text such as "high" throws NumberFormatException, so that
                                    // command is skipped, the result is marked false and the loop
                                    // moves on to the next command.
                                    float i = (new Float(importance)).floatValue();
                                    patterns.add(new ParserCommand(pattern, description, icon, i));
                                } catch (Exception e){
                                    result = false;
                                }
                                
                            }
                        }
                        command = command.getNextSibling();
                    }
                }
                
            } 

        }
        return result;
    }
    
    /**
     * Returns the internal list itself, so changes made by the caller change the parser's state.
     */
    public ArrayList getStaff() {
        return staff;
    }
    
    /**
     * Returns the live list that matchCommand scans, so adding or removing entries here changes
     * the matching.
     */
    public ArrayList getPatterns() {
        return patterns;
    }
    
    /**
     * Scans the commands linearly and returns the first whose pattern matches the entire string,
     * as String.matches requires. For example, "hire .*" matches "hire dev" but not "please hire
     * dev". Returns null when no pattern matches.
     */
    public ParserCommand matchCommand(String command) {
        Iterator it = patterns.iterator();
        boolean found = false;
        
        ParserCommand result = null;
        
        // The found flag ends the scan at the first hit, so earlier entries in the document take
        // priority.
        while (it.hasNext() && !found) {
            ParserCommand xmlCommand = (ParserCommand) it.next();
            if (command.matches(xmlCommand.getPattern())) {
                found = true;
                result = xmlCommand;
            }
        }
        
        return result;
    }
    
}
