/*
 * Holds one file path and carries it through a Parcel so it can travel in intents and bundles.
 * writeToParcel writes the path, and the Parcel constructor reads it back.
 */
package com.bradeno.android.activity.order;

import android.os.Parcel;
import android.os.Parcelable;

public class PohtoFile implements Parcelable {

	private String path;

	public PohtoFile() {

	}

	public PohtoFile(String path) {
		this.path = path;
	}
	
	public PohtoFile(Parcel in) {  
		// Reads fields in the order writeToParcel writes them; both must change together.
		path = in.readString();  
    }  

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public static final Parcelable.Creator<PohtoFile> CREATOR = new Parcelable.Creator<PohtoFile>() {  
		public PohtoFile createFromParcel(Parcel in) {  
			return new PohtoFile(in);
        }  
          
        public PohtoFile[] newArray(int size) {  
            return new PohtoFile[size];  
        }  
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null path is written and read back as null.
		dest.writeString(path);
		
	}
}
