/*
 * MediaIndex fakes the phone's media index as a content provider registered under the "media"
 * authority. It answers every query with one row whose _data column is a real PNG written in
 * setUp. The first test walks the pick chain: a caller starts PhotoAlbumActivity for a result, and
 * the album's single folder is tapped. PhotoBicPicActivity_ is then built from the intent the
 * album started, and its select button finishes it with RESULT_OK. That result is handed back to
 * the album by hand with receiveResult, and the album must then return "filePath" to its caller.
 * The second test opens ViewPagerActivity at index 1 and checks the check button's background.
 */
package com.draleno.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.Tap;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.resources.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picking a picture as the upload screens start it (PhotoAlbumActivity for a result): the album
 * list shows the phone's picture folder, the folder opens full size in PhotoBicPicActivity_, and
 * "select" brings the shown picture's path back to the caller as "filePath".
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {

    /**
     * Static because Robolectric creates the provider instance itself; setUp fills it in before
     * the provider is registered, and query reads it.
     */
    static String picturePath;

    /** The phone's picture index with one folder of one picture. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The URI, selection, arguments and sort order are ignored. Every query gets the same
         * single row with exactly the requested columns: a known value for _id, _data, bucket_id
         * or bucket_display_name, and null for any other column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_id": row[i] = 7; break;
                    case "_data": row[i] = picturePath; break;
                    case "bucket_id": row[i] = "42"; break;
                    case "bucket_display_name": row[i] = "Camera"; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The remaining provider methods do nothing; only query matters to the album screens.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Runs AppContext.init only when no context is set yet, so setUp can run before every
        // test.
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40 by 30 PNG is written so that decoding the path from _data finds a real image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        picturePath = picture.getAbsolutePath();
        Robolectric.buildContentProvider(MediaIndex.class).create("media");
    }

    @Test
    public void pickedPictureComesBackAsFilePath() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller's shadow records the intent; it is popped next to build the album with the
        // same intent.
        caller.startActivityForResult(new Intent(caller, PhotoAlbumActivity.class), 3021);
        Intent albumIntent = shadowOf(caller).getNextStartedActivity();
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();

        ListView list = (ListView) album.findViewById(ResourceIds.Id.album_gridview);
        // The provider returns one row in bucket "42", so the album lists one folder.
        assertEquals(1, list.getAdapter().getCount());
        Tap.item(list, 0);
        // The album must have started the big view for a result; the IntentForResult keeps that
        // intent for the hand-back below.
        ShadowActivity.IntentForResult open = shadowOf(album).getNextStartedActivityForResult();
        assertNotNull(open);

        PhotoBicPicActivity_ big = Robolectric.buildActivity(PhotoBicPicActivity_.class, open.intent).setup().get();
        // Runs posted main-looper work so the pager adapter is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, big.viewPager.getAdapter().getCount());
        Tap.on(big.findViewById(ResourceIds.Id.tvSelect));
        assertTrue(big.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());

        // Robolectric does not return results between activities on its own. Passing the intent
        // the album started lets receiveResult find the matching request and deliver the big
        // view's code and data.
        shadowOf(album).receiveResult(open.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The path returned to the caller is the _data value that the provider served.
        assertEquals(picturePath, shadowOf(album).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void pagerOpenedOnALaterPhotoShowsThatPhotosCheckState() {
        // Both items point to the same file; only the second is marked selected, and the pager
        // opens at index 1.
        ArrayList<PhotoItem> files = new ArrayList<PhotoItem>();
        files.add(new PhotoItem(1, picturePath));
        files.add(new PhotoItem(2, picturePath));
        files.get(1).setSelected(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
                .putParcelableArrayListExtra(ViewPagerActivity.EXTRA_FILES, files)
                .putExtra(ViewPagerActivity.EXTRA_CURRENT_INDEX, 1);
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        // getCreatedFromResId gives the drawable's resource id, so the check compares which icon
        // was set, not pixels.
        assertEquals(ResourceIds.Drawable.image_selected_icon,
                shadowOf(pager.checkButton.getBackground()).getCreatedFromResId());
    }
}
