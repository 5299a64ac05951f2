/*
 * Holds the client-side state of a running simulation game and interprets the message objects that
 * pass through the client. Outgoing messages go through analyzeObject, which records the pending
 * command, a new turn or the current tournament and game. notifyAboutSend closes the sending gate
 * and constructs a ReceivingUnit for the socket. Received messages are processed in getObject,
 * which dispatches by message type to processDBObject, processResultObject or processSystemObject
 * and, on success, hands the message to every registered component that accepts it. The GameTree
 * of TurnData nodes is the central shared state: command results append nodes under the actual
 * node, and a continue-game reply rebuilds it entirely.
 */
package dravitia.client;

import dravitia.client.components.BackgroundPanel;
import dravitia.client.components.CComponent;
import dravitia.client.components.FPeer;
import dravitia.client.components.Protocol;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.util.CurrentModels;
import dravitia.client.util.GameTree;
import dravitia.client.util.ParsingTool;
import dravitia.client.util.ProgressBarThread;
import dravitia.exception.NoWrapperAvailableException;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.SystemResultObject;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.MilestoneArchivObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.ModelInstanceData;
import dravitia.shared.communication.content.OrganizationData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.awt.Component;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Diese Klasse uebernimmt die Verwaltung und Verarbeitung der Daten auf Clientseite.
 * Sie trifft Entscheidungen auf Basis der empfangenen Objekte, leitet diese weiter,
 * speichert auftretende Rahmendaten ab und haelt sie dem Benutzer ueber die andern
 * Komponenten zur Verfuegung.
 */

public class LogicalUnit {
  /**
   * Start and completion dates of the model instance, set only by the continue-game reply (DB
   * method 6); they stay empty strings until then.
   */
  private String startOfGame_ = "";
  private String endOfGame_ = "";
  /**
   * Replaced wholesale on continue-game and set to null by clearUnit, so calls that read the
   * actual node throw NullPointerException until a new tree is built.
   */
  private GameTree gameTree_ = null; // Spielbaum
  /**
   * Tournament and game are filled from an outgoing DBObject with method id 6 in analyzeObject,
   * not from a reply.
   */
  private TournamentData currentTournament_ = null;
  private PersonData currentPerson_ = null;
  private GameData currentGame_ = null;
  private OrganizationData currentOrganization_ = null;
  /**
   * Kept free of duplicates by addElementToMilestoneCandidates, which compares with equals.
   */
  private Vector milestoneCandidates_ = new Vector();
  private Vector milestoneArchiv_ = new Vector();
  /**
   * Command strings from the sixth element of a continue-game reply; recalculateCandidates matches
   * them against milestone commands.
   */
  private Vector commands_ = new Vector();
  private int currentGameId_ = 0; // Id des aktuellen Games
  private CurrentModels modelsAndGames_ = null; // speichert die User-Infos, Models, Games und Teams ab
  /**
   * Replaced by any positive time carried in a TimeObject; a non-positive time or clearUnit
   * restores 500.
   */
  private int waitingToPollTime_ = 500; // Wartezeit bis zur naechsten Abfrage
  /**
   * Cleared by notifyAboutSend and set back to true after getObject finishes normally or catches a
   * NullPointerException, and by clearUnit.
   */
  private boolean sendingAllowed_ = true; // erstmal ist Senden erlaubt
  /**
   * Rollback and restart are both set to true when a continue-game reply is processed, and
   * otherwise change only through their setters.
   */
  private boolean rollback_ = false; // Rollback-Flag
  private boolean restart_ = false; // Restart-Flag
  private int userId_ = 0; // Id des gerade eingeloggten User
  /**
   * Taken from the current turn's game id during continue-game, separate from currentGameId_,
   * which comes from the GameData.
   */
  private int gameId_ = 0; // erfragte Id des Games
  private int tournamentId_ = 0; // erfragte Id des Tournaments
  private int modelInstanceId_ = 0;
  /**
   * Command string of the last outgoing RequestManagerObject with request manager id 2; clearUnit
   * resets it to null.
   */
  private String currentCommand_ = null;
  private String newTurnName_ = null;
  /**
   * Set together with newTurnName_ from an outgoing DBObject with method id 7.
   */
  private int newTurnId_ = 0; // Id des neu angelegten Turns
  private String currentDate_ = null;
  /**
   * The three proceed flags are only stored and read through their accessors here.
   */
  private boolean proceed_ = false;
  private boolean proceedN_ = false;
  private boolean proceedPreN_ = false;
  /**
   * Timestamps are only stored here; other classes set and read them.
   */
  private long sendingTime_ = 0;
  private long receivingTime_ = 0;
  /*
   * Liste zum Einstellen der für einen Developer gültigen Standard-Command-Felder und -Feedbacks
   */
  private Hashtable showCommands_ = new Hashtable();
  /*
   * Listen zum Einstellen der verbotenen Commands und Feedbacks für Developer
   */
  private Hashtable removeCommands_ = new Hashtable();
  private Hashtable removeDevelopers_ = new Hashtable();
  private boolean batchMode_ = false; // Kennzeichen fuer Darstellung des Clients im "Batch-Modus"
  /**
   * Created in isTimeObject only when no live thread exists, and told to stop when a command
   * result arrives.
   */
  public ProgressBarThread progressBarThread = null;
  public CentralUnit centralUnit = null;

