/*
 * Concrete subclass that binds SongHuoAbnormalFragment's views and saves and restores its lists.
 * onCreate logs the fragment opening, swaps in this instance's OnViewChangedNotifier, and
 * registers the fragment on it. It then restores saved lists, runs the parent onCreate, and puts
 * the previous notifier back. When onViewCreated fires, the notifier calls onViewChanged, which
 * looks views up in rootView, attaches PickDateClickListener and runs initViews. onDestroyView
 * drops the view references so the next view creation rebinds them. The nested builder creates
 * instances carrying the builder's arguments.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.MenuGridView;

public final class SongHuoAbnormalFragmentImpl extends SongHuoAbnormalFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;

    /**
     * Per-instance notifier; it receives this fragment as listener in onCreate and fires it from
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier bindingState = new org.androidannotations.api.view.OnViewChangedNotifier();

    private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint;

    private void bindAndRestore(Bundle state) {
        // The static register call adds the listener to whichever notifier is current, which is
        // why onCreate swaps in bindingState first.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        restorePhotos(state);
    }

    private void restorePhotos(Bundle state) {
        if (state != null) {
            // Keys match onSaveInstanceState. A Bundle with no entry for a key yields null here,
            // replacing the default empty lists.
            photos = state.getStringArrayList("photos");
            abTypes = state.getStringArrayList("AbTypeList");

        }
    }

    public static SongHuoFragmentBuilder builder() {
        return new SongHuoFragmentBuilder();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SongHuoAbnormalFragment_.java",
                SongHuoAbnormalFragmentImpl.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
                "com.bradeno.android.activity.order.abnormalUpload.SongHuoAbnormalFragment_", "android.os.Bundle",
                "savedInstanceState", "", "void"), 30);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // The previous notifier is kept so it can be put back after super.onCreate, limiting
            // the swap to this call.
            org.androidannotations.api.view.OnViewChangedNotifier previousState = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(bindingState);
            bindAndRestore(savedInstanceState);
            super.onCreate(savedInstanceState);
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousState);
        } catch (Throwable thrown) {
            // Any throwable from the logging or the lifecycle call is rethrown unchanged. When one
            // is thrown, the previous notifier is not put back.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may inflate the view itself; only when it returns null is the layout inflated
        // here, without attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_ab, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After these are cleared, view lookups return null until a new view is created and
        // onViewChanged runs again.
        rootView = null;
        reasonGroup = null;
        otherReason = null;
        pictures = null;
        selectTime = null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // This call is what assigns the view fields and runs initViews, so those fields are null
        // before onViewCreated.
        bindingState.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("photos", photos);
        outState.putStringArrayList("AbTypeList", abTypes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since rootView is null then.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews provider) {
        reasonGroup = (RadioGroup) provider.internalFindViewById(R.id.rg_fg_song_ab_reason);
        otherReason = (EditText) provider.internalFindViewById(R.id.et_song_other_reason);
        pictures = (MenuGridView) provider.internalFindViewById(R.id.gvPictures);
        selectTime = (TextView) provider.internalFindViewById(R.id.tv_song_select_time);
        if (selectTime != null) {
            // The click handler is attached here, wrapped in PickDateClickListener so each click
            // passes through the ViewEventAspect checks.
            selectTime.setOnClickListener(new PickDateClickListener(this));
        }
        // initViews runs last because it uses every field assigned above.
        initViews();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without a throws clause. The
        // method never returns, and its return type lets callers write "throw sneakyRethrow(t)".
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    public static class SongHuoFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public SongHuoAbnormalFragment createFragment() {
            SongHuoAbnormalFragmentImpl fragment_ =
                    new SongHuoAbnormalFragmentImpl();
            // The builder's collected arguments become the fragment arguments that initViews reads
            // for "abfeedback".
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
