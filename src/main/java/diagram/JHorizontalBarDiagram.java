/*
 * Draws a horizontal bar chart by building Swing child components (section headers, bar views,
 * name labels, stamp markers, axis labels and the legend) at absolute positions computed from a
 * BarDiagramModel. Each paint or repaint first rescales: normalScale reads the parent's size and
 * sets barHeight_, fontHeight_, scaleFactBarWidth_ and maxValueOfDiagram, which every later
 * position depends on. createViews then removes all children and lays them out top to bottom, one
 * section after another. The stamp font helpers measure the gaps between sorted stamp values to
 * decide whether stamp names fit horizontally in two alternating rows, vertically, or not at all.
 * The Scrollable methods let a JViewport scroll the result vertically.
 */
package diagram;

import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * Bars run left to right: a bar's x offset and width are its start value and value multiplied by
 * scaleFactBarWidth_, and rows stack downward within each section.
 */
public class JHorizontalBarDiagram extends JBarDiagram implements Scrollable {

    /**
     * Popup menu held for the diagram itself; it stays null until setPopup is called.
     */
    private JPopupMenu pop_ = null;

    public JHorizontalBarDiagram(BarDiagramModel model) {
	super(model);
	// Each constructor registers a ViewPopupListener on the diagram; bar and stamp views get their
	// own listeners when they are created.
	addMouseListener(new ViewPopupListener());
    }

    public JHorizontalBarDiagram(BarDiagramModel model, int selectionMode) {
	super(model, selectionMode);

	addMouseListener(new ViewPopupListener());

    }

    public JHorizontalBarDiagram(BarDiagramModel m, String xAxisMin, String xAxisMax) {
	super(m, xAxisMin, xAxisMax);
	addMouseListener(new ViewPopupListener());
    }

    public JPopupMenu getPopup() {
	return pop_;
    }

    public void setPopup(JPopupMenu p) {
	pop_ = p;

    }

    /**
     * Uses the same overlapping_/composedPathInLine_ test as paintComponent to pick the scaling
     * routine.
     */
    public void scaleForPainting() {
	if (!overlapping_ && composedPathInLine_) {
	    specialScale();
	} else {
	    normalScale();
	}
    }

    private void specialScale() {
    }

