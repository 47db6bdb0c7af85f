/*
 * EditText subclass with the two standard constructors and no behaviour of its own.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可清空的输入框。
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
