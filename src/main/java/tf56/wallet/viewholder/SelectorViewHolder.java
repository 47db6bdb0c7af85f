/*
 * Binds one amount option row: intiView must run first to look up the four views once, and setData
 * then fills them from an entity and the row's position flags.
 */
package tf56.wallet.viewholder;

import android.view.View;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.ui.fragment.SecureSetting1Fragment;

/**
 * 小额免密金额选项的一行：金额、选中标记、顶部分隔线与底线。
 */
public class SelectorViewHolder {

    private TextView balanceCount;
    private View selectFlag;
    private View top;
    private View bottom;

    public void intiView(View view) {
        balanceCount = (TextView) view.findViewById(R.id.balanceCount);
        selectFlag = view.findViewById(R.id.select_flag);
        top = view.findViewById(R.id.top);
        bottom = view.findViewById(R.id.bottom);
    }

    public void setData(SecureSetting1Fragment.NoPasswdSelectorEntity entity, boolean hasHeadLead, boolean hasTopDiv) {
        // The amount string gets the 元 suffix, so "50" shows as "50元".
        balanceCount.setText(entity.balanceCountString + "元");
        // An unselected row's flag is INVISIBLE so it keeps its space, while the two dividers
        // below use GONE and take none.
        selectFlag.setVisibility(entity.isSelected ? View.VISIBLE : View.INVISIBLE);
        top.setVisibility(hasTopDiv ? View.VISIBLE : View.GONE);
        bottom.setVisibility(hasHeadLead ? View.VISIBLE : View.GONE);
    }
}
