/*
 * Feeds Diagram and GANTTDiagram MessageObjects shaped like the analysis answers, then checks the
 * parsed texts and, after painting offscreen, the bar geometry. An answer Vector holds a
 * SpecAidView followed by its bar data. An optional extra value may come next, and a second view
 * and data pair adds a comparison series. Painting at a fixed 900×600 fills the rectangle arrays
 * that the assertions read.
 */
package dravitia.shared.diagram;

import static org.junit.Assert.*;

import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

import org.junit.Test;

/** Diagram and GANTTDiagram fed with answers 15 of the shape Analysis hands them. */
public class DiagramTest {

	/**
	 * Supplies only this one key; ResourceBundle.getString throws MissingResourceException for any
	 * other key.
	 */
	private static final ResourceBundle RB = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] {{"OUTPUT_TO_SMALL", "zu klein"}};
		}
	};

	private static Vector v(Object... o) {
		return new Vector(Arrays.asList(o));
	}

	private static SpecAidView view(String layout, String text) {
		// Layout selects vertical, horizontal or Gantt drawing. A '*' in the text is replaced by
		// the bar list, as in "Es waren *." becoming "Es waren Umsatz 2.0, Kosten 3.5, Verlust
		// -1.0.".
		return new SpecAidView(1, "Kennzahlen", 1, layout, "X", "Y", text, "", "", "", "", 2);
	}

	private static MessageObject answer(Vector content) {
		return new MessageObject(1, new DBResultObject(15, true, content));
	}

	// bars as DiagramDatabase.computeDiagram sends them: 5 Strings per bar
	private static final Vector BARS = v("", "Umsatz", "U", "2.0", "", "", "Kosten", "K", "3.5", "",
			"", "Verlust", "V", "-1.0", "");

	private static BufferedImage paint(JPanel p) {
		// The panel sits in no layout, so it is sized by hand; the bar rectangles are computed
		// from this size while painting.
		p.setSize(900, 600);
		BufferedImage image = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
		p.paint(image.getGraphics());
		return image;
	}

	@Test
	public void verticalBarsCarryTheirValues() {
		Diagram d = new Diagram(RB);
		d.processAnswerObject(answer(v(view("V", "Es waren *."), BARS, v("2.5"))));
		assertEquals("V", d.getType());
		assertEquals("\nEs waren Umsatz 2.0, Kosten 3.5, Verlust -1.0.\n\n", d.getDescription());
		assertEquals("Umsatz\t2.0\nKosten\t3.5\nVerlust\t-1.0", d.getAssessmentDescription());
		assertEquals(v("Umsatz", "Kosten", "Verlust"), d.myPaint.label);
		assertEquals(v(2.0, 3.5, 0.0), d.myPaint.hoehe);	// negative values are drawn as 0
		assertTrue(d.myPaintHorizontal.label.isEmpty());

		paint(d.myPaint);
		Rectangle[] bars = d.myPaint.help;
		assertEquals(3, bars.length);
		// Heights follow the values linearly: 3.5 / 2.0 = 1.75, within 0.02 for pixel rounding.
		assertEquals(3.5 / 2.0, (double) bars[1].height / bars[0].height, 0.02);
		assertEquals(0, bars[2].height);
		assertEquals(bars[0].y + bars[0].height, bars[1].y + bars[1].height);	// same base line
		assertTrue(bars[0].x < bars[1].x);
	}

	@Test
	public void horizontalBarsCarryTheirValues() {
		Diagram d = new Diagram(RB);
		d.processAnswerObject(answer(v(view("H", "ohne Stern"), BARS)));
		assertEquals("H", d.getType());
		assertEquals("\nohne Stern\n\n", d.getDescription());
		assertTrue(d.myPaint.label.isEmpty());

		paint(d.myPaintHorizontal);
		Rectangle[] bars = d.myPaintHorizontal.help;
		// Horizontal bars share their left edge, and their widths scale like the vertical heights.
		assertEquals(3.5 / 2.0, (double) bars[1].width / bars[0].width, 0.02);
		assertEquals(0, bars[2].width);
		assertEquals(bars[0].x, bars[1].x);
		assertTrue(bars[0].y < bars[1].y);
	}

	@Test
	public void comparisonPutsTheSecondSeriesBesideTheFirst() {
		Diagram d = new Diagram(RB);
		d.processAnswerObject(answer(v(view("V", "*"), BARS,
				view("V", "*"), v("", "Umsatz", "U", "1.0", "", "", "Kosten", "K", "7.0", ""))));
		assertEquals(v(2.0, 3.5, 0.0), d.myPaint.hoehe);
		// The second series is kept apart in hoehe_V2 and holds only its own two bars.
		assertEquals(v(1.0, 7.0), d.myPaint.hoehe_V2);

		paint(d.myPaint);
		assertEquals(7.0 / 1.0, (double) d.myPaint.help_V2[1].height / d.myPaint.help_V2[0].height, 0.1);

		Diagram h = new Diagram(RB);
		h.processAnswerObject(answer(v(view("H", "*"), BARS,
				view("H", "*"), v("", "Umsatz", "U", "1.0", "", "", "Kosten", "K", "7.0", ""))));
		assertEquals(v(1.0, 7.0), h.myPaintHorizontal.hoehe_V2);
	}

	@Test
	public void ganttListsEachPersonWithActivities() {
		// bars as computeGANTTDiagram sends them: per person [main bar, sub-bars...]
		Vector meier = v(v("Meier", "Employed", "Programmierer", "2004/01/05", "2004/03/31"),
				v("Busy", "Busy", "Code", "2004-01-10", "2004-02-01",
						"Busy", "Busy - not successful", "Code", "2004-02-05", "2004-02-20"));
		Vector huber = v(v("Huber", "Employed", "Tester", "2004/02/01", "2004/04/30"));
		GANTTDiagram g = new GANTTDiagram(RB);
		g.processAnswerObject(answer(v(view("G", "Personaleinsatz"), v(meier, huber), v("2004/03/01"))));

		assertEquals("Personaleinsatz", g.getDescription());
		// Huber comes first although given second. Dates are shown with dashes, sub-bars of one
		// activity are joined by "; ", and a failed one is marked "not successful".
		assertEquals("Huber (2004-02-01 - 2004-04-30)\n\n"
				+ "Meier (2004-01-05 - 2004-03-31):\n"
				+ "   Code (2004-01-10 - 2004-02-01; 2004-02-05 - 2004-02-20 not successful)",
				g.getAssessmentDescription());
		paint(g.myPaintGANTT);
		paint(g.myLegendGANTT);
	}

	@Test
	public void ganttOfSeveralYearsIsScaledToTheWidth() {
		Vector meier = v(v("Meier", "Employed", "Programmierer", "2000/01/03", "2006/12/29"),
				v("Busy", "Busy", "Code", "2001-01-10", "2002-02-01"));
		GANTTDiagram g = new GANTTDiagram(RB);
		g.processAnswerObject(answer(v(view("G", "Personaleinsatz"), v(meier), v("2003/03/01"))));
		BufferedImage image = paint(g.myPaintGANTT);
		// the employment bar runs across the whole width instead of the "too small" note alone
		int bar = image.getRGB(450, 400);
		assertNotEquals(image.getRGB(450, 580), bar);
		assertEquals(bar, image.getRGB(110, 400));
		assertEquals(bar, image.getRGB(830, 400));
	}

	@Test
	public void twoLegendsArePaintedTheSameEachTime() {
		MyLegendeUeberlap legend = new MyLegendeUeberlap();
		for (int i = 0; i < 9; i++) {
			legend.addBalken("MA" + i, "Eingestellt");
		}
		legend.addBalken2("MA0", "Eingestellt");
		int[] first = paint(legend).getRGB(0, 0, 900, 600, null, 0, 900);
		// The second paint must match the first pixel for pixel.
		assertArrayEquals(first, paint(legend).getRGB(0, 0, 900, 600, null, 0, 900));
	}
}
