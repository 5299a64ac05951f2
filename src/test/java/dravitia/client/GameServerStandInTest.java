/*
 * Drives the real Swing client end to end against an in-process GameServer. The covered jobs are
 * log-on, game choice, commands, questions, rollback, competition, analysis, explanation and
 * hints. Each test gets a fresh server and client from the @Before method, and the @After method
 * disposes every window. The tests find Swing components by type and by their German resource
 * texts, click them on the event thread, then poll the LogicalUnit and SimulationPlus until the
 * client is idle. The helpers follow the game's order: the log-on dialog comes first, then the
 * game choice, and only then commands, proceeds and rollbacks.
 */
package dravitia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dravitia.client.components.Analysis;
import dravitia.client.components.Competition;
import dravitia.client.components.PhaseDiagram;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.util.GameTree;
import dravitia.server.GameServer;
import dravitia.server.GameWorld;
import dravitia.shared.communication.content.ExplView;
import dravitia.shared.communication.content.RedCause;
import dravitia.shared.communication.content.SortElement;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.diagram.MyPaint;
import diagram.JHorizontalBarDiagram;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tree.DravitiaTreeNode;

/**
 * The client's jobs that go through the server protocol, played by the real client (windows: xvfb-run)
 * against the game server stand-in (stubs/dravitia/server) on a free loopback port.
 */
public class GameServerStandInTest {

	/**
	 * Button texts, dialog titles, tab titles and menu texts are all compared against this German
	 * bundle, so the client must show its German texts.
	 */
	private static final ResourceBundle DE = ResourceBundle.getBundle("MyResources", new Locale("de", "DE"));

	private GameServer server_;
	private CentralUnit centralUnit_;
	private LogicalUnit lu_;
	private SimulationPlus simulation_;

	@Before
	public void startServerAndClient() throws Exception {
		GameWorld world = new GameWorld();
		world.setDelay(100);
		// Port 0 makes the server take a free loopback port, which is read back with getPort so
		// parallel runs do not collide.
		server_ = new GameServer(0, world);
		// Daemon, so a server thread that survives close does not keep the JVM running after the
		// tests.
		server_.setDaemon(true);
		server_.start();
		centralUnit_ = ClientFixture.centralUnit(ClientFixture.startClient(server_.getPort()));
		lu_ = centralUnit_.getLogicalUnit();
		simulation_ = (SimulationPlus) centralUnit_.getComponent("SimulationPlus");
	}

