/*
 * Carries one command toward the model agent. It holds game-state, model-instance and game IDs,
 * the command string, a path, vectors of milestone candidates and archived milestones, rollback
 * and restart flags, a user-save flag with a save name, and a creation time stamp. Senders build
 * it with the full constructor or the setters, and receivers read it back through the matching
 * getters. The time stamp is set on construction and can be refreshed or replaced.
 */
package dravitia.shared.communication;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Objekt für die Weiterleitung eines Befehls an den modelAgent.
 */

public class CommandObject implements Serializable {
	private int spielstandId;
	private int modelInstanceId;
	private String commandString;
	private String path;
	private int gid;
	private Vector milestonecandidates; // die kompletten SimpleMilestones
	private Vector milestonearchiv;
	/**
	 * Rollback and restart default to false and change only through their setters; no constructor
	 * takes them.
	 */
	private boolean rollback;
	private boolean restart;

	private boolean usersave; // für user Meilensteine
	private String saveName; // für user Meilensteine
	private Date timestamp;

	/**
	 * Both milestone vectors start null, so getMilestonecandidates and getMilestonearchiv return
	 * null until a vector is set.
	 */
	public CommandObject() {
		commandString = "";
		spielstandId = -1;
		path = "";
		gid = -1;
		milestonecandidates = null;
		milestonearchiv = null;
		usersave = false;
		saveName = "";
		rollback = false;
		restart = false;
		setTime();
	}

	/**
	 * Takes the game-state ID first and the command second, the reverse of the result classes;
	 * modelInstanceId stays 0 and rollback and restart stay false.
	 */
	public CommandObject(int spielstandId, String commandString, String path, int gid, Vector ms_candidates, Vector ms_archiv, boolean usersave, String saveName) {
		this.spielstandId = spielstandId;
		this.commandString = commandString;
		this.path = path;
		this.gid = gid;


		this.milestonecandidates = ms_candidates;
		this.milestonearchiv = ms_archiv;

		this.usersave = usersave;
		this.saveName = saveName;
		setTime();
	}
	public boolean getRollback() {
		return rollback;
	}
	public boolean getRestart() {
		return restart;
	}

	public int getSpielstandId() {
		return spielstandId;
	}
	public String getCommandString() {
		return commandString;
	}
	public String getPath() {
		return path;
	}


	public int getGameId() {
		return gid;
	}

	public Vector getMilestonecandidates() {
		return milestonecandidates;
	}
	public Vector getMilestonearchiv(){
		return milestonearchiv;
	}

	public void setRollback(boolean rollback) {
		this.rollback = rollback;
	}
	public void setRestart(boolean restart) {
		this.restart = restart;
	}

	public void setSpielstandId(int spId) {
		spielstandId = spId;
	}
	public void setCommandString(String cmd) {
		commandString = cmd;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setGameId(int gid) {
		this.gid = gid;
	}

	public void setMilestonecandidates(Vector ms_candidates) {
		this.milestonecandidates = ms_candidates;
	}

	public void setMilestonearchiv(Vector ms_archiv) {
		this.milestonearchiv = ms_archiv;
	}

	public void setModelInstanceId(int modelInstanceId) {
	    this.modelInstanceId = modelInstanceId;
    }

    public int getModelInstanceId() {
        return modelInstanceId;
    }

	public void setTime() {
		Timestamp timest = new Timestamp(new Date().getTime());
		timestamp=timest;
	}

	public void setStartTime(Date startTime) {
		timestamp = new Timestamp(startTime.getTime());
	}
	public Date getTime() {
		return timestamp;
	}
	public boolean getUsersave() {
		return usersave;
	}

	public void setUsersave(boolean save) {
		this.usersave=save;
	}

	public String getSavename() {
		return saveName;
	}

	public void setSavename(String n) {
		this.saveName= n;
	}

	/**
	 * Shows only the two identifying IDs, not the command text.
	 */
	public String toString() {
		return "spielstandId = " + spielstandId + "; modelInstanceId = " + modelInstanceId;
	}

}
