/*
 * Drives the real Swing client inside the test JVM: it starts the Client constructor on a daemon
 * thread, finds its modal log-on dialog among the open windows, and then inspects menus, tabs,
 * buttons and dialogs by walking component trees. Expected texts are read from the German and
 * English resource bundles, so the tests check which key is shown where rather than literal
 * strings. Each window a test finds is recorded in opened_ and disposed on the event thread after
 * the test. The help test needs no client and only builds ClientHelp windows.
 */
package dravitia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dravitia.client.components.BackgroundPanel;
import dravitia.client.components.ClientHelp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Starts the client from the repository root with configClient.xml (needs a display: xvfb-run). */
public class ClientTest {

	private static final ResourceBundle DE = MyResourcesTest.bundle("de");
	private static final ResourceBundle EN = MyResourcesTest.bundle("en");

	/**
	 * Order matters: menuTexts returns texts in component order and the whole list is compared, so
	 * a new or moved menu entry needs its key at the matching place here.
	 */
	private static final String[] MENU_KEYS = {"JMenuSpiel", "JMenuTurnier", "JMenuAbmelden", "JMenuBeenden",
			"JMenuOptionen", "JMenuEKEinheit", "JMenuPeer", "JMenuExport", "JMenuPDFExport", "JMenuPSExport", "JMenuPrivat",
			"JMenuUserInterface", "JMenuSprache", "JMenuSpracheDeutsch", "JMenuSpracheEnglisch",
			"JMenuHilfe", "JMenuAnleitung", "JMenuInformation"};

	/**
	 * Compared as one list of all tab titles in the order tabTitles finds the tabbed panes, so
	 * this order must follow the client's layout.
	 */
	private static final String[] TAB_KEYS = {"JPanelSimulationPlus", "JPanelSimulation", "JPanelTreeview",
			"JPanelEKEinheit", "JPanelProfil", "JPanelPhase", "JPanelCybeTra", "JPanelFPeer", "JPanelCompetition",
			"JPanelAuswertung", "JPanelExplanation"};

	private final List<Window> opened_ = new ArrayList<Window>();