  public ResourceBundle resourceBundle;

  private boolean fpeerActive_ = false;

  /**
   * Instanziiert ein Objekt der Klasse LogicalUnit.
   */
  public LogicalUnit(CentralUnit centralUnit, ResourceBundle resourceBundle) {
    this.resourceBundle = resourceBundle;
    this.centralUnit = centralUnit;
    currentGameId_ = 0;
    // Starts with a placeholder root turn with id -1 and empty command and date, so the tree is
    // not null before any game is loaded.
    gameTree_ =
        new GameTree(new TurnData(-1, new Hashtable(), "", "",
            "", false, false, false, "Pfad 1", 1, -1, 1, new Vector(), 1));
  }

  public boolean isFPeerActive() {
    return fpeerActive_;
  }

  public void setFPeerActive(boolean active) {
    fpeerActive_ = active;
  }

  public Hashtable getShowCommands() {
    return showCommands_;
  }

  public void setShowCommands(Hashtable showCommands) {
    showCommands_ = showCommands;
  }

  public Hashtable getRemoveDevelopers() {
    return removeDevelopers_;
  }

  public void setRemoveDevelopers(Hashtable developers) {
    removeDevelopers_ = developers;
  }

  public Hashtable getRemoveCommands() {
    return removeCommands_;
  }

  public void setRemoveCommands(Hashtable removeCommands) {
    removeCommands_ = removeCommands;
  }

  public boolean getMode() {
    return batchMode_;
  }

  public void setMode(boolean batchMode) {
    batchMode_ = batchMode;
  }

  public GameTree getGameTree() {
    return gameTree_;
  }

  /**
   * Reports the turn id of the tree's actual node and logs it; this throws NullPointerException
   * while gameTree_ is null after clearUnit.
   */
  public int getCurrentState() {
    DebugManager.out(getClass(), "currentStateId = " + (gameTree_.getActualNode().getTurnId()));
    return gameTree_.getActualNode().getTurnId();
  }

  public int getUserId() {
    return userId_;
  }

  public CurrentModels getGames() {
    return modelsAndGames_;
  }

  public int getGameId() {
    return currentGameId_;
  }

  public boolean getRollback() {
    return rollback_;
  }

  public boolean getRestart() {
    return restart_;
  }

  public int getModelInstanceId() {
    return modelInstanceId_;
  }

  public void setRollback(boolean rollback) {
    rollback_ = rollback;
  }

  public void setRestart(boolean restart) {
    restart_ = restart;
  }

  public void setModelInstanceId(int modelInstanceId) {
    modelInstanceId_ = modelInstanceId;
  }

  public boolean getProceedN() {
    return proceedN_;
  }

