/*
 * Static front over one AdvancedFileHandleResolver that init builds from external and internal
 * folder paths, a language and an Android Context. Every lookup except the FileHandle overload of
 * resolveDirectory passes through that resolver. The field starts null, so init must run before
 * those methods are used. getFileStreamAtPath resolves a path and opens it in one step, and
 * FileRegistry reads files by key through it.
 */
package com.valsavio.filemanager;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.valsavio.resources.resolvers.AdvancedFileHandleResolver;
import com.valsavio.resources.resolvers.FilePath;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileManager
{
    
    private static AdvancedFileHandleResolver mFileHandleResolver;

    public static void init(String externalCasinoFolderPath, String internalCasinoFolderPath, String language, Context androidContext)
    {
        // Calling init again replaces the resolver for all later calls.
        mFileHandleResolver = new AdvancedFileHandleResolver(externalCasinoFolderPath, internalCasinoFolderPath, language, androidContext);
    }

    public static FileHandle resolve(String filePath)
    {
        return mFileHandleResolver.resolve(filePath);
    }
    
    public static FilePath resolvePath(String filePath)
    {
        return mFileHandleResolver.resolvePath(filePath);
    }
    
    public static FileHandle resolveDirectory(String filePath)
    {
        return mFileHandleResolver.resolveDirectory(filePath);
    }

    public static FileHandle resolveDirectory(FileHandle file)
    {
        // Does not use the resolver; it returns the parent of the handle as given.
        return file.parent();
    }
    
    /**
     * Returns the shared resolver typed as a libGDX FileHandleResolver, so libGDX asset loading
     * resolves paths the same way.
     */
    public static FileHandleResolver getGlobalFileHandleResolver()
    {
        return mFileHandleResolver;
    }
    
    public static InputStream getFileStreamAtPath(String filePath)
    {
        // read() opens a new stream, which the caller owns and must close.
        return mFileHandleResolver.resolve(filePath).read();
    }
    
    public static boolean fileExists(String filePath)
    {
        return mFileHandleResolver.fileExists(filePath);
    }
    
    public static String getParentFromFileLocation(String filePath)
    {
        return mFileHandleResolver.getRootReferencedParentPath(filePath);
    }
    
    public static AssetManager getAssetManager()
    {
        return mFileHandleResolver.getAssetManager();
    }

    public static InputStream getFileStreamExternal(String path) throws FileNotFoundException
    {
        return mFileHandleResolver.getFileStreamExternal(path);
    }
}
