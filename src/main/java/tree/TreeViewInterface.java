package tree;

import javax.swing.tree.DefaultTreeModel;

public interface TreeViewInterface {

	public void updateTree();
	
	public DefaultTreeModel getTreeModel();
	
}
