package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

/**	
 * <p>Title: MyPaintUeberlappend.java</p>
 *
 * <p>Description: Zeichnen eines Gantt-Charts, auch mehrere Vektoren werden uebereinander gezeichnet.!!</p> 
 */

public class MyPaintUeberlappend  extends JPanel implements ActionListener { 

	/**
	 * Entry i across enode, label_V1, date_1, date_2 and documents describes one bar. strtodate1
	 * and strtodate2 hold the parsed dates and are refilled on every paint.
	 */
	private Vector enode = new Vector();
        private Vector label_V1 = new Vector();
	private Vector date_1 = new Vector();
	private Vector date_2 = new Vector();
        private Vector documents = new Vector();
	private Vector strtodate1 = new Vector();
	private Vector strtodate2 = new Vector();
        //2.te Vektoren fuer Ueberblendung
        private Vector enode_V2 = new Vector();
	private Vector label_V2 = new Vector();
	private Vector date_1_V2 = new Vector();
	private Vector date_2_V2 = new Vector();
        private Vector documents_V2 = new Vector();
        private Vector strtodate1_V2 = new Vector();
	private Vector strtodate2_V2 = new Vector();
	private String headline;
	private String be_x_achse, be_y_achse;
	/**
	 * help[i] is the rectangle of a drawn work bar and popup[i] is its menu. The _eingest arrays
	 * do the same for hire bars, and the _V2 arrays for the second dataset.
	 */
	private JPopupMenu[] popup;
        private JPopupMenu popup1 = new JPopupMenu();
        private JPopupMenu[] popup_eingest;
        //Fuer 2.Vektor
        private JPopupMenu[] popup_V2;
        private JPopupMenu[] popup_eingest_V2;
	private Rectangle currentRect;
	private Rectangle[] help;
        private Rectangle[] help_eingest;
        private Rectangle[] help_V2;
        private Rectangle[] help_V2_eingest;
	private int zaehler = 0;
        private int zaehler_e=0;
	private int ANZ_BALKEN,ANZ_BALKEN_V2;
        /**
         * MAX_L and MAX_B are static, so all instances share them, and every paint or
         * setSizeDiagram call overwrites them for all of them.
         */
        private static float MAX_L = 540.0f;  // Laenge des Diagramms auf der Zeichenflaeche
	private float  MAX_H_V1 = 190; 	//Hoehe des Diagramms von oben bis zur Achse
        private float  MAX_H_V2 =  70; 	//Hoehe des Diagramms von oben bis zur Achse
	private float  SCAL_FACT, SCAL_FACT_H;
	private int abstand_g, breite_g;
	private static  int MAX_B =9 ;
	private int BREITE, ABSTAND, START2;
	private int XSTART, XSTART2, hoehe1,hoehe_Vector2;
	private float XSTART1;
        // Hoehen bzw. Anzahl der Balken
        private int hoeheV1 =0, hoeheV2=0 ;
	private int abstand = 10;
	/**
	 * flag is 'd', 'm', 'b' or 'e', set by scal_x_achse from the date span.
	 */
	private char flag;
        private float x_length;
	private Date Min_date_sk, Max_date_sk,Min_date_sk_V2, Max_date_sk_V2;
	private int anz_balken,anz_balken_V2;
	private boolean snd_call = false;
	private boolean mouseListenerAdded = false;
	private String[] month_name = { "Jaen","Feb","Maerz","Apr","Mai", "Juni", "Juli","Aug","Sep","Okt", "Nov", "Dez"};
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        private boolean oneVector = true;
        protected int linkerRand  = 100;
        protected int platzU      = 80;
        protected int rechterRand = 50;
        protected int untererRand = 70;
        protected int MAX_H = 0;

        protected boolean sizeSet = false;
        protected String output = "too small!";
        protected Vector labels = new Vector();
        protected double max_width_of_bar = 0.3;
        /**
         * if the window is too small to paint this string will be shown
         * @param str String
         */
        public void setOutputForNoPossiblePaint(String str)
        {
          output = str;
        }

        /**
         * add a vertical line with label
         * @param l String
         */
        public void addLabel(String l)
        {
          labels.add(l);
        }

        //Vektorauslesen  fuer alle
	public void addBalken ( String enode_t, String text, String d1, String d2, String doc) {
		// All five vectors are index-aligned, and entry i of each describes the same bar. They
		// must only grow together here and shrink together in resetMyPaint.
		enode.add ( enode_t );
                label_V1.add ( text );
                date_1.add ( d1  );
                date_2.add ( d2 );
                documents.add(doc);
	}
        /**
         * zweiter Datensatz ist nur vorhanden, wenn beide Diagramme ueberlappend sind
         * @param enode_t String
         * @param text String
         * @param d1 String
         * @param d2 String
         * @param doc2 String
         */
        public void addBalken2( String enode_t, String text, String d1, String d2,String doc2 ){
            enode_V2.add ( enode_t );
            label_V2.add ( text );
            date_1_V2.add ( d1  );
            date_2_V2.add ( d2 );
            documents_V2.add(doc2);
            // Any second dataset switches the panel into split mode, where each dataset gets half
            // the height and its own hit arrays.
            oneVector = false;
    }

        public void setSizeDiagram( int width, int height)
        {
          // Margins of 100 on the left for names and 50 on the right are subtracted, so width 700
          // gives 550. After this call the panel size is no longer read.
          MAX_B = width - rechterRand - linkerRand;
          MAX_H = height - untererRand;
          MAX_L = MAX_B;
          sizeSet = true;
        }


	public void resetMyPaint(){
		enode.removeAllElements();
                label_V1.removeAllElements();
		date_1.removeAllElements();
		date_2.removeAllElements();
                enode_V2.removeAllElements();
		label_V2.removeAllElements();
		date_1_V2.removeAllElements();
		date_2_V2.removeAllElements();
                documents.removeAllElements();
                documents_V2.removeAllElements();
                oneVector = true;
                // paint calls length() on the headline and axis texts, so they are set to empty
                // strings, not null. The label list and the fixed size from setSizeDiagram survive
                // a reset.
                headline = "";
                be_x_achse = "";
		be_y_achse = "";
	}

	public void headline ( String text ){
		headline = text;
	}

	public void x_achse ( String text ){
		be_x_achse = text;
	}

	public void y_achse ( String text ){
		be_y_achse = text;
	}



	/*Calendarobjekt erhalten und zwei Datumswerte uebergeben. Rueckgabe : DifferenzZeit in Millisekunden
	*dient zur Errechnung der Anzahl der Tage
	*/

