/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream;

/**
 * Sets the class loader the repackaged API searches for a factory implementation.
 */
public class FactoryFinder {

	/**
	 * Does nothing here: {@link XMLInputFactory#newInstance()} hands on to the JDK's own lookup, which
	 * falls back to the JDK's built-in implementation. The JDK's lookup with an explicit class loader
	 * has no such fallback and fails when that loader names no implementation.
	 *
	 * @param classLoader the class loader to search for a factory implementation
	 */
	public static void setClassLoader(ClassLoader classLoader) {
	}
}
