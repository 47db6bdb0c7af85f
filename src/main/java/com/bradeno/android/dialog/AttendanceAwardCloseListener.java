/*
 * Closes an AttendanceAwardDialog when its close image is tapped, after passing the tap through a
 * repeated-click guard. onClick wraps the tap in an AspectJ join point built from a static
 * description prepared once at class load. It hands the join point to aroundClick, which decides
 * whether to run performClick. performClick logs the click through ViewEventAspect and cancels the
 * owning dialog. The guard's state (last target, suppression flag, last click time) is static in
 * ViewEventAspect, so it is shared with the other listeners here that use the same guard.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class AttendanceAwardCloseListener implements View.OnClickListener {

    /**
     * Dialog to cancel on click; set once by the constructor and never replaced.
     */
    final AttendanceAwardDialog owner;

    AttendanceAwardCloseListener(AttendanceAwardDialog owner) {
        this.owner = owner;
    }
    /**
     * Filled by ajc$preClinit from the static initializer, so it is set before any instance can
     * receive onClick.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
static {
        ajc$preClinit();
        }

private static void ajc$preClinit(){
        org.aspectj.runtime.reflect.Factory factory=new org.aspectj.runtime.reflect.Factory("AttendanceAward.java",AttendanceAwardCloseListener.class);
        // Describes the onClick(View) execution with the given strings and number as they stand;
        // it serves only as metadata for the join point passed to logViewClick.
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.dialog.AttendanceAward$1","android.view.View","v","","void"),48);
        }

private static final void performClick(AttendanceAwardCloseListener attendanceAwardCloseListener,View view,org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // AttendanceAwardDialog.cancel() dismisses its inner builder-made dialog rather than the
        // BaseDialog superclass instance.
        attendanceAwardCloseListener.owner.cancel();
        }

private static final void aroundClick(AttendanceAwardCloseListener attendanceAwardCloseListener,View view,org.aspectj.lang.JoinPoint joinPoint,ViewEventAspect viewEventAspect,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint){
        Log.e("LXL","aroundViewClick");
        Object object;
        // The join point made in onClick carries the clicked view as its single argument, so
        // args[0] is the view; an empty array leaves the target null.
        Object[] args=proceedingJoinPoint.getArgs();
        if(args.length==0){
        object=null;
        }else{
        object=args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if(object!=ViewEventAspect.getLastClickTarget()||ViewEventAspect.isSuppressed()||!ViewEventAspect.isDebounced()){
        // Runs when the view differs from the last clicked target, when suppression is set, or
        // when isDebounced() is false; a second tap on the same view while debounced and not
        // suppressed is skipped.
        try{
        performClick(attendanceAwardCloseListener,view,proceedingJoinPoint);
        // Recorded only when performClick returns normally; a throw skips it and is printed, not
        // rethrown, so the dialog may stay open.
        ViewEventAspect.lastClickTime=System.currentTimeMillis();
        }catch(Throwable throwable){
        throwable.printStackTrace();
        }
        // Clearing suppression after a handled click makes it apply to at most one click.
        ViewEventAspect.setSuppressed(false);
        }
        // Stored even when the click was skipped, so the next comparison is against this view.
        ViewEventAspect.setLastClickTarget(object);
        }

@Override
public void onClick(View view){
        // this is passed as both this and target, and the view as the only argument, which is what
        // aroundClick reads through getArgs().
        org.aspectj.lang.JoinPoint joinPoint=org.aspectj.runtime.reflect.Factory.makeJP(AttendanceAwardCloseListener.joinPoint,this,this,view);
        ViewEventAspect newInstance=ViewEventAspect.newInstance();
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint=(org.aspectj.lang.ProceedingJoinPoint)joinPoint;
        aroundClick(this,view,joinPoint,newInstance,proceedingJoinPoint);
        }
}
