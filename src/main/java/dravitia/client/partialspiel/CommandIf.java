package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import java.util.Vector;

/**
 * Collects Condition objects in insertion order. set_condition appends but leaves the public
 * condition field unchanged.
 */
public class CommandIf extends AbstractConfigClass {

	private Vector allConditions = new Vector();

	public Condition condition = new Condition();

	public void set_condition(Condition c) {
		allConditions.add(c);
	}

	public Vector getCommands() {
		return allConditions;
	}
}
