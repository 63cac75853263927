package com.valsavio.resources.elements;

/**
 * A single resource listed in a manifest: its id and type, the paths of its files and the loaded
 * object once it has been loaded.
 */
public interface Resource {

    /**
     * ResourceMap keys resources by this ID, so of two resources with one ID only one is kept.
     */
    String getId();

    String getType();

    /**
     * @param assetPath the asset file path, relative to the resource's absolute path
     */
    void setAssetPath(String assetPath);

    /**
     * @param descriptorPath the descriptor file path, relative to the resource's absolute path
     */
    void setDescriptorPath(String descriptorPath);

    /**
     * @return the asset path under the resource's absolute path
     */
    String getAssetLocation();

    /**
     * @return the descriptor path under the resource's absolute path
     */
    String getDescriptorLocation();

    /**
     * @param packageID the ID of the package the resource belongs to
     */
    void setPackage(String packageID);

    /**
     * @param manifestID the ID of the manifest the resource belongs to
     */
    void setManifest(String manifestID);

    /**
     * @return the loaded object, null while not loaded or after unloading
     */
    Object getResource();

    void setResource(Object resource);

    boolean isLoaded();

    /**
     * In ResourceImpl this flag is independent of the stored object; set both when loading or
     * unloading.
     */
    void setLoaded(boolean loaded);
}
