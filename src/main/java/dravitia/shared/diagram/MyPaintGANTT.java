/*
 * Draws a Gantt-style timeline on a Swing panel: one row per distinct name, shown as a bar or as
 * diamond events, with that name's sub-bar levels stacked above it, all placed on a day-scaled
 * date axis. Callers fill the data through addMainBars, addSubBars, addLabel and the title
 * setters, and may call setSizeDiagram. paint then runs scale_bars, set_height and paintOneVector
 * in that order, sharing row height, baseline, scale and minimum date through fields. Every drawn
 * shape stores its rectangle and a popup menu at matching array indexes. A mouse listener,
 * registered once, shows the popup of the shape that was clicked.
 */
package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

public class MyPaintGANTT extends JPanel implements ActionListener {
    /**
     * enode, label_V1, date_1, date_2 and documents are parallel: element i of each is a Vector
     * for the same main row, and element j of those inner Vectors describes the same bar.
     */
    private Vector enode = new Vector();
    private Vector label_V1 = new Vector();
    private Vector date_1 = new Vector();
    private Vector date_2 = new Vector();
    private Vector documents = new Vector();
    /**
     * Dates parsed from date_1 and date_2; they are cleared and rebuilt on every paint.
     */
    private Vector strtodate1 = new Vector();
    private Vector strtodate2 = new Vector();
    /**
     * Date strings drawn as red vertical marker lines across the plot.
     */
    protected Vector labels = new Vector();
    /**
     * Keyed by a row's name (the first element of its enode Vector). Each value is a Vector of
     * levels, and each level is a flat Vector holding five strings per entry.
     */
    private Hashtable subBars = new Hashtable();
    private String headline, be_x_achse, be_y_achse;
    /**
     * popup[i] belongs to help[i] (events and sub-bars), and popup_eingest[i] belongs to
     * help_eingest[i] (main bars); paintOneVector sizes all four arrays to hoeheV1.
     */
    private JPopupMenu[] popup;
    private JPopupMenu[] popup_eingest;
    private Rectangle rect;
    private Rectangle[] help;
    private Rectangle[] help_eingest;
    /**
     * Next free slot in help/popup (zaehler) and in help_eingest/popup_eingest (zaehler_e); both
     * are reset to zero after all rows are drawn, so the next paint refills from slot zero.
     */
    private int zaehler = 0;
    private int zaehler_e = 0;
    private int ANZ_BALKEN;
    /**
     * Static, so every instance shares it; setSizeDiagram and scale_bars overwrite it with the
     * plot width.
     */
    private static float MAX_L = 540;
    private float MAX_H_V1 = 190;
    /**
     * Pixels per day on the x axis, set by scal_x_achse.
     */
    private float SCAL_FACT;
    private int abstand_g, breite_g;
    private static int MAX_B = 9;
    /**
     * BREITE is the height of one bar row, ABSTAND the gap between main rows, and START2 the y
     * coordinate of the x axis, which rows stack upward from.
     */
    private int BREITE, ABSTAND, START2;
    private int XSTART;
    private float XSTART1;
    private int XSTART2, hoehe1;
    /**
     * Length of the shape arrays and the loop bound in the mouse listener.
     */
    private int hoeheV1 = 0;
    private int abstand = 30;
    private float x_length;
    /**
     * Side length in pixels of the square that is rotated into an event diamond.
     */
    private int EVENT_SIZE = 10;
    /**
     * Earliest start and latest end over all main rows and sub-bar entries; x positions are
     * measured from Min_date_sk.
     */
    private Date Min_date_sk, Max_date_sk;
    private int anz_balken;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Margins in pixels: linkerRand is the x of the y axis, platzU the space above the top row,
     * and the other two are subtracted from the width and height.
     */
    protected int linkerRand = 100;
    protected int platzU = 60;
    protected int rechterRand = 50;
    protected int untererRand = 150;

    protected int MAX_H = 0;

    /**
     * When true, scale_bars keeps the size given to setSizeDiagram instead of reading the
     * component's size.
     */
    protected boolean sizeSet = false;
    /**
     * Drawn instead of the chart when the scale or the row height comes out not positive.
     */
    protected String output = "too small!";
    private boolean mouseListenerAdded = false;

    /**
     * Appends one main row. The inner Vectors must be index-aligned, because drawMainRectangle
     * reads element i from all five with the same index. Element 0 of enode_t names the row, and a
     * later row with the same name is skipped when painting.
     */
    public void addMainBars(Vector enode_t, Vector text, Vector d1, Vector d2, Vector doc){
        enode.add(enode_t);
        label_V1.add(text);
        date_1.add(d1);
        date_2.add(d2);
        documents.add(doc);
    }

    public void setOutputForNoPossiblePaint(String str){
        output = str;
    }

    public void addLabel(String l){
        labels.add(l);
    }

    /**
     * Replaces any levels stored earlier for this name. Each entry inside a level is five
     * consecutive strings, and the start and end dates at offsets 2 and 3 must parse as
     * yyyy-MM-dd.
     */
    public void addSubBars(String mainBar, Vector temp){
        subBars.put(mainBar, temp);
    }


    /**
     * Example: width 800 and height 500 give MAX_B = 800-50-100 = 650 and MAX_H = 500-150 = 350.
     */
    public void setSizeDiagram(int width, int height){
        MAX_B = width-rechterRand-linkerRand;
        MAX_H = height-untererRand;
        MAX_L = MAX_B;
        sizeSet = true;
    }


