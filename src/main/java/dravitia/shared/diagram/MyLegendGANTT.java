package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Draws the GANTT legend: one row per distinct main bar name, its sub bars beside it, and a
 * closing "activity not successful" marker. enode and label must grow in step, since index j of
 * one belongs to index j of the other.
 */
public class MyLegendGANTT extends JPanel {
	private Vector enode = new Vector(); //Vector with labels of position nodes
	private Vector label = new Vector(); //Vector with labels of position balken
	
	private Vector enode2 = new Vector(); //Vector with labels of position nodes
	private Vector label2 = new Vector(); //Vector with labels of position balken
	//Hashtable to save all subBalken vectors
	private Hashtable subBars = new Hashtable();
	
	private int hoehe1;
	private int hoeheV1;
	private int anz_eintr_leg1;
	
	private float MAX_H_L2 = 40.0f;
	private float MAX_B = 9.0f;
	private float SCAL_FACT;
	
	private int ende_label;
	
	private int ABSTAND_L;
    private int HOEHE_L;
    private int BREITE_L;
    private int abstand_label;
    private int hoehe_label;
    private int breite_label;

	private int heightL_;
    
	public MyLegendGANTT() {

	}
	
	
	/**
	 * Methode to add balken to the vector
	 */
	public void addMainBars(Vector enode_t, Vector text) {
		// Each enode entry is a Vector whose first element must be the main bar name as a String.
		// paintOneLegend casts it and uses it as the key into subBars.
		enode.add(enode_t);
		label.add(text);
	}
	
	/**
	 * Method to add SubBar to HashTable in Legend
	 * @param mainBar
	 * @param temp
	 */
	public void addSubBars(String mainBar, Vector temp) {
		// Keyed by main bar name, so a later call with the same name replaces the earlier Vector.
		// Each element is itself a Vector whose first element's text is the sub bar description.
		subBars.put(mainBar, temp);
	}
	

	

	/**
	 * Methode to reset the vectors
	 */
	public void resetMyPaint() {
		enode.removeAllElements();
		label.removeAllElements();
		enode2.removeAllElements();
		label2.removeAllElements();
	}
	

	
	/**
	 * function to calculate and scale the distance between the name and the brigth
	 */
	private void scaleBroad(){
		int hoehe = ende_label;
        
		//ende_label = position in Y-Axes
		//ABSTAND_L  = Distance between Balken i and Balken j
		// Set default value first
		abstand_label = ABSTAND_L;
        hoehe_label = HOEHE_L;
        breite_label = BREITE_L;
		// paint sets ende_label to 500 before this call, so this branch is not taken there and the
		// three sizes keep the defaults from scaleLegend.
		if (hoehe < MAX_H_L2) {
			SCAL_FACT = (ende_label-MAX_H_L2)/(ende_label-(float)hoehe);
			abstand_label = Math.round(ABSTAND_L * SCAL_FACT);
			hoehe_label = Math.round(HOEHE_L * SCAL_FACT);
			breite_label = Math.round(BREITE_L * SCAL_FACT);
		}
		
	}
	
	
	/**
	 * function to allign the size of Balken
	 */
	private void scaleLegend(){
		
		
		HOEHE_L = 10;ABSTAND_L = 10;BREITE_L = 10;
		 
	}
	
	
	/**
	 * method paint
	 */
	public void paint (Graphics g) {
			// paintOneLegend moves ende_label while drawing, so each paint starts again from a
			// fixed value before the layout recomputes it.
			ende_label = 500;
			hoehe1 = label.size();
			// scaleLegend must run before scaleBroad, which copies the _L values into the sizes
			// used for drawing.
			scaleLegend();						// scal the size of Balken
			scaleBroad();
			paintOneLegend(g, label, enode, hoehe1); // paint Legende
	}
	
	
	
