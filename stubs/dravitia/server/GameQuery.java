/*
 * STAND-IN for the DRAVITIA game server: the queries of the stand-in's assessment and explanation
 * models. The real server runs the SQL statements of its aid instances on the simulation data; the
 * stand-in's statements are "name [argument]" (listed at value()) and are computed from the turns of
 * a game, from its first turn to the turn in question. The rules compare a query's value with a
 * reference point as the server's EvalLib does: zort "Z" numbers, "T" texts.
 */
package dravitia.server;

import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.Vector;

/**
 * Computes the values of the stand-in's queries on a path of turns and evaluates rules on them.
 */
class GameQuery {

	/** a condition of the data files: "statement op reference" */
	static class Condition {
		String statement_;
		String op_;
		String zort_;
		double valueRef_;
		String textRef_;

		Condition(String condition) {
			String[] w = condition.trim().split(" +");
			op_ = w[w.length - 2];
			textRef_ = w[w.length - 1];
			statement_ = String.join(" ", java.util.Arrays.copyOf(w, w.length - 2));
			try {
				valueRef_ = Double.parseDouble(textRef_);
				zort_ = "Z";
			} catch (NumberFormatException e) {
				zort_ = "T";
			}
		}
	}

	private GameModel model_;

	GameQuery(GameModel model) {
		model_ = model;
	}

	/**
	 * The value of a statement after the last turn of the path (first turn first):
	 * days, overdue (days after the planned end), commands [developer], costs, budget (% spent),
	 * team, idle, milestones, delivered (1/0), modules, written/tested/reviewed/untested/errors
	 * [module or author], progress [module] (% written), productivity/salary/task/hired developer.
	 *
	 * @throws Exception for a statement the stand-in does not know
	 */
	String value(String statement, Vector<GameWorld.Turn> path) throws Exception {
		String[] w = statement.trim().split(" +", 2);
		String query = w[0];
		String arg = w.length > 1 ? w[1] : null;
		ModelState s = path.lastElement().state_;
		if (query.equals("days")) {
			return "" + ChronoUnit.DAYS.between(model_.getStart(), s.date_);
		} else if (query.equals("overdue")) {
			return "" + ChronoUnit.DAYS.between(model_.getEnd(), s.date_);
		} else if (query.equals("commands")) {
			int n = 0;
			for (int i = 1; i < path.size(); i++) {
				String command = path.get(i).data_.getCommand();
				if (!command.toLowerCase().startsWith("proceed") && (arg == null || concerns(path, i, arg))) {
					n++;
				}
			}
			return "" + n;
		} else if (query.equals("costs")) {
			return "" + s.costs_;
		} else if (query.equals("budget")) {
			return "" + 100 * s.costs_ / Integer.parseInt(model_.getSetting("budget"));
		} else if (query.equals("team")) {
			return "" + s.team_.size();
		} else if (query.equals("idle")) {
			int n = 0;
			for (Iterator<ModelState.Developer> i = s.team_.values().iterator(); i.hasNext();) {
				n += i.next().task_ == null ? 1 : 0;
			}
			return "" + n;
		} else if (query.equals("milestones")) {
			return "" + s.reachedMilestones_.size();
		} else if (query.equals("delivered")) {
			return s.delivered_ ? "1" : "0";
		} else if (query.matches("modules|written|tested|reviewed|untested|errors|progress")) {
			double n = 0;
			int count = 0;
			for (Iterator<String> i = s.modules_.keySet().iterator(); i.hasNext();) {
				String name = i.next();
				ModelState.Module m = s.modules_.get(name);
				if (arg != null && !arg.equals(name) && !arg.equals(m.author_)) {
					continue;
				}
				count++;
				if (query.equals("modules") || query.equals("written") && m.complete_ || query.equals("tested") && m.testComplete_
						|| query.equals("reviewed") && m.reviewed_ || query.equals("untested") && m.complete_ && !m.testComplete_) {
					n++;
				} else if (query.equals("errors") && m.complete_) {
					n += m.errors_;
				} else if (query.equals("progress")) {
					n += Math.min(100, Math.round(100 * m.written_ / model_.size(name)));
				}
			}
			return "" + (int) (query.equals("progress") && count > 0 ? n / count : n);
		} else if (arg != null && model_.values(model_.getSetting("developers")).contains(arg)) {
			ModelState.Developer d = s.team_.get(arg);
			if (query.equals("productivity")) {
				return model_.getSetting("productivity." + arg) == null ? "1.0" : model_.getSetting("productivity." + arg);
			} else if (query.equals("salary")) {
				return d != null ? "" + d.salary_ : model_.getSetting("salary." + arg) != null ? model_.getSetting("salary." + arg)
						: model_.getSetting("salary");
			} else if (query.equals("task")) {
				return d == null ? "out" : d.task_ == null ? "none" : d.task_;
			} else if (query.equals("hired")) {
				return d == null ? "0" : "1";
			}
		}
		throw new Exception("the game server stand-in has no query \"" + statement + "\"");
	}

	/**
	 * Does the command of turn i concern the developer? Its developer parameter names him, or, for a
	 * command without one (e.g. "hire a developer" and its question), he joined or left the team.
	 */
	private boolean concerns(Vector<GameWorld.Turn> path, int i, String developer) {
		String named = model_.parameter(path.get(i).data_.getCommand(), model_.getSetting("developers"));
		if (named != null) {
			return named.equals(developer);
		}
		return path.get(i - 1).state_.team_.containsKey(developer) != path.get(i).state_.team_.containsKey(developer);
	}

	/** does the condition hold after the last turn of the path (an unknown query: no) */
	boolean holds(Condition c, String developer, Vector<GameWorld.Turn> path) {
		try {
			String statement = developer == null ? c.statement_ : c.statement_.replace("%mitarbeiter", developer);
			return holds(value(statement, path), c.zort_, c.op_, c.valueRef_, c.textRef_);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A rule on a value: "Z" compares numbers (&lt;, &lt;=, =&lt;, &gt;, &gt;=, =&gt;, ==, =, !=),
	 * "T" texts (==, =, !=, IN, NOT IN with a comma-separated list).
	 */
	static boolean holds(String value, String zort, String op, double valueRef, String textRef) {
		if (value == null || op == null) {
			return false;
		}
		if ("Z".equalsIgnoreCase(zort)) {
			double v;
			try {
				v = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				return false;
			}
			if (op.equals("<")) {
				return v < valueRef;
			} else if (op.equals("<=") || op.equals("=<")) {
				return v <= valueRef;
			} else if (op.equals(">")) {
				return v > valueRef;
			} else if (op.equals(">=") || op.equals("=>")) {
				return v >= valueRef;
			} else if (op.equals("==") || op.equals("=")) {
				return v == valueRef;
			} else if (op.equals("!=")) {
				return v != valueRef;
			}
		} else if ("T".equalsIgnoreCase(zort) && textRef != null) {
			boolean in = false;
			String[] list = textRef.split(",");
			for (int i = 0; i < list.length; i++) {
				in |= list[i].trim().equalsIgnoreCase(value.trim());
			}
			if (op.equals("==") || op.equals("=")) {
				return value.trim().equalsIgnoreCase(textRef.trim());
			} else if (op.equals("!=")) {
				return !value.trim().equalsIgnoreCase(textRef.trim());
			} else if (op.equalsIgnoreCase("IN")) {
				return in;
			} else if (op.equalsIgnoreCase("NOT IN")) {
				return !in;
			}
		}
		return false;
	}
}
