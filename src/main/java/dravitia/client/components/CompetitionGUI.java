/*
 * Builds a Swing panel that shows two game trees side by side: the user's on the left and a chosen
 * competitor's on the right, each with a two-column table of comparison values below it. Both
 * JTrees come from the Competition object. Tree selections are stored as TurnData, and the
 * Competition is then asked to send a node request and refresh the target values. The competitor
 * combo box is backed by four parallel vectors, all indexed by selectedIndex_. The progress code
 * of the selected entry enables or disables the button that fetches that competitor's tree.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.TurnData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;

import tree.DravitiaTreeNode;
import tree.TreeRenderer;

/**
 * The panel registers itself as listener for its own button clicks, tree selections, combo box
 * changes and visibility, so each callback below first checks the event source where it needs to.
 */
public class CompetitionGUI extends JPanel implements ActionListener, ChangeListener, ComponentListener, TreeSelectionListener, ItemListener {
	
	private ResourceBundle resourceBundle_ = null;
	private Competition competition_ = null;
	
	//Tree Panel
	private JPanel leftPanel_ = null;
	private JPanel rightPanel_ = null;
	private JPanel centerPanel_ = null;
	private JPanel topPanel_ = null;
	private JPanel bottomPanel_ = null;
	
	private JButton helpButton_ = null;
	
	private JComboBox competitorName_ = null;
	private JButton selectCompetitorButton_ = null;
	private Border loweredEtched_ = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
	private JTree myJTree_ = null;
	private JPanel myTreePanel_ = null;
	private JScrollPane myTreeScrollPane_ = null;
	private TreeRenderer myTreeRenderer_ = null;
	
	private JTree competitorJTree_ = null;
	private JPanel competitorTreePanel_ = null;
	private JScrollPane competitorTreeScrollPane_ = null;
	private TreeRenderer competitorTreeRenderer_ = null;
	
	/**
	 * Index into the four parallel vectors below. It is changed only by itemStateChanged, and
	 * getSelectedGameId, getSelectedPersonId and getProgressId all read it.
	 */
	private int selectedIndex_ = 0;
	/**
	 * Entry i of each vector comes from row i of the list given to setComboBoxVector: the name
	 * from column 0, the game id from column 1, the person id from column 2 and the progress code
	 * from column 3.
	 */
	private Vector comboBoxNames_ = new Vector();
	private Vector comboBoxGameId_ = new Vector();
	private Vector comboBoxPid_ = new Vector();
	private Vector comboBoxProgress_ = new Vector();
	
	private JTextField fieldTournament_ = null;
	private JTextField fieldCompetitor_ = null;
	private JTextField fieldRound_ = null;
	private JTextField fieldUser_ = null;
	
	private Object[][] leftData_;
	private Object[][] rightData_;
	
	private JTable tableLeft_ = null;
	private JTable tableRight_ = null;
	private Object[] columnNames_ = new String[2];
	
	//nodes currently selected in the competitor's and the user's tree
	private TurnData selectedNodeCompetitor_ = null;
	/**
	 * Set only in valueChanged and read back through the two getters below.
	 */
	private TurnData selectedNodeUser_ = null;
	
	public TurnData getMySelectedNode() {
		return selectedNodeUser_;
	}
	public TurnData getCometitorSelectedNode() {
		return selectedNodeCompetitor_;
	}
	
