/*
 * Turns a server answer for a Gantt evaluation into content for two drawing panels, a bar chart
 * and its legend, plus a plain-text summary of each bar's time spans. processAnswerObject unpacks
 * the result and calls extractValueVector1 to place five header values in front of the bar data.
 * It then walks each bar, feeding main bars and sub-bars to both panels while building the
 * summary, and finally hands the data to the GUI built in the constructor. The panels, legend
 * lines, type, title and the two description texts are fields that persist across calls and are
 * exposed through the getters.
 */
package dravitia.shared.diagram;

import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;

import debugmanager.DebugManager;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>Description: Klasse für das Gantttdiagramm </p>
 */
public class GANTTDiagram {
  /**
   * Built in the constructor with a back reference to this object; processAnswerObject hands it
   * the final data.
   */
  public GANTTDiagramGUI gui = null;
  /**
   * Holds the last vector built by extractValueVector1: five header values followed by the bar
   * entries.
   */
  public Vector Vector_player1 = new Vector();
  private String title="";
  private String description="";
  private String type="";
  private int spaidid=-1;
  /**
   * The same panel instances are reused on every call and are placed directly into the GUI by
   * Diagram_Graphic, so bars and labels added here appear there.
   */
  public MyPaintGANTT myPaintGANTT=new MyPaintGANTT();
  public MyLegendGANTT myLegendGANTT=new MyLegendGANTT();
  /**
   * Replaced only when a result carries a third element; a two-element result keeps the lines from
   * the previous call.
   */
  private Vector legendLines=new Vector();
  /**
   * Grows across calls: addAssessmentDesc appends to it and processAnswerObject prepends each
   * bar's summary text.
   */
  private String assessmentDescription="";
  private String XMLDescription="";

