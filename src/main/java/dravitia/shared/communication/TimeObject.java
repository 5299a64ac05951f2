package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Antwort des Servers "warten und nachfragen": das Ergebnis eines Kommandos ist noch
 * nicht fertig. Inhalt von <code>ResultObject(ResultObjectConstants.TIME_OBJECT, ...)</code>
 * in einem <code>MessageObject</code> vom Typ 3.
 *
 * time: geschaetzte Zeit in Millisekunden, bis das Ergebnis vorliegt. Ist sie groesser 0,
 * fragt der Client (ReceivingUnit) nach time/2 ms mit PollingObjects nach und zeigt sie im
 * Fortschrittsbalken an; sonst wartet er 500 ms.
 *
 */
public class TimeObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private int time;

	public TimeObject(int time) {
		this.time = time;
	}

	public int getTime() {
		return time;
	}

	public String toString() {
		return "TIMEOBJ:" + time;
	}
}
