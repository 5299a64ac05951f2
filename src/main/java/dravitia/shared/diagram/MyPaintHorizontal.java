/*
 * Draws a horizontal bar chart on a Swing component, either for one data series or for two series
 * placed one below the other, and opens a details popup when a bar is clicked. paint sizes the
 * bars with scal_balken, places each chart with scal_higth and draws it with paintOneVector. For
 * the second series the snd_call flag moves the layout to the lower band, and scal_balken2
 * recomputes the bar sizes. START, YSTART, LAENGE, SCAL_FACT and GLOB_MAX are shared between these
 * steps and overwritten on each call, so the order that paint uses matters. Bar rectangles and
 * popups are kept in arrays that a mouse listener, registered on the first paint, reads on each
 * click.
 */
package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

/**
 * Lays the bars of MyPaint out horizontally, and listens for action events only to trigger a
 * repaint.
 */
public class MyPaintHorizontal extends MyPaint implements ActionListener {
   private double MAX_L = 540;
   /**
    * Pixel height of the band for the first chart and, on the next line, for the second;
    * scal_balken sets both to the whole usable height in one-series mode and to half of it
    * otherwise.
    */
   private double MAX_H_D1 = 230;
   private double MAX_H_D2 = 40;
   /**
    * Largest value of both series when they share one scale; it is written while the first series
    * is drawn and read back while the second is drawn.
    */
   private double GLOB_MAX = 0;
   
   /**
    * Y position of the top of the current chart, used as the upper end of the vertical axis and of
    * the reference lines.
    */
   private int LAENGE;
   /**
    * False while the upper chart is laid out and drawn, true for the lower one; scal_higth and
    * paintOneVector branch on it.
    */
   private boolean snd_call = false;
   
   private double SCAL_FACT_H;
   /**
    * Bar spacing and bar thickness copied from ABSTAND and BREITE for the chart currently being
    * drawn.
    */
   private int abstand_g,breite_g;
   /**
    * Rectangle of the bar drawn last; each one is also stored in help or help_V2 for hit testing.
    */
   protected Rectangle a;
   
   // sectGr errechnen
   protected int calcSector(double max_eintrag){
      int sectGr = 0;
      // Returns a quarter of the x-axis length in pixels, rounded up, because the axis is drawn as
      // four sectors; with a maximum of 100 and SCAL_FACT 4.4 the axis is 440 px and the result is
      // 110, and with no positive maximum it uses a quarter of the width left after the margins
      // and YSTART.
      if (max_eintrag <= 0) {
         sectGr= (int) Math.ceil((MAX_B - linkerRand - YSTART - rechterRand) / 4.0);
      } else {
         sectGr= (int) Math.ceil(max_eintrag * SCAL_FACT / 4.0);
      }
      return sectGr;
   }

   // berechnet die Breite eines Balkens aus der Anzahl der Balken
   // und der darzustellenden Hoehe
   private void scal_balken(int hoehe1, int factor) {
      // Without user-set sizes the chart follows the component size, keeping platzU pixels free at
      // the bottom.
      if (!sizeSet) { // wenn selbst gesetzte Werte nicht benutzt werden
         MAX_H = this.getHeight() - platzU;
         MAX_B = this.getWidth();
      }
      // One series gets the full height; two series split it into equal upper and lower bands.
      if (oneVector) {
         MAX_H_D1 = MAX_H;
         MAX_H_D2 = MAX_H;
      } else {
         MAX_H_D1 = MAX_H / 2.0;
         MAX_H_D2 = MAX_H / 2.0;
      }
      int realHight = (int) (MAX_H_D1 - platzU);
      // Each bar gets an equal share of the band after a 15 px gap per bar, using integer
      // division; a 360 px band with 4 bars gives (360 - 60) / 4 = 75 px bars spaced 90 px apart,
      // and too many bars make BREITE negative, which paintOneVector treats as not drawable.
      BREITE = (realHight - 15 * hoehe1) / (hoehe1);
      ABSTAND = 15 + BREITE;

      // Bars that reach the share allowed by max_width_of_bar are halved and their spacing is cut
      // to two thirds, so a few bars do not fill the whole band.
      if (BREITE >= (MAX_H_D1 * max_width_of_bar / hoehe1)) {
         BREITE /= 2;
         ABSTAND = (int) (ABSTAND / 1.5);
      }

   }
   
