package com.valsavio.raptor.session;

import com.valsavio.raptor.RaptorRequestPacket;
import com.valsavio.raptor.common.CommonEnums;
import com.valsavio.raptor.packets.request.TagHeader;
import com.valsavio.raptor.packets.request.TagSSOLoginCredentials;
import com.valsavio.utilities.stream.BytesUtility;
import com.valsavio.utilities.stream.LittleEndianInputStream;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SingleSignOnLogin extends AbstractSessionRequestResponse
        implements SessionRequest, SessionResponse {

    /**
     * Used for setting the payload of the response.
     */
    private boolean mIsPracticePlayOnly;

    /**
     * Used for setting the payload of the response.
     */
    private int mRegistrationStage;

    /**
     * User details.
     */
    private String mHardwareId;
    private String mIpAddress;
    private int mServerId;
    private String mUsername;
    private String mPassword;
    private String mUserId;

    /**
     * Registration credentials, sent empty.
     */
    private String mRegUsername;
    private String mRegPassword;

    /**
     * Language and Client type flags.
     */
    private String mLangCode;
    private int mClientType;

    /**
     * Practice Account Login Details.
     */
    private String mPracticeUsername;
    private String mPracticePassword;

    /**
     * Constructor for creating a new single sign-on login.
     *
     * @param userType      User type to be logged in to.
     * @param userName      Username of the parent user.
     * @param password      Password for the parent user.
     * @param practiceName  Username of the practice user.
     * @param practicePassword Password for the practice user.
     * @param serverId      Server identifier.
     * @param langCode      Language code.
     * @param clientType    Type of client connecting.
     * @param hardwareId    Unique hardware identifier.
     * @param userId        Unique user identifier.
     * @param ipAddress     IP address of the calling device.
     */
    public SingleSignOnLogin(int userType, String userName, String password,
                             String practiceName, String practicePassword, int serverId, String langCode,
                             int clientType, String hardwareId, String userId, String ipAddress) {
        super();

        /**
         * Assign user credentials.
         */
        mUserType = userType;
        mUsername = userName;
        mPassword = password;
        // Practice credentials travel in the credentials tag, not in the fixed fields.
        mPracticeUsername = practiceName;
        mPracticePassword = practicePassword;

        /**
         * Assign generic tag information.
         */
        mServerId = serverId;
        mLangCode = langCode;
        mClientType = clientType;
        mHardwareId = hardwareId;
        mUserId = userId;
        mIpAddress = ipAddress;

        /**
         * Registration credentials.
         */
        mRegUsername = "";
        mRegPassword = "";

    }

    /**
     * Overriding to implement SessionRequest method.
     */
    @Override
    public RaptorRequestPacket getRequestPacket() {

        // Stays null if writing fails, so callers get null rather than an exception.
        RaptorRequestPacket packet = null;

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            LittleEndianOutputStream leos = new LittleEndianOutputStream(baos);

            // The write order below is the request layout; moving a field shifts every later one.
            byte[] usernameBytes = BytesUtility.fromStringUnicode(mUsername, CommonEnums.MAX_SINGLE_SIGN_ON_LOGIN_NAME_LEN);
            byte[] passwordBytes = BytesUtility.fromStringUnicode(mPassword, CommonEnums.MAX_SINGLE_SIGN_ON_PASSWORD_LEN);
            byte[] hddIdBytes = BytesUtility.fromHDDID(mHardwareId);
            
            // User type goes out as a little-endian int here but comes back as a single byte in
            // the response.
            leos.writeLEInt(mUserType);
            leos.write(usernameBytes, 0, usernameBytes.length);
            leos.write(passwordBytes, 0, passwordBytes.length);
            leos.writeLEInt(mServerId);
            leos.writeString(mLangCode, CommonEnums.MAX_LANG_CODE_LEN);
            // Client type takes a single byte on the wire, unlike the int fields around it.
            leos.writeByte(mClientType);
            // Writes exactly MAX_HDD_IDENTIFIER_LEN bytes, so the converted identifier must be at
            // least that long.
            leos.write(hddIdBytes, 0, CommonEnums.MAX_HDD_IDENTIFIER_LEN);
            leos.writeString(mUserId, CommonEnums.MAX_USER_IDENTIFIER_LEN);
            leos.writeString(mIpAddress, CommonEnums.MAX_IP_ADDRESS_LEN);

            // The credentials tag header follows all fixed fields and carries the tag's own size,
            // so the header and the tag must stay in step.
            TagHeader.setPayload(leos, 148, (short) TagSSOLoginCredentials.sizeOf());
            // Registration name and password are always sent as empty strings.
            TagSSOLoginCredentials.setPayload(leos, mRegUsername, mRegPassword, mPracticeUsername, mPracticePassword);

            packet = new RaptorRequestPacket(mModuleId, mClientId, mVersion, CommonEnums.SingleSignOnRequest, baos.toByteArray());

        } catch (IOException e) {

            e.printStackTrace();

        }

        return packet;
    }

    /**
     * Determines the size of the packet.
     *
     * @return Size of the packet.
     */
    private int sizeOf() {

        /**
         * Return the size of the tag header + fixed fields + credentials tag.
         */
        return TagHeader.sizeOf() + 1102 + TagSSOLoginCredentials.sizeOf();

    }

    /**
     * Overriding to implement SessionRequest method.
     */
    @Override
    public SessionResponse getResponse(byte[] data) {

        // Parses into this object and returns it, so the user type sent in the request is replaced
        // by the one the server returns.
        parseResponseData(data);

        return this;
    }

    /**
     * Parses the response data from the server.
     *
     * @param data Data read from the socket.
     */
    private void parseResponseData(byte[] data) {

        // Fields are read in a fixed order: balance, session number, user type, user ID,
        // registration stage, practice flag.
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        LittleEndianInputStream leis = new LittleEndianInputStream(bais);

        byte[] userIdBytes;

        try {

            /**
             * Assign the balance.
             */
            mBalance = leis.readLEInt();
            /**
             * Assign the session number.
             */
            mSessionNumber = leis.readLEInt();
            /**
             * Assign the User Type.
             */
            mUserType = leis.readByte();
            /**
             * User ID is a 37 character string.
             */
            userIdBytes = new byte[CommonEnums.MAX_USER_IDENTIFIER_LEN];
            bais.read(userIdBytes, 0, CommonEnums.MAX_USER_IDENTIFIER_LEN);
            // Decodes all MAX_USER_IDENTIFIER_LEN bytes with the platform default charset, so any
            // padding stays in the string.
            mUserId = new String(userIdBytes);
            /**
             * Find what stage registration is at.
             */
            mRegistrationStage = leis.readByte();
            /**
             * Check if user is practice play only.
             */
            mIsPracticePlayOnly = (leis.readByte() == 1) ? true : false;

            /**
             * Mark as logged in once the response has been read.
             */
            mLoggedIn = true;
        } catch (IOException e) {

            // A failed read lands here before mLoggedIn is set, so it stays false and mLoginError
            // reports the failure.
            mLoginError = true;

        }
    }

}
