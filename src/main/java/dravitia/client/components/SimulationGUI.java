/*
 * Builds the simulation panel: a read-only output area above a command box, a step-count field, OK
 * and forward buttons, and simulation-time and server-status progress bars. User input flows from
 * the command field (on Enter) and from the OK button to the Simulation component, which stores a
 * command or step count and then runs it. Answers come back through updateGui and putString. The
 * flag guiEnabled_ is set by the activate methods and cleared by suspendGUI, and it decides
 * whether emptying the command field may re-enable OK. The panel starts suspended, so an activate
 * method must run before it accepts input.
 */
package dravitia.client.components;

import dravitia.client.partialspiel.Entry;

import prirarel.DravitiaParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Serves as its own listener for both buttons, the step field's focus, the command field's keys
 * and the command field's document.
 */
public class SimulationGUI
    extends JPanel
    implements ActionListener, FocusListener, KeyListener, DocumentListener {

	/**
	 * Component
	 */
    public Simulation simulationComponent_ = null;
    /**
     * Weiter-Button
     */
    private JButton forward_ = null;
    /**
     * Anzahl Steps in der simulation zu setzten
     */
    private int steps_ = 1;
    /**
     * setzt die Anzahl Steps und die Kommandos
     */
    JButton ok = null;
    /**
     * die Simulationsleiste
     */
    public JProgressBar bar = null;
    /**
     * Server-Statusleiste
     */
    JProgressBar serverStatusBar = null;
    /**
     * Ausgabefenster
     */
    private JTextArea textArea = null;
    /**
     * Textfelder fuer die Eingabe
     */
    public JTextField textField = null,
    					command = null;
    public ResourceBundle resourceBundle; // Languages
    /**
     * true, wenn GUI aktiviert ist
     */
    private boolean guiEnabled_ = false;

    /**
     * Registers itself with a non-null component before building widgets, so the component can
     * reach this panel; every label text comes from the bundle, and a missing key makes getString
     * throw MissingResourceException.
     */
    public SimulationGUI(Simulation simulationComponent, ResourceBundle resourceBundle) {

        this.resourceBundle = resourceBundle;
        simulationComponent_ = simulationComponent;

        if (simulationComponent != null) {
            simulationComponent.setSimulationsGUI(this);
        }

        setLayout(new BorderLayout());

        textArea = new JTextArea(12, 20);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setAutoscrolls(true);
        textArea.setEditable(false);
        bar = new JProgressBar();
        serverStatusBar = new JProgressBar();

        /* layout */
        JScrollPane scrollPane = new JScrollPane(textArea);

        // Lines wrap in the text area, so horizontal scrolling is never needed.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        JPanel panelTwo = new JPanel(new GridBagLayout()),
        		 panelThree = new JPanel(new BorderLayout());

        panelTwo.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 2),
        		resourceBundle.getString("JLabelBefehlseingabe")));
        panelThree.setBorder(new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
                        Color.white, new Color(142, 142, 142), new Color(99, 99, 99)),
                        resourceBundle.getString("JLabelnichts")));

        panelThree.add(new JLabel(resourceBundle.getString("JLabelSimulationszeit")), BorderLayout.WEST);
        panelThree.add(bar, BorderLayout.CENTER);

        // Grid rows: row 0 holds the step label and the simulation-time panel spanning four
        // columns; row 1 holds the command field across columns 0 to 3 (the only cell with weight,
        // so it takes the extra space) plus OK; row 2 holds the server bar, the step-count field
        // and the forward button.
        panelTwo.add(new JLabel(resourceBundle.getString("JLabelSchritt")),
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        panelTwo.add(panelThree,
                     new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 5, 5, 5), 0, 0));
        panelTwo.add(command = new JTextField(),
                     new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelTwo.add(ok = new JButton(resourceBundle.getString("JButtonProceed")),
                     new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        panelTwo.add(new JLabel(resourceBundle.getString("JLabelServerstatus")),
                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));
        panelTwo.add(serverStatusBar,
                     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 80, 0));
        panelTwo.add(new JLabel(resourceBundle.getString("JLabelProceedDesc")),
                     new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                            new Insets(5, 5, 5, 5), 0, 0));
        panelTwo.add(textField = new JTextField(),
                     new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 60, 0));
        panelTwo.add(forward_ = new JButton(resourceBundle.getString("JButtonWeiter")),
                     new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                                            
        // Enter in the command field goes through keyPressed, the step count is read when the step
        // field loses focus, and document changes toggle OK through processCommandChange.
        forward_.addActionListener(this);
        ok.addActionListener(this);
        textField.addFocusListener(this);
        command.addKeyListener(this);
        command.getDocument().addDocumentListener(this);
        add(scrollPane, BorderLayout.CENTER);
        add(panelTwo, BorderLayout.SOUTH);
        forward_.setEnabled(false);
        validate();
        // Starts disabled and read-only; guiEnabled_ stays false until activateGUI or
        // activateGUIWithoutOKButton runs.
        setEnabled(false);
        suspendGUI();
    }

    /**
     * Sets a 0..max range with a text overlay; for example max 100 and current 25 shows a
     * quarter-filled bar labelled s, after which only updateProgressBar is needed.
     */
    public void initProgressBar(int max, int current, String s) {
        bar.setMinimum(0);
        bar.setMaximum(max);
        bar.setValue(current);
        bar.setStringPainted(true);
        bar.setString(s);
    }

    public void updateProgressBar(int Akt) {
        bar.setValue(Akt);
    }

    public void putString(String string) {
        textArea.append(string);
        // A Swing document's end position lies one past its length, so offset minus 1 puts the
        // caret after the last character and scrolls the new text into view.
        textArea.setCaretPosition(textArea.getDocument().getEndPosition().getOffset() - 1);
    }

    public void clearOutputWindow() {
        textArea.setText("");
    }

    /**
     * Used as a refresh hook, it only locks input again.
     */
    public void update() {
        suspendGUI();
    }

    public void updateGui() {
    	System.err.println("Simulation: updateGUI ");
        // Pads the component's answer with newlines so it stands on its own lines, then scrolls to
        // the end as putString does.
        textArea.append("\n" + simulationComponent_.getAnswer() + "\n");
        textArea.setCaretPosition(textArea.getDocument().getEndPosition().getOffset() - 1);
    }

    /**
     * Only OK and editability change: the fields stay enabled and keep their text, and clearing
     * guiEnabled_ stops processCommandChange from turning OK back on.
     */
    public void suspendGUI() {
        guiEnabled_ = false;
        ok.setEnabled(false);
        textField.setEditable(false);
        command.setEditable(false);
    }

    /**
     * Same as activateGUI except that OK is not enabled directly.
     */
    public void activateGUIWithoutOKButton() {
        guiEnabled_ = true;
        textField.setEditable(true);
        command.setEditable(true);
        // If the field held text, clearing it fires removeUpdate, and since guiEnabled_ is already
        // true, processCommandChange then enables OK.
        command.setText("");
        ((Simulation) simulationComponent_).centralUnit.getClient().updateStatusBarState(1);
        // Clearing the global focus owner fires focusLost on the previous owner, so a step count
        // pending in textField is committed before focus moves to the command field.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        command.requestFocusInWindow();
        command.selectAll();
    }

    public void activateGUI() {
        guiEnabled_ = true;
        textField.setEditable(true);
        ok.setEnabled(true);
        command.setEditable(true);
        command.setText("");
        ((Simulation) simulationComponent_).centralUnit.getClient().updateStatusBarState(1);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        command.requestFocusInWindow();
        command.selectAll();
    }

    /**
     * A null question is replaced by an empty string before the CallbackList is built from the
     * central unit, the question, the answer elements and the list of old answers.
     */
    public boolean createList(String question, String answerElements, Vector oldAnswers) {
        boolean ok = false;
        int old = oldAnswers.size();

        if (question == null) {
            question = "";
        }

        // The instance is not kept; only its effect on oldAnswers is examined afterwards.
        new CallbackList(((Simulation) this.simulationComponent_).centralUnit, question, answerElements, oldAnswers, resourceBundle);

        // True only when exactly one answer was added, for example size 3 before and 4 after; no
        // addition or several additions give false.
        if (oldAnswers.size() == old + 1) {
            ok = true;
        }

        return ok;
    }

    public void focusLost(FocusEvent e) {
        Object source = e.getSource();
        String composedComand = command.getText().trim();

        if ((source == command) && !simulationComponent_.equals("")) {
            simulationComponent_.setCommand(composedComand);
        } else if (source == textField) {
            try {
                int steps = 1;

                // Counts from 1 to 25 go to the component. Zero, negatives and non-numeric text
                // end in the catch, which blanks the field and falls back to 1. Above 25 the field
                // shows 25 but setProceed is not called, so for 40 the component keeps its
                // previous count.
                steps = Integer.parseInt(textField.getText());

                if ((steps <= 25) && (steps > 0)) {
                    simulationComponent_.setProceed(steps);
                } else {
                    if (steps <= 25) {
                        throw new NumberFormatException();
                    } else {
                        textField.setText("25");
                    }
                }
            } catch (NumberFormatException nfe) {
                textField.setText("");
                simulationComponent_.setProceed(1);
            }
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * wird aufgerufen, wenn Button weiter/ok gedrueckt wird
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source != forward_ && source == ok) {
            // Defaults to 1 for an empty field; for non-numeric text, parseInt throws before the
            // assignment, so 1 remains and the field is cleared.
            steps_ = 1;
            if(!textField.getText().equals("")){
	            try {
	                steps_ = Integer.parseInt(textField.getText());
	            } catch(NumberFormatException nfe) {
	            	nfe.printStackTrace();
	            	textField.setText("");
	            }
            }
            // Counts above 25 are capped, for example 40 becomes 25, and steps_ keeps the capped
            // value.
            if (steps_ <= 25) {
            	// gewuenschte Schritte in der simulation setzen
                simulationComponent_.setProceed(steps_);
            } else {
                steps_ = 25;
                simulationComponent_.setProceed(steps_);
            }

            // State 3 marks the client busy before proceeding; a NullPointerException resets the
            // component and restores a step count of 1.
            try {
            	// Statusbar
                ((Simulation) simulationComponent_).centralUnit.getClient().updateStatusBarState(3);
                // schrittweise weitersimulieren
                simulationComponent_.procceed();
            } catch(NullPointerException ex) {
            	// falls Fehlerzustand auftrat
                ex.printStackTrace();
                simulationComponent_.resetComponent();
                simulationComponent_.setProceed(1);
            }
        }
    }

    /**
     * bei neuem Befehl, Befehl ausfuehren
     */
    public void keyPressed(KeyEvent ke) {
        // Only Enter is handled; all other keys pass through untouched.
        int keyCode = ke.getKeyCode();

        if (keyCode == KeyEvent.VK_ENTER) {
        	
        	if (command.getText() == null) {
                ke.consume();
                return;
            }
            String commando = command.getText().trim();

            // Blank input is consumed so nothing is sent.
            if ((commando.equalsIgnoreCase(""))) {
                ke.consume();
            }else{

            	// Syntax nur pruefen wenn gewollt
            	if (((SimulationGUIPlus) ((Simulation) simulationComponent_).centralUnit
            			.getComponent("SimulationPlus")
                        .getGui()).fullSyntaxCheck) {
            		// Checked only when the SimulationPlus GUI has fullSyntaxCheck on; names found
            		// in the show-commands table are batch commands and pass even if the parser
            		// rejects them.
            		DravitiaParser parser = ((SimulationGUIPlus) ((Simulation) simulationComponent_).centralUnit
            				.getComponent("SimulationPlus")
            				.getGui()).parser;
            		// aber nicht wenn Befehl ein Batchmode-Befehl ist
            		if (DravitiaParser.isValidCommand(commando) == false && !((Simulation) simulationComponent_).centralUnit
                            .getLogicalUnit()
                            .getShowCommands()
                            .containsKey(commando.trim())) {
                    	
            			// A rejected command is echoed with the error text and never reaches the
            			// history or the component.
            			putString(resourceBundle.getString("JTextIllegalCommand")+"\n("+commando + ")\n\n");
                    	return;
            		}
            	}
            	
            	// sollte das Kommando im hashtable sein so gebe Hilfe des HashTable-Entry auf dem Bildschirm aus
            	if (((Simulation) simulationComponent_).centralUnit.getLogicalUnit().getRemoveCommands().containsKey(commando)) {
					// A command listed in the remove-commands table is answered locally with its
					// entry's text and is not sent.
					putString(((Entry) ((Simulation) simulationComponent_).centralUnit.getLogicalUnit()
											.getRemoveCommands().get(commando)).text
									+ "\n");
					return;
				}

                // Syntax ok: Zur History zufuegen
                ((SimulationGUIPlus) ((Simulation) simulationComponent_).centralUnit.getComponent("SimulationPlus").getGui())
                    .addHistory(commando);

                ((Simulation) simulationComponent_).centralUnit.getClient().updateStatusBarState(3);
                // Stores the text first, then the no-argument setCommand sends it; on a
                // NullPointerException the component is reset and its stored command cleared.
                simulationComponent_.setCommand(commando);

                try {
                    simulationComponent_.setCommand();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    simulationComponent_.resetComponent();
                    simulationComponent_.setCommand("");
                }
            }
        }
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * All three document events, attribute changes included, recheck the command text.
     */
    public void insertUpdate(DocumentEvent e) {
        processCommandChange();
    }

    public void removeUpdate(DocumentEvent e) {
        processCommandChange();
    }

    public void changedUpdate(DocumentEvent e) {
        processCommandChange();
    }

    /**
     * OK and a typed command exclude each other: any non-blank text disables OK, and emptying the
     * field re-enables it only while guiEnabled_ is true, so after suspendGUI, deleting the text
     * leaves OK off.
     */
    private void processCommandChange() {
        if ((command.getText() != null) && !command.getText().trim().equals("")) {
            ok.setEnabled(false);
        } else {
            if (guiEnabled_) {
                ok.setEnabled(true);
            }
        }
    }

    /**
     * Unlike suspendGUI, this disables the command and step fields outright rather than making
     * them read-only, and leaves guiEnabled_ unchanged.
     */
    public void disableButtons() {
        ok.setEnabled(false);
        command.setEnabled(false);
        textField.setEditable(false);
        textField.setEnabled(false);
    }
}
