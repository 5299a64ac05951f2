/*
 * Handles user log-on by keeping one PersonData with the username, password and a fixed client
 * version, and by hosting a LogOnGUI in a modal dialog. The GUI passes typed credentials through
 * setUsername and setPassword and then calls stateRequest. makeObject wraps the PersonData in a
 * method-1 DBObject inside a type-4 MessageObject. accept takes only type-1 answers with method ID
 * 1. processAnswerObject reads the returned PersonData: on success it reports the connection,
 * closes the dialog, allows sending and shows the GameChoice games; otherwise it shows a message
 * and opens the dialog again.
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

import javax.swing.JDialog;
import javax.swing.JPanel;


public class LogOn extends CComponent
{

	/**
	 * Created once in the constructor and changed in place by the setters, so every log-on attempt
	 * sends this same object.
	 */
	private PersonData personData_ = null;


	/**
	 * Read by processAnswerObject to close the dialog; showAuthorizationDialog sets it back to
	 * null once its modal dialog returns.
	 */
	private LogOnGUI logOnGui_ = null;


	/**
	 * Copied into personData_ at construction, so every log-on request carries it.
	 */
	private static final String dravitiaVersion_ = "4.3";


	public LogOn(CentralUnit centralUnit, ResourceBundle resourceBundle)
	{
		super(centralUnit);

		this.resourceBundle= resourceBundle;

		personData_ = new PersonData();
		personData_.setDravitiaVersion(dravitiaVersion_);
	}



	public void showAuthorizationDialog()
	{
		JDialog register = new JDialog(this.centralUnit.getClient(),
				                            resourceBundle.getString("JPanelAnmelden"), true);
		// Closing through the window frame does nothing, so the dialog is left only through the
		// GUI's buttons or a successful answer.
		register.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		register.getContentPane().add(this.logOnGui_ = new LogOnGUI(this, resourceBundle));
		logOnGui_ = new LogOnGUI(this, resourceBundle);
		logOnGui_.setParent(register);
		register.setLocation(480, 440);
		register.pack();
		// The dialog is modal, so this call blocks until something hides the dialog, such as
		// closeDialog; the next line runs only after that.
		register.setVisible(true);
		this.logOnGui_ = null;
	}



	public JPanel getGui()
	{
		return (this.logOnGui_);
	}



	public void setUsername(String s)
	{
		this.personData_.setUsername(s);
	}



	public void setPassword(String password)
	{
		this.personData_.setPassword(password);
	}



	/**
	 * Logs on without user input: stores the credentials and builds a dialog that is never shown,
	 * so processAnswerObject has a GUI to close. It then requests sending right away.
	 */
	public void setParameterForLogIn(String username, String password)
	{
		personData_.setUsername(username);
		personData_.setPassword(password);
		JDialog register = new JDialog(this.centralUnit.getClient(),
																resourceBundle.getString("JPanelAnmelden"), true);
		register.getContentPane().add(this.logOnGui_ = new LogOnGUI(this, resourceBundle));
		logOnGui_.setParent(register);
		logOnGui_.setUsername(username);
		register.setLocation(480, 440);
		register.pack();
		this.stateRequest();
	}



	public PersonData getPersonData()
	{
		return (personData_);
	}



	/**
	 * The request is a one-element vector holding personData_ under method ID 1, stored in
	 * currentSendObject to wait for sending.
	 */
	public void makeObject()
	{
		DBObject dbObject = new DBObject();
		Vector content = new Vector();
		content.add(personData_);

		dbObject.setMethodID(1);
		dbObject.setContentVector(content);

		this.currentSendObject = new MessageObject((byte)4, dbObject);

	}



	/**
	 * The cast assumes that type-1 content is always a DBResultObject.
	 */
	public boolean accept(MessageObject incomingObject)
	{
		if(incomingObject!= null && incomingObject.getType()==1)
		{
			DBResultObject dbResultObject =
			(DBResultObject)incomingObject.getContent();
			
			if(dbResultObject.getMethodID()==1)
			{
				return true;
			}
			else
			{
				 return false;
			}
		}
		else
		{
			return false;
		}
	}



	public void notifyAboutChange()
	{
	}



	public void processDistributedObject(MessageObject incomingObject)
	{
	}



	public void processAnswerObject(MessageObject incomingObject)
	{
		DBResultObject dbResultObject = (DBResultObject)incomingObject.getContent();

		Vector content = dbResultObject.getContentVector();

		// The answer's first vector element is the server's PersonData: a person ID above 0 means
		// success, and 0 or below means rejection.
		PersonData personData = (PersonData)content.firstElement();

		int userId = personData.getPersonId();

		if(userId>0) 
		{
			if(this.logOnGui_!=null)
			{
				this.centralUnit.connected(getPersonData().getUsername());
			}

			this.logOnGui_.closeDialog();


			(this.centralUnit.getLogicalUnit()).setSendingAllowed(true);
			GameChoice gameChoice = (GameChoice)(centralUnit.
												getComponent("GameChoice"));
			gameChoice.showGames(); 
		}
		else
		{
		    this.logOnGui_.closeDialog();
			// Clears the pending request and the suspended flag before prompting again.
			this.resetComponent();
			this.centralUnit.displayMessage(this.resourceBundle.getString
			                               ("AnmeldungDisplayMessage"),
																		this.resourceBundle.getString
			                               ("AnmeldungDisplayMessageTitle"));
			this.currentSendObject = null;
			// Blocks on the modal dialog, so sending is re-enabled only after the user leaves it.
			this.showAuthorizationDialog();
			((this.centralUnit).getLogicalUnit()).setSendingAllowed(true);
		}

		this.currentSendObject = null;

	}

	

	/**
	 * Drops any request not yet sent and unsuspends the component so it can send again.
	 */
	public void resetComponent()
	{
		this.currentSendObject = null;
		this.setSuspended(false);
	}
	
	
	public void notifyComponent(Hashtable ht)
	{
	}			

}
