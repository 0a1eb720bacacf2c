// Stand-in for the outside com.efun.core library: string checks and MD5.
package com.efun.core.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class EfunStringUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean email(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	/** Hex MD5 of the UTF-8 text, upper-case when asked, else lower-case. */
	public static String toMd5(String s, boolean upperCase) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format(upperCase ? "%02X" : "%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
