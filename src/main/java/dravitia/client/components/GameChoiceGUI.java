package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.ClientAutoPlay;
import dravitia.client.ClientAutoPlayThread;
import dravitia.shared.communication.content.CourseData;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.RoundData;
import dravitia.shared.communication.content.TournamentData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

/**
 * GameChoiceGUI displays the upcoming GameChoice which is
 * send by server to client as an message object.
 */
public class GameChoiceGUI extends JDialog implements ActionListener {

	/**
	 * Radio-button of this GUI.
	 */
	private Hashtable  radioButtons_ = null;
	/**
	 * Button group of radio buttons.
	 */
	private ButtonGroup buttonGroup_ = null;

	/**
	 * Vector which contains available tournament data objects.
	 */
	private Vector tournaments_ = new Vector();

	/**
	 * Vector which contains available game data objects.
	 */
	private Vector games_ = new Vector();
	
	/**
	 * GameChoice Component which is the parent of this GUI.
	 */
	private GameChoice gameChoice_ = null;

	/**
	 * Vector containing offers of possible games
	 */
	private Vector messageObjectContent_ = null;
	/**
	 * Used language.
	 */
	private ResourceBundle resourceBundle_;
	/**
	 * Parent of this component.
	 */
	private JFrame parent_ = null;
	/**
	 * Main Panel of this component.
	 */
	private JPanel mainPanel_ = null;
	/**
	 * Content panel of this component.
	 */
	private JPanel panel_ = null;
	/**
	 * JButton for starting the game.
	 */
	private JButton continueGame_ = null;
	/**
	 * JButton for aborting the game and reseting.
	 */
	private JButton abort_ = null;
	/**
	 * Central unit holding this component.
	 */
	private CentralUnit centralUnit_ = null;
	/**
	 * Creates the dialog for the game choice offers.
	 * @param centralUnit The central unit instance
	 * @param gameChoice Regulating component
	 * @param resourceBundle Bundled resources
	 */
	
	public GameChoiceGUI(CentralUnit centralUnit, GameChoice gameChoice, ResourceBundle resourceBundle) {
		// The dialog is modal and owned by the client frame, so setVisible(true) in
		// visualizeChoice blocks until close() disposes it.
		super(centralUnit.getClient(), resourceBundle.getString("JFrameAuswahl"), true);
		this.centralUnit_ = centralUnit;
		this.parent_ = centralUnit.getClient();
		this.resourceBundle_ = resourceBundle;
		this.gameChoice_ = gameChoice;
		// Radio-Button Liste, Button Group erstellen
		radioButtons_ = new Hashtable();
		buttonGroup_ = new ButtonGroup();
	}
	

	/**
	 * Initialises empty JPanel shown when waiting for server offers
	 */
	public void initGui() {
		
		panel_ = new JPanel();

		// Panel besitzt ein Border Layout
		panel_.setLayout(new BorderLayout(3, 3));
			
		mainPanel_ = new JPanel();
		getContentPane().add(mainPanel_);
		setResizable(false);
		setSize(350, 350);

		setLocation(300, 300);
		// The window close button does nothing; the dialog is left only through the continue or
		// quit button.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		// Position relativ zum parent ermitteln

		int posX = (parent_.getX() + parent_.getWidth() / 2) - 125;
		int posY = (parent_.getY() + parent_.getHeight() / 2) - 150;
		mainPanel_.setLocation(posX, posY);
		mainPanel_.setVisible(true);
		mainPanel_.validate();
	}
	/**
	 * Visualises the gathered game choices information on a panel
	 */
	public void visualizeChoice() {
		// initGui and deliverMessageObject must have run first. The former creates panel_, and the
		// latter supplies the offers.
		mainPanel_.add(panel_);
		// Erstelle Buttons
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout(3, 3));

		continueGame_ = new JButton(resourceBundle_.getString("JButtonSpielfortsetzen"));
		continueGame_.addActionListener(this);
		continueGame_.setEnabled(true);
		
		// Abbrechen und zurueck zur Anmeldung
			
		abort_ = new JButton(resourceBundle_.getString("JButtonQuit"));
		abort_.addActionListener(this);
		abort_.setEnabled(true);
		
		
		buttonPanel.add(abort_, BorderLayout.WEST);
		buttonPanel.add(continueGame_, BorderLayout.EAST);
		panel_.add(buttonPanel, BorderLayout.SOUTH);

