/*
 * Checks the static SQL helpers of Game and Turn on a test database that is reset before each
 * test. The helpers take SQL fragments: a SET list for inserts and updates, and a column list and
 * a WHERE condition for selects and deletes. Inserts return a result set whose first column is the
 * generated id. Updates and deletes return the number of rows changed. The last test shows that
 * while Turn.lock holds, writes from other connections to the turn table wait.
 */
package dravitia.shared.database;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

public class GameTurnTest {

	@Before
	public void setUp() throws Exception {
		TestDb.reset();
	}

	@Test
	public void gameInsertReturnsItsIdAndCanBeSelectedUpdatedDeleted() throws Exception {
		Game.insert_what("act_turn = 0, rndid = 4");
		// The earlier insert makes sure the returned id belongs to this row, not just to the first
		// one.
		ResultSet id = Game.insert_what("act_turn = 0, rndid = 5");
		assertTrue(id.next());
		int gid = id.getInt(1);
		assertEquals(TestDb.value("select gid from game where rndid = 5"), String.valueOf(gid));
		assertEquals(1, Game.update_what_by_where("act_turn = 9", "gid = " + gid));
		ResultSet rs = Game.select_what_by_where("rndid, act_turn", "gid = " + gid);
		assertTrue(rs.next());
		assertEquals(5, rs.getInt("rndid"));
		assertEquals(9, rs.getInt("act_turn"));
		assertEquals(1, Game.delete_by_where("gid = " + gid));
		// One row remains: the game with rndid 4.
		assertEquals("1", TestDb.value("select count(*) from game"));
	}

	@Test
	public void turnsAreSelectedInInsertOrderAndCounted() throws Exception {
		// The first insert's result is read only after two more inserts and must still give the
		// lowest tnid.
		ResultSet first = Turn.insert_what("gid = 3, path = '1', date = '2004/01/05'");
		Turn.insert_what("gid = 4, path = '1', date = '2004/01/05'");
		Turn.insert_what("gid = 3, path = '1/2', date = '2004/01/12'");
		first.next();
		assertEquals(TestDb.value("select min(tnid) from turn"), first.getString(1));
		// The two turns of game 3 come back in insert order, path 1 before 1/2.
		ResultSet rs = Turn.select_what_by_where3("tnid, path, date", "gid = 3");
		assertTrue(rs.next());
		assertEquals("1", rs.getString("path"));
		assertTrue(rs.next());
		assertEquals("1/2", rs.getString("path"));
		assertEquals("2004/01/12", rs.getString("date"));
		assertFalse(rs.next());
		assertEquals(2, Turn.count("gid = 3"));
		// No matching row counts as 0, not as an error.
		assertEquals(0, Turn.count("gid = 99"));
	}

	@Test
	public void lockedTurnTableIsWrittenOnlyThroughTheLockingConnection() throws Exception {
		Connection con = Connect.BuildConnection();
		Turn.lock(con);
		// Writes and reads that pass con go through while the lock holds.
		ResultSet id = Turn.insert_what("gid = 1, path = '1'", con);
		id.next();
		ResultSet rs = Turn.select_what_by_where("path", "tnid = " + id.getInt(1), con);
		assertTrue(rs.next());
		Thread other = new Thread() {
			public void run() {
				try {
					Turn.insert_what("gid = 2, path = '1'");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		other.start();
		// After 500 ms an unblocked insert would be done, so a live thread shows it is waiting for
		// the lock.
		other.join(500);
		assertTrue("insert of another connection waits for the lock", other.isAlive());
		Turn.unlock(con);
		// After unlock the waiting insert proceeds; 5 s bounds the wait.
		other.join(5000);
		assertFalse(other.isAlive());
		Connect.CloseConnection(con);
		// Two rows with path '1': the one written through con and the one delayed by the lock.
		assertEquals(2, Turn.count("path = '1'"));
	}
}
