package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Simple legend with one coloured box and "short...long" text per entry, centred around y = 250 at
 * 20 px per row.
 */
public class MyLegende extends JPanel {
	private Vector label = new Vector();
	private Vector shorty = new Vector();
	private int hoehe1;
	private int ABSTAND = 20;
//	 Benutzerdefinierte Attribute
	private int height_;
	
	
	/**doc
	 * Konstruktor der MyLegende-Klasse.
	 * Diese Klasse stellt eine eigene Methode zur Erstellen einer Legende dar.
	 */
	public MyLegende() {
	}
	
//	 Benutzerdefinierte Methoden
	
	/**doc
	 * Methode um alle benötigten Daten für den Balken einzutragen
	 * 
	 * @param text: String für den langen Namen
	 * @param text2: String für den kurzen Namen
	 */
	public void addBalken(String text, String text2) {
		// Long and short names share an index, and paint reads both at j, so they must always be
		// added together.
		label.add(text);
		shorty.add(text2);
	}
	
	/**doc
	 * Funktion um Vektoren zurückzusetzen
	 */
	public void resetMyPaint() {
		label.removeAllElements();
		shorty.removeAllElements();
	}
	
	/** doc
	 * Methode getHeightLegend, um den Wert der Höhe zu bekommen.
	 * 
	 * @return Integer : Es wird ein Integer zurückgegeben.
	 */
	public int getHeightLegend() {
		return height_;
	}
	
	/** doc
	 * Methode paint wird überschrieben mit Grundfunktionen wie
	 * Setzten der Farben, initiationen von Variablen, aufrufen
	 * von anderen Methoden.
	 */
	public void paint (Graphics g) {
		g.setColor(Color.black);
		Graphics2D g2 = (Graphics2D)g;
		int middle = 250;
		int start_label = 15;
		int ende_label = 40;
		int abstand_label = 10;
		int breite_label = 10;
		int hoehe_label = 10;
		hoehe1 = label.size();
		// Example: 6 entries start at 250 - 20*6/2 = 190, and the last row sits at 290.
		ende_label = middle - ABSTAND*(hoehe1)/2;
		for (int j=0; j < hoehe1 ; j++) {
			Color farbe;
			// More than 10 entries switch to GetgradeColor.
			if (hoehe1 > 10){
				farbe = FarbCoder.GetgradeColor(j);
			} else {
				farbe = FarbCoder.GetColor(j);
			}
			// The box top is ende_label - 10, so its bottom lines up with the text baseline at
			// ende_label.
			Rectangle b = new Rectangle (start_label,(ende_label-abstand_label),breite_label,hoehe_label);
			
			 g2.setColor(farbe);
			
			g2.draw(b);
			g2.fillRect(start_label,(ende_label-abstand_label),breite_label,hoehe_label);
//			 Rahmen
			Rectangle r = b.getBounds();
			LineBorder lb = new LineBorder (Color.darkGray, breite_label/50);
			lb.getLineColor();
			g2.setColor(Color.darkGray);
			g2.setStroke(new BasicStroke(lb.getThickness()));
			g2.drawLine(r.x, r.y, r.x+r.width, r.y);
			g2.drawLine(r.x, r.y, r.x, r.y+r.height);
			g2.drawLine(r.x+r.width, r.y, r.x+r.width, r.y+r.height);
			g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
			
			// annotation
			g2.setColor(Color.black);
			g2.drawString((String) shorty.elementAt(j)+"..."+(String)label.elementAt(j),(start_label+20),(ende_label));
			ende_label += ABSTAND;
		}
		// With 6 entries ende_label ends at 310, so height_ is 330.
		height_ = ende_label + 20;
		
		g2.setFont(new Font("Serif",Font.BOLD,15));
		// Recomputes the start position because ende_label has moved. The headline sits 28 px
		// above the first baseline.
		g2.drawString("Legend:",start_label,(middle-28-ABSTAND*(hoehe1)/2));
		
	}

	
}
