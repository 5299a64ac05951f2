/*
 * Models one conditional command: a description, a list of Condition objects for the if part, and
 * lists of Batchcommand objects for the then and else parts. Each set_ method logs the addition,
 * appends to its list and swaps the matching public field for a fresh object.
 */
package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import debugmanager.DebugManager;

import java.util.Hashtable;
import java.util.Vector;

public class Command extends AbstractConfigClass {
	public Description description = new Description();

	public CommandIf commandif = new CommandIf();

	public CommandExecution commandthen = new CommandExecution();

	public CommandExecution commandelse = new CommandExecution();

	private Vector ifPart = new Vector();

	private Vector thenPart = new Vector();

	private Vector elsePart = new Vector();

	/**
	 * Maps "IF", "THEN" and "ELSE" to the same Vectors the set_ methods fill. A key exists only
	 * after its part gets a first element, so looking up an empty part returns null.
	 */
	private Hashtable command = new Hashtable();

	public void set_description(Description e) {
		DebugManager.out("dravitia.client.components.SimulationGUI",
				"Description: " + e.toString() + " wurde hinzugefuegt. \n");
		this.description = e;
	}

	public void set_commandif(Condition e) {
		DebugManager.out("dravitia.client.components.SimulationGUI",
				"Kommando (if-Part) " + e.name.toString()
						+ " wurde hinzugefuegt. \n");

		ifPart.add(e);
		command.put("IF", ifPart);
		commandif = new CommandIf();
	}

	public void set_commandelse(Batchcommand e) {
		DebugManager.out("dravitia.client.components.SimulationGUI",
				"Kommando (else-Part) " + e.name.toString()
						+ " wurde hinzugefuegt. \n");
		elsePart.add(e);
		command.put("ELSE", elsePart);
		commandelse = new CommandExecution();
	}

	public void set_commandthen(Batchcommand e) {
		DebugManager.out("dravitia.client.components.SimulationGUI",
				"Kommando (then-Part)" + e.name.toString()
						+ " wurde hinzugefuegt. \n");
		thenPart.add(e);
		command.put("THEN", thenPart);
		commandthen = new CommandExecution();
	}

	/**
	 * Returns the joined "name; visible; tooltip", while toString returns the name alone.
	 */
	public String getName() {
		return description.toString();
	}

	public Hashtable getAllEntries() {
		return command;
	}

	public String toString() {
		return description.name;
	}
}
