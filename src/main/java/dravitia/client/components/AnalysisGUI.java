/*
 * Runs the analysis panel. The fetch button asks the owning Analysis for reports, and the list
 * shows them. Picking an entry copies its name into a read-only field, and the view button sends
 * that text back through Analysis.send. Replies arrive through setText and setGraphic, and each
 * opens a modal dialog: a plain text one, or one that places a diagram or table beside its legend
 * with a description below. The enabled state of the two buttons follows the fetch, select, view
 * and clear cycle. The no-argument constructor builds only a grid around mainPanel_ and never sets
 * analysis_ or the list widgets.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.diagram.MyLegendGANTT;
import dravitia.shared.diagram.MyLegende;
import dravitia.shared.diagram.MyPaint;
import dravitia.shared.diagram.MyPaintGANTT;
import dravitia.shared.diagram.MyPaintHorizontal;
import dravitia.shared.table.Table;
import dravitia.shared.table.TableGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Beschreibung: Darstellung der Gui der Auswertung</p>
 */

public class AnalysisGUI extends JPanel implements
		ListSelectionListener, ActionListener {

	/**
	 * Owning controller: the panel hands it fetch requests, selections and the initialization
	 * reset, and the dialogs read their export and why-data from it.
	 */
	private Analysis analysis_ = null;

	private JButton viewButton_ = null;

	private JList reportList_ = null;

	/**
	 * Backing model of reportList_, filled only by getAnalysisElements and emptied only by
	 * clearList.
	 */
	private DefaultListModel listModelAnalysis_ = null;

	private JButton analysisButton_ = null;

	/**
	 * Holds the last committed list selection, and its text is exactly what the view button sends.
	 */
	private JTextField selectionTextField_ = null;

	private DataTableModel dataTabmodel_ = null;

	private JOptionPane securityTable_ = null;

	private JPanel tablePanel_ = new JPanel();

	/**
	 * Only indices 0 and 1 are written, by each graphic dialog, with its diagram and legend
	 * panels; every new dialog overwrites the previous pair.
	 */
	private JPanel[] panelArrayLayout_ = new JPanel[3];

	/**
	 * Public because the inner dialogs and other callers look up every visible label in it by key.
	 */
	public java.util.ResourceBundle resourceBundle = null;

	/**
	 * Panel zur Auswahl der Auswertungen aufbauen.
	 *
	 * @param analysis
	 *            zugehoerige Analyse
	 */
	public AnalysisGUI(Analysis analysis, java.util.ResourceBundle rs) {
		// Both fields are set before any widget is built, because later callbacks and dialogs read
		// them.
		resourceBundle = rs;
		analysis_ = analysis;
		this.setLayout(new BorderLayout());

		// Liste
		listModelAnalysis_ = new DefaultListModel();
		reportList_ = new JList(listModelAnalysis_);
		// Single selection ensures getSelectedValue in valueChanged names exactly one report.
		reportList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		reportList_.addListSelectionListener(this);
		JScrollPane analysisScrollPane = new JScrollPane(reportList_);
		// TitledBorder
		JPanel analysisPanel = new JPanel(new GridBagLayout());
		analysisPanel.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153), 2), rs
				.getString("JLabelAuswertungen")));
		// The assignment inside add both stores the button in its field and places it at row 0,
		// column 0.
		analysisPanel.add(analysisButton_ = new JButton(rs
				.getString("JButtonAuswertungenHolen")),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// Positionierung der Objekte
		analysisPanel.add(analysisScrollPane, new GridBagConstraints(0, 1, 3, 1,
				1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 100));
		// The view button sits at column 1 of row 2, to the right of the selection field at column
		// 0; the field has weightx 1.0, so only the field widens when the panel grows.
		analysisPanel.add(viewButton_ = new JButton(rs
				.getString("JButtonAnzeigen")), new GridBagConstraints(1, 2, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		analysisPanel.add(selectionTextField_ = new JTextField(),
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 1));
		viewButton_.addActionListener(this);
		analysisButton_.addActionListener(this);

		// so lange kann man nicht anzeigen, bis man Auswertungen geholt hat
		viewButton_.setEnabled(false);
		// Not editable, so the field only ever shows what valueChanged copied from the list.
		selectionTextField_.setEditable(false);
		this.add(analysisPanel, BorderLayout.NORTH);

		this.validate();
		// setEnabled on a container does not propagate to its children, so only the panel itself
		// is disabled here, not the list or buttons inside it.
		this.setEnabled(false);
	}

	/**
	 * Button "Anzeigen" freigeben
	 *
	 */

	public void enableViewButton() {
		viewButton_.setEnabled(true);
	}

	// Analyse-Liste zuruecksetzen
	public void clearList() {
		// Returns the widgets to the state before a fetch: empty list and field, fetch enabled,
		// view disabled, and the Analysis marked as not initialized.
		reportList_.clearSelection();
		reportList_.setEnabled(true);
		listModelAnalysis_.clear();
		selectionTextField_.setText("");
		analysisButton_.setEnabled(true);
		viewButton_.setEnabled(false);
		analysis_.setInitialized(false);
	}

	/**
	 * Zustandsbefehl ausl&ouml;sen
	 *
	 */
	public void update() {
		// The panel issues no request itself; fetching is fully delegated to the Analysis state
		// command.
		analysis_.stateCommand();
	}

	/**
	 * Auswertungen in Liste einfügen
	 *
	 *@param listelements
	 *            Vector mit den Elementen, die in der JList dargestellt
	 *            werden.
	 */
	public void getAnalysisElements(Vector listelements) {

		// Appends in vector order without clearing first, so a second call without clearList adds
		// duplicates. It sleeps 50 ms after each element, so 20 elements take at least one second;
		// an interruption is only printed and the loop goes on.
		for (Enumeration e = listelements.elements(); e.hasMoreElements();) {
			Object element = e.nextElement();
			listModelAnalysis_.addElement(element);
			try {
				Thread.sleep(50);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Textuelle Auswertung anzeigen
	 *
	 *@param text
	 *            String, der im Fenster angezeigt wird
	 */
	public void setText(String text) {
		// Button "Anzeigen" freigeben
		viewButton_.setEnabled(true);
		// The text dialog is modal and shows itself inside its constructor, so this call returns
		// only after the user closes it.
		new AnalysisViewText(((Analysis) analysis_).centralUnit, resourceBundle, text);
	}

	/**
	 * Grafische Analyse erzeugen
	 *
	 *@param text
	 *            String
	 *@param content
	 *            Vector
	 *@param horv
	 *            String
	 */
	public void setGraphic(String text, Vector content, String horv) {
		viewButton_.setEnabled(true);

		// Only the GANTT mode ("G", any case) gets a heading line: if VALUE_TEXT resolves to "X",
		// the text becomes "X:\n" followed by the original text.
		if (horv.equalsIgnoreCase("G")) {
			String valueHeader = resourceBundle
					.getString("VALUE_TEXT");
			text = valueHeader + ":\n" + text;
		}

		new AnalysisViewGraphic(((Analysis) analysis_).centralUnit, resourceBundle, text,
				content, horv);
	}

	public void focusGained(FocusEvent e) {

	}

	/**
	 * Wertänderungen sollen nur auf den Endwert verweisen.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events while the selection is still changing are skipped, so only the final
		// choice reaches the field.
		if (e.getValueIsAdjusting())
			return;

		// Liste Auswertungen
		JList source = (JList) e.getSource();
		// Auswahl aus Listelement
		String value = (String) source.getSelectedValue();
		// Auswahl setzen
		selectionTextField_.setText(value);
	}

	//Analysis Steuerung
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener and are told apart by object identity.
		Object source = e.getSource();
		// Auswahl vergleichen
		if (source == viewButton_) {
			// The view button stays disabled after sending until a reply through setText or
			// setGraphic enables it again, which blocks a second send while one is pending.
			String selection = selectionTextField_.getText();
			// View Button sperren
			viewButton_.setEnabled(false);
			// Auswahl an CU senden
			analysis_.send(selection);
		} else if (source == analysisButton_) {
			// Aktualisieren
			this.update();
			// Holen Button sperren
			analysisButton_.setEnabled(false);
			// Anzeigen Button freigeben
			viewButton_.setEnabled(true);
		}
	}

	// Analysis-Panel grafisch formatieren
	class AnalysisViewGraphic extends JDialog implements ActionListener {
		/**
		 * Only used to reach the static showMessageDialog, so it is never assigned.
		 */
		JOptionPane optionPaneOne;

		// Buttons
		JButton backButton = null;

		JButton questionButton = null;

		Dimension dimension = new Dimension(90, 26);

		JScrollBar south = new JScrollBar(0, 0, 10, 0, 255);

		JTextArea descriptionTextArea = null;

		JPanel viewPanel = new JPanel();

		JPanel diagramPanel = null;

		JPanel legendPanel = null;

		Container container = null;

		/**
		 * horv picks the layout: "V", "H" and "G" expect a diagram of the matching type at vector
		 * index 0 and its legend at index 1, "T" expects a Table at index 0, and any other value
		 * gets two empty panels. Wrong element types raise ClassCastException.
		 */
		public AnalysisViewGraphic(CentralUnit centralUnit, ResourceBundle resourceBundle,
				String evaluation, Vector vector, String horv) {
			// Fenster Initialisierung
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}
			});

			// Fenster holen
			container = getContentPane();
			container.setLayout(new BorderLayout());
			this.setResizable(true);

			// Darstellung "Diagramm" vertikal
			if (horv.equalsIgnoreCase("V")) {

				// Diagram modes pass the localized OUTPUT_TO_SMALL text to the diagram.
				diagramPanel = (MyPaint) vector.get(0);

				legendPanel = (MyLegende) vector.get(1);
				((MyPaint) diagramPanel)
						.setOutputForNoPossiblePaint(resourceBundle
								.getString("OUTPUT_TO_SMALL"));

			}
			// Darstellung "Diagramm" horizontal
			else if (horv.equalsIgnoreCase("H")) {

				diagramPanel = (MyPaintHorizontal) vector.get(0);
				// Legende des Diagramms
				legendPanel = (MyLegende) vector.get(1);
				((MyPaintHorizontal) diagramPanel)
						.setOutputForNoPossiblePaint(resourceBundle
								.getString("OUTPUT_TO_SMALL"));
			}

			// Darstellung "Tabelle"
			else if(horv.equalsIgnoreCase("T")) {
				
				// Tabelle
				diagramPanel = ((Table)vector.get(0)).getGui().getGui();
				// Legende der Tabelle
				legendPanel = (JPanel)vector.get(1);
			}

			// Darstellung "GANTT-Diagramm"
			else if (horv.equalsIgnoreCase("G")) {
				diagramPanel = (MyPaintGANTT) vector.get(0);
				// Legende des Diagramms
				legendPanel = (MyLegendGANTT) vector.get(1);
				((MyPaintGANTT) diagramPanel)
						.setOutputForNoPossiblePaint(resourceBundle
								.getString("OUTPUT_TO_SMALL"));
			} else {
				// An unknown mode still runs the full layout below, with empty panels.
				diagramPanel = new JPanel();
				legendPanel = new JPanel();
			}

			// viewPanel nimmt Diagramm und Legende nebeneinander auf
			diagramPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			// Records this dialog's panels in the enclosing panel's array, replacing those of any
			// earlier dialog.
			panelArrayLayout_[0] = diagramPanel;
			panelArrayLayout_[1] = legendPanel;
			// viewpanel
			GridBagLayout gb = new GridBagLayout();
			viewPanel.setLayout(gb);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			// The diagram spans 4 columns and 5 rows with weightx 100. The legend in column 4 has
			// weightx 50, so extra width is split 2:1 between them.
			gbc.weightx = 100;
			gbc.weighty = 100;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 4;
			gbc.gridheight = 5;

			// GridBagLayout.setConstraints stores a copy, which is why gbc can be changed and
			// reused for the legend below.
			gb.setConstraints(diagramPanel, gbc);
			
			// bei "Tabelle" wird die JTable aus dem Panel geholt, sonst das Diagramm eingefuegt
			JTable tab = null;
			// In table mode the JTable is dug out of the first child's scroll-pane viewport, so
			// that structure is a precondition. viewPanel, and with it the legend, is not placed
			// in this dialog in that mode.
			if(horv.equalsIgnoreCase("T")) {
				tab = (JTable)((JScrollPane)((TableGUI)diagramPanel).getGui().getComponent(0)).getViewport().getComponent(0);
			}
			// Diagramm im viewPanel hinzugefügt
			else viewPanel.add(diagramPanel);

			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 50;
			gbc.weighty = 100;
			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 5;

			legendPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			gb.setConstraints(legendPanel, gbc);

			viewPanel.add(legendPanel);							

			// Analyse Beschreibung
			descriptionTextArea = new JTextArea(evaluation);
			// Line wrapping at word boundaries keeps long descriptions inside the area's width.
			descriptionTextArea.setWrapStyleWord(true);
			descriptionTextArea.setLineWrap(true);
			descriptionTextArea.setAutoscrolls(true);

			JScrollPane advicePane = null;
			JScrollPane descriptionPane = new JScrollPane(descriptionTextArea);
			
			// Panel für Tabelle bzw. Diagramm
			JPanel advicePanel = new JPanel(new GridBagLayout());
			// Panel für den Beschreibungstext
			JPanel descriptionPanel = new JPanel(new GridBagLayout());
			// Rahmen
			JPanel gesamt = new JPanel(new BorderLayout());
			
			// For tables, the title label goes in row 0 and the table, in its own scroll pane, in
			// row 1. The table has a preferred viewport of 400×100 and 200 px of extra height from
			// ipady.
			if(horv.equalsIgnoreCase("T")) {
				gesamt.add(advicePanel, BorderLayout.NORTH);
				// Beschriften der Tabelle
				advicePanel.add(new JLabel(((Table)vector.get(0)).getTitle()), new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
				
				JScrollPane paneTab = new JScrollPane(tab);
				tab.setPreferredScrollableViewportSize(new Dimension(
						   400, 100));
				paneTab.updateUI();
				
				advicePanel.updateUI();
			
				// Anbringen der Tabelle
				advicePanel.add(paneTab, new GridBagConstraints(0, 1, 1, 1,
						1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,
						200));
			} else // Bei Diagrammen
			{
				// For diagrams, viewPanel is wrapped in a scroll pane with ipady 550, so it gets
				// 550 px beyond its minimum height.
				gesamt.add(advicePanel, BorderLayout.NORTH);
				advicePane = new JScrollPane(viewPanel);
				advicePanel.add(advicePane, new GridBagConstraints(0, 0, 1, 1,
						1.0, 1.0, GridBagConstraints.NORTH,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,
						550));
			} 
			
			// Beschreibung anzeigen
			gesamt.add(descriptionPanel, BorderLayout.CENTER);
			descriptionPanel.setBorder(new TitledBorder(BorderFactory
					.createLineBorder(new Color(153, 153, 153), 2), resourceBundle
					.getString("JLabelBeschreibung")));
			// The description sits in the center below the diagram or table, with 150 px of extra
			// height.
			descriptionPanel.add(descriptionPane, new GridBagConstraints(0, 0,
					3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 150));
			
			JPanel buttonPanel = new JPanel(new FlowLayout());
			buttonPanel.add(questionButton = new JButton(resourceBundle
					.getString("JButtonWarum")));
			buttonPanel.add(backButton = new JButton(resourceBundle
					.getString("JButtonZurueck2")));
			// The why button starts disabled, and nothing in this dialog enables it.
			questionButton.setEnabled(false);
			backButton.addActionListener(this);
			questionButton.addActionListener(this);

			// Fenster aktualisieren
			gesamt.updateUI();
			
			// Scrollelemente für Fenster
			container.add(new JScrollPane(gesamt), BorderLayout.CENTER);

			// Button Panel
			container.add(buttonPanel, BorderLayout.SOUTH);

			// Because the dialog is modal and setVisible(true) comes last, the constructor returns
			// only after the dialog is closed.
			setModal(true);
			// Fenster anordnen
			Dimension dim = getToolkit().getScreenSize();
			// Two thirds of the screen in each direction at the top left; for example, 1920×1080
			// gives 1280×720. In table mode, pack below replaces this size with the preferred
			// size.
			this.setSize((int) (dim.width / 1.5), (int) (dim.height / 1.5));
			this.setLocation(0, 0);
			// TABELLE
			if (horv.equalsIgnoreCase("T")) {
				this.doLayout();
				this.pack();
			}
			// Fenster anzeigen
			setVisible(true);
			
		}

		public void actionPerformed(ActionEvent e) {
			// Back is matched by identity. The other branches compare the action command, which
			// for a JButton defaults to its label, against the JButtonExport and JLabelWarum
			// strings.
			String command = e.getActionCommand();
			Object source = e.getSource();

			// Zurueck-Logik
			if (source == backButton) {
				descriptionTextArea = new JTextArea();
				// Schliessen
				setVisible(false);
			} 
			// Export-Logik
			else if (command.equals(resourceBundle.getString("JButtonExport"))) {
				@SuppressWarnings("unchecked")
				Vector exportData = analysis_.getExportData();
				// An empty export vector shows an information message instead of opening the
				// Export window.
				if (exportData.isEmpty()) {
					JOptionPane
							.showMessageDialog(null, resourceBundle
									.getString("JMessageErrorMailEK-Unit"),
									resourceBundle.getString("JLabelAchtung"),
									JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Export-Fenster mit den Exportdaten oeffnen
					new Export(exportData, resourceBundle);
				}
			} 
			else if (command.equals(resourceBundle.getString("JLabelWarum"))) {
				this.getQuestionDialog();
			}
		}

		// Verhalten der Warum-Taste
		private void getQuestionDialog() {
			@SuppressWarnings("unchecked")
			Vector vectorWeidar = analysis_.getWeidarData();
			// The Weidar window opens only for non-empty why-data; otherwise an information
			// message is shown.
			if (!vectorWeidar.isEmpty()) {
				new Weidar(vectorWeidar);
			} else {
				optionPaneOne.showMessageDialog(this, resourceBundle
						.getString("JMessageErrorDiagrammEK-Unit"),
						resourceBundle.getString("JLabelInformation"),
						JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	// Analysis-Panel nur Text formatieren
	class AnalysisViewText extends JDialog implements ActionListener {
		JOptionPane optionPane;

		JTextArea displayTextArea;

		// Buttons
		JButton backButton = null;

		JButton exportButton = null;
		
		JButton helpButton = null;

		JTextArea descriptionTextArea = null;

		Container container = null;

		/**
		 * A fixed 300×300 modal text dialog at (450,350), built and shown inside the constructor.
		 */
		public AnalysisViewText(CentralUnit centralUnit, ResourceBundle resourceBundle,
				String validation) {
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}
			});
			// Fenster Container bereitstellen
			container = getContentPane();

			container.setLayout(new BorderLayout());
			descriptionTextArea = new JTextArea(validation);
			descriptionTextArea.setWrapStyleWord(true);
			descriptionTextArea.setLineWrap(true);
			descriptionTextArea.setAutoscrolls(true);
			JScrollPane descriptionScrollPane = new JScrollPane(
					descriptionTextArea);
			JPanel descriptionPanel = new JPanel(new GridBagLayout());
			descriptionPanel.setBorder(new TitledBorder(BorderFactory
					.createLineBorder(new Color(153, 153, 153), 2), resourceBundle
					.getString("JLabelBeschreibung")));
			descriptionPanel.add(descriptionScrollPane, new GridBagConstraints(0, 0,
					3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

			descriptionPanel.add(helpButton = new JButton(resourceBundle.getString("JButtonHilfe")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5), 0, 0));
			
			descriptionPanel.add(backButton = new JButton(resourceBundle
					.getString("JButtonZurueck2")), new GridBagConstraints(2, 2, 1, 1,
					0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			backButton.addActionListener(this);
			helpButton.addActionListener(this);
			helpButton.setEnabled(true);
			// No horizontal scrollbar, since line wrap fits the text to the width.
			descriptionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			container.add(descriptionPanel, BorderLayout.CENTER);

			setModal(true);
			setSize(300, 300);
			setLocation(450, 350);
			setVisible(true);
			this.validate();

		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			if (source == backButton) {
				setVisible(false);
			} else if (source == exportButton) {
				@SuppressWarnings("unchecked")
				Vector exportData = analysis_.getExportData();
				if (exportData.isEmpty()) {
					JOptionPane
							.showMessageDialog(null, resourceBundle
									.getString("JMessageErrorMailEK-Unit"),
									resourceBundle.getString("JLabelAchtung"),
									JOptionPane.INFORMATION_MESSAGE);
				} else {
					new Export(exportData, resourceBundle);
				}
			} else if (source == helpButton) {
				// Help shows a fixed localized message, independent of the displayed text.
				optionPane.showMessageDialog(this,
						resourceBundle.getString("JMessageAuswertungEK-Unit"),
						resourceBundle.getString("JLabelHilfe"),
						JOptionPane.INFORMATION_MESSAGE);
				
			}
		}
	}

	private GridBagLayout gridBagLayout1_ = new GridBagLayout();

	private Panel mainPanel_ = new Panel();

	/**
	 * Leaves the list, buttons and analysis_ unset, so the list, button and dialog methods rely on
	 * the two-argument constructor.
	 */
	public AnalysisGUI() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1_);
		this.setForeground(Color.lightGray);
		// mainPanel_ is anchored top left, fills horizontally, and is held in by insets of 50, 2,
		// 240 and 145 px.
		this.add(mainPanel_, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(50, 2, 240, 145), 0, 0));
	}

	/**
	 * Only stores the reference; the panel is not added to any container here.
	 */
	public void setTableJPanel(JPanel tablePanel) {
		tablePanel_ = tablePanel;
	}

}
