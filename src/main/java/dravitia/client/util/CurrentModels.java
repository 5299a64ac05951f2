package dravitia.client.util;

import java.util.Vector;

/**
 * Objektklasse zur Übertragung bzw. Verwaltung der Nutzermodelle
 */
public class CurrentModels {
	public Vector unstructuedData = null;

	/**
	 * Instanziert die Klasse
	 */
	public CurrentModels() {
		unstructuedData = new Vector();
	}

	/**
	 * Instanziert die Klasse und setzt alle durch Callbacks aus dem Server
	 * empfangene Daten
	 * 
	 * @param data übergebene unstrukturierte Daten
	 */
	public CurrentModels(Vector data) {
		this();
		// A null argument keeps the empty Vector made by this(), so the field is non-null after
		// construction.
		if (data != null) {
			this.unstructuedData = data;
		}
	}
}
