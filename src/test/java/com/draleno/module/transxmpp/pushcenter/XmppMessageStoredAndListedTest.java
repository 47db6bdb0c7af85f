/*
 * Checks end to end that a chat message sent over XMPP reaches the push centre's message store and
 * then the message-centre screen. The driver's ids and password go into AppPreferences first, and
 * connect registers the driver account with the MD5 of that password before PushCenter.startPush
 * runs. A second account then sends Base64-encoded JSON until the store returns a row for party
 * 10001. After push is stopped, the row's content is asserted and PDMessageCenterActivity is
 * opened to show the same row at position 0 of its list.
 */
package com.draleno.module.transxmpp.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import cn.evdalix.xmpp.extension.message.MessageExtension;
import cn.evdalix.xmpp.extension.nickname.NickExtension;

import com.bradeno.android.activity.homePage.PDMessageCenterActivity;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.bradeno.common.util.MD5;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.pushcenter.manager.PushCenterManager;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.ixlaria.goodstaxi.R;

import java.time.Duration;

import java.util.List;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A message that another account sends to the logged-in driver over XMPP (prosody on
 * 127.0.0.1:5222) is stored by the push centre and listed in the message centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class XmppMessageStoredAndListedTest {

    /**
     * Connects, tries to register the user and then logs in with resource "test". A failing
     * createAccount is ignored, for example when the account already exists, so that login
     * decides. An XMPPException from connect or login still reaches the caller.
     */
    private static XMPPConnection connect(String user, String password) throws XMPPException {
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "im.messaging.example"));
        c.connect();
        try {
            new AccountManager(c).createAccount(user, password);
        } catch (XMPPException alreadyThere) {
        }
        c.login(user, password, "test");
        return c;
    }

    @Test
    public void messageIsStoredAndListed() throws Exception {
        AppPreferences.putString("partyid", "10001");
        AppPreferences.putString("operatorid", "20001");
        AppPreferences.putString("passWord", "123456");
        // Registers the driver under the MD5 of the same "123456" that is stored as passWord, then
        // closes the connection at once because only the account is needed.
        connect("20001", MD5.md5("123456")).disconnect();

        Application app = RuntimeEnvironment.getApplication();
        // Init runs only while the singleton holds no context, so later tests in the same process
        // reuse the first initialisation.
        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(app, new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        PushCenter.getInstance().startPush();

        XMPPConnection sender = connect("dispatcher", "pw");
        String json = "{\"messagetype\":\"confirmOrderMessage\",\"notifytitle\":\"order\",\"notifycontent\":\"confirmed\",\"number\":\"T-1\"}";
        List<RecordInfo> listed = null;
        // Polls up to 100 times at 100 ms each, about ten seconds, and stops at the first
        // non-empty query. Because i % 20 == 10, the message is sent at i = 10, 30, 50, 70 and 90.
        // That gives the push side about a second before the first send, and a message that is
        // lost is sent again every two seconds.
        for (int i = 0; i < 100 && (listed == null || listed.isEmpty()); i++) {
            if (i % 20 == 10) {
                Message message = new Message("20001@im.messaging.example", Message.Type.chat);
                message.setBody(Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP));
                message.addExtension(new NickExtension("dispatcher", "dispatcher@im.messaging.example"));
                // Each send carries its own id (x-10, x-30 and so on), so a resend never repeats
                // an earlier id.
                message.addExtension(new MessageExtension("Chat", "x-" + i, null));
                sender.sendPacket(message);
            }
            Thread.sleep(100);
            // Runs whatever the push side has posted to the main looper before the store is
            // queried.
            shadowOf(Looper.getMainLooper()).idle();
            listed = PushCenterManager.getInstance().getMessageStore().queryMessages("10001", 1, 10, true);
        }
        sender.disconnect();
        PushCenter.getInstance().stopPush();

        // If the loop ran out, listed holds the last empty result and this fails.
        assertFalse(listed.isEmpty());
        assertEquals("confirmed", listed.get(0).getContent());

        // the message centre lists it
        PDMessageCenterActivity centre = Robolectric.buildActivity(PDMessageCenterActivity.class).setup().get();
        // Two seconds of looper time let the activity's own load fill the adapter before item 0 is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView list = (ListView) centre.findViewById(R.id.listview);
        assertEquals("confirmed", ((RecordInfo) list.getAdapter().getItem(0)).getContent());
    }
}
