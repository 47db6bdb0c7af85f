/*
 * CheckBox used as a switch and tinted with DEFAULT_ON_COLOR on API 21 and later. It remembers its
 * listener so state can be set from code without notifying it.
 */
package tf56.wallet.component.switchBtn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：选中色取自 Configuration.Default.DEFAULT_ON_COLOR。
 */
public class SwitchButton extends CheckBox {

    /**
     * Kept so the listener can be detached and restored around silent updates.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setButtonTintList(ColorStateList.valueOf(Configuration.Default.DEFAULT_ON_COLOR));
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * 代码设置状态，不通知监听器
     */
    public void setChecked(boolean checked, boolean animate) {
        // Detaching first means setChecked fires no callback; animate is not used.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Uses plain setChecked, so the listener is notified.
     */
    public void slideToChecked(boolean checked) {
        setChecked(checked);
    }
}
