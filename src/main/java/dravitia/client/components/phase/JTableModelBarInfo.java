/*
 * Serves a fixed String[][] grid as a read-only Swing table model. One column, picked by matching
 * a header text, is shown as an info icon whose tooltip holds the cell's text. That column index
 * is found once in the constructor and then used by getValueAt. Listener registration and
 * setValueAt do nothing, so later changes to the arrays are not signalled.
 */
package dravitia.client.components.phase;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * <p>
 * Titel: JTableModelBarInfo
 * </p>
 * 
 * <p>
 * Beschreibung: Modell der JTabelle in die Informationen über Balken angezeigt
 * werden
 * </p>
 */
public class JTableModelBarInfo implements TableModel {

	private String[] header = null;

	private String[][] data = null;

	private int col_feedback = 0;

	private String feedback_;

	public JTableModelBarInfo(String[] header, String[][] data, String feedback) {
		this.header = header;
		this.data = data;
		this.feedback_ = feedback;
		col_feedback = getColFeedback();
	}

	/**
	 * Returns the first column whose header equals the feedback text. With no match it returns 0,
	 * so the first column gets the icon treatment.
	 */
	private int getColFeedback() {
		for (int i = 0; i < header.length; i++) {
			if (header[i].equals(feedback_))
				return i;
		}
		return 0;
	}

	public void addTableModelListener(TableModelListener l) {
	}

	public Class getColumnClass(int columnIndex) {
		return this.header.getClass();
	}

	public int getColumnCount() {
		return this.header.length;
	}

	public String getColumnName(int columnIndex) {
		return this.header[columnIndex];
	}

	public int getRowCount() {
		return this.data.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		JLabel label = null;
		if (columnIndex == col_feedback) {
			String feedback = this.data[rowIndex][columnIndex];
			// Texts of up to 18 characters show as an empty cell. The longer text "Step one done.
			// Check B" splits on each period into "Step one done" and " Check B", giving the
			// tooltip "<html>Step one done.<p> Check B.<p></html>".
			if(feedback.length()>18){
				URL url = null;
				ImageIcon icon = null;
	
				// Holen des Icons vom Classpath
				url = ClassLoader.getSystemResource("info.gif");
	
				if (url != null) {
					icon = new ImageIcon(url);
				} else {
					icon = new ImageIcon("info.gif");
				}
	
				label = new JLabel(icon);
				
				String[] feedbackSplit = feedback.split("[.]");
				String tooltip = new String();
				tooltip += "<html>";
				for(int i=0; i < feedbackSplit.length; i++){
					tooltip += feedbackSplit[i];
					tooltip += ".";
					tooltip += "<p>";
				}
				tooltip += "</html>";
				label.setToolTipText(tooltip);
				return label;
			}
			else return "";
	
		} else
			return this.data[rowIndex][columnIndex];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public void removeTableModelListener(TableModelListener l) {
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

}
