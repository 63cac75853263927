/*
 * Holds a game's launch settings. create copies them once from a GameSettings and adds fixed
 * defaults for the host, URLs, banners and display options. Only the client type ID has a getter
 * here.
 */
package com.valsavio.mobileweb;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the information passed in to the game from the Air Lobby.
 */
public class CasinoParams {
	

	// beginning casino params (game settings)
	private String username;
	private String password;

	private int casinoID;
	private int moduleID;
	private int clientID;
	private int clientTypeID;

	private String gameName;
	private String gameTitle;
	private String resolution;
	private String lobbyName;
	private String languageCode;

	private int loginType;

	private boolean isPracticePlay;
	private boolean isRGI;

	// hardcoded to android
	private String hostEnvironment = "android";
	/**
	 * Both lists start empty. The constructor adds one empty string to routerEndPoints, and create
	 * adds a single URL to xmanEndPoints.
	 */
	private List<String> xmanEndPoints = new ArrayList<String>();
	private List<String> routerEndPoints = new ArrayList<String>();

	private String authToken = null;
	private String lobbyURL = "lobbyExternal";
	private String bankingURL = "bankingExternal";
	private String helpURL = null;

	// defaults
	private boolean disableTutorial = true;
	private boolean disablePoweredBy = false;
	private String currencyFormat = null;
	private String topBar = null;
	private String bannerTag1 = null;
	private String bannerTag2 = null;
	private String bannerTag3 = null;
	private String bannerTag4 = null;
	private String bannerTag5 = null;

	public CasinoParams() {
		// Every new instance therefore starts with a router list of exactly one element, the empty
		// string.
		routerEndPoints.add("");
	}

	/**
	 * Copies each value when it is called, so later changes to the source do not reach this
	 * object. With GameSettingsWrapper, the numeric getters run Integer.parseInt here. A missing
	 * or non-numeric numeric setting therefore throws NumberFormatException out of this method.
	 */
	public static CasinoParams create(final GameSettings gameSettings) {
		CasinoParams self = new CasinoParams();
		self.clientTypeID = gameSettings.getClientType();
		self.moduleID = gameSettings.getModuleId();
		self.clientID = gameSettings.getClientId();
		self.gameName = gameSettings.getGameId();
		self.gameTitle = gameSettings.getGameTitle();
		self.languageCode = gameSettings.getLanguage();
		self.casinoID = gameSettings.getServerId();
		// Appends instead of replacing, so after create the list holds exactly one entry, which
		// may be null.
		self.xmanEndPoints.add(gameSettings.getXmanUrl());
		self.loginType = gameSettings.getLoginType();
		self.username = gameSettings.getUserName();
		self.password = gameSettings.getPassword();
		self.lobbyName = gameSettings.getBrand();
		self.isPracticePlay = gameSettings.getPracticePlay();
		self.resolution = gameSettings.getResolution();
		self.isRGI = gameSettings.getIsRGI();
		return self;
	}

	public int getClientTypeID() {
		return clientTypeID;
	}

}
