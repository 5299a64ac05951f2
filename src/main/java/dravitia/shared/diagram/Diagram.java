/*
 * Turns a server answer into bar-chart data and display text for the assessment view.
 * processAnswerObject takes a MessageObject holding a DBResultObject; for method ID 15 it splits
 * the result into one or two pairs of SpecAidView and value vector. It flattens each pair through
 * extractValueVector1/2 into a player vector, then fills the shared painters and legend, and
 * finally calls DiagramGUI.setGraphic. Painters, title, description, type and the appended
 * assessment text live in fields, so they carry over between calls unless reset here.
 */
package dravitia.shared.diagram;

import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Eingangsklasse fuer Klassen, die die Auswertungselemente der Assessment-
 * Komponente darstellen.
 */
public class Diagram {

	/**
	 * Built in the constructor with a back reference to this object; setGraphic later reads the
	 * painter fields below through that reference.
	 */
	public DiagramGUI gui = null;

	/**
	 * Set by extractValueVector1 and extractValueVector2: layout, description, German text, x axis
	 * and y axis at indices 0 to 4, then the value entries.
	 */
	public Vector Vector_player1 = new Vector();
	public Vector Vector_player2 = new Vector();

	private String title = "";
	private String description = "";
	private String type = "";

	/**
	 * These panels are reused across answers: processAnswerObject resets and refills myPaint or
	 * myPaintHorizontal and myLegende, and DiagramGUI puts the matching ones on screen.
	 */
	public MyPaint myPaint = new MyPaint();
	public MyPaintHorizontal myPaintHorizontal = new MyPaintHorizontal();
	public MyPaintUeberlappend myPaintUeberlappend = new MyPaintUeberlappend();
	public MyLegendeUeberlap myLegendeUeberlap = new MyLegendeUeberlap();
	public MyLegende myLegende = new MyLegende();

	public int spaidid = -1;
	/**
	 * Stays -1 until setProductivityRate is called.
	 */
	private double productivityRate = -1;
	private String assessmentDescription = "";
	private String XMLDescription = ""; // im XML-Format

	public Diagram(ResourceBundle rb) {
		// das grafische Panel wird direkt instantiiert
		gui = new DiagramGUI(this, rb);
	}
	
	/**
	 * Rounds to two decimals: 0.4567 gives round(45.67) = 46, then 0.46; the unset value -1 comes
	 * back as -1.0.
	 */
	public double getProductivityRate() {
		double rate = Math.round(productivityRate * 100) / (double) 100;
		return rate;
	}

	public void setProductivityRate(double rate) {
		productivityRate = rate;
	}

