package tree;

import java.util.Vector;

/**Class for administrating the information compiled during runtime to display
 * within the display system.
 * 
 *
 */

public class InfoObject {
	
	private Vector menuEntries;
	private String tooltipText;
	private String label;
	private int TurnId;
	
	public InfoObject(int TurnId, String label, String tooltipText, Vector menu) {
		this.TurnId = TurnId;
		this.label = label;
		this.tooltipText = tooltipText;
		this.menuEntries = menu;
	}

	
	
	public Vector getMenuEntries(){
		return menuEntries;
	}
	
	public int getTurnId(){
		return TurnId;
	}
	
	public String getToolTipText() {
		return tooltipText;
	}
	
	public String getLabel() {
		return label;
	}
}
