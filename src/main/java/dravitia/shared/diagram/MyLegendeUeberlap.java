package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class MyLegendeUeberlap extends JPanel {
	private Vector enode = new Vector(); //String vector with labels of position nodes
	private Vector label = new Vector(); //String Vector with labels of position balken
	
	private Vector enode2 = new Vector(); //String vector with labels of position nodes
	private Vector label2 = new Vector(); //String Vector with labels of position balken
	
	private int hoehe1;
	private int hoehe_Vector2;
	private int hoeheV1;
	private int hoeheV2;
	private boolean setVisibleV2 = false;
	private int anz_eintr_leg1;
	private int anz_eintr_leg2;
	
	private float MAX_H_L1 = 160.0f;
	private float MAX_H_L2 = 40.0f;
	private float MAX_B = 9.0f;
	private float SCAL_FACT;
	
	private int ende_label;
	private final int ABSTAND1 = 40;
	private final int ABSTAND2 = 20;
	private int abstand;
	private int ABSTAND_L;
    private int HOEHE_L;
    private int BREITE_L;
    private int abstand_label;
    private int hoehe_label;
    private int breite_label;

    private boolean flag_headline = false;
    private boolean snd_call = false;
    
	public MyLegendeUeberlap() {

	}
	
	
	/**
	 * Methode to add balken to the vector
	 * @param enode_t - Label of node
	 * @param text - Label of balken
	 */
	public void addBalken(String enode_t, String text) {
		enode.add(enode_t);
		label.add(text);
	}
	
	/**
	 * Methode to add balken to the vector of Balken 2
	 * @param enode_t - Label of node
	 * @param text - Label of balken
	 */
	public void addBalken2(String enode_t, String text){
		enode2.add(enode_t);
		label2.add(text);
		setVisibleV2 = true;
	}
	
	/**
	 * Methode to reset the vectors
	 */
	public void resetMyPaint() {
		enode.removeAllElements();
		label.removeAllElements();
		enode2.removeAllElements();
		label2.removeAllElements();
		setVisibleV2 = false;
	}
	
	
	/**
	 * function to calculate and scale the distance between the name and the brigth
	 * @param anz_balken
	 */
	private void scal_brigth(int anz_balken){
		int hoehe;
		
		if (setVisibleV2){
			hoehe = ende_label - anz_balken * (ABSTAND_L + HOEHE_L);
		} else {
			hoehe = ende_label - anz_balken * ((ABSTAND_L + HOEHE_L)*2);
		}
		// Set default value first
		abstand_label = ABSTAND_L;
        hoehe_label = HOEHE_L;
        breite_label = BREITE_L;
		
			if (setVisibleV2){
			
				// calculate the new values when there are two labels displayed
				abstand = ABSTAND2;
				if (snd_call == false){

				if (hoehe < MAX_H_L1) {
					SCAL_FACT = (ende_label-MAX_H_L1)/(ende_label-(float)hoehe);
					abstand_label = Math.round(ABSTAND_L * SCAL_FACT);
					hoehe_label = Math.round(HOEHE_L * SCAL_FACT);
					breite_label = Math.round(BREITE_L * SCAL_FACT);
					abstand = Math.round(ABSTAND2 * SCAL_FACT);
				}
			} else {
					
					if (snd_call == true && hoehe < MAX_H_L2) {
						SCAL_FACT = (MAX_H_L1-MAX_H_L2)/(ende_label-(float)hoehe);
						abstand_label = Math.round(ABSTAND_L * SCAL_FACT);
						hoehe_label = Math.round(HOEHE_L * SCAL_FACT);
						breite_label = Math.round(BREITE_L * SCAL_FACT);
						abstand = Math.round(ABSTAND2 * SCAL_FACT);
					}
			    }
	     } else if (!setVisibleV2){
		       
	    	 abstand = ABSTAND1;
			if (hoehe < MAX_H_L2) {
				SCAL_FACT = (ende_label-MAX_H_L2)/(ende_label-(float)hoehe);
				abstand_label = Math.round(ABSTAND_L * SCAL_FACT);
				hoehe_label = Math.round(HOEHE_L * SCAL_FACT);
				breite_label = Math.round(BREITE_L * SCAL_FACT);
				abstand = Math.round(ABSTAND1 * SCAL_FACT);
			}
		    
		}
		
	}
	
	
	/**
	 * function to calculate how many labels must be displayed
	 * @param label
	 * @param enode
	 * @param hoeheV1
	 * @return
	 */
	private int count_eintr(Vector label, Vector enode, int hoeheV1){
		int anz_balken = 0;
		boolean doub1 = false;
		
		for (int y = 0; y < hoeheV1; y++){
			if ((String)label.elementAt(y) == "Eingestellt"){
				
				/*prüft ob doppelte label vorliegen. Falls dem so ist wird ein boolsche
				 * Variable auf true gesetzt. Falls die Variable am Ende immer noch false
				 * bleibt wird anz_balken++ gerechnet.
				 */
				
				for (int l = y; l < hoeheV1; l++){
					if ((String)enode.elementAt(y)== (String)enode.elementAt(l) && l != y && (String)label.elementAt(l)== "Eingestellt"){
							doub1 = true;
					}
						}
				 if (doub1 == false){
					anz_balken++;
				}
				 doub1 = false;
			}	
		}
		return anz_balken;
	}
	
	
	/**
	 * function to allign the size of Balken
	 * @param length
	 */
	private void scal_leg(int length){
		
		
		 if (length <= MAX_B){
		   HOEHE_L = 10;ABSTAND_L = 10;BREITE_L = 10;
		  } else if(length > MAX_B){
		   HOEHE_L = 0;
		  }
		 
	}
	
	
	/**
	 * method paint
	 */
	public void paint (Graphics g) {
		
		if (!setVisibleV2){
			ende_label = 335;
			hoehe1 = label.size();
			anz_eintr_leg1 = count_eintr(label, enode, hoehe1);
			scal_leg(anz_eintr_leg1);			// scal the size of Balken
			scal_brigth(anz_eintr_leg1);
			paintOneLegende(g, label, enode, hoehe1); // paint Legende
			
		} else {
			ende_label = 335;
			hoehe1 = label.size();
			hoehe_Vector2 = label2.size();
			anz_eintr_leg1 = count_eintr(label, enode, hoehe1);
			snd_call = false;
			scal_leg(anz_eintr_leg1);
			scal_brigth(anz_eintr_leg1);
			paintOneLegende(g, label, enode, hoehe1);
			
			ende_label = 170;
			flag_headline = true; // boolsche wert für das anhaken der Headline
			snd_call = true;
			anz_eintr_leg2 = count_eintr(label2, enode2, hoehe_Vector2);
			scal_leg(anz_eintr_leg2);
			scal_brigth(anz_eintr_leg2);
			paintOneLegende(g, label2, enode2, hoehe_Vector2);
		}
	}
	
	
	private void paintOneLegende(Graphics g, Vector label, Vector enode, int hoehe_V){
		// set colour
		Insets insts = getInsets();
		int iOriginX = insts.left; // Bildschirmkoordinaten
		int iSizeX = getSize().width - insts.left -
		insts.right;
		
		if (setVisibleV2){
			// setze eine weiße Line über die Axen
			g.setColor(Color.white);
			g.drawLine(iOriginX, ende_label + 3,
					   iSizeX - 1,ende_label + 3);
			// setze Farbe zurück auf Schwarz
			g.setColor(Color.BLACK);
			if (!snd_call){
				hoeheV1 = hoehe_V;					// get height of vector
				hoeheV2 = hoehe_Vector2;
			} else if (snd_call){
				hoeheV1 = hoehe_V;
				hoeheV2 = hoehe1;
			}
		} else if (!setVisibleV2){
			hoeheV1 = hoehe_V;					// get height of vector
		}
		g.setColor(Color.black);
		Graphics2D g2 = (Graphics2D)g;
		int start_label = 15;					// set Label begin Pixel
	    Vector namen = new Vector();			// Create help Vector
	    String actual_name = "";
	    String tmp_name = "";
	    int namecount = 0;	// counter for colour function
	    boolean doub1 = false;
		
			if(!setVisibleV2){
				
				for (int j = 0; j < hoeheV1 ; j++) {
					// get node
					actual_name = (String) enode.get(j);
					// check, if already in list
				Collections.sort(namen);
				if (Collections.binarySearch(namen, actual_name) < 0) {
					// if not, paint new label
					namen.add(namecount,actual_name);
				
				g2.setFont(new Font("Serif",Font.BOLD,13)); // set big and bold
				g2.drawString((String) enode.elementAt(j)+':',start_label,(ende_label-20));		
				g2.setFont(new Font("Serif",Font.PLAIN,13)); // reset to default values
	
				// Create a rect
				Rectangle b = new Rectangle (start_label,(ende_label-abstand_label),breite_label,hoehe_label);
				g2.setColor(FarbCoder.GetAlternativeColor(namecount));// new colour 
				g2.draw(b);						// draw label
				g2.fillRect(start_label,(ende_label-abstand_label),breite_label,hoehe_label); // fill with colour
				// Rahmen
				Rectangle r = b.getBounds();
				LineBorder lb = new LineBorder (Color.darkGray, breite_label/50);
				Color c  = lb.getLineColor();
				g2.setColor(Color.darkGray);
				g2.setStroke(new BasicStroke(lb.getThickness()));
				g2.drawLine(r.x, r.y, r.x+r.width, r.y);
				g2.drawLine(r.x, r.y, r.x, r.y+r.height);
				g2.drawLine(r.x+r.width, r.y, r.x+r.width, r.y+r.height);
				g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
				// annotation
				g2.setColor(Color.black);
				g2.drawString("Eingestellt",(start_label+20),(ende_label));
				
				Rectangle a = new Rectangle ((start_label + 100),(ende_label-abstand_label),breite_label,hoehe_label);
				g2.setColor(FarbCoder.GetColor(namecount)); // new colour
				g2.draw(a);						// draw label
				g2.fillRect((start_label+100),(ende_label-abstand_label),breite_label,hoehe_label); // fill with colour
				//Frame
				r = a.getBounds();
				lb = new LineBorder (Color.darkGray, breite_label/50);
				c  = lb.getLineColor();
				g2.setColor(Color.darkGray);
				g2.setStroke(new BasicStroke(lb.getThickness()));
				g2.drawLine(r.x, r.y, r.x+r.width, r.y);
				g2.drawLine(r.x, r.y, r.x, r.y+r.height);
				g2.drawLine(r.x+r.width, r.y, r.x+r.width, r.y+r.height);
				g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
				g2.setColor(Color.black);
				g2.drawString("Beschaeftigt",(start_label + 120),(ende_label));
				ende_label -= abstand;	// move up for next label
				namecount++;	// count for colour function
				}
			} 
			g2.setFont(new Font("Serif",Font.BOLD,15));
			g2.drawString("Legende:",start_label,ende_label);
			// setze eine weiße Line über die Axen
			g2.setColor(Color.white);
			g2.drawLine(iOriginX, ende_label + 3,
					  	iSizeX - 1,ende_label + 3);
			// setze Farbe zurück auf Schwarz
			g2.setColor(Color.BLACK);
			}else if(setVisibleV2){
				for (int j = 0; j < hoeheV1 ; j++) {		
					// get node
					actual_name = (String) enode.get(j);
					// check, if already in list
				Collections.sort(namen);
				if (Collections.binarySearch(namen, actual_name) < 0) {
					// if not, paint new label
					namen.add(namecount,actual_name);
				
				
				g2.setFont(new Font("Serif",Font.BOLD,12)); // set big and bold
				g2.drawString((String) enode.elementAt(j)+':',start_label,(ende_label-10));		
				g2.setFont(new Font("Serif",Font.PLAIN,12)); // reset to default values
	
				// Create a rect
				Rectangle b = new Rectangle ((start_label + 50),(ende_label-10)-hoehe_label,breite_label,hoehe_label);
				g2.setColor(FarbCoder.GetAlternativeColor(namecount));// new colour 
				g2.draw(b);						// draw label
				g2.fillRect((start_label + 50),(ende_label-10)-hoehe_label,breite_label,hoehe_label); // fill with colour
				// annotation
				g2.setColor(Color.black);
				g2.drawString(((String)label.elementAt(j)).substring(0,5)+'.',(start_label + 70),(ende_label-10));
							
				if (label.size() > j+1 && (String)enode.elementAt(j)== (String)enode.elementAt(j+1)){
				
					Rectangle a = new Rectangle ((start_label + 100),(ende_label-10)-hoehe_label,breite_label,hoehe_label);
					g2.setColor(FarbCoder.GetColor(namecount)); // new colour
					g2.draw(a);						// draw label
					g2.fillRect((start_label+100),(ende_label-10)-hoehe_label,breite_label,hoehe_label); // fill with colour
					g2.setColor(Color.black);
					g2.drawString(((String)label.elementAt(j+1)).substring(0,5)+'.',(start_label + 115),(ende_label-10));
				}
				ende_label -= abstand;	// move up for next label
				namecount++;	// count for colour function
				}
			} 
				
			ende_label -= 20;
			// setze eine weiße Line über die Axen
			g2.setColor(Color.white);
			g2.drawLine(iOriginX, ende_label + 3,
					  	iSizeX - 1,ende_label + 3);
			// setze Farbe zurück auf Schwarz
			g2.setColor(Color.BLACK);
				
			if (flag_headline){
				g2.setFont(new Font("Serif",Font.BOLD,15));
				g2.drawString("Legende:",start_label,ende_label);
				// setze eine weiße Line über die Axen
				g2.setColor(Color.white);
				g2.drawLine(iOriginX, ende_label + 3,
						  	iSizeX - 1,ende_label + 3);
				// setze Farbe zurück auf Schwarz
				g2.setColor(Color.BLACK);
			}
			flag_headline = false;
		}
	}
}
