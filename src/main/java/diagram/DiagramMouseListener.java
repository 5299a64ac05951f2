/*
 * On any mouse release on a JBarDiagram, clears its bar selection and repaints it.
 */
package diagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DiagramMouseListener extends MouseAdapter {
        public void mouseReleased (MouseEvent me){
		
		JBarDiagram diagram = (JBarDiagram) me.getComponent();
		diagram.getSelectionModel().removeAllSelections();
		diagram.repaint();
        }
}
