package cn.com.dorrario.android.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.dorrario.android.core.UpdateChecker;
import cn.com.dorrario.android.log.AppLogger;

/*
    此类接收定时广播, 开始本地检查更新工作.
 */
public class FingerprintUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        AppLogger.info("Received Update Broadcast");
        if (intent != null) {
            String tag = intent.getStringExtra("TAG");
            // Only intents whose "TAG" extra is exactly "DORRARIO" start a check; UpdateScheduler
            // puts that value on every alarm intent, so other senders are dropped.
            if (tag  == null || !tag.equals("DORRARIO")) {
                AppLogger.warn("Illegal Broadcast TAG");
                return;
            }
        } else {
            AppLogger.warn("UpdateReceiver received Intent is null");
            return;
        }
        // A null context only logs a warning, so no update check runs for that broadcast.
        if (context != null) {
            UpdateChecker.getInstance().checkForUpdate(context);
        } else {
            AppLogger.warn("UpdateReceiver received Context is null");
        }
    }
}
