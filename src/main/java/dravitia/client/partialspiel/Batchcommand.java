package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

public class Batchcommand extends AbstractConfigClass {
	public String name;

	public String type;

	public String visible;

	public String toString() {
		return name;
	}

	/**
	 * The check ignores case, so "true", "True" and "TRUE" all count as visible; a null visible
	 * field throws NullPointerException.
	 */
	public boolean isVisible() {
		if (visible.toUpperCase().equals("TRUE"))
			return true;
		return false;
	}
}
