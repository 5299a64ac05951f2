/*
 * Keeps a static pool of JDBC connections opened from the URL in dbPath. BuildConnection hands out
 * a pooled connection after testing it with a small query, or opens a new one through the MySQL
 * driver when the pool is empty or holds no working connection; CloseConnection puts a connection
 * back instead of closing it. Both are synchronized on the class, so one thread at a time changes
 * the pool.
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**  
 *  This class provides pooled access to the MySQL database. 
 */
public class Connect 
{
   /**
    * Idle connections; BuildConnection takes them from the front and CloseConnection adds them at
    * the end.
    */
   private static Vector availableConnections = new Vector ();
   private static final String DRIVER_CLASS = "org.gjt.mm.mysql.Driver";
   private static final String TEST_QUERY_ATTRIBUTE = "worked";
   private static final String TEST_QUERY_VALUE = "true";
  
    public static String dbPath = "";

    
    public Connect( ) 
    {
	
    }

    /**
     *  Returns a valid connection from the pool, or opens a new one.
     */
    public static synchronized Connection BuildConnection()  throws SQLException {
	Connection con = null;

	if (availableConnections.size () != 0) { 

	    boolean found = false;
	    // Takes connections from the front until one passes isConnectionValid or the pool runs
	    // out; each one that fails is dropped from the pool.
	    do {
		con = (Connection) availableConnections.remove (0);
		try {
		    found = isConnectionValid(con);
		}
		catch (Exception e) 
		    { 
		    }
	    } while (!found && availableConnections.size() != 0);
	    if (!found) {
	    	// The pool is now empty, so this recursive call skips the pool branch and opens a new
	    	// connection.
	    	con = BuildConnection();
	    }
	    return con;  
	}

	String url = dbPath;

	try {
	    Class.forName(DRIVER_CLASS);

	    } catch( Exception e ) {
		System.out.println("Exception while opening new DB Connection!");
		System.out.println("Der JDBC-Driver fuer Mysql konnte nicht gefunden werden \nName des Drivers: "+DRIVER_CLASS);
		throw new SQLException(e.getMessage());
	}
	
	try {
	    con = DriverManager.getConnection(url);
	} catch( Exception e ) {
	    System.out.println("DriverManager.getConnection(url) schlug fehl!");
	    System.out.println(e.getMessage());
	    throw new SQLException(e.getMessage());
	}

	return con;
    }

 
  // Gibt die Verbindung an den Pool zurueck, statt sie zu schliessen.
  public static synchronized void CloseConnection(Connection con)  throws SQLException  {

	// A null or closed connection is only reported, never pooled.
	if( (con == null)||(con.isClosed()) ) {

		System.out.println("    DB Connection is already closed!");
	}
	else
	{

		try {
                        availableConnections.addElement (con);
		}
		catch ( Exception e )
		{
			System.out.println("    Exception while closing new DB Connection!");
			throw new SQLException("Datenbankverbindung konnte nicht getrennt werden");
		}
	}
    }//Ende Methode

  public static boolean isConnectionValid(Connection con) { 
    boolean valid=false;
      try { 
	  // Valid only if a row comes back and its worked column holds true; any exception, such as
	  // reading from a missing row, closes the connection and yields false.
	  PreparedStatement stmnt = con.prepareStatement ("select '" + TEST_QUERY_VALUE + "' as '" + TEST_QUERY_ATTRIBUTE + "'"); 
	  ResultSet rs = stmnt.executeQuery(); 
	  boolean next = rs.next();
	  String test = rs.getString(TEST_QUERY_ATTRIBUTE);
	  if (next && !rs.wasNull() && test.equals (TEST_QUERY_VALUE)) { 
	      valid = true; 
	  } 
	  rs.close (); 
	  stmnt.close (); 
      } catch (Exception e) { 
	  System.out.println("devuser: Tried to use Connection, but Exception was thrown");
	  try 
	      { 
		  con.close ();
	      } catch (Exception f) {
		  System.out.println("Exception during close of Connection");
	      } 
	  valid = false;
      }

      return valid; 
  }
}//Ende Klasse
