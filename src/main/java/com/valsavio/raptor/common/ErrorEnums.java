/*
 * Declares integer error codes as int constants, grouped under comment headings. Most groups own
 * one band of a hundred values starting at a multiple of one hundred. From the 700 band on, most
 * groups name that base with a First constant, so each later code is the base plus a small offset.
 * Groups are not declared in numeric order; for example, the 1400 band comes before the 1300 and
 * 1200 bands, and the packet encoding codes at 8 to 10 appear near the end. Checked group by
 * group, no two constants in the class share a value.
 */
package com.valsavio.raptor.common;

public class ErrorEnums {

    /**
     * The general codes run 0 to 7, with Unknown at 0 and Success at 1; the packet encoding codes
     * further down take 8, 9 and 10 and extend this low range.
     */
    public static final int Unknown = 0x0;
    public static final int Success = 0x01;
    public static final int SqlError = 0x02;
    public static final int InvalidPacketSize = 0x03;
    public static final int InsufficientFunds = 0x04;
    public static final int InvalidCasinoConfigData = 0x05;
    public static final int InvalidGameConfigData = 0x06;
    public static final int SQLExecuteWithReturn = 0x07;


    // ---------------------
    // Purchase Errors
    // ---------------------
    public static final int PurchaseNoCreditCard = 0xC8; // 200
    /**
     * Purchase codes take 200 to 208, starting directly after LoginLast at 199, and have no First
     * constant.
     */
    public static final int PurchaseInvalidCardID = 0xC9; // 201
    public static final int PurchaseBlacklistedCard = 0xCA; // 202
    public static final int PurchaseLimitReached = 0xCB; // 203
    public static final int PurchaseInvalidAmount = 0xCC; // 204
    public static final int PurchaseDailyLimitReached = 0xCD; // 205
    public static final int PurchaseTransactionLimitReached = 0xCE; // 206
    public static final int PurchaseAccountVelocityLimitReached = 0xCF; // 207
    public static final int PurchaseError = 0xD0; // 208

    // ---------------------
    // Add Credit Card Errors
    // ---------------------
    public static final int AddCreditCardType = 0x012C; // 300
    /**
     * Add credit card codes run 300 to 312, each one above the last in declaration order.
     */
    public static final int AddCreditCardMonth = 0x012D; // 301
    public static final int AddCreditCardYear = 0x012E; // 302
    public static final int AddCreditCardExpired = 0x012F; // 303
    public static final int AddCreditCardCardNumber = 0x0130; // 304
    public static final int AddCreditCardDuplicate = 0x0131; // 305
    public static final int AddCreditCardCardHolder = 0x0132; // 306
    public static final int AddCreditCardCVC2 = 0x0133; // 307
    public static final int AddCreditCardLimitOutOfRange = 0x0134; // 308
    public static final int AddCreditCardNumLimitExceeded = 0x0135; // 309
    public static final int AddCreditCardError = 0x0136; // 310
    public static final int AddCreditCardDescription = 0x0137; // 311
    public static final int AddCreditCardCardholderMismatch = 0x0138; // 312

    // ---------------------
    // Login Errors
    // ---------------------
    public static final int LoginIncorrect = 0x064; // 100
    /**
     * Login codes run consecutively from 100 to 114; 0x6F and the codes after it are written
     * without the leading zero but continue the same sequence.
     */
    public static final int LoginLockedOut = 0x065; // 101
    public static final int LoginMauintenanceMode = 0x066; // 102
    public static final int LoginUniqueIdentifierMismatch = 0x067; // 103
    public static final int LoginNoUniqueIdentifier = 0x068; // 104
    public static final int LoginUniqueIdentifierLockedOut = 0x069; // 105
    public static final int LoginHDIdentifierLockedOut = 0x06A; // 106
    public static final int LoginIPAddressLockedOut = 0x06B; // 107
    public static final int LoginMachineIdentifierLockedOut = 0x06C; // 108
    public static final int LoginInvalidUserType = 0x06D; //109
    public static final int LoginCountryExcluded = 0x06E; //110
    public static final int LoginStateExcluded = 0x6F; //111
    public static final int LoginEmailExcluded = 0x70; //112
    public static final int LoginExternalValidationFailed = 0x71; //113
    public static final int LoginUnsupportedCurrency = 0x72; //114
    /**
     * Sits at 199, the top of the 100 band and one below the first purchase code at 200; the
     * values 115 to 198 carry no constant.
     */
    public static final int LoginLast = 0xC7; // 199

