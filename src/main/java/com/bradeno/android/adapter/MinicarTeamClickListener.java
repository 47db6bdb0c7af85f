/*
 * Handles a click on a mini car team message, either opening the team home screen at once or
 * asking the server first. Clicks pass through the same repeat-click gate in aroundClick that the
 * other message-center listeners use. When teamType equals the config's first-entry state,
 * handleClick starts MinicarHomeActivity_ directly. Otherwise it shows a loading dialog and
 * enqueues selectCarTeamInfo with a MinicarSelectCallback. That callback reads this listener's
 * adapter and teamType to choose the screen once the reply arrives.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarTeamClickListener implements View.OnClickListener{
    final MessageCenterAdapter2 adapter;
    /**
     * Fixed at construction. It is compared with the first-entry state and sent as the extra under
     * the config's id-type key.
     */
    final int teamType;
    MinicarTeamClickListener(MessageCenterAdapter2 adapter,int teamType) {
        this.adapter = adapter;
        this.teamType = teamType;
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory = new Factory("MessageCenterBaseApter.java", MinicarTeamClickListener.class);
        joinPointStaticPart = factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.bradeno.android.baseAdapter.MessageCenterBaseApter$12",
                                "android.view.View", "v", "", "void"), 499);

    }

    @Override
    public void onClick(View v) { JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        {
            aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
    private static final void handleClick(MinicarTeamClickListener minicarTeamClickListener, View view, JoinPoint joinPoint) throws Throwable {ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Both the state and the extra key are read from the MiniCarTeamConfig singleton on each
        // click, not cached here.
        if (minicarTeamClickListener.teamType== MiniCarTeamConfig.getInstance().stateFirstEntry) {
            minicarTeamClickListener.adapter.intent = new Intent(minicarTeamClickListener.adapter.context, MinicarHomeActivity_.class);
            minicarTeamClickListener.adapter.intent.putExtra(MiniCarTeamConfig.getInstance().idTypeKey, minicarTeamClickListener.teamType);
            minicarTeamClickListener.adapter.context.startActivity(minicarTeamClickListener.adapter.intent);
        } else {
            // The callback keeps this listener so it can reach the same adapter and teamType when
            // the asynchronous reply comes back.
            MinicarSelectCallback selectCallback = new MinicarSelectCallback(minicarTeamClickListener);
            // The adapter's context must be an Activity here; a failed cast is thrown out of
            // handleClick and only printed by aroundClick.
            LoadingBoxDialog.show((Activity) minicarTeamClickListener.adapter.context);
            // The saved session token is read with an empty default, so the request is still sent
            // when no token is stored.
            ApiClient.create(EhuodiApi.class).selectCarTeamInfo(AppPreferences.getString("app_stoken", "")).enqueue(selectCallback);
        }
    }
    private static final void aroundClick(MinicarTeamClickListener minicarTeamClickListener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint1) {
        Log.e("QMW", "aroundViewClick");
        Object[] args = joinPoint1.getArgs();
        Object o;
        if (args.length == 0) {
            o = null;
        } else {
            o = args[0];
        }
        // Run the click unless it repeats the last target too quickly
        if (!(o == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())) {
            try {
                // On the server path this returns as soon as the request is queued, so the click
                // time is stamped before any reply arrives.
                handleClick(minicarTeamClickListener, view, joinPoint1);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(o);
    }

}