	@After
	public void closeWindows() throws Exception {
		// Disposal runs on the event thread and completes before the next test starts, so no
		// dialog of this test is still showing when the next one searches for its own.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : opened_) {
				w.dispose();
			}
		});
	}

	/** Runs the constructor as main does (it returns only when the modal log-on dialog closes) and waits for that dialog. */
	private JDialog startClient() throws Exception {
		// The constructor blocks until the log-on dialog closes; on a daemon thread it cannot keep
		// the JVM alive when a test ends with the dialog still open.
		Thread main = new Thread(() -> new Client());
		main.setDaemon(true);
		main.start();
		// The dialog is found by its German title, because the client starts in German.
		JDialog logOn = waitForDialog(DE.getString("JPanelAnmelden"));
		opened_.add(logOn.getOwner());
		return logOn;
	}

	private JDialog waitForDialog(String title) throws InterruptedException {
		// 400 tries of 50 ms give the dialog about 20 s to appear.
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					opened_.add(w);
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		fail("no dialog \"" + title + "\"");
		// Never reached, since fail throws; it satisfies the compiler's need for a return.
		return null;
	}

	private static <T extends Component> List<T> find(Container root, Class<T> type, List<T> found) {
		// A JMenu keeps its items in its popup menu rather than as children, so getMenuComponents
		// is used to reach them. The walk is depth-first pre-order, which keeps results in
		// component order.
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				find((Container) c, type, found);
			}
		}
		return found;
	}

	/** Texts of the menus, menu items and menu labels, in menu order. */
	private static List<String> menuTexts(JMenuBar bar) {
		List<String> texts = new ArrayList<String>();
		for (Component c : find(bar, Component.class, new ArrayList<Component>())) {
			// Labels are collected too, because menus may hold JLabel entries whose text must
			// appear in the list.
			if (c instanceof JMenuItem || c instanceof JLabel) {
				texts.add(c instanceof JLabel ? ((JLabel) c).getText() : ((JMenuItem) c).getText());
			}
		}
		return texts;
	}

	private static List<String> texts(ResourceBundle rb, String[] keys) {
		List<String> texts = new ArrayList<String>();
		for (String key : keys) {
			texts.add(rb.getString(key));
		}
		return texts;
	}

	private static List<String> tabTitles(Client client) {
		List<String> titles = new ArrayList<String>();
		for (JTabbedPane pane : find(client.getContentPane(), JTabbedPane.class, new ArrayList<JTabbedPane>())) {
			for (int i = 0; i < pane.getTabCount(); i++) {
				titles.add(pane.getTitleAt(i));
			}
		}
		return titles;
	}

	@Test
	public void startsWithStartScreenAndGermanLogOnDialog() throws Exception {
		JDialog logOn = startClient();
		Client client = (Client) logOn.getOwner();
		assertTrue(logOn.isModal());
		assertTrue(client.isShowing());
		assertEquals("DRAVITIA Client", client.getTitle());
		assertEquals(texts(DE, MENU_KEYS), menuTexts(client.getJMenuBar()));
		// The first BackgroundPanel in component order is taken as the start screen; its first
		// child must be the icon label.
		BackgroundPanel startScreen = find(client.getContentPane(), BackgroundPanel.class, new ArrayList<BackgroundPanel>()).get(0);
		assertTrue(((JLabel) startScreen.getComponent(0)).getIcon().getIconWidth() > 0); // ameiseinfo.gif found
		List<String> buttons = new ArrayList<String>();
		for (JButton b : find(logOn.getContentPane(), JButton.class, new ArrayList<JButton>())) {
			buttons.add(b.getText());
		}
		// Button order is the order in the dialog's content pane: OK, question, quit.
		assertEquals(texts(DE, new String[] {"JButtonOK", "JButtonQuestion", "JButtonQuit"}), buttons);
	}

	@Test
	public void changeLanguageTranslatesMenuAndTabsAndBack() throws Exception {
		Client client = (Client) startClient().getOwner();
		List<List<String>> seen = new ArrayList<List<String>>();
		// All steps run in one invokeAndWait, so the language changes and the reads happen on the
		// event thread in this order; seen then holds five snapshots that are compared at once.
		SwingUtilities.invokeAndWait(() -> {
			client.addRegister(); // the tabs, as after the log-on
			seen.add(tabTitles(client));
			client.changeLanguage("en");
			seen.add(menuTexts(client.getJMenuBar()));
			seen.add(tabTitles(client));
			client.changeLanguage("de");
			seen.add(menuTexts(client.getJMenuBar()));
			seen.add(tabTitles(client));
		});
		assertEquals(Arrays.asList(texts(DE, TAB_KEYS), texts(EN, MENU_KEYS), texts(EN, TAB_KEYS),
				texts(DE, MENU_KEYS), texts(DE, TAB_KEYS)), seen);
	}

	@Test
	public void logOnWithServerDownShowsSendingFailed() throws Exception {
		JDialog logOn = startClient();
		Field field = Client.class.getDeclaredField("centralUnit_");
		field.setAccessible(true);
		// Binding port 0 and closing at once yields a port with nothing listening, so the log-on's
		// send fails.
		try (ServerSocket free = new ServerSocket(0)) {
			((CentralUnit) field.get(logOn.getOwner())).serverPort = free.getLocalPort();
		} // closed again: nothing listens there
		List<JTextField> fields = find(logOn.getContentPane(), JTextField.class, new ArrayList<JTextField>());
		// The first text field in component order is taken as the user name, the second as the
		// password.
		fields.get(0).setText("tester");
		fields.get(1).setText("secret");
		AbstractButton ok = find(logOn.getContentPane(), JButton.class, new ArrayList<JButton>()).get(0);
		// invokeLater, because the click opens a modal dialog and would block a caller that waits
		// for it.
		SwingUtilities.invokeLater(ok::doClick);
		JDialog message = waitForDialog(DE.getString("CComponentDisplayMessage"));
		JOptionPane pane = find(message.getContentPane(), JOptionPane.class, new ArrayList<JOptionPane>()).get(0);
		assertEquals(DE.getString("SendingUnitErrorMsg") + ".", pane.getMessage()); // SendingFailedException adds the dot
		SwingUtilities.invokeAndWait(message::dispose);
		assertTrue(logOn.isShowing()); // the user can try again
	}

	@Test
	public void helpMenuPagesOfBothLanguagesAreFound() throws Exception {
		for (ResourceBundle rb : new ResourceBundle[] {DE, EN}) {
			for (String key : new String[] {"JMessageAnleitung", "JMessageInformation"}) {
				ClientHelp help = new ClientHelp(rb.getString(key), rb.getString("JMessageURLNotFound"));
				// Disposing at once still leaves the window's size and components readable; only
				// these are checked.
				help.dispose();
				assertEquals(rb.getString(key), 600, help.getWidth()); // 300 when the page is not found
				JEditorPane page = find(help.getContentPane(), JEditorPane.class, new ArrayList<JEditorPane>()).get(0);
				for (int i = 0; i < 100 && page.getPage() == null; i++) {
					Thread.sleep(50); // the page loads in the background
				}
				// The loaded URL must end with the page name from the bundle, which ties each help
				// file to its key in both languages.
				assertTrue(rb.getString(key), page.getPage().toString().endsWith(rb.getString(key)));
			}
		}
	}
}
