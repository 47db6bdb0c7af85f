/*
 * Checks the invite sheet's two channels. The test builds a sheet with an SMS entry and a
 * copy-link entry, taps each in turn on a plain host activity, and checks the SMS intent, the
 * clipboard contents and the close button.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.invite.InviteDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The invite sheet: the SMS channel opens the messaging app with the invite text, and "copy the
 * invite link" puts the link on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    /**
     * Builds and shows a fresh sheet on each call, then taps the grid item for the channel.
     * Positions follow the order of withMenuItems, so 短信 is item 0 and any other name is item 1.
     * The sheet is returned so that the caller can close it.
     */
    private static InviteDialog pick(Activity host, String channel) {
        InviteDialog dialog = new InviteDialog.Builder()
                .withActivity(host)
                .withMenuItems(Arrays.asList("短信", "复制邀请链接"))
                .withMenuIcons(Arrays.asList(R.drawable.ic_stub, R.drawable.ic_stub))
                .withInviteUrl("http://127.0.0.1/invite?code=10001")
                .withSmsContent("邀请你一起跑车 http://127.0.0.1/invite?code=10001")
                .build();
        dialog.show();
        GridView grid = (GridView) dialog.dialog.findViewById(R.id.invite_dialog_gridview);
        // This mapping must be kept in step with the menu list above.
        int position = "短信".equals(channel) ? 0 : 1;
        Tap.item(grid, position);
        return dialog;
    }

    @Test
    public void smsAndCopyLinkCarryTheInvite() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        pick(host, "短信");
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent has no recipient; the text travels only in the sms_body extra.
        assertEquals("smsto:", sms.getData().toString());
        assertEquals("邀请你一起跑车 http://127.0.0.1/invite?code=10001", sms.getStringExtra("sms_body"));

        InviteDialog sheet = pick(host, "复制邀请链接");
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the invite URL itself on the clipboard, not the SMS text.
        assertEquals("http://127.0.0.1/invite?code=10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Tap.on(sheet.dialog.findViewById(R.id.btn_invite_dialog));
        // The sheet's bottom button dismisses it.
        assertFalse(sheet.dialog.isShowing());
    }
}
