/*
 * Swing panel that shows the game tree on the left of a split pane and, on the right, details of
 * the selected turn and the actual turn above expand, collapse and rollback buttons. It listens
 * for selections on the TreeView's JTree. valueChanged records the chosen turn, enables the
 * rollback button only for a milestone or the actual node while rollback is allowed, and refreshes
 * both text areas. The rollback button tags the node being left as a ROLLBACK milestone, then
 * passes the selected turn to TreeView.setActualSelected and re-enables sending in the logical
 * unit. Each time the panel is shown, it reloads the model and tree from the logical unit and
 * gives the renderer the actual turn id.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.TurnData;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import tree.DravitiaTreeNode;
import tree.TreeRenderer;

public class TreeViewGUI extends JPanel implements ActionListener, ChangeListener,
	ComponentListener, TreeSelectionListener {
	
	private TreeView treeView_ = null;
	private JTextArea nodeInfo_ = null;
	private JTree tree_ = null;
	private ResourceBundle resourceBundle_;
	private JButton setActualNodeButton_ = null;
	private JButton expandTreeButton_ = null;
	private JButton collapseTreeButton_ = null;
	private JScrollPane scrollSelectedTurnNode_ = null;
	private JSplitPane splitPane_ = null;
	private JPanel rightPanel_ = null;
	private JPanel treePanel_ = null;
	private JScrollPane treeScrollPane_ = null;
	private TurnData selectedNode_ = null;
	private JTextArea actualTurnNodeInfo_ = null;
	private JScrollPane scrollActualTurnNode_ = null;
	private JLabel textActualTurnNode_ = null;
	private JLabel textSelectedTurnNode_ = null;
	private JPanel actualInformationPanel_ = null;
	private JPanel selectedInformationPanel_ = null;
	private JPanel buttonPanel_ = null;
	
	private TreeRenderer treeRenderer_ = null;
	
	/**
	 * An external gate that valueChanged combines with a check on each node. It starts false, so
	 * the rollback button stays disabled until setRollbackAllowed(true) is called.
	 */
	private boolean rollbackAllowed_ = false; 

	public TreeViewGUI(TreeView treeView, ResourceBundle resourceBundle){
		this.resourceBundle_ = resourceBundle;
		this.treeView_ = treeView;
		// The JTree is owned by TreeView; this panel only adds its renderer and registers itself
		// as a selection listener.
		tree_ = treeView_.getJTree();

		treeRenderer_ = new TreeRenderer();
		tree_.setCellRenderer( treeRenderer_ );
		tree_.addTreeSelectionListener(this);

		setLayout(new BorderLayout());
		nodeInfo_ = new JTextArea(15, 30);
		nodeInfo_.setLineWrap(true);
		nodeInfo_.setWrapStyleWord(true);
		actualTurnNodeInfo_ = new JTextArea(15, 30);
		actualTurnNodeInfo_.setLineWrap(true);
		actualTurnNodeInfo_.setWrapStyleWord(true);
		nodeInfo_.setEditable(false);
		actualTurnNodeInfo_.setEditable(false);
		scrollSelectedTurnNode_ = new JScrollPane(nodeInfo_);
		scrollActualTurnNode_ = new JScrollPane(actualTurnNodeInfo_);
		splitPane_ = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		rightPanel_ = new JPanel(new BorderLayout());
		treePanel_ = new JPanel();
		treePanel_.setLayout(new BorderLayout());
		// A fixed 400-pixel divider sets the initial width of the tree pane.
		splitPane_.setDividerLocation(400);
		treeScrollPane_ = new JScrollPane(treePanel_);
		treePanel_.add(tree_);

		setActualNodeButton_ = new JButton(resourceBundle_.getString("JButtonRollback"));
		setActualNodeButton_.setEnabled(this.rollbackAllowed_);
		expandTreeButton_ = new JButton(resourceBundle_.getString("JButtonExpandTree"));
		collapseTreeButton_ = new JButton(resourceBundle_.getString("JButtonCollapseTree"));

		setActualNodeButton_.addActionListener(this);
		expandTreeButton_.addActionListener(this);
		collapseTreeButton_.addActionListener(this);

		textSelectedTurnNode_ = new JLabel(resourceBundle_.getString("JPanelSelectedNode"));
		selectedInformationPanel_ = new JPanel();
		selectedInformationPanel_.setLayout(new BorderLayout());
		selectedInformationPanel_.add(textSelectedTurnNode_, BorderLayout.NORTH);
		selectedInformationPanel_.add(scrollSelectedTurnNode_, BorderLayout.CENTER);

		textActualTurnNode_ = new JLabel(resourceBundle_.getString("JPanelActualNode"));
		actualInformationPanel_ = new JPanel();
		actualInformationPanel_.setLayout(new BorderLayout());
		actualInformationPanel_.add(textActualTurnNode_, BorderLayout.NORTH);
		actualInformationPanel_.add(scrollActualTurnNode_, BorderLayout.CENTER);

		buttonPanel_ = new  JPanel();
		buttonPanel_.add(expandTreeButton_);
		buttonPanel_.add(collapseTreeButton_);
		buttonPanel_.add(setActualNodeButton_);

		rightPanel_.add(buttonPanel_, BorderLayout.SOUTH);
		rightPanel_.add(selectedInformationPanel_, BorderLayout.NORTH);
		rightPanel_.add(actualInformationPanel_, BorderLayout.CENTER);
		splitPane_.setLeftComponent(treeScrollPane_);
		splitPane_.setRightComponent(rightPanel_);
		add(splitPane_);
		// The panel listens to its own show events so that componentShown can refresh the data
		// each time the tab becomes visible.
		addComponentListener(this);
		validate();
		setEnabled(true);

	}

	public void clearOutputWindow(){
		nodeInfo_.setText("");
	}
	
	public void clearActualNodeOutputWindow(){
		actualTurnNodeInfo_.setText("");
	}

	public void activateGUI(){
		setEnabled(true);
	}

	public void focusGained(FocusEvent e){
		

	}


	public void actionPerformed(ActionEvent e){
		if(e.getSource() == setActualNodeButton_){
			if(selectedNode_ != null){
				
				boolean turnIsRollback = false;
				// The selected turn counts as a rollback point if any key of its name table starts
				// with ROLLBACK, the tag added below to a node being left.
				Enumeration keys = selectedNode_.getName().keys();
				while(keys.hasMoreElements()){
					if(((String)keys.nextElement()).startsWith("ROLLBACK"))
						turnIsRollback = true;	
				}
				
				// append the commands up to the next proceed to the feedback of the selected turn
				if(!selectedNode_.getSuccessor().isEmpty() && turnIsRollback){

					String commandsToNextProceed = resourceBundle_.getString("CommandToNextProceed") + "\n";
					
					TurnData turn = (TurnData)selectedNode_.getSuccessor().get(0);
					while(turn != null && !turn.getCommand().toUpperCase().startsWith("PROCEED")){
						commandsToNextProceed += "\t" + turn.getCommand() + "\n"; 
						if(turn.getSuccessor().size() != 0) turn = (TurnData)turn.getSuccessor().get(0);
						else turn = null;
					}
					
					selectedNode_.setFeedback(selectedNode_.getFeedback() + "\n\n" +commandsToNextProceed+"\n");
				}
				
				// Marking the node being left as a milestone lets valueChanged enable the rollback
				// button for it later.
				treeView_.getGameTree().
					getActualNode().
					setMilestone(true);
				Hashtable temp = treeView_.getGameTree().
					getActualNode().
					getName();
				temp.put("ROLLBACK", new Hashtable());
				treeView_.getGameTree().
					getActualNode().
					setName(temp);
				// The old node must be tagged before this call, because setActualSelected moves
				// the actual node to the selection.
				treeView_.setActualSelected(this.selectedNode_);
				((TreeView)treeView_).centralUnit.getLogicalUnit().setSendingAllowed(true);
				((TreeView)treeView_).centralUnit.activateFirstEnabledTabbedPane();
				((TreeView)treeView_).centralUnit.getLogicalUnit().setRollback(true);
			}
		}
		if(e.getSource() == expandTreeButton_){
			if(tree_ != null) expandTree(tree_);
		}
		if(e.getSource() == collapseTreeButton_){
			if(tree_ != null) collapseTree(tree_);
		}
	}

	public void componentHidden(ComponentEvent e){
	}
	public void componentMoved(ComponentEvent e){}
	public void componentResized(ComponentEvent e){}
	/**
	 * The model and tree are refreshed from the logical unit before the info text and renderer
	 * read the actual node, so the panel shows the current state.
	 */
	public void componentShown(ComponentEvent e){
		treeView_.updateModel();
		treeView_.actualizeGameTree();
		setActualNodeInfo();
		updateTree();
	}

	private void updateTree(){
		treeRenderer_.setActualTurnId( ((TreeView)treeView_).centralUnit.
				getLogicalUnit().getGameTree().getActualNode().getTurnId() );
		treeView_.getTreeModel().hasChanged();
	}
	
	public void expandTree(final JTree tree){
		// getRowCount is read again on each pass, so rows uncovered by an expansion are reached in
		// the same loop and the whole tree ends up expanded.
		for(int row = 0; row < tree.getRowCount(); row++){
			tree.expandRow(row);
		}
	}

	public void collapseTree(final JTree tree){
		// Collapsing from the bottom up keeps the indices of the remaining rows stable. The loop
		// stops at row 1, so the root row stays expanded and its children remain visible.
		for(int row = tree.getRowCount() - 1; row >= 1; row--){
			tree.collapseRow(row);
		}
	}

	public void stateChanged(ChangeEvent e){
		tree_.repaint();
	}

	/**
	 * Requires selectedNode_ to be non-null, since buildNodeInfo dereferences it. valueChanged
	 * sets it first.
	 */
	public void setNodeInfo(){

		clearOutputWindow();
		clearActualNodeOutputWindow();
		setActualNodeInfo();
		nodeInfo_.setText(this.buildNodeInfo(selectedNode_));
		nodeInfo_.setSelectionStart(0);

	}
	
	private String buildNodeInfo(TurnData node){
		String text = "Command: " + node.getCommand() + "\n" +
		"Feedback: " + node.getFeedback() + "\n" +
		"-------------------------------------------------------------------------------------" +
		"\n" +
		"Date: " + node.getDate() + "\n" +
		"GameId: " + node.getGameId() + "\n" +
		"Name: ";

		String languageSpecificName = "";
		// Each name key maps to a table of translations. The entry for the client's language is
		// shown; otherwise the key itself is shown. Example: key "ROLLBACK" with an empty table
		// adds "ROLLBACK ".
		Enumeration keys = node.getName().keys();
		while (keys.hasMoreElements()){
			String msName = (String)keys.nextElement();
			Hashtable lang = (Hashtable)node.getName().get(msName);
			if(lang != null && lang.size()>0){
				Object result = (Object)lang.get(this.treeView_.getCentralUnit().getClient().
                        getLanguage());
				if (result != null) languageSpecificName+=(String)result + " ";
				else languageSpecificName += msName + " ";
			} 
			else{
				languageSpecificName += msName + " "; 
			}
		}

		text += languageSpecificName + " ";

		text += "\n" +
		"Nr: " + node.getNr() + "\n" +
		"Path: " + node.getPath() + "\n" +
		"TurnId: " + node.getTurnId() + "\n";
		
		return text;
		
	}
	
	public void setActualNodeInfo(){
		
		actualTurnNodeInfo_.setText(this.buildNodeInfo(treeView_.getGameTree().getActualNode()));
		actualTurnNodeInfo_.setSelectionStart(0);
		
		
	}
	
	/**
	 * The last selected component is null when the selection is cleared, and then nothing changes.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		DravitiaTreeNode dravitiaNode =
			(DravitiaTreeNode)tree_.getLastSelectedPathComponent();
		if(dravitiaNode != null){
			// The button is enabled only when the node is a milestone or the actual node, and
			// rollbackAllowed_ is also true.
			if(dravitiaNode.getTurnNode().getMilestone() 
					|| treeView_.getGameTree().getActualNode().equals(dravitiaNode.getTurnNode())){
				if(rollbackAllowed_){
					setActualNodeButton_.setEnabled(true);
				}
				else{
					setActualNodeButton_.setEnabled(false);
				}
			}
			else{
				setActualNodeButton_.setEnabled(false);
			}
			selectedNode_ = dravitiaNode.getTurnNode();
			this.setNodeInfo();
		}
	}
	
	/**
	 * The button is enabled or disabled here regardless of the selected node; the check on each
	 * node applies again on the next selection.
	 */
	public void setRollbackAllowed(boolean flag){
		this.rollbackAllowed_ = flag;
		setActualNodeButton_.setEnabled(rollbackAllowed_);
	}

}
