/*
 * Handles a tap on the revert label shown in city home list rows after the first. The click passes
 * through a join point into aroundClick, which may drop it using ViewEventAspect's shared
 * throttling state. Otherwise handleClick logs the click and forwards it to the adapter's
 * listener.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RevertClickListener implements View.OnClickListener {
    /**
     * Supplies the listener, which the adapter sets only when its activity implements
     * OnHomeCityActionListener.
     */
    final SelectCityHomeAdapter adapter;
    RevertClickListener(SelectCityHomeAdapter selectCityHomeAdapter) {
        this.adapter = selectCityHomeAdapter;
    }
    private static final JoinPoint.StaticPart clickPoint;
    static{
        Factory factory = new Factory("SelectCityHomeAdapter.java", RevertClickListener.class);
        clickPoint= factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.baseAdapter.SelectCityHomeAdapter$2","android.view.View","v","","void"),146);
    }

    private static final void handleClick(RevertClickListener self,View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        self.adapter.listener.onRevertClick();
    }
    // Skips a repeated click on the same target while debounced
    private static final void aroundClick(RevertClickListener self,View v,JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint point){
        Log.e("ClickTrace","aroundViewClick");
        Object[] args = point.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // The handler runs when the view differs from the last clicked one, when suppression is
        // set, or when isDebounced reports false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try{
                handleClick(self,v,point);
                // Stamped only after handleClick returns normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }catch(Throwable th) {
                th.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Updated whether or not the handler ran.
        ViewEventAspect.setLastClickTarget(target);
    }
    @Override
    public void onClick(View v) {
        JoinPoint join = Factory.makeJP(clickPoint, this,this,v);
        aroundClick(this,v,join, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join);
    }
}
