/*
 * Validates a numeric entry and writes it back to a ConfirmGoodsDialog, choosing the target field
 * by the type given at construction. A tap passes through the join point wrapping and the
 * ViewEventAspect gate in aroundClick before performClick runs. Each type has its own range check
 * and shows a toast when the value is out of range. Only an accepted value updates the owner's
 * display field and stored string, calls updateButtonStateByType and dismisses the dialog, so a
 * rejected entry leaves the dialog open for another try.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclientSupport.ToastUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InputConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final EditText input;
    final ConfirmGoodsDialog owner;
    /**
     * Selects the branch in performClick: 1 unloading points, 2 goods count, 3 goods weight, 4
     * packing charge, 5 the goodsWeightSfInput weight. Any other value makes a tap do nothing
     * after logging.
     */
    final int type;

    InputConfirmClickListener(ConfirmGoodsDialog owner, int type, EditText input, Dialog dialog) {
        this.owner = owner;
        this.type = type;
        this.input = input;
        this.dialog = dialog;
    }

    /**
     * A static part built once; each onClick wraps it with this listener and the View.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", InputConfirmClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$21", "android.view.View", "v", "", "void"), 685);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(InputConfirmClickListener listener, View v, JoinPoint
            clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // target is the tapped View, taken from the single argument given to makeJP.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Reached for a different View, while suppressed, or when isDebounced() returns false.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // When parsing in performClick throws, as with non-numeric text, the error is
                // printed here, the time is left as it was and the dialog stays open.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every tap, whether it ran or not.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(InputConfirmClickListener listener, View v, JoinPoint
            clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Every branch reads, trims and parses the text again for each check.
        if (listener.type == 1) {
            // For example, "0" shows the zero toast and "150" shows the over-100 toast, while
            // "100" passes because the test is strictly greater than 100.
            if (Double.parseDouble(StringUtils.nullToDefault(listener.input.getText().toString().trim(), "0")) == 0.0) {
                ToastUtils.showToast("输入不能为零");
            } else if (Double.parseDouble((listener.input.getText().toString().trim())) > 100) {
                ToastUtils.showToast("请输入小于100的整数");
            } else {
                // For example, "12" becomes "12个" and unloadingPointCount "12". A decimal such as
                // "2.5" passes both checks, but Integer.parseInt throws, which aroundClick
                // catches.
                int count = Integer.parseInt(listener.input.getText().toString().trim());
                listener.owner.unloadingPointsInput.setText(count + "个");
                listener.owner.unloadingPointCount = String.valueOf(count);
                // The field is set before the state refresh, and dismiss comes last.
                listener.owner.updateButtonStateByType();
                listener.dialog.dismiss();
            }
        } else if (listener.type == 2) {
            // For example, "9999" is accepted, while "10000" hits the upper bound because the test
            // is greater than or equal.
            if (Double.parseDouble(StringUtils.nullToDefault(listener.input.getText().toString().trim(), "0")) == 0.0) {
                ToastUtils.showToast("输入不能为零");
            } else if (Double.parseDouble((listener.input.getText().toString().trim())) >= 10000.0) {
                ToastUtils.showToast("请输入小于1万的整数");
            } else {
                // "37" is shown as "37件" and stored as goodsNumber "37".
                int count = Integer.parseInt(listener.input.getText().toString().trim());
                listener.owner.cargoNumberInput.setText(count + "件");
                listener.owner.goodsNumber = String.valueOf(count);
                listener.owner.updateButtonStateByType();
                listener.dialog.dismiss();
            }
        } else if (listener.type == 3) {
            // Values below 1 are rejected, so "0.5" gets the toast and "1" passes.
            if (Double.parseDouble(StringUtils.nullToDefault(listener.input.getText().toString().trim(), "0")) < 1) {
                ToastUtils.showToast("请输入大于1KG");
            } else if (Double.parseDouble((listener.input.getText().toString().trim())) >= 10000) {
                ToastUtils.showToast("请输入小于10000KG");
            } else {
                // The cast truncates decimals: "12.7" is stored as goodsWeight "12" and shown as
                // "12KG".
                int count = (int) Double.parseDouble(listener.input.getText().toString().trim());
                listener.owner.goodsWeightInput.setText(count + "KG");
                listener.owner.goodsWeight = String.valueOf(count);
                listener.owner.updateButtonStateByType();
                listener.dialog.dismiss();
            }
        } else if (listener.type == 4) {
            // Zero and negative values are rejected; any positive value below 1000 is accepted.
            if (Double.parseDouble(StringUtils.nullToDefault(listener.input.getText().toString().trim(), "0")) <= 0) {
                ToastUtils.showToast("请输入大于零");
            } else if (Double.parseDouble((listener.input.getText().toString().trim())) >= 1000.0) {
                ToastUtils.showToast("请输入小于1000元");
            } else {
                // The double is kept, so "5" shows "5.0元" and packingCharge becomes "5.0".
                double count = Double.parseDouble(listener.input.getText().toString().trim());
                listener.owner.packingChargeInput.setText(count + "元");
                listener.owner.packingCharge = String.valueOf(count);
                listener.owner.updateButtonStateByType();
                listener.dialog.dismiss();
            }
        } else if (listener.type == 5) {
            if (Double.parseDouble(StringUtils.nullToDefault(listener.input.getText().toString().trim(), "0")) < 1) {
                ToastUtils.showToast("请输入大于1KG");
            } else if (Double.parseDouble((listener.input.getText().toString().trim())) >= 10000.0) {
                ToastUtils.showToast("请输入小于10000KG");
            } else {
                // Same range and truncation as type 3, but the result goes to goodsWeightSfInput
                // while still being stored in goodsWeight.
                int count = (int) Double.parseDouble(listener.input.getText().toString().trim());
                listener.owner.goodsWeightSfInput.setText(count + "KG");
                listener.owner.goodsWeight = String.valueOf(count);
                listener.owner.updateButtonStateByType();
                listener.dialog.dismiss();
            }
        }
    }
}
