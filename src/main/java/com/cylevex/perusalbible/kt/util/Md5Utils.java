/*
 * Returns the MD5 of the string's bytes, in the platform default charset, as 32 upper-case hex
 * characters, or "" if MD5 is unavailable.
 */
package com.cylevex.perusalbible.kt.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String string) {
		StringBuffer buf = null;
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(string.getBytes());

			buf = new StringBuffer();

			byte[] bits = md5.digest();

			for (int i = 0; i < bits.length; i++) {
				int value = bits[i];
				// Makes the signed byte unsigned and pads it to two digits: byte -1 becomes 255
				// and "ff", byte 10 becomes "0a".
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(value));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

		return buf.toString().toUpperCase();
	}
}
