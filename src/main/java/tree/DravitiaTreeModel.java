/*
 * Builds a Swing tree model of game turns from TurnData nodes for display in a JTree.
 * updateTreeModel takes the first turn as root and links every other turn to its predecessor
 * through buildTreeStructure. buildGameTree then walks those links depth first and inserts a
 * DravitiaTreeNode for each turn, under its nearest branching milestone or under the root.
 * InfoObjects keyed by TurnData supply each node's label data. The model also holds the listeners,
 * renderer and icons that expandAll installs on a JTree, so any change made through the change
 * methods must happen before expandAll to reach that tree.
 */
package tree;

import dravitia.client.util.GameTree;
import dravitia.shared.communication.content.TurnData;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class DravitiaTreeModel extends DefaultTreeModel {

    private TurnData rootNode;

    private DravitiaTreeNode rootNodeGui;

    private Hashtable infoObjects;

    private int selectedTurn;

    private Vector interestedComponents;

    private int mode;

    private String treeRootLabel;

    private Hashtable endCommands;

    /**
     * After initIcons, holds ImageObjects in the order root (id 2), milestone (3), turn (5),
     * actual (4).
     */
    private Vector icons;

    private DefaultTreeCellRenderer treeRenderer;

    private MouseListener mouseListener;

    private TreeSelectionListener treeSelectionListener;

    private ActionListener actionListener;

    public TreeModelListener treeModelListener;

    private DefaultMutableTreeNode treeRoot = null;

    private Hashtable lookUpNodes;

    private TreeViewInterface treeView = null;

    private EventListenerList listenerList = new EventListenerList();


    /**
     * The first turn in turnNodes becomes the initial root through super, which has to read it
     * before setTurnNodes removes that element from the caller's vector. An empty vector makes
     * firstElement throw NoSuchElementException.
     */
    public DravitiaTreeModel(TreeComponentInterface treeComp, Vector turnNodes, Hashtable infoObjects, Hashtable endCommands,
                           int selectedTurn, int mode, String treeRootLabel) {
        super(new DravitiaTreeNode((TurnData) turnNodes.firstElement(), (InfoObject) infoObjects.get(turnNodes.firstElement()),
                                 false));

        this.setTurnNodes(turnNodes, infoObjects);
        this.selectedTurn = selectedTurn;

        interestedComponents = new Vector();
        // The same vector is handed to TreeListeners below, so addTreeComponentInterface appends
        // to the object that listener received.
        interestedComponents.add(treeComp);

        // one object serves as mouse, selection, action and model listener
        TreeListeners treeListener = new TreeListeners(interestedComponents);
        mouseListener = treeListener;
        treeSelectionListener = treeListener;
        actionListener = treeListener;
        treeModelListener = treeListener;

        this.mode = mode;
        this.treeRootLabel = treeRootLabel;

        icons = new Vector();
        this.initIcons();

        this.treeRenderer = new TreeRenderer();

        this.endCommands = endCommands;

        lookUpNodes = new Hashtable();

    }


    public void addTreeComponentInterface(TreeComponentInterface tci) {
        interestedComponents.add(tci);
    }

    public void changeMouseListener(MouseListener mouseListener) {
        this.mouseListener = mouseListener;
    }

    public MouseListener getMouseListener() {
        return mouseListener;
    }

    public void changeTreeSelectionListener(TreeSelectionListener treeSelectionListener) {
        this.treeSelectionListener = treeSelectionListener;
    }

    public void changeTreeRenderer(DefaultTreeCellRenderer treeRenderer) {
        this.treeRenderer = treeRenderer;
    }

    public TreeSelectionListener getTreeSelectionListener() {
        return treeSelectionListener;
    }

    public void changeActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Replaces every entry whose id matches io's id. When nothing matches, the icon list stays as
     * it was.
     */
    public void changeIcon(ImageObject io) {
        for (int i = 0; i < icons.size(); i++) {
            ImageObject img = (ImageObject) icons.get(i);
            if (img.getId() == io.getId()) {
                icons.set(i, io);
            }
        }
        icons = icons;
    }

    public void changeAllIcons(Vector icons) {
        this.icons = icons;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public TurnData getRootNode() {
        return rootNode;
    }

    public Hashtable getInfoObject() {
        return infoObjects;
    }

    public void setInfoObject(Hashtable infoObjects) {
        this.infoObjects = infoObjects;
    }

    public int getSelectedTurn() {
        return selectedTurn;
    }

    public void setSelectedTurn(int selectedTurn) {
        this.selectedTurn = selectedTurn;
    }

    public int getMode() {
        return mode;
    }

    public String getTreeRootLabel() {
        return treeRootLabel;
    }

    public Vector getIcons() {
        return icons;
    }

    public Hashtable getEndCommands() {
        return endCommands;
    }

    public DefaultTreeCellRenderer getTreeRenderer() {
        return treeRenderer;
    }


    /**
     * Loads the four GIFs from the classpath through the system class loader and tags each with a
     * fixed id, which changeIcon matches on.
     */
    private void initIcons() {

        URL url = ClassLoader.getSystemResource("pictures/root.gif");
        ImageObject rootObject = new ImageObject(2, new ImageIcon(url));

        url = ClassLoader.getSystemResource("pictures/milestone.gif");
        ImageObject milestoneObject = new ImageObject(3, new ImageIcon(url));

        url = ClassLoader.getSystemResource("pictures/turn.gif");
        ImageObject commandObject = new ImageObject(5, new ImageIcon(url));

        url = ClassLoader.getSystemResource("pictures/actual.gif");
        ImageObject actualIcon = new ImageObject(4, new ImageIcon(url));

        icons.add(rootObject);
        icons.add(milestoneObject);
        icons.add(commandObject);
        icons.add(actualIcon);

    }

    /**
     * The recursion is depth first, so parents are handled before their successors and a
     * milestone's node is already in nodes when a later descendant looks it up by turn id.
     */
    private void buildGameTree(Hashtable nodes, Vector successors) {
        Iterator i = successors.iterator();
        while (i.hasNext()) {
            TurnData node = (TurnData) i.next();

            int predecessorId = node.getPredecessor();

            node.find_Node(predecessorId);
            DravitiaTreeNode predecessorGui = (DravitiaTreeNode) nodes.get(new Integer(predecessorId));

            InfoObject info = (InfoObject) infoObjects.get(node);
            // Every inserted node is created with the path flag set, unlike the root.
            DravitiaTreeNode newChild = new DravitiaTreeNode(node, info, true);
            nodes.put(new Integer(node.getTurnId()), newChild);

            // nodes are attached below their nearest branching milestone, or the root if there is none
            TurnData milestone = findMilestone(node);

            if (milestone == null) {
                predecessorGui = (DravitiaTreeNode) this.getRoot();
            } else {
                predecessorGui = (DravitiaTreeNode) nodes.get(new Integer(milestone.getTurnId()));
            }

            // insertNodeInto appends the child after its existing siblings and fires the model's
            // insertion event.
            this.insertNodeInto(newChild, predecessorGui, predecessorGui.getChildCount());


            if ((node.getSuccessor() == null) && (node.getSuccessor().firstElement() == null))
                continue;
            else
                buildGameTree(nodes, node.getSuccessor());

        }
    }

    private void buildGameTree(TurnData parent, GameTree gameTree) {
        Vector children = gameTree.getChildren(parent);
        Iterator i = children.iterator();

        while (i.hasNext()) {
        }

    }

    /**
     * Repeatedly replaces t with find_Node of its current predecessor id and stops at the first
     * turn that is a milestone without exactly one successor, so the starting turn itself is never
     * returned. It yields null once the current turn's predecessor is -1 before such a milestone
     * is found, or on any NullPointerException during the walk.
     */
    private TurnData findMilestone(TurnData t) {
        try {
            int predecessorId = t.getPredecessor();

            do {
                if (t.getPredecessor() == -1) {
                    return null;
                } else {
                    t = t.find_Node(predecessorId);
                    predecessorId = t.getPredecessor();
                }

            } while (!t.isMilestone() || (t.getSuccessor().size() == 1));

            return t;
        }
        catch (NullPointerException e) {
            return null;
        }

    }

    /**
     * Moves every turn in allSuccNodes whose predecessor is node's id into node's successor
     * vector, removes those turns from the pool, then repeats for each of them, so each turn is
     * placed once. Example: root 1 with pool 2 (pred 1), 3 (pred 1), 4 (pred 2) gives 1 the
     * successors 2 and 3, then 2 gets 4 and 3 gets none. Turns whose predecessor chain never
     * reaches node stay in the pool and are left out.
     */
    private TurnData buildTreeStructure(TurnData node, Vector allSuccNodes) {
        Vector successors = new Vector();
        int predecessorId = node.getTurnId();
        Iterator i = allSuccNodes.iterator();
        while (i.hasNext()) {
            TurnData t = (TurnData) i.next();
            if (t.getPredecessor() == predecessorId) {
                successors.add(t);
            }
        }
        allSuccNodes.removeAll(successors);
        allSuccNodes.trimToSize();
        node.setSuccessor(successors);
        Iterator i1 = successors.iterator();
        while (i1.hasNext()) {
            TurnData t = (TurnData) i1.next();
            buildTreeStructure(t, allSuccNodes);
        }
        return node;
    }

    private void buildGameTree2(TurnData node, DefaultMutableTreeNode root, Vector successors) {
    }

    /**
     * Removes the first turn from the caller's vector and stores infoObjects. Any exception in
     * these steps or in the view refresh only sets rootNode to null.
     */
    private void setTurnNodes(Vector turnNodes, Hashtable infoObjects) {
        try {
            TurnData root = (TurnData) turnNodes.firstElement();

            turnNodes.remove(root);
            turnNodes.trimToSize();


            this.infoObjects = infoObjects;

            treeView.updateTree();

        }
        catch (Exception e) {
            rootNode = null;
        }
    }

    /**
     * Builds the GUI root node without installing it; updateTreeModel then passes rootNodeGui to
     * setRoot.
     */
    public void setTurnNodes(TurnData root, Hashtable infoObjects) {
        this.rootNode = root;
        this.rootNodeGui = new DravitiaTreeNode(rootNode, (InfoObject) infoObjects.get(root), false);
        this.infoObjects = infoObjects;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Mutates turnNodes: the root is removed from it and buildTreeStructure consumes the rest, so
     * pass a copy if the caller still needs the list.
     */
    public void updateTreeModel(Vector turnNodes, Hashtable infoObjects) {


        TurnData rootNode = (TurnData) turnNodes.firstElement();

        setTurnNodes(rootNode, infoObjects);

        // Installing the new root drops the previous tree before the turns are attached again.
        setRoot(rootNodeGui);

        nodeChanged(rootNodeGui);



        Vector testNodes = (Vector) turnNodes.clone();


        turnNodes.remove(rootNode);
        turnNodes.trimToSize();


        TurnData startNode = this.buildTreeStructure(rootNode, turnNodes);

        Hashtable hash = new Hashtable();
        hash.put(new Integer(startNode.getTurnId()), this.getRoot());

        this.buildGameTree(hash, startNode.getSuccessor());


        nodeChanged(rootNodeGui);

    }

    /**
     * Shows only the root of tree1. The final root node gets an InfoObject built from the root's
     * turn id, and the view is refreshed when one is set.
     */
    public void updateTreeModel(GameTree tree1) {

        TurnData root = (TurnData) tree1.getRoot();


        int TurnId = 1;
        String label = "hallo";
        String tooltipText = "hallo bin ein tooltip";
        Vector menu = new Vector();
        InfoObject info = new InfoObject(TurnId, label, tooltipText, menu);

        DravitiaTreeNode rootNodeGui = new DravitiaTreeNode(root, info, false);
        this.setRoot(rootNodeGui);

        TurnData node = root;

        rootNodeGui = new DravitiaTreeNode(node, new InfoObject(node.getTurnId(), "Test", "test", new Vector()), false);
        this.setRoot(rootNodeGui);

        this.nodeChanged(rootNodeGui);

        if (treeView != null)
            treeView.updateTree();

    }

    /**
     * getRowCount is read again on every pass, so rows revealed by expanding a row are expanded in
     * turn and the whole tree ends up open.
     */
    public void expandAll(JTree tree1) {
        for (int row = 0; row < tree1.getRowCount(); row++) {
            tree1.expandRow(row);
        }

        // Each call adds the listeners again, so calling this twice on one tree makes every event
        // reach them twice.
        tree1.addMouseListener(this.getMouseListener());
        tree1.addTreeSelectionListener(this.getTreeSelectionListener());
        tree1.setCellRenderer(this.getTreeRenderer());
        tree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        ToolTipManager.sharedInstance().registerComponent(tree1);
    }

}