	@After
	public void stop() throws Exception {
		// The server closes first, then every window is disposed on the event thread and waited
		// for, so the next test's dialog searches cannot find a leftover dialog.
		server_.close();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for at most 500 rounds, about 10 s, then asserts once more so a
		// timeout fails with the given message.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/**
	 * Depth-first search in child order. A component is tested before its children are searched,
	 * so an outer match wins over an inner one; returns null when nothing matches.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && p.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, p);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JDialog dialog(Predicate<JDialog> p) throws InterruptedException {
		// The one-element array lets the lambda store its result. The loop does not break, so if
		// several showing dialogs match, the last one in getWindows order is returned.
		JDialog[] found = new JDialog[1];
		await("dialog", () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static JButton button(Container c, String key) {
		return find(c, JButton.class, b -> b.getText().equals(DE.getString(key)));
	}

	/** the menu item with the German text of the key, below the menu element */
	private static JMenuItem menuItem(MenuElement e, String key) {
		for (MenuElement sub : e.getSubElements()) {
			// Recursion also descends into items whose text does not match, because a menu is
			// itself a JMenuItem with sub-elements.
			JMenuItem found = sub instanceof JMenuItem && ((JMenuItem) sub).getText().equals(DE.getString(key))
					? (JMenuItem) sub : menuItem(sub, key);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** clicks later: the button may open a modal dialog */
	private static void click(AbstractButton b) {
		assertNotNull(b);
		// invokeLater instead of invokeAndWait: a modal dialog opened by doClick would block the
		// test thread until someone closed it.
		SwingUtilities.invokeLater(b::doClick);
	}

	private void logOn(String user, String password) throws Exception {
		JDialog d = dialog(w -> w.getTitle().equals(DE.getString("JPanelAnmelden")));
		SwingUtilities.invokeAndWait(() -> {
			// JPasswordField extends JTextField, so it is excluded here to reach the user-name
			// field.
			find(d, JTextField.class, t -> !(t instanceof JPasswordField)).setText(user);
			find(d, JPasswordField.class, t -> true).setText(password);
		});
		click(button(d, "JButtonOK"));
	}

	/** continues the game of the tournament and waits until the client has its dictionary and milestones */
	private void continueGame(String tournament) throws Exception {
		// The game choice dialog is recognised by a radio button whose text contains the
		// tournament.
		JDialog d = dialog(w -> find(w, JRadioButton.class, r -> r.getText().contains(tournament)) != null);
		SwingUtilities.invokeAndWait(() -> find(d, JRadioButton.class, r -> r.getText().contains(tournament)).doClick());
		click(button(d, "JButtonSpielfortsetzen"));
		// Commands are only sent after this point, once the GUI holds its dictionary.
		await("dictionary", () -> ((SimulationGUIPlus) simulation_.getGui()).hasDictionary());
	}

	/** waits until nothing is outstanding: result handled, and after a proceed the hints (DB 18) too */
	private void awaitIdle(String command) throws InterruptedException {
		// Idle means four things: the game tree exists and its actual node carries the command,
		// after a proceed the node also holds its hints, sending is allowed again, and the
		// simulation is not suspended.
		BooleanSupplier idle = () -> lu_.getGameTree() != null && command.equals(lu_.getGameTree().getActualNode().getCommand())
				&& (!command.startsWith("proceed") || lu_.getGameTree().getActualNode().getHmks() != null)
				&& lu_.getSendingAllowed() && !simulation_.isSuspended();
		await(command, idle);
		// the answer is handed to the components after the flags are set: let them finish
		Thread.sleep(200);
		// Checked again after the pause, so a state that changed while the components finished
		// still fails with the command as message.
		await(command, idle);
	}

	private TurnData send(String command) throws InterruptedException {
		simulation_.setCommand(command);
		// The overload without arguments submits the command set by the call before it.
		simulation_.setCommand();
		awaitIdle(command);
		// The answered turn is the game tree's new actual node.
		return lu_.getGameTree().getActualNode();
	}

	private TurnData proceed() throws InterruptedException {
		simulation_.setProceed(1);
		// The expected command text is "proceed" followed by the step count set above.
		simulation_.procceed();
		awaitIdle("proceed 1");
		return lu_.getGameTree().getActualNode();
	}

	/** selects the tree's row whose turn has the command (rows expanded first) */
	private static void selectTurn(JTree tree, String command) throws Exception {
		await("turn " + command, () -> {
			boolean[] found = new boolean[1];
			try {
				SwingUtilities.invokeAndWait(() -> {
					// Rows are expanded while counting, so getRowCount grows and nested turns are
					// reached in the same pass; the surrounding await repeats while the tree is
					// still being filled.
					for (int row = 0; row < tree.getRowCount() && !found[0]; row++) {
						tree.expandRow(row);
						if (command.equals(((DravitiaTreeNode) tree.getPathForRow(row).getLastPathComponent()).getTurnNode().getCommand())) {
							tree.setSelectionRow(row);
							found[0] = true;
						}
					}
				});
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so the failures of
				// invokeAndWait are wrapped.
				throw new RuntimeException(e);
			}
			return found[0];
		});
	}

	/** game tree tab: selects the turn and presses Rollback */
	private void rollbackTo(TurnData target) throws Exception {
		JTabbedPane tabs = find(centralUnit_.getClient().getContentPane(), JTabbedPane.class,
				t -> t.indexOfTab(DE.getString("JPanelTreeview")) >= 0);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(DE.getString("JPanelTreeview"))));
		JTree tree = find(tabs, JTree.class, t -> true);
		JButton rollback = button(tabs, "JButtonRollback");
		await("turn selected", () -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (int row = 0; row < tree.getRowCount(); row++) {
						tree.expandRow(row);
						DravitiaTreeNode node = (DravitiaTreeNode) tree.getPathForRow(row).getLastPathComponent();
						// The match is by turn id, not command, because the same command can occur
						// at several turns.
						if (node.getTurnNode().getTurnId() == target.getTurnId()) {
							tree.setSelectionRow(row);
						}
					}
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// The selection counts as done once the Rollback button becomes enabled.
			return rollback.isEnabled();
		});
		click(rollback);
		// An identity check: the rollback must make exactly the target TurnData the actual node.
		await("rolled back", () -> lu_.getGameTree().getActualNode() == target && lu_.getSendingAllowed()
				&& !centralUnit_.getComponent("TreeView").isSuspended());
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void logOnRefusedThenAccepted() throws Exception {
		// A wrong password first: a refusal dialog appears and the user id stays 0.
		logOn("anna", "falsch");
		JDialog refused = dialog(d -> d.getTitle().equals(DE.getString("AnmeldungDisplayMessageTitle")));
		assertNotNull(find(refused, JLabel.class, l -> DE.getString("AnmeldungDisplayMessage").equals(l.getText())));
		assertEquals(0, lu_.getUserId());
		// The refusal dialog is closed with its first button before the second log-on.
		click(find(refused, JButton.class, b -> true));

		logOn("anna", "anna");
		JDialog choice = dialog(d -> find(d, JRadioButton.class, r -> true) != null);
		// After the accepted log-on the user id is 1 and the choice dialog offers all three games.
		assertEquals(1, lu_.getUserId());
		for (String game : new String[] {"Sommerturnier 2005", "Probespiel", "Winterturnier 2004"}) {
			assertNotNull(game, find(choice, JRadioButton.class, r -> r.getText().contains(game)));
		}
	}

	@Test
	public void aUserWithoutGamesGetsAnEmptyGameChoice() throws Exception {
		logOn("dora", "dora");
		// With no games there are no radio buttons, so the choice dialog is recognised by its
		// continue button.
		JDialog choice = dialog(d -> button(d, "JButtonSpielfortsetzen") != null);
		assertNull(find(choice, JRadioButton.class, r -> true));
	}

	@Test
	public void continuingAGameBuildsItsGameTree() throws Exception {
		logOn("anna", "anna");
		continueGame("Probespiel");
		GameTree tree = lu_.getGameTree();
		// The continued game arrives with all 18 turns, and the actual node is the last proceed.
		assertEquals(18, Collections.list(tree.getAllNodes()).size());
		TurnData current = tree.getActualNode();
		assertEquals("proceed 2", current.getCommand());
		assertEquals("2005-03-18", current.getDate());
		// every turn hangs below its predecessor; the milestones carry their names
		TurnData written = null;
		for (Enumeration e = tree.getAllNodes(); e.hasMoreElements();) {
			TurnData t = (TurnData) e.nextElement();
			if (t != tree.getRoot()) {
				// Each non-root turn must be among the successors of the node that its predecessor
				// id finds from the root.
				assertTrue(((TurnData) tree.getRoot()).find_Node(t.getPredecessor()).getSuccessor().contains(t));
			}
			if ("proceed 8".equals(t.getCommand())) {
				written = t;
			}
		}
		assertTrue(written.isMilestone());
		assertTrue(written.getName().containsKey("End Implementierung"));
		assertTrue(written.getName().containsKey("Begin Test"));
		// the feature switches enabled the game tree tab
		JTabbedPane tabs = find(centralUnit_.getClient().getContentPane(), JTabbedPane.class,
				t -> t.indexOfTab(DE.getString("JPanelTreeview")) >= 0);
		assertTrue(tabs.isEnabledAt(tabs.indexOfTab(DE.getString("JPanelTreeview"))));
		// the menu is active again with the game, its EK submenu too, whose export boxes change no language
		Client client = centralUnit_.getClient();
		assertTrue(menuItem(client.getJMenuBar(), "JMenuEKEinheit").isEnabled());
		// Runs the export item on the event thread and waits, so the language check below sees its
		// effect.
		SwingUtilities.invokeAndWait(menuItem(client.getJMenuBar(), "JMenuPDFExport")::doClick);
		assertEquals("de", client.getLanguage());
		// a phase view made for the continued game shows its phases at once
		assertNotNull(find(new PhaseDiagram(centralUnit_, DE).getGui(), JHorizontalBarDiagram.class, d -> true));
	}

	@Test
	public void commandAnsweredThroughTimeObjectAndPollingAddsTurnWithParsedDate() throws Exception {
		logOn("anna", "anna");
		continueGame("Sommerturnier 2005");
		// a new game ("I") proceeds by itself
		awaitIdle("proceed 1");
		TurnData first = lu_.getGameTree().getActualNode();
		assertEquals("2005/03/02", first.getDate());
		// The first turn hangs directly below the root.
		assertEquals(((TurnData) lu_.getGameTree().getRoot()).getTurnId(), first.getPredecessor());
		assertNotNull("progress bar started by the TimeObject", lu_.progressBarThread);

		TurnData hired = send("hire Mueller");
		assertEquals(first.getTurnId(), hired.getPredecessor());
		assertTrue(hired.getFeedback().endsWith("Mueller has been hired, salary 5000 per month."));
		// A command keeps the game date; only the proceed below moves it on, by one day.
		assertEquals("2005/03/02", hired.getDate());

		// the hiring made the milestone a candidate; the next proceed reaches it
		TurnData reached = proceed();
		assertEquals("2005/03/03", reached.getDate());
		assertTrue(reached.isMilestone());
		assertTrue(reached.getName().containsKey("Begin Implementierung"));
	}

	@Test
	public void questionAnswered() throws Exception {
		logOn("anna", "anna");
		continueGame("Sommerturnier 2005");
		awaitIdle("proceed 1");
		simulation_.setCommand("hire a developer");
		simulation_.setCommand();
		// The ambiguous command opens a question dialog, recognised by its list of three choices.
		JDialog question = dialog(d -> find(d, JList.class, l -> true) != null);
		assertEquals("Which developer?", question.getTitle());
		JList list = find(question, JList.class, l -> true);
		assertEquals(3, list.getModel().getSize());
		SwingUtilities.invokeAndWait(() -> list.setSelectedValue("Schmidt", false));
		click(button(question, "JButtonOK"));
		// The chosen answer completes the command under its original text.
		awaitIdle("hire a developer");
		assertTrue(lu_.getGameTree().getActualNode().getFeedback().endsWith("Schmidt has been hired, salary 3000 per month."));
	}

	@Test
	public void rollbackContinuesFromTheChosenTurn() throws Exception {
		logOn("anna", "anna");
		continueGame("Sommerturnier 2005");
		awaitIdle("proceed 1");
		// Hire, proceed to the milestone, then fire, so the rollback below returns to a state
		// before the firing.
		send("hire Meier");
		TurnData milestone = proceed();
		send("fire Meier");

		// game tree tab: select the milestone and roll back to it
		rollbackTo(milestone);

		// the next command branches at the chosen turn and starts from its state, where Meier is still in the team
		TurnData next = send("fire Meier");
		// The new turn branches at the milestone, and its path is the milestone's path plus ".1".
		assertEquals(milestone.getTurnId(), next.getPredecessor());
		assertEquals(milestone.getPath() + ".1", next.getPath());
		// Firing succeeds again, which shows the state was restored to the milestone.
		assertTrue(next.getFeedback().endsWith("Meier has been fired."));
	}

	@Test
	public void competitionShowsTheOpponentsTreeAndComparesTheValuesOfAClickedTurn() throws Exception {
		logOn("anna", "anna");
		continueGame("Sommerturnier 2005");
		awaitIdle("proceed 1");
		Competition competition = (Competition) centralUnit_.getComponent("Competition");
		JTabbedPane tabs = find(centralUnit_.getClient().getContentPane(), JTabbedPane.class,
				t -> t.indexOfTab(DE.getString("JPanelCompetition")) >= 0);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(DE.getString("JPanelCompetition"))));
		// the other players of the tournament (DB 3) and the comparison criteria (DB 21)
		JComboBox opponents = find(competition.getGui(), JComboBox.class, c -> true);
		// The first table found is the own one; the second, any table other than that, holds the
		// opponent's values.
		JTable mine = find(competition.getGui(), JTable.class, t -> true);
		JTable values = find(competition.getGui(), JTable.class, t -> t != mine);
		// The criteria have arrived once row 3 names the milestone criterion and the component is
		// no longer suspended.
		await("criteria", () -> "Erreichte Meilensteine".equals(values.getValueAt(3, 0)) && !competition.isSuspended());
		assertEquals(Arrays.asList("Bobby", "Carly"), Arrays.asList(opponents.getItemAt(0), opponents.getItemAt(1)));

		// the placeholder node before comparing: a turn no game holds, no values, the tab stays usable
		SwingUtilities.invokeAndWait(() -> competition.getCompetitorJTree().setSelectionRow(0));
		await("placeholder answered", () -> !competition.isSuspended());

		// Bobby's game tree (DB 4); a click on one of its turns computes the values up to that turn (DB 22)
		click(button(competition.getGui(), "JButtonComboBox"));
		// The opponent's tree is complete at 14 turns.
		await("opponent's tree", () -> Collections.list(competition.getCompetitorGameTree().getAllNodes()).size() == 14);
		selectTurn(competition.getCompetitorJTree(), "proceed 10");
		await("values", () -> "4".equals(values.getValueAt(0, 1)));
		// commands, days simulated (2005-03-13), costs (Schmidt 100 and Meier 83 a day for 11 days), milestones
		assertEquals(Arrays.asList("4", "12", "2013", "1"), Arrays.asList(values.getValueAt(0, 1), values.getValueAt(1, 1),
				values.getValueAt(2, 1), values.getValueAt(3, 1)));
		// A click in the opponent's tree fills only the right table; the own column stays blank.
		assertEquals(" ", mine.getValueAt(0, 1));

		// a click on one of the own turns fills the left table only, and both keep their values across a tab switch
		selectTurn(competition.getMyJTree(), "proceed 1");
		await("own values", () -> "1".equals(mine.getValueAt(1, 1)));
		// Switching to the tree tab and back must not clear either table.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(DE.getString("JPanelTreeview"))));
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(DE.getString("JPanelCompetition"))));
		await("tab shown again", () -> !competition.isSuspended());
		assertEquals(Arrays.asList("0", "1", "4", "12"), Arrays.asList(mine.getValueAt(0, 1), mine.getValueAt(1, 1),
				values.getValueAt(0, 1), values.getValueAt(1, 1)));
	}

	@Test
	public void analysisShowsTheBarValuesOfACriterionOrThatItCannotBeEvaluatedYet() throws Exception {
		logOn("anna", "anna");
		continueGame("Sommerturnier 2005");
		awaitIdle("proceed 1");
		send("hire Meier");
		send("let Meier write kernel");
		Analysis analysis = (Analysis) centralUnit_.getComponent("Analysis");
		click(button(analysis.getGui(), "JButtonAuswertungenHolen"));
		JList list = find(analysis.getGui(), JList.class, l -> true);
		// The criteria list is complete at six entries.
		await("criteria (DB 14)", () -> list.getModel().getSize() == 6);

		// DB 15: commands per developer as a vertical bar chart
		SwingUtilities.invokeAndWait(() -> list.setSelectedValue("Kommandos je Entwickler (1)", false));
		click(button(analysis.getGui(), "JButtonAnzeigen"));
		JDialog chart = dialog(d -> find(d, MyPaint.class, p -> true) != null);
		String text = find(chart, JTextArea.class, t -> true).getText();
		// The text area holds one line per bar, the name and the value separated by a tab.
		assertTrue(text, text.contains("Mueller\t0.0\nSchmidt\t0.0\nMeier\t2.0"));
		assertTrue(text, text.contains("Kommandos je Entwickler: Mueller 0, Schmidt 0, Meier 2"));
		click(button(chart, "JButtonZurueck2"));

		// nothing has been delivered: the one-element answer names the bundle key
		SwingUtilities.invokeAndWait(() -> list.setSelectedValue("Fehler beim Kunden (6)", false));
		click(button(analysis.getGui(), "JButtonAnzeigen"));
		// The expected label is the German not-yet text, a space, then the criterion's name.
		String notYet = DE.getString("JMessageAuswertungNochNicht") + " Fehler beim Kunden (6)";
		dialog(d -> find(d, JLabel.class, l -> notYet.equals(l.getText())) != null);
	}

	@Test
	public void explanationEvaluatesACandidateToEffectsSortedByTheirReducedPriority() throws Exception {
		logOn("anna", "anna");
		continueGame("Probespiel");
		// Waits for the Marker component and for sending to be allowed; the pause lets the
		// components finish, as in awaitIdle.
		await("nothing outstanding", () -> lu_.getSendingAllowed() && !centralUnit_.getComponent("Marker").isSuspended());
		Thread.sleep(200);
		String path = lu_.getGameTree().getActualNode().getPath();
		// Queries the focus directly, without the GUI; in the result, level 0 entries are groups
		// and level 1 entries belong to the group above.
		Vector candidates = centralUnit_.getClient().getFocus().retrieve_Explanationcandidates(lu_.getCurrentTournament(),
				lu_.getGameId(), "de", path);
		List<String> tree = new ArrayList<String>();
		for (Object c : candidates) {
			tree.add(((ExplView) c).getLevel() + " " + ((ExplView) c).getDescription());
		}
		assertEquals(Arrays.asList("0 Personal", "1 Auslastung", "1 Kosten", "0 Qualit\u00e4t", "1 Fehler in den Modulen",
				"1 Tests", "0 Termine"), tree);

		// the modules were written on 2005-03-11: each author's module had errors then (70); Mueller is
		// experienced (-50%); Meier worked slowly (50) but is cheap (-20%)
		Vector effects = centralUnit_.getClient().getFocus().retrieve_Explanation(lu_.getGameId(), "de", "Fehler in den Modulen", 5,
				path);
		List<Double> priorities = new ArrayList<Double>();
		for (Object e : effects) {
			priorities.add(((SortElement) e).getPriority());
		}
		// Sorted by reduced priority, highest first. For example, 70 reduced by 50% gives 35, and
		// 50 reduced by 20% gives 40.
		assertEquals(Arrays.asList(70.0, 70.0, 40.0, 35.0), priorities);
		SortElement last = (SortElement) effects.lastElement();
		// The last element keeps the effect's unreduced priority; its reduction is the second
		// entry of its sort element.
		assertEquals(70.0, last.getEffect().getPriority(), 0);
		assertEquals("Das Modul von Mueller enthielt nach der Erstellung (Code) Fehler.", last.getEffect().getText());
		RedCause reduction = (RedCause) last.getSortElement().get(1);
		assertEquals(50.0, reduction.getRedPercent(), 0);
		assertEquals("Mueller ist ein erfahrener Entwickler.", reduction.getRedText());

		// the tab: the candidates in the tree; at the start, where there are none, the message is its only entry
		JButton fetch = button(centralUnit_.getComponent("Explanation").getGui(), "JButtonAnalysekanditaenHolen");
		JTree candidateTree = find(centralUnit_.getComponent("Explanation").getGui(), JTree.class, t -> true);
		SwingUtilities.invokeAndWait(fetch::doClick);
		// The tree's first row is its root, so the seven candidates are the rows after it.
		assertEquals(7, candidateTree.getRowCount() - 1);
		rollbackTo((TurnData) lu_.getGameTree().getRoot());
		SwingUtilities.invokeAndWait(fetch::doClick);
		// At the root there are no candidates, so the tree shows its root and the message row.
		assertEquals(2, candidateTree.getRowCount());
		assertEquals("Keine Analysekandidaten vorhanden", candidateTree.getPathForRow(1).getLastPathComponent().toString());
	}

	@Test
	public void hintsAppearAfterAProceed() throws Exception {
		logOn("anna", "anna");
		continueGame("Sommerturnier 2005");
		awaitIdle("proceed 1");
		JEditorPane hints = find(centralUnit_.getComponent("FPeer").getGui(), JEditorPane.class, p -> true);
		// The hint pane fills only after a proceed; the text depends on the team's state at that
		// turn.
		await("hint after the first proceed", () -> hints.getText().contains("Sie haben noch niemanden eingestellt."));
		send("hire Meier");
		proceed();
		await("hint after the next one", () -> hints.getText().contains("Meier hat keine Aufgabe."));
	}
}
