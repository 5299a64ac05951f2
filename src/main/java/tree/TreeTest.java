package tree;

import dravitia.client.util.GameTree;
import dravitia.shared.communication.content.TurnData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**Class to test the containing functionality of the displaying system.
 * 
 *
 */

public class TreeTest implements TreeComponentInterface {
	
	GameTree gt;
	TurnData turn1;
	Container con;
	DefaultTreeModel model1 = null;
	JTree tree = null;
	MyTreeModel bo = null;
	
	  private Component createComponent() {
		  	// Hauptpanel:
		    JPanel pane = new JPanel();
		    BorderLayout borderLayout = new BorderLayout();
		    pane.setLayout(borderLayout);    
		    Vector newTurns = new Vector();
		    int i = 0;
		    TurnData turn0 = new TurnData(i,
		    							 new Hashtable(),
		    							 "01.01.2004",
		    							 "kommando "+i,
		    							 "feedback "+i,
		    							 false,
		    							 false,
		    							 true,
		    							 "path 1",
		    							 0,
		    							 0,
		    							 1,
		    							 null,
		    							 1);
		    gt = new GameTree(turn0);
		    i++;
		    turn1 = new TurnData(i,
		    							 new Hashtable(),
		    							 "01.01.2004",
		    							 "kommando "+i,
		    							 "feedback "+i,
		    							 false,
		    							 false,
		    							 false,
		    							 "path 1",
		    							 0,
		    							 0,
		    							 0,
		    							 null,
		    							 1);
		 
		    Hashtable infoObjects = new Hashtable();
		    bo = new MyTreeModel(gt,infoObjects, TreeModeConstants.SHOW_ALL,"Spielbaum");
		    tree = new JTree(bo);
		    pane.add(tree,BorderLayout.NORTH);
		    return pane;
		}

		public static void main(String[] args) {
			TreeTest tt = new TreeTest();
			JFrame frame = new JFrame("TreeTest");
			Component contents = tt.createComponent();
			JScrollBar rechteScrollbar = new JScrollBar(JScrollBar.VERTICAL);
			JScrollBar untereScrollbar = new JScrollBar(JScrollBar.HORIZONTAL);
			frame.getContentPane().add(rechteScrollbar,BorderLayout.EAST);
			frame.getContentPane().add(untereScrollbar,BorderLayout.SOUTH);		
		    frame.getContentPane().add(contents,BorderLayout.CENTER);		
		    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		    frame.setSize(800, 400);
		    frame.setVisible(true);
		    tt.gt.addTreeNode(tt.turn1);
		}

		public void performMethod(int kennung, TurnData turn) {
			Vector test = new Vector();
			Vector c1 = new Vector();
			Vector c2 = new Vector();
			boolean action = false;
			InfoObject io;
			Hashtable infoObjects = new Hashtable();
			for(int j = 0; j < test.size(); j++) {
				TurnData t = (TurnData)test.get(j);
				Vector menu = new Vector();
				PopupObject p1 = new PopupObject("erster Eintrag_neu",1);
				PopupObject p2 = new PopupObject("zweiter Eintrag_neu",2);
				PopupObject p3 = new PopupObject("zweiter Eintrag_neu",3);
				menu.add(p1);
				menu.add(p2);
				menu.add(p3);
				io = new InfoObject(j,"Mein Kommandoname_new "+j,"das ist ein kommando_neu", menu);
				infoObjects.put(t, io);
			}
		}

		public void performSelection(TurnData turn) {
			System.out.println("bin im Tester bei performSelection");
			System.out.println(turn.getCommand() + " " + turn.getTurnId());
		}

		public void modelChanged() {
			// NOTHING TO DO HERE
			
		}

}
