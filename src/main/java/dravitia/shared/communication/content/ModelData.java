/*
 * Serializable triple of a model id, a name and a description. It is filled through the
 * constructor or the setters, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class ModelData implements Serializable {
   private int Mid;
   private String Name;
   private String Description;

    /**
     * Leaves Mid at 0 and both Strings null.
     */
    public ModelData(){ }

    public ModelData(int mid, String name, String desc){
	Mid = mid;
	Name = name;
	Description = desc;
    }

    //Methoden zum Setten von Werten
    public void setModelId(int mid) { Mid = mid;}
    public void setName(String name) {Name = name;}
    public void setDescription(String desc){ Description = desc;}

    //Methoden zum Auslesen von Werten
    public int getModelId() { return Mid;}
    public String getName() { return Name;}
    public String getDescription() {return Description;}


}
