/*
 * Serializable holder for one record of numeric ids, descriptive strings, axis labels and up to
 * three language texts, filled through either constructor or the setters and read back through
 * getters. getLangText picks one language text by a numeric code, so any text set through
 * setGerman, setEnglish or setFrench can be read either by its own getter or by code.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class SpecAidView implements Serializable
{

    private int Spaidid;
    private String Description;
    private int Diagram;
    private String Layout;
    private String Xaxis;
    private String Yaxis;
    private String Text;
    private String Title;
    private String Qualification;
    private int Aiddid;
    /**
     * Language texts: the ten-argument constructor sets none of them, the twelve-argument one sets
     * German and English, and French is set only through setFrench.
     */
    private String German;
    private String English;
    private String French;

    /**
     * Codes read by getLangText: 1 selects German, 2 English, 3 French.
     */
    private static final int GERMAN = 1;
    private static final int ENGLISH = 2;
    private static final int FRENCH = 3;



    // Konstruktoren
    public SpecAidView(int spid, String desc, int diag, String layout, String x, String y, String text, String title, String qualification, int aiddid)
    {
      // Leaves German, English and French null, so getLangText returns null until they are set.
      Spaidid=spid;
      Description=desc;
      Diagram=diag;
      Layout=layout;
      Xaxis=x;
      Yaxis=y;
      Text=text;
      Title=title;
      Qualification=qualification;
      Aiddid=aiddid;
    }

    /**
     * Takes qualification, title and text in a different order from the other constructor, so
     * callers must match these positions.
     */
    public SpecAidView(int spid, String desc, int diag, String layout, String x, String y, String ger, String eng, String qualification, String title, String text, int aiddid)
    {
      Spaidid=spid;
      Description=desc;
      Diagram=diag;
      Layout=layout;
      Xaxis=x;
      Yaxis=y;
      German=ger;
      English=eng;
      Qualification=qualification;
      Aiddid=aiddid;
      Title=title;
      Text=text;
    }

    public SpecAidView()
    {}

    /**
     * Maps a code to its field, so getLangText(2) returns English; any other code, such as 0 or 4,
     * returns null, as does a code whose text was never set.
     */
    public String getLangText(int lang) {
    switch (lang) {
      case GERMAN: return German;
      case ENGLISH: return English;
      case FRENCH: return French;
      default: return null;
    }

  }

  public void setFrench(String lang){
    French=lang;
  }

  public String getFrench(){
    return French;
  }

    public void setGerman(String lang){
    German=lang;
  }

  public void setEnglish(String lang){
    English=lang;
  }

   public String getGerman(){
    return German;
  }

  public String getEnglish(){
    return English;
  }

    /**
     * Accessor names differ from field names: SpecificAidId maps to Spaidid, EKText to Text and
     * AidDescriptionId to Aiddid.
     */
    public void setSpecificAidId(int spid){
      Spaidid=spid;
    }

     public void setDescription(String desc){
      Description=desc;
    }

     public void setDiagram(int diag){
      Diagram=diag;
    }

     public void setLayout(String layout){
      Layout=layout;
    }

     public void setXaxis(String x){
      Xaxis=x;
    }

     public void setYaxis(String y){
      Yaxis=y;
    }

     public void setEKText(String text){
      Text=text;
    }

     public void setTitle(String title){
      Title=title;
    }

     public void setQualification(String qualification){
      Qualification=qualification;
    }

     public void setAidDescriptionId(int id){
      Aiddid=id;
    }

     public int getSpecificAidId(){
      return Spaidid;
    }

     public String getDescription(){
      return Description;
    }

     public int getDiagram(){
      return Diagram;
    }

     public String getLayout(){
      return Layout;
    }

     public String getXaxis(){
      return Xaxis;
    }

     public String getYaxis(){
      return Yaxis;
    }

     public String getEKText(){
      return Text;
    }

     public String getTitle(){
      return Title;
    }

     public String getQualification(){
      return Qualification;
    }

     public int getAidDescriptionId(){
      return Aiddid;
    }


}