    /**
     * Clears only the main rows and the titles; labels and subBars keep their contents.
     */
    public void resetMyPaint() {
        enode.removeAllElements();
        label_V1.removeAllElements();;
        date_1.removeAllElements();
        date_2.removeAllElements();
        documents.removeAllElements();
        headline = "";
        be_x_achse = "";
        be_y_achse = "";
    }

    public void headline(String text)  {
        headline = text;
    }

    public void x_achse(String text)   {
        be_x_achse = text;
    }

    public void y_achse(String text)   {
        be_y_achse = text;
    }

    /**
     * Returns out minus in in milliseconds, which is negative when out is earlier than in.
     */
    public long calcDiffMillis(Date in, Date out) {

        Calendar cal_1 = new GregorianCalendar();
        Calendar cal_2 = new GregorianCalendar();
        cal_1.setTime(in);
        cal_2.setTime(out);

        long diffMillis = cal_2.getTime().getTime() - cal_1.getTime().getTime();

        return diffMillis;
    }

    /**
     * Rounds to the nearest whole day, for example 36 hours = 1.5 days → 2.
     */
    public long calcDiffDays(long diff) {
        long diff_days = Math.round(diff/ (1000d*60*60*24));
        return diff_days;
    }

    /**
     * Aims for a whole number of pixels per day, with at least 1. Example: MAX_L 650 and 100 days
     * give round(6.5) = 7, so x_length = 700. That exceeds 650, so x_length becomes 640 and
     * SCAL_FACT becomes 6.4. With 1000 days, max(1, round(0.65)) = 1 gives 1000 pixels, which is
     * cut back to 640 and a scale of 0.64.
     */
    private void scal_x_achse(long diff_days) {
        SCAL_FACT = new Double(Math.max(1, Math.round(MAX_L/diff_days))).floatValue();
        x_length = (int)(diff_days * SCAL_FACT);
        if (MAX_L < x_length) {
            x_length = MAX_L-10;
            SCAL_FACT = new Double(x_length/diff_days).floatValue();
        }
    }

    /**
     * Without setSizeDiagram, the size is taken from the component on every paint. Example: MAX_H
     * 350, platzU 60, 3 rows and 2 sub levels give BREITE = (290 - 3*30)/5 = 40 and START2 = 60 +
     * 5*40 + 3*30 = 350. With no rows, BREITE keeps its previous value, which is initially 0.
     * Integer division can give 0 or less, which paintOneVector reports as output.
     */
    private void scale_bars(int length) {
        if(!sizeSet) {
            MAX_B = getWidth() -rechterRand-linkerRand;
            MAX_H = getHeight()-untererRand;
            MAX_L = MAX_B;
        }
        MAX_H_V1 = MAX_H;
        int anz_besch = countAllLevels();
        int realHight = (int) (MAX_H_V1-platzU);
        if(length > 0 && length+anz_besch != 0) {
            BREITE = (realHight - abstand*length) / (length+anz_besch);
            ABSTAND = abstand;
        }

        XSTART = linkerRand;
        XSTART1 = linkerRand;
        XSTART2 = linkerRand;
        START2= platzU + (length+anz_besch)*BREITE + length * ABSTAND;
    }

    /**
     * Copies the row height and gap into the fields that the draw methods read.
     */
    private void set_height() {
        abstand_g = ABSTAND;
        breite_g = BREITE;
    }

    private int calc_anz_balk(Vector label) {
        int anz_b = 0;
        anz_b = label.size();
        return anz_b;
    }

    /**
     * Builds the click menu: a header, the name and label, then the date or the date range when
     * date2 is not empty. Labels starting with "Busy" get one more item showing what. date2 must
     * not be null; the event callers pass "".
     */
    public JPopupMenu menu_activity(String name, String label, String date1, String date2, String what) {
        JMenuItem entryHead = new JMenuItem("Details");
        entryHead.setEnabled(true);

        JMenuItem entry1 = new JMenuItem("MA: " + name + '/' + label);
        entry1.setEnabled(true);

        JMenuItem entry2 = null;
        if (date2.length() != 0) {
            entry2 = new JMenuItem("Date: " + date1 + '-' + date2);
        } else {
            entry2 = new JMenuItem("Date: " + date1);
        }
        entry2.setEnabled(true);

        JPopupMenu popmen = new JPopupMenu();
        popmen.add(entryHead);
        popmen.addSeparator();
        popmen.add(entry1);
        popmen.addSeparator();
        popmen.add(entry2);

        if (label.startsWith("Busy")) {
            JMenuItem entry3 = new JMenuItem(what);
            entry3.setEnabled(true);
            popmen.addSeparator();
            popmen.add(entry3);
        }
        return popmen;
    }

