/*
 * Defines integer codes 1 to 4 for the two managers and the command and callback FIFOs.
 */
package dravitia.shared.communication;

/** 	Konstantenklasse fuer den GinaDeleteObject.*/

public class GinaDeleteObjectConstants {

	public static final int REQUEST_MANAGER = 1;
	public static final int RESPONSE_MANAGER = 2;
	public static final int COMMANDFIFO = 3;
	public static final int CALLBACKFIFO = 4;


}
