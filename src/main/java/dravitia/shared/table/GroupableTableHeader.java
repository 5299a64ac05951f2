package dravitia.shared.table;

/**
 * Table header with two rows: each column group of the GroupableTableColumnModel
 * is one header cell above the headers of its columns; columns without a group
 * have one cell over both rows.
 */
public class GroupableTableHeader extends javax.swing.table.JTableHeader {

	public GroupableTableHeader(GroupableTableColumnModel model) {
		super(model);
		setReorderingAllowed(false);	// moved columns would leave their group
	}

	public void updateUI() {
		setUI(new GroupableTableHeaderUI());
	}
}
