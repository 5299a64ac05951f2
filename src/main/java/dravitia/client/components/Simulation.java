package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.DateDifference;
import dravitia.client.util.ParsingTool;
import dravitia.shared.communication.CallbackObject;
import dravitia.shared.communication.CallbackResultObject;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.ModelInstanceData;
import dravitia.shared.communication.content.TurnData;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Steuert und uebernimmt die Schnittstellenfunktion der "Simulation-GUI".
 *
 */
public class Simulation extends CComponent implements SimulationPlayThreadInterface {
  /**
   * Current command text; makeObject() sends nothing when it is blank and no callback is pending.
   */
  String command = "";
  String answer = "";
  /**
   * Step count used to build "proceed N"; setProceed keeps it at 1 or more.
   */
  int proceed = 1;
  JPanel gui = null;
  /**
   * When true, makeObject() builds a CallbackObject from parameters, callbackCommand and
   * gameStatus_ instead of a CommandObject; makeObject() and reset() clear it.
   */
  boolean gotCallbackObject = false;
  //is status bar active?
  private boolean statusBar_ = false;
  //Spiel wurde beendet
  boolean end = false;
  //fuer 'proceed' ueber 1 hinaus
  boolean minimized = false;
  //alle "proceed" ueber 1 werden hier gespeichert
  private Vector todoList_ = new Vector();
  //Rückgabe werden hier zwischegespeichert
  Vector parameters = null;
  /**
   * Game-state id taken from the last callback result, sent back with the callback answer; -1 when
   * no callback is pending.
   */
  private int gameStatus_ = -1;
  //Rückgabe des Kommandos
  String callbackCommand = "";

  /**
   * Not read anywhere in this class.
   */
  boolean debug = false;
  /**
   * Set by setCommand() when the command is listed in the logical unit's show-commands table.
   */
  private SimulationPlayThread simulationPlayThread_ = null;

  //Sichtbarkeit
  boolean visible = true;
  //GUI gesperrt
  boolean guiLocked = false;
  /**
   * Konstruktor
   *
   * @param ResourceBundle resources
   * @param CentralUnit cu
   */
  public Simulation(CentralUnit cu, ResourceBundle resources) {
    // resourceBundle must be set before the GUI is built, because SimulationGUI receives it at
    // construction.
    super(cu);
    resourceBundle = resources;
    parameters = new Vector();
    gui = new SimulationGUI(this, resourceBundle);
  }

  /**
   * Rueckgabe uebergeben.
   *
   * @param String answer
   */
  public void setAnswer(String answer) {
    this.answer = answer;
  }

  /**
   * Ausgabe abholen.
   *
   * @return String answer
   */
  public String getAnswer() {
    return answer;
  }

  /**
   * Kommando uebergeben.
   *
   * @param String command
   */
  public void setCommand(String s) {
    command = s;
  }

  /**
   * Kommando abholen.
   *
   * @return String command
   */
  public String getCommand() {
    return command;
  }

  /**
   * Anzahl der Projektschritte fuer 'proceed' uebergeben.
   *
   * @param int steps
   */
  public void setProceed(int steps) {
    // Non-positive step counts fall back to 1, for example setProceed(0) gives 1 and setProceed(5)
    // gives 5.
    proceed = 1;
    if (steps > 0) {
      proceed = steps;
    }
  }

  /**
   * Anzahl der Projektschritte fuer 'proceed' abholen.
   *
   * @return int proceed
   */
  public int getProceed() {
    return proceed;
  }

  /**
   * Simulation beenden.
   *
   */
  public void setEnd() {
    end = true;
  }

  public SimulationGUI getSimulationsGUI() {
    return (SimulationGUI) gui;
  }

  public void setSimulationsGUI(SimulationGUI scg) {
    gui = scg;
  }

  /**
   * fetchMilestones fordert die Milestones beim Marker an.
   *
   */
  public void fetchMilestones() {
    // Assumes the central unit has a component registered as "Marker"; the cast fails on any other
    // type.
    Marker mark = (Marker) centralUnit.getComponent("Marker");
    mark.askforMilestones();
  }

  /**
   * getGui liefert die "Simulation-GUI" zurueck.
   *
   * @return JPanel gui
   */
  @Override
  public JPanel getGui() {
    // When gui is null, a fresh SimulationGUI is returned but not stored, so each such call yields
    // a separate panel.
    if (gui != null) {
      return gui;
    }
    else {
      return (JPanel) new SimulationGUI(this, resourceBundle);
    }
  }

