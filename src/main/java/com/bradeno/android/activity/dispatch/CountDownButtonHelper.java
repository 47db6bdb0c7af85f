/*
 * Runs a countdown on an Android button, and both bindButton and createTimer must be called before
 * start, because start dereferences the button and the timer. Each tick rewrites the label as the
 * text, a newline and the remaining whole seconds, then passes that count to the optional
 * TickListener. On finish the label is reset, the button is enabled and the optional
 * FinishListener is called. The setters return this, so calls chain from create().
 */
package com.bradeno.android.activity.dispatch;

import android.os.CountDownTimer;
import android.widget.Button;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CountDownButtonHelper {

    private Button button;
    private boolean enabledAfterFinish;
    private CountDownTimer timer;
    private FinishListener finishListener;
    private TickListener tickListener;

    private static Logger logger = LoggerFactory.getLogger("CountDownButtonHelper");

    public static CountDownButtonHelper create(){
        return new CountDownButtonHelper();
    }

    public CountDownButtonHelper bindButton(Button button, boolean enabledAfterFinish){
        this.button = button;
        this.enabledAfterFinish = enabledAfterFinish;
        return this;
    }

    public CountDownButtonHelper setFinishListener(FinishListener finishListener){
        this.finishListener = finishListener;
        return this;
    }

    public CountDownButtonHelper setTickListener(TickListener tickListener){
        this.tickListener = tickListener;
        return this;
    }

    public CountDownButtonHelper createTimer(final String text, int startSecond, int stepSec){
        timer = new CountDownTimer(startSecond * 1000, stepSec * 1000 - 10) {
            public void onTick(long millisUntilFinished) {
                // The extra 15 ms keeps the count from dropping early under integer division: 2990
                // ms gives (2990+15)/1000 = 3, where plain division would give 2.
                final long s = (millisUntilFinished + 15) / 1000;
                button.setText(text + "\n" + s);

                logger.info("抢单倒计时，s={}", s);

                if (tickListener != null){
                    tickListener.onTick2(s);
                }
            }

            public void onFinish() {
                button.setEnabled(true);
                button.setText(text);
                if (finishListener != null){
                    finishListener.onFinish2();
                }
            }
        };
        return this;
    }

    public void start(){
        // The flag sets the enabled state while counting, but onFinish enables the button whatever
        // the flag says.
        button.setEnabled(enabledAfterFinish);
        timer.start();
    }

    /**
     * Both references are null-checked, so cancel can run before bindButton or createTimer.
     * Cancelling a CountDownTimer does not call onFinish, so the label keeps the text of the last
     * tick.
     */
    public void cancel(){
        if (button != null){
            button.setEnabled(enabledAfterFinish);
        }
        if (timer != null){
            timer.cancel();
        }
    }

    public interface FinishListener{

        void onFinish2();
    }

    public interface TickListener{

        void onTick2(long s);
    }
}
