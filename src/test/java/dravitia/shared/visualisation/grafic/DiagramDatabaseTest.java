/*
 * Runs DiagramDatabase against a seeded game database and checks the vectors it returns for bar
 * diagrams and GANTT charts. setUp builds one round with three games, a turn tree for game 1 and
 * four specific aids with layouts V, H, V and G. It adds their queries, which use %game and %path
 * placeholders, and aid instances chained by predecessor; an instance with predecessor -1 and a
 * flag feeds the line vector instead of a bar. computeDiagram returns the SpecAidView, a bar
 * vector of five strings per bar and, when such instances exist, the line values.
 * computeGANTTDiagram returns bars per person and date lines.
 */
package dravitia.shared.visualisation.grafic;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.database.TestDb;

public class DiagramDatabaseTest {

	@Before
	public void setUp() throws Exception {
		TestDb.reset("insert into rnd set rndid = 1",
				"insert into game (gid, act_turn, rndid) values (1, 2, 1), (2, 4, 1), (3, 0, 1)",
				// game 1: turns 1 -> 2 (current) and a branch 1 -> 3; game 2: one turn
				"insert into turn (tnid, gid, path, date) values (1, 1, '1', '2004/01/05'), (2, 1, '1/2', '2004/01/12'),"
						+ " (3, 1, '1/3', '2004/01/19'), (4, 2, '4', '2004/01/05')",
				"insert into specific_aid (spaidid, aiddid, diagram, layout) values (1, 5, 1, 'V'), (2, 5, 1, 'H'),"
						+ " (3, 5, 1, 'V'), (4, 5, 1, 'G')",
				"insert into spec_aid_lang values (1, 'en', 'Turns', 'game', 'turns', 'The game has * turns'),"
						+ " (2, 'en', 'Turns per game', 'round', 'turns', '*'), (3, 'en', 'Empty', '', '', ''),"
						+ " (4, 'en', 'Staff', '', '', '')",
				"insert into query values (1, 'turns', 'select count(tnid) as value from turn where gid = %game'),"
						+ " (2, 'on path', 'select count(tnid) as value from turn where gid = %game and locate(path, ''%path'') = 1'),"
						+ " (3, 'line', '2'),"
						+ " (4, 'line', 'select count(*) from game where rndid = (select rndid from game where gid = ?)'),"
						+ " (5, 'turns', 'select count(turn.tnid) as value from turn, game where turn.gid = game.gid and game.rndid = %game'),"
						+ " (6, 'staff', 'select ''Anna'' as person, ''IST_EINGESTELLT'' as z_type, 1 as success, '''' as document,"
						+ " null as reference_doc, ''2004-01-05'' as starting_date, ''2004-03-01'' as completion_date from game where gid = %game"
						+ " union select ''Bert'', ''IST_EINGESTELLT'', 1, '''', null, ''2004-02-01'', ''2004-03-01'' from game where gid = %game'),"
						+ " (7, 'work', 'select ''Anna'' as person, ''Erstellung'' as z_type, 0 as success, ''Spezifikation'' as document,"
						+ " ''Lastenheft'' as reference_doc, ''2004-01-10'' as starting_date, ''2004-01-20'' as completion_date from game where gid = %game'),"
						+ " (8, 'deadline', '2004/02/15')",
				// spec aid 1: bars 11 -> 12, an HL and a QL line; 2: one bar for a round; 4: GANTT root 41, activities 42
				"insert into aid_instance (instid, spaidid, predecessor, qid, flag) values (11, 1, 0, 1, null),"
						+ " (12, 1, 11, 2, null), (13, 1, -1, 3, 'HL'), (14, 1, -1, 4, 'QL'), (21, 2, 0, 5, null),"
						+ " (41, 4, 0, 6, null), (42, 4, 41, 7, null), (43, 4, -1, 8, 'HL')",
				"insert into aid_inst_lang values (11, 'en', 'Turns', 'T'), (11, 'de', 'Zuege', 'Z'), (12, 'en', 'On path', 'P'),"
						+ " (21, 'en', 'Turns', 'T'), (41, 'en', 'Staff', 'S'), (42, 'en', 'Work', 'W')");
	}

	@Test
	public void barsOfOneGameFollowTheChainWithLines() {
		Vector d = DiagramDatabase.computeDiagram(1, 1, "en", null, 4);
		SpecAidView view = (SpecAidView) d.get(0);
		assertEquals("Turns", view.getDescription());
		assertEquals("V", view.getLayout());
		assertEquals("The game has * turns", view.getGerman());
		// all 3 turns of game 1; 2 of them on the path to the current turn 1/2
		assertEquals("[, turns, T, 3.0, , , on path, P, 2.0, ]", d.get(1).toString());
		// The HL instance takes query 3's literal 2 as its value. The QL instance runs query 4
		// with the game bound to ?, counting the three games of round 1.
		assertEquals("[2, 3]", d.get(2).toString());
	}

	@Test
	public void roundLevelAveragesOverTheGamesOfTheRound() {
		// Query 5 with %game set to 1 counts the 4 turns of round 1's three games, and 4 / 3 is
		// given to two places as 1.33. The result has no third element because spec aid 2 has no
		// line instances.
		Vector d = DiagramDatabase.computeDiagram(2, 1, "en", null, 3);
		assertEquals("[, turns, T, 1.33, ]", d.get(1).toString());
		assertEquals(2, d.size());
	}

	@Test
	public void noDiagramWithoutRootBarOrTextInTheLanguage() {
		// Spec aid 3 has no instances, and spec aid 1 has no German text even though its instance
		// 11 does, so both calls return null.
		assertNull(DiagramDatabase.computeDiagram(3, 1, "en", null, 4));
		assertNull(DiagramDatabase.computeDiagram(1, 1, "de", null, 4));
	}

	@Test
	public void ganttHasEmploymentBarsWithActivitiesAndDateLines() {
		Vector d = DiagramDatabase.computeGANTTDiagram(4, 1, "en", "1/2");
		Vector bars = (Vector) d.get(0);
		assertEquals(2, bars.size());
		// Each main bar shows z_type IST_EINGESTELLT as Employed, with the dates as the query
		// returned them. Anna's activity, which has success 0, becomes Busy - not successful, and
		// its text joins the type, the document and the reference document.
		String anna = "[[Anna, Employed, , 2004-01-05, 2004-03-01], "
				+ "[Busy, Busy - not successful, Erstellung Spezifikation on the basis of Lastenheft, 2004-01-10, 2004-01-20]]";
		String bert = "[[Bert, Employed, , 2004-02-01, 2004-03-01]]";
		// Both person orders are accepted because the order is not fixed.
		assertTrue(bars.toString(), bars.toString().equals("[" + anna + ", " + bert + "]")
				|| bars.toString().equals("[" + bert + ", " + anna + "]"));
		// Instance 43, flagged HL, gives its literal date as the only line.
		assertEquals("[2004/02/15]", d.get(1).toString());
	}
}
