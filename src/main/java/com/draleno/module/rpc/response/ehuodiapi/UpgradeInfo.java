/*
 * Describes an available app upgrade as read by Gson: full and patch package download addresses,
 * sizes, checksums and formats, a patch algorithm, a title and description, a forced flag and a
 * prompt frequency. Every field arrives as a string. The getters for the sizes, the forced flag
 * and the frequency convert on read and fall back to fixed values instead of throwing. There are
 * no setters, so the fields are filled only by deserialization.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {

	/**
	 * Fixes the Java serialization identity; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1106329887383142096L;
	@SerializedName("fulldownload")
	private String fullDownload;// 全量包下载地址
	@SerializedName("fullsize")
	private String fullSize;// 全量包大小
	@SerializedName("fulltype")
	private String fullType;// 安装包格式
	@SerializedName("patchdownload")
	private String patchDownload;// 差量包下载地址
	@SerializedName("patchmd5")
	private String patchMd5;// 差量包md5
	@SerializedName("patchsize")
	private String patchSize;// 差量包大小
	@SerializedName("patchalgorithm")
	private String patchAlgorithm;// 差量包算法
	@SerializedName("showpage")
	private String showPage;// 运维页面地址
	@SerializedName("appkey")
	private String appKey;// 应用标识
	@SerializedName("upgradetitle")
	private String upgradeTitle;// 升级标题
	@SerializedName("upgradedescription")
	private String upgradeDescription;// 升级描述
	@SerializedName("isforced")
	private String isForced;// 是否强制升级,1强制
	@SerializedName("promtfrequency")
	private String promptFrequency;// 提示频次
	@SerializedName("fullmdfive")
	private String fullMd5;// 全量包校验

	/**
	 * 全量下载地址
	 * 
	 * @return
	 */
	public String getFullDownload() {
		return fullDownload;
	}

	/**
	 * 全量包大小
	 * 
	 * @return
	 */
	public long getFullSize() {
		// -1 marks a size that is missing, empty or not a plain integer: "2048" returns 2048,
		// while null, "" or "2 MB" return -1 because the parse failure is caught.
		long size = -1;
		if (!TextUtils.isEmpty(fullSize)) {
			try {
				size = Long.parseLong(fullSize);
				size = Long.parseLong(fullSize);
			} catch (Exception e) {
				size = -1;
			}
		}
		return size;
	}

	/**
	 * 全量包的包类型
	 * 
	 * @return
	 */
	public String getFullType() {
		return fullType;
	}

	/**
	 * 差量包下载地址
	 * 
	 * @return
	 */
	public String getPatchDownload() {
		return patchDownload;
	}

	/**
	 * 差量包Md5
	 * 
	 * @return
	 */
	public String getPatchMd5() {
		return patchMd5;
	}

	/**
	 * 差量包大小
	 * 
	 * @return
	 */
	public long getPatchSize() {
		long size = -1;
		if (!TextUtils.isEmpty(patchSize)) {
			try {
				size = Long.parseLong(patchSize);
			} catch (Exception e) {
				size = -1;
			}
		}
		return size;
	}

	/**
	 * 差量包算法
	 * 
	 * @return
	 */
	public String getPatchAlgorithm() {
		return patchAlgorithm;
	}

	/**
	 * 运维页面地址
	 * 
	 * @return
	 */
	public String getShowPage() {
		return showPage;
	}

	/**
	 * 应用标识
	 * 
	 * @return
	 */
	public String getAppKey() {
		return appKey;
	}

	/**
	 * 标题
	 * 
	 * @return
	 */
	public String getUpgradeTitle() {
		return upgradeTitle;
	}

	/**
	 * 升级信息描述
	 * 
	 * @return
	 */
	public String getUpgradeDescription() {
		return upgradeDescription;
	}

	/**
	 * 是否强制升级
	 * 
	 * @return
	 */
	public boolean isForced() {
		// Only "1" gives true; null, "0", "true" or any other value gives false, since the
		// constant is the receiver and a null argument simply returns false.
		return "1".equalsIgnoreCase(isForced);
	}

	/**
	 * 提示频次
	 * 
	 * @return
	 */
	public int getPromptFrequency() {
		// Uses the same fallback as the size getters: "3" returns 3, and a missing or non-numeric
		// value returns -1.
		int promtfrequency = -1;
		if (!TextUtils.isEmpty(promptFrequency)) {
			try {
				promtfrequency = Integer.parseInt(promptFrequency);
			} catch (Exception e) {
				promtfrequency = -1;
			}
		}
		return promtfrequency;
	}

	/**
	 * 全量包校验
	 */
	public String getFullMd5() {
		return fullMd5;
	}

}
