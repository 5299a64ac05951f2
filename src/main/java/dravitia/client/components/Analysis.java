/*
 * Client component behind the analysis view: on the first makeObject call it asks the server for
 * the list of assessment descriptions, and after the user picks an entry through send it asks for
 * that entry's evaluation. accept takes type-1 answers carrying method 14 or 15, and
 * processAnswerObject fills the AnalysisGUI from them. A 14 answer becomes the selectable list of
 * "name (id)" strings, and a 15 answer is split into one or two result vectors and shown as a
 * table, a GANTT chart, a bar chart or a text with a value put in. The fields initialized_,
 * sendSelectedText_, textToSend_ and modelId_ carry state between these calls, so the description
 * answer should arrive before an evaluation request is built, or that request carries modelId_ -1.
 * notifyComponent enables the analysis tab from a module table.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.ModelData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.diagram.Diagram;
import dravitia.shared.diagram.GANTTDiagram;
import dravitia.shared.diagram.MyLegende;
import dravitia.shared.diagram.MyLegendeUeberlap;
import dravitia.shared.diagram.MyPaint;
import dravitia.shared.diagram.MyPaintHorizontal;
import dravitia.shared.diagram.MyPaintUeberlappend;
import dravitia.shared.table.Table;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Diese Klasse stellt die Auswertungskomponente des Clients bereit.
 */

public class Analysis extends CComponent {

//----------------- Attributes

	/**
	* Das GUI zu Darstellung fuer die Analyse.
	*/
	private JPanel gui_ = null;
	/**
	* wurde die Komponente schon zum ersten Mal mit Daten versaehen?
	*/
	private boolean initialized_ = false;
	/**
	* gibts do was, was zu versenden ist?
	*/
	private boolean sendSelectedText_ = false;
	/**
	* das, was zu versenden ist.
	*/
	private String textToSend_ = "";
	/**
	* Die Id des Modells, welches ausgewertet werden soll.
	*/
	private int modelId_ = -1;

	/**
	 * Heading used by getExportData (first and eighth entry) and by setEmailData;
	 * processAnswerObject works with its own local actualDescription instead of this field.
	 */
	private String actualDescription_ = "";
	/**
	* Die Beschreibungen, mir denen dann eine Bewertung durchgefuehrt werden
	* kann (entspricht den Bewertungskriterien).
	*/
	private Vector aidDescriptions_ = new Vector();

	private ModelData modelData_ = new ModelData();
	/**
	* die EmailDaten werden spaeter dynamisch gesetzt, wenn sie benoetigt werden.
	*/
	private Vector emailData_ = null;

	private VectorSaving vectorSaving_ = null;

	private DataTableModel dataTableModel_ = null;

	private String savedString_ = "";


	/**
	 * Stored by setTableData; not read by any method of this class.
	 */
	private Vector tableData_ = null;
	/**
	* die extrahierten Daten des ersten Ergebnisvektors.
	*/
	private Vector playerOneVector_ = new Vector();
	/**
	* die extrahierten Daten des zweiten Ergebnisvektors, aufgebaut wie
	* playerOneVector_.
	*/
	private Vector playerTwoVector_ = new Vector();

	private Vector weidarData_ = null;
	/**
	 * processAnswerObject hands the painters of the freshly built Diagram or GANTTDiagram to the
	 * GUI, not these public instances.
	 */
	public MyPaint myPaint = new MyPaint();
    public MyPaintHorizontal myPaintHorizontal = new MyPaintHorizontal();
    public MyPaintUeberlappend myPaintUeberlappend = new MyPaintUeberlappend();
	public MyLegendeUeberlap myLegendeUeberlap = new MyLegendeUeberlap();
    public MyLegende myLegende = new MyLegende();

	/**
	 * Holds one entry, added in the constructor; notifyComponent matches module keys against it by
	 * prefix.
	 */
	private Vector<String> componentDBNames_ = new Vector<String>();
    
//----------------- Constructors

	public Analysis(CentralUnit centralUnit, ResourceBundle resourceBundle) {
		// The super call must come first; the GUI built below gets this component as its owner, so
		// the constructor hands out this before it finishes.
		super(centralUnit);
		componentDBNames_.add("hc analysis");
		gui_ = new AnalysisGUI(this, resourceBundle);
	}


//----------------- Methods

