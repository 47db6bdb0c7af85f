/*
 * Handles a tap on the relocate text in the city home list. onClick wraps the call in a join
 * point, and aroundClick applies the throttling state shared through ViewEventAspect statics. If
 * the click passes, handleClick logs it and asks the adapter's listener to relocate.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RelocateClickListener implements View.OnClickListener{
    /**
     * At click time its holder field is read, so the text check uses whichever row holder the
     * adapter bound last.
     */
    final SelectCityHomeAdapter adapter;
    RelocateClickListener(SelectCityHomeAdapter selectCityHomeAdapter) {
        this.adapter = selectCityHomeAdapter;
    }

    private static final JoinPoint.StaticPart clickPoint;
    static {
        Factory factory = new Factory("SelectCityHomeAdapter.java", RelocateClickListener.class);
        clickPoint= factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.baseAdapter.SelectCityHomeAdapter$1","android.view.View","v","","void"),119);
    }

    private static final void handleClick(RelocateClickListener self,View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Re-checks the label at click time; SelectCityHomeAdapter.getView attaches this listener
        // under the same text test, but the shown text may have changed since then.
        if ("重新定位".equals(self.adapter.holder.revertText.getText().toString())) {
            self.adapter.listener.onRelocate();
        }
    }
    // Skips a repeated click on the same target while debounced
    private static final void aroundClick(RelocateClickListener self,View v,JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint point){
        Log.e("ClickTrace","aroundViewClick");
        Object[] args = point.getArgs();
        // makeJP received only v, so target is the clicked view.
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try{
                handleClick(self,v,point);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }catch(Throwable th) {
                th.printStackTrace();
            }
            // Cleared after every run of the handler, whether or not it threw.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }
    @Override
    public void onClick(View v) {
        JoinPoint join = Factory.makeJP(clickPoint, this,this,v);
        aroundClick(this,v,join, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join);
    }

}
