package tree;

import dravitia.shared.communication.content.TurnData;

import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**Class for configuring how and what to display and realize it.
 * 
 *
 */

public class TreeRenderer extends DefaultTreeCellRenderer{
	
	Icon rootIcon, milestoneIcon, commandIcon, actualIcon;
	int actualId;
	
	//\/\/\/\/\/\/\/\
	// Konstruktor
	//\/\/\/\/\/\/\/\
	public TreeRenderer() {
		super();
		initIcons();
	}
	
	//\/\/\/\/\/\/\/\/\/\/\/
	// Parameter definieren
	//\/\/\/\/\/\/\/\/\/\/\/
	
	public void setActualTurnId(int actualId) {
		this.actualId = actualId;		
	}
	
	//\/\/\/\/\/\/\/\/\/\/\/
	// Elementspezifische Methoden
	//\/\/\/\/\/\/\/\/\/\/\/
	
	public Component getTreeCellRendererComponent(JTree tree,
	                                              Object value,
	                                              boolean sel,
	                                              boolean expanded,
	                                              boolean leaf,
	                                              int row,
	                                              boolean hasFocus) {
		// Hole Standardkomponente
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DravitiaTreeNode) {
			setText( ( (DravitiaTreeNode) value).getTurnNode().getCommand());
			if ( ( (DravitiaTreeNode) value).isRoot()) {
				setIcon(rootIcon);
			} else {
				TurnData turn = ( (DravitiaTreeNode) value).getTurnNode();
				// ist das Element aktuell ??
				if (isActual(turn)) {
					setIcon(actualIcon);
				} else if (turn.isMilestone()) {
					setIcon(milestoneIcon);
				} else {
					setIcon(commandIcon);
				}
			}
		}
		return this;
	}
	
	protected boolean isActual(TurnData turn) {
		if (turn.getTurnId() == actualId) {
			return true;
		}
		return false;
	}
	
	public void setActualId(int actualId) {
		this.actualId = actualId;
	}
	
	private void initIcons() {
		URL url = ClassLoader.getSystemResource("pictures/root.gif");
		rootIcon = new ImageIcon(url);
		url = ClassLoader.getSystemResource("pictures/milestone.gif");
		milestoneIcon = new ImageIcon(url);
		url = ClassLoader.getSystemResource("pictures/turn.gif");
		commandIcon = new ImageIcon(url);
		url = ClassLoader.getSystemResource("pictures/actual.gif");
		actualIcon = new ImageIcon(url);
	}

}
