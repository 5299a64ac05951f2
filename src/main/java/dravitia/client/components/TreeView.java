/*
 * Links the game tree held by the central unit's logical unit to a Swing JTree and its panel, and
 * carries out a rollback to a chosen turn. The constructor wraps the shared GameTree in a
 * MyTreeModel and a JTree, then builds the TreeViewGUI that displays them. That GUI calls
 * setActualSelected when the user confirms a rollback. setActualSelected makes the turn the actual
 * node, moves the simulation progress bar, hands the Protocol component the chain of turns leading
 * to it, requests a state, and tells the component controller and FPeer that the rollback is done.
 * makeObject prepares the method-11 database request, and accept lets only type-1 answers for
 * method 11 through.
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
import javax.swing.JTree;

import tree.InfoObject;
import tree.MyTreeModel;
import tree.TreeComponentInterface;


public class TreeView extends  CComponent implements TreeComponentInterface {


	private CentralUnit centralUnit_ = null;

	private TurnData actualSelected_ = null;

	private GameTree gameTree_ = null; 

	private MyTreeModel treeModel_ = null;

	private JTree tree_ = null;

	private JPanel treeViewGui_ = null;
	
	/**
	 * Prefixes matched against the keys in notifyComponent: index 0 switches the tab and index 1
	 * the rollback button, so the order they are added in the constructor matters.
	 */
	private Vector<String>componentDBNames_ = new Vector<String>();
		
	
	public TreeView(CentralUnit centralUnit, ResourceBundle resourceBundle) {
		super(centralUnit);
		this.centralUnit_ = centralUnit; 
		Vector<TurnData> nodes = new Vector<TurnData>();
		TurnData node = new TurnData(-1,new Hashtable(), "", "",
				"", false, false, false, "", -1, -1, -1, null, 1);
		nodes.add(node);

		Hashtable<TurnData, InfoObject> info = new Hashtable<TurnData, InfoObject>();
		info.put(node, new InfoObject(1, "Label", "!!!", null));


		// The model holds the logical unit's GameTree instance itself; if the logical unit
		// replaces that tree, updateModel and actualizeGameTree must be called to follow it.
		gameTree_ = this.centralUnit.getLogicalUnit().getGameTree();
		treeModel_ = new MyTreeModel(gameTree_, null, 6, "Spielbaum");
		tree_ = new JTree(treeModel_);
		// Built last because the TreeViewGUI constructor calls getJTree(), which must already be
		// set here.
		treeViewGui_ = new TreeViewGUI(this, resourceBundle);
		componentDBNames_.add("ui treeview");
		componentDBNames_.add("mc rollback");
	}

	public GameTree getGameTree(){
		return gameTree_;
	}
	
	public JTree getJTree(){
		return tree_;
	}
	
	public CentralUnit getCentralUnit(){
		return centralUnit_;
	}

	public MyTreeModel getTreeModel(){
		return treeModel_;
	}

	public void setTreeViewGUI(TreeViewGUI treeView){
		this.treeViewGui_ = treeView;
	}

	/**
	 * With no stored panel, a new TreeViewGUI is built on every call and is not kept.
	 */
	public JPanel getGui(){
		if(treeViewGui_ != null){
			return treeViewGui_;
		}
		else{

			return new TreeViewGUI(this, resourceBundle);
		}
	}

	public boolean accept(MessageObject messageObject) {

		int messageObjectId = messageObject.getType();
		
		switch (messageObjectId) {

		// answer messages carrying the rollback path (method 11)
		case 1: {
			
			DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();

			DBResultObject dbro = (DBResultObject) messageObject.getContent();

			// Method id 11 is the rollback request sent by makeObject, so only its answers are
			// taken.
			if (dbResultObject.getMethodID() == 11) { return true;}
			else {return false;}
		}
		
		default:
			return false;
		}
	}

	public void processAnswerObject(MessageObject messageObject) {
		
		DBResultObject dbro = (DBResultObject) messageObject.getContent();

		if(11==dbro.getMethodID()) {
			dbro.getContentVector();

		}

	}


	public void processDistributedObject(MessageObject messageObject){


	}

	public MessageObject getMessageObject(){
		return (MessageObject) this.currentSendObject;
	}

	public void notifyAboutChange(){
	}
	
	private void stateCommand()
	{
		stateRequest();
	}


	public void makeObject(){

		DBObject dbObject = new DBObject();  

		Vector content = new Vector();

		// The request combines the game id from the logical unit, the turn id of actualSelected_
		// and the path of the tree's actual node.
		gameTree_.getActualNode().getGameId();
		gameTree_.getActualNode().getTurnId();
		String path = gameTree_.getActualNode().getPath();
		
		
		
		String pathToSend = path;
		
		TurnData sendObject = new TurnData();
		sendObject.setGameId(centralUnit.getLogicalUnit().getGameId() );

		// actualSelected_ must already be set through setActualSelected; otherwise this throws a
		// NullPointerException.
		sendObject.setTurnId(actualSelected_.getTurnId());

		sendObject.setPath(pathToSend);
		
		content.add(sendObject);

		dbObject.setMethodID(11);
		dbObject.setContentVector(content);

		// Type 4 wraps the database request; getMessageObject returns this stored message.
		currentSendObject = new MessageObject(4, dbObject);
	}

	@Override
	public void resetComponent() {

	}

	public void setTurn(){
	
		
		// The caller must pass a non-null selection, since it is dereferenced throughout this
		// method.
		centralUnit.getLogicalUnit().getGameTree().setActualNode(actualSelected_);
		
		((SimulationGUIPlus)this.centralUnit.getComponent("SimulationPlus").getGui()).bar
		.setValue(DateDifference.supplyDateDifference(
				this.centralUnit.getLogicalUnit().getStartOfGame()
				, actualSelected_.getDate()));
		
		
		Vector<TurnData> protocolTurnData = new Vector<TurnData>();
		TurnData actual = actualSelected_;
		
		// collect the turns from the selected node back towards the root, oldest first
		while(actual != null && actual.getPredecessor() > 0){
			protocolTurnData.add(0, actual);
			TurnData root = (TurnData)gameTree_.getRoot();
			actual = root.find_Node(actual.getPredecessor());
		}
		
		// A type-1 answer with method 11 is built locally so that Protocol handles the turn list
		// as if it had come back from the database.
		MessageObject prot = new MessageObject();	
		prot.setType(1);
		DBResultObject dbro = new DBResultObject(11, true, protocolTurnData);
		prot.setContent(dbro);
		Protocol protocol = ((Protocol)centralUnit.getComponent("Protocol"));
		protocol.processAnswerObject(prot);
	}

	/**
	 * Both the field and the tree's actual node are set before setTurn runs, because setTurn reads
	 * actualSelected_.
	 */
	public void setActualSelected(TurnData turnNode){
		this.actualSelected_ = turnNode;
		
		gameTree_.setActualNode(turnNode);
		
		
		setTurn();
		actualSelected_.getPath();
		

		// Listeners are told the rollback is done only after the state request has been issued.
		stateRequest();
		ComponentController compCtrl = 
			(ComponentController)centralUnit.getComponent("CompController");
		compCtrl.notifyRollbackDone();
		FPeer fpeer = 
			(FPeer)centralUnit.getComponent("FPeer");
		fpeer.notifyRollbackDone();
		
	}
	
	public void performMethod(int key, TurnData turn){
		
	}

	public void performSelection(TurnData turn){
	
	}

	public void modelChanged(){

	}

	public void updateModel(){
		
		this.treeModel_.setGameTree(centralUnit.getLogicalUnit().getGameTree());
		
	}

	public void actualizeGameTree(){
		gameTree_ = centralUnit.getLogicalUnit().getGameTree();
	}
	/**
	 * Each key is tested with startsWith against the two prefixes, and its value must be a
	 * Boolean. Example: key "ui treeview" with TRUE enables the "JPanelTreeview" tab. Keys that
	 * match neither prefix are ignored.
	 */
	public void notifyComponent(Hashtable hs){
		Enumeration ek = hs.keys();
		  
		while (ek.hasMoreElements()){
			String desc = (String)ek.nextElement();
			
			if (desc.startsWith(this.componentDBNames_.get(0))){
				boolean active = ((Boolean) hs.get(desc)).booleanValue();
				this.centralUnit.setEnabledTabbedPane("JPanelTreeview", active);
			}
			else if (desc.startsWith(this.componentDBNames_.get(1))){
				// The stored panel must be a TreeViewGUI for this cast to succeed.
				boolean active = ((Boolean) hs.get(desc)).booleanValue();
				((TreeViewGUI)treeViewGui_).setRollbackAllowed(active);
			}
		}
		
	}



}
