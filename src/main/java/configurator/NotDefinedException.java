package configurator;

/**
 * Thrown when a configuration value is asked for that the configuration does not define.
 */
public class NotDefinedException extends Exception {

	public NotDefinedException(String message) {
		super(message);
	}
}
