/*
 * Builds and sends ISO 8583 messages. Every request follows the same path: a map from field id to
 * value string, an IsoPackage that defines each field's type and length and starts with the mti
 * and bitmap fields from getFieldIntance, and a SimpleClient from getIntance that packs and sends
 * both. Each map key must correspond to a field defined in the package. getPubKey sends one
 * request, splits field 62 of the reply and calls DownPubKey for each long piece. check performs a
 * single exchange and returns a parsed reply.
 */
package com.landicorp.mpos.datahub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.landicorp.mpos.pay.impl.PayImpl;
import com.landicorp.mpos.pay.model.Pos8583;
import com.landicorp.mpos.pay.model.Pos8583Down;
import com.landicorp.mpos.pay.utils.Networker;
import com.simple8583.client.SimpleClient;
import com.simple8583.model.IsoField;
import com.simple8583.model.IsoPackage;
import com.simple8583.model.IsoType;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class CheckData {
	/**
	 * Wraps the hex string params with a length prefix into field 62, adds fixed fields 41, 42 and
	 * 60, and sends the package. Exceptions are printed and not rethrown.
	 */
	public static String DownPubKey(Activity paramActivity, String params) {
		Pos8583Down pos8583Down = null;
		try {
			byte[] buf = null;
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("mti", "0800");
			hashMap.put("41", "10000076");
			hashMap.put("42", "897100058110001");
			hashMap.put("60", "0011000000013700");
			
			// The prefix is the byte count of the hex string (two characters per byte),
			// left-padded to four digits. For example, 300 characters gives 150, which becomes
			// "0150"; a one-digit count keeps the default "000".
			int len = params.length() / 2;
			String lens = len + "";
			String tam ="000";
			if (lens.length() == 4){ tam="";	}
			else if (lens.length() == 3){ tam="0";	}
			else if (lens.length() == 2){ tam="00";	}
			
			lens = tam + lens + params;
			System.out.println("62:" + lens);
			System.out.println("62length:" + lens.length());
			hashMap.put("62", lens);

			final SimpleClient simpleClint = getIntance(paramActivity);
			IsoPackage isoPackage = getFieldIntance("0820");
			isoPackage.add(new IsoField("41", IsoType.CHAR.name(), 8));
			isoPackage.add(new IsoField("42", IsoType.CHAR.name(), 15));
			IsoField isoField = new IsoField();
			isoField.setType(IsoType.NUMERIC.name());
			isoField.setLength(8);
			isoField.setId("60");
			isoPackage.add(isoField);
			IsoField isoField62 = new IsoField();
			isoField62.setId("62");
			isoField62.setType(IsoType.NUMERIC.name());
			// Length is half the character count of the prefixed string. For example, "0150" plus
			// 300 characters is 304 characters, giving 152.
			isoField62.setLength((lens.length() / 2));
			isoPackage.add(isoField62);
			buf = simpleClint.sendToBankBuf(hashMap, isoPackage);

			pos8583Down = new Pos8583Down(buf);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	/**
	 * Fills field 11 from params60 and fields 41 and 42 from p41 and p42. Fields 60 and 63 are
	 * fixed.
	 */
	public static Pos8583Down check(Context paramActivity, String p41, String p42, String params60) {
		Pos8583Down pos8583 = null;
		byte[] buf = null;
		try {
			String mti = "0800";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("mti", mti);
			hashMap.put("11", params60);
			hashMap.put("41", p41);
			hashMap.put("42", p42);
			final IsoPackage isoPackage = getFieldIntance(mti);
			final SimpleClient simpleClint = getIntance(paramActivity);
			isoPackage.add(new IsoField("11", IsoType.NUMERIC.name(), 3));
			isoPackage.add(new IsoField("41", IsoType.CHAR.name(), 8));
			isoPackage.add(new IsoField("42", IsoType.CHAR.name(), 15));
			hashMap.put("60", "0011000000010010");
			isoPackage.add(new IsoField("60", IsoType.NUMERIC.name(), 8));
			hashMap.put("63", "0001000001");
			isoPackage.add(new IsoField("63", IsoType.NUMERIC.name(), 5));
			buf = simpleClint.sendToBankBuf(hashMap, isoPackage);
			// A reply under 5 bytes is not parsed and yields an empty Pos8583Down. The catch does
			// the same, so the method never returns null.
			if (buf.length < 5) {
				pos8583 = new Pos8583Down();
			} else {
				pos8583 = new Pos8583Down(buf);
			}
		} catch (Exception e) {
			e.printStackTrace();
			pos8583 = new Pos8583Down();
		}
		return pos8583;
	}

	/**
	 * Each package built here starts with an mti field and a 64-bit binary bitmap field. Callers
	 * append the data fields after these two.
	 */
	public static IsoPackage getFieldIntance(String mti) {

		IsoPackage iso = new IsoPackage();
		IsoField isoField = new IsoField();
		isoField.setType(IsoType.NUMERIC.name());
		isoField.setLength(2);
		isoField.setId("mti");
		try {
			isoField.setValue(mti);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		iso.add(isoField);
		iso.setMti(mti);
		iso.setBit64(true);
		IsoField bitmapField = new IsoField();
		bitmapField.setType(IsoType.BINARY.name());
		bitmapField.setLength(64);
		bitmapField.setId("BitMap");
		iso.add(bitmapField);

		return iso;
	}

	/**
	 * Builds a new client on every call, using the hostname from PayImpl.getService, port 28090
	 * and the value 25000, then sets the MAC key before returning.
	 */
	public static SimpleClient getIntance(Context paramActivity) {
		SimpleClient simpleClint = null;
			String hostname = (new PayImpl()).getService((paramActivity));
			Log.d("post8583", hostname);
				simpleClint = new SimpleClient(hostname,
						28090, 25000);
		simpleClint.setMacKey("MAC_KEY_PLACEHOLDER");
		return simpleClint;
	}

	/**
	 * Builds by hand the same mti-plus-bitmap layout that getFieldIntance produces, with mti 0820
	 * and fixed values for fields 41, 42, 60 and 62. It sends the request, then hands each usable
	 * piece of reply field 62 to DownPubKey. Any exception is printed and logged.
	 */
	public static void getPubKey(Activity paramActivity) {
		byte[] buf = null;
		try {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("mti", "0820");
			hashMap.put("41", "10000076");
			hashMap.put("42", "897100058110001");
			hashMap.put("60", "0011000000013720");
			hashMap.put("62", "0003313030");

			final SimpleClient simpleClint = getIntance(paramActivity);
			IsoPackage isoPackage = new IsoPackage();
			IsoField isoField = new IsoField();
			isoField.setType(IsoType.NUMERIC.name());
			isoField.setLength(2);
			isoField.setId("mti");
			isoField.setValue("0820");

			isoPackage.add(isoField);
			isoPackage.setMti("0820");
			isoPackage.setBit64(true);
			IsoField bitmapField = new IsoField();
			bitmapField.setType(IsoType.BINARY.name());
			bitmapField.setLength(64);
			bitmapField.setId("BitMap");
			isoPackage.add(bitmapField);
			IsoField isoField41 = new IsoField();
			isoField41.setType(IsoType.CHAR.name());
			isoField41.setLength(8);
			isoField41.setId("41");
			isoPackage.add(isoField41);
			IsoField isoField42 = new IsoField();
			isoField42.setType(IsoType.CHAR.name());
			isoField42.setLength(15);
			isoField42.setId("42");
			isoPackage.add(isoField42);
			IsoField isoField60 = new IsoField();
			isoField60.setType(IsoType.NUMERIC.name());
			isoField60.setLength(8);
			isoField60.setId("60");
			isoPackage.add(isoField60);
			IsoField isoField62 = new IsoField();
			isoField62.setId("62");
			isoField62.setType(IsoType.NUMERIC.name());
			isoField62.setLength(8);
			isoPackage.add(isoField62);
			buf = simpleClint.sendToBankBuf(hashMap, isoPackage);
			Pos8583 pos8583 = new Pos8583(buf);
			String msg62 =pos8583.getY62() + "";
			// Splitting on "9F0" strips that text from each piece, so it is added back before
			// calling DownPubKey. Pieces of 20 characters or fewer are skipped, including the
			// empty first piece when the value starts with "9F0". For example,
			// "9F06AAAA…9F06BBBB…" splits into "", "6AAAA…" and "6BBBB…".
			String[] arry62 = msg62.split("9F0");
			for (int i=0; i<arry62.length; i++) {
				if (arry62[i].length()>20) {
					System.out.println("downloadkey=9F0" + arry62[i]);
					DownPubKey(paramActivity, "9F0" + arry62[i]);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("debug", e.getMessage());
		}
	}


	
	/**
	 * Left-pads with zeros to four characters: "37" becomes "0037" and "5" becomes "0005". A
	 * string of 0 or more than 4 characters still gets "000" in front, so "12345" becomes
	 * "00012345".
	 */
	public static String parseLength(String length) {
		int len = length.length();
		
        String tmp="000";
        if (len == 4){tmp="";}
        else if (len == 3){tmp="0";}
        else if (len == 2){tmp="00";}
        length = tmp + length;
        return length;
	}
}
