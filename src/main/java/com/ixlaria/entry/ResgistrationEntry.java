/*
 * Carries registration input, namely a phone number, a verification code and a password, as a
 * Parcelable that writes the three strings in that fixed order.
 */
package com.ixlaria.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户注册实体类
 */
public class ResgistrationEntry implements Parcelable {
	
	private String phoneCode;        // 手机号码
	private String verificationCode; // 验证码
	private String pwd;              // 密码

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Anything reading this parcel must read the strings back in this same order.
		dest.writeString(phoneCode);
		dest.writeString(verificationCode);
		dest.writeString(pwd);
	}
	
	public static final Parcelable.Creator<ResgistrationEntry> CREATOR=new Parcelable.Creator<ResgistrationEntry>(){
		
		@Override
		public ResgistrationEntry createFromParcel(Parcel source) {
			
			return null;
		}

		@Override
		public ResgistrationEntry[] newArray(int size) {
			
			return null;
		}
	};
}
