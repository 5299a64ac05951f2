package dravitia.client.exceptions;

/**
 *  Exception die im Fehlerfall beim Empfangen
 *  von Objekten geworfen wird
 */
public class ReceivingFailedException extends Exception {
	private String errorMessage_ = "No object was received";

	public ReceivingFailedException() {
		super();
	}

	/**
	 * The text is kept only in errorMessage_, so getMessage is the only way to read it.
	 */
	public ReceivingFailedException(String errorMessage) {
		errorMessage_ = errorMessage;
	}

	public String getMessage() {
		return errorMessage_ + ".";
	}
}
