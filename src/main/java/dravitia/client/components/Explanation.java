package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.ExplView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class is the controller part of the explanation component. It
 * loads and provides the data for presentation on the GUI and prepares
 * the objects that are sent to the database.
 *
 */
public class Explanation extends CComponent {

    /**
     * The GUI panel of this component.
     *
     */
    private JPanel gui_ = null;
    private Vector<String> componentDBNames_ = new Vector<String>();


    /**
     * Initializing method detects the central unit and creates the GUI.
     */
    public Explanation(CentralUnit cUnit, ResourceBundle resources) {
        super(cUnit);

         componentDBNames_.add("hc advisor");

        gui_ = new ExplanationGUI(this, resources);
    }

    /**
     * Retrieves the explanation candidates for the current game and turn
     * and shows them in the GUI.
     */
    public void GetksRat() throws SQLException, Exception {

        ExplanationGUI I_ExplaGUI = getExplanationGui();

        // Status bar shows that the client is working.
        centralUnit.getClient().updateStatusBarState(3);

        TournamentData tData = centralUnit.getLogicalUnit().getCurrentTournament();
        int game = centralUnit.getLogicalUnit().getGameId();
        String language = centralUnit.getClient().getLanguage();
        TurnData turn = centralUnit.getLogicalUnit().getGameTree().getActualNode();
        String path = turn.getPath();

        //Asking focus for the possible explanation candidates.
        Vector result = centralUnit.getClient().getFocus()
                            .retrieve_Explanationcandidates(tData, game, language, path);

        if (result.size() == 0) {
            // An empty result is replaced by one placeholder entry, so the selection field is
            // never empty.
            result.add(new ExplView(0, "Keine Analysekandidaten vorhanden", 0));
        }
        centralUnit.getClient().updateStatusBarState(1);

        // Giving all retrieved data to the GUI's selection field.
        I_ExplaGUI.setExplanationElements(result);

    }

    public void EvalksRat(String KS) throws SQLException, Exception {
        centralUnit.getClient().updateStatusBarState(3);
        ExplanationGUI I_ExplaGUI = getExplanationGui();

        // The old entries are cleared before the new result is shown.
        I_ExplaGUI.clearList();

        centralUnit.getLogicalUnit().getCurrentTournament();
        int game = centralUnit.getLogicalUnit().getGameId();
        String language = centralUnit.getClient().getLanguage();
        TurnData turn = centralUnit.getLogicalUnit().getGameTree().getActualNode();
        String path = turn.getPath();
        Vector result = centralUnit.getClient().getFocus()
                            .retrieve_Explanation(game, language, KS,
                                                  centralUnit.getMaxEffects(), path);

        I_ExplaGUI.setexplanation(result, centralUnit.getShowPriority());
        
        centralUnit.getClient().updateStatusBarState(1);
    }



    //Return the GUI of Component ExplanationGUI
    public ExplanationGUI getExplanationGui() {
        return (ExplanationGUI) gui_;
    }


    /**
     * Returns the  gui of this component to the central unit for giving it
     * to the client.
     * 
     */
    public JPanel getGui() {

        if ( gui_ != null ) {
            return gui_;
        } else {
            // A GUI built here is not stored, so each such call returns a new panel.
            return new ExplanationGUI(this, resourceBundle);
        }
    }

