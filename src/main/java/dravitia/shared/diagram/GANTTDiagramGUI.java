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
 * <p>Description: GUI des GANTTDiagramms</p>
 */

public class GANTTDiagramGUI extends JPanel{

  public GANTTDiagram diagram=null;
  public ResourceBundle rb;

  public GANTTDiagramGUI(GANTTDiagram dia, ResourceBundle rb) {
    this.rb=rb;
    diagram=dia;
  }

  /**
   * Methode setGraphic(String text, Vector content, String horv)
   * Diese Methode initialisiert das Grafikzeichnungspanel und setzt die Inhalte.
   * @param text String - enthält den Text für das Beschreibungsfeld
   * @param content Vector - Kernstueck, in den alle Daten stecken
   * @param horv String - wird nicht verwendet
   * @return void
   */

  public void setGraphic(String text, Vector content, String horv) {
    // Each call adds another panel below the earlier ones rather than replacing them.
    Diagram_Graphic diaGraphic = new Diagram_Graphic(rb, text, content, horv,diagram);
    this.add(diaGraphic.anzeige_panel);
    this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
  }

  /**
   * Klasse Diagram_Graphic
   * Diese Klasse ordnet Diagramm und Legende in einem scrollbaren Panel an.
   * @param rb ResourceBundle - wird nicht verwendet
   * @param bewertung String - enthält den Text für das Beschreibungsfeld
   * @param vector Vector - Kernstueck, in den alle Daten stecken
   * @param horv String - wird nicht verwendet
   * @param dia GANTTDiagram - liefert Diagramm- und Legendenpanel
   */

  class Diagram_Graphic {

    JTextArea beschreibung_ta = null;
    JPanel anzeige_jp = new JPanel();
    JPanel diagramm_jp=null;
    JPanel legende_jp=null;
    JPanel anzeige_panel = new JPanel();

    Diagram_Graphic(ResourceBundle rb, String bewertung, Vector vector, String horv, GANTTDiagram dia) {

      // These are the diagram's own panel instances. Adding them to a new container takes them out
      // of any earlier one.
      this.diagramm_jp=dia.myPaintGANTT;
      this.legende_jp=dia.myLegendGANTT;

      diagramm_jp.setLayout(new FlowLayout(FlowLayout.RIGHT));

      GridBagLayout gbl=new GridBagLayout();
      anzeige_jp.setLayout(gbl);
      GridBagConstraints gbc=new GridBagConstraints();
      gbc.fill=GridBagConstraints.BOTH;
      gbc.weightx=100.0;
      gbc.weighty=100.0;
      gbc.gridx=0;
      gbc.gridy=0;
      // The diagram spans four columns and five rows. With weightx 100 against the legend's 35, it
      // gets most of the extra width.
      gbc.gridwidth=4;
      gbc.gridheight=5;
      gbl.setConstraints(diagramm_jp,gbc);

      anzeige_jp.add(diagramm_jp);

      gbc.fill=GridBagConstraints.BOTH;
      Toolkit.getDefaultToolkit().getScreenSize();
      gbc.weightx=35.0;
      gbc.weighty=100.0;
      gbc.gridx=4;
      gbc.gridy=0;
      gbc.gridwidth=1;
      // The legend covers only rows 0 to 3, so row 4 of column 4 stays free.
      gbc.gridheight=4;
      legende_jp.setLayout(new FlowLayout(FlowLayout.RIGHT));
      gbl.setConstraints(legende_jp,gbc);
      anzeige_jp.add(legende_jp);



      gbc.fill=GridBagConstraints.NONE;
      gbc.weightx=0.0;
      gbc.weighty=20.0;
      gbc.gridx=4;
      gbc.gridy=4;
      gbc.gridwidth=1;
      gbc.gridheight=1;
      gbc.anchor=GridBagConstraints.CENTER;

      beschreibung_ta = new JTextArea(bewertung);
      beschreibung_ta.setEditable(false);
      beschreibung_ta.setWrapStyleWord(true);
      beschreibung_ta.setLineWrap(true);
      beschreibung_ta.setAutoscrolls(true);
      JScrollPane anzeige_sp = new JScrollPane(anzeige_jp);
      anzeige_panel = new JPanel(new GridBagLayout());
      // ipady 400 adds 400 pixels to the scroll pane's minimum height, with a 5-pixel margin on
      // every side.
      anzeige_panel.add(anzeige_sp,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 400));


    }
  }

  class Auswertungsdarstellung_Text {

    JOptionPane jop1;
    JButton zurueck_btn = null;
    JButton export_btn = null;
    JButton hilfe_btn = null;
    JTextArea anzeige_ta = null;
    JTextArea beschreibung_ta = null;
    Container con = null;

    Auswertungsdarstellung_Text(){

    }
  }

  /**
   * Returns this panel itself, which setGraphic fills.
   */
  public JPanel getGui(){
    return this;
  }

}
