/*
 * Holds one photo's id, file path, selection flag, title and description, and can travel in a
 * Parcel or through Java serialization. Items sort by title in descending order. The parcel
 * carries only the id, path, title and selection flag.
 */
package com.draleno.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoItem implements Parcelable, Serializable, Comparable {
    /**
     * Fixed so that serialized items stay readable after compatible class changes; altering it
     * makes stored objects fail to deserialize.
     */
    private static final long serialVersionUID = 8682674788506891598L;
    private int photoId;
    private String path;
    private boolean selected;
    private String title;
    private String description;
    public PhotoItem(){
        selected = false;
    }

    public PhotoItem(int photoId, boolean selected){
        this.photoId = photoId;
        this.selected = selected;
    }

    public int getPhotoId() {
        return photoId;
    }

    @Override
    public String toString() {
        return "PhotoItem [photoID=" + photoId + ", select=" + selected + "]";
    }

    public int compareByTitle(PhotoItem another) {
        // Reverses String order: titles "b" and "a" give -1, so "b" sorts first, and equal titles
        // give 0. Both titles must be non-null, or the compareTo call throws NullPointerException.
        return  this.getTitle().compareTo(another.getTitle()) > 0 ? -1 : ((this.getTitle().compareTo(another.getTitle()) < 0) ? 1 : 0);
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public PhotoItem(int photoId){
        this.photoId = photoId;
        selected = false;
    }

    public PhotoItem(int photoId, String path){
        this.photoId = photoId;
        this.path = path;
    }

    public PhotoItem(int photoId, String path, String title){
        this.photoId = photoId;
        this.path = path;
        this.title = title;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPath() {
        return path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a PhotoItem.
        return compareByTitle((PhotoItem) o);
    }

    public String getTitle() {
        return title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match createItem's read order; description is not written, so a
        // parcelled copy comes back with a null description.
        dest.writeInt(photoId);
        dest.writeString(path);
        dest.writeString(title);
        if (selected) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }


    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator() {

        public PhotoItem createItem(Parcel source) {
            PhotoItem item = new PhotoItem();
            item.photoId = source.readInt();
            item.path = source.readString();
            item.title = source.readString();
            // Any value other than 1 reads as not selected.
            if (source.readInt() == 1) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            return item;
        }

        public PhotoItem[] newItemArray(int size) {
            return new PhotoItem[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newItemArray(size);
        }
    };

    public String getDescription() {
        return description;
    }
}
