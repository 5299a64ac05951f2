/*
 * Static request methods send a numbered DB request with its parameters through the stored
 * Explanation. Each then blocks, checking the Focus's received flag every 20 ms, until Explanation
 * delivers the answer. The constructor must run first, because it fills the static fields that
 * every call uses; each new instance replaces them for all callers. All calls share one result
 * slot in Focus, so only one request may be in progress at a time. Most methods wrap the answer as
 * a SerializedResultSet; request 29 returns the raw vector.
 */
package dravitia.focus;

import dravitia.client.components.Explanation;
import dravitia.shared.communication.content.Evaluation;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.database.SerializedResultSet;

import java.util.Vector;

/**
 * Holt die Daten des Focus beim Server (LBM). Jede Anfrage geht als
 * <code>MessageObject(4, DBObject(id, Inhalt))</code> ueber die Komponente Explanation hinaus;
 * deren Antwort gibt Explanation mit setResult/setReceived an den Focus zurueck, auf die hier
 * gewartet wird.
 *
 * Inhalt der Anfrage: die Parameter des Aufrufs in ihrer Reihenfolge (int als Integer).
 * Antwort: <code>DBResultObject(id, true, [SerializedResultSet])</code>; fuer 29 (Auswertung
 * eines Evaluation-Objekts) der Vector der Werte, leer wenn die Regel nicht zutrifft.
 */
public class LBMGrabber {
	/**
	 * These are static and set only by the constructor, so a static request before any LBMGrabber
	 * is created dereferences null.
	 */
	private static Explanation explanation_ = null;
	private static Focus focus_ = null;

	// ms zwischen zwei Blicken auf die Antwort
	private static final int WAIT_ = 20;

	public LBMGrabber(Explanation expl, Focus focus) {
		explanation_ = expl;
		focus_ = focus;
	}

	/** sendet die Anfrage und wartet auf die Antwort (null nach einem Fehler) */
	private static Vector request(int methodID, Vector content) {
		// Clearing the result and the flag before sending keeps a flag left true by the previous
		// answer from ending the wait at once.
		focus_.setResult(null);
		focus_.setReceived(false);
		explanation_.makeObject(methodID, content);
		explanation_.stateCommand();
		// There is no timeout: the loop ends only when something sets received. An interrupt
		// prints its trace, and the waiting goes on.
		while (!focus_.getReceived()) {
			try {
				Thread.sleep(WAIT_);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return focus_.getResult();
	}

	/**
	 * The answer is mapped as follows: null, meaning an error, stays null. An empty vector becomes
	 * an empty result set whose next() returns false at once. Otherwise the first element is cast
	 * to SerializedResultSet, and any further elements are ignored.
	 */
	private static SerializedResultSet requestResultSet(int methodID, Vector content) {
		Vector answer = request(methodID, content);
		if (answer == null) {
			return null;
		}
		if (answer.isEmpty()) {
			return new SerializedResultSet();
		}
		return (SerializedResultSet) answer.firstElement();
	}

	/**
	 * The helpers build the parameter vector in argument order, and that order is the layout the
	 * server reads for each request id.
	 */
	private static Vector content(Object a) {
		Vector v = new Vector();
		v.add(a);
		return v;
	}

	private static Vector content(Object a, Object b) {
		Vector v = content(a);
		v.add(b);
		return v;
	}

	private static Vector content(Object a, Object b, Object c) {
		Vector v = content(a, b);
		v.add(c);
		return v;
	}

	public static SerializedResultSet retrieve_mid(TournamentData t) {
		return requestResultSet(28, content(t));
	}

	public static Vector retrieve_SpecAidEvalution(Vector content, String specAidDescr,
			int diagram, int mid, int gameId, String path, String dateInfo, String mitarb,
			String aktdat, SpecAidView view) {
		// All ten parameters travel inside a single Evaluation object, so the content vector has
		// one element. The answer vector comes back unwrapped, not as a result set.
		return request(29, content(new Evaluation(content, specAidDescr, diagram, mid, gameId,
				path, dateInfo, mitarb, aktdat, view)));
	}

	public static SerializedResultSet retrieve_analysecandidates(String lang, int mid) {
		// Int parameters are boxed as Integer, because a Vector holds only objects.
		return requestResultSet(31, content(lang, new Integer(mid)));
	}

	public static SerializedResultSet retrieve_subAnalyseCandidates(int aiddid, String lang, int mid) {
		return requestResultSet(32, content(new Integer(aiddid), lang, new Integer(mid)));
	}

	public static SerializedResultSet retrieve_spec_aid(int aiddid) {
		return requestResultSet(33, content(new Integer(aiddid)));
	}

	public static SerializedResultSet retrieve_aid_inst(int spaidid) {
		return requestResultSet(34, content(new Integer(spaidid)));
	}

	public static SerializedResultSet retrieve_Simdat(int gameId) {
		return requestResultSet(35, content(new Integer(gameId)));
	}

	public static SerializedResultSet retrieve_aidid(String taskTitle) {
		return requestResultSet(36, content(taskTitle));
	}

	public static SerializedResultSet retrieve_Aeffects(int aiddid, String lang) {
		return requestResultSet(37, content(new Integer(aiddid), lang));
	}

	public static SerializedResultSet retrieve_evalrules(int aiddid) {
		return requestResultSet(38, content(new Integer(aiddid)));
	}

	public static SerializedResultSet retrieve_RedCause(int eid, String lang) {
		return requestResultSet(39, content(new Integer(eid), lang));
	}

	public static SerializedResultSet retrieve_firedRule(int evalid, String ruleName, int gameId,
			String simdate) {
		// Request 43 takes four parameters: the helper covers at most three, so the fourth is
		// appended here.
		Vector v = content(new Integer(evalid), ruleName, new Integer(gameId));
		v.add(simdate);
		return requestResultSet(43, v);
	}

	public static SerializedResultSet retrieve_Reffects(int aiddid, int evalid, String lang) {
		return requestResultSet(45, content(new Integer(aiddid), new Integer(evalid), lang));
	}

	public static SerializedResultSet retrieve_specAidText(int aiddid, int mid, String lang) {
		return requestResultSet(46, content(new Integer(aiddid), new Integer(mid), lang));
	}

	public static SerializedResultSet retrieve_rules(int eid) {
		return requestResultSet(47, content(new Integer(eid)));
	}
}
