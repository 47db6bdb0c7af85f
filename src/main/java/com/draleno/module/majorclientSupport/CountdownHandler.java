/*
 * Passes the button and the voice-code layout straight to the parent constructor; all countdown
 * behaviour comes from WaitingToRegisterAgain.
 */
package com.draleno.module.majorclientSupport;

import android.widget.Button;
import android.widget.FrameLayout;


/** The "get the code again in n seconds" countdown: com.bradeno.android.handler.WaitingToRegisterAgain (message 1000, "num"). */
public class CountdownHandler extends com.bradeno.android.handler.WaitingToRegisterAgain {

    public CountdownHandler(Button button, FrameLayout voiceCodeLayout) {
        super(button, voiceCodeLayout);
    }
}
