/*
 * Builds one 0200 request from card data read by the reader and the terminal parameters, signs it
 * with a MAC computed by the card reader, sends it and parses the reply as a Balance. pay fills an
 * IsoPackage from getFieldIntance with field definitions and fills a matching map with values. It
 * adds fields 23, 36, 52 and 55 only when the card supplies data for them. It then runs the same
 * two-pass MAC step as RepayData.sendRepay2.
 */
package com.landicorp.mpos.datahub;

import android.content.Context;
import android.util.Log;

import com.landicorp.android.mpos.newReader.LandiReader;
import com.landicorp.android.mpos.newReader.MposCardInfo;
import com.landicorp.android.mpos.newReader.TerminalBaseParam;
import com.landicorp.mpos.pay.model.Balance;
import com.landicorp.mpos.pay.model.PosYe;
import com.landicorp.mpos.pay.utils.Networker;
import com.landicorp.mpos.readerBase.BasicReaderListeners;
import com.simple8583.client.SimpleClient;
import com.simple8583.model.IsoField;
import com.simple8583.model.IsoPackage;
import com.simple8583.model.IsoType;

import java.util.HashMap;

public class YeData extends CheckData{
	
	/**
	 * Field 11 is y11, unchanged. Card account, track 2 data and the encrypted PIN must be
	 * non-null, and the PIN block must give at least five hex characters. Otherwise an exception
	 * is caught and null is returned.
	 */
	public static Balance pay(Context paramActivity,
			MposCardInfo card, TerminalBaseParam mPosTerminalParameter, String y11) {
		Balance balance = null;
		byte[] buf = null;
		try {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String mti = "0200";
			String y2 = card.getAccount();
			// Field 2 is the digit count followed by the digits. For example, 16 digits become
			// "16" plus 16 characters, 18 in all, which matches length 9. For 19 digits, "19" plus
			// 19 characters plus the appended "0" makes 22, which matches length 11.
			y2 = y2.length() + y2;

			final IsoPackage fieldIntance = getFieldIntance(mti);
			// A field 2 definition is added only for 16- or 19-digit accounts. For other lengths
			// the value still goes into the map, but no field is defined for it.
			if (card.getAccount().length() == 16) {
				fieldIntance.add(new IsoField("2", IsoType.NUMERIC.name(), 9));
			}
			if (card.getAccount().length() == 19) {
				fieldIntance.add(new IsoField("2", IsoType.NUMERIC.name(), 11));
				y2 = y2 + "0";
			}
			String y3 = "310000";

			fieldIntance.add(new IsoField("3", IsoType.NUMERIC.name(), 3));
			fieldIntance.add(new IsoField("11", IsoType.NUMERIC.name(), 3));

			fieldIntance.add(new IsoField("14", IsoType.NUMERIC.name(), 2));
			fieldIntance.add(new IsoField("22", IsoType.NUMERIC.name(), 2));
			String y23 = card.getIcCardSeqNumber();
			if (y23 != null && !y23.equals("")) {
				fieldIntance.add(new IsoField("23", IsoType.NUMERIC.name(), 2));
				hashMap.put("23", y23);
			}
			fieldIntance.add(new IsoField("25", IsoType.NUMERIC.name(), 1));
			fieldIntance.add(new IsoField("26", IsoType.NUMERIC.name(), 1));

			String y35 = card.getTrack2Data();
			String tam35 = "";
			// The prefix is the track 2 byte count padded to two digits. For example, 36
			// characters gives "18", so the value is 38 characters and the field length is 19.
			tam35 = ((y35.length() / 2) + "");
			if (tam35.length() == 1)
				tam35 = "0" + tam35;
			y35 = tam35 + y35;
			fieldIntance.add(new IsoField("35", IsoType.NUMERIC.name(), y35
					.length() / 2));


			if (card.getTrack3Data() != null
					&& !card.getTrack3Data().equals("")) {
				String y36 = card.getTrack3Data();
				String tam36 = "";
				// Track 3 uses a four-digit prefix. For example, 104 characters gives 52, which
				// becomes "0052".
				tam36 = ((y36.length() / 2) + "");
				if (tam36.length() == 1)
					tam36 = "000" + tam36;
				if (tam36.length() == 2)
					tam36 = "00" + tam36;
				if (tam36.length() == 3)
					tam36 = "0" + tam36;
				y36 = tam36 + y36;
				fieldIntance.add(new IsoField("36", IsoType.NUMERIC.name(), y36.length() / 2));
				hashMap.put("36", y36);
			}
			fieldIntance.add(new IsoField("41", IsoType.CHAR.name(), 8));
			fieldIntance.add(new IsoField("42", IsoType.CHAR.name(), 15));
			fieldIntance.add(new IsoField("49", IsoType.NUMERIC.name(), 3));
			String pinBlock = String.valueOf(Networker.byte2HexStr(card.getEncrypPin()));
			String subPin = pinBlock.substring(0, 5);
			// A PIN block starting with "FFFFF" counts as no PIN: field 52 is left out.
			if (!subPin.equals("FFFFF")) {
				fieldIntance.add(new IsoField("52", IsoType.NUMERIC.name(), 8));
				hashMap.put("52",  Networker.byte2HexStr(card.getEncrypPin()));
			}

			fieldIntance.add(new IsoField("53", IsoType.NUMERIC.name(), 8));


			if (null != card.getIcTag55Data()) {
				String y55 = Networker.byte2HexStr(card.getIcTag55Data());
				String tam55 = y55.length() / 2 + "";
				// The field 55 prefix is the tag data's byte count padded to four digits. For
				// example, 150 bytes gives "0150".
				if (tam55.length() == 3)
					tam55 = "0" + tam55;
				if (tam55.length() == 2)
					tam55 = "00" + tam55;
				y55 = tam55 + y55;
				fieldIntance.add(new IsoField("55",
						IsoType.NUMERIC.name(), y55.length() / 2));
				hashMap.put("55", y55);
			}

			// HashMap keeps no order. What matters is that each key corresponds to a field id
			// defined in fieldIntance.
			hashMap.put("35", y35);
			hashMap.put("2", y2);
			hashMap.put("3", y3);
			hashMap.put("11", y11);
			hashMap.put("14", card.getCardExpDate());
			// Field 22 depends on two things: whether a PIN is present and whether the card is an
			// IC card. With no PIN, IC cards get "0520" and others "0220". With a PIN, IC cards
			// get "0510" and others "0210".
			if (subPin.equals("FFFFF")) {
				if (card.getCardType() == BasicReaderListeners.CardType.IC_CARD) {
					hashMap.put("22", "0520");
				} else{
					hashMap.put("22", "0220");
				}

			} else {
				if (card.getCardType() == BasicReaderListeners.CardType.IC_CARD) {
					hashMap.put("22", "0510");
				} else{
					hashMap.put("22", "0210");
				}
			}
			hashMap.put("25", "00");
			hashMap.put("26", "12");
			hashMap.put("41", mPosTerminalParameter.getTerminalNO());
			hashMap.put("42", mPosTerminalParameter.getMerchantNO());
			hashMap.put("49", "313536");
			hashMap.put("53", "2610000000000000");
			// With a six-character batch such as "000001", a non-IC card gives
			// "0013"+"01"+"000001"+"000"+"200". That is 18 characters, matching length 9. IC cards
			// end in "510".
			String tcode = "200";
			if (card.getCardType() == BasicReaderListeners.CardType.IC_CARD) {
				tcode = "510";
			}
			fieldIntance.add(new IsoField("60", IsoType.NUMERIC.name(), 9));
			String y60 = "0013" + "01" + mPosTerminalParameter.getBathcNO() + "000" + tcode;
			hashMap.put("60", y60);
			SimpleClient simpleClint = getIntance(paramActivity);
			LandiReader reader = LandiReader.getInstance(paramActivity);
			// placeholder MAC so the source can be built; the reader then computes the real one
			fieldIntance.add(new IsoField("64", IsoType.NUMERIC.name(), 8));
			hashMap.put("64", "4242333531464246");
			// Same MAC step as RepayData.sendRepay2: pack with the filler, drop the last 8 bytes,
			// then replace field 64 with the reader's result.
			byte[] bfTemp = simpleClint.getMacSource(hashMap, fieldIntance);
			String macField = Networker.byte2HexStr(reader
					.calMac(PosYe.subBytes(bfTemp, 0, bfTemp.length - 8)));
			fieldIntance.add(new IsoField("64", IsoType.NUMERIC.name(), 8));
			hashMap.put("64", macField);
			buf = simpleClint.sendToBankBuf(hashMap, fieldIntance);
			// If the reply cannot be parsed into a Balance, the error is printed and execution
			// falls through to return null, the same result as any earlier failure.
			try {
				balance = new Balance(buf);
				Log.d("debug39", balance.getY39());
				return balance;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