	/**
	 * Later calls are separated from earlier text by a blank line, while the first call on an
	 * empty string appends with no separator; processAnswerObject also appends to this field
	 * directly.
	 */
	public void addAssessmentDesc(String assDesc) {
		if (!assessmentDescription.equals("")) {
			assessmentDescription += "\n\n";
		}
		assessmentDescription += assDesc;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public int getSpaidId() {
		return spaidid;
	}

	public void setSpaidId(int spaidid) {
		this.spaidid = spaidid;
	}

	/**
	 * Same joining rule as addAssessmentDesc, applied to its own field.
	 */
	public void addXMLDesc(String assDesc) {
		if (!XMLDescription.equals("")) {
			XMLDescription += "\n\n";
		}
		XMLDescription += assDesc;
	}

	public String getXMLDesc() {
		return XMLDescription;
	}

	// ///////////// parse answer

	public void processAnswerObject(MessageObject mo) {
		SpecAidView sAid = new SpecAidView();
		String act_value = "";
		String act_value2 = "";
		String act_descr = "";
		String act_shorty = "";
		String act_enode = "";
		Vector vec1 = new Vector();
		Vector vec2 = new Vector();
		Vector value_vector_1 = new Vector();
		Vector value_vector_2 = new Vector();
		Vector legend_1 = new Vector();
		Vector legend_2 = new Vector();
		int size = 0;
		int size2 = 0;
		String new_german_text = "";
		String description = "";
		String layout = "";
		int diagram = -1;
		String str_ende = "";
		String str_beginn = "";
		String german_text = "";
		String be_x_achse = "";
		String be_y_achse = "";
		boolean setVisibleV2 = false;

		if (mo.getContent() instanceof DBResultObject) {
			DBResultObject dbro = (DBResultObject) mo.getContent();
			// Method ID 14 only reads the size and fetches the panel; nothing is drawn or stored.
			if (14 == dbro.getMethodID()) {
				Vector content = (Vector) dbro.getContentVector();
				size = content.size();

				int j = 0;
				getGui();
			} ///
			else if (15 == dbro
					.getMethodID()) {
				DiagramGUI ag = getGui();
				Vector content = (Vector) dbro.getContentVector();
				sAid = new SpecAidView();
				DebugManager.out(getClass(),
						"Die Auswertung ist fertig - starte die Anzeige!");

				// An empty result only shows an information dialog; fields and painters keep their
				// earlier state.
				if (content.isEmpty()) {
					JOptionPane
							.showMessageDialog(
									null,
									"Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt nicht ausgewertet werden! "
											+ "Moeglicherweise liegen derzeit noch keine Daten vor.",
									"Achtung!", JOptionPane.INFORMATION_MESSAGE);
				}
				else { // teile Vektor auf
					int s = content.size();
					// Wenn die Groesse einen Playervektor und evtl.
					// einen Legendevektor wiederspiegelt wird der
					// erste Vektor (eins) gesetzt
					DebugManager.out(getClass(), "teile Vectoren auf ");
					// With 2 or 3 elements the content is SpecAidView, value vector and an
					// optional legend vector of scale labels; with 4 elements it is two
					// SpecAidView/value pairs for two compared series.
					if (s == 2 || s == 3) {
						value_vector_1.add(content.elementAt(0));
						value_vector_1.add(content.elementAt(1));
						if (s == 3)
							legend_1 = (Vector) content.elementAt(2);
					} else if (s == 4) {
						setVisibleV2 = true;
						value_vector_1.add(content.elementAt(0));
						value_vector_1.add(content.elementAt(1));

						value_vector_2.add(content.elementAt(2));
						value_vector_2.add(content.elementAt(3));
					} else
						// keine 2 oder mehr als 2 Vektoren
						// Fehler
						{
							DebugManager
									.err(getClass(),
											"----FEHLER---- es gibt mehr als 2 Ergebnisvektoren!!");
							DebugManager.err(getClass(),
									"es koennen aber nur 2 verglichen werden!");
						}

					// vec1 holds five header entries, then five entries per node from index 5:
					// node, label, short label, value, second value. Two nodes give size 15, so
					// the loops below visit x = 5 and x = 10.
					vec1 = extractValueVector1(value_vector_1);
					if (setVisibleV2) {
						DebugManager.out(getClass(),
								"Zweiter Vektor gefuellt!");
						vec2 = extractValueVector2(value_vector_2);
						// vec2 stellt den Vektor 2 dar
					}
					/**
					 * diagram gibt den DarstellungsTyp an<br>
					 * description beinhaltet die Beschreibung des
					 * Bewertungssachverhaltes<br>
					 * 
					 */

					sAid = (SpecAidView) content.firstElement();
					// The first element is the same SpecAidView that heads vec1; its diagram code
					// selects the chart branch (1) or the plain-text branch.
					description = sAid.getDescription();
					diagram = sAid.getDiagram();
					layout = sAid.getLayout();

					/**
					 * Prüfe, ob es sich um einen EK-Text oder eine Auswertung
					 * handelt.
					 */

					if (diagram == 1) {
						/**
						 * hier Aufbau des Textbeginns<br>
						 * 
						 */
						german_text = "\n" + sAid.getGerman() + "\n";
						// /////////////////////////////////////////////
						int index = 0;
						// bestimme, ab wohin der xter Text geht
						index = german_text.indexOf('*');
						// Wieviele Teile sinds?
						// size = Anzahl der Knoten * 5 sind die
						// Elemente der Tabelle insgesamt + index
						// des Startelements
						size = vec1.size();

						// Appends one line "label<TAB>value" per node, the last without newline.
						// Values that parse are rounded to two decimals ("3.14159" becomes
						// "3.14"); on any exception the raw string stays. Nothing separates this
						// from text left by an earlier call.
						for (int x = 5; x < size; x = x + 5) {
							act_descr = (String) vec1.elementAt(x + 1);
							act_value = (String) vec1.elementAt(x + 3);

							try {
								act_value = String.valueOf(Math
										.round(Double.valueOf(act_value)
												.doubleValue() * 100)
										/ (double) 100);
							} catch (Exception e) {
							}

							if (x + 5 >= size) {
								assessmentDescription += act_descr + "\t"
										+ act_value;
							} else {
								assessmentDescription += act_descr + "\t"
										+ act_value + "\n";
							}
						}

						///////////////////////////////////////////////
						if (index > 0) {
							// german_text starts with the added newline, so a star can never sit
							// at index 0 and index > 0 just means a star exists. The star becomes
							// "label value" per node, comma separated, with unrounded values:
							// "Werte: *." with nodes A = 1, B = 2 gives "\nWerte: A 1, B 2.\n".
							str_beginn = german_text.substring(0, index);
							str_ende = german_text.substring(index + 1);
							new_german_text = str_beginn; // erster Teil
															// ist richtig
							size = vec1.size();
							size2 = vec2.size();
							be_x_achse = sAid.getXaxis();
							be_y_achse = sAid.getYaxis();

							/**
							 * Baue den Text zusammen. x enthaelt die
							 * Position des aktuellen Knotens<br>
							 * act_descr enthaelt den Bezeichner<br>
							 * act_shorty enthaelt den Kurzbezeichner<br>
							 * act_value enthaelt die Bewertung<br>
							 * Inhalt zusammensetzen!
							 * 
							 */

							for (int x = 5; x < size; x = x + 5) {
								act_enode = (String) vec1.elementAt(x);
								act_descr = (String) vec1.elementAt(x + 1);
								act_shorty = (String) vec1.elementAt(x + 2);
								act_value = (String) vec1.elementAt(x + 3);
								act_value2 = (String) vec1.elementAt(x + 4);

								if (x + 5 >= size) {
									new_german_text += act_descr + " "
											+ act_value;
								} else {
									new_german_text += act_descr + " "
											+ act_value + ", ";
								}

							} // for - alle Nodes wurden durchlaufen
							// jetzt noch den Rest anhaengen!
							new_german_text += str_ende;

						} // if - Index war da!
						else { // kein * enthalten
							new_german_text = german_text;
							be_x_achse = sAid.getXaxis();
							be_y_achse = sAid.getYaxis();
						}

						// ///////////////////////////////////////
						// Variablen zum temporaeren Speichern der Daten
						this.description = new_german_text + "\n";

						String eroot_i = "";
						String label_i = "";
						String hoehe_i = "";
						String hoehe2_i = "";
						String short_i = "";

						String eroot_i2 = "";
						String label_i2 = "";
						String hoehe_i2 = "";
						String hoehe2_i2 = "";
						String short_i2 = "";

						/**
						 * Das Layout gibt an, ob das Diagramm vertikal (V)
						 * oder horizontal (H) dargestellt wird.<br>
						 * Hier werden die entsprechenden Diagrammbereiche<br>
						 * verwendet und gesetzt
						 * 
						 */
						if (layout.equalsIgnoreCase("V")) {
							// Only "V" or "H" (any case) resets a painter and sets type; any other
							// layout leaves both untouched. The headline gets the local
							// description, which is sAid's description, not the spliced text
							// stored in this.description.
							myPaint.resetMyPaint();
							myPaint.headline(description);
							myPaint.x_achse(be_x_achse);
							myPaint.y_achse(be_y_achse);
							// Hinweistext, falls fuer die Anzeige zu
							// wenig Platz ist
							myPaint.setOutputForNoPossiblePaint(gui.rb
									.getString("OUTPUT_TO_SMALL"));
							type = "V";

						} else if (layout.equalsIgnoreCase("H")) {
							myPaintHorizontal.resetMyPaint();
							myPaintHorizontal.headline(description);
							myPaintHorizontal.x_achse(be_x_achse);
							myPaintHorizontal.y_achse(be_y_achse);
							// Hinweistext, falls fuer die Anzeige zu
							// wenig Platz ist
							myPaintHorizontal.setOutputForNoPossiblePaint(gui.rb
									.getString("OUTPUT_TO_SMALL"));
							type = "H";
						} else {
							DebugManager
									.out(getClass(),
											"Diese Layoutvariante wurde noch nicht implementiert! layout: "
													+ layout);
						}

						// /////////////////////
						title = sAid.getDescription();
						// Legende setzen
						myLegende.resetMyPaint();
						// Adds one bar per vec1 node with the value parsed from its fourth entry;
						// a non-numeric value throws NumberFormatException out of this method.
						// With two series, vec1 names enter myLegende only if vec1 is at least as
						// long as vec2, so the legend takes the longer series, ties going to the
						// first.
						for (int j = 5; j < vec1.size(); j = j + 5) {
					    
							eroot_i = (String) vec1.elementAt(j);
							label_i = (String) vec1.elementAt(j + 1);
							short_i = (String) vec1.elementAt(j + 2);
							hoehe_i = (String) vec1.elementAt(j + 3);
							hoehe2_i = (String) vec1.elementAt(j + 4);

							// je nach Layout (nur H oder V moeglich)
							// wird das passende Diagramm befuellt
							if (layout.equalsIgnoreCase("H")) {
								DebugManager.out(getClass(),
										"Horizontales Diagramm");
								Double value = Double.valueOf(
										hoehe_i).doubleValue();
								myPaintHorizontal.addBalken(
										label_i, short_i, value);
								// legend_1 is filled only for three-element content, and its scale
								// labels are added again for every node: n nodes and m labels make
								// n times m addLabel calls.
								for (int i = 0; i < legend_1.size(); i++) {
									myPaintHorizontal.addLabel((Double) Double
											.valueOf(legend_1.elementAt(i)
													.toString())
											.doubleValue());
								}

								if (setVisibleV2) {
									DebugManager.out(getClass(), "setvisible");
									if (vec1.size() >= vec2.size()) {
										myLegende.addBalken(label_i,
												short_i);
									}
								} else {
									myLegende.addBalken(label_i, short_i);
								}
							} else if (layout.equalsIgnoreCase("V")) {
								DebugManager.out(getClass(), "Vertikales Diagramm");
								Double value = Double.valueOf(
										hoehe_i).doubleValue();
								myPaint.addBalken(label_i, short_i,
										value);
								for (int i = 0; i < legend_1.size(); i++) {
									myPaint.addLabel((Double) Double
											.valueOf(legend_1.elementAt(i)
													.toString())
											.doubleValue());

								}

								if (setVisibleV2) {
									DebugManager
                            .out(getClass(), "setvisible");
									if (vec1.size() >= vec2.size()) {
										myLegende.addBalken(label_i,
												short_i);
									}
								} else {
									myLegende.addBalken(label_i, short_i);
								}
							}//ifV
						} // for Ende - 1 Vektor ausgelesen!
						// Eintragen von Balken 2 setze ein Balkenlevel
						// hoeher
						if (setVisibleV2) {
							DebugManager.out(getClass(),
									"setVisibleV2 = true");

							// Second-series bars go through addBalken2 onto the same painter.
							// Inside this block setVisibleV2 is always true, so only vec1.size() <
							// vec2.size() decides whether vec2 names enter the legend.
							for (int k = 5; k < vec2.size(); k = k + 5) {
								eroot_i2 = (String) vec2.elementAt(k);
								label_i2 = (String) vec2.elementAt(k + 1);
								short_i2 = (String) vec2.elementAt(k + 2);
								hoehe_i2 = (String) vec2.elementAt(k + 3);
								hoehe2_i2 = (String) vec2.elementAt(k + 4);

								DebugManager.out(getClass(),
										"in hoehe2_i2 steht: " + hoehe2_i2);

								if (layout.equalsIgnoreCase("H")) {
									DebugManager.out(getClass(),
											"Horizontales Diagramm");
									Double value_V2 = Double.valueOf(
											hoehe_i2).doubleValue();
									myPaintHorizontal.addBalken2(label_i2,
											short_i2, value_V2);

									if (setVisibleV2) {
										DebugManager.out(getClass(), "setvisible");
										if (vec1.size() < vec2.size()) {
											myLegende.addBalken(label_i2,
													short_i2);
										}
									} else {
										myLegende
												.addBalken(label_i2, short_i2);
									}

								} else if (layout.equalsIgnoreCase("V")) {
									DebugManager.out(getClass(), "Vertikales Diagramm");
									Double value_V2 = Double.valueOf(
											hoehe_i2).doubleValue();
									myPaint.addBalken2(label_i2,
											short_i2, value_V2);
									if (setVisibleV2) {
										DebugManager.out(getClass(), "setvisible");
										if (vec1.size() < vec2.size()) {
											myLegende.addBalken(label_i2,
													short_i2);
										}
									} else {
										myLegende
												.addBalken(label_i2, short_i2);
									}
								} else {
									DebugManager
											.out(getClass(),
													"Dieses Layout kann noch nicht angezeigt werden!");
								}
							} // ////////////////////////////////
						}// wenn V2 benoetigt wird
						DebugManager.out(getClass(), "Zeichne!!");
						// Must come after all painters are filled: setGraphic picks the painter
						// and myLegende by layout and adds a new display panel on each call.
						ag.setGraphic(new_german_text, vec1, layout);

					}
					/**
					 * Hier der else-Teil fuer EK-Text statt Auswertung!<br>
					 * 
					 */
					else {
						DebugManager.out(getClass(),
								"Es handelt sich um einen EK-Text! " + vec1);

						// Index 8 is the value of the first node (5 + 3). No newline is prepended
						// here, so a star at position 0 stays unreplaced because index > 0 is
						// required; the spliced text goes only to the debug log.
						act_value = (String) vec1.elementAt(8);
						german_text = sAid.getGerman();
						// bestimme, ab wohin der xter Text geht
						int index = german_text.indexOf('*');

						// Wenn ein * im Text steht,
						// dann ist index groesser als 0

						if (index > 0) {
							str_beginn = german_text.substring(0, index);
							str_ende = german_text.substring(index + 1);

							new_german_text = str_beginn + act_value
									+ str_ende;

						}

						else { // Kein Stern enthalten
							new_german_text = german_text;
						}

						DebugManager.out(getClass(), new_german_text);

					}
				} // else of "einfacher Vektor"
			}// else of isEvaluationResult
			else {
				// Reached when the method ID is neither 14 nor 15; content that is not a
				// DBResultObject skips all handling without a log entry.
				DebugManager.err(getClass(), "kein DBResultObject");
			}
		}

	}

	/**
	 * Groups five-entry records from index 5 by name. Records whose second entry starts with
	 * "Beschaeftigt" are appended as "<TAB>what (begin - end)"; all others are inserted at the
	 * front as "<TAB>Eingestellt (begin - end)", ahead of the work lines, newest first. Names come
	 * out in Hashtable key order, each followed by its lines and a blank line.
	 */
	private String buildDescriptionForX(Vector v) {
		String result = new String("\n");
		String name;
		String workOrHire;
		String what;
		String begin;
		String end;
		Hashtable temp = new Hashtable();
		Object work;
		Vector work_vector = null;

		for (int i = 5; i < v.size(); i = i + 5) {
			name = (String) v.elementAt(i);
			workOrHire = (String) v.elementAt(i + 1);
			what = (String) v.elementAt(i + 2);
			begin = (String) v.elementAt(i + 3);
			end = (String) v.elementAt(i + 4);

			work = temp.get(name);
			if (work == null) {
				work_vector = new Vector();
			} else {
				work_vector = (Vector) work;
			}

			if (workOrHire.startsWith("Beschaeftigt")) {
				work_vector.add("\t" + what + " (" + begin + " - " + end + ")");
			} else {
				work_vector.add(0, "\tEingestellt (" + begin + " - " + end
						+ ")");
			}
			temp.put(name, work_vector);
		}

		Enumeration e = temp.keys();
		while (e.hasMoreElements()) {
			name = (String) e.nextElement();
			Vector descs = (Vector) temp.get(name);
			result += name + ":\n";
			for (int i = 0; i < descs.size(); i++) {
				result += descs.get(i) + "\n";
			}
			result += "\n";
		}

		return result;

	}

	/**
	 * @param value_vector_1
	 *            Vektor aus SpecAidView und Wertevektor
	 * @return Vektor aus Layout, Beschreibung, Text, Achsenbeschriftungen
	 *         und den Werten
	 */
	public Vector extractValueVector1(Vector value_vector_1) {
		// Expects a SpecAidView at index 0 and the value Vector at index 1; a 10-entry value
		// vector yields 15 entries. The result is stored in Vector_player1 and also returned.
		Vector player1 = new Vector();
		Vector value_vector = new Vector();
		SpecAidView spaid = new SpecAidView();
		spaid = (SpecAidView) value_vector_1.elementAt(0);
		player1.add(spaid.getLayout());
		player1.add(spaid.getDescription());
		player1.add(spaid.getGerman());
		player1.add(spaid.getXaxis());
		player1.add(spaid.getYaxis());
		value_vector = (Vector) value_vector_1.elementAt(1);
		int size = value_vector.size();
		for (int i = 0; i < size; i++)
			player1.add(value_vector.elementAt(i));

		setVector1(player1);
		return player1;
	}

	public Vector extractValueVector2(Vector value_vector_2) {
		Vector player2 = new Vector();
		Vector value_vector = new Vector();
		SpecAidView spaid = new SpecAidView();
		// An empty input still stores and returns an empty vector, so Vector_player2 is replaced
		// even then.
		if (value_vector_2.size() > 0) {
			spaid = (SpecAidView) value_vector_2.elementAt(0);
			player2.add(spaid.getLayout());
			player2.add(spaid.getDescription());
			player2.add(spaid.getGerman());
			player2.add(spaid.getXaxis());
			player2.add(spaid.getYaxis());
			value_vector = (Vector) value_vector_2.elementAt(1);
			int size = value_vector.size();
			for (int i = 0; i < size; i++)
				player2.add(value_vector.elementAt(i));
		}
		setVector2(player2);
		return player2;
	}

	public void setVector1(Vector values) {
		Vector_player1 = values;
	}

	public void setVector2(Vector values) {
		Vector_player2 = values;
	}

	public DiagramGUI getGui() {
		return gui;
	}

	public String getAssessmentDescription() {
		return assessmentDescription;
	}
}