    // ---------------------
    // Progressive Jackpot Server Errors
    // ---------------------
    public static final int ProgressiveServerDisabled = 0x0191; // 401
    /**
     * Progressive codes start at 401, not at the round 400, and run to 407; 400 itself has no name
     * here.
     */
    public static final int ProgressiveInvalidModule = 0x0192; // 402
    public static final int ProgressiveNotAvailable = 0x0193; // 403
    public static final int ProgressiveServerNotConnected = 0x0194; // 404
    public static final int ProgressiveError = 0x0195; // 405
    public static final int ProgressiveUnableToUpdate = 0x0196; // 406
    public static final int ProgressiveUserNotAllowed = 0x0197; // 407

    // ---------------------
    // Game General Errors
    // ---------------------
    public static final int GameGeneralInvalidBetAmount = 0x01F5; // 501
    /**
     * The general game codes run 501 to 512. The table game codes continue from 513 with no new
     * base, and the last four, back under GameGeneral names, take 522 to 525, so all of them share
     * the 500 band.
     */
    public static final int GameGeneralBetExceedsMaxAllowed = 0x01F6; // 502
    public static final int GameGeneralBetExceedsPlayerBalance = 0x01F7; // 503
    public static final int GameGeneralGameNotAvailable = 0x01F8; // 504
    public static final int GameGeneralUnableToRefresh = 0x01F9; // 505
    public static final int GameGeneralNonCritical = 0x01FA; // 506
    public static final int GameGeneralUnRecoverableError = 0x01FB; // 507
    public static final int GameGeneralGameFinished = 0x01FC; // 508
    public static final int GameGeneralGameIncomplete = 0x01FD; // 509
    public static final int GameGeneralBetLessThanMinAllowed = 0x01FE; // 510
    public static final int GameGeneralOutOfSequenceEvent = 0x01FF; // 511
    public static final int GameGeneralInvalidChipSize = 0x0200; // 512
    // Game General Errors - Table Games
    public static final int TableGameGeneralInvalidAnteAmount = 0x0201; // 513
    /**
     * 0x0201 is 513, the value right after GameGeneralInvalidChipSize at 512.
     */
    public static final int TableGameGeneralInvalidPairPlusAmount = 0x0202; // 514
    public static final int TableGameGeneralAnteExceedsMaxAllowed = 0x0203; // 515
    public static final int TableGameGeneralPairPlusExceedsMaxAllowed = 0x0204; // 516
    public static final int TableGameGeneralAnteLessThanMinAllowed = 0x0205; // 517
    public static final int TableGameGeneralPairPlusLessThanMinAllowed = 0x0206; // 518
    public static final int TableGameGeneralInvalidDeal = 0x0207; // 519
    public static final int TableGameGeneralInvalidCall = 0x0208; // 520
    public static final int TableGameGeneralInvalidFold = 0x0209; // 521
    public static final int GameGeneralInvalidBetPosition = 0x020A; // 522
    public static final int GameGeneralInvalidBetLimits = 0x020B; // 523
    public static final int GameGeneralInvaildRegionViewOnly = 0x020C; // 524
    public static final int GameGeneralInvalidRegionNoEntry = 0x020D; // 525

