/*
 * Carries the kernel's answer to a command. It holds the result and feedback strings, kernel data,
 * entity and relation strings with attributes, IDs and path, plus milestone data: candidate and
 * archive vectors, a milestone flag, a table of named milestones, a measured time and a rules
 * string. The full constructor fills the core result, while the entity and relation strings,
 * milestone names and the measured time are set only through setters. A time stamp is taken at
 * construction.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class CommandResultObject implements Serializable {
	private String kernelResultString;
	private String commandString;
	private int spielstandId;
	private String entities;
	private String relations;
	private String entitiesattrib;
	private String relationsattrib;
	private String kdat;

	private String path;
	private int gid;
	private String feedbackString; // als Detail des Kernels

	// für die Meilensteine:
	private Vector milestonecandidates; // die kompletten SimpleMilestones
	private Vector milestonearchiv;

	private Date timestamp;
	private boolean milestone; // ist es ein Meilensteinobjekt

	/**
	 * Stays null until setMilestoneName supplies a table; getMilestoneName returns that same table
	 * object.
	 */
	private Hashtable milestoneNames;// Meilensteine mit Namen speichern

	/**
	 * Holds a duration as a long; the default constructor sets it to -1, while the full
	 * constructor leaves it at 0.
	 */
	private long neededTime; // Zeit auch die alternativen Meilensteine zu
								// checken

	private String sesamRules;

	/**
	 * Every string field starts empty and both IDs -1; the vectors and the name table start null,
	 * and milestone starts false.
	 */
	public CommandResultObject() {
		commandString = "";
		kernelResultString = "";
		spielstandId = -1;
		entities = "";
		relations = "";
		entitiesattrib = "";
		relationsattrib = "";
		kdat = "";
		path = "";
		gid = -1;
		feedbackString = "";
		milestonecandidates = null;
		milestonearchiv = null;
		milestone = false;
		milestoneNames = null;
		neededTime = -1;
		setTime();
		sesamRules = "";
	}

	/**
	 * Arguments run command, kernel result, kernel data, game-state ID, path, game ID, feedback,
	 * candidates, archive, milestone flag, rules; entities, relations and their attribute strings
	 * stay null here, unlike the empty strings of the default constructor.
	 */
	public CommandResultObject(String cmd, String result, String kdat, int spId, String path, int gid, String feedback, Vector ms_candidates, Vector ms_archiv, boolean ms, String SesamRule) {
		this.commandString = cmd;
		this.spielstandId = spId;
		this.kernelResultString = result;
		this.kdat = kdat;
		this.path = path;
		this.gid = gid;
		this.feedbackString = feedback;

		this.milestonecandidates = ms_candidates;
		this.milestonearchiv = ms_archiv;
		this.milestone = ms;

		setTime();
		this.sesamRules = SesamRule;
	}

	public String getCommandString() {
		return commandString;
	}
	public String getKernelDatString() {
		return kdat;
	}
	public int getSpielstandId() {
		return spielstandId;
	}
	public String getKernelResultString() {
		return kernelResultString;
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
	public String getFeedback() {
		return feedbackString;
	}

	public Vector getMilestonecandidates() {
		return milestonecandidates;
	}
	public Vector getMilestonearchiv() {
		return milestonearchiv;
	}
	public Hashtable getMilestoneName() {
		return milestoneNames;
	}

	public long getNeededTime() {
		return neededTime;
	}

	/**
	 * Lowercase accessor pair for the rules string; it is empty by default and otherwise holds
	 * whatever the caller passed.
	 */
	public String getsesamRules() {
		return sesamRules;
	}
	public void setMilestoneName(Hashtable milestoneName) {
		this.milestoneNames = milestoneName;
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
	public void setCommandString(String command) {
		this.commandString = command;
	}
	public void setSpielstandId(int spielstandId) {
		this.spielstandId = spielstandId;
	}
	public void setKernelResultString(String kernelAnsw) {
		this.kernelResultString = kernelAnsw;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setGameId(int gid) {
		this.gid = gid;
	}
	public void setFeedback(String feedback) {
		this.feedbackString = feedback;
	}
	public void setMilestonecandidates(Vector ms_candidates) {
		this.milestonecandidates = ms_candidates;
	}
	public void setNeededTime(long neededTime) {
		this.neededTime = neededTime;
	}
	public void setMilestonearchiv(Vector ms_archiv) {
		this.milestonearchiv = ms_archiv;
	}
	public void setTime() {
		Timestamp timest = new Timestamp(new Date().getTime());
		timestamp = timest;
	}
	public void setsesamRules(String SesamRule) {
		this.sesamRules = SesamRule;
	}
	/**
	 * Replaces the stamp with a copy of the given time; passing null throws NullPointerException.
	 */
	public void setStartTime(Date startTime) {
		timestamp = new Timestamp(startTime.getTime());
	}
	public Date getTime() {
		return timestamp;
	}

	public void setMilestone(boolean ms) {
		milestone = ms;
	}
	public boolean isMilestone() {
		return milestone;
	}

	/**
	 * Only the game-state ID is printed, so two results for the same state give the same string.
	 */
	public String toString() {
		return "spielstandId = " + spielstandId;
	}

}
