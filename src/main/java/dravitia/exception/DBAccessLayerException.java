package dravitia.exception;

/**
 * Exception of the database access layer.
 */
public class DBAccessLayerException extends Exception {

	public DBAccessLayerException(String msg) {
		super(msg);
	}
}
