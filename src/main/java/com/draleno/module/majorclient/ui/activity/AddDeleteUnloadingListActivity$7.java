/*
 * Click listener for the confirm control of the add-point dialog: it shows the loading box,
 * reports an analytics event and asks the activity to insert a point named by the dialog's current
 * text. Clicks pass through the same join-point wrapper as the cancel listener, so a repeated fast
 * click on the same view does not send a second insert. Closing the dialog and the loading box is
 * left to insertPoint's callback.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddDeleteUnloadingListActivity$7 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final AddDeleteUnloadingListActivity activity;
    final Dialog dialog;
    /**
     * Read at click time, not at construction, so the text sent is whatever was typed before
     * confirming.
     */
    final EditText editText;

    static {
        initJoinPoints();
    }

    AddDeleteUnloadingListActivity$7(AddDeleteUnloadingListActivity activity, Dialog dialog, EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddDeleteUnloadingListActivity.java", AddDeleteUnloadingListActivity$7.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.AddDeleteUnloadingListActivity$7",
                "android.view.View", "v", "", "void"), 177);
    }

    private static final void onClickBody(AddDeleteUnloadingListActivity$7 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        // Shown before the request is queued; insertPoint's onFinish dismisses it together with
        // the dialog.
        LoadingBoxDialog.show(listener.activity);
        LogManager.reportEvent(listener.activity, "A020306");
        // The dialog is passed along rather than dismissed here, so it stays open until the server
        // call finishes.
        listener.activity.insertPoint(listener.dialog, listener.editText.getText().toString());
    }

    // Runs the click body unless it repeats a recent click on the same view
    private static final void onClickAround(AddDeleteUnloadingListActivity$7 listener, View view, JoinPoint joinPoint,
                                            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isNextClickAllowed()
                || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Updated only when onClickBody completes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setNextClickAllowed(false);
        }
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The same join point is passed twice; the cast relies on the AspectJ runtime's join point
        // also implementing ProceedingJoinPoint, whose getArgs then yields the clicked view.
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
