package com.bradeno.common.transxmpp;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bradeno.android.broadcastReceiver.BlackOpenBroadcast;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.util.MD5;
import com.draleno.module.common.AppPreferences;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The XMPP handler (prosody on 127.0.0.1:5222) logs in again after its connection drops, with the
 * driver's stored account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class XmppReloginTest {

    @Test
    public void pingLogsInAgainWithTheStoredAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XmppHelp.getInstance().startXmpp(app); // no driver logged in yet: the handler has no operator id
        AppPreferences.putString("operatorid", "20002");
        AppPreferences.putString("passWord", "123456");
        XMPPConnection account = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "im.messaging.example"));
        account.connect();
        try {
            new AccountManager(account).createAccount("20002", MD5.md5("123456"));
        } catch (XMPPException alreadyThere) {
        }
        account.disconnect();

        Global.xmpphandler.xmpplogin("20002", MD5.md5("123456"), "1021111"); // as the network receiver does
        Global.xmpphandler.loginOut(); // the connection drops
        new BlackOpenBroadcast().onReceive(app, new Intent()); // the ping finds it down and logs in again
        XMPPConnection c = null;
        for (int i = 0; i < 100 && (c == null || !c.isAuthenticated()); i++) {
            Thread.sleep(100);
            c = Global.xmpphandler.getXmppConnection();
        }
        assertTrue(c.isAuthenticated());
        Global.xmpphandler.loginOut();
    }
}
