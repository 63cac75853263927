/*
 * Carries out lobby actions by restarting the app's AppEntry activity with a query string on a
 * fixed URI, after sending Cordova an exit message. Error details are URI-encoded into that query.
 * Responsible gaming works differently: it opens the URL from the launcher's settings in a viewing
 * activity and does not leave the game.
 */
package com.valsavio.mobileweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;

import org.apache.cordova.CordovaInterface;

public class CordovaAirLobby implements AirLobby {

	final private CordovaInterface mCordova;

	public CordovaAirLobby(CordovaInterface cordova) {
		mCordova = cordova;
	}

	@Override
	public void launchBanking() {
		returnToAirLobby("launchBanking=true");
	}

	@Override
	public void launchRegistration() {
		returnToAirLobby("launchRegistration=true");
	}

	@Override
	public void returnFromGame() {
		returnToAirLobby("returnFromGame=true");
	}

	@Override
	public void returnFromGameWithError(String errorMessage) {
		String params = "returnFromGame=true";
		// A null or empty message sends only returnFromGame=true, the same as returnFromGame().
		if (!Strings.isNullOrEmpty(errorMessage)) {
			// Encoded, so characters such as & or # in the message stay part of it.
			params += "&errorMessage=" + Uri.encode(errorMessage);
		}
		returnToAirLobby(params);
	}

	@Override
	public void returnFromGameWithError(Object errorCode, Object errorCategory) {
		// Each part is added only when non-null. Example: errorCode 42 and errorCategory "net"
		// give returnFromGame=true&errorCode=42&errorCategory=net.
		String params = "returnFromGame=true";
		if (errorCode != null) {
			params += "&errorCode=" + Uri.encode(String.valueOf(errorCode));
		}

		if (errorCategory != null) {
			params += "&errorCategory=" + Uri.encode(String.valueOf(errorCategory));
		}

		returnToAirLobby(params);
	}

	@Override
	public void launchResponsibleGaming() {
		// Requires the Cordova interface to be an HtmlGameLauncher, as it is when
		// HtmlGameLauncher.onCreate builds this lobby. Any other implementation fails with
		// ClassCastException.
		String url = ((HtmlGameLauncher) mCordova).getGameSettings()
				.getResponsibleGamingUrl();
		// A null URL produces an ACTION_VIEW intent with no data.
		Intent intent = new Intent(Intent.ACTION_VIEW, (url != null) ? Uri.parse(url) : null);
		mCordova.getActivity().startActivity(intent);
	}

	private void returnToAirLobby(String query) {
		// send the exit event before leaving the game
		mCordova.onMessage("exit", null);

		Activity activity = mCordova.getActivity();
		Intent intent = new Intent();
		Uri uri = Uri.parse("http://androidcasino/" + "?" + query);
		intent.setData(uri);
		intent.setClassName(activity, activity.getPackageName() + ".AppEntry");
		// If an AppEntry activity is already in the task, CLEAR_TOP finishes the activities above
		// it, this game included, and delivers the intent to that AppEntry.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
