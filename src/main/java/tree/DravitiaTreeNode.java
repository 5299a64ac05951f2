/*
 * Tree node that carries a turn and its InfoObject, using the turn's command as the node's user
 * object.
 */
package tree;

import dravitia.shared.communication.content.TurnData;

import javax.swing.tree.DefaultMutableTreeNode;

public class DravitiaTreeNode extends DefaultMutableTreeNode {

    private TurnData turn;
    private InfoObject infoObject;
    private boolean pathNode;
    /**
     * This flag, false after construction, replaces the structural check in isRoot. Only setRoot
     * sets it, and nothing clears it.
     */
    private boolean root;
    private boolean finish;
    private static int rootCounter = -1;

    public DravitiaTreeNode() {
    }

    /**
     * Package-private, so only code in the tree package can build these with a turn.
     */
    DravitiaTreeNode(TurnData turn, InfoObject infoObject, boolean pathNode) {
        super(turn.getCommand());

        this.turn = turn;
        this.infoObject = infoObject;
        this.root = false;

        this.pathNode = pathNode;
        this.finish = false;

    }

    public void setTurnNode(TurnData turn) {
        this.turn = turn;
    }

    public TurnData getTurnNode() {
        return turn;
    }

    public boolean isPathNode() {
        return pathNode;
    }

    public void setPathNode(boolean path) {
        this.pathNode = path;
    }

    public InfoObject getInfoObject() {
        return infoObject;
    }

    /**
     * Needs a non-null InfoObject. The no-argument constructor leaves it null, so on such a node
     * this throws NullPointerException.
     */
    public String getLabel() {
        return infoObject.getLabel();
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    public void setRoot() {
        root = true;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
