package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

/**
 * Holds a condition's name, status and optional flag as strings, and toString gives the name.
 */
public class Condition extends AbstractConfigClass {
	public String name;

	public String status;

	public String optional;

	public String toString() {
		return name;
	}
}
