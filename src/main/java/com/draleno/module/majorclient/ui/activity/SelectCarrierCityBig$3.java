/*
 * Handles taps on the carrier city grid. Each tap is wrapped in an AspectJ join point, logged, and
 * passed through a repeat-click filter before the real handler runs. The handler moves the
 * selection marker in the activity's shared cities list from the previous position to the tapped
 * one, redraws the grid, and opens the activity's confirmation dialog for that city. State is
 * shared with the activity through its package-private fields cities, selectedPosition and
 * adapter, and with other listeners through the static click state in ViewEventAspect.
 */
package com.draleno.module.majorclient.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 承运城市列表的条目点击监听
 */
class SelectCarrierCityBig$3 implements android.widget.AdapterView.OnItemClickListener
{
    /**
     * Filled once by the static block below. The block must stay after this declaration, because
     * static initializers run in text order and a later null initializer would overwrite the
     * value.
     */
    private static JoinPoint.StaticPart onItemClickPointcut = null;

    final SelectCarrierCityBig activity;

    static
    {
        initPointcuts();
    }

    SelectCarrierCityBig$3(SelectCarrierCityBig selectcarriercitybig)
    {
        activity = selectcarriercitybig;
    }

    @SuppressWarnings("rawtypes")
    private  static void initPointcuts() {
        Factory factory = new Factory("SelectCarrierCityBig.java", SelectCarrierCityBig$3.class);
        // The strings give onItemClick's modifiers, owner, parameter types and names, and return
        // type, so the aspect sees a method-execution join point for it.
        onItemClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.draleno.module.majorclient.ui.activity.SelectCarrierCityBig$3", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 155);
    }

    private static final void onItemClickBody(SelectCarrierCityBig$3 listener, AdapterView<?> adapterview, View view, int position, long id, JoinPoint joinpoint)
    {
        // Clears the marker on the previous city, unless nothing is selected yet (-1) or the same
        // cell is tapped again. Example: selectedPosition 2, tap 5, so city 2's icn becomes empty
        // and city 5's becomes "1".
        if (listener.activity.selectedPosition != -1 && listener.activity.selectedPosition != position) {
            listener.activity.cities.get(listener.activity.selectedPosition).setIcn("");
        }
        listener.activity.selectedPosition = position;
        listener.activity.cities.get(position).setIcn("1");
        // The redraw makes getView pick the red style for the non-empty icn and gray for the rest.
        listener.activity.adapter.notifyDataSetChanged();
        // A city with an empty name is still marked as selected, but no dialog opens.
        if (!TextUtils.isEmpty(listener.activity.cities.get(position).getCityName()))
        {
            // The prompt embeds the tapped city's name, and the position goes with it so the
            // confirm button binds that same entry.
            String confirmText = "\u9009\u62E9\u7684\u5E38\u7528\u627F\u8FD0\u533A\u57DF\u4E3A\u201C" + listener.activity.cities.get(position).getCityName() + "\u201D\u8BF7\u68C0\u67E5\u662F\u5426\u6B63\u786E\uFF0C\u786E\u5B9A\u540E\u4E0D\u53EF\u66F4\u6539";
            listener.activity.showBindDialog(confirmText, position);
        }
    }

    // 防重复点击：同一目标在间隔内的重复点击不执行
    private static final void onItemClickAround(SelectCarrierCityBig$3 listener, AdapterView<?> adapterview, View view, int position, long id, JoinPoint joinpoint, ViewEventAspect viewclickaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        Log.e("LXL", "aroundViewItemClick");
        Object[] args = proceedingjoinpoint.getArgs();
        Object target;
        if (args.length == 0)
            target = null;
        else
            target = args[0];
        // The target is args[0], here the AdapterView, so taps on different cells of one grid
        // count as the same target. The body runs when the target differs from the last one, when
        // the suppressed flag is set, or when isDebounced reports false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
        {
            try
            {
                onItemClickBody(listener, adapterview, view, position, id, proceedingjoinpoint);
                // Only a body that returns normally stamps the click time; a thrown error is
                // printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable ex)
            {
                ex.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded whether or not the body ran, so the next tap is compared with
        // this one.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Boxes position and id so the argument array matches the parent:view:position:id
            // signature, with parent at index 0.
            JoinPoint joinPoint = Factory.makeJP(onItemClickPointcut, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            ViewEventAspect.aspectOf().logItemClick(joinPoint);
            onItemClickAround(this, parent, view, position, id, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        } catch (Throwable throwable) {
            // Only errors from building or logging the join point reach here, because
            // onItemClickAround catches everything thrown by the body.
            throw sneakyThrow(throwable);
        }
    }

    // 重新抛出任意异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass without a
        // throws clause. The return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
