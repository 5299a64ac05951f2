package dravitia.client.exceptions;

/**
 * Exception die im Fehlerfall beim Pollen geworfen wird
 */
public class PollingFailedException extends Exception {
	private String errorMessage_ = "Pollin was not successful";

	public PollingFailedException() {
		super();
	}

	public PollingFailedException(String errorMessage) {
		errorMessage_ = errorMessage;
	}

	/**
	 * Adds a period, so the default message reads "Pollin was not successful.".
	 */
	public String getMessage() {
		return errorMessage_ + ".";
	}
}
