/*
 * Handles taps on rows of the bank card list shown by BankCardList. onItemClick wraps each tap in
 * a JoinPoint and reports it to ViewEventAspect, then hands it to onItemClickAround, which runs
 * onItemClickBody only when the tap is not a fast repeat on the same target. The body reads the
 * activity's pageType and cardList: in selection mode it stores the chosen card number and closes
 * the activity with a result, and otherwise it opens the BankCard screen for that card. The static
 * part describing onItemClick is built once in the static initializer, before any tap can arrive.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 银行卡列表的点击处理
 */
class BankCardItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Describes onItemClick for the JoinPoint created on every tap; it is null until the static
     * block has run initJoinPoints.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;
    /**
     * Owning activity; the body reads its package-private pageType and cardList through this
     * reference.
     */
    final BankCardList activity;

    static {
        initJoinPoints();
    }

    BankCardItemClickListener(BankCardList activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BankCardList.java", BankCardItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.draleno.module.walletmodule.ui.activity.BankCardList$3",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "",
                        "void"), 193);
    }

    private static final void onItemClickBody(BankCardItemClickListener listener, AdapterView parent, View view,
            int position, long id, JoinPoint joinPoint) {
        BankCardList activity = listener.activity;
        // pageType comes from the "type" intent extra. The value 1 makes a tap select the card:
        // its number is saved under "bankcardnumber", which CardAdapter compares against to paint
        // the row yellow, and the activity finishes with result code 1 and extra ty=1.
        if(activity.pageType==1) {
            AppPreferences.putString("bankcardnumber", activity.cardList.get(position).getBankCardNumber());//使用银行卡显示
            Intent intent=new Intent();
            intent.putExtra("ty",1);
            activity.setResult(1,intent);
            activity.finish();
        }else{
            // Any other pageType, including -1 when the extra is missing, opens the detail screen
            // with the BankAccount under "watch_entry", as the swipe menu's detail item does.
            Intent intent = new Intent();
            intent.setClass(activity, BankCard.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("watch_entry", (Serializable) activity.cardList.get(position));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    // skips repeated fast clicks on the same list
    private static final void onItemClickAround(BankCardItemClickListener listener, AdapterView parent, View view,
            int position, long id, JoinPoint joinPoint, ViewEventAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewItemClick");
        // The first argument is the AdapterView parent, so the throttle compares the whole list,
        // not the row: two quick taps on different rows count as a repeat and the second is
        // skipped.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The body runs if the target differs from the last one, a forced click is pending, or the
        // time since the last click is not short. The force flag is cleared after any attempt.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceClick()
                || !ViewEventAspect.isFastClick()) {
            try {
                onItemClickBody(listener, parent, view, position, id, proceedingJoinPoint);
                // lastClickTime is stamped only when the body returns normally; a thrown exception
                // is printed and swallowed, so it never reaches the list view.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            ViewEventAspect.setForceClick(false);
        }
        // The target is recorded even when the tap was skipped.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            // onListItemClick is called before the throttle, so it sees skipped taps as well.
            ViewEventAspect.aspectOf().onListItemClick(joinPoint);
            onItemClickAround(this, parent, view, position, id, joinPoint, ViewEventAspect.aspectOf(),
                    (ProceedingJoinPoint) joinPoint);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions from the aspect calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
