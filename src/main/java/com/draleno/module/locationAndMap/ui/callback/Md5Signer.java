/*
 * Makes an uppercase hex MD5 signature. The bytes of k are fed into the digest first, then the
 * bytes of s, both UTF-8; the method returns null if hashing or encoding throws.
 */
package com.draleno.module.locationAndMap.ui.callback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Signer {

	public static final String signKey = "YOUR_SIGN_KEY";

	public static String sign(String k,String s){
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(k.getBytes("utf-8"));
			String result = "";
			byte [] buffer = md5.digest(s.getBytes("utf-8"));
			for (int i = 0; i < buffer.length; i++) {
				// ORing with 0xFFFFFF00 always gives eight hex digits, and substring(6) keeps the
				// last two. A byte 0x0A therefore adds "0a", not "a", so the result is always 32
				// characters.
				result += Integer.toHexString(buffer[i] & 0xFF | 0xFFFFFF00).substring(6);
			}
			return result.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	

}
