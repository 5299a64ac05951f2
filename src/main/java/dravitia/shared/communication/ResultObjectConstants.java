/*
 * Codes for ResultObject's resultObjectId. ResultObject.toString has cases only for 1 to 4, so 5
 * and 6 print as "something undefined".
 */
package dravitia.shared.communication;

/**
 * Konstanten für das ResultObject
 *
 */
public class ResultObjectConstants {
	public static final int CALLBACKRESULT_OBJECT=1;
	public static final int COMMANDRESULT_OBJECT=2;
	public static final int TIME_OBJECT=3;
	public static final int ERROR_OBJECT=4;
	public static final int GINA_RESULT_STATUS_OBJECT = 5;
	public static final int GINA_RESULT_OBJECT = 6;
}
