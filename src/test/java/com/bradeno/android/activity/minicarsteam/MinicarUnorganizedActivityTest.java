/*
 * Walks a driver who is in no team from the find screen's team tile to the team search. The driver
 * searches by team name and applies to the first result. The test then checks that the row's label
 * turns to 已申请 and that tapping the row opens the team information screen with tag 5. Each screen
 * is built from the intent the previous one started, and a polling helper drains the looper
 * between server round trips.
 */
package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.activity.FindActivity_;
import com.google.gson.JsonParser;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * A driver in no team taps the team tile, is taken to the team search, finds a team by name and
 * applies: the team's row turns to 已申请, and tapping the row opens the team's page as applied for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarUnorganizedActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // The three paper statuses are set to 已审核 before any screen reads them, so the test starts
        // from a fully verified driver.
        for (String paper : new String[]{"sfz_status", "jsz_status", "xsz_status"}) {
            AppPreferences.putString(paper, "已审核");
        }
        // One team whose name contains the search text "滨江" and whose leader is another party, so
        // the driver can apply to it.
        BackendServer.store("car_teams").add(JsonParser.parseString(
                "{\"microcarteamid\":\"8\",\"leaderpartyid\":\"10002\",\"teamname\":\"滨江车队\",\"teamimage\":\"1\"}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The condition's last value is kept in ok, so the closing assertion checks the state actually
     * reached, even when the loop stopped on timeout. Each pass advances the looper clock by 250
     * ms so that delayed tasks also run.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        while (!(ok = done.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertEquals(true, ok);
    }


    /** The first team row as the screen lays it out. */
    private static View row(MinicarUnorganizedActivity screen, ListView list) {
        // The list only creates child rows once it is measured and laid out. Forcing a 1080×1920
        // layout on every call rebuilds the rows from the current data, so the row read after
        // applying shows the new status.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The first team row sits at child index 1, not 0.
        return list.getChildAt(1);
    }

    @Test
    public void searchesAndApplies() throws Exception {
        FindActivity_ find = Robolectric.buildActivity(FindActivity_.class).setup().get();
        Tap.on(find.findViewById(R.id.layMiniCarsTeam));
        final Intent[] next = new Intent[1];
        // The tile's tap starts the next screen; the captured intent is then used to build that
        // screen, so any extras the tile passes reach it.
        waitFor(() -> (next[0] = shadowOf(find).getNextStartedActivity()) != null);
        MinicarUnorganizedActivity search = Robolectric.buildActivity(MinicarUnorganizedActivity.class, next[0]).setup().get();

        EditText name = (EditText) search.findViewById(R.id.et_search_car_team);
        Tap.on(name);
        // Focus is set on the field before the search action is fired.
        shadowOf(search).setCurrentFocus(name);
        name.setText("滨江");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.xl_search_listView);
        // One result is expected, because only one team is seeded.
        waitFor(() -> search.dataList.size() == 1);
        TextView apply = (TextView) row(search, list).findViewById(R.id.tv_item_minicar_tuijian_apply);
        assertEquals("申请加入", apply.getText().toString());
        Tap.on(apply);
        // Status "2" is the applied state that the row then shows as 已申请.
        waitFor(() -> "2".equals(search.dataList.get(0).getStatus()));
        assertEquals("已申请", ((TextView) row(search, list).findViewById(R.id.tv_item_minicar_tuijian_apply)).getText().toString());
        Tap.on(row(search, list).findViewById(R.id.rl_mini_tuijian_parent));
        Intent team = shadowOf(search).getNextStartedActivity();
        assertEquals(MinicarInformationActivity.class.getName(), team.getComponent().getClassName());
        // Tag 5 is how the team page is told that it is opened for a team already applied to.
        assertEquals(5, team.getIntExtra("mincarinformationtag", 0));
    }
}
