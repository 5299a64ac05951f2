/*
 * Checks TableDatabase.parseTableInformation, which walks the aid-instance tree below a table's
 * root and returns one row per cell instance. setUp builds a game with three turns and a table aid
 * whose root 10 has the column Year, with cells chained 12 to 14, and the column Mean, with two
 * sub-columns. The rows come back in no fixed order, so the test sorts their string forms before
 * comparing.
 */
package dravitia.shared.visualisation.grafic;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.TestDb;

public class TableDatabaseTest {

	@Before
	public void setUp() throws Exception {
		TestDb.reset("insert into game set gid = 1",
				"insert into turn (gid, path) values (1, '1'), (1, '1/2'), (1, '1/3')",
				"insert into specific_aid (spaidid, aiddid, diagram, layout) values (1, 5, 0, 'T')",
				"insert into spec_aid_lang (spaidid, language, description) values (1, 'en', 'Table')",
				"insert into query (qid, statement) values (1, 'select count(tnid) as value from turn where gid = %game'),"
						+ " (2, 'select -2.5 as value from game where gid = %game'),"
						+ " (3, 'select path as value from turn where gid = %game order by tnid'),"
						+ " (4, 'select 2/3 as value from game where gid = %game'),"
						+ " (5, 'select null as value from game where gid = %game'),"
						+ " (6, 'select 1 as value from game where gid = 0')",
				// root 10 -> column 11 (cells 12 -> 13 -> 14) and column 15 -> sub-columns 16 (cell 18), 17 (cells 19 -> 20)
				"insert into aid_instance (instid, spaidid, predecessor, qid) values (10, 1, 0, null), (11, 1, 10, null),"
						+ " (12, 1, 11, 1), (13, 1, 12, 2), (14, 1, 13, 3), (15, 1, 10, null), (16, 1, 15, null),"
						+ " (17, 1, 15, null), (18, 1, 16, 4), (19, 1, 17, 5), (20, 1, 19, 6)",
				"insert into aid_inst_lang values (10, 'en', 'root', ''), (11, 'en', 'Year', 'Y'), (12, 'en', 'Turns', ''),"
						+ " (13, 'en', 'Negative', ''), (14, 'en', 'Paths', ''), (15, 'en', 'Mean', 'M'),"
						+ " (16, 'en', 'Sub1', ''), (17, 'en', 'Sub2', ''), (18, 'en', 'Turns', ''),"
						+ " (19, 'en', 'Turns', ''), (20, 'en', 'Nothing', '')");
	}

	@Test
	public void rootWithTwoColumnsOneWithSubColumns() {
		TurnData turn = new TurnData();
		turn.setPath("1/2");
		turn.setDate("2004/01/12");
		Vector rows = TableDatabase.parseTableInformation(1, 1, 4, turn, "en");
		List<String> cells = new ArrayList<String>();
		for (Object row : rows) cells.add(row.toString());
		Collections.sort(cells);
		// [row, sub-column, column abbreviation, value, column]: rounded, negative -> 0, several rows joined,
		// "-" for a null value, "X" for no row
		assertEquals("[[Negative, , Y, 0.0, Year], [Nothing, Sub2, M, X, Mean], [Paths, , Y, 1, 1/2, 1/3, Year], "
				+ "[Turns, , Y, 3.0, Year], [Turns, Sub1, M, 0.67, Mean], [Turns, Sub2, M, -, Mean]]", cells.toString());
	}

	@Test
	public void noRowsWithoutRoot() throws Exception {
		// This reset inserts no aid instances, so there is no root and the result is null.
		TestDb.reset("insert into specific_aid (spaidid, aiddid, diagram, layout) values (1, 5, 0, 'T')",
				"insert into spec_aid_lang (spaidid, language, description) values (1, 'en', 'Table')");
		assertNull(TableDatabase.parseTableInformation(1, 1, 4, new TurnData(), "en"));
	}
}
