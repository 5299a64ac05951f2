package dravitia.client.util;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Diese Klasse bietet die Funktionalitaet eines Spielbaumes auf Basis der
 * Turns (Klasse TurnData), welche vom Server empfangen wurden. <br>
 * rootNode_ holds the root of a tree of TurnData-Nodes<br>
 * and actualNode_ holds a current node<br>
 * 
 * <br>
 * Referenzen zwischen Objekten bleiben bei Aktualisierung des Baumes erhalten.<br>
 * Eine Referenz auf den Tree ändert sich nicht.
 * 
 */

public class GameTree {
	/* Root of the System References to Object will be retained */
	private TurnData rootNode_ = null;

	/* The current Aktual Node of the Game */
	private TurnData actualNode_ = null;

	/**
	 * Hashtable that holds the successor TurnNodes of a TurnNode
	 * object. The key-object is a TurnData object, the elements are Vectors of
	 * TurnData Objects.
	 */
	private Hashtable successorsTable_ = null;

	/**
	 * Konstruktor der den Spielbaum initialisiert
	 * 
	 * @param root
	 *            Die Wurzel des Spielbaumes
	 */
	public GameTree(TurnData root) {
		// The root gets an empty successor list, so countChildren, getChildren and addTreeNode
		// work before any node is added.
		rootNode_ = root;
		successorsTable_ = new Hashtable();
		successorsTable_.put(root, new Vector());
		actualNode_ = root;

	}

	/**
	 * Methode um auf die Wurzel des Spielbaumes zuzugreifen
	 * 
	 * @return Die Wurzel des Spielbaumes
	 */
	public Object getRoot() {
		// Declared as Object, so callers cast to TurnData.
		return (rootNode_);
	}

	/**
	 * Greift auf eine Hashtabelle, die für jeden Knoten im Baum des Spiels die
	 * Söhne enthält, zu
	 * 
	 * @return Die Hashtabelle, die für jeden Knoten dessen Söhne enthält
	 */
	public Hashtable getSuccessorsTable() {
		// Returns the live table, not a copy. Changes made through it alter the tree.
		return (successorsTable_);
	}

	/**
	 * Returns the list of all hmks from the current turn's path.
	 * 
	 * @param result
	 *            a vector to contain all hmks along the path
	 * @param nodes
	 *            a vector to contain all Turns that contain a hmk
	 */
	public void getHMKSForActPath(Vector result, Vector nodes) {
		TurnData act = this.getActualNode();
		getHMKS(act, result, nodes);
	}

	/**
	 * Aggregates all hmks from the active Path.
	 * 
	 * @param act
	 *            current TurnNode
	 * @param resultHMK
	 *            a vector to contain all hmks along the path
	 * @param resultTurn
	 *            a vector to contain all Turns that contain a hmk
	 */
	protected void getHMKS(TurnData act, Vector resultHMK, Vector resultTurn) {
		// The recursion ends once the predecessor lookup gives null.
		if (act == null)
			return;

		Vector hmks = act.getHmks();
		int pre = act.getPredecessor();
		TurnData next = ((TurnData) this.getRoot()).find_Node(pre);
		// Recursing before adding puts results in root-first order, so the oldest turn's hmks come
		// first.
		getHMKS(next, resultHMK, resultTurn);
		if (hmks != null && hmks.size() > 0) {
			// Each entry is a whole Vector of hmks, and resultTurn keeps the matching turn at the
			// same index.
			resultHMK.add(hmks);
			resultTurn.add(act);
		}

	}

	/**
	 * Methode um direkte Nachfolger des Parameter parent zu bekommen
	 * 
	 * @param parent
	 *            Der Knoten, dessen Nachfolger gesucht werden
	 * 
	 * @return Ein Vector der die direkten Nachfolger enthält
	 */
	public Vector getChildren(TurnData parent) {
		if (parent == null) {
			System.err.println("getChildren wurde mit parent=null aufgerufen");
			DebugManager.err(this.getClass(),
					"getChildren wurde mit parent=null aufgerufen");
			return null;
		}
		// Also returns null for a node that is not in the table.
		return (Vector) successorsTable_.get(parent);
	}

