/*
 * Resolves a relative resource name to a libGDX FileHandle by trying an ordered list of folders:
 * the chosen language folder (unless it is English), then "local/en/", then "global/". Within each
 * folder it checks external storage under the external casino folder before the bundled assets
 * under the internal one, and the first hit wins. Incoming names lose their root prefixes and any
 * search-folder segment, so the same name always reaches the same cache key. Found handles are
 * cached per stripped name, and resolvePath keeps a separate cache of FilePath results; misses are
 * never cached, so they are searched again on every call.
 */
package com.valsavio.resources.resolvers;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.valsavio.logging.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Resolves files by looking through the language folder, the default language folder and the global folder,
 * preferring external storage over the bundled assets.
 */
public class AdvancedFileHandleResolver implements FileHandleResolver {

    /**
     * Keyed by the stripped name and shared by resolve and resolveDirectory, so a file and a
     * directory with the same stripped name share one entry.
     */
    private HashMap<String, FileHandle> fileCache = new HashMap<String, FileHandle>();
    private HashMap<String, FilePath> filePaths = new HashMap<String, FilePath>();

    /**
     * Order is priority. For example, language "fr" gives ["local/fr/", "local/en/", "global/"],
     * while "en" or "EN" gives only the last two, so English is not searched twice.
     */
    private Array<String> searchPaths = new Array<String>();
    private String mExternalCasinoFolderPath = "";
    /**
     * Built once from the device's external storage root. It is needed only for the raw stream
     * check, because libGDX external handles are already relative to that root.
     */
    private final String mExternalStoragePath = Environment.getExternalStorageDirectory() + "/";
    private final String mInternalCasinoFolderPath;
    private AssetManager mAssetManager;

    public AdvancedFileHandleResolver(String externalCasinoFolderPath, String internalCasinoFolderPath, String language, Context context) {
        mExternalCasinoFolderPath = externalCasinoFolderPath;
        mInternalCasinoFolderPath = internalCasinoFolderPath;
        mAssetManager = context.getAssets();

        if (!language.equalsIgnoreCase("en")) {
            searchPaths.add("local/" + language + "/");
        }

        searchPaths.add("local/en/");
        searchPaths.add("global/");
    }

    @Override
    public FileHandle resolve(String filePathArg) {
        FileHandle fh = null;

        String filePath = normalizePath(filePathArg);
        try {
            for (String path : searchPaths) {
                // String.replace removes every occurrence, not just a prefix, so
                // "local/fr/img/a.png" becomes "img/a.png" and can then be looked up in every
                // folder.
                filePath = filePath.replace(path, "");
            }
        } catch (Exception e) {
            Log.e("This should never happen, wtf are you doing in your cave Batman");
        }

        if (fileCache.containsKey(filePath)) {
            fh = fileCache.get(filePath);
        } else {
            // The loop stops at the first folder that yields a handle. Within a folder, external
            // storage is tried first, so a downloaded file overrides the bundled asset of the same
            // name.
            for (int i = 0; fh == null && i < searchPaths.size; i++) {
                String path = searchPaths.get(i);

                String resultingPath = path + filePath;


                if (fileExistsExternal(resultingPath)) {
                    fh = getFileHandleExternal(resultingPath);

                } else if (fileExistsInternal(resultingPath)) {
                    fh = getFileHandleInternal(resultingPath);

                }
            }
            if (fh != null) {
                fileCache.put(filePath, fh);
            }
        }

        return fh;
    }

    private String normalizePath(String filePathArg) {
        // The external prefix is checked first, then the internal one, and each is cut only when
        // the name starts with it.
        if (filePathArg.startsWith(mExternalCasinoFolderPath)) {
            filePathArg = filePathArg.substring(mExternalCasinoFolderPath.length());
        }
        if (filePathArg.startsWith(mInternalCasinoFolderPath)) {
            filePathArg = filePathArg.substring(mInternalCasinoFolderPath.length());
        }

        return filePathArg;
    }

