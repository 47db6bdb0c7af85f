/*
 * Starts the location client and the upload timer with this service on every start command. It
 * returns the result of the superclass, with 0 passed in place of the incoming flags.
 */
package com.draleno.module.locationAndMap.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BaiDuService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start this service.
        return null;
    }

    private void initLocationClient() {

    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId) {
        startLocationClient(this);
        startUploadTimer(this);

        return super.onStartCommand(intent, 0, startId);
    }

    public void startLocationClient(Context context){

    }

    public void startUploadTimer(Context context){

    }
}
