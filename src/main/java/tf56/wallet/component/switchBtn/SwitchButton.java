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

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setButtonTintList(ColorStateList.valueOf(Configuration.Default.DEFAULT_ON_COLOR));
        }
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    public void slideToChecked(boolean checked) {
        setChecked(checked);
    }
}
