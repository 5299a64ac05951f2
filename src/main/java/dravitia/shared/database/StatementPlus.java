/*
 * Wraps a JDBC connection to run SQL text with debug logging and timing through DebugManager. Each
 * execution method asks getStatementBody for a new Statement from the stored connection, so the
 * connection must stay open for every call. Queries log their column metadata and come back
 * rewound, updates are retried on failure, and any SQLException is logged and then rethrown to the
 * caller.
 */
package dravitia.shared.database;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class StatementPlus
{
    /**
     * Supplied by the constructor and never reassigned; opening and closing it is left to the
     * caller.
     */
    private Connection con = null;

    public StatementPlus(Connection connection) throws SQLException
    {
        con = connection;
    }

    public ResultSet executeQuery(String query) throws SQLException
    {
        ResultSet rs = null;
        try
        {
        	long start = (new Date()).getTime();
        	
            DebugManager.out(getClass(), "Execute query: '" + query + "'");
            rs = getStatementBody().executeQuery(query);            
            if(rs != null)
            {
            	DebugManager.out(getClass(), "ResultSet was null:" + rs.wasNull());
            	rs.beforeFirst();
            	ResultSetMetaData metaData = rs.getMetaData();
            	if( metaData == null) DebugManager.out(getClass(),"No METADATA");
            	else
            	{
            		int nrCol=metaData.getColumnCount();
	            	// Column indices start at 1, so the table name is read only when at least one
	            	// column exists.
	            	if(nrCol > 0) DebugManager.out(getClass(),"TABLENAME: " + metaData.getTableName(1));
	            	DebugManager.out(getClass(),"#Col = " + nrCol);
	
	            	for( int i = 0; i < nrCol; i++ )
	            	{
	            		DebugManager.out(getClass(),"COLNAME: " + metaData.getColumnName( i+1) + " (" + metaData.getColumnTypeName( i+1 ) + ")" );
	            	}
	            	DebugManager.out(getClass().getName() + ":data","\nBEGIN DATA \n");
	            	// next() moves onto the first row just to learn whether any data exists; the
	            	// beforeFirst below puts the cursor back so the caller still sees that row.
	            	if( rs.next() )
	            	{
	            		for( int i = 1; i <= nrCol; i++ )
	            		{
	            			metaData.getColumnType(i);
	            		}
	            		DebugManager.out(getClass().getName() + ":data","\nEND DATA");
	            		rs.beforeFirst();
	            	}
	            	else DebugManager.out(getClass()," NO DATA");
            	}
            }
            
            long end = (new Date()).getTime();
        	DebugManager.out("Performance.StmtPlus",(end - start) + " milliseconds consumed to execute '" + query + "'");
            return rs;
        }
        catch(SQLException sqlExp)
        {
            DebugManager.err(getClass(), "Execution of statement '" + query + "' failed!!", sqlExp, null);
            throw sqlExp;
        }
    }
    
    /**
     * Returns the row count reported by the driver on the first attempt that succeeds.
     */
    public int executeUpdate(String query) throws SQLException
    {
        int rows = -1;
		int tries = 0;
		boolean success = false;
		// retry up to 10 times, pausing 200 ms between attempts
		while( !success && tries < 10 )
		{
			tries++;
			try
			{
				DebugManager.out(getClass(), "Execute query: '" + query + "'");
				long start = (new Date()).getTime();
			
				rows = getStatementBody().executeUpdate(query);
            
				long end = (new Date()).getTime();
				DebugManager.out("Performance.StmtPlus",(end - start) + "milliseconds consumed to perform '" + query + "'");
				DebugManager.out(getClass(),rows + " were affected");
				success = true;
			}
			catch(SQLException sqlExp)
			{
				System.err.println("Execution of statement '" + query + "' failed the " + tries + " time!");
				DebugManager.err(getClass(),"Execution of statement '" + query + "' failed the " + tries + " time!" , sqlExp, null);
				// tries exceeds 9 only on the tenth failure, which is rethrown; failures one to
				// nine each sleep 200 ms, so a statement that always fails waits about 1.8 s in
				// total before the exception surfaces.
				if( tries > 9 )
				{
					throw sqlExp;
				}
				else
				{
					try
					{
						Thread.currentThread().sleep( 200 );
					}
					catch(Exception e)
					{
						// An interrupted sleep is only logged; the loop goes on to the next
						// attempt.
						DebugManager.err(getClass(),"executeUpdate: impossible to sleep()");
					}
				}
			}
			

		}
		if( !success ) rows = -1;
        return rows;
    }

    /**
     * Returns the JDBC execute flag, true when the first result is a result set and false for an
     * update count or no result.
     */
    public boolean execute(String query) throws SQLException
    {
        try
        {
            boolean answer = getStatementBody().execute(query);
            DebugManager.out(getClass(),"Execute query: '" + query +"'");

            long start = (new Date()).getTime();
                
            long end = (new Date()).getTime();
            DebugManager.out("Performance.StmtPlus",(end - start) + "milliseconds consumed to perform '" + query + "'");
            DebugManager.out(getClass(),"Query-Execution was " + answer );
            return answer;
        }
        catch(SQLException sqlExp)
        {
            DebugManager.err(getClass(),"Execution of statement '"+ query +"' failed!", sqlExp, null);
            throw sqlExp;
        }
    }

    /**
     * Creates a fresh Statement on every call; a failure here is logged and rethrown unchanged.
     */
    private Statement getStatementBody() throws SQLException
    {
        try
        {
            return con.createStatement();
        }
        catch(SQLException sqlExp)
        {
            DebugManager.err(getClass(),"Could not create statement body (empty statement)", sqlExp, null);
            throw sqlExp;
        }
    }
}
