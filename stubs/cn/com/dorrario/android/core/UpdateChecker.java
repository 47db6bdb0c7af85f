// Stand-in for the device-fingerprint (FRMS/DFP) SDK's internal cn.com.dorrario.android.core.UpdateChecker
// (the SDK is not served by any registry). The SDK asks its server for a newer version of itself; that
// server is not had here, so there is never an update.
package cn.com.dorrario.android.core;

import android.content.Context;

public class UpdateChecker {

    private static final UpdateChecker INSTANCE = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void checkForUpdate(Context context) {
    }
}