    private void normalScale() {
	// Requires a parent, since getParent() is dereferenced; the usable area is the parent size
	// minus the frame margins on both sides.
	int containerHeight = getParent().getHeight() - frameWidthUpDown_ * 2;
	int containerWidth = getParent().getWidth() - frameWidthSide_ * 2;

	Vector sections = model_.getSections();

	int countSect = sections.size();
	int countBar = 0;
	for (int i = 0; i < sections.size(); i++) {
	    countBar += ((Section) sections.get(i)).getBars().size();
	}
	/*
	 * calculation: string_height*(count_section+1) +
	 * countsections*(fontHeight_+bar_height+10) + count_bars*(10 +
	 * bar_height_) + legend_height
	 */
	int neededHeight = 0;
	// Example with minFontHeight_ 10, minBarHeight_ 10, 2 sections and 5 bars: 30 + 20 + 2*40 +
	// 6*20 + 20 = 270 px before the axis and legend extras.
	neededHeight += minFontHeight_ * 3;  //  3 - Constant (1.xtra + xtra)
	neededHeight += countSect * minFontHeight_;
	neededHeight += countSect * (minFontHeight_ + 10 + (minBarHeight_ + 10));
	neededHeight += (countBar + 1) * (minBarHeight_ + 10);
	neededHeight += minFontHeight_ + 10;    //   1. freest space

	if(xAxisMax_ != null &&
		xAxisMin_ != null){
	    // One more text row for the min/max axis labels that createViews draws when both are set.
	    neededHeight += minFontHeight_;
	}
	// Room for the legend: a 20 px gap, its minimum height and one more vertical margin.
	if (legendVisible_) {
	    neededHeight += 20;
	    neededHeight += legend_.getMinHeight();
	    neededHeight += frameWidthUpDown_;
	}

	// Ratio of available to needed height; for example, 540 available over 270 needed gives 2.0.
	float heightFact = (float) containerHeight / neededHeight;

	// When the container is too small, the minimum sizes are kept and the preferred height set
	// below makes a scroll pane scroll; fontHeight_ becomes 10 + 10/1.3 = 17 for the values above.
	if (heightFact < 1) {
	    barHeight_ = minBarHeight_;
	    fontHeight_ = (int) (minFontHeight_ + (barHeight_ / 1.3));
	} else {
	    Integer i = new Integer(minBarHeight_);
	    barHeight_ = (int) (i.floatValue() * heightFact);
	    i = new Integer(minFontHeight_);
	    fontHeight_ = (int) (i.floatValue() * heightFact + (barHeight_ / 1.3));

	    if (fontHeight_ > maxFontHeight_) {
		fontHeight_ = maxFontHeight_;
	    }
	    if (barHeight_ > maxBarHeight_) {
		barHeight_ = maxBarHeight_;
		heightFact = maxBarHeight_ / barHeight_;
	    }

	    // The legend receives the height factor only in the growing branch, so when shrinking it
	    // keeps whatever factor it had before.
	    legend_.setHeightFact(heightFact);
	}

	// Horizontal space to the left of the bars is reserved for the composed-bar name labels, and
	// the bars share the rest.
	int sideOffset = createSideBarOffset();
	containerWidth -= sideOffset;

	// Wo befindet sich der Pfad mit der übergeordneten Maximum
	int maxPathWidth = 1;
	// maxPathWidth becomes the largest end value (start + value) of any bar; starting at 1 keeps
	// the divisions below away from zero when there are no bars.
	for (int i = 0; i < sections.size(); i++) {
	    // suche in Section nach Path welcher langer ist als maxPathWidth
	    Vector bars = ((Section) sections.get(i)).getBars();
	    for (int j = 0; j < bars.size(); j++) {
		Bar b = (Bar) bars.get(j);
		int width = b.getStartvalue() + b.getValue();
		if (width > maxPathWidth) {
		    maxPathWidth = width;
		}
	    }
	}

	// Stamps can lie beyond every bar end, so the scale uses whichever is larger; for example,
	// width 600 with bar end 300 and stamp max 400 gives 1.5 px per unit and maxValueOfDiagram
	// 400.
	int max = maxStampOfComposedBars(model_.getComposedBars());

	if (max > maxPathWidth) {
	    scaleFactBarWidth_ = (float) containerWidth / max;
	    maxValueOfDiagram = max;
	} else {
	    scaleFactBarWidth_ = (float) containerWidth / maxPathWidth;
	    maxValueOfDiagram = maxPathWidth;
	}
	legend_.setWidthFact(scaleFactBarWidth_);

	// The preferred width is based on maxPathWidth and the side frames; revalidate lets an
	// enclosing scroll pane pick up the new size.
	setPreferredSize(new Dimension((int) (maxPathWidth * scaleFactBarWidth_
		+ frameWidthSide_ * 2), neededHeight));
	revalidate();
    }

    /**
     * analyse all composedBars to find the maximum stampwidth
     * @param cb Vector with all composedBars of the current BarDiagram
     * @return int max
     */
    public int maxStampOfComposedBars(Vector cb) {
	// kann auch evtl. über Stamp-Method implementiert werden
	int max = 0;
	int val = 0;
	Vector vStamps = null;

	for (int i = 0; i < cb.size(); i++) {

	    ComposedBar b = (ComposedBar) cb.get(i);

	    vStamps = b.getStamps();
	    for (int j = 0; j < vStamps.size(); j++) {
		Stamp s = (Stamp) vStamps.get(j);
		val = s.getValue();
		if (max < val) {
		    max = val;
		}
		// The first stamp of the first composed bar seeds max, so an all-negative set of stamps
		// yields a negative result; with no stamps the result is 0.
		if (i == 0 && j == 0) {
		    max = val;
		}
	    }
	}
	return max;
    }

    /**
     * Rebuilds the child views from the model every time Swing paints; the children then draw
     * themselves through paintChildren.
     */
    @Override
    public void paintComponent(Graphics g) {
	// Prüfen, ob Bars untereinander liegen müssen
	if ((!overlapping_ && composedPathInLine_)) {
	    createViewsInLine();
	} else {
	    createViews();
	}

    }

    @Override
    public void repaint() {
	// createViews reaches normalScale, which dereferences the parent, so views are rebuilt only
	// once the component has been added somewhere.
	if (getParent() != null) {
	    createViews();
	}
	super.repaint();
    }

    public void createViewsInLine() {
	// all composedBars
	Vector vCBars = model_.getComposedBars();
	Iterator it = vCBars.iterator();
    }

    /**
     * Creates a sideOffset for the BarView < BarCount + BarNames + Stamps >
     */

