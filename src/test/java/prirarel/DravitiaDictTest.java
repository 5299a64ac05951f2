/*
 * Tests the dictionary parser and its checker program against a sample dictionary and small inline
 * dictionaries. Creating a DravitiaParser loads a dictionary into state that the static methods
 * read afterwards, so the @Before load, or an inline parser built inside a test, decides which
 * commands are known. Commands are listed with parameter placeholders such as DEV and recognised
 * from free text. They are mapped to internal names and back, and filled in with parameters.
 * Syntax errors surface as exceptions.
 */
package prirarel;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DravitiaDictTest {

	private static final String SAMPLE = "stubs/dravitia/server/data/dictionary.txt";
	/**
	 * The placeholder that a Developer parameter shows in the command listing.
	 */
	private static final String DEV = "@(@PARAMETER:Developer@)@";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DravitiaParser parser;

	@Before
	public void loadSample() throws Exception {
		parser = new DravitiaParser(getClass().getResourceAsStream("/dravitia/server/data/dictionary.txt"));
	}

	/**
	 * Runs DictionaryTest.main on the file and returns what it printed. System.out is restored in
	 * finally, even if main throws.
	 */
	private static String checker(String file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			DictionaryTest.main(new String[] {file});
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void checkerListsCommandsAndRecognisesEveryVariant() throws Exception {
		String out = checker(SAMPLE);
		assertTrue(out, out.contains("Command: \"end project\" --> help: \"Ends the project.\""));
		assertTrue(out, out.contains("Command: \"hire " + DEV + "\" --> help: \"Hires a developer;"));
		// The sample has nine commands, and each must print one OK line, counted by splitting the
		// output on a newline followed by OK (.
		assertTrue(out, out.contains("Commands found: 9"));
		assertTrue(out, out.contains("Gehalt_setzen  mit 2 Parameter(n)"));
		assertEquals(out, 9, out.split("\nOK \\(").length - 1);
		assertFalse(out, out.contains("FEHLER") || out.contains("Nicht erkannt") || out.contains("Error"));

		// a map at index 1 with a single value (DictionaryTest.java:121 took the value at the map's index)
		File f = tmp.newFile("d.txt");
		FileWriter w = new FileWriter(f);
		// Parameter q takes map B, the second map, which has a single value, and exactly one
		// variant must result.
		w.write("map A is a => \"x\"; b => \"y\"; map B is c => \"z\"; end\n"
				+ "command k (p : A, q : B) is \"k %(p) %(q)\"; end");
		w.close();
		out = checker(f.getPath());
		assertTrue(out, out.contains("OK (1 Varianten)"));
	}

	@Test
	public void sampleGivesCommandListAndTooltips() {
		// The listing contains exactly these nine forms, each parameter shown as its placeholder.
		assertEquals(new TreeSet(Arrays.asList("deliver system", "end project", "fire " + DEV, "hire " + DEV,
				"let " + DEV + " test @(@PARAMETER:Module@)@", "let " + DEV + " write @(@PARAMETER:Module@)@",
				"proceed @(@PARAMETER:Integer@)@", "review @(@PARAMETER:Module@)@",
				"set salary of " + DEV + " to @(@PARAMETER:Integer@)@")), DravitiaParser.getCommandList());
		// Tooltips exist for map values such as Meier as well as for commands.
		assertEquals("Junior developer, cheap.", parser.getToolTipText("Meier"));
		assertEquals("Dismisses a developer of the team.", parser.getToolTipText("fire " + DEV));
	}

	@Test
	public void recognisesCommandsAndTheirInternalNames() {
		// Several wordings lead to one internal name, and extra spaces are tolerated. An
		// upper-case first letter, a trailing word, an unknown name or a non-number for an integer
		// makes a command invalid.
		assertEquals("Mitarbeiter_einstellen", DravitiaParser.getInternalCommandFromValidCommand("employ developer Eva Schmidt"));
		assertEquals("Mitarbeiter_einstellen", DravitiaParser.getInternalCommandFromValidCommand("hire a developer"));
		assertEquals("Modul_schreiben", DravitiaParser.getInternalCommandFromValidCommand("let Meier code module user interface"));
		assertEquals("uebergib_System_an_Kunden", DravitiaParser.getInternalCommandFromValidCommand("hand the system over to the customer"));
		assertEquals("beende_Projekt", DravitiaParser.getInternalCommandFromValidCommand("finish  the project "));
		assertEquals("proceed", DravitiaParser.getInternalCommandFromValidCommand("proceed 12 days"));
		assertTrue(DravitiaParser.isValidCommand("set salary of Mueller to 4500"));
		assertFalse(DravitiaParser.isValidCommand("set salary of Mueller to much"));
		assertFalse(DravitiaParser.isValidCommand("hire Peter"));
		assertFalse(DravitiaParser.isValidCommand("Hire Mueller"));
		assertNull(DravitiaParser.getInternalCommandFromValidCommand("end project now"));
	}

	@Test
	public void fillsParametersAndBuildsCommandText() {
		Vector params = new Vector();
		// The result is the matched command form, and params receives the values, with the map
		// entry GUI mapped to user interface.
		assertEquals("let " + DEV + " write @(@PARAMETER:Module@)@",
				DravitiaParser.getValidCommandNameAndParameters("let Meier write GUI", params));
		assertEquals(Arrays.asList("Meier", "user interface"), params);
		// Given parameters, the selected command is rendered filled in; without them it stays in
		// placeholder form.
		assertEquals("let Meier write user interface", DravitiaParser.getSelectedCommandRep(params));
		assertEquals("let " + DEV + " write @(@PARAMETER:Module@)@", DravitiaParser.getSelectedCommandRep());

		// Internal names are matched regardless of case.
		assertEquals("hire Mueller", DravitiaParser.getCommandRepFromInternalCommand("MITARBEITER_EINSTELLEN",
				new Vector(Arrays.asList("Mueller"))));
		assertEquals("set salary of Schmidt to 4500", DravitiaParser.getCommandRepFromInternalCommand("gehalt_setzen",
				new Vector(Arrays.asList("Schmidt", "4500"))));
		assertEquals("end project", DravitiaParser.getCommandRepFromInternalCommand("beende_Projekt", new Vector()));
	}

	@Test
	public void suggestsMapValuesWithoutHiddenOnes() {
		// Hidden values are left out of the suggestions for the map parameter, while the integer
		// parameter still suggests values such as 4000.
		DravitiaParser.setHiddenParameters(new Vector(Arrays.asList("Mueller")));
		DravitiaParser.selectCommand("set salary of " + DEV + " to @(@PARAMETER:Integer@)@");
		assertEquals(new TreeSet(Arrays.asList("Meier", "Schmidt")), DravitiaParser.getParameterList(0));
		assertTrue(DravitiaParser.getParameterList(1).contains("4000"));
	}

	@Test
	public void readsTypesDisabledCommandsAndEscapes() throws Exception {
		// The bracketed part, with its escaped parentheses and %(s), is optional and does not
		// appear in the listed form. The disabled command is neither listed nor valid.
		new DravitiaParser(new StringReader("// test\ncommand a (x : real, s : string, b : boolean) is \"a %(x) [\\( %(s) \\) ]%(b)\";\n"
				+ "command b disabled is \"secret\"; end help for \"a\" is \"h\" end"));
		assertEquals(new TreeSet(Arrays.asList("a @(@PARAMETER:Real@)@ @(@PARAMETER:Boolean@)@")), DravitiaParser.getCommandList());
		assertTrue(DravitiaParser.isValidCommand("a 1.5 ( word ) TRUE"));
		assertTrue(DravitiaParser.isValidCommand("a 2 false"));
		// The boolean parameter b is required, so text ending after the optional part is invalid.
		assertFalse(DravitiaParser.isValidCommand("a 2 ( word )"));
		assertFalse(DravitiaParser.isValidCommand("secret"));
		// parser holds the sample loaded in @Before, yet the expected tooltip h comes from the
		// inline dictionary loaded last.
		assertEquals("h", parser.getToolTipText("a"));
	}

	@Test
	public void syntaxErrorsSurfaceAsExceptions() {
		String[] bad = {
			"command a is \"x\" end",                     // ';' missing
			"map M is v => \"x; end",                       // string not closed
			"command a (p : integer) is \"%p\"; end",       // %( expected
			"help for \"x\" is h;",                         // message must be quoted
			"command a is \"x\"; end #",                    // stray character
			"message m is end"                              // message blocks are not read
		};
		for (int i = 0; i < bad.length; i++) {
			try {
				new DravitiaParser(new StringReader(bad[i]));
				fail(bad[i]);
			} catch (Exception e) {
				// Every case must fail with a message containing Encountered.
				assertTrue(e.getMessage(), e.getMessage().contains("Encountered"));
			}
		}
	}
}
