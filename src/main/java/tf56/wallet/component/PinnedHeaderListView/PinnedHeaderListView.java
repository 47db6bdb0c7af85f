/*
 * ListView whose click listener turns a raw list position into a section and an index within it
 * through a SectionedBaseAdapter, sending header clicks and item clicks to separate callbacks.
 */
package tf56.wallet.component.PinnedHeaderListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分段列表：点击按（段，段内位置）回调，段头点击单独回调。
 */
public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
            int position = rawPosition;
            if (listAdapter instanceof HeaderViewListAdapter) {
                // Header views added to the ListView shift positions, so their count is subtracted
                // and the wrapped adapter used; e.g. with one header view, raw position 3 becomes
                // adapter position 2.
                position -= ((HeaderViewListAdapter) listAdapter).getHeadersCount();
                listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            }
            // Clicks on the ListView's own header or footer views, or with any other adapter type,
            // are ignored.
            if (!(listAdapter instanceof SectionedBaseAdapter) || position < 0 || position >= listAdapter.getCount()) {
                return;
            }
            SectionedBaseAdapter adapter = (SectionedBaseAdapter) listAdapter;
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onSectionClick(parent, view, section, id);
            } else {
                // position here is the index inside the section, never -1, since headers took the
                // other branch.
                onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
