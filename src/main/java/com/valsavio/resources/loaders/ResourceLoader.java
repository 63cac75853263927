package com.valsavio.resources.loaders;

import com.valsavio.resources.elements.Resource;

/**
 * Loads and unloads single resources.
 */
public interface ResourceLoader {

    /**
     * Starts loading the resource; depending on its type it may only be queued.
     */
    void queueResourceLoad(Resource resource);

    /**
     * @return true once the resource is loaded and its object set
     */
    boolean postLoadResource(Resource resource);

    /**
     * Collects a queued resource whose loading has finished.
     *
     * @return true if the resource is now loaded
     */
    boolean processLoadedResource(Resource resource);

    /**
     * @return true if the resource was unloaded
     */
    boolean unloadResource(Resource resource);

    /**
     * Advances queued loading.
     *
     * @return true when all queued resources are loaded
     */
    boolean update();

    /**
     * Blocks until all queued resources are loaded.
     */
    void forceLoad();

    /**
     * @return the loading progress, between 0 and 1
     */
    float getProgress();

    /**
     * Releases all loaded resources.
     */
    void dispose();
}
