/*
 * Draws a stamp as a two-pixel-wide vertical line in its color and carries an id, a position value
 * and an optional popup that StampViewPopupListener shows.
 */
package diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class StampView extends JComponent {

    private String name_;
    private int pos_;
    private Color color_;
    private JPopupMenu pop_;
    private int id_;

    /**
     * The value argument becomes the position returned by getPos.
     */
    public StampView(int value,String name){
        pos_=value;
        name_=name;
    }

    public void setId(int id) {
        this.id_ = id;
    }
    public int getId() {
        return id_;
    }
    public void setPopup(JPopupMenu pop){
        this.pop_=pop;
    }
    public JPopupMenu getPopup(){
        return pop_;
    }

    public int getPos(){
        return pos_;
    }

    public void setPos(int pos){
        this.pos_=pos;
    }

    public String getName(){
        return name_;
    }

    public void setName(String name){
        this.name_=name;
    }


    public void setColor(Color c) {
        color_=c;
    }
    public void paintComponent(Graphics g){
        Rectangle r = getBounds();
        Graphics2D g2d=(Graphics2D)g;
        g2d.setColor(color_);
        // Two adjacent one-pixel lines give the two-pixel width.
        g.drawLine(r.x,r.y,r.x,r.height);
        g.drawLine(r.x+1,r.y,r.x+1,r.height);
    }

    public String getToolTipText(){
        // Text set through setToolTipText wins; without it the stamp name is shown.
        String text = super.getToolTipText();
        if (text == null)
            return name_;
        return text;
    }

 }
