/*
 * Renders a cell's text in a text area, so line breaks in the value show as separate lines, and
 * raises the row height to fit the text.
 */
package dravitia.shared.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the text of a cell on several lines (one per "\n") and makes the
 * row high enough for them.
 */
public class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {

	public MultiLineCellRenderer() {
		setOpaque(true);
		setBorder(new EmptyBorder(1, 2, 1, 2));
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());
		// The else branch restores the padding border because this one component is reused for
		// every cell.
		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(new EmptyBorder(1, 2, 1, 2));
		}
		setText(value == null ? "" : value.toString());

		// Height of the text just set. The row is only raised here and never lowered, so the
		// tallest cell rendered so far in a row sets the row's height.
		int height = getPreferredSize().height;
		if (table.getRowHeight(row) < height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