  /**
   * accept checkt ob die uebergebene MessageObject angenommen wird.
   *
   * @param  MessageObject mo
   * @return boolean accept
   */
  @Override
  public boolean accept(MessageObject mo) {
    // Returns true only for the cases below that set it; type 1 messages with method id 18 reopen
    // the GUI but still return false.
    boolean accept = false;
    int type = mo.getType();
    switch (type) {
      case 1:
        DBResultObject dbro = (DBResultObject) mo.getContent();
        int dbReturnObjectType = dbro.getMethodID();
        // Method id 6 with the error flag set starts the progress bar from the game's start, end
        // and current dates.
        if (dbReturnObjectType == 6 && dbro.getErrorFlag() == true) {
          int gameId = this.centralUnit.getLogicalUnit().getGameId();
          Vector content = dbro.getContentVector();
          // The model instance data is read from element 0 of the vector at index 3, but it is not
          // used further here.
          content = (Vector) content.get(3);
          ModelInstanceData modelInstanceData = (ModelInstanceData) content.get(0);

          TurnData current = this.centralUnit.getLogicalUnit().getGameTree().getActualNode();
          int diff_1 = DateDifference.supplyDateDifference(this.centralUnit.getLogicalUnit().getStartOfGame(),
              this.centralUnit.getLogicalUnit().getEndOfGame());
          int diff_2 = DateDifference.supplyDateDifference(this.centralUnit.getLogicalUnit().getStartOfGame(),
              current.getDate());
          // DateDifference signals failure with -1; if either span fails, the bar is not set and
          // the message is not accepted.
          if (diff_1 != -1 && diff_2 != -1) {
            ( (SimulationGUI) gui).initProgressBar(diff_1, diff_2,
                resourceBundle.getString("JProgressBarProjektdauer"));
            // statusBar_ makes the status-bar switch and the disabling of the tournament control
            // happen only once per component.
            if (statusBar_ == false) {
              if (!guiLocked) {
                this.centralUnit.getClient().updateStatusBarState(1);
              }
              this.centralUnit.getClient().tournament.setEnabled(false);
              statusBar_ = true;
            }
            accept = true;
          }
          break;
        }

        else if (dbro.getMethodID() == 18) {
          if (!guiLocked) {
            ( (SimulationGUI) gui).activateGUI();
          }
          accept = false;
          break;
        }
        break;

      case 3:
        ResultObject resultObject = (ResultObject) mo.getContent();
        int resultObjecType = resultObject.getResultObjectId();
        // Id 2 is a command result and id 1 a callback result, matching the two branches of
        // processAnswerObject.
        if (resultObjecType == 2 || resultObjecType == 1) {
          accept = true;
        }
        // Statusleiste initialisieren
        if (statusBar_ == false) {
          if (!guiLocked) {
            this.centralUnit.getClient().updateStatusBarState(1);
            SimulationGUI simulationsGui = (SimulationGUI) getSimulationsGUI();
            simulationsGui.activateGUI();
          }
          this.centralUnit.getClient().tournament.setEnabled(false);
          statusBar_ = true;
          fetchMilestones();
        }
        break;

    }
    return accept;
  }

  /**
   * processAnswerObject verarbeitet die Antwort auf ein gesendetes Kommando oder einen Callback.
   *
   * @param MessageObject mo
   */
  @Override
  public void processAnswerObject(MessageObject mo) {
    Vector msa = new Vector();
    // Cleared so getMessageObject() returns null until makeObject() builds the next message.
    currentSendObject = null;

    if (mo.getType() == 3) {
      ResultObject resultObject = (ResultObject) mo.getContent();
      if (resultObject.getResultObjectId() == 2) {
        CommandResultObject commandResultObject = (CommandResultObject) (resultObject.getContentObject());
        // Kernel output is passed through ParsingTool.filter before it is stored in answer and
        // shown in SimulationPlus.
        answer = ParsingTool.filter(commandResultObject.getKernelResultString(), false, false);
        msa = commandResultObject.getMilestonearchiv();

        if (msa == null) {
          msa = new Vector();
        }
        // The logical unit's milestone archive is only replaced by a non-empty archive, so an
        // empty or null reply keeps the old one.
        if (!msa.isEmpty()) {
          this.centralUnit.getLogicalUnit().setMilestoneArchiv(msa);
        }
        int gameId = commandResultObject.getSpielstandId();
        // The id from the result is overwritten at once with the logical unit's game id.
        gameId = this.centralUnit.getLogicalUnit().getGameId();

        TurnData current = this.centralUnit.getLogicalUnit().getGameTree().getActualNode();
        int diff_1 = DateDifference.supplyDateDifference(this.centralUnit.getLogicalUnit().getStartOfGame(),
            current.getDate());
        if (diff_1 != -1) {
          ( (SimulationGUI) gui).updateProgressBar(diff_1);
          ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).
              updateProgressBar(diff_1);
        }
        // The "command accepted" line is skipped while a split proceed is still pending.
        if (!minimized) {
          ( (SimulationGUI) gui).putString("\n" + resourceBundle.getString("JTextCommandAccepted"));
          ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).
              putString("\n" + resourceBundle.getString("JTextCommandAccepted"));
        }
        ( (SimulationGUI) gui).updateGui();

        ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).putString(
            "\n" + answer + "\n");

