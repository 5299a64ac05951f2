/*
 * Static helpers that run select, update, insert and delete statements on the milestone table,
 * built by joining caller-supplied SQL fragments, plus performMSAction, which runs the SQL text
 * stored in a milestone's action column. Each helper borrows a pooled connection from Connect,
 * runs one statement through StatementPlus and returns the connection to the pool before returning
 * its result. performMSAction looks up the action through select_what_by_where and runs it on its
 * own connection.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Milestone
{
  public static ResultSet select_what_by_where(String what, String where)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;
    String sqlStatement = "";
    // Both arguments go in verbatim: what "action" with where "msid = 4" gives "Select action from
    // milestone where msid = 4;".
    sqlStatement = "Select " + what + " " + "from milestone " + "where " +
                   where + ";";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }

  public static ResultSet select_what(String what)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;
    String sqlStatement = "";

    sqlStatement = "Select " + what + " " + "from milestone;";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }

  public static int update_what_by_where(String what, String where)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    // bau SQL Statement
    sqlStatement = "Update milestone " + "set " + what + " " + "where " +
                   where + ";";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  public static int update_what(String what)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    // bau SQL Statement
    sqlStatement = "Update milestone " + "set " + what + ";";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  public static ResultSet insert_what(String what)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    StatementPlus stmt2 = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    stmt2 = new StatementPlus(con);
    ResultSet rs = null;
    String sqlStatement = "";
    // The id query runs on the same connection as the insert because MySQL keeps the
    // last_insert_id value per connection.
    sqlStatement = "Insert into milestone " + "set " + what + ";";
    stmt.executeUpdate(sqlStatement);
    // ID des eingefuegten Datensatzes abfragen
    rs = stmt2.executeQuery("Select last_insert_id();");
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }

  public static int delete_by_where(String where)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    // bau SQL Statement
    sqlStatement = "Delete from milestone " + "where " + where + ";";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  /**
   * Empties the whole milestone table.
   */
  public static int delete_all()
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    int row = -1;
    String sqlStatement = "";
    // bau SQL Statement
    sqlStatement = "Delete from milestone;";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  // Fuehrt die gespeicherte Aktion des Meilensteins aus; jedes '?' wird durch die Spiel-ID ersetzt.
  public static void performMSAction(int mid, int gid) throws SQLException, Exception {

      // Taken before the lookup, so two pooled connections are in use while select_what_by_where
      // runs.
      Connection con = Connect.BuildConnection();
      ResultSet rs = select_what_by_where("action","msid = " + mid);
      // Only the first matching row is used; no row, or a null action, runs nothing.
      if (rs.next()) {
      String stmt = rs.getString("action");
      if (stmt != null) {
      int pos = 0;
      // Each pass swaps the first remaining '?' for the digits of gid until none is left; with gid
      // 7, "delete from t where g = ? or h = ?" becomes "delete from t where g = 7 or h = 7".
      while (stmt.indexOf('?',pos) != -1) {
      pos = stmt.indexOf('?',pos);
      stmt = stmt.substring(0,stmt.indexOf('?')) + gid + stmt.substring(stmt.indexOf('?') + 1,stmt.length());
      }
      // The finished text runs as one statement with no bound parameters, on the connection taken
      // at the start.
      PreparedStatement ps = con.prepareStatement(stmt);
      ps.execute();
      ps.close();
      }
      }
      Connect.CloseConnection(con);

  }

}
