package dravitia.exception;

/**
 * Exception of the stacks used by the evaluation.
 */
public class StackException extends Exception {

	public StackException(String msg) {
		super(msg);
	}
}
