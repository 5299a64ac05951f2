/*
 * Draws a bar chart of one or two data series in a Swing panel and shows a detail popup menu when
 * a bar is pressed. Callers fill the series with addBalken and addBalken2, set captions and
 * optionally a fixed size, and paint then lays out and draws each series through paintOneVector.
 * In two-series mode the width is split in half: the first series is drawn on the left, then
 * snd_call is raised and the second series is drawn from just right of the midpoint. Layout
 * fields, bar rectangles and menus are rebuilt on every paint and read by the mouse listener at
 * press time.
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

public class MyPaint extends JPanel implements ActionListener {


	/**
	 * Parallel vectors for the first series (full label, short label, value at the same index);
	 * addBalken keeps the three the same length.
	 */
	protected Vector label = new Vector();
	protected Vector shorti = new Vector();
	protected Vector hoehe = new Vector();

	/**
	 * Same layout for the second series, filled only by addBalken2.
	 */
	protected Vector label_V2 = new Vector();
	protected Vector shorti_V2 = new Vector();
	protected Vector hoehe_V2 = new Vector();

	protected String headline = "";
	protected String be_x_achse = "";
	protected String be_y_achse = "";

	protected double MAX_H = 540;
	private double MAX_B_D1 = 540;
	private double MAX_B_D2 = 540;
	protected int MAX_B = 5;

	/**
	 * Pixels per unit of value, set by set_scalfact so the tallest bar's top lands at y = platzU.
	 */
	protected double SCAL_FACT;
	private double SCAL_FACT_H;
	/**
	 * Larger maximum of both series, stored on the first pass when scal_same is set and reused on
	 * the second pass so both halves share one scale.
	 */
	private double GLOB_MAX = 0;

	protected int BREITE;
	protected int ABSTAND;

	protected int abstand_g;
	protected int breite_g;
	protected int abstand = 15;
	protected int START;
	protected int START1;
	protected int STARTY;
	protected int YSTART;
	protected static final double SECTORS = 4.0;

	protected int hoehe1;
	protected int hoehe_Vector2;

	protected int hoeheV1 = 0;
	protected int hoeheV2 = 0;

	protected JPopupMenu popup1 = null;
	protected JPopupMenu[] popup;
	protected JPopupMenu[] popup_V2;

	protected Rectangle currentBar;
	protected Rectangle[] help;
	protected Rectangle[] help_V2;

	protected boolean oneVector = true;
	/**
	 * False while the first series is laid out and drawn, true during the second; scal_brigth and
	 * paintOneVector branch on it.
	 */
	private boolean snd_call = false;
	protected boolean mouseListenerAdded = false;
	protected boolean scal_same = false;

	protected int linkerRand = 100;
	protected int platzU = 80;
	protected int rechterRand = 100;

	protected boolean sizeSet = false;

	protected String output = "too small!";

	/**
	 * Share of the half-width that all bars together may reach before scal_brigth halves BREITE.
	 */
	protected double max_width_of_bar = (double) 1 / 4;

	/**
	 * Values for red horizontal reference lines; resetMyPaint does not clear them.
	 */
	protected Vector lineLables = null;

	public MyPaint() {
		lineLables = new Vector();
	}

	public void setOutputForNoPossiblePaint(String text) {
		output = text;
	}

	public void addLabel(Double label) {
		lineLables.add(label);
	}

	public void setScal_Same(boolean same) {
		scal_same = same;
	}

	/**
	 * Negative values are stored as 0.0 so bars never extend below the baseline; a null h fails
	 * with a NullPointerException at the unboxing comparison.
	 */
	public void addBalken(String text, String kuerzel, Double h) {
		label.add(text);
		shorti.add(kuerzel);
		if (h < 0)
			hoehe.add(new Double(0.0));
		else
			hoehe.add(h);
	}

	/**
	 * Also switches to two-series mode, which only resetMyPaint undoes.
	 */
	public void addBalken2(String text, String kuerzel, Double h) {
		label_V2.add(text);
		shorti_V2.add(kuerzel);
		if (h < 0)
			hoehe_V2.add(new Double(0.0));
		else
			hoehe_V2.add(h);
		oneVector = false;
	}

	/**
	 * Leaves lineLables, scal_same and a size fixed by setSizeDiagram unchanged.
	 */
	public void resetMyPaint() {
		label.removeAllElements();
		shorti.removeAllElements();
		hoehe.removeAllElements();

		label_V2.removeAllElements();
		shorti_V2.removeAllElements();
		hoehe_V2.removeAllElements();

		oneVector = true;
		headline = "";
		be_x_achse = "";
		be_y_achse = "";
	}

	/**
	 * Overrides the panel size for later paints; for example 800 by 600 gives MAX_B 800 and MAX_H
	 * 520 with platzU 80.
	 */
	public void setSizeDiagram(int width, int height) {
		MAX_B = width;
		MAX_H = height - platzU;
		sizeSet = true;
	}

	public void headline(String text) {
		headline = text;
	}

	public void x_achse(String text) {
		be_x_achse = text;
	}

	public void y_achse(String text) {
		be_y_achse = text;
	}

	/**
	 * Pixel height of one of the four axis sectors, e.g. maximum 200 and SCAL_FACT 1.8 give
	 * ceil(360 / 4) = 90; without a positive maximum, MAX_H minus two platzU is split instead.
	 */
	protected int calcSector(double max_eintrag) {
		int sectGr = 0;

		if (max_eintrag <= 0)
			sectGr = (int) Math.ceil((MAX_H - (platzU * 2)) / SECTORS);
		else
			sectGr = (int) Math.ceil((max_eintrag * SCAL_FACT) / SECTORS);

		return sectGr;
	}

	public JPopupMenu menu(String s, String kuerzel, double h) {

		JMenuItem entryHead = new JMenuItem("Anzeigedetails");
		JMenuItem entry1 = new JMenuItem("X: " + s + " " + "(" + kuerzel + ')');
		JMenuItem entry2 = new JMenuItem("Y: " + h);

		JPopupMenu popmen = new JPopupMenu();

		popmen.add(entryHead);
		popmen.addSeparator();
		popmen.add(entry1);
		popmen.addSeparator();
		popmen.add(entry2);

		return popmen;
	}

	/**
	 * An h2 of -1 marks an index the other series lacks and selects the alternative last entry.
	 */
	public JPopupMenu menu(String s, String kuerzel, double h, double h2) {

		JMenuItem entryHead = new JMenuItem("Detailvergleich");
		JMenuItem entry2 = new JMenuItem("aktueller Wert: " + h);
		JMenuItem entry1 = new JMenuItem(s + " " + "(" + kuerzel + ')');
		JMenuItem entry3;
		if (h2 != -1) {
			entry3 = new JMenuItem("Vergleichswert: " + h2);
		} else {
			entry3 = new JMenuItem("kein Vergleichswert");
		}
		JPopupMenu popmen = new JPopupMenu();

		popmen.add(entryHead);
		popmen.addSeparator();
		popmen.add(entry1);
		popmen.addSeparator();
		popmen.add(entry2);
		popmen.addSeparator();
		popmen.add(entry3);

		return popmen;
	}

	/**
	 * Raw bar width for the second series, like set_prop but leaving START in place, since
	 * scal_brigth moves it on the second pass.
	 */
	private void set_prop2(int hoehe1, int factor) {
		BREITE = (int) ((Math.round(MAX_B_D1 - linkerRand - abstand - (15 * hoehe1))) / hoehe1);

		ABSTAND = BREITE + 15;
		STARTY = (int) (MAX_H - platzU);

	}

	/**
	 * Fits the bar row into the available width: computes the row's unscaled extent, halves BREITE
	 * and shrinks ABSTAND when bars are too wide, then scales both by SCAL_FACT_H into abstand_g
	 * and breite_g. Example with one series, MAX_B 800, START 100, abstand 15 and 5 bars: BREITE
	 * 122, ABSTAND 137, extent 800; 122 >= 800 * 0.25 / 5 = 40, so BREITE 61 and ABSTAND 91;
	 * SCAL_FACT_H 700 / 800 = 0.875 gives abstand_g 80 and breite_g 53.
	 */
	private void scal_brigth(int anz_balken) {
		if (!sizeSet) {
			MAX_H = getHeight() - platzU;
			MAX_B = getWidth();
		}
		if (oneVector) {
			MAX_B_D1 = MAX_B;
			MAX_B_D2 = MAX_B;
		} else {
			MAX_B_D1 = MAX_B / 2;
			MAX_B_D2 = MAX_B / 2;
		}

		int hoehe = 0;
		if (!snd_call) {
			hoehe = START + (anz_balken * ABSTAND) + abstand;
		} else {
			// The second row starts 25 px right of the half-width, and START1 moves with it so
			// that series' axes are drawn there.
			START = START1 = (int) MAX_B_D1 + 25;
			hoehe = START + (anz_balken * ABSTAND);
		}
		abstand_g = ABSTAND;
		breite_g = BREITE;
		if (BREITE >= ((MAX_B_D1 * max_width_of_bar) / anz_balken)) {
			BREITE = BREITE / 2;
			ABSTAND = (int) (ABSTAND / 1.5);
		}
		SCAL_FACT_H = (MAX_B_D2 - linkerRand) / hoehe;
		abstand_g = (int) Math.round(ABSTAND * SCAL_FACT_H);
		breite_g = (int) Math.round(BREITE * SCAL_FACT_H);
	}

	/**
	 * Starts the first row at linkerRand; with 5 bars, MAX_B_D1 800 and abstand 15, BREITE = (800
	 * - 100 - 15 - 75) / 5 = 122. A count of 0 skips the division.
	 */
	private void set_prop(int hoehe1, int factor) {

		START1 = START = linkerRand;

		if (hoehe1 != 0) {
			BREITE = (int) ((Math.round(MAX_B_D1 - linkerRand - abstand - (15 * hoehe1))) / hoehe1);
			ABSTAND = BREITE + 15;
		} else {
			BREITE = (int) (Math.round(MAX_B_D1 - linkerRand - abstand - (15 * hoehe1)));
			ABSTAND = BREITE + 15;
		}

		STARTY = (int) (MAX_H - platzU);

	}

	/**
	 * E.g. STARTY 440, platzU 80 and maximum 200 give 1.8 px per unit; a zero maximum uses 1 so
	 * all-zero bars keep height 0.
	 */
	protected void set_scalfact(double max_eintrag) {

		if (max_eintrag != 0)
			SCAL_FACT = (STARTY - platzU) / max_eintrag;

		else
			SCAL_FACT = 1;
	}

	/**
	 * Scans hoehe2 for its maximum from 0 and returns the larger of that and max_V1; elements must
	 * be Double or the cast fails.
	 */
	protected double calc_globmax(double max_V1, Vector hoehe2) {

		double max_V2 = 0.0;
		Double hoehe_d = new Double(0.0);
		double h = 0;

		for (int j = 0; j < hoehe2.size(); j++) {
			hoehe_d = (Double) hoehe2.elementAt(j);
			h = hoehe_d.doubleValue();

			if (h > max_V2) {
				max_V2 = h;
			}
		}

		if (max_V1 >= max_V2) {
			return max_V1;
		} else {
			return max_V2;
		}
	}

	/**
	 * Frames the panel with two white rounded rectangles, then runs set_prop, scal_brigth and
	 * paintOneVector for each series in that order, because each step reads fields the previous
	 * one set.
	 */
	@Override
	public void paint(Graphics g) {

		if (!sizeSet) {
			MAX_H = getHeight() - platzU;
			MAX_B = getWidth();
		}
		super.paintComponent(g);
		super.setBackground(Color.lightGray.brighter());
		// Makes Swing popups heavyweight so the bar menus show above other components.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		Insets insts = getInsets();
		int iOriginX = insts.left;
		int iOriginY = insts.top;
		int iSizeX = getSize().width - insts.left - insts.right;
		int iSizeY = getSize().height - insts.top - insts.bottom;
		g.setColor(Color.white);
		g.drawRoundRect(iOriginX, iOriginY, iSizeX - 1, iSizeY - 1, 16, 16);
		g.drawRoundRect((iOriginX / 2), (iOriginY / 2), iSizeX - 1, iSizeY - 1, 16, 16);
		g.setColor(Color.black);
		Graphics2D g2 = (Graphics2D) g;

		if (oneVector) {
			hoehe1 = label.size();
			set_prop(hoehe1, 1);
			scal_brigth(hoehe1);
			paintOneVector(g2, label, shorti, hoehe, hoehe1);
		} else {
			hoehe1 = label.size();
			hoehe_Vector2 = label_V2.size();
			// Cleared here as well, since an early return in paintOneVector skips its own reset.
			snd_call = false;
			set_prop(hoehe1, 2);
			scal_brigth(hoehe1);
			paintOneVector(g2, label, shorti, hoehe, hoehe1);
			// set_prop2 runs before snd_call is raised, so it computes widths only; scal_brigth
			// then relocates START for the right half.
			set_prop2(hoehe_Vector2, 2);
			snd_call = true;
			scal_brigth(hoehe_Vector2);
			paintOneVector(g2, label_V2, shorti_V2, hoehe_V2, hoehe_Vector2);
		}
	}


	/**
	 * Draws one series: bars with popup data, reference lines, x axis, sector grid with value
	 * labels, y axis and headline, then registers the mouse listener once. The label, shorti and
	 * hoehe parameters shadow the fields of the same names.
	 */
	public void paintOneVector(Graphics2D g2, Vector label, Vector shorti, Vector hoehe, int hoehe_Vector) {

		if (oneVector) {
			g2.setFont(new Font("Arial", Font.PLAIN, 15));
		} else {
			g2.setFont(new Font("Arial", Font.PLAIN, 10));
		}

		int ende = (int) (MAX_H - platzU);
		double max_eintrag = 0;
		// Gap between bars (27 in the scal_brigth example), also used to place the y axis left of
		// START1.
		abstand = abstand_g - breite_g;
		int scal_hight = 0;
		int sector_bound = 0;

		Double hoehe_d = new Double(0.0);
		Double hoehe_d2 = new Double(0.0);

		// The second pass fills help_V2 and popup_V2, so the first series' rectangles stay
		// available for hit tests.
		if (oneVector) {
			hoeheV1 = hoehe_Vector;
			popup = new JPopupMenu[hoeheV1];
			help = new Rectangle[hoeheV1];
		} else if (!snd_call) {
			hoeheV1 = hoehe1;
			hoeheV2 = hoehe_Vector2;
			popup = new JPopupMenu[hoeheV1];
			help = new Rectangle[hoeheV1];
		} else if (snd_call) {
			hoeheV1 = hoehe_Vector2;
			hoeheV2 = hoehe1;
			help_V2 = new Rectangle[hoeheV1];
			popup_V2 = new JPopupMenu[hoeheV1];
		}
		double h = 0;
		double h2 = 0;

		for (int i = 0; i < hoeheV1; i++) {
			hoehe_d = (Double) hoehe.elementAt(i);
			h = hoehe_d.doubleValue();
			if (h > max_eintrag) { 
				max_eintrag = h;
			}
		}

		if (!oneVector && scal_same) {
			if (!snd_call) {
				max_eintrag = calc_globmax(max_eintrag, hoehe_V2);
				GLOB_MAX = max_eintrag;
			} else if (snd_call) {
				max_eintrag = GLOB_MAX;
			}
		}

		// With zero bars BREITE is not positive and only the output message is drawn.
		if (BREITE > 0 && calcSector(GLOB_MAX) >= 0) {

			int countValues = 0;
			if (this.label.size() >= label_V2.size())
				countValues = label.size();
			else
				countValues = label_V2.size();
			int fontPoints = g2.getFont().getSize();
			// Text width estimate: 0.6 px per font point per letter; at size 10 and 5 values, (6 +
			// 4) * 5 * 2 = 100 px must fit before the end of the bar row, else the message is
			// drawn and drawing stops.
			int pixPerLetter = (6 * fontPoints) / 10;
			int necPixels = (pixPerLetter + 4) * countValues * 2;

			if (necPixels > (START1 + hoeheV1 * abstand_g)) {
				g2.drawString(output, 50, 50);
				return;
			}

			set_scalfact(max_eintrag);


			for (int j = 0; j < hoeheV1; j++) {

				hoehe_d = (Double) hoehe.elementAt(j);
				h = hoehe_d.doubleValue();
				// comparison value taken from the other data series, -1 if it has none
				if (!oneVector) {
					if (!snd_call) {
						// When this series is not longer, every index j is also valid in the other
						// series.
						if (hoeheV1 > hoeheV2) {
							if (j < hoeheV2) {
								hoehe_d2 = (Double) hoehe_V2.elementAt(j);
								h2 = hoehe_d2.doubleValue();
							} else if (j >= hoeheV2) {
								hoehe_d2 = new Double(-1);
								h2 = hoehe_d2.doubleValue();
							}
						}

						else {
							hoehe_d2 = (Double) hoehe_V2.elementAt(j);
							h2 = hoehe_d2.doubleValue();
						}
					}

					if (snd_call) {
						if (hoeheV1 > hoeheV2) {
							if (j < hoeheV2) {
								hoehe_d2 = (Double) this.hoehe.elementAt(j);
								h2 = hoehe_d2.doubleValue();
							} else if (j >= hoeheV2) {
								hoehe_d2 = new Double(-1);
								h2 = hoehe_d2.doubleValue();

							}
						} else {
							hoehe_d2 = (Double) this.hoehe.elementAt(j);
							h2 = hoehe_d2.doubleValue();
						}
					}

				}
				// Truncated to whole pixels; 120 * 1.8 gives 216.
				scal_hight = (int) (h * SCAL_FACT);

				Color farbe;
				// Series with more than ten bars take colours from GetgradeColor, others from
				// GetColor.
				if (hoeheV1 > 10) {

					farbe = FarbCoder.GetgradeColor(j);
				}

				else {
					farbe = FarbCoder.GetColor(j);
				}

				// The bar grows upward from the baseline ende; the rectangle is kept with its menu
				// for the mouse listener.
				currentBar = new Rectangle(START, ende - scal_hight, breite_g, scal_hight);
				if (!oneVector) {
					if (snd_call) {
						help_V2[j] = currentBar;
						popup_V2[j] = menu((String) label.elementAt(j), (String) shorti.elementAt(j), h, h2);
					} else if (!snd_call) {
						help[j] = currentBar;
						popup[j] = menu((String) label.elementAt(j), (String) shorti.elementAt(j), h, h2);
					}
				} else if (oneVector) {
					help[j] = currentBar;
					popup[j] = menu((String) label.elementAt(j), (String) shorti.elementAt(j), h);
				}
				g2.setColor(farbe);
				g2.fillRect(START, ende - scal_hight, breite_g, scal_hight);

				Rectangle r = currentBar.getBounds();
				// Border width is the bar width divided by 50 in integer steps, so bars under 50
				// px get a 0-width stroke, which Java2D draws as the thinnest line.
				LineBorder lb = new LineBorder(Color.darkGray, currentBar.width / 50);
				lb.getLineColor();
				g2.setColor(Color.darkGray);
				g2.setStroke(new BasicStroke(lb.getThickness()));

				// Top and both sides only; the bottom edge lies on the x axis.
				g2.drawLine(r.x, r.y, r.x + r.width, r.y);
				g2.drawLine(r.x, r.y, r.x, r.y + r.height);
				g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
				g2.setColor(Color.black);

				g2.drawString((String) shorti.elementAt(j), START, ende + 15);
				g2.setColor(Color.black);
				START = START + abstand_g;
			}

			if (oneVector) {
				g2.setFont(new Font("Arial", Font.BOLD, 12));
			}
			// Right end of the x axis: the end of the bar row, or the margin-based width when
			// there are no bars.
			int laenge_y = MAX_B - linkerRand - rechterRand;

			if (hoeheV1 > 0) {
				laenge_y = START1 + hoeheV1 * abstand_g;
			}

			for (int i = 0; i < lineLables.size(); i++) {
				double d = ((Double) (Double) lineLables.get(i)).doubleValue();
				// Only values up to the series maximum get a line, so lines stay within the chart
				// height.
				if (max_eintrag >= d) {

					double pos = (d * SCAL_FACT);
					g2.setColor(Color.red);
					g2.drawLine(START1 - abstand - 4, (int) (ende - pos), laenge_y, (int) (ende - pos));
					g2.drawString("" + d, START1 - abstand - 50, (int) (ende - pos + 3));
					g2.setColor(Color.black);
				}
			}

			// x axis with an arrowhead of two 10 px strokes angled 3 px up and down.
			g2.drawLine(START1 - abstand, ende, laenge_y, ende);
			g2.drawLine(laenge_y, STARTY, laenge_y - 10, STARTY - 3);
			g2.drawLine(laenge_y, STARTY, laenge_y - 10, STARTY + 3);

			if (oneVector || !snd_call) {
				g2.drawString(be_x_achse, laenge_y / 2, STARTY + 30);
			}

			if (snd_call) {

				// In the second pass the caption sits midway between the half-width and that row's
				// end.
				int x = (int) (laenge_y + MAX_B_D1);
				g2.drawString(be_x_achse, x / 2, STARTY + 30);
			}

			g2.setColor(Color.black);

			sector_bound = calcSector(max_eintrag);


			double bezeichnung = 0;
			double bezSec = 0;
			// Label step per sector; maximum 200 gives labels 0, 50, 100, 150, 200, rounded to one
			// decimal.
			if (max_eintrag <= 0)
				bezSec = 1;
			else
				bezSec = max_eintrag / SECTORS;

			// Saves the bar stroke so the grid draws 1 px wide and the axis after it uses the
			// restored stroke.
			BasicStroke bs = (BasicStroke) g2.getStroke();
			g2.setStroke(new BasicStroke(1.0F));

			// Five lines for i 0 to 4, each raising the local ende by sector_bound.
			for (int i = 0; i <= SECTORS; i++) {
				g2.drawLine(START1 - abstand, ende, laenge_y, ende);

				g2.drawString("" + (Math.rint(bezeichnung * 10) / 10),
						START1 - abstand - 40, ende + 3);
				bezeichnung = bezeichnung + bezSec;
				ende = ende - sector_bound;
			}

			g2.setStroke(bs);

			// y axis from the baseline to 10 px above the top grid line, with caption and
			// arrowhead above it.
			g2.drawLine(START1 - abstand, STARTY, START1 - abstand,
					STARTY - (((int) Math.ceil(sector_bound * SECTORS)) + 10));

			g2.drawString(be_y_achse,
					START1 - abstand - 5,
					(STARTY - (((int) Math.ceil(sector_bound * SECTORS)) + 20)));


			g2.drawLine(START1 - abstand - 3,
					STARTY - (((int) Math.ceil(sector_bound * SECTORS)) - 5),
					START1 - abstand,
					(STARTY - ((int) Math.ceil(sector_bound * SECTORS)) - 10));

			g2.drawLine(START1 - abstand + 3,
					STARTY - (((int) Math.ceil(sector_bound * SECTORS)) - 5),
					START1 - abstand,
					(STARTY - ((int) Math.ceil(sector_bound * SECTORS)) - 10));

			int stand_font = 30;
			int stand_pix = 18;
			int font = 30;

			// Headline width assumes 18 px per character at 30 points; 40 characters (720 px) on
			// 600 px shrink the font to round(600 * 30 / 720) = 25.
			float lenghtH = headline.length() * stand_pix;
			float lenghtHPos = MAX_B - rechterRand - linkerRand;


			if (lenghtH >= (lenghtHPos)) {
				font = Math.round((lenghtHPos * font) / lenghtH);
				lenghtH = (stand_pix * font / stand_font) * headline.length();
			}


			float pos_y = font + 2;
			// With MAX_B 800 this gives 400 - 300 + 15 = 115.
			float pos_x = Math.round((MAX_B / 2) - (lenghtHPos / 2)) + 15;

			g2.setFont(new Font("Arial", Font.BOLD, font));
			g2.drawString(headline, (int) pos_x, (int) pos_y);

			// The flag survives resetMyPaint, so one listener serves all later paints and reads
			// the current rectangle and menu arrays at each press.
			if (!mouseListenerAdded) {
			mouseListenerAdded = true;
			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (!oneVector) {
						JPopupMenu popup1 = null;
						// Walks up to the longer series' count, with length checks because the two
						// arrays differ in size.
						if (hoeheV1 >= hoeheV2) {
							for (int i = 0; i < hoeheV1; i++) {
								if (help.length > i && help[i] != null && help[i].contains(e.getX(), e.getY())) {
									popup1 = popup[i];
									popup1.show(e.getComponent(), e.getX(), e.getY());
									repaint();
								}
								if (help_V2.length > i && help_V2[i] != null && help_V2[i].contains(e.getX(), e.getY())) {
									popup1 = popup_V2[i];
									popup1.show(e.getComponent(), e.getX(), e.getY());
									repaint();
								}
							}
						} else if (hoeheV1 < hoeheV2) {
							for (int j = 0; j < hoeheV2; j++) {
								if (help_V2.length > j && help_V2[j] != null && help_V2[j].contains(e.getX(), e.getY())) {
									popup1 = popup_V2[j];
									popup1.show(e.getComponent(), e.getX(), e.getY());
									repaint();
								}
								if (help.length > j && help[j] != null && help[j].contains(e.getX(), e.getY())) {
									popup1 = popup[j];
									popup1.show(e.getComponent(), e.getX(), e.getY());
									repaint();
								}
							}
						}
					} else if (oneVector) {
						JPopupMenu popup1 = null;
						for (int i = 0; i < hoeheV1; i++) {
							if (help.length > i && help[i] != null && help[i].contains(e.getX(), e.getY())) {
								popup1 = popup[i];
								popup1.show(e.getComponent(), e.getX(), e.getY());
								repaint();
							}
						}
					}
				}
			});
			}
			// Cleared after a complete pass so the next paint starts with the first series.
			snd_call = false;
		} else {
			g2.drawString(output, 50, 50);
		}
	}

	/**
	 * Any action event just repaints, which rebuilds the whole layout.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		repaint();
	}

}
