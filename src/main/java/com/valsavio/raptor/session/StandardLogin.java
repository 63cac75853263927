package com.valsavio.raptor.session;

import com.valsavio.logging.Log;
import com.valsavio.raptor.RaptorRequestPacket;
import com.valsavio.raptor.common.CommonEnums;
import com.valsavio.raptor.common.TagEnums;
import com.valsavio.raptor.packets.request.TagHeader;
import com.valsavio.raptor.packets.request.TagLoginCredentials;
import com.valsavio.utilities.stream.BytesUtility;
import com.valsavio.utilities.stream.LittleEndianInputStream;
import com.valsavio.utilities.stream.LittleEndianOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StandardLogin extends AbstractSessionRequestResponse implements SessionRequest, SessionResponse {

    /**
     * User details.
     */
    private String mHardwareId;
    private String mIpAddress;
    private String mUsername;
    private String mPassword;

    /**
     * Constructor for creating a new standard login.
     *
     * @param username Username of the user.
     * @param password Password of the user.
     * @param userType Type of the user.
     */
    public StandardLogin(String username, String password, int userType) {

        // Defaults send empty hardware and user IDs and the loopback address 127.0.0.1.
        this(username, password, userType, "", "", "127.0.0.1");
    }

    /**
     * Constructor for creating a new standard login.
     *
     * @param username   Username of the user.
     * @param password   Password of the user.
     * @param userType   Type of the user.
     * @param hardwareId Unique hardware identifier.
     * @param userId     Unique user identifier.
     * @param ipAddress  IP address of the calling device.
     */
    public StandardLogin(String username, String password, int userType, String hardwareId, String userId, String ipAddress) {
        super();

        /**
         * Assign user credentials.
         */
        mUsername = username;
        mPassword = password;
        mUserType = userType;
        mHardwareId = hardwareId;
        mUserId = userId;
        mIpAddress = ipAddress;

    }

    /**
     * Overriding to implement SessionRequest method.
     */
    @Override
    public RaptorRequestPacket getRequestPacket() {

        // Stays null if writing fails, so callers get null rather than an exception.
        RaptorRequestPacket packet = null;

        try {

            Log.v("Login", "Standard login packet for - " + mUsername);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            LittleEndianOutputStream leos = new LittleEndianOutputStream(baos);

            // Single-byte strings via fromString here, whereas the sign-on login uses
            // fromStringUnicode for name and password.
            byte[] usernameBytes = BytesUtility.fromString(mUsername, CommonEnums.MAX_LOGIN_NAME_LEN);
            byte[] passwordBytes = BytesUtility.fromString(mPassword, CommonEnums.MAX_PASSWORD_LEN);
            byte[] hddIdBytes = BytesUtility.fromString(mHardwareId, CommonEnums.MAX_HDD_IDENTIFIER_LEN);
            byte[] userIdBytes = BytesUtility.fromString(mUserId, CommonEnums.MAX_USER_IDENTIFIER_LEN);
            byte[] ipAddressBytes = BytesUtility.fromString(mIpAddress, CommonEnums.MAX_IP_ADDRESS_LEN);

            // Each field goes out at its full maximum length, giving every fixed field a constant
            // width and position; username and password are sent again inside the credentials tag.
            leos.write(usernameBytes, 0, CommonEnums.MAX_LOGIN_NAME_LEN);
            leos.write(passwordBytes, 0, CommonEnums.MAX_PASSWORD_LEN);
            leos.write(hddIdBytes, 0, CommonEnums.MAX_HDD_IDENTIFIER_LEN);
            leos.write(userIdBytes, 0, CommonEnums.MAX_USER_IDENTIFIER_LEN);
            leos.write(ipAddressBytes, 0, CommonEnums.MAX_IP_ADDRESS_LEN);
            /**
             * Write the header of the login credentials tag.
             */
            TagHeader.setPayload(leos, TagEnums.TAG_CLIENT_LOGIN_CREDENTIALS, (short) TagLoginCredentials.sizeOf());
            /**
             * Write the login credentials tag.
             */
            TagLoginCredentials.setPayload(leos, mUsername, mPassword, "", "", mUserType);

            packet = new RaptorRequestPacket(mModuleId, mClientId, mVersion, CommonEnums.LoginRequest, baos.toByteArray());

        } catch (IOException e) {

            e.printStackTrace();

        }

        return packet;
    }

    /**
     * Overriding to implement SessionRequest method.
     */
    @Override
    public SessionResponse getResponse(byte[] data) {

        // Parses into this object and returns it; a login flag byte other than 1 means not logged
        // in, without setting the error flag.
        parseResponseData(data);

        return this;
    }

    /**
     * Parses the response data from the server.
     *
     * @param data Data read from the socket.
     */
    private void parseResponseData(byte[] data) {

        // Response layout in order: logged-in flag, balance, user type, session number, user ID,
        // force-change flag; balance and session number are not adjacent here, unlike the sign-on
        // response.
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        LittleEndianInputStream leis = new LittleEndianInputStream(bais);

        byte[] userIdBytes;

        try {

            /**
             * Assign a logged in flag if the packet has a positive result.
             */
            mLoggedIn = leis.readByte() == 1 ? true : false;
            /**
             * Assign the balance of the user.
             */
            mBalance = leis.readLEInt();
            /**
             * Assign the type of the user.
             */
            mUserType = leis.readByte();
            /**
             * Assign the session number.
             */
            mSessionNumber = leis.readLEInt();
            /**
             * User ID is a 37 character string.
             */
            userIdBytes = new byte[CommonEnums.MAX_USER_IDENTIFIER_LEN];
            bais.read(userIdBytes, 0, CommonEnums.MAX_USER_IDENTIFIER_LEN);
            // Decodes all MAX_USER_IDENTIFIER_LEN bytes with the platform default charset, so any
            // padding stays in the string.
            mUserId = new String(userIdBytes);
            /**
             * See if the user has to change their password.
             */
            mForceChangePassword = leis.readByte() == 1 ? true : false;

        } catch (IOException e) {

            // Fields read before the failure keep their new values, so mLoggedIn may already be
            // true alongside the error flag.
            mLoginError = true;

        }
    }

}
