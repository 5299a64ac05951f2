/*
 * Carries the outcome of one processed command: the command text, an answer vector, game-state,
 * model-instance and game IDs, a path, a successor count and a milestone flag, together with a
 * creation time stamp. Both constructors stamp the current time, and setStartTime can overwrite it
 * later. Everything else is plain get and set access, and the class is Serializable so it can be
 * passed on as a whole object.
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

public class CallbackObject implements Serializable {
	private int spielstandId;
	private int modelInstanceId;
	private String commandString;
	private Vector answerVector;
	private String path;
	private int gid;
	private int nrOfSuccessors;
	private Date timestamp;
	private boolean milestone; // ist es ein Meilensteinobjekt

	/**
	 * Defaults use -1 for the game-state and game IDs and empty strings for text; modelInstanceId
	 * and milestone are not touched, so they stay 0 and false.
	 */
	public CallbackObject() {
		nrOfSuccessors=0;
		spielstandId = -1;
		commandString = "";
		answerVector = null;
		path = "";
		gid = -1;
		setTime();
	}

	/**
	 * Arguments run command, answers, game-state ID, path, game ID, successor count, milestone
	 * flag; modelInstanceId is left at 0 and has to be set separately.
	 */
	public CallbackObject(String cmd, Vector aV,int spId, String p, int g, int nrOS, boolean ms) {
		commandString = cmd;
		answerVector = aV;
		spielstandId = spId;
		path = p;
		gid = g;
		nrOfSuccessors = nrOS;
		milestone=ms;
		setTime();
	}

	public String getCommandString() {
		return commandString;
	}

	public Vector getAnswerVector() {
		return answerVector;
	}

	public int getSpielstandId() {
		return spielstandId;
	}

	public int getGameId() {
		return gid;
	}

	public String getPath() {
		return path;
	}

	public int getNrOfSuccessors() {
		return nrOfSuccessors;
	}

	public void setCommandString(String cmd) {
		commandString = cmd;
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

	public void setModelInstanceId(int modelInstanceId) {
	    this.modelInstanceId = modelInstanceId;
    }

    public int getModelInstanceId() {
        return modelInstanceId;
    }

	public void setTime() {
		Timestamp timest= new Timestamp(new Date().getTime());
		timestamp=timest;
	}

	public void setStartTime(Date startTime) {
		timestamp = new Timestamp(startTime.getTime());
	}

	public void setNrOfSuccessors(int nr) {
		nrOfSuccessors = nr;
	}

	public Date getTime() {
		return timestamp;
	}

	public String toString() {
		return "spielstandId = " + spielstandId + "; modelInstanceId = " + modelInstanceId;
	}

	public void setMilestone(boolean ms){
		milestone = ms;
	}

	public boolean isMilestone(){
		return milestone;
	}

}
