package com.valsavio.utilities.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class BytesUtility {
	// Create a byte array from a string, zero-padded up to the given length;
	// returns null if the string is null or longer than the length
	public static byte[] fromString(String value, int length){
		// Stays null when value is null or longer than length; callers must check.
		byte[] retVal = null;
		if ((value != null) && 
			((length == 0) || (length == value.length()))){
			// A length of 0 means no padding, so the plain default-charset bytes are returned.
			retVal = value.getBytes();
		}else if ((value != null) && (length > value.length())){
			byte[] valueBytes = value.getBytes();
			// Bytes after the copied ones stay zero, e.g. "ab" with length 4 gives 'a','b',0,0; bytes
			// past the length (text that encodes to more bytes than characters) are cut off.
			retVal = new byte[length];
			for(int n=0;n < valueBytes.length && n < length;n++)
				retVal[n] = valueBytes[n];
		}
		return retVal;
	}
	
	// Create a UTF-16LE byte array from a string, zero-padded to length characters
	public static byte[] fromStringUnicode(String value, int length){
		// Two bytes per UTF-16 code unit, e.g. length 5 gives a 10-byte buffer; longer input is cut
		// off at the buffer's end.
		byte[] retVal = new byte[length*2];
		byte[] valueBytes = value.getBytes(Charset.forName("UTF-16LE"));
		
		for(int n=0;n < valueBytes.length && n < retVal.length;n++)
			retVal[n] = valueBytes[n];
		
		return retVal;
	}
	
	// Convert the key id string to a 9 byte array, each byte built from two
	// characters of the hex dump looked up by their position in the string
	public static byte[] fromHDDID(String value) throws IOException{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    // Passing the string's own length makes fromString return its bytes unpadded.
	    byteArrayOutputStream.write(fromString(value,value.length()));
	    
	    byte []bytes = byteArrayOutputStream.toByteArray();
	    String str = "";
	    for (byte b:bytes) {
	    	String hexString = Integer.toString(b, 16);
	    	str += "0" + hexString.substring(0,2);
	    }
	    // Appended so the pair loop below has a full pair to read.
	    str += "00";

	    ByteArrayOutputStream retStream = new ByteArrayOutputStream(9);
	    // The result is always exactly 9 bytes; positions past the end of str stay 0.
	    for(int n = 0;n < 9;n++){
			int h = 0;
			int l = 0;
			if (str.length() > (n*2)){
				// Each half of the byte is the position of a character of str within value, not a
				// hex digit value.
				h = value.indexOf(str.charAt(n*2));
				l = value.indexOf(str.charAt((n*2)+1));
			}
			int val = h << 4;
			val += l;
			retStream.write(val);
	    }
		
		return retStream.toByteArray();
	}
}
