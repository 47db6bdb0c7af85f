// Stand-in for the PassGuard secure keyboard SDK's cn.passguard.PassGuardEdit (not served by any
// registry): a plain password field. The secure keyboard is a licensed control and this stand-in's
// licence check accepts no licence, so the keyboard never starts (its height is 0) and input comes
// through the ordinary keyboard.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PassGuardEdit extends EditText {

    private static String license;

    private boolean encrypt;
    private boolean numberPad;
    private boolean watchOutside;
    private boolean keyboardBuilt;

    public PassGuardEdit(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public static void setLicense(String license) {
        PassGuardEdit.license = license;
    }

    /** The licence check: it accepts no licence. */
    private static boolean acceptsLicense(String license) {
        return false;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void useNumberPad(boolean numberPad) {
        this.numberPad = numberPad;
    }

    public void setWatchOutside(boolean watchOutside) {
        this.watchOutside = watchOutside;
    }

    /** Builds the secure keyboard if the licence is accepted; it never is. */
    public void initPassGuardKeyBoard() {
        keyboardBuilt = acceptsLicense(license);
    }

    /** Shows the secure keyboard if it was built; it never is, so nothing shows. */
    public void StartPassGuardKeyBoard() {
    }

    public int getKeyboardHeight() {
        return 0;
    }

    public void clear() {
        getText().clear();
    }

    public int getLength() {
        return getText().length();
    }

    /** The MD5 of the entered text, in lower-case hex. */
    public String getMD5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getText().toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
