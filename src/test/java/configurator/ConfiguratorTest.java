/*
 * Checks that Configurator binds XML into configuration objects, once from a file path through
 * initialize and once from a string through initializeString. Each test builds its document, binds
 * it into a fresh ClientConfiguration or BatchRead instance, then reads the values back mostly
 * through static getters on those classes. Binding has to finish before any getter is called.
 */
package configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dravitia.client.ClientConfiguration;
import dravitia.client.partialspiel.BatchRead;
import dravitia.client.partialspiel.Batchcommand;
import dravitia.client.partialspiel.Command;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

public class ConfiguratorTest {

	@Test
	public void bindsClientConfigurationFromFile() throws Exception {
		// The temp file is removed when the JVM exits; its content is plain ASCII, so FileWriter's
		// platform default charset does not change it.
		File file = File.createTempFile("configClient", ".xml");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		// One document fills every section the assertions read; the padded " 5 " in
		// maxnumberofeffects is still expected back as the int 5.
		writer.write("<clientconfiguration>"
				+ "<lbmaddress><ip>localhost</ip><port>4711</port></lbmaddress>"
				+ "<files><file><name>error-file</name><value>err.log</value></file>"
				+ "<file><name>output-file</name><value>out.log</value></file></files>"
				+ "<debug><entry><validFor>default</validFor><normal>off</normal><error>on</error><stdio>off</stdio></entry>"
				+ "<entry><validFor>dravitia.client.LogicalUnit</validFor><normal>on</normal><error>on</error><stdio>on</stdio></entry></debug>"
				+ "<languages><language><bezeichnung>Deutsch</bezeichnung><abkuerzung>de</abkuerzung></language>"
				+ "<language><bezeichnung>Englisch</bezeichnung><abkuerzung>en</abkuerzung></language></languages>"
				+ "<defaultlanguage><defaultlanguage>de</defaultlanguage></defaultlanguage>"
				+ "<ameisefocus><maxnumberofeffects> 5 </maxnumberofeffects><showpriority>true</showpriority></ameisefocus>"
				+ "<finishcommands><command><name>PROJEKT_ABSCHLIESSEN</name></command></finishcommands>"
				+ "<clienttester><mode>false</mode><gid>1</gid></clienttester>"
				+ "</clientconfiguration>");
		// Closing flushes the writer; without it Configurator could read an empty or truncated
		// file.
		writer.close();

		ClientConfiguration config = new ClientConfiguration();
		Configurator.initialize(config, file.getPath());

		assertEquals("localhost", ClientConfiguration.getLBMIp());
		// The port comes back as the string "4711", not as a number.
		assertEquals("4711", ClientConfiguration.getLBMPort());
		assertEquals("err.log", ClientConfiguration.getFile("error-file"));
		assertEquals("out.log", ClientConfiguration.getFile("output-file"));
		assertEquals("de", ClientConfiguration.getDefaultLanguage());
		assertEquals("en", ClientConfiguration.getLanguageAbkuerzung("Englisch"));
		// getLanguages hands out an Enumeration, so Collections.list copies it into a list to
		// count the two languages.
		assertEquals(2, Collections.list(ClientConfiguration.getLanguages()).size());
		assertEquals(5, ClientConfiguration.getMaxNumberOfEffects());
		assertTrue(ClientConfiguration.getShowPriority());
		assertTrue(ClientConfiguration.getFinishCommands().containsKey("PROJEKT_ABSCHLIESSEN"));
		assertEquals("false", ClientConfiguration.getTesterConfiguration().mode);
		// The LogicalUnit entry has normal on, so its printouts show.
		assertTrue(config.showPrintouts("dravitia.client.LogicalUnit"));
		// Client has no entry of its own, so the default entry, with normal off, decides.
		assertFalse(config.showPrintouts("dravitia.client.Client"));
		// Asking for a file name that is not configured has to throw NotDefinedException; reaching
		// the empty catch is the passing path.
		try {
			ClientConfiguration.getFile("unknown");
			fail("an undefined file name must throw");
		} catch (NotDefinedException e) {
		}
	}

	@Test
	public void bindsBatchReadFromString() {
		// The BatchRead instance only receives the binding; the results are read back through
		// BatchRead's static getters.
		Configurator.initializeString(new BatchRead(), "<batchread>"
				+ "<removecommands><removecommand><name>ENTLASSEN</name><text>nicht erlaubt</text></removecommand></removecommands>"
				+ "<removedevelopers><removedeveloper><name>Mueller</name><text></text></removedeveloper></removedevelopers>"
				+ "<commands><command>"
				+ "<description><name>testphase</name><visible>true</visible><tooltip>tip</tooltip></description>"
				+ "<commandif><condition><name>MODULTEST</name><status>true</status><optional>false</optional></condition></commandif>"
				+ "<commandthen><batchcommand><name>proceed 5</name><type>COMMAND</type><visible>true</visible></batchcommand>"
				+ "<batchcommand><name>gestartet</name><type>OUTPUT</type><visible>true</visible></batchcommand></commandthen>"
				+ "<commandelse><batchcommand><name>nicht erfuellt</name><type>OUTPUT</type><visible>false</visible></batchcommand></commandelse>"
				+ "</command></commands></batchread>");

		// Each removecommand becomes a hidden command, listed by its name.
		assertEquals("[ENTLASSEN]", BatchRead.getHideCommands().toString());
		// A developer with an empty text is still listed.
		assertEquals("[Mueller]", BatchRead.getHideDevelopers().toString());
		Vector commands = BatchRead.getShowCommands();
		assertEquals(1, commands.size());
		Command command = (Command) commands.firstElement();
		assertEquals("testphase", command.description.name);
		// The condition's name appears among the commandif's commands.
		assertEquals("[MODULTEST]", command.commandif.getCommands().toString());
		assertEquals("[proceed 5, gestartet]", command.commandthen.getBatchCommands().toString());
		// The visible=false of the else branch's batch command is kept.
		assertFalse(((Batchcommand) command.commandelse.getBatchCommands().firstElement()).isVisible());
	}
}
