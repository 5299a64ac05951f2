package dravitia.client.util;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * <p> Ist ein spezielles JFrame, das bei Schließen des Fensters sofort die
 * Anwendung beendet und einen eventuell vorher gesetzten Rückgabecode ans
 * Betriebssystem zurück gibt.</p>
 *
 */
public class ExitableJFrame
    extends JFrame {
  /**
   * <p>Gibt an, daß die Anwendung verlassen werden soll, wenn das Fenster
   * geschlossen wird.</p>
   */
  public final static int EXIT_ON_CLOSE_ = DISPOSE_ON_CLOSE;

  private int returnCode_ = 0;

  /**
   * <p> Erzeugt ein neues nicht sichtbares Fenster, daß seine Anwendung
   * beendet, wenn das Fenster geschlossen wird.</p>
   */
  public ExitableJFrame() {
    super();
    init();
  }

  /**
   * <p> Erzeugt ein neues nicht sichtbares Fenster mit dem übergebenen
   * Fenstertitel, daß seine Anwendung beendet, wenn das Fenster geschlossen wird.</p>
   * @param title String
   */
  public ExitableJFrame(String title) {
    super(title);
    init();
  }

  private void init() {
    setDefaultCloseOperation(EXIT_ON_CLOSE_);
  }

  /**
   *
   * @param newValue int
   */
  public void setReturnCode(int newValue) {
    returnCode_ = newValue;
  }

  /**
   *
   * @param windowEvent WindowEvent
   */
  protected void processWindowEvent(WindowEvent windowEvent) {
    super.processWindowEvent(windowEvent);
    int defaultCloseOperation = getDefaultCloseOperation();
    if (windowEvent.getID() == WindowEvent.WINDOW_CLOSED
        && defaultCloseOperation == EXIT_ON_CLOSE_) {
      System.exit(returnCode_);
    }
  }

  /**
   *
   * @return String
   */
  protected String paramString() {
    String returnValue = "";
    int defaultCloseOperation = getDefaultCloseOperation();
    if (defaultCloseOperation == EXIT_ON_CLOSE_) {
      returnValue = ",EXIT_ON_CLOSE";
    }
    return super.paramString() + returnValue;
  }
}