    private int createSideBarOffset() {

	// Laenge des detaillierten Auftrages
	int sideOffset = 0;
	int max = 0;

	Vector vComposedPaths = model_.getComposedBars();

	// Finds the longest composed-bar name in characters; each name must be non-null.
	for (int i = 0; i < vComposedPaths.size(); i++) {
	    ComposedBar cBar = (ComposedBar) vComposedPaths.get(i);
	    String name = cBar.getName();
	    if (sideOffset < name.length()) {
		sideOffset = name.length();
	    }
	}

	/*
	 * 13/10 - fontHeight => SchriftBreite-Faktor
	 */
	float factHelp = (float) ((barHeight_ / 1.3) / 10.0 * 5.0);

	sideOffset++;
	// One extra character, multiplied by an estimated letter width of half the label height; with
	// barHeight_ 20, factHelp is 7.69, so a 9-character name gives 10 * 7.69 = 76 px.
	sideOffset = (int) (sideOffset * factHelp);

	// Bereich ermitteln, ob Sections breiter sind als das längsten
	// jedochten Path

	max = maxSectionName();

	// Section names are estimated at 5/8 of fontHeight_ per character, with integer division done
	// first (fontHeight_ 35 gives 21 px); the wider of the two estimates wins.
	int SectionFontWidth = ((fontHeight_ * 5) / 8) * max;

	if (SectionFontWidth > sideOffset) {
	    return SectionFontWidth;
	}
	return sideOffset;
    }

    /**
     * return the maximun length of a string from all sections
     */
    private int maxSectionName() {
	// Returns 0 when there are no sections.
	int max = 0;
	Vector v = model_.getSections();
	for (int i = 0; i < v.size(); i++) {
	    Section s = (Section) v.get(i);
	    if (max < s.getName().length()) {
		max = s.getName().length();
	    }
	    if (i == 0) {
		max = s.getName().length();
	    }

	}
	return max;
    }

    public void createViews() {
	// Scaling must come first because every coordinate below uses the fields it sets; removeAll
	// drops the previous children so that rebuilding does not duplicate them.
	scaleForPainting();
	removeAll();

	// alle Sections
	Vector vSections = model_.getSections();
	Iterator it = vSections.iterator();

	// alle ComposedBars
	Vector vComposedPaths = model_.getComposedBars();

	int x = frameWidthSide_;
	int y = frameWidthUpDown_;
	int sideOffset = createSideBarOffset();

	// 2 Zeilen Luft
	y += fontHeight_ * 2;

	while (it.hasNext()) {
	    Section s = (Section) it.next();
	    // The section header's width is estimated at 10 px per character of its name.
	    createSectionView(s, x, y, s.getName().length() * 10, fontHeight_);

	    y += fontHeight_;
	    x += sideOffset;

	    // Every composed bar is scanned for each section, and only the bars the model assigns to
	    // that section are drawn, each taking a row of barHeight_ + 10 px.
	    for (int j = 0; j < vComposedPaths.size(); j++) {
		ComposedBar cBar = (ComposedBar) vComposedPaths.get(j);
		Vector bars = cBar.getBars();

		for (int i = 0; i < bars.size(); i++) {
		    Bar b = (Bar) bars.get(i);
		    if (model_.isBarInSection(b.getId(), s.getName())) {
			// Example: start 50, value 100 and scale 1.5 give an offset of 75 and a width of 150,
			// measured from frameWidthSide_ + sideOffset.
			int barOffset = Math
				.round(b.getStartvalue() * scaleFactBarWidth_);
			int barWidth = Math.round(b.getValue() * scaleFactBarWidth_);
			createBarView(b, cBar.isActive(), x + barOffset, y + barHeight_, barWidth,
				barHeight_);

			/*
			 * create the view for the indication which measure
			 * unit a bar has
			 */
			createLabel(cBar.getName(), frameWidthSide_, y + barHeight_,
				sideOffset - 1, (int) (barHeight_ / 1.3), false);
			y = y + barHeight_ + 10;
		    }
		}
	    }
	    // Resets to the left margin and leaves a font row plus 10 px of gap before the next
	    // section.
	    x = frameWidthSide_;
	    y = y + fontHeight_ + 10;
	}

	if (showStamps_) {
	    // Selected Bar
	    if (getSelectionModel().existsSelection()) {
		Vector selectedIDs = getSelectionModel().getAllSelectedBarIds();
		Integer barID = (Integer) selectedIDs.get(0);
		ComposedBar cBar = getModel().getComposedBar(barID.intValue());
		showStampsOfComposedBar(cBar, fontHeight_ * 2 + frameWidthUpDown_, y, sideOffset);
	    } else {
		ComposedBar cb = model_.getActivComposedBar();
		if (cb != null) {
		    showStampsOfComposedBar(cb,
			    fontHeight_ * 2 + frameWidthUpDown_, y, sideOffset);
		}
	    }
	}
	if (xAxisMax_ != null && xAxisMin_ != null) {

	    // Axis labels use an estimated 1/2 of the label height per character; for example, h_label
	    // 15 gives 7 px.
	    int h_label = (int) (barHeight_ / 1.3);

	    int lengthOfValue2 = (5 * h_label / 10) * xAxisMin_.length();
	    int lengthOfValue1 = (5 * h_label / 10) * xAxisMax_.length();

	    // The right end of the scale; the max label is right-aligned to it.
	    int x_label = (int) (maxValueOfDiagram * scaleFactBarWidth_) + frameWidthSide_
		    + sideOffset;

	    int possible2 = lengthOfValue2 + frameWidthSide_ + sideOffset;
	    int possible1 = x_label - lengthOfValue1;

	    // Both labels are drawn only when the min label ends left of where the max label starts;
	    // otherwise neither is drawn and y is not advanced.
	    if (possible2 < possible1) {
		y += fontHeight_ * 2;
		int y_label = y - fontHeight_ - h_label;

		createLabel(xAxisMin_, frameWidthSide_ + sideOffset, y_label,
			sideOffset - 1, h_label, false);

		createLabel(xAxisMax_, x_label - lengthOfValue1, y_label,
			sideOffset - 1, h_label, false);

	    }
	}

	if (legendVisible_) {
	    legend_.calcBounds();

	    // The legend is right-aligned to the current width; when it doesn't fit, x falls back to
	    // frameWidthUpDown_. It sits 10 px below the last content.
	    x = getWidth() - legend_.getWidth() - frameWidthSide_;
	    if (x <= frameWidthSide_) {
		x = frameWidthUpDown_;
	    }
	    legend_.setBounds(x, y + 10, legend_.getWidth(), legend_.getHeight());
	    add(legend_);
	}
    }

