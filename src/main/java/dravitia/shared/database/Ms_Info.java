/*
 * Builds SQL text for the ms_info table by concatenating caller-supplied column lists and
 * conditions, runs it, and returns either a ResultSet or the count that
 * StatementPlus.executeUpdate reports. Each method opens its own connection with
 * Connect.BuildConnection, wraps it in a StatementPlus, runs one statement and calls
 * Connect.CloseConnection before returning, so no connection is shared between calls. Callers pass
 * SQL fragments rather than values: select_what_by_where("name", "msid = 3") sends "Select name
 * from ms_info where msid = 3;".
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Ms_Info {

	public static ResultSet select_what_by_where(String what, String where)
			throws SQLException, Exception {

		Connection con = null;
		StatementPlus stmt = null;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		ResultSet rs = null;

		String sqlStatement = "";

		// Both arguments are pasted in verbatim, so what must be a valid select list and where a
		// complete condition; an empty where leaves "where ;" and the statement fails.
		sqlStatement = "Select " + what + " from ms_info where " + where
				+ ";";
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static ResultSet milestoneArchivQuery(String what, String from,
			String where) throws SQLException, Exception {

		Connection con = null;
		StatementPlus stmt = null;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		ResultSet rs = null;

		String sqlStatement = "";

		// Here the table list also comes from the caller, e.g. from = "milestone, ms_info" gives
		// "Select ... from milestone, ms_info where ...;".
		sqlStatement = "Select " + what + " from " + from + " where " + where
				+ ";";
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static ResultSet select_what_by_where2(String what, String where)
			throws SQLException, Exception {
		Connection con;
		StatementPlus stmt;
		ResultSet rs;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		rs = null;

		String sqlStatement = "";

		// The msid join is fixed and where is ANDed onto it; where = "ms_info.state = 1" gives
		// "... where milestone.msid = ms_info.msid AND ms_info.state = 1;". Columns present in
		// both tables must be table-qualified.
		sqlStatement = "Select " + what + " from ms_info,milestone "
				+ "where milestone.msid = ms_info.msid AND " + where + ";";
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static ResultSet select_what(String what) throws SQLException,
			Exception {
		Connection con;
		StatementPlus stmt;
		ResultSet rs;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		rs = null;

		String sqlStatement = "";

		sqlStatement = "Select " + what + " from ms_info;";
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static int update_what_by_where(String what, String where)
			throws SQLException, Exception {
		Connection con;
		StatementPlus stmt;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		// -1 is only a starting value; the result is whatever StatementPlus.executeUpdate returns.
		int row = -1;

		String sqlStatement = "";

		sqlStatement = "Update ms_info set " + what + " where " + where + ";";
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

	public static int update_what(String what) throws SQLException, Exception {
		Connection con;
		StatementPlus stmt;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		int row = -1;

		String sqlStatement = "";

		// With no where clause the assignments in what apply to every row of ms_info.
		sqlStatement = "Update ms_info set " + what + ";";
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

	// inserts a row and returns the generated id
	public static ResultSet insert_what(String what) throws SQLException,
			Exception {
		Connection con;
		StatementPlus stmt1;
		StatementPlus stmt2;
		con = Connect.BuildConnection();
		stmt1 = new StatementPlus(con);
		// Both statements share con because MySQL's last_insert_id() reports the id generated on
		// the same connection, so it must run before CloseConnection.
		stmt2 = new StatementPlus(con);
		ResultSet rs = null;

		String sqlStatement = "";

		sqlStatement = "Insert into ms_info set " + what + ";";
		stmt1.executeUpdate(sqlStatement);
		rs = stmt2.executeQuery("Select last_insert_id();");
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static int delete_by_where(String where) throws SQLException,
			Exception {
		Connection con;
		StatementPlus stmt;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		int row = -1;

		String sqlStatement = "";

		sqlStatement = "Delete from ms_info where " + where + ";";
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

	public static int delete_all() throws SQLException, Exception {
		Connection con;
		StatementPlus stmt;

		con = Connect.BuildConnection();
		stmt = new StatementPlus(con);
		int row = -1;

		String sqlStatement = "";

		sqlStatement = "Delete from ms_info;";
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}
}
