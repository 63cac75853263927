package com.valsavio.raptor.packets.response;

/**
 * when the server sends packet error response to client, it just send packet error code
 * this class use for converting error code
 *
 */
public class PacketErrorResponse {

    /**
     * Reads the bytes as an unsigned little-endian number, for example {0x02, 0x01} gives 0x0102 =
     * 258. More than 4 bytes shift past the int's width.
     */
    public static int getErrorCode(byte[] data)
    {
        int errorCode = 0;
        for (int i = 0; i < data.length; i++){
            errorCode += (data[i] & 0XFF) << (i*8);       //   0XFF fixes signed byte to 0 - 255
        }
        return errorCode;
    }

}