    /**
     * Seeds with the first date of the first row, so strtodate1 and its first row must be
     * non-empty; paintOneVector returns before this when there are no rows. Sub-bar start dates
     * come from offset 2 of each five-string group, and one that fails to parse is printed and
     * skipped.
     */
    private Date getMin(Vector strtodate1, Hashtable sub) {

        Date min = (Date)((Vector)strtodate1.elementAt(0)).elementAt(0);

        for (int z=0; z < strtodate1.size(); z++){
            Vector dates = (Vector)strtodate1.elementAt(z);
            for(int i = 0; i < dates.size(); i++) {
                if (min.compareTo((Date)dates.elementAt(i)) > 0)
                    min = (Date)dates.elementAt(i);
            }
        }

        Enumeration e = sub.elements();
        while(e.hasMoreElements()){
            Vector temp = (Vector)e.nextElement();
            for(int i=0; i < temp.size(); i++){
                Vector temp1 = (Vector)temp.elementAt(i);
                for(int j=0; j < temp1.size(); j+=5){

                    DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date2=null;
                    try {
                        date2 = myDateFormat.parse((String)temp1.elementAt(j+2));
                        if (min.compareTo(date2) > 0)
                            min = date2;
                    } catch(Exception e2) {
                        System.out.println("Invalid Date Parser Exception ");
                        e2.printStackTrace();
                    }
                }
            }
        }


        return min;
    }

    /**
     * Mirrors getMin, taking the later date and reading sub-bar end dates at offset 3.
     */
    private Date getMax(Vector strtodate2, Hashtable sub) {

        Date max = (Date)((Vector)strtodate2.elementAt(0)).elementAt(0);

        for (int z=0; z < strtodate2.size(); z++){
            Vector dates = (Vector)strtodate2.elementAt(z);
            for(int i = 0; i < dates.size(); i++) {
                if (max.compareTo((Date)dates.elementAt(i)) < 0) max = (Date)dates.elementAt(i);
            }
        }

        Enumeration e = sub.elements();
        while(e.hasMoreElements()){
            Vector temp = (Vector)e.nextElement();
            for(int i=0; i < temp.size(); i++){
                Vector temp1 = (Vector)temp.elementAt(i);
                for(int j=0; j < temp1.size(); j+=5){
                    DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date2=null;
                    try {
                        date2 = myDateFormat.parse((String)temp1.elementAt(j+3));
                        if (max.compareTo(date2) < 0)
                            max = date2;
                    } catch(Exception e2) {
                        System.out.println("Invalid Date Parser Exception ");
                        e2.printStackTrace();
                    }
                }
            }
        }


        return max;
    }

    /**
     * Replaces slashes with dashes so that both separators parse with yyyy-MM-dd. This parse
     * overload returns null instead of throwing when a string cannot be read, and it ignores text
     * after the date.
     */
    private void StringToDate(Vector string_d, Vector dates) {

        for (int z =0; z < string_d.size(); z++){
            Vector string_d2 = (Vector)string_d.elementAt(z);
            Vector temp = new Vector();

            for(int x = 0; x < string_d2.size(); x++) {
                ParsePosition pos = new ParsePosition(0);
                Date date = formatter.parse(((String)string_d2.elementAt(x)).replace('/','-') , pos);
                temp.addElement(date);
            }

            dates.addElement(temp.clone());
        }

    }


    /**
     * Draws every bar of main row vPosition on one line. STARTY = START2 - ((BREITE+gap)*rowCount
     * + BREITE*(levels+1)), where levels counts the sub levels of earlier rows. Example: BREITE
     * 40, gap 30, rowCount 1, levels 2 gives 350 - (70 + 120) = 160.
     */
    private void drawMainRectangle( Graphics2D g,
                                    int vPosition,
                                    int rowCount,
                                    Vector strtodate1_v,
                                    Vector strtodate2_v,
                                    Vector enode_v,
                                    Vector label_v,
                                    Vector date_1_v,
                                    Vector date_2_v,
                                    int levels) {

        int STARTY = START2-((BREITE+abstand_g)*rowCount+BREITE*(levels+1));

        Vector strtodate1_p = (Vector)strtodate1_v.elementAt(vPosition);
        Vector strtodate2_p = (Vector)strtodate2_v.elementAt(vPosition);
        Vector enode_p = (Vector)enode_v.elementAt(vPosition);
        Vector label_p = (Vector)label_v.elementAt(vPosition);
        Vector date_1_p = (Vector)date_1_v.elementAt(vPosition);
        Vector date_2_p = (Vector)date_2_v.elementAt(vPosition);
        Vector documents_p = (Vector)documents.elementAt(vPosition);

        for (int i=0; i< enode_p.size(); i++){

            XSTART = linkerRand;
            long diff_date_days = 0;

            // Only a start after the minimum date moves the bar right of the y axis.
            if ((diff_date_days = calcDiffMillis(Min_date_sk, (Date)strtodate1_p.elementAt(i) )) > 0) {
                diff_date_days = calcDiffDays(diff_date_days);
                XSTART = (int) (XSTART + diff_date_days * SCAL_FACT);
            }

            diff_date_days = calcDiffDays(calcDiffMillis((Date)strtodate1_p.elementAt(i),(Date)strtodate2_p.elementAt(i)));
            float laenge_b = diff_date_days*SCAL_FACT;

            // A bar whose end is before its start ends the whole row here, so its remaining bars
            // are not drawn.
            if (laenge_b < 0) return;
            Color alt_farbe = FarbCoder.GetAlternativeColor(rowCount);
            g.setColor(alt_farbe);

            rect = new Rectangle(XSTART, STARTY, (int)laenge_b, breite_g);
            // One slot per shape: hoeheV1 counts every main bar part and every sub entry, and
            // zaehler_e runs across all rows.
            help_eingest[zaehler_e] = rect;
            popup_eingest[zaehler_e] = menu_activity((String)enode_p.elementAt(i),
                    (String)label_p.elementAt(i),
                    (String)date_1_p.elementAt(i),
                    (String)date_2_p.elementAt(i),
                    (String)documents_p.elementAt(i));


            g.draw(rect);
            g.fillRect(XSTART, STARTY, (int)laenge_b, breite_g);
            Graphics2D g2 = (Graphics2D) g;
            Rectangle r = rect.getBounds();

            LineBorder lb = new LineBorder (Color.darkGray, breite_g/50);
            g2.setColor(Color.darkGray);


            g2.setStroke(new BasicStroke(1.0f));
            g2.drawLine(r.x,r.y,r.x+r.width,r.y);
            g2.drawLine(r.x,r.y,r.x,r.y+r.height);
            g2.drawLine(r.x+r.width,r.y,r.x+r.width,r.y+r.height);
            g2.drawLine(r.x,r.y+r.height,r.x+r.width,r.y+r.height);

            g.setColor(Color.black);
            g.setFont(new Font("Arial", Font.PLAIN, 15));

            // For labels starting with "EMPLOYED" in any case, the name is drawn at x = 10;
            // otherwise the label is drawn at x = 40, with the baseline at the bar's bottom edge.
            if (label_p.elementAt(i).toString().toUpperCase().startsWith("EMPLOYED")) {
                g.drawString((String)enode_p.elementAt(i), 10, STARTY+breite_g);
            } else {
                g.drawString((String)label_p.elementAt(i), 40, STARTY+breite_g);
            }

            zaehler_e++;
        }
    }