    // ---------------------
    // Poker Errors
    // ---------------------
    public static final int PokerDoubleLimitExceeded = 0x0259; // 601
    /**
     * Poker codes run 601 to 606, again starting one above the round hundred, as in the 400 and
     * 500 bands.
     */
    public static final int PokerInvalidDealRequest = 0x025A; // 602
    public static final int PokerInvalidHoldRequest = 0x025B; // 603
    public static final int PokerInvalidDoubleRequest = 0x025C; // 604
    public static final int PokerInvalidConfigRequest = 0x025D; // 605
    public static final int PokerErrorUnknown = 0x025E; // 606

    // ---------------------
    // Poker Pursuit Errors
    // ---------------------
    public static final int PokerPursuitFirst = 0x02bc; // 700
    /**
     * From this band on, the round hundred itself gets a First name, here 700, and the codes
     * proper start at the base plus one, 701.
     */
    public static final int PokerPursuitInvalidDealRequest = 0x02bd; // 701
    public static final int PokerPursuitInvalidCallRequest = 0x02be; // 702
    public static final int PokerPursuitInvalidDoubleRequest = 0x02bf; // 703
    public static final int PokerPursuitUnknown = 0x02c0; // 704

    // ---------------------
    // BlackJack Errors
    // ---------------------
    public static final int BjFirst = 0x0320; // 800
    /**
     * BjFirst is 800, and the eleven codes above it run from 801 to BjUnknown at 811.
     */
    public static final int BjInvalidHand = 0x0321; // 801
    public static final int BjInvalidSplit = 0x0322; // 802
    public static final int BjInvalidStaySplit = 0x0323; // 803
    public static final int BjInvalidDouble = 0x0324; // 804
    public static final int BjInvalidSurrender = 0x0325; // 805
    public static final int BjInvalidInsurance = 0x0326; // 806
    public static final int BjInvalidStart = 0x0327; // 807
    public static final int BjInvalidStay = 0x0328; // 808
    public static final int BjInvalidHit = 0x0329; // 809
    public static final int BjInvalidRefuseInsurance = 0x032A; // 810
    public static final int BjUnknown = 0x032B; // 811

    // ---------------------
    // Pai Gow Errors
    // ---------------------
    public static final int PaigowFirst = 0x0384; // 900
    /**
     * 0x0385 is 900 + 1; the Pai Gow codes stop at 904.
     */
    public static final int PaigowInvalidDeal = 0x0385; // 901
    public static final int PaigowInvalidPlay = 0x0386; // 902
    public static final int PaigowInvalidDominoe = 0x0387; // 903
    public static final int PaigowUnknown = 0x0388; // 904

    // ---------------------
    // Bingo Errors
    // ---------------------
    public static final int BingoFirst = 0x03E8; // 1000
    /**
     * BingoFirst is 1000, with codes 1001 to 1004 above it.
     */
    public static final int BingoInvalidPlay = 0x03E9; // 1001
    public static final int BingoInvalidNumCards = 0x03EA; // 1002
    public static final int BingoInvalidPattern = 0x03EB; // 1003
    public static final int BingoUnknown = 0x03EC; // 1004

    // ---------------------
    // Register Errors
    // ---------------------
    public static final int RegisterFirst = 0x0000044C; // 1100
    /**
     * RegisterFirst is written with eight hex digits, yet it is the same 1100 as 0x044C. The
     * register codes run 1101 to 1109.
     */
    public static final int RegisterUniqueIdentifierLockedOut = 0x044D; // 1101
    public static final int RegisterHdIdentifierLockedOut = 0x044E; // 1102
    public static final int RegisterUniqueIdentifierAndHdIdentifierLockedOut = 0x044F; // 1103
    public static final int RegisterAmbiguousUseridMap = 0x0450; // 1104
    public static final int RegisterDuplicateEmailAddress = 0x0451; // 1105
    public static final int RegisterDuplicateName = 0x0452; // 1106
    public static final int RegisterAutoRegistrationFailed = 0x0453; // 1107
    public static final int RegisterAutoRegistrationNotAllowed = 0x0454;//1108
    public static final int RegisterAccountAlreadyLinkedToSignin = 0x0455;//1109


