/*
 * An EditText preset in its constructors to accept digits only, masked, and at most six
 * characters.
 */
package com.draleno.module.walletmodule.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Payment-password input: six digits, shown masked.
 */
public class WalletPasswordEditText extends EditText {

    public WalletPasswordEditText(Context context) {
        // Routes through the two-argument constructor, so both get the same input type and filter.
        this(context, null);
    }

    public WalletPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so a maxLength or other filter set in XML is
        // dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    /**
     * The password typed so far.
     */
    public String getstr() {
        // May hold fewer than six digits; there is no length check here.
        return getText().toString();
    }
}
