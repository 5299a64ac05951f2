/*
 * Swing panel that shows a user's profile and turns edits into update requests for its Profile
 * component. fillForm copies a PersonData into the text fields and keeps it in person_. The email
 * and nickname buttons call storeData, and so does setPassword after a successful password dialog.
 * storeData rebuilds a PersonData from the fields plus values carried over from person_, and hands
 * it to Profile.stateCommand with the confirmation flag on. person_ is the shared state:
 * storeData, getPerson and getLanguage all need fillForm to have run first.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.PersonData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ProfileGUI extends JPanel implements ActionListener{

   private Profile profile_ = null;
    private PersonData person_;
    private Vector container_;
    private JButton passwordChangeButton_ = null;
    private JButton emailChangeButton_ = null;
    private JButton nicknameChangeButton_ = null;
    private JTextArea statisticField_ = null;
    private JTextField userTextField_ = null;
    private JTextField passwordTextField_ = null;
    private JTextField emailTextField_ = null;
    private JTextField nameTextField_ = null;
    private JTextField nicknameTextField_ = null;
    private ProfileGUIPasswordCheck passwordGui_;
    public ResourceBundle resourceBundle;
    
    public ProfileGUI(Profile profile, ResourceBundle resourceBundle)
    {
        this.resourceBundle=resourceBundle;
        profile_ = profile;
        // Registers this panel with the component so Profile can fill the form; with a null
        // profile the back-reference is skipped.
        if(profile!=null)
        profile.setProfileGUI(this);
        setLayout(new BorderLayout());
        
        // Read-only, word-wrapped area of 12 rows by 20 columns, shown inside a scroll pane in the
        // panel's centre.
        statisticField_ = new JTextArea(12,20);
        statisticField_.setLineWrap(true);
        statisticField_.setWrapStyleWord(true);
        statisticField_.setAutoscrolls(true);
        statisticField_.setEditable(false);
        JScrollPane spStatistic = new JScrollPane(statisticField_);
        
        JPanel pStatistic = new JPanel(new BorderLayout());
        JPanel pData = new JPanel(new GridBagLayout());
        
        pStatistic.setBorder(new TitledBorder(
    							BorderFactory.createLineBorder(new Color(0x99, 0x99, 0x99), 2),
    							resourceBundle.getString("JLabelStatistik"))
    						);
        pData.setBorder(new TitledBorder(
				BorderFactory.createLineBorder(new Color(0x99, 0x99, 0x99), 2),
				resourceBundle.getString("JLabelBenutzerdaten"))
			);
        
		pStatistic.add(new JLabel(resourceBundle.getString("JLabelAngemeldet")), BorderLayout.NORTH);
		pStatistic.add(spStatistic, BorderLayout.CENTER);

		//Benutzerdaten
		pData.add(new JLabel(resourceBundle.getString("JLabelBenutzername")), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
		pData.add(new JLabel(resourceBundle.getString("JLabelPasswort")), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
			      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		pData.add(new JLabel(resourceBundle.getString("JLabelEmail")), new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
			      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		
		// Labels sit in column 0, text fields start in columns 1 to 3 and the change buttons are
		// in column 4, one row per field: username 0, password 1, email 2, name 3, nickname 4.
		pData.add(userTextField_=new JTextField(resourceBundle.getString("JTextFieldTrial")), new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 100, 0));
		pData.add(passwordTextField_=new JPasswordField(), new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 100, 0));
		// The password can't be typed here; it only changes through the dialog opened by
		// passwordChangeButton_, which writes it back through setPassword.
		passwordTextField_.setEditable(false);
		pData.add(emailTextField_=new JTextField(), new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
				  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 100, 0));
			
		pData.add(passwordChangeButton_=new JButton(resourceBundle.getString("JButtonAendern")), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		pData.add(emailChangeButton_=new JButton(resourceBundle.getString("JButtonAendern")), new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
	
		pData.add(new JLabel(resourceBundle.getString("JLabelName")), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30,5,5,5), 0, 0));
		
		
		pData.add(nameTextField_=new JTextField(), new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(30,5,5,5), 100, 0));
		
		pData.add(new JLabel(resourceBundle.getString("JLabelNickname")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
			      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		pData.add(nicknameTextField_=new JTextField(), new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
				  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));
		pData.add(nicknameChangeButton_=new JButton(resourceBundle.getString("JButtonAendern")), new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
		
		passwordChangeButton_.addActionListener(this);
		emailChangeButton_.addActionListener(this);
		nicknameChangeButton_.addActionListener(this);

		add(pStatistic, BorderLayout.CENTER);
		add(pData, BorderLayout.NORTH);
		validate();
		setEnabled(false);
    }
    
    public void updateDb() {

    	profile_.stateCommand();

    }
    
    /**
     * Stores personData as person_ for later storeData and getLanguage calls; the username and
     * name fields are shown but disabled, while email and nickname stay editable.
     */
    public void fillForm(PersonData personData) {
    	
    	person_ = personData;
    	
    	userTextField_.setText(personData.getUsername());

    	userTextField_.setEnabled(false);
    	
    	passwordTextField_.setText(personData.getPassword());
    
    	nameTextField_.setText(personData.getSurname());
    	nameTextField_.setEnabled(false);
    	
    	emailTextField_.setText(personData.getEmail());

    	nicknameTextField_.setText(personData.getNickname());

    }

	public void actionPerformed(ActionEvent e) {
		Object trigger = e.getSource();
		
		// Email and nickname have no separate request: either button sends the whole form.
		if (trigger == emailChangeButton_ || trigger == nicknameChangeButton_) storeData();
		else if (trigger == passwordChangeButton_) {
			// The dialog is modal, so setVisible below blocks until it is hidden; by then any
			// accepted password has already been saved through setPassword, and the reference is
			// dropped.
			passwordGui_ = new ProfileGUIPasswordCheck(
								profile_.getCentralUnit().getClient(),
								passwordTextField_.getText(),
								this,
								resourceBundle
							);
			passwordGui_.setLocation(480, 440);
			passwordGui_.pack();
			passwordGui_.setVisible(true);
			passwordGui_ = null;
		}
	}

	/**
	 * Precondition: fillForm has set person_. Values the form doesn't show (id, forename,
	 * language, registration number) are read from person_ before it is replaced, so they survive
	 * the update.
	 */
	public void storeData() {
		int id = 0;
		String language = null;
		String registrationNumber = null;
		String forename = null;
		String surname = null;
		
		container_ = new Vector();
		
		id = person_.getPersonId();
		language = person_.getLanguage();
		registrationNumber = person_.getMatr_nr();
		forename = person_.getForename();
		surname = person_.getSurname();
		
		// An id of 0 aborts: a console message is printed, person_ stays unchanged and no update
		// is sent.
		if (id == 0) {
			System.out.println("Fehler beim Ermitteln der erforderlichen" +
					" Daten fuer ein Update");
			return;
		}
		
		// A fresh object replaces person_, so afterwards getPerson and getLanguage return what was
		// just sent. Example: with id 7 loaded and the nickname field edited to "neo", the update
		// carries id 7, the old language and nickname "neo".
		person_ = new PersonData(); 

		person_.setPersonId(id);
		person_.setUsername(userTextField_.getText());
		person_.setPassword(passwordTextField_.getText());
		person_.setForename(forename);
		person_.setSurname(nameTextField_.getText());
		person_.setEmail(emailTextField_.getText());
		person_.setLanguage(language);
		person_.setNickname(nicknameTextField_.getText());
		person_.setMatr_nr(registrationNumber);
		
		container_.addElement(person_);
		// true makes Profile show the update confirmation when the method 9 answer arrives.
		profile_.stateCommand(container_, true);
	}
	
	public PersonData getPerson(){
		return this.person_;
	}
	
	/**
	 * Reads person_ directly, so it throws NullPointerException before fillForm has run; Profile
	 * calls it right after fillForm.
	 */
	public String getLanguage(){
		return this.person_.getLanguage();
	}
	
	/**
	 * Called by the password dialog after its checks pass; the text goes into the field first
	 * because storeData reads the password from it, then the update is sent with confirmation.
	 */
	public void setPassword(String password) {
		
		passwordTextField_.setText(password);
		
		this.storeData();
		
	}

}
