/*
 * Subclasses supply getView; the count and the items come from dataset, and each item's position
 * doubles as its id.
 */
package tf56.wallet.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据集，设置后刷新列表。
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

    protected List<T> dataset = new ArrayList<T>();

    @SuppressWarnings("unchecked")
    public void setDataset(List<? extends T> dataset) {
        // The caller's list is kept by reference, not copied, so later changes to it need another
        // notifyDataSetChanged; null becomes an empty list.
        this.dataset = dataset == null ? new ArrayList<T>() : (List<T>) dataset;
        notifyDataSetChanged();
    }

    public List<T> getDataset() {
        return dataset;
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public T getItem(int position) {
        return dataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
