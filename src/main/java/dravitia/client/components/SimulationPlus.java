/*
 * Drives simulation commands for the client and mirrors their results in two panels, its own
 * SimulationGUIPlus and the SimulationGUI of the "Simulation" component. setCommand() or
 * procceed() put a command into command_ and call stateRequest() unless the component is
 * suspended; makeObject() then turns command_, or a pending callback answer, into
 * currentSendObject, which getMessageObject() hands out. accept() picks the message types and
 * method ids this component wants, and processAnswerObject() handles command results (progress
 * bar, milestone archive, feedback HTML) and callback questions. A proceed of n > 1 steps is sent
 * as "proceed 1" with "proceed n-1" queued in orderQueue_, and the queued part is sent once the
 * first result arrives.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.ClientConfiguration;
import dravitia.client.util.DateDifference;
import dravitia.shared.communication.CallbackObject;
import dravitia.shared.communication.CallbackResultObject;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Commands found in the logical unit's show-commands table are handed to a new
 * SimulationPlayThread in setCommand() instead of being requested for sending.
 */
public class SimulationPlus extends CComponent implements SimulationPlayThreadInterface {

	/**
	 * varibale for the command like "setmarketsize" or "proceed"
	 */
	private String command_ = "";

	/**
	 * answer from FPEER
	 */
	private String answer_ = "";


	/**
	 * integer for number of proceed steps
	 */
	private int proceed = 1;

	/**
	 * gui
	 */
	private JPanel gui_ = null;

	/**
	 * true when get an CallbackObject
	 */
	private boolean gotCallbackObject_ = false;

	/**
	 * true when get an ResultObject
	 */
	private boolean statusbar_ = false;

	/**
	 * true if game was finished
	 */
	private boolean gameFinished_ = false;

	/**
	 * true if proceed steps exist
	 */
	private boolean minimized_ = false;

	/**
	 * vector for order of proceed_n commands
	 */
	private Vector orderQueue_ = new Vector();

	/**
	 * vector of parameters for callback
	 */
	private Vector parameters_ = null;


	/**
	 * status of the game
	 */
	private int gameStatus_ = -1;

	/**
	 * command of the callback object
	 */
	private String callbackCommand_ = "";

	/**
	 * the simulation play thread
	 */
	private SimulationPlayThread simulationPlayThread_ = null;

	/**
	 * true when GUI is visible
	 */
	private boolean visible_ = true;

	/**
	 * true when GUI is locked
	 */
	private boolean guiLocked_ = false;

	/**
	 * list of the server component names we want to listen
	 */
	private Vector<String> componentDBNames_ = new Vector<String>();

	/**
	 * used to set the state process button
	 */
	private boolean activeGUI_ = false;

	/**
	 * true when autoproceed is active
	 */
	private boolean autoproceed_ = true;

	/**
	 * Controls whether processAnswerObject prints "command accepted" in SimulationGUIPlus; it
	 * turns false after the first half of a split proceed, so the queued remainder's result prints
	 * no second line, and turns true again when an unsplit result arrives.
	 */
	private boolean proceed1N_ = true;

	/**
	 * start and end time of a proceed, used for performance measurement
	 */
	long setupProceedStart = 0L;
	/**
	 * The start is stamped in makeObject for every non-callback command, the end when a DB result
	 * with method id 18 arrives; their difference is what gets logged.
	 */
	long setupProceedEnd = 0L;



	/**
	 * default constructor
	 *
	 * @param centralUnit - central unit
	 * @param lang - localisation bundle
	 */
	public SimulationPlus(CentralUnit centralUnit, ResourceBundle lang) {
		super(centralUnit);
		resourceBundle = lang;
		parameters_ = new Vector();
		// The panel gets a reference back to this component; gui_ keeps this instance unless
		// setSimulationsGUIPlus replaces it.
		gui_ = new SimulationGUIPlus(this, resourceBundle);
		// notifyComponent matches keys against element 0 only, so this entry must stay first; this
		// instance field hides the interface's shared vector of the same name.
		componentDBNames_.add("ui guienabled");
	}

	/**
	 * sets the answer of the server
	 *
	 * @param a - string from FPEER answer
	 */
	public void setAnswer(String a) {
		answer_ = a;
	}

