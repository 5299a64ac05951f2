/*
 * STAND-IN for the DRAVITIA game server: the explanation component's data (DB 28-47, asked for by
 * the client's Focus through LBMGrabber) and the evaluation of its rule chains (DB 29). The real
 * server reads them from its database and runs SQL; the stand-in has a small explanation model of
 * its own (stubs/dravitia/server/data/explanation.txt: candidates with sub-candidates, their aid
 * instances with queries and rules, effects, evaluation rules, reduction causes, texts). Each answer
 * is a SerializedResultSet with the columns Focus reads; the evaluation rules fire on the dates at
 * which their event happened in the game, and every rule is evaluated with GameQuery on the game's
 * turns up to the date Focus names.
 */
package dravitia.server;

import dravitia.shared.communication.DataObjectConstants;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.Evaluation;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.database.SerializedResultSet;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * The explanation model of the game server stand-in.
 */
class ExplanationModel {

	/** the columns of a query and its rule, as Focus reads them */
	private static final String[] RULE = {"query.qid", "rule.rlid", "query.attribute", "query.statement", "zort", "basic_op",
			"value_ref_point", "text_ref_point", "expression"};

	/** the events an evaluation rule can fire on, computed from two successive turns */
	static final String HIRED = "hired", FIRED = "fired", WRITTEN = "written", TESTED = "tested", REVIEWED = "reviewed";

	/** a query with its rule (qid = rlid) */
	private static class Rule {
		int id_;
		String[] attribute_;
		String[] text_;
		GameQuery.Condition condition_;
		String expression_;

		Vector columns(int l) {
			Vector row = new Vector();
			row.add(Integer.valueOf(id_));
			row.add(Integer.valueOf(id_));
			row.add(attribute_[l]);
			row.add(condition_.statement_);
			row.add(condition_.zort_);
			row.add(condition_.op_);
			row.add(Double.valueOf(condition_.valueRef_));
			row.add(condition_.textRef_);
			row.add(expression_);
			return row;
		}
	}

	private static class Candidate {
		int aiddid_;
		int parent_;
		int detail_;
		String[] description_;
		String[] text_;
	}

	private static class Instance extends Rule {
		int aiddid_;
		int predecessor_;
	}

	private static class Effect extends Rule {
		int aiddid_;
		int evalid_;
		int priority_;
		String type_;
		String name_;
	}

	private static class EvalRule {
		int evalid_;
		int aiddid_;
		String name_;
		String event_;
		String[] params_;
	}

	private static class Reduction extends Rule {
		int eid_;
		int percent_;
	}

	private GameWorld world_;
	private GameQuery query_;
	private int mid_;
	private Vector<Candidate> candidates_ = new Vector<Candidate>();
	private Vector<Instance> instances_ = new Vector<Instance>();
	private Vector<Effect> effects_ = new Vector<Effect>();
	private Vector<EvalRule> evalRules_ = new Vector<EvalRule>();
	private Vector<Reduction> reductions_ = new Vector<Reduction>();

