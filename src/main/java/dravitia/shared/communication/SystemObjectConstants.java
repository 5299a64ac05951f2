package dravitia.shared.communication;

/**
 * Konstanten für das SystemObject
 * 
 *
 */
public class SystemObjectConstants {
	public static final int ERROR_OBJECT=1;
	/**
	 * Sent by WrapperObject.checkWrapperStatus to ask a wrapper for its model instance id.
	 */
	public static final int WRAPPER_MODELINSTANCEID=2;
}