    /**
     * Draws a main entry whose start and end coincide as a square rotated 45 degrees about
     * xRot,yRot. The stored hit rectangle is the unrotated square. The transform is restored
     * before the text so the label stays upright.
     */
    private void drawMainEvent( Graphics2D g,
                                int rowCount,
                                Date date1,
                                String enode,
                                String label,
                                String date_1,
                                String document,
                                int levels) {

        int STARTY = START2-((BREITE+abstand_g)*rowCount+BREITE*(levels+1));
        XSTART = linkerRand;

        // With a single main row, the event moves halfway down toward the axis.
        if (this.enode.size() == 1) {
            STARTY = (START2+STARTY)/2;
        }

        long diff_date_days = 0;
        if ((diff_date_days = calcDiffMillis(Min_date_sk, date1 )) > 0) {
            diff_date_days = calcDiffDays(diff_date_days);
            XSTART = (int) (XSTART + diff_date_days * SCAL_FACT);
        }

        Color alt_farbe = FarbCoder.GetAlternativeColor(rowCount);
        g.setColor(alt_farbe);

        AffineTransform origTransform = g.getTransform();

        AffineTransform newTransform = (AffineTransform)(AffineTransform)origTransform.clone();

        int xRot = XSTART + EVENT_SIZE/2;
        int yRot = STARTY+breite_g*levels + EVENT_SIZE/2;


        newTransform.rotate(Math.toRadians(45), xRot, yRot);

        g.setTransform(newTransform);


        rect = new Rectangle(XSTART, STARTY, EVENT_SIZE, EVENT_SIZE);

        help[zaehler] = rect;
        popup[zaehler] = menu_activity(enode, label, date_1, "", document);

        g.fillRect(XSTART, STARTY, EVENT_SIZE, EVENT_SIZE);
        Graphics2D g2 = (Graphics2D) g;
        Rectangle r = rect.getBounds();

        LineBorder lb = new LineBorder (Color.darkGray, 1);
        Color sh = lb.getLineColor();

        g2.setColor(Color.darkGray);
        g2.setStroke(new BasicStroke(1.0f));
        g2.drawLine(r.x,r.y,r.x+r.width,r.y);
        g2.drawLine(r.x,r.y,r.x,r.y+r.height);
        g2.drawLine(r.x+r.width,r.y,r.x+r.width,r.y+r.height);
        g2.drawLine(r.x,r.y+r.height,r.x+r.width,r.y+r.height);

        zaehler++;

        g.setTransform(origTransform);
        g.setColor(Color.black);
        g.setFont(new Font("Arial", Font.PLAIN, 15));

        if (label.toString().toUpperCase().startsWith("EMPLOYED")) {
            g.drawString(enode, 10, STARTY);
        } else {
            g.drawString(label, 40, STARTY);
        }
    }

