package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.GameTree;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;

import tree.MyTreeModel;
import tree.TreeComponentInterface;

/**
 * This is class is the controller for competitor tree component.
 * It provides method to manage the views of the user's and the competitor's
 * game trees.
 *
 */
public class Competition extends CComponent implements TreeComponentInterface {

    //Game Tree-------------
    /** Tracer for the game protocol of current user. */
    private GameTree myGameTree_ = null;
    /** model for the game protocol tree of current user */
    private MyTreeModel myTreeModel_ = null;
    /** view of the game protocol tree of current user */
    private JTree myJTree_ = null;

    /** Tracer of competitor's game protocol. */
    private GameTree competitorGameTree_ = null;
    /** model for the game protocol tree of competitor */
    private MyTreeModel competitorTreeModel_ = null;
    /** view of the game protocol tree of competitor */
    private JTree competitorJTree_ = null;

    private CompetitionGUI competitionGui_ = null;
    private CentralUnit centralUnit_ = null;

    /** Vector containig persons - combobox in competitorGUI */
    private Vector competitors_ = null;

    /** Should retrieve all competitors */
    private boolean fetchCompetitors_ = true;

    /** Should retrieve all nodes of selected Competitor */
    private boolean fetchCompetitorGameTree_ = false;

    /**
     * makeObject serves only the first set flag, in the fixed order competitors, competitor tree,
     * target values and node content, and clears only that flag. Each stateRequest therefore sends
     * one request.
     */
    private boolean fetchTargetValues_ = false;
    private boolean fetchMyTargetValuesContent_ = false;
    private boolean fetchTargetValuesContentCompetitor_ = false;
    /** Stores all Aidd_Id's in a vector. */
    private Vector aiddIdVector_ = new Vector();
    /** Flag indicates that my node is selected. */
    private boolean myNodeInformation_ = false;
    /** Flag indidicates that competitor node is selected. */
    private boolean competitorNodeInformation_ = false;

    /** The names of component db description for state administration */
    private Vector<String> componentDBNames_ = new Vector<String>();

    /** Sets the flag to true for user's node information. */
    public void setUserNodeRequest() {
        myNodeInformation_ = true;
    }

    /**Sets the flag to true for competitor's node information. */
    public void setCompetitorNodeRequest() {
        competitorNodeInformation_ = true;
    }

    /**
     * Constructor of Competition.
     *
     * @param centralUnit This application's central unit.
     */
    public Competition(CentralUnit centralUnit, ResourceBundle resourceBundle) {
        super(centralUnit);
        competitors_ = new Vector();
        centralUnit_ = centralUnit;

        // Single-turn tree shown for the competitor until a method 4 answer replaces it.
        TurnData turn1 = new TurnData(
                -1,
                new Hashtable(),
                "", "", "", false, false, false,
                "Pfad 1",
                1,
                -1,
                1,
                new Vector(),
                1
        );

        competitorGameTree_ = new GameTree(turn1);

        myGameTree_ = centralUnit.getLogicalUnit().getGameTree();
        myTreeModel_ = new MyTreeModel(myGameTree_, null, 6, "MyGameTree");
        myJTree_ = new JTree(myTreeModel_);

        competitorTreeModel_ = new MyTreeModel(competitorGameTree_, null, 6, "CompetitorGameTree");
        competitorJTree_ = new JTree(competitorTreeModel_);

        competitionGui_ = new CompetitionGUI(this, resourceBundle);

        // Only the first entry is used, as a key prefix in notifyComponent.
        componentDBNames_.add("mc comparison");
    }

    /**
     * Returns the personal gameprotocol.
     *
     * @return game protocol of the current player
     */
    public JTree getMyJTree() {
        return myJTree_;
    }

    /**
     * Updates the GameTrees model.
     */
    public void updateModel() {
        myTreeModel_.setGameTree(centralUnit.getLogicalUnit().getGameTree());

        competitorTreeModel_.setGameTree(competitorGameTree_);
    }

