/*
 * STAND-IN for the DRAVITIA game server: the state of the small project simulation that the
 * stand-in's GameModel computes (one copy per turn of a game, so that a rollback continues from
 * the state of the chosen turn).
 */
package dravitia.server;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * State of the simulated project after a turn.
 */
public class ModelState {

	/** a developer in the team */
	static class Developer {
		int salary_;
		/** "write" or "test" or null */
		String task_;
		String module_;
	}

	/** a module of the system */
	static class Module {
		double written_;
		double tested_;
		boolean complete_;
		boolean testComplete_;
		boolean reviewed_;
		int errors_;
		String author_;
	}

	LocalDate date_;
	int costs_;
	boolean delivered_;
	boolean finished_;
	boolean overdueReported_;
	LinkedHashMap<String, Developer> team_ = new LinkedHashMap<String, Developer>();
	LinkedHashMap<String, Module> modules_ = new LinkedHashMap<String, Module>();
	/** milestones whose command was given and which are not yet reached (msid) */
	TreeSet<Integer> pendingMilestones_ = new TreeSet<Integer>();
	/** milestones reached on the path to this turn: msid -> date */
	TreeMap<Integer, LocalDate> reachedMilestones_ = new TreeMap<Integer, LocalDate>();

	ModelState(LocalDate date) {
		date_ = date;
	}

	/**
	 * Deep copy for the next turn.
	 */
	ModelState copy() {
		ModelState c = new ModelState(date_);
		c.costs_ = costs_;
		c.delivered_ = delivered_;
		c.finished_ = finished_;
		c.overdueReported_ = overdueReported_;
		for (Iterator<String> i = team_.keySet().iterator(); i.hasNext();) {
			String name = i.next();
			Developer d = team_.get(name);
			Developer n = new Developer();
			n.salary_ = d.salary_;
			n.task_ = d.task_;
			n.module_ = d.module_;
			c.team_.put(name, n);
		}
		for (Iterator<String> i = modules_.keySet().iterator(); i.hasNext();) {
			String name = i.next();
			Module m = modules_.get(name);
			Module n = new Module();
			n.written_ = m.written_;
			n.tested_ = m.tested_;
			n.complete_ = m.complete_;
			n.testComplete_ = m.testComplete_;
			n.reviewed_ = m.reviewed_;
			n.errors_ = m.errors_;
			n.author_ = m.author_;
			c.modules_.put(name, n);
		}
		c.pendingMilestones_.addAll(pendingMilestones_);
		c.reachedMilestones_.putAll(reachedMilestones_);
		return c;
	}
}
