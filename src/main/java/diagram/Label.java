/*
 * Paints a text string whose font size equals the component height, either horizontally with its
 * baseline at the bottom edge or turned a quarter turn clockwise.
 */
package diagram;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

public class Label extends JComponent {

    private String text_;
    private boolean vertical_;

    public Label(String text) {
        text_ = text;
    }

    public boolean isVertical(){
    	return vertical_;
    }
    
    public String getText(){
    	return text_;
    }
    
    public void setText(String text){
    	text_=text;
    }
    
    public void setVertical(boolean vert){
    	vertical_=vert;
    }
    
    public void paintComponent(Graphics g){
        Rectangle r = getBounds();
        // The font name comes from the component's name and the point size from the bounds height.
        Font f = new Font(getName(),0,r.height);
        if(vertical_){
            Graphics2D g2 = (Graphics2D)g;
            g2.setFont(f);
            AffineTransform saved =  g2.getTransform();
            // rotate by 90 degrees around the label origin
            AffineTransform rotate =  AffineTransform.getRotateInstance(1.5707963267948966D, r.x, r.y) ;
            g2.transform(rotate);
            TextLayout tl = new TextLayout(text_,g2.getFont(),g2.getFontRenderContext());
            tl.draw(g2,r.x,r.y);
            // Restoring the saved transform keeps later painting on this Graphics unrotated.
            g2.setTransform(saved );
        }
        else{
            g.setFont(f);
            g.drawString(text_,r.x,r.y+(r.height));
        }
    }

}
