/*
 * Receives push messages over XMPP and passes them to the push centre. initPush builds the
 * connection; bindPush, also reached from beforeBindPush and wakeUp, logs in on a background
 * thread; unBindPush logs out. initPush must run first, because every other method uses connection
 * and pushDefine.
 */
package com.draleno.module.transxmpp.pushcenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.evdalix.xmpp.api.XMPPMessageType;
import cn.evdalix.xmpp.api.XmppConnection;
import cn.evdalix.xmpp.entity.Message;
import cn.evdalix.xmpp.entity.PresenceAdapter;

import com.bradeno.common.util.MD5;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.pushcenter.config.base.PushBaseConfig;
import com.draleno.module.pushcenter.dispatch.BasePushReceiver;
import com.draleno.module.pushcenter.model.PushMessage;
import com.ixlaria.goodstaxi.R;

/**
 * XMPP 推送通道：登录 xmpp 服务器，把收到的消息（Base64 的 json）上报给推送中心
 */
public class XmppPush extends BasePushReceiver {

    /** xmpp 服务名（与 transxmpp.XmppHelp 的 domain 相同） */
    private static final String DOMAIN = "im.messaging.example";

    private PushBaseConfig pushDefine;
    private XmppConnection connection;

    @Override
    public void initPush(Context context, PushBaseConfig pushBaseConfig) {
        // Kept for bindPush, which takes the login id from its reserved3.
        this.pushDefine = pushBaseConfig;
        String host = context.getString(R.string.production_xmmp_host);
        // The port string resource must hold a whole number, or parseInt throws
        // NumberFormatException here.
        int port = Integer.parseInt(context.getString(R.string.production_xmmp_port));
        connection = new XmppConnection(host, port, DOMAIN) {
            @Override
            protected void handlerXmppMessage(Message message) {
                // The body is Base64 text of a JSON message. It is decoded with the DEFAULT flags
                // and turned into a String with the platform charset.
                String content = new String(Base64.decode(message.getBody(), Base64.DEFAULT));
                logger.info("XmppPush message " + content);
                reportMessage(new PushMessage(content, message.getMessageType(), 1));
            }

            @Override
            protected void handlerXmppPresence(PresenceAdapter presence) {
            }
        };
    }

    /**
     * xmpp 不需要向服务端初始化，直接登录
     */
    @Override
    public void beforeBindPush(Context context) {
        bindPush(context);
    }

    @Override
    public void bindPush(Context context) {
        // The stored "passWord" preference is hashed with MD5 before login.
        final String operatorId = pushDefine.getReserved3();
        final String password = MD5.md5(AppPreferences.getString("passWord", ""));
        // With no operator id, or with a live connection, no thread is started.
        if (TextUtils.isEmpty(operatorId) || connection.isContented()) {
            return;
        }
        // The thread keeps the connection of this moment, even if a later initPush replaces the
        // field.
        final XmppConnection xmpp = connection;
        new Thread() {
            @Override
            public void run() {
                // One login at a time: a second bind while the first is logging in waits for it and
                // then logs in only if the first failed.
                synchronized (xmpp) {
                    if (xmpp.isContented()) {
                        return;
                    }
                    try {
                        // A failed login is only logged. A retry happens only on the next bindPush
                        // or wakeUp.
                        xmpp.xmpplogin(operatorId, password, XMPPMessageType.EHUODI_DRIVER_ANDROID);
                        logger.info("XmppPush login " + operatorId);
                    } catch (Exception e) {
                        logger.info("XmppPush login failed " + e);
                    }
                }
            }
        }.start();
    }

    @Override
    public void unBindPush(Context context) {
        connection.loginOut();
    }

    @Override
    public void wakeUp(Context context) {
        // Reconnects only when the connection is down; bindPush checks again itself.
        if (!connection.isContented()) {
            bindPush(context);
        }
    }

    @Override
    public String getPushChanel() {
        // The channel name reported to the push centre.
        return "XMPP";
    }
}
