/*
 * Builds a UserDialog from a five-value driver array and calls alterName with a Handler that only
 * collects the messages it is given. It then types a new name into the latest dialog's new_name
 * field and taps modi_save. Exactly one message must arrive, with arg1 2 and obj holding the typed
 * name.
 */
package com.bradeno.android.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Saving a new name sends only the name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDialogTest {

    @Test
    public void savingANewNameSendsOnlyTheName() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Message> sent = new ArrayList<>();
        // The handler records each message instead of acting on it, so the assertions see just
        // what the dialog sent.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg);
            }
        };
        new UserDialog(screen, new String[] {"浙A12345", "P1", "厢式", "张三", "330102199001011234"}, null)
                .alterName(handler);

        // The latest dialog is the one alterName just showed; the form is found inside it by
        // modi_name.
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.modi_name);
        ((EditText) form.findViewById(R.id.new_name)).setText("李四");
        Tap.on(form.findViewById(R.id.modi_save));

        // A single message shows the save sent the name alone, with no second message for other
        // fields.
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).arg1);
        // obj holds the name text itself, compared here as a String.
        assertEquals("李四", sent.get(0).obj);
    }
}