    /**
     * create the Stamps for the Selected Bar/ActivBar
     */
    private void showStampsOfComposedBar(ComposedBar cb, int startY, int lastBarY, int sideOffset) {
	int min = minStampDistance(cb);
	// Candidate font size for horizontal stamp names; 0 means no horizontal names.
	int font = calcMinPointsForStampFont(cb);
	int x= 0;
	int y= 0;
	int width = 0;
	int height = 0;
	// Fixed metrics for vertical names: 11 px thick and 10 px of length per letter.
	final int fontHeightVert = 11;
	final int fontWidthPerLetter = 10;

	boolean verticalAllowed = verticalStampLabelWidthAllowed(cb, fontHeightVert) &&
		verticalStampLabelHeightAllowed(cb, startY, lastBarY, fontWidthPerLetter);
	// A font below minStampFontHeight_ suppresses horizontal names; a font above fontHeight_/1.5
	// is cut to fontHeight_/2 (fontHeight_ 30 turns 25 into 15).
	if (font < minStampFontHeight_) {
	    font = 0;
	}
	if (font > fontHeight_ / 1.5) {
	    font = fontHeight_ / 2;
	}

	// Estimated letter width is 5/8 of the font; for example, font 16 gives 10 px.
	int pixPerLetter = (int) Math.round(5 * font / 8.0);

	int fontwidth = (int) (min * scaleFactBarWidth_);

	width = fontwidth;
	height = font;
	if (cb != null) {
	    Vector vStamps = cb.getStamps();

	    for (int i = 0; i < vStamps.size(); i++) {
		Stamp s = (Stamp) vStamps.get(i);

		x = frameWidthSide_ + sideOffset
			+ (int) (s.getValue() * scaleFactBarWidth_);
		y = startY;

		// Each stamp gets a 3 px wide marker at its scaled value, starting at startY and with
		// lastBarY passed as its height.
		createStampView(s, x, startY, 3, lastBarY, s.getColor());

		if (font != 0) {
		    // Names alternate between a top row (even index) and a second row (odd index), so
		    // neighbours don't collide; each name is centred by shifting it left by half its
		    // length in letters.
		    if (i % 2 == 0) {
			x = frameWidthSide_
				+ sideOffset
				+ (int) (s.getValue() * scaleFactBarWidth_ - (s.getName().length() / 2) * pixPerLetter);

			y = frameWidthUpDown_;
		    } else {
			x = frameWidthSide_
				+ sideOffset
				+ (int) (s.getValue() * scaleFactBarWidth_ - (s.getName().length() / 2) * pixPerLetter);

			y = frameWidthUpDown_ +  fontHeight_;

		    }
		    createLabel(s.getName(), x, y, width, height, false);
		} else if (verticalAllowed){
		    createLabel(s.getName(), x + 4, startY,
			    s.getName().length() * fontWidthPerLetter, fontHeightVert, true);
		}
	    }
	}
    }

