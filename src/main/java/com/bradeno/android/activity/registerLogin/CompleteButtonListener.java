/*
 * Validates VehicleInformation's vehicle form when its complete button is tapped and, if every
 * field passes, uploads the values scaled by 1000. onClick wraps the view in a join point from the
 * shared static part. onClick_aroundBody1$advice checks ClickAspect's static last target, skip
 * flag and fast-click test to drop repeated fast clicks. onClick_aroundBody0 reports the event,
 * runs the checks in a fixed order and shows one toast for the first failure. parseMetres reads
 * width and height, tolerating one trailing marker character.
 */
package com.bradeno.android.activity.registerLogin;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.midario.EventReporter;
import com.draleno.module.aspect.ClickAspect;
import com.draleno.module.majorclientSupport.SupportHelper;
import com.bradeno.common.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CompleteButtonListener implements View.OnClickListener {
    /**
     * Built by ajc$preClinit in the static block. Its = null initializer comes first in the
     * source, so the later assignment stands.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VehicleInformation vehicleInformation;

    CompleteButtonListener(final VehicleInformation vehicleInformation) {
        this.vehicleInformation = vehicleInformation;
    }

    /**
     * If the marker character appears anywhere, the last character is dropped and the rest is
     * parsed. Text that still is not a number makes parseFloat throw, which propagates up to the
     * advice and is printed there.
     */
    private static float parseMetres(final String text) {
        return Float.parseFloat(text.indexOf("\u7c73") != -1 ? text.substring(0, text.length() - 1) : text);
    }

    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(CompleteButtonListener.ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(CompleteButtonListener clickListener,
                                                  final View view,
                                                  JoinPoint joinPoint) throws Throwable {
        ClickAspect.aspectOf().beforeClick(joinPoint);
        // The event is reported for every click that passes the gate, before validation, so
        // rejected submissions are counted too.
        EventReporter.reportEvent(clickListener.vehicleInformation, "P050108");
        // The plate is upper-cased before matching and before upload, so the value sent is always
        // in upper case.
        final String plateNumber = clickListener.vehicleInformation.plateNumberEdit.getText().toString().trim().toUpperCase();
        final String load = clickListener.vehicleInformation.loadEdit.getText().toString().trim();
        // The plate must be one character in the U+4E00–U+9FA5 range followed by 6 to 8 letters or
        // digits. Input is upper-cased first, so lowercase letters still pass.
        final Matcher plateMatcher = Pattern.compile("^[\u4e00-\u9fa5]{1}[A-Z0-9]{6,8}$").matcher(plateNumber);
        // Load is digits with at most one dot and up to two decimals. "12", "12.5" and "12."
        // match, but ".5" does not.
        final Matcher loadMatcher = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,2}$").matcher(load);
        // The checks run in this order and stop at the first failure, so only one toast is shown
        // per click.
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtil.show("\u8bf7\u8f93\u5165\u8f66\u724c\u53f7\u7801");
        }
        else if (!plateMatcher.matches()) {
            ToastUtil.show("\u8f66\u724c\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff01");
        }
        else if (TextUtils.isEmpty(clickListener.vehicleInformation.vehicleStruct)) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u8f66\u8f86\u7c7b\u578b");
        }
        else if (clickListener.vehicleInformation.carLengthMm <= 0.0f) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u8f66\u4e1a\u52a1\u8f66\u957f");
        }
        else if (TextUtils.isEmpty(clickListener.vehicleInformation.widthEdit.getText().toString())) {
            ToastUtil.show("\u8bf7\u8f93\u5165\u8f66\u5bbd!");
        }
        else if (!(!clickListener.vehicleInformation.locked && parseMetres(clickListener.vehicleInformation.widthEdit.getText().toString().trim()) > 3.0f || parseMetres(clickListener.vehicleInformation.widthEdit.getText().toString().trim()) < 1.0f)) {
            if (TextUtils.isEmpty(clickListener.vehicleInformation.heightEdit.getText().toString())) {
                ToastUtil.show("\u8bf7\u8f93\u5165\u8f66\u9ad8!");
            }
            else if (!(!clickListener.vehicleInformation.locked && parseMetres(clickListener.vehicleInformation.heightEdit.getText().toString().trim()) > 4.5 || parseMetres(clickListener.vehicleInformation.heightEdit.getText().toString().trim()) < 0.2)) {
                if (TextUtils.isEmpty(load)) {
                    ToastUtil.show("\u8bf7\u8f93\u5165\u8f7d\u91cd\uff01");
                }
                else if (!loadMatcher.matches()) {
                    ToastUtil.show("\u8f93\u5165\u8f7d\u91cd\u683c\u5f0f\u4e0d\u6b63\u786e");
                }
                else {
                    // The loading indicator is shown before the values are parsed and sent.
                    SupportHelper.showLoading(clickListener.vehicleInformation);
                    final String loadText = clickListener.vehicleInformation.loadEdit.getText().toString().trim();
                    final String widthText = clickListener.vehicleInformation.widthEdit.getText().toString().trim();
                    final String heightText = clickListener.vehicleInformation.heightEdit.getText().toString().trim();
                    String widthMm;
                    // If the text contains that character, the last character is dropped before
                    // parsing. This assumes the character is at the end of the text.
                    if (widthText.indexOf("\u7c73") != -1) {
                        // Metres become whole millimetres, truncated toward zero: 2.5 gives 2500.
                        widthMm = "" + (int)(Float.parseFloat(widthText.substring(0, widthText.length() - 1)) * 1000.0f);
                    }
                    else {
                        // Without the marker the whole text is parsed, so 2 becomes 2000.
                        widthMm = "" + (int)(Float.parseFloat(widthText) * 1000.0f);
                    }
                    String heightMm;
                    if (heightText.indexOf("\u7c73") != -1) {
                        heightMm = "" + (int)(Float.parseFloat(heightText.substring(0, heightText.length() - 1)) * 1000.0f);
                    }
                    else {
                        // Same conversion as width: metres times 1000, truncated to an int.
                        heightMm = "" + (int)(Float.parseFloat(heightText) * 1000.0f);
                    }
                    // Car length is already stored in millimetres and is only cast to int here.
                    // Load is also scaled by 1000, so 1.5 is sent as 1500.
                    clickListener.vehicleInformation.uploadVehicleInfo(plateNumber, clickListener.vehicleInformation.vehicleStruct, clickListener.vehicleInformation.partyId, String.valueOf((int) clickListener.vehicleInformation.carLengthMm), widthMm, heightMm, TextUtils.isEmpty(loadText) ? "" : String.valueOf((int)(Float.parseFloat(loadText) * 1000.0f)));
                }
            }
            else {
                // A height outside its range lands here, with the same message as a failed width
                // check.
                ToastUtil.show("\u8f66\u53a2\u5bbd\u5ea6\u8303\u56f4\u6709\u6548\u503c1.0-3.0\u7c73,\u8f66\u53a2\u9ad8\u5ea6\u8303\u56f4\u6709\u6548\u503c0.2-4.5\u7c73,\u8bf7\u8f93\u5165\u6709\u6548\u6570\u503c");
            }
        }
        else {
            // A width outside its range lands here, before height is examined at all.
            ToastUtil.show("\u8f66\u53a2\u5bbd\u5ea6\u8303\u56f4\u6709\u6548\u503c1.0-3.0\u7c73,\u8f66\u53a2\u9ad8\u5ea6\u8303\u56f4\u6709\u6548\u503c0.2-4.5\u7c73,\u8bf7\u8f93\u5165\u6709\u6548\u6570\u503c");
        }
    }

    static {
        // Runs ajc$preClinit once at class initialization, before any onClick can use ajc$tjp_0.
        ajc$preClinit();
    }

    // Runs the click body unless it is a repeated fast click on the same view.
    private static final void onClick_aroundBody1$advice(final CompleteButtonListener clickListener, final View view, final JoinPoint thisJoinPoint, final ClickAspect clickAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Logs at error level under the tag ClickLog on every tap, including tapsthat are then
        // dropped.
        Log.e("ClickLog", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        }
        else {
            // The first argument is the view that onClick passed to makeJP.
            target = args[0];
        }
        // The body runs when the target differs from the last one, when the check was asked to be
        // skipped, or when the click is not fast.
        if (target != ClickAspect.getLastTarget() || ClickAspect.isCheckIgnored() || !ClickAspect.isFastClick()) {
            try {
                onClick_aroundBody0(clickListener, view, proceedingJoinPoint);
                // The click time is only updated when the body finishes without throwing.
                ClickAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                // Exceptions from the body, such as a parse failure, are printed and swallowed. No
                // toast is shown and lastClickTime is not updated.
                t.printStackTrace();
            }
            // The skip flag covers just one click and is cleared even if the body threw.
            ClickAspect.setCheckIgnored(false);
        }
        // The last target is recorded even when the click is suppressed, so repeated fast clicks
        // on the same view keep being dropped.
        ClickAspect.setLastTarget(target);
    }

    private static void ajc$preClinit() {
        // The Factory names VehicleInformation.java and this class as the source of the join
        // points it makes.
        final Factory factory = new Factory("VehicleInformation.java", CompleteButtonListener.class);
        // The join point is built once in the static initializer and shared by every click on
        // every instance.
        CompleteButtonListener.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.registerLogin.VehicleInformation$3", "android.view.View", "v", "", "void"), 156);
    }
}
