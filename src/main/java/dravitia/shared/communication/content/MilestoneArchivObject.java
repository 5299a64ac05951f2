/*
 * Serializable value object for one archive entry. It holds start and end milestones with their
 * dates, a type char, two boolean flags, and a path, game id and turn. The no-argument constructor
 * fills every field with a default, while the ten-argument constructor takes each value as given.
 * Accessors return and store fields directly, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**VO mit Daten für das Archiv**/
public class MilestoneArchivObject implements Serializable
{
  //zum Ausgeben im Archiv (TreeNode)
  private String anfangsMilestone;
  private String anfangsDatum;
  private String endeMilestone;
  private String endeDatum;

  //für Schaltflächen y/n
  private char type;
  /**
   * Starts false in the no-argument constructor and is read through getChange.
   */
  private boolean change;

  //zum Ausgeben auf dem Bildschirm
  private String path;
  private int gameid;
  private int turn;
  /**
   * Read through getWritten and set through setwritten, which has a lowercase w.
   */
  private boolean written;

  /**Konstruktor**/
  public MilestoneArchivObject()
  {
    // The defaults leave no String null: each one is "". The char is a blank, the booleans are
    // false, and gameid and turn start at -1 rather than 0.
    anfangsMilestone="";
    anfangsDatum="";
    endeMilestone="";
    endeDatum="";
    type=' ';
    change=false;
    path="";
    gameid=-1;
    turn=-1;
    written=false;
  }

  /**Konstruktor mit Werten**/
  public MilestoneArchivObject(String aMS, String aDate, String eMS, String eDate, char type, boolean change,
		       		String path, int gid, int turn, boolean written)
  {
	 // Takes each argument as is, so null strings may be stored here, unlike with the no-argument
	 // constructor.
	 anfangsMilestone=aMS;
  	anfangsDatum=aDate;
  	endeMilestone=eMS;
  	endeDatum=eDate;
  	this.type=type;
	this.change=change;
	this.path=path;
	this.gameid=gid;
	this.turn=turn;
	this.written=written;
  }

  /**Methoden zum Auslesen einzelner Werte**/
  public String getAnfangsmilestone()
  {
    return anfangsMilestone;
  }
  public String getAnfangsdatum()
  {
    return anfangsDatum;
  }
  public String getEndemilestone()
  {
    return endeMilestone;
  }
  public String getEndedatum()
  {
    return endeDatum;
  }
  public char getType()
  {
    return type;
  }
  public boolean getChange()
  {
    return change;
  }
  public String getPath()
  {
    return path;
  }
  public int getGameid()
  {
    return gameid;
  }
  public int getTurn()
  {
    return turn;
  }
  public boolean getWritten()
  {
    return written;
  }

  /**Methoden zum Setzen einzelner Werte**/
  public void setAnfangsmilestone(String ams)
  {
    anfangsMilestone=ams;
  }
  public void setAnfangsdatum(String adatum)
  {
    anfangsDatum=adatum;
  }
  public void setEndemilestone(String ems)
  {
    endeMilestone=ems;
  }
  /**
   * Writes endeDatum; the matching getter is getEndedatum.
   */
  public void setEndeDatum(String edatum)
  {
    endeDatum=edatum;
  }
  public void setType(char type)
  {
    this.type=type;
  }
  public void setChange(boolean chg)
  {
    this.change=chg;
  }
  public void setPath(String path)
  {
    this.path=path;
  }
  public void setGameid(int gid)
  {
    this.gameid=gid;
  }
  public void setTurn(int turn)
  {
    this.turn=turn;
  }
   public void setwritten(boolean written)
  {
    this.written=written;
  }

}
