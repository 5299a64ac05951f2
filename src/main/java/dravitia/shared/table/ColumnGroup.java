package dravitia.shared.table;

import java.util.Vector;

import javax.swing.table.TableColumn;

/**
 * A header cell that spans several columns of a table
 * (drawn by GroupableTableHeader above the headers of its columns).
 */
public class ColumnGroup {
	private String text_;
	private Vector columns_ = new Vector();

	public ColumnGroup(String text) {
		text_ = text;
	}

	public void add(TableColumn column) {
		columns_.add(column);
	}

	public boolean contains(TableColumn column) {
		return columns_.contains(column);
	}

	public String getHeaderValue() {
		return text_;
	}
}
