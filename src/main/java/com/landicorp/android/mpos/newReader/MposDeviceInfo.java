/*
 * Plain holder for a reader's version strings, identifiers and battery level. The string fields
 * start null and are filled one by one through the setters; devType is written through setDevTyoe.
 */
package com.landicorp.android.mpos.newReader;

/**
 * 读卡器的当前参数信息
 * 
 * @category MposDeviceInfo
 */
public class MposDeviceInfo {

	private String devType;
	private String bootVer;
	private String ctrlVer;
	private String userVer;
	private String LandiSn;
	private String CSN;
	private String BtMac;
	/**
	 * Defaults to 0 until set. setBatteryPercent stores any int unchecked, so values outside 0 to
	 * 100 are kept as given.
	 */
	private int   batteryLevel;//电池电量百分比
	public int getBatteryPercent(){
		return batteryLevel;
	}
	
	public void setBatteryPercent(int percent){
		this.batteryLevel=percent;
	}
	 

	public String getBootVer() {
		return bootVer;
	}

	public String getBtMac() {
		return BtMac;
	}

	public String getCSN() {
		return CSN;
	}

	public String getCtrlVer() {
		return ctrlVer;
	}

	public String getDevType() {
		return devType;
	}

	public String getLandiSn() {
		return LandiSn;
	}

	public String getUserVer() {
		return userVer;
	}

	public void setBootVer(String bootVer) {
		this.bootVer = bootVer;
	}

	public void setBtMac(String btMac) {
		BtMac = btMac;
	}

	public void setCSN(String csn) {
		CSN = csn;
	}

	public void setCtrlVer(String ctrlVer) {
		this.ctrlVer = ctrlVer;
	}

	public void setDevTyoe(String devType) {
		this.devType = devType;
	}

	public void setLandiSn(String landiSn) {
		LandiSn = landiSn;
	}

	public void setUserVer(String userVer) {
		this.userVer = userVer;
	}
}
