package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.TurnData;
import dravitia.client.util.GameTree;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Steuert die Komponente "FPeer" (Hinweise, HMKS): zeigt die Hinweise entlang des aktuellen
 * Pfades an und fragt, solange sie aktiv ist, nach jedem "proceed" die Hinweise des neuen
 * Spielstandes ab (DB 18).
 *
 * Anfrage 18: [TurnData (gameId, turnId, path, date des neuen Spielstandes), TournamentData, Sprache]
 * Antwort 18: Vector von SpecAidView (LogicalUnit legt sie am aktuellen Spielstand ab).
 */
public class FPeer extends CComponent {

    private JPanel gui_ = null;
    private Vector<String> componentDBNames_ = new Vector<String>();

    public FPeer(CentralUnit centralUnit, ResourceBundle resourceBundle) {
        super(centralUnit);
        this.resourceBundle = resourceBundle;
        componentDBNames_.add("hc fpeer");
        gui_ = new FPeerGUI(this);
    }

    public JPanel getGui() {
        return gui_;
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public String getLanguage() {
        return centralUnit.getClient().getLanguage();
    }

    /**
     * Zeigt die schon gesehenen Hinweise entlang des Pfades an.
     * @param hmks je Spielstand ein Vector von SpecAidView
     * @param turns die zugehoerigen TurnData
     */
    public void setAlreadySeenHMKS(Vector hmks, Vector turns) {
        ((FPeerGUI) gui_).setNewHMKS(hmks, turns);
    }

    /** Der aktive Pfad hat sich geaendert. */
    public void notifyRollbackDone() {
        showHMKSForActPath();
    }

    /** Die Sprache hat gewechselt. */
    public void changedLanguage() {
        showHMKSForActPath();
    }

    // erst wenn ein Spiel geladen ist (die Wurzel des anfaenglichen Baums ist ihr eigener Vorgaenger)
    private void showHMKSForActPath() {
        GameTree gameTree = centralUnit.getLogicalUnit().getGameTree();
        if (gameTree != null && centralUnit.getLogicalUnit().getGameId() != 0) {
            Vector hmks = new Vector();
            Vector turns = new Vector();
            gameTree.getHMKSForActPath(hmks, turns);
            setAlreadySeenHMKS(hmks, turns);
        }
    }

    public boolean accept(MessageObject mo) {
        if (mo != null) {
            if (mo.getType() == 1) {
                DBResultObject dbro = (DBResultObject) mo.getContent();
                if (dbro.getMethodID() == 18) {
                    return true;
                }
            } else if (mo.getType() == 3 && centralUnit.getLogicalUnit().isFPeerActive()) {
                ResultObject ro = (ResultObject) mo.getContent();
                if (ro.getResultObjectId() == 2) {
                    CommandResultObject cro = (CommandResultObject) ro.getContentObject();
                    if (cro.getCommandString().toLowerCase().startsWith("proceed")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ein "proceed" ist ausgefuehrt: die Hinweise des neuen Spielstandes holen, wenn nicht
     * schon eine andere Anfrage unterwegs ist (z.B. das naechste "proceed 1" von "proceed N").
     */
    public void processDistributedObject(MessageObject mo) {
        if (mo.getType() == 3 && centralUnit.getLogicalUnit().getSendingAllowed()) {
            stateRequest();
        }
    }

    /**
     * Antwort 18: die Hinweise des aktuellen Spielstandes anzeigen.
     */
    public void processAnswerObject(MessageObject mo) {
        if (mo.getType() == 1) {
            DBResultObject dbro = (DBResultObject) mo.getContent();
            Vector hmks = dbro.getContentVector();
            if (hmks != null && hmks.size() > 0 && ((FPeerGUI) gui_).checkNotification()) {
                TurnData actualTurn = centralUnit.getLogicalUnit().getGameTree().getActualNode();
                ((FPeerGUI) gui_).addHMK(hmks, actualTurn);
            }
            currentSendObject = null;
        } else {
            processDistributedObject(mo);
        }
    }

    public MessageObject getMessageObject() {
        return currentSendObject;
    }

    public void makeObject() {
        Vector content = new Vector();
        TurnData actual = centralUnit.getLogicalUnit().getGameTree().getActualNode();
        TurnData turnData = new TurnData();
        turnData.setGameId(centralUnit.getLogicalUnit().getGameId());
        turnData.setTurnId(actual.getTurnId());
        turnData.setPath(actual.getPath());
        turnData.setDate(actual.getDate());
        content.add(turnData);
        content.add(centralUnit.getLogicalUnit().getCurrentTournament());
        content.add(getLanguage());
        DBObject dbObject = new DBObject();
        dbObject.setMethodID(18);
        dbObject.setContentVector(content);
        currentSendObject = new MessageObject(4, dbObject);
    }

    public void notifyAboutChange() {
    }

    public void resetComponent() {
        currentSendObject = null;
        setSuspended(false);
    }

    public void notifyComponent(Hashtable features) {
        Enumeration keys = features.keys();
        while (keys.hasMoreElements()) {
            String desc = (String) keys.nextElement();
            if (desc.startsWith(componentDBNames_.get(0))) {
                boolean active = ((Boolean) features.get(desc)).booleanValue();
                centralUnit.setEnabledTabbedPane("JPanelFPeer", active);
                centralUnit.getLogicalUnit().setFPeerActive(active);
            }
        }
    }
}