    public boolean accept(MessageObject mo) {
        DBResultObject dbObject = null;
        if (mo != null && mo.getType()==1) {
            dbObject = (DBResultObject)mo.getContent();
            // Accepts method IDs 28 to 47 except 30. Any type 1 message must carry a
            // DBResultObject, or the cast throws.
            if (dbObject.getMethodID() == 28
                    || dbObject.getMethodID() == 31
                    ||dbObject.getMethodID() == 29
                    ||dbObject.getMethodID() == 32
                    ||dbObject.getMethodID() == 33
                    ||dbObject.getMethodID() == 34
                    ||dbObject.getMethodID() == 36
                    ||dbObject.getMethodID() == 37
                    ||dbObject.getMethodID() == 38
                    ||dbObject.getMethodID() == 39
                    ||dbObject.getMethodID() == 40
                    ||dbObject.getMethodID() == 35
                    ||dbObject.getMethodID() == 42
                    ||dbObject.getMethodID() == 41
                    ||dbObject.getMethodID() == 43
                    ||dbObject.getMethodID() == 44
                    ||dbObject.getMethodID() == 45
                    ||dbObject.getMethodID() == 47
                    ||dbObject.getMethodID() == 46)
                return true;
        }

        return false;
    }
    /**
     * Processes a DBResultObject. The DBResultObjects are received on
     * requests for data. The content of a matching result is handed to the
     * client's focus.
     *
     * @param mO The message holding the DBResult of a data base call.
     */
    public void processAnswerObject(MessageObject mO) {

        if (mO.getContent() instanceof DBResultObject) {
            DBResultObject dB = (DBResultObject)mO.getContent();
            // This is the same ID set as in accept, so both lists must change together.
            if (28 == dB.getMethodID()
                ||31 == dB.getMethodID()
                ||32 == dB.getMethodID()
                ||33 == dB.getMethodID()
                ||34 == dB.getMethodID()
                ||29 == dB.getMethodID()
                ||35 == dB.getMethodID()
                ||36 == dB.getMethodID()
                ||37 == dB.getMethodID()
                ||38 == dB.getMethodID()
                ||39 == dB.getMethodID()
                ||40 == dB.getMethodID()
                ||41 == dB.getMethodID()
                ||42 == dB.getMethodID()
                ||43 == dB.getMethodID()
                ||44 == dB.getMethodID()
                ||45 == dB.getMethodID()
                ||47 == dB.getMethodID()
                ||dB.getMethodID() == 46)
                {
                Vector content = dB.getContentVector();

                // The result is stored before the received flag is raised.
                centralUnit.getClient().getFocus().setResult(content);
                centralUnit.getClient().getFocus().setReceived(true);

            }

        }
    }


    /**
     * Processes a distributed object from other components.
     * Nothing to do for this component.
     *
     * @param mO the distributed message.
     */
    public void processDistributedObject(MessageObject mO) {

    }

        /**
     * Returns the message objects, which has to be send to the database, when a 
     * new object was made with the makeObject()-call.
     * @return the MessageObject ready to be send, or null, when there is no such.
     */
    public MessageObject getMessageObject() {
        return currentSendObject;
    }

    /**
     * Does nothing; objects are made with makeObject(int, Vector).
     */
    public void makeObject() {
    }

    public void makeObject(int methodID, Vector contentV) {
        DBObject db = new DBObject();
        db.setMethodID (methodID);
        db.setContentVector(contentV);

        MessageObject mO = new MessageObject(4, db);
        // Only the latest object is kept, and a new call replaces one that has not been fetched
        // yet.
        currentSendObject = mO;
    }

    /**
     * This method passes a notification to the client, when the content of this
     * component has been changed.
     *
     */
    public void notifyAboutChange() {
        // Not needed, the explanation results are not edited.
    }

    /**
     * Notifies this component that the command of the time has changed and
     * that it has to complete the current state or to change it.
     */
    public void stateCommand() {
        super.stateRequest();
    }

    /**
     * Leaves this component with a defined setting.
     */
    public void resetComponent() {
        // Clears the result and raises the received flag, so anything waiting on the flag
        // continues with no result.
        centralUnit.getClient().getFocus().setResult(null);
        centralUnit.getClient().getFocus().setReceived(true);
        
    }

    public void notifyComponent(Hashtable features) {
        Enumeration keys = features.keys();
        String desc;
        boolean activ;
        while ( keys.hasMoreElements() ) {
            desc = ( String ) keys.nextElement();
            // Keys starting with "hc advisor" control this component, and their values must be
            // Boolean.
            if ( desc.startsWith( componentDBNames_.get( 0 ))) {
                activ = ( ( Boolean ) features.get( desc ) ).booleanValue();
                this.centralUnit.setEnabledTabbedPane("JPanelExplanation", activ);
                // Enabling the explanation tab also enables "JPanelEKEinheit". Disabling it leaves
                // that tab as it is.
                if(activ==true){

                    // if explanation is active, the ekeinheit tab is active, too.
                    this.centralUnit.setEnabledTabbedPane("JPanelEKEinheit", activ);
                }

            }
        }
    }

}
