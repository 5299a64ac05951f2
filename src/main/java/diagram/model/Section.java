/*
 * Holds a named list of bars for BarDiagramModel. The id stays 0 until setId is called, and
 * getBars hands out the live vector rather than a copy.
 */
package diagram.model;

import java.util.Vector;

public class Section {
  
  private int id_;
  
  private String name_;
  
  private Vector barsInSection_;
  
  public Section(String name){
    name_ = name;
    barsInSection_ = new Vector(1);
  }
  
   public String getName(){
     return name_;
   }
   
  public int getId(){
    return id_;
  }
  
  public void setName(String name){
	name_ = name;
  }
  
  public void setId(int id){
	id_ = id;
  }

 
 
  public void addBar(Bar b){
    barsInSection_.add(b);
  }
   
  public void removeBar(Bar b){
    barsInSection_.remove(b);
  }
  
  public Vector getBars(){
    return barsInSection_;
  }
}
