/*
 * Shows a stamp's own popup menu at the mouse position when the platform's popup trigger fires on
 * a StampView.
 */
package diagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class StampViewPopupListener extends MouseAdapter {

    public StampViewPopupListener() {
    }

    /**
     * The press is routed through mouseReleased as well, since the trigger may come on press or on
     * release; isPopupTrigger lets only the trigger event through.
     */
    public void mousePressed(MouseEvent me){ mouseReleased(me); } // X11: popup trigger on press
    public void mouseReleased(MouseEvent me){
        if(me.isPopupTrigger()){
            JComponent c=(JComponent)me.getComponent();
            if (c instanceof StampView) {
                StampView s=(StampView)c;
                JPopupMenu pop = s.getPopup();
                // A stamp without a popup ignores the trigger.
                if(pop!=null){
                	pop.show(s, me.getX(), me.getY());
                }
            }
        }
    }

}
