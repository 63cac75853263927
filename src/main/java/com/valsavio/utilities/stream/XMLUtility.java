package com.valsavio.utilities.stream;

import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XMLUtility {
	// Serialize a DOM document to a string with the default transformer
	// settings; returns an empty string if the document cannot be serialized
	public static String xmlDocumentToString(Document document) {
		StringWriter writer = new StringWriter();
		try {
			// A new factory and transformer on each call, so concurrent calls share no
			// transformer.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
		} catch (TransformerException e) {
			e.printStackTrace();
			// Callers must treat "" as failure; the stack trace goes only to standard error.
			return "";
		}
		return writer.toString();
	}
}
