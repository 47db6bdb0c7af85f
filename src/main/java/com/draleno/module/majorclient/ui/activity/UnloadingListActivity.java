/*
 * Lists unloading waypoints and lets the user confirm one with a photo. Tapping a row whose reach
 * is not "1" stores its index and opens the camera. onActivityResult then sends the photo and
 * order details to ConfirmUnloadingActivity_ and closes this screen. A main-thread EventBus event
 * marks a waypoint as unloaded by index and refreshes the list. The subscription is made when the
 * views are ready and removed in onDestroy, and the extras and position are kept across recreation
 * through instance state.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.model.util.PhotoPicker;
import com.draleno.module.majorclient.model.entity.IntValue;
import com.draleno.module.majorclient.ui.adapter.UnloadingListAdapter2;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卸货列表
 */
@EActivity(resName = "activity_unloading_list")
public class UnloadingListActivity extends BaseActivity {
    /**
     * Static description of onDestroy, built once in the static initializer and used to log the
     * screen closing.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    @ViewById
    ListView listView;
    @ViewById
    RelativeLayout firstUnloadInfoLayout;
    @ViewById
    ImageView firstUnloadInfoImage;

    @Extra
    @InstanceState
    ArrayList<SelectDistributeWaypointsEntry> entryList;
    @Extra
    @InstanceState
    String tradeNumber;
    @Extra
    @InstanceState
    boolean isPos;
    @Extra
    @InstanceState
    String orderWay;
    @Extra
    @InstanceState
    String routeType;
    @Extra
    @InstanceState
    String delegateAmount;
    @Extra
    @InstanceState
    String delegateStatus;
    /**
     * Index of the row chosen for photo confirmation. It stays -1 until a row is tapped, and
     * onActivityResult reads it back to find the entry.
     */
    @InstanceState
    public int position = -1;


    private UnloadingListAdapter2 adapter;

    static {
        initOnDestroyJoinPoint();
    }

    private static void initOnDestroyJoinPoint() {
        Factory factory = new Factory("UnloadingListActivity.java", UnloadingListActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.majorclient.ui.activity.UnloadingListActivity", "", "", "", "void"), 79);
    }

    /**
     * Runs once the views are bound. Registering here pairs with the unregister in onDestroy. The
     * first-time hint shows while the isFirstUnloadListInfo preference is true, which is also its
     * default when unset.
     */
    @AfterViews
    void initViews() {
        EventBus.getDefault().register(this);
        adapter = new UnloadingListAdapter2(this, entryList);
        listView.setAdapter(adapter);

        if (AppPreferences.getBoolean("isFirstUnloadListInfo", true)) {
            firstUnloadInfoLayout.setVisibility(View.VISIBLE);
        } else {
            firstUnloadInfoLayout.setVisibility(View.GONE);
        }
    }

    @Click
    void hideFirstUnloadInfo() {
        firstUnloadInfoLayout.setVisibility(View.GONE);
        AppPreferences.putBoolean("isFirstUnloadListInfo", false);
    }

    @ItemClick
    void onEntryClick(int position) {// 开始拍照确认卸货
        // Rows whose reach is "1" are ignored. Any other value, including null, starts the photo
        // step.
        if (!TextUtils.equals(entryList.get(position).getReach(), "1")) {
            this.position = position;
            PhotoPicker.openCamera(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCompleteDischargeEvent(IntValue intValue) {// 完成卸货后刷新数据
        // The event value is used directly as an index into entryList, so it must match the order
        // in which the list was passed in.
        entryList.get(intValue.getValue()).setReach("1"); //reach 0：未卸货  1：已经卸货
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 with non-null data is handled. Other results leave the screen open
        // and unchanged.
        if (resultCode == 11 && data != null) {
            SelectDistributeWaypointsEntry entry = entryList.get(position);
            // Counts waypoints still at reach "0". Example: with reaches 1, 0, 0 the count is 2
            // and lastPoint is false. With 1, 1, 0 the count is 1, so the confirmation is flagged
            // as the last point.
            int payCount = 0;
            for (int i = 0; i < entryList.size(); i++) {
                if (TextUtils.equals(entryList.get(i).getReach(), "0")) {
                    payCount++;
                }
            }
            ConfirmUnloadingActivity_.intent(this)
                    .withTradeNumber(tradeNumber)
                    .withRouteType(routeType)
                    .withPos(isPos)
                    .withOrderWay(orderWay)
                    .withPosition(position)
                    .withTradeWayPointId(entry.getTradeWaypointId())
                    .withLastPoint(payCount == 1)
                    .withImageUrl(data.getStringExtra("photoFile"))
                    .withDelegateStatus(TextUtils.isEmpty(delegateStatus) ? entry.getDelegateStatus() : delegateStatus)
                    .withDelegateAmount(TextUtils.isEmpty(delegateAmount) ? entry.getDelegateAmount() : delegateAmount)
                    .start();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Logs the close before super.onDestroy, then drops the EventBus subscription. A Throwable
        // is rethrown unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            ViewEventAspect.newInstance().logFragmentCloseOnDestroy(joinPoint);
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the given Throwable as it is, checked or not, because the cast to T is erased.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