	public CompetitionGUI(Competition competition, ResourceBundle resourceBundle) {
		
	    // The parameter is used here because resourceBundle_ is not assigned until further down.
	    columnNames_[0] = resourceBundle.getString("JTextInTableBezeichnung");
		columnNames_[1] = resourceBundle.getString("JTextInTableBezeichnung");
		
		// A six-by-six grid of blanks gives each table six rows of placeholders. Only two columns
		// show, because both table models take their column count from the two column names.
		// Column 0 later receives descriptions and column 1 receives values.
		String[][] dummy = { { " ", " ", " ", " ", " ", " " }, {" ", " ", " ", " ", " ", " "}, 
        {" ", " ", " ", " ", " ", " "}, 
        { " ", " ", " ", " ", " ", " " }, 
        { " ", " ", " ", " ", " ", " " }, 
        { " ", " ", " ", " ", " ", " " } };
		
		//dummy tabels for the left and the right side
		tableLeft_ = new JTable(dummy,columnNames_);
		tableRight_ = new JTable(new DefaultTableModel(dummy,columnNames_));
		// Disabled tables cannot be edited or selected by the user; the code fills them through
		// setValueAt.
		tableLeft_.setEnabled(false);
		tableRight_.setEnabled(false);
		
		// Both fields must be set before the init methods run, since those methods read the bundle
		// and ask the Competition for its trees.
		resourceBundle_ = resourceBundle;
		competition_ = competition;
		setLayout(new BorderLayout(0,10));
		
		leftPanel_ = new JPanel(new BorderLayout(0,5));
		rightPanel_ = new JPanel(new BorderLayout(0,5));
		centerPanel_ = new JPanel();
		bottomPanel_ = new JPanel();
		
		// initTopPanel creates topPanel_ itself, so it must run before topPanel_ is added to the
		// North area below.
		initTopPanel();
		
		//bottom panel
		helpButton_ = new JButton(resourceBundle_.getString("JButtonHilfe"));
		helpButton_.addActionListener(this);
		bottomPanel_.setLayout(new BorderLayout(5,5));
		bottomPanel_.add(helpButton_, "East");

		// These calls fill leftPanel_ and rightPanel_, created above, and embed tableLeft_ and
		// tableRight_. initRightPanel also creates competitorName_, which setComboBoxVector needs.
		initLeftPanel();
		initRightPanel();
		
		// A one-row, two-column grid gives the user's half and the competitor's half equal width.
		centerPanel_.setLayout(new GridLayout(1, 2, 15, 20));
		
		centerPanel_.add(leftPanel_);
		centerPanel_.add(rightPanel_);
		
		add(topPanel_, "North");
		add(centerPanel_, "Center");
		add(bottomPanel_, "South");
		// With this listener, componentShown refreshes the header fields and the tree each time
		// the panel becomes visible.
		this.addComponentListener(this);
		validate();
		this.setEnabled(true);
		
	}
	
	public void setDictionaryAndParameters(Vector content) {
	
	}
	
	/**
	 * Builds the three-part header strip: tournament, competitor and round.
	 */
	public void initTopPanel(){
		
		Font font = new Font("Arial", Font.ITALIC, 12);
			
			
		JPanel left = new JPanel();
		JLabel labelTournament = new JLabel();
		labelTournament.setText(resourceBundle_.getString("JTextFieldTournament"));
		fieldTournament_ = new JTextField();
		// A JTextField with zero columns sizes itself to its text, so these spaces reserve width
		// in the panel's default FlowLayout. fieldRound_ gets no initial text and starts narrow.
		fieldTournament_.setText("                         ");
		// No border, no editing and a null background make the field read like a label while its
		// text can still change.
		fieldTournament_.setBorder(null);
		fieldTournament_.setFont(font);
		fieldTournament_.setEditable(false);
		fieldTournament_.setBackground(null);
		left.add(labelTournament);
		left.add(fieldTournament_);
		
		JPanel center = new JPanel();
		JLabel labelCompeteTo = new JLabel();
		labelCompeteTo.setText(resourceBundle_.getString("JTextFieldCompeteTo"));
		fieldCompetitor_ =  new JTextField();
		fieldCompetitor_.setText("                  ");
		fieldCompetitor_.setBorder(null);
		fieldCompetitor_.setFont(font);
		fieldCompetitor_.setEditable(false);
		fieldCompetitor_.setBackground(null);
		
		center.add(labelCompeteTo);
		center.add(fieldCompetitor_);
				
		JPanel right = new JPanel();
		JLabel labelRound = new JLabel();
		labelRound.setText(resourceBundle_.getString("JTextFieldRound"));
		fieldRound_ = new JTextField();
		fieldRound_.setBorder(null);		
		fieldRound_.setFont(font);
		fieldRound_.setEditable(false);
		fieldRound_.setBackground(null);
		right.add(labelRound);
		right.add(fieldRound_);
		topPanel_ = new JPanel();
		topPanel_.setLayout(new GridLayout(1, 3));
		
		topPanel_.add(left);
		topPanel_.add(center);
		topPanel_.add(right);
		
		topPanel_.setBorder(loweredEtched_);
	}
	public void initLeftPanel(){
		
		Font font = new Font("Arial", Font.ITALIC, 12);
		
		JPanel top = new JPanel();
		JLabel userLabel = new JLabel();
		userLabel.setText(resourceBundle_.getString("JTextFieldUser"));
		fieldUser_ = new JTextField();
		fieldUser_.setText("          ");
		fieldUser_.setBorder(null);
		fieldUser_.setFont(font);
		fieldUser_.setEditable(false);
		fieldUser_.setBackground(null);
		top.add(userLabel);
		top.add(fieldUser_);
		
		
		// The tree is supplied by the Competition; this panel only attaches its own listener and
		// renderer.
		myJTree_ = competition_.getMyJTree();
		myJTree_.addTreeSelectionListener(this);
		myTreeRenderer_ = new TreeRenderer();
		myJTree_.setCellRenderer(myTreeRenderer_);
		// The tree sits in a BorderLayout panel inside the scroll pane, so it stretches to the
		// panel's width.
		myTreePanel_ = new JPanel(new BorderLayout());
		myTreeScrollPane_ = new JScrollPane(myTreePanel_);
		myTreePanel_.add(myJTree_);
		
		JPanel southPanel = new JPanel(new BorderLayout(0,5));
		JLabel comparsionValues = new JLabel();
		comparsionValues.setText(resourceBundle_.getString("JTextComparsionValue"));
		
		southPanel.add(comparsionValues, "North");
		southPanel.add(tableLeft_, "Center");
		
		leftPanel_.add(top, "North");
		leftPanel_.add(myTreeScrollPane_, "Center");
		leftPanel_.add(southPanel, "South");
		leftPanel_.setBorder(BorderFactory.createTitledBorder(loweredEtched_, resourceBundle_.getString("JTextMyGame")));
	
	}
	
