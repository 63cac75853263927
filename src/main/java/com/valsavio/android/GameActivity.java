/*
 * Hosts a casino game whose code is loaded at runtime from a dex file and runs it on libGDX, while
 * keeping a bound RaptorService connection for it. onCreate parses the launch intent extras into a
 * CasinoAction and sets up NativeAction, dialogs and FileManager. It then resolves the game's dex
 * file, from external storage or else copied out of the assets, instantiates the named CasinoGame
 * class through a DexClassLoader and hands it to initialize. Each onResume starts and binds
 * RaptorService; the connection callback connects and logs in when needed and passes the raptor
 * interface to the game, and onPause pauses reading and unbinds.
 */
package com.valsavio.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.javax.xml.stream.FactoryFinder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.valsavio.debug.TestVariables;
import com.valsavio.dialog.DialogResolverService;
import com.valsavio.dialog.DialogResolverServiceImpl;
import com.valsavio.filemanager.FileManager;
import com.valsavio.filemanager.XMLRegistry;
import com.valsavio.logging.AndroidLoggingProvider;
import com.valsavio.logging.Log;
import com.valsavio.nativecomms.CasinoAction;
import com.valsavio.nativecomms.CasinoGame;
import com.valsavio.nativecomms.ConnectionDetails;
import com.valsavio.nativecomms.GameDetails;
import com.valsavio.nativecomms.IBackButtonHandler;
import com.valsavio.nativecomms.NativeAction;
import com.valsavio.nativecomms.PlayerDetails;
import com.valsavio.raptor.AndroidDeviceConnectivity;
import com.valsavio.raptor.IRaptor;
import com.valsavio.raptor.IRaptorSession;
import com.valsavio.raptor.session.AbstractSessionRequestResponse;
import com.valsavio.raptor.session.SessionRequest;
import com.valsavio.raptor.session.SingleSignOnLogin;
import com.valsavio.raptor.session.StandardLogin;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

public class GameActivity extends AndroidApplication implements IBackButtonHandler {
	
	public static final String TAG = "Valsavio.GameActivity";
	private static final int BUF_SIZE = 8192;
	
	/**
	 * Ends with a slash, so casino folder paths from CasinoAction can be appended directly, as
	 * resolveGameClassPath does.
	 */
	private final String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; onPause reads it to pause
	 * reading before unbinding.
	 */
	private RaptorService mRaptorService;
	/**
	 * A new connection object is made on each bind in onResume and dropped after the unbind in
	 * onPause, so onPause only unbinds a connection that is currently bound.
	 */
	private ServiceConnection mRaptorServiceConnection;
	private CasinoAction mCasinoAction;
	private NativeAction mNativeAction;
	/**
	 * Game created by loadGame; it is null when loading failed, and in that case launchGame
	 * finishes the activity.
	 */
	private CasinoGame mGamesCore;
	/**
	 * Switched by the game through enable and disable; while false, onBackPressed does nothing at
	 * all.
	 */
	private boolean mBackEnabled = true;
	private boolean mDebug;
	
	/**
	 * The logging provider is set in the constructor so it is in place before any lifecycle method
	 * logs.
	 */
	public GameActivity() {
		Log.setProvider(new AndroidLoggingProvider());
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		mDebug = inDebugMode();
		
		Bundle airBundle = getIntent().getExtras();
		// Engine setup, the game path, and the connection and login details are all read from this
		// CasinoAction, so it must be parsed before configureEngine and launchGame run.
		mCasinoAction = CasinoAction.parseBundle(airBundle);
		// Must run before launchGame: it creates mNativeAction, which loadGame passes to the
		// game's constructor, and it initializes FileManager.
		configureEngine();
		launchGame();
	}

