/*
 * Handles the confirm tap of a call dialog: onClick wraps the tapped view in an AspectJ join point
 * and passes it to aroundClick. aroundClick uses ViewEventAspect's shared static click state to
 * decide whether the tap runs. A tap that runs goes to handleClick, which logs it through the
 * aspect, dismisses the owning dialog and dials the stored message text. The static initializer
 * fills staticPart when the class loads, so it is set before any click.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the call dialog and dials the number; the click is routed through ViewEventAspect.
 */
 class CallClickListener implements View.OnClickListener {
    final MakeCallDialog makeCallDialog;
    /**
     * Number text handed to the dialer as is, without the label that MakeCallDialog may show in
     * front of it.
     */
    final String message;

    static{
        initJoinPoint();
    } CallClickListener(MakeCallDialog makecalldialog, String message){
        makeCallDialog = makecalldialog;
        this.message = message;
    }

    @Override
    public void onClick(View view){
        // makeJP carries the tapped view as its only argument, so getArgs in aroundClick returns
        // it at index 0.
        JoinPoint joinPoint = Factory.makeJP(staticPart, CallClickListener.this, CallClickListener.this, view);
        aroundClick(CallClickListener.this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoint(){
        Factory joinpointfactory = new Factory("MakeCallDialog.java", CallClickListener.class);
        staticPart = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MakeCallDialog$2", "android.view.View", "v", "", "void"), 53);
    }

    private static final void handleClick(CallClickListener callclicklistener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        {
            // Dismissed before dialing, so the dialog is closed even when callPhone then throws.
            callclicklistener.makeCallDialog.dialog.dismiss();
            try
            {
                PhoneDialer.callPhone(callclicklistener.makeCallDialog.activity, callclicklistener.message);
            }
            catch(SecurityException securityexception)
            {
                // A SecurityException from dialing is printed and ends the tap here; it never
                // reaches aroundClick, so lastClickTime is still updated there.
                securityexception.printStackTrace();
                return;
            }
            return;
        }
    }

    // Runs the click unless it is a repeated click on the same view that the aspect holds back.
    private static final void aroundClick(CallClickListener callclicklistener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = proceedingjoinpoint.getArgs();
        Object obj;
        if(args.length == 0)
            obj = null;
        else
            obj = args[0];
        {
            if(obj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
            {
                try
                {
                    handleClick(callclicklistener, view, proceedingjoinpoint);
                    // Set only after handleClick returns without throwing; the suppressed flag
                    // below is cleared either way.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                }
                catch(Throwable throwable)
                {
                    throwable.printStackTrace();
                }
                ViewEventAspect.setSuppressed(false);
            }
            // Recorded whether or not the tap ran, so the next tap on this same view is compared
            // against it.
            ViewEventAspect.setLastClickTarget(obj);
        }
    }
}
