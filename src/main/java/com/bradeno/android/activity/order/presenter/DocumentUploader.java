package com.bradeno.android.activity.order.presenter;

import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Uploads the receipt photos of DocumentCamera one after the other, starting at index, and
 * reports to its handler: 1 no connection, 2 an error text, 3 the end ("success", "position").
 */
public interface DocumentUploader {
    /** type: 0 ordinary order, 1 big-client order, 2 part-load order. */
    void uploadPhotoAt(int type, int index, SparseArray<Parcelable> files, Handler handler, String tradeNumber);

    /** A regular-shuttle order. */
    void uploadWuHanPhotoAt(int index, SparseArray<Parcelable> files, Handler handler, String tradeNumber);
}