    /**
     * Passes when no stamp name, laid out vertically at pixPerLetter px per letter from startY,
     * reaches past endY; it is true for an empty stamp list.
     */
    private boolean verticalStampLabelHeightAllowed(ComposedBar cb, int startY, int endY, int pixPerLetter){
	Stamp act = null;
	int height = 0;
	Vector vStamps = cb.getStamps();
	for (int i = 0; i < vStamps.size(); i++) {
	    act = (Stamp) vStamps.get(i);
	    height = startY + (act.getName().length() * pixPerLetter);
	    if (height > endY){
		return false;
	    }
	}
	return true;
    }

    private boolean verticalStampLabelWidthAllowed(ComposedBar cb, int fontHeight) {
	// Works on the stamps sorted ascending, so each stamp's successor is its nearest neighbour to
	// the right.
	Vector vStamps = sortStamps(cb);
	int dis1 = 0;
	int dis2 = 0;
	// Required gap between markers; a fontHeight of 11 gives 14 px.
	int width = (int)Math.round(fontHeight * 1.3);

	Stamp pre = null;
	Stamp suc = null;
	Stamp act = null;

	for (int i = 0; i < vStamps.size(); i++) {
	    act = (Stamp) vStamps.get(i);

	    if (i == 0) {
		dis1 = (int) (act.getValue() * scaleFactBarWidth_)
			+ createSideBarOffset() + frameWidthSide_;
	    } else {
		pre = (Stamp) vStamps.get(i - 1);
		dis1 = act.getValue() - pre.getValue();
		dis1 = (int) (dis1 * scaleFactBarWidth_) - 2;
	    }

	    if (i + 1 < vStamps.size()) {
		suc = (Stamp) vStamps.get(i + 1);

		dis2 = suc.getValue() - act.getValue();
		dis2 = (int) (dis2 * scaleFactBarWidth_);
	    } else {
		// The last stamp is compared against the space left to the component's right edge.
		dis2 = getWidth()
			- (int) (act.getValue() * scaleFactBarWidth_) + frameWidthSide_;
	    }
	    if ( dis2 < width){
		return false;
	    }
	}
	return true;
    }

    /*
     * Calculated the minimum points which the stamp-font may have or 0 if Font
     * should not drawing
     */
    private int calcMinPointsForStampFont(ComposedBar cb) {

	int min1 = 0;
	int min2 = 0;
	int min = 0;

	// Even-indexed sorted stamps form the first row and odd-indexed ones the second; -1 from a row
	// means that row has no stamps.
	Vector v = sortStamps(cb);
	min1 = minFontForFirstLine(v);
	// A first-row result of 0 returns 0 at once; a single stamp (second row -1) returns the
	// first-row value; otherwise the smaller of the two rows is returned.
	if (min1 > 0 || min1 == -1) {
	    min2 = minFontForSecondLine(v);
	    if (min1 > min2) {
		min = min2;
	    } else {
		min = min1;
	    }
	    if (min2 == -1) {
		return min1;
	    }
	}
	return min;
    }

    /**
     * Calculated the minimum points which the stamps in the second line.
     */
    private int minFontForSecondLine(Vector v) {
	int min = 0;
	int dis1 = 0;
	int dis2 = 0;
	int help = 0;
	int len = 0;
	int lenHalf = 0;
	Stamp pre = null;
	Stamp suc = null;
	Stamp act = null;

	if (v.size() > 1) {

	    for (int i = 0; i < v.size(); i++) {
		act = (Stamp) v.get(i);
		if (v.size() > 1) {
		    if (i % 2 == 1) {
			// First Stamp has not exist
			pre = (Stamp) v.get(i - 1);
			dis1 = act.getValue() - pre.getValue();
			// Gap to the neighbour in the other row: the value difference minus 1, scaled, minus 5
			// px of padding.
			dis1 = (int) ((dis1 - 1) * scaleFactBarWidth_) - 5;

			if (i < v.size() - 1) {
			    suc = (Stamp) v.get(i + 1);
			    dis2 = suc.getValue() - act.getValue();
			    dis2 = (int) ((dis2 - 1) * scaleFactBarWidth_) - 5;
			} else {
			    dis2 = getWidth()
				    - (int) (act.getValue() * scaleFactBarWidth_ + createSideBarOffset()) - frameWidthSide_ - 5;
			}
			len = act.getName().length();
			lenHalf = Math.max(len / 2, 1);
			// Half the name must fit on each side at 5 px per letter; points = pixels per letter *
			// 8/5 inverts the 5/8 width estimate. Example: gaps of 60 and 40 with an 8-letter name
			// give 24 and 16, so 16.
			if (lenHalf * 5 <= dis1 && lenHalf * 5 <= dis2) {
			    int pixPerLetter = dis1 / lenHalf;
			    int points1 = (pixPerLetter * 8) / 5;

			    pixPerLetter = dis2 / lenHalf;
			    int points2 = (pixPerLetter * 8) / 5;

			    if (points1 > points2) {
				if (min > points2) {
				    min = points2;
				}
				if (i == 1) {
				    min = points2;
				}
			    } else {
				if (min > points1) {
				    min = points1;
				}
				if (i == 1) {
				    min = points1;
				}
			    }
			} else {
			    // Once min is 0 it stays 0, because later stamps only replace a larger min.
			    min = 0;
			}
		    }
		}

	    }
	}else {
	    min = -1; // only one Stamp
	}
	return min;
    }

