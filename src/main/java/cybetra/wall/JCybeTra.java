/*
 * Wraps the animator in an animated Swing component, turning resizes, left-button presses and
 * tooltip queries into animator calls. Most public methods forward straight to the animator, which
 * holds the model, position and colors. The component owns the filter list and passes the same
 * list instance to the animator after each change, so filter changes take effect on the next
 * paint.
 */
package cybetra.wall;

import com.croftsoft.core.animation.AnimatedComponent;
import com.croftsoft.core.animation.ComponentAnimator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JToolTip;

public class JCybeTra extends AnimatedComponent {
	ArrayList filters = new ArrayList();

	/**
	 * Cast from the constructor argument, so whatever is passed in must be a CybeTraAnimator.
	 */
	protected final CybeTraAnimator componentAnimator;

	public JCybeTra(ComponentAnimator componentAnimator)	{
      
		super(componentAnimator);

		this.componentAnimator = (CybeTraAnimator) componentAnimator;

		// A non-null tooltip text registers the component with Swing's tooltip manager, which then
		// asks getToolTipText(MouseEvent) for the real text on each hover.
		this.setToolTipText("x");
      addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent componentEvent)
				{ handleResize(); }});

		addMouseListener(new MouseAdapter() {public void mousePressed(MouseEvent mouseEvent)
				{ if(mouseEvent.getButton()==1) handleMousePressed(mouseEvent); }});
	}
	
	private void handleResize()	{
		Dimension dim = getBounds().getSize();
		// The animator may enlarge this Dimension to its minimum size.
		componentAnimator.setSize(dim);
	} 

	public void handleMousePressed(MouseEvent mouseEvent) {
		componentAnimator.setMousePressed(mouseEvent);
	}
	
	//methods to set properties of the animator
	public void setModel(CybeTraModel m){
		 componentAnimator.setModel(m);
		 // The animator builds its map first; the model is then linked back so it can reach this
		 // component.
		 m.setWall(this);
	}

	public CybeTraModel getModel(){
		 return componentAnimator.getModel();
	}

	public void setAxisStep(long as){
		 componentAnimator.setAxisStep(as);
	}

	public void setDateFormatter(SimpleDateFormat sdf){
		 componentAnimator.setDateFormatter(sdf);
	}
	
	public void setFont(Font f){
		 componentAnimator.setFont(f);
	}
	
	public void modelChanged(){
		componentAnimator.modelChanged();
	}
	
	/**
	 * Returns null over empty wall, so no tooltip is shown there.
	 */
	public String getToolTipText(MouseEvent event) {
		String result = null;
		JToolTip toolTip = componentAnimator.getToolTipOfTObject(event);
		if (toolTip != null) {
			result = toolTip.getTipText();
		}
		return result;
	}
	
	public void registerFilter(CybeTraFilter nf){
		filters.add(nf);
		componentAnimator.setFilters(filters);
	}
	
	public ArrayList getFilters(){
		return filters;
	}
	
	public void removeFilter(int index){
		// Out-of-range indexes are ignored, though the list is still pushed to the animator.
		if (index>=0 && index<filters.size()) {
			filters.remove(index);
		}
		componentAnimator.setFilters(filters);
	}
	
	public void goToPosition(long position){
		 // The argument is a time value, mapped to a wall position by goToMoment.
		 componentAnimator.goToMoment(position);
	}

	public void moveByPosition(long position){
		 componentAnimator.moveByMoment(position);
	}
	
	//gets/sets of colors
	
	public Color getCategoryColor(){
		return componentAnimator.getCategoryColor();
	}
	public void setCategoryColor(Color c){
		componentAnimator.setCategoryColor(c);
	}
	
	public Color getAxisColor(){
		return componentAnimator.getAxisColor();
	}
	public void setAxisColor(Color c){
		componentAnimator.setAxisColor(c);
	}
	
	public Color getDateColor(){
		return componentAnimator.getDateColor();
	}
	public void setDateColor(Color c){
		componentAnimator.setDateColor(c);
	}
	
	public Color getFrameColor(){
		return componentAnimator.getFrameColor();
	}
	public void setFrameColor(Color c){
		componentAnimator.setFrameColor(c);
	}
	
	public Color getGroundColor(){
		return componentAnimator.getGroundColor();
	}
	public void setGroundColor(Color c){
		componentAnimator.setGroundColor(c);
	}
	
	
	public Color getLinesColor(){
		return componentAnimator.getLinesColor();
	}
	public void setLinesColor(Color c){
		componentAnimator.setLinesColor(c);
	}
	
	public Color getSkyColor(){
		return componentAnimator.getSkyColor();
	}
	public void setSkyColor(Color c){
		componentAnimator.setSkyColor(c);
	}
	
	public Color getWallColor(){
		return componentAnimator.getWallColor();
	}
	public void setWallColor(Color c){
		componentAnimator.setWallColor(c);
	}
	
		//end of get/set methods
	
}
