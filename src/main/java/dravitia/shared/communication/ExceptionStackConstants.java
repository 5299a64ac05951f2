/*
 * Defines string tags that name components, where each constant's value spells exactly its own
 * name, so a tag can be compared by value or printed as is. As static final Strings they are
 * compile-time constants.
 */
package dravitia.shared.communication;

public class ExceptionStackConstants {

	public static final String LBM = "LBM";
	public static final String WRAPPER = "WRAPPER";
	public static final String WRAPPER_POOL = "WRAPPER_POOL";
	public static final String REQUEST_MANAGER = "REQUEST_MANAGER";
	public static final String RESPONSE_MANAGER = "RESPONSE_MANAGER";

	public static final String DATABASE = "DATABASE";
	public static final String BEFEHLSAUFBEREITUNG = "BEFEHLSAUFBEREITUNG";
	public static final String GINA_MANAGER = "GINA_MANAGER";

	public static final String LISTENER = "LISTENER";
	public static final String GINA_SENDER = "GINA_SENDER";
	public static final String COMMAND_MANAGER = "COMMAND_MANAGER";

	public static final String SONSTIGE = "SONSTIGE";


}