	/**
	 * Methode um die Zahl der direkten Nachfolegr zu bekommen.
	 * 
	 * @param parent
	 *            Der Knoten um dessen Zahl der Nachfolger es gehen soll
	 * @return Die Anzahl der direkten Nachfolger
	 */
	public int countChildren(TurnData parent) {
		if (parent == null) {
			System.err.println("getChildCount wurde mit key=null aufgerufen");
			DebugManager.err(this.getClass(),
					"getChildCount wurde mit key=null aufgerufen");
			// -1 marks a null or unknown node, which keeps it apart from a node with 0 children.
			return -1;
		}
		if (!successorsTable_.containsKey(parent)) {
			System.err
					.println("getChildCount kann die Anzahl der Nachfolger nicht ermitteln, "
							+ "da der uebergeben TurnNode mit der Id="
							+ parent.getTurnId() + " nicht im Tree vorhanden ist!");
			DebugManager
					.err(
							this.getClass(),
							"getChildCount kann die Anzahl der Nachfolger nicht ermitteln"
									+ ", da der uebergeben TurnNode mit der Id="
									+ parent.getTurnId()
									+ " nicht im Tree vorhanden ist!");
			return -1;
		}

		Vector succs = (Vector) successorsTable_.get(parent);
		if (succs == null) {
			return 0;
		}
		return ((Vector) successorsTable_.get(parent)).size();
	}

	/**
	 * Method that directly returns the number of children from the current
	 * turnNode
	 * 
	 * 
	 * @return the number of childs (successor nodes)
	 */
	public int countChildren() {
		return (countChildren(actualNode_));
	}

	/**
	 * Methode um den aktuellen Knoten im Baum des Spiels zu bekommen
	 * 
	 * @return Der aktuelle Knoten
	 */
	public TurnData getActualNode() {
		return actualNode_;
	}

	/**
	 * Methode um den aktuellen Knoten im Baum festzulegen
	 * 
	 * @param node
	 *            der neue aktuelle Knoten
	 */
	public void setActualNode(TurnData node) {
		if (node == null) {
			System.err
					.println("setActualNode: Der TurnNode t ist null, alter Zustand wird beibehalten.");
			DebugManager.err(this.getClass(),
					"setActualNode: Der TurnNode t ist null, alter Zustand wird beibehalten.");
			return;
		}
		// Only nodes already in the table can become current. Anything else is rejected and the
		// old node is kept.
		if (!successorsTable_.containsKey(node)) {
			System.err
					.println("setActualNode: Der zu setzende TurnNode ist nich in der Successor-Tabelle aufzufinden, "
							+ "der gegenwaertige Zustand wird daher beibehalten!");
			DebugManager
					.err(
							this.getClass(),
							"setActualNode: Der zu setzende TurnNode ist nich in der Successor-Tabelle aufzufinden, "
									+ "der gegenwaertige Zustand wird daher beibehalten!");
			return;

		}
		actualNode_ = node;
	}

	/**
	 * Method that allows to add new branches to the tree. The successor present
	 * in the tree table, if present, are leaved untouched. A new TurnData element
	 * is added as the successor to the alredy present TurnData node.
	 * 
	 * @param node
	 *            TurnData obj to be added
	 */
	public void addTreeNode(TurnData node) {
		if (node == null) {
			DebugManager
					.err(this.getClass(),
							"addTreeNode: Der hinzuzufuegende ZurnNode t ist null, Spielbaum bleibt unveraendert");
			return;
		}
		// The new node always goes under the current node, whatever its own predecessor id says.
		Vector successors = (Vector) successorsTable_.get(actualNode_);
		if (successors == null) {
			DebugManager
					.err(this.getClass(),
							"addTreeNode: Der gegenwaertige ActualNode ist nicht in der successorTable aufzufinden\n "
									+ "Spielbaum bleibt unveraendert");
			return;
		}
		successors.addElement(node);
		// The node and the table share the same Vector, so later additions show in both.
		actualNode_.setSuccessor(successors);
		successorsTable_.put(node, new Vector());
		// The new node becomes current, so repeated calls build a chain.
		actualNode_ = node;
	}