	/**
	* GUI zu Darstellung fuer dieses Fach.
	* Das alte GUI wird ueberschrieben
	*/
	public void setAnalysisGui(AnalysisGUI gui) {
		gui_ = gui;
	}

	/**
	* Diese Methode retourniert das AnalysisGUI zur Darstellung der aktuellen
	* Auswertungsanfrage.
	*/
	public AnalysisGUI getAnalysisGui() {
	  // The cast holds because the constructor and setAnalysisGui only ever put an AnalysisGUI
	  // into gui_; a null gui_ yields null.
	  return (AnalysisGUI) gui_;
	}


	//------------
	// Interface
	//-------------

	/**
	 * Liefert das Panel dieser Komponente. Existiert noch keines, wird ein
	 * neues erzeugt.
	 *
	 * @return Das JPanel dieser Komponente.
	 */
	@Override
	public JPanel getGui() {
		if (gui_ != null) {
	  		return gui_;
	  	}
	  	// The new panel is not stored in gui_, so while gui_ is null every call builds a separate
	  	// AnalysisGUI; resourceBundle here is a field not declared in this class, not the
	  	// constructor argument.
	  	return new AnalysisGUI(this, resourceBundle);
	}

	/**
	* signalisiert,  ob die Komponente schon mal initialisiert wurde.
	*
	* @param newValue - der Wahrheitswert.
	*/
	public void setInitialized(boolean newValue) {
		// Passing false makes the next makeObject build the description request (method 14) again
		// instead of an evaluation request.
		initialized_ = newValue;
	}


	/**
	 * Dient zum Feststellen, ob diese Komponente fuer die Nachricht
	 * zustaendig ist.
	 *
	 * @param messageObject Nachricht, die bearbeitet und gegebenenfalls
	 *  dargestellt werden soll.
	 * @return true bedeutet, dass diese Komponente fuer das Objekt
	 *  zustaendig ist.
	 */
	@Override
	public boolean accept(MessageObject messageObject) {
		// The content is cast to DBResultObject without a type check, so a type-1 message whose
		// content is anything else throws ClassCastException here rather than returning false.
		if (messageObject != null &&
			messageObject.getType() == 1) {
			DBResultObject dbResultObject =
			(DBResultObject) messageObject.getContent();
			// Only the two method IDs this class requests in makeObject are accepted: 14 for the
			// description list and 15 for one evaluation.
			if (dbResultObject.getMethodID() == 14) {
				return true;
			}
			if (dbResultObject.getMethodID() == 15) {
				return true;
			}
		}
		return false;
  }

	/**
	 * Das Setzen der Inhalte des ersten Vektors.
	 *
	 * @param newPlayerOne Objekt, das die anzuzeigenden Daten enthaelt.
	 */
	public void setVectorOne(Vector newPlayerOne) {
		playerOneVector_ = newPlayerOne;
	}

	/**
	 * Das Setzen der Inhalte des zweiten Vektors.
	 *
	 * @param newPlayerTwo Objekt, das die anzuzeigenden Daten enthaelt.
	 */
	public void setVectorTwo(Vector newPlayerTwo) {
	  playerTwoVector_ = newPlayerTwo;
  	}

	/**
	 * Diese Methode retourniert den ersten Vektor, der die Elemente,
	 * welche zu diesem Vektor gehoeren, enthaelt.
	 *
	 * @return der Vektor mit Elementen
	 */
	public Vector getVectorOne() {
		return playerOneVector_;
	}

	/**
	 * Diese Methode retourniert den zweiten Vektor, der ebenfalls
	 * Elemente beinhaltet.
	 *
	 * @return der Vektor mit den zugehoerigen Elementen
	 */
	public Vector getVectorTwo() {
		return playerTwoVector_;
	}

