package dravitia.shared.communication.content;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One node of a game tree. Successor holds the child TurnData objects and Predecessor holds the
 * parent's turn id. The root is marked by predecessor -1 in print_Tree_aux.
 */
public class TurnData implements Serializable
{

    // ***
    // Parameter Deklaration
    // ***
    private int Tnid;
    /**
     * Printed through its own toString in print_Tree_aux.
     */
    private Hashtable Name;
    private String Date;
    private String Command;
    private String Feedback;
    private boolean Autosave;
    private boolean Usersave;
    private boolean Milestone;
    private String Path;
    private int Gid;
    private int Predecessor;
    private int Saveas;
    private Vector Successor;
    /**
     * No constructor sets this, so it is null until setHmks is called.
     */
    private Vector hmks_;
    private int nr;

	// ***
	// Konstruktoren
	// ***

    public TurnData()
    {}

    /**
     * The successor Vector passed in is stored as the child list itself. The tree methods need a
     * non-null Successor on every node they reach.
     */
    public TurnData(int tnid, Hashtable name, String date, String command, String feedback, boolean auto, boolean user,boolean mst, String path, int gid, int predecessor,int saveas,Vector successor,int snr)
    {
	Tnid=tnid;
	Name=name;
	Date=date;
	Command=command;
	Feedback=feedback;
	Autosave=auto;
	Usersave=user;
	Milestone=mst;
	Path=path;
	Gid=gid;
	Predecessor=predecessor;
    Saveas= saveas;
	Successor=successor;
    nr=snr;
    }

    /**
     * Retrieves the hintmaskierungen that correspond to the TurnData
     */
    public Vector getHmks()
    {
    	return hmks_;
    }

        // ***
	// Methode zum Auslesen von Werten
	// ***

    public Vector getSuccessor()
    {return Successor;}

    public int getTurnId()
    {return Tnid;}

    public Hashtable getName()
    {return Name;}

    public String getDate()
    {return Date;}

    public String getCommand()
    {return Command;}

    public String getFeedback()
    {return Feedback;}

    public boolean getAutosave()
    {return Autosave;}

    public boolean getUsersave()
    {return Usersave;}

    public boolean getMilestone()
    {return Milestone;}

    public String getPath()
    {return Path;}

    public int getGameId() {
    	return Gid;
    }

    public int getPredecessor()
    {return Predecessor;}

    public int getNr() {
        return nr;
    }


    // ***
    // Methoden zum Ändern von privaten Werten
    // ***

	/**
     * Sets the hintmaskierungen corresponding to the node.
     * @param hmks
     */
    public void setHmks(Vector hmks) {
    	hmks_=hmks;
    }


    public void setTurnId(int tnid)
    {Tnid=tnid;}

    public void setName(Hashtable name)
    {Name=name;}

    public void setDate(String date)
    {Date=date;}

    public void setCommand(String command)
    {Command=command;}

    public void setFeedback(String feedback)
    {Feedback=feedback;}

    public void setAutosave(boolean auto)
    {Autosave=auto;}

    public void setUsersave(boolean user)
    {Usersave=user;}

    public void setMilestone(boolean mst)
    {Milestone=mst;}

     public void setPath(String path)
    {Path=path;}

    public void setSuccessor(Vector nf)
    {Successor=nf;}

    public void setGameId(int gid) {
    	Gid=gid;
    }

    public void setPredecessor(int pre)
    {Predecessor=pre;}

    public void setNr(int snr) {
        nr=snr;
    }



    public boolean isMilestone()
    {
	return Milestone;
    }

    // ***
    // Methoden zum Manupulieren der Stammbaum-Struktur
    // ***

    // 1. Methode zum Einfügen des neuen Knoten in die Baumstruktur
    public boolean insert_Node(TurnData Node, int vorgaengerId)
    {
	// Searches depth-first from this node and attaches Node under the first node whose id equals
	// vorgaengerId. Returns false if no id matches.
	return insert_Node_into_Tree(this,vorgaengerId,Node);
    }

