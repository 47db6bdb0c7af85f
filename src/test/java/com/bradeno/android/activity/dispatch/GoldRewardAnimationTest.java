package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.base.AppContext;
import com.ixlaria.goodstaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The gold-bean reward pushed as "金豆" (GoldAnimtationActivity, started as PushEventHandler starts
 * it) shows the amount and the reason, then closes by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class GoldRewardAnimationTest {

    @Test
    public void rewardShowsAmountThenCloses() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoldAnimtationActivity.class);
        intent.putExtra("count", "+5");
        intent.putExtra("type", "签到奖励");
        GoldAnimtationActivity activity = Robolectric.buildActivity(GoldAnimtationActivity.class, intent).setup().get();
        assertEquals("+5", ((TextView) activity.findViewById(R.id.tv_anim_gold_count)).getText().toString());
        assertEquals("签到奖励", ((TextView) activity.findViewById(R.id.tv_gold_anim_desc)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