		// GUI Elemente aufbauen
		buildChoice();
		mainPanel_.validate();
		
		pack();

		// Centered on the screen after pack, so the final size is used; e.g. a 400 px wide dialog
		// on a 1280 px screen gets x = 440.
		Dimension screenSize = getToolkit().getScreenSize();
		setLocation((int) (screenSize.width - getSize().getWidth()) / 2, (int) (screenSize.height - getSize().getHeight()) / 2);

		
		ClientAutoPlay cap = (ClientAutoPlay) centralUnit_.getComponent("ClientAutoPlay");
		ClientAutoPlayThread capThread = cap.getThread();
		// dont confuse the clientautoplayStuff - if not running, it will be null
		if (capThread != null) {
			capThread.setGameChoiceArrived();
		}
		// This comes after notifying the autoplay thread because, on this modal dialog, setVisible
		// blocks until the dialog is closed.
		setVisible(true);
		toFront();
	
	}

	/**
	 * Adds content vector container of games to field container
	 * @param container Container of game offers
	 */
	public void deliverMessageObject(Vector container) {
		this.messageObjectContent_ = container;
	}

	/**
	 * Method to check whether Wrapper is available or not
	 * @param gid GId of game
	 * @param rid RId of game
	 * @param tid TId of Tournament
	 * @param courseid Id of the course
	 * @return True if Wrapper is available<br> false if Wrapper is not available
	 */
	public boolean getWrapperInfo(int gid, int rid, int tid, int courseid) {
		// Each value is one offer vector: course, tournament, round, game, and a Boolean wrapper
		// flag at index 4. No match gives false, the same as no wrapper.
		Collection c = radioButtons_.values();
		Iterator it = c.iterator();
		while (it.hasNext()) {
			Vector singleGame = (Vector) it.next();
			TournamentData tournament = (TournamentData) singleGame.get(1);
			RoundData round = (RoundData) singleGame.get(2);
			GameData game = (GameData) singleGame.get(3);
			CourseData course = (CourseData) singleGame.get(0);
			if (round.getRoundId() == rid && tournament.getTournamentId() == tid && game.getGameId() == gid && course.getCourseId() == courseid) {
				return ((Boolean) singleGame.get(4)).booleanValue();
			}
		}
		return false;
	}

	/**
	 * Builds up the information gathered on the game offers and visualizes
	 * them.
	 */
	public void buildChoice() {
		// Jeweilige Spielangebote als Liste ==> Spalten
		Vector message = messageObjectContent_;

		JPanel gamePanel = new JPanel();
		gamePanel.setLayout(new BorderLayout(3, 3));

		JPanel playable = new JPanel();
		playable.setBorder(BorderFactory.createRaisedBevelBorder());
		playable.setLayout(new GridLayout(0, 1));
		playable.add(new JLabel(resourceBundle_.getString("JLabelPlayable")));
		
		JPanel notPlayable = new JPanel();
		notPlayable.setBorder(BorderFactory.createRaisedBevelBorder());
		notPlayable.setLayout(new GridLayout(0, 1));
		notPlayable.add(new JLabel(resourceBundle_.getString("JLabelNotPlayable")));
		
		JPanel finished = new JPanel();
		finished.setBorder(BorderFactory.createRaisedBevelBorder());
		finished.setLayout(new GridLayout(0, 1));
		finished.add(new JLabel(resourceBundle_.getString("JLabelFinished")));

		for (int i = 0; i < message.size(); i++) {

			// Same layout as in getWrapperInfo. Index access and casts fail if an offer is shorter
			// or holds other types.
			Vector singleGame = (Vector) message.get(i);
			CourseData course = (CourseData) singleGame.get(0);
			TournamentData tournament = (TournamentData) singleGame.get(1);
			// Both lists grow on every call and are never cleared; duplicates are kept.
			tournaments_.add(tournament);
			RoundData round = (RoundData) singleGame.get(2);
			GameData game = (GameData) singleGame.get(3);
			games_.add(game);
			boolean wrapperAvailable = ((Boolean) singleGame.get(4)).booleanValue();

			
			JRadioButton button = new JRadioButton(course + " " + tournament + " " + round);
			buttonGroup_.add(button);
			// Selecting the button makes getSelection return its model, which becomes the key
			// under which actionPerformed finds this offer.
			button.setSelected(true);
			radioButtons_.put(buttonGroup_.getSelection(), singleGame);
			button.setSelected(false);
			// Ohne Wrapper nicht waehlbar
			if (!wrapperAvailable) {
				// Without a wrapper only an offer with progress "I" stays disabled; "P" and
				// finished offers are enabled again below.
				button.setEnabled(false);
			}
			// Progress-Informationen ermitteln ==> Fallunterscheidung und Feldzugehoerigkeit
			if (game.getProgress().equals("I") || game.getProgress().equals("P")) {
				// Progress "I" and "P" go to playable or not playable by wrapper flag; any other
				// value counts as finished.
				if (game.getProgress().equals("I")) {
					if (wrapperAvailable) {
						playable.add(button);
					} else
						notPlayable.add(button);
				} else {
					// P
					button.setEnabled(true);
					if (wrapperAvailable)
						playable.add(button);
					else
						notPlayable.add(button);
				}
			} else {
				button.setEnabled(true);
				finished.add(button);
			}

		}
		
		// Fortsetzen sperren, wenn ausser den Beschriftungen nichts waehlbar ist
		Component[] notPlay = notPlayable.getComponents();
		// Each panel starts with one heading label, which counts as an enabled component. A total
		// of 3 means nothing exists but headings and disabled buttons, e.g. a single "I" offer
		// without wrapper, so continue is disabled.
		int compCount = 0;
		for(int c=0;c<notPlay.length;c++) {
			if(notPlay[c].isEnabled())
				compCount++;
		}

		if (playable.getComponentCount()+finished.getComponentCount()+compCount == 3) {
			continueGame_.setEnabled(false);
		}
		// A count of 1 means only the heading is present; otherwise the first playable button is
		// preselected.
		if (playable.getComponentCount() == 1) {
			playable.add(new JLabel("      " + resourceBundle_.getString("JLabelNoneAvailable")));
		} else if(playable.getComponent(1) instanceof JRadioButton){
			((JRadioButton) playable.getComponent(1)).setSelected(true);
		}
		if (notPlayable.getComponentCount() == 1) {
			notPlayable.add(new JLabel("      " + resourceBundle_.getString("JLabelNoneAvailable")));
		}
		if (finished.getComponentCount() == 1) {
			finished.add(new JLabel("      " + resourceBundle_.getString("JLabelNoneAvailable")));
		}
		// An empty label adds spacing below each list.
		playable.add(new JLabel(""));
		notPlayable.add(new JLabel(""));
		finished.add(new JLabel(""));
		
		
		gamePanel.add(playable, BorderLayout.NORTH);
		gamePanel.add(notPlayable, BorderLayout.CENTER);
		gamePanel.add(finished, BorderLayout.SOUTH);
		panel_.add(gamePanel, BorderLayout.NORTH);
		panel_.revalidate();
		panel_.updateUI();

	}

	
	/**
	 * Closes this component.
	 */
	public void close() {
		dispose();
	}

	/**
	 * Performs an action on called events (buttons).
	 * @param actionEvent The event that occured.
	 * Actionlistener
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() == continueGame_) {
			// Continue without a selection does nothing.
			if (buttonGroup_.getSelection() != null) {
				Vector selectedGame = (Vector) radioButtons_.get(buttonGroup_.getSelection());
				TournamentData tournament = (TournamentData) selectedGame.get(1);
				boolean wrapperAvaliable = ((Boolean) selectedGame.get(4)).booleanValue();
				GameData game = (GameData) selectedGame.get(3);
				centralUnit_.getClient().activateMenu();
				// gamecontinue sends the request for the chosen game before the dialog is
				// disposed.
				gameChoice_.gamecontinue(game, tournament, wrapperAvaliable);
				centralUnit_.getClient().setGameData(game);
				close();
			}
		} else if (actionEvent.getSource() == abort_) {
			((Profile) centralUnit_.getComponent("Profile")).setInitialized(false);
			// Together with the Profile reset above, this makes the next logon request the profile
			// and the offer list again.
			gameChoice_.setInitialized(false);
			close();
			((LogOn) centralUnit_.getComponent("LogOn")).showAuthorizationDialog();
		}
	}

	/**
	 * Accesses the tournament vector.
	 * @return TournamentData Vector
	 */
	public Vector getTournaments() {
		return tournaments_;
	}

	/**
	 * Accesses the games vector.
	 * @return Games Data Vector
	 */
	public Vector getGames() {
		return games_;
	}

}
