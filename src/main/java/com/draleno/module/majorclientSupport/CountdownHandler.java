package com.draleno.module.majorclientSupport;

import android.widget.Button;
import android.widget.FrameLayout;

import com.bradeno.android.handler.WaitingToRegisterAgain;

/** The "get the code again in n seconds" countdown: WaitingToRegisterAgain (message 1000, "num"). */
public class CountdownHandler extends WaitingToRegisterAgain {

    public CountdownHandler(Button button, FrameLayout voiceCodeLayout) {
        super(button, voiceCodeLayout);
    }
}
