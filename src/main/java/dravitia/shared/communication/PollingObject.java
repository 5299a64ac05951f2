/*
 * Carries a spielstandId and a modelInstanceId, with -1 in either field meaning unset.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Tragescontainer für Spielstand ID's
 * 
 */
public class PollingObject implements Serializable
{
   int spielstandId;
   int modelInstanceId;

   public PollingObject()
   {
      spielstandId = -1;
      modelInstanceId = -1;
   }

   /**
    * Stores both ids as given; unlike setSpielstandId, this does not turn a negative spielstandId
    * into -1.
    */
   public PollingObject(int spielstandId, int modelInstanceId)
   {
      this.spielstandId = spielstandId;
      this.modelInstanceId = modelInstanceId;
   }
   
   public void setSpielstandId(int spielstandId)
   {
	   // Resetting to -1 first means a negative argument leaves -1 rather than the old value:
	   // setSpielstandId(-5) stores -1, and setSpielstandId(7) stores 7.
	   this.spielstandId = -1;
	   
	   if (spielstandId >= 0)
		{
		   this.spielstandId = spielstandId;
		}
   }
   
   public void setModelInstanceId(int modelInstanceId)
   {
	   this.modelInstanceId = modelInstanceId;
   }

   public int getSpielstandId()
   {
      return spielstandId;
   }

   public int getModelInstanceId()
   {
      return modelInstanceId;
   }
   
   public String toString()
   {
      return "spielstandId = " + spielstandId + "; modelInstanceId = " + modelInstanceId;
   }
}
