/*
 * Reads rows from the spec_aid_lang table by joining caller-supplied column and condition
 * fragments into a SELECT. It runs the statement through StatementPlus on a connection from
 * Connect, hands that connection to Connect.CloseConnection, and returns the result set rewound to
 * before its first row.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Spec_aid_lang {
	
    public static ResultSet select_what_by_where2(String what,String where1, String where2)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	String sqlStatement = "";
	// The two conditions are joined with AND, so each argument must be a complete SQL predicate.
	sqlStatement="Select "+what+" from spec_aid_lang "+"where "+where1+" AND "+where2+";";
	rs=stmt.executeQuery(sqlStatement);
	Connect.CloseConnection(con);
	rs.beforeFirst();
	return rs;
    }
    
    public static ResultSet select_what_by_where_NewFPeer(String what,String where1)throws SQLException, java.lang.Exception{
	Connection con=null;
	StatementPlus stmt=null;
	con=Connect.BuildConnection();
	stmt=new StatementPlus(con);
	ResultSet rs=null;
	String sqlStatement = "";
	sqlStatement="Select "+what+" from spec_aid_lang "+"where "+where1+" ;";
	rs=stmt.executeQuery(sqlStatement);
	Connect.CloseConnection(con);
	rs.beforeFirst();
	return rs;
    }
}
