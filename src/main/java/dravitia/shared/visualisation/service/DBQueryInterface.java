/*
 * Fills placeholders in SQL text and runs the finished query. adaptQuery1 replaces %game, %path
 * and %mid with the given values. For statements that mention simdata, it instead starts again
 * from the raw text and replaces %game, %aktdat and %mitarbeiter. executeAdaptedStatement opens a
 * connection, runs the query, closes the connection and returns the ResultSet.
 */
package dravitia.shared.visualisation.service;

import dravitia.shared.database.Connect;
import dravitia.shared.database.StatementPlus;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBQueryInterface {

  public static String adaptQuery1(String stmt, int gameid_info, int mid,
                                   String path_info, String mitarb, String aktdat,
                                   int round) throws
    DBQueryException {
    // Substitutions build up in stmt_neu, while each presence check looks at the unchanged stmt.
    String stmt_neu = stmt;

    //substitution for %game
    if (stmt.indexOf("%game") >= 0) {
      Pattern pattern = Pattern.compile("%game");
      Matcher matcher = pattern.matcher(stmt_neu);
      stmt_neu = matcher.replaceAll(String.valueOf(gameid_info));
    }

    //substitution for %path
    if (stmt.indexOf("%path") >= 0) {
      Pattern pattern = Pattern.compile("%path");
      Matcher matcher = pattern.matcher(stmt_neu);
      // quoteReplacement makes any $ or backslash in path_info appear literally instead of being
      // read as a group reference.
      stmt_neu = matcher.replaceAll(Matcher.quoteReplacement(path_info));
    }

    //substitution for %mid

    if (stmt.indexOf("%mid") >= 0) {
      Pattern pattern = Pattern.compile("%mid");
      Matcher matcher = pattern.matcher(stmt_neu);
      stmt_neu = matcher.replaceAll(String.valueOf(mid));
    }

    // simdata statements are rebuilt from the original statement
    if (stmt.toLowerCase().indexOf("simdata") != -1) {
      // Discards the earlier %path and %mid replacements, so those tokens stay literal in simdata
      // statements; the match ignores case, so "SIMDATA" also qualifies.
      stmt_neu = stmt;
      Pattern pattern = Pattern.compile("%game");
      Matcher matcher = pattern.matcher(stmt_neu);
      stmt_neu = matcher.replaceAll(String.valueOf(gameid_info));
      Pattern pattern_a = Pattern.compile("%aktdat");
      Matcher matcher_a = pattern_a.matcher(stmt_neu);
      stmt_neu = matcher_a.replaceAll(aktdat);
      Pattern pattern_m = Pattern.compile("%mitarbeiter");
      Matcher matcher_m = pattern_m.matcher(stmt_neu);
      stmt_neu = matcher_m.replaceAll(mitarb);

    }

    return stmt_neu;
  }

  public static ResultSet executeAdaptedStatement(String sqlQuery) throws
    SQLException, Exception {
    ResultSet rs;
    Connection con = null;
    try {

      con = Connect.BuildConnection();
      rs = null;
      StatementPlus stmt = new StatementPlus(con);

      rs = stmt.executeQuery(sqlQuery);

      // The connection is closed before the ResultSet is handed back.
      Connect.CloseConnection(con);
      return rs;

    } catch (Exception ex) {
      DebugManager.out("dravitia.db.DBAccessLayer:hmk","Error in DBQueryInterface Methode: executeAdaptedStatement " + sqlQuery);
      Connect.CloseConnection(con);
      // Rethrows the original exception after logging the failing query text.
      throw ex;
    }
  }

}
