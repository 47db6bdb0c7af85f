/*
 * Handles a tap on a mini car team message in the message center list by marking the message read,
 * then either opening the team home screen at once or first asking the server for the user's team
 * info. onClick wraps the tap in an AspectJ join point and gives it to onClickAdvice.
 * onClickAdvice filters repeat taps through static state on ViewEventAspect before it runs
 * onClickBody. That state is the last target, the suppressed flag and the last click time, and the
 * other message listeners share it. The server branch hands this listener to CarTeamInfoCallback,
 * which reads adapter and state from it.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CarTeamClickListener implements android.view.View.OnClickListener {
    /**
     * Set once by the static initializer and reused by every join point that onClick builds.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final MessageCenterAdapter adapter;
    final PushRecord pushRecord;
    final int position;
    /**
     * Picks the branch in onClickBody and is passed on as the id-type extra of the home screen.
     */
    final int state;

    static {
        initStaticPart();
    }

    CarTeamClickListener(MessageCenterAdapter messagecenteradapter, PushRecord pushrecord, int position, int state) {
        adapter = messagecenteradapter;
        pushRecord = pushrecord;
        this.position = position;
        this.state = state;
    }

    private static void initStaticPart() {
        Factory jpf = new Factory("MyMessageCenterAdapter.java", CarTeamClickListener.class);
        // Describes an onClick(View) method execution, which logViewClick receives through the
        // join point.
        clickStaticPart = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MyMessageCenterAdapter$11", "android.view.View", "v", "", "void"), 523);
    }

    private static final void onClickBody(CarTeamClickListener carteamclicklistener, View view, JoinPoint joinpoint1) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint1);
        // The guid is appended to an empty builder to get its string form, and the row position is
        // boxed for markMessageRead.
        carteamclicklistener.adapter.markMessageRead((new StringBuilder()).append("").append(carteamclicklistener.pushRecord.getGuid()).toString(), Integer.valueOf(carteamclicklistener.position));
        if (carteamclicklistener.state == MiniCarTeamConfig.getInstance().stateFirstEntry) {
            // adapter.intent is one field shared by the adapter's listeners, so each click
            // overwrites it before starting the activity.
            carteamclicklistener.adapter.intent = new Intent(carteamclicklistener.adapter.activity, MinicarHomeActivity_.class);
            carteamclicklistener.adapter.intent.putExtra(MiniCarTeamConfig.getInstance().idTypeKey, carteamclicklistener.state);
            carteamclicklistener.adapter.activity.startActivity(carteamclicklistener.adapter.intent);
        } else {
            CarTeamInfoCallback carteaminfocallback = new CarTeamInfoCallback(carteamclicklistener);
            // The loading box is shown before the request is queued.
            LoadingBoxDialog.show(carteamclicklistener.adapter.activity);
            // A missing token falls back to an empty string, so the request is still sent.
            ApiClient.create(EhuodiApi.class).selectCarTeamInfo(AppPreferences.getString("app_stoken", "")).enqueue(carteaminfocallback);
        }
    }

    // Skips repeated clicks on the same view unless the aspect allows them.
    private static final void onClickAdvice(CarTeamClickListener carteamclicklistener, View view, JoinPoint joinpoint1, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object args[] = proceedingjoinpoint.getArgs();
        Object obj;
        if (args.length == 0)
            obj = null;
        else
            obj = args[0];
        // The body runs if the view differs from the last target, if suppression is set, or if
        // isDebounced is false. For example, a second tap on the same view with suppression off
        // and isDebounced true is dropped.
        if (obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(carteamclicklistener, view, proceedingjoinpoint);
                // Stamped only when the body returned without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Cleared after every allowed run, even one that threw.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(obj);
    }

    /**
     * this is both this and target, and the view is the only argument, so args[0] in onClickAdvice
     * is the tapped view.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinpoint);
    }
}
