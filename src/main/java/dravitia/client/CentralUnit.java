package dravitia.client;

import dravitia.client.components.CybeTra;
import dravitia.client.components.Analysis;
import dravitia.client.components.AnalysisGUI;
import dravitia.client.components.CComponent;
import dravitia.client.components.Competition;
import dravitia.client.components.ComponentController;
import dravitia.client.components.Explanation;
import dravitia.client.components.ExplanationGUI;
import dravitia.client.components.FPeer;
import dravitia.client.components.GameChoice;
import dravitia.client.components.LogOn;
import dravitia.client.components.Marker;
import dravitia.client.components.PhaseDiagram;
import dravitia.client.components.PhaseDiagramGUI;
import dravitia.client.components.Profile;
import dravitia.client.components.ProfileGUI;
import dravitia.client.components.Protocol;
import dravitia.client.components.Simulation;
import dravitia.client.components.SimulationGUI;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.components.TreeView;

import prirarel.DravitiaParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Diese Klasse wird verwendet, um alle Komponenten des Clients anhand eines Resource-Bundles
 * zu instanziieren als auch anhand eines Hashtables Hilfsmethoden, wie Komponenten anmelden etc. zur Verfuegung zu stellen
 */
public class CentralUnit {
	
	/**
	 * Maps registration names to components. The names are the keys for getComponent, for example
	 * "Simulation" or "Phase".
	 */
	private Hashtable components_ = null;

	private LogicalUnit logicalUnit_ = null;
	private SendingUnit sendingUnit_ = null;
	private Client client_ = null;
	
	String serverAddress = null;
	int serverPort = 0;
		
	/**
	 * Resource-Bundle, welches zur Übersetzung der GUIs verwendet wird
	 */
	private ResourceBundle resourceBundle_ = null;
	
	private Hashtable finishCommands_=null;

	private LogOn logOn_;
	private Simulation simulation_;
	private SimulationPlus simulationPlus_;
	private GameChoice gameChoice_;
	private TreeView treeView_;
	private Explanation explanation_;
	private Profile profile_;
	private Protocol protocol_;
	private ClientAutoPlay clientAutoPlay_;
	private Analysis analysis_;
	private Marker marker_;
	private Clienttester testerConfiguration_;
	private int maxEffects_;
	private boolean showPriority_;
	private Competition competition_;
	private PhaseDiagram phaseView_;
	private CybeTra cybeTra_;
	private ComponentController compController_;
	private FPeer fpeer_;
	/**
	 * Konstruktor. Hier werden alle Instanzen angemeldet
	 * @param client Das zu benutzende Client-Applet
	 * @param resourceBundle Ressourcebundle, das initial verwendet werden soll
	 */
	public CentralUnit(Client client, ResourceBundle resourceBundle){
		// Any failure while reading the configuration ends the process with status 0 before any
		// component is created. That includes a missing value or a port that is not a number.
		try {
	    	serverAddress = ClientConfiguration.getLBMIp().trim();
	    	serverPort = (new Integer(ClientConfiguration.getLBMPort().trim())).intValue();
			testerConfiguration_ = ClientConfiguration.getTesterConfiguration();
			finishCommands_ = ClientConfiguration.getFinishCommands();
			maxEffects_ = ClientConfiguration.getMaxNumberOfEffects();
			showPriority_ = ClientConfiguration.getShowPriority();
	    	System.out.println("Initialization of ServerAddress & ServerPort ... OK");
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
   		System.out.println("Habe Wrapperadressfile nicht gefunden");
	    	System.exit(0);
	    }
		client_ = client;
		// The table must exist before register is called below. LogicalUnit is built before
		// SendingUnit because SendingUnit is constructed from it.
		components_ = new Hashtable();
		
		//LogicalUnit instand setzen
		logicalUnit_ = new LogicalUnit(this, resourceBundle);
		//SendingUnit instand setzen
		sendingUnit_ = new SendingUnit(logicalUnit_, resourceBundle);
		
		//Verfuegbare Komponenten instand setzen und anmelden
		register(logOn_ = new LogOn(this, resourceBundle), "LogOn");
		// These names are lookup keys. announceRBChange and getParser fetch "Simulation",
		// "SimulationPlus", "Analysis", "Profile", "Phase" and "Explanation" by name, so renaming
		// one makes those lookups return null.
		register(gameChoice_ = new GameChoice(this, resourceBundle), "GameChoice");
		register(treeView_ = new TreeView(this, resourceBundle), "TreeView");
		register(profile_ = new Profile(this, resourceBundle), "Profile");
		register(explanation_ = new Explanation(this, resourceBundle), "Explanation");
		register(analysis_ = new Analysis(this, resourceBundle), "Analysis");
		register(protocol_ = new Protocol(this, resourceBundle), "Protocol");
		register(marker_ = new Marker(this, resourceBundle), "Marker");
		register(simulationPlus_ = new SimulationPlus(this, resourceBundle), "SimulationPlus");
		register(simulation_ = new Simulation(this, resourceBundle), "Simulation");
		register(clientAutoPlay_ = new ClientAutoPlay(this, resourceBundle), "ClientAutoPlay");
		register(competition_ = new Competition(this, resourceBundle), "Competition");
		// Registered as "Phase", not "PhaseDiagram". Lookups must use that name.
		register(phaseView_ = new PhaseDiagram(this, resourceBundle), "Phase");
		register(cybeTra_ = new CybeTra(this, resourceBundle), "CybeTra");
		register(compController_ = new ComponentController(this, resourceBundle), "CompController");
		register(fpeer_ = new FPeer(this, resourceBundle), "FPeer");
		
		// der AutoPlay-Modus wird vom Client gestartet, wenn er seine CentralUnit und GUI hat

	}
	/**
	 * Methode, um die Instand gesetzte <code>LogicalUnit</code> zu bekommen
	 * @return LogicalUnit
	 */
	public LogicalUnit getLogicalUnit(){
		return logicalUnit_;
	}
	/**
	 * Methode, um die Instand gesetzte <code>SendingUnit</code> zu bekommen
	 * @return SendingUnit
	 */
	public SendingUnit getSendingUnit(){
		return sendingUnit_;
	}

