/*
 * STAND-IN for the DRAVITIA game server: the users, the games and their turns, kept in memory,
 * and the answers to the client's requests (database methods, commands with TimeObject and
 * polling, questions, rollback; competition, analysis and FPeer hints through Assessment, explanation
 * through ExplanationModel). Filled from the stand-in's data files in stubs/dravitia/server/data (on
 * the class path as dravitia/server/data).
 */
package dravitia.server;

import dravitia.shared.communication.CallbackObject;
import dravitia.shared.communication.CallbackResultObject;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.DataObjectConstants;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.MessageObjectConstants;
import dravitia.shared.communication.PollingObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.RequestManagerObjectConstants;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.ResultObjectConstants;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.CourseData;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.MilestoneArchivObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.ModelInstanceData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.RoundData;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * In-memory game world of the game server stand-in.
 */
public class GameWorld {

	/** a game of a user, with its tree of turns */
	static class Game {
		int gameId_;
		int personId_;
		boolean wrapper_;
		CourseData course_;
		TournamentData tournament_;
		RoundData round_;
		Turn root_;
		Turn current_;
	}

	/** a turn: its TurnData and the model state after it */
	static class Turn {
		TurnData data_;
		ModelState state_;
		Game game_;
	}

	/** an answer that the client fetches by polling */
	private static class Pending {
		MessageObject answer_;
		long readyAt_;
	}

	private GameModel model_;
	private Assessment assessment_;
	private ExplanationModel explanation_;
	private Hashtable<Integer, PersonData> users_ = new Hashtable<Integer, PersonData>();
	private Vector<Game> games_ = new Vector<Game>();
	private Hashtable<Integer, Turn> turns_ = new Hashtable<Integer, Turn>();
	private Hashtable<String, Pending> pending_ = new Hashtable<String, Pending>();
	private int nextTurnId_ = 1;
	private int delay_;
	private byte[] wallZip_;
	private String batchXml_;

	/** a data file of the stand-in from the class path */
	static InputStream data(String name) throws IOException {
		return GameModel.check(GameWorld.class.getResourceAsStream("data/" + name), name);
	}

	/**
	 * Reads the users and games and plays the commands the games file lists for each game.
	 */
	public GameWorld() throws Exception {
		model_ = new GameModel();
		assessment_ = new Assessment(this);
		explanation_ = new ExplanationModel(this);
		delay_ = Integer.parseInt(model_.getSetting("delay"));
		batchXml_ = new String(GameModel.readAll(data("batch.xml")), StandardCharsets.UTF_8);
		wallZip_ = makeWallZip(GameModel.readAll(data("WallParser.xml")));
		for (Iterator<String[]> i = lines("users.txt").iterator(); i.hasNext();) {
			String[] f = i.next();
			PersonData p = new PersonData(Integer.parseInt(f[0]), f[1], f[2], f[3], f[4], f[5], f[8], f[6], f[7]);
			users_.put(p.getPersonId(), p);
		}
		for (Iterator<String[]> i = lines("games.txt").iterator(); i.hasNext();) {
			String[] f = i.next();
			Game g = new Game();
			g.gameId_ = Integer.parseInt(f[0]);
			g.personId_ = Integer.parseInt(f[1]);
			g.wrapper_ = Boolean.parseBoolean(f[2]);
			g.course_ = new CourseData(Integer.parseInt(f[3]), f[3], f[5], f[4], "SS 2005", 4, "de", 1);
			g.tournament_ = new TournamentData(Integer.parseInt(f[6]), f[7], 1, g.course_.getCourseId(), Integer.parseInt(f[10]));
			g.round_ = new RoundData(Integer.parseInt(f[8]), Integer.parseInt(f[9]), g.tournament_.getTournamentId());
			Turn root = new Turn();
			root.game_ = g;
			root.state_ = model_.initialState();
			root.data_ = new TurnData(nextTurnId_++, new Hashtable(), root.state_.date_.format(GameModel.DB_DATE), "start", "",
					false, false, true, "-1", g.gameId_, -1, 0, new Vector(), 0);
			turns_.put(root.data_.getTurnId(), root);
			g.root_ = root;
			g.current_ = root;
			games_.add(g);
			play(g, f.length > 11 ? f[11] : "");
		}
	}

