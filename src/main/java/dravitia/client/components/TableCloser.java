package dravitia.client.components;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Schliesst ein Tabellenfenster: gibt das Fenster frei, wenn es geschlossen wird.
 */
public class TableCloser extends WindowAdapter {

	public TableCloser() {
	}

	public void windowClosing(WindowEvent e) {
		e.getWindow().dispose();
	}
}
