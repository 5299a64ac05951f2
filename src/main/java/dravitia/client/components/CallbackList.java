/*
 * Modal dialog that lets the user pick one entry from a parsed list of alternatives and appends
 * the Integer parameter of that entry to the caller's oldAnswers vector. The constructor parses
 * the alternatives, builds the list and buttons, and then shows the dialog. Because the dialog is
 * modal, the constructor returns only after the dialog is hidden, so the caller can read
 * oldAnswers right away. valueChanged records the pending parameter, Cancel clears it, and OK or a
 * double-click commits it.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.util.ParsingTool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CallbackList extends JDialog
implements ListSelectionListener, ActionListener
{
	boolean ok = false;
	String question = "";
	String alternatives = "";
	Vector parsedAlternatives = null;
	Vector oldAnswers = null;
	/** flag indicating , wheather a parameter has been selected or not*/
	boolean hasSelected = false;
	/**the currently selected parameter*/
	Integer newParameter = null;
	/** textfield collecting the selected parameters*/
	JTextField selectedItems = null;
	JLabel auswahl = null;
	JButton okButton = null;
	JButton cancelButton = null;
	private JList selectItems = null;

	public CallbackList(
		CentralUnit cu,
		String question,
		String selectionItems,
		Vector oldAnswers,
                        ResourceBundle rb )
	{
		// Passing true makes the dialog modal, with the client frame as its owner.
		super(cu.getClient(), question, true);
		// Closing the window only hides it and adds nothing to oldAnswers.
		addWindowListener(new WindowAdapter() {
			@Override
                                          public void windowClosing(WindowEvent e)
			{
                                                                setVisible(false);
			}
		});

		Object [] elements = null;
		try
		{
			this.question = question;
			parsedAlternatives = new Vector();
			this.oldAnswers = oldAnswers;
			// The parser fills parsedAlternatives and returns the entries shown in the list. ok
			// becomes true only if no exception was thrown.
			elements =
				ParsingTool.parseAlternatives(
					selectionItems,
					parsedAlternatives);
			ok = true;
		}
		catch (NoSuchElementException nsee)
		{
			nsee.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// When parsing fails, no widgets are built and the dialog is never shown, so oldAnswers
		// stays unchanged.
		if (ok)
		{
                                          // create a JList
			selectItems = new JList (elements);
			selectItems.setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
			selectItems.setVisibleRowCount(7);
			selectItems.addListSelectionListener(this);

			MouseListener mouseListener = new MouseAdapter()
			{
				@Override
                                                     public void mouseClicked(MouseEvent e)
                                                                        {
				// A double-click works like OK: it appends the parameter that valueChanged stored
				// for the selection, then hides the dialog.
				if (e.getClickCount() == 2)
				{
					selectItems.locationToIndex(e.getPoint());
					if (newParameter != null)
					{
						addElementToOldAnswers(newParameter);
					}
					setVisible(false);
				}
                                                                        }
			};
			selectItems.addMouseListener(mouseListener);

			// Put the list into a scroller
			JScrollPane jsp = new JScrollPane(selectItems);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add("Center", jsp);

			// JLabel auswahl--------
			// JTextfield textfieldAuswahl--------
			// JButton loeschen--------
			// JButton ok--------
			new JPanel();
			Box boxHorizontal = Box.createHorizontalBox();
			boxHorizontal.add(new JLabel(rb.getString("JLabelAuswahl")));
			boxHorizontal.add(Box.createHorizontalStrut(5));
			boxHorizontal.add(selectedItems = new JTextField("    "));
			boxHorizontal.add(Box.createHorizontalStrut(5));
			boxHorizontal.add(cancelButton = new JButton(rb.getString("JButtonLoeschen")));
			boxHorizontal.add(Box.createHorizontalStrut(5));
			boxHorizontal.add(okButton = new JButton(rb.getString("JButtonOK")));
			okButton.addActionListener(this);
			cancelButton.addActionListener(this);
			// The field only mirrors the selected description; it is never read back.
			selectedItems.setEditable(false);
			getContentPane().add("South", boxHorizontal);


			setModal(true);
			setSize(400, 300);
			setLocation(400, 350);
			// On a modal dialog this call blocks until setVisible(false) is called by OK, a
			// double-click or the window closing.
			setVisible(true);
			validate();
		}


	}

	/**
	 * Used by the double-click handler; it appends to the caller's vector, not to a copy.
	 */
	private void addElementToOldAnswers(Object o)
	{
		oldAnswers.addElement(o);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		JList source = (JList) e.getSource();
		String value = (String) source.getSelectedValue();
		// A null value occurs when the selection is cleared, for example by Cancel.
		if (value == null)
		{
			return;
		}

		// Ignore intermediate events while the selection is still being adjusted
		if (!e.getValueIsAdjusting())
		{
			// indexOf uses equals, so the first matching description wins. If it sits at index 3,
			// the element at index 2 must be the Integer parameter.
			int index = parsedAlternatives.indexOf(value);
			if (index != -1)
			{
				// the parameter precedes its description in the parsed alternatives
				int prec = index -1;
				selectedItems.getText();
				selectedItems.setText(value);
				newParameter = (Integer) parsedAlternatives.elementAt(prec);
				hasSelected = true;
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		// Cancel discards the pending choice and clears the field and selection, but leaves the
		// dialog open.
		if (source == cancelButton)
		{
			if (newParameter != null)
			{
				newParameter = null;
			}
			selectedItems.setText("");
			hasSelected = false;
			selectItems.clearSelection();
		}
		else if( source == okButton )
		{
			// OK adds a parameter only if one was selected, so confirming with no selection leaves
			// oldAnswers unchanged.
			if (newParameter != null)
			{
				oldAnswers.addElement(newParameter);
			}
			setVisible(false);
		}
	}
}
