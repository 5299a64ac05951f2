/*
 * Checks SerializedResultSet, a result set built either from a JDBC result or from column labels
 * and row vectors. Columns are looked up by plain name or by table-qualified name, in any letter
 * case. Null values, and reads before the first or after the last row, give null or zero. The
 * tests also cover the state after Java serialization and show that each instance keeps its own
 * cursor while another one is iterated.
 */
package dravitia.shared.database;

import static org.junit.Assert.*;

import dravitia.stack.Stack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import org.junit.Test;

public class SerializedResultSetTest {

	/** a JDBC result like the one of "select effects.eid, effects.name, value ..." */
	private static CachedRowSet effects(Object[][] rows) throws SQLException {
		// Builds an in-memory CachedRowSet with four columns, the last with an empty table name
		// like a computed value; rows are appended in the given order and the cursor is left
		// before the first row, as in a fresh JDBC result.
		CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
		RowSetMetaDataImpl md = new RowSetMetaDataImpl();
		String[][] cols = {{"effects", "eid"}, {"effects", "name"}, {"effects_lang", "text"}, {"", "value"}};
		int[] types = {Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR};
		md.setColumnCount(cols.length);
		for (int i = 0; i < cols.length; i++) {
			md.setTableName(i + 1, cols[i][0]);
			md.setColumnName(i + 1, cols[i][1]);
			md.setColumnLabel(i + 1, cols[i][1]);
			md.setColumnType(i + 1, types[i]);
		}
		crs.setMetaData(md);
		for (Object[] row : rows) {
			crs.moveToInsertRow();
			for (int i = 0; i < row.length; i++) {
				crs.updateObject(i + 1, row[i]);
			}
			crs.insertRow();
			crs.moveToCurrentRow();
			crs.last();	// the next row goes after this one
		}
		crs.beforeFirst();
		return crs;
	}

	/**
	 * Writes the set to bytes with Java serialization and reads it back, so the set and everything
	 * it holds must be Serializable.
	 */
	private static SerializedResultSet overWire(SerializedResultSet rs) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(rs);
		return (SerializedResultSet) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void labelsPlainAndWithTableAfterTransfer() throws Exception {
		SerializedResultSet rs = overWire(new SerializedResultSet(
				effects(new Object[][] {{7, "Zeitdruck", "Der Zeitplan ist zu eng", "2.0"}})));
		assertTrue(rs.next());
		// eid is found both with its table and without it, and EFFECTS.NAME below shows that
		// letter case does not matter.
		assertEquals(7, rs.getInt("effects.eid"));
		assertEquals(7, rs.getInt("eid"));
		assertEquals("Zeitdruck", rs.getString("EFFECTS.NAME"));
		assertEquals("Der Zeitplan ist zu eng", rs.getString("effects_lang.text"));
		// value holds the string "2.0", which getInt reads as 2 and getDouble as 2.0.
		assertEquals(2, rs.getInt("value"));
		assertEquals(2.0, rs.getDouble("value"), 0);
		try {
			rs.getString("red_lang.text");
			fail("unknown column");
		} catch (SQLException expected) {
		}
		try {
			// The text in name cannot be read as a number, which gives an SQLException rather than
			// zero.
			rs.getInt("effects.name");
			fail("not a number");
		} catch (SQLException expected) {
		}
	}

	@Test
	public void rowsWithoutJdbcAnswerTheSameLabels() throws Exception {
		Vector row = new Vector(Arrays.asList(new Object[] {Integer.valueOf(4), "Termin", null}));
		// The labels already carry the table, and the plain name after the dot is found as well.
		SerializedResultSet rs = new SerializedResultSet(
				new String[] {"effects.eid", "effects.name", "value"}, new Vector(Arrays.asList(row)));
		assertTrue(rs.next());
		assertEquals(4, rs.getInt("eid"));
		assertEquals("Termin", rs.getString("effects.name"));
		assertNull(rs.getString("value"));
		assertFalse(rs.next());
	}

	@Test
	public void nullsAndNoCurrentRowGiveNullAndZero() throws Exception {
		SerializedResultSet rs = new SerializedResultSet(effects(new Object[][] {{1, null, null, null}}));
		// A read before next gives 0 rather than an exception.
		assertEquals(0, rs.getInt("eid"));	// before the first row
		assertTrue(rs.next());
		assertNull(rs.getString("effects.name"));
		// An SQL null reads as null from getString and as zero from the numeric getters.
		assertEquals(0, rs.getInt("value"));
		assertEquals(0.0, rs.getDouble("value"), 0);
		assertFalse(rs.next());
		assertFalse(rs.next());
		assertNull(rs.getString("effects.name"));	// Focus reads on after the end
		assertEquals(0, rs.getInt("effects.eid"));
		// A set made without arguments has no rows.
		assertFalse(new SerializedResultSet().next());
	}

	@Test
	public void cursorIsKeptWhileStacked() throws Exception {
		SerializedResultSet outer = new SerializedResultSet(
				effects(new Object[][] {{1, "a", "", "1"}, {2, "b", "", "2"}}));
		Stack stack = new Stack();
		assertTrue(outer.next());
		// The stack holds outer on its first row while inner is iterated; after the pop, outer
		// still reads eid 1 and then moves on to row b.
		stack.push(outer);
		SerializedResultSet inner = new SerializedResultSet(effects(new Object[][] {{3, "c", "", "3"}}));
		while (inner.next()) {
			assertEquals(3, inner.getInt("eid"));
		}
		SerializedResultSet resumed = (SerializedResultSet) stack.pop();
		assertEquals(1, resumed.getInt("eid"));
		assertTrue(resumed.next());
		assertEquals("b", resumed.getString("effects.name"));
		assertFalse(resumed.next());
	}
}
