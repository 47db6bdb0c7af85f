/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, turning text into UTF-8
 * bytes and ciphertext into upper-case hex. Both directions derive the key through buildKey, so
 * decryption needs key text that pads or truncates to the same 32 characters. Cipher failures are
 * printed and come back as null rather than being thrown.
 */
package com.bradeno.common.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法实现
 * 
 */
public class AesUtil
{
	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	/**
	 * encrypt 加密
	 * @param original 被加密的
	 * @param key 密钥，不足32个字符的部分使用字符0补充，超出部分截断
	 * @return 十六进制大写密文
	 */
	public static String encryptToHex(String original, String key)
	{
		byte[] b=null;
		try {
			b = original.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] bytes = encryptBytes(b, key);
		return toHex(bytes);
	}

	public static String toHex(byte[] data)
	{
		// Each byte is masked to 0..255 and written as two digits, so -1 becomes FF and 10 becomes
		// 0A after the final upper-casing.
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++)
		{
			String temp = Integer.toHexString(data[i] & 0xFF);
			if (temp.length() == 1)
				sb.append("0");
			sb.append(temp);
		}

		return sb.toString().toUpperCase();
	}

	/**
	 * Example: key "abc" becomes "abc" followed by 29 zero characters, so "abc" and "abc0" yield
	 * the same key. ASCII text gives 32 bytes, an AES-256 key; characters taking several UTF-8
	 * bytes make the key longer than AES accepts, cipher init then fails, and the callers return
	 * null.
	 */
	private static SecretKeySpec buildKey(String key)
	{
		if (key == null)
		{
			key = "";
		}
		StringBuffer sb = new StringBuffer(32);
		sb.append(key);
		while (sb.length() < 32)
		{
			sb.append("0");
		}
		if (sb.length() > 32)
		{
			sb.setLength(32);
		}

		byte[] b = null;
		try
		{
			b = sb.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return new SecretKeySpec(b, "AES");
	}

	public static byte[] encryptBytes(byte[] original, String key)
	{
		byte[] resultBytes = null;
		try
		{
			SecretKeySpec secretKeySpec = buildKey(key);
			System.out.println(secretKeySpec);
			Cipher cipher = Cipher.getInstance(ALGORITHM);// "算法/工作模式/填充方式"
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

			resultBytes = cipher.doFinal(original);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultBytes;
	}

	// 解密
	public static String decrypt(String hexStr, String key)
	{
		byte[] original = null;
		try {
			original = hexToBytes(hexStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		byte[] resultBytes = decryptBytes(original, key);
		
		if (resultBytes != null)
		{
			try {
				return new String(resultBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	private static byte[] hexToBytes( String hexStr )
	{
	    // Input shorter than two characters gives an empty array, and an odd length drops the last
	    // character. A non-hex pair throws NumberFormatException, which decrypt catches before
	    // passing null on to decryptBytes.
	    if ( hexStr == null || hexStr.length() < 2 )
	        return new byte[ 0 ];

	    hexStr = hexStr.toLowerCase();
	    final int l = hexStr.length() / 2;
	    final byte[] result = new byte[ l ];

	    for ( int i = 0; i < l; ++i )
	    {
	        String tmp = hexStr.substring( 2 * i, 2 * i + 2 );
	        result[ i ] = (byte) ( Integer.parseInt( tmp, 16 ) & 0xFF );
	    }

	    return result;
	}
	
	public static byte[] decryptBytes(byte[] original, String key)
	{
		byte[] resultBytes = null;
		try
		{
			SecretKeySpec secretKeySpec = buildKey(key);
			Cipher cipher = Cipher.getInstance(ALGORITHM);// "算法/工作模式/填充方式"
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			resultBytes = cipher.doFinal(original);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultBytes;
	}
}
