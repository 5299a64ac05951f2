/*
 * Main client window. The constructor reads the configuration and builds a table of language
 * resource bundles. It then creates the CentralUnit and the Focus and builds a menu whose entries
 * all start disabled, and finally either starts autoplay or shows the logon dialog. initGui later
 * fills in the tabbed panes and activates the components. A language change runs from the radio
 * menu items through itemStateChanged and changeLanguage to MenuSprache.traverse and
 * CentralUnit.announceRBChange. The static resourceBundle_ is shared with the inner
 * JMenuItemHandler. Tabs are found by their localized title, so every lookup depends on
 * resourceBundle_ matching the titles currently shown.
 */
package dravitia.client;

import dravitia.client.components.Analysis;
import dravitia.client.components.AnalysisGUI;
import dravitia.client.components.BackgroundPanel;
import dravitia.client.components.ClientHelp;
import dravitia.client.components.FPeer;
import dravitia.client.components.GameChoice;
import dravitia.client.components.LogOn;
import dravitia.client.components.PhaseDiagramGUI;
import dravitia.client.components.Profile;
import dravitia.client.components.ProfileGUI;
import dravitia.client.components.Simulation;
import dravitia.client.components.SimulationGUI;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.components.TreeViewGUI;
import dravitia.client.util.MenuSprache;
import dravitia.focus.Focus;
import dravitia.focus.Focus_I;
import dravitia.shared.communication.content.GameData;

import configurator.AbstractConfigClass;
import configurator.Configurator;

import debugmanager.DebugManager;
import debugmanager.DebugManagerConfiguratorIF;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Acts as ItemListener both for the language radio items and for the peer, export and private
 * check boxes, so all of their item events reach itemStateChanged.
 */
public class Client extends JFrame implements ItemListener {

	// ---------- Attributes ----------
	private CentralUnit centralUnit_ = null;

	/**
	 * Content pane captured once; addRegister adds the tab panel to it at CENTER, which replaces
	 * the BackgroundPanel added in the constructor.
	 */
	private Container container_ = null;

	/**
	 * Static so that main can replace it with its first argument before the constructor reads the
	 * configuration.
	 */
	private static String defaultConfig_ = "configClient.xml";

	private BorderLayout borderLayoutOne_ = new BorderLayout();

	private BorderLayout borderLayoutTwo_ = new BorderLayout();

	private JLabel systemStatus_ = new JLabel();

	private JLabel userStatus_ = new JLabel();

	private JPanel panelOne_ = new JPanel();

	private JPanel panelTwo_ = new JPanel();

	private JTabbedPane tabbedPaneOne_ = new JTabbedPane();

	private JTabbedPane tabbedPaneTwo_ = new JTabbedPane();

	private JMenuBar menuBar_ = null;

	private JMenu game_ = null;

	private JMenu options_ = null;

	private JMenu help_ = null;

	private JMenu onePlayerComponentUnit_ = null;

	private JMenu userInterface_ = null;

	private JCheckBoxMenuItem checkBoxMenuItem_ = null;

	public JMenuItem tournament = null;

	private JMenuItem logout_ = null;

	private JMenuItem quit_ = null;

	private JCheckBoxMenuItem activatePeer_ = null;

	private JLabel exportFormat_ = null;

	private JCheckBoxMenuItem pdfFormat_ = null;

	private JCheckBoxMenuItem psFormat_ = null;
	
	private JCheckBoxMenuItem privateGame_ = null;

	private JLabel language_ = null;

	private ButtonGroup buttonGroup_ = null;

	/**
	 * Keyed by language abbreviation; each value is a Vector whose element 0 is the
	 * JRadioButtonMenuItem and element 1 the ResourceBundle of that language. Being a TreeMap, its
	 * keys iterate sorted and firstKey is the smallest abbreviation.
	 */
	public TreeMap languages = null;

	private JMenuItem manual_ = null;

	private JMenuItem information_ = null;

	/**
	 * Current UI bundle; static, so it survives dispose() and re-creation of the frame on logout
	 * and is readable from the inner handler as Client.resourceBundle_.
	 */
	private static ResourceBundle resourceBundle_ = null;

	/**
	 * Stays null until changeLanguage has run at least once.
	 */
	private String languageInside_ = null;

	private String username_ = null;

