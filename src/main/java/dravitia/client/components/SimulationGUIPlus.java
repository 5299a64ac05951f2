/*
 * Builds and drives a Swing panel for picking simulation commands from a server-supplied
 * dictionary, choosing their parameters, sending them, and advancing the simulation by a number of
 * steps. setDictionaryAndParameters has to run first: it stores the dictionary bytes, the option
 * flags and the hide/show rules. activateGUI then builds the DravitiaParser lazily and fills the
 * command list. Selections in the command list, the parameter list and the history combo box all
 * write into one shared parameters vector and currentParameter index. setCommandText puts the
 * parser's rendering of the command into the combo box's last slot, and the send and proceed
 * buttons pass the result to SimulationPlus. stateChanged keeps the text in step with the
 * text-mode SimulationGUI tab when the user switches tabs.
 */
package dravitia.client.components;

import dravitia.client.LogicalUnit;
import dravitia.client.partialspiel.BatchRead;
import dravitia.client.partialspiel.Command;
import dravitia.client.partialspiel.Entry;

import prirarel.DravitiaParser;

import configurator.AbstractConfigClass;
import configurator.Configurator;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Each handler method tells its widgets apart by comparing the event source. stateChanged casts
 * its source to JTabbedPane, so it must only be registered on a tabbed pane.
 */
