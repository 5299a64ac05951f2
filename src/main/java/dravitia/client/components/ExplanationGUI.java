/*
 * A Swing panel lets the user fetch candidates, choose one from a tree and read an HTML
 * explanation of its effects. The suggestions button calls GetksRat on the Explanation object, and
 * setExplanationElements fills the tree from a vector of ExplView entries. Selecting a leaf copies
 * its label into the read-only field and enables the explanation button, which passes that label
 * to EvalksRat. setexplanation renders effect and reduction rows into the editor pane. Button
 * states are kept in step with ButtonController, which disables every registered button while a
 * request runs.
 */
package dravitia.client.components;

import dravitia.shared.communication.content.Effect;
import dravitia.shared.communication.content.ExplView;
import dravitia.shared.communication.content.RedCause;
import dravitia.shared.communication.content.SortElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The panel listens to its own two buttons and to its own tree's selection, so both handlers must
 * tell the sources apart.
 */
public class ExplanationGUI extends JPanel implements ActionListener,
		TreeSelectionListener
{
	private Explanation explanation_ = null;

	JButton explanationButton = null;

	/**
	 * child and subchild hold the most recently inserted level-0 and level-1 nodes, so later,
	 * deeper entries attach under them. Input must list each deeper entry after its parent.
	 */
	DefaultMutableTreeNode root, child, subchild, subsubchild;

	DefaultTreeModel treeModel;

	JTree evaluationList = null;

	JTextField choiceTextField = null;

	JButton suggestionsButton = null;

	JEditorPane explainList = null;

	/**
	 * The head and tail wrap an empty body whenever the explanation pane is cleared.
	 */
	String html_head = "<HTML><HEAD><TITLE></TITLE></HEAD><BODY>";

	String html_tail = "</BODY></HTML>";

	String html_text = null;

	ResourceBundle resourceBundle;

	/**
	 * The palette has 15 entries, indexed 0 to 14. The short view picks one with round(priority /
	 * 15), so priorities from 0 to 217 select an entry. The tooltip legend shows only entries 9
	 * down to 0.
	 */
	private String color[] = {
	"#90ee90", "#66CC00", "#66CC66", "#00CC66", "#669900", "#669966",
			"#669900", "#999900", "#CC9900", "#CC6600", "#FF6600", "#CC3300",
			"#CC0000", "#FF3300", "#FF0000" };

	public ExplanationGUI(Explanation explanation, ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
		explanation_ = explanation;
		this.setLayout(new BorderLayout());

		// das JTree
		root = new DefaultMutableTreeNode(resourceBundle.getString("Kandidaten"));
		treeModel = new DefaultTreeModel(root);

		evaluationList = new JTree(treeModel);

		evaluationList.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Twelve visible rows set the tree's preferred height inside its scroll pane.
		evaluationList.setVisibleRowCount(12);
		evaluationList.addTreeSelectionListener(this);

		// The pane is created as HTML so that setText later parses the generated tables.
		explainList = new JEditorPane("text/html", html_head + ""
				+ html_tail);

		explainList.setEditable(false);

		// ScrollPanes
		JScrollPane candidatesScrollPane = new JScrollPane(evaluationList);
		JScrollPane explainScrollPane = new JScrollPane(explainList);
		JPanel candidatesPanel = new JPanel(new GridBagLayout());
		JPanel explainPanel = new JPanel(new GridBagLayout());
		candidatesPanel.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153), 2), resourceBundle
				.getString("JLabelAnalysekatalog")));
		candidatesPanel.add(
				suggestionsButton = new JButton(resourceBundle
						.getString("JButtonAnalysekanditaenHolen")),
				new GridBagConstraints(0, 0, 1, 1, 0, 0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		// The tree spans three grid columns and gets 100 pixels of extra height (ipady).
		candidatesPanel.add(candidatesScrollPane, new GridBagConstraints(0, 1,
				3, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 100));
		candidatesPanel
				.add(
						explanationButton = new JButton(resourceBundle
								.getString("JLabelAnalysekandidatanzeigen")),
						new GridBagConstraints(0, 2, 1, 1, 0, 0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
								0, 0));
		explainPanel.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153), 2), resourceBundle
				.getString("JLabelExplanation")));
		explainPanel.add(choiceTextField = new JTextField(), new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		explainPanel.add(explainScrollPane, new GridBagConstraints(0, 1, 3, 1,
				1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 100));

		// ActionListeners für die Buttons anmelden
		explanationButton.addActionListener(this);
		suggestionsButton.addActionListener(this);
		// The explanation button stays off until a leaf is selected, because an empty choice
		// cannot be evaluated.
		explanationButton.setEnabled(false);
		// The field is not editable; only valueChanged and clearList write it, so it always holds
		// a tree label or nothing.
		choiceTextField.setEditable(false);
		Dimension minimumSize = new Dimension(100, 50);
		candidatesScrollPane.setMinimumSize(minimumSize);

		// Erstellte Komponenten zu JPanel hinzufügen.

		this.add(candidatesPanel, BorderLayout.WEST);
		this.add(explainPanel, BorderLayout.CENTER);
		validate();
		this.setEnabled(true);
		// Registration lets ButtonController.disableButtons and enableButtons in actionPerformed
		// switch both buttons together.
		ButtonController.registerButton(explanationButton);
		ButtonController.registerButton(suggestionsButton);
	}

	public void clearOutputWindow() {
	}

	/**
	 * Resets the pane, the field and the tree to the state after construction, but leaves the tree
	 * disabled until new elements arrive.
	 */
	public void clearAll() {
		html_text = html_head + "" + html_tail;
		explainList.setText(html_text);
		choiceTextField.setText("");
		root.removeAllChildren();
		root.setUserObject(resourceBundle.getString("Kandidaten"));
		// nodeChanged repaints the root label, and nodeStructureChanged drops the removed children
		// from the view.
		treeModel.nodeChanged(root);
		treeModel.nodeStructureChanged(root);
		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(false);
		evaluationList.setEnabled(false);
		SwingUtilities.updateComponentTreeUI(evaluationList);
	}

	/**
	 * The field text is saved first because clearSelection fires valueChanged, which empties the
	 * field. Restoring it keeps the last choice visible.
	 */
	public void clearList() {
		String text = choiceTextField.getText();
		evaluationList.clearSelection();

		evaluationList.setEnabled(true);
		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(true);
		choiceTextField.setText(text);
	}

	/**
	 * Funktion fuer das Fuellen des JTree
	 * 
	 * @param listelements
	 */
	public void setExplanationElements(Vector listelements) {
		// Nodes are removed straight from the root without events; the nodeStructureChanged call
		// after the loop tells the view.
		root.removeAllChildren();
		ExplView view;
		Enumeration enumeration = listelements.elements();

		while (enumeration.hasMoreElements()) {
			view = (ExplView) enumeration.nextElement();
			// Example: levels 0, 1, 2, 1, 0 give A, then B under A, C under B, D under A and E
			// under the root. Entries with any other level are ignored.
			if (view.getLevel() == 0) {
				child = new DefaultMutableTreeNode(view.getDescription());
				treeModel.insertNodeInto(child, root, root.getChildCount());
			} else if (view.getLevel() == 1) {
				subchild = new DefaultMutableTreeNode(view.getDescription());
				treeModel.insertNodeInto(subchild, child, child.getChildCount());
			} else if (view.getLevel() == 2) {
				subsubchild = new DefaultMutableTreeNode(view.getDescription());
				treeModel.insertNodeInto(subsubchild, subchild, subchild
						.getChildCount());
			}
		}

		// Vorsichtsmaßnahmen
		treeModel.nodeStructureChanged(root);
		SwingUtilities.updateComponentTreeUI(evaluationList);

		// getRowCount grows as rows are expanded, so the loop also reaches rows that were just
		// revealed and opens every level.
		for (int i = 0; i < evaluationList.getRowCount(); i++)
			evaluationList.expandRow(i);

		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(true);
		evaluationList.setEnabled(true);

	}

	/**
	 * Creates a small centred progress window with a first step label and returns it for
	 * popup(JFrame, String), updateFrame and closeFrame.
	 */
	public JFrame popup() {
		JFrame f1 = new JFrame("Evaluiere Projektverlauf");
		f1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f1.toFront();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		f1.setSize(300, 300);
		// The centring uses the 300x300 size; the pack call below then resizes the frame to its
		// label.
		Dimension frameSize = f1.getSize();
		int y = (screenSize.height - frameSize.height) / 2;
		int x = (screenSize.width - frameSize.width) / 2;
		f1.setLocation(x, y);
		JLabel label = new JLabel("Schritt 1 von 4!");
		f1.add(label);
		f1.pack();
		f1.setVisible(true);
		return f1;
	}

	/**
	 * JFrame.add puts the label into the content pane's BorderLayout centre, so the newest label
	 * takes the place of the earlier one. pack then resizes the window to fit it.
	 */
	public JLabel popup(JFrame f1, String str) {
		JLabel label = new JLabel(str);
		f1.add(label);
		f1.setVisible(true);
		f1.pack();
		f1.repaint();
		return label;

	}

	public void updateFrame(JLabel label, String j) {
		label.setText(j);
	}

	public void closeFrame(JFrame f1) {
		f1.dispose();
	}

	/* setexplanation fuellt den Text fuer die Begruendung */
	public void setexplanation(Vector explelements, boolean show) {
		/* HTML text zur JHint hinzufügen */
		String Bedeutung = resourceBundle.getString("Bedeutung");
		String schlimm = resourceBundle.getString("schlimm");
		String leicht = resourceBundle.getString("leicht");
		String help;

		// The tooltip legend runs from the first label through colours 9 down to 0 to the second
		// label, matching the scale used by the short view.
		help = "<html>" + Bedeutung + "<br>" + schlimm //
				+ "<font size=3 color=\"" + color[9] + "\">  &#149;  </font>" //
				+ "<font size=3 color=\"" + color[8] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[7] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[6] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[5] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[4] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[3] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[2] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[1] + "\">&#149;  </font>" //
				+ "<font size=3 color=\"" + color[0] + "\">&#149;  </font>" //
				+ leicht;
		explainList.setToolTipText(help);

		// Null or an empty vector shows a fixed message instead of a table.
		if (explelements == null || explelements.size() == 0)
			html_text = "Keine negativen Effekte aufgetreten!";

		else { // Es sind Effekte auszugeben
			String Erklaerung = resourceBundle.getString("Erklaerung");
			if (show) {
				String Bewertung = resourceBundle.getString("Bewertung");
				String Basiswert = resourceBundle.getString("Basiswert");
				String Reduktions = resourceBundle.getString("Reduktions");
				String wert = resourceBundle.getString("wert");

				html_text = "<table >" //
						+ "  <tr>" + "<td><font size=3 ><b>" + Bewertung
						+ "</b></font></td>" + "<td>"
						+ "<font size=3 color=\"8b0000\"><b>" + Basiswert
						+ "</font>/</td>" + "<td><font size=3 ><b>"
						+ Erklaerung + "</b></font></td>" + "</tr>"
						+ "<tr><td></td><td> "
						+ "<font size=3 color=\"#006400\"><b>" + Reduktions
						+ "</font></td><td></td>" + "</tr>"
						+ "<tr><td></td><td align=\"center\">"
						+ "<font size=3 color=\"#006400\"><b>" + wert
						+ "</font></td><td></td>" + "</tr>";
				for (int i = 0; i < explelements.size(); i++) {
					SortElement e1 = ((SortElement) explelements.elementAt(i));

					// Each SortElement holds a mixed vector. Each item is tried as Effect first,
					// then as RedCause. Any other type is printed as a stack trace and skipped, so
					// one bad item does not stop the rest.
					Vector out = e1.getSortElement();
					for (int j = 0; j < out.size(); j++) {
						try {
							Effect e = (Effect) out.elementAt(j);
							// An effect row shows the group's priority in the first column and the
							// effect's own priority in dark red in the second.
							html_text = html_text
									+ "<tr><td valign=\"top\" align=\"center\"><font size=3 >"
									+ e1.getPriority()
									+ "</font></td><td valign=\"top\"  align=\"center\"><font size=3 color=\"8b0000\"> "
									+ e.getPriority() + " </font></td>"
									+ "<td><font size=3 >" + e.getText()
									+ "</font>"
									+ "</td></tr>";
						} catch (ClassCastException c) {
							try {
								RedCause r = (RedCause) out.elementAt(j);
								// A reduction row leaves the first column empty and shows the
								// percentage in green with a leading minus, e.g. 20 becomes -20%.
								html_text = html_text
										+ "<tr><td></td><td  align=\"center\"> <i> <font size=3 color=\"#006400\">  -"
										+ r.getRedPercent()
										+ "%</font>"
										+ " </td><td><font size=3 ><i> "
										+ r.getRedText() + "</i></font></td>"
										+ "</tr>";
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}

				html_text = html_head + html_text + html_tail;
			} else {
				html_text = "<table >" + "  <tr><td></td><td>"
						+ "<font size=3 ><b><p style=\"margin-left: 10\">"
						+ Erklaerung + "</p></b></font></td>";
				for (int i = 0; i < explelements.size(); i++) {
					SortElement e1 = ((SortElement) explelements.elementAt(i));
					Vector out = e1.getSortElement();
					for (int j = 0; j < out.size(); j++) {
						try {
							Effect e = (Effect) out.elementAt(j);
							// Example: group priority 100 gives 100 / 15 = 6.67, rounded to 7, so
							// the bullet uses color[7].
							int farbe_int = (int) Math.round(e1.getPriority()
									/ (double) 15);
							html_text = html_text
									+ "<tr><td valign=\"top\"><font size=3 color=\""
									+ color[farbe_int]
									+ "\">&#149;</font></td><td><font size=3> "
									+ e.getText() + "</font></td></tr>";
						} catch (ClassCastException c) {
							try {
								RedCause r = (RedCause) out.elementAt(j);
								html_text = html_text
										+ "<tr><td></td><td valign=\"top\"></font><i><font size=3> + "
										+ r.getRedText() + "</font></i></td>"
										+ "</tr>";
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			}
		}
		explainList.setText(html_text);
		
		
		// updateUI makes the pane redraw with the new document, and the three enable calls hand
		// control back to the user.
		explainList.updateUI();
		
		evaluationList.setEnabled(true);
		suggestionsButton.setEnabled(true);
		explanationButton.setEnabled(true);

	}

	public void suspendGUI() {

	}

	public void activateGUI() {

	}

	public void focusGained(FocusEvent p) {
	}

	/**
	 * The pane and field are cleared before the new selection is read. When the selection is
	 * cleared, activeNode is null and the field stays empty.
	 */
	public void valueChanged(TreeSelectionEvent p) {
		if (explainList != null) {
			html_text = html_head + "" + html_tail;
			explainList.setText(html_text);
			choiceTextField.setText("");
		}
		if (evaluationList == null) {
			JOptionPane.showMessageDialog(null, "JTree not initialised");
		} else {
			DefaultMutableTreeNode activeNode = (DefaultMutableTreeNode) evaluationList
					.getLastSelectedPathComponent();
			if (null != activeNode) {
				// Only leaves can be evaluated. An empty root is a leaf too, so selecting it
				// copies the root label.
				if (treeModel.isLeaf(activeNode)) {
					Object nodeInfo = activeNode.getUserObject();
					String selectstring = nodeInfo.toString();
					choiceTextField.setText(selectstring);
					explanationButton.setEnabled(true);
				} else {
					choiceTextField.setText("");
					explanationButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Both branches disable all buttons, call Explanation, and re-enable them. Exceptions from the
	 * call are swallowed, so enableButtons always runs and the explanation button ends up
	 * disabled.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == explanationButton) {
			ButtonController.disableButtons();
			try {
				// An empty field means no leaf is chosen, so a message is shown instead of calling
				// EvalksRat.
				if (choiceTextField.getText().equals("")) {
					html_text = "Dieses Element kann nicht bewertet werden!";
					explainList.setText(html_text);
					explainList.updateUI();
				} else {
					explanation_.EvalksRat(choiceTextField.getText());
				}
			} catch (Exception e1) {
			}
			ButtonController.enableButtons();
			explanationButton.setEnabled(false);
		} else if (source == suggestionsButton) {
			ButtonController.disableButtons();
			try {
				explanation_.GetksRat();
			} catch (Exception e1) {
			}
			// After new candidates are requested, the old choice and explanation are cleared so
			// they cannot be mistaken for results about the new list.
			choiceTextField.setText("");
			explainList.setText(html_head + "" + html_tail);
			ButtonController.enableButtons();
			suggestionsButton.setEnabled(true);
			explanationButton.setEnabled(false);
		}
	}

	/**
	 * Only later lookups use the new bundle; labels and borders already built keep their text.
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Repaints the tree when a change event arrives.
	 */
	public void stateChanged(ChangeEvent evt) {
		evaluationList.repaint();
	}
}
