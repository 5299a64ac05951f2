package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.TournamentData;

import debugmanager.DebugManager;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Client GameChoice display the GameChoice the user can make in 
 GameChoiceGUI.
 */
public class GameChoice extends CComponent {
    /**
     * Set true once the request with Method ID 10 was made, false before.
     */
    private boolean initialized_ = false;
    /**
     * Current selected game's data
     */
    private GameData gameData_ = null;
    /**
     * Current selected tournament's data
     */
    private TournamentData tournamentData_ = null;
    /**
     * GUI of this component
     */
    private GameChoiceGUI gameChoiceGui_;
    /**
     * Central unit holding this component.
     */
    private CentralUnit centralUnit_;
    /**
     * Flag which indicates that the next request is the call with MethodID 19.
     */
    private boolean fetchDictionary_ = false;
    /**
     * Indicates if the chosen game wrapper is avaliable (true) or not 
     * (false).
     */
    private boolean wrapperAvaliable_ = false;
    
    /**
     * Returns a GameChoice, component 
     * for observing the client
     * @param centralUnit the aggregating centralUnit
     * @param resourceBundle used language
     */
    public GameChoice(CentralUnit centralUnit, ResourceBundle resourceBundle) {
        // resourceBundle is the inherited field used for the message texts in processAnswerObject.
        super(centralUnit);
        centralUnit_ = centralUnit;
        this.resourceBundle = resourceBundle;
    }
    
    /**
     * This component has no panel; the choice is shown in GameChoiceGUI.
     * @return null
     */
    @Override
    public JPanel getGui() {
        return null;
    }
    
    /**
     * Getter method for current tournament data.
     * @return Tournament data of selected tournament.
     */
    public TournamentData getTournamentData(){
        return tournamentData_;
    }
    
    /**
     * Getter method for indicator if a wrapper for the current game
     * is available.
     * @return True if a wrapper is available, false otherwise.
     */
    public boolean getWrapperAvaliable() {
    	return wrapperAvaliable_;
    }
    
    /**
     * Checks whether accept for given MessageObject.
     * @param messageObject message whose type should be checked
     * @return true if it is a DB answer with MethodID 10, 6 or 27, false otherwise
     */
    @Override
    public boolean accept(MessageObject messageObject) {
        
        // Only messages of type 1 are considered. Their content is cast to DBResultObject without
        // a check, so any type-1 message must carry one. The accepted answers are 10 (game
        // offers), 6 and 27.
        if (messageObject != null) {
            if (messageObject.getType() == 1) {
                
                DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
                if (dbResultObject.getMethodID() == 10) {
                    
                    return true;
                }
                // Abfrage waehrend des Spiels
                if (dbResultObject.getMethodID() == 6) {
                    
                    return true;
                }
                if (dbResultObject.getMethodID() == 27 ) {
                    return true;
                }
                
            }
        }
        return false;
        
    }
    
    /**
     * Sets the indicator whether some data was already requested
     * and is stored in this object.
     * 
     * @param initialized Indictor wether some data was already loaded 
     * into the object.
     */
    public void setInitialized(boolean initialized) {
        this.initialized_ = initialized;
    }
    
    /**
     * Processing of DistributedObject.
     * @param messageObject message object must be of type DBResult
     */
    @Override
    public void processDistributedObject(MessageObject messageObject) {
        
    }
    
    /**
     * Processing all incoming AnswerResultObject to this component.
     * @param messageObject message object must be of type AnswerResult
     */
    @Override
    public void processAnswerObject(MessageObject messageObject) {
        Vector container = new Vector();
        DBResultObject dbResultObject = (DBResultObject) messageObject.getContent();
        // Answer 10: the offers go to the dialog first, since visualizeChoice builds the choice
        // from them. The dialog is modal, so visualizeChoice does not return until it is disposed.
        if (10 == dbResultObject.getMethodID()) {
            container = dbResultObject.getContentVector();
            gameChoiceGui_.deliverMessageObject(container);
            gameChoiceGui_.visualizeChoice();
        } else if (6 == dbResultObject.getMethodID()) {
            // Answer 6: only the first element is used as the game data. An empty answer shows a
            // message instead and leaves the client's game data unchanged.
            container = dbResultObject.getContentVector();
            if (!container.isEmpty()) {
                centralUnit_.getClient().setGameData((GameData) container.elementAt(0));
            }
            // Falls leer ==> Hinweis
            if (container.isEmpty()) {
                centralUnit_.displayMessage(resourceBundle.getString("GameChoiceDisplayMessage"),
                        resourceBundle.getString("GameChoiceDisplayMessageTitle"));
            }
        } else if (27 == dbResultObject.getMethodID()) {
        	// antwort auf 27 wird ignoriert,
        	// erneuter aufruf mit methode 19
        	fetchDictionary_ = true;
        	// The answer to 27 is not read. The flag is set only around this request, so that
        	// makeObject builds method 19 with the game id. Because it is cleared right after,
        	// later requests fall back to method 6. The dialog is then disposed and dropped, so
        	// showGames must run again before the next offer list.
        	stateRequest();
        	fetchDictionary_ = false;
        	gameChoiceGui_.close();
        	gameChoiceGui_ = null;
        }
    }
    
    /**
     * Returns the object which is sent next.
     */
    @Override
    public MessageObject getMessageObject() {
        return currentSendObject;
    }
    
    /**
     * Transmits that Subject has changed in an undetermined way.<br>
     * Method which must be implemented for Observer, atm useless.
     */
    @Override
    public void notifyAboutChange() {
        
    }
    
