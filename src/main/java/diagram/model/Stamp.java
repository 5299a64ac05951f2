/*
 * Holds a stamp's value, name, id, display color and tooltip text, all changeable through setters.
 */
package diagram.model;

import java.awt.Color;

public class Stamp {
  
  private int id_;
  
  private int value_;

  private String name_;
  
  /**
   * Each stamp starts with a darker light gray until setColor replaces it.
   */
  private Color color_ = Color.lightGray.darker();
  
  private String tooltipText_;


  /**
   * With this constructor the id stays 0 and the tooltip stays null.
   */
  public Stamp(int value, String name){
    value_ = value;
    name_ = name;
    id_ = 0;
  }
 
  /**
   * Unlike the two-argument constructor, this one takes the id directly.
   */
  public Stamp(int value, String name, int id){
    value_ = value;
    name_ = name;
    id_ = id;  
  }
  
  
  public String getTooltipText() {
	  return tooltipText_;
  }

  public void setTooltipText(String toolT) {
	  this.tooltipText_ = toolT;
  }
  
  public int getId() {
    return id_;
  }
  
  public void setId(int id) {
    this.id_ = id;
  }
  
  public int getValue() {
    return value_;
  }
  
  public void setValue(int value) {
    this.value_ = value;
  }
  
  public String getName(){
    return name_;
  }
  
   public void setName(String name){
    name_ = name;
  }
   
   public void setColor(Color c){
	   color_ = c;
   }
   
   public Color getColor(){
	   return color_;
   }

  
}
