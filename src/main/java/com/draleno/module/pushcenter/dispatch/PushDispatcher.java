/*
 * Forwards lifecycle calls to every registered PushChannel in the order they were added. Each *All
 * method loops over the whole list and calls the matching channel method. bindChannel binds just
 * the first channel whose getPushChanel equals the requested type.
 */
package com.draleno.module.pushcenter.dispatch;

import android.content.Context;

import com.draleno.module.pushcenter.config.base.PushBaseConfig;
import com.draleno.module.pushcenter.dispatch.api.PushChannel;
import com.draleno.module.pushcenter.dispatch.api.PushManager;

import java.util.ArrayList;
import java.util.List;

public class PushDispatcher implements PushManager {

    /**
     * Registration order is call order, and duplicates are kept, so a channel added twice receives
     * each call twice.
     */
    private List<PushChannel> listeners = new ArrayList<PushChannel>();

    @Override
    public void beforeBindAll(Context context) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).beforeBindPush(context);
        }
    }

    @Override
    public void initAll(Context context, PushBaseConfig pushBaseConfig) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).initPush(context, pushBaseConfig);
        }
    }

    @Override
    public void bindChannel(Context context, String pushType) {
        for (int i = 0; i < listeners.size(); i++) {
            PushChannel pushChanenl = listeners.get(i);
            // pushType is the receiver of equals, so a null pushType throws NullPointerException.
            // With no match nothing is bound, and the break leaves any later channel with the same
            // name unbound.
            if (pushType.equals(pushChanenl.getPushChanel())) {
                pushChanenl.bindPush(context);
                break;
            }
        }
    }

    @Override
    public void addChannel(PushChannel pushChannel) {
        listeners.add(pushChannel);
    }

    @Override
    public void bindAll(Context context) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).bindPush(context);
        }
    }

    @Override
    public void unBindAll(Context context) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).unBindPush(context);
        }
    }

    @Override
    public void wakeUpAll(Context context) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).wakeUp(context);
        }
    }

}
