/*
 * Starts the TreeTest demo, finds its showing frame titled "TreeTest" and the JTree inside it,
 * then checks on the Swing event thread that a double-click on the single row "kommando 0" adds a
 * second, leaf row "kommando 1".
 */
package tree;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TreeTestTest {

	/**
	 * Searches depth-first in component order and returns the first JTree found, or null if the
	 * container holds none.
	 */
	private static JTree findTree(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTree) return (JTree) k;
			if (k instanceof Container) {
				JTree t = findTree((Container) k);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	public void demoOpensAndDoubleClickShowsTheAddedNode() throws Exception {
		TreeTest.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = null;
			for (Frame f : Frame.getFrames()) {
				if ("TreeTest".equals(f.getTitle()) && f.isShowing()) frame = (JFrame) f;
			}
			try {
				JTree tree = findTree(frame.getContentPane());
				assertEquals(1, tree.getRowCount());
				assertEquals("kommando 0", tree.getPathForRow(0).getLastPathComponent().toString());
				Rectangle r = tree.getRowBounds(0);
				// Sends a press and a release with click count 2 at the centre of row 0, so the
				// tree sees a double-click.
				for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
					tree.dispatchEvent(new MouseEvent(tree, id, 0, InputEvent.BUTTON1_DOWN_MASK,
							r.x + r.width / 2, r.y + r.height / 2, 2, false, MouseEvent.BUTTON1));
				}
				assertEquals(2, tree.getRowCount());
				assertEquals("kommando 1", tree.getPathForRow(1).getLastPathComponent().toString());
				assertTrue(tree.getModel().isLeaf(tree.getPathForRow(1).getLastPathComponent()));
			} finally {
				// Disposing in finally closes the window even when an assertion fails.
				frame.dispose();
			}
		});
	}
}
