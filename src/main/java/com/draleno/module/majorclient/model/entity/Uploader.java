/*
 * The contract for uploading the file at one index of a SparseArray for a trade, with results
 * reported through a Handler.
 */
package com.draleno.module.majorclient.model.entity;

import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseArray;

public interface Uploader {
	void upload(int type, int index, SparseArray<Parcelable> files,
			final Handler handler, final String tradeId);

}