	public long calcDiffMillis( Date in, Date out){

			Calendar cal_1 = new GregorianCalendar();
			Calendar cal_2 = new GregorianCalendar();
			cal_1.setTime( in );
			cal_2.setTime( out );

			// The result is out minus in, and it is negative when out lies before in.
			long diffMillis = cal_2.getTime().getTime() -
							  cal_1.getTime().getTime();
		return diffMillis;

	}


	/*
	Diffenzzeit in Millisekunden teilen durch 60*60*1000*24 um Differenzzeit in ganzen Tagen zu
		erhalten
	*/

	public long calcDiffDays( long diff){

			// This rounds to the nearest whole day, so a 23- or 25-hour span across a
			// daylight-saving change still counts as 1 day, and 1.5 days (129600000 ms) becomes 2.
			long diff_days = (long) Math.round( diff / 86400000d );
			float diff_dayss = diff / 86400000l;
		return diff_days;
	}



	/*
	*  Funktion bestimmt auf welche Zeitangabe sich x-Achse bezieht: Standard-Unterteilung
	*  Faktor um auf x-Achse der gesamten Breite MAX_B des Frames abzubilden
	*/

	private void scal_x_achse( long diff_days){
		// The scale is chosen by span: under 31 days 'd', 31 to 180 'm', 181 to 2200 'b', longer
		// 'e'. paintOneVector uses flag for tick spacing and axis text.
		if ( diff_days < 31L ){
			flag = 'd';
		}else if( diff_days >= 31L && diff_days <= 180L ) {
			flag = 'm';
		}else if( diff_days > 180L && diff_days <= 2200L ) {
			flag = 'b';
		}else{
				x_length = 0;  // verhinder auftruf der Funktion drawString
				flag = 'e';
		}

                                // This is pixels per day. Example: MAX_L 540 over 90 days gives 6,
                                // and x_length comes out at 540. A span of 0 days divides a float
                                // by zero and yields infinity instead of throwing.
                                SCAL_FACT = ( MAX_L / diff_days );
                                x_length = (int) ( diff_days * SCAL_FACT );

	}


	/*
	*  Funktion passt Hoehe bzw. Breite der Balken und vertikalen Abstand zwischen ihnen an.
	*  Faktor um Hoehe auf y-Achse der gesamten Breite jedes Balkens anzupassen
	*  Voraussetzung Balken sortiert z.B. label_1 sind zuerst gerufen dann mit label_V2
	*  anz_balken = Anzahl der Labels bzw. der Balken in gesamten Diagramm
	*/

	private void scal_balken(  int anz_balken,int flaged){

                //Anpassung an die Frame-Ausmaße fuer aktuelle Auflösung
                if (!sizeSet){
                  // Without setSizeDiagram the size is read from the panel on every paint, so the
                  // chart follows resizing. For example, width 700 gives MAX_B 700 - 50 - 100 =
                  // 550.
                  MAX_B  = (int)(getWidth() - rechterRand - linkerRand );
                  MAX_H  = (int)(getHeight()- untererRand);
                  MAX_L = MAX_B;
                }

                if (oneVector)
                {
                  MAX_H_V1 = (float)MAX_H;
                  MAX_H_V2 = (float)MAX_H;
                }
                else
                {
                  // The two datasets share the height, and each gets half, using integer division.
                  MAX_H_V1 = MAX_H/2;
                  MAX_H_V2 = MAX_H/2;

                }
                int anz_besch = calc_anz_balk_besch(label_V1,enode);
                int realHight = (int)(MAX_H_V1 - platzU);

		if ( anz_balken > 0 && anz_balken+anz_besch != 0 ) {
		   // Each row holds two half-height bars, hence the factor 2. Example: a height of 400 in
		   // single mode gives MAX_H_V1 330 and realHight 250; with 5 rows BREITE = (250 - 5*10) /
		   // 10 = 20 and ABSTAND = 30.
		   BREITE = (int) (realHight - abstand * anz_balken) / (2*anz_balken);
                   ABSTAND = abstand + BREITE;
		}

		XSTART = linkerRand;
		XSTART1 = linkerRand;
		XSTART2 = linkerRand;

		// This caps a bar at max_width_of_bar of the section height per row. Continuing the
		// example, 20 >= 330*0.3/5 = 19.8, so BREITE drops to 10 and ABSTAND to 20. With
		// anz_balken 0 the division is floating point, gives infinity and never throws, and BREITE
		// and ABSTAND keep their values from the previous call.
		if ( BREITE >= ( (MAX_H_V1 * max_width_of_bar) / anz_balken ) ) {
			BREITE = BREITE / 2;
			ABSTAND = (int)( ABSTAND / 1.5d );
		}

            	// START2 is the y of the x-axis, and rows are stacked upward from it. Example: 80
            	// + 10*10 + 5*10 = 230.
            	START2 =(int) (platzU + (2*anz_balken)*BREITE + anz_balken*abstand);
	}

	/**
         * Hier wird Hoehe bzw. Breite der Balken, Platz zwischen ihren  und X_Achse fuer
         * Darstellung des ersten Vektors in Oberes Feld Frame bestimmt (das 2.te folgt spaeter und wird
         * unverändert üebertragen. Anzahl der Balken und Ausmasse MAX_B bzw. Y-MAX bekappt.
	*/
        private void  scal_hight(int anz_balken){
          int hoehe;


                 hoehe =  (int) (START2 -  ( anz_balken  * ABSTAND) );

                 // The draw methods read breite_g and abstand_g, so this must run after
                 // scal_balken or scal_balken2 and before paintOneVector.
                 abstand_g = ABSTAND;
                 breite_g = BREITE ;

	  hoehe =  (int) (START2 -  ( anz_balken  * ABSTAND) );

          abstand_g = ABSTAND;
          breite_g = BREITE ;
	}

        /**
         * Die Balken sind ab MAX_H anzuordenen. Es wird PLatz fuer den 1.ten Vektor weggelassen.
         * Die konkrete Anpassung wird von function scal_hight übernommen, so wird gewaehrleistet,
         * dass Die Balken des 2.ten Vektors auf den noch freien Platz passen.
         * Das Raster ist das gleiche bis auf ihre Beschriftung.
         * @param anz_balken int - aktuell Anzahl der Balken im 2.ten Vektor
         * @param flaged int - irrelevant
         */
        private void scal_balken2(  int anz_balken,int flaged){



            int anz_besch = calc_anz_balk_besch(label_V2,enode_V2);
            int realHight = (int)(MAX_H_V2 - 10);
             // Unlike scal_balken, the divisor is the hire count plus the work count of the second
             // dataset. If both are 0 this integer division throws ArithmeticException, so the
             // second dataset needs at least one "Eingestellt" or "Beschaeftigt..." entry.
             BREITE = (int) (realHight - abstand * anz_balken) / (anz_balken+anz_besch);
            ABSTAND = abstand + BREITE;

           XSTART = linkerRand;
            XSTART1 = linkerRand;
            XSTART2 = linkerRand;
            // This puts the second chart's axis below the first half: MAX_H_V1 plus the rows of
            // the second dataset plus a fixed 55 px gap.
            START2 =(int) (MAX_H_V1 + (anz_besch)*BREITE + anz_balken*ABSTAND +55);
        }

