/*
 * Android broadcast receiver that, for every intent it receives, logs the intent and calls
 * unbindPush on the PushCenter instance, without checking the intent's action or extras.
 */
package com.draleno.module.pushcenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draleno.module.pushcenter.PushCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushPersistReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger("MultiPushPersistReceiver");

    @Override
    public void onReceive(Context context, Intent intent){
        logger.info("PushPersistReceiver " + intent);
        PushCenter.getInstance().unbindPush();
    }
}
