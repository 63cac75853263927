package com.valsavio.resources.XMLParser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLInputFactory;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.StartElement;
import android.javax.xml.stream.events.XMLEvent;

import com.valsavio.filemanager.FileManager;
import com.valsavio.logging.Log;
import com.valsavio.resources.elements.ResourceManifest;
import com.valsavio.resources.elements.ResourcePackage;
import com.valsavio.resources.xml.parser.ParseChildListener;
import com.valsavio.resources.xml.parser.XmlParseHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * @brief A parser that consumes an XML package stream and parses this into a hierarchical structure
 *        containing the tree of package's attributes. This consists of a single resource package,
 *        and a series of manifests.
 *
 */
public class PackageXmlParser {
    // tags and attribute names
    private static final String TAG_RESOURCEPACKAGE = "resourcepackage"; 
    /**
     * Matched case-insensitively against child tags of the package element.
     */
    private static final String TAG_MANIFEST = "manifest";
    private static final String ATTRIBUTE_PACKAGEID = "packageID";
    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_URL = "url";
    private static final String ATTRIBUTE_LOCATION = "location";
    
    /**
     * Folder of the package file; each manifest path is resolved against it.
     */
    private String mAbsoluteLocation = null;

    /**
     * Returns null when the XML is malformed; the exception is only printed. The input stream is
     * always closed before returning.
     */
    public ResourcePackage parse(InputStream in, String parseLocation) throws IOException {
        mAbsoluteLocation = FileManager.getParentFromFileLocation(parseLocation);
        
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // never resolve external entities
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        ResourcePackage resourcePackage = null;
        try {
            XMLEventReader eventReader = factory.createXMLEventReader(in);
            XMLEvent next = XmlParseHelper.getNextEvent(eventReader);

            // Advances past prolog events so readResourcePackage starts at the root element, which
            // must be resourcepackage.
            while (!next.isStartElement())
                next = XmlParseHelper.getNextEvent(eventReader);
            resourcePackage = readResourcePackage(eventReader, next.asStartElement());
        } catch (XMLStreamException e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
        return resourcePackage;
    }

    private ResourcePackage readResourcePackage(XMLEventReader parser, StartElement node) throws XMLStreamException {
        XmlParseHelper.requireStartTag(node, TAG_RESOURCEPACKAGE);
        final ResourcePackage resourcePackage = new ResourcePackage();
    
        resourcePackage.packageID = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_PACKAGEID);

        XmlParseHelper.iterateChildElements(parser, new ParseChildListener() {
            @Override
            public void parseChildElement(String tagName, StartElement element, XMLEventReader parser) throws XMLStreamException {
                // Only manifest children are read; other elements are skipped with their contents.
                if (tagName.equalsIgnoreCase(TAG_MANIFEST)) {
                    ResourceManifest resourceManifest = readManifest(parser, element);
                    resourcePackage.addManifest(resourceManifest);
                } else {
                    XmlParseHelper.skip(parser);
                }
            }
        });

        return resourcePackage;
    }

    private ResourceManifest readManifest(XMLEventReader parser, StartElement node) throws XMLStreamException {
        XmlParseHelper.requireStartTag(node, TAG_MANIFEST);
        
        // extract attributes
        String id = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_ID);
        String type = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_TYPE);
        String url = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_URL);
        String location = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_LOCATION);  
        
        // When both attributes exist, location wins and url is ignored; the log line records that
        // choice.
        if (location != null) {
            Log.d("ResourceXMLParser", "Location overrides URL");
        } else {
            // no location given, fall back to the url attribute
            location = url;
        }
    
        // Plain string join, for example a package in "data/pkg" with location "ui.xml" gives
        // "data/pkg/ui.xml". If neither location nor url is set the result ends in "/null".
        String absoluteLocation = mAbsoluteLocation + "/" + location;
                
        // we're done with this node. Make sure we've reached the end tag for it
        // before continuing
        XmlParseHelper.requireEndTag(parser.nextTag(), TAG_MANIFEST);
        // Both the relative location and its resolved absolute form are kept.
        return new ResourceManifest(id, type, location, absoluteLocation);
    }
}
