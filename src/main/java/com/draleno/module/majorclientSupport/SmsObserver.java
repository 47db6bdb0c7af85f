/*
 * Passes the activity and handler to MyContentObserver unchanged; all reading and posting of the
 * code happens in that parent.
 */
package com.draleno.module.majorclientSupport;

import android.app.Activity;
import android.os.Handler;

import com.bradeno.common.biz.MyContentObserver;

/** Reads the SMS code as it arrives and posts it (message 3): MyContentObserver. */
public class SmsObserver extends MyContentObserver {

    public SmsObserver(Activity activity, Handler handler) {
        super(activity, handler);
    }
}
