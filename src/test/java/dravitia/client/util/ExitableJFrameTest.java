/*
 * Checks that closing an ExitableJFrame disposes it, leaving out the WINDOW_CLOSED handling so the
 * test run does not end.
 */
package dravitia.client.util;

import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;

import org.junit.Test;

public class ExitableJFrameTest {

	@Test
	public void closingDisposesTheFrame() {
		ExitableJFrame frame = new ExitableJFrame("DRAVITIA") {
			protected void processWindowEvent(WindowEvent windowEvent) {
				// without the exit of WINDOW_CLOSED, which would end the test run
				if (windowEvent.getID() != WindowEvent.WINDOW_CLOSED) {
					super.processWindowEvent(windowEvent);
				}
			}
		};
		frame.pack();
		// dispatchEvent delivers the event synchronously through processWindowEvent, so the
		// disposal can be checked on the next line.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		assertFalse(frame.isDisplayable());
	}
}
