/*
 * STAND-IN for the DRAVITIA game server: what it assesses about the games in memory - the
 * competition (DB 3 opponents, DB 21 comparison criteria, DB 22 their values at a turn), the
 * analyses of the EK-Einheit (DB 14 assessment criteria, DB 15 their bar charts, GANTT chart,
 * table or text) and the FPeer hints (DB 18). The criteria and hints are the stand-in's own small
 * model in stubs/dravitia/server/data (comparison.txt, analysis.txt, hints.txt); every value is
 * computed with GameQuery from the turns of the game.
 */
package dravitia.server;

import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Competition, analysis and FPeer hints of the game server stand-in.
 */
class Assessment {

	/**
	 * Bundle key of the client (MyResources) that a one-element answer to DB 15 names: the
	 * criterion cannot be evaluated at this state of the game yet (Analysis.java:377-386).
	 */
	static final String NOT_YET = "JMessageAuswertungNochNicht";

	/** an assessment criterion of analysis.txt */
	private static class Criterion {
		int aiddid_;
		String form_;
		GameQuery.Condition requires_;
		String[] description_;
		String[] text_;
		String[] xaxis_;
		String[] yaxis_;
		String statement_;
	}

	/** a hint of hints.txt */
	private static class Hint {
		int id_;
		GameQuery.Condition condition_;
		boolean perDeveloper_;
		String[] text_;
	}

	private GameWorld world_;
	private GameModel model_;
	private GameQuery query_;
	/** comparison criteria: id -> [statement, German, English] */
	private LinkedHashMap<Integer, String[]> comparison_ = new LinkedHashMap<Integer, String[]>();
	private LinkedHashMap<Integer, Criterion> criteria_ = new LinkedHashMap<Integer, Criterion>();
	private Vector<Hint> hints_ = new Vector<Hint>();

	Assessment(GameWorld world) throws IOException {
		world_ = world;
		model_ = world.getModel();
		query_ = new GameQuery(model_);
		for (Iterator<String[]> i = lines("comparison.txt").iterator(); i.hasNext();) {
			String[] f = i.next();
			String[] d = languages(f[2]);
			comparison_.put(Integer.valueOf(f[0].trim()), new String[] {f[1].trim(), d[0], d[1]});
		}
		for (Iterator<String[]> i = lines("analysis.txt").iterator(); i.hasNext();) {
			String[] f = i.next();
			Criterion c = new Criterion();
			c.aiddid_ = Integer.parseInt(f[0].trim());
			c.form_ = f[1].trim();
			c.requires_ = f[2].trim().length() == 0 ? null : new GameQuery.Condition(f[2]);
			c.description_ = languages(f[3]);
			c.text_ = languages(f[4]);
			c.xaxis_ = languages(f[5]);
			c.yaxis_ = languages(f[6]);
			c.statement_ = f[7].trim();
			criteria_.put(c.aiddid_, c);
		}
		for (Iterator<String[]> i = lines("hints.txt").iterator(); i.hasNext();) {
			String[] f = i.next();
			Hint h = new Hint();
			h.id_ = Integer.parseInt(f[0].trim());
			h.condition_ = new GameQuery.Condition(f[1]);
			h.perDeveloper_ = f[1].indexOf("%mitarbeiter") >= 0;
			h.text_ = new String[] {f[2].trim(), f[3].trim(), f[4].trim()};
			hints_.add(h);
		}
	}