	/**
	 * Total number of sub bars over every entry in subBars, including names that have no main bar.
	 */
	private int countAllLevels() {
		int count = 0;
		Enumeration e = subBars.elements();
		while (e.hasMoreElements()) {
			Vector temp = (Vector) e.nextElement();
			count += temp.size();
		}
		return count;
	}

	
	/**
	 * Method getHeightLegend to get the value of height Legend
	 * @return int 
	 */
	public int getHeightLegend() {
		// Set at the end of each paint, and 0 until the first paint.
		return heightL_;
	}
	
	
	private void paintOneLegend(Graphics g, Vector label, Vector enode, int hoehe_V){
		// set colour
		hoeheV1 = hoehe_V;					// get height of vector
		g.setColor(Color.black);
		Graphics2D g2 = (Graphics2D)g;
		int start_label = 15;					// set Label begin Pixel
	    Vector namen = new Vector();			// Create help Vector
	    String actual_name = "";
	    int namecount = 0;	// counter for colour function
	    
	    // Highest sub bar colour index. It drops by each main bar's sub bar count as rows are
	    // drawn.
	    int level_num = countAllLevels()-1;
	   
	    int middle = 300;						// set middle of y axes in screen in pixel
	    if (level_num > 0){
	    	// Centres the legend around y = 300 at 20 px per row. Example: 3 main bars and 4 sub
	    	// bars give level_num 3 and ende_label = 300 - 20*7/2 = 230.
	    	ende_label = middle - 20*(hoeheV1 + level_num + 1)/2; // set height of legend
	    }else {
	    	ende_label = middle - 20*(hoeheV1 + 1) / 2; // set height of legend
	    }
		
		// headline
		Font font = g2.getFont();
			g2.setFont(new Font("Serif",Font.BOLD,15));
			g2.drawString("Legend:",start_label,(ende_label-18));
			
		//check whether each main bar contains subbars. If there is at least
		// a main bar with subbar, some things change
			boolean onlyMain = true;
			// Only decides the layout: a single main bar with sub bars switches every row to the
			// name-above-box form.
			for (int j = (hoeheV1-1); j >= 0; j--) {
				actual_name = (String)((Vector)enode.get(j)).firstElement();
				Vector bars = (Vector) subBars.get(actual_name);
				if(bars != null && bars.size()>0) {
					onlyMain = false;
					break;
				}
			}
		
			
			// Runs from the last index down, so the entry added last is drawn at the top. A name
			// already in namen is skipped, so each main bar shows once.
			for (int j = (hoeheV1-1); j >= 0 ; j--) {
				// get node
				actual_name = (String) ((Vector)enode.get(j)).firstElement();
				// check, if already in list
				Collections.sort(namen);
				if (Collections.binarySearch(namen, actual_name) < 0) {
					// if not, paint new label
					namen.add(namecount,actual_name);
				g2.setFont(new Font("Serif",Font.BOLD,13)); // set big and bold
				String legendText = (String)((Vector)enode.elementAt(j)).firstElement();
				Vector bars = (Vector) subBars.get(actual_name);
				// draw main bar name 
				//draw first if at least one MainBar with subBars exists
				if(!onlyMain ) {
					g2.drawString((legendText + ':'), start_label,(ende_label));		
					g2.setFont(font); // reset to default values
	
					// Create a rect
					Rectangle b = new Rectangle (start_label,(ende_label+abstand_label),breite_label,hoehe_label);
					// Colour follows the index j in enode, not namecount, so it stays tied to the
					// entry's position even when duplicates are skipped.
					g2.setColor(FarbCoder.GetAlternativeColor(j));// new colour 
					g2.draw(b);						// draw label
					g2.fillRect(start_label,(ende_label+abstand_label),breite_label,hoehe_label); // fill with colour
					// Rahmen
					Rectangle r = b.getBounds();
					// breite_label/50 is 0 for the width of 10, and a zero-width BasicStroke draws
					// the thinnest line the device can show.
					LineBorder lb = new LineBorder (Color.darkGray, breite_label/50);
					g2.setColor(Color.darkGray);
					g2.setStroke(new BasicStroke(lb.getThickness()));
					g2.drawLine(r.x, r.y, r.x+r.width, r.y);
					g2.drawLine(r.x, r.y, r.x, r.y+r.height);
					g2.drawLine(r.x+r.width, r.y, r.x+r.width, r.y+r.height);
					g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
					// annotation
					g2.setColor(Color.black);
					String word = ((Vector)label.elementAt(j)).firstElement().toString();
					// breite_label serves as the vertical offset here, which puts the text
					// baseline at the box bottom while width and height are both 10.
					g2.drawString(word,(start_label+20),(ende_label+abstand_label+breite_label));
				}else {
					g2.setFont(font);
					Rectangle b = new Rectangle (start_label,(ende_label),breite_label,hoehe_label);
					g2.setColor(FarbCoder.GetAlternativeColor(j));// new colour
					g2.draw(b);						// draw label
					g2.fillRect(start_label,(ende_label),breite_label,hoehe_label); // fill with colour
					// Rahmen
					Rectangle r = b.getBounds();
					LineBorder lb = new LineBorder (Color.darkGray, breite_label/50);
					g2.setColor(Color.darkGray);
					g2.setStroke(new BasicStroke(lb.getThickness()));
					g2.drawLine(r.x, r.y, r.x+r.width, r.y);
					g2.drawLine(r.x, r.y, r.x, r.y+r.height);
					g2.drawLine(r.x+r.width, r.y, r.x+r.width, r.y+r.height);
					g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
					// annotation
					g2.setColor(Color.black);
					String word = ((Vector)label.elementAt(j)).firstElement().toString();
					g2.drawString(word+"..."+legendText,(start_label+20),(ende_label+breite_label));					
				}
					// add subbars
				if(bars != null && bars.size()>0) {
					ende_label += abstand_label;//move new labels for positive height
					for (int y = 0; y < bars.size(); y++) {
						Vector subbar = (Vector) bars.elementAt(y);
						Rectangle a = new Rectangle (start_label + 100,(ende_label),breite_label,hoehe_label);
						// Example: with 5 sub bars in total, level_num starts at 4. A first main
						// bar with 2 sub bars uses colours 3 and 4, and the next with 3 uses 0 to
						// 2.
						g2.setColor(FarbCoder.GetColor(level_num - bars.size() + 1 + y)); // new colour
						g2.draw(a);						// draw label
						g2.fillRect((start_label+100),(ende_label),breite_label,hoehe_label); // fill with colour
						//Frame
						Rectangle r = a.getBounds();
						LineBorder lb = new LineBorder (Color.darkGray, breite_label/50);
						g2.setColor(Color.darkGray);
						g2.setStroke(new BasicStroke(lb.getThickness()));
						g2.drawLine(r.x, r.y, r.x+r.width, r.y);
						g2.drawLine(r.x, r.y, r.x, r.y+r.height);
						g2.drawLine(r.x+r.width, r.y, r.x+r.width, r.y+r.height);
						g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
						g2.setColor(Color.black);
						String desc = "";
						  // Keeps at most two words, the first capitalised and the second
						  // lower-cased, e.g. "NOT STARTED YET" becomes "Not started". An empty
						  // description or one with a leading space throws, since substring(0,1)
						  // needs a non-empty first word.
						  String[] descs = subbar.elementAt(0).toString().split(" ");
						  desc = "";
						  if( descs.length >= 2)
						   desc = descs[0].substring(0,1).toUpperCase() + descs[0].substring(1).toLowerCase() + " " + descs[1].toLowerCase();
						  else desc = descs[0].substring(0,1).toUpperCase() + descs[0].substring(1).toLowerCase();
						g2.drawString(desc,(start_label + 120),(ende_label+breite_label));
						ende_label += abstand_label+breite_label;
					}
					level_num -= bars.size();
				} else {
					if(!onlyMain)
						ende_label += abstand_label+breite_label+5; //move new labels for positive height
					else ende_label+=5;
				}
				ende_label += (15); // move down new label
				namecount++;	// count for colour function
				}
			}
		// draw label for successfulness of activity
		if(onlyMain)
			ende_label += abstand_label + breite_label;
		g2.setFont(font);
		Color prev = g2.getColor();
		g2.setColor(Color.BLACK);
		Polygon p = new Polygon();
		// The triangle points down with its tip at ende_label, and the line below continues it for
		// breite_label pixels.
		p.addPoint(start_label, (ende_label));
		p.addPoint(start_label-5, (ende_label-8));
		p.addPoint(start_label+5, (ende_label-8));
		g2.fillPolygon(p);
		g2.drawLine(start_label, (ende_label), start_label, (ende_label + breite_label));
		g2.setColor(prev);
		g2.drawString("activity not successful",(start_label+20),(ende_label+breite_label));
		g2.setColor(Color.BLACK);
		// Leaves a 30 px margin below the marker text.
		heightL_ = ende_label + breite_label + 30;
		
	}

	
	
	
}
