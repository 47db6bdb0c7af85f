/*
 * Wraps one String so it can travel in an Android Parcel. writeToParcel writes it, and the Parcel
 * constructor, reached through CREATOR, reads it back, so both must keep the same order.
 */
package com.bradeno.manager.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class PohtoFile implements Parcelable{
	  private String Stringfile;
	 @Override
	public int describeContents() {
		return 0;
	}
	 public  PohtoFile(Parcel source){
		 Stringfile=source.readString();
	 }
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Stringfile);
	}
	 public PohtoFile(){}
	 public PohtoFile(String Stringfile){
		 this.Stringfile=Stringfile;
	 }
	 /**
	  * Android looks up this field by the exact name CREATOR, so it must stay public static final
	  * for unmarshalling to work.
	  */
	 public static final Parcelable.Creator<PohtoFile> CREATOR=new Parcelable.Creator<PohtoFile>() {
		
		@Override
		public PohtoFile[] newArray(int size) {
			return new PohtoFile[size];
		}
		
		@Override
		public PohtoFile createFromParcel(Parcel source) {
			return new PohtoFile(source);
		}
	};
	public String getStringfile() {
		return Stringfile;
	}
	public void setStringfile(String stringfile) {
		Stringfile = stringfile;
	}
	 
}
