/*
 * Fetches advice for the current tournament from the database in two steps and shows it in an
 * AdviserGUI. makeObject builds the request that getMessageObject returns. While initialized_ is
 * false, that request is method 16, which asks for all aid descriptions. After send has marked a
 * selected description, it is method 17, which asks for the aid belonging to that description.
 * accept claims the type-1 answers for both methods, and processAnswerObject either fills the
 * GUI's question list or appends the advice text. modelId_ carries the model of the descriptions
 * from the first answer into the second request, and setInitialized(false) starts the cycle again.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Adviser class
 *
 */
public class Adviser extends CComponent {
    
    /**
     * Created once in the constructor; getAdviserGui casts it, so it must stay an AdviserGUI.
     */
    private JPanel gui_ = null;
    
    //Adviser component
    private boolean initialized_ = false;
    /**
     * Set by send and cleared after makeObject has built the method-17 request, or by
     * setInitialized, so each selection yields at most one request.
     */
    private boolean sendingSelectedText_ = false;
    private String selectedText_ = "";
    /**
     * Model id taken from the method-16 answer and sent back in the method-17 request; it stays -1
     * until that answer arrives.
     */
    private int modelId_ = -1;
    private Vector aidDescriptions_ = new Vector();
    /**
     * Its first entry is the prefix that notifyComponent looks for among the keys of the
     * notification table.
     */
    private Vector<String> componentDBNames_ = new Vector<String>();

    /**
     * Create a new Adviser object.
     * 
     * @param centralUnit
     * @param resourceBundle
     */
    public Adviser(CentralUnit centralUnit, ResourceBundle resourceBundle){
        super(centralUnit);
        componentDBNames_.add("hc advisor");
        gui_ = new AdviserGUI(this, resourceBundle);
    }
    
    /**
     * Get the AdviserGUI
     * 
     * @return
     */
    public AdviserGUI getAdviserGui(){
        return (AdviserGUI)gui_;
    }
    
    /**
     * Get the Gui of the Adviser component
     */
    public JPanel getGui(){
        if (gui_!=null) {
            return gui_;
        }
        else return new AdviserGUI(this, resourceBundle);
    }
    
    
    /**
     * Set Adviser component if initialized.
     */
    public void setInitialized(boolean initialized){
        // A false value makes the next makeObject ask for the description list again; any pending
        // selection is dropped in either case.
        this.initialized_ = initialized;
        sendingSelectedText_ = false;
    }
    
