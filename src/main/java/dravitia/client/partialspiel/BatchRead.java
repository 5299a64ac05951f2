/*
 * Gathers the batch configuration in three static holders: one collects Command objects, and two
 * collect Entry objects for the commands and developers to hide. The static getters return the
 * holders' live Vectors, so callers see, and can change, the same lists the set_ methods append
 * to.
 */
package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import debugmanager.DebugManagerConfiguratorIF;

import java.util.Vector;

public class BatchRead extends AbstractConfigClass implements
		DebugManagerConfiguratorIF {

	/**
	 * All three DebugManager settings return true for every property name.
	 */
	public boolean showErrors(String propertyName) {
		return true;
	}

	public boolean showPrintouts(String propertyName) {
		return true;
	}

	public boolean useSystemout(String propertyName) {
		return true;
	}

	public static Vector getHideDevelopers() {
		return removedevelopers.allDevelopers;
	}

	public static Vector getShowCommands() {
		return commands.allCommands;
	}

	public static RemoveCommands removecommands = new RemoveCommands();

	public static RemoveDevelopers removedevelopers = new RemoveDevelopers();

	public static Commands commands = new Commands();

	public static Vector getHideCommands() {
		return removecommands.allCommands;
	}

	public static class Commands extends AbstractConfigClass {
		private Vector allCommands = new Vector();

		public Command command = new Command();

		/**
		 * Appends the command, then replaces the public command field with a fresh Command so the
		 * next entry starts empty. Both Entry holders below follow the same append-and-reset
		 * pattern.
		 */
		public void set_command(Command c) {
			allCommands.add(c);
			command = new Command();
		}

		public Vector get_Commands() {
			return allCommands;
		}
	}

	public static class RemoveCommands extends AbstractConfigClass {
		private Vector allCommands = new Vector();

		public Entry removecommand = new Entry();

		public void set_removecommand(Entry rc) {
			allCommands.add(rc);
			removecommand = new Entry();
		}

		public Vector getRemoveCommands() {
			return allCommands;
		}
	}

	public static class RemoveDevelopers extends AbstractConfigClass {
		private Vector allDevelopers = new Vector();

		public Entry removedeveloper = new Entry();

		public void set_removedeveloper(Entry d) {
			allDevelopers.add(d);
			removedeveloper = new Entry();
		}

		public Vector getDevelopers() {
			return allDevelopers;
		}
	}
}
