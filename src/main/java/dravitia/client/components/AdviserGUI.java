/*
 * Swing panel for the adviser: a question list with a suggestions button, a read-only field for
 * the chosen question, an advise button and a read-only advice area. Pressing suggestionsButton
 * calls Adviser.stateCommand and disables the button; the Adviser later delivers the descriptions
 * through setAdvisorElements and the advice through setText. Selecting a row copies it into
 * choiceTextField and enables adviseButton, which hands that text to Adviser.send. clearList
 * empties the list, enables fetching again and calls setInitialized(false), so the next fetch
 * requests the list anew.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * View class for the Adviser component
 * 
 *
 */
public class AdviserGUI extends JPanel implements ListSelectionListener, ActionListener{
    
    //ADVISOR
    private Adviser adviser_ = null;
    /**
     * Disabled until a non-empty row is selected, and disabled again by clearList.
     */
    JButton adviseButton = null;
    JButton choiceButton = null;
    /**
     * Not editable by the user; valueChanged fills it from the selected row, and its text is what
     * adviseButton sends.
     */
    JTextField choiceTextField = null;
    JButton suggestionsButton = null;
    JList questionList = null;
    DefaultListModel listModelQuestions = null;
    JTextArea adviseTextArea = null;
    ResourceBundle resourceBundle;
    
    /** Creates a new instance of AdviserGUI */
    public AdviserGUI(Adviser adviser, final ResourceBundle resourceBundle){
        //RB
        this.resourceBundle = resourceBundle;
        
        adviser_ = adviser;
        
        //LAYOUT
        setLayout(new BorderLayout());
        
        //COMPONENTS
        //listmodels
        listModelQuestions = new DefaultListModel();
        
        //lists
        questionList = new JList(listModelQuestions);
        // Single selection keeps exactly one description in the choice field at a time.
        questionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        questionList.setVisibleRowCount(7);
        questionList.addListSelectionListener(this);
        
        //TextAreas
        adviseTextArea = new JTextArea(12, 20);
        adviseTextArea.setLineWrap(true);
        adviseTextArea.setWrapStyleWord(true);
        adviseTextArea.setAutoscrolls(true);
        // Read-only; its content arrives from the Adviser through setText.
        adviseTextArea.setEditable(false);
        
        //scrollpanes
        JScrollPane questionsScrollPane = new JScrollPane(questionList);
        JScrollPane suggestionScrollPane = new JScrollPane(adviseTextArea);
        
        //PANELS
        JPanel questionsPanel = new JPanel(new GridBagLayout());
        JPanel suggestionPanel = new JPanel (new GridBagLayout());
        
        //BORDERS
        questionsPanel.setBorder(new TitledBorder( BorderFactory.createLineBorder(new Color(153,153,153), 2), resourceBundle.getString("JLabelFragenkatalog")));
        suggestionPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153,153,153), 2), resourceBundle.getString("JLabelRatschlag")));
        
        //BUTTONS
        suggestionsButton = new JButton(resourceBundle.getString("JButtonRatschlaegeHolen"));
        // Row 0 holds the suggestions button. Row 1 holds the list, spanning three columns with
        // weight 1 in both directions and 100 pixels of extra height. Row 2 holds the choice field
        // in column 0, which takes the spare width, and the advise button in column 2.
        questionsPanel.add(suggestionsButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        questionsPanel.add(questionsScrollPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 100));
        adviseButton = new JButton(resourceBundle.getString("JLabelRatschlaganzeigen"));
        questionsPanel.add(adviseButton, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        
        
        //TextFields
        choiceTextField = new JTextField();
        questionsPanel.add(choiceTextField, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 1));
        
        //ADD TO PANELS
        //ScrollPanes
        suggestionPanel.add(suggestionScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 100));
        
        //LISTENERS
        adviseButton.addActionListener(this);
        suggestionsButton.addActionListener(this);
        
        //ENABLES
        adviseButton.setEnabled(false);
        choiceTextField.setEditable(false);
        
        //ADD TO MAIN
        add(questionsPanel, BorderLayout.NORTH);
        // The question panel keeps its preferred height at the top, while the advice panel fills
        // the remaining space in the centre.
        add(suggestionPanel, BorderLayout.CENTER);
        
        //REPAINT
        validate();
        
        setEnabled(false);
    }
    
    /**
     * Clear output window.
     */
    public void clearOutputWindow(){
        adviseTextArea.setText("");
        choiceTextField.setText("");
    }
    
    /**
     * Clear List.
     */
    public void clearList(){
        // valueChanged never disables the advise button, so it is disabled explicitly after the
        // selection is cleared.
        questionList.clearSelection();
        questionList.setEnabled(true);
        listModelQuestions.clear();
        
        suggestionsButton.setEnabled(true);
        adviseButton.setEnabled(false);
        // Also drops any pending selection in the Adviser, so the next press of suggestionsButton
        // requests the description list again.
        adviser_.setInitialized(false);
        
        clearOutputWindow();
    }
    
    /**
     * Set the Elements in the Advisor list.
     */
    public void setAdvisorElements(Vector listelements){
        // Rows are appended to the existing model, so a second answer arriving without clearList
        // adds the descriptions again.
        for( Enumeration e = listelements.elements(); e.hasMoreElements(); ){
            Object object = e.nextElement();
            listModelQuestions.addElement(object);
            //add some delay to display the list
            try{
                // Waits 50 ms per row on the calling thread; ten descriptions take about half a
                // second, and an interruption is only printed.
                Thread.sleep(50);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Set text in suggestion area.
     */
    public void setText(String text){
        // Appends, so the area holds all advice received since valueChanged last emptied it.
        adviseTextArea.append(text);
    }
    
    /**
     * Update Adviser component.
     */
    public void update(){
        // The Adviser decides the request: the description list while it is not initialized,
        // otherwise a pending selection.
        adviser_.stateCommand();
    }
    
    public void suspendGUI(){
    }
    
    public void activateGUI(){
    }
    
    public void focusGained(FocusEvent e){
    }
    
    
    /**
     * Action for selection made in suggestion catalog.
     */
    public void valueChanged(ListSelectionEvent e){
        // Intermediate events fired while the selection is still changing are skipped, so each
        // final selection is handled once.
        if(e.getValueIsAdjusting())
            return;
        
        JList source = (JList)e.getSource();
        // The cast relies on the rows being the String descriptions passed in by
        // setAdvisorElements.
        String value = (String)source.getSelectedValue();
        choiceTextField.setText(value);
        adviseTextArea.setText("");
        
        // Only enables; a deselection leaves the button's state untouched.
        if((choiceTextField.getText() != null) && (!choiceTextField.getText().equals("")))
            adviseButton.setEnabled(true);
    }
    
    /**
     * Actions performed.
     */
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        // The advise button sends the current field text; the suggestions button can fire only
        // once until clearList enables it again.
        if(source == adviseButton){
            adviser_.send(choiceTextField.getText());
        }
        else if(source == suggestionsButton){
            update();
            suggestionsButton.setEnabled(false);
        }
        else if(source == choiceButton){
            clearOutputWindow();
            questionList.setEnabled(true);
            adviseButton.setEnabled(false);
            questionList.clearSelection();
        }
    }
}