	/**
	 * Befüllt den Spielbaum mit TurnNodes, indem zu Beginn der Rekursion der
	 * Root-TurnNode übergeben wird. Die Kinder werden dabei aus dem Vector
	 * allSuccNodes ausgesucht.
	 * 
	 * @param node
	 *            Root-Element im Spielbaum
	 * @param allSuccNodes
	 *            alle Nachfolgeknoten
	 */
	public void fillTree(TurnData node, Vector allSuccNodes) {
		// An existing root is kept. node must not be null, because getTurnId is called on it
		// below.
		if (rootNode_ == null && node != null) {
			DebugManager.out(this.getClass(), "Set Tree Root to "
					+ node.getCommand());
			rootNode_ = node;
		}

		DebugManager.out(this.getClass(), "Root is " + getRoot());

		Vector successors = new Vector();

		int predecessorId = node.getTurnId();

		DebugManager.out(this.getClass(), "Act (Sub)Root:" + node.toString());

		Iterator iterator = allSuccNodes.iterator();
		while (iterator.hasNext()) {
			TurnData t = (TurnData) iterator.next();

			DebugManager.out(this.getClass(), "Processed Node:" + t.getTurnId()
					+ " (Predecessor-Node:" + t.getPredecessor() + ")");

			if (t.getPredecessor() == predecessorId) {
				successors.add(t);
			}
		}

		// Matched nodes are removed before recursing, so each node is placed once and later scans
		// are shorter. The caller's Vector is consumed. Nodes whose predecessor is never reached
		// stay in it.
		allSuccNodes.removeAll(successors);
		allSuccNodes.trimToSize();
		node.setSuccessor(successors);
		// Replaces any earlier successor list for node.
		successorsTable_.put(node, successors);

		Iterator iterator1 = successors.iterator();
		while (iterator1.hasNext()) {
			TurnData turnNode = (TurnData) iterator1.next();
			fillTree(turnNode, allSuccNodes);
		}
	}

	/**
	 * Setzt die Variable actualNode_ auf diejenige TurnNode aus dem Baum deren
	 * turnId_ mit der übergebenen Id übereinstimmt. Der gegenwaertige
	 * Knoten wird nicht geaendert im Fall von nicht-Auffindbarkeit der turnNode
	 * 
	 * @param turnId
	 *            Die Id der TurnNode
	 * @return true, falls ein Knoten mit der Id gefunden und gesetzt wurde,
	 *         sonst false
	 * 
	 */

	public boolean setActualTurnByTurnId(int turnId) {
		// Scans in Hashtable order. If two nodes share a turn id, it is not specified which one
		// becomes current.
		Enumeration allTurns = successorsTable_.keys();
		while (allTurns.hasMoreElements()) {
			TurnData turnNode = (TurnData) allTurns.nextElement();
			if (turnNode.getTurnId() == turnId) {
				actualNode_ = turnNode;
				return true;
			}
		}
		return false;

	}

	/**
	 * Liefert den kompletten Spielbaum mit den Turn-Ids sowie den
	 * Specific-Aid-Ids als String.
	 */
	public String toString() {
		return nodeToString((TurnData) this.getRoot());
	}

	/**
	 * 
	 * For each TurnData child of given TurnData t call nodeToString.
	 */

	public String nodeToString(TurnData t) {
		String retStr = "";
		if (t == null)
			return "";
		Vector children = getChildren(t);

		String specAid = "";
		if (t.getHmks() != null) {
			for (int j = 0; j < t.getHmks().size(); j++) {
				SpecAidView spaid = (SpecAidView) t.getHmks().get(j);
				specAid += spaid.getSpecificAidId() + ", ";
			}
			// E.g. turn 3 with aids 7 and 9 and no children gives "3(7, 9, )=[ ]". A node without
			// hmks prints only "=[" with no turn id.
			retStr = t.getTurnId() + "(" + specAid + ")" + "=[ ";
		} else {
			retStr = "=[";
		}

		Iterator i = children.iterator();
		while (i.hasNext()) {
			TurnData child = (TurnData) i.next();
			retStr += nodeToString(child);
			if (i.hasNext()) {
				retStr += ", ";
			}
		}
		retStr += "]";

		return retStr;
	}

	/**
	 * Method to retrieve a path-oriented id for a TurnNode that is an immediate
	 * follower of the current node. If the current node is no milestone, its
	 * own path is returned; otherwise its path (or "0" for the path "-1") is
	 * extended by the number of its children, e.g. "1.0".
	 * 
	 * @return the path of the follower
	 */
	public String getPathOfFollower() {
		String path = "";

		// A non-milestone passes its own path to the follower. A milestone appends its child
		// count, e.g. path "1" with 2 children gives "1.2", and path "-1" with no children gives
		// "0.0".
		if (!this.getActualNode().getMilestone()) {
			path = this.getActualNode().getPath();
		} else {
			if (this.getActualNode().getPath().equals("-1")) {
				path = "0." + this.countChildren();
			} else {
				path = this.getActualNode().getPath() + "."
						+ this.countChildren();
			}
		}
		DebugManager.out(this.getClass(), "Follower Path: " + path);
		return path;
	}

	/**
	 * Returns an enumeration of all TurnData in the tree in arbitrary order
	 * 
	 * @return alle Knoten des Baumes
	 */
	public Enumeration getAllNodes() {
		// Holds every node added through the constructor, addTreeNode or fillTree.
		return successorsTable_.keys();
	}

}
