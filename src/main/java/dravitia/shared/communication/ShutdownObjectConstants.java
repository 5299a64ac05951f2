/*
 * Mode codes for ShutdownObject's modus field, all distinct from its unset value -1.
 */
package dravitia.shared.communication;

/**
 * Konstanten für das ShutdownObject
 *
 */
public class ShutdownObjectConstants {
	public static final int PANICMODE=1;
	public static final int TIMEMODE=2;
	public static final int NORMALMODE=3;
}
