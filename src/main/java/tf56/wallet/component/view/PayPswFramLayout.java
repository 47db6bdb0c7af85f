/*
 * Builds a six-box payment PIN entry. A PassGuard edit holds the input, and six TextViews show one
 * asterisk per entered character. The text watcher refreshes the boxes, reports through
 * PayPasswordCallBack whether six characters are present, and swaps the frame background to match.
 * Tapping any box focuses the edit and opens the secure keyboard. initPassGuardEdit picks a
 * license from a code and a test flag, then configures a six-character numeric input.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import tf56.wallet.R;
import tf56.wallet.global.ConfigKeyBord;

public class PayPswFramLayout extends FrameLayout implements View.OnClickListener {

    private PassGuardEdit et_input;
    private LinearLayout editLayout;
    /**
     * One box per character; the length of 6 matches the maximum length set in initPassGuardEdit
     * and the bounds of the watcher's loops.
     */
    private TextView[] tvList = new TextView[6];
    private PayPasswordCallBack payPasswordCallBack; // 接口回调
    /**
     * When false, initPassGuardEdit leaves the edit unconfigured.
     */
    boolean usePasswdWidget =true;//全局开关，为true使用安全键盘

    public PayPswFramLayout(Context context) {
        super(context);
    }

    public PayPswFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.ui_paypassword_edit, this);
        et_input = (PassGuardEdit) findViewById(R.id.edit_paypassword);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        tvList[0] = (TextView) findViewById(R.id.tv_no1);
        tvList[1] = (TextView) findViewById(R.id.tv_no2);
        tvList[2] = (TextView) findViewById(R.id.tv_no3);
        tvList[3] = (TextView) findViewById(R.id.tv_no4);
        tvList[4] = (TextView) findViewById(R.id.tv_no5);
        tvList[5] = (TextView) findViewById(R.id.tv_no6);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                String content = str.toString();
                // Spaces are removed before counting, so only non-space characters fill boxes.
                content = content.replace(" ", "");
                // For input "123", boxes 0-2 get "*" and the second loop blanks boxes 3-5, so
                // deleting a character also clears its box.
                for (int i = 0; i < content.length(); i++) {
                    tvList[i].setText("*");
                }

                for (int i = content.length(); i < tvList.length; i++) {
                    tvList[i].setText("");
                }
                // The callback gets true once six characters are present and false otherwise. It
                // is called on every change without a null check, so setOnItemClickListener has to
                // run before the first edit.
                if (content.length() >= 6) {
                    payPasswordCallBack.onPayPasswordEditChanged(true);
                    editLayout.setBackgroundResource(R.drawable.paypassword_enable_bg);
                } else {
                    payPasswordCallBack.onPayPasswordEditChanged(false);
                    editLayout.setBackgroundResource(R.drawable.paypassword_edit_bg);
                }
            }
        });
        et_input.setWatchOutside(true);
        tvList[0].setOnClickListener(this);
        tvList[1].setOnClickListener(this);
        tvList[2].setOnClickListener(this);
        tvList[3].setOnClickListener(this);
        tvList[4].setOnClickListener(this);
        tvList[5].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All six boxes share this handler: the caret moves to the end so new characters append,
        // and then the secure keyboard is shown.
        et_input.requestFocus();
        et_input.setSelection(et_input.length());
        et_input.StartPassGuardKeyBoard();
    }

    public void setOnItemClickListener(PayPasswordCallBack payPasswordCallBack) {
        this.payPasswordCallBack = payPasswordCallBack;
    }

    public interface PayPasswordCallBack {
        public void onPayPasswordEditChanged(boolean isShow);
    }

    public void clearPSWText(){
        et_input.clear();
    }

    public int getLength(){
        return et_input.getLength();
    }
    public String getPSWText(){
        return et_input.getMD5();
    }
    /**
     * Default license, kept when initPassGuardEdit reaches no branch that assigns one, for example
     * an unlisted code, or code 2001001 with the test flag false.
     */
    private String licence = "bzg1eVZkemZsTCt6LDdXyAKdEHNEJbvRHPymOhGmCNddFEkGBMMyZGCakSdKeKkXtOtdHgtgl8tgSsJFjXitfKreK0ouAZP1vvPhF2eoJhIQBrEkFlHYVsdxXRAhWbzROpTRwMJaS3DuKj3pSaEpALJsY69LUOKLm9MPnL78Pjh9o7g6W2SMDCB0Q1pqkPWyJ6X8wUYzVXWoeXg3QQguYewjX5TQaTe9N4pWUJezpOBqYwMgKfO0rCAnRaZ0IXW8RbjyhEibgIUbsz8pIpIrEr5qxHXrYp7hKMQ9FuOrSSlxSeQxFnltgr36BCY7SKQxHhCoXPL1EKFdZdU3";

    /**
     * testUT is compared with fixed codes, and for most of them isTestPaypswVar chooses between a
     * test key and a production key from ConfigKeyBord. equals is called on testUT first, so it
     * must not be null.
     */
    public void initPassGuardEdit(boolean isTestPaypswVar,String testUT){
        if (usePasswdWidget){
            if (testUT.equals("1001004")) {
                if (isTestPaypswVar) {
                    licence = ConfigKeyBord.keyMerchantTest;
                } else {
                    licence = ConfigKeyBord.keyMerchant;
                }
            } else if (testUT.equals("1001002")) {
                if (isTestPaypswVar) {
                    licence = ConfigKeyBord.keyDriverTest;
                } else {
                    licence = ConfigKeyBord.keyDriver;
                }
            } else if (testUT.equals("1001001")) {
                if (isTestPaypswVar) {
                    licence = ConfigKeyBord.keyOwnerTest;
                } else {
                    licence = ConfigKeyBord.keyOwner;
                }
            } else if (testUT.equals("1002001")) {
                if (isTestPaypswVar) {
                    licence = ConfigKeyBord.keyYunbaoTest;
                } else {
                    licence = ConfigKeyBord.keyYunbao;
                }
            } else if (testUT.equals("1040001")) {
                // This code uses one key whatever the test flag is.
                licence = ConfigKeyBord.keyBradenoNet;
            } else if (testUT.equals("2001001")) {
                if (isTestPaypswVar) {
                    licence = ConfigKeyBord.licenceTest;
                }
            }else if("1003003".equals(testUT)){
                if(isTestPaypswVar){
                    licence = ConfigKeyBord.licenceTest;
                }else{
                    licence = "RzlpN1pGemxWTTF3bDOKNXs8A2GWbrQwPecrBEuIEYF3dA5hK7SEJUB2w9zFT5HcFLMUCFE2vOrww13kUSjNW1hDSuhRZ2RGZ1Ftdul0i5PbsKtkg4hOvhoqx51GW5dTZyu6s0d5OxmlARPeZ9omWGWiYBZfNtojOKalGuSfZxr3IGNihhxsm7tFU7r1ZSRWPJhvZdzocZp2ZATaIEK1XaUzSCTlgVGmYAmCWFlcqAGdYiBuLgC5zEPbTlChjm5yoVY3TtaesEYyi5XgALU7XrXah71cW8g5YP1imVFtR63cRSN1OMpoUf0yHiNjlPw9tgTmRQU8MuLdtPTjiCffmHJnv8pjuBqbYTxqhLjslLTuzw7lKrT0";
                }
            }

            // Applies the chosen license, then limits input to 6 encrypted characters on the
            // number pad (matching the box count) before initializing the keyboard.
            PassGuardEdit.setLicense(licence);
            et_input.setEncrypt(true);
            et_input.setMaxLength(6);
            et_input.useNumberPad(true);
            et_input.initPassGuardKeyBoard();
        }

    }


    static {
        try {
            // Loaded once per class load, so it runs before any instance is built.
            System.loadLibrary("PassGuard");
        } catch (UnsatisfiedLinkError e) {
            // 安全键盘的本地库不在（stubs 中的 PassGuardEdit 无需本地库）
        }
    }
}
