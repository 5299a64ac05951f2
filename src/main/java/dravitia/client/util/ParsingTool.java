package dravitia.client.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Zerlegt die Texte, die der Server in seinen Antworten schickt.
 *
 * <h3>Kernel-Ergebnis (CommandResultObject.getKernelResultString())</h3>
 * Zeilen, getrennt durch '\n'. Jede Zeile ist eine der drei Arten:
 * <pre>
 * DATE: yyyy/MM/dd                  Simulationsdatum nach dem Kommando (hoechstens eine Zeile, als erste)
 * EVENT: yyyy/MM/dd/hh:mm: text     ein Ereignis waehrend des Kommandos (Form der Feedback-Eintraege)
 * text                              jede andere Zeile: Antworttext des Simulators
 * </pre>
 * Beispiel:
 * <pre>
 * DATE: 2005/03/14
 * EVENT: 2005/03/14/09:00: Mr. Smith is ill.
 * The specification review has found 12 errors.
 * </pre>
 * Ohne DATE-Zeile bleibt das Datum des Spiels unveraendert. Ein leerer String ist erlaubt.
 *
 * <h3>Alternativen einer Rueckfrage (CallbackResultObject.getAlternativesString())</h3>
 * Id und Text jeder Alternative abwechselnd, getrennt durch '|':
 * <pre>
 * id|text|id|text ...     z.B.  "1|Mr. Smith|2|Mrs. Jones"
 * </pre>
 * id ist eine ganze Zahl (der Wert, den der Client in den answerVector haengt), text ist nicht
 * leer, enthaelt kein '|' und ist innerhalb einer Rueckfrage eindeutig.
 *
 */
public class ParsingTool {

	public static final String DATE_ = "DATE: ";
	public static final String EVENT_ = "EVENT: ";

	/**
	 * Liefert das Simulationsdatum der DATE-Zeile als "yyyy/MM/dd", oder null,
	 * wenn das Ergebnis keine solche Zeile hat.
	 */
	public static String getDateFromParsedAnswer(String kernelResult) {
		if (kernelResult == null) {
			return null;
		}
		String[] lines = kernelResult.split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith(DATE_)) {
				String date = lines[i].substring(DATE_.length()).trim();
				if (date.matches("[0-9]{4}/[0-9]{2}/[0-9]{2}.*")) {
					return date.substring(0, 10);
				}
			}
		}
		return null;
	}

	/**
	 * Macht aus dem Kernel-Ergebnis den Text fuer das Textfenster: die Textzeilen,
	 * getrennt durch '\n'.
	 *
	 * @param withDate auch die DATE-Zeile, als "yyyy/MM/dd"
	 * @param withEvents auch die EVENT-Zeilen, als "yyyy/MM/dd/hh:mm: text"
	 */
	public static String filter(String kernelResult, boolean withDate, boolean withEvents) {
		if (kernelResult == null) {
			return "";
		}
		String[] lines = kernelResult.split("\n");
		String text = "";
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (line.startsWith(DATE_)) {
				if (!withDate) {
					continue;
				}
				line = line.substring(DATE_.length());
			} else if (line.startsWith(EVENT_)) {
				if (!withEvents) {
					continue;
				}
				line = line.substring(EVENT_.length());
			}
			if (text.length() > 0) {
				text += "\n";
			}
			text += line;
		}
		return text;
	}

	/**
	 * Zerlegt die Alternativen einer Rueckfrage. parsed wird mit Integer id, String text,
	 * Integer id, String text, ... gefuellt; zurueck kommen die Texte zur Anzeige.
	 *
	 * @throws NoSuchElementException wenn zu einer id der Text fehlt
	 * @throws NumberFormatException wenn eine id keine Zahl ist
	 */
	public static Object[] parseAlternatives(String alternatives, Vector parsed) {
		Vector texts = new Vector();
		StringTokenizer st = new StringTokenizer(alternatives, "|");
		while (st.hasMoreTokens()) {
			Integer id = Integer.valueOf(st.nextToken().trim());
			String text = st.nextToken();
			parsed.addElement(id);
			parsed.addElement(text);
			texts.addElement(text);
		}
		return texts.toArray();
	}
}
