/*
 * Checks Connect's connection pool against the test database. drainPool empties the pool by
 * pointing dbPath at a URL that no driver accepts. Pooled connections still come out, but the
 * first new one fails. With the pool empty, each test knows that BuildConnection opens a fresh
 * connection and sees exactly what CloseConnection puts back.
 */
package dravitia.shared.database;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ConnectTest {

	@Before
	public void setUp() {
		// Each test starts from the test database URL, because drainPool changes dbPath on the
		// way.
		Connect.dbPath = TestDb.url();
	}

	/** Takes every pooled connection out of the pool (a URL without driver makes the first new one fail). */
	private List<Connection> drainPool() {
		List<Connection> taken = new ArrayList<Connection>();
		Connect.dbPath = "jdbc:none:";
		try {
			// 100 is only an upper bound: the SQLException ends the loop as soon as a new
			// connection is needed, and reaching the bound fails the test.
			for (int i = 0; i < 100; i++) taken.add(Connect.BuildConnection());
			fail("pool never ran empty");
		} catch (SQLException expected) {
			// pool empty, and a connection that cannot be opened is reported as SQLException
		} finally {
			Connect.dbPath = TestDb.url();
		}
		// The taken connections stay out of the pool until each test returns them at its end.
		return taken;
	}

	@Test
	public void closedConnectionIsPooledAndHandedOutAgain() throws Exception {
		List<Connection> taken = drainPool();
		Connection con = Connect.BuildConnection();
		assertTrue(Connect.isConnectionValid(con));
		// The connection goes back to the pool still open, so the next BuildConnection hands out
		// the same object.
		Connect.CloseConnection(con);
		assertFalse(con.isClosed());
		assertSame(con, Connect.BuildConnection());
		Connect.CloseConnection(con);
		for (Connection c : taken) Connect.CloseConnection(c);
	}

	@Test
	public void deadPooledConnectionIsReplaced() throws Exception {
		List<Connection> taken = drainPool();
		Connection dead = Connect.BuildConnection();
		Connection other = Connect.BuildConnection();
		// connection_id() identifies dead's server thread; killing it through other leaves dead
		// pooled but unusable.
		java.sql.ResultSet rs = new StatementPlus(dead).executeQuery("select connection_id()");
		rs.next();
		Connect.CloseConnection(dead);
		new StatementPlus(other).execute("kill " + rs.getLong(1));
		// The pooled connection is found invalid, so it is closed and a new one is opened in its
		// place.
		Connection fresh = Connect.BuildConnection();
		assertNotSame(dead, fresh);
		assertTrue(dead.isClosed());
		assertTrue(Connect.isConnectionValid(fresh));
		Connect.CloseConnection(fresh);
		Connect.CloseConnection(other);
		for (Connection c : taken) Connect.CloseConnection(c);
	}
}
