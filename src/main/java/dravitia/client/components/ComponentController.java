/*
 * Client component with no GUI that decides, from a table of Boolean flags, which registered
 * components are enabled, and broadcasts that decision. makeObject builds a method-27 request with
 * the tournament data and caches the wrapper-availability flag from the GameChoice component. A
 * method-27 answer stores the flag table, recalculates and notifies all components. A distributed
 * method-6 result replaces the cached GameData and sends another state request. notifyRollbackDone
 * and endOfGameReached change the progress code and recalculate from the last flag table, so they
 * rely on gData_ and hsComps_ having been filled by earlier messages.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.TournamentData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public class ComponentController extends CComponent {

	private ResourceBundle resBundle_;
	private boolean wrapperAval_;
	private GameData gData_;
	
	/**
	 * The computed table sent to every component. calculateComponentsState replaces it with a new
	 * instance each time.
	 */
	Hashtable actCompValues_;
	
	private Hashtable hsComps_ = null;
	
	// Methods
	
	public ComponentController(CentralUnit centralUnit, ResourceBundle resourceBundle) {
		super(centralUnit);
		this.resBundle_ = resourceBundle;
		this.actCompValues_ = new Hashtable();
		this.hsComps_ = new Hashtable();
	}
	
	/*no Gui: retunrs null*/
	public JPanel getGui() {
		return null;
	}

	/**
	 * Accepts only type-1 messages whose DBResultObject has method id 6 or 27. A null message is
	 * rejected.
	 */
	public boolean accept(MessageObject obj) {
		if (obj==null) {
			return false;
		};
		
		if (obj.getType() == 1) {
			DBResultObject dbObj = (DBResultObject)obj.getContent();
			
			if (6 == dbObj.getMethodID()) {
				return true;
			}	
			
			if (27 == dbObj.getMethodID()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Relies on accept having filtered the message, so the content cast and element 0 are assumed
	 * to be valid.
	 */
	public void processDistributedObject(MessageObject distributeObj) {
		DBResultObject dbObj = (DBResultObject)distributeObj.getContent();
		
		if (6 == dbObj.getMethodID()) {
			Vector con = dbObj.getContentVector();
			gData_ = (GameData)con.elementAt(0);
			
			stateRequest();
		}
	}
	
	public void processAnswerObject(MessageObject answerObj) {
		DBResultObject dbObj = (DBResultObject)answerObj.getContent();
		
		if (27 == dbObj.getMethodID()) {
			Vector con = dbObj.getContentVector();
			hsComps_ = (Hashtable)con.get(0);
			
			calculateComponentsState(hsComps_);
			
			informComponents();
		}		
	}

	/**
	 * Expects hsComps_ to hold a Boolean under "ui guienabled", and it copies that flag. The
	 * recalculation builds a fresh actCompValues_, so the guienabled override has to be written
	 * after it, or it would be lost.
	 */
	public void notifyRollbackDone() {
		String guiInfo = "ui guienabled";
		Boolean bCalc = (Boolean)actCompValues_.get(guiInfo);
		Boolean dbState = (Boolean)hsComps_.get(guiInfo);
		
		Boolean bSendingAllowed = new Boolean(true);
		
		// gui must be enabled if rollback succeeded as well as GUI enabled state was correct		
		if (!dbState.booleanValue()) {
			bSendingAllowed = new Boolean(false);
		}

		// The progress code is set to "P" and pushed to the client before recalculating, so the
		// "ds" keys are selected.
		gData_.setProgress("P");
		centralUnit.getClient().setGameData(gData_);
			
		calculateComponentsState(this.hsComps_);

		// insert gui data !!
		actCompValues_.remove(guiInfo);
		actCompValues_.put(guiInfo, bSendingAllowed);	
				
		informComponents();
	}
	
	public void endOfGameReached() {	
		// Progress "F" must be set before the recalculation, since that code makes it pick the
		// "es" keys.
		gData_.setProgress("F");
		
		calculateComponentsState(hsComps_);

		// game is over -> all sending operations not possible anymore
		
		informComponents();
	}
	
	/**
	 * With progress "P", no wrapper and flags {"ui rollback ds":true, "ui rollback es":true, "ui
	 * chat":true}, the suffix is "ds". "ui rollback ds" is stored as false but still sets
	 * rollbackAllowed, "ui rollback es" is dropped, and "ui chat" becomes false. The rollback-only
	 * rule then adds "ui treeview ds" as true.
	 */
	public void calculateComponentsState(Hashtable hs) {
		Enumeration ek;
		ek = hs.keys();
		
		String serachFor = "es"; // edit state
		
		if (gData_.getProgress().equals("F")) {
			serachFor = "es";
		}
		else {
			serachFor = "ds"; // display state
		}

		this.actCompValues_ = new Hashtable();
		
		boolean rollbackAllowed = false;
		boolean phaseAllowed = false;
		boolean treeAllowed = false;
		
		ek = hs.keys();
		
		while (ek.hasMoreElements()) {
			String desc = (String)ek.nextElement();	
		
			if( desc.endsWith(serachFor)) {
				if (desc.contains("rollback")) {rollbackAllowed = ((Boolean)hs.get(desc)).booleanValue();};
				if (desc.contains("phaseview")) {phaseAllowed = ((Boolean)hs.get(desc)).booleanValue();};
				if (desc.contains("treeview")) {treeAllowed = ((Boolean)hs.get(desc)).booleanValue();};
				
				if (!wrapperAval_ && desc.contains("rollback")) {
					actCompValues_.put(desc, new Boolean(false));				
				}
				else {
					actCompValues_.put(desc, hs.get(desc));
				}
			}
			else {
				// This is a substring test, so a key containing "es" or "ds" anywhere, not just as
				// a suffix, is left out of the result.
				if (!desc.contains("es") && !desc.contains("ds")) {
					
					// status of the remaining components is set to false for edit state
					if (serachFor.equals("es")) {
						//for es blocks all components
						actCompValues_.put(desc, new Boolean(false));
					}
					else {
						// brick status of componetns depends on wrapper availability
						
						if (wrapperAval_) {
							actCompValues_.put(desc, hs.get(desc));
						}
						else {
							actCompValues_.put(desc, new Boolean(false));
						}
					}
				}
			}
		}
		
		// if only rollback is allowed, the tree view must be enabled
		if (rollbackAllowed && !phaseAllowed && !treeAllowed) {
			String helpDesc = "ui treeview " + serachFor;
			Boolean b = (Boolean)actCompValues_.get(helpDesc);
			
			actCompValues_.remove(helpDesc);
			actCompValues_.put(helpDesc, new Boolean(true));
		}
	}
	
	/**
	 * Every registered component receives the same table instance.
	 */
	public void informComponents() {		
        Hashtable allComponents = centralUnit.getRegisteredComponents();

        Enumeration ee = allComponents.elements();

        while (ee.hasMoreElements()) {
            CComponent c = (CComponent)ee.nextElement();
            c.notifyComponent(actCompValues_);
        }
	}
	
	public MessageObject getMessageObject() {return this.currentSendObject;}

	public void notifyAboutChange() {}
	
	/**
	 * Needs a component registered under "GameChoice" that is a GameChoice. The wrapper flag is
	 * cached here for later recalculations.
	 */
	public void makeObject() {
		Vector con = new Vector();
		
		TournamentData td = ((GameChoice)centralUnit.getComponent("GameChoice")).getTournamentData();
		wrapperAval_ = ((GameChoice)centralUnit.getComponent("GameChoice")).getWrapperAvaliable();
		
		con.add(td);
		
		DBObject dbo = new DBObject(27, con);
		
		this.currentSendObject = new MessageObject(4, dbo);
	}
	
	public void resetComponent() {}
	
	public void notifyComponent(Hashtable hs) {}
}
