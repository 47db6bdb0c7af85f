/*
 * Static helpers that build a PIN entry request, plus groups of hex tag string constants.
 * createMPosInputPinDataIn copies its arguments into a new MPosInputPinDataIn. When a card number
 * is given, it also stores the number's GBK bytes and a 16-digit block made by formatPan and
 * converted by StringUtil.hexStr2Bytes. The private constructor stops instances from being made;
 * AidTags and PublicKeyTags only hold strings.
 */
package com.landicorp.android.mpos.newReader;

import com.landicorp.mpos.commonClass.MPosInputPinDataIn;
import com.landicorp.robert.comm.util.StringUtil;

public class MposLibUtils {

	private MposLibUtils() {
	}
	
	/**
	 * 封装MPosInputPinDataIn
	 * @param manufacturerCode
	 * @param pinKeyIndex
	 * @param timeout
	 * @param amount
	 * @param pan
	 * @return
	 */
	static public final MPosInputPinDataIn createMPosInputPinDataIn(byte manufacturerCode ,byte pinKeyIndex , byte timeout ,byte[] amount , String pan){
		MPosInputPinDataIn pinIn = new MPosInputPinDataIn();
		pinIn.setManufacturerCode(manufacturerCode);
		pinIn.setPinKeyIndex(pinKeyIndex);
		pinIn.setTimeout(timeout);
		pinIn.setAmount(amount);
		// A null or empty pan skips both PAN fields, so getPan and getFormatPANBlock return null
		// on the result.
		if(pan!=null && !pan.equals("")){
			try {
				// If encoding throws, the exception is dropped: pan stays null, but the formatted
				// block below is still set.
				pinIn.setPan(pan.getBytes("GBK"));
			} catch (Exception ex) {
			}
			pinIn.setFormatPANBlock(StringUtil.hexStr2Bytes(formatPan(pan)));
		}
		return pinIn;
	}
	/**
	 * 格式化卡号，卡号长度为16时返回卡号，否则去最后16位，不足前面补0
	 * @param pan
	 * @return
	 */
	static private String formatPan(String pan){
		// Shorter numbers are left-padded with zeros and longer ones keep their last 16
		// characters. For example, "1234" becomes "0000000000001234", and the 19-digit
		// "6222021234567890123" becomes "2021234567890123". A length of exactly 16 falls into the
		// else branch and is returned whole.
		StringBuilder builder = new StringBuilder();
		if(pan.length() < 16){
			for (int i = 0; i < 16 - pan.length(); i++) {
				builder.append("0");
			}
			builder.append(pan);
		}else{
			int num = pan.length();
			String b = pan.substring(pan.length() - 16, num);
			builder.append(b);
		}
		return builder.toString();
	}
	
	/**
	 * AID 相关的Tag定义
	 */
	static public class AidTags{
		/**
		 * Values are hex EMV tag strings. aid uses "9F06", the same string as PublicKeyTags.rid.
		 */
		public final static String DDOL = "DF14";//DDOL:Default of Dynamic Authentication Data
		public final static String TACOnline = "DF12";
		public final static String TACDefault = "DF11";
		public final static String TACDenial = "DF13";
		public final static String floorLmt = "9F1B";
		public final static String randomLmt = "DF15";
		public final static String randomPer = "DF17";
		public final static String randomPerMax = "DF16";
		public final static String terminalPinCap = "DF18";//Pin Capability
		public final static String asi = "DF01";//asi:Application Selection Indicator
		public final static String aid = "9F06";
		public final static String appVer = "9F09";//应用终端版本号
		public final static String appVer2 = "9F08";//应用版本号
	}
	
	/**
	 * 公钥相关的Tag定义
	 */
	static public class PublicKeyTags{
		/**公钥注册识别号*/
		public final static String rid = "9F06";
		
		/**参数信息(自定义)*/
		/**公钥版本*/
		public final static String version = "DF25";
		/**公钥索引*/
		public final static String index = "9F22";
		/**HASH算法标识*/
		public final static String hashAlgorithmFlag = "DF06";
		/**公钥算法标识*/
		public final static String algorithmFlag = "DF07";
		/**公钥有效期*/
		public final static String expireData = "DF05";
		
		/**算法数据*/
		/**公钥模*/
		public final static String mod = "DF02";
		/**公钥指数*/
		public final static String exp = "DF04";
		/**公钥校验值*/
		public final static String hash = "DF03";
	}
}