	private static Vector<String[]> lines(String name) throws IOException {
		Vector<String[]> v = new Vector<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(data(name), StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				v.add(line.split(";", -1));
			}
		}
		in.close();
		return v;
	}

	/**
	 * Plays the commands of a game's history as the client would send them, including the
	 * milestone candidates the client's Marker collects from the commands before a proceed.
	 */
	private void play(Game g, String commands) {
		Vector candidates = new Vector();
		String[] c = commands.split("\\|");
		for (int i = 0; i < c.length; i++) {
			if (c[i].trim().length() == 0) {
				continue;
			}
			GameModel.Outcome o = model_.execute(g.current_.state_, c[i].trim(), null, candidates);
			if (o.proceed_) {
				candidates = new Vector();
			} else {
				candidates.addAll(candidatesOf(c[i].trim(), o.feedback_));
			}
			Turn parent = g.current_;
			Turn t = newTurn(g, parent, c[i].trim(), followerPath(parent), o);
			markPhaseBegin(parent, o);
			if (o.proceed_) {
				// the hints the client would have fetched (DB 18) after this proceed
				assessment_.hints(t);
			}
		}
	}

	/** the milestones whose command the client's Marker finds in a successful command */
	private Vector<MilestoneData> candidatesOf(String command, String feedback) {
		Vector<MilestoneData> v = new Vector<MilestoneData>();
		String internal = model_.internalCommand(command);
		for (int i = 0; internal != null && feedback.indexOf("NOT SUCCESSFUL") < 0 && i < model_.getMilestones().size(); i++) {
			MilestoneData md = model_.getMilestones().get(i);
			if (md.getCommand().length() > 0 && internal.indexOf(md.getCommand()) >= 0) {
				v.add(md);
			}
		}
		return v;
	}

	/** path of the next turn after parent, as GameTree.getPathOfFollower computes it */
	private String followerPath(Turn parent) {
		if (!parent.data_.isMilestone()) {
			return parent.data_.getPath();
		}
		int children = 0;
		for (Enumeration<Turn> e = turns_.elements(); e.hasMoreElements();) {
			if (e.nextElement().data_.getPredecessor() == parent.data_.getTurnId()) {
				children++;
			}
		}
		return (parent.data_.getPath().equals("-1") ? "0" : parent.data_.getPath()) + "." + children;
	}

	Vector<Game> games() {
		return games_;
	}

	PersonData user(int personId) {
		return users_.get(personId);
	}

	/** the turns from the game's first turn to t */
	Vector<Turn> pathTo(Turn t) {
		Vector<Turn> path = new Vector<Turn>();
		for (Turn p = t; p != null; p = turns_.get(p.data_.getPredecessor())) {
			path.add(0, p);
		}
		return path;
	}

	/**
	 * The turns from the first one to the last one of the game's current path whose date is not
	 * after the given date ("yyyy-MM-dd" or "yyyy/MM/dd"). A date before the game's start (Focus
	 * sends "0001-01-01" until it knows the simulation date) or none means the current turn.
	 */
	Vector<Turn> pathAt(Game g, String date) {
		Vector<Turn> path = pathTo(g.current_);
		java.time.LocalDate d;
		try {
			d = java.time.LocalDate.parse(date.replace('/', '-'));
		} catch (Exception e) {
			return path;
		}
		if (d.isBefore(path.firstElement().state_.date_)) {
			return path;
		}
		while (path.lastElement().state_.date_.isAfter(d)) {
			path.remove(path.size() - 1);
		}
		return path;
	}

	public void setDelay(int delay) {
		delay_ = delay;
	}

	public GameModel getModel() {
		return model_;
	}

	/**
	 * Computes the answer to one message of the client.
	 */
	public synchronized MessageObject answer(MessageObject request) {
		try {
			switch (request.getType()) {
				case MessageObjectConstants.DB_OBJECT:
					return new MessageObject(MessageObjectConstants.DBRESULT_OBJECT, db((DBObject) request.getContent()));
				case MessageObjectConstants.REQUESTMANAGER_OBJECT:
					return command((RequestManagerObject) request.getContent());
				case MessageObjectConstants.POLLING_OBJECT:
					return poll((PollingObject) request.getContent());
				default:
					throw new Exception("message type " + request.getType() + " is not served by the game server stand-in");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new MessageObject(MessageObjectConstants.ERROR_OBJECT, e);
		}
	}

	// ------------------------------------------------------------------------ database methods

	/**
	 * Answers a database request; the flag true means success. Methods this stand-in does not
	 * serve get the flag false with an empty content, which the client drops.
	 */
	protected DBResultObject db(DBObject dbo) throws Exception {
		int id = dbo.getMethodID();
		Vector in = dbo.getContentVector();
		Vector out = new Vector();
		switch (id) {
			case DataObjectConstants.AUTHORIZATION_OBJECT:
				out.add(logOn((PersonData) in.firstElement()));
				break;
			case DataObjectConstants.PROFILE_INIT_OBJECT:
				out.add(users_.get(((PersonData) in.firstElement()).getPersonId()));
				break;
			case DataObjectConstants.PROFILE_CHANGE_OBJECT:
				out.add(storeProfile((PersonData) in.firstElement()));
				break;
			case DataObjectConstants.GAME_CHOICE_OBJECT:
				out = gameList(((PersonData) in.firstElement()).getPersonId());
				break;
			case DataObjectConstants.CONTINUEGAME_OBJECT:
				out = continueGame(game(((GameData) in.lastElement()).getGameId()));
				break;
			case DataObjectConstants.COMPONENTCONTROL_GET_OBJECT:
				out.add(featureSwitches());
				break;
			case DataObjectConstants.DICTIONARYANDPARAMETERS_GET_OBJECT:
				out.add(model_.getDictionary());
				out.add("j"); // full syntax check
				out.add("j"); // free parameter entry
				out.add("j"); // tool tips
				out.add(wallZip_);
				Vector batch = new Vector();
				batch.add(batchXml_);
				out.add(batch);
				break;
			case DataObjectConstants.MILESTONES_GET_OBJECT:
				out.addAll(model_.getMilestones());
				break;
			case DataObjectConstants.PROTOCOL_OBJECT:
				out = rollback((TurnData) in.firstElement());
				break;
			case DataObjectConstants.FPEER_OBJECT:
				TurnData proceeded = (TurnData) in.firstElement();
				out = assessment_.hints(turn(game(proceeded.getGameId()), proceeded.getTurnId()));
				break;
			case DataObjectConstants.COMPETITOR_OBJECT:
				out = assessment_.competitors((GameData) in.firstElement());
				break;
			case DataObjectConstants.COMPETITOR_TREE_OBJECT:
				out = new Vector(continueGame(game(((GameData) in.lastElement()).getGameId())).subList(0, 3));
				break;
			case DataObjectConstants.TARGET_VALUE_OBJECT:
				out = assessment_.criteria((String) in.get(1));
				break;
			case DataObjectConstants.TARGET_VALUE_CONTENT_OBJECT:
				out = assessment_.comparison((GameData) in.get(0), (TurnData) in.get(1), (Vector) in.get(2));
				break;
			case DataObjectConstants.AIDDESCS_GET_OBJECT:
				out = assessment_.aidDescriptions((String) in.get(1));
				break;
			case DataObjectConstants.PROCESS_AIDDESC_OBJECT:
				out = assessment_.analysis((AidDescView) in.get(0), (TurnData) in.get(1), (String) in.get(3));
				break;
			default:
				if (id >= DataObjectConstants.EXPLAIN_GET_MODELID && id <= DataObjectConstants.EXPLAIN_GET_RULES) {
					// explanation: Focus waits for every answer, so each one gets an answer
					out = explanation_.answer(id, in);
					break;
				}
				return new DBResultObject(id, false, new Vector());
		}
		return new DBResultObject(id, true, out);
	}

	private PersonData logOn(PersonData request) {
		for (Enumeration<PersonData> e = users_.elements(); e.hasMoreElements();) {
			PersonData p = e.nextElement();
			if (p.getUsername().equals(request.getUsername())) {
				if (p.getPassword().equals(request.getPassword())) {
					return p;
				}
			}
		}
		PersonData refused = new PersonData();
		refused.setPersonId(0);
		refused.setUsername(request.getUsername());
		return refused;
	}

	private PersonData storeProfile(PersonData changed) {
		PersonData p = users_.get(changed.getPersonId());
		p.setEmail(changed.getEmail());
		p.setNickname(changed.getNickname());
		p.setPassword(changed.getPassword());
		p.setLanguage(changed.getLanguage());
		return p;
	}

	Game game(int gameId) throws Exception {
		for (int i = 0; i < games_.size(); i++) {
			if (games_.get(i).gameId_ == gameId) {
				return games_.get(i);
			}
		}
		throw new Exception("no game " + gameId);
	}

	String progress(Game g) {
		if (g.current_.state_.finished_) {
			return "F";
		}
		return g.root_ == g.current_ && children(g.root_).isEmpty() ? "I" : "P";
	}

	private GameData gameData(Game g) {
		return new GameData(g.gameId_, progress(g), "j", g.personId_, g.current_.data_.getTurnId(),
				g.round_.getRoundId(), g.current_.data_.getDate());
	}

	private Vector gameList(int personId) {
		Vector list = new Vector();
		for (int i = 0; i < games_.size(); i++) {
			Game g = games_.get(i);
			if (g.personId_ == personId) {
				Vector entry = new Vector();
				entry.add(g.course_);
				entry.add(g.tournament_);
				entry.add(g.round_);
				entry.add(gameData(g));
				entry.add(Boolean.valueOf(g.wrapper_));
				list.add(entry);
			}
		}
		return list;
	}

	private Vector<Turn> children(Turn t) {
		Vector<Turn> v = new Vector<Turn>();
		for (Enumeration<Turn> e = turns_.elements(); e.hasMoreElements();) {
			Turn c = e.nextElement();
			if (c.game_ == t.game_ && c.data_.getPredecessor() == t.data_.getTurnId()) {
				v.add(c);
			}
		}
		return v;
	}

	/**
	 * [GameData, current TurnData, all TurnData (root first), [ModelInstanceData], milestone archive,
	 * commands given since the last proceed]
	 */
	private Vector continueGame(Game g) {
		Vector out = new Vector();
		out.add(gameData(g));
		out.add(g.current_.data_);
		Vector all = new Vector();
		TreeMap<Integer, Turn> sorted = new TreeMap<Integer, Turn>();
		for (Enumeration<Turn> e = turns_.elements(); e.hasMoreElements();) {
			Turn t = e.nextElement();
			if (t.game_ == g) {
				sorted.put(t.data_.getTurnId(), t);
			}
		}
		for (Iterator<Turn> i = sorted.values().iterator(); i.hasNext();) {
			all.add(i.next().data_);
		}
		out.add(all);
		Vector mi = new Vector();
		mi.add(new ModelInstanceData(g.tournament_.getModelInstanceId(), "", "", model_.getStart().format(GameModel.DB_DATE),
				model_.getEnd().format(GameModel.DB_DATE), model_.getSetting("exercise"), 1, "dictionary.txt", model_.getSetting("name")));
		out.add(mi);
		out.add(archive(g.current_.state_, g.current_.data_, null));
		Vector commands = new Vector();
		for (Turn t = g.current_; t != g.root_ && !t.data_.getCommand().toLowerCase().startsWith("proceed");
				t = turns_.get(t.data_.getPredecessor())) {
			commands.add(0, t.data_.getCommand());
		}
		out.add(commands);
		return out;
	}

	/**
	 * The component switches of the tournament: every feature on, for running ("ds") and for
	 * finished ("es") games, and the plain key "ui guienabled".
	 */
	private Hashtable featureSwitches() {
		Hashtable h = new Hashtable();
		String[] keys = model_.getSetting("switches").split(",");
		for (int i = 0; i < keys.length; i++) {
			h.put(keys[i].trim() + " ds", Boolean.TRUE);
			h.put(keys[i].trim() + " es", Boolean.TRUE);
		}
		h.put("ui guienabled", Boolean.TRUE);
		return h;
	}

	/**
	 * Rollback: the game continues from the chosen turn. The turn left behind becomes a milestone
	 * named "ROLLBACK", as the client marks it, so that the player can return to it.
	 * Answer: the turns from the first to the chosen one.
	 */
	private Vector rollback(TurnData request) throws Exception {
		Game g = game(request.getGameId());
		Turn target = turns_.get(request.getTurnId());
		if (target == null || target.game_ != g) {
			throw new Exception("no turn " + request.getTurnId() + " in game " + g.gameId_);
		}
		if (g.current_ != target) {
			g.current_.data_.setMilestone(true);
			g.current_.data_.getName().put("ROLLBACK", new Hashtable());
		}
		g.current_ = target;
		Vector path = new Vector();
		for (Turn t = target; t != g.root_; t = turns_.get(t.data_.getPredecessor())) {
			path.add(0, t.data_);
		}
		return path;
	}

	/**
	 * The milestone archive after a turn: one entry per milestone reached on its path. A phase
	 * that begins with this turn is entered as type 'f' with equal start and end date; the client
	 * then marks the proceed before it as the phase's rollback point (LogicalUnit.java:472-507).
	 */
	private Vector archive(ModelState s, TurnData turn, Vector<Integer> begun) {
		Vector v = new Vector();
		for (Iterator<Map.Entry<Integer, java.time.LocalDate>> i = s.reachedMilestones_.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Integer, java.time.LocalDate> e = i.next();
			String type = null;
			for (int j = 0; j < model_.getMilestones().size(); j++) {
				if (model_.getMilestones().get(j).getMilestoneId() == e.getKey().intValue()) {
					type = model_.getMilestones().get(j).getType_of_ms();
				}
			}
			String date = e.getValue().format(GameModel.DB_DATE);
			if (begun != null && begun.contains(e.getKey())) {
				v.add(new MilestoneArchivObject(type, date, type, date, 'f', false, turn.getPath(), turn.getGameId(),
						turn.getTurnId(), true));
			} else {
				v.add(new MilestoneArchivObject(type, date, "", "", 'm', false, turn.getPath(), turn.getGameId(),
						turn.getTurnId(), true));
			}
		}
		return v;
	}

	// ------------------------------------------------------------------------ commands

	private static String key(int turnId, int modelInstanceId) {
		return turnId + "/" + modelInstanceId;
	}

	/**
	 * A command or the answer to a question: the result is computed at once and kept for the
	 * client's polls; the client is told to wait (TimeObject).
	 */
	private MessageObject command(RequestManagerObject rmo) throws Exception {
		int turnId;
		int modelInstanceId;
		Game g;
		String command;
		String path;
		Vector answers = new Vector();
		GameModel.Outcome o;
		if (rmo.getRequestManagerId() == RequestManagerObjectConstants.COMMAND_OBJECT) {
			CommandObject co = (CommandObject) rmo.getContent();
			turnId = co.getSpielstandId();
			modelInstanceId = co.getModelInstanceId();
			g = game(co.getGameId());
			command = co.getCommandString();
			path = co.getPath();
			o = model_.execute(turn(g, turnId).state_, command, null, co.getMilestonecandidates());
		} else {
			CallbackObject cbo = (CallbackObject) rmo.getContent();
			turnId = cbo.getSpielstandId();
			modelInstanceId = cbo.getModelInstanceId();
			g = game(cbo.getGameId());
			command = cbo.getCommandString();
			path = cbo.getPath();
			answers = cbo.getAnswerVector();
			o = model_.execute(turn(g, turnId).state_, command, answers, null);
		}
		Turn parent = turn(g, turnId);
		String kdat = o.state_.date_.format(GameModel.KERNEL_DATE) + "/08:00";
		ResultObject result;
		if (o.question_ != null) {
			result = new ResultObject(ResultObjectConstants.CALLBACKRESULT_OBJECT, new CallbackResultObject(command,
					o.question_, o.alternatives_, answers, kdat, turnId, path, g.gameId_));
		} else {
			Turn t = newTurn(g, parent, command, path, o);
			Vector<Integer> begun = markPhaseBegin(parent, o);
			CommandResultObject cro = new CommandResultObject(command, o.kernel_, kdat, t.data_.getTurnId(), path, g.gameId_,
					o.feedback_, new Vector(), archive(o.state_, t.data_, begun), t.data_.isMilestone(), "");
			cro.setMilestoneName(t.data_.getName());
			result = new ResultObject(ResultObjectConstants.COMMANDRESULT_OBJECT, cro);
		}
		Pending p = new Pending();
		p.answer_ = new MessageObject(MessageObjectConstants.RESULT_OBJECT, result);
		p.readyAt_ = System.currentTimeMillis() + delay_;
		pending_.put(key(turnId, modelInstanceId), p);
		return new MessageObject(MessageObjectConstants.RESULT_OBJECT,
				new ResultObject(ResultObjectConstants.TIME_OBJECT, new TimeObject(delay_)));
	}

	Turn turn(Game g, int turnId) throws Exception {
		Turn t = turns_.get(turnId);
		if (t == null || t.game_ != g) {
			throw new Exception("no turn " + turnId + " in game " + g.gameId_);
		}
		return t;
	}

	/**
	 * Adds the turn of a computed command below parent and makes it the game's current turn.
	 */
	private Turn newTurn(Game g, Turn parent, String command, String path, GameModel.Outcome o) {
		Hashtable names = new Hashtable();
		for (int i = 0; i < o.reached_.size(); i++) {
			names.putAll(model_.getNames(o.reached_.get(i)));
		}
		Turn t = new Turn();
		t.game_ = g;
		t.state_ = o.state_;
		t.data_ = new TurnData(nextTurnId_++, names, o.state_.date_.format(GameModel.DB_DATE), command, o.feedback_, false, false,
				!o.reached_.isEmpty(), path, g.gameId_, parent.data_.getTurnId(), 0, new Vector(), parent.data_.getNr() + 1);
		turns_.put(t.data_.getTurnId(), t);
		g.current_ = t;
		return t;
	}

	/**
	 * If the command reached a milestone that begins a phase, the last proceed on the path up to
	 * parent becomes a milestone "ROLLBACK <name>" (the point to go back to the phase's start),
	 * as the client marks it on the archive entry of type 'f'. Returns the milestones entered
	 * so, or null if there is no proceed to mark.
	 */
	private Vector<Integer> markPhaseBegin(Turn parent, GameModel.Outcome o) {
		Vector<Integer> begun = new Vector<Integer>();
		for (int i = 0; i < o.reached_.size(); i++) {
			for (Enumeration e = model_.getNames(o.reached_.get(i)).keys(); e.hasMoreElements();) {
				if (((String) e.nextElement()).indexOf("Begin") >= 0 && !begun.contains(o.reached_.get(i))) {
					begun.add(o.reached_.get(i));
				}
			}
		}
		Turn t = parent;
		while (t != null && !t.data_.getCommand().toUpperCase().startsWith("PROCEED")) {
			t = turns_.get(t.data_.getPredecessor());
		}
		if (begun.isEmpty() || t == null) {
			return null;
		}
		t.data_.setMilestone(true);
		for (int i = 0; i < o.reached_.size(); i++) {
			Hashtable names = model_.getNames(o.reached_.get(i));
			for (Enumeration e = names.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				Hashtable lang = (Hashtable) ((Hashtable) names.get(key)).clone();
				for (Enumeration l = lang.keys(); l.hasMoreElements();) {
					Object language = l.nextElement();
					lang.put(language, "ROLLBACK " + lang.get(language));
				}
				t.data_.getName().put("ROLLBACK " + key, lang);
			}
		}
		return begun;
	}

	/**
	 * A poll for the result of the command given on the polled turn.
	 */
	private MessageObject poll(PollingObject po) throws Exception {
		String key = key(po.getSpielstandId(), po.getModelInstanceId());
		Pending p = pending_.get(key);
		if (p == null) {
			throw new Exception("no command waiting for turn " + po.getSpielstandId());
		}
		long wait = p.readyAt_ - System.currentTimeMillis();
		if (wait > 0) {
			return new MessageObject(MessageObjectConstants.RESULT_OBJECT,
					new ResultObject(ResultObjectConstants.TIME_OBJECT, new TimeObject((int) wait)));
		}
		pending_.remove(key);
		return p.answer_;
	}

	// ------------------------------------------------------------------------ CybeTra resources

	/**
	 * The CybeTra resources: WallParser.xml and a blank icon (16x16, one colour) for every icon
	 * it names, zipped.
	 */
	private static byte[] makeWallZip(byte[] wallParser) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("WallParser.xml"));
		zip.write(wallParser);
		zip.closeEntry();
		Color[] colours = { Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE, Color.MAGENTA, Color.CYAN, Color.GRAY, Color.PINK };
		Matcher m = Pattern.compile("<icon>([^<]+)</icon>").matcher(new String(wallParser, StandardCharsets.UTF_8));
		Vector<String> icons = new Vector<String>();
		while (m.find()) {
			if (icons.contains(m.group(1))) {
				continue;
			}
			icons.add(m.group(1));
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++) {
					image.setRGB(x, y, colours[(icons.size() - 1) % colours.length].getRGB());
				}
			}
			zip.putNextEntry(new ZipEntry(m.group(1)));
			ImageIO.write(image, "png", zip);
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}
}