    // -------------------
    // General Multi-hand Errors
    // -------------------
    public static final int GeneralMultihandFirst = 0x0578; // 1400
    /**
     * The multi-hand band at 1400 is declared before the 1300 and 1200 bands, so position in this
     * file does not follow value.
     */
    public static final int GeneralMultihandIncompleteRound = 0x0579; // 1401

    // -------------------
    // MHC Spoker Errors
    // -------------------
    public static final int MhcspokerFirst = 0x514; // 1300
    /**
     * 0x514 is 1300; the Mhcspoker codes run 1301 to 1303.
     */
    public static final int MhcspokerInvalidBox = 0x515; // 1301
    public static final int MhcspokerInvalidNumberOfChips = 0x516; // 1302
    public static final int MhcspokerHandAlreadyCalledOrFolded = 0x517; // 1303

    // ---------------------
    // Paigow Poker Errors
    // ---------------------
    public static final int PaigowPokerFirst = 0x4B0; // 1200
    /**
     * 0x4B0 is 1200; the Paigow poker codes run 1201 to 1205.
     */
    public static final int PaigowPokerInvalidDeal = 0x04B1; // 1201
    public static final int PaigowPokerInvalidPlay = 0x04B2; // 1202
    public static final int PaigowPokerInvalidHold = 0x04B3; // 1203
    public static final int PaigowPokerInvalidHouseway = 0x04B4; // 1204
    public static final int PaigowPokerUnknown = 0x04B5; // 1205

    // -----------------
    // Bonus Errors
    // -----------------
    public static final int BonusFirst = 0x05DC; // 1500
    /**
     * The bonus band at 1500 holds just two codes, 1501 and 1502.
     */
    public static final int BonusInvalidNumBonusChoices = 0x05DD; // 1501
    public static final int BonusCantSpinBonusTriggered = 0x05DE; // 1502

    // ---------------------
    // Advanced Game Bonus Errors
    // ---------------------
    public static final int AdvGameFirst = 0x0640; // 1600
    /**
     * 0x0640 is 1600; the gamble and bonus item codes follow at 1601 to 1606.
     */
    public static final int AdvGameGambleColourNotAllowed = 0x0641; // 1601
    public static final int AdvGameGambleSuitNotAllowed = 0x0642; // 1602
    public static final int AdvGameGambleLimitReached = 0x0643; // 1603
    public static final int AdvGameGambleSizeNotAllowed = 0x0644; // 1604
    public static final int AdvGameBonusItemAlreadyPicked = 0x0645; // 1605
    public static final int AdvGameBonusInvalidItem = 0x0646; // 1606


    // ---------------------
    // Advanced Slot Errors
    // ---------------------
    public static final int AdvSlotFirst = 0x06A4; // 1700
    /**
     * AdvSlotFirst is 1700, and its only code is 1701.
     */
    public static final int AdvSlotInvalidNudge = 0x06A5; // 1701

    // ---------------------
    // Gaming Device Errors
    // ---------------------
    public static final int GamingDeviceFirst = 0x0708; // 1800
    /**
     * Gaming device codes run 1801 to 1810 above GamingDeviceFirst at 1800.
     */
    public static final int GamingDeviceInvalidVoucher = 0x0709; // 1801
    public static final int GamingDeviceInvalidCashinRequest = 0x070A; // 1802
    public static final int GamingDeviceAttemptToCashinZeroBalance = 0x070B; // 1803
    public static final int GamingDeviceAdminNotAuthenticated = 0x070C; // 1804
    public static final int GamingDeviceInvalidAdminClaimReceiptAttempt = 0x070D; // 1805
    public static final int GamingDevicePlayerAccountLockedOut = 0x070E; // 1806
    public static final int GamingDeviceMagCardLockedOut = 0x070F; // 1807
    public static final int GamingDeviceInvalidMagCard = 0x0710; // 1808
    public static final int GamingDeviceNoMagCard = 0x0711; // 1809
    public static final int GamingDevicePlayerDeviceCurrencyMismatch = 0x0712; // 1810

