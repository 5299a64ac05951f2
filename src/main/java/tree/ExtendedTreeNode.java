/*
 * Stores a turn, menu entries, a label and tooltip text behind a TreeNode interface whose
 * navigation methods return fixed values: no children, no parent, index 0 for any node, and null
 * for the child enumeration.
 */
package tree;

import dravitia.shared.communication.content.TurnData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class ExtendedTreeNode implements TreeNode, Serializable {
    private TurnData turnNode;
    private Vector menuEntries;
    private String toolTipText;
    private String label;

    public void setTurnNode(TurnData turnNode) {
        this.turnNode = turnNode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setMenuEntries(Vector menuEntries) {
        this.menuEntries = menuEntries;
    }

    /**
     * Returns the vector passed to setMenuEntries, or null if none was set.
     */
    public Vector getMenuEntires() {
        return menuEntries;
    }

    /**
     * Null for any index, since the node holds no children.
     */
    public TreeNode getChildAt(int index) {
        return null;
    }

    public int getChildCount() {
        return 0;
    }

    public TreeNode getParent() {
        return null;
    }

    public int getIndex(TreeNode treeNode) {
        return 0;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public boolean isLeaf() {
        return false;
    }

    public Enumeration children() {
        return null;
    }

    public TurnData getTurnNode() {
        return null;
    }
}
