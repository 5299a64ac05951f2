/*
 * Pairs an int id from RequestManagerObjectConstants with content that is a CallbackObject or a
 * CommandObject. getSpielstandId, getModelInstanceId and toString read through to the content and
 * pick the cast from the id. For the getters, CALLBACK_OBJECT casts to CallbackObject and every
 * other id casts to CommandObject. The id must therefore match the content's class before these
 * methods are called.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Ueber diesen Container werden
 *
 * Objekte verschickt
 *
 * Das Referenzattribut content hält ein Objekt von CallbackObject oder CommandObject
 *
 * Das Ganzzahlattribut requestManagerId hält den Bezeichner vom enthaltenen CallbackObject oder CommandObject
 *
 */

public class RequestManagerObject implements Serializable {

    private int requestManagerId;

    private Object content;

    public int getSpielstandId()
    {
        Object obj = this.getContent();
        // Null content yields -1 instead of reaching a cast.
        if (obj != null)
        {
            if(this.getRequestManagerId() == RequestManagerObjectConstants.CALLBACK_OBJECT){
                return ((CallbackObject) obj).getSpielstandId();
            } else {
                return ((CommandObject) obj).getSpielstandId();
            }

        } else {
            return -1;
        }
    }

    /**
     * Unlike getSpielstandId, this has no null check, so null content ends in
     * NullPointerException.
     */
    public int getModelInstanceId() {
        if(this.getRequestManagerId() == RequestManagerObjectConstants.CALLBACK_OBJECT){
            return ((CallbackObject) this.getContent()).getModelInstanceId();
        } else {
            return ((CommandObject) this.getContent()).getModelInstanceId();
        }
    }

    public RequestManagerObject() {
        requestManagerId = -1;
        content = null;
    }

    public RequestManagerObject(int id, Object content) {
        requestManagerId = id;
        this.content = content;
    }

    public int getRequestManagerId() {
        return requestManagerId;
    }

    public Object getContent() {
        return content;
    }

    public void setRequestManagerId(int id) {
        requestManagerId = id;
    }

    public void setContent(Object obj) {
        this.content = obj;
    }

    public String toString() {
        if (this.getContent() == null)
            return "RequestManagerContent=null";
        else {
            switch (requestManagerId) {
                case RequestManagerObjectConstants.CALLBACK_OBJECT: {
                    return "CALLOBJ: " + ((CallbackObject) this.getContent()).toString();
                }
                case RequestManagerObjectConstants.COMMAND_OBJECT: {
                    return "COMMOBJ: " + ((CommandObject) this.getContent()).toString();
                }
                // Reached only with non-null content whose id is neither constant, for example -1
                // left by the no-arg constructor.
                default:
                    return "something undefined";
            }
        }
    }
}
