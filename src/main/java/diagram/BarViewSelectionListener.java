/*
 * Selects the clicked bar through its parent diagram when the left button is released.
 */
package diagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class BarViewSelectionListener extends MouseAdapter {

	public BarViewSelectionListener() {
	}

	public void mouseReleased (MouseEvent me){
		if (me.getButton()==MouseEvent.BUTTON1){
		// A bar's parent must be a JBarDiagram.
		JBarDiagram diagram = (JBarDiagram)me.getComponent().getParent();
		JComponent c=(JComponent)me.getComponent();
		if (c instanceof BarView) {
			diagram.addSelectedBar(((BarView)c).getBarId());
		}
		}
	}

}
