/*
 * Reuses CheckData's client and package helpers to send repay messages. sendRepay reads a hex
 * string stored under the "repaydata" key through ICookie, converts it to bytes and passes them to
 * sendRepay3. sendRepay3 sends those bytes unchanged and parses the reply as a Repayback.
 * sendRepay2 instead MAC-signs an assembled package through the card reader and returns the raw
 * reply bytes.
 */
package com.landicorp.mpos.datahub;

import android.content.Context;

import com.landicorp.android.mpos.newReader.LandiReader;
import com.landicorp.mpos.pay.model.PosYe;
import com.landicorp.mpos.pay.model.Repayback;
import com.landicorp.mpos.pay.utils.Networker;
import com.simple8583.client.ICookie;
import com.simple8583.client.SimpleClient;
import com.simple8583.model.IsoField;
import com.simple8583.model.IsoPackage;
import com.simple8583.model.IsoType;

import java.util.Map;

public class RepayData extends CheckData{
	

	public static void sendRepay(Context paramActivity) {
		byte[] mByte = Networker.hexStringToBytes(new ICookie(paramActivity, "repaydata").string());
		
				sendRepay3(paramActivity, mByte);
	}

	
	/**
	 * Computes the MAC in two passes. Field 64 first holds an 8-byte filler so the whole message
	 * can be packed. The trailing 8 bytes are then cut off, the reader computes a MAC over the
	 * rest, and its hex form replaces field 64 before sending. Any exception makes the method
	 * return null.
	 */
	public static byte[] sendRepay2(Context params, IsoPackage isoPackage, Map<String, String> hashMap) {

				byte[] buf = null;

				try {
					SimpleClient simpleClint = getIntance(params);
					LandiReader reader = LandiReader.getInstance(params);
					// placeholder MAC so the source can be built; the reader then computes the real one
					isoPackage.add(new IsoField("64", IsoType.NUMERIC.name(), 8));
					hashMap.put("64", "4242333531464246");
					// The packed bytes include the filler; dropping the last 8 bytes leaves only
					// the content before field 64.
					byte[] bfTemp = simpleClint.getMacSource(hashMap, isoPackage);
					String macField = Networker.byte2HexStr(reader
							.calMac(PosYe.subBytes(bfTemp, 0, bfTemp.length - 8)));
					isoPackage.add(new IsoField("64", IsoType.NUMERIC.name(), 8));
					hashMap.put("64", macField);

				buf = simpleClint.sendToBankBufget(hashMap, isoPackage);
				} catch (Exception e) {
					e.printStackTrace();
					buf = null;
						}
				return buf;

	}



	/**
	 * Sends the bytes through sendToBankBufre and prints only field 39 of the parsed reply. Every
	 * exception is swallowed, so the caller cannot tell whether the send succeeded.
	 */
	public static void sendRepay3(Context params, byte[] input3) {
		SimpleClient simpleClint = getIntance(params);

		byte[] buf = null;
		Repayback repayback = null;
		try {
			buf = simpleClint.sendToBankBufre(input3);
			repayback = new Repayback(buf);
			 if(repayback!=null){
				 System.out.println(repayback.getY39());
			 }
		} catch (Exception e) {
			// ignored
		}
	}

}
