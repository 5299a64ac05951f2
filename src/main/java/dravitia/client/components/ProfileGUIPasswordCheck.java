/*
 * Modal dialog that asks for the current password, a new one and its repetition, and passes the
 * new password to ProfileGUI only when all three checks pass. The OK button and the Enter key (in
 * any of the three fields or on OK) run the same path: checkPassword, then
 * profileGui_.setPassword, then closeDialog. checkPassword trims each field in place before
 * comparing. The two static helpers convert and compare the char arrays that the password fields
 * return.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

public class ProfileGUIPasswordCheck extends JDialog implements ActionListener, KeyListener {

	/**
	 * The password currently shown in ProfileGUI, which the first field must match.
	 */
	private String password_;
	private ProfileGUI profileGui_;
	private JPasswordField passwordOld_;
	private JPasswordField passwordNew_;
	private JPasswordField passwordNewCheck_;
	private JButton okButton_;
	private JButton questionButton_;
	private JButton cancelButton_;
	private ResourceBundle resourceBundle_;
	
	public ProfileGUIPasswordCheck(
			JFrame parent,
			String currentPassword,
			ProfileGUI profileGui,
			ResourceBundle newResourceBundle
		){
		
		// The true argument makes the dialog modal, so the caller's setVisible(true) blocks until
		// closeDialog hides it.
		super(parent, newResourceBundle.getString("JLabelPassworteingabe"), true);
		
		password_ = currentPassword;
		resourceBundle_ = newResourceBundle;
		profileGui_ = profileGui;
    
		getContentPane().setLayout(new BorderLayout());

		JPanel data = new JPanel();
		JPanel switcher = new JPanel();

		
		//Passworteingabe
		data.setLayout(new GridLayout(3, 2));
		// GridLayout(3, 2) places components in adding order, two per row, so each label lands
		// beside the field added after it; the GridBagConstraints arguments don't influence
		// placement.
		data.add(new JLabel(newResourceBundle.getString("JLabelPasswort")), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		data.add(passwordOld_=new JPasswordField(""));
		   
		data.add(new JLabel(newResourceBundle.getString("JLabelPasswortNeu")), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		data.add(passwordNew_=new JPasswordField(""));
			    
		data.add(new JLabel(newResourceBundle.getString("JLabelPasswortNeuCheck")), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		data.add(passwordNewCheck_=new JPasswordField(""));
		data.setBorder(new TitledBorder(
				BorderFactory.createLineBorder(new Color(0x99, 0x99, 0x99), 2),
				newResourceBundle.getString("JLabelPassworteingabe"))
		);
		
		//Buttons
		okButton_ = new JButton(newResourceBundle.getString("JButtonOK"));
		okButton_.addActionListener((ActionListener)this);
		// Enter is handled through keyPressed on the OK button and all three fields; the question
		// and cancel buttons get no key listener.
		okButton_.addKeyListener((KeyListener)this);
		passwordOld_.addKeyListener((KeyListener)this);
		passwordNew_.addKeyListener((KeyListener)this);
		passwordNewCheck_.addKeyListener((KeyListener)this);
		switcher.add(okButton_);
		
		questionButton_ = new JButton(newResourceBundle.getString("JButtonQuestion"));
		questionButton_.addActionListener((ActionListener)this);
		switcher.add(questionButton_);
		    
		cancelButton_ = new JButton(newResourceBundle.getString("JButtonQuit"));
		cancelButton_.addActionListener((ActionListener)this);
		switcher.add(cancelButton_);
		    
		getContentPane().add("Center", data);
		getContentPane().add("South", switcher);
		 
	}
  
	/**
	 * Only hides the dialog; this ends the modal wait in ProfileGUI.actionPerformed.
	 */
	public void closeDialog(){
    
		super.setVisible(false);
    
	}
  
	public void actionPerformed(ActionEvent aev){
	    Object trigger = aev.getSource();
	    if (trigger==okButton_){
	    	// On a failed check the dialog stays open, with the error already shown and focus on
	    	// the offending field.
	    	if (checkPassword()) {
	    		profileGui_.setPassword(charArrayToString(passwordNew_.getPassword()));
	    		closeDialog();
	    	}
		    return;
	    } else if (trigger==questionButton_){
	    	JOptionPane.showMessageDialog(
	    			this,
	    			resourceBundle_.getString("JPopupPasswort"),
	    			"Info",
	    			JOptionPane.INFORMATION_MESSAGE
	    			);
	    	return;
	    } else if (trigger==cancelButton_){
	    	closeDialog();
	    }
	}
  
	public void keyPressed(KeyEvent keyEvent){
		int key;
		key = keyEvent.getKeyCode();
		// Other keys are ignored; Enter repeats the OK action, including its error dialogs on
		// failure.
		if ((key == KeyEvent.VK_ENTER) && (checkPassword())){
			profileGui_.setPassword(charArrayToString(passwordNew_.getPassword()));
    		closeDialog();
    		return;
	    }
	 }
  
	public void keyReleased(KeyEvent keyEvent){
	    return;
	}
  
	public void keyTyped(KeyEvent keyEvent){
	    return;
	}
  
	private boolean checkPassword(){
		//Alte Passwort überprüfen
		try {
			// An empty field makes charArrayToString return null, so trim throws
			// NullPointerException; the catch handles that case by printing the trace, refocusing
			// and clearing the field and returning false without a message dialog.
			passwordOld_.setText(charArrayToString(passwordOld_.getPassword()).trim());
		} catch (NullPointerException e) {
			e.printStackTrace();
			passwordOld_.requestFocusInWindow();
			passwordOld_.setText("");
			passwordOld_.selectAll();
			return false;
		}
	    // The trimmed entry is compared with the stored password as is. Example: with "abc"
	    // stored, the entry " abc " becomes "abc" and passes, while "abd" has the same length but
	    // differs at index 2 and fails.
	    if (!compareCharArrays(password_.toCharArray(), (passwordOld_.getPassword()))){
	    	JOptionPane.showMessageDialog(
	    		this,
	    		resourceBundle_.getString("JPopupPasswortWrong"),
	    		resourceBundle_.getString("JLabelFehler"),
	    		JOptionPane.ERROR_MESSAGE
	    	);
	    	passwordOld_.requestFocusInWindow();
			passwordOld_.selectAll();
	    	return false;
	    }
	    
	    //Neues Passwort auf Leere pruefen
	    try {
			passwordNew_.setText(charArrayToString(passwordNew_.getPassword()).trim());
		} catch (NullPointerException e) {
			e.printStackTrace();
			passwordNew_.requestFocusInWindow();
			passwordNew_.setText("");
			passwordNew_.selectAll();
			return false;
		}
	    // Length 0 is reached only when the entry was all whitespace: "   " trims to "", is
	    // written back, and the empty-password error is shown; a truly empty field already left
	    // through the catch above.
	    if (passwordNew_.getPassword().length == 0){
	    	JOptionPane.showMessageDialog(
	    		this,
	    		resourceBundle_.getString("JPopupPasswortEmpty"),
	    		resourceBundle_.getString("JLabelFehler"),
	    		JOptionPane.ERROR_MESSAGE
	    	);
	    	passwordNew_.requestFocusInWindow();
			passwordNew_.selectAll();
		    return false;
	    }
	    
	    //Ueberpruefung neues Passwort
	    try {
			passwordNewCheck_.setText(charArrayToString(passwordNewCheck_.getPassword()).trim());
		} catch (NullPointerException e) {
			e.printStackTrace();
			passwordNewCheck_.requestFocusInWindow();
			passwordNewCheck_.setText("");
			passwordNewCheck_.selectAll();
			return false;
		}
	    // Both fields are trimmed by now, so "new1 " and "new1" count as equal.
	    if (!compareCharArrays(passwordNew_.getPassword(), passwordNewCheck_.getPassword())){
	    	JOptionPane.showMessageDialog(
	    		this,
	    		resourceBundle_.getString("JPopupPasswortWrongNew"),
	    		resourceBundle_.getString("JLabelFehler"),
	    		JOptionPane.ERROR_MESSAGE
	    	);
	    	passwordNewCheck_.requestFocusInWindow();
			passwordNewCheck_.selectAll();
		    return false;
	    }
	    
	    
	    return true;
	
	}
	
	/**
	 * Vergleicht zwei Character-Arrays auf gleichheit
	 * @param comp1 Array 1
	 * @param comp2 Array 2
	 * @return true wenn sie gleich sind, ansonsten false
	 */
	private static boolean compareCharArrays(char comp1[], char comp2[]){
		// Different lengths fail at once; otherwise the first differing index decides, and two
		// empty arrays are equal.
		if (comp1.length != comp2.length) return false;
		for (int i=0; i<comp1.length; i++){
			if (comp1[i] != comp2[i]) return false;
		}
		return true;
	}
	
	/**
	 * Transformiert ein Character-Array zu einem String-Objekt
	 * @param array Das Array mit den Zeichen
	 * @return Der String, welcher aus den Buchstaben im Array zusammengefuegt wird, oder null bei leerem Array
	 */
	private static String charArrayToString(char array[]){
		// A zero-length array gives null rather than an empty string, which is what sends empty
		// fields into the NullPointerException catches in checkPassword; ['a','b'] gives "ab".
		StringBuffer ret = new StringBuffer();
		if (array.length==0) return null;
		for (int i=0; i<array.length; i++){
			ret.append(array[i]);
		}
		return ret.toString();
	}

}