  /**
   * The field initializers above run before this body, so the GUI can already read both panels
   * through its back reference.
   */
  public GANTTDiagram(ResourceBundle rb) {
        gui= new GANTTDiagramGUI(this,rb);
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getDescription() {
    return description;
  }

    public int getSpaidid() {
        return spaidid;
    }

    public void setSpaidid(int spaidid) {
        this.spaidid = spaidid;
    }

    /**
     * Adds a blank-line separator only when text already exists, e.g. adding a then b yields a,
     * two newlines, b, with no leading separator.
     */
    public void addAssessmentDesc(String assDesc){
        if(!assessmentDescription.equals("")){
            assessmentDescription+="\n\n";
        }
        assessmentDescription+=assDesc;
    }

    /**
     * Same joining rule as addAssessmentDesc, applied to the separate XML text.
     */
    public void addXMLDesc(String assDesc){
        if(!XMLDescription.equals("")){
            XMLDescription+="\n\n";
        }
        XMLDescription+=assDesc;
    }

    public String getXMLDesc(){
        return XMLDescription;
    }


  /**
   * Methode processAnswerObject(MessageObject mo)
   * Diese Methode bearbeitet die vom Server versendeten MessageObjekte und führt die zum MethodId gehörenden
   * Daten in der Anzeige aus.
   * @param mo MessageObject - Objekt, von dem der Methodeid sowie die übertragenen Daten extrahiert werden
   * @return void
   */

  public void processAnswerObject(MessageObject mo) {

    SpecAidView sAid = new SpecAidView();
    Vector vec1 = new Vector();
		Vector value_vector_1 = new Vector();
		String new_german_text="";
    String description="";
    String layout="";
    int diagram=-1;
    String be_x_achse="";
    String be_y_achse="";
    // Used to re-format main-bar start and end values into a fixed year-month-day pattern.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    if (mo.getContent() instanceof DBResultObject) {

        DBResultObject dbro = (DBResultObject) mo.getContent();
        // Only results with method ID 15 are handled; any other DBResultObject is ignored without
        // a message.
        if (15 == dbro.getMethodID()) {

            GANTTDiagramGUI ag = this.getGui();
            Vector content = dbro.getContentVector();
            sAid = new SpecAidView();
            DebugManager.out(getClass(), "Die Auswertung ist fertig - starte die Anzeige!");

            // An empty result only shows an information dialog with no parent window; nothing is
            // drawn and no field changes.
            if (content.isEmpty()) {
                JOptionPane.showMessageDialog(null,
                                              "Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt nicht ausgewertet werden! MOEglicherweise liegen derzeit noch keine Daten vor.",
                                              "Achtung!",
                                              JOptionPane.INFORMATION_MESSAGE);

            } else {

                //Methodenlogik
                int s = content.size();
                DebugManager.out(getClass(), "teile Vectoren auf ");

                // Element 0 is the SpecAidView header and element 1 the bar data; an optional
                // element 2 holds the legend lines.
                if (s == 2) {
                    value_vector_1.add(content.elementAt(0));
                    value_vector_1.add(content.elementAt(1));
                }
                else if (s == 3) {
                    value_vector_1.add(content.elementAt(0));
                    value_vector_1.add(content.elementAt(1));
                    legendLines=(Vector)content.elementAt(2);
                }
                else {
                    DebugManager.err(getClass(),"Too many vectors for gantt diagram");
                }


                // For a data vector holding three bars, vec1 has eight entries with the bars at
                // indices 5 to 7, which is why the bar loop below starts at 5.
                vec1 = extractValueVector1(value_vector_1);
                sAid = (SpecAidView) content.firstElement();
                description = sAid.getDescription();
                diagram = sAid.getDiagram();
                layout = sAid.getLayout();

                // All drawing and text building happens only for diagram type 1; other types leave
                // the panels, type, title and descriptions untouched.
                if (diagram == 1) {

                  // Null axis captions stay as empty strings rather than being passed to the
                  // panel.
                  if (sAid.getXaxis() != null) {
                    be_x_achse = sAid.getXaxis();
                  }
                  if (sAid.getYaxis() != null) {
                    be_y_achse = sAid.getYaxis();
                  }


              Vector eroot_i=null;
                Vector label_i=null;
                Vector hoehe_i=null;
                Vector hoehe2_i=null;
                Vector short_i=null;
                myPaintGANTT.resetMyPaint();
                myPaintGANTT.headline(description);
                myPaintGANTT.x_achse(be_x_achse);
                myPaintGANTT.y_achse(be_y_achse);
                myLegendGANTT.resetMyPaint();
                type="G";
                myPaintGANTT.setOutputForNoPossiblePaint(gui.rb.getString("OUTPUT_TO_SMALL"));
                for(int i = 0; i < legendLines.size(); i++){
                    myPaintGANTT.addLabel(legendLines.elementAt(i).toString());
                }
            // One try covers the whole bar loop: a failing cast, a missing index or an unparsable
            // date stops all remaining bars, yet bars already added stay in the panels and
            // setGraphic below still runs.
            try{

                title = sAid.getDescription();
                // die ersten 5 Elemente sind Kopfdaten, danach folgt je ein Balken
                for(int j = 5; j < vec1.size(); j++){ //solange noch Balken
                    // Element 0 of each bar is its main-bar list; any further elements are sub-bar
                    // lists.
                    Vector barInfo=(Vector)vec1.elementAt(j);
                    eroot_i=new Vector();
                    label_i=new Vector();
                    short_i=new Vector();
                    hoehe_i=new Vector();
                    hoehe2_i=new Vector();
                    // The main-bar list is flat, in groups of five: root, label, short value,
                    // start and end.
                    Vector barInfo1=(Vector)barInfo.elementAt(0);
                    String stemp="";
                    if(barInfo1.size()>0){
                      // Puts a leading newline before this bar's text when this bar is not the
                      // last and has sub-bars, or when the next bar is not the last and has
                      // sub-bars.
                      if((j!=vec1.size()-1&&barInfo.size()>1)||(j<vec1.size()-2&&((Vector)vec1.elementAt(j+1)).size()>1)){
                        stemp+="\n";
                      }
                        stemp+=barInfo1.elementAt(0)+" (";
                    }
                    for(int i=0;i<barInfo1.size();i+=5){
                        eroot_i.add(barInfo1.elementAt(i));
                        if(i==0)
                            label_i.add(barInfo1.elementAt(i+1));
                        else
                            label_i.add("");
                        short_i.add(barInfo1.elementAt(i+2));
                        hoehe_i.add(barInfo1.elementAt(i+3));
                        hoehe2_i.add(barInfo1.elementAt(i+4));

                        // Equal start and end are written once as given; otherwise both are parsed
                        // with slashes turned into dashes and re-formatted, so the text reads like
                        // root (start - end; point).
                        if(barInfo1.elementAt(i+3).toString().equals(barInfo1.elementAt(i+4).toString())){
                            stemp+=barInfo1.elementAt(i+3)+"; ";
                        }
                        else{
                          String from= formatter.format(formatter.parse(barInfo1.elementAt(i+3).toString().replace('/','-')));
                          String to= formatter.format(formatter.parse(barInfo1.elementAt(i+4).toString().replace('/','-')));
                          stemp+=from+" - "+to+"; ";
                        }
                    }
                    if(barInfo1.size()>0){
                        // Cuts the trailing semicolon and space left by the last group before
                        // closing the parenthesis.
                        stemp=stemp.substring(0,stemp.length()-2);
                        stemp+=")";
                    }
                    // The paint panel takes start and end before the short values, unlike their
                    // order in the list; the legend gets only roots and labels.
                    myPaintGANTT.addMainBars(eroot_i,label_i,hoehe_i,hoehe2_i,short_i);
                    myLegendGANTT.addMainBars(eroot_i,label_i);

                    // Sub-bars are attached to the first group's root, so each bar needs at least
                    // one main-bar group here.
                    String root=eroot_i.elementAt(0).toString();
                    Vector subBarContent1=new Vector();
                    Vector subBarContent2=new Vector();
                    if(barInfo.size()>1)
                      stemp+=":\n";
                    else
                      stemp+="\n";
                    for(int i=1;i<barInfo.size();i++){
                        Vector subBarsInfo=(Vector)barInfo.elementAt(i);
                        Vector temp=new Vector();
                        Vector temp1=new Vector();
                        // A sub-bar list starting with Busy gets no header; its activity lines are
                        // indented instead.
                        if(subBarsInfo.size()>0&&!subBarsInfo.elementAt(0).toString().equals("Busy"))
                          stemp+="   "+subBarsInfo.elementAt(0)+": ";
                        // Collects time spans per activity key, the third value of each group, so
                        // repeated activities share one line.
                        Hashtable activities=new Hashtable();
                        for(int k=0;k<subBarsInfo.size();k+=5){
                            // temp moves the activity key to the end of each five-value group for
                            // the paint panel; temp1 keeps only the first two values for the
                            // legend.
                            temp.add((String)subBarsInfo.elementAt(k));
                            temp.add((String)subBarsInfo.elementAt(k+1));
                            temp.add((String)subBarsInfo.elementAt(k+3));
                            temp.add((String)subBarsInfo.elementAt(k+4));
                            temp.add((String)subBarsInfo.elementAt(k+2));
                            temp1.add((String)subBarsInfo.elementAt(k));
                            temp1.add((String)subBarsInfo.elementAt(k+1));


                            // A label containing not successful in any letter case marks that
                            // span; e.g. two spans of one activity, the second failed, give s1 -
                            // e1; s2 - e2 not successful.
                            if(!subBarsInfo.elementAt(k+1).toString().matches("(?i).*not successful.*")){
                              if(activities.containsKey(subBarsInfo.elementAt(k+2))){
                                String act=activities.get(subBarsInfo.elementAt(k+2)).toString();
                                act+="; "+subBarsInfo.elementAt(k+3)+" - "+subBarsInfo.elementAt(k+4);
                                activities.put(subBarsInfo.elementAt(k+2),act);
                              }else{
                                activities.put(subBarsInfo.elementAt(k+2),subBarsInfo.elementAt(k+3)+" - "+subBarsInfo.elementAt(k+4));
                              }
                            }else{
                              if(activities.containsKey(subBarsInfo.elementAt(k+2))){
                                String act=activities.get(subBarsInfo.elementAt(k+2)).toString();
                                act+="; "+subBarsInfo.elementAt(k+3)+" - "+subBarsInfo.elementAt(k+4)+" not successful";
                                activities.put(subBarsInfo.elementAt(k+2),act);
                              }else{
                                activities.put(subBarsInfo.elementAt(k+2),subBarsInfo.elementAt(k+3)+" - "+subBarsInfo.elementAt(k+4)+" not successful");
                              }
                            }
                        }
                        // Hashtable key order is unspecified, so activity lines may appear in any
                        // order.
                        Enumeration e=activities.keys();
                        while(e.hasMoreElements()){

                          String k=(String)e.nextElement();
                          if(subBarsInfo.size()>0&&!subBarsInfo.elementAt(0).toString().equals("Busy"))
                            stemp+=k+" ("+activities.get(k).toString()+")\n";
                          else
                            stemp+="   "+k+" ("+activities.get(k).toString()+")\n";
                        }


                        // Replaces the last character with a newline; when activity lines were
                        // written, that character is already a newline and the text stays the
                        // same.
                        stemp=stemp.substring(0,stemp.length()-1);
                        stemp+="\n";

                        subBarContent1.add(temp);
                        subBarContent2.add(temp1);
                    }
                    // Prepending puts later bars' text first, so the summary lists bars in reverse
                    // order.
                    assessmentDescription=stemp+assessmentDescription;
                    myPaintGANTT.addSubBars(root,subBarContent1);
                    myLegendGANTT.addSubBars(root,subBarContent2);
                }
                } catch (Exception e) {
                    System.err.println("Error occurred in Gannt Diagram: " + e.getMessage());
                }


               DebugManager.out(getClass(), "Zeichne!!");
               // new_german_text is still empty here, so the GUI's description area starts blank.
               ag.setGraphic(new_german_text, vec1, layout);
               // The local description shadows this field, so this.description is needed;
               // getDescription then returns the German text, not the headline.
               this.description=sAid.getGerman();
               if(assessmentDescription.length()>0){
                 // Drops the final character, which is the newline ending the first bar's text
                 // when no earlier text was present.
                 assessmentDescription=assessmentDescription.substring(0,assessmentDescription.length()-1);
               }
                } // End of If Diagram = 1
            }
        }
        else {
            // Reached for any content that is not a DBResultObject; only a log entry is written.
            DebugManager.err(getClass(),"kein DBResultObject");
          }
    }
  }

