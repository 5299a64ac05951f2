// Stand-in for com.croftsoft.core.animation.AnimatedComponent of the CroftSoft Code Library
// (not in this tree, not served by any registry): only the members that cybetra.wall.JCybeTra and its callers use.
package com.croftsoft.core.animation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A Swing component whose painting is done by a ComponentAnimator and which, once started,
 * lets the animator update it about 25 times a second.
 */
public class AnimatedComponent extends JComponent {

	/** Milliseconds between two frames (25 frames a second). */
	private static final int FRAME_DELAY = 40;

	protected final ComponentAnimator componentAnimator;

	private Timer timer;

	public AnimatedComponent(ComponentAnimator componentAnimator) {
		this.componentAnimator = componentAnimator;
	}

	/** Starts the animation loop (on the Swing event thread). */
	public void start() {
		if (timer == null) {
			timer = new Timer(FRAME_DELAY, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent)
					{ componentAnimator.update(AnimatedComponent.this); }});
		}
		timer.start();
	}

	protected void paintComponent(Graphics graphics) {
		componentAnimator.paint(this, (Graphics2D) graphics);
	}
}
