/*
 * Keeps the sections, stamps and composed bars of a bar diagram in three vectors and answers
 * lookups across them. Sections and composed bars are found by name through a linear scan that
 * yields their index. The add, remove and membership methods resolve that index first, and do
 * nothing or answer false for an unknown name. Membership checks match bars by id rather than by
 * object.
 */
package diagram.model;

import java.util.Iterator;
import java.util.Vector;

public class BarDiagramModel {
   
  private Vector sections_ = new Vector(1);

  private Vector stamps_ = new Vector(1);
  
  private Vector compBars_ = new Vector(1);
  
  public BarDiagramModel(){
 
  }

   /**
    * Returns a shallow copy, so adding or removing entries in the result leaves the model
    * unchanged, but the Section objects inside are shared.
    */
   public Vector getSections(){
    return (Vector)sections_.clone();
  }
  
    public Vector getComposedBars(){
         return (Vector)compBars_.clone();
     }

  public Vector getStamps(){
    return (Vector)stamps_.clone();
  }
  
  /**
   * Stores the given vector itself, so later changes the caller makes to it show up in the model.
   */
  public void setSections(Vector section){
    sections_ = section;
  }
  
  public void setComposedBars(Vector composed){
    compBars_ = composed;
  }

  public void setStamps(Vector stamps){
    stamps_ = stamps;
  }

  
  public void addSection(Section s){
    if(s != null) sections_.add(s);
  }
  public void addStamps(Stamp st){
    if(st != null) stamps_.add(st);
  }
  
  public void addComposedBar(ComposedBar cb){
    if(cb != null) compBars_.add(cb);
  }
  
  
  /**
   * Resolves the section by name, then scans its bars and stops at the first whose id equals
   * barId. Gives false for an unknown name or an empty section.
   */
  public boolean isBarInSection(int barId, String sectName){ 
    Bar b = null;
    boolean isInSection = false;
    int sectID = getSectionId(sectName);
    if(sectID < 0) return false;
    Section s = (Section)sections_.get(sectID);
    Vector bars = s.getBars();
    Iterator i = bars.iterator();
    while(i.hasNext() && !isInSection){
      b = (Bar)i.next();
      if(b.getId() == barId) isInSection = true;
    }
    return isInSection;
  }
  
  public boolean isBarInComposedBar(int barId, String compName){ 
    Bar b = null;
    boolean isInComp = false;
    int sectID = getComposedBarId(compName);
    if(sectID < 0) return false;
    ComposedBar cb = (ComposedBar)compBars_.get(sectID);
    Vector bars = cb.getBars();
    Iterator i = bars.iterator();
    while(i.hasNext() && !isInComp){
      b = (Bar)i.next();
      if(b.getId() == barId) isInComp = true;
    }
    return isInComp;
  }
  
  
  public void addBarToSection(String sectName, Bar b){
    int sectID = getSectionId(sectName); 
    if(sectID >= 0 && sectID < sections_.size()){
      Section s = (Section)sections_.get(sectID);
      s.addBar(b);
    }
  }
  
  
    /**
     * Returns the first composed bar whose isActive is true, in insertion order, or null when none
     * is active or the list is empty.
     */
    public ComposedBar getActivComposedBar(){
        if(compBars_ != null && compBars_.size() > 0){
        Iterator i = compBars_.iterator();
        ComposedBar cBar = null;
        boolean activ = false;
        while(i.hasNext() && !activ){
            cBar = (ComposedBar)i.next();
            activ = cBar.isActive();
        }
        if(activ)return cBar;
        else return null;
        }
        else return null;
        
    }


    
  /**
   * An unknown name makes this a no-op, and the bar is not added anywhere else.
   */
  public void addBarToComposedBars(String compBarsName, Bar b){
    int cbID = getComposedBarId(compBarsName); 
    if(cbID >= 0 && cbID < compBars_.size()){
      ComposedBar cB = (ComposedBar)compBars_.get(cbID);
      cB.addBar(b);
    }
  }
  
  
  public void removeBarFromSection(Bar b, String sectName){
    int sectId = getSectionId(sectName); 
    if(sectId >= 0 && sectId < sections_.size()){
      Section s = (Section)sections_.get(sectId); 
      s.removeBar(b);
    }
  }

  public void removeBarFromComposedBars(Bar b, String compName){
    int cbId = getComposedBarId(compName); 
    if(cbId >= 0 && cbId < compBars_.size()){
      ComposedBar cb = (ComposedBar)compBars_.get(cbId); 
      cb.removeBar(b);
    }
  }
  
 
  /**
   * The loop never breaks, so with duplicate names the last index wins: for composed bars named X,
   * Y, X, looking up X gives 2. A null argument never matches and gives -1.
   */
  public int getComposedBarId(String name){
    int sectId = -1;
    ComposedBar cB = null;
    for(int i = 0; i < compBars_.size(); i++){
      cB = (ComposedBar)compBars_.get(i);
      if(cB.getName().equals(name)) sectId = i;
    }
    return sectId;
  }
  
  /**
   * Returns at the first match, so with duplicate names it can differ from getComposedBarId: for
   * X, Y, X it returns the bar at index 0.
   */
  public ComposedBar getComposedBar(String name){
        ComposedBar cB = null;
        for(int i = 0 ; i < compBars_.size(); i++){
            cB = (ComposedBar)compBars_.get(i);
        if(cB.getName().equals(name)) return cB;
        }
    return null;
  }
  
  /**
   * Returns the first composed bar holding a bar with b's id. Each candidate is rechecked through
   * its name, so this depends on names being unique.
   */
  public ComposedBar getComposedBar(Bar b){
        ComposedBar cB = null;
        for(int i = 0 ; i < compBars_.size(); i++){
            cB = (ComposedBar)compBars_.get(i);
        if(isBarInComposedBar(b.getId(),cB.getName())) return cB;
        }
    return null;
}
public ComposedBar getComposedBar(int bid){
        ComposedBar cB = null;
        for(int i = 0 ; i < compBars_.size(); i++){
            cB = (ComposedBar)compBars_.get(i);
        if(isBarInComposedBar(bid,cB.getName())) return cB;
        }
    return null;
}


/**
 * Searches only the bars of composed bars, not sections, and returns the first bar with that id or
 * null.
 */
public Bar getBar(int bid){
    ComposedBar cB = null;
    for(int i = 0 ; i < compBars_.size(); i++){
        cB = (ComposedBar)compBars_.get(i);
        Vector vBars = cB.getBars();
        for(int j = 0 ; j < vBars.size() ; j++){
            Bar b = (Bar)vBars.get(j);
            if(b.getId() == bid) return b;
        }
	}
    return null;
}

    

  /**
   * As with getComposedBarId, the last section with a matching name wins, and -1 means not found.
   */
  public int getSectionId(String name){
    int sectId = -1;
    Section s = null;
    for(int i = 0; i < sections_.size(); i++){
      s = (Section)sections_.get(i);
      if(s.getName().equals(name)) sectId = i;
    }
    return sectId;
  }
 
   public String getSectionName(int sectID){
    if(sectID < sections_.size() && sectID >= 0){
      Section s = (Section)sections_.get(sectID);
      return s.getName();
    }
    return null;
  
 }
  
 }
