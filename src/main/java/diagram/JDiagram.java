package diagram;

import javax.swing.JComponent;

/**
 * Base class for the representation of a diagram pane.
 *
 */
public class JDiagram extends JComponent {
}