    /**
     * Returns the jTree for the tree competitor.
     *
     * @return jTree for the competitor tree
     */
    public JTree getCompetitorJTree() {
        return competitorJTree_;
    }

    /**
     * Retieves the competitors GameTree.
     * Please note that this tree is no <code>JTree</code> instance.
     *
     * @return the competitors gameprotocol.
     */
    public GameTree getCompetitorGameTree() {
        return competitorGameTree_;
    }

    /**
     * Sets/Unsets the flag to retrieve the game tree of the selected competitor.
     *
     * @param value set the value of that field straight forward.
     */
    public void setFetchCompetitorGameTree(boolean value) {
        fetchCompetitorGameTree_ = value;
    }

    /**
     * Retrieves current model of user.
     *
     * @return the model of the user
     */
    public MyTreeModel getMyTreeModel() {
        return myTreeModel_;
    }

    /**
     * Retrieve current model of competitor.
     *
     * @return the model of the competitor
     */
    public MyTreeModel getCompetitorTreeModel() {
        return competitorTreeModel_;
    }

    /**
     * Retrieves the vector containing all competitors of same game.
     *
     * @return vector containing all competitors
     */
    public Vector getCompetitors() {
        return competitors_;
    }

    /**
     * Returns a JPanel object* containing the GUI representation of that component.
     *
     * @return the representing <code>JPanel</code>
     */
    public JPanel getGui() {
        if (competitionGui_ != null) {
            return competitionGui_;
        } else {
            return new CompetitionGUI(this, resourceBundle);
        }
    }

    /**
     * Informs the component, that a MessageObject is coming and needs to be handled.
     *
     * @param messageObject the MessageObject to treat
     * @return <code>true<code> if and only if the given MessageObject needs to be handled by the acting <code>CComponent</code>
     */
    public boolean accept(MessageObject messageObject) {
        // Only type 1 messages are claimed. Within them, method IDs 3, 4, 21 and 22 are accepted,
        // and 19 is accepted only when its error flag is set.
        int messageObjectId = messageObject.getType();

        switch (messageObjectId) {
            case 1:
                DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
                DBResultObject dbro = (DBResultObject) messageObject.getContent();
                int dbroType = dbro.getMethodID();
                // These method 19 results are handled entirely here, inside accept;
                // processAnswerObject has no branch for 19.
                if (dbroType == 19 && dbro.getErrorFlag()) {
                    competitionGui_.setDictionaryAndParameters(dbro.getContentVector());

                    return true;
                }
                if (dbResultObject.getMethodID() == 3) {
                    return true;
                } else if (dbResultObject.getMethodID() == 4) {
                    return true;
                }
                if (dbResultObject.getMethodID() == 21) {
                    return true;
                }
                if (dbResultObject.getMethodID() == 22) {
                    return true;
                }
                return false;

            default:
                return false;
        }
    }

