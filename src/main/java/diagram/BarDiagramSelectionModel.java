/*
 * Keeps the ids of the selected bars of one JBarDiagram and decides, by its mode, which ids a
 * click selects. Each addSelectedBar replaces the whole selection and repaints the diagram, which
 * also supplies the model used to resolve composed bars and predecessor chains.
 */
package diagram;

import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;

import java.util.Iterator;
import java.util.Vector;

public class BarDiagramSelectionModel {
	public static final int SELECT_COMPLET_COMPOSED_BAR=1;
	public static final int SELECT_ONLY_BAR=2;
	/**
	 * Defaults to SELECT_ONLY_BAR when the one-argument constructor is used.
	 */
	private int choice_=SELECT_ONLY_BAR;

	//	ids of the selected bars ************************************************************************************
	private Vector vSelectedBarIDs_;
	private JBarDiagram diagram_;
	
	public BarDiagramSelectionModel(int selectionMode,JBarDiagram diagram) {
		choice_=selectionMode;
		vSelectedBarIDs_ = new Vector(1);
		diagram_=diagram;
	}

	public BarDiagramSelectionModel(JBarDiagram diagram) {
		vSelectedBarIDs_ = new Vector(1);
		diagram_=diagram;
	}	
	
	/**
	 * In SELECT_COMPLET_COMPOSED_BAR mode this stores bId, every bar of its composed bar, then
	 * each predecessor of bId in turn; an id reached twice is stored twice, which contains() does
	 * not mind.
	 */
	public void addSelectedBar(int bId){
		removeAllSelections();
		BarDiagramModel m = diagram_.getModel();
		if(choice_==SELECT_COMPLET_COMPOSED_BAR){
			vSelectedBarIDs_.add(new Integer(bId));//adds the surplus bar as selected		
			ComposedBar cb = m.getComposedBar(bId);
			//if bar touched is composed then select all bars in the composed bar 
			Vector bars= cb.getBars();
			//	set selections *****************************************************************
			Bar bar=null;
			for(Iterator it=bars.iterator(); it.hasNext();){
				bar=(Bar)it.next();
				vSelectedBarIDs_.add(new Integer(bar.getId()));
			}
			
			Bar b=null;
			//if bar touched is a suplus bar
			b = m.getBar(bId);
			// The walk ends once the model returns null for a predecessor id.
			b = m.getBar(b.getPredecessor());
			while(b!=null){
				vSelectedBarIDs_.add(new Integer(b.getId()));
				b = m.getBar(b.getPredecessor());
			}
		}else{
			vSelectedBarIDs_.add(new Integer(bId));
		}
		diagram_.repaint();
	}

	public boolean isBarSelected(int bid) {
		return vSelectedBarIDs_.contains(new Integer(bid));
	}

	/**
	 * Does not repaint; DiagramMouseListener repaints after calling it.
	 */
	public void removeAllSelections() {
		vSelectedBarIDs_.removeAllElements();
	}

	/**
	 * Returns the live vector, so a caller's changes alter the selection.
	 */
	public Vector getAllSelectedBarIds() {
		return vSelectedBarIDs_;
	}

	public boolean existsSelection() {
		return vSelectedBarIDs_.size()>0;
	}
}
