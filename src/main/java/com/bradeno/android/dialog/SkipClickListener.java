/*
 * Handles the skip tap of a MessageDialog: onClick builds a join point with the tapped view, and
 * aroundClick runs the tap unless ViewEventAspect's shared state holds it back. handleClick logs
 * the tap through the aspect and then acts on the dialog's messageType. A null, empty or
 * "InsertOrderDriverMessage" type posts an InsertOrderEvent on the default EventBus.
 * "busInsertOrderDriverMessage" opens the shuttle bus details screen with extra as its trade key,
 * and any other type does nothing more. The dialog is then cancelled unless an earlier step
 * throws.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.ShuttleBusDetailsActivity_;
import com.bradeno.common.model.InsertOrderEvent;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Opens the pushed order and closes the message dialog; the click is routed through ViewEventAspect.
 */
 class SkipClickListener implements View.OnClickListener {
    final MessageDialog messageDialog;
    /**
     * Used both to build the details Intent and to start it.
     */
    final Context context;
    /**
     * Passed through as the "tradeKey" extra; nothing here checks it for null or empty.
     */
    final String extra;

    static{
        initJoinPoint();
    } SkipClickListener(MessageDialog messagedialog, Context context, String extra){
        messageDialog = messagedialog;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void onClick(View view){
        JoinPoint joinPoint = Factory.makeJP(staticPart, SkipClickListener.this, SkipClickListener.this, view);
        aroundClick(SkipClickListener.this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoint(){
        Factory joinpointfactory = new Factory("MessageDialog.java", SkipClickListener.class);
        staticPart = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MessageDialog$1", "android.view.View", "v", "", "void"), 51);
    }

    private static final void handleClick(SkipClickListener skipclicklistener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        {
            // Example: type "busInsertOrderDriverMessage" passes this test and opens details; type
            // "other" passes it too but matches nothing inside, so only the cancel below runs.
            if(!TextUtils.isEmpty(skipclicklistener.messageDialog.messageType) && !"InsertOrderDriverMessage".equals(skipclicklistener.messageDialog.messageType))
            {
                if("busInsertOrderDriverMessage".equals(skipclicklistener.messageDialog.messageType))
                {
                    Intent intent = new Intent(skipclicklistener.context, ShuttleBusDetailsActivity_.class);
                    intent.putExtra("tradeKey", skipclicklistener.extra);
                    skipclicklistener.context.startActivity(intent);
                }
            } else
            {
                // Reached for a null or empty type as well as for "InsertOrderDriverMessage".
                InsertOrderEvent event = new InsertOrderEvent();
                EventBus.getDefault().post(event);
            }
            // Skipped if startActivity or post throws; the Throwable then goes up to aroundClick,
            // which prints it.
            skipclicklistener.messageDialog.cancel();
            return;
        }
    }

    // Runs the click unless it is a repeated click on the same view that the aspect holds back.
    private static final void aroundClick(SkipClickListener skipclicklistener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = proceedingjoinpoint.getArgs();
        Object obj;
        if(args.length == 0)
            obj = null;
        else
            obj = args[0];
        {
            // A tap runs if its view differs from the last target, or the aspect is suppressed, or
            // it is not debounced; only a repeated view with suppression off and debouncing on is
            // skipped.
            if(obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
            {
                try
                {
                    handleClick(skipclicklistener, view, proceedingjoinpoint);
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                }
                catch(Throwable throwable)
                {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setSuppressed(false);
            }
            ViewEventAspect.setLastClickTarget(obj);
        }
    }
}
