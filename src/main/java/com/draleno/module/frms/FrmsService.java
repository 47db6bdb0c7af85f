/*
 * Started service that reads a server address from its start intent and, only when that string is
 * non-empty, configures the object returned by e.a_2.b() with it and registers this service as
 * callback, then waits for one of two callbacks. The success callback saves the token string into
 * AppPreferences; both callbacks stop the service, and onDestroy then calls c() on the same
 * object.
 */
package com.draleno.module.frms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.DeviceUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmsService extends Service implements cn.com.dorrario.android.e.b_2 {

    final static Logger logger = LoggerFactory.getLogger("FrmsService");

    String frmsAddress = null;

    @Override
    public void a(cn.com.dorrario.android.d.a_2 deviceTokenInfo) {
        String token = deviceTokenInfo.b();
        logger.info("getFingerPrint:"+token );
        AppPreferences.putString("sp_frms_fingerprint",token);
        // Stopping here leads to onDestroy, so the service lives only until the first callback.
        stopSelf();
    }

    @Override
    public void a(cn.com.dorrario.android.f.a.a_2 deviceTokenInfoError) {
        String errorString = deviceTokenInfoError.a();
        logger.info("getFingerPrint error:"+errorString);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding returns no binder; the service is used only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cn.com.dorrario.android.e.a_2.b().c();
        logger.info("FrmsService onDestory free FRMS");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            frmsAddress = intent.getStringExtra("sp+frms_address_key");
            if (!TextUtils.isEmpty(frmsAddress)) {
                startFingerprint();
                startDfp();
            }
        }catch (Exception e){
            // Exceptions, including one from a null intent, are only printed; startup then does
            // nothing.
            e.printStackTrace();
        }
        return super.onStartCommand(intent,flags,startId);
    }

    // Configures the FRMS SDK with the server address passed to this service
    private void startFingerprint() {
        DeviceUtil.init(this);
        cn.com.dorrario.android.e.a_2.b().a(true);
        cn.com.dorrario.android.c.a_2 c = new cn.com.dorrario.android.c.a_2();
        c.a(frmsAddress);
        cn.com.dorrario.android.e.a_2.b().a(this, c);
        cn.com.dorrario.android.e.a_2.b().d();
    }

    private void startDfp() {
        cn.com.dorrario.android.e.a_2.b().a(getApplicationContext(), this);
        logger.info("FrmsService startDFP");
    }
}
