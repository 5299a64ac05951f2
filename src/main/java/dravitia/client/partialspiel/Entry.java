package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

/**
 * A named text pair whose toString gives only the name.
 */
public class Entry extends AbstractConfigClass {
	public String name;

	public String text;

	public String toString() {
		return name;
	}
}