   // Scalierungsfaktor setzen:
   // Pixel/MOEABS (Einheiten)
   protected void set_scalfact(double max_eintrag){
      // Pixels per data unit between the margins, so a value equal to max_eintrag spans the whole
      // drawing width; 440 px with a maximum of 100 gives 4.4.
      SCAL_FACT = (MAX_B - linkerRand - rechterRand) / max_eintrag;
   }

   // Menu erzeugen
   public JPopupMenu menu(String s, String i, int h) {

      // Builds a details popup with a header, the Y label followed by its short form in brackets,
      // and the X value.
      JMenuItem entryHead = new JMenuItem("Anzeigedetails");
      JMenuItem entry1 = new JMenuItem("Y: " + s + ' ' + '(' + i + ')');
      JMenuItem entry2 = new JMenuItem("X: " + h);
     
      JPopupMenu popmen = new JPopupMenu();
      popmen.add(entryHead);
      popmen.addSeparator();
      popmen.add(entry1);
      popmen.addSeparator();
      popmen.add(entry2);
      return popmen;
   }

   private void scal_higth(int anz_balken) {
      // hoehe scalieren
      int hoehe = anz_balken * ABSTAND;
      // Spacing and thickness are taken over unchanged for both charts; only the vertical origin
      // depends on snd_call.
      abstand_g = ABSTAND; 
      breite_g = BREITE;
      if ( !snd_call) {
         abstand_g = ABSTAND;
         breite_g = BREITE;
         int realHight = (int) (MAX_H_D1 - platzU);
         // The first chart starts platzU pixels from the top, and its axis top LAENGE starts at
         // the same point.
         START = platzU;
         LAENGE = platzU;  
         YSTART = linkerRand; // YSTART bestimmt Abstand des Diagramms vom
                              // linken Rand
         START1 = START;
      } else {
         abstand_g = ABSTAND;
         breite_g = BREITE;
         int realHight = (int) (MAX_H_D2 - platzU);
         // zweites Diagramm unterhalb des ersten
         START = (int) (platzU + MAX_H_D2);
         LAENGE = (int) (platzU + MAX_H_D2);
         YSTART = linkerRand;
         START1 = START;
      }
   }

   /**
    * Recomputes BREITE and ABSTAND for the second chart from the same band height and bar count,
    * without re-reading the component size and without the halving step of scal_balken.
    */
   private void scal_balken2(int hoehe1, int factor) {
      
      int realHight = (int) (MAX_H_D1 - platzU);
      BREITE = (realHight - 15 * hoehe1) / (hoehe1); 
      ABSTAND = 15 + BREITE;
   }

