/*
 * Opens a popup menu at the mouse position when a mouse event is the platform's popup trigger. The
 * source must be a BarView, JHorizontalBarDiagram or StampView, each of which supplies its menu
 * through getPopup. Any other source, or a null menu, is ignored.
 */
package diagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class ViewPopupListener extends MouseAdapter{

    @Override public void mousePressed(MouseEvent me) { mouseReleased(me); } // X11: popup trigger on press
  
    @Override
    public void mouseReleased(MouseEvent me) {
    if(me.isPopupTrigger()){
      // The cast needs the event source to be a JComponent, otherwise a ClassCastException is
      // thrown before any type check runs.
      JComponent c = (JComponent)me.getComponent();
      if(c instanceof BarView){
        BarView b = (BarView)c;
        JPopupMenu pop = b.getPopup();
         if(pop != null) pop.show(b, me.getX(), me.getY());
       }else if(c instanceof JHorizontalBarDiagram){
           JHorizontalBarDiagram b = (JHorizontalBarDiagram)c;
           JPopupMenu pop = b.getPopup();
           if(pop != null) pop.show(b,me.getX(), me.getY());
       }else if(c instanceof StampView){
           StampView s = (StampView)c;
           JPopupMenu pop = s.getPopup();
           if(pop != null) pop.show(s, me.getX(), me.getY());
       }
    }
  }
}
