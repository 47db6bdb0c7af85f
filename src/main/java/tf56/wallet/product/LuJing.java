/*
 * Applies one color scheme to wallet screens. The static block overrides two shared color values
 * once, when the class is loaded. After that, setViewTheme dispatches on
 * ProductManager.ThemeViewType to a private styling method for that kind of view. Each styling
 * method finds a child view by resource id, checks its type, and only then swaps in a drawable, so
 * a layout without the expected child is left unchanged. Types with no case in the switch, such as
 * the forgot-password and set-password steps, pass through untouched.
 */
package tf56.wallet.product;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.component.switchBtn.Configuration;
import tf56.wallet.ui.fragment.AddressFragment;

/*
钱包产品主题文件
*/
public class LuJing implements ProductManager.IViewThemeHolder {
    static {
        //开关颜色
        Configuration.Default.DEFAULT_ON_COLOR = Color.parseColor("#22C23E");
        //地址页面使用的颜色
        AddressFragment.yellow = Color.parseColor("#3b98e0");
    }

    @Override
    public void setViewTheme(View view, ProductManager.ThemeViewType type) {
        switch (type) {
            case Type_SubmitBtn:
                setSubmitBtnTheme(view);
                break;
            case Type_DepositeSelect:
                setDepositeSelectTheme(view);
                break;
            case Type_NoTradPwdSelector:
                setNoTradPwdWidget(view);
                break;
            case Type_ListGouXuan:
                setSelectFlag(view);
                break;
            case Type_ListCatergory:
                setBillListSelector(view);
                break;
            case Type_AddressItem:
                setAddressGridItemStyle(view);
                break;
        }
    }


    private void SetImage(View view, Integer id) {
        if (view != null) {
            ((ImageView) view.findViewById(R.id.image)).setImageResource(id);
        }
    }

    private void setSubmitBtnTheme(View view) {
        Button submitBtn = null;

        // Accepts either the button itself or a container that holds it, so the same type works
        // whether a screen passes its root view or the button. In the else branch, the cast is
        // applied to whatever findViewById returns, which is null when the container has no view
        // with that id; the null check below then skips styling.
        if (view.getId() == R.id.submit) {
            submitBtn = (Button) view;
        } else {
            submitBtn = (Button) view.findViewById(R.id.submit);
        }

        if (submitBtn != null) {
            submitBtn.setBackgroundResource(R.drawable.wt_select_bg_submit_lujing);
            submitBtn.setTextColor(submitBtn.getContext().getResources().getColor(R.color.wt_white));
        }
    }

    /**
     * 设置地址条目颜色
     */
    private void setAddressGridItemStyle(View view) {
        // The selectable grid background is set only when the item is a container holding a
        // TextView with this id; other items keep the background from their layout.
        if (view != null && view instanceof ViewGroup) {
            View cityNameView = view.findViewById(R.id.city_name_tv);
            if (cityNameView != null && cityNameView instanceof TextView) {
                cityNameView.setBackgroundResource(R.drawable.wt_bg_gridview_select_item_lujing);
            }
        }
    }

    /**
     * 设置订单收支明细类别选择点击效果
     */
    private void setBillListSelector(View view) {
        // Restyles only the category label of a bill-list row; rows without a tvLabel TextView are
        // skipped.
        if (view != null && view instanceof ViewGroup) {
            View tvLabelView = view.findViewById(R.id.tvLabel);
            if (tvLabelView != null && tvLabelView instanceof TextView) {
                tvLabelView.setBackgroundResource(R.drawable.wt_select_bg_catergory_lujing);
            }
        }
    }

    /**
     * 设置充值金额选择背景
     */
    private void setDepositeSelectTheme(View view) {
        // Walks exactly two levels: first the direct children that are containers, then the
        // TextView children of those. In a grid made of rows of amount labels, every label gets
        // the same selector background. TextViews at the first level or nested deeper than the
        // second are not restyled.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        View tv = ((ViewGroup) child).getChildAt(j);
                        if (tv instanceof TextView) {
                            tv.setBackgroundResource(R.drawable.wt_select_bg_catergory_lujing);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置免交易密码选择图标状态
     */
    private void setNoTradPwdWidget(View view) {
        // Each direct child of balance_selector is expected to be a container holding its own
        // status_point image. Every option gets the same selector drawable.
        if (view != null && view instanceof ViewGroup) {
            View balance_selector = view.findViewById(R.id.balance_selector);
            if (balance_selector != null && balance_selector instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) balance_selector).getChildCount(); i++) {
                    View child = ((ViewGroup) balance_selector).getChildAt(i);
                    if (child != null && child instanceof ViewGroup) {
                        ImageView child_point_image = (ImageView) child.findViewById(R.id.status_point);
                        if (child_point_image != null) {
                            child_point_image.setImageResource(R.drawable.wt_select_bg_selector_lujing);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置选择图标
     */
    private void setSelectFlag(View view) {

        // Replaces the check-mark image of a list row; rows without a select_flag ImageView are
        // ignored.
        if (view != null) {
            if (view != null && view instanceof ViewGroup) {
                View select_flag = view.findViewById(R.id.select_flag);
                if (select_flag != null && select_flag instanceof ImageView) {
                    ((ImageView) select_flag).setImageResource(R.drawable.wt_wallet_gouxuan_lujing);
                }
            }
        }
    }
}