	private boolean inDebugMode() {
		// True only when the FLAG_DEBUGGABLE bit is set in the application flags, i.e. a
		// debuggable build.
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	@Override
	public void onResume() {
		// The service is bound again on every resume because onPause always unbinds.
		bindRaptorService();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Unbinding does not call onServiceDisconnected, so reading is paused here.
		if (mRaptorService != null) {
			mRaptorService.getRaptorInterface().setPaused(true);
		}
		if (mRaptorServiceConnection != null) {
			unbindService(mRaptorServiceConnection);
			mRaptorServiceConnection = null;
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The service was started with startService as well as bound, so unbinding alone does not
		// stop it; it is stopped explicitly when the activity is destroyed.
		stopService(new Intent(this, RaptorService.class));
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so the default finish never happens; when enabled, the lobby is
		// asked to return from the game instead.
		if (mBackEnabled) {
			mNativeAction.getAirLobby().returnFromGame();
		}
	}
	
	private void configureEngine() {
		CasinoAction casinoAction = mCasinoAction;
		mNativeAction = new NativeAction(mCasinoAction, new AirLobbyBridge(this));
		AndroidDialogView androidDialogView = new AndroidDialogView(this);
		DialogResolverService dialogResolverService = new DialogResolverServiceImpl();
		dialogResolverService.setDialogView(androidDialogView);
		String externalCasinoFolder = casinoAction.getCasinoFolderPath();
		String internalCasinoFolder = casinoAction.getInternalCasinoFolderPath();
		String language = casinoAction.getPlayerDetails().getLanguage();
		
		// Test variables are applied only when TestVariables is enabled and TestVariables.xml
		// loads from the external casino folder, so they can override login details before
		// FileManager and the later login use them.
		if (TestVariables.isEnabled()) {
			if (loadTestVariables(new File(sdcard, externalCasinoFolder))) {
				checkForTestVariables(casinoAction);
			}
		}
		
		FileManager.init(externalCasinoFolder, internalCasinoFolder, language, getApplicationContext());
		// Startup details are logged only in debuggable builds.
		if (mDebug) {
			logStartupParameters(casinoAction);
		}
	}
	
	/**
	 * Returns false when the file is missing or loading throws; the exception is logged and
	 * swallowed so a bad test file does not stop startup.
	 */
	private boolean loadTestVariables(File casinoDirPath) {
		File testVariablesFile = new File(casinoDirPath, "TestVariables.xml");
		if (testVariablesFile.exists()) {
			try {
				return TestVariables.load(testVariablesFile);
			} catch (Exception e) {
				Log.d("Loading Test Variables failed");
			}
		}
		return false;
	}
	
	/**
	 * Each key is applied only if present; a missing key leaves the value from the launch intent
	 * unchanged.
	 */
	private void checkForTestVariables(CasinoAction casinoAction) {
		PlayerDetails playerDetails = casinoAction.getPlayerDetails();
		
		if (TestVariables.hasTestVariable("UserDetails.user")) {
			String user = TestVariables.getTestVariable("UserDetails.user");
			playerDetails.setLoginName(user);
		}
		
		if (TestVariables.hasTestVariable("UserDetails.password")) {
			String password = TestVariables.getTestVariable("UserDetails.password");
			playerDetails.setLoginPassword(password);
		}
	}
	
	private void logStartupParameters(CasinoAction casinoAction) {
		ConnectionDetails connectionDetails = casinoAction.getConnectionDetails();
		PlayerDetails playerDetails = casinoAction.getPlayerDetails();
		GameDetails gameDetails = casinoAction.getGameDetails();

		Log.v(TAG, "Session Info");

		Log.v(TAG, "Name: " + connectionDetails.getName());
		Log.v(TAG, "Server: " + connectionDetails.getAddress());
		Log.v(TAG, "Port: " + connectionDetails.getPort());

		Log.v(TAG, "Player Name: " + playerDetails.getLoginName());
		// The password is printed as a fixed mask instead of its value.
		Log.v(TAG, "Player Password: ********");
		
		Log.v(TAG, "Game ID: " + gameDetails.getGameId());
	}
	
	private void launchGame() {
		GameDetails gameDetails = mCasinoAction.getGameDetails();
		String gameClassName = gameDetails.getClassName();	
		File gameClassFile = resolveGameClassPath(mCasinoAction, gameDetails.getClassPath());
		// A null class file means the dex copy failed, so loading is skipped and the finish path
		// is taken.
		mGamesCore = (gameClassFile != null) ? loadGame(gameClassName, gameClassFile) : null;
		if (mGamesCore != null) {
			mGamesCore.setBackButtonHandler(this);
			String gameName = gameDetails.getGameId();
			String gameAssetDir = gameDetails.getGameDir();
			// The asset directory is joined without a separator; for example, a directory
			// "games/x/" gives "games/x/config.xml".
			XMLRegistry.addXMLToRegistry("config", gameAssetDir + "config.xml");
			XMLRegistry.addXMLToRegistry("videos", gameAssetDir + "videos/videos_manifest.xml");
			XMLRegistry.addXMLToRegistry(gameName, gameAssetDir + "thedarkknightrisesmanifest.xml");
			AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();			    
			config.useGL20 = true;
			initialize(mGamesCore, config);
		} else {
			// Without a game libGDX is never initialized, so the activity ends before it resumes.
			finish();
		}
	}
	/**
	 * Both locations use "global/" plus the relative class path; for example, casino folder
	 * "casino/" and path "game.dex" give sdcard + "casino/global/game.dex". The external file is
	 * returned when it exists. Otherwise the result is the copy made from the assets, or null if
	 * copying failed.
	 */
	private File resolveGameClassPath(CasinoAction casinoAction, String relativeClassPath) {
		String searchPath = "global/" + relativeClassPath;
		String externalCasinoFolderPath = sdcard + casinoAction.getCasinoFolderPath();
		String internalCasinoFolderPath = casinoAction.getInternalCasinoFolderPath();
		File gameClassPath = new File(externalCasinoFolderPath + searchPath);
		// Fall back to the copy bundled in the assets
		if (!gameClassPath.exists()) {
			File internalGameClassPath = new File(internalCasinoFolderPath + searchPath);
			gameClassPath = copyAssetToFileSystem(internalGameClassPath);
		}
		return gameClassPath;
	}
	
	@SuppressWarnings("unchecked")
	private CasinoGame loadGame(String gameClassName, File gameClassFile) {
		// This is the private app directory where DexClassLoader writes its optimized dex output.
		File optimizedDexOutputPath = getDir("outdex", Context.MODE_PRIVATE);
		Log.d(TAG, "Loading game code from " + gameClassFile.getAbsolutePath());
		// The activity's class loader is the parent, so CasinoGame and NativeAction resolve to the
		// same types the activity uses; this lets the cast and the constructor lookup succeed.
		DexClassLoader advancedClassLoader = new DexClassLoader(gameClassFile.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null, getClassLoader());
		CasinoGame game;
		// FactoryFinder is pointed at the game's loader, so its lookups can see classes from the
		// game dex.
		FactoryFinder.setClassLoader(advancedClassLoader);
		try {
			Log.v(TAG, "requesting class from classloader");
			// The named class needs a public constructor taking NativeAction. Any failure, such as
			// a missing class, no such constructor or a throwing constructor, yields null.
			Class<CasinoGame> classToLoad = (Class<CasinoGame>)advancedClassLoader.loadClass(gameClassName);
			Log.v(TAG, "Creating new instance of class");
			Constructor<CasinoGame> constructor = classToLoad.getConstructor(NativeAction.class);
			game = constructor.newInstance(mNativeAction);
		} catch (Exception e) {
			Log.e(TAG, "Loading game failed");
			e.printStackTrace();
			game = null;
		}
		return game;
	}
	
	/**
	 * Opens the asset at the given relative path and copies it into the private "dex" directory
	 * under the same file name. An existing copy is overwritten because FileOutputStream truncates
	 * it. Returns the new file, or null if opening, copying or closing failed.
	 */
	private File copyAssetToFileSystem(File gameClassPath) {
		String dexFileName = gameClassPath.getName();
		File internalDexFilePath = new File(getDir("dex", Context.MODE_PRIVATE), dexFileName);
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(getAssets().open(gameClassPath.getPath()));
			out = new BufferedOutputStream(new FileOutputStream(internalDexFilePath));
			copyStream(in, out);
		} catch (IOException e) {
			Log.e(TAG, "Could not copy " + gameClassPath + " to " + internalDexFilePath);
			internalDexFilePath = null;
		} finally {
			// A failure while closing is treated as a failed copy. Buffered output is flushed on
			// close, so a close error can leave an incomplete file.
			try {
				if (in != null)
				{
					in.close();
				}
                if (out != null)
                {
                    out.close();
                }
			} catch(IOException e) {
				// This check avoids logging twice when the copy had already failed.
				if (internalDexFilePath != null) {
					Log.e(TAG, "Could not copy " + gameClassPath + " to " + internalDexFilePath);
					internalDexFilePath = null;
				}
			} 
		}
		return internalDexFilePath;
	}
	
	/**
	 * Copies in chunks of up to 8192 bytes until read returns -1 at end of stream; a return of 0
	 * also ends the loop.
	 */
	private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[BUF_SIZE];
        while (true) {
            int len = input.read(buf, 0, BUF_SIZE);
            if (len <= 0) {
                break;
            }
            output.write(buf, 0, len);
        }
    }
	
