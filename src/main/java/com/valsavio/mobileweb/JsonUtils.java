/*
 * Reads a file as UTF-8 text and parses it into a JSONObject. A missing file still throws
 * FileNotFoundException; other read errors and parse errors are logged and give null.
 * readFileAsJSON relies on readFileToString, which logs read failures and hands back its default
 * value.
 */
package com.valsavio.mobileweb;

import com.google.common.base.Charsets;
import com.google.common.base.Throwables;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.cordova.LOG;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    private static final String TAG = "JsonUtils";

    /* package */
    static JSONObject readFileAsJSON(File file) throws FileNotFoundException {

        JSONObject json = null;

        try {

            String jsonContent = readFileToString(file, null);
            // A null here means a read error other than a missing file was already logged, so
            // parsing is skipped and null is returned.
            if (jsonContent != null) {
                json = (JSONObject) new JSONTokener(jsonContent).nextValue();
            }

        } catch (JSONException e) {
            LOG.e(TAG, String.format("Error parsing JSON from %s.", file));
        }

        return json;
    }

    private static String readFileToString(File file, String defaultValue) throws FileNotFoundException {

        String content = defaultValue;
        try {
            content = Files.toString(file, Charsets.UTF_8);
        } catch (Throwable t) {
            Throwables.propagateIfInstanceOf(t, FileNotFoundException.class);
            LOG.e(TAG, "Error reading " + file, t);
        }
        return content;
    }

}
