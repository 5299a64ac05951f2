package cybetra.parser;

/**
 * This class is a data container. It stores all information about a command which can 
 * be processed by Cybetra. If you provide a string all patterns will be matched with 
 * this commands. If the string matches with one of the regex commands, this class this
 * the information which are connected with this command.
 */
public class ParserCommand {
    
    /**
     * Regular expression that must match a whole command string in CybeTraXMLParser.matchCommand.
     */
    private String pattern;
    private String description;
    private String icon;
    /**
     * Parsed from the importance element. No range is enforced.
     */
    private float importance;
    
    public ParserCommand(String pat, String desc, String img, float i) {
        pattern = pat;
        description = desc;
        icon = img;
        importance = i;
    }
    
    public String getPattern() {
        return pattern;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public float getImportance() {
        return importance;
    }
    
    public void setPattern(String pat) {
        pattern = pat;
    }
    
    public void setDescription(String desc) {
        description = desc;
    }
    
    public void setIcon(String img) {
        icon = img;
    }
    
    public void setImportance(float i) {
        importance = i;
    }
    
    /**
     * Example: "(commit.*; icon.png; Commit; 0.5)". The order is pattern, icon, description,
     * importance, which differs from the constructor's argument order.
     */
    public String toString() {
        return "(" + pattern + "; " + icon + "; " + description 
        + "; " + (new Float(importance)).toString() + ")";
        
    }
}