	/**
	 * Extrahiert die Daten des ersten Ergebnisvektors: zuerst die Kopfdaten
	 * des SpecAidView, danach die einzelnen Werte.
	 *
	 * @param vectorOne enthaelt an Stelle 0 den SpecAidView und an Stelle 1
	 * den Vektor mit den Werten.
	 *
	 * @return der extrahierte Vektor.
	 */
	public Vector extractValueVectorOne(Vector vectorOne) {
	  Vector playerOneExtracted = new Vector();
	  Vector vecOne = new Vector();
	  SpecAidView specAidView = new SpecAidView();

	  // Precondition: element 0 must be a SpecAidView and element 1 a Vector; an empty argument
	  // throws ArrayIndexOutOfBoundsException, unlike extractValueVectorTwo.
	  specAidView = (SpecAidView) vectorOne.elementAt(0);
	  // The six header values take indices 0 to 5 of the result, in this fixed order;
	  // processAnswerObject relies on that layout when it reads index 9.
	  playerOneExtracted.add(specAidView.getLayout());
	  playerOneExtracted.add(specAidView.getDescription());
	  playerOneExtracted.add(specAidView.getEKText());
	  playerOneExtracted.add(specAidView.getXaxis());
	  playerOneExtracted.add(specAidView.getYaxis());
	  playerOneExtracted.add(specAidView.getTitle());


	  // Values are appended from index 6 on, so value k of the inner vector ends up at index 6 +
	  // k; for example the fourth value (k = 3) lands at index 9.
	  vecOne = (Vector) vectorOne.elementAt(1);

	  int sizeOne = vecOne.size();
	  for (int i = 0; i < sizeOne; i++) {
	    playerOneExtracted.add(vecOne.elementAt(i));
	  }
	  // Besides returning the result, this replaces playerOneVector_, so getVectorOne sees the
	  // latest extraction.
	  setVectorOne(playerOneExtracted);
	  return playerOneExtracted;
	}

	/**
	 * Extrahiert die Daten des zweiten Ergebnisvektors, aufgebaut wie beim
	 * ersten Vektor. Ist der uebergebene Vektor leer, bleibt das Ergebnis leer.
	 *
	 * @param vectorTwo enthaelt an Stelle 0 den SpecAidView und an Stelle 1
	 * den Vektor mit den Werten.
	 *
	 * @return der extrahierte Vektor.
	 */
	public Vector extractValueVectorTwo(Vector vectorTwo) {
	  Vector playerTwoExtracted = new Vector();
	  Vector vecTwo = new Vector();
	  SpecAidView spaid = new SpecAidView();

	  // An empty input skips all extraction, and an empty vector is stored and returned; this is
	  // the normal case when the server sent only one result vector.
	  if (vectorTwo.size() > 0) {
	    spaid = (SpecAidView) vectorTwo.elementAt(0);
	    playerTwoExtracted.add(spaid.getLayout());
	    playerTwoExtracted.add(spaid.getDescription());
	    playerTwoExtracted.add(spaid.getEKText());
	    playerTwoExtracted.add(spaid.getXaxis());
	    playerTwoExtracted.add(spaid.getYaxis());
	    playerTwoExtracted.add(spaid.getTitle());

	    vecTwo = (Vector) vectorTwo.elementAt(1);
	    int sizeTwo = vecTwo.size();
	    for (int j = 0; j < sizeTwo; j++) {
	      playerTwoExtracted.add(vecTwo.elementAt(j));
	    }
    	}
	  // Runs even for empty input, so an earlier second vector is cleared rather than kept.
	  setVectorTwo(playerTwoExtracted);
	  return playerTwoExtracted;
	}


