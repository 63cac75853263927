package com.valsavio.resources.xml.parser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.StartElement;

/**
 * Called by {@link XmlParseHelper#iterateChildElements} for each child element of the current tag.
 */
public interface ParseChildListener {

    /**
     * Parse one child element. Its start tag was already consumed; the listener must consume the
     * rest of the child up to and including its end tag.
     *
     * @param tagName the local name of the child tag
     * @param element the child's start element
     * @param parser the event reader
     */
    void parseChildElement(String tagName, StartElement element, XMLEventReader parser) throws XMLStreamException;
}
