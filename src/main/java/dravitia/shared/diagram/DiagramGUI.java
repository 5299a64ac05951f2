package dravitia.shared.diagram;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Grundlegende Klasse fuer die grafische Darstellung in der
 * Assessment-Komponente.
 *
 *
 */

public class DiagramGUI extends JPanel {

  public Diagram diagram = null;  

   
  public ResourceBundle rb;
  
  /**
   * Konstruktor legt ein Referenzelement an
   * @param dia Link auf das Auswertungsobjekt
   */
  public DiagramGUI(Diagram dia, ResourceBundle rb) {
	this.rb = rb;
    diagram = dia;
  }
   
   /**
    * Methode erzeugt das generische Diagramm
    *
    * @param text String mit der Beschreibung des Bewertungssachverhalts
    * @param content Vector mit den zu visualisierenden Werten
    * @param horv String zur Entscheidung, ob Diagramm horizontal oder vertikal anzuzeigen ist
    *
    */
   public void setGraphic(String text, Vector content, String horv) {
     // Each call adds a new panel below earlier ones, and nothing is removed first. The paint and
     // legend panels are shared Diagram fields, and Swing moves a component added to a second
     // container, so only the newest panel shows them.
     Diagram_Graphic diaGraphic = new Diagram_Graphic(rb, text, content,horv,diagram);
     add (diaGraphic.anzeige_panel);
     setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   }

    
/**
 * Diese Klasse baut das Anzeige-Panel auf.
 *
 */
  
class Diagram_Graphic{ 
  JTextArea beschreibung_ta = null;
  JPanel anzeige_jp = new JPanel();
  JPanel diagramm_jp = null;
  JPanel legende_jp = null;
  JPanel anzeige_panel = new JPanel();



 /**
 *
 * Baut das Panel zur Anzeige zusammen.
 * @param bewertung Beschreibung des Bewertungssachverhalts
 * @param vector Werte für dieses Dokument
 * @param horv Entscheidung, ob anzuzeigen als vertikales oder horizontales Diagramm
 *
 */
 Diagram_Graphic(ResourceBundle rb, String bewertung, Vector vector, String horv, Diagram dia)   {
		     		     
     // V and H reuse the Diagram's paint panel and shared legend. Any other value gets empty
     // panels so the layout below still works.
     if (horv.equalsIgnoreCase("V")){
    	diagramm_jp = dia.myPaint;
    	legende_jp = dia.myLegende;
     } else if (horv.equalsIgnoreCase("H")){
    	 diagramm_jp = dia.myPaintHorizontal;
    	 legende_jp = dia.myLegende;
     } else{
       diagramm_jp = new JPanel();
       legende_jp = new JPanel();
     }

    // Anzeige Panel zusammenbauen
    diagramm_jp.setLayout(new FlowLayout(2));

    GridBagLayout gbl = new GridBagLayout();
    anzeige_jp.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();

    // Anzeige

    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 100.0;
    gbc.weighty = 100.0;
    // The diagram spans columns 0–3 and rows 0–4. The legend sits in column 4, rows 0–3, with the
    // description below it in row 4.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 4;
    gbc.gridheight = 5;
    gbl.setConstraints(diagramm_jp, gbc);
    anzeige_jp.add(diagramm_jp);

    //Legende

    gbc.fill = GridBagConstraints.BOTH;
    Toolkit.getDefaultToolkit().getScreenSize();
    // Weights of 100 against 35 give the diagram most of any extra width.
    gbc.weightx = 35;
    gbc.weighty = 100;
    gbc.gridx = 4;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 4;

    

    legende_jp.setLayout(new FlowLayout( 2 ));
    gbl.setConstraints(legende_jp, gbc);
    anzeige_jp.add(legende_jp);

    //Beschreibung

    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0.0;
    gbc.weighty = 20;
    gbc.gridx = 4;
    gbc.gridy = 4;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.CENTER;

    beschreibung_ta = new JTextArea(bewertung);
    beschreibung_ta.setEditable(false); // nicht editierbar
    beschreibung_ta.setWrapStyleWord(true);
    beschreibung_ta.setLineWrap(true);
    beschreibung_ta.setAutoscrolls(true);
    gbl.setConstraints(beschreibung_ta, gbc);
    anzeige_jp.add(beschreibung_ta);
    

    JScrollPane anzeige_sp = new JScrollPane(anzeige_jp);

    

    anzeige_panel = new JPanel(new GridBagLayout());
    
    // ipady 400 adds 400 pixels to the scroll pane's minimum height.
    anzeige_panel.add(anzeige_sp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
             , new Insets(5, 5, 5, 5), 0, 400)); // letzte Zahl ist ipady, also zusaetzliche Hoehe
  }

  

  
 }

class Auswertungsdarstellung_Text{
  JOptionPane jop1;

   JButton
  zurueck_btn = null,
  export_btn = null,
  hilfe_btn = null;


  JTextArea
  anzeige_ta = null,
  beschreibung_ta = null;

  Container con = null;

}

  
 /**
  * Returns this panel itself.
  */
 public JPanel getGui() {
   return this;
 }



 } // Klasse DiagramGUI
