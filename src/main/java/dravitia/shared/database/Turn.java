/*
 * Builds SELECT, UPDATE, INSERT, DELETE and count statements on the turn table from
 * caller-supplied SQL fragments. Most helpers open a connection through Connect, run the text, and
 * hand the connection to Connect.CloseConnection before returning. The overloads taking a
 * Connection leave its lifecycle to the caller. lock and unlock issue MySQL table-lock commands,
 * which belong to the session, so the reads, writes and unlock inside a lock must run on that same
 * connection through those overloads.
 */
package dravitia.shared.database;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class Turn {
    public static ResultSet select_what_by_where(String what, String where)throws SQLException{
	StatementPlus stmt=null;
	Connection con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	String sqlStatement = "";
	sqlStatement="Select "+what+" from turn where "+where+";";
	rs=stmt.executeQuery(sqlStatement);
	Connect.CloseConnection(con);
	rs.beforeFirst();
	return rs;
    }
    /**
     * Same query as the overload above, but on the caller's connection, which is left open so the
     * query can run inside a lock held on it.
     */
    public static ResultSet select_what_by_where(String what, String where,
						 Connection con)throws SQLException{
	StatementPlus stmt=null;
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	String sqlStatement = "";
	sqlStatement="Select "+what+" from turn where "+where+";";
	rs=stmt.executeQuery(sqlStatement);
	rs.beforeFirst();
	return rs;
    }
    
    /**
     * Runs the SELECT through execute and discards its outcome; the returned value is always the
     * initial -1.
     */
    public static int select_what_by_where2(String what, String where)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	int row=-1;	
	String sqlStatement = "";
	sqlStatement="Select "+what+" from turn where "+where+";";
	stmt.execute(sqlStatement);
	Connect.CloseConnection(con);
	return row;
    }
    public static ResultSet select_what_by_where3(String what, String where)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	String sqlStatement = "";
	// Rows come back sorted by tnid.
	sqlStatement="Select "+what+
	    " from turn where "+where+
	    " order by tnid"+
	    ";";
	rs=stmt.executeQuery(sqlStatement);
	Connect.CloseConnection(con);
	rs.beforeFirst();
	return rs;
    }
    public static ResultSet select_what(String what)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	String sqlStatement = "";
	sqlStatement="Select "+what+" from turn;";
	rs=stmt.executeQuery(sqlStatement);
	Connect.CloseConnection(con);
	rs.beforeFirst();
	return rs;
    }
    /**
     * Returns the affected-row count from StatementPlus.executeUpdate, which retries failed
     * statements before rethrowing.
     */
    public static int update_what_by_where(String what, String where)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	int row=-1;
	String sqlStatement = "";
	sqlStatement="Update turn set "+what+" where "+where+";";
	row=stmt.executeUpdate(sqlStatement);	
	Connect.CloseConnection(con);
	return row;
    }
    /**
     * With no WHERE clause, the SET fragment applies to every row of turn.
     */
    public static int update_what(String what)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	int row=-1;
	String sqlStatement = "";
	sqlStatement="Update turn set "+what+";";
	row=stmt.executeUpdate(sqlStatement);
	Connect.CloseConnection(con);
	return row;
    }
    public static ResultSet insert_what(String what)throws SQLException, java.lang.Exception{
	Connection con=Connect.BuildConnection();
	Statement stmt1=con.createStatement();
	Statement stmt2=con.createStatement();
	// Math.min caps the logged text at 250 characters without overrunning short input: a
	// 40-character fragment is logged whole, and a 600-character one is cut to its first 250.
	DebugManager.out("dravitia.db.StatementPlus","Insert into Turn "+what.substring(0,Math.min(what.length(),250)));
	String sqlStatement = "";
	sqlStatement="Insert into turn set "+what+";";
	stmt1.executeUpdate(sqlStatement);
	// MySQL tracks last_insert_id() per connection, so it is read through a second statement on
	// the same connection that ran the insert, yielding that insert's generated id.
	ResultSet rs = stmt2.executeQuery("Select last_insert_id();");
	Connect.CloseConnection(con);
	rs.beforeFirst();
	return rs;
    }
    public static ResultSet insert_what(String what,Connection con)throws SQLException, java.lang.Exception{
	Statement stmt1=con.createStatement();
	Statement stmt2=con.createStatement();
	DebugManager.out("dravitia.db.StatementPlus","Insert into Turn "+what.substring(0,Math.min(what.length(),250)));
	String sqlStatement = "";
	sqlStatement="Insert into turn set "+what+";";
	stmt1.executeUpdate(sqlStatement);
	ResultSet rs = stmt2.executeQuery("Select last_insert_id();");
	rs.beforeFirst();
	return rs;
    }
    public static int delete_by_where(String where)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	int row=-1;
	String sqlStatement = "";
	sqlStatement="Delete from turn where "+where+";";
	row=stmt.executeUpdate(sqlStatement);
	Connect.CloseConnection(con);
	return row;
    }
    public static int delete_all()throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	int row=-1;
	String sqlStatement = "";
	// Removes every row of turn; the result is the number of deleted rows.
	sqlStatement="Delete from turn;";
	row=stmt.executeUpdate(sqlStatement);
	Connect.CloseConnection(con);
	return row;
    }
    public static int count(String where)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	int rowCount=-1;
	String sqlStatement = "";
	// count(tnid) without grouping yields exactly one row, which next() moves onto before getInt
	// reads the number, all before the connection is handed back.
	sqlStatement="Select count(tnid) from turn where "+where+";";
	rs=stmt.executeQuery(sqlStatement);
	rs.beforeFirst();
	rs.next();
	rowCount=rs.getInt(1);
	Connect.CloseConnection(con);
	return rowCount;
    }

	public static void lock( Connection con ) throws SQLException
	{
		Statement stmt = con.createStatement();
		DebugManager.out( "Performance.DBLocks", "Request LOCK on TABLE TURN" );
		// The timestamps around the LOCK measure the time spent waiting for other sessions to
		// release turn.
		long before = (new Date()).getTime();
		try
		{
			stmt.execute("LOCK TABLES turn WRITE;");
		}
		catch(Exception e)
		{
			DebugManager.err( "Performance.DBLocks", "A Problem occured while locking TABLE TURN, Message: " + e.getMessage() );
			// Non-SQL failures are wrapped in a new SQLException with the same message, so callers
			// handle only one exception type.
			if ( e instanceof SQLException ) throw (SQLException) e;
			throw new SQLException( e.getMessage() );
		}
		long after = (new Date()).getTime();
		DebugManager.out( "Performance.DBLocks", "TABLE TURN LOCKED" );
		DebugManager.out( "Performance.DBLocks", (after - before) + " milliseconds consumed to LOCK TURN (Request at: " + before + " Locked at:" + after + ")" );
	}
    
	public static void unlock( Connection con ) throws SQLException
	{
		Statement stmt = con.createStatement();
		try
		{
			// UNLOCK TABLES releases every table lock held by this session, not only turn; a
			// failure here is logged and not rethrown.
			stmt.execute("UNLOCK TABLES;");
		}
		catch(Exception e)
		{
			DebugManager.err( "Performance.DBLocks", "A Problem occured while unlocking TABLE TURN, Message: " + e.getMessage() );
		}
		DebugManager.out( "Performance.DBLocks", "UNLOCK TABLE TURN" );
	}
    
}
