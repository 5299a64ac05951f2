/*
 * Checks that each entry of the wall's context menu moves or explains the wall, using one entry at
 * day 180 of a one-year model with "now" at day 180. Scrolling is animated, so after each doClick
 * the animator is stepped before the test probes tooltips at fixed screen points. The probing
 * shows where the entry ended up.
 */
package cybetra.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cybetra.graphics.CybeTraGraphics;
import cybetra.graphics.Point2D;
import cybetra.wall.CybeTraAnimator;
import cybetra.wall.JCybeTra;
import cybetra.wall.TObject;
import cybetra.wall.TimePoint;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The wall's context menu: "Go to now", "Left", "Right" and "Info". */
public class CybeTraPopupTest {

	/**
	 * Milliseconds in one day.
	 */
	static final long DAY = 1000L * 60 * 60 * 24;

	@Test
	public void menuScrollsTheWallAndShowsTheHelpWindow() throws Exception {
		CybeTraAnimator animator = new CybeTraAnimator();
		JCybeTra wall = new JCybeTra(animator);
		wall.setBounds(0, 0, 600, 400);
		// Waits until events already queued on the event thread have run, so the bounds take
		// effect before the model is set.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		Model model = new Model();
		TObject object = new TObject(48, 48);
		object.setProp("person", "Axel");
		object.setCategory("person");
		object.setTime(new TimePoint(180 * DAY));
		JToolTip toolTip = new JToolTip();
		toolTip.setTipText("a");
		object.setToolTip(toolTip);
		model.add(object);
		model.setStartPoint(new TimePoint(0));
		model.setEndPoint(new TimePoint(365 * DAY));
		model.setNow(180 * DAY);
		wall.setModel(model);
		CybeTraPopup popup = new CybeTraPopup(wall);

		// the entry lies at 180/365 of the 1950 units long wall, 961..1008, in the top row (280..232)
		CybeTraGraphics view = new CybeTraGraphics(new Dimension(600, 400), 600, 400);
		view.setFrameSize(new Dimension(600, 400));
		Point2D centre = new Point2D(312, view.convert3Dto2D(view.pointOnWall(975, 975, 256)).getY());

		// "Go to now" brings the entry at day 180 under the centre point.
		popup.nowMenuItem.doClick();
		run(animator, wall);
		assertEquals("a", tip(wall, centre));

		// one step is 36.5 days, 195 units
		popup.rightMenuItem.doClick();
		run(animator, wall);
		// 36.5 of 365 days on a 1950-unit wall is 1950 * 0.1 = 195 units, so the entry now sits
		// 195 units further along.
		assertNull(tip(wall, centre));
		assertEquals("a", tip(wall, view.convert3Dto2D(view.pointOnWall(961 + 195, 985, 256))));

		// "Left" undoes the step and the entry is centred again.
		popup.leftMenuItem.doClick();
		run(animator, wall);
		assertEquals("a", tip(wall, centre));

		// "Info" opens a frame, found among all frames by its title and disposed so it does not
		// outlive the test.
		popup.infoMenuItem.doClick();
		Frame help = null;
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && "CybeTra Help Window".equals(frame.getTitle())) help = frame;
		assertTrue(help != null);
		help.dispose();
	}

	/**
	 * A fixed 80 animator steps give a started scroll time to finish.
	 */
	private static void run(CybeTraAnimator animator, JCybeTra wall) {
		for (int i = 0; i < 80; i++) animator.update(wall);
	}

	/**
	 * Returns the wall's tooltip for a synthetic mouse move at p, or null where no entry is hit.
	 */
	private static String tip(JCybeTra wall, Point2D p) {
		return wall.getToolTipText(new MouseEvent(wall, MouseEvent.MOUSE_MOVED, 0, 0, p.getX(), p.getY(), 0, false));
	}
}
