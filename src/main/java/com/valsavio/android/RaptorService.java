/*
 * Android service that owns one IRaptor instance, created through RaptorFactory in onCreate under
 * the name MAIN_RAPTOR_SOCKET and disposed in onDestroy. Clients in the same process bind to it,
 * get the service object from RaptorBinder, and then use getRaptorInterface or the connect,
 * disconnect and isConnected wrappers.
 */
package com.valsavio.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.valsavio.raptor.IRaptor;
import com.valsavio.raptor.RaptorFactory;

public class RaptorService extends Service {
	private IRaptor mRaptor;
	/**
	 * The same binder instance is returned to every client that binds.
	 */
	IBinder mBinder = new RaptorBinder();
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.v("RaptorService", "Bound to Raptor Service");
		return mBinder;
	}

	public class RaptorBinder extends Binder {
		public RaptorService getService() {
			return RaptorService.this;
		}
	}
	
	@Override
	public void onCreate() {
		// Any existing instance is disposed before a new one replaces it.
		if (mRaptor != null) {
			disposeRaptor();
		}
		mRaptor = RaptorFactory.createNewInstance(getClassLoader(), "MAIN_RAPTOR_SOCKET");
	}
	
	@Override
	public void onDestroy() {
		if (mRaptor != null) {
			disposeRaptor();
		}
	}
	
	/**
	 * Disposal runs on a new thread so a blocking dispose does not stall the caller; mRaptor is
	 * cleared only after dispose returns.
	 */
	private void disposeRaptor() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				mRaptor.dispose();
				mRaptor = null;
			}
		};
		Thread disconnectThread = new Thread(runnable);
		disconnectThread.start();
	}
	
	/**
	 * Returns true if already connected, or if the raptor reports connected once connect returns;
	 * returns false when the attempt leaves it disconnected.
	 */
	public boolean connect(String host, int[] ports) {
		boolean result = false;
		if(!mRaptor.isConnected()) {
			Log.d("Valsavio.RaptorService", "Raptor server connecting");
			mRaptor.connect(host, ports);
			if (mRaptor.isConnected()) {
				Log.d("Valsavio.RaptorService", "Raptor server connected");
				result = true;	
			}
		} else {
			Log.d("Valsavio.RaptorService", "Raptor server already connected");
			result = true;	
		}
		return result;
	}
	
	/**
	 * Returns true when nothing needed doing; otherwise returns whether the raptor reports
	 * disconnected after disconnect.
	 */
	public boolean disconnect() {
		boolean result = true;
		if (mRaptor.isConnected()) {
			mRaptor.disconnect();
			result = !(mRaptor.isConnected());
		}
		return result;
	}
	
	public boolean isConnected() {
		return mRaptor.isConnected();
	}
	
	
	public IRaptor getRaptorInterface() {
		return mRaptor;
	}
}
