/*
 * Runs the client's tester mode from its main entry in a separate JVM against a GameServer on a
 * free port, then checks the files that run leaves behind. Before each test a fresh server starts.
 * runTester copies configClientTester.xml with the port swapped in, writes a fixed command input
 * file into the temp folder, starts the client with that folder as its working directory and waits
 * for it to exit. One test reads the result log row by row; the other changes the password and
 * expects a refused log-on.
 */
package dravitia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dravitia.server.GameServer;
import dravitia.server.GameWorld;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tester mode (ClientAutoPlay) from the program's start: "java dravitia.client.Client configClientTester.xml"
 * in a child JVM (it ends with System.exit) against the game server stand-in on a free local port.
 * The shipped configClientTester.xml is used with only the port replaced; its relative files land in a temp folder.
 */
public class ClientAutoPlayTest {

	/**
	 * The folder is new for every test and removed afterwards, so logs and output.txt never carry
	 * over from an earlier run.
	 */
	@Rule
	public TemporaryFolder folder_ = new TemporaryFolder();
	private GameServer server_;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server bind any free port; getPort then reports the chosen one, which
		// runTester writes into the config.
		server_ = new GameServer(0, new GameWorld());
		server_.start();
	}

	@After
	public void stopServer() {
		server_.close();
	}

	/** Runs the client in tester mode in the temp folder; returns its exit code, its output in output.txt. */
	private int runTester(String from, String to) throws Exception {
		File dir = folder_.getRoot();
		// Resolved against the test JVM's working directory, so the tests must run where
		// configClientTester.xml lies.
		String config = new String(Files.readAllBytes(new File("configClientTester.xml").toPath()), StandardCharsets.UTF_8);
		// The port swap only works if the file contains exactly "<port>4711</port>"; otherwise the
		// client keeps that port. The second replace is the per-test change, and passing equal
		// strings leaves the text unchanged.
		config = config.replace("<port>4711</port>", "<port>" + server_.getPort() + "</port>").replace(from, to);
		File configFile = new File(dir, "config.xml");
		Files.write(configFile.toPath(), config.getBytes(StandardCharsets.UTF_8));
		// Between the commands there is an unparseable line, and one more hire follows the
		// finishing command; the first test expects only hire, proceed and end project as numbered
		// rows.
		Files.write(new File(dir, "autoplay_input.txt").toPath(), ("execute_command \"Mitarbeiter_einstellen(Mueller)\"\n"
				+ "not a command\nproceed 2\nexecute_command \"beende_Projekt()\"\n"
				+ "execute_command \"Mitarbeiter_einstellen(Meier)\"\n").getBytes(StandardCharsets.UTF_8));
		// A child process is needed because the client ends with System.exit. It uses the same
		// java binary and classpath as the test, and its stderr is merged into output.txt.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "dravitia.client.Client", configFile.getAbsolutePath())
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "output.txt")).start();
		// The 90 s bound keeps a hanging client from blocking the suite; it is killed before the
		// test fails.
		if (!process.waitFor(90, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError("tester mode did not end by itself");
		}
		return process.exitValue();
	}

	private List<String> lines(String file) throws Exception {
		return Files.readAllLines(new File(folder_.getRoot(), file).toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void playsTheInputFileUpToTheFinishCommandAndWritesOneLinePerCommand() throws Exception {
		assertEquals(0, runTester("", ""));
		List<String> result = lines("autoplay_result.log");
		assertTrue(result.get(0).startsWith("Testprotokoll vom "));
		assertEquals("erfolgreiche Spielauswahl", result.get(2));
		assertTrue(result.get(3).startsWith("KommandoNr;Kommando;Abgesetzt;Antwort;"));
		String[] commands = {"hire Mueller", "proceed 2", "end project"};
		int turnId = 0;
		for (int i = 0; i < commands.length; i++) {
			// The limit -1 keeps trailing empty fields, so every row must split into exactly 14
			// columns even when its last ones are blank.
			String[] f = result.get(4 + i).split(";", -1);
			assertEquals(result.get(4 + i), 14, f.length);
			assertEquals("" + i, f[0]);
			assertEquals(commands[i], f[1]);
			assertTrue(f[3].length() > 0);
			assertEquals("1", f[10]);
			// Column 12 must rise strictly from row to row, so each command produces a turn with a
			// higher id than the one before.
			assertTrue(result.get(4 + i), Integer.parseInt(f[12]) > turnId);
			turnId = Integer.parseInt(f[12]);
		}
		assertTrue(result.get(7).startsWith("XXX"));
		assertTrue(result.contains("Test beendet"));
		assertTrue(result.contains("Spieler: anna"));
		assertTrue(result.get(result.size() - 2).startsWith("GameID: 1 TournamentID: "));
		assertTrue(lines("autoplay_parser.log").contains("hire Mueller"));
	}

	@Test
	public void refusedLogOnStopsWithTheTestersMessage() throws Exception {
		// Only the password is changed, so the refusal comes from the server's check, not from the
		// config.
		assertEquals(255, runTester("<pwd>anna</pwd>", "<pwd>wrong</pwd>"));
		assertTrue(String.join("\n", lines("output.txt")).contains("Fehlerhafte Anmeldung"));
	}
}