	/**
	 * Starting the service before binding keeps it alive across the unbind in onPause, so the
	 * raptor connection lasts until onDestroy stops it. A failed bind throws, ending the activity
	 * instead of letting it run without the service.
	 */
	private void bindRaptorService() {
		Log.d(TAG, "Attempting to bind to Raptor Service");
		startService(new Intent(this, RaptorService.class));
    	mRaptorServiceConnection = new RaptorServiceConnection();
		Intent raptorServiceIntent = new Intent(this, RaptorService.class);
		boolean result = bindService(raptorServiceIntent, mRaptorServiceConnection, BIND_AUTO_CREATE);
		if (!result) {
			throw new RuntimeException("Unable to bind with raptor service.");
		}
	}
	
	/**
	 * The binder is cast to RaptorBinder, which works only because RaptorService is a local
	 * service in the same process.
	 */
	private class RaptorServiceConnection implements ServiceConnection {
		@Override
	    public void onServiceConnected(ComponentName className, IBinder binder) {
			Log.d(TAG, "Binding to Raptor Service");
			RaptorService.RaptorBinder raptorBinder = (RaptorService.RaptorBinder) binder;
			mRaptorService = raptorBinder.getService();
			IRaptor raptorInterface = mRaptorService.getRaptorInterface();
			
			// Resumes reading that onPause paused. Connecting and logging in happen only when not
			// already done, so a rebind after a pause reuses the existing session.
			raptorInterface.setPaused(false);
			raptorInterface.setDeviceConnectivity(new AndroidDeviceConnectivity(getApplicationContext()));
			if(!raptorInterface.isConnected()) {
				ConnectionDetails connectionDetails = mCasinoAction.getConnectionDetails();
				Log.i("Raptor", "Raptor not connected, attempting to connect");
				String raptorAddress = connectionDetails.getAddress();
				// Only the single configured port is passed to connect.
				int[] ports = new int[] { connectionDetails.getPort() };
				raptorInterface.connect(raptorAddress, ports);
			}
			IRaptorSession raptorLogin = raptorInterface.getRaptorSession();
			if(!raptorLogin.isLoggedIn()) {
				PlayerDetails playerDetails = mCasinoAction.getPlayerDetails();
				SessionRequest loginRequest = buildLoginRequest(playerDetails);
				raptorLogin.login(loginRequest);
			}
			
			// The game receives the raptor interface again on every connection, including rebinds
			// after a pause.
			mGamesCore.setRaptorService(raptorInterface);
		}
		
