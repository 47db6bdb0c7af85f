/*
 * Wraps a 20-row adapter of 100 px rows in a PinnedHeaderLayout with a header, and scrolls the
 * inner ListView (child 0) by a given number of pixels. It then calls updatePinnedHeader for the
 * first visible position. Rows reports one fixed pinned state for every position and counts
 * configurePinnedHeader calls. Each test therefore picks the state and reads either that count or
 * the header's top. The middle test inflates a header with no parent and checks it is measured to
 * the layout's width.
 */
package com.draleno.module.headerlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixlaria.goodstaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list of 100 px rows under a 50 px pinned header, scrolled while row zero is still partly
 * on screen: the header follows the first row, not the list itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderLayoutTest {

    /**
     * state is returned for every position; configured counts calls to configurePinnedHeader.
     */
    static class Rows extends BaseAdapter implements PinnedHeaderLayout.PinnedSectionAdapter {
        final int state;
        int configured;

        Rows(int state) {
            this.state = state;
        }

        @Override public int getCount() { return 20; }
        @Override public Object getItem(int position) { return position; }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new plain View every time, 100 px tall; convertView is ignored, so row height
            // never depends on recycling.
            View row = new View(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }

        @Override public int getPinnedState(int position) { return state; }
        @Override public void configurePinnedHeader(View pinnedHeader, int position, int alpha) { configured++; }
    }

    /**
     * Kept in a field so headerIsPushedUpByTheBottomOfRowZero can read the header's position after
     * scrolledBy returns.
     */
    private View header;

    private Rows scrolledBy(int state, int pixels) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedHeaderLayout layout = new PinnedHeaderLayout(activity);
        Rows rows = new Rows(state);
        layout.setAdapter(rows);
        header = new View(activity);
        header.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        layout.setPinnedHeader(header);
        activity.setContentView(layout);
        // The test expects the layout's first child to be its ListView.
        ListView list = (ListView) layout.getChildAt(0);
        // With no divider, row 0's bottom sits exactly at 100 minus the scroll.
        list.setDividerHeight(0);
        // The first idle lays the list out; the scroll offset can only apply to a laid-out list,
        // and the second idle lays out the scrolled rows.
        shadowOf(Looper.getMainLooper()).idle();
        // A negative top offset puts row 0's top above the list, so it is scrolled up by pixels
        // while still partly visible.
        list.setSelectionFromTop(0, -pixels);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset so the count covers only the explicit updatePinnedHeader call, not any calls made
        // during layout or scrolling.
        rows.configured = 0;
        layout.updatePinnedHeader(list.getFirstVisiblePosition());
        return rows;
    }

    @Test
    public void headerShowsOnceRowZeroIsScrolledUp() {
        // After a 30 px scroll, row 0 is still first visible, and one configure call is expected
        // for that update.
        assertEquals(1, scrolledBy(PinnedHeaderLayout.PinnedSectionAdapter.STATE_VISIBLE, 30).configured);
    }

    @Test
    public void headerInflatedWithoutParentTakesTheLayoutWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedHeaderLayout layout = new PinnedHeaderLayout(activity);
        layout.setAdapter(new Rows(PinnedHeaderLayout.PinnedSectionAdapter.STATE_VISIBLE));
        // Inflated with a null root, so the header gets no layout params from a parent; the layout
        // must still measure it to its own width.
        header = LayoutInflater.from(activity).inflate(R.layout.item_select_city_title, null, false);
        layout.setPinnedHeader(header);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(layout.getMeasuredWidth(), header.getMeasuredWidth());
    }

    @Test
    public void headerIsPushedUpByTheBottomOfRowZero() {
        scrolledBy(PinnedHeaderLayout.PinnedSectionAdapter.STATE_PUSHED_UP, 70);
        // A 70 px scroll leaves row 0's bottom at 100 - 70 = 30. The 50 px header is pushed up so
        // its bottom meets that edge, giving a top of 30 - 50 = -20.
        assertEquals(30 - 50, header.getTop());
    }
}