   public void paint(Graphics g) {
      // Lightweight popups are switched off, so the bar popups open as heavyweight windows over
      // the chart.
      super.paintComponent(g);      
     super.setBackground(Color.lightGray.brighter());
     JPopupMenu.setDefaultLightWeightPopupEnabled(false);
     

      // The white rounded frame is drawn inside the border insets.
      Insets insts = getInsets();
      int iOriginX = insts.left;
      int iOriginY = insts.top;
      int iSizeX = getSize().width - insts.left - insts.right;
      int iSizeY = getSize().height - insts.top - insts.bottom;
      
      g.setColor(Color.white);
      g.drawRoundRect(iOriginX, iOriginY, iSizeX - 1, iSizeY - 1, 16, 16);
      g.setColor(Color.black);
      Graphics2D g2 = (Graphics2D) g;

      // wenn nur einen Vector gezeichnet werden soll
      if (oneVector) {
         // The bar count comes from label, so hoehe and shorti need at least as many entries.
         hoehe1 = label.size();
         scal_balken(hoehe1, 1);
         scal_higth(hoehe1);
         paintOneVector(g2, label, shorti, hoehe, hoehe1);
      

         // wenn zwei Vectoren gezeichnet werden sollen
      } else {
         // snd_call is cleared so that scal_higth places the first series in the upper band; it is
         // set again before the second series is drawn.
         snd_call = false;
         hoehe1 = label.size();
         hoehe_Vector2 = label_V2.size();
         // keine hoehe_Vector4
         scal_balken(hoehe1 + hoehe_Vector2, 2);
         scal_higth(hoehe1);
         paintOneVector(g2, label, shorti, hoehe, hoehe1);
         
         snd_call = true;
         scal_balken2(hoehe1 + hoehe_Vector2, 2);
         scal_higth(hoehe_Vector2);
         paintOneVector(g2, label_V2, shorti_V2, hoehe_V2, hoehe_Vector2);
      

      }
   }

