/*
 * Carries a command's result back toward the queues: command, question and alternatives strings,
 * an answer vector, a kernel data string, entity and relation strings with their attribute
 * strings, a path, and game-state and game IDs. A time stamp is taken at construction and can be
 * replaced through setTime or setStartTime. The entity and relation strings are filled only
 * through their setters.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Objekt für die Weiterleitung an die Queues nach der Verarbeitung eines
 * Kommandos durch modelAgent und Kernel.
 */

public class CallbackResultObject implements Serializable {
	private String commandString;
	private String questionString;
	private String alternativesString;
	private Vector answerVector;
	private Date timestamp;
	private int spielstandId;
	private String entities;
	private String relations;
	private String entitiesattrib;
	private String relationsattrib;
	private String kdat;
	private String path;
	private int gid;

	/**
	 * The default form makes every string empty and both IDs -1, so getAnswerVector is the only
	 * getter that returns null here.
	 */
	public CallbackResultObject() {
		commandString = "";
		questionString = "";
		alternativesString = "";
		answerVector = null;
		spielstandId = -1;
		entities = "";
		entitiesattrib = "";
		relations = "";
		relationsattrib = "";
		kdat = "";
		path = "";
		gid = -1;
		setTime();
	}

	/**
	 * Unlike the default constructor, this one leaves entities, relations and both attribute
	 * strings null until their setters run; the kdat argument becomes the kernel data string.
	 */
	public CallbackResultObject(String cmd, String qst, String alt, Vector aV,
			String kdat, int spId, String p, int g) {
		commandString = cmd;
		questionString = qst;
		alternativesString = alt;
		answerVector = aV;
		this.kdat = kdat;
		spielstandId = spId;
		path = p;
		gid = g;
		setTime();
	}

	public String getCommandString() {
		return commandString;
	}

	public String getKernelDatString() {
		return kdat;
	}

	public String getQuestionString() {
		return questionString;
	}

	public String getAlternativesString() {
		return alternativesString;
	}

	public Vector getAnswerVector() {
		return answerVector;
	}

	public int getSpielstandId() {
		return spielstandId;
	}

	public String getEntitiesString() {
		return entities;
	}

	public String getRelationsString() {
		return relations;
	}

	public String getEntitiesAttribString() {
		return entitiesattrib;
	}

	public String getRelationsAttribString() {
		return relationsattrib;
	}

	public String getPath() {
		return path;
	}

	public int getGameId() {
		return gid;
	}

	public void setEntities(String entitystr) {
		entities = entitystr;
	}

	public void setRelations(String relstr) {
		relations = relstr;
	}

	public void setEntitiesAttrib(String entitystr) {
		entitiesattrib = entitystr;
	}

	public void setRelationsAttrib(String relstr) {
		relationsattrib = relstr;
	}

	public void setKernelDatString(String kdat) {
		this.kdat = kdat;
	}

	public void setCommandString(String cmd) {
		commandString = cmd;
	}

	public void setQuestionString(String qst) {
		questionString = qst;
	}

	public void setAlternativesString(String alt) {
		alternativesString = alt;
	}

	public void setAnswerVector(Vector v) {
		answerVector = v;
	}

	public void setSpielstandId(int spId) {
		spielstandId = spId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setGameId(int gid) {
		this.gid = gid;
	}

	public void setTime() {
		Timestamp timest= new Timestamp(new Date().getTime());
		timestamp=timest;
	}

	/**
	 * Copies the given time into a new Timestamp, so later changes to the caller's Date do not
	 * show here; a null argument throws NullPointerException.
	 */
	public void setStartTime(Date startTime) {
		timestamp = new Timestamp(startTime.getTime());
	}
	/**
	 * Returns the stored Timestamp, typed as Date.
	 */
	public Date getTime() {
		return timestamp;
	}

	public String toString() {
		return "spielstandId = " + spielstandId;
	}

}
