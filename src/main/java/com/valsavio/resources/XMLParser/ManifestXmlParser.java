package com.valsavio.resources.XMLParser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLInputFactory;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.StartElement;
import android.javax.xml.stream.events.XMLEvent;

import com.valsavio.filemanager.FileManager;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.elements.ResourceImpl;
import com.valsavio.resources.elements.ResourceMap;
import com.valsavio.resources.xml.parser.ParseChildListener;
import com.valsavio.resources.xml.parser.XmlParseHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * @brief Consumes a manifest XML data stream and parses this into a resource map. When a resource is parsed, 
 *        it is added to the map with its ID as the key and the resource instance as the value
 *
 */
public class ManifestXmlParser {
    /**
     * Passed as the namespace argument so lookups are not tied to any XML namespace.
     */
    private static final String ns = null;
    
    // tags and attribute names
    private static final String TAG_MANIFEST = "manifest"; 
    private static final String TAG_RESOURCE = "resource";
    private static final String ATTRIBUTE_MANIFESTID = "manifestID";
    private static final String ATTRIBUTE_ROOT_DIRECTORY = "rootdirectory";
    private static final String ATTRIBUTE_EXTERNAL = "external";
    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_DESCRIP_PATH = "descriptorpath";
    private static final String ATTRIBUTE_ASSET_PATH = "assetpath";

    /* The directory containing the parsed file */
    private String mAbsoluteLocation;
    private String mPackageID;
    private String mManifestID;
    private String mRootDirectory;

    /**
     * Returns null when the stream is not well-formed XML; the exception is only printed. The
     * stream is always closed here, even on failure, so callers must not reuse it.
     */
    public ResourceMap<String, Resource> parse(InputStream in, String parseLocation, String packageID) throws IOException {
        // Non-external resources resolve against the folder holding the parsed manifest file.
        mAbsoluteLocation = FileManager.getParentFromFileLocation(parseLocation);
        mPackageID = packageID;

        XMLInputFactory factory = XMLInputFactory.newInstance();
        // never resolve external entities
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        ResourceMap<String, Resource> resourceMap = null;
        try {
            XMLEventReader eventReader = factory.createXMLEventReader(in);
            XMLEvent next = XmlParseHelper.getNextEvent(eventReader);

            // Skips the document start, comments and whitespace so readManifest receives the first
            // element, which must be the manifest tag.
            while (!next.isStartElement())
                next = XmlParseHelper.getNextEvent(eventReader);
            resourceMap = readManifest(eventReader, next.asStartElement());
        } catch (XMLStreamException e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
        return resourceMap;
    }

    /**
     * State set here (manifest ID, root directory) is read by readResource, so resources can only
     * be parsed after this has run for their manifest.
     */
    private ResourceMap<String, Resource> readManifest(XMLEventReader parser, StartElement node) throws XMLStreamException {
        XmlParseHelper.requireStartTag(node, TAG_MANIFEST);
        final ResourceMap<String, Resource> resourceMap = new ResourceMap<String, Resource>();

        // extract attributes
        String manifestID = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_MANIFESTID);
        String rootDirectory = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_ROOT_DIRECTORY);

        // assign this parent manifest
        resourceMap.manifestID = manifestID;
        // Kept on the parser so every resource in this manifest is tagged with the same manifest
        // ID.
        mManifestID = manifestID;
        // May be null when the manifest has no rootdirectory attribute; external resources would
        // then get a null base path.
        mRootDirectory = rootDirectory;

        XmlParseHelper.iterateChildElements(parser, new ParseChildListener() {
            @Override
            public void parseChildElement(String tagName, StartElement element, XMLEventReader parser) throws XMLStreamException {
                // Tag names match case-insensitively; any other child element is skipped with its
                // whole subtree.
                if (tagName.equalsIgnoreCase(TAG_RESOURCE)) {
                    Resource resource = readResource(parser, element);
                    // A repeated ID replaces the earlier resource in the map, assuming ResourceMap
                    // keeps put semantics.
                    resourceMap.put(resource.getId(), resource);
                } else {
                    XmlParseHelper.skip(parser);
                }
            }
        });

        return resourceMap;
    }

    /**
     * Expects an empty resource element: after the attributes the very next tag must be its end
     * tag, so nested children cause a stream exception.
     */
    private Resource readResource(XMLEventReader parser, StartElement node) throws XMLStreamException {
        XmlParseHelper.requireStartTag(node, TAG_RESOURCE);

        // get attributes
        boolean isExternal = XmlParseHelper.getAttributeAsBoolean(node, ATTRIBUTE_EXTERNAL, false);
        // Missing attributes come back as null and are handled below only for the two path
        // attributes.
        String id = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_ID);
        String type = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_TYPE);
        String descriptorPath = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_DESCRIP_PATH);
        String assetPath = XmlParseHelper.getAttributeAsString(node, ATTRIBUTE_ASSET_PATH);

        // create resource 
        String absolutePath = mAbsoluteLocation;
        
        // if this resource is external, use the rootdirectory defined in this manifest
        // for resource loading instead.
        if (isExternal)
            absolutePath = mRootDirectory;
        
        // External resources use the manifest's root directory; all others use the manifest file's
        // own folder.
        Resource resource = new ResourceImpl(id, type, absolutePath);
       
        // if asset or descriptor path is defined, add them
        if (assetPath != null)
            resource.setAssetPath(assetPath);
       
        // Unset paths are left to the ResourceImpl default instead of being overwritten with null.
        if (descriptorPath != null)
            resource.setDescriptorPath(descriptorPath);
       
       resource.setPackage(mPackageID);
       resource.setManifest(mManifestID);
       
        // Consumes the end tag so the child iterator resumes at the next sibling.
        XmlParseHelper.requireEndTag(parser.nextTag(), TAG_RESOURCE);
        return resource;
    } 
}
