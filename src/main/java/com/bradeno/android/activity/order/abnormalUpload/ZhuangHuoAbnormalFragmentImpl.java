/*
 * Concrete subclass that binds ZhuangHuoAbnormalFragment's views and saves and restores its lists.
 * onCreate logs the fragment opening through ViewEventAspect and swaps in this instance's
 * notifier. It registers the fragment on that notifier, restores the lists, calls the parent
 * onCreate, and restores the prior notifier. onViewCreated fires the notifier, so onViewChanged
 * finds the three views in rootView and runs initViews. onDestroyView clears those references. The
 * nested builder returns instances carrying the builder's arguments.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.MenuGridView;

public final class ZhuangHuoAbnormalFragmentImpl extends ZhuangHuoAbnormalFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;

    /**
     * Holds this fragment as its listener after onCreate and triggers onViewChanged from
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier bindingState = new org.androidannotations.api.view.OnViewChangedNotifier();

    private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint;

    private void bindAndRestore(Bundle state) {
        // Registration goes to the notifier that is current at this moment, so it must follow the
        // swap in onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        restorePhotos(state);
    }

    private void restorePhotos(Bundle state) {
        if (state != null) {
            // Keys match onSaveInstanceState. A missing key gives null, which replaces the default
            // empty list.
            photos = state.getStringArrayList("photos");
            abTypes = state.getStringArrayList("AbTypeList");
        }
    }

    public static ZhuangHuoFragmentBuilder builder() {
        return new ZhuangHuoFragmentBuilder();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ZhuangHuoAbnormalFragment_.java",
                ZhuangHuoAbnormalFragmentImpl.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.order.abnormalUpload.ZhuangHuoAbnormalFragment_",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 29);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // The returned notifier is put back after super.onCreate, so the swap lasts only
            // through this call.
            org.androidannotations.api.view.OnViewChangedNotifier previousState = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(bindingState);
            bindAndRestore(savedInstanceState);
            super.onCreate(savedInstanceState);
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousState);
        } catch (Throwable thrown) {
            // Throwables are rethrown as they are. When one is thrown, the swapped notifier is
            // left in place.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout here, not attached to the container, only when the parent returns no
        // view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zhuang_ab, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes view lookups and the field reads return null until the next
        // onViewChanged.
        rootView = null;
        reasonGroup = null;
        pictures = null;
        complaintDesc = null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Fires onViewChanged, which fills the view fields and builds the reason list; before this
        // the fields are null.
        bindingState.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones restorePhotos reads back in the next onCreate.
        outState.putStringArrayList("photos", photos);
        outState.putStringArrayList("AbTypeList", abTypes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null-safe lookup: returns null whenever no view exists.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews provider) {
        reasonGroup = (RadioGroup) provider.internalFindViewById(R.id.rg_fg_zhuang_ab_reason);
        pictures = (MenuGridView) provider.internalFindViewById(R.id.gvPictures);
        complaintDesc = (EditText) provider.internalFindViewById(R.id.complaint_desc_edit);
        // Runs after all three fields are assigned, because initViews uses each of them.
        initViews();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked throwable escape undeclared. The method always
        // throws, and its return type allows "throw sneakyRethrow(t)" at the call site.
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    public static class ZhuangHuoFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public ZhuangHuoAbnormalFragment createFragment() {
            ZhuangHuoAbnormalFragmentImpl fragment_ =
                    new ZhuangHuoAbnormalFragmentImpl();
            // Passes the builder's arguments on, which is where initViews finds "abfeedback".
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
