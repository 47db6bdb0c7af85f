/*
 * Decodes the first byte of a reader capability array into eight public boolean flags when the
 * object is built; toString prints one line per flag. Later changes to the flags do not touch the
 * stored bytes.
 */
package com.landicorp.mpos.commonClass;

/**
 * 支持的功能位信息
 * @category 功能检测
 */
public class MPosCapability{
	private byte[] capability;
	
	/**mpos是否支持magcard*/
	public boolean isSupportMagCard;

	/**mpos是否支持Audio*/
	public boolean isSupportAudio ;
	/**mpos是否支持蓝牙*/
	public boolean isSupportBlueTooth ;
	
	/**mpos是否支持usb*/
	public boolean isSupportUSB ;
	/**mpos是否支持射频卡*/
	public boolean isSupportRFCard;
	/**mpos是否支持接触型IC卡*/
	public boolean isSupportICCard ;
	/**mpos是否支持打印*/
	public boolean isSupportPrint;
	/**mpos是否支持电子签名*/
	public boolean isSupportElecSign;
	
	// n: 第几个字节（从1开始），m: 字节内的位（从1开始，1为最低位）
	private boolean isBitSet(int n,int m){
		// Worked example: a first byte of 0x90 (binary 10010000) sets bit 8 (audio) and bit 5 (mag
		// card). For m = 8, the mask is (byte)0x80, which is -128; it still works because both
		// sides sign-extend alike.
		int tmp = m -1;
		return (capability[n-1] & (byte)(1<<tmp)) != 0;
	}
	
	public MPosCapability(byte[] data){
		// Only data[0] is read. A null array throws NullPointerException and an empty array throws
		// ArrayIndexOutOfBoundsException here. The array is kept by reference.
		capability  = data;
		isSupportAudio = isBitSet(1,8);
		isSupportBlueTooth = isBitSet(1,7);
		isSupportUSB = isBitSet(1,6);
		isSupportMagCard = isBitSet(1,5);
		isSupportICCard = isBitSet(1,4);
		isSupportRFCard = isBitSet(1,3);
		isSupportPrint = isBitSet(1,2);
		isSupportElecSign = isBitSet(1,1);
	}
	
	public String toString(){
		return "" + 
				"是否支持音频：" + (isSupportAudio?"是":"否") + "\n" + 
				"是否支持蓝牙：" + (isSupportBlueTooth?"是":"否") + "\n" + 
				"是否支持USB：" + (isSupportUSB? "是":"否") + "\n" + 
				"是否支持磁条卡：" + (isSupportMagCard? "是":"否") + "\n" + 
				"是否支持接触式IC卡：" + (isSupportICCard? "是":"否") + "\n" + 
				"是否支持非接触式IC卡：" + (isSupportRFCard? "是":"否") + "\n" + 
				"是否支持打印：" + (isSupportPrint? "是":"否") + "\n" + 
				"是否支持电子签名：" + (isSupportElecSign? "是":"否") + "\n";
	}
}
