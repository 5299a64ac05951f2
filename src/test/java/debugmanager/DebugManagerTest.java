/*
 * Binds two debug entries through Configurator, installs a DebugManager writing to two temp files,
 * and checks that out and err are filtered per key. A key with no entry falls back to "default".
 * Keys may be strings or classes, and the written lines show the class name.
 */
package debugmanager;

import static org.junit.Assert.assertEquals;

import dravitia.client.ClientConfiguration;

import configurator.Configurator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DebugManagerTest {

	@Test
	public void writesPerKeyWithDefaultAsFallback() throws Exception {
		ClientConfiguration config = new ClientConfiguration();
		Configurator.initializeString(config, "<c><debug>"
				+ "<entry><validFor>default</validFor><normal>off</normal><error>on</error><stdio>off</stdio></entry>"
				+ "<entry><validFor>shown</validFor><normal>on</normal><error>off</error><stdio>off</stdio></entry>"
				+ "</debug></c>");
		File err = File.createTempFile("err", ".log");
		File out = File.createTempFile("out", ".log");
		err.deleteOnExit();
		out.deleteOnExit();
		// DebugManager is installed statically; the finally resets it to null so later tests do
		// not write into these files.
		DebugManager.initialize(new DebugManager(config, err.getPath(), out.getPath()));
		try {
			DebugManager.out("shown", "printout shown");
			// String.class has no entry, so the default entry, with normal off, hides this
			// printout.
			DebugManager.out(String.class, "printout hidden by default");
			DebugManager.err("shown", "error hidden");
			// Here the default entry's error on applies, and the exception's class and message are
			// written too.
			DebugManager.err(String.class, "error shown by default", new IllegalStateException("cause"), null);
		} finally {
			DebugManager.initialize(null);
		}

		String output = new String(Files.readAllBytes(out.toPath()));
		String errors = new String(Files.readAllBytes(err.toPath()));
		// A single line means the hidden printout added nothing; the contains check below rules
		// out an empty file.
		assertEquals(1, output.split("\n").length);
		assertEquals(true, output.contains("shown: printout shown"));
		assertEquals(false, errors.contains("error hidden"));
		assertEquals(true, errors.contains("java.lang.String: error shown by default"));
		assertEquals(true, errors.contains("IllegalStateException: cause"));
	}
}
