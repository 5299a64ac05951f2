/*
 * Carries only an int request code, normally a SystemObjectConstants value, or -1 when built
 * without arguments. WrapperObject sends one inside a SYSTEM_OBJECT message.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Container für System Anfragen
 * an GINA
 *
 */
public class SystemObject  implements Serializable{
	private int systemObjectId;
	
	public SystemObject(){
		this.systemObjectId=-1;
	}
	public SystemObject(int sysId){
		this.systemObjectId=sysId;
	}
	public int getSystemObjectId(){
		return this.systemObjectId;
	}
	public void setSystemObjectId(int sysId){
		this.systemObjectId=sysId;
	}
}
