/*
 * Builds swipe-to-reveal rows around any ListAdapter: setAdapter wraps the adapter in MenuAdapter,
 * whose getView places the wrapped adapter's view and a freshly built menu side by side in a
 * horizontally scrolling Row. The menu creator and click listener are read when a row is bound, so
 * rows bound earlier keep their old menu until they are bound again. A Row snaps open or shut when
 * the finger lifts. Taps on the content go through the list's normal item click, and taps on
 * buttons go to OnMenuItemClickListener.
 */
package com.draleno.module.common.utils.ui.leftSlipListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows, swiped to the left, show the buttons the menu creator gives them; a tap on a
 * button is reported with the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Position is the wrapped adapter's position, without header views; menu is the one built
         * for that row's latest bind.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping makes every row a Row; null is passed on unchanged and clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** A row: the adapter's view at the list's width, then the menu buttons, side by side. */
    private static class Row extends HorizontalScrollView {
        /**
         * Horizontal layout holding the content at index 0 and then menuLayout; it is the single
         * child a HorizontalScrollView allows.
         */
        final LinearLayout line;
        final LinearLayout menuLayout;
        /**
         * The wrapped adapter's current view for this row, handed back to it as convertView so it
         * can be recycled.
         */
        View content;

        Row(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            line = new LinearLayout(context);
            menuLayout = new LinearLayout(context);
            // menuLayout wraps its buttons, so its width, and so the fully open scroll, equals the
            // sum of the button widths.
            line.addView(menuLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(line);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scroll view handles the drag first, so scrollX is final before the snap below.
            boolean handled = super.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Past half the menu width the row opens fully, otherwise it closes: with a
                // 200-pixel menu, a scroll of 120 snaps to 200 and a scroll of 80 snaps to 0.
                smoothScrollTo(getScrollX() > menuLayout.getWidth() / 2 ? menuLayout.getWidth() : 0, 0);
            }
            return handled;
        }
    }

    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled Row is reused; anything else, including null, gets a new Row.
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            // Passing the previous content lets the wrapped adapter reuse its own view.
            View content = adapter.getView(position, row.content, parent);
            // Only a different view is swapped in, and it goes at index 0 so it stays left of the
            // menu.
            if (content != row.content) {
                if (row.content != null) {
                    row.line.removeView(row.content);
                }
                row.content = content;
                // The content is as wide as the list, so the menu starts just off screen; before
                // layout getWidth is 0 and the screen width is used.
                row.line.addView(content, 0, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth()
                        : getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A recycled row may have been left open, so it is shown closed again.
            row.scrollTo(0, 0);
            row.line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List positions count header views, hence the offset; the id comes from the
                    // wrapped adapter.
                    performItemClick(v, position + getHeaderViewsCount(), adapter.getItemId(position));
                }
            });
            // The menu is rebuilt on every bind with the row's view type, so a creator can give
            // each type its own buttons; without a creator the row gets no buttons and cannot
            // open.
            final SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(adapter.getItemViewType(position));
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            // Drops the buttons from the row's previous bind before adding the new ones.
            row.menuLayout.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                if (item.getBackground() != 0) {
                    button.setBackgroundResource(item.getBackground());
                }
                // index is the item's place in getMenuItems; owner keeps this row for the listener
                // to close.
                final int index = i;
                final Row owner = row;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is closed before the listener is told.
                        owner.smoothScrollTo(0, 0);
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                // Width comes from the item in pixels; height fills the row.
                row.menuLayout.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are the wrapped adapter's, so a recycled Row was last bound for the same
            // type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
