/*
 * Builds the data for two kinds of diagrams from database queries stored per diagram definition
 * (spaidid). Bar diagrams take each bar's value from running that bar's stored statement. GANTT
 * charts take per-person activity rows with start and completion dates from stored statements.
 * Bars are linked through aid_instance.predecessor, and the root is the row with predecessor 0.
 * The fixed SQL goes through static prepared statements that prepareStatements creates on one
 * connection and language, so each compute method opens a connection, prepares them and closes the
 * connection before returning. The diagram methods are static synchronized, so two calls cannot
 * replace the shared statements under each other, and results come back as untyped Vectors whose
 * element positions callers must know.
 */
package dravitia.shared.visualisation.grafic;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import dravitia.shared.visualisation.service.DBQueryInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DiagramDatabase {
	/**
	 * Shared by all calls and bound to the connection they were prepared on, so they stay usable
	 * only while that connection is open; each diagram computation re-creates them through
	 * prepareStatements.
	 */
	private static PreparedStatement stmtTable0;
	private static PreparedStatement stmtGANTT1;
	private static PreparedStatement stmtGANTT2;
	private static PreparedStatement stmtLines1;
	private static PreparedStatement stmtLines2;
	private static PreparedStatement stmtSpecAidData;
	private static PreparedStatement stmtDiaBars;
	private static PreparedStatement stmtNumStudents;
	private static PreparedStatement stmtDiaBarInfos;

	/**
	 * Returns [aid view, flat bar values, legend lines] for a bar diagram, or null when the
	 * definition has no description in repLang or no root bar; the legend element is added only
	 * when lines exist. id is the game id for the current-turn lookup and is passed to query
	 * adaptation; at level 3 it is also bound as the round id for averaging. Values are collected
	 * only for layouts V and H, and any other layout yields an empty value Vector.
	 */
	public static synchronized Vector computeDiagram(int spaidid, int id, String repLang,
			TurnData turn, int level) {
		String turnpath = "", turndate = "";
		ResultSet rsTurn;
		Connection con = null;
		try {
			con = Connect.BuildConnection();

			if (turn == null) { // no turn given: use the game's current turn
				PreparedStatement stmtActTurnInfo = con
						.prepareStatement(
								" SELECT turn.path, turn.date "
										+ " FROM game, turn WHERE game.gid = ? AND game.act_turn = turn.tnid");
				stmtActTurnInfo.setInt(1, id);
				rsTurn = stmtActTurnInfo.executeQuery();
				// If the game or its current turn is not found, path and date stay empty strings
				// and are passed on as such.
				if (rsTurn.next()) {
					turnpath = rsTurn.getString("Path");
					turndate = rsTurn.getString("Date");
				}
			} else {
				turnpath = turn.getPath();
				turndate = turn.getDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run before getSpecAidView, which reads stmtSpecAidData, and before any bar lookup
		// below.
		prepareStatements(con, repLang);
		SpecAidView spaidData = getSpecAidView(spaidid, repLang);
		// An empty description means no language row matched repLang, because getSpecAidView
		// leaves the field empty then, so no diagram is built.
		if (spaidData.getDescription() != null
				&& !spaidData.getDescription().equals("")) {
			Vector vValues = new Vector();
			Vector vDiagram = new Vector();
			// aid_instances (ids with predecessor) for a specific_aid (spaidid)
			ResultSet rsBars = null;
			try {
				stmtDiaBars.setInt(1, spaidid);
				rsBars = stmtDiaBars.executeQuery();
			} catch (Exception e) {
				System.err.println("Fehler beim Suchen der Diagramm-Balken");
				e.printStackTrace();
			}
			ResultSet rsQuery = null;
			String query = new String(), valX = new String();
			boolean rootNotFound = true;
			Vector legendLines = new Vector();
			int nextBar = (-1);
			try {
				// Stops on the first row with predecessor 0 without advancing further, so the
				// cursor stays on the root row and the loop below reads its statement directly; if
				// rsBars is null the NullPointerException is caught and nextBar stays -1.
				while (rootNotFound && rsBars.next()) {
					if (rsBars.getInt("predecessor") == 0) {
						nextBar = rsBars.getInt("instid");
						rootNotFound = false;
					}
				}
			} catch (Exception e) {
				System.err.println("Fehler beim Suchen des root-Balkens");
				e.printStackTrace();
			}
			if (nextBar == (-1)) {
				closeConnection(con);
				return null;
			}
			// start to compute the values for bars as long as there are some
			boolean barsReady = false;
			try {
				if (spaidData.getLayout().equals("V")
						|| spaidData.getLayout().equals("H")) {
					// Walks the bar chain: each pass evaluates the row under the cursor, then
					// moves the cursor to the row whose predecessor is the bar just handled, and
					// nextBar becomes that row's instid.
					while (true) {
						query = DBQueryInterface.adaptQuery1(rsBars
								.getString("statement"), id, -1, turnpath,
								"", turndate, level);
						double value = 0.0;
						try {
							Statement stmt = con.createStatement();
							rsQuery = stmt.executeQuery(query);

							// Only the first row's value column counts; a null value leaves 0.0,
							// and a failed statement or unparsable number is printed and also
							// leaves 0.0 for this bar.
							if (rsQuery.next()) {
								if (rsQuery.getString("value") != null)
									value = value + Double.valueOf(rsQuery
											.getString("value"));
								else
									value = (value + 0);
							}
						} catch (Exception e) {
							System.err
									.println("Fehler beim Auslesen des Balken-Werts!");
							e.printStackTrace();
						}
						// At level 3 the value is averaged over the distinct games of round id and
						// rounded to two decimals, e.g. 7 over 3 games gives 2.333, then
						// round(233.33)/100 = 2.33; numGames stays 1 when the count query fails or
						// returns no row.
						if (level == 3) {
							System.err.println(">>> round1");
							int numGames = 1;
							try {
								stmtNumStudents.setInt(1, id);
								ResultSet rs = stmtNumStudents.executeQuery();
								if (rs.next())
									numGames = rs.getInt(1);
							} catch (Exception e) {
								System.err
										.println("Fehler beim Berechnen der #-Studenten");
								e.printStackTrace();
							}
							double val = value / numGames;
							value = Math.round(val * 100.0) / 100.0;
						}
						valX = String.valueOf(value);

						// Each bar adds five entries to the flat vValues (root, attribute,
						// abbreviation, value, y-value), so consumers read it in groups of five.
						Vector vCurrBarValues = getBarInfos(rsBars, valX,
								repLang);
						for (int i = 0; i < vCurrBarValues.size(); i++)
							vValues.add(vCurrBarValues.elementAt(i));
						int currBar = (-1);
						// Rewinding needs a result set that allows beforeFirst; after the break
						// the cursor is left on the successor row, which the next pass evaluates.
						rsBars.beforeFirst();
						while (rsBars.next()) {
							currBar = rsBars.getInt("predecessor");
							if (currBar == nextBar) {
								nextBar = rsBars.getInt("instid");
								break;
							}
						}
						// Without a successor the inner while runs to the end and leaves the
						// cursor after the last row; this is the only normal exit from the outer
						// loop.
						if (rsBars.isAfterLast())
							barsReady = true;
						if (barsReady) {
							buildLegendLines(spaidid, legendLines, id, con);
							break;
						}

					}// end while true
				} // end if

			} catch (Exception e) {
				System.err.println("Fehler in Schleife!");
				e.printStackTrace();
			}

			// Position 0 is the aid view and 1 the values; position 2 exists only when legend
			// lines were found, so callers must check the size.
			vDiagram.add(spaidData);
			vDiagram.add(vValues);
			if (legendLines != null && legendLines.size() > 0)
				vDiagram.add(legendLines);
			try {
				Connect.CloseConnection(con);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return vDiagram;

		} else {
			closeConnection(con);
			return null;
		}
	}

	/**
	 * Appends to legendLines first the stored statement text of every HL-flagged instance of
	 * spaidid, used as a literal line, then runs each QL-flagged statement and appends the first
	 * column of every result row. Every '?' in a QL statement is replaced textually by id1 before
	 * preparing, so those statements take no bound parameters. A failure stops further lines but
	 * keeps those already added.
	 */
	private static void buildLegendLines(int spaidid, Vector legendLines,
			int id1, Connection con) {
		ResultSet rs;
		ResultSet rsStmt;
		PreparedStatement prep;

		try {
			stmtLines1.setInt(1, spaidid);
			rs = stmtLines1.executeQuery();
			while (rs.next()) {
				legendLines.add(rs.getString("value"));
			}
			stmtLines2.setInt(1, spaidid);
			rs = stmtLines2.executeQuery();
			while (rs.next()) {
				String stmt = rs.getString("value");
				stmt = stmt.replace("?", String.valueOf(id1));
				prep = con.prepareStatement(stmt);
				rsStmt = prep.executeQuery();
				while(rsStmt.next()){
					legendLines.add(rsStmt.getString(1));
				}
			}
		} catch (Exception e) {
			System.err.println("Error occurred during creating legend lines");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the five-element entry for the bar under the rsBars cursor without moving it: an
	 * empty root string, the query's attribute, the abbreviation for repLang from aid_inst_lang,
	 * the computed value valX and an empty y-value. When several rows match repLang the last one
	 * wins, and when none match the abbreviation stays empty.
	 */
	private static Vector getBarInfos(ResultSet rsBars, String valX,
			String repLang) {
		Vector vValues = new Vector();
		String empty = new String();
		/*
		 * y value for diagrams with a y-axis of their own
		 */
		String valY = empty;
		String root = empty;
		String abbrev = empty;
		int instid = 0;
		ResultSet rsLegend = null;

		String node = new String();
		try {
			instid = rsBars.getInt("instid");
			node = rsBars.getString("attribute");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			stmtDiaBarInfos.setInt(1, instid);
			rsLegend = stmtDiaBarInfos.executeQuery();
		} catch (Exception e) {
			System.err.println("Fehler beim Suchen der Balken-Infos");
			e.printStackTrace();
		}

		try {
			while (rsLegend.next()) {
				if (repLang.equals(rsLegend.getString("language")))
					abbrev = rsLegend.getString("abbreviation");
			}
		} catch (Exception e) {
			System.err.println("Fehler beim Auslesen der Balken-Infos");
			e.printStackTrace();
		}
		vValues.add(root);
		vValues.add(node);
		vValues.add(abbrev);
		vValues.add(valX);
		vValues.add(valY);
		return vValues;
	}

	/**
	 * Appends a selection condition and a descending order on s_entity.tnid, so query must already
	 * end where a condition can follow, such as after 'where'. With a turn, rows are limited to
	 * game id and to entities whose path is a prefix of the turn path, since LOCATE returns 1 when
	 * the turn path starts with s_entity.path. Level 4 filters on the game id only.
	 */
	private static String prepareValueQuery(String query, TurnData turn,
			int level, int id) {
		if (turn != null) {
			query += " game.gid = " + id
					+ " AND LOCATE(s_entity.path,\"" + turn.getPath() + "\")=1";
		} else {
			if (level == 4)
				query += " game.gid = " + id;
			else {// add game.gid before "from", rnd before "where" and select by round
				System.err.println(">>> round");
				StringBuffer strBuf = new StringBuffer(query);
				// Only lowercase 'from' and 'where' are found, and index 0 is ignored; inserting
				// at index - 1 puts the text before the space ahead of the keyword, e.g. 'select v
				// from game where ' becomes 'select v, game.gid  from game, rnd  where ' before
				// the round condition with id as round id is appended.
				int index = strBuf.indexOf("from");
				if (index > 0)
					strBuf = strBuf.insert(index - 1, ", game.gid ");
				index = strBuf.indexOf("where");
				if (index > 0)
					strBuf = strBuf.insert(index - 1, ", rnd ");

				strBuf.append(" game.rndid = rnd.rndid and rnd.rndid = "
						+ id);
				query = strBuf.toString();
			}
		}
		query += " order by s_entity.tnid desc";
		return query;
	}

	/**
	 * Returns [rows, legend lines] for a GANTT chart over path, or null when spaidid has no root
	 * instance or, in the child mode, the root has no child in lang. If the root carries a
	 * statement, its rows are grouped per person by fillGANTTBar2 and may be paired with sub-bars
	 * from the root's first child. Otherwise each child of the root becomes a bar filled by
	 * fillGANTTBar1, with sub-bars from that child's first child. Failures inside are printed or
	 * swallowed, and the rows built so far are still returned.
	 */
	public static synchronized Vector computeGANTTDiagram(int spaidid, int id, String lang,
			String path) {
		long activityDays = (long) 0;
		long hiredDays = (long) 0;
		Vector vValues = new Vector();
		Vector vDiagram = new Vector();
		ResultSet rsBars = null;
		String query = new String();
		Connection con = null;
		try {
			con = Connect.BuildConnection();

		} catch (Exception e) {
			e.printStackTrace();
		}
		prepareStatements(con, lang);
		boolean rootNotFound = true;
		int nextBar = (-1);
		int root = -1;
		try {
			stmtTable0.setInt(1, spaidid);
			rsBars = stmtTable0.executeQuery();
			// Same root search as in computeDiagram: the cursor is left on the root row, whose
			// statement and instid are read below.
			while (rootNotFound && rsBars.next()) {
				if (rsBars.getInt("predecessor") == 0) {
					nextBar = rsBars.getInt("instid");
					root = nextBar;
					rootNotFound = false;
				}
			}
		} catch (Exception e) {
			System.err.println("Error while searching for root bar");
			e.printStackTrace();
		}
		if (nextBar == (-1)) {
			closeConnection(con);
			return null;
		}
		try {

			vValues = new Vector();
			// The root row comes from an outer join, so its statement can be null; null or empty
			// selects the child-based mode.
			query = rsBars.getString("statement");

			if (query != null && query.length() > 0) {
				ResultSet rs = null;
				Hashtable mainbars = new Hashtable();
				// The turn date is passed empty and the level as -1 here, unlike in
				// computeDiagram.
				query = DBQueryInterface.adaptQuery1(query, id, -1, path, "",
						"", -1);

				Statement stmt = con.createStatement();
				rs = stmt.executeQuery(query);
				fillGANTTBar2(mainbars, rs, new Integer(id), con);
				stmtGANTT2.setInt(1, spaidid);
				stmtGANTT2.setInt(2, rsBars.getInt("instid"));
				ResultSet rsSubBars = stmtGANTT2.executeQuery();

				// Only the statement of the first child row is used for sub-bars.
				if (rsSubBars.next()) {
					query = rsSubBars.getString("statement");
					query = DBQueryInterface.adaptQuery1(query, id, -1, path,
							"", "", -1);
					stmt = con.createStatement();
					ResultSet rsSubContent = stmt.executeQuery(query);
					Hashtable subbars = new Hashtable();
					// Each sub-content row appends five entries to that person's list: 'Busy',
					// then 'Busy' or 'Busy - not successful' from the success flag, a description
					// of type and document with any reference document, the start date and the
					// completion date.
					while (rsSubContent.next()) {
						Vector subbar = null;
						if (subbars.containsKey(rsSubContent
								.getString("person"))) {
							subbar = (Vector) subbars.get(rsSubContent
									.getString("person"));
						} else {
							subbar = new Vector();
						}
						subbar.addElement("Busy");
						if (rsSubContent.getInt("success") == 1) {
							subbar.addElement("Busy");
						} else {
							subbar.add("Busy - not successful");
						}
						String what = rsSubContent.getString("z_type") + " "
								+ rsSubContent.getString("document");
						if (rsSubContent.getString("reference_doc") != null) {
							what = what + " on the basis of "
									+ rsSubContent.getString("reference_doc");
						}
						subbar.addElement(what);
						subbar.addElement(rsSubContent
								.getString("starting_date"));
						subbar.addElement(rsSubContent
								.getString("completion_date"));

						subbars
								.put(rsSubContent.getString("person"),
										subbar);
					}

					// Persons with sub-bars become [main bar, sub-bar] pairs, and the main bar is
					// null when fillGANTTBar2 produced none for that person; Hashtable enumeration
					// has no defined order, so row order can vary.
					Enumeration keys = subbars.keys();
					while (keys.hasMoreElements()) {
						String key = keys.nextElement().toString();
						Vector mainBar = new Vector();
						mainBar.addElement((Vector) mainbars.get(key));
						mainBar.addElement((Vector) subbars.get(key));
						vValues.add(mainBar);
					}

					// Persons that have only a main bar are added afterwards as one-element rows.
					Enumeration keys1 = mainbars.keys();
					while (keys1.hasMoreElements()) {
						String key = keys1.nextElement().toString();
						if (!subbars.containsKey(key)) {
							Vector temp = new Vector();
							temp.addElement(mainbars.get(key));
							vValues.add(temp);
						}
					}

				} else {
					Enumeration keys = mainbars.keys();
					while (keys.hasMoreElements()) {
						String key = keys.nextElement().toString();
						Vector temp = new Vector();
						temp.addElement(mainbars.get(key));
						vValues.add(temp);
					}
				}

			} else {

				stmtGANTT1.setInt(1, spaidid);
				stmtGANTT1.setInt(2, root);
				rsBars = stmtGANTT1.executeQuery();
				// No child instance in lang means nothing to draw, so the connection is closed
				// before returning null.
				if (!rsBars.next()) {
					closeConnection(con);
					return null;
				}

				rsBars.beforeFirst();
				// Each child of the root adds at most one kind of entry to vValues; fillGANTTBar1
				// either appends one vector to bar or returns per-person vectors in results.
				while (rsBars.next()) {
					Vector bar = new Vector();

					query = rsBars.getString("statement");
					query = DBQueryInterface.adaptQuery1(query, id, -1, path,
							"", "", -1);
					ResultSet rs = null;
					Object[] results = null;
					try {
						Statement stmt = con.createStatement();
						rs = stmt.executeQuery(query);
						results = fillGANTTBar1(bar, rs, rsBars);

						stmtGANTT2.setInt(1, spaidid);
						stmtGANTT2.setInt(2, rsBars.getInt("instid"));
						ResultSet rsSubBars = stmtGANTT2.executeQuery();

						// Sub-bars are built only when this child has its own child and
						// fillGANTTBar1 did not return the 'err' marker; otherwise results is
						// cleared, which drops both that marker and any per-person vectors and
						// keeps only what is in bar.
						if (rsSubBars.next()
								&& !(results != null && results[0].toString()
										.equals("err"))) {
							query = rsSubBars.getString("statement");
							query = DBQueryInterface.adaptQuery1(query, id, -1,
									path, "", "", -1);
							stmt = con.createStatement();
							ResultSet rsSubContent = stmt.executeQuery(query);
							Hashtable persons = new Hashtable();
							while (rsSubContent.next()) {
								Vector subbar = null;
								// For a person seen before, the linear search leaves subbar on the
								// element of bar whose first entry is that person; a new person
								// gets a fresh vector that is appended to bar at once.
								if (persons.containsKey(rsSubContent
										.getString("person"))) {
									for (int i = 0; i < bar.size(); i++) {
										subbar = (Vector) bar.elementAt(i);
										if (subbar.elementAt(0).equals(
												rsSubContent
														.getString("person")))
											break;
									}
								} else {
									subbar = new Vector();
									bar.addElement(subbar);
								}
								// IST_EINGESTELLT rows add nothing and do not record the person,
								// so a new person whose first row has that type leaves an empty
								// vector in bar and gets another vector on their next row.
								if (!rsSubContent.getString("z_type").equals(
										"IST_EINGESTELLT")) {
									// Each kept row appends five entries (person, busy status,
									// description, start and completion date), so a repeated
									// person's vector grows in groups of five and its first entry
									// stays the person's name.
									subbar.addElement(rsSubContent.getString("person"));
									persons.put(rsSubContent.getString("person"),
											"");
									if (rsSubContent.getInt("success") == 1) {
										subbar.addElement("Busy");
									} else {
										subbar
												.add("Busy - not successful");
									}
									String what = rsSubContent
											.getString("z_type")
											+ " "
											+ rsSubContent.getString("document");
									if (rsSubContent.getString("reference_doc") != null) {
										what = what
												+ " aufgrund von "
												+ rsSubContent
														.getString("reference_doc");
									}
									subbar.addElement(what);
									subbar
											.addElement(rsSubContent
													.getString("starting_date"));
									subbar
											.addElement(rsSubContent
													.getString("completion_date"));
								}
							}
						} else {
							results = null;
						}

					} catch (Exception e) {
					}
					// Without results, bar is added as it is if non-empty; with results but an
					// empty bar, each result becomes its own one-element row; with both, a single
					// row holds all results followed by only the first vector of bar.
					if (bar == null || bar.size() == 0 || results == null) {
						if (bar == null || bar.size() == 0) {
						} else {
							vValues.addElement(bar);
						}
						if (results != null) {
							for (int i = 0; i < results.length; i++) {
								Vector temp = new Vector();
								temp.add(results[i]);
								vValues.addElement(temp);
							}
						}
					} else {
						Vector temp = new Vector();
						for (int i = 0; i < results.length; i++)
							temp.add(results[i]);
						temp.add(bar.get(0));
						vValues.addElement(temp);
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Errors while producing GANTT diagram");
			e.printStackTrace();
		}
		// Legend lines are always added as the second element, even when empty, unlike in
		// computeDiagram.
		Vector legendLines = new Vector();
		buildLegendLines(spaidid, legendLines, id, con);
		vDiagram.add(vValues);
		vDiagram.add(legendLines);
		closeConnection(con);
		return vDiagram;
	}
	
	/**
	 * Replaces every non-overlapping occurrence left to right, resuming after each match, e.g.
	 * replace("a?b?", "?", "1") gives "a1b1" and replace("aaa", "aa", "b") gives "ba". A null src
	 * returns an empty string, and replace must be non-empty because an empty match never advances
	 * start.
	 */
	public static String replace(String src, String replace, String replacewith) {
		if (src != null) {
			int len = replace.length();
			StringBuffer sb = new StringBuffer();
			int found = -1;
			int start = 0;

			while ((found = src.indexOf(replace, start)) != -1) {
				sb.append(src.substring(start, found));
				sb.append(replacewith);
				start = found + len;
			}

			sb.append(src.substring(start));

			return sb.toString();
		} else {
			return "";
		}
	}


	/**
	 * Turns the rows of one bar's query into chart data, choosing the form by the columns present.
	 * Without a date column, rows are grouped per person and returned as an array of per-person
	 * vectors, and mainVector is left untouched. With a date column, one vector of five-entry
	 * groups is appended to mainVector and null is returned, or the array ["err"] is returned when
	 * the first date is one of the two placeholder dates. An exception returns results as set so
	 * far, which is null before the per-person array is built.
	 */
	private static Object[] fillGANTTBar1(Vector mainVector, ResultSet result,
			ResultSet mainInfo) {
		Object[] results = null;
		try {
			Vector values = new Vector();

			boolean containsCommand;
			try {
				containsCommand = true;
				// findColumn throws SQLException for a missing column, and that is what selects
				// the branch; the column index itself is not used.
				int col = result.findColumn("date");
			} catch (SQLException sqle) {
				containsCommand = false;
			}
			if (!containsCommand) {
				// no "date" column: one bar per person
				Hashtable mainBars = new Hashtable();
				while (result.next()) {
					Vector mainbar = null;
					if (mainBars
							.containsKey(result.getString("person"))) {
						mainbar = (Vector) mainBars.get(result.getString("person"));
					} else {
						mainbar = new Vector();
					}
					// Each row appends five entries to its person's vector: a label of person,
					// document and type, then type and document marked ' not successful' when
					// success is not 1, the description with any reference document, and the start
					// and completion dates.
					mainbar.addElement(result.getString("person") + " "
							+ result.getString("document") + " "
							+ result.getString("z_type"));
					if (result.getInt("success") == 1) {
						mainbar.addElement(result.getString("z_type") + " "
								+ result.getString("document"));
					} else {
						mainbar.add(result.getString("z_type") + " "
								+ result.getString("document")
								+ " not successful");
					}
					String what = result.getString("z_type") + " "
							+ result.getString("document");
					if (result.getString("reference_doc") != null) {
						what = what + " aufgrund von "
								+ result.getString("reference_doc");
					}
					mainbar.addElement(what);
					mainbar.addElement(result.getString("starting_date"));
					mainbar.addElement(result.getString("completion_date"));
					mainBars
							.put(result.getString("person"), mainbar);
				}
				// The array follows Hashtable enumeration, so persons come out in no defined
				// order.
				results = new Object[mainBars.size()];
				int i = 0;
				Enumeration keys = mainBars.keys();
				while (keys.hasMoreElements()) {
					String key = keys.nextElement().toString();
					Vector mainBar = new Vector();
					mainBar = (Vector) mainBars.get(key);
					results[i] = mainBar;
					i++;
				}

				return results;
			} else {
				// Only this branch moves to the first row before reading; an empty result makes
				// the getString calls below throw, which ends in the outer catch.
				result.next();
				try {
					containsCommand = true;
					int col;
					col = result.findColumn("command");
				} catch (SQLException sqle) {
					containsCommand = false;
				}
				// A command starting with 'show me' or equal to 'milestone' marks point events:
				// every row becomes a group of description, then type for a milestone or
				// abbreviation otherwise, then the string 'null' and the date twice, so each event
				// starts and ends at the same moment.
				if (containsCommand
						&& (result.getString("command").substring(0, 7).equals(
								"show me") || result.getString("command")
								.equals("milestone"))) {
					if (result.getString("command").equals("milestone")) {
						values.addElement(mainInfo.getString("description"));
						values.addElement(result.getString("type"));
					} else {
						values.addElement(mainInfo.getString("description"));
						values.addElement(mainInfo.getString("abbreviation"));
					}
					values.addElement("null");
					values.addElement(result.getString("date"));
					values.addElement(result.getString("date"));
					while (result.next()) {
						if (result.getString("command").equals("milestone")) {
							values.addElement(mainInfo
									.getString("description"));
							values.addElement(result.getString("type"));
						} else {
							values.addElement(mainInfo
									.getString("description"));
							values.addElement(mainInfo
									.getString("abbreviation"));
						}
						values.addElement("null");
						values.addElement(result.getString("date"));
						values.addElement(result.getString("date"));
					}
					mainVector.addElement(values);
					return results;
				} else {
					// Otherwise the first two rows give start and end, and a single row reuses its
					// date as the end, e.g. dates d1 and d2 give [description, abbreviation,
					// 'null', d1, d2].
					if (!result.getString("date")
							.equals("1901/01/01/00:00")
							&& !result.getString("date").equals(
									"2099/12/31/23:59")) {
						values.addElement(mainInfo.getString("description"));
						values.addElement(mainInfo.getString("abbreviation"));
						values.addElement("null");
						values.addElement(result.getString("date"));
						if (result.next())
							values.addElement(result.getString("date"));
						else
							values.addElement(values.lastElement());

						mainVector.addElement(values);
						return results;
					} else {
						// A placeholder first date means no real period; computeGANTTDiagram then
						// builds no sub-bars and adds nothing for this child.
						results = new Object[1];
						results[0] = "err";
						return results;
					}
				}
			}
		} catch (Exception e) {
			return results;
		}
	}

	/**
	 * Groups the root query's rows per person into mainVector, which is also returned, as flat
	 * five-entry groups. IST_EINGESTELLT rows add person, 'Employed', an empty description and the
	 * period; other rows add person, busy status, description with any reference document, and the
	 * period. First it reads the date of the game's highest tnid turn, so when the game has no
	 * turn getString throws and nothing is grouped. Errors are swallowed, which keeps the persons
	 * grouped before a failure.
	 */
	private static Hashtable fillGANTTBar2(Hashtable mainVector,
			ResultSet result, Integer id, Connection con) {
		try {
			Hashtable subTimes = new Hashtable();
			PreparedStatement prep = con
					.prepareStatement("SELECT turn.date FROM turn WHERE gid="
							+ id + " ORDER BY tnid DESC");
			ResultSet rs = prep.executeQuery();
			rs.next();
			String maxDate = rs.getString(1);
			rs.close();
			while (result.next()) {
				if (result.getString("z_type").equals("IST_EINGESTELLT")) {
					Vector mainbar = new Vector();
					Vector all = null;
					// Removing and re-putting the person keeps one entry per person; the Employed
					// group is appended after any groups already collected for them.
					if (mainVector.containsKey(result.getString("person"))) {
						mainbar = (Vector) mainVector.get(result
								.getString("person"));
						mainVector.remove(result.getString("person"));
					} else {
						mainbar = new Vector();
					}
					mainbar.addElement(result.getString("person"));
					mainbar.addElement("Employed");
					mainbar.addElement("");
					mainbar.addElement(result.getString("starting_date"));
					mainbar.addElement(result.getString("completion_date"));
					mainVector
							.put(result.getString("person"), mainbar);
				} else {
					System.out.println("ELSEE");
					Vector mainbar = null;
					if (mainVector.containsKey(result.getString("person"))) {
						mainbar = (Vector) mainVector.get(result.getString("person"));
					} else {
						mainbar = new Vector();
					}
					mainbar.addElement(result.getString("person"));
					if (result.getInt("success") == 1) {
						mainbar.addElement("Busy");
					} else {
						mainbar.add("Busy - not successful");
					}
					String what = result.getString("z_type") + " "
							+ result.getString("document");
					if (result.getString("reference_doc") != null) {
						what = what + " aufgrund von "
								+ result.getString("reference_doc");
					}
					mainbar.addElement(what);
					mainbar.addElement(result.getString("starting_date"));
					mainbar.addElement(result.getString("completion_date"));

					mainVector
							.put(result.getString("person"), mainbar);
				}
			}
		} catch (Exception e) {

		}
		return mainVector;
	}

	/**
	 * Reads the definition for spaidid through stmtSpecAidData, so prepareStatements must already
	 * have run on a connection that is still open. Description, axis labels and text come from the
	 * row whose language equals lang, and that text fills both language text arguments.
	 * Qualification, diagram, layout and aiddid come from the last row. When no row matches lang
	 * the texts stay empty, which computeDiagram treats as no diagram.
	 */
	public static synchronized SpecAidView getSpecAidView(int spaidid, String lang) {
		String repLang = lang;
		String empty = new String();
		String y = empty;
		String x = empty;
		String layout = empty;
		String eng = empty;
		String ger = empty;
		String qual = empty;
		String desc = empty;
		int diagram = 0;
		int aidid = 0;

		// data of specific aid --> diagram description
		ResultSet rsSpaidData = null;

		try {
			stmtSpecAidData.setInt(1, spaidid);
			rsSpaidData = stmtSpecAidData.executeQuery();
		} catch (Exception e) {
			System.err.println("Fehler beim Suchen der specific_aid");
			e.printStackTrace();
		}

		try {
			// If the query failed, rsSpaidData is null and the NullPointerException is caught, so
			// a view with empty texts and zero ids is returned.
			while (rsSpaidData.next()) {
				String currLang = rsSpaidData.getString("language");
				if (repLang.equals(currLang)) {
					desc = rsSpaidData.getString("description");
					x = rsSpaidData.getString("xaxis");
					y = rsSpaidData.getString("yaxis");
					eng = rsSpaidData.getString("text");
					ger = eng;
				}
				qual = rsSpaidData.getString("qualification");
				diagram = rsSpaidData.getInt("diagram");
				layout = rsSpaidData.getString("layout");
				aidid = rsSpaidData.getInt("aiddid");
			}

		} catch (Exception e) {
			System.err.println("Fehler beim Auslesen der specific_aid!");
			e.printStackTrace();
		}
		return new SpecAidView(spaidid, desc, diagram, layout, x, y, ger, eng,
				qual, "", "", aidid);
	}

	/**
	 * Closes con through Connect and only prints a failure, so callers can return right after it.
	 */
	private static void closeConnection(Connection con) {
		try {
			Connect.CloseConnection(con);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates every shared statement on con, replacing those from an earlier call, so the
	 * computing methods only set spaidid, instid or round parameters afterwards. lang is bound
	 * once into the two GANTT statements, so GANTT lookups use the language of the latest call. A
	 * failure part way leaves the remaining statements from the previous call in place.
	 */
	public static synchronized void prepareStatements(Connection con, String lang) {
		try {
			stmtDiaBars = con
					.prepareStatement("select distinct query.qid, aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement from query, aid_instance where aid_instance.qid = query.qid and aid_instance.spaidid = ?");
			// Counts the distinct games of one round, which computeDiagram uses as the divisor for
			// level 3 averages.
			stmtNumStudents = con
					.prepareStatement("SELECT count(distinct game.gid) FROM rnd, game WHERE rnd.rndid = ? AND rnd.rndid = game.rndid");
			stmtDiaBarInfos = con
					.prepareStatement("select aid_inst_lang.* from aid_inst_lang where aid_inst_lang.instid = ?");

			stmtSpecAidData = con
					.prepareStatement("select spec_aid_lang.*, specific_aid.qualification, specific_aid.diagram, specific_aid.layout, specific_aid.aiddid from specific_aid, spec_aid_lang where specific_aid.spaidid = ? and specific_aid.spaidid = spec_aid_lang.spaidid ");
			// The right outer join keeps instances without a query and gives them a null
			// statement, which computeGANTTDiagram uses to choose its mode.
			stmtTable0 = con
					.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement from query right outer join aid_instance on aid_instance.qid = query.qid where aid_instance.spaidid = ?");
			// the language stays bound as third parameter for all executions
			stmtGANTT1 = con
					.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement, aid_inst_lang.description, aid_inst_lang.abbreviation  from query right outer join aid_instance on aid_instance.qid = query.qid, aid_inst_lang where aid_inst_lang.instid = aid_instance.instid and aid_instance.spaidid = ? and predecessor = ? and aid_inst_lang.language = ? ");
			stmtGANTT1.setString(3, lang);
			stmtGANTT2 = con
					.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement, aid_inst_lang.description, aid_inst_lang.abbreviation  from query right outer join aid_instance on aid_instance.qid = query.qid, aid_inst_lang where aid_inst_lang.instid = aid_instance.instid and aid_instance.spaidid = ? and predecessor = ? and aid_inst_lang.language = ? ");
			stmtGANTT2.setString(3, lang);
			// HL rows give literal legend text and QL rows give statements to run; both come back
			// under the column name value.
			stmtLines1 = con.prepareStatement("select q.statement as value from query q, aid_instance a where q.qid = a.qid and a.flag = 'HL'"
			        + " and a.spaidid = ? ");
			stmtLines2 = con.prepareStatement("select q.statement as value from query q, aid_instance a where q.qid = a.qid and a.flag = 'QL'"
			        + " and a.spaidid = ? ");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
