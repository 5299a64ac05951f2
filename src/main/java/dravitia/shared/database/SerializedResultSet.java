package dravitia.shared.database;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Serializable copy of the rows of a query result, so that it can travel in a
 * message (server -> client). Columns are found by their label, plain
 * ("value") or with the table name in front ("effects.eid"), as with JDBC.
 * The object keeps its cursor (Focus stacks it and goes on with it later).
 */
public class SerializedResultSet implements Serializable {
	private Vector labels_ = new Vector();	// column labels
	private Vector tables_ = new Vector();	// table names of the columns
	private Vector rows_ = new Vector();	// rows: String[] (null = SQL NULL)
	private int cursor_ = -1;

	/** an empty result */
	public SerializedResultSet() {
	}

	/** copies the rows of rs that are not yet read (cursor after them) */
	public SerializedResultSet(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		for (int i = 1; i <= n; i++) {
			labels_.add(md.getColumnLabel(i));
			tables_.add(md.getTableName(i) == null ? "" : md.getTableName(i));
		}
		while (rs.next()) {
			String[] row = new String[n];
			for (int i = 1; i <= n; i++) {
				row[i - 1] = rs.getString(i);
			}
			rows_.add(row);
		}
	}

	/** rows given as Vectors of values in the order of the labels ("table.column" or "column") */
	public SerializedResultSet(String[] labels, Vector rows) {
		for (int i = 0; i < labels.length; i++) {
			int dot = labels[i].lastIndexOf('.');
			labels_.add(labels[i].substring(dot + 1));
			tables_.add(dot < 0 ? "" : labels[i].substring(0, dot));
		}
		for (int r = 0; r < rows.size(); r++) {
			Vector v = (Vector) rows.get(r);
			String[] row = new String[labels.length];
			for (int i = 0; i < labels.length; i++) {
				row[i] = v.get(i) == null ? null : v.get(i).toString();
			}
			rows_.add(row);
		}
	}

	public boolean next() {
		if (cursor_ < rows_.size()) {
			cursor_++;
		}
		return cursor_ < rows_.size();
	}

	public String getString(String label) throws SQLException {
		int col = findColumn(label);
		if (cursor_ < 0 || cursor_ >= rows_.size()) {
			return null;	// no current row
		}
		return ((String[]) rows_.get(cursor_))[col];
	}

	public int getInt(String label) throws SQLException {
		String s = getString(label);
		if (s == null) {
			return 0;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return (int) toDouble(s, label);
		}
	}

	public double getDouble(String label) throws SQLException {
		String s = getString(label);
		return s == null ? 0 : toDouble(s, label);
	}

	private double toDouble(String s, String label) throws SQLException {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Value '" + s + "' of column '" + label + "' is not a number");
		}
	}

	// the label itself first, then "table.column"
	private int findColumn(String label) throws SQLException {
		for (int i = 0; i < labels_.size(); i++) {
			if (label.equalsIgnoreCase((String) labels_.get(i))) {
				return i;
			}
		}
		for (int i = 0; i < labels_.size(); i++) {
			if (label.equalsIgnoreCase(tables_.get(i) + "." + labels_.get(i))) {
				return i;
			}
		}
		throw new SQLException("Column '" + label + "' not found.");
	}
}
