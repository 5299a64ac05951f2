package dravitia.client.exceptions;

/**
 *  Exception die im Fehlerfall beim Senden
 *  von Objekten geworfen wird
 */
public class SendingFailedException extends Exception {
	private String errorMessage_ = "No object was received";

	public SendingFailedException() {
		super();
	}

	public SendingFailedException(String errorMessage) {
		errorMessage_ = errorMessage;
	}

	/**
	 * Adds a period to whichever text was stored; the text is not passed to the superclass.
	 */
	public String getMessage() {
		return errorMessage_ + ".";
	}
}
