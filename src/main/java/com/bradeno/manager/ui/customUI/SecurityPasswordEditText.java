/*
 * Subclasses the wallet module's WalletPasswordEditText without changes, so older layouts can keep
 * this class name. Both constructors only forward to the parent.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;

import com.draleno.module.walletmodule.ui.view.WalletPasswordEditText;

/**
 * The payment-password input of the older screens: the wallet's six-digit password input.
 */
public class SecurityPasswordEditText extends WalletPasswordEditText {

    public SecurityPasswordEditText(Context context) {
        super(context);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
