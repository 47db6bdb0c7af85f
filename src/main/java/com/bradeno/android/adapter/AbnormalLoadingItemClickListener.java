/*
 * Opens the picture viewer when a picture in a loading-exception record's photo grid is tapped,
 * passing that record's whole image list and the tapped position. Each tap first becomes an
 * AspectJ JoinPoint, built from the static part that the class initializer prepares once, and is
 * logged through ViewEventAspect. It then passes a click filter whose last target, last time and
 * suppressed flag live in ViewEventAspect and are shared with every other listener that uses it.
 * The holder supplies the adapter's Context and the entry supplies the image URLs.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.SelectFeedbackRecordEntry;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 装车异常图片点击监听
 * 
 */
class AbnormalLoadingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Static signature of onItemClick. The static initializer fills it through initJoinPoints
     * before any instance exists, and every onItemClick reads it to build its JoinPoint.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /** 所属Holder **/
    private final FeedbackRecordAdapter.AbnormalLoadingHolder holder;
    /** 装车异常对应的异常反馈历史记录 **/
    private final SelectFeedbackRecordEntry entry;

    static {
        AbnormalLoadingItemClickListener.initJoinPoints();
    }

    /**
     * 实例化AbnormalLoadingItemClickListener
     * 
     * @param holder
     *            所属Holder
     * @param entry
     *            装车异常对应的异常反馈历史记录
     */
    AbnormalLoadingItemClickListener(FeedbackRecordAdapter.AbnormalLoadingHolder holder,
            SelectFeedbackRecordEntry entry) {
        // The holder is kept so the adapter's Context can be reached at tap time. The entry is the
        // record whose images this grid shows.
        this.holder = holder;
        this.entry = entry;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackRecordAdapter.java", AbnormalLoadingItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.bradeno.android.baseAdapter.FeedbackRecordAdapter$AbnormalLoadingHold$1",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "",
                        "void"), 161);
    }

    /**
     * 打开图片查看器
     * 
     * @param listener
     *            listener
     * @param parent
     *            parent
     * @param view
     *            view
     * @param position
     *            position
     * @param id
     *            id
     * @param thisJoinPoint
     *            joinPoint
     */
    private static final void openPictureViewer(AbnormalLoadingItemClickListener listener, AdapterView parent,
            View view, int position, long id, JoinPoint thisJoinPoint) {
        // The Intent is built from the adapter's Context, reached through the holder, so the
        // listener needs no Context of its own.
        Intent intent = new Intent(listener.holder.getOuter().context, ViewPictureActivity.class);
        // The whole image list goes to the viewer, not only the tapped URL. Position picks the
        // picture within that list, and it lines up because bind gave the grid adapter this same
        // getImages() list.
        intent.putStringArrayListExtra("pictureUrl", listener.entry.getImages());
        intent.putExtra("imgpositon", position);
        listener.holder.getOuter().context.startActivity(intent);
    }

    private static final void aroundItemClick(AbnormalLoadingItemClickListener listener, AdapterView parent,
            View view, int position, long id, JoinPoint thisJoinPoint, ViewEventAspect aspect,
            ProceedingJoinPoint joinPoint) {
        Log.e("LXL", "aroundViewItemClick");
        // The filter key is the first JoinPoint argument, which here is the AdapterView parent.
        // Repeated taps anywhere in the same grid therefore count as the same target. With no
        // arguments the key is null.
        Object[] args = joinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 同一目标的重复点击被过滤
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                openPictureViewer(listener, parent, view, position, id, joinPoint);
                // lastClickTime is stamped only after the viewer starts without throwing. A
                // failure is printed and leaves the old time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The suppressed flag is cleared after every attempt to open, so one suppression
            // covers at most one tap.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even when the tap was filtered, so the next comparison is always
        // against the latest tap.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                    new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
            // Logging runs before the filter, so taps the filter drops are still logged.
            ViewEventAspect.newInstance().logItemClick(thisJoinPoint);
            aroundItemClick(this, parent, view, position, id, thisJoinPoint, ViewEventAspect.newInstance(),
                    (ProceedingJoinPoint) thisJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from building or logging the JoinPoint are rethrown unchanged without a
            // throws clause. Failures inside the viewer call never reach this point because
            // aroundItemClick catches them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 以未声明的方式重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write `throw`.
        throw (T) thrown;
    }
}
