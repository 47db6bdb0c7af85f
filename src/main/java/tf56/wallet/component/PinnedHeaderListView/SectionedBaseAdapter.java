/*
 * Flattens sections into one list in which each section takes one header row followed by its
 * getCountForSection rows. Subclasses describe sections and items; the final ListAdapter methods
 * map every flat position back to a section and an index within it by scanning sections from the
 * start, so each lookup costs time in proportion to the section count.
 */
package tf56.wallet.component.PinnedHeaderListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分段列表的适配器：每段一个段头，后跟该段的条目，列表位置与（段，段内位置）互相换算。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * Values from the two view-type methods must lie from 0 to getViewTypeCount() - 1, which is 1.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public int getSectionHeaderViewType(int section) {
        return HEADER_VIEW_TYPE;
    }

    public int getItemViewType(int section, int position) {
        return ITEM_VIEW_TYPE;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts each section's header, so empty sections still add a row; e.g. sizes 2
            // and 0 give 3 + 1 = 4.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        if (isSectionHeader(position)) {
            // Headers have no item, so null is returned here and -1 as the id below.
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return getSectionHeaderViewType(getSectionForPosition(position));
        }
        return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public boolean isSectionHeader(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // A header sits at the start of each block; e.g. sizes 2 and 3 put headers at 0 and 3.
            if (position == start) {
                return true;
            }
            start += getCountForSection(i) + 1;
        }
        return false;
    }

    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is exclusive: with sizes 2 and 3 the blocks are [0,3) and [3,7), so position 4
            // maps to section 1.
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // Positions outside every block fall back to section 0.
        return 0;
    }

    /**
     * 段内位置；段头为 -1
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // Subtracts the header row: position 4 in [3,7) gives 4 - 3 - 1 = 0, and the
                // header at 3 gives -1.
                return position - start - 1;
            }
            start = end;
        }
        return 0;
    }
}
