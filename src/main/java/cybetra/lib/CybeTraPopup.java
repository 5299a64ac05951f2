package cybetra.lib;

import cybetra.help.CybeTraHelpWindow;
import cybetra.wall.JCybeTra;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Erlaubt das Anzeigen des Popupmenus einer JCybeTra.
 */
public class CybeTraPopup implements MouseListener {

    /** Im Popupmenu anzuzeigendes Menu. */
    private JPopupMenu popupMenu;

    /** Brett zu dem das Popupmenu gehoeren soll. */
    private JCybeTra wall;

    /** Kommando fuer Bewegung. Sollte im popupMenu verwendet werden.*/
    private static final String GO_TO_NOW = "Go to now";

    /** Kommando fuer Bewegung. Sollte im popupMenu verwendet werden.*/
    private static final String LEFT = "Left";

    /** Kommando fuer Bewegung. Sollte im popupMenu verwendet werden.*/
    private static final String RIGHT = "Right";

    /** Kommando fuer Bewegung. Sollte im popupMenu verwendet werden.*/
    private static final String INFO = "Info";

    /** Zeitschritt der fuer ein Rechts rutsch verwendet werden soll. */
    private long moveStep = 86400l * 365 * 100;

    /** Hilfefenster mit der Erklaerung der verschiedenen Eintraege. */
    private CybeTraHelpWindow helpWindow = new CybeTraHelpWindow();

    /**
     * Kept as fields so enableNowCommand can toggle the "Go to now" entry after construction.
     */
    JMenuItem nowMenuItem, leftMenuItem, rightMenuItem, infoMenuItem;

    /**
     * Erstellt einen Popupmenu fuer das angegebene Brett.
     * @param cybeTra Brett zu welchem das Menu angezeigt werden soll.
     */
    public CybeTraPopup(JCybeTra cybeTra) {

        wall = cybeTra;

        // One listener serves all items and dispatches on the action command, which for these
        // items is their label text. Changing a label constant changes the command it sends.
        ActionListener listener = new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent){
            if (actionEvent.getActionCommand().equals(GO_TO_NOW)) {
              if (wall != null) {
                // The cast assumes the wall's model is a Model. With no wall or no model, each
                // move command does nothing.
                Model model = (Model) wall.getModel();
                if (model != null) {
                 wall.goToPosition(model.getNow());
                }
              }
            } else if (actionEvent.getActionCommand().equals(LEFT)) {
              if (wall != null) {
                Model model = (Model) wall.getModel();
                if (model != null) {
                 // moveStep is 86400 * 365 * 100 = 3,153,600,000. The long literal 86400l keeps
                 // this product from overflowing int.
                 wall.moveByPosition(-moveStep);
                }
              }
            } else if (actionEvent.getActionCommand().equals(RIGHT)) {
              if (wall != null) {
                Model model = (Model) wall.getModel();
                if (model != null) {
                 wall.moveByPosition(moveStep);
                }
              }
            } else if (actionEvent.getActionCommand().equals(INFO)) {
                // The same help window is shown each time, so entries added through
                // addEntryToHelpWindow stay in it.
                helpWindow.show();
            }
          }
        };

        // Create the popup menu.
        popupMenu = new JPopupMenu();

        nowMenuItem = new JMenuItem(GO_TO_NOW);
        nowMenuItem.addActionListener(listener);
        popupMenu.add(nowMenuItem);

        leftMenuItem = new JMenuItem(LEFT);
        leftMenuItem.addActionListener(listener);
        popupMenu.add(leftMenuItem);

        rightMenuItem = new JMenuItem(RIGHT);
        rightMenuItem.addActionListener(listener);
        popupMenu.add(rightMenuItem);

        popupMenu.addSeparator();

        infoMenuItem = new JMenuItem(INFO);
        infoMenuItem.addActionListener(listener);
        popupMenu.add(infoMenuItem);
    }

    /**
     * Handler ruft diese Methode auf, um zu prüfen, ob das <code>popupMenu</code>
     * eingeblendet werden muss, oder nicht.
     * @param e Maus - Ereignis
     */
    private void showIfPopupTrigger(MouseEvent e) {
        // Platforms differ in whether the popup trigger comes with the press or the release, so
        // both mousePressed and mouseReleased route here.
        if (e.isPopupTrigger()) {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public void enableNowCommand(boolean enable) {
        nowMenuItem.setEnabled(enable);
    }

    /**
     * Wird von der Komponente, fuer die das Menu angezeigt wird aufgerufen wenn ein Klick
     * ausgefuehrt wurde.
     * Diese Methode tut nichts.
     * @param e Klickereignis.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    /**
     * Wird von der Komponente, fuer die das Menu angezeigt wird aufgerufen wenn eine Maustaste
     * gedrueckter wurde.
     * Diese Methode prueft ob nun das Menu angezeigt werden muss.
     * @param e Klickereignis.
     */
    public void mousePressed(MouseEvent e) {
        showIfPopupTrigger(e);
    }

    /**
     * Wird von der Komponente, fuer die das Menu angezeigt wird aufgerufen wenn eine Maustaste
     * losgelassen wurde.
     * Diese Methode prueft ob nun das Menu angezeigt werden muss.
     * @param e Klickereignis.
     */
    public void mouseReleased(MouseEvent e) {
        showIfPopupTrigger(e);
    }

    /**
     * Entries go into the single help window created with this popup.
     */
    public void addEntryToHelpWindow(Image img, String description) {
        helpWindow.addEntry(img, description);
    }
}
