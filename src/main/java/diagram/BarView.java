/*
 * Paints one bar as a filled rectangle whose look depends on whether it is complete. Complete bars
 * use a flat color and their ordinary border; incomplete bars fade diagonally from the bar color
 * to the gradient color and get a border with no right edge. The bar id, value and popup are held
 * for other code; painting does not use them.
 */
package diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * View of a single bar in the diagram
 */
public class BarView extends JComponent {
	private int barId_;
	private Color c_;
	private boolean complete_;
	private JPopupMenu popup_;
	private Color gradient_;
	private int value_;

	public BarView(int barId) {
		barId_=barId;
	} 

	// BEGIN GETTER, SETTER AND HELP METHODS *****************************************************************

	public boolean isComplet(){
		return complete_;
	}

	public Color getGradient(){
		return gradient_;
	}
	
	public void setGradient(Color c){
		gradient_=c;
	}
	
	public JPopupMenu getPopup(){
		return popup_;
	}

	public void setPopup(JPopupMenu pop){
		popup_=pop;
	}
	
	public void setValue(int value){
		value_=value;
	}
	
	public int getValue(){
		return value_;
	}
	
	public int getBarId() {
		return barId_;
	}

	public void setComplet(boolean complete){
		complete_=complete;
	}
	
	public void setBarId(int barId) {
		barId_=barId;
	}

	public void setColor(Color c) {
		c_ = c;
	}

	
	// REDEFINED METHODS OF JCOMPONENT *****************************************************************

	@Override public void paintComponent(Graphics g) {
		Rectangle r = getBounds();
		g.setColor(c_);
		if(!complete_){
			Graphics2D g2d = (Graphics2D)g;
			// The gradient runs from the top-left corner in c_ to the bottom-right corner in
			// gradient_, replacing the flat color set just above.
			g2d.setPaint(new GradientPaint(r.x, r.y, c_, r.x+r.width, r.y+r.height, gradient_));
		}
		g.fillRect(r.x, r.y, r.width, r.height);
	} 

	@Override public void paintBorder(Graphics g) {
		Rectangle r = getBounds();
		Border b = getBorder();
		if(!complete_){
			// incomplete bars get a border open on the right side
			LineBorder lb = ((LineBorder)b);
			Color c =lb.getLineColor(); 
			Graphics2D g2d = (Graphics2D)g;
			g2d.setColor(c);
			g2d.setStroke(new BasicStroke(lb.getThickness()));
			g2d.drawLine(r.x,r.y,r.x+r.width-1,r.y);
			g2d.drawLine(r.x,r.y,r.x,r.y+r.height);
			g2d.drawLine(r.x,r.y+r.height,r.x+r.width-1,r.y+r.height);	
		}else if(b!=null){
			b.paintBorder(this, g, r.x, r.y, r.width, r.height);	
		}
	}
	
}
