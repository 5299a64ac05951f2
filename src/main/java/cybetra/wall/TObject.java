package cybetra.wall;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.JToolTip;

/**
 * The image itself is the picture drawn on the wall. It also carries a time span, a category and
 * free properties.
 */
public class TObject extends BufferedImage {

	protected Graphics2D graphics;
	/**
	 * These mirror the image size. rebuildWallMap uses them for minimum length and vertical
	 * extent.
	 */
	protected int width = 0;
	protected int height = 0;
	protected Properties properties = new Properties();
	protected TimePoint startTime;
	protected TimePoint completionTime;
	protected String category = "";
	protected Color background = new Color(216,237,252);
	protected JToolTip toolTip = null;

	public TObject() {
		// Default 50x50 ARGB image.
		super(50, 50, BufferedImage.TYPE_INT_ARGB);
		graphics = createGraphics();
		width = 50;
		height = 50;
	}

	/**
	 *  Constructor for the TObject object
	 */

	public TObject(int width, int height) {
		super(width, height, BufferedImage.TYPE_INT_ARGB);
		graphics = createGraphics();
		this.height = height;
		this.width = width;
	}
	
	public TObject(int width, int height, int type) {
		super(width, height, type);
		graphics = createGraphics();
		this.width = width;
		this.height = height;
	}
	
	

	public void draw() {
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		graphics.drawRect(0, 0, width - 1, height - 1);
	}


	public void removeProp(String name) {
		properties.remove(name);
	}


	public void setProp(String name, String value) {
		properties.put(name, value);
	}


	/**
	 *  Gets the prop attribute of the TObject object
	 *
	 *@return       The prop value
	 */
	public String getProp(String name) {
		return properties.getProperty(name);
	}


	public void setCategory(String name) {
		category = name;
	}


	/**
	 *  Gets the category attribute of the TObject object
	 *
	 *@return    The category value
	 */
	public String getCategory() {
		// rebuildWallMap uses this as a property name and looks up the category through getProp.
		return category;
	}


	/**
	 *  Sets the time attribute of the TObject object
	 *
	 *@param  time  The new time value
	 */
	public void setTime(TimePoint time) {
		// A single moment gives a duration of 0, so the drawn length falls back to the width.
		startTime = time;
		completionTime = time;
	}


	/**
	 *  Sets the time attribute of the TObject object
	 *
	 *@param  start  The new time value
	 *@param  stop   The new time value
	 */
	public void setTime(TimePoint start, TimePoint stop) {
		startTime = start;
		completionTime = stop;
	}


	/**
	 *  Gets the startTime attribute of the TObject object
	 *
	 *@return    The startTime value
	 */
	public TimePoint getStartTime() {
		return startTime;
	}


	/**
	 *  Gets the completionTime attribute of the TObject object
	 *
	 *@return    The completionTime value
	 */
	public TimePoint getCompletionTime() {
		return completionTime;
	}


	/**
	 *  Gets the duration attribute of the TObject object
	 *
	 *@return    The duration value
	 */
	public long getDuration() {
		// Fails if either time is unset. The result is negative if stop precedes start.
		return completionTime.getTime() - startTime.getTime();
	}


	/**
	 *  Gets the background attribute of the TObject object
	 *
	 *@return    The background value
	 */
	public Color getBackground() {
		return background;
	}


	/**
	 *  Sets the background attribute of the TObject object
	 *
	 *@param  color  The new background value
	 */
	public void setBackground(Color color) {
		background = color;
	}


	/**
	 * No-op hook, called after a click has marked this object.
	 */
	public void handleMouseEvent(MouseEvent event) {
	}


	/**
	 *  Gets the toolTip attribute of the TObject object
	 *
	 *@return    The toolTip value
	 */
	public JToolTip getToolTip() {
		// Null means no tooltip is shown.
		return toolTip;
	}


	/**
	 *  Sets the toolTip attribute of the TObject object
	 *
	 *@param  tip  The new toolTip value
	 */
	public void setToolTip(JToolTip tip) {
		toolTip = tip;
	}
}
