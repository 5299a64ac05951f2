/*
 * Builds a demo of a horizontal bar diagram. Two bars go into both a section and a composed bar,
 * and the composed bar also gets two stamps. The model then feeds a diagram with stamps, a legend
 * and shared popup menus, which is shown in a scrolling frame.
 */
import diagram.JHorizontalBarDiagram;
import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class TestMain{
  
  public TestMain() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  public static void main(String[] args) {
	  // daten erzeugen
	  BarDiagramModel model = new BarDiagramModel();
	  Bar b = null;
	  Section s = new Section("Section1");
	  ComposedBar cb = new ComposedBar("aktuell",true);
	  
	  b = new Bar(1,10, true);
	  b.setTooltipText("Bar 1");
	  s.addBar(b);
	  // The same Bar instance is added to both the section and the composed bar, so both hold one
	  // shared object.
	  cb.addBar(b);

	  b = new Bar(1,10,10,true);
	  b.setTooltipText("Bar 2");
	  s.addBar(b);
	  cb.addBar(b);
	
	  Stamp stamp = new Stamp(10,"StampA",0); 
	  stamp.setTooltipText("stamp neuer tooltip");
	  cb.addStamp(stamp);
	  cb.addStamp(new Stamp(18,"StampABBBb",1));

	  model.addSection(s);
	  model.addComposedBar(cb);

	  JHorizontalBarDiagram diagram1 = null;
	  diagram1 = new JHorizontalBarDiagram(model,"valueMin","valueMax");
	  diagram1.showStamps(true);

	  JPopupMenu pop = new JPopupMenu("popup");
	  diagram1.setLegendVisible(true);
	  
	  // Any exception from attaching popups is caught and ignored, so the frame is still built and
	  // shown.
	  try{
		  pop.add(new JMenuItem("bar info"));
		  diagram1.addPopupToBar(pop,1);
		  diagram1.addPopupToBar(pop,3);
		  
		  diagram1.addPopupToStamp(pop,0);
		  diagram1.addPopupToStamp(pop,1);
		  
	  }
	  catch(Exception e){
	  }

		JFrame frame = new JFrame("Diagram");
		JPanel panel = new JPanel();
		frame.setLocation(300,300);
		frame.setSize(550,550);

		frame.getContentPane().setLayout(new BorderLayout());

		// JPanel.add returns the component it was given, so the scroll pane views diagram1 itself
		// and not the panel.
		JScrollPane sPane = new JScrollPane(panel.add(diagram1));
		sPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		sPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sPane.setPreferredSize( new Dimension(100,100) );

		frame.getContentPane().add(sPane);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.show();
  } 
  private void jbInit() throws Exception {
  }
}
