/*
 * Evaluates chains of aid instances through Computation.evaluate_specAid against a test database
 * that is reset before each test with four turns, three of them in game 1. Each instance adds an
 * AidInstView, QueryData and RuleData triple. Its query yields a column named value, which the
 * rule's operator compares, and instances are combined by AND or NOT through their predecessor id.
 * Most chains are checked with EvalLib, some also with EvalLibExplain.
 */
package dravitia.shared.visualisation.service;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.database.TestDb;

public class ComputationTest {

	/**
	 * In game 1 this query counts 3 turns, and LAST below yields 3 as the highest tnid.
	 */
	private static final String TURNS = "select count(tnid) as value from turn where gid = %game";
	private static final String LAST = "select max(tnid) as value from turn where gid = %game";

	@Before
	public void setUp() throws Exception {
		TestDb.reset("insert into turn (tnid, gid, path, date) values (1, 1, '1', '2004/01/05'), (2, 1, '1/2', '2004/01/12'),"
				+ " (3, 1, '1/3', '2004/01/19'), (4, 2, '4', '2004/01/05')");
	}

	/** Adds the triple AidInstView, QueryData, RuleData of one aid instance to the chain. */
	private static void add(Vector chain, int instid, int predecessor, int qid, String attribute, String statement,
			String zort, String op, double value, String text, String expression) {
		// The short label is the attribute's first letter in upper case, so "turns" becomes "T".
		chain.add(new AidInstView(instid, attribute, attribute.substring(0, 1).toUpperCase(), predecessor, 1, qid, instid));
		chain.add(new QueryData(qid, attribute, statement));
		chain.add(new RuleData(instid, zort, op, value, text, expression));
	}

	private static Vector evaluate(Vector chain, EvalLib eval) throws Exception {
		// The date argument is the one the date operators compare against.
		return Computation.evaluate_specAid(chain, "test", 0, 1, 1, "1/2", "2004/01/20", "", "2004/01/20",
				new SpecAidView(1, "test", 0, "T", "", "", "", "", "", 5), eval);
	}

	/** Whether one instance with this query and rule holds. */
	private static boolean holds(String statement, String zort, String op, double value, String text) throws Exception {
		Vector chain = new Vector();
		add(chain, 1, 0, 1, "value", statement, zort, op, value, text, null);
		// An instance holds when the evaluation returns anything at all.
		return evaluate(chain, new EvalLib()).size() > 0;
	}

	@Test
	public void andChainThatHoldsReturnsTheValuesOfBothInstances() throws Exception {
		Vector chain = new Vector();
		add(chain, 2, 1, 2, "last", LAST, "Z", "<", 10, null, "AND");
		add(chain, 1, 0, 1, "turns", TURNS, "Z", ">=", 3, null, null);
		// Each holding instance adds five entries: null, attribute, label, value, 0.0. They appear
		// in instance id order, not chain order, since instance 2 was added first.
		String both = "[null, turns, T, 3, 0.0, null, last, L, 3, 0.0]";
		assertEquals(both, evaluate(chain, new EvalLib()).toString());
		assertEquals(both, evaluate(chain, new EvalLibExplain()).toString());
	}

	@Test
	public void andChainWithOneFalseInstanceReturnsNothing() throws Exception {
		Vector chain = new Vector();
		add(chain, 1, 0, 1, "turns", TURNS, "Z", ">=", 3, null, null);
		// 3 is not greater than 10, so the AND chain yields nothing.
		add(chain, 2, 1, 2, "last", LAST, "Z", ">", 10, null, "AND");
		assertEquals(0, evaluate(chain, new EvalLib()).size());
	}

	@Test
	public void notNegatesAndInstancesWithoutQueryOnlyCombine() throws Exception {
		Vector chain = new Vector();
		add(chain, 1, 0, 1, "turns", TURNS, "Z", "==", 3, null, null);
		// The NOT instance has qid 0 and no query; it only negates its predecessor, and only the
		// queried instance's values are returned.
		add(chain, 2, 1, 0, "not", null, null, null, 0, null, "NOT");
		assertEquals(0, evaluate(chain, new EvalLib()).size());
		chain.clear();
		add(chain, 1, 0, 1, "turns", TURNS, "Z", "!=", 3, null, null);
		add(chain, 2, 1, 0, "not", null, null, null, 0, null, "NOT");
		assertEquals("[null, turns, T, 3, 0.0]", evaluate(chain, new EvalLib()).toString());
	}

	@Test
	public void failingQueryGivesNoResult() throws Exception {
		// Inside an evaluation the failing query only makes the instance not hold.
		assertFalse(holds("select x as value from nosuchtable", "Z", ">", 0, null));
		// the failure reaches the caller instead of an empty result
		assertThrows(SQLException.class, () -> DBQueryInterface.executeAdaptedStatement("select x from nosuchtable"));
	}

	@Test
	public void textOperatorsInAndSet() throws Exception {
		String path = "select path as value from turn where tnid = 2";
		// Turn 2's path, "1/2", is one of the comma-separated entries.
		assertTrue(holds(path, "T", "IN", 0, "1,1/2"));
		assertFalse(holds(path, "T", "NOT IN", 0, "1,1/2"));
		String date = "select date as value from turn where tnid = 2";
		// SET: the value does not start with the "unset" text
		assertTrue(holds(date, "T", "SET", 0, "1901"));
		// Turn 2's date starts with "2004", so SET fails.
		assertFalse(holds(date, "T", "SET", 0, "2004"));
		assertTrue(holds(date, "T", "NOT SET", 0, "2004"));
	}

	@Test
	public void dateOperatorsCompareDatePlusDaysWithTheDateInfo() throws Exception {
		// 2004-01-05 + 10 days is before 2004/01/20, + 20 days is not
		String start = "select '2004-01-05' as value from turn where tnid = 1";
		// With +10 days the date lies before the compared date; with +20 days it lies after.
		assertTrue(holds(start, "Z", "BEFORE", 10, null));
		assertFalse(holds(start, "Z", "AFTER", 10, null));
		assertFalse(holds(start, "Z", "BEFORE", 20, null));
		assertTrue(holds(start, "Z", "AFTER", 20, null));
	}

	@Test
	public void existsOfEvalLibExplainHoldsWhenTheQueryHasARow() throws Exception {
		Vector chain = new Vector();
		add(chain, 1, 0, 1, "turns", "select tnid as value from turn where gid = %game", null, "EXISTS", 0, null, null);
		// Game 1 has rows, so EXISTS holds, and the first tnid, 1, is reported as value; game 9
		// has none.
		assertEquals("[null, turns, T, 1, 0.0]", evaluate(chain, new EvalLibExplain()).toString());
		chain.clear();
		add(chain, 1, 0, 1, "turns", "select tnid as value from turn where gid = 9", null, "EXISTS", 0, null, null);
		assertEquals(0, evaluate(chain, new EvalLibExplain()).size());
	}
}