	/**
	 * Refreshes the model, then copies the nickname, the tournament description and its course id
	 * into the header. A state request is sent only for a game id above zero. Last, the tree
	 * marking is updated.
	 */
	public void componentShown(ComponentEvent e) {
		competition_.updateModel();
		
		if(((Competition)competition_).centralUnit.getLogicalUnit().getCurrentPerson().getNickname() != null)
			fieldUser_.setText(((Competition)competition_).centralUnit.getLogicalUnit().getCurrentPerson().getNickname());
		if(((Competition) competition_).centralUnit.getLogicalUnit().getCurrentTournament() != null){
			fieldTournament_.setText(((Competition) competition_).centralUnit.getLogicalUnit().getCurrentTournament().getDescription());
			fieldRound_.setText(((Competition) competition_).centralUnit.getLogicalUnit().getCurrentTournament().getCourseId()+"");
		}
		if(((Competition) competition_).centralUnit.getLogicalUnit().getGameId() > 0 )
				competition_.stateRequest();
		updateMyTree();
	}

	/**
	 * A null list leaves the combo box and vectors untouched. Otherwise each element must be a
	 * Vector with at least four entries.
	 */
	public void setComboBoxVector(Vector names){
		if(names==null)
			return;
		
		// The item listener is detached while the box is cleared and refilled, so no
		// itemStateChanged call can read the vectors while they are only partly rebuilt.
		competitorName_.removeItemListener(this);
		competitorName_.removeAllItems();
		
		// The vectors are replaced with new instances rather than cleared.
		comboBoxGameId_ = new Vector();
		comboBoxNames_ = new Vector();
		comboBoxPid_ = new Vector();
		comboBoxProgress_ = new Vector();
		
		for(int i=0; i<names.size(); i++){
			comboBoxNames_.add(((Vector)names.get(i)).get(0));
			competitorName_.addItem(comboBoxNames_.get(i));			
			comboBoxProgress_.add(((Vector)names.get(i)).get(3));
			comboBoxPid_.add(((Vector)names.get(i)).get(2));
			comboBoxGameId_.add(((Vector)names.get(i)).get(1));
		}
		if(names.size() > 0)
			competitorName_.setSelectedIndex(0);
		competitorName_.addItemListener(this);
	}
	
	/**
	 * Hands the renderer the turn id of the game tree's actual node, then tells the model it
	 * changed so the tree redraws.
	 */
	private void updateMyTree() {
		this.myTreeRenderer_.setActualTurnId(((Competition)competition_).centralUnit.getLogicalUnit().getGameTree().getActualNode().getTurnId());
		competition_.getMyTreeModel().hasChanged();
	}
	
