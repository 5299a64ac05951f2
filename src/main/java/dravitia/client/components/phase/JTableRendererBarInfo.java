package dravitia.client.components.phase;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer der Feedback-Spalte der Balkeninfo-Tabelle: zeigt die JLabel-Werte aus
 * JTableModelBarInfo (Symbol mit Tooltip) selbst an, alle anderen Werte als Text.
 */
public class JTableRendererBarInfo extends DefaultTableCellRenderer {

	public JTableRendererBarInfo() {
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof JLabel) {
			return (JLabel) value;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
