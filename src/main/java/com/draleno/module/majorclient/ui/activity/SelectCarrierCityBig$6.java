/*
 * Handles the confirm button of the city binding dialog. The click goes through the same
 * repeat-click filter as the grid. It then shows a loading box, stores the chosen city name in the
 * activity's belongingCity, starts the bind request with that city's name and code, and closes the
 * dialog. showBindDialog supplies the activity, list position and dialog at construction, so the
 * listener acts on the city named in the prompt.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectCarrierCityBig$6 implements android.view.View.OnClickListener
{
    private static JoinPoint.StaticPart onClickPointcut = null;

    final SelectCarrierCityBig activity;
    /**
     * An index into activity.cities. The entry is looked up in the live list when confirm is
     * pressed, not copied when the dialog is built.
     */
    final int position;
    final Dialog dialog;

    static
    {
        initPointcuts();
    }

    SelectCarrierCityBig$6( SelectCarrierCityBig activity, int position, Dialog dialog )
    {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @SuppressWarnings( "rawtypes" )
    private  static void initPointcuts()
    {
        Factory factory = new Factory( "SelectCarrierCityBig.java", SelectCarrierCityBig$6.class );
        onClickPointcut = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onClick", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig$6", "android.view.View", "view", "", "void" ), 272 );
    }

    private static final void onClickBody( SelectCarrierCityBig$6 listener, View view, JoinPoint joinpoint ) throws Throwable
    {
        // Logging happens inside the body, so a filtered repeat click is not logged.
        ViewEventAspect.aspectOf().logViewClick( joinpoint );
        LoadingBoxDialog.show( listener.activity );
        // belongingCity must be set before bindCity, because the success callback returns it to
        // the caller as the tvgBelongingCity extra.
        listener.activity.belongingCity = listener.activity.cities.get( listener.position ).getCityName();
        listener.activity.bindCity( listener.activity.cities.get( listener.position ).getCityName(), listener.activity.cities.get( listener.position ).getCityCode() );
        // The dialog closes once the request is queued. The loading box shown above stays up, and
        // the request's failure callback dismisses it.
        listener.dialog.dismiss();
    }

    // 防重复点击：同一目标在间隔内的重复点击不执行
    private static final void onClickAround( SelectCarrierCityBig$6 listener, View view, JoinPoint joinpoint, ViewEventAspect viewclickaspect, ProceedingJoinPoint proceedingjoinpoint )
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
        // The arguments hold only the clicked view, so the target compared here is the confirm
        // button itself.
        if ( target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced() )
        {
            try
            {
                onClickBody( listener, view, proceedingjoinpoint );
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
        // Nothing is caught here, because onClickAround prints and swallows errors from the body.
        JoinPoint joinPoint = Factory.makeJP( onClickPointcut, this, this, view );
        onClickAround( this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint );
    }
}
