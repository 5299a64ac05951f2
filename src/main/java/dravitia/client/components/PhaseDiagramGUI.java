/*
 * Panel that shows the game tree as a horizontal bar diagram inside a scroll pane, built by a
 * DataModelAdapter. Rollback requests and game-tree refreshes are passed on to the owning
 * PhaseDiagram. rollbackAllowed_ is only stored here and read back through getRollbackAllowed.
 * updatePhaseView runs on every ChangeEvent and after a resource-bundle change. It reloads the
 * adapter's model from the logical unit's current game tree and rebuilds the panel's contents.
 */
package dravitia.client.components;

import dravitia.client.util.GameTree;
import dravitia.shared.communication.content.TurnData;

import diagram.JHorizontalBarDiagram;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


public class PhaseDiagramGUI extends JPanel implements ActionListener, 
                                                       ChangeListener, 
                                                       ComponentListener 
{
	
	private ResourceBundle resourceBundle_;


	private PhaseDiagram phaseDiagram_;
 

	private JHorizontalBarDiagram hDiagram_;

	private DataModelAdapter adapter_;

	/**
	 * Set by PhaseDiagram.notifyComponent from "mc rollback" entries; false until then.
	 */
	private boolean rollbackAllowed_ = false;

	public PhaseDiagramGUI(PhaseDiagram phasediagram,ResourceBundle resourceBundle, GameTree gameTree)
	{
		this.resourceBundle_ = resourceBundle;
		this.phaseDiagram_ = phasediagram;
		this.adapter_ = new DataModelAdapter(gameTree, this, resourceBundle);  
     	JScrollPane sPane = new JScrollPane(adapter_.getDiagram());
		// A new JPanel uses FlowLayout, which ignores the CENTER constraint; BorderLayout is set
		// only once updatePhaseView runs.
		this.add(sPane,BorderLayout.CENTER);
	}

	public boolean getRollbackAllowed()
	{
		return this.rollbackAllowed_;
	}

	public void setRollbackAllowed(boolean allowed)
	{
		this.rollbackAllowed_ = allowed;
	}
	
																																	
	/**
	 * Gives the new bundle to the adapter first, so the rebuilt view uses its texts.
	 */
	public void updateRessourcBundle(ResourceBundle rb)
	{
		adapter_.setNewRessourceBundle(rb);
		updatePhaseView();
	}


	public void activateGUI()
	{
		this.setEnabled(true);
	}




	public void rollbackOnNode(TurnData turn)
	{
		this.phaseDiagram_.rollbackOnNode(turn);
	}

	public GameTree refreshGameTree()
	{
		return this.phaseDiagram_.refreshGameTree();
	}


	public void updatePhaseView()
	{

		((PhaseDiagram)this.phaseDiagram_).centralUnit.getLogicalUnit().getGameTree();

		// The model is updated before the panel is rebuilt, so the fresh diagram reflects the
		// current tree.
		adapter_.updateModel(((PhaseDiagram)this.phaseDiagram_).centralUnit.getLogicalUnit().
											getGameTree());
		
		// Removes the old scroll pane and adds a new one around the adapter's diagram; repaint and
		// updateUI make the change visible.
		this.removeAll();
		this.setLayout(new BorderLayout());
		JScrollPane sPane = new JScrollPane(adapter_.getDiagram());
		this.add(sPane,BorderLayout.CENTER);
		this.repaint();
		this.updateUI();

		activateGUI();
	}



	public void actionPerformed(ActionEvent actionEvent)
	{
	}



	public void stateChanged(ChangeEvent e)
	{
		updatePhaseView();
	}
	
	

	public void componentResized(ComponentEvent e)
	{
	}

	

	public void componentHidden(ComponentEvent e)
	{
	}



	public void componentMoved(ComponentEvent e)
	{
	}



	public void componentShown(ComponentEvent e)
	{
	}

}
