package configurator;

import debugmanager.DebugManager;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/*****************************************************************************
	 Binds an XML document to a configuration object. Each child element names
	 a public field of the object: a String field takes the element's text, a
	 field of a config class gets a new instance, filled from the element, and
	 this instance is then handed to the object's method set_<element>, if it
	 has one (that is how repeated elements are collected).
*****************************************************************************/
public class Configurator {

	/**
	 * Reads the XML file and binds it to config.
	 * @param config object to fill
	 * @param fileName XML file
	 */
	public static void initialize(AbstractConfigClass config, String fileName) throws Exception {
		bind(config, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(fileName)).getDocumentElement());
	}

	/**
	 * Binds the XML text to config.
	 * @param config object to fill
	 * @param xml XML document as text
	 */
	public static void initializeString(AbstractConfigClass config, String xml) {
		try {
			bind(config, DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement());
		} catch (Exception e) {
			DebugManager.err(Configurator.class, "Fehler beim Einlesen der Konfiguration", e, null);
		}
	}

	private static void bind(Object config, Element element) throws Exception {
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String name = node.getNodeName();
			Field field;
			try {
				field = config.getClass().getField(name);
			} catch (NoSuchFieldException e) {
				DebugManager.err(Configurator.class, "Unbekanntes Element " + name + " in " + config.getClass().getName());
				continue;
			}
			if (field.getType() == String.class) {
				field.set(config, node.getTextContent());
			} else if (AbstractConfigClass.class.isAssignableFrom(field.getType())) {
				Object value = field.getType().getDeclaredConstructor().newInstance();
				field.set(config, value);
				bind(value, (Element) node);
				Method[] methods = config.getClass().getMethods();
				for (int i = 0; i < methods.length; i++) {
					if (methods[i].getName().equals("set_" + name) && methods[i].getParameterTypes().length == 1
							&& methods[i].getParameterTypes()[0].isInstance(value)) {
						methods[i].invoke(config, new Object[] { value });
					}
				}
			}
		}
	}
}
