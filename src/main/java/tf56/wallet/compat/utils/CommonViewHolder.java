/*
 * Finds a child view by id, cast to whatever view type the caller assigns.
 */
package tf56.wallet.compat.utils;

import android.view.View;

public class CommonViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
