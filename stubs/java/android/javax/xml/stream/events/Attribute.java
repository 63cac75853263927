/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream.events;

/**
 * Wraps a JDK {@link javax.xml.stream.events.Attribute}.
 */
public class Attribute {

	private final javax.xml.stream.events.Attribute mAttribute;

	Attribute(javax.xml.stream.events.Attribute attribute) {
		mAttribute = attribute;
	}

	public String getValue() {
		return mAttribute.getValue();
	}
}