        // After the game has ended, or while the GUI is locked, both GUIs stay suspended as
        // makeObject() left them.
        if (end == true || guiLocked) {
        } else {
          // Proceed commands reopen the GUIs without the OK button; every other command reopens
          // them fully.
          if (commandResultObject.getCommandString().startsWith("proceed") == true) {
            ( (SimulationGUI) gui).activateGUIWithoutOKButton();
            ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).
                activateGUIWithoutOKButton();
          }
          else {
            ( (SimulationGUI) gui).activateGUI();
            ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).
                activateGUI();
          }
        }
        // Clears the callback state so an old answer vector is not sent with a later callback.
        resetCallbackParameters();
        // Continues a split proceed. substring(8) skips the 8-character "proceed " prefix, so
        // "proceed 2" gives 2. procceed() then sets command to "proceed 2", and makeObject() sends
        // the queued string because minimized is still true.
        if (todoList_.size() > 0) {
          String element = "";
          element = (String) todoList_.firstElement();
          String steps = element.substring(8);
          int stepsNumber = Integer.parseInt(steps);
          setProceed(stepsNumber);
          procceed();
        }
        // Sets the logical unit's proceed flag to true if it is false.
        if (this.centralUnit.getLogicalUnit().getProceed() != false) {
          ;
        } else {
          this.centralUnit.getLogicalUnit().setProceed(true);
        }
        if (((SimulationGUI) gui).textField.getText() != null) {
          ((SimulationGUI) gui).textField.setText(null);
        }
      } else if (resultObject.getResultObjectId() == 1) {
        // A callback result shows its question and alternatives in the GUI; only if createList
        // accepts them is the answer sent back.
        boolean callbackOk = true;
        CallbackResultObject cbro = (CallbackResultObject) (resultObject.getContentObject());

        callbackCommand = cbro.getCommandString();
        gameStatus_ = cbro.getSpielstandId();
        callbackOk = ( (SimulationGUI) gui).createList(cbro.getQuestionString(),
            cbro.getAlternativesString(), cbro.getAnswerVector());
        if (callbackOk == true) {
          // The answer vector and gotCallbackObject are set before stateRequest, so makeObject()
          // takes the callback branch.
          parameters = cbro.getAnswerVector();
          gotCallbackObject = true;
          stateRequest();
        }
        else {
          // When createList fails, the GUI is reopened unless the game has ended or the GUI is
          // locked; nothing is sent.
          if (end == true || guiLocked) {
          } else {
            ( (SimulationGUI) gui).activateGUI();
          }
        }
      }
    }
  }

  /**
   * resetCallbackParameters setzt alle Parameter fuer den Callback zurueck.
   *
   */
  private void resetCallbackParameters() {
    parameters = new Vector();
    callbackCommand = null;
    gameStatus_ = -1;
  }

  /**
   * processDistributedObject nimmt als Parameter eine verteilte MessageObject und deaktiviert bei beendetem Spiel die Buttons.
   *
   * @param MessageObject messageObject
   */
  @Override
  public void processDistributedObject(MessageObject messageObject) {
    if (messageObject.getContent() instanceof DBResultObject) {
      DBResultObject dbro = (DBResultObject) messageObject.getContent();
      int dbroType = dbro.getMethodID();
      //F = beendet
      if (dbroType == 6 &&
          this.centralUnit.getClient().getProgress().equals("F")) {
        ( (SimulationGUI) gui).disableButtons();
      }
    }
  }

  /**
   * getMessageObject liefert MessageObject mit Kommandoobjekt zurueck.
   *
   * @return MessageObject currentSendObject
   */
  @Override
  public MessageObject getMessageObject() {
    return currentSendObject;
  }

  /**
   * notifyAboutChange aktualisiert die Fortschrittsanzeige.
   *
   */
  @Override
  public void notifyAboutChange() {
    // gameId is read but not used; the bar shows the span from game start to the current node's
    // date.
    int gameId = this.centralUnit.getLogicalUnit().getGameId();
    TurnData current = this.centralUnit.getLogicalUnit().getGameTree().getActualNode();
    int diff_1 = DateDifference.supplyDateDifference(this.centralUnit.getLogicalUnit().
        getStartOfGame(), current.getDate());
    if (diff_1 != -1) {
      ( (SimulationGUI) gui).updateProgressBar(diff_1);
      ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).updateProgressBar(
          diff_1);
    }
    return;
  }

  /**
   * setComand erzeugt ein stateRequest fuer ein uebergebenes Kommando.
   *
   */
  public void setCommand() {
    gotCallbackObject = false;
    // Commands listed in the show-commands table are handed to a new SimulationPlay thread instead
    // of being sent directly.
    if (this.centralUnit.getLogicalUnit().getShowCommands().containsKey(command)) {
      ( (SimulationGUI) gui).putString("\n" + resourceBundle.getString("JTextNewCommand") + ": " +
                                       command.toUpperCase() + ".");
      simulationPlayThread_ = new SimulationPlayThread(this, command);
    }
    else {
      // Proceed commands typed in any case are ignored here; they are started through procceed(),
      // which also sets the step count.
      if (command.toUpperCase().startsWith("PROCEED") == false) {
        // While the component is suspended the command is neither sent nor echoed.
        if (isSuspended() == false) {
          stateRequest();
          ( (SimulationGUI) gui).putString("\n" + resourceBundle.getString("JTextNewCommand") +
                                           ": " + command.toUpperCase() + ".");
          ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).
              putString("\n" + resourceBundle.getString("JTextNewCommand") + ": " +
                        command.toUpperCase() + ".");
        }
      }

    }
  }

  /**
   * statecommand erzeugt ein stateRequest.
   *
   */
  private void stateCommand() {
    gotCallbackObject = false;
    stateRequest();
  }

  /**
   * proceed erzeugt ein stateRequest fuer das entspechende KOmmando.
   *
   */
  public void procceed() throws NullPointerException {
    // The command is rebuilt from proceed, so setProceed must be called before this method.
    command = "proceed " + proceed;
    if (isSuspended() == false) {
      stateCommand();
    }
  }

  /**
   * makeObject ueberprueft ob ein Command oder eine Rueckgabe ge'send'et werden muss und erzeigt diese in Vorbereitung.
   *
   */
  @Override
  public void makeObject() {
    Vector empty = new Vector();
    // A non-blank command takes priority unless a callback answer is pending; if neither applies,
    // currentSendObject keeps its previous value.
    if ( (gotCallbackObject == false) && (!command.trim().equals(""))) {
      if (command.startsWith("proceed") == true) {
        Vector milestones = this.centralUnit.getLogicalUnit().getMilestoneCandidates();
        if (milestones.size() > 0) {
          MilestoneData milestoneData = (MilestoneData) milestones.elementAt(0);
        }
        // The second half of a split proceed: the queued "proceed N-1" is sent as one command and
        // removed, so it is not split again.
        if (minimized == true) {
          command = (String) todoList_.firstElement();
          minimized = false;
          todoList_.removeElementAt(0);
        }
        else {
          // For proceed 3 this sends "proceed 1", queues "proceed 2" and sets minimized; the
          // screen still reports 3 steps.
          if (proceed > 1) {
            this.centralUnit.getLogicalUnit().setProceedN(true);
            command = "proceed 1";
            int proceedNew = -1;
            proceedNew = proceed - 1;
            String commandNew = new String();
            commandNew = "proceed " + proceedNew;
            todoList_.addElement(commandNew);
            minimized = true;
          }
          ( (SimulationGUI) gui).putString("\n" + proceed + " " +
                                           resourceBundle.getString("JTextProceed") +
                                           "\n");
          ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).putString(
              "\n" + proceed + " " + resourceBundle.getString("JTextProceed") + "\n");
        }
        // Proceed commands carry the pending milestone candidates and the archive; the candidates
        // are cleared right after the message is built.
        CommandObject commandObject = new CommandObject(this.centralUnit.getLogicalUnit().
            getCurrentState(), command,
            this.centralUnit.getLogicalUnit().getGameTree().getPathOfFollower(),
            this.centralUnit.getLogicalUnit().getGameId(),
            this.centralUnit.getLogicalUnit().getMilestoneCandidates(),
            this.centralUnit.getLogicalUnit().getMilestoneArchiv(),
            false, null);
        commandObject.setModelInstanceId(this.centralUnit.getLogicalUnit().getModelInstanceId());
        RequestManagerObject requestManagerObject = new
            RequestManagerObject(
                2, commandObject);
        // Request type 2 wraps a CommandObject; type 1 below wraps a CallbackObject. Both are sent
        // as message type 2.
        currentSendObject = new MessageObject(2,
                                              requestManagerObject);
        this.centralUnit.getLogicalUnit().clearMilestoneCandidates();
      }
      else {
        Vector empty2 = new Vector();
        // Non-proceed commands send empty candidate and archive vectors.
        CommandObject commandObject = new CommandObject(this.centralUnit.getLogicalUnit().
            getCurrentState(), command,
            this.centralUnit.getLogicalUnit().getGameTree().getPathOfFollower(),
            this.centralUnit.getLogicalUnit().getGameId(),
            empty,
            empty2,
            false, null);
        commandObject.setModelInstanceId(this.centralUnit.getLogicalUnit().getModelInstanceId());
        RequestManagerObject requestManagerObject = new
            RequestManagerObject(
                2, commandObject);
        currentSendObject = new MessageObject(2,
                                              requestManagerObject);
      }
    }
    else {
      if (gotCallbackObject == true) {
        CallbackObject callbackObject = new CallbackObject();
        callbackObject.setAnswerVector(parameters);
        callbackObject.setCommandString(callbackCommand);
        callbackObject.setSpielstandId(gameStatus_);
        callbackObject.setPath(this.centralUnit.getLogicalUnit().getGameTree().getPathOfFollower());
        callbackObject.setGameId(this.centralUnit.getLogicalUnit().getGameId());
        callbackObject.setModelInstanceId(this.centralUnit.getLogicalUnit().getModelInstanceId());
        // The callback also reports how many children the game tree has and whether the current
        // node is a milestone.
        callbackObject.setNrOfSuccessors(this.centralUnit.getLogicalUnit().getGameTree().
                                         countChildren());
        callbackObject.setMilestone(this.centralUnit.getLogicalUnit().getGameTree().getActualNode().
                                    isMilestone());
        RequestManagerObject requestManagerObject = new
            RequestManagerObject(
                1, callbackObject);
        currentSendObject = new MessageObject(2,
                                              requestManagerObject);
      }
    }
    // Both GUIs are suspended after every makeObject() call; they reopen only in
    // processAnswerObject() or resetComponent().
    reset();
    ( (SimulationGUI) gui).suspendGUI();
    ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).suspendGUI();
  }

  /**
   * resetComponent setzt alle objekte auf start.
   *
   */
  @Override
  public void resetComponent() {
    // Clears the pending message, the callback flag and the suspended state, then reopens both
    // GUIs unless they are locked.
    answer = null;
    currentSendObject = null;
    gotCallbackObject = false;
    setSuspended(false);
    if (!guiLocked) {
      ( (SimulationGUI) gui).activateGUI();
      ( (SimulationGUIPlus) this.centralUnit.getComponent("SimulationPlus").getGui()).activateGUI();
    }
    return;
  }

  /**
   * reset setzt gotCallbackObject auf false.
   *
   */
  private void reset() {
    // Only the callback flag is cleared; parameters stay until resetCallbackParameters runs.
    gotCallbackObject = false;
    return;
  }

  /**
   * finalize - nicht benutzt.
   *
   */
  @Override
  public void finalize() {
    return;
  }

  /**
   * putOnScreen gibt String in die User Atnwort aus.
   *
   * @param String output
   */
  public void putOnScreen(String output) {
    ( (SimulationGUI) getGui()).putString("\n" + output + "\n");
    return;
  }

  /**
   * getCentralUnit
   *
   * @return CentralUnit centralUnit
   */
  public CentralUnit getCentralUnit() {
    // Gives other objects of this component, such as the play thread, access to the shared central
    // unit.
    return this.centralUnit;
  }

  /**
   * setVisible
   *
   * @param boolean visible
   */
  public void setVisible(boolean visible) {
    // Stored only; no method in this class reads visible.
    this.visible = visible;
  }

  /**
   * setGuiLocked
   *
   * @param boolean locked
   */
  public void setGuiLocked(boolean locked) {
    // While locked, the methods here never reactivate either GUI; acceptance, processing and
    // suspension still go on as usual.
    guiLocked = locked;
  }

  public void notifyComponent(Hashtable hs) {}

}
