package dravitia.shared.communication;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Klasse mit Funktion zur Kommunikation mit dem Wrapper
 * 
 * Abhaengigkeiten: WrapperObjectConstants
 * 
 */
public class WrapperObject implements Serializable{
	String ip = "0.0.0.0";
	int port = 0;
	int modelInstanceId;
	Vector queue;
	long wartezeit = 3;
	int id = -1;
	
	// modus fuer die berechnung der wartezeit (0.5,0.5) 
	// jede zeiteinheit auf absolut 50 prozent genommen
	private static final double WEIGHT = 0.5;
	
	// bestimmt ob der wrapper erreichbar ist
	int status = WrapperObjectConstants.DOWN; 
	
	// hier werden die zuegigkeiteten dieses wrappers aufgezeichnet um damit zu rechnen
	// wenn die werte -1 sind, dann wurde noch kein command oder proceed ausgefuehrt
	private long commandWaitingTime = -1;
	private long proceedWaitingTime = -1;
	
	
	public void updateWaitingTime(String command, long time) {
		if (command.toUpperCase().startsWith("PROCEED")) {
			if (proceedWaitingTime != -1) {
				proceedWaitingTime = (new Double(proceedWaitingTime * WEIGHT + time * WEIGHT)).longValue();
			} else {
				proceedWaitingTime = time;
			}
		} else {
			if (commandWaitingTime != -1) {
				commandWaitingTime = (new Double(commandWaitingTime * WEIGHT + time * WEIGHT)).longValue();
			} else {
				commandWaitingTime = time;
			}
		}
	}
	
