/*
 * Shows a non-modal dialog that lists "explaining" and "relating" diagrams taken from one flat
 * Vector of records. Each record starts with a type marker "E" or "R", holds its title two slots
 * after the marker and ends with "*". On construction the titles are split by marker and each
 * becomes a red, icon-bearing label inside a scroll pane. The two titled panels and a button row
 * are stacked in a GridBagLayout. Pressing a label turns it green and gathers that record's
 * entries, and the buttons are matched against strings from resourceBundle.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog is its own listener: every diagram label registers it as MouseListener and each
 * button as ActionListener, so all input lands in mousePressed and actionPerformed.
 */
public class Weidar extends JDialog implements ActionListener, 
											   MouseListener {
	/**
	 * Flat record list, e.g. ["R","x","Title A","y","*","E","z","Title B","*"]. It is read by
	 * every parsing method and must not be null.
	 */
	Vector vector = null;
	Vector vectorRelating	= null;
	Vector vectorExplaining	= null;
	
	/**
	 * Number of "*" terminators, i.e. the record count, as computed by countDiagrams.
	 */
	int diagramCounter = 0;
	
	Vector relatingDiagrams = null;
	Vector explainingDiagrams = null;
	Vector helpVector = null;
	
	Font headlineFont = new Font("SansSerif",Font.BOLD,16);
	Font standardFont = new Font("Century Gothic",Font.BOLD,13);	
	
	Color color = Color.white;
	
	// Borders
	Border innerBorderExplaining;
	Border innerBorderRelating;	
	Border outerBorder;
	
	// GridBagLayout and Panel
	JPanel relatingPanel;
	JPanel explainingPanel;
	JPanel buttonPanel;
	/**
	 * Both icons load from bare file names, resolved against the working directory; iconOk marks
	 * an unvisited label and iconNok one that has been pressed.
	 */
	ImageIcon iconOk  = new ImageIcon("20boutb.gif");
	ImageIcon iconNok = new ImageIcon("20bouta.gif");
	
	JLabel[] relatingLabel	  = null;
	JLabel[] exlanationLabel  = null;
	
	JOptionPane helpOptionPane;
	
	/**
	 * actionPerformed reads this bundle, so it has to be assigned from outside before any button
	 * is pressed.
	 */
	public ResourceBundle resourceBundle;
	 
	public Weidar (Vector vector){
		 this.vector = vector;
		 // A null vector fails here with a NullPointerException before any GUI is built.
		 vector.trimToSize();
		 
		 initWeidarElements();

		 setTitle("Weiterfuehrende Diagramme");
		 
		 /** Position auf Bildschirm
		  */
		 setResizable(false);
		 setLocation(200,200);
		 setVisible(true);
		 // pack runs after the dialog is shown, resizing it to the preferred sizes of its content,
		 // chiefly the two 400x200 panels.
		 pack();
	}
	
	/** Instanzierung der wichtigsten GUI Elemente
	 */
	public void initWeidarElements(){
		String explanationDiagrams = "Erklaerende Diagramme";
		String relatedDiagrams = "Verwandte Diagramme";
		
		// For the sample vector above, the counter is 2, "Title A" goes into vectorRelating and
		// "Title B" goes into vectorExplaining.
		diagramCounter = countDiagrams(vector);
		vectorRelating  = getDiagramAllTypes(vector,"R");
		vectorExplaining= getDiagramAllTypes(vector,"E");
		
		relatingLabel   = getLabelArray(vectorRelating);
		exlanationLabel = getLabelArray(vectorExplaining);
		
		getRepresentation(vectorExplaining,"E");
		getRepresentation(vectorRelating,"R");
		
		// These scroll panes are what the panels show. Each holds one clickable label per title,
		// so the label order follows the record order in vector.
		JScrollPane scrollHelpExplaining = getRepresentation_with(vectorExplaining,"E");
		JScrollPane scrollHelpRelating   = getRepresentation_with(vectorRelating,"R");
		
		JPanel summerizedPanel = new JPanel();
		
		Container contentPane = getContentPane();   
		GridBagLayout gridBagLayout = new GridBagLayout();
		contentPane.setLayout(gridBagLayout);
		
		buttonPanel	  = new JPanel();
		explainingPanel = new JPanel();
		relatingPanel   = new JPanel();
		
		innerBorderExplaining = BorderFactory.createTitledBorder(
			new EtchedBorder(),explanationDiagrams,
			TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,headlineFont);
		
		innerBorderRelating   = BorderFactory.createTitledBorder(
			new EtchedBorder(),relatedDiagrams,
			TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION,headlineFont);
		
		outerBorder = BorderFactory.createEtchedBorder();
		
		// Buttons ( Close/Help)
		JButton helpButton   = new JButton("Hilfe");
		JButton okButton     = new JButton("OK");
		JButton closeButton  = new JButton("Schliessen");
		
		/** Panelgroesse
		 */
		explainingPanel.setLayout(new BorderLayout());
		relatingPanel.setLayout(new BorderLayout());
		
		explainingPanel.setBackground(color);
		relatingPanel.setBackground(color);
		
		explainingPanel.setPreferredSize(new Dimension(400,200));
		relatingPanel.setPreferredSize(new Dimension(400,200));
		
		explainingPanel.setToolTipText("Durch einmaliges Anklicken o" +
		 							"effnet sich ein erklaerendes Diagramm");
		relatingPanel.setToolTipText("Durch einmaliges Anklicken "+
									"oeffnet sich ein verwandtes Diagramm");
		explainingPanel.setBorder(this.innerBorderExplaining);
		relatingPanel.setBorder(this.innerBorderRelating);
		
		// ScrollPane
		JScrollPane scrollExplaining = new JScrollPane(relatingPanel);
		JScrollPane scrollRelating   = new JScrollPane(explainingPanel);
		 
		// Each titled panel uses BorderLayout, so adding without a constraint puts the scroll pane
		// in CENTER, filling the panel inside its border.
		explainingPanel.add(scrollHelpExplaining);
		relatingPanel.add(scrollHelpRelating);
		
		closeButton.addActionListener(this);
		helpButton.addActionListener(this);
		okButton.addActionListener(this);
		
		// Infos auf Buttons
		closeButton.setToolTipText("Schliessen des aktuellen Fensters");
		helpButton.setToolTipText("Oeffnen eines Hilfsfensters");
		
		// Buttongrösse
		closeButton.setPreferredSize(new Dimension(90,26));
		helpButton.setPreferredSize(new Dimension(90,26));
		
		// Panel 
		JPanel closePanel = new JPanel();
		JPanel helpPanel  = new JPanel();
		
			closePanel.add(closeButton);
			helpPanel.add(helpButton);
			
			buttonPanel.setLayout(new BorderLayout());
			buttonPanel.add(helpPanel ,BorderLayout.WEST);
			buttonPanel.add(closePanel,BorderLayout.EAST);
		
			summerizedPanel.setLayout(new GridLayout(2,1));
			summerizedPanel.setBorder(this.outerBorder);  
		
		/** Methodenaufruf in Verbindung mit GridBagconstraints
		 */	
			GridBagConstraints constraints = new GridBagConstraints();
		
			// HORIZONTAL fill stretches each row to the column width but not in height; weighty
			// 100 lets the rows share any extra vertical space.
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 0;
			constraints.weighty = 100;
			
			// Column 0, rows 1 to 3: explaining panel on top, relating panel below, buttons last.
			add(explainingPanel ,constraints,0,1,1,1);
			add(relatingPanel	,constraints,0,2,1,1);
			add(buttonPanel ,constraints,0,3,1,1);		
	}
	
	public void actionPerformed(ActionEvent ev){
		String command= ev.getActionCommand();
		
		String text = "Durch Anklicken der entsprechenden Diagramm-"+
					  "\nueberschrift oder des links davon stehenden gruenen"+
					  "\nButtons wird das gewuenschte Diagramm geoeffnet.";
		
		// A JButton's action command defaults to its label, so this branch fires only when the
		// bundle value for this key equals "Hilfe"; the same holds for "OK" and "Schliessen"
		// below.
		if(command.equals(resourceBundle.getString("JButtonWeidarHilfe"))){
			// Message type 1 is JOptionPane.INFORMATION_MESSAGE.
			JOptionPane.showMessageDialog(this,text,"Hilfe",1);
		}
		else if(command.equals(resourceBundle.getString("JButtonWeidarOK"))) {
			command = "ok";
		}
		else if(command.equals(resourceBundle.getString("JButtonWeidarSchliessen"))){
			this.dispose();
		}
		else {
			System.out.println("Fehlerhafte Eingabe");		
		}
	}
	
	/** Eigene Methode f. das vereinfachte Einfuegen von GUI Komp. auf das
	 *  Panel.
	 *  
	 *  @param component Komponente, die in das Panel eingefuegt werden 
	 *  				 soll
	 *  
	 *  @param constraints	Gruppe von Beschraenkungsanwendungen auf eine oder
	 * 						mehrere Komponente(n)
	 * 
	 */
	public void add(Component component,GridBagConstraints constraints,
			 	    int x, int y, int w, int h){
		
		// The constraints object is shared between calls; GridBagLayout copies it when a component
		// is added, so overwriting position and span for the next component does not move earlier
		// ones.
		constraints.gridx = x;
		constraints.gridy = y;
		
		constraints.gridwidth  = w;
		constraints.gridheight = h;
		
		getContentPane().add(component,constraints);
	}
	
	public int countDiagrams(Vector stars){
		int counter = 0;

		for(Enumeration el = stars.elements();el.hasMoreElements();){
			// The comparison is by reference, so only elements that are the same String object as
			// the literal "*" are counted, such as other "*" literals, which Java interns.
			if(el.nextElement() == "*"){
				counter++;
			}
		}
		return counter;
	}
	
	public JLabel[] getLabelArray(Vector vec){
		JLabel[] label = new JLabel[vec.size()];
		
		// Each element is cast to String; a non-String element throws ClassCastException.
		for(int i = 0;i < label.length;i++){			
			label[i] = new JLabel((String)vec.elementAt(i));
		}
		return label;
	}
	
	public JPanel getRepresentation(Vector vector,String type){
		JPanel panelOne;
		JPanel panelTwo = new JPanel();
		
		// With an empty vector this becomes GridLayout(0,1), which is legal because the column
		// count is 1 and rows then grow as needed.
		panelTwo.setLayout(new GridLayout(vector.size(),1));
		/** Basis f. anzuzeigende Diagramme ->> EXPLAINING
		 */
		if(type.equals("E")){
			for(int i = 0;i < vector.size();i++){
					panelOne = new JPanel(new BorderLayout());
					panelOne.setBackground(color);
					
					String stringOne = (String)vector.elementAt(i);
					JLabel labelOne  = new JLabel(stringOne);
					
					labelOne.setIcon(iconOk);
					labelOne.setFont(standardFont);
					panelOne.add(labelOne,BorderLayout.CENTER);
					panelTwo.add(panelOne);
					labelOne.setForeground(Color.red);
					// Registering the dialog here is what routes presses on this title to
					// mousePressed.
					labelOne.addMouseListener(this);
			}// End of for
			return panelTwo;
		}/** RELATING
		 */
		else if(type.equals("R")){
			for(int i = 0;i < vector.size();i++){
					panelOne = new JPanel(new BorderLayout());
					panelOne.setBackground(color);
					
					String stringTwo = (String)vector.elementAt(i);
					JLabel labelTwo  = new JLabel(stringTwo);
					
					labelTwo.setIcon(iconOk);
					labelTwo.setFont(standardFont);
					panelOne.add(labelTwo,BorderLayout.CENTER);
					panelTwo.add(panelOne);
					labelTwo.setForeground(Color.red);
					labelTwo.addMouseListener(this);
			}// End of for	
			return panelTwo;
		}/**FALSE-Case
		  */
		else{
			// Any type other than "E" or "R" only prints a message, and the method then returns
			// null.
			System.out.println("Fehlerhafte Eingabe in der Methode " +
							   "getRepresentation()");
		}
		return null;
	}		
	
	public JScrollPane  getRepresentation_with(Vector vector,String type){
		JPanel panelTwo = new JPanel();
		// One row per title: 3 titles give a 3x1 grid of equally tall rows.
		panelTwo.setLayout(new GridLayout(vector.size(),1));
		
		JScrollPane summary = new JScrollPane();
	
		if(type.equals("E")){
			for(int i = 0;i < vector.size();i++){
					JPanel panelOne = new JPanel(new BorderLayout());
					panelOne.setBackground(color);
					
					String stringOne = (String)vector.elementAt(i);
					JLabel labelOne  = new JLabel(stringOne);
					
					labelOne.setIcon(iconOk);
					labelOne.setFont(standardFont);
					panelOne.add(labelOne);
					// A component has one parent, so this second add moves the label into the WEST
					// slot, leaving it pinned to the left edge of its row.
					panelOne.add(labelOne,BorderLayout.WEST);
					panelTwo.add(panelOne);
					
					labelOne.setForeground(Color.red);
					labelOne.addMouseListener(this);
			}// End of for
			summary = new JScrollPane(panelTwo);
			summary.setForeground(Color.white);
			return summary;
		}
		else if(type.equals("R")){
			for(int i = 0;i < vector.size();i++){
					JPanel panelOne = new JPanel(new BorderLayout());
					panelOne.setBackground(color);
					
					String stringTwo = (String)vector.elementAt(i);
					JLabel labelTwo  = new JLabel(stringTwo);
					
					labelTwo.setIcon(iconOk);
					labelTwo.setFont(standardFont);
					panelOne.add(labelTwo,BorderLayout.WEST);
					panelTwo.add(panelOne);
					
					labelTwo.setForeground(Color.red);
					
					labelTwo.addMouseListener(this);
			}// End of for	
			
			summary = new JScrollPane(panelTwo);
			
			summary.setForeground(Color.white);
			
			return summary;
		}
		else{
			System.out.println("Fehlerhafte Eingabe in der Methode " +
							   "getRepresentation()");
		}
		return null;
	}		
	/** Sammlung aller relevanten Daten in ein Vector-Objekt; 
	 * 
	 *  @param String type ; Typ nach dem Durchsucht werden soll
	 *  Datentypen: E -> explaining
	 *  			R -> relating
	 * 
	 *  @return Vector Objekt, das einen Inhalt aufweist
	 * 
	 *  FALSE-Case: Wird ein anderer String als R  oder E verwendet,
	 *         wird ein Vector objekt mit dem Inhalt 'notsupported'
	 *         zurueckgeliefert. 
	 */
	public Vector getDiagramAllTypes(Vector vector,String type){
		// The counter is advanced both by the for loop and by the inner while, which is how whole
		// records are skipped at once.
		int counter = 0;		
		Vector vectorR = new Vector();
		Vector vectorE = new Vector();
		Vector defaultVecotor = new Vector();
		
		defaultVecotor.addElement("notsupported");
		
		for(counter = 0;counter < vector.size();counter++){
			
			// Daten in Vector vectorR einsammeln
			if("R".equals((String)vector.elementAt(counter))){
				// The title sits two slots after the marker, so counter+2 must exist; a marker in
				// the last two slots throws ArrayIndexOutOfBoundsException.
				vectorR.addElement(vector.elementAt(counter+2));
			}
			//Daten in Vector vectorE einsammeln
			else if("E".equals((String)vector.elementAt(counter))){
				vectorE.addElement(vector.elementAt(counter+2));
			}			
			//Forwarding bis zum Diagrammtyp-Sammelzeichen (*)
			while(!"*".equals((String)vector.elementAt(counter))){
				counter++;
			}
		}
		// Return by typ
		if(type.equals("R")){
			return vectorR;
		}
		else if(type.equals("E")){
			return vectorE;
		}
		// FALSE-Case
		else{
			return defaultVecotor;
		}
	}
	
	/**  Sammelt die Eintraege ab dem Element vor dem angeklickten Text
	 *   bis zum naechsten Sammelzeichen (*).
	 *   
	 *   @param Vector 	vector -> Vector, das zu durchsuchen ist. Es enthält
	 * 			alle notwendigen Daten
	 *  @param String  clickedText -> Text, der angeklickt wurde, um ein 
	 *         anderes Diagramm-Objekt zu öffnen. 
	 *         
	 *  @return Vector; Vector, der alle Zusatzinformationen enthält.
	 * 
	 */
	public Vector getPaintVectorData(Vector vector,String clickedText){
	 	Vector paintVectorData = new Vector();
	 	
	 	int counter = 0;
	 			
	 		
	 		// The scan compares references, so it stops only at the very String object passed in;
	 		// if none matches, counter reaches size() and the elementAt call below throws
	 		// ArrayIndexOutOfBoundsException.
	 		while(counter < vector.size() && (String)vector.elementAt(counter) != clickedText){
	 			counter++;
	 		}
	 		
	 		if(clickedText.equals((String)vector.elementAt(counter))){
	 			// This steps back one slot so collection starts just before the title. For
	 			// ["R","x","Title A","y","*"] and "Title A" at index 2, it starts at index 1 and
	 			// returns ["x","Title A","y"], leaving out the marker.
	 			counter--;
	 			// Eintraege bis zum Sammelzeichen (*) uebernehmen
	 			while(!"*".equals((String)vector.elementAt(counter))){
	 					paintVectorData.addElement(vector.elementAt(counter));
						counter++;
	 			}
	 		}	 		
	 	return paintVectorData;
	}
					
	 /**
	  * MouseListener-Methode für variable items
	  * Item Start			
	  */ 	
	public void mousePressed(MouseEvent event){
		// Single and double presses are handled alike; triple or faster presses are ignored.
		if(event.getClickCount() == 1 || event.getClickCount() == 2){
			// Only diagram labels register this listener, so the instanceof check just guards the
			// cast.
			if(event.getComponent() instanceof JLabel){
				JLabel label			 = (JLabel)event.getComponent();
				String getClickedText	 = label.getText();

				// Methodenaufruf -> Vector Objekt fuer temp. Daten
				Vector vectorPaintData = getPaintVectorData(vector,getClickedText);
				
				// Green text and iconNok mark the title as already opened; the change stays for
				// the life of the dialog.
				label.setForeground(Color.green);
				label.setIcon(iconNok);
				// Vorlauf bis zum angeklickten Eintrag
				Enumeration e = vector.elements();
				while(e.hasMoreElements() && (String)e.nextElement() != label.getText()){
				}
			}
		}
	}
	/*
	 * Item Ende
	 */  	
	 		
	 /**
	  * MouseListener-Methode fuer variable items
	  * Item Start			
	  */ 	
	public void mouseReleased(MouseEvent event){
	}
	/*
	 * Item Ende
	 */  		
	 /**
	  * MouseListener-Methode fuer variable items
	  * Item Start			
	  */ 	
	public void mouseClicked(MouseEvent event){
	
	}
	/*
	 * Item Ende
	 */  		
	 /**
	  * MouseListener-Methode für variable items
	  * Item Start			
	  */ 	
	public void mouseEntered(MouseEvent event){	
	}
	/*
	 * Item Ende
	 */  	
	
	public void mouseExited(MouseEvent event){}
}