    /**
     * Draws one sub-bar at level subbar_num of its row. The block of new_subbars levels sits
     * directly above the main bar, with level 0 at the top. Example: BREITE 40, rowCount 0,
     * levels_num 0, two levels: STARTY = 350 - 120 = 230, so the levels are at y 230 and 270 and
     * the main bar is at 310.
     */
    private void drawWorkRectangle( Graphics2D g,
                                    int rowCount,
                                    Date date1, Date date2,
                                    String enode,
                                    String label,
                                    String date_1, String date_2,
                                    String document,
                                    int subbar_num,
                                    int levels_num,
                                    int new_subbars) {
        int STARTY = START2-((BREITE+abstand_g)*rowCount+BREITE*levels_num+BREITE*(1+new_subbars));
        XSTART = linkerRand;

        long diff_date_days = 0;
        if ((diff_date_days = calcDiffMillis(Min_date_sk, date1 )) > 0) {
            diff_date_days = calcDiffDays(diff_date_days);
            XSTART = (int) (XSTART + diff_date_days * SCAL_FACT);
        }

        boolean setRec = false;
        diff_date_days = calcDiffDays(calcDiffMillis(date1 ,date2));
        // An end date before the start date is drawn as one day and flagged so that it gets the
        // marker.
        if (diff_date_days < 0) { diff_date_days = 1; setRec = true;}
        float laenge_b = diff_date_days*SCAL_FACT;
        if (laenge_b < 0) return;
        Color farbe = FarbCoder.GetColor(subbar_num+levels_num);
        g.setColor(farbe);
        rect = new Rectangle(XSTART, STARTY+breite_g*subbar_num, (int)laenge_b, breite_g);

        help[zaehler] = rect;
        popup[zaehler] = menu_activity(enode, label, date_1, date_2, document);


        // A black downward triangle, 10 pixels wide and 8 pixels tall, points at the bar's start
        // for any label other than exactly "Busy", or for a reversed date range.
        if (!label.equals("Busy") || setRec) {
            Color prev = g.getColor();
            g.setColor(Color.BLACK);

            Polygon p = new Polygon();
            p.addPoint(XSTART,STARTY+breite_g*subbar_num);
            p.addPoint(XSTART-5,STARTY+breite_g*subbar_num-8);
            p.addPoint(XSTART+5,STARTY+breite_g*subbar_num-8);
            g.fillPolygon(p);

            g.setColor(prev);
        }

        g.fillRect(XSTART, STARTY+breite_g*subbar_num, (int)laenge_b, breite_g);
        Graphics2D g2 = (Graphics2D) g;
        Rectangle r = rect.getBounds();

        LineBorder lb = new LineBorder (Color.darkGray, breite_g/50);
        Color sh = lb.getLineColor();

        g2.setColor(Color.darkGray);
        g2.setStroke(new BasicStroke(1.0f));
        g2.drawLine(r.x,r.y,r.x+r.width,r.y);
        g2.drawLine(r.x,r.y,r.x,r.y+r.height);
        g2.drawLine(r.x+r.width,r.y,r.x+r.width,r.y+r.height);
        g2.drawLine(r.x,r.y+r.height,r.x+r.width,r.y+r.height);


        zaehler++;
    }

    /**
     * Draws a single-day sub entry as a diamond on level row levels, using the same STARTY formula
     * as drawWorkRectangle. The colour index here is rowCount+levels, while bars use
     * level+level_num.
     */
    private void drawEvent(Graphics2D g,
                           int rowCount,
                           Date date1,
                           String enode,
                           String label,
                           String date_1,
                           String document,
                           int levels,
                           int num_levels,
                           int new_subbars) {

        int STARTY = START2-((BREITE+abstand_g)*rowCount+BREITE*num_levels+BREITE*(1+new_subbars));
        XSTART = linkerRand;

        long diff_date_days = 0;
        if ((diff_date_days = calcDiffMillis(Min_date_sk, date1 )) > 0) {
            diff_date_days = calcDiffDays(diff_date_days);
            XSTART = (int) (XSTART + diff_date_days * SCAL_FACT);
        }


        Color farbe = FarbCoder.GetColor(rowCount+levels);

        g.setColor(farbe);

        AffineTransform origTransform = g.getTransform();

        AffineTransform newTransform = (AffineTransform)(AffineTransform)origTransform.clone();

        int xRot = XSTART + EVENT_SIZE/2;
        int yRot = STARTY+breite_g*levels + EVENT_SIZE/2;


        newTransform.rotate(Math.toRadians(45), xRot, yRot);

        g.setTransform(newTransform);


        rect = new Rectangle(XSTART, STARTY+breite_g*levels, EVENT_SIZE, EVENT_SIZE);

        help[zaehler] = rect;
        popup[zaehler] = menu_activity(enode, label, date_1, "", document);
        g.fillRect(XSTART, STARTY+breite_g*levels, EVENT_SIZE, EVENT_SIZE);

        Graphics2D g2 = (Graphics2D) g;
        Rectangle r = rect.getBounds();

        LineBorder lb = new LineBorder (Color.darkGray, breite_g/50);
        g2.setColor(Color.darkGray);
        g2.setStroke(new BasicStroke(1.0f));
        g2.drawLine(r.x,r.y,r.x+r.width,r.y);
        g2.drawLine(r.x,r.y,r.x,r.y+r.height);
        g2.drawLine(r.x+r.width,r.y,r.x+r.width,r.y+r.height);
        g2.drawLine(r.x,r.y+r.height,r.x+r.width,r.y+r.height);

        zaehler++;


        g.setTransform(origTransform);

    }

    /**
     * Parsed dates are cleared so that paintOneVector rebuilds them from the current strings.
     * hoehe1 is the number of clickable shapes, and it sizes the arrays. scale_bars must run
     * before set_height, which copies its results.
     */
    public void paint(Graphics g) {
        super.paint(g);

        super.setBackground(Color.lightGray.brighter());
        JPopupMenu.setDefaultLightWeightPopupEnabled(true);

        Insets insts = getInsets();
        int iOriginX = insts.left;
        int iOriginY = insts.top;
        final int iSizeX = getSize().width - insts.left - insts.right;
        final int iSizeY = getSize().height - insts.top - insts.bottom;

        g.setColor(Color.white);
        g.drawRoundRect(iOriginX, iOriginY,
                iSizeX - 1, iSizeY - 1,
                16, 16);
        g.setColor(Color.black);

        Graphics2D g2 = (Graphics2D) g ;


        strtodate1.removeAllElements();
        strtodate2.removeAllElements();

        hoehe1 = countAllMainBarsParts(label_V1) + countAllSubBars();
        anz_balken = calc_anz_balk(label_V1);
        scale_bars(anz_balken);
        set_height();

        paintOneVector(g2, label_V1, enode, date_1, date_2, hoehe1);
    }

