/*
 * Handles the sign button of AttendanceAwardDialog behind the same repeated-click guard as the
 * other listeners. An accepted click logs through ViewEventAspect and shows a loading box on the
 * fragment's activity. It then starts a check-in on the fragment chosen by the dialog's sourceType
 * and cancels the dialog. The join-point description is built once at class load. Each tap flows
 * onClick → aroundClick → performClick, and the guard's static state in ViewEventAspect is shared
 * with the other listeners here.
 */
package com.bradeno.android.dialog;

import android.app.Fragment;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

class AttendanceAwardSignListener implements View.OnClickListener {

    final AttendanceAwardDialog owner;
    /**
     * Used only for its activity when showing the loading box; the check-in itself goes through
     * the owner's typed fragment fields.
     */
    final Fragment fragment;

    AttendanceAwardSignListener(AttendanceAwardDialog owner, Fragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }
    /**
     * Set by ajc$preClinit during class initialization, before any onClick can run.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
static {
        ajc$preClinit();
        }

private static void ajc$preClinit(){
        org.aspectj.runtime.reflect.Factory factory=new org.aspectj.runtime.reflect.Factory("AttendanceAward.java",AttendanceAwardSignListener.class);
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.dialog.AttendanceAward$2","android.view.View","v","","void"),57);
        }

private static final void performClick(AttendanceAwardSignListener attendanceAwardSignListener,View view,org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The loading box is shown before the check-in call and the cancel; nothing in this class
        // hides it.
        LoadingBoxDialog.show(attendanceAwardSignListener.fragment.getActivity());
        // sourceType 0 calls homePageFragment.presenter.signIn(); any other value, for example 1,
        // calls explorationFragment.checkIn(). Each path needs the matching field to have been set
        // by the dialog constructor.
        if(attendanceAwardSignListener.owner.sourceType==0){
        attendanceAwardSignListener.owner.homePageFragment.presenter.signIn();
        // The dialog is dismissed right after the sign-in call returns, without waiting on any
        // result it produces.
        attendanceAwardSignListener.owner.cancel();
        }else{
        attendanceAwardSignListener.owner.explorationFragment.checkIn();
        attendanceAwardSignListener.owner.cancel();
        }
        }

private static final void aroundClick(AttendanceAwardSignListener attendanceAwardSignListener,View view,org.aspectj.lang.JoinPoint joinPoint,ViewEventAspect viewEventAspect,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint){
        Log.e("LXL","aroundViewClick");
        Object object;
        // The join point from onClick carries the view as its only argument; an empty array gives
        // a null target.
        Object[] args=proceedingJoinPoint.getArgs();
        if(args.length==0){
        object=null;
        }else{
        object=args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if(object!=ViewEventAspect.getLastClickTarget()||ViewEventAspect.isSuppressed()||!ViewEventAspect.isDebounced()){
        // Runs for a new target, when suppressed, or when isDebounced() is false; a repeat tap on
        // the same button while debounced and not suppressed does nothing.
        try{
        performClick(attendanceAwardSignListener,view,proceedingJoinPoint);
        // Updated only when performClick completes; a Throwable is printed and swallowed, so the
        // dialog may stay open.
        ViewEventAspect.lastClickTime=System.currentTimeMillis();
        }catch(Throwable throwable){
        throwable.printStackTrace();
        }
        // Suppression is consumed by a handled click so it lasts at most one click.
        ViewEventAspect.setSuppressed(false);
        }
        // Saved even for a skipped click, so later comparisons use this button.
        ViewEventAspect.setLastClickTarget(object);
        }

@Override
public void onClick(View view){
        // The view becomes the single join-point argument that aroundClick reads back through
        // getArgs().
        org.aspectj.lang.JoinPoint joinPoint=org.aspectj.runtime.reflect.Factory.makeJP(AttendanceAwardSignListener.joinPoint,this,this,view);
        ViewEventAspect newInstance=ViewEventAspect.newInstance();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint=(org.aspectj.lang.ProceedingJoinPoint)joinPoint;
        aroundClick(this,view,joinPoint,newInstance,proceedingJoinPoint);
        }
}
