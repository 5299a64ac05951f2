package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

public class Description extends AbstractConfigClass {
	public String name;

	public String visible;

	public String tooltip;

	/**
	 * Null fields print as "null", so name "Run" with no other fields gives "Run; null; null".
	 */
	public String toString() {
		return name + "; " + visible + "; " + tooltip;
	}
}
