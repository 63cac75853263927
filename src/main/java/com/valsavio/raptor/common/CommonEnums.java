/*
 * Declares integer request, response and other message codes as plain int constants, plus maximum
 * field lengths. The lowest codes are consecutive, and from 0x800 each request is mostly followed
 * by its response at the next value. The progressive server block sits apart at 11000 to 11012.
 * Most length limits count one extra position for a terminating null character.
 */
package com.valsavio.raptor.common;

public class CommonEnums {

    /**
     * These 23 values run without gaps from 0 (Ping) to 22 (ConfigureStrategyResponse).
     */
    public static final int Ping = 0x00;
    public static final int Ack = 0x01;
    public static final int Error = 0x02;
    public static final int RegisterModule = 0x03;
    public static final int ServiceNotAvailable = 0x04;
    public static final int Broadcast = 0x05;
    public static final int ChangeServer = 0x06;
    public static final int XmlRequest = 0x07;
    public static final int XmlResponse = 0x08;
    public static final int XmlBroadcast = 0x09;
    public static final int XmlError = 0x0A;
    public static final int AdminCommandRequest = 0x0B;
    public static final int AdminCommandResponse = 0x0C;
    public static final int DeregisterModuleRequest = 0x0D;
    public static final int DeregisterModuleResponse = 0x0E;
    public static final int VersionRequest = 0x0F;
    public static final int VersionResponse = 0x10;
    public static final int WatchdogRequest = 0x11;
    public static final int WatchdogReponse = 0x12;
    public static final int NextEventRequest = 0x13;
    public static final int NextEventResponse = 0x14;
    public static final int ConfigureStrategyRequest = 0x15;
    public static final int ConfigureStrategyResponse = 0x16;

    /**
     * The values used from 2048 are 2048 to 2051, 2054 to 2056, 2080 to 2082, 2089 to 2090 and
     * 2093 to 2101; the values between those runs are unassigned in this class.
     */
    public static final int LoginRequest = 0x800; // 2048
    public static final int LoginResponse = 0x801;
    public static final int LogoutRequest = 0x802; // 2050
    public static final int LogoutResponse = 0x803; // 2051
    public static final int GetBalanceRequest = 0x806; // 2054
    public static final int GetBalanceResponse = 0x807; // 2055
    public static final int ClientBalanceError = 0x808; // 2056

    /**
     * Here two requests take consecutive values, 2080 and 2081, and EnhancedBalanceResponse
     * follows at 2082, so the request-then-response pattern does not hold for this pair.
     */
    public static final int EnhancedLoginRequest = 0x820; // 2080
    public static final int EnhancedBalanceRequest = 0x821; // 2081
    public static final int EnhancedBalanceResponse = 0x822; // 2082
    public static final int PracticePlayAutoRegisterLoginRequest = 0x829; // 2089
    public static final int PracticePlayAutoRegisterLoginResponse = 0x82A; // 2090
    public static final int SingleSignOnRequest = 0x82D; // 2093
    public static final int SingleSignOnResponse = 0x82E; // 2094
    public static final int ChangeSigninPasswordRequest = 0x82F; // 2095
    public static final int ChangeSigninPasswordResponse = 0x830; // 2096
    public static final int GenericAuthenticationRequest = 0x831; // 2097
    public static final int GenericAuthenticationResponse = 0x832; // 2098
    public static final int GetCurrencyBonusBalancesRequest = 0x833; // 2099
    public static final int GetCurrencyBonusBalancesResponse = 0x834; // 2100
    public static final int RedirectLoginResponse = 0x835; // 2101

    /**
     * Progressive APS Server
     */
    public static final int ProgressiveAPSServerContributeRequest = 0x2AF8; // 11000
    /**
     * Each request in this block is followed by its response at the next value. The reset
     * notification at 11006 has no partner, so the requests after it have odd values, for example
     * MaxJackpotInfoRequest at 11007.
     */
    public static final int ProgressiveAPSServerContributeResponse = 0x2AF9; // 11001
    public static final int ProgressiveAPSServerInitialiseRequest = 0x2AFA; // 11002
    public static final int ProgressiveAPSServerInitialiseResponse = 0x2AFB; // 11003
    public static final int ProgressiveAPSServerJackpotWonRequest = 0x2AFC; // 11004
    public static final int ProgressiveAPSServerJackpotWonResponse = 0x2AFD; // 11005
    public static final int ProgressiveAPSServerJackpotResetNotification = 0x2AFE; // 11006
    public static final int ProgressiveAPSServerMaxJackpotInfoRequest = 0x2AFF; // 11007
    public static final int ProgressiveAPSServerMaxJackpotInfoResponse = 0x2B00; // 11008
    public static final int ProgressiveAPSServerHotMeterRequest = 0x2B01; // 11009
    public static final int ProgressiveAPSServerHotMeterResponse = 0x2B02; // 11010
    public static final int ProgressiveAPSInitPlayViewRequest = 0x2B03; // 11011
    public static final int ProgressiveAPSInitPlayViewResponse = 0x2B04; // 11012


    /**
     * Tools
     */
    public static final int MAX_LOGIN_NAME_LEN = 0x14 + 1;

    /**
     * MAX_LOGIN_NAME_LEN above is 0x14 + 1 = 21, twenty characters plus a terminator; the currency
     * code limit adds no such position and is exactly 3.
     */
    public static final int MAX_CURRENCY_CODE_LEN = 3;
    public static final int MAX_LANG_CODE_LEN = 6 + 1; // last char is reserved for nulltermination
    public static final int MAX_IP_ADDRESS_LEN = 15 + 1; // last char is reserved for nulltermination
    /**
     * Defined from the login name limit, so changing MAX_LOGIN_NAME_LEN changes this as well.
     */
    public static final int MAX_PASSWORD_LEN = MAX_LOGIN_NAME_LEN; // 21
    /**
     * 0x24 is 36, so the total is 37 positions: 36 characters plus the terminator.
     */
    public static final int MAX_USER_IDENTIFIER_LEN = 0x24 + 1; //37 bytes plus null term
    public static final int MAX_HDD_IDENTIFIER_LEN = 8 + 1; //8 bytes plus null term

    /**
     * Both single sign-on limits are a plain 256, with no separate terminator position added.
     */
    public static final int MAX_SINGLE_SIGN_ON_LOGIN_NAME_LEN = 256;
    public static final int MAX_SINGLE_SIGN_ON_PASSWORD_LEN = 256;

    /**
     * Shares the value 2048 with LoginRequest, the first constant of the 0x800 block.
     */
    public static final int PKT_COMMON_LAST = 0x800; // 2048

}
