package com.valsavio.resources.elements;

import java.util.HashMap;

/**
 * The resources parsed from one manifest, keyed by resource ID.
 */
public class ResourceMap<K, V> extends HashMap<K, V> {

    /**
     * The ID of the manifest the resources were parsed from.
     */
    public String manifestID;
}