   /**
   * Methode extractValueVector1(Vector value_vector_1)
   * Diese Methode zerlegt den im Aufruf enthaltenen Vektor in seine Bestandteile und trennt
   * Layout, Beschreibung, deutschen Text und Achsenbeschriftungen von den reinen Daten
   * @param value_vector_1 enthält den mit Werten versehenen, bisher aber nicht aufgetrennten Vektor
   * @return Vector player1 enthält einen Vektor bei dem an den ersten 5 Stellen Layout, Beschreibung,
   * deutscher Text, x-Achse und y-Achse stehen.
   * Darauf folgen die reinen Diagrammdaten
   */

  public Vector extractValueVector1(Vector value_vector_1) {

   // Header order matters: processAnswerObject skips exactly these five entries before reading
   // bars.
   Vector player1 = new Vector();
   Vector value_vector = new Vector();
   SpecAidView spaid = new SpecAidView();

   spaid = (SpecAidView) value_vector_1.elementAt(0);
   player1.add(spaid.getLayout());
   player1.add(spaid.getDescription());
   player1.add(spaid.getGerman());
   player1.add(spaid.getXaxis());
   player1.add(spaid.getYaxis());

   // Bar entries are added as the same objects, so later reads through vec1 see the server's
   // vectors.
   value_vector = (Vector) value_vector_1.elementAt(1);
   int size = value_vector.size();

   for (int i = 0; i < size; i++) {
     player1.add(value_vector.elementAt(i));

   }

   // Also stores the result in Vector_player1 as a side effect.
   setVector1(player1);
   return player1;
 }

 /**
  * Methode setVector1(Vector values)
  * Diese Methode speichert die im Aufruf übergebene Datenstruktur
  * @param values enthält die Werte, die gespeichert werden sollen
  * @return - nichts -
  */
  public void setVector1(Vector values) {
    this.Vector_player1 = values;

  }

  public GANTTDiagramGUI getGui(){
    return gui;
  }

  /**
   * Includes text from earlier calls and from addAssessmentDesc, not only the last result.
   */
  public String getAssessmentDescription(){
    return assessmentDescription;
  }
}
