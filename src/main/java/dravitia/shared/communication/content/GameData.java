/*
 * Serializable record of one game: ids for the game, person and round, the current turn, a
 * progress text, a self-played flag kept as a String, and the date as text. toString gives the
 * same label for every instance. Values pass through unchecked.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class GameData implements Serializable {
    private int Gid;
    private String Progress;
    private String Self_played;
    private int Pid;
    private int Act_turn;
    private String Act_date;
    private int Rndid;

    public GameData() {
    } 

    /**
     * Parameter order is not field order: rndid comes before actDat. act_turn and rndid are
     * adjacent ints, so swapping them compiles and silently stores the wrong values.
     */
    public GameData(int gid, String progress, String self_played,
                    int pid, int act_turn, int rndid, String actDat) {
        Gid = gid;
        Progress = progress;
        Self_played = self_played;
        Pid = pid;
        Act_turn = act_turn;
        Rndid = rndid;
        this.Act_date = actDat;
    }

    public String getAct_date() {return Act_date;}
    public int getGameId() {
	return Gid;
    }

    public String getProgress() {
	return Progress;
    }

    public String getSelf_played() {
	return Self_played;
    }

    public int getPersonId() {
	return Pid;
    }

    public int getAct_turn() {
	return Act_turn;
    }

    public int getRoundId() {
	return Rndid;
    }

    /**
     * Every game shows the constant text "Game", so a list of several games cannot tell them apart
     * by this text.
     */
    public String toString() { return ("Game"); }
    /**
     * This setter is spelled with a capital D and pairs with getAct_date.
     */
    public void setAct_Date(String date){
	this.Act_date = date;
    }
    
    public void setGameId(int gid) {
	Gid = gid;
    }

    public void setProgress(String progress) {
	Progress = progress;
    }

    public void setSelf_played(String selfplayed) {
	Self_played = selfplayed;
    }

    public void setPersonId(int pid) {
	Pid = pid;
    }

    public void setAct_turn(int act) {
	Act_turn = act;
    }

    public void setRoundId(int rndid) {
	Rndid = rndid;
    }


}
