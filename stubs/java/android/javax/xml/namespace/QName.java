/*
 * Stand-in for the repackaged StAX API (android.javax.xml.stream) that no registry serves; hands on to the JDK's javax.xml.stream.
 */
package android.javax.xml.namespace;

/**
 * A JDK {@link javax.xml.namespace.QName}, so it can be handed on to the JDK as it is.
 */
public class QName extends javax.xml.namespace.QName {

	public QName(javax.xml.namespace.QName name) {
		super(name.getNamespaceURI(), name.getLocalPart(), name.getPrefix());
	}

	/**
	 * Accepts "{namespaceURI}localPart" or a plain local part.
	 */
	public static QName valueOf(String qNameAsString) {
		return new QName(javax.xml.namespace.QName.valueOf(qNameAsString));
	}
}
