package com.valsavio.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valsavio.nativecomms.AirLobby;

/**
 * Returns a native game to the lobby by restarting the app's AppEntry activity with the query
 * string, as CordovaAirLobby does for HTML games.
 */
public class AirLobbyBridge extends AirLobby
{
	private final Activity mActivity;

	public AirLobbyBridge(Activity activity)
	{
		mActivity = activity;
	}

	@Override
	protected void returnToAirLobby(String launchParameters)
	{
		Intent intent = new Intent();
		intent.setData(Uri.parse("http://androidcasino/?" + launchParameters));
		intent.setClassName(mActivity, mActivity.getPackageName() + ".AppEntry");
		// With CLEAR_TOP, an AppEntry already in the task receives the intent and the activities
		// above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);
	}

	@Override
	protected void launchExternalLink(String url)
	{
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
