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
        implements org.a.b.e.a_2, org.a.b.e.b_2 {
    private View rootView;

    /**
     * Holds the views bound for this instance; onCreate makes it the current binding target while
     * the base class is being created.
     */
    private final org.a.b.e.c_2 bindingState = new org.a.b.e.c_2();

    private static org.b.b.c_2.b_2 onCreateJoinPoint;

    private void bindAndRestore(Bundle state) {
        org.a.b.e.c_2.a((org.a.b.e.b_2) this);
        restorePhotos(state);
    }

    /**
     * After a restore, saved lists replace the defaults before initViews runs; a missing key
     * leaves the field null.
     */
    private void restorePhotos(Bundle state) {
        if (state != null) {
            photos = state.getStringArrayList("photos");
            abTypes = state.getStringArrayList("AbTypeList");

        }
    }

    public static SongHuoFragmentBuilder builder() {
        return new SongHuoFragmentBuilder();
    }

    private static void initJoinPoints() {
        org.b.c.b.e factory = new org.b.c.b.e("SongHuoAbnormalFragment_.java",
                SongHuoAbnormalFragmentImpl.class);
        onCreateJoinPoint = factory.a("method-execution", factory.a("1", "onCreate",
                "com.bradeno.android.activity.order.abnormalUpload.SongHuoAbnormalFragment_", "android.os.Bundle",
                "savedInstanceState", "", "void"), 30);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            org.b.b.c_2 joinPoint = org.b.c.b.e.a(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // Swaps the global binding state in and restores the previous one afterwards, so
            // nested fragment creation does not bind views to the wrong object.
            org.a.b.e.c_2 previousState = org.a.b.e.c_2.a(bindingState);
            bindAndRestore(savedInstanceState);
            super.onCreate(savedInstanceState);
            org.a.b.e.c_2.a(previousState);
        } catch (Throwable thrown) {
            // The checked Throwable from the join-point code is rethrown unchanged without being
            // declared.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout directly if the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_ab, container, false);
        }
        return rootView;
    }

    /**
     * View references are cleared so the retained fragment does not hold a destroyed view tree;
     * they are bound again in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        reasonGroup = null;
        otherReason = null;
        pictures = null;
        selectTime = null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bindingState.a((org.a.b.e.a_2) this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the photo list includes the "default" placeholder, so a restored list keeps that
        // trailing slot.
        outState.putStringArrayList("photos", photos);
        outState.putStringArrayList("AbTypeList", abTypes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T a(int id) {
        // Returns null until onCreateView has run and again after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * Binds views by id, then builds the options and adapter; initViews must come last because it
     * uses every bound view.
     */
    @Override
    public void a(org.a.b.e.a_2 provider) {
        reasonGroup = (RadioGroup) provider.a(R.id.rg_fg_song_ab_reason);
        otherReason = (EditText) provider.a(R.id.et_song_other_reason);
        pictures = (MenuGridView) provider.a(R.id.gvPictures);
        selectTime = (TextView) provider.a(R.id.tv_song_select_time);
        // The click listener is only attached when the view exists in the layout.
        if (selectTime != null) {
            selectTime.setOnClickListener(new PickDateClickListener(this));
        }
        initViews();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    public static class SongHuoFragmentBuilder extends org.a.b.a.d_2 {

        @Override
        public Object b() {
            return createFragment();
        }

        public SongHuoAbnormalFragment createFragment() {
            SongHuoAbnormalFragmentImpl fragment_ =
                    new SongHuoAbnormalFragmentImpl();
            // Passes the builder's argument bundle, which should hold the "abfeedback" list read
            // in initViews.
            fragment_.setArguments(a);
            return fragment_;
        }
    }
}
