package tree;

import dravitia.shared.communication.content.TurnData;

import javax.swing.tree.TreeNode;

/**Interface from which the objects used in myTreeElement must be derived to
 * be easily displayable by the display system.
 * 
 *
 *
 */
public interface ExtendedTreeNodeInterface extends TreeNode{
	
	public TurnData getTurnNode();
	
}
