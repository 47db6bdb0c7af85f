/*
 * Dismisses a ZhuiJiaDetailDialog when its close image is tapped, behind the shared repeated-click
 * guard. onClick wraps the tap in an AspectJ join point from a static description built at class
 * load. aroundClick checks the static guard state in ViewEventAspect and, if the tap is accepted,
 * runs performClick. performClick logs the click and dismisses the owner's inner dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class ZhuiJiaDetailCloseListener implements View.OnClickListener {

    /**
     * Owner whose package-visible inner dialog is dismissed; set once.
     */
    final ZhuiJiaDetailDialog owner;

    ZhuiJiaDetailCloseListener(ZhuiJiaDetailDialog owner) {
        this.owner = owner;
    }
    /**
     * Filled by ajc$preClinit during class initialization, ahead of any onClick.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
static {
        ajc$preClinit();
        }

private static void ajc$preClinit(){
        org.aspectj.runtime.reflect.Factory factory=new org.aspectj.runtime.reflect.Factory("ZhuiJiaDetailDialog.java",ZhuiJiaDetailCloseListener.class);
        // Metadata for the logged click; the strings and number are passed as they stand.
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.dialog.ZhuiJiaDetailDialog$1","android.view.View","view","","void"),82);
        }

private static final void performClick(ZhuiJiaDetailCloseListener zhuiJiaDetailCloseListener,View view,org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismisses unconditionally, unlike the owner's dismissIfShowing, which first checks
        // isShowing().
        zhuiJiaDetailCloseListener.owner.dialog.dismiss();
        }

private static final void aroundClick(ZhuiJiaDetailCloseListener zhuiJiaDetailCloseListener,View view,org.aspectj.lang.JoinPoint joinPoint,ViewEventAspect viewEventAspect,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint){
        Log.e("LXL","aroundViewClick");
        Object object;
        // The join point's only argument is the view from onClick; an empty array yields a null
        // target.
        Object[] args=proceedingJoinPoint.getArgs();
        if(args.length==0){
        object=null;
        }else{
        object=args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if(object!=ViewEventAspect.getLastClickTarget()||ViewEventAspect.isSuppressed()||!ViewEventAspect.isDebounced()){
        // Runs for a new target, when suppressed, or when isDebounced() is false; a second tap on
        // the same image otherwise does nothing.
        try{
        performClick(zhuiJiaDetailCloseListener,view,proceedingJoinPoint);
        // Set only after performClick returns normally; a Throwable is printed and not rethrown.
        ViewEventAspect.lastClickTime=System.currentTimeMillis();
        }catch(Throwable throwable){
        throwable.printStackTrace();
        }
        // Suppression is reset after a handled click, limiting it to one click.
        ViewEventAspect.setSuppressed(false);
        }
        // Saved even for skipped clicks, so later taps compare against this view.
        ViewEventAspect.setLastClickTarget(object);
        }

@Override
public void onClick(View view){
        // The view is the single join-point argument that aroundClick reads back.
        org.aspectj.lang.JoinPoint joinPoint=org.aspectj.runtime.reflect.Factory.makeJP(ZhuiJiaDetailCloseListener.joinPoint,this,this,view);
        ViewEventAspect newInstance=ViewEventAspect.newInstance();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint=(org.aspectj.lang.ProceedingJoinPoint)joinPoint;
        aroundClick(this,view,joinPoint,newInstance,proceedingJoinPoint);
        }
}
