/*
 * Caches child views in a SparseArray stored as the parent view's tag. The tag therefore must not
 * be used for anything else, or the cast fails.
 */
package tf56.wallet.component.wallet_grid;

import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder基类
 */
public class BaseViewHolder {
	/**
	 * 按id缓存子View，避免重复findViewById
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A null lookup result is stored too, and because null is treated as a miss it is
			// searched again next time.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
