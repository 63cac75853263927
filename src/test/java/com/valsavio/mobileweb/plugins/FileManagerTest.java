/*
 * Checks the FileManager Cordova plugin through the resource API of the launcher's web view. A
 * request for a missing file under /sdcard is logged once and returned unchanged, while a request
 * for an existing file is not logged.
 */
package com.valsavio.mobileweb.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valsavio.mobileweb.HtmlGameLauncher;

import java.io.File;

import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void logsARequestForAMissingSdcardFileAndLeavesItUnmapped() throws Exception {
        // The external entry point needs no template, so no page files have to be set up.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), HtmlGameLauncher.class)
                .putExtra("externalCasinoFolder", "casino/").putExtra("entryPoint", "external")
                .putExtra("externalUrl", "http://127.0.0.1/game.html");
        ActivityController<HtmlGameLauncher> controller = Robolectric.buildActivity(HtmlGameLauncher.class, launch);
        // Cordova's web view client asks the resource API to remap each request the page makes.
        CordovaResourceApi requests = ((CordovaWebView) controller.create().get().findViewById(100)).getResourceApi();
        File root = Environment.getExternalStorageDirectory();
        File here = new File(root, "casino/here.js");
        here.getParentFile().mkdirs();
        // createNewFile returns true only when the file did not exist, so here.js is known to be
        // newly made.
        assertTrue(here.createNewFile());

        Uri missing = Uri.parse("file:///sdcard/casino/missing.js");
        // Clears logs from the launch so that only the two requests below are counted.
        ShadowLog.clear();
        // The missing file's URI comes back equal to the request, left unmapped.
        assertEquals(missing, requests.remapUri(missing));
        requests.remapUri(Uri.parse("file:///sdcard/casino/here.js"));
        assertEquals(1, ShadowLog.getLogsForTag("ValsaVio.FileManager").size());
        // The message names the absolute file on external storage that the /sdcard URL points to.
        assertEquals("The request file does not exist. " + new File(root, "casino/missing.js"),
                ShadowLog.getLogsForTag("ValsaVio.FileManager").get(0).msg);
        controller.destroy();
    }
}