	/**
	 * Die Antworten des Servers werden hier verarbeitet und angezeigt.
	 *
	 * @param answerObject - die Antwort vom Server.
	 */
	@Override
	public void processAnswerObject(MessageObject answerObject) {

		// Only a few of these locals feed the GUI; the rest keep their initial values on most
		// paths.
		AidDescView actualAidDescView = new AidDescView();
		SpecAidView specAid = new SpecAidView();
		Vector listelements = new Vector();
		DBResultObject dbResultObject;

		Vector vec;
		String name = "";
		int aided = -1;
		Vector auxVec = new Vector();

		String value = "";
		String value2 = "";
		String actualDescription = "";
		String actualDiagramText = "";

	 	String actEmployerMAX = "";

		String layout = "";
		Vector vector_One = new Vector();
		Vector vector_Two = new Vector();
		Vector valueVector_One = new Vector();
		Vector valueVector_Two = new Vector();
	  	String newZ1 = "";
     	int diagram = -1;
     	// 0 = Tabelle
     	// 1 = Diagramm
     	String endE = "";
     	String startE = "";
     	String zeitpunktText = "";
     	String xAxis = "";
     	String yAxis = "";
	  	boolean vectorTwoIsActivated_ = false;

		// The view button is re-enabled on entry, before the answer is inspected, so every answer
		// path leaves it usable again.
		getAnalysisGui().enableViewButton();

		if (answerObject.getContent() instanceof DBResultObject){
			dbResultObject = (DBResultObject)answerObject.getContent();
			// When getErrorFlag() returns false, the content vector itself is shown in an
			// information dialog and no further processing takes place.
			if (!(dbResultObject.getErrorFlag())){
				JOptionPane.showMessageDialog(
					null,
					dbResultObject.getContentVector(),
					"Achtung!",
					JOptionPane.INFORMATION_MESSAGE
				);
			getAnalysisGui().enableViewButton();
			} else if (14 ==
			dbResultObject.getMethodID()) {
				// Description answer: the content vector holds AidDescView objects and also
				// replaces aidDescriptions_.
				vec = dbResultObject.getContentVector();
				aidDescriptions_ = vec;
				for (int i = 0; i < vec.size(); i++){
					actualAidDescView = (AidDescView)vec.elementAt(i);
					aided = actualAidDescView.getAidDescriptionId();
					name = actualAidDescView.getDescription();
					// Each entry is written as "description (id)", e.g. "Budget (7)"; makeObject
					// later takes this format apart again with lastIndexOf, so both places must
					// change together.
					listelements.add(name + " (" +
					actualAidDescView.getAidDescriptionId() + ")");
				}
				// modelId_ comes from the last element of the list; with an empty list it comes
				// from the freshly constructed AidDescView above.
				modelId_ = actualAidDescView.getModelId();
				AnalysisGUI analysisGui = getAnalysisGui();
				analysisGui.getAnalysisElements(listelements);

			} else if (15 ==
			dbResultObject.getMethodID()) {

				AnalysisGUI ag = getAnalysisGui();
				vec = dbResultObject.getContentVector();
				// The size decides the branch: 0 shows a notice, 1 is a resource key, 2 or 3 form
				// one result vector, 4 form two result vectors of two elements each.
				int size = vec.size();

				specAid = new SpecAidView();

				DebugManager.out(getClass(),
					"Die Auswertung ist fertig - starte die Anzeige!");
	      	if (vec.isEmpty()) {
					JOptionPane.showMessageDialog(
					null,
					"Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt" +
					" nicht ausgewertet werden! Moeglicherweise liegen derzeit" +
					" noch keine Daten vor.",
					"Achtung!",
					JOptionPane.INFORMATION_MESSAGE
					);
	      	ag.enableViewButton();

	      	} else if (size == 1) {

			// A single element is taken as a ResourceBundle key (via its string form), and the
			// selected text is appended; getString throws MissingResourceException if the key is
			// absent.
			JOptionPane.showMessageDialog(
	        null,
	        resourceBundle.getString("" + vec.get(0)) + " " +
			textToSend_, "Achtung!",
	        JOptionPane.INFORMATION_MESSAGE
	        );
	        	ag.enableViewButton();
				// Returns early so none of the splitting and drawing below runs for a message-only
				// answer.
				return;

				} else {
					DebugManager.out(getClass(), "teile Vectoren auf ");
					if (size == 2) {
						valueVector_One.add(vec.elementAt(0));
						valueVector_One.add(vec.elementAt(1));

					} else if (size == 3) {
						valueVector_One.add(vec.elementAt(0));
						valueVector_One.add(vec.elementAt(1));
						valueVector_One.add(vec.elementAt(2));

// bei 4 Elementen existiert ein zweiter Vector
					} else if (size == 4) {
						// Only the four-element answer fills the second vector; the flag makes the
						// second extraction run below.
						vectorTwoIsActivated_ = true;
						valueVector_One.add(vec.elementAt(0));
						valueVector_One.add(vec.elementAt(1));
						valueVector_Two.add(vec.elementAt(2));
						valueVector_Two.add(vec.elementAt(3));

					} else { // size out of bound!?
						DebugManager.err(getClass(),
						 "----FEHLER---- es gibt mehr als 2 Ergebnisvektoren!!");
						DebugManager.err(getClass(),
						 "es koennen aber nur 2 verglichen werden!");
						// More than four elements are only logged here and the view button is
						// re-enabled.
						ag.enableViewButton();
					}

				vector_One = extractValueVectorOne(valueVector_One);
				if (vectorTwoIsActivated_) {
					DebugManager.out(getClass(), "Zweiter Vektor gefuellt!");
					vector_Two = extractValueVectorTwo(valueVector_Two);
				}

				// Layout, diagram kind and description are read from the first element, the
				// SpecAidView of the first result vector; the second vector's header plays no part
				// in this choice.
				specAid = (SpecAidView) vec.firstElement();
				name = specAid.getTitle();
				actualDescription = specAid.getDescription();
				layout = specAid.getLayout();

				diagram = specAid.getDiagram();

				// A null layout selects the text output in the else branch below; otherwise
				// diagram kind and layout letter pick the display.
				if (layout != null) { // -> bewertungsdaten existieren
					if (diagram == 0 && layout.equalsIgnoreCase(
					"T")) {
						// Element 1 holds the rows for the table; the Table is built only if it
						// has rows.
						Vector auswertungsVec = (Vector) vec.get(1);
						Table table = null;
						if (auswertungsVec.size() > 0) {
							table = new Table(resourceBundle, auswertungsVec,
							specAid);
						}
						Vector tableVec = new Vector();
						tableVec.add(table);
						// The empty panel fills the second slot, where the chart branches put a
						// legend, so setGraphic always gets a two-element vector here.
						tableVec.add(new JPanel());
						actualDescription = "";
						// The text shown is the assessment description, a newline only if that
						// part is non-empty, then the plain description; the chart branches build
						// it the same way.
						actualDescription += table.getAssessmentDescription();
						if (actualDescription.length() > 0) {
							actualDescription += "\n";
						}
						actualDescription += table.getDescription();

						ag.setGraphic(actualDescription, tableVec,
							"T");

					} else if (diagram == 1 && layout.equalsIgnoreCase(
							"G")) {

						GANTTDiagram gd = new GANTTDiagram(resourceBundle);
	                      // The GANTTDiagram parses the whole answer message itself; this class
	                      // only collects its painter and legend.
	                      gd.processAnswerObject(answerObject);
						Vector ganttVec = new Vector();

				        ganttVec.add(gd.myPaintGANTT);
					    ganttVec.add(gd.myLegendGANTT);

						actualDescription = "";
						actualDescription += gd.getAssessmentDescription();
						if (actualDescription.length() > 0) {
							actualDescription += "\n";
						}
						actualDescription += gd.getDescription();
						ag.setGraphic(actualDescription, ganttVec,
						"G");

					} else if (diagram == 1) {
						// Any diagram-1 layout other than "G" ends here; only "H" (horizontal
						// painter) and "V" (vertical painter) add content, so another letter
						// passes an empty vector to setGraphic.
						Diagram chart = new Diagram(resourceBundle);
						chart.processAnswerObject(answerObject);
						Vector insertVec = new Vector();

						if (layout.equals("H")) {
							insertVec.add(chart.myPaintHorizontal);
							insertVec.add(chart.myLegende);
						} else if (layout.equals("V")) {
							insertVec.add(chart.myPaint);
							insertVec.add(chart.myLegende);
						}

						actualDescription = "";
						actualDescription += chart.getAssessmentDescription();
						if (actualDescription.length() > 0) {
							actualDescription += "\n";
						}
						actualDescription += chart.getDescription();
						// Unlike the table and GANTT branches, the layout string is passed on as
						// received rather than as a fixed letter.
						ag.setGraphic(actualDescription, insertVec, layout);

					}
				} else {
					DebugManager.out(getClass(), "Es handelt sich um einen EK-Text! "
						+ vector_One);
					// Index 9 is the fourth value of the first result vector (six header entries
					// come first), so this branch needs at least four values, and that element
					// must be a String.
					value2 = (String) vector_One.elementAt(9);
					zeitpunktText = specAid.getEKText();
					// der erste '*' im Text wird durch den Wert ersetzt
					int sternLocation1 = zeitpunktText.indexOf('*');
					if (sternLocation1 > 0) {
						startE = zeitpunktText.substring(0, sternLocation1);
						endE = zeitpunktText.substring(sternLocation1 + 1);
							newZ1 = startE  + value2 + endE;
					} else {
						newZ1 = zeitpunktText;
					}
					DebugManager.out(getClass(), newZ1);
					ag.setText(newZ1);
				}
			}
	  	} else {
	  	// Answers whose content is not a DBResultObject are only logged; the view button is
	  	// re-enabled.
	  	DebugManager.err(getClass(), "kein DBResultObject");
	  	getAnalysisGui().enableViewButton();
	  	}
	  }
	}