	private String gamename_ = null;

	/**
	 * Set by a DESELECTED event so that the SELECTED event that follows writes the new language
	 * into the profile; a selection with no preceding deselection does not write it.
	 */
	private boolean doLanguageUpdate_ = false;

	// ---------- Temporäre Daten ----------

	private GameData gameData_ = null;
	
	private Focus_I focus_ = null;

	public Focus_I getFocus() {
		return focus_;
	}
	
	public void setGameData(GameData g) {
		gameData_ = g;
	}

	public GameData getGameData() {
		return gameData_;
	}
	
	/**
	 * Needs setGameData to have been called first, otherwise gameData_ is null and this throws.
	 */
	public String getProgress() {
		return gameData_.getProgress();
	}

	// ---------- Clientkonstruktor ----------
	public Client() {
		setLocation(200, 150);
		System.out.println("Starting Client ... OK");

		setTitle("DRAVITIA Client");
		setSize(800, 700);

		container_ = getContentPane();
		getContentPane().add(new BackgroundPanel());

		// Closing the window ends the JVM with status 0 in every state, logged in or not.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// Konfiguration einlesen
		try {
			// Configurator and DebugManager must be initialized before any ClientConfiguration
			// getter below is used; any failure prints the trace and exits with status 0.
			AbstractConfigClass config = new ClientConfiguration();
			Configurator.initialize(config, defaultConfig_);
			DebugManager.initialize(new DebugManager(
					(DebugManagerConfiguratorIF) config,
					ClientConfiguration.getFile("error-file"),
					ClientConfiguration.getFile("output-file")));
		} catch (Exception e) {
			System.err.println("Fehler beim Einlesen der Konfiguration");
			e.printStackTrace();
			System.exit(0);
		}

		// --- Ressource lesen und erzeugen
		try {
			languages = new TreeMap();

			// Default-Resourcebundle erstellen
			String defaultLanguageConfigeFile = ClientConfiguration
					.getDefaultLanguage();
			// The abbreviation serves as both language and upper-cased country, e.g. "de" gives
			// Locale("de", "DE").
			if (defaultLanguageConfigeFile != null) {
				resourceBundle_ = ResourceBundle.getBundle("MyResources",
						new Locale(defaultLanguageConfigeFile,
								defaultLanguageConfigeFile.toUpperCase()));
			}

			// Sprachen einlesen
			Enumeration e = ClientConfiguration.getLanguages();
			while (e.hasMoreElements()) {
				// Erstelle TreeMap mit Menüeintrag und Resourcebundle als Values
				// und Abkürzungen als Key
				String language = (String) e.nextElement();
				// The variable is reused to hold each configured language's abbreviation.
				defaultLanguageConfigeFile = ClientConfiguration
						.getLanguageAbkuerzung(language);
				ResourceBundle resourceBundle = ResourceBundle.getBundle(
						"MyResources",
						new Locale(defaultLanguageConfigeFile,
								defaultLanguageConfigeFile.toUpperCase()));
				// With no default language configured, the first language from the enumeration
				// supplies the current bundle.
				if (resourceBundle_ == null) {
					resourceBundle_ = resourceBundle;
				}
				Vector vector = new Vector();
				// The label comes from the current (default) bundle under "JMenuSprache" plus the
				// language name, not from the language's own bundle.
				JRadioButtonMenuItem vectorItem = new JRadioButtonMenuItem(
						resourceBundle_.getString("JMenuSprache" + language));
				vector.add(vectorItem);
				vector.add(resourceBundle);
				// A second language with the same abbreviation overwrites the earlier entry.
				languages.put(defaultLanguageConfigeFile, vector);
			}

		} catch (MissingResourceException e) {
			// A missing bundle or key aborts startup, because the menu and tabs cannot be labelled
			// without it.
			e.printStackTrace();
			System.out.println("Resource Exception");
			System.exit(0);
		}

		// Created only after the bundle is known, because it receives it; the component lookups
		// used later all go through this object.
		centralUnit_ = new CentralUnit(this, resourceBundle_);
		
		focus_ = new Focus(centralUnit_.getExplanation());

		// Builds only the menu here; the tabs are attached later by initGui through addRegister.
		makeGui(); // gui bauen
		setVisible(true);

		// wurde modus in den parametern ausgewaehlt, wird der play gestartet
		if (centralUnit_.getTesterConfiguration().getModus()) {
			((ClientAutoPlay) centralUnit_.getComponent("ClientAutoPlay")).play();
			System.out.println("Starte AutoPlay-Modus!");
		} else
		// LogOn-Component holen und das 'Anmeldefenster' sichtbar machen
		((LogOn) centralUnit_.getComponent("LogOn")).showAuthorizationDialog();
	} // end Client