  public void setProceedN(boolean proceedN) {
    proceedN_ = proceedN;
  }

  public boolean getProceedPreN() {
    return proceedPreN_;
  }

  public void setProceedPreN(boolean proceedPreN) {
    proceedPreN_ = proceedPreN;
  }

  public boolean getProceed() {
    return proceed_;
  }

  public void setProceed(boolean proceed) {
    proceed_ = proceed;
  }

  public Vector getMilestoneArchiv() {
    return milestoneArchiv_;
  }

  public void setMilestoneArchiv(Vector milestoneArchiv) {
    milestoneArchiv_ = milestoneArchiv;
  }

  public void clearMilestoneArchiv() {
    milestoneArchiv_ = new Vector();
  }

  public Vector getMilestoneCandidates() {
    return milestoneCandidates_;
  }

  public void clearMilestoneCandidates() {
    milestoneCandidates_ = new Vector();
  }

  /**
   * Adds only entries not already present by equals; the instanceof test fails exactly for null,
   * which is logged instead of added.
   */
  public void addElementToMilestoneCandidates(MilestoneData milestoneData) {
    if (milestoneData instanceof MilestoneData) {
      if (milestoneCandidates_.isEmpty())
        milestoneCandidates_.add(milestoneData);
      else if (!milestoneCandidates_.contains(milestoneData))
        milestoneCandidates_.add(milestoneData);
    } else
      DebugManager.out(getClass(),
          "Der Methode addElement_to_Milestonecandidates wurde KEIN MilestoneData uebergeben !!!");
  }

  public String getCurrentDate() {
    return currentDate_;
  }

  public void setCurrentDate(String date) {
    currentDate_ = date;
  }

  public TournamentData getCurrentTournament() {
    return currentTournament_;
  }

  public PersonData getCurrentPerson() {
    return currentPerson_;
  }

  public OrganizationData getCurrentOrganization() {
    return currentOrganization_;
  }

  public GameData getCurrentGame() {
    return currentGame_;
  }

  public int getTournamentId() {
    return tournamentId_;
  }

  public void setCurrentGameId(int gameId) {
    currentGameId_ = gameId;
  }

  public void setCurrentPerson(PersonData personData) {
    currentPerson_ = personData;
  }

  public void setCurrentOragnization(OrganizationData organizationData) {
    currentOrganization_ = organizationData;
  }

  // ###################################################################################################
  /**
   * Die empfangenen Objekte werden analysiert.
   */
  public boolean analyzeObject(MessageObject messageObject) {
    boolean success = true;
    // Only message types 2 (request manager) and 4 (DB request) update state; every type returns
    // true.
    switch (messageObject.getType()) {
      case 2:
        RequestManagerObject rmo = null;
        rmo = (RequestManagerObject) messageObject.getContent();
        // Only request manager id 2 carries a CommandObject whose command string becomes
        // currentCommand_.
        if (rmo.getRequestManagerId() == 2) {
          currentCommand_ = null;
          currentCommand_ = ((CommandObject) rmo.getContent()).getCommandString();
        }
        success = true;
        break;
      case 4:
        DBObject dbo = null;
        dbo = (DBObject) messageObject.getContent();
        if (dbo.getMethodID() == 7) {
          Vector content = dbo.getContentVector();
          // Method 7 takes the first TurnData of the request, records its id as newTurnId_ and
          // builds newTurnName_ from its name table, looked up by the client's language.
          TurnData data = (TurnData) content.firstElement();
          newTurnName_ = "";
          for (int i = 0; i < data.getName().size(); i++) {
            newTurnName_ =
                newTurnName_ + (String) data.getName().get(centralUnit.getClient().getLanguage());
          }
          newTurnId_ = data.getTurnId();
        } else if (dbo.getMethodID() == 5) {
          GameData spiel = (GameData) dbo.getContentVector().firstElement();
        } else if (dbo.getMethodID() == 6) {
          // Method 6 expects the tournament as the first element of the content vector and the
          // game as the last.
          Vector content = dbo.getContentVector();
          currentTournament_ = (TournamentData) content.firstElement();
          currentGame_ = (GameData) content.lastElement();
        }
        success = true;
        break;
      default:
        success = true;
        break;
    }
    return success;
  }

