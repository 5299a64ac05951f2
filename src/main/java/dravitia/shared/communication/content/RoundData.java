/*
 * Serializable triple of a round id, a round counter and a tournament id. toString labels the
 * round by its counter alone.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class RoundData implements Serializable {


    private int Rndid;
    private int R_counter;  //Zahl der Runde
    private int Tid;

    public RoundData() { }

    public RoundData(int id, int counter, int tid){
	Rndid = id;
	R_counter = counter;
	Tid = tid;

    }

    public void setRoundId(int id) { Rndid = id;}
    public void setCounter(int counter) { R_counter = counter;}
    public void setTournamentId(int tid) {Tid = tid;}

    /**
     * A counter of 3, for example, yields "Runde: 3". Rounds in different tournaments with the
     * same counter show the same text.
     */
    public String toString() {
        return "Runde: " + getCounter();
    }
    public int getRoundId(){ return Rndid;}
    public int getCounter() { return R_counter;}
    public int getTournamentId() {return Tid;}






}