    public FileHandle resolveDirectory(String filePathArg) {
        FileHandle fh = null;

        String filePath = normalizePath(filePathArg);
        for (String path : searchPaths) {
            filePath = filePath.replace(path, "");
        }

        if (fileCache.containsKey(filePath)) {
            fh = fileCache.get(filePath);
        } else {
            for (int i = 0; fh == null && i < searchPaths.size; i++) {
                String path = searchPaths.get(i);

                // Directories are checked through the handle's exists() instead of by opening a
                // stream, since a directory cannot be opened as a file.
                if (directoryExistsExternal(path + filePath)) {
                    fh = getFileHandleExternal(path + filePath);

                } else if (directoryExistsInternal(path + filePath)) {
                    fh = getFileHandleInternal(path + filePath);

                }
            }
            if (fh != null) {
                fileCache.put(filePath, fh);
            }
        }

        return fh;
    }

    /**
     * Checks the name exactly as given, with no prefix stripping and no search folders.
     */
    public boolean fileExists(String fileName) {
        return (fileExistsExternal(fileName) || fileExistsInternal(fileName));
    }

    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    public String getRootReferencedParentPath(String fileName) {
        FileHandle fileHandle = resolve(fileName);

        String rootReferencedParentPath = null;
        if (fileHandle != null) {
            // Worked example with external folder "casino/": the parent "casino/local/en/img"
            // becomes "casino/img" after the search folders are removed, and then "img". The
            // result is null when nothing resolves.
            String parentPath = fileHandle.parent().path();
            for (int i = 0; i < searchPaths.size; i++) {
                String path = searchPaths.get(i);
                parentPath = parentPath.replace(path, "");
            }
            rootReferencedParentPath = parentPath.replace(mExternalCasinoFolderPath, "");
        }
        return rootReferencedParentPath;
    }

    public FilePath resolvePath(String filePathArg) {
        FileHandle fh = null;
        // On a miss, this fresh FilePath is returned with neither flag set, and it is not cached.
        FilePath filePath = new FilePath();

        String filePathStr = normalizePath(filePathArg);
        for (String path : searchPaths) {
            filePathStr = filePathStr.replace(path, "");
        }

        if (filePaths.containsKey(filePathStr)) {
            filePath = filePaths.get(filePathStr);
        } else {
            for (int i = 0; fh == null && i < searchPaths.size; i++) {
                String path = searchPaths.get(i);

                if (fileExistsExternal(path + filePathStr)) {
                    fh = getFileHandleExternal(path + filePathStr);
                    // Records which source matched, together with the handle's path, which
                    // includes the casino folder prefix.
                    filePath.setExternal(true);
                    filePath.setPath(fh.path());
                } else if (fileExistsInternal(path + filePathStr)) {
                    fh = getFileHandleInternal(path + filePathStr);
                    filePath.setInternal(true);
                    filePath.setPath(fh.path());
                }
            }
            if (fh != null) {
                filePaths.put(filePathStr, filePath);
            }
        }

        return filePath;
    }

    /**
     * Any stream that opens counts as existing. The opened stream is closed again here.
     */
    private boolean fileExistsExternal(String filePath) {
        boolean fileExists = false;
        try {
            // FileNotFoundException is an IOException, so a missing file lands in the catch and
            // yields false.
            getFileStreamExternal(filePath).close();
            fileExists = true;
        } catch (IOException e) {
        }
        return fileExists;
    }

    private boolean fileExistsInternal(String filePath) {
        boolean fileExists = false;
        try {
            // AssetManager.open throws IOException when no asset has that name.
            getFileStreamInternal(filePath).close();
            fileExists = true;
        } catch (IOException ignored) {
        }
        return fileExists;
    }

    private boolean directoryExistsInternal(String path) {
        FileHandle fh = Gdx.files.internal(mInternalCasinoFolderPath + path);
        return fh.exists();
    }

    private boolean directoryExistsExternal(String path) {
        FileHandle fh = Gdx.files.external(mExternalCasinoFolderPath + path);
        return fh.exists();
    }

    public InputStream getFileStreamExternal(String filePath) throws FileNotFoundException {
        // Absolute path made of the storage root, the external casino folder and the relative
        // name.
        return new FileInputStream(mExternalStoragePath + mExternalCasinoFolderPath + filePath);
    }

    private InputStream getFileStreamInternal(String filePath) throws IOException {
        // The name is relative to the APK assets root, prefixed by the internal casino folder.
        return mAssetManager.open(mInternalCasinoFolderPath + filePath);
    }

    private FileHandle getFileHandleExternal(String filePath) {
        return Gdx.files.external(mExternalCasinoFolderPath + filePath);
    }

    private FileHandle getFileHandleInternal(String filePath) {
        return Gdx.files.internal(mInternalCasinoFolderPath + filePath);
    }
}
