/*
 * Checks how the client's logical unit turns server answers to a "proceed" command into game-tree
 * turns. Each test builds a ClientFixture whose lambda answers every outgoing request, then logs
 * on and continues a game. It triggers Simulation.procceed and uses ClientFixture.await to wait
 * until the actual node of the game tree has the expected turn id. The second test uses a queue so
 * that TimeObject answers arrive before the command result. It then checks the requests the client
 * sent and that the game date carries over from one turn to the next.
 */
package dravitia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dravitia.client.components.Simulation;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.PollingObject;
import dravitia.shared.communication.RequestManagerObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.TurnData;

import java.util.LinkedList;
import java.util.Vector;

import org.junit.Test;

public class LogicalUnitPollingTest {

	/**
	 * Builds a server answer holding only a TimeObject with the given milliseconds; the second
	 * test's request count shows that the client polls again after each such answer.
	 */
	public static MessageObject time(int ms) {
		return new MessageObject(3, new ResultObject(3, new TimeObject(ms)));
	}

	/**
	 * Builds a server answer holding a command result for "proceed 1" with the given turn id and
	 * kernel text; a "DATE:" line in that text is where a new game date comes from.
	 */
	public static MessageObject result(int turnId, String kernelResult) {
		return new MessageObject(3, new ResultObject(2, new CommandResultObject("proceed 1", kernelResult,
				"2005/03/14/09:00", turnId, "0.1", 1, "", new Vector(), new Vector(), false, "")));
	}

	@Test
	public void commandResultWithoutTimeObjectAddsTurn() throws Exception {
		// Every request gets the same result, so the first reply already ends the command.
		ClientFixture f = new ClientFixture(request -> result(7, "Nothing happened."));
		try {
			LogicalUnit lu = f.centralUnit.getLogicalUnit();
			f.logOnAndContinueGame();
			((Simulation) f.centralUnit.getComponent("Simulation")).procceed();
			// The null check covers the time before the game tree is loaded, while await keeps
			// polling the condition.
			assertTrue(ClientFixture.await(() -> lu.getGameTree() != null && lu.getGameTree().getActualNode().getTurnId() == 7));
		} finally {
			f.close();
		}
	}

	@Test
	public void timeObjectsThenCommandResultAddTurnWithKernelDate() throws Exception {
		// answers to the commands and polls, in the order the client asks
		LinkedList<MessageObject> answers = new LinkedList<MessageObject>();
		// poll hands out the head, so order matters: the command gets time(200), the first poll
		// time(100), and the second poll the result for turn 7; time(0) and turn 8 then serve the
		// second proceed.
		answers.add(time(200));
		answers.add(time(100));
		answers.add(result(7, "DATE: 2005/03/14\nThe project has started."));
		answers.add(time(0));
		answers.add(result(8, "Nothing happened."));
		ClientFixture f = new ClientFixture(request -> answers.poll());
		try {
			LogicalUnit lu = f.centralUnit.getLogicalUnit();
			Simulation simulation = (Simulation) f.centralUnit.getComponent("Simulation");
			f.logOnAndContinueGame();

			simulation.procceed();
			assertTrue(ClientFixture.await(() -> lu.getGameTree().getActualNode().getTurnId() == 7));
			TurnData turn = lu.getGameTree().getActualNode();
			assertEquals("2005/03/14", turn.getDate());
			assertEquals("proceed 1", turn.getCommand());
			// The same 5 appears as getSpielstandId of the poll below, the turn the client held
			// before the command.
			assertEquals(5, turn.getPredecessor());
			// the command, then one poll per TimeObject, keyed by the current turn
			assertEquals(3, f.requests.size());
			CommandObject command = (CommandObject) ((RequestManagerObject) f.requests.get(0).getContent()).getContent();
			assertEquals("proceed 1", command.getCommandString());
			// Index 2 is the second poll; its request type and its getSpielstandId are both
			// compared with 5.
			assertEquals(5, f.requests.get(2).getType());
			assertEquals(5, ((PollingObject) f.requests.get(2).getContent()).getSpielstandId());
			// the progress bar ran and the result stopped it
			assertTrue(ClientFixture.await(() -> !lu.progressBarThread.isAlive()));

			// a result without a date keeps the date of the game
			assertTrue(ClientFixture.await(() -> lu.getSendingAllowed() && !simulation.isSuspended()));
			// This proceed is answered by time(0) and then by the turn-8 result, whose text has no
			// DATE line.
			simulation.procceed();
			assertTrue(ClientFixture.await(() -> lu.getGameTree().getActualNode().getTurnId() == 8));
			assertEquals("2005/03/14", lu.getGameTree().getActualNode().getDate());
			// The new turn hangs under turn 7, the actual node before this proceed.
			assertEquals(7, lu.getGameTree().getActualNode().getPredecessor());
			// Checked without await: once turn 8 is in the tree, the progress bar thread must
			// already have ended.
			assertFalse(lu.progressBarThread.isAlive());
		} finally {
			f.close();
		}
	}
}