       /**
         * Funktion zaehlt die Anzahl der Balken innerhalb des Vektors.
         * Anzahl wird zur Darstellung des Vektors verwendet.
         */
          private int calc_anz_balk(Vector label, Vector enode){
                    int anz_b = 0;
                    Vector alreadyCounted = new Vector();
                    for(int i=0; i< label.size(); i++)
                    {
                      // This counts distinct names with at least one "Eingestellt" entry, so a
                      // name with several such entries counts once. label and enode must be
                      // index-aligned. contains is a linear search, so the count is quadratic in
                      // the number of entries.
                      if(label.get(i).equals("Eingestellt") && !alreadyCounted.contains(enode.get(i)))
                           {
                                anz_b++;
                                alreadyCounted.add(enode.get(i));
                               }
                    }

               return anz_b;
        }
        /**
         * Funktion zaehlt die Anzahl der Balken innerhalb des Vektors.
         * Anzahl wird zur Darstellung des Vektors verwendet.
         */
          private int calc_anz_balk_besch(Vector label, Vector enode){
                    int anz_b = 0;
                    Vector alreadyCounted = new Vector();
                    for(int i=0; i< label.size(); i++)
                    {
                      // Same count, but for labels starting with "Beschaeftigt", so any suffix
                      // after it counts too.
                      if(((String)label.get(i)).startsWith("Beschaeftigt") && !alreadyCounted.contains(enode.get(i)))
                           {
                                anz_b++;
                                alreadyCounted.add(enode.get(i));
                               }
                    }
               return anz_b;
        }
	/*
	* Popup-Menu baut Menu zusamen, wenn User den gesamten Balken anklickt und stellt Informationen bereit
	*/
public JPopupMenu menu_beschaeftigt(String name, String label, String date1, String date2,String what){
	  JMenuItem entry1 ,entry2;
	  JMenuItem entryHead = new JMenuItem("Anzeigedetails");
          // All entries are disabled, so the popup only shows information and triggers no action.
          entryHead.setEnabled (false);
	  entry1 = new JMenuItem("MA: "+ name +'/'+label);
          entry1.setEnabled (false);
	  entry2 = new JMenuItem("Datum: "+ date1 +'-'+ date2);
          entry2.setEnabled (false);

	  JPopupMenu popmen = new JPopupMenu ();
	  popmen.add (entryHead); popmen.addSeparator ();
          popmen.add (entry1);  popmen.addSeparator ();
	  popmen.add (entry2);
          // The extra line with the document text appears only for work entries.
          if(label.startsWith("Beschaeftigt")){
            JMenuItem entry3 = new JMenuItem(what);
            entry3.setEnabled (false);popmen.addSeparator ();
            popmen.add (entry3);
          }
	  return popmen;
	}
	
	/*
	* Liefert das Mindestdatum des Zeichenobjektes
	*/
 
	private Date getMin(Vector label, Vector strtodate1){
	// Precondition: the vector is non-empty, or elementAt(0) throws. On ties the earliest index
	// wins, because only a strictly earlier date replaces it.
	int index = 0;
	Date min;
		for (int z=0; z < strtodate1.size(); z++ ){
			min = (Date) strtodate1.elementAt(z);
			if ( min.compareTo ((Date) strtodate1.elementAt(index)) < 0 ){
				index = z;
			}
		}
		min = (Date) strtodate1.elementAt(index);
		return min;
	}
	
	/*
	* Liefert das Hoechstdatum des Zeichenobjektes
	*/

	private Date getMax(Vector label,Vector strtodate2){

	// This mirrors getMin: only a strictly later date replaces the current one, so ties keep the
	// first.
	int index = 0;
	Date max;
		for (int z=0; z < strtodate2.size(); z++ ){
			max = (Date) strtodate2.elementAt(z);
			if ( max.compareTo ((Date) strtodate2.elementAt(index)) > 0 ){
				index = z;
			}
		}
		max = (Date) strtodate2.elementAt(index);
		return max;
	}

	/*
	* Datumswerte aus string_d vom Typ String werden auf das Dateformat dates
	*/

	//Vor.: Größe von "DateVektoren" = Größe von "StringVektoren":

    private void StringToDate(Vector string_d, Vector dates){

	Date date = null;
	for(int z=0; z< string_d.size(); z++){
	  ParsePosition pos = new ParsePosition(0);
	  // This appends without clearing, so callers must empty the target vectors first. An
	  // unparsable string adds null, which the later date comparisons cannot handle. Trailing text
	  // after a valid yyyy-MM-dd is ignored, and the formatter is lenient, so a month 13 rolls
	  // into the next year.
	  date = formatter.parse((String)string_d.elementAt(z),pos);
	  dates.addElement(date);
				}
    }
	
	 
	
