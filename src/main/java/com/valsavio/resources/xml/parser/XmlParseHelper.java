package com.valsavio.resources.xml.parser;

import android.javax.xml.namespace.QName;
import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.Attribute;
import android.javax.xml.stream.events.EndElement;
import android.javax.xml.stream.events.StartElement;
import android.javax.xml.stream.events.XMLEvent;

import java.util.ArrayList;

/**
 * Utilitary class for XML parsing
 * <p/>
 */
public class XmlParseHelper {

    /**
     * Skip the current tag.
     *
     * @param parser the event reader
     */
    public static void skip(XMLEventReader parser) throws XMLStreamException {
        // Assumes the START_ELEMENT of the tag to skip was already consumed. Depth counts the open
        // elements, and the loop stops after the matching END_ELEMENT. Example: for <a><b/></a>,
        // the events after <a> take depth 1→2→1→0.
        int depth = 1;
        while (depth != 0) {
            XMLEvent event = parser.nextEvent();
            switch (event.getEventType()) {
                case XMLEvent.END_ELEMENT:
                    depth--;
                    break;
                case XMLEvent.START_ELEMENT:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Gets the next event and capture the XMLStreamException (if any).
     *
     * @param parser the event reader.
     * @return the next event or null if it couldn't be read.
     */
    public static XMLEvent getNextEvent(XMLEventReader parser) {
        // Returns null on a read error, so callers must null-check the result. The exception is
        // swallowed without logging.
        XMLEvent event = null;
        try {
            event = parser.nextEvent();
        } catch (XMLStreamException e) {
        }
        return event;
    }

    /**
     * Require a start element with the informed tag name
     *
     * @param object the object
     * @param tagName the tag name
     * @throws XMLStreamException if the object is not the expected element or has a different name tag
     */
    public static void requireStartTag(Object object, String tagName) throws XMLStreamException {
        // A null object also fails this check, because instanceof is false for null.
        if (!(object instanceof StartElement)) {
            throw new XMLStreamException("Object [" + object + "] is not an " + StartElement.class.getSimpleName());
        }

        StartElement startElement = (StartElement) object;
        // Only the local part is compared, so namespace prefixes and URIs are ignored.
        String startElementTagName = startElement.getName().getLocalPart();
        if (!startElementTagName.equals(tagName)) {
            throw new XMLStreamException("Require " + StartElement.class.getSimpleName() + " tag [" + tagName + "], but found [" + startElementTagName + "]");
        }
    }

    /**
     * Require a end element with the informed tag name
     *
     * @param object the object
     * @param tagName the tag name
     * @throws XMLStreamException if the object is not the expected element or has a different name tag
     */
    public static void requireEndTag(Object object, String tagName) throws XMLStreamException {
        if (!(object instanceof EndElement)) {
            throw new XMLStreamException("Object [" + object + "] is not an " + EndElement.class.getSimpleName());
        }

        EndElement endElement = (EndElement) object;
        String endElementTagName = endElement.getName().getLocalPart();
        if (!endElementTagName.equals(tagName)) {
            throw new XMLStreamException("Require " + EndElement.class.getSimpleName() + " tag [" + tagName + "], but found [" + endElementTagName + "]");
        }
    }

    /**
     * Get the attribute value as String, with null as default
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @return the attribute value as String, null if the attribute doesn't exist
     */
    public static String getAttributeAsString(StartElement startElement, String attributeName) throws XMLStreamException {
        return getAttributeAsString(startElement, attributeName, null);
    }

    /**
     * Get the attribute value as String, with the default value if the attribute doesn't exist.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @param defaultValue the default value
     * @return the attribute value as String, the default it doesn't exist
     */
    public static String getAttributeAsString(StartElement startElement, String attributeName, String defaultValue) throws XMLStreamException {
        // QName.valueOf accepts "{uri}local" notation, and a plain name gets no namespace.
        Attribute attribute = startElement.getAttributeByName(QName.valueOf(attributeName));
        return attribute == null ? defaultValue : attribute.getValue();
    }

    /**
     * Get the attribute value as Integer, with -1 as default
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @return the attribute value as Integer, -1 if the attribute doesn't exist
     */
    public static int getAttributeAsInteger(StartElement startElement, String attributeName) throws XMLStreamException {
        return getAttributeAsInteger(startElement, attributeName, -1);
    }

    /**
     * Get the attribute value as Integer, with the default value if the attribute doesn't exist.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @param defaultValue the default value
     * @return the attribute value as Integer, the default it doesn't exist
     */
    public static int getAttributeAsInteger(StartElement startElement, String attributeName, int defaultValue) throws XMLStreamException {
        String attributeValue = getAttributeAsString(startElement, attributeName);
        // A present but non-numeric value, including an empty string, throws NumberFormatException
        // instead of returning the default.
        return attributeValue == null ? defaultValue : Integer.parseInt(attributeValue);
    }

    /**
     * Get the attribute value as Float, with -1 as default
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @return the attribute value as Float, -1 if the attribute doesn't exist
     */
    public static float getAttributeAsFloat(StartElement startElement, String attributeName) throws XMLStreamException {
        return getAttributeAsFloat(startElement, attributeName, -1);
    }

    /**
     * Get the attribute value as Float, with the default value if the attribute doesn't exist.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @param defaultValue the default value
     * @return the attribute value as Float, the default it doesn't exist
     */
    public static float getAttributeAsFloat(StartElement startElement, String attributeName, float defaultValue) throws XMLStreamException {
        String attributeValue = getAttributeAsString(startElement, attributeName);
        // An empty or malformed value throws NumberFormatException rather than falling back to the
        // default.
        return attributeValue == null ? defaultValue : Float.parseFloat(attributeValue);
    }

    /**
     * Get the attribute value as Long, with -1 as default
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @return the attribute value as Long, -1 if the attribute doesn't exist
     */
    public static long getAttributeAsLong(StartElement startElement, String attributeName) throws XMLStreamException {
        return getAttributeAsLong(startElement, attributeName, -1);
    }

    /**
     * Get the attribute value as Long, with the default value if the attribute doesn't exist.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @param defaultValue the default value
     * @return the attribute value as Long, the default it doesn't exist
     */
    public static long getAttributeAsLong(StartElement startElement, String attributeName, long defaultValue) throws XMLStreamException {
        String attributeValue = getAttributeAsString(startElement, attributeName);
        // Values outside the long range or not numeric throw NumberFormatException.
        return attributeValue == null ? defaultValue : Long.parseLong(attributeValue);
    }

    /**
     * Get the attribute value as Integer List, returning an empty list if the attribute doesn't exist.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @return the attribute value as Integer List, empty list if the attribute doesn't exist
     */
    public static ArrayList<Integer> getAttributeAsIntegerList(StartElement startElement, String attributeName) throws XMLStreamException {
        String attributeValue = getAttributeAsString(startElement, attributeName);
        // A missing or empty attribute gives a new empty list.
        if (attributeValue != null && !attributeValue.isEmpty()) {
            // Elements are not trimmed, so "1, 2" fails on " 2" and "1,,2" fails on the empty
            // element. A trailing comma is dropped by split, so "1,2," gives [1, 2].
            String[] values = attributeValue.split(",");
            int arraySize = values.length;
            ArrayList<Integer> valuesIntegerList = new ArrayList<Integer>(arraySize);

            for (int i = 0; i < arraySize; i++) {
                Integer currentIntegerValue = Integer.parseInt(values[i]);
                // Insertion at index i keeps attribute order, since i always equals the current
                // list size.
                valuesIntegerList.add(i, currentIntegerValue);
            }
            return valuesIntegerList;
        } else {
            return new ArrayList<Integer>(0);
        }
    }

    /**
     * Get the attribute value as Boolean, with false as default if the attribute doesn't exist.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @return the attribute value as Boolean, false if it doesn't exist
     */
    public static Boolean getAttributeAsBoolean(StartElement startElement, String attributeName) throws XMLStreamException {
        return getAttributeAsBoolean(startElement, attributeName, false);
    }

    /**
     * Get the attribute value as Boolean, with the default value if the attribute doesn't exist.
     * It will try to parse the attribute "1", "0", "true" and "false" to true or false.
     *
     * @param startElement the startElement
     * @param attributeName the attribute name
     * @param defaultValue the default value
     * @return the attribute value as Boolean, the default value if it doesn't exist
     */
    public static Boolean getAttributeAsBoolean(StartElement startElement, String attributeName, Boolean defaultValue) throws XMLStreamException {
        String attributeValue = getAttributeAsString(startElement, attributeName);
        // An empty attribute counts as missing and returns the default.
        if (attributeValue != null && !attributeValue.isEmpty()) {
            if (attributeValue.equals("1")) {
                return true;
            } else if (attributeValue.equals("0")) {
                return false;
            } else {
                // Any value other than "1", "0" or a case-insensitive "true" gives false. For
                // example, "yes" gives false even when the default is true.
                return Boolean.parseBoolean(attributeValue);
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Iterate the current tag childs.
     *
     * @param parser the event reader
     */
    public static void iterateChildElements(XMLEventReader parser, ParseChildListener parseChildListener) throws XMLStreamException {
        // Stops at the next END_ELEMENT without consuming it, so the caller must read the closing
        // tag itself. Text and other non-element events are consumed silently. Each listener call
        // must consume its child through that child's end tag, otherwise this loop stops at the
        // child's end tag.
        while (!parser.peek().isEndElement()) {
            XMLEvent event = XmlParseHelper.getNextEvent(parser);
            // If getNextEvent returns null after a read error, this throws NullPointerException.
            if (event.isStartElement()) {
                StartElement childElement = event.asStartElement();
                String tagName = childElement.getName().getLocalPart();
                parseChildListener.parseChildElement(tagName, childElement, parser);
            }
        }
    }
}
