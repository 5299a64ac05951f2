package dravitia.exception;

/**
 * The server has no model wrapper available: no command can be executed.
 */
public class NoWrapperAvailableException extends Exception {

	public NoWrapperAvailableException(String msg) {
		super(msg);
	}
}
