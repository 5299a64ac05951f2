/*
 * Groups bars and stamps under a name with an active flag, which BarDiagramModel uses to pick the
 * active composed bar.
 */
package diagram.model;

import java.util.Vector;

public class ComposedBar {

  private String name_;
  
  private boolean active_;

  private Vector barsCollection_;

  private Vector stampsCollection_;
  public ComposedBar(String name, boolean active){
    this.name_ = name;
    this.active_ = active;
    barsCollection_ = new Vector(1);
    stampsCollection_ = new Vector(1);
  }

  public void removeAllStamps(){
    stampsCollection_.clear();
  }  

  public void setName(String name){
    this.name_ = name;
  }

  public void setActive(boolean active){
    this.active_ = active;
  }

    public boolean isActive(){
        return active_;
    }

   public String getName(){
      return name_;
    }

    public void addStamp(Stamp s){
      stampsCollection_.add(s);
    }
    
    public void removeStamp(Stamp s){
        stampsCollection_.remove(s);
    }
    
    public void addBar(Bar b){
      barsCollection_.add(b);
    }
    public void removeBar(Bar b){
      barsCollection_.remove(b);
    }
     
    /**
     * Returns the live vector, not a copy, so callers that add or remove through it change this
     * composed bar.
     */
    public Vector getBars(){
        return barsCollection_;
    }
     public Vector getStamps(){
        return stampsCollection_;
    }

	/**
	 * Copies the name, the flag and the membership into fresh vectors, but the Bar and Stamp
	 * objects are shared, so editing a bar through the copy also changes it here.
	 */
	public ComposedBar myClone() {
		ComposedBar help= new ComposedBar(this.getName(),this.isActive());
		Vector v = this.getBars();
		for(int i = 0; i<v.size();i++){
		help.addBar((Bar)v.get(i));
		}
		v = this.getStamps();
		for(int i = 0; i<v.size();i++){
			help.addStamp((Stamp)v.get(i));
		}

		return help;
				
	}
}
