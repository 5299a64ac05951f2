/*
 * Swing panel for the log-on dialog, with name and password fields above OK, question and quit
 * buttons. OK, or Enter in either field or on OK when both fields are non-blank, copies the field
 * texts into the owning LogOn and calls its stateRequest. The question button shows an information
 * popup and quit ends the JVM. The hosting container must be passed through setParent before
 * closeDialog, openDialog or setDialog, which hide or show it.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

 
public class LogOnGUI extends JPanel implements  ActionListener, KeyListener
{

	private LogOn logOn_;

	private JTextField userName_;

	/**
	 * Declared as JTextField but holds a JPasswordField, so getText returns the typed password as
	 * a plain String.
	 */
	private JTextField  password_;

	private JButton okButton_;

	private JButton questionButton_;

	private JButton cancelButton_;

	/**
	 * The dialog hosting this panel; it stays null until setParent is called.
	 */
	private Container container_; 
	
	
	public ResourceBundle resourceBundle;


	public LogOnGUI(LogOn logOn,ResourceBundle resourceBundle)
	{		
		this.resourceBundle= resourceBundle;
		logOn_= logOn;

		setLayout(new BorderLayout());

		JPanel dataPanel = new JPanel();
		JPanel buttonPanel = new JPanel();

		// A 2x2 grid is filled row by row in the order of adding: name label, name field, password
		// label, password field.
		dataPanel.setLayout(new GridLayout(2,2));
		 
		// GridLayout is not a LayoutManager2, so the GridBagConstraints argument is ignored and
		// only the order of adding counts.
		dataPanel.add(new JLabel(resourceBundle.getString("JLabelName")), 
						new GridBagConstraints(0,0,1,1,1.0,1.0, 17, 1, new Insets(0,0,0,0), 0,0 ));

		dataPanel.add(userName_ =  new JTextField(""));

		dataPanel.add(new JLabel(resourceBundle.getString("JLabelPasswort")),
						new GridBagConstraints(0,0,1,1,1.0,1.0, 17, 1, new Insets(0,0,0,0), 0,0 ));

		dataPanel.add(password_ = new JPasswordField(""));

		dataPanel.setBorder(
			new TitledBorder(
				BorderFactory.createLineBorder(new Color(153,153,153),2), 
				    resourceBundle.getString("JLabelAnmelden")));
		
		okButton_ = new JButton(resourceBundle.getString("JButtonOK"));
		okButton_.addActionListener(this);
		// The same key listener is on OK and on both fields, so Enter can submit from any of them.
		okButton_.addKeyListener(this);
		password_.addKeyListener(this);
		userName_.addKeyListener(this);
		buttonPanel.add(okButton_); 

		questionButton_ = new JButton(resourceBundle.getString("JButtonQuestion"));
		questionButton_.addActionListener(this);
		buttonPanel.add(questionButton_);

		cancelButton_ = new JButton(resourceBundle.getString("JButtonQuit"));
		cancelButton_.addActionListener(this);
		buttonPanel.add(cancelButton_);

		// The add(name, component) form lets BorderLayout place the data panel in the centre and
		// the buttons at the bottom.
		add("Center" ,dataPanel); 
		add("South", buttonPanel); 

	}
	
	

	public String getUsername()
	{
		return this.userName_.getText();
	}



	/**
	 * Requires setParent first; it only hides the container and leaves the field texts unchanged.
	 */
	public void closeDialog()			
	{
		this.container_.setVisible(false);
	}



	/**
	 * Clears both fields before showing, so earlier credentials do not reappear.
	 */
	public void openDialog()			
	{
		this.userName_.setText("");
		this.password_.setText("");
		this.container_.setVisible(true);
	}



	public void setParent(Container container)
	{
		this.container_ = container; 
	}



	public void actionPerformed(ActionEvent actionEvent)
	{
		Object source = actionEvent.getSource();  

		// A click sends the field contents as they are; the blank-input check exists only on the
		// Enter path in keyPressed.
		if( source == okButton_)
		{
			this.logOn_.setUsername(this.userName_.getText());    
			this.logOn_.setPassword(this.password_.getText());
			this.logOn_.stateRequest();
		}

		else if (source == questionButton_)
		{

			JOptionPane.showMessageDialog(null,resourceBundle.getString
			                                      ("JPopupQuestion"),
			                                       "Begruendung", 
						                         JOptionPane.INFORMATION_MESSAGE);
		}

		else if (source == cancelButton_)
		{
			// Ends the whole application, not just the dialog.
			System.exit(0);
		}
	}



	/**
	 * Example: name "bob" with password "  " trims to an empty password, so nothing is sent. Any
	 * exception from stateRequest on this path is swallowed.
	 */
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		if( keyCode == KeyEvent.VK_ENTER )
		{
			if ( !this.password_.getText().trim().equals("") && 
					 !this.userName_.getText().trim().equals("") )
			{
				this.logOn_.setUsername(this.userName_.getText());    
				this.logOn_.setPassword(this.password_.getText());
				try { this.logOn_.stateRequest(); }
				catch( Exception ex ) {}
			}
		}
	}
	
	

	public void keyReleased(KeyEvent e) {}
  
	

	public void keyTyped(KeyEvent e) {}
	



	/**
	 * Clears the fields like openDialog, but hides the container instead of showing it.
	 */
	public void setDialog()
	{
		this.userName_.setText("");
		this.password_.setText("");
		this.container_.setVisible(false);
	}



	public void setUsername(String username)
	{
		this.userName_.setText(username);
	}


	public void setPasswort(String password)
	{
		this.password_.setText(password);
	}


}
