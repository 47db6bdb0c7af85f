/*
 * Handles a tap on a search-result row. Each onClick builds a join point carrying the clicked view
 * and passes it to aroundClick, which checks the click-throttling state held in ViewEventAspect
 * statics. Only if the click passes does handleClick log it and report the row's displayed city
 * name to the adapter's listener.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CitySelectClickListener implements View.OnClickListener {
    /**
     * Read at click time for its listener, which is null when the adapter's activity does not
     * implement CitySelectListener.
     */
    final SearchCityAdapter adapter;
    /**
     * The row whose nameView text is reported; getView set that text to the name with its suffix
     * stripped.
     */
    final SearchCityAdapter.ViewHolder holder;

    CitySelectClickListener(SearchCityAdapter searchCityAdapter, SearchCityAdapter.ViewHolder viewHolder) {
        this.adapter = searchCityAdapter;
        this.holder = viewHolder;
    }
    /**
     * Built once at class load and reused as the static part of every join point onClick creates.
     */
    private static final JoinPoint.StaticPart clickPoint;
    static {
        Factory factory = new Factory("SearchCityAdapter.java", CitySelectClickListener.class);
        clickPoint= factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.baseAdapter.SearchCityAdapter$1","android.view.View","v","","void"),77);
    }

    private static final void handleClick(CitySelectClickListener self,View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        if (self.adapter.listener != null) {
            self.adapter.listener.onCitySelected(self.holder.nameView.getText().toString());
        }
    }
    // Skips a repeated click on the same target while debounced
    private static final void aroundClick(CitySelectClickListener self,View v,JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint point){
        Log.e("ClickTrace","aroundViewClick");
        Object[] args = point.getArgs();
        // The only argument passed to makeJP in onClick is v, so target is the clicked view; an
        // empty argument array gives null.
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try{
                handleClick(self,v,point);
                // Reached only if handleClick returned normally, so a throwing handler leaves the
                // previous click time unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }catch(Throwable th) {
                th.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the click was skipped, so the next click is compared against this
        // view.
        ViewEventAspect.setLastClickTarget(target);
    }
    @Override
    public void onClick(View v) {
        JoinPoint join = Factory.makeJP(clickPoint, this,this,v);
        aroundClick(this,v,join, ViewEventAspect.newInstance(), (ProceedingJoinPoint) join);
    }
    
}
