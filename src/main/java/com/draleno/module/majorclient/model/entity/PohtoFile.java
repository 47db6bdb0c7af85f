/*
 * Carries one file path between Android components as a Parcelable. writeToParcel writes the path
 * as a single string, and the Parcel constructor reads it back, so any field added later must be
 * written and read in the same order.
 */
package com.draleno.module.majorclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PohtoFile implements Parcelable {

	private String path;

	public PohtoFile() {
	}

	public PohtoFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
	}

	public PohtoFile(Parcel in) {
		path = in.readString();
	}

	/**
	 * The framework uses CREATOR to rebuild instances from a Parcel, and it does so through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<PohtoFile> CREATOR = new Parcelable.Creator<PohtoFile>() {
		@Override
		public PohtoFile createFromParcel(Parcel source) {
			return new PohtoFile(source);
		}

		@Override
		public PohtoFile[] newArray(int size) {
			return new PohtoFile[size];
		}
	};
}
