/*
 * Checks that an active FPeer component asks the server for hints after a new turn and shows them
 * in its GUI. The fixture answers requests of type 4 with a DBResultObject holding one
 * SpecAidView. Every other request gets the next entry of a queue holding a time answer and then a
 * turn result. After the ok button of SimulationGUIPlus is pressed, the test checks what the hint
 * request contains and waits for the hint text to appear. It then checks that the text is rebuilt
 * from the game tree after changedLanguage.
 */
package dravitia.client.components;

import static org.junit.Assert.assertEquals;
import static dravitia.client.LogicalUnitPollingTest.result;
import static dravitia.client.LogicalUnitPollingTest.time;
import static org.junit.Assert.assertTrue;

import dravitia.client.ClientFixture;
import dravitia.client.LogicalUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FPeerTest {

	/**
	 * Searches the Swing component tree depth-first for a JTextPane and returns its whole text; a
	 * JTextPane that is a direct child is returned even when empty, nested containers whose search
	 * yields "" are passed over, and "" comes back when nothing is found.
	 */
	private static String shown(Container c) throws Exception {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextPane) {
				JTextPane pane = (JTextPane) child;
				return pane.getDocument().getText(0, pane.getDocument().getLength());
			} else if (child instanceof Container && !shown((Container) child).isEmpty()) {
				return shown((Container) child);
			}
		}
		return "";
	}

	@Test
	public void activeFPeerAsksForTheHintsOfEachNewTurnAndShowsThem() throws Exception {
		SpecAidView hint = new SpecAidView();
		hint.setGerman("Das Review fehlt.");
		LinkedList<MessageObject> answers = new LinkedList<MessageObject>();
		answers.add(time(100));
		answers.add(result(7, "DATE: 2005/03/14\n"));
		// Type-4 requests, whose content is a DBObject, get the hint; the command and the poll
		// take time(100) and then the turn-7 result, in that order.
		ClientFixture f = new ClientFixture(request -> request.getType() == 4
				? new MessageObject(1, new DBResultObject(18, true, new Vector(Arrays.asList(hint))))
				: answers.poll());
		try {
			LogicalUnit lu = f.centralUnit.getLogicalUnit();
			FPeer fpeer = (FPeer) f.centralUnit.getComponent("FPeer");
			// the component table switches FPeer on
			f.components.put("hc fpeer ds", Boolean.TRUE);
			f.logOnAndContinueGame();
			assertTrue(ClientFixture.await(lu::isFPeerActive));

			// the player presses "proceed" in GUI+
			SimulationGUIPlus gui = ((SimulationPlus) f.centralUnit.getComponent("SimulationPlus")).getSimulationsGUIPlus();
			// invokeAndWait runs the handler on the event dispatch thread, as Swing requires, and
			// returns only when it has finished.
			SwingUtilities.invokeAndWait(() -> gui.actionPerformed(new ActionEvent(gui.ok, ActionEvent.ACTION_PERFORMED, "")));
			// The three requests are the command, one poll for time(100) and the hint request;
			// waiting for sending to be allowed again makes sure the turn has been handled.
			assertTrue(ClientFixture.await(() -> f.requests.size() == 3 && lu.getSendingAllowed()));
			DBObject request = (DBObject) f.requests.get(2).getContent();
			assertEquals(18, request.getMethodID());
			// The hint request carries the new turn as its first content element and the language
			// abbreviation as its third.
			TurnData turn = (TurnData) request.getContentVector().get(0);
			assertEquals(7, turn.getTurnId());
			assertEquals(1, turn.getGameId());
			assertEquals("2005/03/14", turn.getDate());
			assertEquals("de", request.getContentVector().get(2));
			// shown throws a checked exception, which is caught here so that a failed read counts
			// as not shown yet.
			assertTrue(ClientFixture.await(() -> {
				try {
					return shown(fpeer.getGui()).contains("Das Review fehlt.");
				} catch (Exception e) {
					return false;
				}
			}));
			// shown again from the game tree after a language switch
			fpeer.changedLanguage();
			// The date now appears with dashes, although the turn stores it with slashes.
			assertTrue(shown(fpeer.getGui()).contains("2005-03-14"));
			assertTrue(shown(fpeer.getGui()).contains("Das Review fehlt."));
			// The hint is stored once, on the actual turn node.
			assertEquals(1, lu.getGameTree().getActualNode().getHmks().size());
		} finally {
			f.close();
		}
	}
}
