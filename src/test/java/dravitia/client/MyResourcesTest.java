/*
 * Checks the MyResources bundles for German and English against each other and against the client
 * sources. The first test compares the two key sets. It then scans the client Java sources with a
 * regular expression for literal keys, adds one menu key per configured language, and requires
 * every one of these keys in the German bundle. The second test translates every text both ways
 * through MenuSprache.translate and requires distinct tab titles in each language.
 */
package dravitia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import configurator.Configurator;
import dravitia.client.util.MenuSprache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

public class MyResourcesTest {

	/** The bundle the client loads for a language abbreviation (Client.java:195, 208). */
	static ResourceBundle bundle(String abk) {
		// The country is the upper-cased language, so "en" gives the locale en_EN; because the
		// first test asserts getLocale equals exactly this, a bundle for the full locale must
		// exist and not only one for the bare language.
		return ResourceBundle.getBundle("MyResources", new Locale(abk, abk.toUpperCase()));
	}

	/** Keys read by literal getString(..)/setEnabledTabbedPane(..) in the client sources, plus "JMenuSprache" + each configured language. */
	private static Set<String> keysReadByCode() throws Exception {
		// Only a string literal as the sole argument matches, e.g. getString("JMenuUserInterface")
		// yields JMenuUserInterface; keys built at run time are not found, which is why the
		// language menu keys are added separately below.
		Pattern call = Pattern.compile("(?:getString|setEnabledTabbedPane)\\s*\\(\\s*\"([\\w.-]+)\"\\s*\\)");
		Set<String> keys = new TreeSet<String>();
		for (String dir : new String[] {"src/main/java/dravitia/client", "src/main/java/dravitia/shared/diagram"}) {
			try (Stream<Path> files = Files.walk(Paths.get(dir))) {
				// Files.walk also descends into sub-directories; the cast to Iterable lets
				// readAllBytes throw its checked exception straight out of the loop.
				for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
					Matcher m = call.matcher(new String(Files.readAllBytes(file), "UTF-8"));
					while (m.find()) {
						keys.add(m.group(1));
					}
				}
			}
		}
		// getLanguages reads the configured list, so the Configurator is initialized from
		// configClient.xml first.
		Configurator.initialize(new ClientConfiguration(), "configClient.xml");
		for (Object language : Collections.list(ClientConfiguration.getLanguages())) {
			keys.add("JMenuSprache" + language);
		}
		return keys;
	}

	@Test
	public void bothBundlesHoldTheSameKeysAndEveryKeyTheCodeReads() throws Exception {
		ResourceBundle de = bundle("de");
		ResourceBundle en = bundle("en");
		assertEquals(new Locale("de", "DE"), de.getLocale());
		assertEquals(new Locale("en", "EN"), en.getLocale());
		Set<String> onlyDe = new TreeSet<String>(de.keySet());
		onlyDe.removeAll(en.keySet());
		Set<String> onlyEn = new TreeSet<String>(en.keySet());
		onlyEn.removeAll(de.keySet());
		assertEquals(Collections.emptySet(), onlyDe);
		assertEquals(Collections.emptySet(), onlyEn);
		Set<String> missing = keysReadByCode();
		// Guards against the pattern matching nothing, in which case the emptiness check below
		// would pass trivially.
		assertTrue(missing.size() > 180);
		// Whatever remains is read by code but absent from the bundle; the key sets were shown
		// equal above, so checking the German bundle covers the English one too.
		missing.removeAll(de.keySet());
		assertEquals(Collections.emptySet(), missing);
		// the file is UTF-8: umlauts must come out as such
		assertEquals("Benutzeroberfl\u00e4che", de.getString("JMenuUserInterface"));
	}

	@Test
	public void languageSwitchFindsEveryTextBothWaysAndTabTitlesAreUnique() {
		ResourceBundle de = bundle("de");
		ResourceBundle en = bundle("en");
		for (String key : de.keySet()) {
			// The key is the assertion message, so a failed translation names the entry at fault.
			assertEquals(key, en.getString(key), MenuSprache.translate(de.getString(key), de, en));
			assertEquals(key, de.getString(key), MenuSprache.translate(en.getString(key), en, de));
		}
		String[] tabs = {"JPanelSimulationPlus", "JPanelSimulation", "JPanelTreeview", "JPanelEKEinheit", "JPanelProfil",
				"JPanelPhase", "JPanelCybeTra", "JPanelFPeer", "JPanelCompetition", "JPanelAuswertung", "JPanelExplanation",
				"JPanelRatgeber"};
		for (ResourceBundle rb : new ResourceBundle[] {de, en}) {
			// HashSet.add returns false on a duplicate, so two tabs sharing a title in one
			// language fail with the tab's key as message.
			Set<String> titles = new HashSet<String>();
			for (String tab : tabs) {
				assertTrue(tab, titles.add(rb.getString(tab)));
			}
			// LogicalUnit.java:588 enables the EK-Einheit tab by the menu key
			assertEquals(rb.getString("JPanelEKEinheit"), rb.getString("JMenuEKEinheit"));
		}
	}
}
