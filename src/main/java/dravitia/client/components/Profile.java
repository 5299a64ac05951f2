/*
 * Client component that loads the logged-in user's profile and sends profile updates. On its first
 * call, makeObject builds a request for the person with the user id (method 8). Later calls send
 * the PersonData in container_ (method 9). accept lets through answers of type 1 that carry method
 * 8 or 9. processAnswerObject either fills the ProfileGUI form and syncs the language menu, or
 * shows a confirmation after an update.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.PersonData;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

public class Profile extends CComponent {
   
	private JPanel gui_ = null;
	/**
	 * False until the first makeObject call and decides between the fetch and update branches;
	 * setInitialized(false) makes the next message a fetch again.
	 */
	private boolean initialized_ = false;
	private PersonData user_ = null;
	private ProfileGUI profileGui_;
	private Vector container_ = null;
	private CentralUnit centralUnit_;
	//Flag for showing an JOptionPane if Profile is updated
	private boolean showUpdateResult_ = false;

	public Profile(CentralUnit centralUnit, ResourceBundle resourceBundle) {
		super(centralUnit);	
		centralUnit_ = centralUnit;
		// The ProfileGUI constructor calls setProfileGUI back, which is how profileGui_ gets set;
		// gui_ and profileGui_ then refer to the same panel.
		gui_ = new ProfileGUI(this,resourceBundle);
	}
	
	public void setProfileGUI(ProfileGUI profileGui){
		gui_ = profileGui;
		profileGui_ = profileGui;
	}
	
	public JPanel getGui() {
		return gui_;
	}

	public ProfileGUI getUpdateGUI() {
		return (ProfileGUI) gui_;
	}
	
	public boolean accept(MessageObject object) {
		// Only type 1 messages are cast; their content must be a DBResultObject, and only method
		// IDs 8 (profile loaded) and 9 (update answered) are accepted.
		if (object != null && object.getType() == 1) {
			DBResultObject dbro = (DBResultObject) object.getContent();
			if (dbro.getMethodID() == 8 || dbro.getMethodID() == 9) {
				return true;
			}
		}
		return false;
	}

	public void processDistributedObject(MessageObject object) {
		// not needed
	}

	public void processAnswerObject(MessageObject object) {
		user_ = new PersonData();
		DBResultObject dbro = (DBResultObject) object.getContent();
		
		//Requested user information
		if (8 == dbro.getMethodID()) {
			Vector content = dbro.getContentVector();
			user_ = (PersonData) content.firstElement();
			centralUnit_.getLogicalUnit().setCurrentPerson(user_);
			profileGui_.fillForm(user_);
			//Ohne passenden Menueeintrag wird die Default-Sprache gesetzt
			Vector languages = (Vector) centralUnit_.getClient().languages.get(profileGui_.getLanguage());
			// client.languages maps a language to a Vector of menu items; when the profile's
			// language has an entry its first item is selected, otherwise the client falls back to
			// its default language.
			if(languages!=null)
				((JRadioButtonMenuItem)languages.elementAt(0)).setSelected(true);
			else
				centralUnit_.getClient().setDefaultLanguage();
			
		//Update-query answered
		} else if (showUpdateResult_ && 9 == dbro.getMethodID()) {
			JOptionPane.showMessageDialog(getGui(), resourceBundle.getString("ProfileUpdate"), resourceBundle.getString("ProfileUpdateTitle"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	public MessageObject getMessageObject() {
		return currentSendObject;
	}

	public void notifyAboutChange() {
	}

	public void stateCommand() {
		stateRequest();
	}
	
	public void stateCommand(Vector container, boolean show) {
		// Set before stateRequest because makeObject's update branch reads container_ and
		// processAnswerObject reads the flag; storeLanguage passes false so a language change
		// shows no dialog.
		showUpdateResult_ = show;
		container_ = container;
		stateRequest();
		PersonData containerPerson = (PersonData)container_.firstElement();
		centralUnit_.getLogicalUnit().getCurrentPerson();
		centralUnit_.getLogicalUnit().setCurrentPerson(containerPerson);
	}
	
	public void makeObject() {	
		DBObject dbObject = new DBObject();
		if (!initialized_) {
			Vector content = new Vector();
			PersonData person = new PersonData();
			person.setPersonId(centralUnit_.getLogicalUnit().getUserId());
			content.add(person);
			dbObject.setMethodID(8);
			dbObject.setContentVector(content);
			// Both branches wrap the DBObject in a message of type 4 kept in currentSendObject,
			// which getMessageObject returns.
			currentSendObject = new MessageObject(4, dbObject);
			initialized_ = true; 
		} else {
			dbObject.setMethodID(9);
			dbObject.setContentVector(container_);
			currentSendObject = new MessageObject(4, dbObject);
		}
	}

	public void resetComponent() {
	}
	
	/**
	 * Needs the GUI's person to have been filled by fillForm; the language is set on that object
	 * and sent as an update without confirmation.
	 */
	public void storeLanguage(String lang){
		if(lang != null){
			PersonData p = this.profileGui_.getPerson();
			p.setLanguage(lang);
			Vector v = new Vector();
			v.addElement(p);
			this.stateCommand(v, false);			
		}
	}
	
	

	public CentralUnit getCentralUnit() {
		return centralUnit_;
	}
	
	public void setInitialized(boolean b){
		this.initialized_ = b;
	}

	public void notifyComponent(Hashtable hash) {
	}
}