	public long getWaitingTime() {
		return commandWaitingTime + proceedWaitingTime;
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public void setStatus(int status){
		this.status=status;
	}
	
	public String getIP() {
		return this.ip;
	}

	public int getPort() {
		return this.port;
	}

    public int getModelInstanceId() {
        return this.modelInstanceId;
    }

    public int getNumberOfEntries(){
		return this.queue.size();
	}
	
	public int getId(){
		return this.id;
	}
	
	public void setID(int id){
		this.id=id;
	}
	
    /** Konstruktor <p>
     *  --------------
     *  Erzeugt ein WrapperObject-Objekt, das eine Warteschlange von Spielstandid's
     *  verarbeiten kann
     * 
     *  @param ip   String:		Ip von Wrapper
     *  @param port int:		Port von Wrapper
     */
    public WrapperObject(String ip,int port,int modelInstanceId)
    {
    	this.ip = ip; 
    	this.port = port;
    	this.queue = new Vector(0); 
        this.modelInstanceId = modelInstanceId;
        this.status=WrapperObjectConstants.ACTIVE;
    }
    
    
    /** InsertNewSID <p>
     *  -------------
     *  Traegt einen neuen Eintrag in die SID-Warteschlange ein
     * 
     *  @param spielstandid 		int:	Neue Spielstand ID
     *  @param waitingtime  		int:	aktuelle mittlere Wartezeit für das Modell
     */
    
    public void insertNewSID(int spielstandId, int waitingtime)
    {
         java.sql.Timestamp time = new java.sql.Timestamp((new java.util.Date()).getTime()+2000);
    	 Long insertTime = new Long((new java.util.Date()).getTime());
         HashMap hashMap = new HashMap();
         hashMap.put("id",new Integer(spielstandId));
         hashMap.put("pollingTime",time);
         hashMap.put("accessCount",new Integer(0));
         hashMap.put("insertTime",insertTime);
         this.queue.addElement(hashMap);
         
         java.sql.Timestamp waitingTime = new java.sql.Timestamp(new java.util.Date().getTime());
         this.setWaitingTime(waitingtime);
    }

    /** deletePollingSID<p>
     *  -----------------
     *  Ruft aus dem Wrapper anhand der Id den Identifier aus der Warteschlange raus
     * 
     *	@param	id int:		Die Id des zu loeschenden Elements
     */
    public void deletePollingSID(int id)
    {
      HashMap hm = this.getPollingSIDbyId(id);
    	this.queue.removeElement(hm);
    }

    /** recalculatePollingSID<p>
     *  ----------------
     *  Berechnet den naeschsten Pollingzeitpunkt fuer die Spielstand ID her
     * 
     *	@param	time 	int: 	aktuelle Serverzeit
     *	@param	id		int: 	ID des zu editierenden Elements
     */
    public void recalculatePollingSID(int time,int id){
    	boolean update = false;
    	HashMap hm = null;
    	Timestamp ts = null;
    	long dif_time = 0;

    	for(Iterator i = this.queue.iterator();i.hasNext();){
    		hm = (HashMap)i.next();
    		int sid = ((Integer)hm.get("id")).intValue();
    		
    		// wenn true, dann update der restlichen sids
    		if (sid == id) update = true; 
    		
    		if(update){
    			long old_time = ((Timestamp)hm.get("pollingTime")).getTime();
    			
    			long new_time = new java.util.Date().getTime()+ 250;
    			
    			if (sid == id)
    			{
    				dif_time = new_time + 1000; 
    				Integer accessCount = ((Integer)hm.get("accessCount")); 
    				hm.put("pollingTime",new Timestamp(new_time));
    				hm.put("accessCount", new Integer(accessCount.intValue()+1));
    			}
    			else
    			{
    			
    				hm.put("pollingTime",new Timestamp(dif_time));
    			}
    		}
    	}
    	
    	

    }
    
  
    /** getFirstPollingSID<p>
     *  -----------------------
     *  Ruft den ersten Eintrag aus der Warteschlange ab
     * 
     *	@return HashMap:	Den ersten Spielstand ID Identifier aus der Warteschlange
     */
    public HashMap getFirstPollingSID()
    {    	
    	
    	if(this.queue.size() == 0)return null;

    	return (HashMap)this.queue.get(0);
    }

    /** getPollingSIDbyId<p>
     *  ------------------
     *  Ruft aus dem WrapperObjekt das Pollingobjekt anhand der id heraus
     * 
     *	@param	id int:		Die ID des zu suchenden Pollingobjekts
     *	@return HashMap:	Das Pollingobjekt
     */
    public HashMap getPollingSIDbyId(int id)
    {    
    	HashMap hm = null;
    	for(Iterator i = this.queue.iterator();i.hasNext();){
    		hm = (HashMap)i.next();
    		if (hm.get("id").equals(new Integer(id)))
    		{
    			return hm;
    		}
    	}
    	return null;
    }
    
    /** calculateAvgTime<p>
     *  ---------------------
     *  Berechnet aus der Serverzeit und der aktuellen Wartezeit die neue Durchschnittl. Wartezeit
     * 
     *	@param	wartezeit long:		aktuelle mittlere Wartezeit für das Modell
     */
    public long calculateAvgTime(long wartezeit)
    {
    	return ((2*wartezeit) / ((2*this.queue.size())+1));
    }

    /** setWaitingTime<p>
     *  --------------
     *  Update des Wartezeitattributs
     * 
     *  @param wz  long: neue mittlere wartezeit
     */
    public void setWaitingTime(long wz)
    {
        this.wartezeit = (wartezeit+wz)/2;
    }

    /** getExpectedWaitingTime<p>
     *  ---------------------
     *  Berechnet aus der Serverzeit, der Anzahl der Elemente in der Warteschlange und
     *  der Polingzeit der letzten SID in der Warteschlange die vsl. Wartezeit
     * 
     *	@return Integer: 	vsl. Wartezeit
     */
    public int getExpectedWaitingTime()
    {
       Date now = new java.util.Date();
       // sonderfall wenn noch keine elemente in warteschlange
       if(queue.size()==0){
       	 if(this.wartezeit<1) return 1;
       	 else  return (int)this.wartezeit;
       }
       HashMap lastRequ = (HashMap)queue.lastElement();
       Timestamp ts = (Timestamp)lastRequ.get("pollingTime");

       long time_now = now.getTime();
       long time_poll = ts.getTime();
       long wait = time_poll - time_now;

       int waitInSec = Math.round(wait/1000);
       if(waitInSec<0) waitInSec = 1;

       waitInSec = waitInSec + (int)wartezeit;
		 return waitInSec;
    }

    /**   getAvgTime<p>
     *    -----------
     *    Berechnet die durchschnittliche Verarabeitungszeit der Requests für den Wrapper<p>
     *  Formel:&nbsp;
     *	ZEITmittelwert = WARTEZEIT-ENDEZEIT/Menge(der Elemente in der Warteschlange)+1<p><br>
     *	Wartezeit = Fixe Zeitschranke für die AV Systeme<p>
     *	Endezeit = aktuelle Zeit plus die Standzeit des letzten Prozesses in der Warteschlange<P>
     */
    public int getAvgTime(){
    	Date now = new java.util.Date();
    	Date wartezeit = new java.util.Date(now.getTime() + this.wartezeit * 1000);
    	// sonderfall wenn noch keine elemente in warteschlange
    	if(queue.size()==0) return 10;
    	long time_now;
    	int wait, zeitmittelwert;
    	
    	time_now =  (new java.util.Date()).getTime();
    	
    	wait = (int)(wartezeit.getTime() - time_now);
    	zeitmittelwert = wait + wait/queue.size();
    	zeitmittelwert /= 1000;
    	if (zeitmittelwert > 0) return zeitmittelwert;
    	return 10;
    }
    

    /** Serverzeit<p>
     *  ----------
     *  synchronisiertes Lesen der Ablaufzeit aus der Warteschlange
     *
     *  @param h HashMap: Eintrag der Warteschlange
     *  @return long: 		Ablaufzeit
     */
    public static long getPollingTime(HashMap h)
    {
        Timestamp t = (Timestamp)h.get("pollingTime");
        return t.getTime();
    }
    
    
    
	public synchronized Object transmitObject(Object obj)
				throws UnknownHostException,Exception
	{
		Socket s = null;
		try
		{
			if (this.status == WrapperObjectConstants.DOWN)
			{
				throw new Exception("Wrapper is down!");
			}
			s = new Socket(ip,port);
			s.setSoTimeout(240000);
			ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
			ObjectInputStream ois = new ObjectInputStream(s.getInputStream());
			oos.writeObject(obj);
			oos.flush();
			Object resultObj = ois.readObject();

			return resultObj;
		}
		catch(SocketTimeoutException e)
		{
			System.out.println("Timeout von "+s.getSoTimeout()+" ms ueberschritten");
			e.printStackTrace();
			return null;
		}
	}
	
	public String toString(){
		String retStr = "";
		
		 retStr =        "--2-- **********************************"+"\n";
		 retStr = retStr+"--2-- WrapperObject: IP="+this.getIP()+"\n";
	     retStr = retStr+"--2-- Port="+this.getPort()+"\n";
	     retStr = retStr+"--2-- ModelInstanceId="+this.getModelInstanceId()+"\n";
	     
	     for (int i=0; i < this.queue.size(); i++)
	     {
	    	 HashMap h = (HashMap)queue.get(i);
	    	 retStr = retStr + toStringHashEntry(h);
	     }

	     retStr = retStr+"--2-- **********************************"+"\n";
		
		return retStr;
	}
	
	public String toStringHashEntry(HashMap h)
	{
		if (h == null) return "";
		
		String retStr = "--2--   SID: ";
		
		retStr = retStr + ((Integer)h.get("id")).intValue() + "\n";
		retStr = retStr + "--2--   PollingTime: ";
		retStr = retStr + ((Timestamp)h.get("pollingTime")).getTime() + "\n";
		retStr = retStr + "--2--   AccessCount: ";
		retStr = retStr + ((Integer)h.get("accessCount")).intValue() + "\n";
		retStr = retStr + "--2--   InsertTime: ";
		retStr = retStr + ((Long)h.get("insertTime")).longValue() + "\n";
		long waitsSince =  (new java.util.Date().getTime() - ((Long)h.get("insertTime")).longValue());
		retStr = retStr + "--2--   WaitsSince: " + waitsSince + "\n";
		
		return retStr;
	}
	
	public void checkWrapperStatus()
	{
		this.setStatus(WrapperObjectConstants.ACTIVE);
		SystemObject so = new SystemObject(SystemObjectConstants.WRAPPER_MODELINSTANCEID);
		MessageObject mo = new MessageObject(MessageObjectConstants.SYSTEM_OBJECT,so);
		
		try
		{
			// falls exception beim transmitObject geworfen wird, dann Wrapper ist Down
			mo = (MessageObject) this.transmitObject(mo);
			this.setStatus(WrapperObjectConstants.ACTIVE);
			
			SystemResultObject sro = (SystemResultObject)mo.getContent();
			Vector idVector = (Vector)sro.getContent();
			Integer modelInstanceId = (Integer)idVector.get(0);
			if (modelInstanceId.intValue() != getModelInstanceId())
			{
				System.out.println("Wrapper unterstuetzt anderes ModelId als spezifiziert!");
				this.setStatus(WrapperObjectConstants.PROBLEMS);
			}
		} catch (Exception e){
			System.out.println("Wrappercheck was wrong! Status is Down");
			System.out.println("ExceptionMessage: " +e.getLocalizedMessage());
			this.setStatus(WrapperObjectConstants.PROBLEMS);
		}
	}
}