	/**
	 * Methode, um die Instand gesetzte Komponente zu bekommen, die anhand des uebergebenen Namens angemeldet ist
	 * @param componentName Name, unter dem das Component angemeldet wurde
	 * @return Component, CComponent
	 */
	public CComponent getComponent(String componentName){
		// Returns null for a name that was never registered.
		return (CComponent)components_.get(componentName);
	}
	
	/**
	 * Methode, um alle angemeldeten Komponenten zu aktivieren
	 *
	 */
	public void activateComponents(){
		// Components whose getGui returns null are skipped; only existing panels are enabled.
		Enumeration enmueration = components_.elements();
		while (enmueration.hasMoreElements()){
			if (enmueration!=null){
				JPanel panel = ((CComponent)enmueration.nextElement()).getGui();
				if (panel != null)
					panel.setEnabled(true);
			}
		}
	}
	
	public void connected(String username){
		client_.initGui();
		client_.updateStatusBarUsername(username);
	}	
	
	/**
	 * Methode, um eine Instand gesetzte Komponente anzumelden
	 * @param cComponent Component
	 * @param componentName Name unter dem das Component angemeldet werden soll
	 */
	public void register(CComponent cComponent, String componentName){
		// Hashtable.contains tests values, not keys. An instance already registered under any name
		// is not added again, while a new instance under a taken name replaces the old one.
		if (!components_.contains(cComponent))
			components_.put(componentName, cComponent);
	}
	
	public Hashtable getRegisteredComponents(){		
		// The constructor always sets components_, so the empty table is a fallback. Callers get
		// the live table, not a copy, so changes to it affect lookups.
		if (components_ == null)
			return new Hashtable();
		else
			return components_;
	}
	
	/**
	 * Getter-Methode, um das Client-Applet zu bekommen
	 * @return Client
	 */
	public Client getClient(){
		return client_;
	}

	/**
	 * Methode, um Fehler oder Informationen anzuzeigen
	 * @param message Anzuzeigendes Fehler/Informations-Objekt
	 * @param title Titel des Fenster, in dem der Fehler/die Info angezeigt werden soll
	 */
	public void displayMessage(String message, String title){
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Methode, die von der GUI aufgerufen wird, um bei allen Komponenten und SendingUnit und LogicalUnit 
	 * ein anderes Resource-Bundle zu setzen
	 * @param resourceBundle
	 */
	public void announceRBChange(ResourceBundle resourceBundle){
	    // Every registered component gets the new bundle first. The listed GUIs keep their own
	    // bundle field, so it is set on them directly.
	    Enumeration e = components_.elements();
		while(e.hasMoreElements()){
		    ((CComponent)e.nextElement()).setResourceBundle(resourceBundle);
		}
		((SimulationGUI)getComponent("Simulation").getGui()).resourceBundle = resourceBundle;
		((SimulationGUIPlus)getComponent("SimulationPlus").getGui()).resourceBundle = resourceBundle;
		((AnalysisGUI)getComponent("Analysis").getGui()).resourceBundle = resourceBundle;
		((ProfileGUI)getComponent("Profile").getGui()).resourceBundle = resourceBundle;
		
		// The sending and logical units are not registered components, so the loop above does not
		// reach them.
		sendingUnit_.resourceBundle = resourceBundle;
		logicalUnit_.resourceBundle = resourceBundle;
	    ((PhaseDiagramGUI)getComponent("Phase").getGui()).updateRessourcBundle(resourceBundle);
	    ((AnalysisGUI)getComponent("Analysis").getGui()).clearList();
	    ((ExplanationGUI)getComponent("Explanation").getGui()).setResourceBundle(resourceBundle);
	    ((ExplanationGUI)getComponent("Explanation").getGui()).clearAll();
	}
	
	public void setEnabledTabbedPane(String which, boolean enable){
		client_.setEnabledTabbedPane(which, enable);
	}
	
	public void activateFirstEnabledTabbedPane(){
		client_.activateFirstEnabledTabbedPane();
	}
	
	public Clienttester getTesterConfiguration(){
		return testerConfiguration_;
	}
	
	public Hashtable getFinishCommands(){
		return finishCommands_;
	}
	
	public DravitiaParser getParser(){
		// Reaches the parser through the SimulationPlus GUI. This depends on that component being
		// registered under "SimulationPlus".
		return ((SimulationPlus)getComponent("SimulationPlus")).getSimulationsGUIPlus().getDravitiaParser();
	}
	
	public int getMaxEffects() {
		return maxEffects_;
	}
	
	public boolean getShowPriority() {
		return showPriority_;
	}
	public Explanation getExplanation() {
		return explanation_;
	}
}
