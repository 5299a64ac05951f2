/*
 * Serializable value object that carries one description text and four int ids through Java
 * serialization. Each getter returns exactly what the constructor or the matching setter last
 * stored, with no checks or conversion.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class AidDescView implements Serializable {

    
    private int    Aiddid;
    private String Description; 
    private int    Detail;
    private int    Kaidid;  //Kind of aid
    private int    Mid;

    /**
     * Leaves every int at 0 and Description null until the setters fill them in.
     */
    public AidDescView() {}

    public AidDescView(int aidid, String desc, int detail, int kaid, int mid){
	Aiddid = aidid;
	Description = desc;
	Detail = detail;
	Kaidid = kaid;
	Mid = mid;
    }

    /**
     * Accessor names differ from the field names: getAidDescriptionId reads Aiddid and getModelId
     * reads Mid.
     */
    public int getAidDescriptionId() { return Aiddid;}  

    public String getDescription() {return Description;}
    public int getDetail() {return Detail;} 

    public int getKindofAidId() {return Kaidid;}  //Kind of aid

    public int getModelId() {return Mid;}


    public void setAidDescriptionId(int aidid) { Aiddid = aidid;}
    public void setDescription(String desc) {Description = desc;}
    public void setDetail(int detail) {Detail = detail;} 
    public void setKindofAidId(int id) {Kaidid = id;}  //Kind of aid
    public void setModelId(int mid) {Mid = mid;}
    
    
}
