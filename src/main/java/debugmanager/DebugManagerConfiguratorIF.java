package debugmanager;

/**
 * Tells the DebugManager per key (a class name or a channel name) what to show.
 */
public interface DebugManagerConfiguratorIF {

	/** whether errors of this key are written */
	public boolean showErrors(String key);

	/** whether normal printouts of this key are written */
	public boolean showPrintouts(String key);

	/** whether the output of this key also goes to System.out / System.err */
	public boolean useSystemout(String key);
}