   /**
	* diese Methode wird aufgerufen, wenn vom User ein selektierter
	* Text bestimmt wird.
	*
	* @param newText ist der ausgewaehlte (angeklickte) Text.
	*/
	public void send(String newText) {

		// The text must have the "description (id)" form built from a method-14 answer, because
		// makeObject parses it when the request is built.
		sendSelectedText_ = true;
		textToSend_ = newText;
		// The request itself is built later, in makeObject, which reads the flag and text set just
		// above.
		stateRequest();
	}


	/**
	* Verteilte Nachrichten werden von dieser Komponente nicht beachtet.
	*
	* @param distributedObject - die verteilte Nachricht.
	*/
	@Override
	public void processDistributedObject(
	MessageObject distributedObject) {
	}

	/**
	* Getter-Methode, um die fuer das Mainframe gedachte Nachricht abzuholen.
	*
	* @return sendObject - vorbereitetes Objekt, das zum Server geschickt werden
	* soll.
	*/
	@Override
	public MessageObject getMessageObject() {
		// Returns whatever makeObject last stored; if makeObject built nothing since, an earlier
		// object is returned again.
		return currentSendObject;
	}

	@Override
	public void notifyAboutChange() {
	}

	/**
	* get informed and send request to mainframe.
	*/
	public void stateCommand() {
		// Hands over to stateRequest like send does, but without setting sendSelectedText_, so
		// after the first request makeObject builds nothing new.
		stateRequest();
	}