    /**
     * Check whether to accept a message object or not.
     */
    public boolean accept(MessageObject receivedMessageObject){
        // Only type-1 messages are inspected, and their content is expected to be a
        // DBResultObject; results of any method other than 16 or 17 are not accepted.
        if(receivedMessageObject != null){
            if(receivedMessageObject.getType() == 1){
                DBResultObject dbResultObject = (DBResultObject)receivedMessageObject.getContent();
                if(dbResultObject.getMethodID() == 16){
                    return true;
                }
                else if(dbResultObject.getMethodID() == 17){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Process AnswerObject
     */
    public void processAnswerObject(MessageObject answerObject){ 
        AidDescView aidDescView = new AidDescView();
        int length, i;
        Vector content;
        Vector listElements = new Vector();
        String description = "";
        int aidId = -1;
        
        if(answerObject.getContent() instanceof DBResultObject){
            DBResultObject dbResultObject = (DBResultObject)answerObject.getContent();
            
            // 16: aid descriptions
            if(16 == dbResultObject.getMethodID()){
                // The vector is expected to hold only AidDescView entries; their descriptions
                // become the list rows in the same order.
                content = dbResultObject.getContentVector();
                aidDescriptions_ = content;
                
                length = content.size();
                for(i=0; i < length; i++){
                    aidDescView = (AidDescView)content.elementAt(i);
                    aidId = aidDescView.getAidDescriptionId();
                    description = aidDescView.getDescription();
                    listElements.add(description);
                }
                // Read after the loop, so the last description's model id wins; an empty result
                // leaves the fresh AidDescView created at the top as the source.
                modelId_ = aidDescView.getModelId();
                AdviserGUI adviserGui = getAdviserGui();
                adviserGui.setAdvisorElements(listElements);
                
            }   
            
            // 17: aids for a selected aid description
            else if(17 == dbResultObject.getMethodID()){
                AdviserGUI adviserGui = getAdviserGui();
                content = dbResultObject.getContentVector();
                
                // Exactly one SpecAidView is expected; zero or several results show the attention
                // dialog from the resource bundle and leave the advice area unchanged.
                if(content.size()==1){
                    SpecAidView sAid = new SpecAidView();
                    sAid = (SpecAidView)content.firstElement();
                    String currentLanguage = sAid.getEKText();
                    
                    // Appended rather than replaced; the GUI empties the area whenever a new list
                    // entry is selected.
                    adviserGui.setText(currentLanguage);       
                }
                else{  
                    JOptionPane.showMessageDialog(null, resourceBundle.getString("RatgeberMessageDialog"), resourceBundle.getString("MessageDialogTitleAttention"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
    
    /**
     * Check for distributed objects
     */
    public void processDistributedObject(MessageObject mo){
    }
    
    /**
     * Get current message object.
     */
    public MessageObject getMessageObject(){
        return currentSendObject;
    }
    
    /**
     * Send a selected text line to the db
     */
    public void send(String selectedText){
        sendingSelectedText_ = true;
        this.selectedText_ = selectedText;
        stateRequest();
    }
    
    /**
     * Notify about changes.
     */
    public void notifyAboutChange(){
    }
    
    /**
     * Called through AdviserGUI.update when the suggestions button is pressed; it only forwards to
     * the inherited stateRequest.
     */
    public void stateCommand(){
        stateRequest();
    }
    
    /**
     * Make Message object
     */
    public void makeObject(){
        Vector content;
        TurnData turnData;
        TournamentData tournamentData = new TournamentData();
        DBObject dbObject = new DBObject();
        
        // The first request carries the current tournament and the client language in lower case;
        // setting initialized_ here sends every later call to the selection branch.
        if(!initialized_){
            content = new Vector();
            tournamentData = centralUnit.getLogicalUnit().getCurrentTournament();
            content.add(tournamentData);
            content.add(centralUnit.getClient().getLanguage().toLowerCase());
            dbObject.setMethodID(16);
            dbObject.setContentVector(content);
            
            currentSendObject = new MessageObject(4, dbObject);
            
            //set advisor to initialized
            initialized_ = true;
        }
        
        else if(sendingSelectedText_){
            // Reached only after initialization and a call to send; otherwise makeObject leaves
            // currentSendObject as it was.
            AidDescView aidDescView = new AidDescView();
            turnData = new TurnData();
            content = new Vector();
            // The aid is identified by the selected description text together with modelId_, plus
            // the game id and the path of the game tree's actual node.
            aidDescView.setDescription(selectedText_);
            aidDescView.setModelId(modelId_);
            
            content.add(aidDescView);
            turnData.setGameId(centralUnit.getLogicalUnit().getGameId());
            turnData.setPath(centralUnit.getLogicalUnit().getGameTree().getActualNode().getPath());
            content.add(turnData);
            tournamentData = centralUnit.getLogicalUnit().getCurrentTournament();
            content.add(tournamentData);
            // Unlike the method-16 request, the language is added as returned, without
            // lower-casing.
            content.add(centralUnit.getClient().getLanguage());
            dbObject.setMethodID(17);
            dbObject.setContentVector(content);
            
            currentSendObject = new MessageObject(4, dbObject);
            sendingSelectedText_ = false;
        }
    }
    
    /**
     * Reset component.
     */
    public void resetComponent(){
    }
    
    /**
     * Activate or diactivate a part of the Gui
     */
    public void notifyComponent(Hashtable hs){
        // Every key starting with "hc advisor" sets the advisor tab to its Boolean value, while
        // the unit tab is only ever enabled here. With several matching keys, the Hashtable's
        // enumeration order decides which value the advisor tab keeps.
        Enumeration ek = hs.keys();
        while (ek.hasMoreElements()) {
            String desc = (String)ek.nextElement();
            if(desc.startsWith(componentDBNames_.get(0))) {
                boolean active = ((Boolean)hs.get(desc)).booleanValue();
                centralUnit.setEnabledTabbedPane("JPanelRatgeber", active);
                if(active) {
                    centralUnit.setEnabledTabbedPane("JPanelEKEinheit", active);
                }
            }    
        }
    }
}