    /**
     * Calculated the minimum points which the stamps in the first line.
     */
    private int minFontForFirstLine(Vector v) {

	int min = 0;
	int dis1 = 0;
	int dis2 = 0;
	int help = 0;
	int len = 0;
	int lenHalf = 0;
	Stamp pre = null;
	Stamp suc = null;
	Stamp act = null;

	if (v.size() > 0) {

	    for (int i = 0; i < v.size(); i++) {
		act = (Stamp) v.get(i);
		if (i % 2 == 0) {
		    if (i > 0) {
			// First-row neighbours are two indices apart, since the odd indices belong to the
			// second row.
			pre = (Stamp) v.get(i - 2);
			int helplen = (pre.getName().length() / 2) * 5;
			dis1 = act.getValue() - pre.getValue();
			// Each side gets half of the gap, halved in integer units before scaling; for example,
			// a difference of 40 at scale 1.5 gives 30 - 5 = 25 px.
			dis1 = (int) ((dis1 / 2) * scaleFactBarWidth_) - 5;
		    } else {
			// The first stamp's left gap is its whole distance from the component's left edge.
			dis1 = (int) (act.getValue() * scaleFactBarWidth_)
				+ createSideBarOffset() + frameWidthSide_;
		    }

		    if (i + 2 < v.size()) {
			suc = (Stamp) v.get(i + 2);
			int helplen = (suc.getName().length() / 2) * 5;
			dis2 = suc.getValue() - act.getValue();
			dis2 = (int) ((dis2 / 2) * scaleFactBarWidth_) - 5;
		    } else {
			dis2 = getWidth()
				- (int) (act.getValue() * scaleFactBarWidth_ + createSideBarOffset()) - frameWidthSide_ - 5;
		    }

		    len = act.getName().length();
		    // Unlike the second row, half the length is rounded up by one letter here.
		    lenHalf = (len / 2) + 1;

		    if ((lenHalf * 5) <= dis1 && (lenHalf * 5) <= dis2) {
			int pixPerLetter = dis1 / lenHalf;
			int points1 = (pixPerLetter * 8) / 5;

			pixPerLetter = dis2 / lenHalf;
			int points2 = (pixPerLetter * 8) / 5;

			if (points1 > points2) {
			    if (min > points2) {
				min = points2;
			    }
			    if (i == 0) {
				min = points2;
			    }
			} else {
			    if (min > points1) {
				min = points1;
			    }
			    if (i == 0) {
				min = points1;
			    }
			}
		    } else {
			min = 0;
		    }
		}
	    }
	}else {
	    min = -1; // no Stamp
	}
	return min;
    }

    /*
     * sort the stamp, showed in the diagram (ascending)
     */
    private Vector sortStamps(ComposedBar cb) {
	Vector v = cb.getStamps();
	Stamp help1 = null;
	Stamp help2 = null;
	Stamp temp = null;

	// Bubble sort by value, ascending, over the vector returned by getStamps; swapping only on
	// strictly smaller values keeps equal stamps in their order.
	for (int i = 0; i < v.size() - 1; i++) {
	    for (int j = 0; j < v.size() - 1; j++) {
		help1 = (Stamp) v.get(j + 1);
		help2 = (Stamp) v.get(j);
		if (help1.getValue() < help2.getValue()) {
		    v.setElementAt(help1, j);
		    v.setElementAt(help2, j + 1);
		}
	    }
	}
	return v;
    }

    private void display(Vector v) {
	Stamp s = null;
	for (int i = 0; i < v.size(); i++) {
	    s = (Stamp) v.get(i);
	}
    }

