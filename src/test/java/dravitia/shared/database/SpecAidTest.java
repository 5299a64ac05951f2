/*
 * Checks the SpecAid query helpers and two language-text tables against a scratch database that is
 * seeded before each test. setUp empties every table through TestDb.reset, then inserts one model,
 * two tournaments, three kinds of aid and three aid descriptions with the tournaments that allow
 * them. It also inserts specific aids 11 to 13, two queries, one rule and aid instances 21 to 23.
 * Each helper takes a select list and several where fragments and returns a ResultSet, which the
 * tests read by column name or through column().
 */
package dravitia.shared.database;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SpecAidTest {

	@Before
	public void setUp() throws Exception {
		// Instance 23 has predecessor 21 and null qid and rlid, and both 21 and 23 belong to
		// specific aid 11, which the language-text test depends on.
		TestDb.reset("insert into model set mid = 1", "insert into model_instance set minstid = 1, mid = 1",
				"insert into tournament (tid, minstid) values (1, 1), (2, 1)",
				"insert into kind_of_aid values (1, 'analysis'), (2, 'adviser'), (3, 'friendly peer')",
				// aid 1 analysis and aid 2 adviser allowed in tournament 1, aid 3 analysis only in tournament 2
				"insert into aid_description values (1, 1, 1, 0), (2, 1, 2, 0), (3, 1, 1, 0)",
				"insert into aid_desc_lang values (1, 'en', 'Costs', ''), (1, 'de', 'Kosten', ''),"
						+ " (2, 'en', 'Advice', ''), (3, 'en', 'Other', '')",
				"insert into t_allows_aiddesc values (1, 1), (1, 2), (2, 3)",
				"insert into specific_aid (spaidid, aiddid, layout) values (11, 1, 'V'), (12, 2, 'V'), (13, 3, 'V')",
				"insert into spec_aid_lang (spaidid, language, description) values (11, 'en', 'Costs per week'),"
						+ " (11, 'de', 'Kosten pro Woche')",
				"insert into query values (1, 'costs', 'select 1 as value from game'),"
						+ " (2, 'advice', 'select 2 as value from game')",
				"insert into rule (rlid, zort, basic_op, value_ref_point) values (1, 'Z', '>', 0)",
				"insert into aid_instance (instid, spaidid, predecessor, qid, rlid) values (21, 11, 0, 1, 1),"
						+ " (22, 12, 0, 2, 1), (23, 11, 21, null, null)",
				"insert into aid_inst_lang values (21, 'en', 'Costs', 'C'), (21, 'de', 'Kosten', 'K'), (23, 'en', 'Sum', 'S')");
	}

	/**
	 * Collects the first column of every remaining row as a string, so an empty result gives an
	 * empty list, and the ResultSet is consumed.
	 */
	private static List<String> column(ResultSet rs) throws Exception {
		List<String> values = new ArrayList<String>();
		while (rs.next()) values.add(rs.getString(1));
		return values;
	}

	@Test
	public void onlyAidsOfTheKindAllowedInTheTournamentAreFound() throws Exception {
		// Tournament 1 allows descriptions 1 and 2, but only 11 comes back because description 2
		// is of kind 2. Tournament 2 allows description 3, which gives 13. Aid 12 of kind 2 is
		// returned only by the adviser variant.
		assertEquals("[11]", column(SpecAid.select_what_by_where4("specific_aid.spaidid", "language = 'en'",
				"description <> ''", "tid = 1", "detail = 0")).toString());
		assertEquals("[13]", column(SpecAid.select_what_by_where4("specific_aid.spaidid", "language = 'en'",
				"description <> ''", "tid = 2", "detail = 0")).toString());
		assertEquals("[12]", column(SpecAid.select_what_by_where_Adviser("specific_aid.spaidid", "language = 'en'",
				"description <> ''", "tid = 1")).toString());
	}

	@Test
	public void assessmentCriterionComesWithItsQueriesAndRules() throws Exception {
		// Only instance 21 has the German text Kosten, so exactly one row is expected, carrying
		// its query statement and the rule operator.
		ResultSet rs = SpecAid.select_info_for_assessment_criterion(
				"aid_instance.instid, query.statement, rule.basic_op", "language = 'de'", "description = 'Kosten'", "tid = 1");
		assertTrue(rs.next());
		assertEquals(21, rs.getInt("instid"));
		assertEquals("select 1 as value from game", rs.getString("statement"));
		assertEquals(">", rs.getString("basic_op"));
		assertFalse(rs.next());
	}

	@Test
	public void languageTextsOfAidsAndInstances() throws Exception {
		assertEquals("[Kosten pro Woche]", column(Spec_aid_lang.select_what_by_where2("description", "spaidid = 11",
				"language = 'de'")).toString());
		// Aid_inst_lang is filtered here by spaidid rather than by instance, so rows come from
		// instances 21 and 23 of aid 11, and they are sorted because their order is not fixed.
		ResultSet rs = Aid_inst_lang.select_what_by_where2("spaidid = 11", "language = 'en'");
		List<String> rows = new ArrayList<String>();
		while (rs.next()) rows.add(rs.getString("description") + "/" + rs.getString("abbreviation"));
		java.util.Collections.sort(rows);
		assertEquals("[Costs/C, Sum/S]", rows.toString());
	}
}