    // ---------------------
    // Generic Game Errors
    // ---------------------
    public static final int GenericGameFirst = 0x07D0; // 2000
    /**
     * GenericGameFirst is 2000, and its codes run 2001 to 2005; the group is declared before the
     * Class II bingo band at 1900.
     */
    public static final int GenericGameDllLogicSpecificError = 0x07D1; // 2001
    public static final int GenericGameInvalidDllOutput = 0x07D2; // 2002
    public static final int GenericGamePayoutTooBig = 0x07D3; // 2003
    public static final int GenericGamePayoutTooSmall = 0x07D4; // 2004
    public static final int GenericGameInsufficientWinPool = 0x07D5; // 2005

    // ---------------------
    // Class II Bingo Bonus Game Errors
    // ---------------------
    public static final int ClassIIBingoFirst = 0x0784; // 1900
    /**
     * 0x0784 is 1900; the fourteen codes above it run 1901 to 1914.
     */
    public static final int ClassIIBingoBingoCardAlreadyAllocated = 0x0785; // 1901
    public static final int ClassIIBingoGamingDeviceBingoCardMismatch = 0x0786; // 1902
    public static final int ClassIIBingoUserGameStateMismatch = 0x0787; // 1903
    public static final int ClassIIBingoBingoGameStateMismatch = 0x0788; // 1904
    public static final int ClassIIBingoNoAnimationForPattern = 0x0789; // 1905
    public static final int ClassIIBingoInvalidBuyInLevel = 0x078A; // 1906
    public static final int ClassIIBingoPlayerNotInGame = 0x078B; // 1907
    public static final int ClassIIBingoGameNotFound = 0x078C; // 1908
    public static final int ClassIIBingoBallDropNotFound = 0x078D; // 1909
    public static final int ClassIIBingoIllegalNumPlayers = 0x078E; // 1910
    public static final int ClassIIBingoOutOfSequenceBallDropAttempt = 0x078F; // 1911
    public static final int ClassIIBingoInvalidBallDropDaubAttempt = 0x0790; // 1912
    public static final int ClassIIBingoFailedToCreateGame = 0x0791; // 1913
    public static final int ClassIIBingoUnexpectedServiceShutdown = 0x0792; // 1914

    // ---------------------
    // PacketEncoding Errors
    // ---------------------
    public static final int PacketDecodingFailed = 0x09; // 9
    /**
     * These three fill 8 to 10, directly after SQLExecuteWithReturn at 7, but are declared in the
     * order 9, 10, 8.
     */
    public static final int PacketEncodingFailed = 0x0A; // 10
    public static final int UnexpectedDisconnection = 0x08; // 8

    // ---------------------
    // FObt Free Games Errors
    // ---------------------
    public static final int FreeGamesFirst = 0x834; // 2100
    /**
     * FreeGamesFirst is 2100, and the offer codes run 2101 to 2104.
     */
    public static final int FreeGamesOfferDoesNotExist = 0x835; // 2101
    public static final int FreeGamesOfferExceedesMaxCost = 0x836; // 2102
    public static final int FreeGamesOfferComplete = 0x837; // 2103
    public static final int FreeGamesOfferActiveCannotReject = 0x838; // 2104

    // -------------------
    // ICafe Error
    // -------------------
    public static final int IcafeFirst = 0x8FC; // 2300
    /**
     * IcafeFirst at 2300 is declared before MigrationFirst at 2200.
     */
    public static final int IcafeSiteLocked = 0x8FD; // 2301

    // -------------------
    // Migration Errors
    // -------------------
    public static final int MigrationFirst = 0x898; // 2200
    /**
     * The migration codes 2201 and 2202 sit above their base at 2200.
     */
    public static final int MigrationInvalidEmail = 0x899; // 2201
    public static final int MigrationSigninExists = 0x89A; // 2202

}
