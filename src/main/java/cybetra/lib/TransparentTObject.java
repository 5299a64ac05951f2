package cybetra.lib;

import cybetra.wall.TObject;

/**
 * Klasse welche transparenz fuer den TObject verfuegbar macht.
 */
public class TransparentTObject extends TObject {

	/**
	 * 1.0 is the default and means GenericTObject.draw uses no alpha composite.
	 */
	protected float transparency = 1.0f;
    
	protected float importance= 1.0f;    

    /**
     * Gibt die Transparenz des Objektes zurück.
     */
	public int getTransparency() {
		// The cast truncates, so any value from 0 up to just below 1 returns 0, and 1.0 returns 1.
		return (int)transparency;
        
	}

    /**
     * Legt Alpha - Wert fest. (Im "Bereich" 0...1)
     * @param t Transparenz
     */
	public void setTransparency(float t) {
		transparency = t;
	}

    public TransparentTObject(int w, int h) {
        super(w, h);
    }

    /**
     * Legt die Wichtigkeit dieses Objekts fest.
     * @param i Wichtigkeit des Objekts
     */
    public void setImportance(float i) {
        importance = i;
    }

    /**
     * Gibt die Wichtigkeit dieses Objekts zurueck
     */
    public float getImportance() {
        return importance;
    }
}