	/**
	* Neutrales DBObject, das zum Server gesendet werden soll,
	* wird mit den noetigen Objekten befuellt.
	*/
	@Override
	public void makeObject() {
		TournamentData chosenTournament = new TournamentData();
		// The first call always builds the description request, whatever sendSelectedText_ says; a
		// send made before that is only served by a later makeObject call.
		if (!initialized_) {

		  DBObject dbObject = new DBObject();
			Vector insertVec = new Vector();

		  chosenTournament =
			centralUnit.getLogicalUnit().getCurrentTournament();

		  	insertVec.add(chosenTournament);
			// The language goes out lower-cased here, but unchanged in the evaluation request
			// below.
			insertVec.add(centralUnit.getClient().getLanguage().toLowerCase());

		  dbObject.setMethodID(14); /* liefere die Beschr. */
		  dbObject.setContentVector(insertVec);
		  currentSendObject =
		    new MessageObject(4,
		    dbObject);
		  // Set here and not when the answer arrives, so a second call builds no second
		  // description request even if the first answer is still outstanding.
		  initialized_ = true;


		} else if (sendSelectedText_) {

			AidDescView aidDescView = new AidDescView();
			TurnData turndata = new TurnData();
			TournamentData tournamentdata = new TournamentData();
			DBObject dbObject = new DBObject();
			Vector insertVec = new Vector();
			// Splits at the last " (" and the last "(" and ")": "Budget (7)" gives description
			// "Budget" and id 7, and "A (b) (7)" gives "A (b)" and 7; text without " (" throws
			// StringIndexOutOfBoundsException and a non-numeric id throws NumberFormatException.
			String desc = textToSend_.substring(0, textToSend_.lastIndexOf(" ("));
			aidDescView.setDescription(desc);
			String id = textToSend_.substring(textToSend_.lastIndexOf("(") + 1,
			textToSend_.lastIndexOf(")"));
			int aiddid = Integer.parseInt(id);
			aidDescView.setAidDescriptionId(aiddid);
			// modelId_ is the one taken from the last description answer, or -1 if none arrived
			// yet.
			aidDescView.setModelId(modelId_);

			insertVec.add(aidDescView);

			// The turn data pins the evaluation to the current game, the path of the game tree's
			// actual node and the current date.
			turndata.setGameId(centralUnit.getLogicalUnit().getGameId());
			turndata.setPath(centralUnit.getLogicalUnit().getGameTree().getActualNode().getPath());
			DebugManager.out(getClass(), "Datum: " + centralUnit.getLogicalUnit().getCurrentDate());
			turndata.setDate(centralUnit.getLogicalUnit().getCurrentDate());
			// The content vector order is fixed: AidDescView, TurnData, TournamentData, language.
			insertVec.add(turndata);

			tournamentdata = centralUnit.getLogicalUnit().getCurrentTournament();
			insertVec.add(tournamentdata);
			DebugManager.out(getClass(), "Sprache: " + centralUnit.getClient().getLanguage());
			insertVec.add(centralUnit.getClient().getLanguage());

			dbObject.setMethodID(15); /* liefere die Auswertung */
			dbObject.setContentVector(insertVec);
			currentSendObject =
			new MessageObject(4,
			dbObject);
			// Clearing the flag means a later makeObject without a new send leaves
			// currentSendObject as it is.
			sendSelectedText_ = false;
	  }
	}


