/*
 * Shows update dialogs and starts an app download. Prompt offers an optional update and
 * compulsoryRenewal a mandatory one. Both lead to vserionUpdata, which records the download URL on
 * the application. It then runs ApkDownLoad when the downloads provider is usable, otherwise the
 * in-app DownAppfile. On the in-app path the handler first receives a message with "num" set to
 * -2.
 */
package com.bradeno.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.DownAppfile;
import com.bradeno.android.core.ChApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Description:版本更新
 */
public class Version_update {

    private Activity context;
    /**
     * Receives the -2 message on the in-app download path and is handed to DownAppfile.
     */
    public Handler handler;

    public Version_update(Activity context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    /**
     * 单独弹出提示框
     *
     * @param loadurl     版本下载地址
     * @param description 更新的描述
     */
    public void Prompt(final String loadurl, String description) {
        View view = context.getLayoutInflater().inflate(
                R.layout.updateserverdilog, null);
        TextView messagebody = (TextView) view.findViewById(R.id.messagebody);
        messagebody.setText( description);
        FrameLayout upgradeImmediately = (FrameLayout) view.findViewById(R.id.upgradeImmediately);
        FrameLayout canll = (FrameLayout) view.findViewById(R.id.canll);
        final Dialog builder = new AlertDialog.Builder(context).setView(view).show();
        // The dialog cannot be dismissed with back or outside taps, so one of the two buttons must
        // close it.
        builder.setCancelable(false);
        upgradeImmediately.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.cancel();
                vserionUpdata(context, loadurl, handler);
            }
        });
        canll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
    }

    /**
     * 强制更新
     *
     * @param loadurl     下载地址
     * @param description 更新描述
     */
    public void compulsoryRenewal(final String loadurl, String description) {
        View view = context.getLayoutInflater().inflate(
                R.layout.compulsoryrenewal, null);
        TextView messagebody = (TextView) view.findViewById(R.id.messagebody);
        messagebody.setText(description);
        FrameLayout upgradeImmediately = (FrameLayout) view.findViewById(R.id.upgradeImmediately);
        final Dialog builder = new AlertDialog.Builder(context).setView(view).show();
        // With no cancel button and setCancelable(false), the upgrade button is the only way out
        // of this dialog.
        builder.setCancelable(false);
        upgradeImmediately.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.cancel();
                vserionUpdata(context, loadurl, handler);
            }
        });
    }


    /**
     * 更新连接
     *
     * @param context 上下文
     * @param loadurl 下载地址
     */
    public void vserionUpdata(Activity context, final String loadurl, Handler handler) {
        ChApplication.getApplication().setAppUrl(loadurl);
        // Reads the enabled state of the system downloads provider; the default state is treated
        // like enabled and falls through to ApkDownLoad.
        int state = context.getPackageManager().getApplicationEnabledSetting(
                "com.android.providers.downloads");
        if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            // Any of the three disabled states switches to the in-app downloader and returns, so
            // no second download starts.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("num", -2);
                message.setData(bundle);
                // 系统下载器不可用，改用应用内下载
                if (handler != null) {
                    handler.sendMessage(message);
                }
                new DownAppfile(context,
                        handler, loadurl).execute();
                return;
            }
        }
        // GINGERBREAD is API 9; older versions also fall back to the in-app downloader with the
        // same -2 message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            new ApkDownLoad(context.getApplicationContext(), loadurl,
                    "货的",
                    "版本升级").execute();
        } else {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putInt("num", -2);
            message.setData(bundle);
            // 系统版本过低，改用应用内下载
            if (handler != null) {
                handler.sendMessage(message);
            }
            new DownAppfile(context,
                    handler, loadurl).execute();
        }
    }

    /**
     * 对URL特殊字符转码处理
     */
    public String encodeGB(String string) {
        // Each path segment after the host is encoded in GB2312, so the scheme and host stay
        // unchanged and the slashes are kept.
        String[] split = string.split("/");
        // Index 0 accumulates the result, so the loop starts at 1 and appends each piece after a
        // slash.
        for (int i = 1; i < split.length; i++) {
            try {
                if (i > 2) {
                    split[i] = URLEncoder.encode(split[i], "GB2312");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            split[0] = split[0] + "/" + split[i];
        }
        split[0] = split[0].replaceAll("\\+", "%20");
        return split[0];
    }
}