  public boolean getSendingAllowed() {
    return sendingAllowed_;
  }

  public void setSendingAllowed(boolean sendingAllowed) {
    sendingAllowed_ = sendingAllowed;
  }

  public void notifyAboutSend(MessageObject messageObject, Socket socket) {
    // The gate stays closed until getObject or clearUnit reopens it, so a caller checking
    // getSendingAllowed waits for the reply.
    sendingAllowed_ = false;
    new ReceivingUnit(this, socket);
  }

  /**
   * Returns true only for a type 3 message whose ResultObject has id 3, and false for null or any
   * other message, leaving the interval unchanged.
   */
  public boolean isTimeObject(MessageObject messageObject) {
    if (messageObject != null) {
      if (messageObject.getType() == 3) {
        ResultObject ro = (ResultObject) messageObject.getContent();
        if (ro.getResultObjectId() == 3) {
          TimeObject to = (TimeObject) ro.getContentObject();
          // Example: a time of 2000 sets the polling interval to 2000 and, if no progress bar
          // thread is alive, starts one for 2000; a second time object during that run changes
          // only the interval.
          if (to.getTime() > 0) {
            waitingToPollTime_ = to.getTime();
            // The simulation GUI is looked up by the component key "SimulationPlus" and cast, so
            // the progress bar draws on that component.
            SimulationGUIPlus simGUI = (SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui();
            if (progressBarThread == null || !progressBarThread.isAlive()) {
              progressBarThread = new ProgressBarThread(to.getTime(), simGUI);
              progressBarThread.start();
            }
          } else {
            setDefaultWaitingTime();
          }
          return true;
        }
      }
    }
    return false;
  }

  private void setDefaultWaitingTime() {
    waitingToPollTime_ = 500;
  }

  public int getWaitingInterval() {
    return waitingToPollTime_;
  }

  // ###################################################################################################
  /**
   * Empfangene Objekte werden bearbeitet: Der Inhalt in TurnNode gespeichert oder entsprechend
   * bearbeitet.
   */
  public void getObject(MessageObject messageObject) {
    // Dispatches to processObject, and only a true result reopens sending and passes the message
    // on to the components.
    boolean processingObjectWasOk = false;
    try {
      processingObjectWasOk = processObject(messageObject);
      if (processingObjectWasOk) {
        sendingAllowed_ = true;
        // Uebergabe des MessageObjects an die entsprechende(n) Komponente(n)
        handOverObject(messageObject);
      } else
        System.err.println("Internal processing was not ok!");
    } catch (NullPointerException e) {
      e.printStackTrace();
      informOnPollingFailure();
    }
    sendingAllowed_ = true;
  }

  // Hauptmethode zum Verarbeiten der Daten in den jeweiligen Objekten
  private boolean processObject(MessageObject messageObject) {
    DBResultObject dbResultObject = null;
    ResultObject resultObject = null;
    SystemResultObject systemResultObject = null;
    boolean success = true;

    // Types 1, 3, 6 and 8 are handled; any other type leaves success true, so the message is still
    // handed to the components.
    switch (messageObject.getType()) {
      case 1:
        dbResultObject = (DBResultObject) messageObject.getContent();
        success = processDBObject(dbResultObject);
        break;

      case 3:
        resultObject = (ResultObject) messageObject.getContent();
        success = processResultObject(resultObject);
        break;

      case 6:
        DebugManager.out(getClass(), "ERROR_OBJECT im MessageObject");
        // For type 6 the content is the server-side Exception; components, this unit and the
        // sending unit are reset, and a fatal message is shown.
        Exception e = (Exception) messageObject.getContent();
        System.out.println("Exceptioninhalt: ");
        e.printStackTrace();
        informOnPollingFailure();
        centralUnit.getSendingUnit()
            .resetSendingUnit();
        centralUnit.displayMessage(resourceBundle.getString("LogicalUnitFatalError"),
            resourceBundle.getString("LogicalUnitFatalErrorTitle"));
        break;

      case 8:
        systemResultObject = (SystemResultObject) messageObject.getContent();
        success = processSystemObject(systemResultObject);
        break;
    }
    return success;
  }

  private void processFiredRules(String sesam) {
    // in sesam stehen Regeln getrennt durch ^
    StringTokenizer st = new StringTokenizer(sesam, "^");
    String akttoken = "";
    int stnum = st.countTokens();
    for (int i = 0; i < stnum; i++) {
      akttoken = st.nextToken();
    }
  }

  /**
   * Result id 1 needs no action here and id 3 is consumed by isTimeObject; any unknown id returns
   * false, so getObject prints an error and does not hand the message over.
   */
  private boolean processResultObject(ResultObject resultObject) {
    boolean success = true;
    CommandResultObject cro;
    switch (resultObject.getResultObjectId()) {
      case 1:
      case 3:
        break;
      case 2:
        if (progressBarThread != null && progressBarThread.isAlive())
          progressBarThread.setStopFlag();
        cro = (CommandResultObject) resultObject.getContentObject();
        // A date parsed from the kernel answer replaces currentDate_; when none is found the
        // previous date is kept for the new turn.
        String tmpDate = ParsingTool.getDateFromParsedAnswer(cro.getKernelResultString());
        if (tmpDate != null) {
          currentDate_ = tmpDate;
        }
        DebugManager.out(getClass(), "Command: " + cro.getCommandString());
        DebugManager.out(getClass(), "Milestone: " + cro.isMilestone());
        DebugManager.out(getClass(), "Pfad: " + cro.getPath());
        DebugManager.out(getClass(), "Datum van unten: " + currentDate_);
        Hashtable name = new Hashtable();
        name = cro.getMilestoneName();
        boolean markRollback = false;
        Vector milestoneArchiv = cro.getMilestonearchiv();
        // Any archive entry of type 'f' whose start date equals its end date marks the result for
        // rollback naming.
        for (int i = 0; i < milestoneArchiv.size(); i++) {
          MilestoneArchivObject mao = (MilestoneArchivObject) milestoneArchiv.get(i);
          if (mao.getType() == 'f' && mao.getAnfangsdatum().equals(mao.getEndedatum()))
            markRollback = true;
        }
        // A non-milestone result gets an empty name table, so only milestones carry names into the
        // tree.
        if (!cro.isMilestone())
          name = new Hashtable();
        else if (markRollback) {
          // The rollback walk moves the tree's actual node from the current turn back through
          // predecessors until a turn whose command starts with PROCEED, ignoring case, is found.
          TurnData currentTurn = gameTree_.getActualNode();
          TurnData actual = gameTree_.getActualNode();
          while (actual != null) {
            if (actual.getCommand().toUpperCase().startsWith("PROCEED")) {
              // Example: milestone names {"M1": {"de": "Start"}} give the PROCEED turn the key
              // "ROLLBACK M1" mapped to {"de": "ROLLBACK Start"}; the language table is cloned so
              // the result object's own table is not changed.
              gameTree_.getActualNode().setMilestone(true);
              Hashtable temp = gameTree_.getActualNode().getName();
              for (Enumeration keys = name.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                Hashtable lang = (Hashtable) ((Hashtable) name.get(key)).clone();
                for (Enumeration rollbackKeys = lang.keys(); rollbackKeys.hasMoreElements();) {
                  String actualLang = (String) rollbackKeys.nextElement();
                  lang.put(actualLang, "ROLLBACK " + lang.get(actualLang));
                }
                temp.put("ROLLBACK " + key, lang);
              }
              gameTree_.getActualNode().setName(temp);
              actual = null;
            } else {
              gameTree_.setActualTurnByTurnId(actual.getPredecessor());
              actual = gameTree_.getActualNode();
            }
          }
          // Restores the node that was actual before the walk, so the new turn is attached under
          // it rather than under the PROCEED turn.
          gameTree_.setActualNode(currentTurn);
        }
        // The new turn takes the actual node's turn id as its predecessor and currentDate_ as its
        // date.
        TurnData t = new TurnData(cro.getSpielstandId(), name, currentDate_, cro.getCommandString(),
            cro.getFeedback(), false, false, cro.isMilestone(), cro.getPath(), cro.getGameId(),
            gameTree_.getActualNode().getTurnId(), 0, new Vector(), 0);
        updateStructures(t);
        break;
      case 4:
        Exception e = (Exception) resultObject.getContentObject();
        // Missing wrapper or refused connection only shows a dialog and keeps all state; any other
        // exception resets the components and clears the unit.
        if ((e instanceof NoWrapperAvailableException) || (e instanceof ConnectException)) {
          String message =
              e.getClass() + ": " + e.getMessage() + "\nKein Absetzen von Kommandos moeglich !!!";
          DebugManager.err(getClass(), message);
          JOptionPane.showMessageDialog(null, message, "Fatal Error", JOptionPane.ERROR_MESSAGE);
        } else {
          e.printStackTrace();
          informOnPollingFailure();
        }
        break;
      default:
        success = false;
        break;
    }
    return success;
  }

  private boolean processDBObject(DBResultObject dbResultObject) {
    // A false error flag is handled as failure: the first content string is shown as fatal and the
    // client exits; with empty content the method returns false, so the message is not handed
    // over.
    if (!dbResultObject.getErrorFlag()) {
      Vector v = dbResultObject.getContentVector();
      Iterator i = v.iterator();
      while (i.hasNext()) {
        Object o = i.next();
        JOptionPane.showMessageDialog(null, (String) o + "\nBeende DRAVITIA", "Fatal Error",
            JOptionPane.ERROR_MESSAGE);
        System.exit(0);
      }
      return false;
    }
    Vector content = dbResultObject.getContentVector();

    switch (dbResultObject.getMethodID()) {
      case 1:
        try {
          // Login reply: a positive person id becomes userId_ and removes the BackgroundPanel from
          // the client's content pane; the index i points at that panel only when foundComp is
          // true.
          PersonData user = (PersonData) content.firstElement();
          int temp = user.getPersonId();
          if (temp > 0) { // userid positiv, also einloggen
            userId_ = temp;
            boolean foundComp = false;
            Component[] c = centralUnit.getClient().getContentPane().getComponents();
            int i;
            for (i = 0; i < c.length; i++) {
              if (c[i] instanceof BackgroundPanel) {
                foundComp = true;
                break;
              }
            }
            if (foundComp)
              centralUnit.getClient().remove(c[i]);
          }
        } catch (NoSuchElementException nsee) {
          nsee.printStackTrace();
        }
        break;
      case 2:
        modelsAndGames_ = new CurrentModels(content);
        break;
      case 6:
        try {
          // Continue-game content: 0 GameData, 1 current TurnData, 2 all turns with the root
          // first, 3 a vector starting with ModelInstanceData, and, when the size is 6, 4 the
          // milestone archive and 5 the command strings.
          clearUnit();
          rollback_ = true;
          restart_ = true;
          // Empty content ends the client after the expired-account dialog, before any element is
          // read.
          if (content.size() == 0) {
            JOptionPane.showMessageDialog(null,
                "Dieser Benutzeraccount ist abgelaufen. Benachrichtigen Sie den Systemadministrator.",
                "Fehler !!!", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
          }
          GameData spiel = ((GameData) content.elementAt(0));
          TurnData turn = (TurnData) content.elementAt(1);
          gameId_ = turn.getGameId();
          Vector allSuccNodes = (Vector) ((Vector) content.elementAt(2)).clone();
          // The tab named "JMenuEKEinheit" is enabled only when the game has more than the root
          // turn.
          if (allSuccNodes != null && allSuccNodes.size() > 1) {
            centralUnit.getClient().setEnabledTabbedPane("JMenuEKEinheit", true);
          }
          // The protocol copy is taken before the root is removed, so the Protocol component
          // receives every turn including the root.
          Vector protocolNodes = (Vector) allSuccNodes.clone();
          TurnData rootNode = (TurnData) allSuccNodes.get(0);
          allSuccNodes.removeElementAt(0);
          gameTree_ = new GameTree(rootNode);
          gameTree_.fillTree(rootNode, allSuccNodes);
          DebugManager.out(getClass(), gameTree_.toString());
          DebugManager.out(getClass(), "Number of successor-nodes:" + allSuccNodes.size());
          // If the current turn id is not in the rebuilt tree, only an error is logged and the
          // actual node is whatever GameTree chose.
          if (!gameTree_.setActualTurnByTurnId(turn.getTurnId())) {
            DebugManager.err(getClass(), "FEHLER BEIM SETZEN DES CURRENT TURNNODE");
          }
          currentGameId_ = spiel.getGameId();
          Vector v = (Vector) content.get(3);
          // Zur Verfuegunghalten des Anfangs- und Enddatums von Simulationsrunde
          ModelInstanceData m = (ModelInstanceData) v.get(0);
          DebugManager.out(getClass(), "Model-Start-Date: " + m.getStart_date());
          DebugManager.out(getClass(), "Model-End-Date: " + m.getCompletion_date());
          startOfGame_ = m.getStart_date();
          endOfGame_ = m.getCompletion_date();
          // Einlesen Modelldaten
          if (content.size() == 6) {
            milestoneArchiv_ = (Vector) content.get(4);
            clearMilestoneCandidates();
            commands_ = (Vector) content.get(5);
            // A synthesized type 1 message with DB method 11, a true flag and the turn list is
            // passed straight to the Protocol component, not through handOverObject.
            MessageObject prot = new MessageObject();
            prot.setType(1);
            DBResultObject dbro = new DBResultObject(11, true, protocolNodes);
            prot.setContent(dbro);
            Protocol protocol = (Protocol) centralUnit.getComponent("Protocol");
            protocol.processAnswerObject(prot);
          }

          long restartUpdateGameTree = new Date().getTime();
          FPeer peer = (FPeer) centralUnit.getComponent("FPeer");
          Vector hmksS = new Vector();
          Vector turnS = new Vector();
          // Collects the hmks values and turns along the actual path and gives them to FPeer as
          // already seen; the elapsed milliseconds are logged.
          gameTree_.getHMKSForActPath(hmksS, turnS);
          peer.setAlreadySeenHMKS(hmksS, turnS);
          long reendUpdateGameTree = new Date().getTime();
          DebugManager.out("Performance.VFreund", ((reendUpdateGameTree - restartUpdateGameTree))
              + " milliseconds from " + restartUpdateGameTree + "-" + reendUpdateGameTree
              + " consumed to update FPEER GAMETREE RESTART");
        } catch (Exception e) {
          System.err
              .println("Fehler in DBResultObject (CONTINUEGAME_OBJECT): " + e.getMessage());
          e.printStackTrace();
        }
        break;

      case 18:
        long startUpdateGameTree = new Date().getTime();
        // Method 18 replaces the actual node's hmks with the reply's content vector.
        Vector hmks = dbResultObject.getContentVector();
        gameTree_.getActualNode().setHmks(hmks);
        long endUpdateGameTree = new Date().getTime();
        DebugManager.out("Performance.VFreund", ((endUpdateGameTree - startUpdateGameTree))
            + " milliseconds from " + startUpdateGameTree + "-" + endUpdateGameTree
            + " consumed to update FPEER GAMETREE");
        break;
    }
    // Any method id, including unlisted ones, counts as processed.
    return true;
  }

  private boolean processSystemObject(SystemResultObject systemResultObject) {
    // Noch Fehlerbehandlung fuer System-Objekte
    return true;
  }

  /**
   * Compares every stored command with every milestone that has a non-empty command; if the parser
   * maps a command to exactly a milestone's command, that milestone becomes a candidate, and
   * several matching commands still add it once.
   */
  public void recalculateCandidates(Vector milestones) {
    for (int i = 0; i < commands_.size(); i++) {
      String commandString = (String) commands_.get(i);
      for (int j = 0; j < milestones.size(); j++) {
        MilestoneData md = (MilestoneData) milestones.get(j);
        String milestoneCommand = md.getCommand();
        if (milestoneCommand != null && !milestoneCommand.equals("")) {
          centralUnit.getParser();
          String mappedUserCommand =
              DravitiaParser.getInternalCommandFromValidCommand(commandString);
          if (mappedUserCommand != null && milestoneCommand != null
              && mappedUserCommand.equals(milestoneCommand))
            addElementToMilestoneCandidates(md);
        }
      }
    }
  }

  /**
   * Each registered component whose accept returns true receives the message, in the enumeration
   * order of the registered components.
   */
  private void handOverObject(MessageObject messageObject) {

    for (Enumeration e = centralUnit.getRegisteredComponents().elements();
        e.hasMoreElements();) {
      CComponent c = (CComponent) e.nextElement();
      if (c.accept(messageObject))
        c.takeMessageObject(messageObject);
    }

    for (Enumeration e = centralUnit.getRegisteredComponents().elements();
        e.hasMoreElements();) {
      CComponent c = (CComponent) e.nextElement();
    }
  }

  /**
   * A turn without a date inherits the actual node's date before it is added to the tree.
   */
  public void updateStructures(TurnData turnNode) {
    if (turnNode.getDate() == null)
      turnNode.setDate(gameTree_.getActualNode().getDate());
    gameTree_.addTreeNode(turnNode);
  }

  /**
   * Leaves userId_, the models, milestone vectors and current game data untouched; only sending
   * state, the game id, the tree, the current command and the polling interval are reset.
   */
  private void clearUnit() {
    sendingAllowed_ = true;
    currentGameId_ = 0;
    gameTree_ = null;
    currentCommand_ = null;
    sendingAllowed_ = true;
    setDefaultWaitingTime();
  }

  /**
   * Every registered component is reset before the unit itself, whether or not it handled the
   * failed message.
   */
  public void informOnPollingFailure() {

    for (Enumeration e = centralUnit.getRegisteredComponents().elements(); e.hasMoreElements();) {
      CComponent c = (CComponent) e.nextElement();
      c.resetComponent();
    }
    clearUnit();
  }

  /**
   * Recursively attaches direct children by predecessor id; each level removes its children from
   * the pool before recursing, so every node is attached once. Example: root 1 with pool {2 pred
   * 1, 3 pred 2, 4 pred 1} gives root [2, 4], 2 [3], and an empty pool. Nodes whose predecessor is
   * never reached remain in the vector.
   */
  public static void buildGameTree(TurnData turnNode, Vector allSuccessorNodes) {
    Vector successors = new Vector();
    int predecessorId = turnNode.getTurnId();
    for (Iterator i = allSuccessorNodes.iterator(); i.hasNext();) {
      TurnData t = (TurnData) i.next();
      if (t.getPredecessor() == predecessorId) {
        successors.add(t);
      }
    }
    allSuccessorNodes.removeAll(successors);
    allSuccessorNodes.trimToSize();
    turnNode.setSuccessor(successors);
    for (Iterator i = successors.iterator(); i.hasNext();) {
      TurnData t = (TurnData) i.next();
      buildGameTree(t, allSuccessorNodes);
    }
  }

  public String getStartOfGame() {
    return startOfGame_;
  }

  public String getEndOfGame() {
    return endOfGame_;
  }

  public long getSendingTime() {
    return sendingTime_;
  }

  public void setSendingTime(long sendingTime) {
    sendingTime_ = sendingTime;
  }

  public long getReceivingTime() {
    return receivingTime_;
  }

  public void setReceivingTime(long receivingTime) {
    receivingTime_ = receivingTime;
  }

}
