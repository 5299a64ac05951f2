/*
 * Exercises StatementPlus on a connection opened for each test and closed after it. Updates return
 * their row count, queries return rows starting from the first, execute reports whether a result
 * set came back, and failing SQL ends in an SQLException.
 */
package dravitia.shared.database;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StatementPlusTest {

	private Connection con;

	@Before
	public void setUp() throws Exception {
		TestDb.reset("insert into game set gid = 1, act_turn = 5", "insert into game set gid = 2, act_turn = 6");
		con = Connect.BuildConnection();
	}

	@After
	public void tearDown() throws Exception {
		// The null check is needed because TestDb.reset can skip the test through Assume before
		// the connection is built, and @After still runs.
		if (con != null) Connect.CloseConnection(con);
	}

	@Test
	public void queryUpdateAndExecuteRunOnTheConnection() throws Exception {
		StatementPlus stmt = new StatementPlus(con);
		// Both seeded games match the update, so the count is 2.
		assertEquals(2, stmt.executeUpdate("update game set act_turn = 7"));
		// the logging pass reads the first row, the caller still starts before it
		ResultSet rs = stmt.executeQuery("select gid, act_turn from game order by gid");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt("gid"));
		assertEquals(7, rs.getInt("act_turn"));
		assertTrue(rs.next());
		assertFalse(rs.next());
		assertTrue(stmt.execute("select gid from game"));
		assertFalse(stmt.execute("delete from game where gid = 2"));
		assertEquals("1", TestDb.value("select count(*) from game"));
	}

	@Test
	public void failingUpdateIsTriedTenTimesThenThrown() throws Exception {
		StatementPlus stmt = new StatementPlus(con);
		long start = System.currentTimeMillis();
		try {
			stmt.executeUpdate("update nosuchtable set x = 1");
			fail("no exception");
		} catch (SQLException expected) {
		}
		// Ten attempts give at least nine pauses between them, so a minimum of 200 ms per pause
		// means at least 9 * 200 = 1800 ms in total.
		assertTrue(System.currentTimeMillis() - start >= 9 * 200);
	}

	@Test(expected = SQLException.class)
	public void failingQueryIsThrown() throws Exception {
		new StatementPlus(con).executeQuery("select x from nosuchtable");
	}
}
