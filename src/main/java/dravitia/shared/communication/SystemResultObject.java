/*
 * Answer to a SystemObject: an int code plus untyped content whose class depends on that code. For
 * WRAPPER_MODELINSTANCEID, WrapperObject.checkWrapperStatus reads the content as a Vector whose
 * first element is an Integer model instance id.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Container für System Antworten
 * von GINA
 * 
 *
 */
public class SystemResultObject  implements Serializable {
	private int systemResultObjectId;
	private Object content;
	public SystemResultObject(){
		this.systemResultObjectId=-1;
		this.content=null;
	}
	
	public SystemResultObject(int sysId,Object c){
		this.systemResultObjectId=sysId;
		this.content=c;
	}
	
	public int getSystemResultObjectId(){
		return this.systemResultObjectId;
	}
	public Object getContent(){
		return this.content;
	}
	public void setSystemResultObjectId(int sysId){
		this.systemResultObjectId=sysId;
	}
	public void setContent(Object c){
		this.content=c;
	}
}
