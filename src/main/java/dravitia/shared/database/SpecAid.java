/*
 * Reads and writes specific_aid, and runs join queries that link aids to their descriptions,
 * language texts, models, tournaments, instances, rules and queries, filtered by the kind_of_aid
 * description ("analysis", "adviser" or "friendly peer"). Every method concatenates
 * caller-supplied fragments into one SQL string, opens a connection from Connect, runs it on a
 * plain java.sql.Statement and calls Connect.CloseConnection before returning. In the join queries
 * each where fragment is prefixed with a table name, so callers pass a condition starting with a
 * bare column: "lang = 'en'" becomes "aid_desc_lang.lang = 'en'".
 */
package dravitia.shared.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SpecAid {

	// function: getNameAndModelName of specAids belonging to analysis
	public static ResultSet select_what_by_where4(String what, String where1,
			String where2, String where3, String where4) throws SQLException,
			Exception {
		// Fragments are not placed in parameter order: where1 and where2 filter aid_desc_lang,
		// where4 filters aid_description and where3 filters tournament. Only the leading column of
		// a fragment gets the prefix, so in "lang = 'en' AND x = 1" the x stays unqualified.
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// The tournament links through t_allows_aiddesc and model_instance back to the model of
		// the aid description, so a row appears only when the tournament's model instance uses the
		// aid's model; DISTINCT collapses repeats the many-table join produces.
		sqlStatement = "Select DISTINCT " + what
				+ " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance "
				+ "where aid_desc_lang." + where1 + " AND aid_desc_lang."
				+ where2 + " AND aid_description." + where4
				+ " AND aid_desc_lang.aiddid = aid_description.aiddid"
				+ " AND aid_description.aiddid = specific_aid.aiddid"
				+ " AND aid_description.mid = model.mid"
				+ " AND t_allows_aiddesc.aiddid = aid_description.aiddid"
				+ " AND t_allows_aiddesc.tid = tournament.tid AND tournament."
				+ where3 + " AND tournament.minstid = model_instance.minstid"
				+ " AND model_instance.mid = model.mid"
				+ " AND kind_of_aid.description = \"analysis\""
				+ " AND kind_of_aid.kaidid = aid_description.kaidid;";

		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	// function:... of specific Analysis Aid
	public static ResultSet select_info_for_assessment_criterion(String what,
			String where1, String where2, String where3) throws SQLException,
			Exception {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// Adds aid_instance, rule and query to the joins of select_what_by_where4, so an aid is
		// returned only if one of its aid_instance rows has a qid and an rlid that both match;
		// there is no aid_description filter here.
		sqlStatement = "Select DISTINCT "
				+ what
				+ " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, "
				+ "aid_instance,rule,query " + "where aid_desc_lang."
				+ where1 + " AND aid_desc_lang." + where2
				+ " AND aid_desc_lang.aiddid = aid_description.aiddid"
				+ " AND specific_aid.spaidid = aid_instance.spaidid"
				+ " AND aid_instance.qid = query.qid"
				+ " AND aid_instance.rlid = rule.rlid"
				+ " AND aid_description.aiddid = specific_aid.aiddid"
				+ " AND aid_description.mid = model.mid"
				+ " AND t_allows_aiddesc.aiddid = aid_description.aiddid"
				+ " AND t_allows_aiddesc.tid = tournament.tid AND tournament."
				+ where3 + " AND tournament.minstid = model_instance.minstid"
				+ " AND model_instance.mid = model.mid"
				+ " AND kind_of_aid.description = \"analysis\""
				+ " AND kind_of_aid.kaidid = aid_description.kaidid;";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	// function:... of specific Analysis Aid, where1 filtering aid_description
	// and where2 filtering aid_desc_lang
	public static ResultSet select_info_for_assessment_criterion1(String what,
			String where1, String where2, String where3) throws SQLException,
			Exception {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// Apart from the table each fragment is prefixed with, the joins match
		// select_info_for_assessment_criterion.
		sqlStatement = "Select DISTINCT "
				+ what
				+ " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, "
				+ "aid_instance,rule,query " + "where aid_desc_lang." + where2
				+ " AND aid_description." + where1
				+ " AND aid_desc_lang.aiddid = aid_description.aiddid"
				+ " AND specific_aid.spaidid = aid_instance.spaidid"
				+ " AND aid_instance.qid = query.qid"
				+ " AND aid_instance.rlid = rule.rlid"
				+ " AND aid_description.aiddid = specific_aid.aiddid"
				+ " AND aid_description.mid = model.mid"
				+ " AND t_allows_aiddesc.aiddid = aid_description.aiddid"
				+ " AND t_allows_aiddesc.tid = tournament.tid AND tournament."
				+ where3 + " AND tournament.minstid = model_instance.minstid"
				+ " AND model_instance.mid = model.mid"
				+ " AND kind_of_aid.description = \"analysis\""
				+ " AND kind_of_aid.kaidid = aid_description.kaidid;";

		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	// function: query info of specific Aids belonging to each Analysis Aid
	public static ResultSet select_info_for_assessment_diagram(String what,
			String where1, String where2, String where3, String where4)
			throws SQLException, Exception {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// Joins query but not rule, so only the aid_instance qid must match; where4 narrows
		// specific_aid, e.g. "spaidid = 7" becomes "specific_aid.spaidid = 7".
		sqlStatement = "Select DISTINCT "
				+ what
				+ " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, "
				+ "aid_instance,query " + "where aid_desc_lang." + where1
				+ " AND aid_desc_lang." + where2 + " AND specific_aid."
				+ where4 + " AND aid_desc_lang.aiddid = aid_description.aiddid"
				+ " AND specific_aid.spaidid = aid_instance.spaidid"
				+ " AND aid_instance.qid = query.qid"
				+ " AND aid_description.aiddid = specific_aid.aiddid"
				+ " AND aid_description.mid = model.mid"
				+ " AND t_allows_aiddesc.aiddid = aid_description.aiddid"
				+ " AND t_allows_aiddesc.tid = tournament.tid AND tournament."
				+ where3 + " AND tournament.minstid = model_instance.minstid"
				+ " AND model_instance.mid = model.mid"
				+ " AND kind_of_aid.description = \"analysis\" "
				+ " AND kind_of_aid.kaidid = aid_description.kaidid;";

		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	// function:... of specific Adviser Aid
	public static ResultSet select_what_by_where_Adviser(String what,
			String where1, String where2, String where3) throws SQLException,
			Exception {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// Same joins as select_info_for_assessment_criterion, with the kind filter set to
		// "adviser" instead of "analysis".
		sqlStatement = "Select DISTINCT "
				+ what
				+ " from specific_aid,kind_of_aid,aid_description,aid_desc_lang,model,t_allows_aiddesc,tournament,model_instance, "
				+ "aid_instance,rule,query " + "where aid_desc_lang."
				+ where1 + " AND aid_desc_lang." + where2
				+ " AND aid_desc_lang.aiddid = aid_description.aiddid"
				+ " AND specific_aid.spaidid = aid_instance.spaidid"
				+ " AND aid_instance.qid = query.qid"
				+ " AND aid_instance.rlid = rule.rlid"
				+ " AND aid_description.aiddid = specific_aid.aiddid"
				+ " AND aid_description.mid = model.mid"
				+ " AND t_allows_aiddesc.aiddid = aid_description.aiddid"
				+ " AND t_allows_aiddesc.tid = tournament.tid AND tournament."
				+ where3 + " AND tournament.minstid = model_instance.minstid"
				+ " AND model_instance.mid = model.mid"
				+ " AND kind_of_aid.description = \"adviser\""
				+ " AND kind_of_aid.kaidid = aid_description.kaidid;";

		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	// function:... of specific friendlyPeer Aid under given lang, mid and tid
	public static ResultSet select_what_by_where_friendlyPeer(String what,
			String lang, String mid, String tid) throws SQLException,
			Exception {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// There is no DISTINCT and no model_instance join, so one row can come back per matching
		// tournament, aid instance and language row; mid = "mid = 4" becomes "model.mid = 4".
		sqlStatement = "Select "
				+ what
				+ " from aid_desc_lang,specific_aid,aid_instance,rule,query,kind_of_aid,model,tournament,aid_description,t_allows_aiddesc  "
				+ "where aid_desc_lang." + lang
				+ " AND specific_aid.spaidid = aid_instance.spaidid"
				+ " AND aid_desc_lang.aiddid = aid_description.aiddid"
				+ " AND aid_instance.qid = query.qid"
				+ " AND aid_instance.rlid = rule.rlid"
				+ " AND specific_aid.aiddid = aid_description.aiddid"
				+ " AND aid_description.kaidid = kind_of_aid.kaidid"
				+ " AND kind_of_aid.description = \"friendly peer\""
				+ " AND aid_description.mid = model.mid AND model." + mid
				+ " AND t_allows_aiddesc.tid = tournament.tid AND tournament."
				+ tid + " AND t_allows_aiddesc.aiddid = aid_description.aiddid;";

		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	// function:... of specific Aids and their queries filtered on aid_description
	public static ResultSet select_what_by_where_friendlyPeer2(String what,
			String where) throws SQLException, Exception {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;

		String sqlStatement = "";
		// Only the aid_description filter applies; no language, tournament or kind condition is
		// joined, so aids of any kind come back.
		sqlStatement = "Select distinct "
				+ what
				+ " from specific_aid,aid_instance,query,aid_description "
				+ "where specific_aid.aiddid = aid_description.aiddid AND "
				+ "aid_description." + where
				+ " AND specific_aid.spaidid = aid_instance.spaidid AND "
				+ "aid_instance.qid = query.qid;";

		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static ResultSet select_what(String what) throws SQLException,
			Exception {
		Connection con;
		Statement stmt;
		ResultSet rs;

		String sqlStatement = "";

		// No condition, so every row of specific_aid is returned.
		sqlStatement = "Select " + what + " from specific_aid;";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static ResultSet select_what_where(String what, String where)
			throws SQLException, Exception {
		Connection con;
		Statement stmt;
		ResultSet rs;

		String sqlStatement = "";

		// Unlike the join queries, where is not prefixed, so it may name any specific_aid column
		// directly.
		sqlStatement = "Select " + what + " from specific_aid where " + where
				+ " ;";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		rs = stmt.executeQuery(sqlStatement);
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static int update_what_by_where(String what, String where)
			throws SQLException, Exception {
		Connection con;
		Statement stmt;

		// -1 is only a starting value; executeUpdate replaces it with the affected row count, 0
		// when where matches nothing.
		int row = -1;

		String sqlStatement = "";

		sqlStatement = "Update specific_aid set " + what + " where " + where
				+ ";";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

	public static int update_what(String what) throws SQLException, Exception {
		Connection con;
		Statement stmt;

		int row = -1;

		String sqlStatement = "";

		// Without a where clause the assignments in what apply to every row of specific_aid.
		sqlStatement = "Update specific_aid set " + what + ";";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

	public static ResultSet insert_what(String what) throws SQLException,
			Exception {
		Connection con;
		Statement stmt;
		Statement stmt2;
		ResultSet rs = null;

		String sqlStatement = "";

		// Uses MySQL's INSERT ... SET form, so what is a comma-separated list of assignments such
		// as "aiddid = 2".
		sqlStatement = "Insert into specific_aid set " + what + ";";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		stmt.executeUpdate(sqlStatement);
		// The id query runs on the same connection because last_insert_id() reports the id
		// generated on that connection.
		stmt2 = con.createStatement();
		rs = stmt2.executeQuery("Select last_insert_id();");
		Connect.CloseConnection(con);
		rs.beforeFirst();
		return rs;
	}

	public static int delete_by_where(String where) throws SQLException,
			Exception {
		Connection con;
		Statement stmt;

		int row = -1;
		String sqlStatement = "";

		sqlStatement = "Delete from specific_aid where " + where + ";";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

	public static int delete_all() throws SQLException, Exception {
		Connection con;
		Statement stmt;

		int row = -1;
		String sqlStatement = "";

		// Removes every row of specific_aid and returns how many were deleted.
		sqlStatement = "Delete from specific_aid;";
		con = Connect.BuildConnection();
		stmt = con.createStatement();
		row = stmt.executeUpdate(sqlStatement);
		Connect.CloseConnection(con);
		return row;
	}

}
