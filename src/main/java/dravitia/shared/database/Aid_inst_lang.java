/*
 * Returns description and abbreviation of aid_inst_lang rows joined to aid_instance on instid;
 * each condition is appended after its table prefix, so a where1 of "x = 5" becomes
 * "aid_instance.x = 5". The connection goes back to the pool before the result set, reset before
 * its first row, is returned.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Aid_inst_lang
{
  public static ResultSet select_what_by_where2(String where1,String where2)
    throws SQLException, Exception
  {
    Connection con = null;
    StatementPlus stmt = null;
    con = Connect.BuildConnection();
    stmt = new StatementPlus(con);
    ResultSet rs = null;
    String sqlStatement = "";
    // bau SQL Statement
    sqlStatement = "Select aid_inst_lang.description,"
                   + "aid_inst_lang.abbreviation "
                   + "from aid_inst_lang, aid_instance "
                   + "where aid_instance.instid = aid_inst_lang.instid "
                   + "AND aid_instance." + where1 + " "
                   + "AND aid_inst_lang." + where2 + ";";
    rs = stmt.executeQuery(sqlStatement);
    Connect.CloseConnection(con);
    rs.beforeFirst();
    return rs;
  }
}
