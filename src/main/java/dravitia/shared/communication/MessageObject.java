/*
 * Wraps any payload with an int type code from MessageObjectConstants, so a receiver knows how to
 * cast content. toString switches on that code. For the request manager, result, polling and error
 * types it casts content to the matching class and appends that object's text; the other known
 * codes yield a fixed label. The type code and the class of content must agree, or toString throws
 * ClassCastException.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Diese Classe wird
 * als Nutzdaten im Integerwert
 * - Attribut type eine Konstante
 * aus MessageObject
 *  - das Attribut content enthält die DBO,PO oder RMO
 *
 */
public class MessageObject implements Serializable{

	int type;

   Object content;

   public MessageObject()
   {
     type=-1;
     // The no-arg form uses -1, which matches no constant, and a bare Object, so content is not
     // null after this constructor.
     content=new Object();
   }

   public MessageObject(int type,Object content)
   {
     this.type=type;
     this.content=content;
   }
   
   public void setType(int type)
   {
	this.type=type;
   }
		
	public int getType()
	{
	return type;
	}
	
	public void setContent(Object content)
	{
	this.content=content;
	}
	
	public Object getContent()
	{
	return content;
	}
	
	public String toString(){
		// Checked first so that the casts in the cases below never receive null.
		if (this.getContent()==null) return "MessageObject-Content is null";
		switch(this.getType()){
			case MessageObjectConstants.DBRESULT_OBJECT:{
				return "DBRO";
			}
	         case MessageObjectConstants.REQUESTMANAGER_OBJECT:{ 
	        	 return "REQMO:"+((RequestManagerObject)this.getContent()).toString();	 		
	         }
	         case MessageObjectConstants.RESULT_OBJECT:{
	        	return "RESULOBJ:"+((ResultObject)this.getContent()).toString(); 
	         }
	         case MessageObjectConstants.DB_OBJECT:{
	        	return "DBO"; 	 
	         }
	         case MessageObjectConstants.POLLING_OBJECT:{
	        	return "PO:"+((PollingObject)this.getContent()).toString(); 		 
	         }
	         case MessageObjectConstants.ERROR_OBJECT:{
		         return "ErrorObject:"+((Exception)this.getContent()).getLocalizedMessage(); 
		     }
	         case MessageObjectConstants.SYSTEM_OBJECT:{
		         return "SystemObject"; 
		     }
	         case MessageObjectConstants.SYSTEMRESULT_OBJECT:{
		         return "SystemResultObject"; 
		     }
	         case MessageObjectConstants.GINA_OBJECT:
	          {
		         return "GinaObject"; 
		     }
		     // Reached for -1 and for BATCH_OBJECT, which has no case here.
		     default: return "something undefined";
	      }
	}
	   	
}
