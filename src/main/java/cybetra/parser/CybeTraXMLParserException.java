package cybetra.parser;

/**
 * An instance of a CybeTraXMLParserException will be thrown if
 * an error with the CybeTraXMLParser occurs. You can provide an error
 * text if you want.
 */
public class CybeTraXMLParserException extends Exception {
    
    /**
     * The text becomes the message returned by getMessage. No cause is kept.
     */
    public CybeTraXMLParserException(String text) {
        super( text );
    }

}
