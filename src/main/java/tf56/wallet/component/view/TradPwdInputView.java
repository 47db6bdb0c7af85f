/*
 * Builds a password row holding either a PassGuardEdit secure-keyboard field or a ClearEditText,
 * chosen once in the constructor, plus a submit button with a vertical divider drawn to its left.
 * The usePasswdWidget flag then steers every method: init sets the licence and starts the keyboard
 * or just requests focus, clearPwd and getPasswdMd5 go to the matching field, and onTextChanged
 * filters and trims only the plain field. Submit clicks reach the TradPwdViewListener only after
 * init has run, because the button listener is attached there. Each submit disables the button
 * until text changes or setSubmitEnable re-enables it.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.passguard.PassGuardEdit;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.global.ConfigKeyBord;

public class TradPwdInputView extends RelativeLayout implements View.OnClickListener,UtilCompat.MyTextWatcherCallback{
    static {
        try {
            System.loadLibrary("PassGuard");
        } catch (UnsatisfiedLinkError e) {
            // 安全键盘的本地库不在（stubs 中的 PassGuardEdit 无需本地库）
        }
    }
    /**
     * The constructor always overwrites this from wt_tiv_useWidget, whose default is false.
     */
    boolean usePasswdWidget = true;

    private EditText pwdInputEdit;
    private Button submitBtn;
    private String passwdHint;
    private String buttonStr;
    private Paint mPaint;
    private int mLineHeight;
    private int buttonTextSize;
    private int buttonColor;
    private int originMarginBottom = 0;
    /**
     * Stays null until init, and onClick ignores taps while it is null.
     */
    private TradPwdViewListener listener = null;

    /**
     * Remains the licence when init gets an app code that no branch matches, or 2001001 with
     * isTest false.
     */
    private String licence = "bW04YjYvK0ZDVGZ6NU8zT1Q4RzAwNkp4RkZwWmdYOUxraVJTcm1WS2IvQlFReFJwWXhiRWNNV00wMFA5ZDZYeEZsa" +
            "EhHWmNmM0VVNzRCWHF3dndBM2dvRFNnQVpwTitnUkMxM3htVHErVHp4YVU4NGs0emU3cUdhcGZralB0VGdaSGh4eXl5V2tMWTJR" +
            "Z2RxQjUvOW9GVUg5UG9FajlQeVZOQWdiMkhvYXFNPXsiaWQiOjAsInR5cGUiOiJwcm9kdWN0IiwicGFja2FnZSI6WyJ0ZjU2Lnd" +
            "hbGxldGRlbW8iXSwiYXBwbHluYW1lIjpbIumSseWMhSJdLCJwbGF0Zm9ybSI6Mn0=";

    public TradPwdInputView(Context context) {
        this(context,null);
    }

    public TradPwdInputView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TradPwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Needed so this layout runs onDraw and paints the divider.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.wt_view_pwdinput,this,true);

        submitBtn = (Button) findViewById(R.id.passwdWidget_pay);
        ClearEditText clearEdt = (ClearEditText) findViewById(R.id.edittext);
        PassGuardEdit passGuardEdt = (PassGuardEdit) findViewById(R.id.edittext1);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TradPwdInputView);
        passwdHint = a.getString(R.styleable.TradPwdInputView_wt_tiv_passwdHint);
        buttonStr = a.getString(R.styleable.TradPwdInputView_wt_tiv_buttonStr);
        buttonTextSize = a.getDimensionPixelSize(R.styleable.TradPwdInputView_wt_tiv_buttonTextSize,getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal) );
        buttonColor = a.getColor(R.styleable.TradPwdInputView_wt_tiv_buttonTextColor,getResources().getColor(R.color.wt_color_lujing_main));
        usePasswdWidget = a.getBoolean(R.styleable.TradPwdInputView_wt_tiv_useWidget,false);
        a.recycle();
        setBackgroundResource(R.drawable.wt_bg_passwd_edit);
        mLineHeight = getResources().getDimensionPixelSize(R.dimen.wt_view_separator_line_height);
        // Doubles the separator dimension: a 1 px dimen gives a 2 px wide divider.
        mLineHeight = 2*mLineHeight;

        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
        mPaint.setAntiAlias(true);

        // Both fields stay in the hierarchy; the unused one is only hidden with GONE.
        if (usePasswdWidget) {
            pwdInputEdit = passGuardEdt;
            clearEdt.setVisibility(View.GONE);
        } else {
            pwdInputEdit = clearEdt;
            passGuardEdt.setVisibility(View.GONE);
        }
        // A missing or empty wt_tiv_buttonStr falls back to "确定".
        submitBtn.setText(TextUtils.isEmpty(buttonStr)?"确定":buttonStr);
        submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);

        if (!usePasswdWidget) {
            pwdInputEdit.setFocusable(true);
        } else {
            // The secure field is not focusable; its input comes from the keyboard started in
            // init.
            pwdInputEdit.setFocusable(false);
            ((PassGuardEdit) pwdInputEdit).setWatchOutside(true);
        }
        pwdInputEdit.setText("");
        pwdInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));
        pwdInputEdit.setHint(passwdHint);
        pwdInputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The watcher is tagged "pwd" and reports changes back to onTextChanged with that tag.
        pwdInputEdit.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher("pwd",this));
    }

    public void clearPwd(){
        if (usePasswdWidget) {
            ((PassGuardEdit) pwdInputEdit).clear();
        } else {
            pwdInputEdit.getText().clear();
        }
    }

    public String getPasswdMd5(){
        // The secure widget computes its own digest; the plain field hashes its visible text, so
        // an empty field hashes the empty string.
        return usePasswdWidget ? ((PassGuardEdit) pwdInputEdit).getMD5() : TFWallet.getInstance().getUtilCompat().getMd5(pwdInputEdit.getText().toString());
    }

    /**
     * With the secure widget, app must be non-null, since app.equals is called on it. Recognised
     * app codes pick a test or production licence; 1040001 ignores isTest; unrecognised codes keep
     * the current licence. Without the widget, app is unused.
     */
    public void init(boolean isTest,String app, TradPwdViewListener listener) {
        if (usePasswdWidget) {
            if(app.equals("1001004")) {
                if (isTest) {
                    licence = ConfigKeyBord.keyMerchantTest;
                } else {
                    licence = ConfigKeyBord.keyMerchant;
                }
            }
            else if(app.equals("1001002")){
                if (isTest) {
                    licence = ConfigKeyBord.keyDriverTest;
                } else {
                    licence = ConfigKeyBord.keyDriver;
                }
            }else if(app.equals("1001001")){
                if (isTest) {
                    licence = ConfigKeyBord.keyOwnerTest;
                } else {
                    licence = ConfigKeyBord.keyOwner;
                }
            }else if(app.equals("1002001")){
                if (isTest) {
                    licence = ConfigKeyBord.keyYunbaoTest;
                } else {
                    licence = ConfigKeyBord.keyYunbao;
                }
            }else if (app.equals("1040001")) {
                licence = ConfigKeyBord.keyBradenoNet;
            }else if (app.equals("2001001")) {
                if (isTest) {
                    licence = ConfigKeyBord.licenceTest;
                }
            }
            // setLicense is static, so it comes before configuring this field, and
            // initPassGuardKeyBoard comes before StartPassGuardKeyBoard.
            PassGuardEdit.setLicense(licence);
            ((PassGuardEdit) pwdInputEdit).setEncrypt(true);
            ((PassGuardEdit) pwdInputEdit).setMaxLength(12);
            ((PassGuardEdit) pwdInputEdit).useNumberPad(false);
            ((PassGuardEdit) pwdInputEdit).initPassGuardKeyBoard();
            ((PassGuardEdit) pwdInputEdit).StartPassGuardKeyBoard();

            if (originMarginBottom == 0) {
                // Requires the parent to supply LinearLayout.LayoutParams. The margin is raised by
                // the keyboard height: margin 16 with keyboard 600 becomes 616.
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) getLayoutParams();
                originMarginBottom = p.bottomMargin;
                Log.e("height",""+ ((PassGuardEdit) pwdInputEdit).getKeyboardHeight());
                p.bottomMargin += ((PassGuardEdit) pwdInputEdit).getKeyboardHeight() ;
                setLayoutParams(p);
            }
        } else {
            pwdInputEdit.requestFocus();
        }
        submitBtn.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Disabling before the callback makes a second tap during handling do nothing.
        if (v == submitBtn && listener != null) {
            submitBtn.setEnabled(false);
            listener.onPwdSubmit();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider is mLineHeight wide, ends at the button's left edge, and is inset 10 dp top
        // and bottom: button left 500, width 2, density 3 gives x 498 to 500 and y 30 to height
        // minus 30.
        int startX = submitBtn.getLeft() - mLineHeight;
        int pad = (int) (10 * getResources().getDisplayMetrics().density);

        canvas.drawRect(startX,pad,startX+mLineHeight,getHeight()-pad,mPaint);
    }

    public interface TradPwdViewListener{
        public void onPwdSubmit();
    }

    @Override
    public void onTextChanged(String tag, String text) {
        if (tag.equals("pwd")) {

            if (!usePasswdWidget) {
                String filter = WalletUtils.stringFilter(text);
                if (!filter.equals(text)) {
                    pwdInputEdit.setText(filter);
                    pwdInputEdit.setSelection(pwdInputEdit.getText().toString().length());
                    return;
                }
            }

            submitBtn.setEnabled(pwdInputEdit.getText().length() >= 6);

            if (!usePasswdWidget) {
                int editLenngth = pwdInputEdit.getText().length();
                if(editLenngth > 12){
                    text = pwdInputEdit.getText().toString();
                    text = text.substring(0,12);
                    pwdInputEdit.setText(text);
                    pwdInputEdit.setSelection(pwdInputEdit.getText().toString().length());
                }
            }
        }
    }

    public void setSubmitEnable(boolean enbale){
        // Lets the listener re-enable the button after onClick disabled it.
        submitBtn.setEnabled(enbale);
    }

    public void setSubmitStr(String str) {
        submitBtn.setText(str);
    }
}
