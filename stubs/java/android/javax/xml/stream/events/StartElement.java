/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream.events;

import android.javax.xml.namespace.QName;

public class StartElement extends XMLEvent {

	private final javax.xml.stream.events.StartElement mElement;

	StartElement(javax.xml.stream.events.StartElement element) {
		super(element);
		mElement = element;
	}

	public QName getName() {
		return new QName(mElement.getName());
	}

	/**
	 * @return the attribute, or null if the element has none with that name
	 */
	public Attribute getAttributeByName(QName name) {
		javax.xml.stream.events.Attribute attribute = mElement.getAttributeByName(name);
		return attribute == null ? null : new Attribute(attribute);
	}
}
