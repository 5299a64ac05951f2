/*
 * Provides a ComponentUI subclass that adds only a public no-argument constructor.
 */
package diagram;

import javax.swing.plaf.ComponentUI;

public class DiagramUI extends ComponentUI {
	public DiagramUI(){}
}
