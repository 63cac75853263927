/*
 * Inspects each web view request. For file URIs whose path starts with SDCARD_PREFIX, it checks
 * whether the matching file exists under the external storage directory and logs a warning if it
 * does not. Both branches of remapUri return null, so the request goes through unchanged.
 */
package com.valsavio.mobileweb.plugins;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;

import com.valsavio.mobileweb.gson.DateSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Date;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;

/**
 * Watches web view requests for files under the sdcard prefix and logs those
 * that do not exist on external storage. No request is remapped.
 */
public class FileManager extends CordovaPlugin {

    private static final String TAG = "ValsaVio.FileManager";

    private final File SD_CARD_ROOT = Environment.getExternalStorageDirectory();

    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .create();

    @Override
    public Uri remapUri(Uri uri) {

        if (isFileOnExternalStorage(uri)) {

            LOG.v(TAG, uri.toString());

            // Strips the prefix and resolves the rest against external storage:
            // "/sdcard/games/a.js" becomes "games/a.js" under SD_CARD_ROOT.
            File file = new File(SD_CARD_ROOT, uri.getPath().substring(SDCARD_PREFIX.length()));
            if (!file.exists()) {
                LOG.w(TAG, "The request file does not exist. %s", file);
            }

            return null;
        }


        return null;
    }

    private boolean isFileOnExternalStorage(Uri uri) {
        return uri.getScheme().equals("file") && uri.getPath().startsWith(SDCARD_PREFIX);
    }

    @SuppressLint("SdCardPath")
    public static final String SDCARD_PREFIX = "/sdcard/";
}
