/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream.events;

import android.javax.xml.namespace.QName;

public class EndElement extends XMLEvent {

	private final javax.xml.stream.events.EndElement mElement;

	EndElement(javax.xml.stream.events.EndElement element) {
		super(element);
		mElement = element;
	}

	public QName getName() {
		return new QName(mElement.getName());
	}
}
