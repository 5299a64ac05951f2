/*
 * Supplies the wall with indexed elements, categories with index lookup, and the start and end
 * points bounding the visualized interval; setWall links it back to the component.
 */
package cybetra.wall;

import java.util.ArrayList;

public interface CybeTraModel {

	public void setCategories(ArrayList c);
	public void addCategory(String cat);
	public ArrayList getCategories();
	public void add(TObject newObject);
	public TimePoint getStartPoint();
	public void	 setStartPoint(TimePoint tp);
	public TimePoint getEndPoint();
	public void	 setEndPoint(TimePoint tp);
	public long getVisualizationInterval();
	public int getNumberOfElements();
	public TObject getElement(int i);
	public int getCategoryIndex(String category);
	public void setWall(JCybeTra wall);
	public void fireDataModelChanged();
}