	ExplanationModel(GameWorld world) throws IOException {
		world_ = world;
		query_ = new GameQuery(world.getModel());
		mid_ = Integer.parseInt(world.getModel().getSetting("id"));
		Vector<String[]> lines = Assessment.lines("explanation.txt");
		for (int i = 0; i < lines.size(); i++) {
			String[] f = lines.get(i);
			for (int j = 0; j < f.length; j++) {
				f[j] = f[j].trim();
			}
			if (f[0].equals("candidate")) {
				Candidate c = new Candidate();
				c.aiddid_ = Integer.parseInt(f[1]);
				c.parent_ = Integer.parseInt(f[2]);
				c.detail_ = Integer.parseInt(f[3]);
				c.description_ = Assessment.languages(f[4]);
				c.text_ = Assessment.languages(f[5]);
				candidates_.add(c);
			} else if (f[0].equals("instance")) {
				Instance in = new Instance();
				in.aiddid_ = Integer.parseInt(f[1]);
				in.id_ = Integer.parseInt(f[2]);
				in.predecessor_ = Integer.parseInt(f[3]);
				in.attribute_ = Assessment.languages(f[4]);
				in.condition_ = new GameQuery.Condition(f[5]);
				in.expression_ = f[6].length() == 0 ? null : f[6];
				instances_.add(in);
			} else if (f[0].equals("effect")) {
				Effect e = new Effect();
				e.id_ = Integer.parseInt(f[1]);
				e.aiddid_ = Integer.parseInt(f[2]);
				e.evalid_ = Integer.parseInt(f[3]);
				e.priority_ = Integer.parseInt(f[4]);
				e.type_ = f[5];
				e.name_ = f[6];
				e.attribute_ = new String[] {f[6], f[6]};
				e.text_ = Assessment.languages(f[7]);
				e.condition_ = new GameQuery.Condition(f[8]);
				effects_.add(e);
			} else if (f[0].equals("evalrule")) {
				EvalRule r = new EvalRule();
				r.evalid_ = Integer.parseInt(f[1]);
				r.aiddid_ = Integer.parseInt(f[2]);
				r.name_ = f[3];
				r.event_ = f[4];
				r.params_ = Arrays.copyOfRange(f, 5, 9);
				evalRules_.add(r);
			} else if (f[0].equals("reduction")) {
				Reduction r = new Reduction();
				r.eid_ = Integer.parseInt(f[1]);
				r.id_ = 1000 + reductions_.size() + 1;
				r.percent_ = Integer.parseInt(f[2]);
				r.attribute_ = Assessment.languages(f[3]);
				r.text_ = r.attribute_;
				r.condition_ = new GameQuery.Condition(f[4]);
				reductions_.add(r);
			}
		}
	}

