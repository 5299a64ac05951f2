/*
 * Defines integer codes for monitoring requests, numbered 1 to 8 and then 10, so 9 is not
 * assigned.
 */
package dravitia.shared.communication;

/**
 * 	Konstantenklasse fuer den GinaObject.
 */

public class GinaObjectConstants {

	public static final int GETWRAPPER = 1;
	public static final int SHUT_DOWN_ALL = 2;
	public static final int SHUT_DOWN_WRAPPER = 3;
	public static final int DELETE_OBJECT_LBM = 4;
	public static final int DELETE_OBJECT_WRAPPER = 5;
	public static final int GET_STATUS = 6;
	public static final int WRAPPERSTART = 7;
	public static final int LOGIN = 8;

	public static final int SHUT_DOWN_ALL_INTERN = 10;



}
