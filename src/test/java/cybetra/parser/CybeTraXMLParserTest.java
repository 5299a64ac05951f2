/*
 * Tests CybeTraXMLParser read from a file path and from a stream: the developer list, the commands
 * with pattern, icon, description and importance, and matchCommand. Malformed input must fail with
 * a CybeTraXMLParserException whose message shows the kind of failure.
 */
package cybetra.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CybeTraXMLParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The importance text is spliced in so tests can inject bad values; the second command lists
	 * its children in another order.
	 */
	private static String wallParser(String importance) {
		return "<?xml version=\"1.0\"?>\n<cybetra>\n"
			+ "  <developers>\n    <developer>Bernd</developer>\n    <developer>Doris</developer>\n  </developers>\n"
			+ "  <commands>\n"
			+ "    <command><pattern>(?i)hire .*</pattern><icon>icons/hire.png</icon>"
			+ "<description>Hire a developer</description><importance>" + importance + "</importance></command>\n"
			+ "    <command><description>Anything about Bernd</description><importance>0.5</importance>"
			+ "<icon>icons/bernd.png</icon><pattern>.*Bernd.*</pattern></command>\n"
			+ "  </commands>\n</cybetra>\n";
	}

	/**
	 * Feeds the document to the stream constructor as UTF-8 bytes.
	 */
	private static CybeTraXMLParser parse(String xml) throws CybeTraXMLParserException {
		return new CybeTraXMLParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void readsWallParserFileAndMatchesCommandsToIcons() throws Exception {
		// The file gets the parser's expected name inside a folder the rule deletes after the
		// test.
		File file = folder.newFile(CybeTraXMLParser.AMEISEWALLXMLFILE);
		Files.write(file.toPath(), wallParser("1.5").getBytes(StandardCharsets.UTF_8));

		CybeTraXMLParser parser = new CybeTraXMLParser(file.getPath());

		assertEquals(Arrays.asList("Bernd", "Doris"), parser.getStaff());
		assertEquals(2, parser.getPatterns().size());
		// getPatterns is untyped, hence the casts; its order is the file's order.
		ParserCommand hire = (ParserCommand) parser.getPatterns().get(0);
		assertEquals("(?i)hire .*", hire.getPattern());
		assertEquals("icons/hire.png", hire.getIcon());
		assertEquals("Hire a developer", hire.getDescription());
		// A delta of 0 means the float must equal 1.5 exactly.
		assertEquals(1.5f, hire.getImportance(), 0f);
		// child order inside <command> is free
		ParserCommand bernd = (ParserCommand) parser.getPatterns().get(1);
		assertEquals(".*Bernd.*", bernd.getPattern());
		assertEquals("icons/bernd.png", bernd.getIcon());

		// both patterns match: the first in the file wins
		assertEquals("icons/hire.png", parser.matchCommand("HIRE Bernd").getIcon());
		// "fire Bernd" fails the hire pattern, so the second command answers.
		assertEquals("icons/bernd.png", parser.matchCommand("fire Bernd").getIcon());
		// a pattern has to match the whole command
		assertNull(parser.matchCommand("please hire Doris"));
	}

	@Test
	public void badFilesRaiseParserException() {
		// a non-numeric or a missing <importance>, a broken file
		String[] bad = { wallParser("high"), wallParser("2").replace("<importance>2</importance>", ""),
			"<cybetra><developers>" };
		// The index picks the expected message: the first two documents are well-formed but have
		// bad content, the third is truncated XML.
		for (int i = 0; i < bad.length; i++) {
			try {
				parse(bad[i]);
				fail("accepted: " + bad[i]);
			} catch (CybeTraXMLParserException e) {
				assertEquals(i < 2 ? "Cannot parse XML file." : "SAX Exception.", e.getMessage());
			}
		}
		try {
			// A path to a file that does not exist fails with "IO Exception.".
			new CybeTraXMLParser(new File(folder.getRoot(), "missing.xml").getPath());
			fail("missing file accepted");
		} catch (CybeTraXMLParserException e) {
			assertEquals("IO Exception.", e.getMessage());
		}
	}

	@Test
	public void otherRootElementYieldsNothing() throws Exception {
		// Replacing "cybetra>" renames both the opening and the closing root tag, so the XML stays
		// well-formed but nothing is read.
		CybeTraXMLParser parser = parse(wallParser("1").replace("cybetra>", "wall>"));
		assertTrue(parser.getStaff().isEmpty());
		assertNull(parser.matchCommand("hire Bernd"));
	}
}
