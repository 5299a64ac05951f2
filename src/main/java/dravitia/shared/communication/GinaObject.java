/*
 * Wraps an integer ID and an arbitrary content object, plus an optional user object, for
 * monitoring messages sent as serialized objects.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/* 	Klasse fuer Ueberwachungszwecke */

public class GinaObject implements Serializable {

    /********************************
     * Attribute *
     ********************************/
    int GinaObjectID;
    Object content;
    /**
     * Neither constructor sets user, so it stays null until setUser is called.
     */
    Object user;

    /********************************
     * Konstruktoren *
     ********************************/
    public GinaObject() {
        // ID -1 and null content are the defaults for an object filled in later through setters.
        this.GinaObjectID = -1;
        this.content = null;
    }

    /**
     * Content is stored as given; if this object is serialized, the content must itself be
     * Serializable or serialization fails.
     */
    public GinaObject(int GinaObjectID, Object content) {
        this.GinaObjectID = GinaObjectID;
        this.content = content;
    }

    /****************************
     * allgemeine Methoden *
     ****************************/
    public int getGinaObjectID() {
        return GinaObjectID;
    }

    public void setGinaObjectID(int GinaObjectID) {
        this.GinaObjectID = GinaObjectID;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setUser(Object user) {
        this.user = user;
    }
    public Object getUser() {
        return this.user;
    }

}