	/**
	 * The answer to one of the requests 28-47; content = the parameters of the LBMGrabber call in
	 * their order. 29 (an Evaluation) is answered with the value Vector, the others with
	 * [SerializedResultSet]; the ids Focus does not use (30, 40-42, 44) with nothing.
	 */
	Vector answer(int id, Vector in) throws Exception {
		Vector rows = new Vector();
		String[] labels;
		switch (id) {
			case DataObjectConstants.PROCESS_EXPLAIN_OBJECT:
				return evaluate((Evaluation) in.firstElement());
			case DataObjectConstants.EXPLAIN_GET_MODELID:
				labels = new String[] {"mid"};
				rows.add(row(Integer.valueOf(mid_)));
				break;
			case DataObjectConstants.EXPLAIN_GET_ANALYSECAND:
			case DataObjectConstants.EXPLAIN_GET_SUBANALYSECAND:
				// (lang, mid) for the top level, (aiddid, lang, mid) below a candidate
				labels = new String[] {"description", "aiddid", "detail"};
				int parent = id == DataObjectConstants.EXPLAIN_GET_ANALYSECAND ? 0 : ((Integer) in.get(0)).intValue();
				int l = Assessment.language((String) in.get(in.size() - 2));
				for (int i = 0; ((Integer) in.lastElement()).intValue() == mid_ && i < candidates_.size(); i++) {
					Candidate c = candidates_.get(i);
					if (c.parent_ == parent) {
						rows.add(row(c.description_[l], Integer.valueOf(c.aiddid_), Integer.valueOf(c.detail_)));
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_SPECAID:
				labels = new String[] {"specific_aid.spaidid"};
				if (candidate(((Integer) in.get(0)).intValue()) != null) {
					rows.add(row(Integer.valueOf(100 + ((Integer) in.get(0)).intValue())));
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_ANALYSEABLE:
				labels = new String[] {"instid", "predecessor", "query.qid", "rule.rlid", "query.attribute", "query.statement", "zort",
						"basic_op", "value_ref_point", "text_ref_point", "expression"};
				for (int i = 0; i < instances_.size(); i++) {
					Instance inst = instances_.get(i);
					if (100 + inst.aiddid_ == ((Integer) in.get(0)).intValue()) {
						Vector row = row(Integer.valueOf(inst.id_), Integer.valueOf(inst.predecessor_));
						row.addAll(inst.columns(0));
						rows.add(row);
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_SIMDATE:
				// the simulation date: that of the current turn once a proceed has been played
				labels = new String[] {"simdat"};
				Vector<GameWorld.Turn> path = world_.pathTo(world_.game(((Integer) in.get(0)).intValue()).current_);
				for (int i = 1; i < path.size(); i++) {
					if (path.get(i).data_.getCommand().toLowerCase().startsWith("proceed")) {
						rows.add(row(path.lastElement().state_.date_.format(GameModel.DB_DATE)));
						break;
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_AIDID:
				labels = new String[] {"aid_description.aiddid"};
				for (int i = 0; i < candidates_.size(); i++) {
					if (Arrays.asList(candidates_.get(i).description_).contains(in.get(0))) {
						rows.add(row(Integer.valueOf(candidates_.get(i).aiddid_)));
						break;
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_AEFFECTS:
			case DataObjectConstants.EXPLAIN_GET_REFFECTS:
				// (aiddid, lang): the effects evaluated on the simulation date, with their rule;
				// (aiddid, evalid, lang): the effects of an evaluation rule (their rule: 47)
				boolean a = id == DataObjectConstants.EXPLAIN_GET_AEFFECTS;
				labels = a ? concat(new String[] {"effects.eid", "effects.name", "effects_lang.text", "value"}, RULE)
						: new String[] {"effects.eid", "effects.name", "value", "type", "effects_lang.text"};
				l = Assessment.language((String) in.lastElement());
				int evalid = a ? 0 : ((Integer) in.get(1)).intValue();
				for (int i = 0; i < effects_.size(); i++) {
					Effect e = effects_.get(i);
					if (e.aiddid_ == ((Integer) in.get(0)).intValue() && e.evalid_ == evalid) {
						Vector row = row(Integer.valueOf(e.id_), e.name_);
						if (a) {
							row.add(e.text_[l]);
							row.add(Integer.valueOf(e.priority_));
							row.addAll(e.columns(l));
						} else {
							row.add(Integer.valueOf(e.priority_));
							row.add(e.type_);
							row.add(e.text_[l]);
						}
						rows.add(row);
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_EVALRULES:
				labels = new String[] {"evalid", "name", "param1", "param2", "param3", "param4"};
				for (int i = 0; i < evalRules_.size(); i++) {
					EvalRule r = evalRules_.get(i);
					if (r.aiddid_ == ((Integer) in.get(0)).intValue()) {
						Vector row = row(Integer.valueOf(r.evalid_), r.name_);
						row.addAll(Arrays.asList(r.params_));
						rows.add(row);
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_REDCAUSE:
				labels = concat(new String[] {"redPercent", "red_lang.text"}, RULE);
				l = Assessment.language((String) in.get(1));
				for (int i = 0; i < reductions_.size(); i++) {
					Reduction r = reductions_.get(i);
					if (r.eid_ == ((Integer) in.get(0)).intValue()) {
						Vector row = row(Integer.valueOf(r.percent_), r.text_[l]);
						row.addAll(r.columns(l));
						rows.add(row);
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_FIREDRULE:
				// (evalid, name, game, simdate): each time the rule's event happened up to the date
				labels = new String[] {"simdat", "param1", "param2", "param3", "param4"};
				for (int i = 0; i < evalRules_.size(); i++) {
					EvalRule r = evalRules_.get(i);
					if (r.evalid_ == ((Integer) in.get(0)).intValue()) {
						rows.addAll(events(r.event_, world_.game(((Integer) in.get(2)).intValue()), (String) in.get(3)));
					}
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_SPECAIDTEXT:
				labels = new String[] {"text"};
				Candidate c = candidate(((Integer) in.get(0)).intValue());
				if (c != null && ((Integer) in.get(1)).intValue() == mid_) {
					rows.add(row(c.text_[Assessment.language((String) in.get(2))]));
				}
				break;
			case DataObjectConstants.EXPLAIN_GET_RULES:
				labels = RULE;
				for (int i = 0; i < effects_.size(); i++) {
					if (effects_.get(i).id_ == ((Integer) in.get(0)).intValue()) {
						rows.add(effects_.get(i).columns(0));
					}
				}
				break;
			default:
				return new Vector();
		}
		Vector out = new Vector();
		out.add(new SerializedResultSet(labels, rows));
		return out;
	}

	private Candidate candidate(int aiddid) {
		for (int i = 0; i < candidates_.size(); i++) {
			if (candidates_.get(i).aiddid_ == aiddid) {
				return candidates_.get(i);
			}
		}
		return null;
	}

	private static Vector row(Object... values) {
		return new Vector(Arrays.asList(values));
	}

	private static String[] concat(String[] a, String[] b) {
		String[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/**
	 * The times an event happened on the game's current path up to the date: rows [date, developer,
	 * module, null, null] (the developer null for a review).
	 */
	private Vector events(String event, GameWorld.Game g, String date) {
		Vector<GameWorld.Turn> path = world_.pathAt(g, date);
		Vector rows = new Vector();
		for (int i = 1; i < path.size(); i++) {
			ModelState before = path.get(i - 1).state_;
			ModelState after = path.get(i).state_;
			String day = after.date_.format(GameModel.DB_DATE);
			if (event.equals(HIRED) || event.equals(FIRED)) {
				ModelState from = event.equals(HIRED) ? before : after;
				ModelState to = event.equals(HIRED) ? after : before;
				for (Iterator<String> d = to.team_.keySet().iterator(); d.hasNext();) {
					String name = d.next();
					if (!from.team_.containsKey(name)) {
						rows.add(row(day, name, null, null, null));
					}
				}
				continue;
			}
			for (Iterator<String> m = after.modules_.keySet().iterator(); m.hasNext();) {
				String module = m.next();
				ModelState.Module was = before.modules_.get(module);
				ModelState.Module is = after.modules_.get(module);
				if (event.equals(WRITTEN) && is.complete_ && !was.complete_) {
					rows.add(row(day, is.author_, module, null, null));
				} else if (event.equals(TESTED) && is.testComplete_ && !was.testComplete_) {
					String tester = null;
					for (Iterator<String> d = before.team_.keySet().iterator(); d.hasNext();) {
						String name = d.next();
						ModelState.Developer dev = before.team_.get(name);
						if (GameModel.TEST.equals(dev.task_) && module.equals(dev.module_)) {
							tester = name;
						}
					}
					rows.add(row(day, tester, module, null, null));
				} else if (event.equals(REVIEWED) && is.reviewed_ && !was.reviewed_) {
					rows.add(row(day, null, module, null, null));
				}
			}
		}
		return rows;
	}

	/**
	 * DB 29: evaluates the chain of aid instances (triples AidInstView, QueryData, RuleData) as the
	 * server's Computation.evaluate_specAid does - from predecessor 0 along the predecessors, each
	 * query (qid != 0, %mitarbeiter replaced) evaluated on the game's turns up to aktdat and its rule
	 * pushed, NOT/OR/AND combining the stack. Answer: the tuples ["null", attribute, abbreviation,
	 * value, "0.0"] if the chain holds, else (or on an error) empty.
	 */
	Vector evaluate(Evaluation e) throws Exception {
		Vector<GameWorld.Turn> path = world_.pathAt(world_.game(e.getGameid_info()), e.getAktdat());
		Vector content = e.getContent();
		Vector values = new Vector();
		Stack<Boolean> stack = new Stack<Boolean>();
		int predecessor = 0;
		for (int n = 0; n <= content.size() / 3; n++) {
			int i = 0;
			while (i < content.size() && ((AidInstView) content.get(i)).getPredecessor() != predecessor) {
				i += 3;
			}
			if (i >= content.size()) {
				break;
			}
			AidInstView inst = (AidInstView) content.get(i);
			QueryData query = (QueryData) content.get(i + 1);
			RuleData rule = (RuleData) content.get(i + 2);
			if (query.getQueryId() != 0) {
				String value;
				try {
					value = query_.value(query.getStatement().replace("%mitarbeiter", e.getMitarb() == null ? "" : e.getMitarb()),
							path);
				} catch (Exception ex) {
					return new Vector();
				}
				stack.push(Boolean.valueOf(GameQuery.holds(value, rule.getZorT(), rule.getBasic_operator(),
						rule.getValue_ref_point(), rule.getText_ref_point())));
				values.addAll(row("null", query.getAttribute(), inst.getAbbreviation(), value, "0.0"));
			}
			String expression = rule.getExpression();
			if (expression != null && expression.matches("NOT|OR|AND")) {
				if (stack.size() < (expression.equals("NOT") ? 1 : 2)) {
					return new Vector();
				}
				boolean top = stack.pop().booleanValue();
				stack.push(Boolean.valueOf(expression.equals("NOT") ? !top
						: expression.equals("OR") ? top || stack.pop().booleanValue() : top && stack.pop().booleanValue()));
			}
			predecessor = inst.getAidInstanceId();
		}
		if (e.getDiagram() != 0) {
			return values;
		}
		return stack.size() == 1 && stack.pop().booleanValue() ? values : new Vector();
	}
}
