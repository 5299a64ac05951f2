package dravitia.shared.table;

import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model that also holds the column groups of a two-level header.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {
	private Vector columnGroups_ = new Vector();

	public void addColumnGroup(ColumnGroup group) {
		columnGroups_.add(group);
	}

	/** @return the group the column belongs to, or null */
	public ColumnGroup getColumnGroup(TableColumn column) {
		for (int i = 0; i < columnGroups_.size(); i++) {
			ColumnGroup group = (ColumnGroup) columnGroups_.get(i);
			if (group.contains(column)) {
				return group;
			}
		}
		return null;
	}

}
