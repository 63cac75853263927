/*
 * Holds a resource's ID, type and absolute path, fixed at construction, plus mutable state: the
 * relative asset and descriptor paths, the owning package and manifest IDs, and the loaded object
 * with its flag. The two locations are built on each call from the current paths, so a later
 * setter call changes what they return.
 */
package com.valsavio.resources.elements;

/**
 * A resource whose asset and descriptor paths are located under an absolute path. Both paths are
 * empty until set, and a location is the absolute path and the relative path joined by "/".
 */
public class ResourceImpl implements Resource {

    private final String mId;
    private final String mType;
    private final String mAbsolutePath;
    private String mAssetPath = "";
    private String mDescriptorPath = "";
    private String mPackageID;
    private String mManifestID;
    private Object mResource;
    /**
     * Kept apart from mResource: neither setter touches the other field, so callers must keep the
     * flag and the object in step.
     */
    private boolean mLoaded = false;

    public ResourceImpl(String id, String type, String absolutePath) {
        mId = id;
        mType = type;
        mAbsolutePath = absolutePath;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void setAssetPath(String assetPath) {
        mAssetPath = assetPath;
    }

    @Override
    public void setDescriptorPath(String descriptorPath) {
        mDescriptorPath = descriptorPath;
    }

    @Override
    public String getAssetLocation() {
        // Nothing is trimmed, e.g. "res/game" and "img/a.png" give "res/game/img/a.png", while an
        // asset path starting with "/" yields a doubled slash.
        return mAbsolutePath + "/" + mAssetPath;
    }

    @Override
    public String getDescriptorLocation() {
        return mAbsolutePath + "/" + mDescriptorPath;
    }

    @Override
    public void setPackage(String packageID) {
        mPackageID = packageID;
    }

    @Override
    public void setManifest(String manifestID) {
        mManifestID = manifestID;
    }

    @Override
    public Object getResource() {
        return mResource;
    }

    @Override
    public void setResource(Object resource) {
        mResource = resource;
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }
}
