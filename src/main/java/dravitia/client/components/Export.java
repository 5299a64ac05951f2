/*
 * The constructor builds the dialog from the export vector and shows it modally, so it returns
 * only after the dialog is disposed. The send button collects the edited values in the vector's
 * own index order, passes them to Email and closes the dialog. The back button and the window's
 * close box only close it.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Export-Fenster einer Auswertung: zeigt Ueberschrift, Text, Mailserver, Absender und
 * Empfaenger (aus Analysis.getExportData()) zum Bearbeiten an und verschickt sie per Email.
 */
public class Export extends JDialog implements ActionListener {

	private JTextField subject_ = null;
	private JTextArea message_ = null;
	private JTextField smtpServer_ = null;
	private JTextField fromAddress_ = null;
	private JTextField fromName_ = null;
	private JTextField toAddress_ = null;
	private JTextField toName_ = null;

	private JButton sendButton_ = null;
	private JButton backButton_ = null;

	/**
	 * @param exportData [0] Ueberschrift, [1] Text, [2] Mailserver, [3] Absenderadresse,
	 *                   [4] Absendername, [5] Empfaengeradresse, [6] Empfaengername, ...
	 */
	public Export(Vector exportData, ResourceBundle resourceBundle) {
		// Closing the window disposes the dialog, which releases it and ends the blocking
		// setVisible call below.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setTitle(resourceBundle.getString("JButtonExport"));

		// Six rows of two columns, a label and a field each, hold the single-line values; element
		// 1, the text, goes into the text area in the centre instead.
		JPanel fields = new JPanel(new GridLayout(6, 2, 5, 5));
		fields.add(new JLabel(resourceBundle.getString("JLabelBeschreibung")));
		// Each element is cast to String. A vector with fewer than seven elements throws
		// ArrayIndexOutOfBoundsException, and a non-String element throws ClassCastException.
		fields.add(subject_ = new JTextField((String) exportData.elementAt(0)));
		fields.add(new JLabel("SMTP"));
		fields.add(smtpServer_ = new JTextField((String) exportData.elementAt(2)));
		fields.add(new JLabel("From: " + resourceBundle.getString("JLabelEmail")));
		fields.add(fromAddress_ = new JTextField((String) exportData.elementAt(3)));
		fields.add(new JLabel("From: " + resourceBundle.getString("JLabelName")));
		fields.add(fromName_ = new JTextField((String) exportData.elementAt(4)));
		fields.add(new JLabel("To: " + resourceBundle.getString("JLabelEmail")));
		fields.add(toAddress_ = new JTextField((String) exportData.elementAt(5)));
		fields.add(new JLabel("To: " + resourceBundle.getString("JLabelName")));
		fields.add(toName_ = new JTextField((String) exportData.elementAt(6)));

		// Wrapping at word boundaries keeps long text inside the width of the scroll pane instead
		// of scrolling sideways.
		message_ = new JTextArea((String) exportData.elementAt(1));
		message_.setLineWrap(true);
		message_.setWrapStyleWord(true);

		JPanel buttons = new JPanel();
		buttons.add(sendButton_ = new JButton(resourceBundle.getString("JButtonExport")));
		buttons.add(backButton_ = new JButton(resourceBundle.getString("JButtonZurueck2")));
		// Both buttons share this listener; actionPerformed tells them apart by the event source.
		sendButton_.addActionListener(this);
		backButton_.addActionListener(this);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(message_), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		// Modal is set before setVisible, so setVisible blocks the calling thread until dispose
		// runs.
		setModal(true);
		setSize(400, 400);
		setLocation(450, 300);
		setVisible(true);
	}

	/** die Werte der Felder in der Reihenfolge, die Email(Vector) liest */
	private Vector getValues() {
		// The values keep the indices of exportData, 0 to 6. Any elements after index 6 in the
		// incoming vector are not passed on.
		Vector values = new Vector();
		values.add(subject_.getText());
		values.add(message_.getText());
		values.add(smtpServer_.getText());
		values.add(fromAddress_.getText());
		values.add(fromName_.getText());
		values.add(toAddress_.getText());
		values.add(toName_.getText());
		return values;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == sendButton_) {
			// The dialog is disposed right after Email is constructed, whatever that constructor
			// does with the values.
			new Email(getValues());
			dispose();
		} else if (e.getSource() == backButton_) {
			dispose();
		}
	}
}
