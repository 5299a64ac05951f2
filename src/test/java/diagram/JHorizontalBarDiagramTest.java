/*
 * Builds a small bar diagram model and checks the child components JHorizontalBarDiagram creates
 * from it: section headings, bar views, composed-bar labels, stamp views and popups. The helpers
 * look up direct children by type, id, name or text. Views exist only after createViews, so every
 * lookup comes after that call. The popup test runs on the event thread with a visible frame.
 */
package diagram;

import static org.junit.Assert.*;

import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JHorizontalBarDiagramTest {

	/** Sections S1 (bars 1: 0-10, 2: 10-20) and S2 (bar 3: 20-30); path P1 (active, stamps Alpha at 10, Beta at 18) holds 1 and 2, path P2 holds 3 (stamp Gamma at 25). */
	private static JHorizontalBarDiagram diagram() {
		// Bars 1 and 2 are added both to section S1 and to path P1, so a bar can belong to a
		// section and a composed bar at once.
		BarDiagramModel m = new BarDiagramModel();
		Section s1 = new Section("S1"), s2 = new Section("S2");
		ComposedBar p1 = new ComposedBar("P1", true), p2 = new ComposedBar("P2", false);
		Bar b1 = new Bar(1, 10, true), b2 = new Bar(2, 10, 10, true), b3 = new Bar(3, 10, 20, true);
		b2.setTooltipText("Bar 2");
		s1.addBar(b1); s1.addBar(b2); s2.addBar(b3);
		p1.addBar(b1); p1.addBar(b2); p2.addBar(b3);
		p1.addStamp(new Stamp(10, "Alpha", 0));
		p1.addStamp(new Stamp(18, "Beta", 1));
		p2.addStamp(new Stamp(25, "Gamma", 2));
		m.addSection(s1); m.addSection(s2);
		m.addComposedBar(p1); m.addComposedBar(p2);
		JHorizontalBarDiagram d = new JHorizontalBarDiagram(m, "min", "max");
		// A parent with a null layout leaves the 550x550 size alone, so the diagram has a size
		// before createViews lays out its children.
		JPanel parent = new JPanel(null);
		parent.setSize(550, 550);
		d.setSize(550, 550);
		parent.add(d);
		return d;
	}

	/**
	 * Only direct children are scanned, in component order; nested components are not found.
	 */
	private static <T extends Component> List<T> views(JHorizontalBarDiagram d, Class<T> type) {
		List<T> l = new ArrayList<T>();
		for (Component c : d.getComponents()) {
			if (type.isInstance(c)) l.add(type.cast(c));
		}
		return l;
	}

	/**
	 * Returns null when no bar view has that id.
	 */
	private static BarView bar(JHorizontalBarDiagram d, int id) {
		for (BarView b : views(d, BarView.class)) {
			if (b.getBarId() == id) return b;
		}
		return null;
	}

	private static StampView stamp(JHorizontalBarDiagram d, String name) {
		for (StampView s : views(d, StampView.class)) {
			if (s.getName().equals(name)) return s;
		}
		return null;
	}

	private static Label label(JHorizontalBarDiagram d, String text) {
		for (Label l : views(d, Label.class)) {
			if (l.getText().equals(text)) return l;
		}
		return null;
	}

	@Test
	public void modelIsMappedToSectionsRowsAndValueAxis() {
		JHorizontalBarDiagram d = diagram();
		// This call creates the child views.
		d.createViews();
		List<SectionView> sections = views(d, SectionView.class);
		assertEquals(2, sections.size());
		int yS1 = sections.get(0).getY(), yS2 = sections.get(1).getY();
		assertEquals("S1", sections.get(0).getName());
		BarView b1 = bar(d, 1), b2 = bar(d, 2), b3 = bar(d, 3);
		// one row per bar, under the heading of its section, labelled with its composed bar
		assertTrue(yS1 < b1.getY() && b1.getY() < b2.getY() && b2.getY() < yS2 && yS2 < b3.getY());
		assertEquals(b1.getY(), label(d, "P1").getY());
		assertEquals(b3.getY(), label(d, "P2").getY());
		assertEquals("Bar 2", b2.getToolTipText());
		// bars placed by startvalue and value on one scale
		assertEquals(b1.getX() + b1.getWidth(), b2.getX());
		assertEquals(b2.getX() + b2.getWidth(), b3.getX());
		assertEquals(b1.getWidth(), b3.getWidth());
		// stamps of the active composed bar on the same axis; P2's stamp not shown
		assertEquals(2, views(d, StampView.class).size());
		// Alpha at value 10 falls on bar 2's left edge.
		assertEquals(b2.getX(), stamp(d, "Alpha").getX(), 1);
		// Bar 1 spans 0..10 from its x, so value 18 lies 18/10 of its width to the right.
		assertEquals(b1.getX() + b1.getWidth() * 18 / 10.0, stamp(d, "Beta").getX(), 1);
		assertNotNull(label(d, "min"));

		// selecting a bar of P2 shows P2's stamps instead
		d.addSelectedBar(3);
		assertTrue(d.getSelectionModel().isBarSelected(3));
		assertFalse(d.getSelectionModel().isBarSelected(1));
		assertEquals(1, views(d, StampView.class).size());
		// Gamma at 25 is the midpoint of bar 3's span 20..30.
		assertEquals(bar(d, 3).getX() + bar(d, 3).getWidth() / 2.0, stamp(d, "Gamma").getX(), 1);
	}

	/**
	 * Sends a button-3 event at (2,2) inside c, with the popup-trigger flag as given.
	 */
	private static void click(Component c, int id, boolean trigger) {
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, 2, 2, 1, trigger, MouseEvent.BUTTON3));
	}

	@Test
	public void rightClickOpensRegisteredPopup() throws Exception {
		// Runs on the event thread because it shows a frame and popups.
		SwingUtilities.invokeAndWait(() -> {
			JHorizontalBarDiagram d = diagram();
			JFrame f = new JFrame();
			JPopupMenu barPop = new JPopupMenu(), stampPop = new JPopupMenu(), backPop = new JPopupMenu();
			barPop.add(new JMenuItem("bar info"));
			stampPop.add(new JMenuItem("stamp"));
			backPop.add(new JMenuItem("legend"));
			// The stamp popup is registered for id 1, which is Beta's third constructor argument;
			// the second popup for bar 1 must be refused.
			try {
				d.addPopupToBar(barPop, 1);
				d.addPopupToStamp(stampPop, 1);
				d.setPopup(backPop);
				d.addPopupToBar(barPop, 1);
				fail("second popup for one bar");
			} catch (Exception e) {
				assertEquals("Bar has already a popup, 1", e.getMessage());
			}
			f.getContentPane().add(d);
			f.setSize(550, 550);
			// The frame is shown so the views are on screen when popups open from them.
			f.setVisible(true);
			try {
				d.createViews();
				// X11: the trigger comes with the press, not with the release
				click(bar(d, 1), MouseEvent.MOUSE_PRESSED, true);
				click(bar(d, 1), MouseEvent.MOUSE_RELEASED, false);
				assertTrue(barPop.isVisible());
				barPop.setVisible(false);
				// Windows: the trigger comes with the release
				click(stamp(d, "Beta"), MouseEvent.MOUSE_PRESSED, false);
				assertFalse(stampPop.isVisible());
				click(stamp(d, "Beta"), MouseEvent.MOUSE_RELEASED, true);
				assertTrue(stampPop.isVisible());
				stampPop.setVisible(false);
				// a bar without a popup shows nothing; the background shows the diagram's popup
				click(bar(d, 2), MouseEvent.MOUSE_PRESSED, true);
				assertFalse(barPop.isVisible() || stampPop.isVisible() || backPop.isVisible());
				// A trigger on the diagram itself opens the popup set with setPopup.
				click(d, MouseEvent.MOUSE_PRESSED, true);
				assertTrue(backPop.isVisible());
				backPop.setVisible(false);
			} finally {
				// Disposing the frame in finally frees it even when an assertion fails.
				f.dispose();
			}
		});
	}
}
