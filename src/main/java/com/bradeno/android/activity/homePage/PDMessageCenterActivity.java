package com.bradeno.android.activity.homePage;

/**
 * The message centre the home page opens (extra messageType "systemMessage" starts on the system
 * tab); PushMessage is the screen.
 */
public class PDMessageCenterActivity extends PushMessage {
}
