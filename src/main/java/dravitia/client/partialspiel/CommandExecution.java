package dravitia.client.partialspiel;

import configurator.AbstractConfigClass;

import java.util.Vector;

/**
 * Collects Batchcommand objects in order. Each call appends the object and resets the public
 * batchcommand field to a new, empty instance.
 */
public class CommandExecution extends AbstractConfigClass {

	private Vector allBatch = new Vector();

	public Batchcommand batchcommand = new Batchcommand();

	public void set_batchcommand(Batchcommand b) {
		allBatch.add(b);
		batchcommand = new Batchcommand();
	}

	public Vector getBatchCommands() {
		return allBatch;
	}
}
