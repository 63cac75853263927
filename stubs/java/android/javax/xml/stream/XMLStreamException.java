/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.stream;

public class XMLStreamException extends Exception {

	public XMLStreamException(String msg) {
		super(msg);
	}

	XMLStreamException(javax.xml.stream.XMLStreamException cause) {
		super(cause.getMessage(), cause);
	}
}
