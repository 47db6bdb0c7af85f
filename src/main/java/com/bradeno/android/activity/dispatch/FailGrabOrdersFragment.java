/*
 * Concrete fragment that fills the base class's view fields and animations at runtime and sends
 * lifecycle and click events to analytics logging. onCreate installs this fragment's own notifier,
 * loads the animations and registers the fragment. After onCreateView supplies the root view,
 * onViewCreated triggers onViewChanged, which looks up each view by id, attaches the close handler
 * and calls the base init. onDestroyView drops the root view and every view reference. Close
 * clicks pass a debounce check, whose state is static and lives on ViewEventAspect, before they
 * reach onCloseClick.
 */
package com.bradeno.android.activity.dispatch;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FailGrabOrdersFragment
        extends FailGrabOrdersFragmentBase
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * This is built once in the static initializer and describes the onCreate execution that
     * onCreate hands to the analytics aspect.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    private View rootView;

    static {
        createJoinPoints();
    }

    private void initAnimations(Bundle savedInstanceState) {
        // This registers with whichever notifier is current, and onCreate swaps in viewNotifier
        // just before, so the registration lands on this fragment's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() supplies the context, so this must run after the fragment is attached,
        // which holds inside onCreate.
        leftEntryAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_entry);
        rightEntryAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_entry);
        upwardEntryAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.upward_entry);
    }

    public static FailGrabOrdersFragmentBuilder builder() {
        return new FailGrabOrdersFragmentBuilder();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("FailGrabOrdersFragment_.java", FailGrabOrdersFragment.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.dispatch.FailGrabOrdersFragment_", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        // The lookup returns null before onCreateView and after onDestroyView, which is why
        // onViewChanged checks imgClose for null before adding the listener.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(paramInt));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast assumes the layout id refers to a view of that type, and a mismatch throws
        // ClassCastException. init() runs last, so bindViews sees the fields already filled.
        imgClose = ((ImageView) finder.internalFindViewById(R.id.imgClose));
        imgOtherParty = ((ImageView) finder.internalFindViewById(R.id.imgOtherParty));
        imgOwn = ((ImageView) finder.internalFindViewById(R.id.imgOwn));
        imgPK = ((ImageView) finder.internalFindViewById(R.id.imgPK));
        imgServicePoints = ((ImageView) finder.internalFindViewById(R.id.imgServicePoints));
        imgPrivilegeIdentifier = ((ImageView) finder.internalFindViewById(R.id.imgPrivilegeIdentifier));
        imgStarRating = ((ImageView) finder.internalFindViewById(R.id.imgStarRating));
        imgSupplyDistance = ((ImageView) finder.internalFindViewById(R.id.imgSupplyDistance));
        imgVehicleMatching = ((ImageView) finder.internalFindViewById(R.id.imgVehicleMatching));
        tvOtherParty = ((TextView) finder.internalFindViewById(R.id.tvOtherParty));
        tvOwn = ((TextView) finder.internalFindViewById(R.id.tvOwn));
        layCharacterOne = ((LinearLayout) finder.internalFindViewById(R.id.layCharacterOne));
        layOwn = ((LinearLayout) finder.internalFindViewById(R.id.layOwn));
        layNumericalValue = ((LinearLayout) finder.internalFindViewById(R.id.layNumericalValue));
        flPrivilegeIdentifier = ((FrameLayout) finder.internalFindViewById(R.id.flPrivilegeIdentifier));
        if (imgClose != null) {
            imgClose.setOnClickListener(new CloseClickListener(this));
        }
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The join point is built and logged first, so the open event is recorded before any
            // setup runs.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // replaceNotifier returns the previous notifier, and restoring it after super.onCreate
            // limits the swap to this fragment's setup.
            OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
            initAnimations(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(old);
            return;
        } catch (Throwable throwable) {
            // rethrowUnchecked passes the original Throwable on without wrapping it, so checked
            // exceptions escape a method that does not declare them.
            throw rethrowUnchecked(throwable);
        }
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        // If the superclass supplies no view, the fragment inflates its own layout, and
        // attachToRoot is false because the fragment manager adds the view to the container.
        rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if (rootView == null) {
            rootView = paramLayoutInflater.inflate(R.layout.fragment_fail_grab_order, paramViewGroup, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references makes internalFindViewById return null and keeps destroyed
        // views from being held until the next onCreateView.
        rootView = null;
        imgClose = null;
        imgOtherParty = null;
        imgOwn = null;
        imgPK = null;
        imgServicePoints = null;
        imgPrivilegeIdentifier = null;
        imgStarRating = null;
        imgSupplyDistance = null;
        imgVehicleMatching = null;
        tvOtherParty = null;
        tvOwn = null;
        layCharacterOne = null;
        layOwn = null;
        layNumericalValue = null;
        flPrivilegeIdentifier = null;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The notifier calls onViewChanged on the listeners registered in onCreate, and this
        // fragment is one of them, so binding happens once the root view exists.
        viewNotifier.notifyViewChanged(this);
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler asks for no throws
        // clause. The method never returns normally, and the return type only lets callers write
        // throw.
        throw (T) thrown;
    }

    /**
     * Keeps a reference to the fragment so the static handler can call onCloseClick, and builds
     * its own static join point for click logging.
     */
    private static class CloseClickListener implements View.OnClickListener {

        private static JoinPoint.StaticPart joinPointStaticPart = null;

        final FailGrabOrdersFragment fragment;

        static {
            createJoinPoints();
        }

        CloseClickListener(FailGrabOrdersFragment fragment) {
            this.fragment = fragment;
        }

        private static void createJoinPoints() {
            Factory factory = new Factory("FailGrabOrdersFragment_.java", CloseClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1",
                            "onClick",
                            "com.bradeno.android.activity.dispatch.FailGrabOrdersFragment_$1",
                            "android.view.View",
                            "view",
                            "",
                            "void"),
                    111);
        }

        /**
         * Logs the click through the aspect, then closes the screen through the fragment's
         * onCloseClick.
         */
        private static final void handleViewClick(CloseClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            ViewEventAspect.newInstance().logViewClick(joinPoint);
            listener.fragment.onCloseClick();
        }

        /**
         * A click on the same view as the last click runs only when suppression is set or
         * debouncing reports false. A click on a different view always runs.
         */
        private static final void interceptViewClick(CloseClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint jp) {

            Log.e("JDOE", "aroundViewClick");
            Object tag = null;
            Object[] args = jp.getArgs();
            // The tag is the clicked View taken from the join point's arguments, and it stays null
            // if there are none.
            if (args.length > 0) {
                tag = args[0];
            }
            //判断最后一次点击操作的View是否等于当前操作的View
            if (tag == ViewEventAspect.getLastClickTarget()) {
                //判断是否要屏蔽
                if (ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
                    try {
                        handleViewClick(listener, view, jp);
                        // The time is recorded only when the handler returns without throwing, but
                        // the suppression flag is reset either way.
                        ViewEventAspect.lastClickTime = System.currentTimeMillis();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    ViewEventAspect.setSuppressed(false);
                }
            } else {
                try {
                    handleViewClick(listener, view, jp);
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ViewEventAspect.setSuppressed(false);
            }
            // The last target is updated even when the click was blocked, so a repeated click on
            // the same view keeps being compared to it.
            ViewEventAspect.setLastClickTarget(tag);

        }

        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            // The same join point serves as the log record and, through the cast, as the source of
            // the click arguments.
            interceptViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }

    /**
     * build creates the concrete fragment with the accumulated arguments. Callers must put an
     * order detail under argDataKey, because init reads it.
     */
    public static class FailGrabOrdersFragmentBuilder
            extends FragmentBuilder<FailGrabOrdersFragmentBuilder, FailGrabOrdersFragmentBase> {

        @Override
        public FailGrabOrdersFragmentBase build() {
            FailGrabOrdersFragment localFailGrabOrdersFragment = new FailGrabOrdersFragment();
            localFailGrabOrdersFragment.setArguments(args);
            return localFailGrabOrdersFragment;
        }
    }
}
