package com.valsavio.resources.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Loads bitmap fonts like libGDX's own BitmapFontLoader, but loads the font's page textures with
 * the filters and mipmap setting of the {@link BitmapFontParameter}.
 */
public class BitmapFontLoader extends AsynchronousAssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {

    /**
     * Font data read in getDependencies and used by the following loadSync.
     */
    private BitmapFontData mData;

    public BitmapFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Reads the font file and returns one texture dependency per font page.
     */
    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        // false reads the font unflipped, for y-up coordinates. mData holds only the font read
        // last, and loadSync builds from it, not from its own fileName.
        mData = new BitmapFontData(file, false);

        for (int i = 0; i < mData.getImagePaths().length; i++) {
            TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
            // Without a parameter, the page textures get TextureParameter's own defaults.
            if (parameter != null) {
                textureParameter.minFilter = parameter.minFitler;
                textureParameter.magFilter = parameter.maxFilter;
                textureParameter.genMipMaps = parameter.genMipMaps;
            }
            // The manager loads these textures before loadSync, so manager.get below finds each of
            // them.
            dependencies.add(new AssetDescriptor<Texture>(mData.getImagePath(i), Texture.class, textureParameter));
        }
        return dependencies;
    }

    /**
     * Empty: the font file is read in getDependencies and the font is built in loadSync.
     */
    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
    }

    @Override
    public BitmapFont loadSync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
        TextureRegion[] regions = new TextureRegion[mData.getImagePaths().length];
        for (int i = 0; i < regions.length; i++) {
            // Region i wraps the texture of image path i, so the regions follow the font's page
            // order.
            regions[i] = new TextureRegion(manager.get(mData.getImagePath(i), Texture.class));
        }
        // true draws the glyphs at integer positions.
        return new BitmapFont(mData, regions, true);
    }

    /**
     * Parameters for {@link AssetManager#load(String, Class, AssetLoaderParameters)}, applied to the
     * font's page textures.
     */
    public static class BitmapFontParameter extends AssetLoaderParameters<BitmapFont> {
        /** the minification filter of the page textures */
        public TextureFilter minFitler = TextureFilter.Nearest;
        /** the magnification filter of the page textures */
        public TextureFilter maxFilter = TextureFilter.Nearest;
        /** whether to generate mipmaps for the page textures; mipmap minification filters need them */
        public boolean genMipMaps = false;
    }
}