	/**
	* keine Resets noetig.
	*/
	@Override
	public void resetComponent() {
	}


	/**
	 * The argument is ignored; the vector is built from the current person and fields of this
	 * class.
	 */
	public void setEmailData(Vector emailData) {
		DebugManager.out(getClass(), "keiner ruft mich auf");

		PersonData actualPerson = new PersonData();

		actualPerson = centralUnit.getLogicalUnit().getCurrentPerson();
		DebugManager.out(getClass(), "Verschicke Mail an: " +
		actualPerson.getEmail());

		// A new vector replaces any earlier one on each call, and exactly seven entries are added:
		// a fixed server string, email, username, email again, surname, the heading and an empty
		// text.
		emailData_ = new Vector();

		DebugManager.out(getClass(), "Email soll versendet werden - benoetige Daten");
		PersonData personData = new PersonData();
	    personData = centralUnit.getLogicalUnit().getCurrentPerson();
	    emailData_.add("incoming.example");
	    emailData_.add(personData.getEmail());
	    DebugManager.out(getClass(), "mail: " +
	     personData.getUsername());
	    emailData_.add(personData.getUsername());
	    DebugManager.out(getClass(), "mail: " +
	     personData.getEmail());
	    emailData_.add(personData.getEmail());
	    emailData_.add(personData.getSurname());
	    DebugManager.out(getClass(), "mail: " +
	      personData.getSurname());
	    emailData_.add(actualDescription_);
	    DebugManager.out(getClass(), "mail: " +
	     actualDescription_);
	    emailData_.add("");

		if (emailData_.size() != 7) {
			DebugManager.err(getClass(), "Error: parameters missing!");
			System.exit(1);
		}
 	}

	/**
	 * Stores the reference as given; the vector is not copied.
	 */
	public void setTableData(Vector tableData) {
		tableData_ = tableData;
	}