	/**
	 * gets the answer of the server
	 *
	 * @return answer string
	 */
	public String getAnswer() {
		return answer_;
	}

	/**
	 * sets the command - is not a command
	 * that starts with "proceed "
	 *
	 * @param s - command string without "proceed "
	 */
	public void setCommand(String s) {
		command_ = s;
	}

	/**
	 * gets the command
	 *
	 * @return command string
	 */
	public String getCommand() {
		return command_;
	}

	/**
	 * sets value of proceed object
	 *
	 * @param k - proceed integer
	 */
	public void setProceed(int k) {
		// Zero or negative counts fall back to 1, e.g. setProceed(-3) leaves proceed at 1, while
		// setProceed(4) sets 4.
		proceed = 1;
		if (k > 0) {
			proceed = k;
		}
	}

	/**
	 * gets the value of proceed
	 *
	 * @return proceed integer
	 */
	public int getProceed() {
		return proceed;
	}

	/**
	 * ends the game
	 */
	public void setEnd() {
		// Once gameFinished_ is set, processAnswerObject, the method-18 branch and
		// activateGUIAfterProcced no longer re-activate the panel.
		ComponentController compCtrl = (ComponentController)centralUnit.getComponent("CompController");
		compCtrl.endOfGameReached();
		gameFinished_ = true;
	}

	/**
	 * gets the GUI
	 *
	 * @return SimulationGUIPlus component
	 */
	public SimulationGUIPlus getSimulationsGUIPlus() {
		return (SimulationGUIPlus) gui_;
	}

	public void setSimulationsGUIPlus (SimulationGUIPlus s) {
		gui_ = s;
	}

	/**
	 * ask the marker for current milestones
	 */
	public void fetchMilestones() {
		// Called after the dictionary result (DB method id 19) arrives, whether or not it carried
		// data.
		Marker mark = (Marker)centralUnit.getComponent("Marker");
		mark.askforMilestones();
	}


	/**
	 * returns the object that contains all elements to show in gui
	 *
	 * @return gui object of this component
	 */
	public JPanel getGui() {
		JPanel gui = null;
		// When gui_ is null each call builds a new panel that is not stored, so two calls return
		// different panels.
		if (gui_ != null) {
			gui = gui_;
		} else {
			gui = new SimulationGUIPlus(this, resourceBundle);
		}
		return gui;
	}

	/**
	 * Accepts only result ids 1 (callback) and 2 (command result); any ResultObject, accepted or
	 * not, switches the status bar once.
	 */
	private boolean acceptResultObject (boolean accept, MessageObject mo) {
		ResultObject ro = (ResultObject) mo.getContent();
		int roType = ro.getResultObjectId();
		if (roType == 2 || roType == 1) {
			accept = true;
		}
		// statusbar_ stays true afterwards, so the status bar and panel activation happen only for
		// the first result; a locked GUI skips the activation but still sets the flag.
		if (statusbar_ == false) {
			if (!guiLocked_) {
				centralUnit.getClient().updateStatusBarState(1);
				SimulationGUIPlus sg1 = getSimulationsGUIPlus();
				sg1.activateGUI();
			}
			statusbar_ = true;
		}
		return accept;
	}

