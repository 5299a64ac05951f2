/*
 * Paints a two-row header by walking the model's columns left to right: each group's label is
 * drawn once across all its columns in the top row, and the grouped columns' own headers are
 * pushed below it. groupHeight sets the top row's height and is used by both paint and
 * getPreferredSize.
 */
package dravitia.shared.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Paints a GroupableTableHeader: the group cells in the upper row, the
 * column headers of grouped columns below them, ungrouped columns over both rows.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

	public void paint(Graphics g, JComponent c) {
		GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		Rectangle clip = g.getClipBounds();
		int groupHeight = groupHeight();
		// Groups already drawn in this pass; without this, a group's label would be painted once
		// per member column.
		Vector painted = new Vector();
		for (int col = 0; col < cm.getColumnCount(); col++) {
			Rectangle cell = header.getHeaderRect(col);
			// A group is still drawn in full from its first visible member, because groupRect
			// covers all of its columns.
			if (clip != null && !cell.intersects(clip)) {
				continue;
			}
			TableColumn column = cm.getColumn(col);
			ColumnGroup group = cm.getColumnGroup(column);
			if (group != null) {
				if (!painted.contains(group)) {
					painted.add(group);
					paintCell(g, groupRect(group, groupHeight), group.getHeaderValue(), col, null);
				}
				// Moves the column header under the group row; for example, a 40-pixel rectangle
				// with a 20-pixel group row becomes y 20, height 20.
				cell.y = groupHeight;
				cell.height -= groupHeight;
			}
			paintCell(g, cell, column.getHeaderValue(), col, column.getHeaderRenderer());
		}
		// Detaches the renderer components stamped through rendererPane so the header does not
		// keep them.
		rendererPane.removeAll();
	}

	private void paintCell(Graphics g, Rectangle r, Object value, int col, TableCellRenderer renderer) {
		Component comp = rendererFor(renderer).getTableCellRendererComponent(
				header.getTable(), value, false, false, -1, col);
		rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
	}

	private TableCellRenderer rendererFor(TableCellRenderer renderer) {
		return renderer != null ? renderer : header.getDefaultRenderer();
	}

	// the cell over all columns of the group
	private Rectangle groupRect(ColumnGroup group, int groupHeight) {
		GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		Rectangle r = null;
		for (int col = 0; col < cm.getColumnCount(); col++) {
			if (group.contains(cm.getColumn(col))) {
				Rectangle cell = header.getHeaderRect(col);
				r = (r == null) ? cell : r.union(cell);
			}
		}
		// r is non-null here because paint only asks for groups that contain a column of the
		// model.
		r.y = 0;
		r.height = groupHeight;
		return r;
	}

	// height of the upper row (0 without groups)
	private int groupHeight() {
		GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		int height = 0;
		for (int col = 0; col < cm.getColumnCount(); col++) {
			ColumnGroup group = cm.getColumnGroup(cm.getColumn(col));
			if (group != null) {
				Component comp = header.getDefaultRenderer().getTableCellRendererComponent(
						header.getTable(), group.getHeaderValue(), false, false, -1, col);
				// The tallest group label, as measured with the default renderer, sets the row
				// height.
				height = Math.max(height, comp.getPreferredSize().height);
			}
		}
		return height;
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		// Without the group row in the height, the column headers would be squeezed under the
		// group cells.
		d.height += groupHeight();
		return d;
	}
}
