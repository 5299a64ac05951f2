/*
 * STAND-IN for the DRAVITIA game server: a small simulation kernel for the sample software
 * project. It reads the model's dictionary (data/dictionary.txt, with the product's own
 * prirarel.DravitiaDict), the model description (data/model.txt) and the model's milestones
 * (data/milestones.txt), maps each command the player types to the dictionary's internal command
 * and its parameters, and computes the new state, the kernel result and the feedback.
 */
package dravitia.server;

import dravitia.client.util.ParsingTool;
import dravitia.shared.communication.content.MilestoneData;

import prirarel.DravitiaCom;
import prirarel.DravitiaDict;
import prirarel.DravitiaMap;
import prirarel.DravitiaMapping;
import prirarel.PriraRel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The model of the sample project: dictionary, milestones and the simulation rules.
 */
public class GameModel {

	static final DateTimeFormatter DB_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter KERNEL_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

	private static final Pattern PLACEHOLDER = Pattern.compile("@\\(@PARAMETER:([^@]+)@\\)@");
	private static final Pattern PROCEED = Pattern.compile("proceed\\s+(\\d+)");

	/** what a command of the dictionary does in this model */
	static final String HIRE = "hire", FIRE = "fire", WRITE = "write", TEST = "test", REVIEW = "review",
			DELIVER = "deliver", SALARY = "salary", FINISH = "finish", STATUS = "status";

	/** the result of one command */
	static class Outcome {
		ModelState state_;
		String feedback_ = "";
		String kernel_ = "";
		boolean proceed_;
		/** a question to the player instead of a result */
		String question_;
		String alternatives_;
		/** milestones reached by this command (msid) */
		Vector<Integer> reached_ = new Vector<Integer>();
	}

	/** one expansion of a dictionary pattern as a regular expression */
	private static class CommandPattern {
		DravitiaCom com_;
		Pattern pattern_;
		Vector<String> types_ = new Vector<String>();
	}

	private byte[] dictionary_;
	private Vector<CommandPattern> patterns_ = new Vector<CommandPattern>();
	private Hashtable<String, DravitiaMap> maps_ = new Hashtable<String, DravitiaMap>();
	private Properties model_ = new Properties();
	private Vector<MilestoneData> milestones_ = new Vector<MilestoneData>();
	/** msid -> condition of the model */
	private Hashtable<Integer, String> conditions_ = new Hashtable<Integer, String>();
	/** msid -> Hashtable name key -> Hashtable language -> text */
	private Hashtable<Integer, Hashtable> names_ = new Hashtable<Integer, Hashtable>();

	/**
	 * Reads the model from the stand-in's data files on the class path.
	 */
	public GameModel() throws Exception {
		dictionary_ = readAll(GameWorld.data("dictionary.txt"));
		DravitiaDict dict = new DravitiaDict(new StringReader(new String(dictionary_, StandardCharsets.UTF_8)));
		dict.TranslationUnit();
		for (Enumeration e = dict.maps.elements(); e.hasMoreElements();) {
			DravitiaMap m = (DravitiaMap) e.nextElement();
			maps_.put(m.name, m);
		}
		for (Enumeration e = dict.coms.elements(); e.hasMoreElements();) {
			DravitiaCom c = (DravitiaCom) e.nextElement();
			if (c.disabled) {
				continue;
			}
			c.makeStringReps();
			for (Enumeration r = c.stringreps.elements(); r.hasMoreElements();) {
				patterns_.add(makePattern(c, (String) r.nextElement()));
			}
		}
		model_.load(new InputStreamReader(GameWorld.data("model.txt"), StandardCharsets.UTF_8));
		readMilestones();
	}

	private CommandPattern makePattern(DravitiaCom c, String rep) {
		CommandPattern p = new CommandPattern();
		p.com_ = c;
		String regex = "";
		String[] words = rep.split(" ");
		for (int i = 0; i < words.length; i++) {
			Matcher m = PLACEHOLDER.matcher(words[i]);
			int last = 0;
			regex += i > 0 ? " " : "";
			while (m.find()) {
				regex += (m.start() > last ? Pattern.quote(words[i].substring(last, m.start())) : "")
						+ "(" + valueRegex(m.group(1)) + ")";
				p.types_.add(m.group(1));
				last = m.end();
			}
			regex += last < words[i].length() ? Pattern.quote(words[i].substring(last)) : "";
		}
		p.pattern_ = Pattern.compile(regex);
		return p;
	}

