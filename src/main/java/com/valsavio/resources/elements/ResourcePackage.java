package com.valsavio.resources.elements;

import java.util.ArrayList;

/**
 * A resource package: its ID and the manifests it lists, in document order.
 */
public class ResourcePackage {

    public String packageID;

    private ArrayList<ResourceManifest> mManifests = new ArrayList<ResourceManifest>();

    public void addManifest(ResourceManifest manifest) {
        // Kept in call order; the same manifest added twice appears twice.
        mManifests.add(manifest);
    }
}