	public void updateCompetitorTree() {
		competition_.getCompetitorTreeModel().hasChanged();
	}
	
	/**
	 * Works from the last row up, so collapsing one row never shifts rows still to be visited. Row
	 * 0 is never collapsed. With five rows, it collapses rows 4, 3, 2 and 1.
	 */
	public void collapseTree(JTree tree){
		for (int row = tree.getRowCount() - 1; row >= 1; --row) {   
		 tree.collapseRow(row);
		} 
	}
	/**
	 * getRowCount is read again on each pass, so rows revealed by one expansion are reached later.
	 * For a root with two children, expanding row 0 raises the count to 3, and the loop then
	 * visits rows 1 and 2.
	 */
	public void expandTree(JTree tree){
		for (int row = 0; row < tree.getRowCount(); ++row) {   
		 tree.expandRow(row);			
		} 
	}
	
	/**
	 * Builds the competitor half: the combo box with its select button, the competitor tree and
	 * its value table.
	 */
	public void initRightPanel(){
		
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 2));
		JPanel southPanel = new JPanel(new BorderLayout(0,5));
		
		competitorName_ = new JComboBox();
		JLabel comboBoxLabel = new JLabel();
		comboBoxLabel.setText(resourceBundle_.getString("JLabelComboBox"));
		northPanel.add(comboBoxLabel);
		northPanel.add(competitorName_);
		selectCompetitorButton_ = new JButton();
		selectCompetitorButton_.setText(resourceBundle_.getString("JButtonComboBox"));
		northPanel.add(selectCompetitorButton_);
		selectCompetitorButton_.addActionListener(this);
		
		competitorJTree_ = competition_.getCompetitorJTree();
		competitorJTree_.addTreeSelectionListener(this);
		competitorTreeRenderer_ = new TreeRenderer();
		competitorJTree_.setCellRenderer(competitorTreeRenderer_);
		competitorTreePanel_ = new JPanel(new BorderLayout());
		competitorTreeScrollPane_ = new JScrollPane(competitorTreePanel_);
		competitorTreePanel_.add(competitorJTree_);
		
		JLabel comparsionValues = new JLabel();
		comparsionValues.setText(resourceBundle_.getString("JTextComparsionValue"));
		
		southPanel.add(comparsionValues, "North");
		southPanel.add(tableRight_, "Center");
		
		rightPanel_.add(northPanel, "North");
		rightPanel_.add(this.competitorTreeScrollPane_, "Center");
		rightPanel_.add(southPanel, "South");
		
		rightPanel_.setBorder(BorderFactory.createTitledBorder(loweredEtched_,resourceBundle_.getString("JTextOpponentGame")));
	}
	
	/**
	 * For the select button, a selected index of -1 means nothing is chosen, so nothing happens.
	 * Otherwise the name is shown and the fetch flag is set on the Competition before
	 * stateRequest, so that request carries it. The right value column is then blanked and the
	 * button is disabled until enableCompetitorButton runs again.
	 */
	public void actionPerformed(ActionEvent e){
		
		if(e.getSource() == selectCompetitorButton_){
			
			int position = competitorName_.getSelectedIndex();
			if(position < 0)
				return;
			String competitorName = (String)comboBoxNames_.get(position);
			fieldCompetitor_.setText(competitorName);
			fieldCompetitor_.setVisible(false);
			((Competition)competition_).setFetchCompetitorGameTree(true);
			competition_.stateRequest();
			fieldCompetitor_.setVisible(true);
			clearRightTableInformation();
			this.disableCompetitorButton();
			
		}else if(e.getSource() == helpButton_){
			
		}
	}
	
	public void disableCompetitorButton(){
		this.selectCompetitorButton_.setEnabled(false);
	}
	public void enableCompetitorButton(){
		this.selectCompetitorButton_.setEnabled(true);
	}
	
	/**
	 * Starts at index 1, so the first entry of getCompetitors() is never listed, and every other
	 * entry must be a String. The parallel vectors are left as they are.
	 */
	public void updateCompetitorList(){
		
		competitorName_.removeAllItems();
		
		for(int i=1; i<competition_.getCompetitors().size(); i++){
			competitorName_.addItem( (String) competition_.getCompetitors().get(i));
		}
	}
	
	public void componentHidden(ComponentEvent e){
		
	}
	public void componentMoved(ComponentEvent e){
		
	}
	public void componentResized(ComponentEvent e){
		
	}
	public void stateChanged(ChangeEvent e){
		
	}

	/**
	 * Any source other than the user's tree is treated as the competitor tree. A null last
	 * selection, as when a selection is cleared, is ignored. Each side stores its TurnData before
	 * asking the Competition for its request and fresh target values.
	 */
	public void valueChanged(TreeSelectionEvent e){
		
		if(e.getSource() == myJTree_){
			DravitiaTreeNode dravitiaNode = (DravitiaTreeNode)myJTree_.getLastSelectedPathComponent();
			if(dravitiaNode != null){
				if(((!dravitiaNode.getTurnNode().getMilestone())) 
						&& (((Competition)competition_).centralUnit.getLogicalUnit().getGameTree().getActualNode().equals( dravitiaNode.getTurnNode())) ){
				} 
				selectedNodeUser_ = dravitiaNode.getTurnNode();
				
				competition_.setUserNodeRequest();
				competition_.myTargetValuesContent();
			}
		}else{
			DravitiaTreeNode dravitiaNode = (DravitiaTreeNode)competitorJTree_.getLastSelectedPathComponent();
			if(dravitiaNode != null){
				
				if(((!dravitiaNode.getTurnNode().getMilestone())) 
						&& (((Competition)competition_).centralUnit.getLogicalUnit().getGameTree().getActualNode().equals( dravitiaNode.getTurnNode())) ){
				}
				selectedNodeCompetitor_ = dravitiaNode.getTurnNode();
				if(selectedNodeCompetitor_ == null){
					
				}
				competition_.setCompetitorNodeRequest();
				competition_.myTargetValuesContent();
			}
		}
	}

	/**
	 * Java fires this for both deselection and selection. Either way it reads the current index
	 * and re-applies the progress rule to the button.
	 */
	public void itemStateChanged(ItemEvent e){
		
		if(e.getSource() == competitorName_){
			selectedIndex_ = competitorName_.getSelectedIndex();
			getProgressId();
		}
	}
	
	/**
	 * Parses the string form, so the stored entry may be an Integer or a String. A non-numeric
	 * entry throws NumberFormatException.
	 */
	public int getSelectedGameId(){
		int retVal = Integer.parseInt(comboBoxGameId_.get(selectedIndex_).toString());
		return retVal;
	}	
	
	public int getSelectedPersonId(){
		int retVal = Integer.parseInt(comboBoxPid_.get(selectedIndex_).toString());
		return retVal;
	}
	
	/**
	 * Progress "I" disables the select button and "P" enables it. Any other code leaves the button
	 * as it was.
	 */
	public void getProgressId(){
		String retVal = comboBoxProgress_.get(selectedIndex_).toString();
		
		if(retVal.equals("I"))
			disableCompetitorButton();
		else if(retVal.equals("P"))
			enableCompetitorButton();
		
	}
	
	/**
	 * Writes description i into column 0, row i, of both tables. The tables have six rows, so the
	 * array may hold at most six entries; a seventh makes setValueAt throw.
	 */
	public void setTables(Object[] descriptions){
        leftData_ = new Object[descriptions.length][2];
        rightData_ = new Object[descriptions.length][2];
        for(int i=0; i<descriptions.length; i++){
	        tableLeft_.setValueAt(descriptions[i],i,0);
	        tableRight_.setValueAt(descriptions[i],i,0);
	    }

	    
	    //we have to do it to show the table again on the screen
	    this.repaint();
	}
	
	/**
	 * Resets the value column to the same single-space placeholder the tables start with.
	 */
	public void clearRightTableInformation(){
		for(int i=0; i<tableRight_.getRowCount(); i++){
			tableRight_.setValueAt(" ",i,1);
		}
	}
		
	/**
	 * Same row limit as setTables: info[i] goes to row i, column 1.
	 */
	public void setLeftTableInformation(Object[] info){
		for(int i=0; i<info.length; i++){
			tableLeft_.setValueAt(info[i],i,1);
		}
	}
	public void setRightTableInformation(Object[] info){
		for(int i=0; i<info.length; i++){
			tableRight_.setValueAt(info[i],i,1);
		}
	}
}
