package cybetra.lib;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Image;

/**
 * Ein generischer Eintrag der auf dem Brett angezeigt werden kann.
 * Es kann ein beliebiges Image-Objekt verwendet werden.
 */
public class GenericTObject extends TransparentTObject {

    /** Image das an der entsprechenden Position angezeigt werden soll. */
	private Image image;
    
    /** Wichtigkeit die einem Eintrag zugeordnet werden muss. */
    protected float importance = 1f;

    /**
     * Standard-contructor.
     * @param w - Breite des Eintrags
     * @param h - Hoehe des Eintrags
     * @param im - Image mit welchem der Eintrag ausgefuellt wird
     */
	public GenericTObject(int w, int h, Image im) {
		super(w,h);
        image = im;
	}

    /**
     * Legt die Wichtigkeit dieses Eintrags fest.
     * @param i - neue Wichtigkeit
     */
    public void setImportance(float i) {
        importance = i;
    }

    /**
     * Gibt die Wichtigkeit dieses Eintrags zurueck.
     */
    public float getImportance() {
        return importance;
    }

    /**
     * Zeichnet das Image im Graphics-Objekt des Brettes.
     */
	public void draw() {
        // The composite is saved and restored at the end so the alpha set for this object does not
        // carry over to later drawing on the same graphics.
        Composite oldComposite = graphics.getComposite();
        // At 1.0 or above the object is drawn opaque. AlphaComposite.getInstance throws
        // IllegalArgumentException for an alpha outside 0..1.
        if (transparency < 1.0) {
            AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC, transparency);
            graphics.setComposite(ac);
        }        
		
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		
		graphics.setColor(Color.BLACK);
		graphics.drawImage(image, 0, 0, null);

		// width-1 and height-1 keep the border inside the object's area.
		graphics.drawRect(0, 0, width-1, height-1);
        
        graphics.setComposite(oldComposite);
	}
    
}
