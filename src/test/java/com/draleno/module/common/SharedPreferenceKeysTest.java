package com.draleno.module.common;

import static org.junit.Assert.assertEquals;

import com.bradeno.common.util.SaveData;
import com.draleno.module.common.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login writes through AppPreferences and the older screens read through SaveData (and the
 * other way round): both must see the one store.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceKeysTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
    }

    @Test
    public void loginSavedThroughAppPreferencesIsReadThroughSaveData() {
        AppPreferences.putString("app_stoken", "token-1");
        AppPreferences.saveUserInfo("13800000000", "secret", "op-7", "party-9");

        assertEquals("token-1", SaveData.getString("app_stoken", ""));
        assertEquals("13800000000", SaveData.getString("iphoneAndUserName", ""));
        assertEquals("secret", SaveData.getString("passWord", ""));
        assertEquals("op-7", SaveData.getString("operatorid", ""));
        assertEquals("party-9", SaveData.getString("partyid", ""));
    }

    @Test
    public void valuesSavedThroughSaveDataAreReadThroughAppPreferences() {
        SaveData.putString("carplatenumber", "A12345");

        assertEquals("A12345", AppPreferences.getString("carplatenumber", ""));
    }

    @Test
    public void partyScopedKeysMeetUnderBothNames() {
        AppPreferences.putString("partyid", "party-9");
        AppPreferences.putBoolean(AppPreferences.userKey("msgminicarapplyfortip"), true);

        assertEquals(true, AppPreferences.getBoolean(AppPreferences.partyScopedKey("msgminicarapplyfortip"), false));
    }
}
