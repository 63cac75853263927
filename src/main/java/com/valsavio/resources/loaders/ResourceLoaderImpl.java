/*
 * Loads single resources by their case-insensitive type string, using one libGDX AssetManager
 * built in the constructor as the shared state. For types the manager handles, queueResourceLoad
 * only queues the file, and the asset exists once update or forceLoad has driven the manager;
 * processLoadedResource then fetches it into the resource and marks it loaded. FreeTypeFont, XML,
 * Shader and Particle are built at once during queueResourceLoad and marked loaded, so
 * postLoadResource returns true for them right away. unloadResource releases manager assets or
 * drops direct objects, and clears the resource's object when it succeeds.
 */
package com.valsavio.resources.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.valsavio.filemanager.FileManager;
import com.valsavio.logging.Log;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.resources.Particle;

import java.io.InputStream;

/**
 * @brief Loads and unloads single resources, using an asset manager for the
 *        types it supports and loading the remaining types directly.
 *
 */
public class ResourceLoaderImpl implements ResourceLoader {
    private AssetManager mAssetManager;
    private FileHandleResolver mFileHandleResolver;
    private static final int ASYNCHRONOUS_LOAD = 1;
    private static BitmapFontLoader.BitmapFontParameter mBitmapFontParameter;

    public ResourceLoaderImpl(FileHandleResolver resolver) {
        mAssetManager = new AssetManager(resolver);
        mFileHandleResolver = resolver;
        // Registers this package's BitmapFontLoader for BitmapFont with the same resolver, so
        // BitmapFont loads go through it rather than the manager's default loader.
        mAssetManager.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));

        // Shared parameters passed with every BitmapFont load: mipmaps are generated, with
        // mipmapped linear filtering when minifying and linear filtering when magnifying.
        mBitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();
        mBitmapFontParameter.minFitler = Texture.TextureFilter.MipMapLinearLinear;
        mBitmapFontParameter.maxFilter = Texture.TextureFilter.Linear;
        mBitmapFontParameter.genMipMaps = true;
    }

    @Override
	public void queueResourceLoad(Resource resource) {
        beginLoad(resource, ASYNCHRONOUS_LOAD);
    }

    /**
     * Each type check is a separate if, compared case-insensitively; a type that matches none of
     * these strings loads nothing here, and processLoadedResource later returns false for it.
     * TextureAtlas and BitmapFont are keyed by descriptor location and the rest by asset location;
     * processLoadedResource and unloadResource must use the same string, because the manager finds
     * assets by it.
     */
    private void beginLoad(Resource resource, int loadType) {
        // queue asset manager types for asynchronous loading
        if (resource.getType().equalsIgnoreCase("TextureAtlas")) {
            mAssetManager.load(resource.getDescriptorLocation(), TextureAtlas.class);
        }

        if (resource.getType().equalsIgnoreCase("Texture")) {
            mAssetManager.load(resource.getAssetLocation(), Texture.class);
        }

        if (resource.getType().equalsIgnoreCase("BitmapFont")) {
            mAssetManager.load(resource.getDescriptorLocation(), BitmapFont.class, mBitmapFontParameter);
        }

        if (resource.getType().equalsIgnoreCase("Sound")) {
            mAssetManager.load(resource.getAssetLocation(), Sound.class);
        }

        if (resource.getType().equalsIgnoreCase("Music")) {
            mAssetManager.load(resource.getAssetLocation(), Music.class);
        }

        // Track loads as Music, so the two types differ only in their type string.
        if (resource.getType().equalsIgnoreCase("Track")) {
            mAssetManager.load(resource.getAssetLocation(), Music.class);
        }

        // non-asset manager loaders 
        if (resource.getType().equalsIgnoreCase("FreeTypeFont")) {
            // The direct loaders run on the calling thread and mark the resource loaded at once,
            // so no manager update is needed before use.
            FileHandle handle = FileManager.resolve(resource.getDescriptorLocation());
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(handle);
            resource.setResource(generator);
            resource.setLoaded(true);
        }
        
        if (resource.getType().equalsIgnoreCase("XML")) {
            // The stream is stored open in the resource; this method does not close it.
            InputStream stream = FileManager.getFileStreamAtPath(resource.getDescriptorLocation());
            resource.setResource(stream);
            resource.setLoaded(true);
        }
        
        if (resource.getType().equalsIgnoreCase("Shader")) {
            FileHandle handle = FileManager.resolve(resource.getDescriptorLocation());
            // The shader source is kept as the whole file read into one string.
            String text = handle.readString();
            resource.setResource(text);
            resource.setLoaded(true);
        }  
        
        if (resource.getType().equalsIgnoreCase("Particle")) {
            FileHandle handle = FileManager.resolve(resource.getDescriptorLocation());
            // Particle gets the file handle together with the directory FileManager resolves for
            // it.
            Particle effect = new Particle(handle, FileManager.resolveDirectory(handle));
            resource.setResource(effect);
            resource.setLoaded(true);
        }
    }

    @Override
	public boolean postLoadResource(Resource resource) {
        
        // already loaded. just return
        if (resource.isLoaded())
            return true;

        // Manager types reach this call, which returns false until the manager reports the asset
        // loaded, so callers poll this after update calls.
        return processLoadedResource(resource);
    }

    @Override
	public boolean processLoadedResource(Resource resource) {
        // Stays false for any type outside this chain, including the direct types, so calling this
        // method itself on a loaded FreeTypeFont returns false.
        boolean completed = false;

        // fetch the asset once the asset manager has finished loading it
        if (resource.getType().equalsIgnoreCase("TextureAtlas")) {
            // isLoaded becomes true only after update or finishLoading has processed the queued
            // load; checking first avoids calling get on an unfinished asset.
            if (!mAssetManager.isLoaded(resource.getDescriptorLocation())) {
                completed = false;
            } else {
                TextureAtlas atlas = mAssetManager.get(resource.getDescriptorLocation(), TextureAtlas.class);
                resource.setResource(atlas);
                resource.setLoaded(true);
                completed = true;
            }
        } else if (resource.getType().equalsIgnoreCase("Texture")) {
            if (!mAssetManager.isLoaded(resource.getAssetLocation())) {
                completed = false;
            } else {
                Texture texture = mAssetManager.get(resource.getAssetLocation(), Texture.class);
                resource.setResource(texture);
                resource.setLoaded(true);
                completed = true;
            }
        } else if (resource.getType().equalsIgnoreCase("BitmapFont")) {
            if (!mAssetManager.isLoaded(resource.getDescriptorLocation())) {
                completed = false;
            } else {
                BitmapFont font = mAssetManager.get(resource.getDescriptorLocation(), BitmapFont.class);
                resource.setResource(font);
                resource.setLoaded(true);
                completed = true;
            }
        } else if (resource.getType().equalsIgnoreCase("Sound")) {
            if (!mAssetManager.isLoaded(resource.getAssetLocation())) {
                completed = false;
            } else {
                Sound sound = mAssetManager.get(resource.getAssetLocation(), Sound.class);
                resource.setResource(sound);
                resource.setLoaded(true);
                completed = true;
            }
        } else if (resource.getType().equalsIgnoreCase("Music")) {
            if (!mAssetManager.isLoaded(resource.getAssetLocation())) {
                completed = false;
            } else {
                Music music = mAssetManager.get(resource.getAssetLocation(), Music.class);
                resource.setResource(music);
                resource.setLoaded(true);
                completed = true;
            }
        } else if (resource.getType().equalsIgnoreCase("Track")) {
            if (!mAssetManager.isLoaded(resource.getAssetLocation())) {
                completed = false;
            } else {
                Music track = mAssetManager.get(resource.getAssetLocation(), Music.class);
                resource.setResource(track);
                resource.setLoaded(true);
                completed = true;
            }
        } 
        return completed;
    }

    @Override
	public boolean unloadResource(Resource resource) {
        boolean unloaded = false;

        if (resource.getType().equalsIgnoreCase("TextureAtlas")) {
            mAssetManager.unload(resource.getDescriptorLocation());
            // The manager counts references, so after unload the location can still report loaded
            // if another load holds it, and unloaded then stays false.
            unloaded = !mAssetManager.isLoaded(resource.getDescriptorLocation());
        }

        if (resource.getType().equalsIgnoreCase("Texture")) {
            mAssetManager.unload(resource.getAssetLocation());
            unloaded = !mAssetManager.isLoaded(resource.getAssetLocation());
        }

        if (resource.getType().equalsIgnoreCase("BitmapFont")) {
            mAssetManager.unload(resource.getDescriptorLocation());
            unloaded = !mAssetManager.isLoaded(resource.getDescriptorLocation());
        }

        if (resource.getType().equalsIgnoreCase("Sound")) {
            mAssetManager.unload(resource.getAssetLocation());
            unloaded = !mAssetManager.isLoaded(resource.getAssetLocation());
        }

        if (resource.getType().equalsIgnoreCase("Music")) {
            mAssetManager.unload(resource.getAssetLocation());
            unloaded = !mAssetManager.isLoaded(resource.getAssetLocation());
        }

        if (resource.getType().equalsIgnoreCase("Track")) {
            mAssetManager.unload(resource.getAssetLocation());
            unloaded = !mAssetManager.isLoaded(resource.getAssetLocation());
        }

        /* Not managed by the asset manager. Only the reference is dropped */
        if (resource.getType().equalsIgnoreCase("FreeTypeFont")) {
            // These direct types have nothing for the manager to release; the object is detached
            // by setResource below.
            resource.getResource();
            unloaded = true;
        }
        if (resource.getType().equalsIgnoreCase("XML")) {
            resource.getResource();
            unloaded = true;
        }
        
       if (resource.getType().equalsIgnoreCase("Shader")) {
            resource.getResource();
            unloaded = true;
        }   
       if (resource.getType().equalsIgnoreCase("Particle")) {
            resource.getResource();
            unloaded = true;
        }    

        // set resource to null
        if (unloaded) {
            // Clearing only on success keeps a still-referenced asset attached to the resource;
            // for an unmatched type unloaded stays false and the object is left in place.
            resource.setResource(null);
        }      
        return unloaded;
    }

    @Override
	public synchronized boolean update() {
        boolean update = false;

        try {
            update = mAssetManager.update();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Exception in asset manager: " + e.getMessage());
        }
        return update;
    }

    @Override
	public void forceLoad() {
        try {
            // load all assets.
            mAssetManager.finishLoading();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error in force loading all assets");
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
	public float getProgress() {
        // Counts only loads queued in the manager, not the direct types; for example three queued
        // textures with one finished gives about 0.33.
        return mAssetManager.getProgress();
    }

    @Override
	public void dispose() {
        // Disposing the manager releases every asset it still holds, including ones still attached
        // to resources.
        if (mAssetManager != null)
            mAssetManager.dispose();
    }
}