    // 2. Hilfmethode welche sich rekursiv nach unten fortbewegt und den Knoten einfügt.
    public boolean insert_Node_into_Tree(TurnData Node, int vorgaengerId,TurnData NewNode)
    {

	boolean successful = false;

	Enumeration e = Node.getSuccessor().elements();

	// Wenn der vorgaengerId dem des Nodes entspricht wird der NewNode zum Nachfolger
	if (Node.getTurnId()==vorgaengerId)
	    {
		// Overwrites whatever predecessor NewNode carried, so it always points at the node it is
		// attached to.
		NewNode.setPredecessor(Node.getTurnId());
		// Appended at the end, so children keep their insertion order.
		Node.getSuccessor().addElement(NewNode);
		return true;
	    }
	// Wenn nicht werden die Folgeknoten nach dem Vorgaenger durchsucht
	else
	    {
		while (e.hasMoreElements())
		    {
			TurnData Child = new TurnData();
			Child = (TurnData)e.nextElement();
			// Rekursiv
			if (insert_Node_into_Tree(Child,vorgaengerId,NewNode))
			    {
				successful = true;
				// Stops after the first insertion, so a duplicated id receives the node only once.
				break;
			    }
		    }

		return successful;
	    }
    }


    // 1. Methode zum Ausgeben des Spielbaums.
    public String print_Tree()
    {
	// A turn id of 0 is treated as an empty tree.
	if (getTurnId()==0)
	    {
		return "...";
	    }
	else
	    {
		return print_Tree_aux(this,0);
	    }
    }

    // 2. Hilfmethode welche sich rekursiv nach unten fortbewegt und den Baum ausgibt.
    public String print_Tree_aux(TurnData Node, int tabulator)
    {

	TurnData NewChildNode    = new TurnData();
	String treestring ="";

	// Wenn der Knoten keine Vorgaenger hat, dann wird er als erster ausgegeben.
	if (Node.getPredecessor()== -1)
	    {
		treestring = "|---<"+Node.getCommand()+">---"+"["+Node.getTurnId()+", "+Node.getName()+", "+Node.getDate()+"]"+"\n";
	    }

	// Ausgabe des Knoten mit Einrueckung um tab Zeichen
	int tab = tabulator + 4;
	if (Node.getSuccessor().isEmpty() == false)
	    {
		Enumeration e = Node.getSuccessor().elements();
		while (e.hasMoreElements())
		    {
			NewChildNode = (TurnData)e.nextElement();
			String buffer="";
			for (int i=0;i<tab;i++)
			    {
				buffer = buffer + " ";

			    }
			treestring = treestring
			    + buffer +"|---<"+NewChildNode.getCommand()+">---"+"["+NewChildNode.getTurnId()+", "+NewChildNode.getName()+", "+NewChildNode.getDate()+"]"+"\n";
			treestring = treestring + print_Tree_aux(NewChildNode,tab);

		    }
	    }

	return treestring;
    }

    // 1. Methode zum Auffinden eines Knotens.

    public TurnData find_Node(int spielstandid)
    {
	// Pre-order search that returns the node itself, not a copy, or null if no id matches.
	return find_Node_aux(this,spielstandid);
    }

    // 2. Hilfmethode welche sich rekursiv nach unten fortbewegt und den Knoten sucht.

    public TurnData find_Node_aux(TurnData node,int spielstandid)
    {
	TurnData resultNode = null;

	if (node.getTurnId()==spielstandid)
	    {
		// The fresh object is replaced at once by node, which is what gets returned.
		resultNode = new TurnData();
		resultNode=node;
	    }
	else
	    {
		Enumeration e = node.getSuccessor().elements();

		while (e.hasMoreElements())
		    {
			TurnData td = (TurnData)e.nextElement();

			if ((resultNode=find_Node_aux(td,spielstandid))!= null)
			    {
				break;
			    }
		    }
	    }

	return resultNode;
    }
}
