/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream;

import java.io.InputStream;

/**
 * Wraps a JDK {@link javax.xml.stream.XMLInputFactory}.
 */
public class XMLInputFactory {

	public static final String IS_SUPPORTING_EXTERNAL_ENTITIES = javax.xml.stream.XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES;

	private final javax.xml.stream.XMLInputFactory mFactory;

	private XMLInputFactory(javax.xml.stream.XMLInputFactory factory) {
		mFactory = factory;
	}

	public static XMLInputFactory newInstance() {
		return new XMLInputFactory(javax.xml.stream.XMLInputFactory.newInstance());
	}

	public void setProperty(String name, Object value) {
		mFactory.setProperty(name, value);
	}

	public XMLEventReader createXMLEventReader(InputStream stream) throws XMLStreamException {
		try {
			return new XMLEventReader(mFactory.createXMLEventReader(stream));
		} catch (javax.xml.stream.XMLStreamException e) {
			throw new XMLStreamException(e);
		}
	}
}
