/*
 * Animates a horizontal wall of time-placed objects, acting as the ComponentAnimator that the
 * component's animation loop drives through update and paint. A model supplies objects, categories
 * and a time interval. rebuildWallMap turns each object's start time and category into a rectangle
 * in wall coordinates and stores it in a WallMap; paint reads that map to draw objects, and the
 * mouse methods read it for hit detection. The view slides along the wall: goToMoment,
 * moveByMoment and clicks set a target, and each update moves the current position a tenth of the
 * way there. setModel must run before clicks or drawing use the map, and filters rewrite each
 * object just before it is drawn.
 */
package cybetra.wall;

import cybetra.graphics.CybeTraGraphics;
import cybetra.graphics.Point2D;

import com.croftsoft.core.animation.ComponentAnimator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class CybeTraAnimator implements ComponentAnimator {

	private double baseWidth = 600;		//== minimal width of the frame
	private double baseHeight = 400;		//== minimal height of the frame
	/**
	 * Replaced by setSize with the enlarged Dimension it receives.
	 */
	private Dimension frameSize = new Dimension(600,400);
	private CybeTraGraphics g;

	/**
	 * Current horizontal wall coordinate of the view, kept by update between the front edge and
	 * the back edge minus the front edge; stopMovingPosition is the target it eases toward.
	 */
	private int position;
	private int stopMovingPosition;
	private CybeTraModel model;
	/**
	 * Time between axis lines, in milliseconds, since drawAxes adds it to a value passed to new
	 * Date; drawAxes converts it to wall units.
	 */
	private long axisStep = 3153600000L;
	private SimpleDateFormat dateFormatter;
	private Font font;
	/**
	 * Vertical spacing between category rows, set by rebuildWallMap and reused by drawCategories
	 * so labels line up with their rows; keeps its old value when the model has no categories.
	 */
	private int categoryStep; 
	/**
	 * Null until setModel runs; replaced wholesale on each rebuild, which also resets the marked
	 * index.
	 */
	private WallMap map;
	/**
	 * setFilters replaces this with the list JCybeTra owns, so both hold the same instance.
	 */
	private ArrayList filters = new ArrayList();
	
	//== Colors of the wall
	private Color categoryColor = Color.WHITE;
	private Color axisColor = Color.LIGHT_GRAY;
	private Color dateColor = Color.BLACK;
	private Color skyColor = Color.BLUE;
	private Color groundColor = Color.GREEN;
	private Color linesColor = Color.BLACK;
	private Color wallColor = Color.GRAY;
	private Color frameColor = Color.RED;

/**
 *  Constructor for the CybeTraAnimator object
 */

	public CybeTraAnimator() {

		// Start at the middle of the wall with the target equal to the position, so nothing moves
		// until a target is set.
		g = new CybeTraGraphics(frameSize,baseWidth,baseHeight);
		position = g.getBackXEdge()/2;
		stopMovingPosition = position;

		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 *  Moves the view a tenth of the way towards the target position and repaints.
	 */

	public void update(JComponent component) {

		// Clamping both before and after the step keeps the view inside the allowed range even
		// when the target lies outside it.
		if (position < g.getFrontXEdge())
			position = g.getFrontXEdge();
		
		if (position > g.getBackXEdge() - g.getFrontXEdge())
			position = g.getBackXEdge() - g.getFrontXEdge();
		
		if (position!=stopMovingPosition) {
			// Rounding away from zero guarantees at least one unit of movement, so the view
			// reaches the target instead of stalling: from 295 toward 300 the step 0.5 becomes 1,
			// and from 200 toward 300 the step 10 moves to 210.
			double step = new Double((stopMovingPosition-position)/10.0);
			if (step>0)
				position+=(new Double(Math.ceil(step))).intValue();
			else position+=(new Double(Math.floor(step))).intValue();
		}

		if (position<g.getFrontXEdge())
			position = g.getFrontXEdge();
		
		if (position > g.getBackXEdge()-g.getFrontXEdge())
			position = g.getBackXEdge()-g.getFrontXEdge();
		
		component.repaint();
	}


	public void paint(JComponent component, Graphics2D graphics)  {
		g.drawStaticElements(graphics);
		g.drawWall(position,graphics);
		
		// Without a model there is no map, so only the empty wall is drawn; drawAxes also needs
		// setDateFormatter to have been called.
		if (model!=null){
			drawOnWall(graphics);
			drawCategories(graphics);
			drawAxes(graphics);
		}
	}
	
	
// -----------------------------------------------
	/**
	 *  Draws all objects of the model, the marked one last so it is on top.
	 */
	public void drawOnWall(Graphics2D graphics){

		int max = model.getNumberOfElements();

		for (int i=0;i<max;i++){
			TObject obj = model.getElement(i);
			
			// Filters run in list order, each receiving the previous filter's result, and the map
			// entry for index i is used for whatever object comes out.
			Iterator it = filters.iterator();
			while (it.hasNext()){
				CybeTraFilter filter = (CybeTraFilter)it.next();
				obj = filter.applyFilter(obj,model);
			}
			
			
			try {
				g.drawTObject2(graphics,position,obj,
					map.getLeftBound(i).getX(),
					map.getLeftBound(i).getY(),
					map.getRightBound(i).getX(),
					true);			 
			}
			catch (Exception e){
				// If the model gained elements after the last rebuild, the map has no bounds for
				// them and the lookup fails; that object is skipped for this frame.
				System.err.println("Object is drawn earlier that the position map is refreshed");
			}
		}
		 
		// The marked object was already drawn in the loop; drawing it again here places it over
		// any overlapping neighbour. -1 means nothing is marked.
		int markedIndex = map.getMarked();
		if (markedIndex!=-1){
			TObject markedObject = model.getElement(markedIndex);						
			
			Iterator it = filters.iterator();
			while (it.hasNext()){
				CybeTraFilter filter = (CybeTraFilter)it.next();
				markedObject = filter.applyFilter(markedObject,model);
			}
	
			
			g.drawTObject2(graphics,position,markedObject,
				map.getLeftBound(markedIndex).getX(),
				map.getLeftBound(markedIndex).getY(),
				map.getRightBound(markedIndex).getX(),	
				true);	
		}
	}

	public void rebuildWallMap(){
	/*This method is called whenever the model is updated.
	It builds the WallMap that is a 2D array containing boundary coordinates of objects drawn
	on the 3D wall. Needed for hit detection.
	*/

		int nei = model.getNumberOfElements();
		map = new WallMap(nei);
		long intervalVisualized = model.getVisualizationInterval();
		Point2D positionPoint;
		int frontHeight = 2*g.getFrontYEdge();
		ArrayList categories = model.getCategories();
		if (categories!=null){
			if (categories.size()>0)
				categoryStep = frontHeight/categories.size();
		}


		for (int i=0;i<nei;i++){
				TObject obj = model.getElement(i);
				// Maps the start time linearly onto the wall: an object starting halfway through
				// the visualized interval lands at backXEdge/2.
				int objPosition = (new Double ((obj.getStartTime().getTime()-model.getStartPoint().getTime())*g.getBackXEdge() /
				intervalVisualized)).intValue();			
				int categoryIndex = model.getCategoryIndex(obj.getProp(obj.getCategory()));
				// Each category gets its own row, lowered by categoryStep per index from 20 below
				// the front edge; with frontYEdge 100 and 4 categories the step is 50, so index 2
				// sits at -20.
				int height = g.getFrontYEdge()-20-categoryIndex*categoryStep;

				// Nudges the start right past objects already placed at nearly the same x, and
				// lowers it one step if it would share the last such object's top.
				positionPoint = map.getBestPosition(objPosition,height);
				objPosition = positionPoint.getX();
				height = positionPoint.getY();
				
				// Length is the duration scaled like the start, but never shorter than the
				// object's own image width; the -1 makes the inclusive right bound cover exactly
				// that width, e.g. width 40 at x 100 gives a right bound of 139.
				int objLenght = (new Double (obj.getDuration()*g.getBackXEdge()/intervalVisualized)).intValue(); //duration
				objLenght = Math.max(objLenght,obj.getWidth())-1;
				
				// Stored with the top at y1 and the bottom at y1 minus the object height, matching
				// the y1 >= y >= y2 test in getHits.
				map.put(i,objPosition,height,
						 objPosition+objLenght,
						 height-obj.getHeight());
		}
	}
	

	public void setSize(Dimension size) {
		// Minimum height scales baseHeight by the ratio of the front edges; the passed Dimension
		// is enlarged in place when below either minimum before being handed to the graphics
		// helper.
		int ySize = (new Double (g.getFrontYEdge() / g.getFrontXEdge()*baseHeight)).intValue();
		if (size.getWidth()<baseWidth)
			size.setSize(baseWidth,size.getHeight());
		if (size.getHeight()<ySize)
			size.setSize(size.getWidth(),ySize);
		frameSize = size;
		g.setFrameSize(size);
	}


/**
 *  Sets the mousePressed attribute of the CybeTraAnimator object
 *
 *@param  event  The new mousePressed value
 */

	public void setMousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		if (map!=null){
			// The click is converted from screen pixels into wall coordinates at the current
			// scroll position before hit testing.
			int positionX = (new Double(g.convert2Dto3D(position,new Point2D(x,y)).getX())).intValue();
			int positionY = (new Double(g.convert2Dto3D(position,new Point2D(x,y)).getY())).intValue();
			ArrayList hits = map.getHits(positionX,positionY);
			if (hits.size()!=0){
				// The last hit is taken because getHits lists indices in ascending order and stops
				// at the marked object, so the marked object wins over overlapping ones; otherwise
				// the highest index does.
				int hit = ((Integer) hits.get(hits.size()-1)).intValue();
				// Scroll target becomes the centre of the hit rectangle, e.g. bounds 100 and 140
				// give 120.
				stopMovingPosition = (map.getLeftBound(hit).getX()+map.getRightBound(hit).getX())/2;
				map.setMarked(hit);
				
				TObject object = model.getElement(hit);
				object.getToolTip();
				object.handleMouseEvent(event);
			}
		}
	}


	public void drawCategories(Graphics2D graphics){

		ArrayList categories = null;
		categories = model.getCategories();
		if (categories!=null){
			int numberOfCategories = categories.size();
			// Column offset is fixed at 10 plus half the wall minus the front edge, with rows at
			// the same heights rebuildWallMap gives objects.
			int catPosition = (new Double(10 + (g.getBackXEdge()/2-g.getFrontXEdge()))).intValue();
			for (int i = 0; i < numberOfCategories; i++) {
				Point2D p = g.convert3Dto2D(g.pointOnWall(g.getBackXEdge()/2, catPosition,
					g.getFrontYEdge()-20-i*categoryStep));
				graphics.setColor(categoryColor);
				graphics.drawString((String) categories.get(i), p.getX(), p.getY());
			}
		}
	}


	public void drawAxes(Graphics2D graphics) {

		long intervalVisualized = model.getVisualizationInterval();
		if (intervalVisualized > 0) {

			// Converts the time step to wall units the same way object positions are converted;
			// the loop runs only while this is positive, since a step that truncates to 0 would
			// never advance i.
			int positionStep = (new Double (axisStep * g.getBackXEdge() / intervalVisualized)).intValue();

			graphics.setFont(font);
			long currentDate = model.getStartPoint().getTime();
			for (int i = 0; positionStep > 0 && i <= g.getBackXEdge(); i += positionStep) {

				graphics.setColor(axisColor);
				g.drawVerticalLineOnWall(graphics, position, i);

				// Only lines within the front edge of the current position get a date label;
				// currentDate still advances for every line so labels stay aligned with their
				// lines.
				if (Math.abs(i-position)<=g.getFrontXEdge()){
					String dateString = dateFormatter.format(new Date(currentDate));
					graphics.setColor(dateColor);
					g.drawCenteredTextOnWall(graphics, position, i, (new Double(-(1.1*g.getFrontXEdge()))).intValue(), dateString);
					}
				currentDate += axisStep;
			}
			// The interval's start and end dates are always labelled at the wall's two ends,
			// outside the loop's visibility test.
			graphics.setColor(dateColor);
			String dateString = dateFormatter.format(new Date(model.getStartPoint().getTime()));
			g.drawCenteredTextOnWall(graphics, position, 0, (new Double(- (1.1*g.getFrontXEdge()))).intValue(), dateString);
			dateString = dateFormatter.format(new Date(model.getEndPoint().getTime()));
			g.drawCenteredTextOnWall(graphics, position, g.getBackXEdge(), (new Double(- (1.1*g.getFrontXEdge()))).intValue(), dateString);

		}
	}
	
	//methods setting properties of the animator
	
	public void goToMoment(long moment){
		// Converts an absolute time to a wall coordinate with the same mapping rebuildWallMap
		// uses; update then eases toward it and clamps.
		stopMovingPosition =
			 (new Double ((moment - model.getStartPoint().getTime())*g.getBackXEdge() / 
					 model.getVisualizationInterval())).intValue();		
	}
	
	public void moveByMoment(long moment){
		// Relative move: with an interval of 1000, a back edge of 2000 and a moment of 250, the
		// target is 500 units right of the current position.
		stopMovingPosition = position+
			(new Double (moment * g.getBackXEdge() / model.getVisualizationInterval())).intValue();
	}
		
	public void setModel(CybeTraModel m){
		 model = m;
		 // Rebuilding immediately keeps the map sized to the new model's elements.
		 rebuildWallMap();
	}
	
	public CybeTraModel getModel(){
		 return model;
	}

	public void setAxisStep(long as){
		 axisStep = as;
	}
	
	public void setDateFormatter(SimpleDateFormat sdf){
		 dateFormatter = sdf;
	}
	
	public void setFont(Font f){
		 font = f;
	}
	
	public void modelChanged(){
		rebuildWallMap();
	}
	
	public void setFilters(ArrayList f){
		filters = f;
	}
	
// ----- get/set methods for protected values -----
	
	public double getBaseWidth(){
		return baseWidth;
	}

	public void setBaseWidth(double w){
		// Only setSize reads this later; the graphics helper received the base size at
		// construction.
		baseWidth = w;
	}
	
	public double getBaseHeight(){
		return baseHeight;
	}
	
	public void setBaseHeight(double h){
		baseHeight = h;
	}
	
	public Color getCategoryColor() {
		return categoryColor;
	}
	
	public void setCategoryColor(Color c) {
		categoryColor = c;
	}
	
	public Color getAxisColor() {
		return axisColor;
	}
	
	public void setAxisColor(Color c) {
		axisColor = c;
	}
	
	public Color getDateColor() {
		return dateColor;
	}
	
	public void setDateColor(Color c) {
		dateColor = c;
	}
	
	public Color getFrameColor() {
		return frameColor;
	}
	
	public void setFrameColor(Color c) {
		frameColor = c;
	}
	
	public Color getGroundColor() {
		return groundColor;
	}
	
	public void setGroundColor(Color c) {
		groundColor = c;
	}
	
	public Color getLinesColor() {
		return linesColor;
	}
	
	public void setLinesColor(Color c) {
		linesColor = c;
	}
	
	public Color getSkyColor() {
		return skyColor;
	}
	
	public void setSkyColor(Color c) {
		skyColor = c;
	}
	
	public Color getWallColor() {
		return wallColor;
	}
	
	public void setWallColor(Color c) {
		wallColor = c;
	}
	
	
	// ----- end of get/set methods for protected values -----
	
	
	private void jbInit() throws Exception {

	}

	/**
	 *  Gets the toolTipOfTObject attribute of the CybeTraAnimator object
	 *
	 *@return        The toolTipOfTObject value
	 */
	public JToolTip getToolTipOfTObject(MouseEvent event) {
		JToolTip result = null;
		if (map == null) {
			return result;
		}
		int x = event.getX();
		int y = event.getY();
		// Same screen-to-wall conversion and last-hit rule as setMousePressed, but nothing is
		// marked or scrolled; returns null without a map, without a hit, or when the object has no
		// tooltip.
		int positionX = (new Double(g.convert2Dto3D(position, new Point2D(x, y)).getX())).intValue();
		int positionY = (new Double(g.convert2Dto3D(position, new Point2D(x, y)).getY())).intValue();
		ArrayList hits = map.getHits(positionX, positionY);
		if (hits.size() != 0) {
			int hit = ((Integer) hits.get(hits.size() - 1)).intValue();
			TObject object = model.getElement(hit);
			result = object.getToolTip();
		}
		return result;
	} 
}
