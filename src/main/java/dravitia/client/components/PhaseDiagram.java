/*
 * Shows the game tree as a phase diagram and lets the user roll the game back to an earlier turn.
 * rollbackOnNode makes the chosen TurnData the tree's actual node. setTurn then moves the
 * simulation progress bar to that turn's date and passes the turn chain to the Protocol component
 * as a local method-11 answer. Next, stateRequest sends a method-11 request with game ID, turn ID
 * and path. Finally the CompController and FPeer components are notified, sending is re-enabled
 * and rollback is flagged on the logical unit. notifyComponent turns the phase tab and the
 * rollback option on or off from derivation-vector keys beginning with "ui phaseview" or "mc
 * rollback".
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.DateDifference;
import dravitia.client.util.GameTree;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.TurnData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;


public class PhaseDiagram extends CComponent
{

	private PhaseDiagramGUI phaseDiagramGUI_;

	private GameTree gameTree_;

	/**
	 * The turn chosen for rollback; it is null until rollbackOnNode runs, and setTurn and
	 * makeObject need it to be set.
	 */
	private TurnData actualSelected_;

	/**
	 * Index 0 controls the phase tab and index 1 controls rollback, the order notifyComponent
	 * relies on.
	 */
	private Vector<String> componentDBNames_ = new Vector<String>();


	public PhaseDiagram(CentralUnit centralUnit,ResourceBundle resourceBundle )
	{
		super(centralUnit);

		this.gameTree_ = centralUnit.getLogicalUnit().getGameTree();

		this.phaseDiagramGUI_ = new PhaseDiagramGUI(this, resourceBundle, 
										centralUnit.getLogicalUnit().getGameTree());

		this.actualSelected_ = null;

		this.componentDBNames_.add("ui phaseview");
		this.componentDBNames_.add("mc rollback");


	}

	public ResourceBundle updateRessourcBundle()
	{
		return 
		centralUnit.getLogicalUnit().resourceBundle;
	}
	
	

	/**
	 * Requires actualSelected_ to be non-null. The progress bar value is the date difference from
	 * the start of the game to the selected turn's date.
	 */
	public void setTurn()
	{
		int pre = 0;

		this.centralUnit.getLogicalUnit().getGameTree().setActualNode(actualSelected_);

		((SimulationGUIPlus)centralUnit.getComponent("SimulationPlus").
									getGui()).bar.
										setValue(DateDifference.supplyDateDifference(   
										centralUnit.getLogicalUnit().getStartOfGame(),
															actualSelected_.getDate()));

 	this.gameTree_ = centralUnit.getLogicalUnit().getGameTree();
		Vector protocolNodes = new Vector(); 


		// walk from the selected turn back towards the root, oldest turn first
		for(TurnData actual = actualSelected_;actual.getPredecessor() > 0;
					actual = ((TurnData)gameTree_.getRoot()).find_Node(pre))
		{                       
			// Walks predecessor IDs and stops at a turn whose predecessor is 0 or below; that turn
			// is not added. Example: 7 (pred 5), then 5 (pred 2), then 2 (pred 0) gives [5, 7].
			protocolNodes.add(0,actual);
			pre = actual.getPredecessor();
		}	

		// A locally built type-1, method-11 message, so Protocol handles the chain as it handles a
		// server answer.
		MessageObject prot = new MessageObject();
		prot.setType(1); 
		DBResultObject dbro = new DBResultObject(11,true,protocolNodes);
		prot.setContent(dbro);
		Protocol protocol = (Protocol)centralUnit.getComponent("Protocol");
		protocol.processAnswerObject(prot);
	}



	/**
	 * Sets the selected turn and the actual node before setTurn and stateRequest, because both
	 * read them. The notifications and logical-unit flags follow only after the request is built.
	 */
	public void rollbackOnNode(TurnData turn)
	{
		actualSelected_ = turn;

		this.gameTree_.setActualNode(turn);

  	this.setTurn();

		actualSelected_.getPath();

		this.stateRequest();

		ComponentController compCtrl= (ComponentController)this.centralUnit.
		                                       getComponent("CompController");

		compCtrl.notifyRollbackDone();

		FPeer fpeer= (FPeer)this.centralUnit.getComponent("FPeer");		
		fpeer.notifyRollbackDone();

		centralUnit.getLogicalUnit().setSendingAllowed(true); 

		this.centralUnit.activateFirstEnabledTabbedPane();

		this.centralUnit.getLogicalUnit().setRollback(true);

		this.centralUnit.getLogicalUnit().setRestart(false);

	}



	public JPanel getGui()
	{
		return (this.phaseDiagramGUI_);
	}



	public GameTree refreshGameTree()
	{
		 this.gameTree_= this.centralUnit.getLogicalUnit().getGameTree();
		return this.gameTree_;
	}



	public void notifyAboutChange()
	{
	}



	public void resetComponent()
	{
	}



	/**
	 * Accepts only type-1 messages whose DBResultObject has method ID 11.
	 */
	public boolean accept(MessageObject incomingObject)
	{
		DBResultObject dbResultObject;
		switch(incomingObject.getType())
		{
				case 1:
				{
					dbResultObject = (DBResultObject)incomingObject.getContent();
					DBResultObject dbro = (DBResultObject)incomingObject.getContent();
					int methodID = dbro.getMethodID();

					if(dbResultObject.getMethodID()==11)
					{
						return true;
					}
					return false;
				}
				default:
				{
					return false;
				}
		}
	}



	public void processAnswerObject(MessageObject incomingMessageObject)
	{
		Vector contentVector;

		DBResultObject dbro = (DBResultObject)incomingMessageObject.getContent();

		if(11 == dbro.getMethodID())
		{
			contentVector = dbro.getContentVector();
		}
	}


	public void processDistributedObject(MessageObject incomingObject)
	{
	}



	public MessageObject getMessageObject()
	{
		return this.currentSendObject;
	}



	/**
	 * The game ID comes from the logical unit, the turn ID from actualSelected_, and the path from
	 * the tree's actual node, which rollbackOnNode has already set to that turn.
	 */
	public void makeObject()
	{
		DBObject dbObject = new DBObject();

		Vector content = new Vector();

		int gameId = this.gameTree_.getActualNode().getGameId();

		int turnId = this.gameTree_.getActualNode().getTurnId();

		String pathToSend = this.gameTree_.getActualNode().getPath();

		TurnData sendObject = new TurnData();

		sendObject.setGameId(this.centralUnit.getLogicalUnit().getGameId());
		sendObject.setTurnId(actualSelected_.getTurnId());
		sendObject.setPath(pathToSend);
		content.add(sendObject);

		dbObject.setMethodID(11);
		dbObject.setContentVector(content);

		this.currentSendObject = new MessageObject((byte)4, dbObject);
	}


	/**
	 * Keys are matched by prefix, and each matching value must be a Boolean. Example: a key "ui
	 * phaseview ..." mapped to false disables the "JPanelPhase" tab.
	 */
	public void notifyComponent(Hashtable actualDerivationVector)
	{
		Enumeration ek = actualDerivationVector.keys();
		while(ek.hasMoreElements())
		{
			String desc = (String)ek.nextElement();
			if(desc.startsWith(componentDBNames_.get(0)))
			{
				boolean active = ((Boolean)actualDerivationVector.get(desc)).booleanValue();
				centralUnit.setEnabledTabbedPane("JPanelPhase",active);
			}
			else if(desc.startsWith(componentDBNames_.get(1)))
			{
				boolean active = ((Boolean)actualDerivationVector.get(desc)).booleanValue();
				phaseDiagramGUI_.setRollbackAllowed(active);
			}
		}
	}
}