	/*
	* Die Arbeitszeit, die die xstelle eingestellt ist, wird mit der Arbeitszeit, die die xstelle auf dem Projekt arbeitet, übereinandergezeichnet
	* (diese Funktion ist aehnlich zu drawWorkRectangle,weil nur die Farbe variiert). Die Hoehe der Balken muss entsprechend breite_g angepasst
        * werden, damit sie beide dargestellt werden koennen
	*/
	private void drawHireRectangle  ( Graphics2D g,
                                          int vPosition, int rowCount,
                                          Vector strtodate1, Vector strtodate2,
                                          Vector enode, Vector label,
                                          Vector date_1, Vector date_2 ) {

		// Row rowCount starts (BREITE + abstand_g)*(rowCount+1) above the axis. With 10 and 20,
		// row 0 starts at START2-30 and row 1 at START2-60. The hire bar fills the lower half of
		// the row, so it does not cover the work bar in the upper half.
		int dates = 0;
		//XSTART ist der Punkt auf der horiz. Achse, ab dem sich das Rechteck zeichnen laesst
                int STARTY =  (int) (START2 - ( BREITE  + abstand_g)* (rowCount+1) );
		XSTART = linkerRand;
		long diff_date_days;

		// Liegt der Beginn nach dem Mindestdatum, muss man die entspr. Tage errechnen
		// und dann entspr. im Verhaeltnis Skalenfactor*anz_tage bis zur Anfang der "Arbeit"
		//dazugewinnen:
		if  ( ( diff_date_days=calcDiffMillis( snd_call ? Min_date_sk_V2 : Min_date_sk,(Date) strtodate1.elementAt(vPosition )) )  > 0 ) {
                  // Only a start after the axis minimum moves the bar right. For example, 10 days
                  // at SCAL_FACT 6 gives XSTART 100 + 60 = 160. A start before the minimum leaves
                  // the bar at the left margin.
                  diff_date_days = calcDiffDays(diff_date_days);
            	  XSTART =  (int) (XSTART + (diff_date_days*SCAL_FACT));
                }
        	// This is the length in whole days from start to end of this entry. An end before the
        	// start gives a negative value.
        	diff_date_days = calcDiffDays(calcDiffMillis((Date) strtodate1.elementAt( vPosition ),
			    (Date) strtodate2.elementAt( vPosition )));
		float laenge_b = diff_date_days * (float)SCAL_FACT;

		Color alt_farbe = FarbCoder.GetAlternativeColor(rowCount);

		g.setColor ( alt_farbe ) ;

		currentRect = new Rectangle (XSTART, STARTY+breite_g/2, (int)laenge_b, breite_g/2);
                //Speichern der Rechtecken und 'Popups' um spaeter mit Mausereignis diese anzeiigen zu koennen
                if(!oneVector){
                  if(!snd_call){
                     // help_eingest[i] and popup_eingest[i] must stay index-aligned, because the
                     // mouse handler shows popup_eingest[i] when help_eingest[i] contains the
                     // click. zaehler_e counts only hire bars drawn in this pass, and each entry
                     // is drawn at most once per pass, so it stays below the array length, which
                     // is the entry count.
                     help_eingest[zaehler_e] = currentRect;
                     popup_eingest[zaehler_e] = menu_beschaeftigt((String) enode.elementAt(vPosition),(String) label.elementAt(vPosition), (String) date_1.elementAt(vPosition), (String) date_2.elementAt(vPosition),(String) documents.elementAt(vPosition));
                  }else if(snd_call){
                    help_V2_eingest[zaehler_e] = currentRect;
                    popup_eingest_V2[zaehler_e] = menu_beschaeftigt((String) enode.elementAt(vPosition),(String) label.elementAt(vPosition), (String) date_1.elementAt(vPosition), (String) date_2.elementAt(vPosition),(String) documents_V2.elementAt(vPosition));
                  }
                }else{
                  help_eingest[zaehler_e] = currentRect;
                  popup_eingest[zaehler_e] = menu_beschaeftigt((String) enode.elementAt(vPosition),(String) label.elementAt(vPosition), (String) date_1.elementAt(vPosition), (String) date_2.elementAt(vPosition),(String) documents.elementAt(vPosition));
                }


		//Hier zeichnen wir das Rechteck
		g.draw(currentRect);


		g.fillRect( XSTART, STARTY+breite_g/2, (int)laenge_b, breite_g/2 ) ;

		 Graphics2D g2 = g;
		 Rectangle r = currentRect.getBounds();
		 // The thickness uses integer division, so any breite_g below 100 gives 0, which
		 // BasicStroke draws as the thinnest possible line. The stroke stays set on g after this
		 // method returns.
		 LineBorder lb = new LineBorder(Color.darkGray,breite_g/2/50);
		 Color borderColor = lb.getLineColor();
		 g2.setColor(Color.darkGray);
		 g2.setStroke(new BasicStroke(lb.getThickness()));
		 //obere Linie
			 g2.drawLine(r.x, r.y, r.x + r.width, r.y);
		 //Linke Linie
			 g2.drawLine(r.x, r.y, r.x, r.y + r.height);
		 //recte Linie
			 g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
		  //untere Linie
			 g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);


		//Hier wird der Label angetragen