	/**
	* Liefert einen fest vordefinierten Testvektor.
	*/
	public Vector getWeidarData() {
		// Builds a new vector of fixed strings on every call, so callers may change the result
		// without affecting later calls.
		DebugManager.out(getClass(), "vordef. vektor!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		Vector vektor = new Vector();
		vektor.addElement("R");
		vektor.addElement("H");
		vektor.addElement("Analyse");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("Maxi");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		// A "*" entry closes each block; the next block starts with its own header entries.
		vektor.addElement("*");
		vektor.addElement("E");
		vektor.addElement("H");
		vektor.addElement("Design");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		vektor.addElement("E");
		vektor.addElement("H");
		vektor.addElement("Konfiguration");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		vektor.addElement("R");
		vektor.addElement("H");
		vektor.addElement("Eingesetzte Mitarbeiter");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		vektor.addElement("R");
		vektor.addElement("H");
		vektor.addElement("Integration");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		vektor.addElement("E");
		vektor.addElement("H");
		vektor.addElement("Testen");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		vektor.addElement("R");
		vektor.addElement("H");
		vektor.addElement("Testen");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		vektor.addElement("E");
		vektor.addElement("H");
		vektor.addElement("Testen");
		vektor.addElement("Diese Tabelle zeigt die eingesetzten Mitarbeiter" +
		" in der entsprechenden Abteilung");
		vektor.addElement("X");
		vektor.addElement("Y");
		vektor.addElement("");
		vektor.addElement("Modulspec.");
		vektor.addElement("MS");
		vektor.addElement("4");
		vektor.addElement("7");
		vektor.addElement("");
		vektor.addElement("Handbuch");
		vektor.addElement("HB");
		vektor.addElement("5");
		vektor.addElement("9");
		vektor.addElement("");
		vektor.addElement("Kodierung");
		vektor.addElement("C");
		vektor.addElement("3");
		vektor.addElement("78");
		vektor.addElement("");
		vektor.addElement("Rita");
		vektor.addElement("R");
		vektor.addElement("18");
		vektor.addElement("19");
		vektor.addElement("");
		vektor.addElement("Siem");
		vektor.addElement("S");
		vektor.addElement("2");
		vektor.addElement("4");
		vektor.addElement("");
		vektor.addElement("Super");
		vektor.addElement("S");
		vektor.addElement("4");
		vektor.addElement("5");
		vektor.addElement("");
		vektor.addElement("Bingo");
		vektor.addElement("B");
		vektor.addElement("33");
		vektor.addElement("66");
		vektor.addElement("*");
		// Trimming only shrinks capacity to the element count; the contents stay the same.
		vektor.trimToSize();
		return vektor;
	}


	public Vector getExportData() {
		PersonData persondata = new PersonData();
		Vector vecRC = new Vector();
		persondata = centralUnit.getLogicalUnit().getCurrentPerson();

	  	// Export data is only built for a person with a non-null, non-empty email address;
	  	// otherwise an empty vector is returned.
	  	if (persondata.getEmail() != null
		&& !persondata.getEmail().equals("")) {

			// Nine entries in fixed positions: heading, export text, server string, email,
			// username, email, surname, heading, export text; readers depend on these positions.
			vecRC.add(actualDescription_); // ueberschrift
			vecRC.add(savedString_); // der Text zum exportieren
			vecRC.add("outgoing.example");	// Nachrichtenserver
			vecRC.add(persondata.getEmail());
			vecRC.add(persondata.getUsername());
			vecRC.add(persondata.getEmail());
			vecRC.add(persondata.getSurname());
			vecRC.add(actualDescription_); // ueberschrift
			vecRC.add(savedString_);// der Text zum exportieren

			if (vecRC.size() != 9) {
				JOptionPane jop_Mail = null;
				JOptionPane.showMessageDialog(
						null,
						"Die Daten sind unvollstaendig!",
						"Mail",
						JOptionPane.INFORMATION_MESSAGE);
			}

			return vecRC;
		} else {
			// The vector is new and still empty here; removing its elements does not change that.
			vecRC.removeAllElements();
			return vecRC;

		}
    }


	/**
	* Schaltet die Auswertung je nach Modulstatus frei oder sperrt sie.
	*/
	public void notifyComponent(Hashtable modulHashtable) {
	    // Every key starting with the name from componentDBNames_ is applied; with several matches
	    // the last one in the Hashtable's unspecified enumeration order decides the analysis tab.
	    Enumeration ek = modulHashtable.keys();
	    String desc;
	    while(ek.hasMoreElements()){
	      desc = (String)ek.nextElement();
	      if (desc.startsWith(componentDBNames_.get(0))) {
	        // The value is unboxed from Boolean, so a null or non-Boolean value for a matching key
	        // throws.
	        boolean active = (Boolean) modulHashtable.get(desc);
	        centralUnit.setEnabledTabbedPane("JPanelAuswertung", active);

	        // Turning the analysis on also enables the EK tab, but turning it off leaves the EK
	        // tab as it was.
	        if (active) { //wenn die Auswertung angeht hier noch zusaetzlich die EK-Einheit
	          centralUnit.setEnabledTabbedPane("JPanelEKEinheit", active);
	        }
	      }
	    }
	}
}
