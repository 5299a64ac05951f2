package tree;

import dravitia.client.util.GameTree;
import dravitia.shared.communication.content.TurnData;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**Model to administrate the TreeNodes.
 * 
 *
 */

public class MyTreeModel extends DefaultTreeModel {
	
	GameTree gameTree_;
	InfoObject infoObject;
	DefaultTreeCellRenderer treeRenderer;
	
	public MyTreeModel(GameTree gt,Hashtable info, int mode, String treeRootLabel) {
		super(new DravitiaTreeNode((TurnData) gt.getRoot(),new InfoObject(0, "ROOT", "ROOTS TOOLTIP", new Vector()), true));
		gameTree_ = gt;
		infoObject = new InfoObject(1, "Label2", "!!!", new Vector());
		treeRenderer = new TreeRenderer();
		this.nodeStructureChanged((DravitiaTreeNode) getRoot());
	}

	public Object getRoot() {
		DravitiaTreeNode atn = buildTreeNode( (TurnData) gameTree_.getRoot(), infoObject, true);
		atn.setRoot();
		return atn;
	}
	
	 public Object getChild(Object parent, int index) {
		 TurnData parentTurnData = ((DravitiaTreeNode) parent).getTurnNode();
         Vector children = gameTree_.getChildren(parentTurnData);
         return buildTreeNode( (TurnData) children.get(index), infoObject , true);
	 }
	 
	 public int getChildCount(Object parent) {
         TurnData parentTurnData = ((DravitiaTreeNode) parent).getTurnNode();
         int nr = gameTree_.countChildren(parentTurnData);
         if (nr == -1) nr = 0;
         return nr;
     }
	 
	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0 ? true : false;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		// TODO Methode valueForPathChanged() noch nicht implementiert.
		throw new UnsupportedOperationException("Methode valueForPathChanged() noch nicht implementiert.");
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent == null || child == null) return -1;
        TurnData parentNode = ((DravitiaTreeNode) parent).getTurnNode();
        TurnData childNode = ((DravitiaTreeNode) child).getTurnNode();
        Vector children = gameTree_.getChildren(parentNode);
        return children.indexOf(childNode);
    }
	
	public void removeTreeModelListener(TreeModelListener l) {
		// TODO Methode removeTreeModelListener() noch nicht implementiert.
		throw new UnsupportedOperationException("Methode removeTreeModelListener() noch nicht implementiert.");
	}
	
	private DravitiaTreeNode buildTreeNode(TurnData t, InfoObject info, boolean isPathNode) {
		DravitiaTreeNode atn = new DravitiaTreeNode(t, info, isPathNode);
		return atn;
	}
	
	public DefaultTreeCellRenderer getTreeRenderer() {
		return treeRenderer;
	}
	
	public void setGameTree(GameTree gt){
		this.gameTree_ = gt;
	}
	
	public void hasChanged() {
		this.nodeStructureChanged(buildTreeNode( (TurnData) gameTree_.getRoot(), infoObject , true));
	}

}
