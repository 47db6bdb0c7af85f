/*
 * Holds one picture folder's id, display name and photos; PhotoAlbumActivity creates it and adds
 * photos through getPhotos.
 */
package com.draleno.album;

import java.util.ArrayList;
import java.util.List;

/** One folder (bucket) of the phone's pictures. */
public class Album {

    private final String id;
    private final String name;
    private final List<PhotoItem> photos = new ArrayList<PhotoItem>();

    public Album(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The live list, not a copy: adding to it is how the album is filled.
     */
    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public int getPhotoCount() {
        return photos.size();
    }
}