   /**
    * Draws one chart with its bars, short labels, axes with arrowheads, red reference lines, five
    * scale ticks and the headline, and registers the click listener once; hoeheV1 always holds the
    * bar count of the chart being drawn and hoeheV2 the count of the other chart.
    */
   public void paintOneVector(Graphics2D g2, Vector label, Vector shorti, Vector hoehe, int hoehe_V) {

      // Font setzen
      if (oneVector) {
         g2.setFont(new Font("Arial", Font.PLAIN, 15));  
      } else {      
         g2.setFont(new Font("Arial", Font.PLAIN,12));
      }

      
      int ende = YSTART;
      int abstand = 10;
      double max_eintrag = 0;
      int sector_bound = 0;
      Double hoehe_d = new Double(0.0);
      Double hoehe_d2 = new Double(0.0);
      int scal_hight = 0;
      // daten uebergeben
      if (oneVector) {
         hoeheV1 = hoehe_V;
         popup = new JPopupMenu[hoeheV1];
         help = new Rectangle[hoeheV1];
      } else if (!snd_call) {
         hoeheV1 = hoehe1;
         hoeheV2 = hoehe_Vector2;
         popup = new JPopupMenu[hoeheV1];
         help = new Rectangle[hoeheV1];
     
      } else if (snd_call) {
         // For the lower chart the counts are swapped, and its rectangles and popups go to
         // separate arrays, so the bars of both charts stay clickable.
         hoeheV1 = hoehe_Vector2;
         hoeheV2 = hoehe1;
         help_V2 = new Rectangle[hoeheV1];
         popup_V2 = new JPopupMenu[hoeheV1];
      } 
      
      double h = 0;
      double h2= 0;
      // Values must be Double; because the maximum starts at 0, a series with only zero or
      // negative values yields 0.
      for (int i = 0; i < hoeheV1; i++) {
         hoehe_d = (Double) hoehe.elementAt(i);
         h = hoehe_d.doubleValue();
         if (h > max_eintrag) {
            max_eintrag = h;
         }
      }
      
      // Globalen max_entrag bestimmen und globale Skala anwenden
      if (!oneVector && scal_same) {
         if (!snd_call) {
            max_eintrag = calc_globmax(max_eintrag, hoehe_V2);
            GLOB_MAX = max_eintrag;
         } else  if (snd_call) {
            max_eintrag = GLOB_MAX;
         } 
      }
      
      // When bars have no room, only the output message is drawn. The check uses GLOB_MAX, which
      // stays 0 until a shared scale is computed, and in that case calcSector takes its
      // width-based branch.
      if (BREITE < 0 || calcSector(GLOB_MAX) < 0) { // nicht mehr darstellbar
         g2.drawString(output, 50, 50);
      } 
      else {
            
         // SCAL_FACT setzen, wird fuer die Balkenlaenge gebraucht
         set_scalfact(max_eintrag);
      
        
         // Balken einzeln zeichnen
         for (int j = 0; j < hoeheV1; j++) {
            hoehe_d = (Double) hoehe.elementAt(j);
            h = hoehe_d.doubleValue();
            
             // h2 is the other series' value at the same index, or -1 when that series is shorter,
             // and it goes into the popup; the second call reads this.hoehe because the parameter
             // hoehe hides the field that holds the first series.
             if( !oneVector){
               if( !snd_call){
                  if( hoeheV1 >= hoeheV2){
                     if( j<hoeheV2){
                        hoehe_d2 = (Double) hoehe_V2.elementAt(j);
                        h2 = hoehe_d2.doubleValue();
                     }else if( j >= hoeheV2){
                        hoehe_d2 = new Double( -1);
                        h2= hoehe_d2.doubleValue();
                     }
                  }else{
                     // Here the other series is longer, so index j always exists in it.
                     hoehe_d2 = (Double) hoehe_V2.elementAt(j);
                     h2 = hoehe_d2.doubleValue();
                  }
               }
               if( snd_call){
                  if( hoeheV1 >= hoeheV2){
                     if( j<hoeheV2){
                        hoehe_d2 = (Double) this.hoehe.elementAt(j);
                        h2 = hoehe_d2.doubleValue();
                     }else if( j >= hoeheV2){
                        hoehe_d2 = new Double( -1);
                        h2= hoehe_d2.doubleValue();
                     }
                  }else{
                     hoehe_d2 = (Double) this.hoehe.elementAt(j);
                     h2 = hoehe_d2.doubleValue();
                  }
               }
            }

            
            Color farbe;
            // The colour scheme depends on the first series' count for both charts: above 10 bars
            // GetgradeColor is used, otherwise GetColor, each indexed by bar position.
            if (hoehe1 > 10) {
               farbe = FarbCoder.GetgradeColor(j);
            } else {
               farbe = FarbCoder.GetColor(j);
            }

            // Bar length in pixels, with the fraction truncated; a value of 50 with SCAL_FACT 4.4
            // gives 220 px.
            scal_hight = (int) (h * SCAL_FACT);
            a = new Rectangle(ende, START, scal_hight, breite_g);
             if (!oneVector) {
               if (snd_call) {
                  help_V2[j] = a;
                  popup_V2[j] = menu((String) label.elementAt(j), (String) shorti.elementAt(j), h, h2);
               } else if (!snd_call) {
                  help[j] = a;
                  popup[j] = menu((String) label.elementAt(j), (String) shorti.elementAt(j), h, h2);
               }
            }
             else if (oneVector) {
               help[j] = a;
               popup[j] = menu((String) label.elementAt(j), (String) shorti.elementAt(j), h);
            }
            g2.setColor(farbe);
            g2.fillRect(ende, START, scal_hight, breite_g);
            Rectangle r=a.getBounds();
         
            // Outline thickness is the bar thickness divided by 50 in integer math, so a 75 px bar
            // gets 1 px and bars under 50 px get a zero-width stroke, which Java2D draws as its
            // thinnest line.
            LineBorder lb = new LineBorder(Color.darkGray, breite_g / 50);
            Color col = lb.getLineColor();
            g2.setColor(Color.darkGray);
            g2.setStroke(new BasicStroke(lb.getThickness()));
            g2.drawLine(r.x, r.y, r.x + r.width, r.y);
            g2.drawLine(r.x, r.y, r.x, r.y + r.height);
            g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
            g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
         
            // Y-Werte ---------------------------------      
            
            g2.setColor(Color.black);
                // The short label sits 35 px left of the axis, with its baseline two thirds of the
                // way down the bar.
                g2.drawString((String) shorti.elementAt(j),
               (YSTART - 35),
               START + (int) Math.floor(breite_g * 2.0f / 3.0f));
             
            
            g2.setColor(Color.black);
           
            // After the loop START is the y position just below the last bar, and the x-axis is
            // drawn there.
            START += abstand_g;
           
         } // Ende Balkenzeichnen
         
         // zeichnen von allem andere ---------------------------------  
                
         g2.setColor(Color.black);
         // Y-Achse mit Pfeil
         g2.drawLine(YSTART, START, YSTART, LAENGE - abstand-5); // Y-Achse Laenge-abstand
         // This line and the next form the arrowhead at the top of the vertical axis.
         g2.drawLine(YSTART -4, LAENGE- 3, YSTART, LAENGE - abstand - 5);
         g2.drawLine(YSTART +4, LAENGE - 3, YSTART, LAENGE - abstand - 5);
          
         // The axis title is roughly centred on the axis by assuming about 2.5 px per character.
         g2.drawString(be_y_achse, YSTART-be_y_achse.length()*5/2, LAENGE - abstand-15);
         
         // X-Achse
         sector_bound=this.calcSector(max_eintrag);
         // The axis is four sectors long, which is max_eintrag * SCAL_FACT rounded up to a
         // multiple of 4.
         g2.drawLine(YSTART, START, YSTART + (int) Math.floor( sector_bound   * 4.0), START);
         
         // X-Achsbenamung
         g2.drawString(be_x_achse,(YSTART  +
                                           (int) Math.floor((sector_bound   * 4)/2-(be_x_achse.length()*3)/2)),
                                           (START + 40));
         
         // Pfeilspitze der X-Achse
         g2.drawLine((YSTART  +
         (int) Math.floor((sector_bound   * 4)) - 6),
         (START - 4),
          (YSTART +
          (int) Math.floor((sector_bound   * 4)) + 5),
         START);

        // Together with the previous line this forms an arrowhead ending 5 px past the end of the
        // axis.
        g2.drawLine((YSTART +
         (int) Math.floor((sector_bound   * 4)) - 6),
         (START + 4),
          (YSTART + 
          (int) Math.floor((sector_bound   * 4)) + 5),
         START);

         // Linien in Diagramm hochziehen
          for (int i = 0; i < lineLables.size(); i++) {
                  // Entries of lineLables must be Double; only values up to max_eintrag are drawn,
                  // as red vertical lines on the bars' scale with their value written at the top.
                  double d = ((Double) (lineLables.get(i))).doubleValue();
                  if (max_eintrag >= d) {
                     double pos = (d * SCAL_FACT);
                     g2.setColor(Color.red);
                     g2.drawLine(
                                 (int) (YSTART + pos),
                                 (START + 5),
                                 (int) (YSTART + pos),
                                 LAENGE - abstand-5
                     );
                     
                     g2.drawString(d + "", 
                                  (int) (YSTART + pos), 
                                  LAENGE - abstand-5
                     );
                     g2.setColor(Color.black);

                  }
               }

        
         // Skalenbeschriftung; YSTART wandert dabei nach rechts
         double bezeichnung = 0;
         double bezSec = 0;
         // The five ticks label 0, a quarter, half, three quarters and the full maximum, rounded
         // to two decimals (33.3333 becomes 33.33); with no positive maximum the step is 1, which
         // gives 0 to 4.
         if (max_eintrag <= 0) {
            bezSec = 1;
         } else {
            bezSec = max_eintrag / 4;
         }
         for (int i = 0; i <= 4; i++) {
            g2.drawLine(YSTART,
                        START - 5,
                        YSTART,
                        START + 5);
            g2.drawString(Math.rint(bezeichnung*100)/100+"" , YSTART - 3*i, START + 20);
            bezeichnung += bezSec;
            // YSTART itself moves one sector per tick and ends five sectors right of where it
            // began; scal_higth resets it before the next chart is drawn.
            YSTART += sector_bound;
         }

         // ---------------------------------------------
         // Überschrift mittig
         // ----------------------------------------------
         int stand_font = 30;
         int stand_pix = 18;
         int font = 30;
         // Headline width is estimated at 18 px per character at size 30.
         float lenghtH =  ( headline.length() * stand_pix);
         float lenghtHPos = MAX_B - rechterRand - linkerRand;
         if( lenghtH  >= lenghtHPos){
            // A headline that is too wide shrinks the font in proportion; 40 characters estimate
            // 720 px, and with 500 px available the size becomes round(500 * 30 / 720) = 21.
            font =  Math.round( (lenghtHPos * font)  / lenghtH);
            lenghtH =  ( font  * stand_pix) / stand_font * headline.length();
         }
         int pos_y = font + 2;
         // Because lenghtHPos is the width between the margins, this works out to about half the
         // sum of both margins plus 15 px, whatever the headline length.
         int pos_x = Math.round(MAX_B / 2 - lenghtHPos / 2.0f)+ 15;
         g2.setFont(new Font("Arial", Font.BOLD, font));                 
         g2.drawString(headline, pos_x , pos_y);
          
         // The listener is added only once; later paints replace the help and popup arrays that it
         // reads.
         if (!mouseListenerAdded) {
         mouseListenerAdded = true;
         addMouseListener(new MouseAdapter() {
           
            public void mousePressed(MouseEvent e) {
              JPopupMenu popup1 = null;

              if( !oneVector){
                  // The loop runs to the larger count, and the length checks skip indices past the
                  // shorter chart's arrays, so the bars of both charts are tested.
                  if (hoeheV1 >= hoeheV2) {
                     for (int i = 0; i < hoeheV1; i++) {
                        
                        if (help.length > i && help[i] != null && help[i].contains(e.getX(), e.getY())) {
                            popup1 = MyPaintHorizontal.this.popup[i];
                           
                           popup1.show(e.getComponent(), e.getX(), e.getY());
                           MyPaintHorizontal.this.repaint();
                        }
                         if (help_V2.length > i && help_V2[i] != null && help_V2[i].contains(e.getX(), e.getY())) {
                            popup1 = MyPaintHorizontal.this.popup_V2[i]; 
                            popup1.show(e.getComponent(), e.getX(), e.getY());
                            MyPaintHorizontal.this.repaint();
                         }
                       
                     }
                  } else if (hoeheV1 < hoeheV2) {
                     for (int j = 0; j < hoeheV2; j++) {
                        if (help_V2.length > j && help_V2[j] != null && help_V2[j].contains(e.getX(), e.getY())) {
                           popup1 = MyPaintHorizontal.this.popup_V2[j];
                           popup1.show(e.getComponent(), e.getX(), e.getY());
                           MyPaintHorizontal.this.repaint();
                        }
                        if (help.length > j && help[j] != null && help[j].contains(e.getX(), e.getY())) {
                           popup1 = MyPaintHorizontal.this.popup[j];
                           popup1.show(e.getComponent(), e.getX(), e.getY());
                           MyPaintHorizontal.this.repaint();
                        }
                     }
                  }
              }
               else if( oneVector){                 
                  // In one-series mode only help and popup exist.
                  for (int i = 0; i < hoeheV1; i++) {
                    
                     if (help.length > i && help[i] != null && help[i].contains(e.getX(), e.getY())) {
                        popup1 = MyPaintHorizontal.this.popup[i];
                       
                        popup1.show(e.getComponent(), e.getX(), e.getY());
                        MyPaintHorizontal.this.repaint();
                     }
                    
                    
                  }
               }  
            }

         });
         }

         // nur zuruecksetzen, wenn nicht doppelt besetzt werden soll...
         snd_call = false;
      }// else
   }

   

   /**
    * Any action event only triggers a repaint, which redraws the chart from the current data.
    */
   public void actionPerformed(ActionEvent e) {
      this.repaint();

   }

}
