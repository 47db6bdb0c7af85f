/*
 * Wraps a PassGuard secure-keyboard edit field with a clear button. Text and focus listeners show
 * the clear button only while the field is focused and non-empty. Each text change also notifies
 * the registered CheckInputListener. initPassGuardEdit sets the license and configures encrypted
 * input of up to 12 characters without the number pad. Callers then read the length, the getMD5
 * value or the visible text.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.passguard.PassGuardEdit;

import tf56.wallet.R;

public class PayPswBaseView extends RelativeLayout implements View.OnClickListener {
    /**
     * Callback fired after every text change so the host can re-check the input.
     */
    public interface CheckInputListener {
        void checkInputStr();
    }
    private PassGuardEdit payPasswordEdit;
    private ImageView clearBtn ;
    private CheckInputListener checkInputListener;

    public PayPswBaseView(Context context) {
        this(context, null);
    }

    public PayPswBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.ui_paypassword_base, this);
        clearBtn=(ImageView) findViewById(R.id.btn_clear);
        payPasswordEdit=(PassGuardEdit)findViewById(R.id.edit_paypassword);

        payPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is invoked without a null check, so setCheckInputListener has to be
                // called before the first text change.
                checkInputListener.checkInputStr();
                clearBtn.setVisibility(payPasswordEdit.isFocused() && s.length() > 0 ? VISIBLE : GONE);
            }
        });
        payPasswordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Applies the same visibility rule as afterTextChanged, but re-checks it when
                // focus moves, so the button hides on blur even though the text has not changed.
                clearBtn.setVisibility(payPasswordEdit.getText().length() > 0 && b ? VISIBLE : GONE);
            }
        });
        payPasswordEdit.setWatchOutside(true);

        clearBtn.setOnClickListener(this);
    }

    /**
     * Sets the static license first, then configures this field and initializes its keyboard.
     */
    public void initPassGuardEdit(String licence){
        PassGuardEdit.setLicense(licence);
        payPasswordEdit.setEncrypt(true);
        payPasswordEdit.setMaxLength(12);
        payPasswordEdit.useNumberPad(false);
        payPasswordEdit.initPassGuardKeyBoard();
    }

    public void setCheckInputListener(CheckInputListener listener){
        this.checkInputListener = listener;
    }

    public void clearPSWText(){
        payPasswordEdit.clear();
    }

    public int getLength(){
        return payPasswordEdit.getLength();
    }
    public String getPSWText(){
        // Returns the library's MD5 form of the input, while getPSWPreText returns the field's
        // visible text.
        return payPasswordEdit.getMD5();
    }
    public String getPSWPreText(){
        return payPasswordEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            // Clearing the field and taking focus back lets the user retype straight away.
            payPasswordEdit.clear();
            payPasswordEdit.requestFocus();
        }
    }

    static {
        // Runs once when the class loads, before any instance exists.
        try {
            System.loadLibrary("PassGuard");
        } catch (UnsatisfiedLinkError e) {
            // 安全键盘的本地库不在（stubs 中的 PassGuardEdit 无需本地库）
        }
    }
}
