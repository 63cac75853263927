/*
 * Bridges JavaScript calls to native lobby navigation. Cordova calls execute with an action name,
 * and each known action is posted to the activity's UI thread, where it calls the matching
 * AirLobby method and then reports success. The AirLobby is built in initialize, so execute
 * depends on initialize having run first. execute returns true as soon as the work is queued, and
 * the callback is answered later from the UI thread.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.mobileweb.AirLobby;
import com.valsavio.mobileweb.CordovaAirLobby;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;

public class LobbyNavigator extends CordovaPlugin {

    /**
     * Created in initialize from the CordovaInterface; null until then.
     */
    private AirLobby airLobby;
    private static final String TAG = "ValsaVio.LobbyNavigator";

    /**
     * Action names sent from the JavaScript side, matched with equals, so case must match exactly.
     */
    private static final String ACTION_RETURN_TO_LOBBY = "returnToLobby";
    private static final String ACTION_LAUNCH_BANKING = "launchBanking";
    private static final String ACTION_LAUNCH_REGISTRATION = "launchRegistration";
    private static final String ACTION_RESPONSIBLE_GAMING = "launchResponsibleGaming";
    private static final String ACTION_LAUNCH_ERROR = "launchError";

    public LobbyNavigator() {
        LOG.d(TAG, "constructed");
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.airLobby = new CordovaAirLobby(cordova);
        LOG.d(TAG, "initialized");
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // In every branch, success is sent only after the AirLobby call returns normally on the UI
        // thread.
        if (action.equals(ACTION_RETURN_TO_LOBBY)) {

            LOG.d(TAG, "Returning To Lobby");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    airLobby.returnFromGame();
                    callbackContext.success();
                }
            });

        } else if (action.equals(ACTION_LAUNCH_BANKING)) {

            LOG.d(TAG, "Returning To Banking");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    airLobby.launchBanking();
                    callbackContext.success();
                }
            });

        } else if (action.equals(ACTION_LAUNCH_REGISTRATION)) {

            LOG.d(TAG, "Returning To Registration");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    airLobby.launchRegistration();
                    callbackContext.success();
                }
            });

        } else if (action.equals(ACTION_RESPONSIBLE_GAMING)) {

            LOG.d(TAG, "Launching Responsible Gaming URL");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    airLobby.launchResponsibleGaming();
                    callbackContext.success();
                }
            });

        } else if (action.equals(ACTION_LAUNCH_ERROR)) {

            // Expects args[0] to be the error category and args[1] the error code. A missing index
            // makes get throw JSONException, which leaves execute before anything is queued.
            final Object errorCategory = args.get(0);
            final Object errorCode = args.get(1);

            LOG.d(TAG, "Returning To Lobby. Game Error: [" + errorCategory + "][" + errorCode + "].");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Arguments go in the order code, then category, the reverse of the order in
                    // which they arrive in args.
                    airLobby.returnFromGameWithError(errorCode, errorCategory);
                    callbackContext.success();
                }
            });

        } else {
            // Unknown actions return false, so Cordova answers the callback with an invalid action
            // error.
            LOG.w(TAG, "Unhandled Action [" + action + "]");
            return false;
        }

        return true;
    }
}