    /*
     * @return the maximum value of the stamps
     */
    private int getMaxValueOfStamp(ComposedBar cb) {
	Vector vStamp = cb.getStamps();
	// Returns 0 when there are no stamps or none is positive.
	int max = 0;

	int val = 0;
	for (int i = 0; i < vStamp.size(); i++) {
	    val = ((Stamp) vStamp.get(i)).getValue();
	    if (val > max) {
		max = val;
	    }
	}
	return max;
    }

    /*
     * @return Name of the Stamp with the maximun value
     */
    private String getNameOfMaxStamp(ComposedBar cb) {
	Vector vStamp = cb.getStamps();
	String str = new String();
	int max = 0;

	int val = 0;
	for (int i = 0; i < vStamp.size(); i++) {
	    val = ((Stamp) vStamp.get(i)).getValue();
	    // The first stamp to reach the largest positive value wins ties; the result is an empty
	    // string if no value is positive.
	    if (val > max) {
		max = val;
		str = ((Stamp) vStamp.get(i)).getName();
	    }
	}
	return str;
    }

    private int minPointsForStampFont(ComposedBar cb) {
	int min = -1; // Default-Value
	int distance = 0;
	Vector vStamp = cb.getStamps();
	int count = 0;
	boolean b = false;

	// Every pair where the second stamp lies to the right is considered: its distance minus 2 for
	// the marker border, scaled, divided by the letters in the left stamp's name, then doubled
	// into points.
	if (vStamp.size() > 1) {
	    for (int i = 0; i < vStamp.size(); i++) {
		Stamp s = (Stamp) vStamp.get(i);
		Vector vHelpStamp = cb.getStamps();
		for (int j = 0; j < vHelpStamp.size(); j++) {
		    Stamp help = (Stamp) vHelpStamp.get(j);

		    int value1 = s.getValue();
		    int value2 = help.getValue();

		    if (value1 < value2) {
			distance = value2 - value1;
			distance -= 2; // For Border of Stamp
			distance = (int) (distance * scaleFactBarWidth_);
			int pixPerLetter = distance / s.getName().length();
			int points = 0;
			points = (pixPerLetter * 10) / 5;
			if (count == 0) {
			    min = points;
			}
			if (points < min) {
			    min = points;
			}
			count++;
		    }
		}
	    }
	} else if (vStamp.size() == 1) {
	    // only the lastValue-Label
	    distance = (int) (getWidth() - (frameWidthSide_ + createSideBarOffset() + ((Stamp) vStamp
		    .get(0)).getValue() * scaleFactBarWidth_));
	    int pixPerLetter = distance
		    / (((Stamp) vStamp.get(0)).getName().length() + 1);
	    int points = (pixPerLetter * 10) / 5;
	    min = points;

	}

	// Check Name of Label with the highest value !

	String str = getNameOfMaxStamp(cb);
	int max = getMaxValueOfStamp(cb);
	// The label of the largest stamp must also fit before the right edge, which can lower min.
	if (max > 0) {
	    distance = (int) (getWidth() - (frameWidthSide_ + createSideBarOffset() + max
		    * scaleFactBarWidth_));
	    int pixPerLetter = (int) (distance / (str.length() + 1));

	    int points = (pixPerLetter * 10) / 5;
	    if (points < min) {
		min = points;
	    }
	}

	// Too-large results are reduced to fontHeight_/2.5; min stays -1 when there are no stamps.
	if (min > fontHeight_ / 1.5) {
	    min = (int) (fontHeight_ / 2.5);
	}
	return min;
    }

    private int minStampDistance(ComposedBar cb) {

	// Starts at -1, which is what comes back for an empty stamp list; with one stamp the result is
	// the width minus its unscaled value.
	int min = -1; // Default-Value
	int distance = 0;
	Vector vStamp = cb.getStamps();

	if (vStamp.size() > 1) {
	    for (int i = 0; i < vStamp.size(); i++) {
		Stamp s = (Stamp) vStamp.get(i);
		Vector vHelpStamp = cb.getStamps();
		for (int j = 0; j < vHelpStamp.size(); j++) {
		    Stamp help = (Stamp) vHelpStamp.get(j);

		    int value1 = s.getValue();
		    int value2 = help.getValue();

		    if (value1 < value2) {
			distance = value2 - value1;
			if (i == 0) {
			    min = distance;
			}
			if (distance < min) {
			    min = distance;
			}
		    }
		}
	    }
	} else if (vStamp.size() == 1) {
	    min = getWidth() - ((Stamp) vStamp.get(0)).getValue();
	}
	return min;
    }