    /**
     * Opens the game choice dialog and requests the games to choose from.
     */
    public void showGames() {
        // Liste der Spiele darstellen
        gameChoiceGui_ = new GameChoiceGUI(centralUnit_, this, resourceBundle);
        // The dialog must exist before the request, because the answer 10 is delivered to it.
        gameChoiceGui_.initGui();
        getEverything();
    }
    
    /**
     * Continues game playing with the selected Tournament and Game data.
     *<p>
     * Further it is pointless to perform a simulation of the chosen game, if
     * no wrapper is available. In this case, wrapperAvaliable is false.<br>
     * <i>This has to be considered every time a simulation in an already
     * started game is attempted!</i>
     *
     * @param gameData Game Data of selected game
     * @param tournamentData Tournament Data of selected game
     * @param wrapperAvaliable indicates if the wrapper for game is avaliable
     */
        public void gamecontinue(GameData gameData, TournamentData tournamentData, boolean wrapperAvaliable) {
        // tournamentData must not be null. The fields are set before stateRequest because
        // makeObject puts tournamentData_ and gameData_ into the method 6 request.
        DebugManager.out(this.getClass(), "Ausgewaehlte ModelInstanceId=" + tournamentData.getModelInstanceId());
        tournamentData_ = tournamentData;
        setModelInstanceId(tournamentData);
        gameData_ = gameData;
        wrapperAvaliable_ = wrapperAvaliable;
        stateRequest();
        ((SimulationGUIPlus) centralUnit_.getComponent("SimulationPlus").getGui()).discardParser();
        // Spieldaten dem Client mitteilen
        centralUnit_.getClient().setGameData(gameData);
    }
    
        /**
         * advises the logicunit to set the modelinstanceID to the
         * modelinstanceID that comes with the tournament data.
         * @param tournamentData containing the modelinstanceID which should be used later
         */
        public void setModelInstanceId(TournamentData tournamentData){
          centralUnit_.getLogicalUnit().setModelInstanceId(tournamentData.getModelInstanceId());
    }
    
    
    /**
     * Request for every possible tournament and games to choose from
     * to play.
     */
    public void getEverything() {
        stateRequest();
    }
    
    
    /**
     * Generates method call depending on the current state.
     */
    @Override
    public void makeObject() {
        // The first call, or the first after setInitialized(false), asks for the offer list with
        // method 10 and the user's person id. Later calls send 19 while fetchDictionary_ is set
        // and 6 otherwise. All requests go out as message type 4.
        if (!initialized_) {
            DBObject dbObject = new DBObject();
            Vector content = new Vector();
            PersonData person = new PersonData();
            person.setPersonId(centralUnit_.getLogicalUnit().getUserId());
            content.add(person);
            dbObject.setMethodID(10);
            dbObject.setContentVector(content);
            currentSendObject = new MessageObject(4, dbObject);
            initialized_ = true;
        } else {
        	if(fetchDictionary_) {
        		Vector content = new Vector();
        		// gameData_ is set by gamecontinue, so that must have run first.
        		content.addElement(new Integer(gameData_.getGameId()));
        		DBObject dbo = new DBObject(19, content);
        		currentSendObject = new MessageObject(4, dbo);
        	} else {
        		Vector content = new Vector();
        		content.add(tournamentData_);
        		content.add(gameData_);
        		DBObject dbo = new DBObject(6, content);
        		currentSendObject = new MessageObject(4,dbo);
        	}
        }
    }
    
    /**
     * Nothing to reset for this component.
     */
    @Override
    public void resetComponent() {
        // nichts zu resetten
    }
    
    /**
     * used in autoplay-mode. automatically selects the game with the
     * given ids and continues it.
     * @param gameId The game id
     * @param tournamentId The tournament id
     */
    public void autoSelectGame(int gameId, int tournamentId) {
        // fetch all possible games and search for the given ids
        Vector allGames = gameChoiceGui_.getGames();
        // Works only after the dialog has built its choice, since these lists are filled by
        // buildChoice. If an id occurs more than once, the last match wins.
        Vector allTournaments = gameChoiceGui_.getTournaments();
        
        GameData gameToSelect = null;
        TournamentData tournamentToSelect = null;
        // look for the according games
        for(int i=0; i< allGames.size(); i++){
            if(allGames.get(i) instanceof GameData){
                if( ((GameData)allGames.get(i)).getGameId() == gameId){
                    gameToSelect = ((GameData)allGames.get(i));
                }
            }
        }
        for(int i=0; i< allTournaments.size(); i++){
            if(allTournaments.get(i) instanceof TournamentData){
                if( ((TournamentData)allTournaments.get(i)).getTournamentId() == tournamentId){
                    tournamentToSelect = ((TournamentData)allTournaments.get(i));
                }
            }
        }
        // Both ids must match; otherwise the whole program exits with status -1.
        if(gameToSelect != null && tournamentToSelect != null){
            //found! now continue the selected game
            int gid2 = gameToSelect.getGameId();
            int tid2 = tournamentToSelect.getTournamentId();
            int cid2 = tournamentToSelect.getCourseId();
            int rid2 = gameToSelect.getRoundId();
            // The wrapper flag is looked up by game, round, tournament and course id; no match
            // counts as no wrapper.
            boolean wrapperAvailable = gameChoiceGui_.getWrapperInfo(gid2, rid2, tid2, cid2);
            gamecontinue(gameToSelect,tournamentToSelect,wrapperAvailable);
        }
        else{
            System.err.println("GameToSelect fuer GID="+gameId+" und TournamentID="+tournamentId+" ergab NULL");
            System.exit(-1);
        }
    }

	public void notifyComponent(Hashtable hs) {
		
	}
    
    
}
