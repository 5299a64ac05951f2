/*
 * Serializable record of a tournament's id, description, counter, course id and model instance id,
 * built whole by the five-argument constructor or field by field through setters. toString returns
 * the description, so string conversion shows the tournament by that text, and gives null when no
 * description was set.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class TournamentData implements Serializable
{
    // Parameter Deklaration
    private int Tid;
    private String Description;
    private int T_counter;
    private int Cid;
    private int Minstid;

    // Konstruktoren
    public TournamentData()
    {}

    /**
     * Assigns each argument to its field in order; counter is stored in T_counter.
     */
    public TournamentData(int tid, String description, int counter, int cid, int minstid)
    {
	Tid=tid;
	Description=description;
	T_counter=counter;
	Cid=cid;
	Minstid=minstid;
    }



    // Methoden zum Ändern von privaten Werten

    public void setTournamentId(int tid)
    {Tid=tid;}

    public void setDescription(String description)
    {Description=description;}

    public void setCounter(int counter)
    {T_counter=counter;}

    public void setCourseId(int cid)
    {Cid=cid;}

    public void setModelInstanceId(int minstid)
    {Minstid=minstid;}


    /* 
     * Gibt den Namen des Turniers an.
     * */
    
    @Override
    public String toString() 
    {
	return getDescription();	
    }
    
    // Methoden um private Werte auszulesen
    public int getTournamentId()
    {return Tid;}

    public String getDescription()
    {return Description;}

     public int getCounter()
    {return T_counter;}

     public int getCourseId()
     {return Cid;}

     public int getModelInstanceId()
     {return Minstid;}

}
