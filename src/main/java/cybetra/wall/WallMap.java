/*
 * Records the wall rectangle of each model element by index, for hit testing and for placing new
 * objects so they don't start on top of earlier ones. Entries stay null until put; out-of-range
 * ids are ignored on write and read as null. One index may be marked, and getHits favours it.
 */
package cybetra.wall;

import cybetra.graphics.Point2D;

import java.util.ArrayList;

public class WallMap {

	private int numberOfElements;
	/**
	 * Per element: [0] is the left-top corner and [1] the right-bottom, where the top has the
	 * larger y.
	 */
	private Point2D [][] data;
	private int marked = -1;

	public WallMap(int elements) {
		numberOfElements = elements;
		data = new Point2D[numberOfElements][2];
	}

	public void put(int id, int x1, int y1, int x2, int y2) {
		if (0<=id && id<numberOfElements){
			data[id][0] = new Point2D(x1,y1);
			data[id][1] = new Point2D(x2,y2);
		}
	}

	public Point2D getLeftBound(int id) {
		Point2D result = null;
		if (0<=id && id<numberOfElements){
			result = data[id][0];
		}
		return result;
	}

	public Point2D getRightBound(int id) {
		Point2D result = null;
		if (0<=id && id<numberOfElements){
			result = data[id][1];
		}
		return result;
	}

	public ArrayList getHits(int x, int y){
		ArrayList result = new ArrayList();
		int numberOfHits = 0;
		for (int i=0;i<numberOfElements;i++)
			if (data[i][0]!=null)
			if (x>=data[i][0].getX() && x<=data[i][1].getX()){
				if (y<=data[i][0].getY() && y>=data[i][1].getY()){
					result.add(new Integer(i));
					numberOfHits+=1;
					// Stopping at the marked index makes it the last entry when hit, so callers
					// taking the last hit pick it over later overlapping elements.
					if (i==marked) break;
				}
			
			}
	return result;		
	}
	
	public Point2D getBestPosition(int x, int y){
		int step = 5;
		int xPosition = x;
		int yPosition = y;
		boolean stop = numberOfElements==0;
		int found = -1;
		int lastFound = -1;
		while (stop==false){
			for (int i=0;i<numberOfElements;i++){
				if (data[i][0]!=null)
					if (xPosition+step>=data[i][0].getX() && xPosition-step<=data[i][0].getX()){
						found = i;
					}
				if (found>=0){
					xPosition+=step;
					lastFound = found;
					found = -1;
				}
				else stop = true;
			}
		}
		// If the last match also has the same top, the new object is lowered 5 to separate them.
		if (lastFound!=-1 && yPosition==data[lastFound][0].getY()) 
			yPosition-=step;
		
		return new Point2D(xPosition,yPosition);
	}
	
	
	public void setMarked(int index){
		marked = index;
	}
	
	public int getMarked(){
		return marked;
	}
}
