package configurator;

/**
 * Base class of all objects that the Configurator fills from an XML document.
 * Each child element of the document names a public field of the object.
 */
public abstract class AbstractConfigClass {
}
