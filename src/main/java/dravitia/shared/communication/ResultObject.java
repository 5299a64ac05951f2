package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Diese Nachricht wird an GINA geschickt
 * damit sie das vorher geschickte Objekt
 * als Result botschicken kann.
 *
 * Diese Nachricht ist nur ein Container,
 * damit das Ginaobjekt den Typ der Message
 * unterscheiden kann.
 *
 * Das Referenzattribut: contentOblect hält ein Objekt von CallbackResultObject oder CommandResultObject
 *
 * Das Ganzzahlattribut: ResultsObjectId hält den Bezeichner vom enthaltenen CallbackResultObject oder CommandResultObject
 */
public class ResultObject implements Serializable {
	/**
	 * Holds one of the ResultObjectConstants codes. -1 marks an unset instance, and contentObject
	 * is cast according to it.
	 */
	int resultObjectId;
    Object contentObject;


    public ResultObject() {
        resultObjectId = -1;
        contentObject = null;
    }

    public ResultObject(int resId, Object cnt) {
        this.resultObjectId = resId;
        this.contentObject = cnt;
    }

    public Object getContentObject() {
        return contentObject;
    }

    public int getResultObjectId() {
    	
        return resultObjectId;
    }

    public void setContentObject(Object cnt) {
        this.contentObject = cnt;
    }

    public void setResultObjectId(int resId) {
        this.resultObjectId = resId;
    }

    public String toString() {
        if (this.getContentObject()==null)
            return "is null";
        else {
        	// A content whose class does not match the id throws ClassCastException. ERROR_OBJECT
        	// content must be an Exception.
        	switch(this.getResultObjectId()){
        		case ResultObjectConstants.CALLBACKRESULT_OBJECT:{
        			return"CALLOBJ:" + ((CallbackResultObject)this.getContentObject()).toString();
        		}
        		case ResultObjectConstants.COMMANDRESULT_OBJECT:{
        			return "COMMOBJ:" + ((CommandResultObject)this.getContentObject()).toString();
        		}
        		case ResultObjectConstants.TIME_OBJECT:{
        			return ((TimeObject)this.getContentObject()).toString();
        		}
        		case ResultObjectConstants.ERROR_OBJECT:{
        			return "ERROOBJ:"+((Exception)this.getContentObject()).getLocalizedMessage();
        		}
        		// GINA_RESULT_STATUS_OBJECT and GINA_RESULT_OBJECT end up here, as do unknown ids.
        		default:
        			return "something undefined";
        	}
        }

    }
}
