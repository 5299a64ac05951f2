/*
 * Defines four integer codes, 1 to 4, for error, status, time and wrapper results.
 */
package dravitia.shared.communication;

/** 	Konstantenklasse fuer den GinaResultObject.*/

public class GinaResultObjectConstants {

	public static final int ERROR_OBJECT = 1;
	public static final int RESULT_STATUS = 2;
	public static final int TIME_OBJECT = 3;
	public static final int WRAPPERS = 4;
	
}