	private String valueRegex(String type) {
		if (type.equals(PriraRel.INTEGERS)) {
			return "-?[0-9]+";
		} else if (type.equals(PriraRel.REALS)) {
			return "-?[0-9.]+";
		} else if (type.equals(PriraRel.BOOLEANS)) {
			return "(?i:true|false)";
		} else if (maps_.containsKey(type)) {
			String alternatives = "";
			for (Enumeration e = maps_.get(type).maps.elements(); e.hasMoreElements();) {
				for (Enumeration v = ((DravitiaMapping) e.nextElement()).maps.elements(); v.hasMoreElements();) {
					alternatives += (alternatives.length() > 0 ? "|" : "") + Pattern.quote((String) v.nextElement());
				}
			}
			return alternatives;
		}
		return "[^ ]+";
	}

	private void readMilestones() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(GameWorld.data("milestones.txt"), StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			// msid;type;command;condition;name key=de text/en text|name key=...
			String[] f = line.split(";", -1);
			MilestoneData md = new MilestoneData();
			md.setMilestoneId(Integer.parseInt(f[0].trim()));
			md.setModelId(1);
			md.setP_or_R("p");
			md.setType_of_ms(f[1].trim());
			md.setCommand(f[2].trim());
			md.setKind(f[3].trim());
			milestones_.add(md);
			conditions_.put(md.getMilestoneId(), f[3].trim());
			Hashtable names = new Hashtable();
			String[] keys = f[4].split("\\|");
			for (int i = 0; i < keys.length; i++) {
				String[] kv = keys[i].split("=", 2);
				String[] texts = kv[1].split("/", 2);
				Hashtable lang = new Hashtable();
				lang.put("de", texts[0].trim());
				lang.put("en", texts[1].trim());
				names.put(kv[0].trim(), lang);
			}
			names_.put(md.getMilestoneId(), names);
		}
	}

	static InputStream check(InputStream in, String name) throws IOException {
		if (in == null) {
			throw new IOException("data file of the game server stand-in missing: " + name);
		}
		return in;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public byte[] getDictionary() {
		return dictionary_;
	}

	public Vector<MilestoneData> getMilestones() {
		return milestones_;
	}

	/** name keys of a milestone: Hashtable key -> Hashtable language -> text */
	public Hashtable getNames(int msid) {
		return names_.get(msid);
	}

	public String getSetting(String key) {
		return model_.getProperty(key);
	}

	public LocalDate getStart() {
		return LocalDate.parse(model_.getProperty("start"));
	}

	public LocalDate getEnd() {
		return LocalDate.parse(model_.getProperty("end"));
	}

	/**
	 * The state before the first turn: the start date, all modules unwritten.
	 */
	public ModelState initialState() {
		ModelState s = new ModelState(getStart());
		Vector<String> modules = values(model_.getProperty("modules"));
		for (int i = 0; i < modules.size(); i++) {
			s.modules_.put(modules.get(i), new ModelState.Module());
		}
		return s;
	}

	/** canonical values of a map of the dictionary, in dictionary order */
	Vector<String> values(String mapName) {
		Vector<String> v = new Vector<String>();
		for (Enumeration e = maps_.get(mapName).maps.elements(); e.hasMoreElements();) {
			v.add((String) ((DravitiaMapping) e.nextElement()).maps.firstElement());
		}
		return v;
	}

	private String canonical(String type, String value) {
		if (!maps_.containsKey(type)) {
			return value;
		}
		for (Enumeration e = maps_.get(type).maps.elements(); e.hasMoreElements();) {
			Vector synonyms = ((DravitiaMapping) e.nextElement()).maps;
			if (synonyms.contains(value)) {
				return (String) synonyms.firstElement();
			}
		}
		return value;
	}

	/**
	 * Internal command name of the dictionary for a command as typed, or null.
	 */
	public String internalCommand(String command) {
		CommandPattern p = find(command, null);
		return p == null ? null : p.com_.name;
	}

	private CommandPattern find(String command, Hashtable<String, String> params) {
		String input = command.trim().replaceAll(" +", " ");
		for (int i = 0; i < patterns_.size(); i++) {
			CommandPattern p = patterns_.get(i);
			Matcher m = p.pattern_.matcher(input);
			if (m.matches()) {
				for (int j = 0; params != null && j < p.types_.size(); j++) {
					params.put(p.types_.get(j), canonical(p.types_.get(j), m.group(j + 1)));
				}
				return p;
			}
		}
		return null;
	}

	/**
	 * The value a command as typed gives to a parameter of the type (canonical), or null if the
	 * command is unknown or leaves that parameter out.
	 */
	public String parameter(String command, String type) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		return find(command, params) == null ? null : params.get(type);
	}

	/** true if the command is the model's command that ends the project */
	public boolean isFinish(String command) {
		String internal = internalCommand(command);
		return internal != null && FINISH.equals(model_.getProperty("command." + internal));
	}

	/**
	 * Computes one command on the state of its predecessor turn.
	 *
	 * @param before state of the turn the command was given on (not changed)
	 * @param command command as typed, or "proceed N"
	 * @param answers the player's answers to questions so far (Integer ids)
	 * @param candidates milestone candidates sent with a proceed (MilestoneData)
	 */
	public Outcome execute(ModelState before, String command, Vector answers, Vector candidates) {
		Outcome o = new Outcome();
		ModelState s = before.copy();
		o.state_ = s;
		String text;
		Matcher proceed = PROCEED.matcher(command.trim().toLowerCase());
		if (proceed.matches()) {
			o.proceed_ = true;
			proceed(s, Integer.parseInt(proceed.group(1)), candidates, o);
			return o;
		} else if (s.finished_) {
			text = "NOT SUCCESSFUL: the project has already been finished.";
		} else {
			Hashtable<String, String> params = new Hashtable<String, String>();
			CommandPattern p = find(command, params);
			if (p == null) {
				text = "NOT SUCCESSFUL: unknown command \"" + command + "\".";
			} else {
				text = command(s, p.com_, params, answers == null ? new Vector() : answers, o);
				if (o.question_ != null) {
					return o;
				}
			}
		}
		o.kernel_ = ParsingTool.DATE_ + s.date_.format(KERNEL_DATE) + "\n" + text;
		o.feedback_ = " FB: " + text;
		return o;
	}

	private String command(ModelState s, DravitiaCom com, Hashtable<String, String> params, Vector answers, Outcome o) {
		String kind = model_.getProperty("command." + com.name, STATUS);
		String developerType = model_.getProperty("developers");
		String moduleType = model_.getProperty("modules");
		// declared parameters the pattern left out are asked for, one question after the other
		int answer = 0;
		for (int i = 0; com.params != null && i < com.params.size(); i++) {
			String type = ((PriraRel) com.params.elementAt(i)).getTypeName();
			if (params.containsKey(type) || !maps_.containsKey(type)) {
				continue;
			}
			Vector<String> all = values(type);
			if (answer < answers.size()) {
				int id = ((Integer) answers.elementAt(answer++)).intValue();
				if (id >= 1 && id <= all.size()) {
					params.put(type, all.get(id - 1));
					continue;
				}
			}
			String alternatives = "";
			for (int j = 0; j < all.size(); j++) {
				if (allowed(s, kind, type, all.get(j))) {
					alternatives += (alternatives.length() > 0 ? "|" : "") + (j + 1) + "|" + all.get(j);
				}
			}
			if (alternatives.length() == 0) {
				return "NOT SUCCESSFUL: there is nobody and nothing to choose for \"" + com.name + "\".";
			}
			o.question_ = type.equals(developerType) ? "Which developer?" : type.equals(moduleType) ? "Which module?" : type + "?";
			o.alternatives_ = alternatives;
			return null;
		}
		String dev = params.get(developerType);
		String mod = params.get(moduleType);
		ModelState.Developer d = dev == null ? null : s.team_.get(dev);
		ModelState.Module m = mod == null ? null : s.modules_.get(mod);
		if (kind.equals(HIRE)) {
			if (d != null) {
				return "NOT SUCCESSFUL: " + dev + " is already in the team.";
			}
			d = new ModelState.Developer();
			d.salary_ = Integer.parseInt(model_.getProperty("salary." + dev, model_.getProperty("salary")));
			s.team_.put(dev, d);
			return dev + " has been hired, salary " + d.salary_ + " per month.";
		}
		if (kind.equals(FIRE) || kind.equals(SALARY) || kind.equals(WRITE)) {
			if (d == null) {
				return "NOT SUCCESSFUL: " + dev + " is not in the team.";
			}
		}
		if (kind.equals(FIRE)) {
			s.team_.remove(dev);
			return dev + " has been fired.";
		} else if (kind.equals(SALARY)) {
			if (params.get(PriraRel.INTEGERS) == null) {
				return "NOT SUCCESSFUL: no salary given.";
			}
			d.salary_ = Integer.parseInt(params.get(PriraRel.INTEGERS));
			return "The salary of " + dev + " is now " + d.salary_ + " per month.";
		}
		if ((kind.equals(WRITE) || kind.equals(TEST) || kind.equals(REVIEW)) && m == null) {
			return "NOT SUCCESSFUL: no module given.";
		}
		if (kind.equals(WRITE)) {
			if (m.complete_) {
				return "NOT SUCCESSFUL: module " + mod + " has already been written.";
			}
			d.task_ = WRITE;
			d.module_ = mod;
			return dev + " starts writing module " + mod + ".";
		} else if (kind.equals(TEST) || kind.equals(REVIEW)) {
			if (!m.complete_) {
				return "NOT SUCCESSFUL: module " + mod + " has not been written yet.";
			}
			if (kind.equals(REVIEW)) {
				int found = (m.errors_ + 1) / 2;
				m.errors_ -= found;
				m.reviewed_ = true;
				return "The review of module " + mod + " has found " + found + " errors.";
			}
			if (d == null) {
				d = s.team_.get(m.author_);
				dev = m.author_;
			}
			if (d == null && !s.team_.isEmpty()) {
				dev = s.team_.keySet().iterator().next();
				d = s.team_.get(dev);
			}
			if (d == null) {
				return "NOT SUCCESSFUL: nobody in the team can test module " + mod + ".";
			}
			d.task_ = TEST;
			d.module_ = mod;
			return dev + " starts testing module " + mod + ".";
		} else if (kind.equals(DELIVER)) {
			String missing = "";
			int errors = 0;
			for (Iterator<String> i = s.modules_.keySet().iterator(); i.hasNext();) {
				String name = i.next();
				if (!s.modules_.get(name).complete_) {
					missing += (missing.length() > 0 ? ", " : "") + name;
				}
				errors += s.modules_.get(name).errors_;
			}
			if (missing.length() > 0) {
				return "NOT SUCCESSFUL: it is too early to deliver the system, missing: " + missing + ".";
			}
			s.delivered_ = true;
			s.finished_ = true;
			return "The system has been delivered to the customer. The customer finds " + errors + " errors.";
		} else if (kind.equals(FINISH)) {
			s.finished_ = true;
			return "The project has been finished on " + s.date_.format(KERNEL_DATE) + ". Costs: " + s.costs_ + " of "
					+ model_.getProperty("budget") + "; system " + (s.delivered_ ? "delivered." : "not delivered.");
		}
		return status(s);
	}

	/** may value be chosen as parameter of the given type for a command of this kind? */
	private boolean allowed(ModelState s, String kind, String type, String value) {
		if (type.equals(model_.getProperty("developers"))) {
			return kind.equals(HIRE) != s.team_.containsKey(value);
		}
		if (type.equals(model_.getProperty("modules"))) {
			return kind.equals(WRITE) != s.modules_.get(value).complete_;
		}
		return true;
	}

	private String status(ModelState s) {
		String text = "Project status on " + s.date_.format(KERNEL_DATE) + ": costs " + s.costs_ + " of "
				+ model_.getProperty("budget") + ". Team:";
		for (Iterator<String> i = s.team_.keySet().iterator(); i.hasNext();) {
			String name = i.next();
			ModelState.Developer d = s.team_.get(name);
			text += " " + name + (d.task_ == null ? "" : " (" + d.task_ + "s " + d.module_ + ")");
		}
		text += ". Modules:";
		for (Iterator<String> i = s.modules_.keySet().iterator(); i.hasNext();) {
			String name = i.next();
			ModelState.Module m = s.modules_.get(name);
			text += " " + name + " " + (int) Math.min(100, 100 * m.written_ / size(name)) + "%"
					+ (m.testComplete_ ? " tested" : "");
		}
		return text + ".";
	}

	/** size of a module in developer days */
	double size(String module) {
		return Double.parseDouble(model_.getProperty("size." + module, model_.getProperty("size")));
	}

	/**
	 * Lets the given number of days pass: the developers work on their modules, the salaries
	 * are paid; then the milestones whose candidates were sent (or are still waiting) are checked.
	 */
	private void proceed(ModelState s, int days, Vector candidates, Outcome o) {
		Vector<String> events = new Vector<String>();
		int budget = Integer.parseInt(model_.getProperty("budget"));
		for (int day = 0; day < days; day++) {
			String stamp = s.date_.format(KERNEL_DATE) + "/17:00: ";
			for (Iterator<String> i = s.team_.keySet().iterator(); i.hasNext() && !s.finished_;) {
				String name = i.next();
				ModelState.Developer d = s.team_.get(name);
				s.costs_ += d.salary_ / 30;
				if (d.task_ == null) {
					continue;
				}
				ModelState.Module m = s.modules_.get(d.module_);
				double speed = Double.parseDouble(model_.getProperty("productivity." + name, "1.0"));
				if (d.task_.equals(WRITE)) {
					m.written_ += speed;
					if (m.written_ >= size(d.module_)) {
						m.complete_ = true;
						m.author_ = name;
						m.errors_ = (int) size(d.module_);
						events.add(stamp + name + " has finished module " + d.module_ + ".");
						d.task_ = null;
					}
				} else {
					m.tested_ += speed;
					if (m.tested_ >= size(d.module_) / 2) {
						m.testComplete_ = true;
						events.add(stamp + "the test of module " + d.module_ + " by " + name + " is complete, "
								+ m.errors_ + " errors found and removed.");
						m.errors_ = 0;
						d.task_ = null;
					}
				}
			}
			if (!s.overdueReported_ && s.date_.isAfter(getEnd())) {
				s.overdueReported_ = true;
				events.add(stamp + "the planned completion date has passed.");
			}
			s.date_ = s.date_.plusDays(1);
		}
		for (int i = 0; candidates != null && i < candidates.size(); i++) {
			s.pendingMilestones_.add(((MilestoneData) candidates.elementAt(i)).getMilestoneId());
		}
		for (int i = 0; i < milestones_.size(); i++) {
			MilestoneData md = milestones_.get(i);
			Integer id = md.getMilestoneId();
			boolean candidate = s.pendingMilestones_.contains(id) || md.getCommand().length() == 0;
			if (candidate && !s.reachedMilestones_.containsKey(id) && holds(s, conditions_.get(id), budget)) {
				s.pendingMilestones_.remove(id);
				s.reachedMilestones_.put(id, s.date_);
				o.reached_.add(id);
			}
		}
		String kernel = ParsingTool.DATE_ + s.date_.format(KERNEL_DATE);
		String feedback = "";
		for (int i = 0; i < events.size(); i++) {
			kernel += "\n" + ParsingTool.EVENT_ + events.get(i);
			feedback += (i > 0 ? "\n" : "") + " FB: " + events.get(i);
		}
		o.kernel_ = kernel;
		o.feedback_ = feedback;
	}

	private boolean holds(ModelState s, String condition, int budget) {
		if (condition.equals("hired")) {
			return !s.team_.isEmpty();
		} else if (condition.equals("written") || condition.equals("tested") || condition.equals("reviewed")) {
			for (Iterator<ModelState.Module> i = s.modules_.values().iterator(); i.hasNext();) {
				ModelState.Module m = i.next();
				boolean done = condition.equals("written") ? m.complete_ : condition.equals("tested") ? m.testComplete_ : m.reviewed_;
				if (!done) {
					return false;
				}
			}
			return true;
		} else if (condition.equals("delivered")) {
			return s.delivered_;
		} else if (condition.equals("budget50")) {
			return 2 * s.costs_ >= budget;
		}
		return false;
	}
}
