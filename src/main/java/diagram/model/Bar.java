/*
 * Holds one bar's data: an id, a value, a start value, a completion flag, an optional predecessor
 * id and tooltip text, all changeable through setters.
 */
package diagram.model;

public class Bar {
     
  private int value_; 
 
  private int id_;
  
  private int startvalue_ = 0; 
  private boolean complet_; 
  
  /**
   * Stays -1 unless a constructor with a predecessor argument or setPredecessor sets it.
   */
  private int predecessor_ = -1; 
  
  /**
   * Null until setTooltipText is called, because no constructor sets it.
   */
  private String tooltipText_ = null;
  
  

  public Bar(int id, int value, int startvalue, int predecessorId, boolean complet){
    complet_ = complet;
    startvalue_ = startvalue;
    value_ = value;
    id_ = id;
    predecessor_ = predecessorId;
  }
    
  /**
   * Same as the five-argument constructor but keeps the predecessor at -1.
   */
  public Bar(int id, int value, int startvalue, boolean complet){
    complet_ = complet;
    startvalue_ = startvalue;
    value_ = value;
    id_ = id;
  }
  
  
  
  /**
   * The start value stays 0 and the predecessor stays -1.
   */
  public Bar(int id, int value, boolean complet){
    complet_ = complet;
    value_ = value;
    id_ = id;
  }
  
 
  
  /**
   * Takes the predecessor last, unlike the five-argument constructor, and leaves the start value
   * at 0.
   */
  public Bar(int id, int value , boolean complet, int pre){
    complet_ = complet;
    value_ = value;
    id_ = id;
    predecessor_ = pre;
  }


public String getTooltipText() {
      return tooltipText_;
  }

  public void setTooltipText(String tooltip) {
      tooltipText_ = tooltip;
  }
  
    public int getPredecessor() {
      return predecessor_;
    }
  
    public void setPredecessor(int pre) {
      this.predecessor_ = pre;
    }
  
    public boolean isComplet() {
      return complet_;
    }
  
  public int getId() {
    return id_;
  }
  
  public int getStartvalue() {
    return startvalue_;
  }
  
  public int getValue() {
    return value_;
  }
  
public void setComplet(boolean complet) {
    this.complet_ = complet;
  }
  
  public void setId(int id) {
    this.id_ = id;
  }
  
  public void setStartvalue(int startvalue) {
    this.startvalue_ = startvalue;
  }
  
    public void setValue(int value) {
    this.value_ = value;
  }


}
