/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream;

import android.javax.xml.stream.events.XMLEvent;

/**
 * Wraps a JDK {@link javax.xml.stream.XMLEventReader}.
 */
public class XMLEventReader {

	private final javax.xml.stream.XMLEventReader mReader;

	XMLEventReader(javax.xml.stream.XMLEventReader reader) {
		mReader = reader;
	}

	public XMLEvent nextEvent() throws XMLStreamException {
		try {
			return XMLEvent.wrap(mReader.nextEvent());
		} catch (javax.xml.stream.XMLStreamException e) {
			throw new XMLStreamException(e);
		}
	}

	/**
	 * @return the next event without consuming it, or null at the end of the stream
	 */
	public XMLEvent peek() throws XMLStreamException {
		try {
			javax.xml.stream.events.XMLEvent event = mReader.peek();
			return event == null ? null : XMLEvent.wrap(event);
		} catch (javax.xml.stream.XMLStreamException e) {
			throw new XMLStreamException(e);
		}
	}

	/**
	 * Skips whitespace, comments and processing instructions up to the next start or end element.
	 */
	public XMLEvent nextTag() throws XMLStreamException {
		try {
			return XMLEvent.wrap(mReader.nextTag());
		} catch (javax.xml.stream.XMLStreamException e) {
			throw new XMLStreamException(e);
		}
	}
}
