/*
 * Opens MinicarApplyForActivity_ for team "7" and swaps the adapter's presenter for a
 * MiniCarTeamApi whose acceptInvitation only stores the partyId it receives. It adds two
 * applicants and grabs row 0's 同意 button. It then binds row 1 through getView, as scrolling would,
 * before clicking. Expecting "10901" means the shared submit listener must take the applicant from
 * the clicked row, not from the last position the adapter bound.
 */
package com.bradeno.android.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamApi;
import com.bradeno.android.activity.minicarsteam.MinicarApplyForActivity_;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfo;
import com.ixlaria.goodstaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Callback;

/**
 * The join requests of a team (MinicarApplyForActivity): a row's 同意 button accepts that row's
 * driver, whichever row the list bound last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarApplyAcceptTest {

    /**
     * Written only by the replacement acceptInvitation; stays null if no click reaches the
     * presenter.
     */
    private String accepted;

    /**
     * Both applicants share joinType 2 and status 1, so the rows differ only by partyId and name.
     */
    private static PartyInfo applicant(String partyId, String name) {
        PartyInfo p = new PartyInfo();
        p.setPartyId(partyId);
        p.setRealName(name);
        p.setJoinType(2);
        p.setStatus(1);
        return p;
    }

    @Test
    public void theSubmitButtonAcceptsItsOwnRow() {
        Intent intent = MinicarApplyForActivity_.intent(RuntimeEnvironment.getApplication()).teamId("7").get();
        MinicarApplyForActivity_ screen = Robolectric.buildActivity(MinicarApplyForActivity_.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the cast to
        // MinicarApplyAdapter needs the wrapped one.
        MinicarApplyAdapter adapter = (MinicarApplyAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Set before any tap, so a click never makes a real call and the Callback is never
        // invoked.
        adapter.presenter = new MiniCarTeamApi() {
            @Override
            public void acceptInvitation(Callback callback, String joinType, String teamId, String partyId) {
                accepted = partyId;
            }
        };
        // Rows go into the activity's applications list; notifyDataSetChanged then makes row 0
        // show 10901 and row 1 show 10902.
        screen.applications.add(applicant("10901", "李师傅"));
        screen.applications.add(applicant("10902", "王师傅"));
        adapter.notifyDataSetChanged();
        View accept = Tap.row(list, 0).findViewById(R.id.btnSubmit);
        // Puts the adapter's one shared submitListener on the button, so the click goes through
        // the listener under test.
        accept.setOnClickListener(adapter.submitListener);
        assertEquals("同意", ((TextView) accept).getText().toString());
        // the list binds another row, as it does while scrolling
        adapter.getView(1, null, list);

        // Row 1 was bound last, yet the click is on row 0's button, so only 10901 is correct.
        accept.performClick();
        assertEquals("10901", accepted);
    }
}
