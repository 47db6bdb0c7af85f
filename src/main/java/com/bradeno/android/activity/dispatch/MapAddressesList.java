/*
 * Wraps a list of LocationInfo so it can travel as a single Parcelable: writeToParcel writes the
 * list with writeList, and the Parcel constructor reads it back into a new ArrayList using
 * LocationInfo's class loader.
 */
package com.bradeno.android.activity.dispatch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MapAddressesList implements Parcelable{
	
    private List<LocationInfo> addresses;
    /**
     * Leaves addresses null until setAddresses is called.
     */
    public MapAddressesList() {
        
    }
    
    protected MapAddressesList(Parcel in) {
        addresses = new ArrayList<LocationInfo>();
        in.readList(addresses, LocationInfo.class.getClassLoader());
    }

    public MapAddressesList(List<LocationInfo> addresses) {
        // Keeps the given list itself, so later changes by the caller show through here.
        this.addresses = addresses;
    }
    
	public List<LocationInfo> getAddresses() {
		return addresses;
	}

	/**
	 * Returns the same list as getAddresses.
	 */
	public List<LocationInfo> getAddressList() { return addresses; }

	public void setAddresses(List<LocationInfo> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(addresses);
	}
	
	/**
	 * createFromParcel delegates to the Parcel constructor, which reads back the single list that
	 * writeToParcel writes.
	 */
	public static final Parcelable.Creator<MapAddressesList> CREATOR = new Parcelable.Creator() {
		public MapAddressesList createFromParcel(Parcel in) {
			return new MapAddressesList(in);
		}
		public MapAddressesList[] newArray(int size) {
			return new MapAddressesList[size];
		}
	};
}