		@Override
	    public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "Unbinding to Raptor Service");
			// Android calls this when the connection is lost, such as when the service's process
			// dies, not on a normal unbind.
			mRaptorService.getRaptorInterface().setPaused(true);
			mRaptorService = null;
		}
	}
	
	/**
	 * The UPE_FULL login type builds a single sign-on login that also carries practice
	 * credentials, server id, language and client type; every other type builds a standard login.
	 * Both pass an empty string as their last argument.
	 */
	private SessionRequest buildLoginRequest(PlayerDetails playerDetails) {
		AbstractSessionRequestResponse response = null;
		switch (playerDetails.getLoginType()) {
			case UPE_FULL:
				response = new SingleSignOnLogin(
						playerDetails.getUserType().Value,
						playerDetails.getLoginName(),
						playerDetails.getLoginPassword(),
						playerDetails.getPracticeLoginName(),
						playerDetails.getPracticePassword(),
						playerDetails.getServerId(),
						playerDetails.getLanguage(),
						playerDetails.getClientType(),
						playerDetails.getHardwareId(),
						playerDetails.getUserGuid(),
						"");
				break;
			default:
				response = new StandardLogin(
						playerDetails.getLoginName(),
						playerDetails.getLoginPassword(),
						playerDetails.getUserType().Value,
						playerDetails.getHardwareId(),
						playerDetails.getUserGuid(),
						"");
				break;
		}
		return response;
	}

	@Override
	public void enable() {
		mBackEnabled = true;
	}
	
	@Override
	public void disable() {
		mBackEnabled = false;
	}

	/**
	 * Returns the loaded game as a plain Object, or null if loading failed.
	 */
	public Object getCasinoGame() {
		return mGamesCore;				
	}
}
