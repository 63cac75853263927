/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream.events;

import javax.xml.stream.XMLStreamConstants;

/**
 * Wraps a JDK {@link javax.xml.stream.events.XMLEvent}. Start and end elements are wrapped as
 * {@link StartElement} and {@link EndElement}.
 */
public class XMLEvent {

	public static final int START_ELEMENT = XMLStreamConstants.START_ELEMENT;
	public static final int END_ELEMENT = XMLStreamConstants.END_ELEMENT;

	private final javax.xml.stream.events.XMLEvent mEvent;

	XMLEvent(javax.xml.stream.events.XMLEvent event) {
		mEvent = event;
	}

	public static XMLEvent wrap(javax.xml.stream.events.XMLEvent event) {
		if (event.isStartElement()) {
			return new StartElement(event.asStartElement());
		}
		if (event.isEndElement()) {
			return new EndElement(event.asEndElement());
		}
		return new XMLEvent(event);
	}

	public int getEventType() {
		return mEvent.getEventType();
	}

	public boolean isStartElement() {
		return mEvent.isStartElement();
	}

	public boolean isEndElement() {
		return mEvent.isEndElement();
	}

	public StartElement asStartElement() {
		return (StartElement) this;
	}

	@Override
	public String toString() {
		return mEvent.toString();
	}
}