    /**
     * Sums the inner sizes, which equals the number of main bar parts.
     */
    private int countAllMainBarsParts(Vector labels) {
        int count = 0;
        for(int i=0; i < labels.size(); i++) {
            count += ((Vector)labels.elementAt(i)).size();
        }
        return count;
    }

    /**
     * Counts sub entries as size/5 per level, using integer division: 10 elements → 2 and 7
     * elements → 1.
     */
    private int countAllSubBars() {
        int count = 0;
        Enumeration e = subBars.elements();
        while(e.hasMoreElements()){
            Vector temp = (Vector)e.nextElement();
            for(int i=0; i < temp.size(); i++){
                Vector temp1 = (Vector)temp.elementAt(i);
                count += temp1.size()/5;
            }
        }

        return count;
    }

    /**
     * Counts level Vectors over all names; each level takes one extra row of height BREITE in
     * scale_bars.
     */
    private int countAllLevels() {
        int count = 0;
        Enumeration e = subBars.elements();
        while(e.hasMoreElements()){
            Vector temp = (Vector)e.nextElement();
            count += temp.size();
        }

        return count;
    }


    /**
     * Lays out and draws the whole chart. It returns without drawing when there are no rows. The
     * layout draws month lines, the maximum and minimum date lines, each distinct row with its
     * levels, the label lines, the headline, the axes and the captions.
     */
    public void paintOneVector(Graphics2D g2,
                               Vector label,
                               Vector enode,
                               Vector date_1,
                               Vector date_2,
                               int hoehe_V) {

        g2.setFont(new Font("Arial", Font.PLAIN, 15));
        long diff_days = 0;
        int anz_besch = 0;
        hoeheV1 = hoehe_V;
        popup = new JPopupMenu[hoeheV1];
        ANZ_BALKEN = anz_balken;
        popup_eingest = new JPopupMenu[hoeheV1];
        help = new Rectangle[hoeheV1];
        help_eingest = new Rectangle[hoeheV1];
        anz_besch = countAllLevels();

        String date_beg = "";
        Vector namen = new Vector();
        String actual_name = "";
        int namecount = 0;

        StringToDate(date_1, strtodate1);
        StringToDate(date_2, strtodate2);

        if (strtodate1.isEmpty()) {
            return;
        }
        Min_date_sk = getMin(strtodate1, subBars);
        Max_date_sk = getMax(strtodate2, subBars);

        long diff_date_milli = calcDiffMillis(Min_date_sk, Max_date_sk);
        diff_days = calcDiffDays(diff_date_milli);

        scal_x_achse(diff_days);

        // A zero row height (for example with no room, or with no rows on the first paint) shows
        // the output text instead of the chart.
        if (SCAL_FACT <= 0 || BREITE <= 0) {
            g2.drawString(output, 50, 50);
            return;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(Min_date_sk);
        date_beg = formatter.format(Min_date_sk);
        // Top of the plot area. In the scale_bars example this gives 350 - (5*40 + 3*30) = 60,
        // which equals platzU.
        int start_y_achse = START2-((ANZ_BALKEN+countAllLevels())*BREITE+ANZ_BALKEN*ABSTAND);
        XSTART1 = XSTART2;

        // Month lines start on the first day of the month after the minimum date.
        int lines = countNumberOfLines(Min_date_sk, Max_date_sk);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        formatter = new SimpleDateFormat("yyyy");
        String year = formatter.format(Min_date_sk);
        formatter = new SimpleDateFormat("M");
        String month = formatter.format(Min_date_sk);
        int year_int = Integer.valueOf(year).intValue();
        int month_int = Integer.valueOf(month).intValue();
        final Calendar cal = Calendar.getInstance();
        cal.set(year_int, month_int - 1, 1);
        cal.add(Calendar.MONTH, 1);
        formatter = new SimpleDateFormat("yyyy-MM-dd");

        for( int i=0; i< lines; i++ ) {
            Date line_date = cal.getTime();

            long max_diff = calcDiffMillis(Min_date_sk, Max_date_sk);
            long diffs = calcDiffMillis(Min_date_sk, line_date);
            long max_diff_day = calcDiffDays(max_diff);
            long diff_day = calcDiffDays(diffs);
            long diffs_day = calcDiffDays(diffs);

            g2.setFont(new Font("Arial", Font.PLAIN, 13));
            g2.setStroke(new BasicStroke(1.0f));

            // A line is drawn only when it falls on or after the minimum date and at most one day
            // past the maximum. The month advances only after a drawn line, so the remaining
            // iterations recheck the same date. Lines sit one day left of their day position
            // because of diffs_day-1.
            if((max_diff_day +1 >= diff_day) && (diffs >= 0)) {
                g2.setColor(Color.BLACK);
                int pos = (int)((diffs_day-1)*SCAL_FACT);
                g2.drawLine((int)(XSTART1+pos), START2, (int)(XSTART1+pos), start_y_achse-2);
                g2.setColor(Color.black);
                cal.add(Calendar.MONTH, 1);
            }
        }
        g2.setStroke(new BasicStroke(2.0f));
        g2.setColor(Color.RED);
        g2.setFont(new Font("Arial", Font.BOLD, 13));

        // Red line at the maximum date; both end dates are written below the axis, rotated 90
        // degrees.
        long diffs = calcDiffMillis(Min_date_sk, Max_date_sk);
        long diffs_day = calcDiffDays(diffs);
        int pos = (int)(diffs_day*SCAL_FACT);
        g2.drawLine((int)(XSTART1+pos), START2, (int)(XSTART1+pos), start_y_achse-2);
        g2.setColor(Color.black);
        AffineTransform old = g2.getTransform();
        AffineTransform at = new AffineTransform();
        at.setToRotation(Math.PI/2, XSTART1+pos-4, START2+5);
        g2.transform(at);
        g2.drawString(formatter.format(Max_date_sk), XSTART1+pos-4, START2+5);
        g2.setTransform(old);

        at = new AffineTransform();
        at.setToRotation(Math.PI/2, XSTART1-4, START2+5);
        g2.transform(at);
        g2.drawString(formatter.format(Min_date_sk), XSTART1-4, START2+5);
        g2.setTransform(old);
        g2.setStroke(new BasicStroke(1.0f));


        int level_num = 0;

        // namen holds the names already drawn. It is sorted before each binary search, so a row
        // whose name appeared earlier is skipped together with its sub bars and takes no row slot.
        for(int x=0; x<enode.size();x++) {

            actual_name = (String)((Vector)enode.get(x)).get(0);

            Collections.sort(namen);
            if (Collections.binarySearch(namen, actual_name) < 0) {
                namen.add(namecount,actual_name);
            }else {
                continue;
            }

            Vector bars = (Vector)subBars.get(actual_name);

            // Only element 0 decides the row's form: if its start and end differ, every bar of the
            // row is drawn as a rectangle, and otherwise every element is drawn as an event.
            if (((Date)((Vector)strtodate1.elementAt(x)).elementAt(0)).
                    compareTo(((Date)((Vector)strtodate2.elementAt(x)).elementAt(0))) != 0) {
                drawMainRectangle(g2, x, namecount, strtodate1, strtodate2, enode, label, date_1, date_2, level_num);
            } else {
                Vector enode_v = (Vector)enode.elementAt(x);
                Vector label_v = (Vector)label.elementAt(x);
                Vector date_1_v = (Vector)date_1.elementAt(x);
                Vector documents_v = (Vector)documents.elementAt(x);
                Vector strtodate1_v = (Vector)strtodate1.elementAt(x);

                for (int i=0; i< enode_v.size(); i++){
                    drawMainEvent(g2, namecount, (Date)strtodate1_v.elementAt(i),
                            (String)enode_v.elementAt(i),(String)label_v.elementAt(i),
                            (String)date_1_v.elementAt(i), (String)documents_v.elementAt(i),
                            level_num);
                }
            }

            if(bars != null) {
                for(int y=0; y<bars.size(); y++) {

                    Vector subbar = (Vector)bars.elementAt(y);

                    // each entry takes five elements: name, label, start date, end date, document
                    for(int k=0; k<subbar.size(); k+=5) {

                        DateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1=null;
                        Date date2=null;

                        try{
                            date1 = myDateFormat.parse((String)subbar.elementAt(k+2));
                            date2 = myDateFormat.parse((String)subbar.elementAt(k+3));
                        } catch(ParseException e) {
                            System.out.println("Invalid Date Parser Exception ");
                            e.printStackTrace();
                        }

                        // A same-day entry becomes a diamond unless its label contains "not
                        // successful" in any case. In that case it goes to drawWorkRectangle as a
                        // zero-width bar, which still gets the triangle marker.
                        if (date1.compareTo(date2)==0 && ((String)subbar.elementAt(k+1)).toLowerCase().indexOf("not successful") == -1) {

                            drawEvent(g2, namecount,(Date)date1,
                                    (String)subbar.elementAt(k),
                                    (String)subbar.elementAt(k+1),
                                    (String)subbar.elementAt(k+2),
                                    (String)subbar.elementAt(k+4),
                                    y, level_num, bars.size());
                        } else {

                            drawWorkRectangle(g2, namecount,date1,date2,
                                    (String)subbar.elementAt(k),
                                    (String)subbar.elementAt(k+1),
                                    (String)subbar.elementAt(k+2),
                                    (String)subbar.elementAt(k+3),
                                    (String)subbar.elementAt(k+4),
                                    y, level_num, bars.size());
                        }
                    }

                }
                // Later rows move up by the number of levels drawn so far.
                level_num += bars.size();
            }
            namecount++;

        }

        XSTART1 = XSTART2;

        // Label dates inside the min–max range get red vertical lines. Each label needs at least
        // ten characters for substring.
        for(int i=0; i<labels.size(); i++) {

            String line_date = (String)labels.get(i);
            line_date = line_date.replace('/', '-');
            long max_diff = calcDiffMillis(Min_date_sk, Max_date_sk);
            diffs = calcDiffMillis(Min_date_sk, formatter.parse(line_date.replace('/', '-') , new ParsePosition(0)));

            diffs_day = calcDiffDays(diffs);
            line_date = line_date.substring(0,10);

            g2.setFont(new Font("Arial", Font.PLAIN, 13));
            g2.setStroke(new BasicStroke(1.0f));
            if((max_diff >= diffs) && (diffs >= 0)) {
                g2.setColor(Color.red);
                pos = (int)(diffs_day * SCAL_FACT);
                g2.drawLine((int)(XSTART1+pos), START2, (int)(XSTART1+pos), start_y_achse-2);
                g2.setColor(Color.black);
                g2.setStroke(new BasicStroke(1.0f));
            }
        }

        zaehler = 0;
        zaehler_e = 0;
        XSTART1 = XSTART2;

        g2.setColor(Color.BLACK);

        int stand_font = 30;
        int stand_pix = 18;
        int font = 30;

        // Assumes 18 pixels per character at size 30. Example: MAX_B 650 gives an available width
        // of 500; a 40-character headline needs 720, so the font becomes round(500*30/720) = 21.
        // The headline must have been set by headline or resetMyPaint first, because length is
        // called on it.
        float lenghtH = headline.length() * stand_pix;
        float lenghtHPos = MAX_B-rechterRand-linkerRand;

        if(lenghtH >= lenghtHPos) {
            font = Math.round(lenghtHPos * font / lenghtH);
            lenghtH = stand_pix * font / stand_font * headline.length();
        }

        int pos_y = font+2;
        int pos_x = Math.round(MAX_B/2-lenghtHPos/2) + 15;


        g2.setFont(new Font("Arial", Font.BOLD, font));
        g2.drawString(headline, pos_x, pos_y);

        Stroke prev = g2.getStroke();

        BasicStroke s = new BasicStroke(1.0f);
        g2.setStroke(s);



        // The x axis runs past x_length by 70 minus 4*(date_beg.length()/2) minus 5. For a
        // ten-character yyyy-MM-dd string that is 45 pixels. Two 15-pixel strokes, 3 pixels off
        // the axis, form the arrowhead.
        g2.drawLine((int)XSTART1, START2, (int)XSTART1+(int)x_length-4*(date_beg.length()/2)-5+70, START2);
        g2.drawLine((int)XSTART1+(int)x_length-4*(date_beg.length()/2)-5-15+70, START2+3, (int)XSTART1+(int)x_length-4*(date_beg.length()/2)-5+70, START2);
        g2.drawLine((int)XSTART1+(int)x_length-4*(date_beg.length()/2)-5-15+70, START2-3, (int)XSTART1+(int)x_length-4*(date_beg.length()/2)-5+70, START2);

        if (ANZ_BALKEN == 0) ANZ_BALKEN = anz_besch;

        // The y axis runs from the x axis up past the top row, with a small arrowhead.
        g2.drawLine((int)XSTART1, START2, (int)XSTART1, start_y_achse+5);
        g2.drawLine((int)XSTART1-4, start_y_achse+8, (int)XSTART1, start_y_achse-5);
        g2.drawLine((int)XSTART1+4, start_y_achse+8, (int)XSTART1, start_y_achse-5);

        g2.setStroke(prev);
        g2.setFont(new Font("Arial", Font.BOLD, 15));
        old = g2.getTransform();
        at = new AffineTransform();
        // The x caption is rotated 90 degrees just past the end of the axis; the y caption sits
        // above the y axis at x = 50.
        at.setToRotation(Math.PI/2, (int)XSTART1+(int)x_length+30, START2+5);
        g2.transform(at);
        g2.drawString(be_x_achse, (int)XSTART1+(int)x_length+30, START2+5);
        g2.setTransform(old);

        g2.drawString(be_y_achse, 50, start_y_achse-10);
        g2.setFont(new Font("Arial", Font.BOLD, 15));

        // Registered only once. Later paints refill the arrays, and the listener reads them
        // through the fields.
        if (mouseListenerAdded) return;
        mouseListenerAdded = true;
        addMouseListener(new MouseAdapter() {
            // Shows the popup of every event or sub-bar under the click. Main bars are searched
            // only when none of those matched.
            public void mousePressed(MouseEvent e) {
                JPopupMenu popup1 = null;
                boolean found = false;

                for(int i=0;i<hoeheV1;i++) {
                    if (help[i]!=null)
                        if (help[i].contains(e.getX(), e.getY())) {
                            popup1 = popup [i] ;
                            popup1.show(e.getComponent(), e.getX(), e.getY())	;
                            found = true;
                            repaint();
                        }
                }

                if (!found)
                    for(int i=0;i<hoeheV1;i++) {
                        if (help_eingest[i] != null)
                            if (help_eingest [i].contains (e.getX(), e.getY ()))
                            {
                                popup1 = popup_eingest [i] ;
                                popup1.show (e.getComponent (), e.getX (), e.getY ());
                                repaint();
                            }
                    }
            }
        });

    }


    /**
     * Compares only month numbers: month 11 to month 2 gives 2 + 12 - 11 = 3. A span of a year or
     * more wraps, so the same month gives 0.
     */
    private int countNumberOfLines(Date min, Date max) {
        SimpleDateFormat formatter = new SimpleDateFormat("M");
        String min_str = formatter.format(min);
        String max_str = formatter.format(max);
        int min_int = Integer.valueOf(min_str).intValue();
        int max_int = Integer.valueOf(max_str).intValue();
        int difference = 0;
        if (min_int <= max_int) {
            difference = max_int - min_int;
        } else {
            difference = (max_int+12) - min_int;
        }
        return difference;
    }

    /**
     * Repaints on any action, so the panel can be attached to an action source to refresh the
     * chart.
     */
    public void actionPerformed(ActionEvent e) {
        repaint();
    }
}
