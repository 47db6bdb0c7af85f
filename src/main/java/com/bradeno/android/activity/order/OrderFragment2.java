/*
 * Wires the order list screen's views after OrderFragment creates them: onCreate registers this
 * fragment with its own change notifier and loads two button animations, onCreateView keeps the
 * root view, and onViewCreated fires the notifier so onViewChanged can look up every tab, list and
 * panel view by id. Clicks are grouped into four listener types, each built with this fragment,
 * and initData runs last once all fields are bound. internalFindViewById reads contentView_, so
 * lookups only succeed between onCreateView and onDestroyView.
 */
package com.bradeno.android.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ixlaria.goodstaxi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The generated subclass of OrderFragment (AndroidAnnotations' OrderFragment_): inflates
 * R.layout.order, binds the @ViewById views, the @AnimationRes animations and the @Click ids,
 * then runs initData.
 */
public final class OrderFragment2 extends OrderFragment implements HasViews, OnViewChangedListener {

    /**
     * Per-fragment notifier; this fragment registers on it through init_ while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before creation and after onDestroyView, which makes
     * internalFindViewById return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on it rather
        // than on whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier afterwards leaves other registrations untouched, even
        // when fragments are created inside one another's onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast trusts the caller's expected type; a wrong id-to-type pairing fails
        // as ClassCastException where the result is assigned.
        return ((T) ((contentView_ == null) ? null : contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins; inflating R.layout.order is only a fallback when
        // it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root lets the old view hierarchy be collected and stops lookups from
        // reaching detached views.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Animations are loaded in onCreate, before any view exists, so they are ready by the time
        // the views are bound.
        this.popupAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.orderbutton_popup);
        this.hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.orderbutton_hide);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the superclass has
        // finished its own setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout give null fields; the loops below skip those views, but other
        // code reading these fields must allow for null.
        this.pendingConfirmTab = hasViews.internalFindViewById(R.id.pendingConfirmation);
        this.pendingDepartureTab = hasViews.internalFindViewById(R.id.stayOutBus);
        this.inTransitTab = hasViews.internalFindViewById(R.id.inTransit);
        this.toPhotographTab = hasViews.internalFindViewById(R.id.toPhotographed);
        this.toEvaluateTab = hasViews.internalFindViewById(R.id.toEvaluated);
        this.canceledTab = hasViews.internalFindViewById(R.id.tvHasBeenCanceled);
        this.allStatusTab = hasViews.internalFindViewById(R.id.whole);
        this.ordinaryTypeTab = hasViews.internalFindViewById(R.id.tvOrdinary);
        this.bigClientTypeTab = hasViews.internalFindViewById(R.id.tvBigClient);
        this.lessThanTrackLoadTab = hasViews.internalFindViewById(R.id.tvLessThanTrackLoad);
        this.regularTruckTab = hasViews.internalFindViewById(R.id.tvRegularTruck);
        this.orderListView = hasViews.internalFindViewById(R.id.orderListView);
        this.overlayFrame = hasViews.internalFindViewById(R.id.overlay);
        this.noDataLayout = hasViews.internalFindViewById(R.id.layNoData);
        this.filterPanel = hasViews.internalFindViewById(R.id.filterPanel);
        this.filterButton = hasViews.internalFindViewById(R.id.fab);
        // Each view gets its own listener instance, built with this fragment so the listener can
        // call back into it.
        View[] typeTabs = {ordinaryTypeTab, bigClientTypeTab, lessThanTrackLoadTab, regularTruckTab};
        for (View v : typeTabs) {
            if (v != null) {
                v.setOnClickListener(new OrderTypeTabClickListener(this));
            }
        }
        View[] statusTabs = {pendingConfirmTab, pendingDepartureTab, inTransitTab, toPhotographTab};
        for (View v : statusTabs) {
            if (v != null) {
                v.setOnClickListener(new OrderStatusTabClickListener(this));
            }
        }
        View[] moreTabs = {toEvaluateTab, canceledTab, allStatusTab};
        for (View v : moreTabs) {
            if (v != null) {
                v.setOnClickListener(new OrderMoreStatusTabClickListener(this));
            }
        }
        // The overlay and the floating button share one handler type, so a tap on either reaches
        // handleClick through the same debounce path.
        View[] panelViews = {overlayFrame, filterButton};
        for (View v : panelViews) {
            if (v != null) {
                v.setOnClickListener(new OrderFilterPanelClickListener(this));
            }
        }
        // initData runs only after every field and listener is set, so it can rely on the views
        // being bound.
        initData();
    }
}