	/** the lines of a data file, split at ';' (comments '#' and empty lines left out) */
	static Vector<String[]> lines(String name) throws IOException {
		Vector<String[]> v = new Vector<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(GameWorld.data(name), StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				v.add(line.split(";", -1));
			}
		}
		in.close();
		return v;
	}

	/** "German/English" (split at the first '/'; without one both are the same) */
	static String[] languages(String text) {
		String[] t = text.split("/", 2);
		return new String[] {t[0].trim(), t.length > 1 ? t[1].trim() : t[0].trim()};
	}

	/** index into languages(): English for "en", else German */
	static int language(String lang) {
		return "en".equalsIgnoreCase(lang) ? 1 : 0;
	}

	// ------------------------------------------------------------------------ competition

	/**
	 * DB 3: the other players of the game's tournament, each [nickname, gameId, personId, progress].
	 */
	Vector competitors(GameData current) throws Exception {
		GameWorld.Game own = world_.game(current.getGameId());
		Vector v = new Vector();
		for (int i = 0; i < world_.games().size(); i++) {
			GameWorld.Game g = world_.games().get(i);
			if (g.tournament_.getTournamentId() == own.tournament_.getTournamentId() && g.personId_ != own.personId_) {
				Vector entry = new Vector();
				entry.add(world_.user(g.personId_).getNickname());
				entry.add(Integer.valueOf(g.gameId_));
				entry.add(Integer.valueOf(g.personId_));
				entry.add(world_.progress(g));
				v.add(entry);
			}
		}
		return v;
	}

	/** DB 21: the comparison criteria, flat in triples [description, id, ""] */
	Vector criteria(String lang) {
		Vector v = new Vector();
		for (Iterator<Map.Entry<Integer, String[]>> i = comparison_.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Integer, String[]> e = i.next();
			v.add(e.getValue()[1 + language(lang)]);
			v.add(e.getKey());
			v.add("");
		}
		return v;
	}

	/**
	 * DB 22: the values of the criteria (in the order of the ids, at most the 6 rows of the
	 * client's table) computed from the game's turns up to the clicked one.
	 */
	Vector comparison(GameData game, TurnData clicked, Vector ids) throws Exception {
		Vector v = new Vector();
		Vector<GameWorld.Turn> path;
		try {
			path = world_.pathTo(world_.turn(world_.game(game.getGameId()), clicked.getTurnId()));
		} catch (Exception e) {
			// a turn the game does not hold (the placeholder node before "Vergleichen"): no rows, as in a database
			return v;
		}
		for (int i = 0; i < ids.size() && i < 6; i++) {
			String[] c = comparison_.get(Integer.valueOf(ids.get(i).toString()));
			v.add(c == null ? "" : query_.value(c[0], path));
		}
		return v;
	}

	// ------------------------------------------------------------------------ analysis

	/** DB 14: the assessment criteria as AidDescView (description in the language) */
	Vector aidDescriptions(String lang) {
		Vector v = new Vector();
		for (Iterator<Criterion> i = criteria_.values().iterator(); i.hasNext();) {
			Criterion c = i.next();
			v.add(new AidDescView(c.aiddid_, c.description_[language(lang)], 1, 1, Integer.parseInt(model_.getSetting("id"))));
		}
		return v;
	}

	/**
	 * DB 15: one criterion evaluated on the game's current turn, in the form Analysis shows:
	 * [SpecAidView, bars(, line)] for a bar chart (5 Strings per bar: "", label, short, value, ""),
	 * [SpecAidView, bars, date lines] for the GANTT chart, [SpecAidView, rows] for a table,
	 * [SpecAidView, ["null", attribute, short, value, "0.0"]] for a text, or the one-element
	 * [bundle key] while the criterion's condition does not hold yet.
	 */
	Vector analysis(AidDescView aid, TurnData turn, String lang) throws Exception {
		Criterion c = criteria_.get(aid.getAidDescriptionId());
		GameWorld.Game g = world_.game(turn.getGameId());
		Vector<GameWorld.Turn> path = world_.pathTo(g.current_);
		Vector v = new Vector();
		if (c.requires_ != null && !query_.holds(c.requires_, null, path)) {
			v.add(NOT_YET);
			return v;
		}
		int l = language(lang);
		boolean text = c.form_.equals("X");
		boolean table = c.form_.equals("T");
		SpecAidView view = new SpecAidView(100 + c.aiddid_, c.description_[l], text || table ? 0 : 1, text ? null : c.form_,
				c.xaxis_[l], c.yaxis_[l], c.text_[l], c.text_[1], "", c.description_[l], c.text_[l], c.aiddid_);
		v.add(view);
		if (text) {
			v.add(tuple("null", c.description_[l], "", query_.value(c.statement_, path), "0.0"));
		} else if (table) {
			v.add(table(c, l, path));
		} else if (c.form_.equals("G")) {
			v.add(activities(path, l));
			Vector lines = new Vector();
			for (Iterator<java.time.LocalDate> i = path.lastElement().state_.reachedMilestones_.values().iterator(); i.hasNext();) {
				lines.add(i.next().format(GameModel.DB_DATE));
			}
			v.add(lines);
		} else {
			Vector bars = c.statement_.equals("phases") ? phases(path) : bars(c.statement_, path);
			v.add(bars);
			if (bars.size() >= 10) {
				// the average of the bars as a line
				double sum = 0;
				for (int i = 3; i < bars.size(); i += 5) {
					sum += Double.parseDouble((String) bars.get(i));
				}
				Vector line = new Vector();
				line.add("" + Math.round(10 * sum / (bars.size() / 5)) / 10.0);
				v.add(line);
			}
		}
		return v;
	}

	private static Vector tuple(Object a, Object b, Object c, Object d, Object e) {
		Vector v = new Vector();
		v.add(a);
		v.add(b);
		v.add(c);
		v.add(d);
		v.add(e);
		return v;
	}

	/** one bar per developer of the model, the statement's %mitarbeiter replaced by him */
	private Vector bars(String statement, Vector<GameWorld.Turn> path) throws Exception {
		Vector v = new Vector();
		Vector<String> developers = model_.values(model_.getSetting("developers"));
		for (int i = 0; i < developers.size(); i++) {
			String d = developers.get(i);
			v.addAll(tuple("", d, d.substring(0, 2), query_.value(statement.replace("%mitarbeiter", d), path), ""));
		}
		return v;
	}

	/**
	 * One bar per phase begun (milestone names "Begin X" / "End X"): its days up to its end or the
	 * current date.
	 */
	private Vector phases(Vector<GameWorld.Turn> path) {
		ModelState s = path.lastElement().state_;
		LinkedHashMap<String, java.time.LocalDate[]> phases = new LinkedHashMap<String, java.time.LocalDate[]>();
		for (Iterator<Map.Entry<Integer, java.time.LocalDate>> i = s.reachedMilestones_.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Integer, java.time.LocalDate> e = i.next();
			for (Enumeration k = model_.getNames(e.getKey()).keys(); k.hasMoreElements();) {
				String[] key = ((String) k.nextElement()).split(" ", 2);
				if (key[0].equals("Begin") || key[0].equals("End")) {
					if (!phases.containsKey(key[1])) {
						phases.put(key[1], new java.time.LocalDate[2]);
					}
					phases.get(key[1])[key[0].equals("Begin") ? 0 : 1] = e.getValue();
				}
			}
		}
		Vector v = new Vector();
		for (Iterator<Map.Entry<String, java.time.LocalDate[]>> i = phases.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, java.time.LocalDate[]> e = i.next();
			if (e.getValue()[0] != null) {
				java.time.LocalDate end = e.getValue()[1] != null ? e.getValue()[1] : s.date_;
				v.addAll(tuple("", e.getKey(), e.getKey().substring(0, 1),
						"" + java.time.temporal.ChronoUnit.DAYS.between(e.getValue()[0], end), ""));
			}
		}
		return v;
	}

	/**
	 * The GANTT bars: per developer ever in the team [[developer, "Eingestellt", "", from, to]...,
	 * [("Busy", "Busy", activity, from, to)...]], from the turns at which he joined or left the team
	 * and began or ended a task.
	 */
	private Vector activities(Vector<GameWorld.Turn> path, int l) {
		LinkedHashMap<String, Vector> employed = new LinkedHashMap<String, Vector>();
		LinkedHashMap<String, Vector> busy = new LinkedHashMap<String, Vector>();
		String now = path.lastElement().state_.date_.format(GameModel.DB_DATE);
		for (int i = 1; i < path.size(); i++) {
			ModelState before = path.get(i - 1).state_;
			ModelState after = path.get(i).state_;
			String date = after.date_.format(GameModel.DB_DATE);
			for (Iterator<String> d = after.team_.keySet().iterator(); d.hasNext();) {
				String name = d.next();
				if (!before.team_.containsKey(name)) {
					if (!employed.containsKey(name)) {
						employed.put(name, new Vector());
						busy.put(name, new Vector());
					}
					employed.get(name).addAll(tuple(name, l == 1 ? "Employed" : "Eingestellt", "", date, null));
				}
			}
			for (Iterator<String> d = employed.keySet().iterator(); d.hasNext();) {
				String name = d.next();
				String[] was = task(before, name);
				String[] is = task(after, name);
				if (was != null && !java.util.Arrays.equals(was, is)) {
					close(busy.get(name), date);
				}
				if (is != null && !java.util.Arrays.equals(was, is)) {
					busy.get(name).addAll(tuple("Busy", "Busy", (l == 1 ? is[0].equals(GameModel.WRITE) ? "writes " : "tests "
							: is[0].equals(GameModel.WRITE) ? "schreibt " : "testet ") + is[1], date, null));
				}
				if (before.team_.containsKey(name) && !after.team_.containsKey(name)) {
					close(employed.get(name), date);
				}
			}
		}
		Vector bars = new Vector();
		for (Iterator<String> d = employed.keySet().iterator(); d.hasNext();) {
			String name = d.next();
			close(employed.get(name), now);
			close(busy.get(name), now);
			Vector bar = new Vector();
			bar.add(employed.get(name));
			if (!busy.get(name).isEmpty()) {
				bar.add(busy.get(name));
			}
			bars.add(bar);
		}
		return bars;
	}

	/** [task, module] of a developer, null if he has none or is not in the team */
	private static String[] task(ModelState s, String developer) {
		ModelState.Developer d = s.team_.get(developer);
		return d == null || d.task_ == null ? null : new String[] {d.task_, d.module_};
	}

	/** sets the end of the last group of 5 if it is still open */
	private static void close(Vector groups, String date) {
		if (!groups.isEmpty() && groups.lastElement() == null) {
			groups.set(groups.size() - 1, date);
		}
	}

	/**
	 * The table: one row per module of the model, the columns of the statement
	 * ("German/English=query %modul,..."); each cell [module, column, header of the row names, value, ""].
	 */
	private Vector table(Criterion c, int l, Vector<GameWorld.Turn> path) throws Exception {
		Vector rows = new Vector();
		Vector<String> modules = model_.values(model_.getSetting("modules"));
		String[] columns = c.statement_.split(",");
		for (int m = 0; m < modules.size(); m++) {
			for (int i = 0; i < columns.length; i++) {
				String[] column = columns[i].split("=", 2);
				rows.add(tuple(modules.get(m), languages(column[0])[l], c.xaxis_[l],
						query_.value(column[1].replace("%modul", modules.get(m)), path), ""));
			}
		}
		return rows;
	}

	// ------------------------------------------------------------------------ FPeer

	/**
	 * DB 18: the hints for a turn after a proceed, as SpecAidView (German, English, French): those
	 * whose condition holds now but did not at the last proceed before or right before this proceed
	 * (all of them at the first proceed). They are kept on the turn, so that a continued game shows
	 * them again.
	 */
	Vector hints(GameWorld.Turn turn) {
		Vector<GameWorld.Turn> path = world_.pathTo(turn);
		Vector<GameWorld.Turn> parent = new Vector<GameWorld.Turn>(path.subList(0, path.size() - 1));
		Vector<GameWorld.Turn> before = null;
		for (int i = path.size() - 2; i > 0 && before == null; i--) {
			if (path.get(i).data_.getCommand().toLowerCase().startsWith("proceed")) {
				before = new Vector<GameWorld.Turn>(path.subList(0, i + 1));
			}
		}
		Vector v = new Vector();
		for (int i = 0; i < hints_.size(); i++) {
			Hint h = hints_.get(i);
			Vector<String> developers = new Vector<String>();
			if (h.perDeveloper_) {
				developers.addAll(turn.state_.team_.keySet());
			} else {
				developers.add(null);
			}
			for (int j = 0; j < developers.size(); j++) {
				String d = developers.get(j);
				if (query_.holds(h.condition_, d, path)
						&& (before == null || !query_.holds(h.condition_, d, before) || !query_.holds(h.condition_, d, parent))) {
					SpecAidView hint = new SpecAidView();
					hint.setSpecificAidId(h.id_);
					hint.setDescription(h.condition_.statement_);
					hint.setGerman(d == null ? h.text_[0] : h.text_[0].replace("%mitarbeiter", d));
					hint.setEnglish(d == null ? h.text_[1] : h.text_[1].replace("%mitarbeiter", d));
					hint.setFrench(d == null ? h.text_[2] : h.text_[2].replace("%mitarbeiter", d));
					v.add(hint);
				}
			}
		}
		turn.data_.setHmks(v);
		return v;
	}
}
