/*
 * Handles the close tap of a MessageDialog: onClick packages the tapped view into a join point and
 * hands it to aroundClick. aroundClick runs or skips the tap based on ViewEventAspect's shared
 * static click state. A tap that runs reaches handleClick, which logs it through the aspect and
 * then cancels the dialog. The static initializer builds staticPart when the class loads, and
 * every join point shares it.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the message dialog; the click is routed through ViewEventAspect.
 */
 class CloseClickListener implements View.OnClickListener {
    /**
     * Owning dialog; its cancel dismisses the inner BaseDialog it built.
     */
    final MessageDialog messageDialog;

    static{
        initJoinPoint();
    } CloseClickListener(MessageDialog messagedialog){
        messageDialog = messagedialog;
    }

    @Override
    public void onClick(View view){
        JoinPoint joinPoint = Factory.makeJP(staticPart, CloseClickListener.this, CloseClickListener.this, view);
        aroundClick(CloseClickListener.this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoint(){
        Factory joinpointfactory = new Factory("MessageDialog.java", CloseClickListener.class);
        staticPart = joinpointfactory.makeSJP("method-execution", joinpointfactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.MessageDialog$2", "android.view.View", "v", "", "void"), 65);
    }

    private static final void handleClick(CloseClickListener closeclicklistener, View view, JoinPoint joinpoint)
        throws Throwable
    {
        // Logging comes before cancel, so a tap that runs is recorded even if cancel throws.
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        {
            closeclicklistener.messageDialog.cancel();
            return;
        }
    }

    // Runs the click unless it is a repeated click on the same view that the aspect holds back.
    private static final void aroundClick(CloseClickListener closeclicklistener, View view, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("ViewClick", "aroundViewClick");
        // Holds the single argument given to makeJP in onClick, which is the tapped view; the
        // empty-array branch below maps no argument to null.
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
                    handleClick(closeclicklistener, view, proceedingjoinpoint);
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                }
                catch(Throwable throwable)
                {
                    throwable.printStackTrace();
                }
                // Cleared after every tap that runs, whether handleClick succeeded or threw.
                ViewEventAspect.setSuppressed(false);
            }
            ViewEventAspect.setLastClickTarget(obj);
        }
    }
}
