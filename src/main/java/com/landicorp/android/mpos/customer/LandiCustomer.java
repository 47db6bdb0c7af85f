/*
 * Subclass of BasicReader that adds nothing; its constructor only forwards the Android Context to
 * BasicReader.
 */
package com.landicorp.android.mpos.customer;

import android.content.Context;

import com.landicorp.mpos.readerBase.BasicReader;

public class LandiCustomer extends BasicReader {
    public LandiCustomer(Context context) {
        super(context);
    }
}
