// Stand-in for com.croftsoft.core.animation.ComponentAnimator of the CroftSoft Code Library
// (not in this tree, not served by any registry): only the two methods that cybetra.wall uses.
package com.croftsoft.core.animation;

import java.awt.Graphics2D;

import javax.swing.JComponent;

public interface ComponentAnimator {

	/** Advances the animation by one frame; the animator asks the component to repaint. */
	public void update(JComponent component);

	/** Draws the current frame of the animation onto the component. */
	public void paint(JComponent component, Graphics2D graphics);
}