		//Labels nur noch am linken Rand eintragen
		g.setColor(Color.black);
                if(!oneVector){
                  g.setFont(new Font("Arial",Font.PLAIN, 12));
                } else{
                    g.setFont(new Font("Arial",Font.PLAIN, 15));
                }
		g.drawString( (String ) enode.elementAt(vPosition), 10, STARTY+breite_g/2  );
                zaehler_e++;
	}
	/*
	* Zu zeichnendes Rechteck wird ermittelt und auf ParentObjekt Position und Ausmaße angestezt
	*/
	private void drawWorkRectangle  ( Graphics2D g,
                                          int vPosition, int rowCount,
                                          Vector strtodate1, Vector strtodate2,
                                          Vector enode, Vector label,
                                          Vector date_1, Vector date_2 ) {

		//XSTART ist der Punkt auf der horiz. Achse, ab dem sich das Rechteck zeichnen laesst
		int STARTY =  (int) (START2 - ( BREITE  + abstand_g)* (rowCount+1) );
		// Same row layout as drawHireRectangle, but this bar fills the upper half of the row.
		XSTART = linkerRand;
		long diff_date_days;

		// Liegt der Beginn nach dem Mindestdatum, muss man die entspr. Tage errechnen
		// und dann entspr. im Verhaeltnis Skalenfactor*anz_tage bis zur Anfang der "Arbeit"
		//dazugewinnen:
		if  ( ( diff_date_days=calcDiffMillis( snd_call ? Min_date_sk_V2 : Min_date_sk,(Date) strtodate1.elementAt(vPosition )) )  > 0 ) {
		  diff_date_days = calcDiffDays(diff_date_days);
		  XSTART =  (int) (XSTART + (diff_date_days*SCAL_FACT));
		}
		diff_date_days = calcDiffDays(calcDiffMillis((Date) strtodate1.elementAt( vPosition ),
		(Date) strtodate2.elementAt( vPosition )));
		boolean setRec = false;
		// A negative duration is drawn as one day and flagged with the black triangle below.
		if(diff_date_days<0){
			diff_date_days=1;
			setRec = true;
		}
		float laenge_b = diff_date_days * (float)SCAL_FACT;

		Color farbe = FarbCoder.GetColor(rowCount);

		g.setColor ( farbe ) ;

		currentRect = new Rectangle (XSTART, STARTY, (int)laenge_b, breite_g/2);
                //Speichern der Rechtecken und 'Popups' um spaeter mit Mausereignis diese anzeiigen zu koennen
                if(!oneVector){
                  if(!snd_call){
                  help[zaehler] = currentRect;
                  popup[zaehler] = menu_beschaeftigt((String) enode.elementAt(vPosition),(String) label.elementAt(vPosition), (String) date_1.elementAt(vPosition), (String) date_2.elementAt(vPosition),(String) documents.elementAt(vPosition));
                  }else if(snd_call){
                    help_V2[zaehler] = currentRect;
                    popup_V2[zaehler] = menu_beschaeftigt((String) enode.elementAt(vPosition),(String) label.elementAt(vPosition), (String) date_1.elementAt(vPosition), (String) date_2.elementAt(vPosition),(String) documents_V2.elementAt(vPosition));
                  }
                }else{
                    help[zaehler] = currentRect;
                    popup[zaehler] = menu_beschaeftigt((String) enode.elementAt(vPosition),(String) label.elementAt(vPosition), (String) date_1.elementAt(vPosition), (String) date_2.elementAt(vPosition),(String) documents.elementAt(vPosition));
                }

                 //Schwarzes Dreieck am Balkenanfang, wenn das Label nicht genau "Beschaeftigt" ist oder die Dauer negativ war
		if(!((String)label.elementAt(vPosition)).equals("Beschaeftigt")||setRec){
                 g.setColor(Color.BLACK);
                 Polygon p = new Polygon();
                 p.addPoint(XSTART,STARTY);
                 p.addPoint(XSTART-5,STARTY-8);
                 p.addPoint(XSTART +5,STARTY-8);
                 g.fillPolygon(p);
                }

                //Hier zeichnen wir das oberes Rechteck
	  	g.fillRect( XSTART, STARTY, (int)laenge_b, breite_g/2 ) ;

		 Graphics2D g2 = g;
		 Rectangle r = currentRect.getBounds();
                 LineBorder lb = new LineBorder(Color.darkGray,breite_g/2/50);
		 Color borderColor = lb.getLineColor();
		 g2.setColor(Color.darkGray);
		 g2.setStroke(new BasicStroke(lb.getThickness()));
		 //obere Linie
			 g2.drawLine(r.x, r.y, r.x + r.width, r.y);
		 //Linke Linie
			 g2.drawLine(r.x, r.y, r.x, r.y + r.height);
		 //recte Linie
			 g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
		  //untere Linie
			 g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);

  		zaehler++;
     	}

	/*
	* Zeichnet das Diagramm mit den entsprechenden Achsen
	*/
	@Override
	public void paint(Graphics g){
	super.paint ( g );
        super.setBackground(Color.lightGray.brighter());

	Graphics2D g2;
	// This is a static switch: from here on every JPopupMenu in the application is heavyweight,
	// not only the ones of this panel.
	JPopupMenu.setDefaultLightWeightPopupEnabled(false);
	Insets insts = getInsets();
	int iOriginX = insts.left;
	int iOriginY = insts.top;
	int iSizeX = getSize().width - insts.left - insts.right;
	int iSizeY = getSize().height- insts.top  - insts.bottom;
	g.setColor (Color.white);
	g.drawRoundRect( iOriginX, iOriginY, iSizeX - 1 , iSizeY - 1, 16,16 );
	g.setColor (  Color.black );
	g2 = (Graphics2D) g;

        //Erstellen Diagramm für 1 oder mehrere Vektoren
        snd_call = false;
        // snd_call tells the shared drawing code which dataset it is working on: false for the
        // first pass, true for the second. paintOneVector sets it back to false at its end.
        if (oneVector){

		// StringToDate only appends, so the parsed dates of the previous paint must be cleared
		// first.
		strtodate1.removeAllElements  ();
		strtodate2.removeAllElements  ();
                //Aufruf fuer Vektor 1, in dem alle Rechtecke gespeichert werden
					hoehe1 = label_V1.size();
				        anz_balken = calc_anz_balk(label_V1,enode);

                //Angleichen Balkenausmasse an bestimmte Fenstergroesse
                               scal_balken( anz_balken,1);
                               scal_hight(anz_balken);
                     		paintOneVector( g2, label_V1, enode, date_1, date_2,hoehe1,documents);

       }else{

		strtodate1.removeAllElements  ();
		strtodate2.removeAllElements  ();
                strtodate1_V2.removeAllElements  ();
		strtodate2_V2.removeAllElements  ();
                //Aufruf fuer Vektor 1, in dem alle Rechtecke gespeichert werden
					hoehe1 = label_V1.size();
					anz_balken = calc_anz_balk(label_V1,enode);
                                        hoehe_Vector2 = label_V2.size();

                //Angleichen Balkenausmasse an bestimmte Fenstergroesse
                               scal_balken( anz_balken,3);
                               scal_hight(anz_balken);
                     		paintOneVector( g2, label_V1, enode, date_1, date_2,hoehe1,documents);

				//Es wird das gleiche wie Vektor 2 mal fuer die Funktionen ausgeführt, die mit der Positionierung der Balken aktuell frei sind
                                anz_balken_V2 = calc_anz_balk(label_V2,enode_V2);
        		 	//Angleichen Balkenausmasse an bestimmte Fenstergroesse
        	                       scal_balken2( anz_balken_V2,3);
                                       // This must be set after the first paintOneVector and
                                       // before the second, so the second pass uses the _V2 dates
                                       // and hit arrays.
                                       snd_call = true;
                                       scal_hight(anz_balken);
        	                       paintOneVector( g2, label_V2, enode_V2, date_1_V2, date_2_V2,hoehe_Vector2,documents_V2);
     }
    }
        //@param label Vector-Objekt mit Label der Arbeitenden bzw "Eingestellt"
	//@param enode Vector-Objekt mit Label der Arbeitenden bzw "Eingestellt"
	//@param date_1 Vector-Objekt mit Anfangszeit der Arbeit bzw Vertragsanfang
	//@param date_2 Vector-Objekt mit Schlußzeit der Arbeit bzw Vertragsende

	public void paintOneVector (Graphics2D g2, Vector label, Vector enode, Vector date_1, Vector date_2,int hoehe_V,Vector documents_Paint)
	{
          if(oneVector){
            g2.setFont(new Font("Arial",Font.PLAIN, 15));
            }
          else{
            g2.setFont(new Font("Arial",Font.PLAIN, 10));
          }

                double num_bounds = 0;
                Date med_date_sk=null;
		long diff_days=0;
                int anz_besch =0;

                // The hit arrays are recreated on each pass and sized by the entry count, which
                // bounds the number of bars drawn. After the second pass hoeheV1 holds the second
                // dataset's count and hoeheV2 the first's, and the mouse handler loops to the
                // larger of the two.
                if(oneVector){
                  hoeheV1 = hoehe_V;
                  popup = new JPopupMenu[hoeheV1];
                  ANZ_BALKEN = anz_balken;
                  popup_eingest = new JPopupMenu[hoeheV1];
                  help = new Rectangle[hoeheV1];
                  help_eingest = new Rectangle[hoeheV1];
                  anz_besch = calc_anz_balk_besch(label_V1,this.enode);
                  }else if(!oneVector){
                         anz_besch = calc_anz_balk_besch(label_V2,enode_V2);
                        if(!snd_call){
                           hoeheV1 = hoehe_V;
                           hoeheV2 = hoehe_Vector2;
                           popup = new JPopupMenu[hoeheV1];
                           popup_eingest = new JPopupMenu[hoeheV1];
                           help = new Rectangle[hoeheV1];
                           help_eingest = new Rectangle[hoeheV1];
                           ANZ_BALKEN = anz_balken;

                          }else if(snd_call){
                            hoeheV1 = hoehe_V;
                            hoeheV2 = hoehe1;
                            popup_V2 = new JPopupMenu[hoeheV1];
                            popup_eingest_V2 = new JPopupMenu[hoeheV1];
                            help_V2 = new Rectangle[hoeheV1];
                            help_V2_eingest = new Rectangle[hoeheV1];
                            ANZ_BALKEN = anz_balken_V2;
                          }
                }

		String date_beg  = "";
		String date_end  = "";
		String date_med  = "";
		Vector namen = new Vector();
		String actual_name = "";
		String tmp_name = "";
		int namecount = 0;

                //Wandelt Strings in Datumswerte um
		if(((!oneVector)&&(!snd_call))||(oneVector)){
                   StringToDate( date_1, strtodate1 );
		   StringToDate( date_2, strtodate2 );
                    // With no entries the pass ends here and draws neither bars nor axes.
                    if ( strtodate1.isEmpty  ()){
			return ;
		    }
		}else if((!oneVector)&&(snd_call)){
                   StringToDate( date_1, strtodate1_V2 );
		   StringToDate( date_2, strtodate2_V2 );
                    if ( strtodate1_V2.isEmpty  ()){
			return ;
		    }
		}

		//Marge zwischen Werten in Label_1 und Label_V2!!!
           if((oneVector)||(!snd_call)){
		    Min_date_sk = getMin (label,strtodate1);
		    Max_date_sk = getMax (label,strtodate2);
           }else if ((!oneVector)&&(snd_call)){
		    Min_date_sk_V2 = getMin (label_V2,strtodate1_V2);
		    Max_date_sk_V2 = getMax (label_V2,strtodate2_V2);
            }


	       //Errechnet die Differenz zwischen frühstem Datum und speatestem  und der
	       //mittlere Wert des Intervalls
                if(((!oneVector)&&(!snd_call))||(oneVector)){
                        long diff_date_milli = calcDiffMillis( Min_date_sk, Max_date_sk );
	                diff_days = calcDiffDays(diff_date_milli);
                    //Hier wird die Differenz halbiert und das Datum errechnet dzu
	                med_date_sk = new Date( Min_date_sk.getTime() + diff_date_milli /2 );
	             }else if((!oneVector)&&(snd_call)){
             	             long diff_date_milli = calcDiffMillis( Min_date_sk_V2, Max_date_sk_V2 );
             	             diff_days =  calcDiffDays(diff_date_milli);
             	        //Hier wird die Differenz halbiert und das Datum errechnet dzu
             	             med_date_sk = new Date( Min_date_sk_V2.getTime() + diff_date_milli /2 );
             	    }

	    scal_x_achse( diff_days );

	    // This catches a window too narrow for the margins. For example, width 120 gives MAX_L -30
	    // and a negative SCAL_FACT, so only the output text is shown.
	    if ( SCAL_FACT <= 0 || BREITE <= 0 ){
		g2.drawString( output, 50, 50 );
		return;
            }

	//Anzahl der Achsunterteilungen je nach Zeitskala
	if(flag == 'd'){
		// diff_days * SCAL_FACT comes out at about MAX_L, so the tick count depends only on the
		// chart width, not on the date span. With MAX_L 540 the day scale gets floor(540/7) = 77
		// ticks, the month scale 18 and the 'b' scale 9.
		num_bounds =(int) Math.floor(((double) diff_days * SCAL_FACT)/7);
	    }else if( flag == 'm' ){
		//hier findet man das Monat:
		num_bounds = (int) Math.floor(((double) diff_days * SCAL_FACT)/30);
	    }else if( flag == 'b' ){
		num_bounds = (int) Math.floor(((double) diff_days * SCAL_FACT) /60);
		//jetzt in welchem Monat der medianw DATUM liegt -> date_beg und date_end
		date_med = formatter.format( med_date_sk );
	    }else if(flag == 'e'){
		num_bounds = 0;
            }

	Calendar calendar = new GregorianCalendar();
	calendar.setTime(Min_date_sk);
                if((!oneVector)&(snd_call)){
                     calendar.setTime(Min_date_sk_V2);
                     date_beg = formatter.format( Min_date_sk_V2 );
                     date_end=formatter.format( Max_date_sk_V2 );
                     }else if((oneVector)||((!oneVector)&(!snd_call))){
		     calendar.setTime(Min_date_sk);
                     date_beg = formatter.format( Min_date_sk );
                     date_end = formatter.format( Max_date_sk );
                }
	//Achsteilung:
	int start_y_achse = (int) (START2 -  ( ANZ_BALKEN  * 2* BREITE  + ANZ_BALKEN * abstand));
	// The loop draws num_bounds + 1 grid lines, the first on the y-axis. XSTART1 advances one
	// interval per line and is set back to XSTART2 afterwards.
	for( int l = 0; l <= num_bounds; l++ ){
	   //hier wird parallel Linie Balken gezeichnet Balken gezeichnet
	   g2.setColor(Color.DARK_GRAY);
           g2.drawLine( (int)XSTART1+abstand , start_y_achse - 3, (int) XSTART1+abstand, START2);
	   g2.setColor(Color.BLACK);
	   //Hier wird Datum auf x-Achse angetragen:
	   if( flag == 'm'&&l < num_bounds -1 ){
		// Calendar months start at 0, hence the +1 below. The number is placed one interval to the
		// right of the current line.
		calendar.add (Calendar.MONTH, 1 );
		g2.setFont(new Font("Arial",Font.PLAIN, 13));
		//wird gezeichnet wie x viele ste es gibt
		g2.drawString(""+( calendar.get (Calendar.MONTH)+1), XSTART1+4 +(int) x_length / (int) num_bounds, START2 +20);
	   }else if( flag == 'b'&&l < num_bounds -1 ){
		//hier wird nur mittlere Datum angetragen
		int halfWidth = (int) Math.round(MAX_B/2);
		g2.drawString(""+date_med,halfWidth+15, START2 +20);
	   }else if( flag == 'd' ){
		        //Tagesskala: keine Beschriftung
	   }

	   XSTART1 += x_length / (float)num_bounds;
		}

	       //Hier wird Arraylist wird gefüllt
	       for ( int x = 0;	x  < enode.size(); x++ ){
		    actual_name = (String) enode.get ( x );
		    // binarySearch needs a sorted list, so namen is sorted before each lookup. Inserting
		    // at namecount appends, because namen always holds exactly namecount names.
		    Collections.sort  ( namen );
			    // The first appearance of a name fixes its row number, and all later entries for
			    // that name go into the same row. Labels other than "Eingestellt" or
			    // "Beschaeftigt..." are not drawn.
			    if ( Collections.binarySearch(namen, actual_name ) < 0 ){
				namen.add (namecount, actual_name );
	      			for ( int y = x; y < enode.size(); y++ ){
					tmp_name = (String) enode.get ( y );
				    	if ( actual_name.equals ( tmp_name )){
					  //Abfrae ob Balken auf den Anfangswert oder die Verlaengerung drauf zeichnent ist
                                          if(!oneVector){
                                              if(!snd_call){
                                                if((label.get(y)).equals("Eingestellt")){
                                                   drawHireRectangle(g2,y,namecount,strtodate1,strtodate2,enode,label,date_1,date_2);
                                                }else if(((String)label.get(y)).startsWith("Beschaeftigt")){
                                                   drawWorkRectangle(g2,y,namecount,strtodate1,strtodate2,enode,label,date_1,date_2);
                                                }
                                               }else if(snd_call){
                                                if((label.get(y)).equals("Eingestellt")){
                                                   drawHireRectangle(g2,y,namecount,strtodate1_V2,strtodate2_V2,enode,label,date_1,date_2);
                                                }else if(((String)label.get(y)).startsWith("Beschaeftigt")){
                                                   drawWorkRectangle(g2,y,namecount,strtodate1_V2,strtodate2_V2,enode,label,date_1,date_2);
                                                }
                                              }
                                        }else{
                                            if((label.get(y)).equals("Eingestellt")){
                                              drawHireRectangle(g2,y,namecount,strtodate1,strtodate2,enode,label,date_1,date_2);
                                            }else if(((String)label.get(y)).startsWith("Beschaeftigt")){
                                              drawWorkRectangle(g2,y,namecount,strtodate1,strtodate2,enode,label,date_1,date_2);
                                            }
                                      }
				       }
				   }
				namecount++;
				  }
		      }
		XSTART1 = XSTART2;

                //Hilfslinien entsprechend Datume darstellen
        if(labels.size()>0){
                for (int i=0;i<labels.size();i++){
                    String line_date = (String) labels.get(i);
                    // Only a date between the axis start and date_end gets a red line. Label
                    // strings must be yyyy-MM-dd, since an unparsable one yields null and fails in
                    // calcDiffMillis.
                    Date endDate_XAxis = formatter.parse(date_end, new ParsePosition(0));
                    long max_diff = calcDiffMillis(Min_date_sk,endDate_XAxis);  //Zum Vergleichen

                    long diffs = calcDiffMillis(Min_date_sk,formatter.parse(line_date, new ParsePosition(0)));
                    long diffs_day = calcDiffDays(max_diff);
                    diffs_day = calcDiffDays(diffs);

                    if((max_diff>=diffs)&&(diffs >=0)){
                      g2.setColor(Color.red);
                      int pos = (int)(diffs_day*SCAL_FACT);
                      g2.drawLine( ((int)(XSTART1+pos) ) ,START2 , (int)(XSTART1+pos) ,start_y_achse-2);

                      AffineTransform old = g2.getTransform();
                      AffineTransform at = new AffineTransform();
                      at.setToRotation(Math.PI/2,XSTART1+pos+2,start_y_achse-2);
                      // setTransform replaces the current transform rather than composing with it.
                      // The text is turned 90 degrees about a point just right of the line, and
                      // the old transform is restored right after.
                      g2.setTransform(at);
                      g2.drawString(line_date, XSTART1+pos, start_y_achse-2);
                      g2.setTransform(old);

                      g2.setColor(Color.black);
                      }
                  }
            }


        // The next pass fills the hit arrays from index 0 again.
        zaehler =0;
	zaehler_e=0;
	XSTART1 = XSTART2;
	//Hauptüberschrift z.B. Dozentenname
	int pos_x,pos_y;
	//Tabellentitel
	g2.setColor ( Color.BLACK );
        int stand_font   = 30;
        int stand_pix    = 18;
        int font         = stand_font;
        // width of string
        float lenghtH    = headline.length() * stand_pix;
        // max related to current window
        float lenghtHPos = MAX_B - rechterRand - linkerRand;
        if (lenghtH >= lenghtHPos)
        {
          // The font shrinks in proportion. For example, MAX_B 550 leaves 400 px, a 30-character
          // headline estimates to 540 px, and the font becomes round(400*30/540) = 22.
          int newSize = Math.round(lenghtHPos * font / lenghtH);
          font         = newSize;
          lenghtH = stand_pix * font / stand_font * headline.length();
        }
	pos_y = font+2;
        // bei gesamter Breite vom Frame
        pos_x = Math.round(MAX_B/2 - lenghtHPos/2.f) + 15;
        g2.setFont(new Font("Arial",Font.BOLD,font));
	g2.drawString( headline, pos_x , pos_y  );
	
	//Achsen auf Frame draufzeichnen
	g2.drawLine( (int)XSTART1 , START2,  (int)XSTART1 + (int)x_length + 20, START2 );
	g2.drawLine( (int)XSTART1 +(int)x_length +15 ,START2+3,  (int)XSTART1 + (int)x_length + 20, START2 );
	g2.drawLine( (int)XSTART1 +(int)x_length +15,START2-3,  (int)XSTART1 + (int)x_length + 20, START2 );

        if (ANZ_BALKEN == 0){
           ANZ_BALKEN = anz_besch;
        }

	g2.drawLine( (int)XSTART1, START2,  (int)XSTART1, start_y_achse + 5);
	g2.drawLine( (int)XSTART1 - 4 ,start_y_achse + 8,  (int)XSTART1, start_y_achse - 5);
	g2.drawLine( (int)XSTART1 + 4 ,start_y_achse + 8,  (int)XSTART1, start_y_achse - 5);
	if(oneVector){
	    g2.setFont(new Font("Arial",Font.BOLD, 15));
        }
        else{
            g2.setFont(new Font("Arial",Font.BOLD, 13));
        }

	//Achsebezeichnungen: be_x_achse
	int start = 200;
        // The text is centred on x 200 at about 2.5 px per character, so 20 characters start at
        // 150.
        g2.drawString (be_x_achse, start-be_x_achse.length()*5/2, START2+40);
	g2.drawString (be_y_achse, XSTART1-be_y_achse.length()*5/2 , start_y_achse -10);
	
	// Erste Datum:
	g2.drawString(date_beg, XSTART1-2 - 3*(date_beg.length()/2), START2+20);
	
	// Ende Datum:
        if(oneVector){
           g2.setFont(new Font("Arial",Font.BOLD, 15));
           }
           else{
               g2.setFont(new Font("Arial",Font.BOLD, 13));
            }
	g2.drawString( ""+date_end , (int)XSTART1+(int)x_length-4*(date_beg.length()/2), START2+20);
	// X-Achse ist immer das zeit/Agenten Einsatz
	
	//Mouseistener um Popupmenü hervorzurufen:
	if (!mouseListenerAdded) {
	// paint runs many times, and the flag keeps a single listener. The listener reads the fields
	// at click time, so it always uses the hit arrays of the latest paint.
	mouseListenerAdded = true;
	MyPaintUeberlappend.this.addMouseListener (new MouseAdapter () {
		@Override
		public void mousePressed(MouseEvent e) {
                          if(!oneVector){
                               JPopupMenu popup1 = null;
                               boolean found2 = false;
                               boolean found3 = false;
                               boolean found4 = false;

                                 // The loops run to the larger of the two counts, and the length
                                 // checks skip indexes an array does not have. Work bars are tried
                                 // first, and a match there suppresses the hire-bar loops. Every
                                 // rectangle in a loop that contains the point shows its popup.
                                 if(hoeheV1>=hoeheV2){
                                      for (int i = 0; i < hoeheV1; i++) {
                                         if (help.length>i) {
                                           if (help[i] != null)  {
                                             if ( help[i].contains (e.getX (), e.getY ())) {
                                               popup1 = popup[i];
                                               popup1.show (e.getComponent (), e.getX (), e.getY ());
                                               found2 = true;
                                               found3 = true;
                                               repaint ();
                                              }
                                             }
                                           }
                                      }

                                      //control-struktur fuer 2.ten Vektor

                                      if (found2==false){
                                           for (int i = 0; i < hoeheV1; i++) {
                                            if (help_V2.length>i) {
                                              if (help_V2[i] != null)  {
                                                if ( help_V2[i].contains (e.getX (), e.getY ())) {
                                                  popup1 = popup_V2[i];
                                                  popup1.show (e.getComponent (), e.getX (), e.getY ());
                                                  found3 = true;
                                                  repaint ();
                                                }
                                             }
                                          }
                                        }
                                      }

                                      //Eingestellt Status von 1.tem + 2.tem Vektor

                                       if (found3==false){
                                         for (int i = 0; i < hoeheV1; i++) {
                                          if (help_eingest.length>i){
                                            if (help_eingest[i] != null)  {
                                              if ( help_eingest[i].contains (e.getX (), e.getY ())) {
                                                popup1 = popup_eingest[i];
                                                popup1.show (e.getComponent (), e.getX (), e.getY ());
                                                found4=true;
                                                repaint ();
                                                 }
                                               }
                                          }
                                        }
                                      }

                                    //Eingestellt Status von 1.tem + 2.tem Vektor

                                     if ((found4==false)&&(found3==false)){
                                         for (int i = 0; i < hoeheV1; i++) {
                                          if (help_V2_eingest.length>i){
                                            if (help_V2_eingest[i] != null)  {
                                              if ( help_V2_eingest[i].contains (e.getX (), e.getY ())) {
                                                popup1 = popup_eingest_V2[i];
                                                popup1.show (e.getComponent (), e.getX (), e.getY ());
                                                repaint ();
                                              }
                                            }
                                          }
                                       }
                                    }

                          }else  if(hoeheV1<hoeheV2){
                                   for (int j = 0; j < hoeheV2; j++) {
                                      if (help_V2.length>j) {
                                        if (help_V2[j] != null)  {
                                          if ( help_V2[j].contains (e.getX (), e.getY ())) {
                                            popup1 = popup_V2[j];
                                            popup1.show (e.getComponent (), e.getX (), e.getY ());
                                            found2 = true;
                                            found3 = true;
                                            repaint ();
                                          }
                                        }
                                      }
                                   }

                              //control-struktur fuer 1.ten Vektor
                               if (found2==false){
                                 for (int j = 0; j < hoeheV2; j++) {
                                  if (help.length>j){
                                    if (help[j] != null)  {
                                      if ( help[j].contains (e.getX (), e.getY ())) {
                                        popup1 = popup[j];
                                        popup1.show (e.getComponent (), e.getX (), e.getY ());
                                        found3 = true;
                                        repaint ();
                                      }
                                    }
                                  }
                                }
                              }

                             //contorol-struktur fuer Eingestellt Informationen von je 1. + 2.tem Vektor

                              if (found3==false){
                                 for (int j = 0; j < hoeheV2; j++) {
                                  if (help_V2_eingest.length>j){
                                    if (help_V2_eingest[j] != null)  {
                                      if ( help_V2_eingest[j].contains (e.getX (), e.getY ())) {
                                        popup1 = popup_eingest_V2[j];
                                        popup1.show (e.getComponent (), e.getX (), e.getY ());
                                        found4=true;
                                        repaint ();
                                      }
                                    }
                                  }
                                }
                              }


                             //contorol-struktur fuer Eingestellt Informationen von je 1. + 2.tem Vektor

                              if (found4==false&&found3==false){
                                 for (int j = 0; j < hoeheV2; j++) {
                                  if (help_eingest.length>j){
                                    if (help_eingest[j] != null)  {
                                      if ( help_eingest[j].contains (e.getX (), e.getY ())) {
                                        popup1 = popup_eingest[j];
                                        popup1.show (e.getComponent (), e.getX (), e.getY ());
                                        repaint ();
                                      }
                                    }
                                  }
                                }
                              }

                           }

        }else if (oneVector) {
                 JPopupMenu popup1 = null;
                 boolean found = false;
          	// In single mode paintOneVector creates help and help_eingest with hoeheV1 slots, and
          	// this loop relies on that.
          	for (int i = 0; i < hoeheV1; i++) {
                    if (help[i] != null)  {
	         	  if ( help[i].contains (e.getX (), e.getY ())) {
                                popup1 = popup[i];
                               popup1.show (e.getComponent (), e.getX (), e.getY ());
                                found = true;
                               repaint ();
			      }
                           }
                       }

                   // Hire bars are tried only when no work bar matched.
                   if (found==false){
                   	for (int i = 0; i < hoeheV1; i++) {
                           if (help_eingest[i] != null)  {
                              if ( help_eingest[i].contains (e.getX (), e.getY ())) {
                                 popup1 = popup_eingest[i];
                                 popup1.show (e.getComponent (), e.getX (), e.getY ());
                                 repaint ();
                              }
                          }
                    }
                   }

              }
                }
	});
	}
		  snd_call = false;
return;
}
	
       //Wiederspiegelt Veraenderungen und passt Scala-Koeffizienten an
	public void actionPerformed (ActionEvent e){
	  // Any action event bound to this panel repaints it, which recomputes all scales from the
	  // current size.
	  repaint ();
        }

       }
