package cybetra.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cybetra.graphics.CybeTraGraphics;
import cybetra.graphics.Point2D;
import cybetra.lib.Model;
import cybetra.test.Main;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The wall as a user sees it in a 600x400 frame: entries placed by time and row, hover and click. */
public class JCybeTraTest {

	/**
	 * One day in milliseconds.
	 */
	static final long DAY = 1000L * 60 * 60 * 24;
	/** The wall is 1950 units long; start 100 days, end 2050 days: one unit per day. */
	static final long START = 100 * DAY;

	/** Where the first commit's own projection puts a wall point on the screen. */
	private final CybeTraGraphics view = new CybeTraGraphics(new Dimension(600, 400), 600, 400);
	private CybeTraAnimator animator;
	private JCybeTra wall;
	private Model model;

	@Before
	public void setUp() throws Exception {
		view.setFrameSize(new Dimension(600, 400));
		animator = new CybeTraAnimator();
		wall = new JCybeTra(animator);
		wall.setBounds(0, 0, 600, 400);
		// Lets the events queued while creating the wall run before the test starts.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		model = new Model();
		// a and b share row P. a is a single day at 800 and b spans days 1000 to 1150. c sits in
		// row Q at day 800.
		model.add(entry("a", "P", 800, 800));
		model.add(entry("b", "P", 1000, 1150));
		model.add(entry("c", "Q", 800, 800));
		model.setStartPoint(new TimePoint(START));
		model.setEndPoint(new TimePoint(START + 1950 * DAY));
	}

	static TObject entry(String tip, String person, int fromDay, int toDay) {
		TObject object = new TObject(48, 48);
		object.setProp("person", person);
		object.setCategory("person");
		object.setTime(new TimePoint(START + fromDay * DAY), new TimePoint(START + toDay * DAY));
		JToolTip toolTip = new JToolTip();
		toolTip.setTipText(tip);
		object.setToolTip(toolTip);
		return object;
	}

	/** Top edge of the row of a person on the wall (4 rows share 600 units). */
	private int row(String person) {
		// Worked example, index 1 of 2 rows: 280 - 1*600/2 = -20.
		return 280 - model.getCategoryIndex(person) * 600 / model.getCategories().size();
	}

	private Point2D onScreen(int position, int wallX, int wallY) {
		return view.convert3Dto2D(view.pointOnWall(position, wallX, wallY));
	}

	private String tipAt(JCybeTra wall, Point2D p) {
		return wall.getToolTipText(new MouseEvent(wall, MouseEvent.MOUSE_MOVED, 0, 0, p.getX(), p.getY(), 0, false));
	}

	private void press(int button, Point2D p) {
		// Only button 3 is marked as popup trigger.
		wall.dispatchEvent(new MouseEvent(wall, MouseEvent.MOUSE_PRESSED, 0, 0, p.getX(), p.getY(), 1,
			button == MouseEvent.BUTTON3, button));
	}

	@Test
	public void demoWallShowsTheDevelopersEntries() throws Exception {
		JCybeTra demo = new JCybeTra(new CybeTraAnimator());
		Main.setup(demo);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		model = (Model) demo.getModel();
		assertEquals(8, model.getNumberOfElements());
		assertEquals(4, model.getCategories().size());
		// Bernd's bar from month 2 to 6 reaches into the front panel (the wall looks at its middle, 975)
		int bernd = row("Bernd");
		assertEquals("obj2", tipAt(demo, onScreen(975, 900, bernd - 24)));
		assertNull(tipAt(demo, onScreen(975, 1200, bernd - 24)));
	}

	@Test
	public void entriesArePlacedByTimeAndRow() {
		wall.setModel(model);
		int p = row("P"), q = row("Q");
		// 824 is the middle of the 48 units wide icon of a, which starts at 800.
		assertEquals("a", tipAt(wall, onScreen(975, 824, p - 24)));
		assertEquals("b", tipAt(wall, onScreen(975, 1075, p - 24)));
		assertEquals("c", tipAt(wall, onScreen(975, 829, q - 24)));
		// 900 lies in the gap between a (800..848) and b (from 1000).
		assertNull(tipAt(wall, onScreen(975, 900, p - 24)));
		assertNull(tipAt(wall, onScreen(975, 1075, q - 24)));
		// 10 units above the top edge of the row, no entry is hit.
		assertNull(tipAt(wall, onScreen(975, 824, p + 10)));
	}

	@Test
	public void leftClickScrollsSmoothlyUntilTheEntryIsCentred() {
		wall.setModel(model);
		// x 300 is the middle of the 600 wide frame.
		Point2D middle = new Point2D(300, onScreen(975, 824, row("P") - 24).getY());

		// A right click does not scroll: after 60 updates the middle is still empty.
		press(MouseEvent.BUTTON3, onScreen(975, 824, row("P") - 24));
		for (int i = 0; i < 60; i++) animator.update(wall);
		assertNull(tipAt(wall, middle));

		press(MouseEvent.BUTTON1, onScreen(975, 824, row("P") - 24));
		// One update is not enough; the wall scrolls step by step.
		animator.update(wall);
		assertNull(tipAt(wall, middle));
		for (int i = 0; i < 60; i++) animator.update(wall);
		assertEquals("a", tipAt(wall, middle));
	}
}