    private void createLabel(String text, int x, int y, int width, int height,
	    boolean vert) {
	// Adds a label child at fixed bounds; vert selects vertical text.
	Label label = new Label(text);
	label.setBounds(x, y, width, height);
	label.setVertical(vert);
	add(label);
    }

    private void createBarView(Bar b, boolean isActive, int x, int y, int width, int height) {
	BarView bView = new BarView(b.getId());

	bView.setToolTipText(b.getTooltipText());
	bView.setComplet(b.isComplet());
	bView.setValue(b.getValue());

	bView.setGradient(gradientColor_);
	// Border thickness scales with bar height: barHeight_ 30 gives 2 px normally and 4 px when
	// selected.
	bView.setBorder(BorderFactory.createLineBorder(standardBorderColor_, barHeight_ / 15));

	if (isActive) {

	    bView.setColor(activeColor_);
	} else {
	    bView.setColor(defaultColor_);
	}

	// Selection overrides both the active colour and the default colour.
	if (selectionModel_.isBarSelected(b.getId())) {
	    bView.setColor(selectedColor_);
	    bView.setBorder(BorderFactory.createLineBorder(selectedBorderColor_, barHeight_ / 7));
	}

	bView.setBounds(x, y, width, height);
	// The popup is looked up by bar id and may be null when none was registered.
	JPopupMenu pop = (JPopupMenu) hBarPopups.get(new Integer(b.getId()));
	bView.setPopup(pop);
	bView.addMouseListener(new ViewPopupListener());
	bView.addMouseListener(new BarViewSelectionListener());

	add(bView);
	this.toolTipManager.registerComponent(bView);
	// Views are stored by bar id, so the latest rebuild replaces older entries.
	vBarViews.put(new Integer(b.getId()), bView);

    }

    private void createSectionView(Section s, int x, int y, int width, int height) {
	SectionView sView = new SectionView(s.getName());

	// Keyed by section name, so sections with equal names share one entry.
	vSectionViews.put(s.getName(), sView);
	toolTipManager.registerComponent(sView);
	sView.setBounds(x, y, width, height);

	add(sView);
    }

    private void createStampView(Stamp s, int x, int y, int width, int height, Color c) {

	StampView sView = new StampView(s.getValue(), s.getName());
	JPopupMenu pop = (JPopupMenu) hStampPopups.get(new Integer(s.getId()));
	sView.setPopup(pop);
	sView.setId(s.getId());
	sView.setName(s.getName());
	sView.setColor(c);
	sView.setToolTipText(s.getTooltipText());
	sView.addMouseListener(new ViewPopupListener());

	// Keyed by stamp name; stamps with equal names replace each other in the map but remain
	// separate children.
	vStampViews.put(s.getName(), sView);
	toolTipManager.registerComponent(sView);
	sView.setBounds(x, y, width, height);
	add(sView);
    }

    public void showStampsFromActivBar(int y, int sideOffset) {
	ComposedBar compBar = model_.getActivComposedBar();
	if (compBar != null) {
	    Vector vStamps = compBar.getStamps();
	    for (int i = 0; i < vStamps.size(); i++) {
		Stamp s = (Stamp) vStamps.get(i);

		// Places markers at sideOffset plus the scaled value, without the side frame, starting at
		// fontHeight_ with y as their height.
		createStampView(s, sideOffset
			+ (int) (s.getValue() * scaleFactBarWidth_), fontHeight_, 3, y,
			s.getColor());
	    }
	}
    }

    @Override
    public void paintChildren(Graphics g) {
	// Paints every child in index order with the same Graphics; each child must be a JComponent,
	// or the cast throws ClassCastException.
	for (int i = 0; i < getComponentCount(); i++) {
	    JComponent c = (JComponent) getComponent(i);
	    c.paint(g);
	}

    }

    public Dimension getPreferredScrollableViewportSize() {

	return getPreferredSize();
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect,
	    int orientation, int direction) {

	// Block scrolling moves a fixed 10 px regardless of orientation.
	return 10;
    }

    public boolean getScrollableTracksViewportHeight() {

	// Stretches to fill a taller viewport; a vertical scrollbar appears only when the preferred
	// height (neededHeight) exceeds the viewport's height.
	if (getParent() instanceof JViewport) {
	    return ((JViewport) getParent()).getHeight() > getPreferredSize().height;
	}
	return false;
    }

    public boolean getScrollableTracksViewportWidth() {

	// Always follows the viewport width, so there is never horizontal scrolling.
	return true;
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect,
	    int orientation, int direction) {
	// Unit scrolling also moves 10 px.
	return 10;
    }
}
