/*
 * Checks Milestone.performMSAction and the join of Ms_Info against a database seeded with two
 * games. It also holds a milestone whose action is an SQL update with two placeholders, a
 * milestone without an action, and one ms_info row for milestone 1.
 */
package dravitia.shared.database;

import static org.junit.Assert.*;

import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

public class MilestoneTest {

	@Before
	public void setUp() throws Exception {
		TestDb.reset("insert into game set gid = 7, act_turn = 0", "insert into game set gid = 8, act_turn = 0",
				"insert into milestone set msid = 1, action = 'update game set act_turn = ? + 100 where gid = ?'",
				"insert into milestone set msid = 2", "insert into ms_info set msid = 1");
	}

	@Test
	public void performMSActionRunsTheStoredSqlWithEveryPlaceholderSetToTheGame() throws Exception {
		// Both placeholders get game id 7, so act_turn becomes 7 + 100 = 107 for game 7 only.
		Milestone.performMSAction(1, 7);
		assertEquals("107", TestDb.value("select act_turn from game where gid = 7"));
		assertEquals("0", TestDb.value("select act_turn from game where gid = 8"));
	}

	@Test
	public void milestoneWithoutActionOrUnknownChangesNothing() throws Exception {
		// Milestone 2 has no action and milestone 3 does not exist; both calls return without
		// changing the games or throwing.
		Milestone.performMSAction(2, 7);
		Milestone.performMSAction(3, 7);
		assertEquals("0", TestDb.value("select act_turn from game where gid = 7"));
	}

	@Test
	public void msInfoIsJoinedWithItsMilestone() throws Exception {
		ResultSet rs = Ms_Info.select_what_by_where2("milestone.action", "ms_info.msid = 1");
		assertTrue(rs.next());
		assertTrue(rs.getString(1).startsWith("update game"));
		// Milestone 2 has no ms_info row, so the join yields nothing.
		assertFalse(Ms_Info.select_what_by_where2("milestone.action", "ms_info.msid = 2").next());
	}
}
