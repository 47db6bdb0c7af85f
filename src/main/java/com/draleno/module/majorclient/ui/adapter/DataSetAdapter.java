/*
 * Acts as an abstract row source that extends DataSetObservable, so subclasses call notifyChanged
 * to alert the observers registered on it.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.database.DataSetObservable;
import android.view.View;

/**
 * Supplies the rows that AddrPointsView lays out one under another, and tells its observers when
 * the data changes.
 */
public abstract class DataSetAdapter extends DataSetObservable {

    public abstract int getCount();

    public abstract Object getItem(int position);

    /**
     * Receives the item along with its index, and no recycled view is passed in.
     */
    public abstract View getView(int position, Object item);
}
