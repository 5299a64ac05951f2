/*
 * Paints a section name in bold at the component's full height and shows the same name as its
 * tooltip.
 */
package diagram;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class SectionView extends JComponent {

    protected String name_;

    public SectionView(String name){
        name_=name;
    }

    /**
     * Overrides Component.getName, so the section name is also passed as the font name in
     * paintComponent.
     */
    public String getName(){
        return name_;
    }

    public void setName(String name){
        this.name_=name;
    }

    public void paintComponent(Graphics g){
        Rectangle r = getBounds();
        Font f = new Font(getName(),Font.BOLD,r.height);
        g.setFont(f);
        g.drawString(name_,r.x,r.y+(r.height));
    }

    public String getToolTipText(){
        return name_;
    }

}
