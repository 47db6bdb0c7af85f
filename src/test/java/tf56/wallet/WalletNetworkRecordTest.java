/*
 * Checks where the wallet's request log is stored. DBProxy is set up with the application, then
 * ten requests are recorded through TestNetwork. The rows reach tb_network on their own schedule,
 * so the test polls a count for up to ten seconds. It then checks that the database file sits
 * under the app's files directory and not on external storage.
 */
package tf56.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import tf56.wallet.network.test.DBProxy;
import tf56.wallet.network.test.TestNetwork;

/** The wallet's record of its network requests: every tenth request writes the batch to its database. */
@RunWith(RobolectricTestRunner.class)
public class WalletNetworkRecordTest {

    @Test
    public void requestsAreKeptInTheAppsOwnStorage() throws Exception {
        // External storage is reported mounted, so the final check shows the log stays internal
        // even when external storage is usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        DBProxy.getInstance().init(app);
        for (int i = 0; i < 10; i++) {
            TestNetwork.getInstance().recordRequest("http://127.0.0.1/wallet?i=" + i, "GET", 0, 5, 200, "ok", null);
        }
        long end = System.currentTimeMillis() + 10000;
        int rows = 0;
        while (rows < 10 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            Cursor c = DBProxy.getInstance().select("select count(*) from tb_network", null);
            c.moveToFirst();
            rows = c.getInt(0);
            // The cursor is closed on every pass so repeated polling does not leave cursors open.
            c.close();
        }
        assertTrue(rows >= 10);
        assertTrue(new File(app.getFilesDir(), "ljnetwork/network.db").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ljnetwork").exists());
    }
}
