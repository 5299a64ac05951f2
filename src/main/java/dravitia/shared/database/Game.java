/*
 * Static helpers that build SQL text for the game table by joining caller-supplied fragments into
 * select, update, insert and delete statements. Each call borrows a connection from Connect, runs
 * one statement through StatementPlus and gives the connection back to the pool before returning.
 * The what and where arguments go in verbatim, so they must already be valid SQL: what "a = 1"
 * with where "b = 3" becomes "Update game set a = 1 where b = 3;".
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Game
{
  /**
   * Unlike the other selects here, this one does not call beforeFirst, so the cursor stays where
   * executeQuery left it.
   */
  public static ResultSet select_what_by_where(String what, String where)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;
    String sqlStatement = "";
    sqlStatement = "Select " + what + " " + "from game " + "where " + where +
                   ";";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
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

    sqlStatement = "Select " + what + " " + "from game;";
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
    sqlStatement = "Update game " + "set " + what + " " + "where " + where +
                   ";";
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
    sqlStatement = "Update game " + "set " + what + ";";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  /**
   * Both statements share one connection, which lets last_insert_id return the key made by this
   * insert, since MySQL keeps that value per connection; the result set holds that one value.
   */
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
    sqlStatement = "Insert into game " + "set " + what + ";";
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
    sqlStatement = "Delete from game " + "where " + where + ";";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }

  /**
   * Takes no condition, so it empties the whole game table.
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
    sqlStatement = "Delete from game;";
    row = stmt.executeUpdate(sqlStatement);
    Connect.CloseConnection(con);
    return row;
  }
}
