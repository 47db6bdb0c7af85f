/*
 * Handles the cancel button of the city binding dialog. Once the shared repeat-click filter lets a
 * click through, it logs the click and dismisses the dialog, leaving the activity's list and
 * selection unchanged. The dialog is the one built by showBindDialog and passed in at
 * construction.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectCarrierCityBig$7 implements android.view.View.OnClickListener
{
    /**
     * It is declared before the static block, so its null initializer runs first and the block
     * then assigns the real value.
     */
    private static JoinPoint.StaticPart onDialogClickPointcut = null;

    final SelectCarrierCityBig activity;
    final Dialog dialog;

    static
    {
        initPointcuts();
    }

    SelectCarrierCityBig$7( SelectCarrierCityBig activity, Dialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressWarnings( "rawtypes" )
    private  static void initPointcuts()
    {
        Factory factory = new Factory( "SelectCarrierCityBig.java", SelectCarrierCityBig$7.class );
        onDialogClickPointcut = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onClick", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig$7", "android.view.View", "view", "", "void" ), 281 );
    }

    private static final void onClickBody( SelectCarrierCityBig$7 listener, View view, JoinPoint joinpoint ) throws Throwable
    {
        ViewEventAspect.aspectOf().logViewClick( joinpoint );
        // Only the dialog closes. The grid marker set by the tap stays on the chosen city, and
        // selectedPosition keeps its value.
        listener.dialog.dismiss();
    }

    // 防重复点击：同一目标在间隔内的重复点击不执行
    private static final void onClickAround( SelectCarrierCityBig$7 listener, View view, JoinPoint joinpoint, ViewEventAspect viewclickaspect, ProceedingJoinPoint proceedingjoinpoint )
    {
        Log.e( "LXL", "aroundViewClick" );
        Object args[] = proceedingjoinpoint.getArgs();
        Object target;
        if ( args.length == 0 )
        {
            target = null;
        } else
        {
            target = args[0];
        }
        // The target is the cancel view. A quick second tap on cancel is filtered, while a tap on
        // another target in between makes the next cancel tap count as new.
        if ( target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced() )
        {
            try
            {
                onClickBody( listener, view, proceedingjoinpoint );
                // The click time is stamped only when the dismissal did not throw.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch ( Throwable throwable )
            {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed( false );
        }
        ViewEventAspect.setLastClickTarget( target );
    }

    @Override
    public void onClick( View view )
    {
        // Errors from the body are printed inside onClickAround and not passed on to the caller.
        JoinPoint joinPoint = Factory.makeJP( onDialogClickPointcut, this, this, view );
        onClickAround( this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint );
    }
}
