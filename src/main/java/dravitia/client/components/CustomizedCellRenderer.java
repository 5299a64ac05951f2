/*
 * Table cell renderer that gives cells equal to one of four fixed label strings a distinct
 * background and a bold 14-point font, and renders every other cell white in a plain 13-point
 * font.
 */
package dravitia.client.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CustomizedCellRenderer extends DefaultTableCellRenderer {

	
	/**
	 * The superclass hands back one shared component for every cell, so each branch sets both
	 * background and font; without the final else, one cell's highlight would carry over to the
	 * next. These calls also replace the selection colour the superclass applied.
	 */
	public Component getTableCellRendererComponent( JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
		
		Font f1 = new Font("Sans Serif", Font.PLAIN, 13);
		Font f2 = new Font("Sans Serif", Font.BOLD, 14);
		
	    // ask the superclass to set it
	    Component cell = super.getTableCellRendererComponent( table, value,
	    		isSelected, hasFocus, row, column);
	    
	    
	    Color[] colorPlayer;
	    colorPlayer = new Color[4];
	    colorPlayer[0] = Color.green;
	    colorPlayer[1] = Color.red;
	    colorPlayer[2] = Color.blue;
	    colorPlayer[3] = Color.yellow;

	   
	    if("Spieler 1:".equals(value)){   
	    	 cell.setBackground( colorPlayer[0] );
	    	 cell.setFont(f2);
	    }else if("Spieler 2:".equals(value)){
	    	 cell.setBackground( colorPlayer[1] );
	    	 cell.setFont(f2);
	    }else if("Spieler 3:".equals(value)){
	    	 cell.setBackground( colorPlayer[2] );
	    	 cell.setFont(f2);
	    }else if("Spieler 4:".equals(value)){
	    	 cell.setBackground( colorPlayer[3] );
	    	 cell.setFont(f2);
	    }else{
	    	cell.setBackground( Color.white );
	    	cell.setFont(f1);
	    }
	    	
	    	return cell;
	}
	 

}
