/*
 * Connects CarAbnormalFragment to its lifecycle. It saves and restores selectedReason, photoPaths
 * and abTypeList, inflates fragment_car_ab, binds the views by id and then runs initViews.
 * onCreate makes this fragment's own OnViewChangedNotifier current while registering, so the later
 * notification from onViewCreated reaches onViewChanged. A tap on the location row passes a
 * fast-repeat check before openLocationSearch runs. Both onCreate and that tap are reported to
 * ViewEventAspect. CarAbnormalFragmentBuilder creates instances and attaches their arguments.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.MenuGridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CarAbnormalFragment_
    extends CarAbnormalFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Static description of onCreate, used to build the join point that is logged on each
     * creation.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    private View rootView;
    private final OnViewChangedNotifier eventHelper = new OnViewChangedNotifier();

    /**
     * Must run while eventHelper is the current notifier, so that this fragment is registered with
     * it.
     */
    private void restoreFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        restoreState(savedInstanceState);
    }

    /**
     * Keys match onSaveInstanceState. A null state leaves the field defaults, and abTypeList may
     * still be replaced by the arguments in initViews.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedReason = savedInstanceState.getString("selectReason");
            photoPaths = savedInstanceState.getStringArrayList("photos");
            abTypeList = savedInstanceState.getStringArrayList("AbTypeList");
        }
    }

    public static CarAbnormalFragmentBuilder newBuilder() {
        return new CarAbnormalFragmentBuilder();
    }

    static {
        initJoinPoints();
    }


    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView, so binding outside that window
        // yields null views.
        return ((T)(rootView == null? null : rootView.findViewById(viewId)));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CarAbnormalFragment_.java",
                CarAbnormalFragment_.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onCreate",
                        "com.bradeno.android.activity.order.abnormalUpload.CarAbnormalFragment_",
                        "android.os.Bundle",
                        "savedInstanceState",
                        "",
                        "void"), 30);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        selectAllCheckBox = ((CheckBox) finder.internalFindViewById(R.id.rb_car_select_all));
        otherReasonEdit = ((EditText) finder.internalFindViewById(R.id.et_car_other_reason));
        locationView = ((TextView) finder.internalFindViewById(R.id.tv_upload_loaction));
        picturesGrid = ((MenuGridView) finder.internalFindViewById(R.id.gvPictures));
        reasonGroup = ((RadioGroup) finder.internalFindViewById(R.id.rg_fg_car_ab_reason));
        uploadLocationLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rlUploadLoaction));
        if (uploadLocationLayout!= null) {
            uploadLocationLayout.setOnClickListener(new View.OnClickListener() {

                private JoinPoint.StaticPart joinPointStaticPart = null;

                {
                    initJoinPoints();
                }

                private void initJoinPoints() {
                    Factory factory = new Factory("CarAbnormalFragment_.java", CarAbnormalFragment_ .class);
                    joinPointStaticPart = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.abnormalUpload.CarAbnormalFragment_$1", "android.view.View", "view", "", "void"), 90);
                }

                @Override
                public void onClick(View view) {
                    JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
                    aroundClick(CarAbnormalFragment_.this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
                }

                private final void proceedClick(CarAbnormalFragment_ _self, View view, JoinPoint joinPoint) throws Throwable {
                    ViewEventAspect.newInstance().logViewClick(joinPoint);
                    _self.openLocationSearch();
                }

                // Drops a repeated fast click on the same target unless forced
                private final void aroundClick(CarAbnormalFragment_ _self, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
                    Object target = null;
                    Log.e("ClickTrace", "aroundViewClick");
                    Object[] temps = proceedingJoinPoint.getArgs();
                    if (temps.length != 0) {
                        target = temps[0];
                    }
                    // The tap proceeds when it hits a different target, is forced, or is not a
                    // fast click. The click time is stamped only after the handler has run. The
                    // target is recorded in every case, so the next tap is judged against this
                    // one.
                    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
                        try {
                            proceedClick(_self, view, proceedingJoinPoint);
                            ViewEventAspect.lastClickTime = System.currentTimeMillis();
                        } catch (Throwable e) {
                            // A failure in the handler is printed rather than rethrown, so the
                            // listener itself does not throw.
                            e.printStackTrace();
                        }
                        ViewEventAspect.setSuppressed(false);
                    }
                    ViewEventAspect.setLastClickTarget(target);
                }
            });
        }
        // Runs on every view creation, which is why initViews clears reasonButtons first.
        initViews();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
        // Order matters: this fragment's notifier is installed before registration, and the
        // previous one is put back after super.onCreate.
        OnViewChangedNotifier previousEventHelperValue = OnViewChangedNotifier.replaceNotifier(eventHelper);
        restoreFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousEventHelperValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the superclass's view when it supplies one; otherwise fragment_car_ab is inflated
        // without attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_car_ab, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases every view reference once the view is gone; onViewChanged binds them again for
        // the next view.
        super.onDestroyView();
        rootView = null;
        selectAllCheckBox = null;
        otherReasonEdit = null;
        locationView = null;
        picturesGrid = null;
        reasonGroup = null;
        uploadLocationLayout = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreState.
        outState.putString("selectReason", selectedReason);
        outState.putStringArrayList("photos", photoPaths);
        outState.putStringArrayList("AbTypeList", abTypeList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, the only place where the views get bound.
        eventHelper.notifyViewChanged(((HasViews) this));
    }

    public static class CarAbnormalFragmentBuilder
        extends FragmentBuilder<CarAbnormalFragmentBuilder, CarAbnormalFragment>
    {


        @Override
        public CarAbnormalFragment build() {
            // Builds the subclass so that the binding and state handling here take effect, with
            // the builder's arguments attached.
            CarAbnormalFragment_ fragment_ = new CarAbnormalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
