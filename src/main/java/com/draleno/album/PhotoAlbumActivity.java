/*
 * Queries MediaStore for every picture, groups the pictures into Album objects by folder and lists
 * them. A tap opens that folder in PhotoBicPicActivity_ for a result. When that screen returns
 * RESULT_OK with data, this one passes the same data to its caller and closes; a cancel leaves the
 * list open.
 */
package com.draleno.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draleno.module.resources.ResourceIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks one picture from the phone's albums: the albums are listed, an album opens in
 * PhotoBicPicActivity_, and the picture chosen there comes back to the caller as "filePath" with
 * RESULT_OK.
 */
public class PhotoAlbumActivity extends Activity {

    /**
     * Lets onActivityResult recognise the reply from the album pager.
     */
    private static final int REQUEST_PICK = 3021;

    /**
     * Read by the click listener, so position indexes the same list the adapter shows.
     */
    private List<Album> albums = new ArrayList<Album>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.list_album);
        albums = loadAlbums();
        ListView listView = (ListView) findViewById(ResourceIds.Id.album_gridview);
        // A new ImageLoader each time the screen is created, so its thumbnail cache starts empty.
        listView.setAdapter(new AlbumAdapter(albums, this, new ImageLoader()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager always starts at the folder's first picture.
                PhotoBicPicActivity_.intent(PhotoAlbumActivity.this).withPhotoFrameId(albums.get(position).getId())
                        .withPosition(0).startForResult(REQUEST_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // The reply Intent is passed on unchanged, so its "filePath" extra reaches the caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** The picture folders, each with its pictures newest first; folders in order of their newest picture. */
    private List<Album> loadAlbums() {
        // LinkedHashMap keeps the order in which folders are first seen. Since rows come newest
        // first, that is the order of each folder's newest picture.
        Map<String, Album> byBucket = new LinkedHashMap<String, Album>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is _ID, 1 is DATA, 2 is BUCKET_ID and 3
                // is BUCKET_DISPLAY_NAME.
                String bucketId = cursor.getString(2);
                Album album = byBucket.get(bucketId);
                if (album == null) {
                    album = new Album(bucketId, cursor.getString(3));
                    byBucket.put(bucketId, album);
                }
                album.getPhotos().add(new PhotoItem(cursor.getInt(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return new ArrayList<Album>(byBucket.values());
    }
}