public class SimulationGUIPlus extends JPanel implements ActionListener,FocusListener,
		KeyListener,ListSelectionListener,ChangeListener, ItemListener {
	

	/**
	 * Receives step counts and commands. The code also casts it to reach centralUnit, which gives
	 * access to the tabs, the client status bar and the logical unit.
	 */
	private SimulationPlus simulationPlus_;

	/** Anzahl der Simulationsschritte */
	int steps=1;
	
	/**
	 * Proceed button. Its enabled state also decides throughout the class whether sendCommand may
	 * be enabled, and the retry timer in actionPerformed waits for it.
	 */
	JButton ok=null;
	
	/** Simulationsfortschritt */
	public JProgressBar bar=null;

	/** Status der TUI */
	private JProgressBar statusBar_ = null;
	
	/** Textfenster (Ausgabe von Informationen) */
	private JTextPane textPane_ = null;
	
	/**
	 * Step-count entry. It is checked in focusLost and again when the proceed button is pressed.
	 */
	public JTextField textField = null;

	/**
	 * History combo box: the last item always holds the current command, and the items before it
	 * are earlier sent commands.
	 */
	public JComboBox command = null;
	
	public ResourceBundle resourceBundle;

	/**
	 * Holds dictionary command names as Strings plus visible show-commands as Command objects, so
	 * readers must not assume every element is a String.
	 */
	JList commandList = null;
	JScrollPane commandSelectionList = null;
	DefaultListModel listModelCommands = null;

	JButton restore = null;
	
	/**
	 * Raw dictionary data. activateGUI may replace it with a ZipInputStream, and it is set to null
	 * again when dictionary analysis fails.
	 */
	protected InputStream dictionaryInputStream = null;
	
	/**
	 * Stays null until activateGUI builds it. discardParser clears it so the next activation
	 * rebuilds it from the stored stream.
	 */
	public DravitiaParser parser = null;
	
	/**
	 * Starts as the vector at index 5 of the setup data. When that vector is non-empty it is
	 * replaced by the names of the hidden developers, which are handed to the parser as hidden
	 * parameters.
	 */
	private Vector deleteParams_	= null;
	
	/**
	 * Guards listener registration so repeated activations after discardParser do not add the same
	 * listener twice, which would fire every handler twice.
	 */
	private boolean listenersRegistered_ = false;
	
	/**
	 * Set true each time the SimulationPlus tab is entered and cleared on the first switch away,
	 * so the command list reset and the text-UI sync happen once per visit.
	 */
	boolean firstChangeFromGUI = true;	// for more predictable auto completion of command text entry
	
	boolean fullSyntaxCheck = true;		// true, if parameter-syntax check should be performed by the client
	
	boolean freeParameterSelection = false; // true, if parameters should be entered freely, not only values the server wants us to
	
	boolean toolTipsAvailable = true;		// true, if tooltips are available
	
	JButton sendCommand = null;
	
	/**
	 * Replacement text for parameter placeholders when the command is copied into the text UI.
	 */
	static final String paramReplTui = "  ";
	
	SimulationGUI tui = null;
	
	/**
	 * Hidden developers keyed by Entry name; a duplicate name overwrites the earlier entry.
	 */
	private Hashtable developerHashtable_ = new Hashtable();
	
	/**
	 * Commands to remove, keyed by Entry name; this map is passed on to the LogicalUnit.
	 */
	private Hashtable removeCommandsHashtable_ = new Hashtable();

	/**
	 * Extra commands keyed by description name. Lookups elsewhere use Hashtable.contains, which
	 * searches the values, that is the Command objects, not the keys.
	 */
	private Hashtable showCommandsHashtable_ = new Hashtable();
	
	/**
	 * One slot per parameter of the selected command; a null slot means not chosen yet.
	 * sendCommand is enabled only when no slot is null.
	 */
	Vector parameters = null;
	
	JList parameterList = null;
	JScrollPane parameterSelectionList = null;
	DefaultListModel listModelParameters = null;
	JButton prevParam = null;
	JButton nextParam = null;
	JButton enterParam = null;
	public JTextField parameterType = null;
	/**
	 * Index into parameters that the parameter list is currently editing; it ranges from 0 to
	 * getParameterCount() - 1.
	 */
	int currentParameter = 0;
	
	/**
	 * When checked, choosing a value jumps on to the next parameter if that one is still empty.
	 */
	JCheckBox fastParamSelect = null;
	JCheckBox doubleCommandList = null;
	JCheckBox toolTipsCommandList = null;
	
	// upper limit of items in command selection history
	static final int MAX_HISTORY_COUNT = 10;
	
	/** Konstruktor, erzeugt das Fenster zur Simulationssteuerung und Informationsanzeige.
	 *	@param	s	Simulation, an die die Meldungen der GUI zur Manipulation 
	 * 				weitergeleitet werden */
	public SimulationGUIPlus(SimulationPlus s, ResourceBundle rb) {				
		
		resourceBundle = rb;
		simulationPlus_ = s;
		// A null simulation is tolerated here, but later handlers dereference simulationPlus_
		// without checking it.
		if (s != null) {
			s.setSimulationsGUIPlus(this);
		}
		
		setLayout(new BorderLayout());
		
		// Ausgabewindow erstellen
		textPane_ = new JTextPane();
		
		HTMLEditorKit kit = new HTMLEditorKit();
		textPane_.setEditorKit(kit);
		textPane_.setContentType("text/html");
		textPane_.setEditable(false);
		
		StyleSheet css = kit.getStyleSheet();
		css.addRule("P {font-family : "+this.textPane_.getFont().getFontName()  +"; font-size : 10px; font-style : normal; }");
		css.addRule("Font {font-family : "+this.textPane_.getFont().getFontName()  +"; font-size : 10px; font-style : normal;");
		css.addRule("ul { margin-bottom:0px; margin-top:0px }");
		css.addRule("BODY {font-size : 10px}");
		
		// The same rules are added to the document's own style sheet as well as the kit's, so the
		// HTML inserted by putString uses the 10px font.
		HTMLDocument hdoc = (HTMLDocument) this.textPane_.getDocument();
		StyleSheet styles = hdoc.getStyleSheet();
        styles.addRule("P {font-family : "+this.textPane_.getFont().getFontName()  +"; font-size : 10px; font-style : normal; }");
		styles.addRule("Font {font-family : "+this.textPane_.getFont().getFontName()  +"; font-size : 10px; font-style : normal;");
        styles.addRule("ul { margin-bottom:0px; margin-top:0px }");
		styles.addRule("BODY {font-size : 10px}");				
		

		bar = new JProgressBar();
		bar.setString("");
		
		// Statusanzeige aufbauen
		this.statusBar_ = new JProgressBar();
		
		this.listModelCommands = new DefaultListModel();
		this.commandList = new JList(this.listModelCommands);
		this.commandList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		

		
		this.listModelParameters = new DefaultListModel();
		this.parameterList = new JList(this.listModelParameters);
		this.parameterList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Informationsausgabebereich in ein Scrollpane stecken
		JScrollPane scrollPane = new JScrollPane(textPane_);
		scrollPane.setHorizontalScrollBarPolicy(
        		ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		JPanel paneTwo  = new JPanel(new GridBagLayout());
		JPanel paneThree = new JPanel(new BorderLayout());
		
		paneTwo.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),2),rb.getString("JLabelBefehlseingabe")));
		paneThree.setBorder(new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(142, 142, 142),new Color(99, 99, 99)),rb.getString("JLabelnichts")));
		
		paneThree.add(new JLabel(rb.getString("JLabelSimulationszeit")),BorderLayout.WEST);
		paneThree.add(bar,BorderLayout.CENTER);
		
		JPanel paneFour = new JPanel(new GridBagLayout());

		paneFour.add(this.commandSelectionList = new JScrollPane(this.commandList),
				new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		paneFour.add(new JLabel(rb.getString("JLabelParametereingabe")),
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		paneFour.add(this.parameterType = new JTextField(rb.getString("JTextParameterTyp")),
				new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.parameterType.setEditable(false);
		paneFour.add(this.parameterSelectionList = new JScrollPane(this.parameterList),
				new GridBagConstraints(1, 1, 2, 3, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Fixes the scroll pane's current preferred size so the grid layout does not resize it as
		// the parameter list fills.
		this.parameterSelectionList.setPreferredSize(this.parameterSelectionList.getPreferredSize());
		paneFour.add(this.prevParam = new JButton(rb.getString("JButtonPrevParam")),
				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		paneFour.add(this.nextParam = new JButton(rb.getString("JButtonNextParam")),
				new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		paneFour.add(restore = new JButton(rb.getString("JButtonRestoreSelect")),
				new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		paneFour.add(enterParam = new JButton(rb.getString("JButtonEnterParameter")),
				new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel PaneFive = new JPanel(new GridBagLayout());
		
		PaneFive.add(this.fastParamSelect = new JCheckBox(rb.getString("JLabelFastParam"), true),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		PaneFive.add(this.doubleCommandList = new JCheckBox(rb.getString("JLabelTwoColumns"), false),
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		PaneFive.add(this.toolTipsCommandList = new JCheckBox(rb.getString("JLabelTooltips"), true),
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		paneFour.add(PaneFive,
				new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		paneFour.add(sendCommand = new JButton(rb.getString("JButtonSendCommand")),
				new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		// Every action button starts disabled; activateGUI and the selection handlers enable them
		// once a parser and a complete command exist.
		this.prevParam.setEnabled(false);
		this.nextParam.setEnabled(false);
		this.enterParam.setEnabled(false);
		this.restore.setEnabled(false);
		sendCommand.setEnabled(false);
		
	    paneTwo.add(paneFour, new GridBagConstraints(0, 0, 4, 1, 2.0, 2.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	    paneTwo.add(new JLabel(rb.getString("JLabelSchritt")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	    paneTwo.add(paneThree, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
	            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
			    
	    paneTwo.add(new JLabel(rb.getString("JLabelCurrentCommand")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	    
	    paneTwo.add(command = new JComboBox(),
	    			new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
	    					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	    // Not editable: text only reaches the combo box through setCommandText and addHistory.
	    command.setEditable(false);
	    
	    paneTwo.add(ok = new JButton(rb.getString("JButtonProceed")), 
	    		new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
	    				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	    paneTwo.add(new JLabel(rb.getString("JLabelServerstatus")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	    paneTwo.add(this.statusBar_, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 80, 0));
		
	    paneTwo.add(new JLabel(rb.getString("JLabelProceedDesc")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
	            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	    paneTwo.add(textField = new JTextField(), new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
	            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
	    this.add(scrollPane,BorderLayout.CENTER);
	    this.add(paneTwo,BorderLayout.SOUTH);
	    this.validate();
	    
	    // The panel starts disabled and suspended until activateGUI is called.
	    this.setEnabled(false);
	    
	    this.suspendGUI();
	    
	    // Registers both buttons with ButtonController, whose disableButtons and enableButtons
	    // calls in actionPerformed switch them together while a request is running.
	    ButtonController.registerButton(ok);
	    ButtonController.registerButton(sendCommand);
	}
	
	/** Statusanzeige initialisieren */
	public void initStatusBar(int min,int max){
		this.statusBar_.setMinimum(min);
		this.statusBar_.setMaximum(max);
		this.statusBar_.setValue(min);

	}
	
	/** Setzt den Wert der Statusanzeige. */
	public void setStatusBarValue(int newValue){
		this.statusBar_.setValue(newValue);
	}
	
	/** Initialisiert die Fortschrittsanzeige bei Beginn eines Kommandos
	 *	@param	max		Endwert des Kommandos (0..x)
	 *	@param	current	Wert bei Kommandobeginn
	 *	@param	text	Text des Kommandos */
	public void initProgressBar(int max, int current, String text){
		// The range always starts at 0, so current should lie between 0 and max. The text is
		// painted over the bar to show the running command.
		bar.setMinimum(0);
		bar.setMaximum(max);
		bar.setValue(current);
		bar.setStringPainted(true);
		bar.setString(text);
	}
	
	/** Update der Progressbar
	 *	@param	current	Neuer Wert der Progressbar */
	public void updateProgressBar(int current){
		bar.setValue(current);
	}
	
	/** Ausgabe einer Nachricht im Outputfenster */
	public void putString(String str){
		// Blank input is ignored, so str must not be null because trim is called before the try.
		// Otherwise the HTML is appended at the end and the caret follows it, which keeps the
		// newest output scrolled into view.
		if(!str.trim().equals("")) {
			try {
				HTMLDocument hdoc = (HTMLDocument)textPane_.getDocument();
				HTMLEditorKit kit = (HTMLEditorKit)textPane_.getEditorKit();
				kit.insertHTML(hdoc,hdoc.getLength(),str,0,0,null);
				
				textPane_.setCaretPosition(textPane_.getDocument().getLength());
				
			} 
			catch(Exception ex) {
				ex.printStackTrace();
			} 
		}
	}
	
	public void putString(String str, int len) {
		if(!str.trim().equals("")) {
			try {
				HTMLDocument hdoc = (HTMLDocument)textPane_.getDocument();
				HTMLEditorKit kit = (HTMLEditorKit)textPane_.getEditorKit();
				
				int offset = hdoc.getLength();
				
				// Inserts len characters before the end instead of appending. For example, with a
				// document length of 120 and len 20 the HTML goes in at offset 100. The caret is
				// not moved.
				kit.insertHTML(hdoc,offset-len,str,0,0,null);
								
			} 
			catch(Exception ex) {
				ex.printStackTrace();
			} 
		}
	}
	
	/** Löscht das Outputfenster */
	public void clearOutputWindow(){
		textPane_.setText("");
	}
	
	/** noch eine aktualisierung */
	public void update(){
		this.suspendGUI();
	}

	/** Aktualisiert das Outputfenster */
	public void updateGui(){
		try {
			HTMLDocument hdoc = (HTMLDocument)textPane_.getDocument();
			HTMLEditorKit kit = (HTMLEditorKit)textPane_.getEditorKit();
			// Appends the simulation's latest answer as HTML and scrolls to it, the same way
			// putString does.
			kit.insertHTML(hdoc,hdoc.getLength(),simulationPlus_.getAnswer(),0,0,null);
			
			textPane_.setCaretPosition(textPane_.getDocument().getLength());
		} 
		catch(Exception ex) {
			ex.printStackTrace();
		} 
	}
	
	/** GUI suspendieren */
	public void suspendGUI(){
		// Blocks stepping, sending and editing the step count. The command and parameter lists
		// stay usable.
		ok.setEnabled(false);
		sendCommand.setEnabled(false);
		textField.setEditable(false);
	}
	
	/** GUI aktivieren */
	public void activateGUI(){
		// Re-enables the command list, which disableButtons may have switched off, before the
		// shared activation.
		commandList.setEnabled(true);
		activateGUI(true);
	}
	
	/**
	 * Same as activateGUI, but leaves the proceed button disabled. Because sendCommand checks ok,
	 * a send made now waits on the retry timer.
	 */
	public void activateGUIWithoutOKButton() {
		activateGUI(false);
	}

	/**
	 * Builds the parser only when none exists. The command list, the listeners and the tooltip
	 * renderer are therefore set up once per parser, while the enable steps at the end run on
	 * every call.
	 */
	private void activateGUI(boolean okButtonEnabled){
		if (this.parser == null) {

			try {
				// This exception is caught by the outer handler below, which then skips the error
				// print because the stream is null.
				if (this.dictionaryInputStream == null) {
					throw new Exception("dictionaryInputStream is NULL");
				}

				try { 
					// First tries to read the dictionary as a ZIP archive; when a first entry is
					// found, the parser reads that entry's data through the zip stream.
					ZipInputStream zipIn = new ZipInputStream(this.dictionaryInputStream);
					
					if (zipIn == null) {
						throw new Exception("zipIn is NULL");
					}
					
					ZipEntry zipEntry = zipIn.getNextEntry();
					
					if (zipEntry == null) {
						throw new Exception("dictionary not in a valid ZIP-format");
					}								

					this.dictionaryInputStream = zipIn;

				}
				catch (Exception e) {
					// not zipped: read the raw dictionary from the beginning
					this.dictionaryInputStream.reset();

				}
				finally {
					// Runs on both paths, so the parser is built from whichever stream survived.
					this.parser = new DravitiaParser(this.dictionaryInputStream);
							
					this.parser.setHiddenParameters(deleteParams_);
				}
		
			}
			catch (Exception e) {
				
				// On any failure the SimulationPlus tab is disabled, another tab is shown,
				// client-side syntax checking is turned off, and the stream is dropped so
				// hasDictionary reports false.
				if (this.dictionaryInputStream != null) {
					System.err.println("kestrel: Exception during dictionary analysis");
					e.printStackTrace();
				}				
				
				((SimulationPlus)this.simulationPlus_).centralUnit.setEnabledTabbedPane("JPanelSimulationPlus", false);
				((SimulationPlus)this.simulationPlus_).centralUnit.activateFirstEnabledTabbedPane();

				this.fullSyntaxCheck = false;
				this.dictionaryInputStream = null;
				return;

			}
	    
		    if (this.listModelParameters.getSize() != 0) {
		    	this.listModelParameters.clear();
		    }

		    // Fills the command list from the parser, then adds each show-command whose visible
		    // flag reads TRUE in any letter case.
		    Set commands = this.parser.getCommandList();
			if (this.listModelCommands.getSize() != 0) {
				this.listModelCommands.clear();
		    }

			Iterator i = commands.iterator();
			while (i.hasNext()) {
				this.listModelCommands.addElement((String)i.next());
			}
			
			/* adding hidden commands*/
		    
		    Iterator keys = showCommandsHashtable_.keySet().iterator();
		    while (keys.hasNext()){
		    	Command com_name = (Command)showCommandsHashtable_.get(keys.next());
		    	if (com_name.description.visible.toUpperCase().equals("TRUE"))
		    		this.listModelCommands.addElement(com_name);
		    }
			
			 
			// Starts with an empty parameters vector, so the check at the end enables sendCommand
			// until a command with parameters is chosen.
			this.parameters = new Vector();
			
			if (!this.listenersRegistered_) {
			this.listenersRegistered_ = true;
			this.ok.addActionListener(this);
			this.textField.addFocusListener(this);
			this.command.addKeyListener(this);
			this.commandList.addListSelectionListener(this);
		    this.parameterList.addListSelectionListener(this);
		    this.restore.addActionListener(this);
		    this.nextParam.addActionListener(this);
		    this.prevParam.addActionListener(this);
		    this.enterParam.addActionListener(this);
		    this.sendCommand.addActionListener(this);
		    this.command.addActionListener(this);
		    this.doubleCommandList.addItemListener(this);
		    this.toolTipsCommandList.addItemListener(this);
			}
		    
		    // toolTipsAvailable comes from setDictionaryAndParameters; without it the tooltip
		    // check box is unchecked and disabled.
		    if (this.toolTipsAvailable) {
		    	this.toolTipsCommandList.setSelected(true);
		    	this.toolTipsCommandList.setEnabled(true);
		    	this.commandList.setCellRenderer(new SimulationGUIPlusMyListCellRenderer(this));
			}
		    else {
		    	this.toolTipsCommandList.setSelected(false);
		    	this.toolTipsCommandList.setEnabled(false);
			}
		}
		
		((SimulationPlus)this.simulationPlus_).centralUnit.getClient().updateStatusBarState(1);
		
		// Status state 1 is sent on every activation, even when the parser could not be built.
		this.ok.setEnabled(okButtonEnabled);
		this.textField.setEditable(true);
		if (this.parser != null) {
			// Send is allowed only when every parameter slot is filled; a parser that is still
			// null skips this step.
			if (!this.parameters.contains(null)) {
				this.sendCommand.setEnabled(true);
			}
		}
	}
	    
    /**
     * Opens a CallbackList on oldAnswers and returns true only if, by the time its constructor
     * returns, exactly one answer was added. For example, 2 entries before and 3 after gives true,
     * while 2 before and 2 after gives false.
     */
    public boolean createList(String question, String answerElements, Vector oldAnswers) {

    	boolean ok = false;
    	
    	int old = oldAnswers.size();
    	
    	// A null question is replaced by an empty string before it reaches the dialog.
    	if (question == null) {
    		question = "";
    	}

    	new CallbackList(((SimulationPlus)this.simulationPlus_).centralUnit, question, answerElements, oldAnswers, this.resourceBundle);

    	if (oldAnswers.size() == (old + 1)) {
    		ok = true;
    	}
    	
    	return ok;
    }
       
	public void focusLost(FocusEvent e) {
		Object obj = e.getSource();
		if (obj == this.textField) {
			// Values from 1 to 25 are passed on. Zero or a negative number goes to the catch
			// branch like non-numeric text, which clears the field and sets 1. A value above 25
			// only rewrites the field to 25, and the proceed button clamps it again.
			try	{
				int steps = 1;
				steps = Integer.parseInt(textField.getText());
				if (steps<=25 && steps > 0) {
					simulationPlus_.setProceed(steps);
				}
				else if (steps <= 25) {
					throw new NumberFormatException();
				}
				else {
					textField.setText("25");
				}
			}	
			catch (NumberFormatException nfe) {	// string wasn't an integer
				textField.setText("");
				simulationPlus_.setProceed(1);
			}
		}
	}

	public void focusGained(FocusEvent e){
		// unbenutzt
	}
	
		
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();
		
		// Proceed: an empty field means 1 step, non-numeric text is reset to 1, and anything above
		// 25 is clamped to 25. For example, an entry of 40 sends 25 steps.
		if (source ==  ok)	{
			ButtonController.disableButtons();
			steps=1;
			if (!this.textField.getText().equals("")) {
				try {
					steps = Integer.parseInt(textField.getText());
				}
				catch (NumberFormatException nfe) {
					nfe.printStackTrace();
					textField.setText("1");
				}
			}
			if (steps<=25) {
				simulationPlus_.setProceed(steps);
			}
			else{
				steps = 25;
				simulationPlus_.setProceed(steps);
			}
			
			try{
				((SimulationPlus)this.simulationPlus_).centralUnit.getClient().updateStatusBarState(3);
				simulationPlus_.procceed();
			}catch (NullPointerException ex) {
				ex.printStackTrace();
				System.err.println("exception -> resetcomponent");
				simulationPlus_.resetComponent();
				simulationPlus_.setProceed(1);
			}
		}
		else if (source == restore) {
			
			// Restore brings back the full command list after stateChanged narrowed it.
			this.reinitSelectionList(this.listModelCommands, this.parser.getCommandList());
			this.restore.setEnabled(false);
			
		}
		else if (source == nextParam) {
			// The Next and Prev buttons are enabled only within range by initParameterSelection,
			// so currentParameter stays between 0 and the parameter count minus 1.
			currentParameter++;
			initParameterSelection();
		}
		else if (source == prevParam) {
			currentParameter--;
			initParameterSelection();
		}
		else if (source == enterParam) {
			String inputValue = JOptionPane.showInputDialog(this.resourceBundle.getString("JEnterParameter") + ": " + this.parser.getParameterName(currentParameter) + " (" + this.parser.getParameterNameOfType(currentParameter) + ")");
			
			if (inputValue != null) {
				inputValue = inputValue.trim();
			}
			
			// A cancelled or blank dialog leaves the slot unchanged. Otherwise the value is
			// stored, added to the list and selected.
			if ((inputValue != null) && (inputValue.length() != 0)) {
				this.parameters.set(currentParameter, inputValue);				
				this.listModelParameters.addElement(this.parameters.elementAt(currentParameter));
				this.parameterList.setSelectedValue(inputValue, true);
				}
		}
		else if (source == this.command) {

			// Choosing the last item, the current command, does nothing. Choosing an older history
			// entry hands its text and the parameters vector to the parser, then reselects the
			// matching command with the list listener removed so valueChanged does not reset the
			// parameters.
			if (this.command.getSelectedIndex() != (this.command.getItemCount() - 1)) {
				
				String foundCommand = this.parser.getValidCommandNameAndParameters((String)this.command.getSelectedItem(), this.parameters);

				if (foundCommand != null) {
					this.commandList.removeListSelectionListener(this);
										
					this.commandList.setSelectedValue(foundCommand, true);
					this.commandList.addListSelectionListener(this);
					
					if (this.parser.getParameterCount() != 0) {
						
						if (!this.parameters.contains(null)) {
							if (this.ok.isEnabled() == true) {
								sendCommand.setEnabled(true);
							}
						}
						else {
							sendCommand.setEnabled(false);
						}
				
						// Jumps back to the first parameter so the restored values can be looked
						// through from the start.
						this.currentParameter = 0;
						
						initParameterSelection();										
					}
					else	{
						this.parameterType.setText(this.resourceBundle.getString("JTextParameterTyp"));
						this.listModelParameters.clear();
						this.prevParam.setEnabled( false);
						this.nextParam.setEnabled( false);
						this.enterParam.setEnabled(false);
						if (this.ok.isEnabled() == true) {
							sendCommand.setEnabled(true);
						}
					} 

					setCommandText(this.parser.getSelectedCommandRep(this.parameters));
				} else {
					System.err.println("kestrel: Something weird has happened... (can't find command selected from history)");
				}				
			}
		}
		else if (source == sendCommand) {	
			
			if (command.getSelectedItem() == null){
				return;
			}
			
			// While proceed is disabled, a Swing timer polls every 500 ms. Once ok becomes
			// enabled, it restores the command text taken at click time and replays the same event
			// through this method.
			if (!this.ok.isEnabled()) {
				final String commando = this.parser.getSelectedCommandRep(this.parameters);
				final ActionEvent event = e;
				final Timer wait = new Timer(500, null);
				wait.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent te) {
						if (SimulationGUIPlus.this.ok.isEnabled()) {
							wait.stop();
							setCommandText(commando);
							SimulationGUIPlus.this.actionPerformed(event);
						}
					}
				});
				wait.start();
				return;
			}
			
			ButtonController.disableButtons();
			// Trims the text and collapses runs of spaces. For example, "  run   a  b " becomes
			// "run a b". An empty result re-enables the buttons and sends nothing.
			String commando = ((String)this.command.getSelectedItem()).trim().replaceAll(" +", " ");
			if (commando.equalsIgnoreCase("")) {
				ButtonController.enableButtons();
				return;
			}
			
			// Moves the sent text into history before the request, so the combo box's last slot is
			// empty again.
			addHistory(); 	
			
			((SimulationPlus)this.simulationPlus_).centralUnit.getClient().updateStatusBarState(3);
			simulationPlus_.setCommand(commando);
			try{
				// If the send throws a NullPointerException, the component is reset, the pending
				// command is cleared and the buttons are re-enabled, because no reply will
				// re-enable them.
				simulationPlus_.setCommand();
			}catch (NullPointerException ex) {
				ex.printStackTrace();
				System.err.println("exception -> resetcomponent1");
				simulationPlus_.resetComponent();
				simulationPlus_.setCommand("");
				ButtonController.enableButtons();
			}
		}		
	}
	
	public void keyPressed(KeyEvent ke) {}

	public void keyReleased(KeyEvent ke) {}
	
	public void keyTyped(KeyEvent e) {}

	/**
	 * Expects a Vector laid out as follows: index 0 holds the dictionary bytes. Index 1 equal to
	 * "n" in any case turns full syntax checking off; any other value, even an empty one, turns it
	 * on. Indexes 2 and 3 turn free parameter entry and tooltips off when empty or "n". Index 5
	 * holds a Vector whose first element is the hide/show XML.
	 */
	public void setDictionaryAndParameters(Vector data){

		byte[] dict = (byte[])data.elementAt(0);
		
		this.dictionaryInputStream = new ByteArrayInputStream(dict);
		
		String dummy = (String)data.elementAt(1);		
		
		if (dummy.equalsIgnoreCase("n")) {
			this.fullSyntaxCheck = false;
		}
		else {
			this.fullSyntaxCheck = true;
		}
		
		dummy = (String)data.elementAt(2);
		
		if ((dummy.length() == 0) || dummy.equalsIgnoreCase("n")) {
			this.freeParameterSelection = false;
		}
		else {
			this.freeParameterSelection = true;
		}
		
		dummy = (String)data.elementAt(3);
		
		if ((dummy.length() == 0) || dummy.equalsIgnoreCase("n")) {
			this.toolTipsAvailable = false;
		}
		else {
			this.toolTipsAvailable = true;
		}
		
		/* Read Hidden Commands & Hidden Parameters */

		deleteParams_ = (Vector) data.elementAt(5);
			
		((SimulationPlus)this.simulationPlus_).centralUnit.activateFirstEnabledTabbedPane();
		
		// The XML is parsed by BatchRead through Configurator, and the results are read back from
		// BatchRead's static getters. Entries with the same name overwrite each other in the maps.
		if (!deleteParams_.isEmpty()) {
			DebugManager.out(this.getClass(), "start getting the xml structure");
			String xml = (String) deleteParams_.firstElement();
			AbstractConfigClass conf = new BatchRead();
			Configurator.initializeString(conf, xml);
			Vector dev = BatchRead.getHideDevelopers();
			Vector removeCommands = BatchRead.getHideCommands();
			Vector showCommands = BatchRead.getShowCommands();
		
			for (int i = 0; i < removeCommands.size(); i++){
				Entry com_name =(Entry)removeCommands.get(i);
				this.removeCommandsHashtable_.put(com_name.name, com_name);			
			}
			
			for (int i = 0; i < dev.size(); i++){
				
				Entry dev_name = (Entry)dev.get(i);
				this.developerHashtable_.put(dev_name.name, dev_name);
			}
			
			for (int i =0; i<showCommands.size(); i++) {
				Command com = (Command) showCommands.get(i);
				showCommandsHashtable_.put(com.description.name, com);
			}
		
			LogicalUnit lu = ((SimulationPlus)this.simulationPlus_).centralUnit.getLogicalUnit();
			lu.setShowCommands(showCommandsHashtable_);
			lu.setRemoveDevelopers(this.developerHashtable_);
			lu.setRemoveCommands(this.removeCommandsHashtable_);
		
			// The names of the hidden developers become the new hidden-parameter list. A parser
			// that already exists gets it now; one built later gets it in activateGUI.
			deleteParams_= new Vector();
			Iterator keys = this.developerHashtable_.keySet().iterator();
			while (keys.hasNext())
	    	{
				deleteParams_.add(((Entry)(this.developerHashtable_.get(keys.next()))).name);
	    	}
			if (this.parser != null) {
				this.parser.setHiddenParameters(deleteParams_);
			}
		}
	}
	
	public void discardParser() {
		if (this.parser != null) {
			// Locks on the old parser object while clearing the field. activateGUI rebuilds it
			// from dictionaryInputStream.
			synchronized (this.parser) {
				this.parser = null;
			}
		}
	}

	public void setCommandText(String text) {
		// The action listener is removed while the combo box is changed, so the programmatic
		// selection does not run the history branch of actionPerformed.
		this.command.removeActionListener(this);
		
		int index = this.command.getItemCount() - 1;
		// With an empty box the text becomes item 0. Otherwise the last item is replaced. For
		// example, with 4 items, index 3 is removed and the new text is added back as index 3.
		if (index == -1) {
			this.command.addItem(text);
			this.command.setSelectedIndex(0);
		}
		else {
			this.command.removeItemAt(index);
			this.command.addItem(text);
			this.command.setSelectedIndex(index);
		}
		
		this.command.addActionListener(this);
	}
	
	private void addHistory() {
		
		this.command.removeActionListener(this);
		
		// Appends an empty current slot, so the previous text becomes history. Beyond
		// MAX_HISTORY_COUNT + 1 items the oldest is dropped: 11 items plus the new one makes 12,
		// so item 0 is removed and 11 remain.
		this.command.addItem("");
		this.command.setSelectedItem("");
		if (this.command.getItemCount() > SimulationGUIPlus.MAX_HISTORY_COUNT + 1) {
			this.command.removeItemAt(0);	                    			
		}
		
		this.command.addActionListener(this);
	}
	
	public void addHistory(String text) {
		// Only text that the parser accepts as a valid command is recorded; otherwise nothing
		// changes.
		if (this.parser == null) {
			return;
		}
		
		if (!this.parser.isValidCommand(text)) {
			return;
		}

		setCommandText(text);
		addHistory();
	}
	
	public void valueChanged (ListSelectionEvent e) {

		// Skips intermediate drag events and cleared selections, so each handler runs once per
		// final choice.
		if (e.getValueIsAdjusting())
		{
			return;
		}
		
		int selection;
		if ((selection = ((JList)e.getSource()).getSelectedIndex()) == -1)
		{
			return;
		}
		
		if (((JList)e.getSource()).equals(this.commandList))
		{	
			
			// A Command object from the show-commands map bypasses the parser. Its toString
			// becomes the command text, and it can be sent as soon as ok is enabled.
			if (!showCommandsHashtable_.contains(commandList.getSelectedValue()))
			{
				
				if (this.parser.selectCommand((String)this.commandList.getSelectedValue())) {
					
					this.commandList.ensureIndexIsVisible(this.commandList.getSelectedIndex());

					// Creates one null slot per parameter, so sendCommand stays disabled until
					// each parameter is chosen.
					this.parameters = new Vector();
			
					for (int counter = 0; counter < this.parser.getParameterCount(); counter++) {
						this.parameters.add(null);
					}
				
					setCommandText(this.parser.getSelectedCommandRep(this.parameters));

					if (this.parser.getParameterCount() != 0) {
						this.sendCommand.setEnabled(false);
						this.currentParameter = 0;
						initParameterSelection();
					}
					else {
						this.parameterType.setText(this.resourceBundle.getString("JTextParameterTyp"));
						this.prevParam.setEnabled( false);
						this.nextParam.setEnabled( false);
						this.enterParam.setEnabled(false);

						if (this.ok.isEnabled() == true) {
							sendCommand.setEnabled(true);
						}
					} 
				} else {
					System.err.println("kestrel: Severe error message :)");
				}
				
			} else {
				
				this.parameterType.setText(this.resourceBundle.getString("JTextParameterTyp"));
				this.listModelParameters.clear();
				this.prevParam.setEnabled( false);
				this.nextParam.setEnabled( false);
				this.enterParam.setEnabled(false);

				if (this.ok.isEnabled() == true) {
					sendCommand.setEnabled(true);
				}
			
				setCommandText(commandList.getSelectedValue().toString());
				
			} 

		} else { 		
			
			// Stores the chosen value in the current slot and updates the displayed command at
			// once.
			this.parameters.set(this.currentParameter, (String)this.parameterList.getSelectedValue());
				
			setCommandText(this.parser.getSelectedCommandRep(this.parameters));
			
			// For example, with 3 parameters, choosing a value for index 0 moves on to index 1
			// only if the fast-select box is checked and slot 1 is still null.
			if (this.fastParamSelect.isSelected() && ((this.currentParameter + 1) < this.parser.getParameterCount()) 
				&& (this.parameters.elementAt(this.currentParameter + 1) == null)) {
				this.currentParameter++;
				initParameterSelection();
			}
			if ((!this.parameters.contains(null)) && this.ok.isEnabled()) {
				sendCommand.setEnabled(true);
			}
		}
		
	}

	public void stateChanged(ChangeEvent ev){
		JTabbedPane tab = (JTabbedPane) ev.getSource();
		int index = tab.getSelectedIndex();
		
		// Reacts to tab switches only after a parser exists.
		if (index == -1 || this.parser == null) {
			return;
		}

		if (tab.getTitleAt(index).equals(this.resourceBundle.getString("JPanelSimulationPlus"))) {
			this.firstChangeFromGUI = true;
			
			// Entering the SimulationPlus tab: reads the text typed in the text-mode Simulation
			// tab, normalizes its spaces, and stops if nothing is left.
			String commandTUI = ((SimulationGUI)((SimulationPlus)this.simulationPlus_).centralUnit.getComponent("Simulation").getGui()).command.getText();
			
			if (commandTUI != null) {
				commandTUI = commandTUI.trim();
				commandTUI = commandTUI.replaceAll(" +", " ");
				if (commandTUI.length() == 0) {
					return;
				}
			}	

			String foundCommand;
			
			// A text that equals a show-command is taken as it is; any other text is matched by
			// the parser, which also receives the parameters vector.
			if (showCommandsHashtable_.contains(commandTUI))
				foundCommand = commandTUI;
			else
				foundCommand = this.parser.getValidCommandNameAndParameters(commandTUI, this.parameters);
			
			if (foundCommand != null) {

				this.commandList.removeListSelectionListener(this);
				
				// The list listener is removed during selection so valueChanged does not replace
				// the matched parameters with empty slots.
				this.commandList.setSelectedValue(foundCommand, true);
				this.commandList.addListSelectionListener(this);
		
				if (this.parser.getParameterCount() != 0) {
				
					this.currentParameter = 0;
					initParameterSelection();
				}
				else	{
					this.parameterType.setText(this.resourceBundle.getString("JTextParameterTyp"));
					this.listModelParameters.clear();
					this.prevParam.setEnabled( false);
					this.nextParam.setEnabled( false);
					this.enterParam.setEnabled(false);

					if (this.ok.isEnabled() == true)
						sendCommand.setEnabled(true);
				}
				setCommandText(this.parser.getSelectedCommandRep(this.parameters));
			} else {
				// No match: both selections are cleared, the command list is narrowed to the
				// parser's reduced list for the typed text, Restore is enabled, and the command
				// text is emptied.
				this.commandList.clearSelection();
				this.parameterList.clearSelection();
				
				TreeSet commandsReduced = null;
				if ((commandsReduced = this.parser.getReducedCommandList(commandTUI)) != null) {
			
					this.reinitSelectionList(this.listModelCommands, commandsReduced);
					
					this.restore.setEnabled(true);				
				}
				
				setCommandText("");
			}
				
		}
		else {
			// Leaving the tab for the first time after a visit restores the full command list and
			// copies the current command into the text UI.
			if (this.firstChangeFromGUI) {

				this.reinitSelectionList(this.listModelCommands, this.parser.getCommandList());

				this.restore.setEnabled(false);
				this.firstChangeFromGUI = false;
				try{
					JTextField command	= ((SimulationGUI)((SimulationPlus)this.simulationPlus_).centralUnit.getComponent("Simulation").getGui()).command;
					// Each text between two @ signs with at least six characters in between is
					// replaced by two spaces, so the text UI shows gaps instead of the
					// placeholders.
					command.setText(this.parser.getSelectedCommandRep(this.parameters).replaceAll("@.{5,}?.@", SimulationGUIPlus.paramReplTui));
				} catch(Exception ignore){}
			}
		}
		return;	

	}

	private void reinitSelectionList(DefaultListModel list, Set set){
		
		// A null set makes the iterator call throw, and the catch below handles that case.
		list.clear();
		
		try {
			Iterator i = set.iterator();
			while (i.hasNext()) {
				list.addElement((String)i.next());
			}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			
			// For the parameter list, a null set means the parser offers no values. Free entry is
			// then enabled, and if the slot is empty the user is asked for the value directly.
			if (list == this.listModelParameters) {
				
				this.enterParam.setEnabled(true);
				
				if (this.parameters.elementAt(this.currentParameter) == null) {
					String inputValue = JOptionPane.showInputDialog(this.resourceBundle.getString("JEnterParameter") + ": " + this.parser.getParameterName(this.currentParameter) + " (" + this.parser.getParameterNameOfType(this.currentParameter) + ")");
			
					if (inputValue != null) {
						inputValue = inputValue.trim();
					}
					
					if ((inputValue != null) && (inputValue.length() != 0)) {
						this.parameters.set(this.currentParameter, inputValue);
						
						list.addElement(inputValue);
						this.parameterList.setSelectedValue(inputValue, true);
					}
				}
				
				setCommandText(this.parser.getSelectedCommandRep(this.parameters));
			}
		}
	    
	    
	    // Whichever list was rebuilt, the visible show-commands are added to the command model
	    // again unless they are already there.
	    Iterator keys = showCommandsHashtable_.keySet().iterator();
	    while (keys.hasNext()){
	    	Command com_name = (Command)showCommandsHashtable_.get(keys.next());
	    	if (com_name.description.visible.toUpperCase().equals("TRUE") && !(this.listModelCommands.contains(com_name))) 
	    		this.listModelCommands.addElement(com_name);
	    }
	    
	}
			
    private void initParameterSelection() {
    	/*
    	 * Wird die initParameterSelection()-Methode als Resultat einer Tastatureingabe ausgeführt,
    	 * so ist der Paramater noch immer gewählt. Um diesen aber auch in der Liste ausgewählt
    	 * darzustellen, ist die Methode removeListSelectionListener() notwendig.
    	 */
    	
    	this.enterParam.setEnabled(false);
    	
    	// Loads the values offered for the current parameter; a null list from the parser triggers
    	// the manual-entry path in reinitSelectionList.
    	this.reinitSelectionList(this.listModelParameters, this.parser.getParameterList(this.currentParameter));
    	
    	// The listener is removed so that reselecting the stored value below does not run
    	// valueChanged and store or auto-advance again.
    	this.parameterList.removeListSelectionListener(this);
    	
    	String parameter = null; 
    	try {
    		parameter = (String)this.parameters.elementAt(this.currentParameter);	
    	}
    	catch (NullPointerException e) {
    		e.printStackTrace();
    	}
    	
    	
    	if (parameter != null) {
    		this.parameterList.setSelectedValue(parameter, true);
		}
		
		// A stored value that is not among the offered values, such as one entered by hand, is
		// added to the list so it can still be shown as selected.
		if ((this.parameterList.getSelectedIndex() == -1) && (parameter != null)) {
	    	this.listModelParameters.addElement(parameter);
			this.parameterList.setSelectedValue(parameter, true);
		}
		
	    this.parameterList.addListSelectionListener(this);
    	
	    this.parameterType.setText(this.parser.getParameterName(this.currentParameter) + " (" + this.parser.getParameterNameOfType(this.currentParameter) + ")");
	    // The Enter button stays enabled only when the server allows free parameter entry, or
	    // after reinitSelectionList found no list.
	    if (this.freeParameterSelection) {
	    	this.enterParam.setEnabled(true);
	    }
	    
	    // For 3 parameters, index 0 enables only Next, index 1 enables both buttons, and index 2
	    // enables only Prev.
	    if (this.currentParameter > 0) {
    		this.prevParam.setEnabled( true);
    	}
    	else {
    		this.prevParam.setEnabled( false);
    	} 
    	
	    if ((this.currentParameter + 1) < this.parser.getParameterCount()) {
	    	this.nextParam.setEnabled(true);
	    }
    	else {
    		this.nextParam.setEnabled(false);
    	}         
    }
    
    public void itemStateChanged (ItemEvent e) {
    	if (e.getItemSelectable() == this.doubleCommandList) {
    		if (e.getStateChange() == ItemEvent.DESELECTED) {
				this.commandList.setVisibleRowCount(10);
	    		this.commandList.setLayoutOrientation(JList.VERTICAL);
			}
			else {
    			// Two-column mode: the rows per column are half the command count rounded up. For
    			// example, 7 commands give ceil(3.5) = 4 rows, so VERTICAL_WRAP fills 4 rows and
    			// then 3.
    			int rowsPerColumn = (int) Math.ceil(this.listModelCommands.size()/2.0);
    			this.commandList.setVisibleRowCount(rowsPerColumn);
    			this.commandList.setLayoutOrientation(JList.VERTICAL_WRAP);
			}
    		this.revalidate();
    	}
    	else if (e.getItemSelectable() == this.toolTipsCommandList) {
    		// Switches between the plain renderer and the tooltip renderer without changing the
    		// list's data.
    		if (e.getStateChange() == ItemEvent.DESELECTED) {
    			this.commandList.setCellRenderer(new DefaultListCellRenderer());
    		}
    		else {
    			this.commandList.setCellRenderer(new SimulationGUIPlusMyListCellRenderer(this));
    		}
		}
    }
	
	/** falls ein Dictionary existiert */
	public boolean hasDictionary(){
		// Reports whether dictionary data is still held, and logs the stream to standard error
		// when it is.
		if(dictionaryInputStream!=null) {
			System.err.println("InputStream - Dictionary: " + dictionaryInputStream);
			return true;
		}
		return false;
	}
	
	public DravitiaParser getDravitiaParser() {
		return this.parser;
	}	
	
	public void disableButtons() {
		this.prevParam.setEnabled(false);
		this.nextParam.setEnabled(false);
		this.enterParam.setEnabled(false);
		this.restore.setEnabled(false);
		this.ok.setEnabled(false);
		this.sendCommand.setEnabled(false);
		this.commandList.setEnabled(false);
		this.command.setEnabled(false);
	}
	
	/**
	 * Enables every control regardless of the parameter state, so sendCommand can be enabled even
	 * while a slot in parameters is still null.
	 */
	public void enableButtons() {
		this.prevParam.setEnabled(true);
		this.nextParam.setEnabled(true);
		this.enterParam.setEnabled(true);
		this.restore.setEnabled(true);
		this.ok.setEnabled(true);
		this.sendCommand.setEnabled(true);
		this.commandList.setEnabled(true);
		this.command.setEnabled(true);
	}
}