    /**
     * Handle the answer of an request for the <code>SendingUnit</code>.
     *
     * @param messageObject the answer for current request as <code>MessageObject</code>
     */
    public void processAnswerObject(MessageObject messageObject) {
        Vector content = new Vector();

        DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
        // Once the competitor list arrives, the target values are requested straight away,
        // chaining the next request.
        if (3 == dbResultObject.getMethodID()) {
            // competitors
            competitors_ = dbResultObject.getContentVector();
            if (competitors_ != null) {
                competitionGui_.setComboBoxVector(competitors_);
            }
            // Runs inside the answer handler; takeMessageObject has already cleared suspension, so
            // this stateRequest is not refused.
            getTargetValues();
        } else if (4 == dbResultObject.getMethodID()) {
            // game tree of the competitor
            content = dbResultObject.getContentVector();
            try {
                // An empty result ends the whole client after the dialog is dismissed.
                if (content.size() == 0) {
                    JOptionPane.showMessageDialog(null, "This User Account is no longer valid. Contact your Administrator.", "Error !!!", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }

                GameData game = new GameData();
                TurnData turn = new TurnData();
                Vector allSuccNodes = new Vector();
                Vector protocolNodes = new Vector();
                TurnData rootNode = new TurnData();

                // Expected layout: [0] GameData, [1] the competitor's current TurnData, [2] a
                // Vector of turns with the root first.
                game = (GameData) content.elementAt(0);
                turn = (TurnData) content.elementAt(1);
                // Cloned so that removing the root below leaves the received vector intact.
                allSuccNodes = (Vector) ((Vector) content.elementAt(2)).clone();
                protocolNodes = (Vector) allSuccNodes.clone();

                rootNode = (TurnData) allSuccNodes.get(0);

                // fillTree receives only the successors, so the logged count excludes the root.
                allSuccNodes.removeElementAt(0);

                competitorGameTree_ = new GameTree(
                        rootNode //root
                );
                competitorGameTree_.fillTree(
                        rootNode,
                        allSuccNodes
                );

                DebugManager.out(getClass(), competitorGameTree_.toString());
                DebugManager.out(getClass(), "Number of successor-nodes:" + allSuccNodes.size());

                // Failure to mark the competitor's current turn is only logged; the tree is still
                // shown.
                if (!competitorGameTree_.setActualTurnByTurnId(turn.getTurnId())) {
                    DebugManager.err(getClass(), "Error setting current turnnode Competitor ");
                }

                competitionGui_.enableCompetitorButton();
            } catch (Exception e) {
                System.err.println("Error in DBResultObject (COMPETITOR_TREE_OBJECT): " + e.getMessage());
                e.printStackTrace();
            }
            updateModel();
            competitionGui_.updateCompetitorTree();
        } else if (21 == dbResultObject.getMethodID()) {
            // target values: groups of three entries, description first, id second
            Vector description = dbResultObject.getContentVector();
            Object[] information = description.toArray();
            // Entries come in groups of three with the description first and the id second. For
            // example, 9 entries give 3 descriptions.
            Object[] descr = new Object[information.length / 3];
            int pos = 0;

            for (int i = 0; i < information.length; i += 3) {

                // Keeps the part after the first ": "; for example "A: Speed" becomes "Speed".
                // Text after a second ": " is dropped.
                if (information[i].toString().indexOf(": ") > -1) {
                    String[] splittedInformation = information[i].toString().split(": ");
                    descr[pos] = splittedInformation[1];
                } else {
                    descr[pos] = information[i].toString();
                }

                pos++;
            }

            // Ids are appended and never cleared, so a repeated method 21 answer repeats ids in
            // later method 22 requests.
            for (int i = 1; i < information.length; i += 3) {
                aiddIdVector_.add(information[i]);
            }

            competitionGui_.setTables(descr);
        } else if (22 == dbResultObject.getMethodID()) {
            // target values content of the selected node
            Vector contentVector = dbResultObject.getContentVector();
            Object[] nodeInformation = contentVector.toArray();

            // If both flags are set, the left table wins here. Both flags are cleared after any
            // method 22 answer.
            if (myNodeInformation_) {
                competitionGui_.setLeftTableInformation(nodeInformation);
            } else if (competitorNodeInformation_) {
                competitionGui_.setRightTableInformation(nodeInformation);
            }
            competitorNodeInformation_ = false;
            myNodeInformation_ = false;
        }
    }

    public void processDistributedObject(MessageObject messageObject) {
    }

    /**
     * Returns the current <code>MessageObject</code>.
     *
     * @return the current message object
     */
    public MessageObject getMessageObject() {
        return currentSendObject;
    }

    /**
     * Derived from interface <code>StateNotification</code>.
     */
    public void notifyAboutChange() {
    }

    /**
     * Requests the target values of the selected game.
     */
    public void getTargetValues() {
        fetchTargetValues_ = true;
        stateRequest();
    }

    int x = 0;

    /**
     * Sends the Message to the server to retrieve the Conetent
     * of the desired Node.
     */
    public void myTargetValuesContent() {

        // If stateRequest is refused while suspended, the flag stays set and further calls are
        // ignored. The content request then goes out with a later makeObject, once every flag
        // ahead of it is clear.
        if (!fetchMyTargetValuesContent_) {
            fetchMyTargetValuesContent_ = true;
            stateRequest();
        }
    }

    /**
     * Fill the <code>MessageObject</code> with appropriated data according current state of inheriting class.
     * <p/>
     * This code method may depend on gui selected data retrieved.
     */
    public void makeObject() {
        DBObject dbObject = new DBObject();
        Vector content = new Vector();
        // fetchCompetitors_ starts true, so the first request always fetches competitors, whatever
        // triggered it.
        if (fetchCompetitors_) {

            GameData currentGame = centralUnit_.getLogicalUnit().getCurrentGame();
            content.add(currentGame);
            dbObject.setMethodID(3);
            dbObject.setContentVector(content);
            // Every request goes out as type 4 wrapping a DBObject; accept looks for the answers
            // as type 1 DBResultObjects with the same method ID.
            currentSendObject = new MessageObject(4, dbObject);
            fetchCompetitors_ = false;
        } else if (fetchCompetitorGameTree_) {
            TournamentData tournament = new TournamentData();
            GameData game = new GameData();
            game.setGameId(competitionGui_.getSelectedGameId());
            game.setPersonId(competitionGui_.getSelectedPersonId());

            content.add(tournament);
            content.add(game);
            dbObject.setMethodID(4);
            dbObject.setContentVector(content);
            currentSendObject = new MessageObject(4, dbObject);
            fetchCompetitorGameTree_ = false;
        }
        else if (fetchTargetValues_) {
            GameData game = new GameData();
            game.setGameId(competitionGui_.getSelectedGameId());
            content.add(game);
            // Language
            content.add(centralUnit.getClient().getLanguage());
            dbObject.setMethodID(21);
            dbObject.setContentVector(content);
            currentSendObject = new MessageObject(4, dbObject);
            fetchTargetValues_ = false;
        } else if (fetchMyTargetValuesContent_) {
            TurnData turnData = null;
            GameData game = new GameData();

            // Here the competitor node wins if both flags are set. If neither is set, a null turn
            // and a game without an id are sent.
            if (competitorNodeInformation_) {
                game.setGameId(competitionGui_.getSelectedGameId());
                turnData = competitionGui_.getCometitorSelectedNode();
            } else if (myNodeInformation_) {
                game.setGameId(centralUnit_.getLogicalUnit().getGameId());
                turnData = competitionGui_.getMySelectedNode();
            }

            content.add(game);
            content.add(turnData);
            // Sends the same vector object that collects the ids from method 21 answers.
            content.add(aiddIdVector_);
            dbObject.setMethodID(22);
            dbObject.setContentVector(content);
            currentSendObject = new MessageObject(4, dbObject);
            fetchMyTargetValuesContent_ = false;
        }
    }

    /**
     * This method should reset the <code>CComponent</code> to manual initialized state.
     */
    public void resetComponent() {
    }

    /**
     * Perform action on node selected event. This component doesn't allow performing of any methods on node selecting
     * event (the status is only monitored there), so method passes.
     *
     * @param gravity      gravity of user's selection
     * @param selectedNode the currently selected node
     */
    public void performMethod(int gravity, TurnData selectedNode) {
    }

    /** Perform action on node selected event - pass. */
    public void performSelection(TurnData move) {
    }

    public void modelChanged() {
    }

    /**
     * Enables or disables the competition tab according to the mc comparison entries.
     * @param hs A hashtable, which includes the results of the mc comparison search.
     */
    public void notifyComponent(Hashtable hs) {

        // Every key beginning with the component name sets the tab state. With several matches,
        // the last one enumerated wins, and Hashtable order is unspecified.
        Enumeration ek = hs.keys();
        while (ek.hasMoreElements()) {

            String desc = (String) ek.nextElement();
            if (desc.startsWith(componentDBNames_.get(0))) {
                // Unboxing throws if the value is null or not a Boolean.
                boolean active = (Boolean) hs.get(desc);
                centralUnit.setEnabledTabbedPane("JPanelCompetition", active);
            }
        }
    }
}