	/**
	 * Order matters: tabs must exist before the profile view is refreshed and the status text set,
	 * and components are activated last.
	 */
	public void initGui() {
		addRegister();
		updateProfileGui();
		updateStatusBarState(2);
		centralUnit_.activateComponents();
	}

	/**
	 * Ends both simulations and refreshes their GUIs before handing the proceeds to SimulationPlus
	 * and continuing it.
	 */
	public void updateSimulationGui(int proceeds) {
		SimulationPlus simulationPlus = (SimulationPlus) centralUnit_
				.getComponent("SimulationPlus");
		simulationPlus.setEnd();
		SimulationGUIPlus simulationGuiPlus = simulationPlus
				.getSimulationsGUIPlus();
		simulationGuiPlus.update();

		Simulation simulation = (Simulation) centralUnit_
				.getComponent("Simulation");
		simulation.setEnd();
		SimulationGUI simulationGui = simulation.getSimulationsGUI();
		simulationGui.update();

		simulationPlus.setProceed(proceeds);
		simulationPlus.procceed();
	}

	public void updateProfileGui() {
		Profile profile = (Profile) centralUnit_.getComponent("Profile");
		ProfileGUI profileGui = profile.getUpdateGUI();
		profileGui.updateDb();
	}

	public void updateAnalysisGui() {
		Analysis analysis = (Analysis) centralUnit_.getComponent("Analysis");
		AnalysisGUI analysisGui = analysis.getAnalysisGui();
		analysisGui.update();
	}

	/**
	 * Every label is taken from the current bundle. Each action item gets its own handler
	 * instance, and all entries end up disabled until activateMenu.
	 */
	public void makeGui() // GUI bauen
	{
		// JMenu's erstellen
		menuBar_ = new JMenuBar();
		buttonGroup_ = new ButtonGroup();

		game_ = new JMenu(resourceBundle_.getString("JMenuSpiel"));
		options_ = new JMenu(resourceBundle_.getString("JMenuOptionen"));
		onePlayerComponentUnit_ = new JMenu(resourceBundle_
				.getString("JMenuEKEinheit"));
		userInterface_ = new JMenu(resourceBundle_
				.getString("JMenuUserInterface"));
		help_ = new JMenu(resourceBundle_.getString("JMenuHilfe"));

		// JMenu Spiel
		game_.add(tournament = new JMenuItem(resourceBundle_
				.getString("JMenuTurnier")));
		game_.addSeparator();
		game_.add(logout_ = new JMenuItem(resourceBundle_
				.getString("JMenuAbmelden")));
		game_.add(quit_ = new JMenuItem(resourceBundle_
				.getString("JMenuBeenden")));

		// JMenu EK-Einheit
		onePlayerComponentUnit_.add(activatePeer_ = new JCheckBoxMenuItem(
				resourceBundle_.getString("JMenuPeer")));
		onePlayerComponentUnit_.addSeparator();
		onePlayerComponentUnit_.add(exportFormat_ = new JLabel(resourceBundle_
				.getString("JMenuExport")));
		onePlayerComponentUnit_.add(pdfFormat_ = new JCheckBoxMenuItem(
				resourceBundle_.getString("JMenuPDFExport")));
		onePlayerComponentUnit_.add(psFormat_ = new JCheckBoxMenuItem(
				resourceBundle_.getString("JMenuPSExport")));
		onePlayerComponentUnit_.addSeparator();
		onePlayerComponentUnit_.add(privateGame_ = new JCheckBoxMenuItem(resourceBundle_.getString("JMenuPrivat")));

		// JMenu Userinterface
		userInterface_
				.add(language_ = new JLabel(resourceBundle_.getString("JMenuSprache")));
		// Radio items are added in TreeMap key order. The ButtonGroup keeps one selected: choosing
		// one first deselects the previous item, whose DESELECTED event arrives before the new
		// item's SELECTED event.
		Iterator i = languages.keySet().iterator();
		while (i.hasNext()) {
			Object key = i.next();
			JRadioButtonMenuItem langButton = (JRadioButtonMenuItem) ((Vector) languages
					.get(key)).elementAt(0);
			langButton.addItemListener(this);
			userInterface_.add(langButton);
			buttonGroup_.add(langButton);
		}

		// JMenu Optionen
		options_.add(onePlayerComponentUnit_);
		options_.add(userInterface_);

		// JMenu Hilfe
		help_.add(manual_ = new JMenuItem(resourceBundle_
				.getString("JMenuAnleitung")));
		help_.add(information_ = new JMenuItem(resourceBundle_
				.getString("JMenuInformation")));

		// JMenus hinzufügen
		menuBar_.add(game_);
		menuBar_.add(options_);
		menuBar_.add(help_);

		// MenuBar anzeigen
		setJMenuBar(menuBar_);

		// alle ActionListener hinzufügen
		tournament.addActionListener(new JMenuItemHandler(this));
		logout_.addActionListener(new JMenuItemHandler(this));
		quit_.addActionListener(new JMenuItemHandler(this));
		manual_.addActionListener(new JMenuItemHandler(this));
		information_.addActionListener(new JMenuItemHandler(this));
		activatePeer_.addItemListener(this);
		pdfFormat_.addItemListener(this);
		psFormat_.addItemListener(this);
		privateGame_.addItemListener(this);

		// Locks the menu until activateMenu is called.
		deactivateMenu();

		validate();
	}

