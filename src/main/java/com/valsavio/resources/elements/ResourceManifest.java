package com.valsavio.resources.elements;

/**
 * A manifest listed in a resource package.
 */
public class ResourceManifest {

    private final String mId;
    private final String mType;
    private final String mLocation;
    private final String mAbsoluteLocation;

    /**
     * @param id the manifest ID
     * @param type the manifest type
     * @param location the manifest path as given in the package
     * @param absoluteLocation the location resolved against the package's folder
     */
    public ResourceManifest(String id, String type, String location, String absoluteLocation) {
        // Stored as given: nothing is checked for null, and absoluteLocation is not derived from
        // location here.
        mId = id;
        mType = type;
        mLocation = location;
        mAbsoluteLocation = absoluteLocation;
    }
}
