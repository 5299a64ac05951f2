/*
 * Draws a boxed legend of color swatches, each followed by its label, stacked top to bottom. Every
 * add call stores an entry and then runs calcBounds, which turns the minimum swatch size, the
 * width and height factors and the longest label into the swatch size, font size and bounds that
 * paintComponent uses. Factor and minimum setters take effect only at the next calcBounds.
 */
package diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class DiagramLegend extends JComponent{
  private Vector vEntries;
  private int recWidth=10;
  private int minRecWidth=10;
  private int maxRectWidth=30;
  private int recHeight=10;
  private int minRecHeight=10;
  private int font=10;
  private int pixPerLetter=5;
  private float widthFact_=1;
  private float heightFact_=1;
  

  /**
   * One legend row: r_ is the swatch color, and when gard_ is set the swatch fades from r_ to g_;
   * border_ adds a black frame.
   */
  private class Entry{
    protected Color r_;
    protected Color g_;
    protected String label_;
    protected boolean gard_;
    protected boolean border_=false;
    private Entry(Color r,String label){
      r_=r;
      label_=label;
      border_=false;
      gard_=false;
      g_=null;
    }
    private Entry(Color r,String label,boolean border,Color g,boolean gard){
      r_=r;
      label_=label;
      border_=border;
      gard_=gard;
      g_=g;
    }
    public boolean isGard(){
      return gard_;
    }
    public Color getG(){
      return g_;
    }
    public String getLabel(){
      return label_;
    }
    public Color getRectangle(){
      return r_;
    }
    public boolean isBorder(){
      return border_;
    }
  }

  public DiagramLegend(){
    vEntries = new Vector(1);
    setBorder(BorderFactory.createLineBorder(Color.black, 2));
  }
  public DiagramLegend(int x,int y){
    vEntries = new Vector(1);
    setBorder(BorderFactory.createLineBorder(Color.black, 2));
  }
  // add new entry rectangle gradient=false ***********************************************************************
  public void addEntry(Color r, String label){
    vEntries.add(new Entry(r,label));
    calcBounds();
  }
  // add new entry standardframe **********************************************************************************
  public void addEntry(Color r, String label, boolean border){
    vEntries.add(new Entry(r,label,border,null,false));
    calcBounds();
  }
  // add new entry with gradient **********************************************************************************
  public void addEntryGardiant(Color r, String label, boolean border,Color g,boolean gard){
    vEntries.add(new Entry(r,label,border,g,gard));
    calcBounds();
  }
  // set height Factor ********************************************************************************************
  public void setHeightFact(float fact){
    // Negative factors are ignored; zero is accepted and gives zero-height swatches at the next
    // calcBounds.
    if(fact>=0)heightFact_=fact;
  }
  // set width Factor *********************************************************************************************
  public void setWidthFact(float fact){
    if(fact>=0)widthFact_=fact;
  }
  // set minWidth of the entry rectangles *************************************************************************
  public void setMinRecWidth(int minW){
    minRecWidth=minW;
  }
  // set minHeight of the entry rectangles ************************************************************************
  public void setMinRecHeight(int minH){
    minRecHeight=minH;    
  }
  // this method calculates the needed size of the legend from its entries
  public void calcBounds(){
    int neededHeight=0;
    
    recHeight=(int)(minRecHeight*heightFact_);
    
    int entries = vEntries.size();
    neededHeight+=10;
    neededHeight+=(entries)*recHeight;
    neededHeight+=(entries)*10;
    int max=0;
    for(int i=0;i<entries;i++){
      Entry e=(Entry)vEntries.get(i);
      int l=e.label_.length();
      if(max<l){
        max=l;
      }
    }
    font=(int)(((float)recHeight)/1.33);
    font+=2;
    pixPerLetter=((int)(font*0.5));
    
    recWidth=(int)(minRecWidth*widthFact_);
    // Swatch width is capped at maxRectWidth, 30 pixels; height has no cap.
    if(recWidth>maxRectWidth)recWidth=maxRectWidth;
    int neededWidth=max*pixPerLetter;
    neededWidth+=recWidth;
    neededWidth+=10;
    neededWidth+=20;
    // Sets both bounds and preferred size so absolute placement and layout managers see the same
    // size.
    setBounds(0,0,neededWidth,neededHeight);
    setPreferredSize(new Dimension(neededWidth,neededHeight));
  }
  /**
   * Same height formula as calcBounds but with the unscaled minRecHeight, so it gives the height
   * at factor 1.
   */
  public int getMinHeight(){
    int min=0;
    int entries = vEntries.size();
    min+=10;
    min+=(entries)*minRecHeight;
    min+=(entries)*10;    
    return min;
  }

  public void paintComponent(Graphics g){
    // Rows start 10 pixels in from the component's position, matching the 10-pixel top margin
    // counted in calcBounds.
    int x=getX()+10;
    int y=getY()+10;
    Font f=new Font("font1",0,font);
    g.setFont(f);
    for(int i=0;i<vEntries.size();i++){
      Graphics2D g2d=(Graphics2D)g;
      Entry e=(Entry)vEntries.get(i);
      g2d.setColor(Color.darkGray);
      Rectangle r=new Rectangle(x,y,recWidth,recHeight);
      g2d.draw(r);
      // Both branches fill the swatch one pixel inside the darkGray outline; bordered entries
      // first redraw that outline in black.
      if(e.isBorder()){
        g2d.setColor(Color.black);
        r=new Rectangle(x,y,recWidth,recHeight);
        g2d.draw(r);
        g2d.setColor(e.getRectangle());
        if(e.isGard()){
          // setPaint replaces the solid color just set, so the swatch fades from r_ to g_ across
          // its diagonal.
          g2d.setPaint(new GradientPaint(x,y,e.getRectangle(),x+recWidth,y+recHeight,e.getG()));
        }
        g2d.fillRect(x+1,y+1,recWidth-1,recHeight-1);
      }else{
        g2d.setColor(e.getRectangle());
        if(e.isGard()){
          g2d.setPaint(new GradientPaint(x,y,e.getRectangle(),x+recWidth,y+recHeight,e.getG()));
        }
        g2d.fillRect(x+1,y+1,recWidth-1,recHeight-1);
      }
      g2d.setColor(Color.black);
      // The label sits 10 pixels right of the swatch with its baseline one pixel above the swatch
      // bottom; the next row starts recHeight+10 lower, the same step calcBounds counts.
      g2d.drawString(e.getLabel(),x+recWidth+10,y+recHeight-1);
      y+=recHeight+10;
    }
  }

  public void paintBorder(Graphics g)  {
    Rectangle r = getBounds();
    Border b = getBorder();
    if (b != null)
      b.paintBorder(this, g, r.x, r.y, r.width, r.height);    
  }
}