	/**
	 * Chooses by DB method id: 6 initialises the progress bar, 19 delivers the dictionary, 18
	 * marks a finished proceed, 12 is accepted without further work here; all other ids are
	 * rejected.
	 */
	private boolean acceptDbResultObject (boolean accept, MessageObject messageObject) {
		DBResultObject dbro = (DBResultObject) messageObject.getContent();
		int dbroType = dbro.getMethodID();
		if (dbroType == 6 && (dbro.getErrorFlag() == true)) {
			centralUnit.getLogicalUnit().getGameId();
			TurnData current = centralUnit.getLogicalUnit().getGameTree().getActualNode();
			centralUnit.getLogicalUnit().setCurrentDate(current.getDate());
			// Total game span, used as the progress bar's maximum.
			int dateDifference=DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(),centralUnit.getLogicalUnit().getEndOfGame());
			int secondDateDifference = -1;
			try {
				// Elapsed span up to the current node; if it throws, it stays -1 and the progress
				// bar is not initialised, and the message is rejected.
				secondDateDifference=DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), current.getDate());
			} catch (Exception e) {
				System.err.println("Exception caught while calculating date difference.");
				e.printStackTrace();
			}
			if (dateDifference != -1 && secondDateDifference != -1) {
				((SimulationGUIPlus)gui_).initProgressBar(dateDifference, secondDateDifference, resourceBundle.getString("JProgressBarProjektdauer"));
				if (statusbar_ == false) {
					if (!guiLocked_) {
						centralUnit.getClient().updateStatusBarState(1);
					}
					// The tournament control is disabled even when the GUI is locked; only the
					// status bar update depends on the lock.
					centralUnit.getClient().tournament.setEnabled(false);
					statusbar_ = true;
				}
				accept = true;
			}
		} else if (dbroType == 19 && (dbro.getErrorFlag() == true)) {
				((SimulationGUIPlus)gui_).setDictionaryAndParameters(dbro.getContentVector());
				((SimulationGUIPlus) gui_).activateGUI();
				((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).activateGUI();
				((SimulationGUIPlus) gui_).disableButtons();
				// The dictionary goes into the panel before fetchMilestones asks the Marker for
				// milestones.
				accept = true;
				fetchMilestones();
			} else if (dbroType == 19 && (dbro.getErrorFlag() == false)) {
				System.err.println("jdoe: did not get the dictionary...");
				((SimulationGUIPlus) gui_).activateGUI();
				((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).activateGUI();
				((SimulationGUIPlus) gui_).disableButtons();
				fetchMilestones();
			} else if (dbro.getMethodID() == 18) {
				// performance timer
				setupProceedEnd=new Date().getTime();
				DebugManager.out("Performance.JDoe", setupProceedEnd-setupProceedStart+" milliseconds from "+setupProceedStart+"-"+setupProceedEnd+" consumed to execute FPEER PROCEED FINISHED");
				// Global buttons are re-enabled, then this panel's buttons follow activeGUI_,
				// which notifyComponent sets from the "ui guienabled" value.
				if (!gameFinished_ && !guiLocked_) {
					((SimulationGUIPlus)gui_).activateGUI();
					ButtonController.enableButtons();
					if (activeGUI_ == false) {
						((SimulationGUIPlus) gui_).disableButtons();
					} else {
						((SimulationGUIPlus) gui_).enableButtons();
					}
				}
			} else if (dbro.getMethodID() == 12) {
				// processDistributedObject holds the handling for this id.
				accept = true;
			}
		 return accept;
	}

	/**
	 * checks whether the component wants to process the submitted object or not
	 *
	 * @param mo - currently transported MessageObject
	 */
	public boolean accept(MessageObject mo) {
		boolean accept = false;
		int type = mo.getType();
		// Type 1 carries a DBResultObject, type 3 a ResultObject; any other type is rejected.
		switch (type) {
			case 1 : accept = acceptDbResultObject(accept, mo);  break;
			case 3 : accept = acceptResultObject(accept, mo); break;
		}
		return accept;
	}

	/**
	 * gets the MessageObject that was accepted from <code>accept()</code>
	 *
	 * @param mo - MessageObject object from communicator
	 */
	public void processAnswerObject(MessageObject mo) {
		Vector mSelected = new Vector();
		// Cleared so getMessageObject returns null until makeObject builds the next request.
		currentSendObject = null;
		if (mo.getType() == 3) {
			ResultObject ro = (ResultObject)mo.getContent();
			if (ro.getResultObjectId() == 2) {
				CommandResultObject cro = (CommandResultObject)ro.getContentObject();
				answer_ = "";
				mSelected = cro.getMilestonearchiv();
				if (autoproceed_) {
					if (!activeGUI_) {
						((SimulationGUIPlus) gui_).disableButtons();
					} else {
						((SimulationGUIPlus) gui_).enableButtons();
					}
				}
				// A null archive is treated as empty; an empty archive clears the stored archive
				// only after a proceed command, matched case-insensitively.
				if (mSelected == null) {
					mSelected = new Vector();
				}
				if (!mSelected.isEmpty()) {
					centralUnit.getLogicalUnit().setMilestoneArchiv(mSelected);
				} else {
					if (cro.getCommandString().toUpperCase().startsWith("PROCEED")) {
						centralUnit.getLogicalUnit().clearMilestoneArchiv();
					}
				}
				centralUnit.getLogicalUnit().getGameId();
				TurnData current = centralUnit.getLogicalUnit().getGameTree().getActualNode();
				// Distance from game start to the current node's date; -1 means it could not be
				// computed and both progress bars are left as they are.
				int firstDateDifference=DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(),current.getDate());
				if (firstDateDifference!=-1) {
					((SimulationGUIPlus) gui_).updateProgressBar(firstDateDifference);
					((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).updateProgressBar(firstDateDifference);
				}
				if (proceed1N_ == true && visible_ == true) {
					if (autoproceed_ == false) {
						((SimulationGUIPlus) gui_).putString ("<UL><font color=black>" + resourceBundle.getString("JTextCommandAccepted") + "</UL>");
					} else {
						((SimulationGUIPlus) gui_).putString ("<font color=black>" + resourceBundle.getString("JTextCommandAccepted") + "");
					}
				}
				if (minimized_ == false && visible_ == true) {
					((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).putString("\n" + resourceBundle.getString("JTextCommandAccepted"));
					((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).putString("\n" + answer_ + "\n");
					// The HTML is rebuilt only when the feedback carries the " FB: " marker or is
					// shorter than 19 characters; otherwise answer_ keeps the "" set above. The
					// kernel date string must have at least six characters, since its last six are
					// cut off.
					if (current.getFeedback().contains(" FB: ") || current.getFeedback().length() < 19) {
						answer_ = createHTMLInfo(current.getFeedback().replace(" FB: ", ""), cro.getCommandString(), cro.getKernelDatString().substring(0,cro.getKernelDatString().length()-6));
					}
					answer_ = answer_ + "<BR>";
					((SimulationGUIPlus) gui_).updateGui();
					proceed1N_ = true;
				} else {
					if (visible_ == true) {
						// First half of a split proceed: minimized_ is still true, so the
						// Simulation panel gets no text for it.
						proceed1N_ = false;
						if (current.getFeedback().contains(" FB: ") || current.getFeedback().length() < 19) {
							answer_ = createHTMLInfo(current.getFeedback().replace(" FB: ", ""), cro.getCommandString(), cro.getKernelDatString().substring(0,cro.getKernelDatString().length()-6));
						}
						answer_ = answer_ + "<BR>";
						((SimulationGUIPlus) gui_).updateGui();
					}
				}
				// Cleared after every command result, so later output uses the indented "<UL>"
				// style until processDistributedObject starts an autoproceed again.
				autoproceed_ = false;
				if ((gameFinished_ == false) && (!guiLocked_)) {
					// Case-sensitive check: after a proceed the panels come back without their OK
					// button; other commands also re-enable the global buttons.
					if (cro.getCommandString().startsWith("proceed")) {
						((SimulationGUIPlus) gui_).activateGUIWithoutOKButton();
						((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).activateGUIWithoutOKButton();
					} else {
						ButtonController.enableButtons();
						((SimulationGUIPlus)gui_).activateGUI();
						((SimulationGUI)centralUnit.getComponent("Simulation").getGui()).activateGUI();
					}
				}
				resetCallbackParameters();
				// Queue entries have the form "proceed n"; substring(8) skips "proceed ", e.g.
				// "proceed 4" gives 4, and procceed() requests the send, in which makeObject takes
				// the queued string because minimized_ is true.
				if (orderQueue_.size() > 0) {
					String element = "";
					element = (String) orderQueue_.firstElement();
					String schritte = element.substring(8);
					int int_schritte = Integer.parseInt(schritte);
					setProceed(int_schritte);
					procceed();
				}
				if (centralUnit.getLogicalUnit().getProceed() == false) {
					centralUnit.getLogicalUnit().setProceed(true);
				}
				if(((SimulationGUIPlus)gui_).textField.getText()!=null)
						((SimulationGUIPlus)gui_).textField.setText(null);
				// The marker is removed from the node, so handling the same node again does not
				// match " FB: " a second time.
				current.setFeedback(current.getFeedback().replace(" FB: ", ""));
			} else {
				if (ro.getResultObjectId() == 1) {
					boolean callbackOk = true;
					CallbackResultObject cbro = (CallbackResultObject)ro.getContentObject();
					callbackCommand_ = cbro.getCommandString();
					gameStatus_ = cbro.getSpielstandId();
					// createList shows the question with its alternatives; only on true are the
					// answers kept and gotCallbackObject_ set, so the next makeObject builds a
					// CallbackObject instead of a command.
					callbackOk = ((SimulationGUIPlus)gui_).createList(cbro.getQuestionString(), cbro.getAlternativesString(), cbro.getAnswerVector());
					if (callbackOk) {
						parameters_ = cbro.getAnswerVector();
						gotCallbackObject_ = true;
						stateRequest();
					} else {
						if ((gameFinished_ == false) && (!guiLocked_)) {
							((SimulationGUIPlus) gui_).activateGUI();
							((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).activateGUI();
						}
					}
				}
			}
		}
	}


	/**
	 * Turns raw feedback into HTML for SimulationGUIPlus; null feedback yields "".
	 */
	private String createHTMLInfo(String feedback, String command, String datum) {
		String formattedFeedback = "";
		String forSimulationPlusHTML = "";
		if (feedback != null) {
			formattedFeedback = new String();
			// drop record separator characters (code 30)
			char[] temp = feedback.toCharArray();
			// Copies every character except code 30, one substring at a time.
			for (int i = 0; i < temp.length; i++) {
				if (temp[i] != 30) {
					formattedFeedback += feedback.substring(i, i + 1);
				}
			}
			boolean date = false;
			// A 9-character command ending in '1', such as "proceed 1", is treated as a single
			// step; its feedback is shown only if the first four cleaned characters are digits,
			// otherwise the result stays "".
			if (feedback.length() > 3 && command.length() == 9 && command.charAt(8) == '1') {
				String test = formattedFeedback.substring(0, 4);
				date = true;
				for (int i = 0; i < test.length(); i ++) {
					if (test.charAt(i) < '0' || test.charAt(i) > '9') {
						date = false;
					}
				}
				if (date) {
					String color = Protocol.checkFeedbackStringColor(formattedFeedback);
					forSimulationPlusHTML += "<BR><HR><P><B>" + datum + "</B></P>";
					// Needs at least 19 characters; the shown text starts at index 17, e.g. a
					// 25-character feedback shows its last 8.
					if (formattedFeedback.length() > 18) {
						forSimulationPlusHTML += "<UL><font color=" + color + ">" + formattedFeedback.substring(17, formattedFeedback.length()) + "</UL>";
					}
				}
			} else if (command.length() > 6) {
				// Multi-step proceeds are laid out by Protocol.makeHTMLTextNPROCEED with the
				// kernel date.
				if (command.substring(0,7).equals("proceed")) {
					forSimulationPlusHTML = Protocol.makeHTMLTextNPROCEED(formattedFeedback, datum);
					for (int i = 0; i < formattedFeedback.length(); i += 18) {
						if (i + 17 < formattedFeedback.length()) {
							formattedFeedback = datum + "\n" + formattedFeedback.substring(i + 17, formattedFeedback.length());
						}
					}
				} else {
					// Any other command at least seven characters long gets one coloured block,
					// with newlines turned into "<BR>".
					String color = Protocol.checkFeedbackStringColor(formattedFeedback);
					forSimulationPlusHTML = "<UL><P><font color=" + color + ">" + formattedFeedback.replace("\n", "<BR>") + "</P></UL>";
				}
			} else {
				// Commands of six characters or fewer are formatted the same way as other
				// non-proceed commands.
				String color = Protocol.checkFeedbackStringColor(formattedFeedback);
				forSimulationPlusHTML = "<UL><P><font color=" + color + ">" + formattedFeedback.replace("\n", "<BR>") + "</P></UL>";
			}
		}
		return forSimulationPlusHTML.replace("\n", "<BR>");
	}



	/**
	 * resets the datamembers that are involved with callbacks received from
	 * FPEER
	 */
	private void resetCallbackParameters() {
		// Called after each command result, so a stale callback answer is never sent with a later
		// request.
		parameters_ = new Vector();
		callbackCommand_ = null;
		gameStatus_ = -1;
	}

	/**
	 * gets the MessageOBject that was accepted from <code>accept()</code>
	 *
	 * @param mo - MessageObject object from communicator
	 */
	public void processDistributedObject(MessageObject mo) {

		if (mo.getType() == 3) {
			ResultObject ro = (ResultObject) mo.getContent();
			if (ro.getResultObjectId() == 2) {
				CommandResultObject cro = (CommandResultObject) ro.getContentObject();
			}
		}
		if(mo.getContent() instanceof DBResultObject) {
			DBResultObject dbro = (DBResultObject) mo.getContent();
			int dbroType = dbro.getMethodID();
			// In tester mode this id is ignored; otherwise progress "I" starts an automatic
			// proceed with the current step count.
			if (dbroType == 12 && !ClientConfiguration.getTesterConfiguration().getModus()) {
				if (centralUnit.getClient().getProgress().equals("I")) {
					ButtonController.disableButtons();
					((SimulationGUIPlus) gui_).disableButtons();
					autoproceed_ = true;
					procceed();
				} else {
					// Without autoproceed the buttons follow activeGUI_ and the user has to send
					// the next command.
					autoproceed_ = false;
					if (activeGUI_ == false) {
						((SimulationGUIPlus) gui_).disableButtons();
					} else {
						((SimulationGUIPlus) gui_).enableButtons();
					}
				}
			}
		}

	}

	/**
	 * virtual method from CComponent
	 * references the object that is ready for delivery now
	 */
	public MessageObject getMessageObject() {
		// Null after processAnswerObject or resetComponent until makeObject runs again.
		return currentSendObject;
	}

	/**
	 * notifies SimulationPlus component that the date has changed
	 */
	public void notifyAboutChange() {

		centralUnit.getLogicalUnit().getGameId();
		TurnData current = centralUnit.getLogicalUnit().getGameTree().getActualNode();

		// Same progress update as after a command result; -1 leaves both bars as they are.
		int dateDifference = DateDifference.supplyDateDifference(centralUnit.getLogicalUnit().getStartOfGame(), current.getDate());
		if (dateDifference != -1) {
				((SimulationGUIPlus) gui_).updateProgressBar(dateDifference);
				((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).updateProgressBar(dateDifference);
		}
	}

	/**
	 * sets a command and prepares the message object for delivery
	 * (if playmode = false)
	 */
	public void setCommand() {
		// Cleared so makeObject builds a command and not a callback answer.
		gotCallbackObject_ = false;
		if (centralUnit.getLogicalUnit().getShowCommands().containsKey(command_)) {
			simulationPlayThread_ = new SimulationPlayThread(this, command_);
		} else {
			// Proceed commands are never requested here; they go through procceed(). A suspended
			// component requests nothing.
			if (!command_.toUpperCase().startsWith("PROCEED")) {
				if (!isSuspended()) {
					stateRequest();
					if (visible_ == true) {
						((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).putString("\n" + resourceBundle.getString("JTextNewCommand") + ": " + command_.toUpperCase() + ".");
					}
				}
			}
		}
	}

	/**
	 * performs a <code>stateRequest()</code> call
	 */
	private void stateCommand() {
		gotCallbackObject_ = false;
		stateRequest();
	}

	/**
	 * performs necessary steps for proceed command
	 * (sets the command-string, issues a state change)
	 * @throws NullPointerException
	 */
	public void procceed() throws NullPointerException {
		// command_ is set even when suspended, e.g. proceed 3 gives "proceed 3".
		command_ = "proceed " + proceed;
		if (!isSuspended()) {
			stateCommand();
		}
	}

	/**
	 * builds the MessageObject that is to be sent
	 */
	public void makeObject() {
		Vector list = new Vector();

		// With neither a callback pending nor a non-blank command, currentSendObject is left as it
		// was, but both panels are still suspended below.
		if (gotCallbackObject_ == false && !command_.trim().equals("")) {

			// performance timer
			setupProceedStart=new Date().getTime();

			if (command_.startsWith("proceed")) {
				Vector compareVector = centralUnit.getLogicalUnit().getMilestoneCandidates();
				if (compareVector.size() > 0) {
					MilestoneData lastSelected = (MilestoneData)compareVector.elementAt(0);
				}
				// Second half of a split proceed: the queued "proceed n-1" is sent as is and not
				// split again.
				if (minimized_ == true) {
					command_ = (String) orderQueue_.firstElement();
					minimized_ = false;
					orderQueue_.removeElementAt(0);
				} else {
					// Example: proceed 5 sends "proceed 1", queues "proceed 4" and sets
					// minimized_; the panel still shows 5 steps because proceed is unchanged.
					if (proceed > 1) {
						centralUnit.getLogicalUnit().setProceedN(true);
						command_ = "proceed 1";
						int new_proceed = -1;
						new_proceed = proceed - 1;
						String new_command = new String();
						new_command = "proceed " + new_proceed;
						orderQueue_.addElement(new_command);
						minimized_ = true;
					}
					if (visible_ == true) {
						String proceedSteps = "" + proceed;
						String bundleNewCommand = resourceBundle.getString("JTextNewCommand");
						String HTMLCommand = "";
						if (autoproceed_ == false) {
							HTMLCommand += "<UL>";
						}
						HTMLCommand += "<font color=black>" + bundleNewCommand + ": <font color=blue>" + proceedSteps + " " + resourceBundle.getString("JTextProceed");
						if (autoproceed_ == false) {
							HTMLCommand += "</UL>";
						}
						((SimulationGUIPlus) gui_).putString(HTMLCommand);
						((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).putString("\n" + proceed + " " + resourceBundle.getString("JTextProceed") + "\n");
					}
				}
				CommandObject commandObject = new CommandObject(centralUnit.getLogicalUnit().getCurrentState(), command_, centralUnit.getLogicalUnit().getGameTree().getPathOfFollower(), centralUnit.getLogicalUnit().getGameId(), centralUnit.getLogicalUnit().getMilestoneCandidates(), centralUnit.getLogicalUnit().getMilestoneArchiv(), false, null);
				// set flags for rollback/restart
				commandObject.setRollback(centralUnit.getLogicalUnit().getRollback());
				centralUnit.getLogicalUnit().setRollback(false);
				commandObject.setRestart(centralUnit.getLogicalUnit().getRestart());
				centralUnit.getLogicalUnit().setRestart(false);
				// modelinstanceId
				commandObject.setModelInstanceId(centralUnit.getLogicalUnit().getModelInstanceId());
				// Commands use request type 2 and callbacks type 1; both travel in a MessageObject
				// of type 2.
				RequestManagerObject rmo = new RequestManagerObject(2, commandObject);
				currentSendObject = new MessageObject(2, rmo);
				// Candidates are cleared only after a proceed has carried them.
				centralUnit.getLogicalUnit().clearMilestoneCandidates();
			} else {
				Vector emptyVectorOne = new Vector();
				Vector emptyVectorTwo = new Vector();
				// milestones are sent anyway (empty vectors)
				CommandObject co = new CommandObject(centralUnit.getLogicalUnit().getCurrentState(), command_, centralUnit.getLogicalUnit().getGameTree().getPathOfFollower(), centralUnit.getLogicalUnit().getGameId(), emptyVectorOne, emptyVectorTwo, false, null);
				// set flags for rollback/restart
				co.setRollback(centralUnit.getLogicalUnit().getRollback());
				centralUnit.getLogicalUnit().setRollback(false);
				co.setRestart(centralUnit.getLogicalUnit().getRestart());
				centralUnit.getLogicalUnit().setRestart(false);
				// modelinstanceId
				co.setModelInstanceId(centralUnit.getLogicalUnit().getModelInstanceId());
				RequestManagerObject rmo = new RequestManagerObject(2, co);
				currentSendObject = new MessageObject(2, rmo);
				if (visible_ == true) {
					String HTMLCommand = "";
					if (!autoproceed_) {
						HTMLCommand += "<UL>";
					}
					String bundleNewCommand = resourceBundle.getString("JTextNewCommand");
					HTMLCommand += "<font color=black>" + bundleNewCommand + ": <font color=blue>" + command_.toUpperCase();
					if (autoproceed_ == false) {
						HTMLCommand += "</UL>";
					}
					((SimulationGUIPlus) gui_).putString(HTMLCommand);
				}
			}
		} else if (gotCallbackObject_ == true) {
			CallbackObject cbo = new CallbackObject();
			// Answers, command and game-state id come from the callback stored in
			// processAnswerObject.
			cbo.setAnswerVector(parameters_);
			cbo.setCommandString(callbackCommand_);
			cbo.setSpielstandId(gameStatus_);
			cbo.setPath(centralUnit.getLogicalUnit().getGameTree().getPathOfFollower());
			cbo.setGameId(centralUnit.getLogicalUnit().getGameId());
			// modelinstanceId
			cbo.setModelInstanceId(centralUnit.getLogicalUnit().getModelInstanceId());
			cbo.setNrOfSuccessors(centralUnit.getLogicalUnit().getGameTree().countChildren());
			cbo.setMilestone(centralUnit.getLogicalUnit().getGameTree().getActualNode().isMilestone());
			RequestManagerObject rmo = new RequestManagerObject(1, cbo);
			currentSendObject = new MessageObject(2, rmo);
		}
		// Reset so a callback answer is built only once; both panels stay suspended until the
		// answer arrives.
		gotCallbackObject_ = false;
		((SimulationGUIPlus)gui_).suspendGUI();
		((SimulationGUI)centralUnit.getComponent("Simulation").getGui()).suspendGUI();
	}

	/**
	 * resets the component
	 */
	public void resetComponent() {
		// getAnswer() returns null until the next command result resets answer_ to "".
		answer_ = null;
		currentSendObject = null;
		gotCallbackObject_ = false;
		setSuspended(false);
		if(!guiLocked_) {
			((SimulationGUIPlus)gui_).activateGUI();
			((SimulationGUI)centralUnit.getComponent("Simulation").getGui()).activateGUI();
		}
	}

	/**
	 * Goes through getGui(), so with gui_ null the text lands on a new, unstored panel.
	 */
	public void putOnScreen(String output) {
		((SimulationGUIPlus)getGui()).putString("<P>"+output+"</P>");
	}

	/**
	 * gets the central unit from CComponent
	 *
	 * @return central unit
	 */
	public CentralUnit getCentralUnit() {
		return centralUnit;
	}

	/**
	 * sets the component to be visible/invisible
	 * @param v  sets if panel is visible
	 */
	public void setVisible(boolean v) {
		// Gates only the text output in both panels; progress bars and button states are still
		// updated.
		visible_ = v;
	}

	public void activateGUIAfterProcced() {
		// After a proceed, sendCommand stays disabled even when activeGUI_ allows the other
		// buttons.
		if (!gameFinished_ && !guiLocked_) {
			((SimulationGUIPlus) gui_).activateGUI();
			// used to set the state process button
			if (activeGUI_ == false) {
				((SimulationGUIPlus) gui_).disableButtons();
			} else {
				((SimulationGUIPlus) gui_).enableButtons();
				((SimulationGUIPlus) gui_).sendCommand.setEnabled(false);
			}
		}
	}

	public void setGuiLocked(boolean value) {
		// While true, every activation path above that checks guiLocked_ leaves the panels as they
		// are.
		guiLocked_ = value;
	}

	/**
	 *
	 * @param hs Hashtable of all global variables
	 */
	public void notifyComponent(Hashtable hs) {
		Enumeration ek = hs.keys();
		while (ek.hasMoreElements()) {
			String desc = (String) ek.nextElement();
			// Any key starting with "ui guienabled" counts, and its value must be a Boolean; if
			// several keys match, the last one enumerated decides, in Hashtable order.
			if (desc.startsWith(componentDBNames_.get(0))) {
				boolean active = ((Boolean) hs.get(desc)).booleanValue();
				if (active == false) {
					((SimulationGUIPlus) getGui()).disableButtons();
					activeGUI_ = active;
				} else {
					((SimulationGUIPlus) getGui()).enableButtons();
					activeGUI_ = active;
				}
			}
		}
	}
}
