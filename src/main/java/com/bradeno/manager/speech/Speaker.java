/*
 * TextToSpeech initializes asynchronously, so text that arrives before onInit is held and spoken
 * once initialization succeeds.
 */
package com.bradeno.manager.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报：系统 TextToSpeech
 */
public class Speaker implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    public Speaker(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
            // ready is set before the pending text is replayed, so the call speaks it instead of
            // storing it again.
            ready = true;
            if (pending != null) {
                startSpeaking(pending);
                pending = null;
            }
        }
    }

    public void startSpeaking(String text) {
        if (ready) {
            // QUEUE_ADD plays this after anything already queued, and the text doubles as the
            // utterance id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        } else {
            // Only the latest text waits and earlier ones are overwritten; if initialization
            // fails, it is never spoken.
            pending = text;
        }
    }

    public boolean isSpeaking() {
        return tts.isSpeaking();
    }

    public void stopSpeaking() {
        pending = null;
        tts.stop();
    }
}