	/**
	 * Analysis and Explanation live in the inner pane, which is itself a tab of the outer pane.
	 * Afterwards only the SimulationPlus and Profile tabs stay enabled.
	 */
	protected void addRegister() {
		// Layouts zuweisen
		panelOne_.setLayout(borderLayoutOne_);
		panelTwo_.setLayout(borderLayoutTwo_);

		// Komponenten an Bildschirm hängen
		container_.add(panelOne_, java.awt.BorderLayout.CENTER);
		panelOne_.add(panelTwo_, java.awt.BorderLayout.SOUTH);
		panelTwo_.add(systemStatus_, java.awt.BorderLayout.CENTER);
		panelTwo_.add(userStatus_, java.awt.BorderLayout.EAST);
		panelOne_.add(tabbedPaneOne_, java.awt.BorderLayout.CENTER);
		tabbedPaneTwo_.addTab(resourceBundle_
				.getString("JPanelAuswertung"), centralUnit_.getComponent(
				"Analysis").getGui());
		tabbedPaneTwo_.addTab(resourceBundle_
				.getString("JPanelExplanation"), centralUnit_.getComponent(
				"Explanation").getGui());

		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelSimulationPlus"), centralUnit_.getComponent(
				"SimulationPlus").getGui());
		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelSimulation"), centralUnit_.getComponent(
				"Simulation").getGui());
		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelTreeview"), centralUnit_
				.getComponent("TreeView").getGui());
		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelEKEinheit"), tabbedPaneTwo_);
		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelProfil"), centralUnit_.getComponent(
				"Profile").getGui());
		tabbedPaneOne_
				.addTab(resourceBundle_
						.getString("JPanelPhase"), centralUnit_
						.getComponent("Phase").getGui());
		// These GUIs register as change listeners so they are told whenever the selected outer tab
		// changes.
		tabbedPaneOne_
				.addChangeListener((SimulationGUIPlus) centralUnit_
						.getComponent("SimulationPlus").getGui());
		tabbedPaneOne_
				.addChangeListener((TreeViewGUI) centralUnit_
						.getComponent("TreeView").getGui());
		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelCybeTra"), centralUnit_
				.getComponent("CybeTra").getGui());

		((SimulationGUIPlus) centralUnit_.getComponent("SimulationPlus")
				.getGui()).disableButtons();

		tabbedPaneOne_
				.addChangeListener((PhaseDiagramGUI) centralUnit_
						.getComponent("Phase").getGui());
		tabbedPaneOne_.addTab(resourceBundle_.getString("JPanelFPeer"),
				centralUnit_.getComponent("FPeer").getGui());
		tabbedPaneOne_.addTab(resourceBundle_
				.getString("JPanelCompetition"), centralUnit_
				.getComponent("Competition").getGui());
		// indexOfTab returns -1 when no tab carries the title, and setEnabledAt(-1) throws
		// IndexOutOfBoundsException, so the keys here must match those used in addTab above.
		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelCompetition")), false);

		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelFPeer")), false);

		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelCybeTra")), false);

		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelSimulation")), false);
		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelTreeview")), false);
		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelPhase")), false);
		tabbedPaneTwo_.setEnabledAt(
				tabbedPaneTwo_.indexOfTab(resourceBundle_
						.getString("JPanelAuswertung")), false);
		tabbedPaneTwo_.setEnabledAt(
				tabbedPaneTwo_.indexOfTab(resourceBundle_
						.getString("JPanelExplanation")), false);
		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelEKEinheit")), false);

	}

	/**
	 * Enables or disables the outer tab that holds the inner Analysis/Explanation pane.
	 */
	public void setJTabbedPaneEK(boolean value) {
		tabbedPaneOne_.setEnabledAt(
				tabbedPaneOne_.indexOfTab(resourceBundle_
						.getString("JPanelEKEinheit")), value);
	}

	/**
	 * Disables the menus and items one by one; activateMenu reverses exactly this list.
	 */
	private void deactivateMenu() {
		tournament.setEnabled(false);
		logout_.setEnabled(false);
		quit_.setEnabled(false);
		activatePeer_.setEnabled(false);
		pdfFormat_.setEnabled(false);
		psFormat_.setEnabled(false);
		privateGame_.setEnabled(false);
		options_.setEnabled(false);
		onePlayerComponentUnit_.setEnabled(false);
		manual_.setEnabled(false);
		information_.setEnabled(false);
	}

	public void activateMenu() {
		tournament.setEnabled(true);
		logout_.setEnabled(true);
		quit_.setEnabled(true);
		activatePeer_.setEnabled(true);
		pdfFormat_.setEnabled(true);
		psFormat_.setEnabled(true);
		privateGame_.setEnabled(true);
		options_.setEnabled(true);
		onePlayerComponentUnit_.setEnabled(true);
		manual_.setEnabled(true);
		information_.setEnabled(true);
	}

	public String getLanguage() {
		return languageInside_;
	}

	/**
	 * Username is kept so later game and language changes can rebuild the status text.
	 */
	public void updateStatusBarUsername(String username) {
		username_ = username;
		userStatus_.setText(username + " "
				+ resourceBundle_.getString("JStatusLeisteName"));
	}

	/**
	 * Uses the stored username_, so before updateStatusBarUsername the text starts with "null".
	 */
	public void updateStatusBarGame(String gamename) {
		gamename_ = gamename;
		userStatus_.setText(username_ + " "
				+ resourceBundle_.getString("JStatusLeisteSpiel1") + " "
				+ gamename + " "
				+ resourceBundle_.getString("JStatusLeisteSpiel2"));
	}

	/**
	 * Values outside 1 to 4 leave the system status text unchanged.
	 */
	public void updateStatusBarState(int type) {
		switch (type) {
		case 1:
			systemStatus_.setText(resourceBundle_
					.getString("JStatusLeisteStatus1"));
			break;
		case 2:
			systemStatus_.setText(resourceBundle_
					.getString("JStatusLeisteStatus2"));
			break;
		case 3:
			systemStatus_.setText(resourceBundle_
					.getString("JStatusLeisteStatus3"));
			break;
		case 4:
			systemStatus_.setText(resourceBundle_
					.getString("JStatusLeisteStatus4"));
			break;
		}
	}

	// <---------- Methoden zur Behandlung von Events ---------->

	// vom ItemListener implementierte Methode
	// In ihr wird unterschieden, welche Event-Quelle ausgewählt wurde
	public void itemStateChanged(ItemEvent e) {
		// Beim Abwählen nur vormerken, dass die neue Sprache im Profil
		// gespeichert werden soll
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			// The flag stays set until changeLanguage consumes it, so the next language selection
			// is stored in the profile.
			doLanguageUpdate_ = true;
			return;
		}

		// Herausfinden welcher JRadioButtonMenuItem selektiert wurde und dann
		// Sprache ändern
		JMenuItem source = (JMenuItem) e.getSource();
		String newabk = null;
		Iterator i = languages.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			if (source == (JMenuItem) ((Vector) languages.get(key))
					.elementAt(0)) {
				newabk = key;
			}
		}
		if (newabk != null) {
			changeLanguage(newabk);
		}
	}

	/**
	 * newabk must be a key of languages, otherwise get returns null and this throws.
	 * resourceBundle_ still holds the old bundle while traverse and announceRBChange run, and is
	 * replaced only afterwards.
	 */
	public void changeLanguage(String newabk) {
		// Sprache wechseln, newabk ist die Abkürzung der neuen Sprache

		// Profile upadten
		if (doLanguageUpdate_) {
			((Profile) centralUnit_.getComponent("Profile"))
					.storeLanguage(newabk);
			doLanguageUpdate_ = false;
		}

		// alte Sprache merken und neue setzen
		ResourceBundle resourceBundleNew = (ResourceBundle) ((Vector) languages
				.get(newabk)).elementAt(1);
		ResourceBundle resourceBundleOld = resourceBundle_;
		languageInside_ = newabk;

		// Gui ändern
		MenuSprache.traverse(this, resourceBundleNew,
				resourceBundleOld);

		// Datenstrukturen ändern
		centralUnit_.announceRBChange(resourceBundleNew);
		resourceBundle_ = resourceBundleNew;

		// Rebuilds the user status with the same formats as updateStatusBarUsername and
		// updateStatusBarGame, now in the new language.
		if (username_ != null) {
			if (gamename_ != null) {
				userStatus_
						.setText(username_
								+ " "
								+ resourceBundleNew
										.getString("JStatusLeisteSpiel1")
								+ " "
								+ gamename_
								+ " "
								+ resourceBundleNew
										.getString("JStatusLeisteSpiel2"));
			} else {
				userStatus_.setText(username_
						+ " "
						+ resourceBundleNew
								.getString("JStatusLeisteName"));
			}
		}

		// Spez. Simulationsänderungen
		JTextField textField = ((SimulationGUIPlus) centralUnit_.getComponent(
				"SimulationPlus").getGui()).parameterType;
		// Only replaces the text if it still shows the old language's placeholder, so text the
		// user typed is kept.
		if (textField.getText().equals(
				resourceBundleOld.getString("JTextParameterTyp"))) {
			textField.setText(resourceBundleNew.getString("JTextParameterTyp"));
		}

		JProgressBar bar = ((SimulationGUIPlus) centralUnit_.getComponent(
				"SimulationPlus").getGui()).bar;
		// An empty progress string means no label is shown; otherwise both simulation bars get the
		// new language's label.
		if (!bar.getString().equals("")) {
			bar.setString(resourceBundleNew
					.getString("JProgressBarProjektdauer"));
			((SimulationGUI) centralUnit_.getComponent("Simulation").getGui()).bar
					.setString(resourceBundleNew
							.getString("JProgressBarProjektdauer"));
		}

		((FPeer) centralUnit_.getComponent("FPeer")).changedLanguage();
	}

	// utility

	public boolean isEnabledSimulationsGUI() {
		// If the tab title is not found, indexOfTab gives -1 and isEnabledAt throws.
		return tabbedPaneOne_.isEnabledAt(tabbedPaneOne_
				.indexOfTab(resourceBundle_.getString("JPanelSimulation")));
	}

		public boolean isEnabledSimulationsGUIPlus() {
		return tabbedPaneOne_.isEnabledAt(tabbedPaneOne_
				.indexOfTab(resourceBundle_.getString("JPanelSimulationPlus")));
	}

	/**
	 * which is a resource key, not a title. A title found in the outer pane is toggled there;
	 * otherwise the inner pane is used, the Explanation tab is re-added if absent, and an enabled
	 * inner tab is also selected.
	 */
	public void setEnabledTabbedPane(String which, boolean enable) {
		if (tabbedPaneOne_.indexOfTab(resourceBundle_.getString(which)) >= 0) {
			tabbedPaneOne_.setEnabledAt(tabbedPaneOne_.indexOfTab(resourceBundle_
					.getString(which)), enable);
		} else {
			if (tabbedPaneTwo_.indexOfComponent(centralUnit_
					.getComponent("Explanation").getGui()) < 0) {
				tabbedPaneTwo_.addTab(resourceBundle_
						.getString("JPanelExplanation"), centralUnit_
						.getComponent("Explanation").getGui());
			}
			tabbedPaneTwo_.setEnabledAt(tabbedPaneTwo_.indexOfTab(resourceBundle_
					.getString(which)), enable);
			if (enable) {
				tabbedPaneTwo_.setSelectedIndex(tabbedPaneTwo_.indexOfTab(resourceBundle_
						.getString(which)));
			}
		}
		tabbedPaneTwo_
				.indexOfTab(resourceBundle_.getString("JPanelRatgeber"));
		// EK-Einheit deaktivieren, wenn keiner ihrer Tabs aktiv ist
		int count = tabbedPaneTwo_.getTabCount();
		boolean active = true;
		for (int i = 0; i < count; i++) {
			active &= !tabbedPaneTwo_.isEnabledAt(i);
		}
		if (active) {
			tabbedPaneOne_.setEnabledAt(tabbedPaneOne_.indexOfTab(resourceBundle_
					.getString("JPanelEKEinheit")), false);
		}
	}

	/**
	 * Falls back to the smallest abbreviation; TreeMap.firstKey throws NoSuchElementException if
	 * no languages were read.
	 */
	public void setDefaultLanguage() {
		String lang = ClientConfiguration.getDefaultLanguage();
		if (lang == null) {
			lang = (String) languages.firstKey();
		}
		// setSelected fires a SELECTED event and so runs changeLanguage, without a profile write
		// since no deselection preceded it. An unknown abbreviation gives a NullPointerException
		// that is swallowed, and nothing is selected.
		try {
			((JRadioButtonMenuItem) (JRadioButtonMenuItem) ((Vector) languages
					.get(lang)).elementAt(0)).setSelected(true);
		} catch (NullPointerException npe) {

		}
	}

	/**
	 * Scans from index 0; if no outer tab is enabled, counter reaches the tab count and
	 * isEnabledAt throws IndexOutOfBoundsException.
	 */
	public void activateFirstEnabledTabbedPane() {
		int counter = 0;
		while (!tabbedPaneOne_.isEnabledAt(counter))
			counter++;
		tabbedPaneOne_.setSelectedIndex(counter);
	}

	// <---------- ActionListener für die Menüeinträge ---------->
	public class JMenuItemHandler implements ActionListener {
		// Attribute der inneren Klasse
		private Client client_ = null;

		/**
		 * Holds the frame whose item fields are compared by identity with the event source.
		 */
		public JMenuItemHandler(Client client) {
			// Konstruktor
			client_ = client;
		}

		/**
		 * Logout disposes this frame and constructs a new Client, which reruns the whole startup
		 * including configuration reading and the logon dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			if (source == client_.quit_) {
				System.exit(0);
			} else if (source == client_.logout_) {
				client_.dispose();
				new Client();
			} else if (source == client_.tournament) {
				GameChoice gameChoice = (GameChoice) client_.centralUnit_
						.getComponent("GameChoice");
				gameChoice.showGames();
			} else if (source == client_.manual_) {
				// Help window built from the localized title and not-found message;
				// DISPOSE_ON_CLOSE frees it without ending the application.
				ClientHelp help = new ClientHelp(Client.resourceBundle_
						.getString("JMessageAnleitung"), Client.resourceBundle_
						.getString("JMessageURLNotFound"));
				help.setVisible(true);
				help.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			} else if (source == client_.information_) {
				ClientHelp help = new ClientHelp(Client.resourceBundle_
						.getString("JMessageInformation"),
						Client.resourceBundle_
								.getString("JMessageURLNotFound"));
				help.setVisible(true);
				help.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			}
		}
	}

	/**
	 * The first argument, if present, replaces the configuration file name used by the
	 * constructor.
	 */
	public static void main(String args[]) {
		if (args.length > 0)
			defaultConfig_ = args[0];

		new Client();

	}

	/**
	 * Selects the first enabled outer tab using the same scan as activateFirstEnabledTabbedPane,
	 * with the same exception when none is enabled.
	 */
	public void activateTabbedPaneByPanel(JPanel panel) {
		int counter = 0;
		while (!tabbedPaneOne_.isEnabledAt(counter))
			counter++;
		tabbedPaneOne_.setSelectedIndex(counter);
	}

}
