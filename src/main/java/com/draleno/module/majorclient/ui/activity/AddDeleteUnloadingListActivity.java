/*
 * Screen that lists a trade's unloading points in a swipe-to-delete list and lets the user add new
 * ones through a dialog. entryList is the list behind the adapter: insertPoint appends to it and
 * deletePoint removes from it once the server answers, each followed by notifyDataSetChanged.
 * Adding runs from the add button through showAddPointDialog and the confirm listener to
 * insertPoint; deleting runs from the swipe item to deletePoint. On leaving by the back key or
 * onBackPressed, the current count is posted on the EventBus before finish.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenu;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuCreator;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuItem;
import com.draleno.module.common.utils.ui.leftSlipListView.SwipeMenuListView;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.entity.ReadOnlyInt;
import com.draleno.module.majorclient.ui.adapter.UnloadingListAdapter2;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclient.ui.view.WordLimitWatcher;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

@EActivity(resName = "activity_add_delete_unloading_list")
public class AddDeleteUnloadingListActivity extends BaseActivity implements TopTitleView.BackPressedCallBack {
    @ViewById
    SwipeMenuListView listView;
    @ViewById
    TopTitleView titleView;

    @InstanceState
    @Extra
    ArrayList<SelectDistributeWaypointsEntry> entryList;

    @Extra
    String tradeNumber;

    private UnloadingListAdapter2 adapter;

    /**
     * Gives every row exactly one swipe item, which is why onMenuItemClick treats index 0 as
     * delete; its width is 50 dp converted to pixels for the current screen.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem unLoadingItem = new SwipeMenuItem(getApplicationContext());
            unLoadingItem.setBackground(AppResources.ColorResource.unloading_red);
            unLoadingItem.setWidth(ScreenUtils.dpToPx(AddDeleteUnloadingListActivity.this, 50.0F));
            unLoadingItem.setTitle("删除");
            unLoadingItem.setTitleColor(Color.WHITE);
            unLoadingItem.setTitleSize(14);

            menu.addMenuItem(unLoadingItem);
        }
    };

    private void showAddPointDialog() {
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutResource.dialog_add_point, null);
        final TextView determineView = (TextView) view
                .findViewById(AppResources.IdResource.tvDetermine);
        final EditText editText = (EditText) view
                .findViewById(AppResources.IdResource.etUnloadingPoints);

        // Posted 500 ms later on the handler's thread, by which time dialog.show() below has
        // already run, so focus and the keyboard go to a field that is on screen; any exception
        // inside is ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (editText != null) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) AddDeleteUnloadingListActivity.this.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                } catch (Exception e) {
                }
            }
        }, 500);
        editText.addTextChangedListener(new WordLimitWatcher(this, editText, 30, null, "请输入50字以内"));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for some editor actions, which then fall through to the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Returning true consumes the Enter key event so the field does not act on it;
                    // other key codes fall back to the default.
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the confirm control enabled only while the field holds text; both checks
                // reject the same empty case.
                if (TextUtils.isEmpty(s.toString()) || s.length() <= 0) {
                    determineView.setEnabled(false);
                    determineView.setBackgroundResource(AppResources.DrawableResource.bg_unloading_list);
                } else {
                    determineView.setEnabled(true);
                    determineView.setBackgroundResource(AppResources.DrawableResource.button_click_operation);
                }
            }
        });

        final Dialog dialog = DialogHelper.createDialogWithMargin(this, view, 50);
        dialog.show();

        // Listeners are attached after show(); cancel only hides the keyboard and dismisses, while
        // confirm leaves dismissal to insertPoint.
        view.findViewById(AppResources.IdResource.tvCancel).setOnClickListener(
                new AddDeleteUnloadingListActivity$6(this, dialog));

        determineView.findViewById(AppResources.IdResource.tvDetermine).setOnClickListener(
                new AddDeleteUnloadingListActivity$7(this, dialog, editText));
    }

    /**
     * Runs once listView and titleView are bound; the subclass calls it from onViewChanged after
     * setContentView.
     */
    @AfterViews
    void setupViews() {
        titleView.setOnBackPressedCallBack(this);
        adapter = new UnloadingListAdapter2(this, entryList);
        listView.setAdapter(adapter);
        listView.setMenuCreator(menuCreator);
        // position indexes entryList as displayed; deletePoint is sent that entry's trade waypoint
        // id, not its name.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        LoadingBoxDialog.show(AddDeleteUnloadingListActivity.this);
                        deletePoint(entryList.get(position).getTradeWaypointId(), position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the new point to the server and, when the response carries data, appends an entry
     * using that data as its trade waypoint id and point as its name. Example: confirming a name
     * with an empty list leaves entryList with one entry once a successful response arrives. A
     * successful response with null data adds nothing.
     */
    public void insertPoint(final Dialog dialog, final String point) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(ApiResponse<String> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed() && response.getData() != null) {
                        SelectDistributeWaypointsEntry entry = new SelectDistributeWaypointsEntry();
                        entry.setTradeWaypointId(response.getData());
                        entry.setWaypointName(point);
                        entryList.add(entry);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isFromCache) {
                super.onFinish(call, isFromCache);
                LoadingBoxDialog.dismiss();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        };

        // tradeNumber comes from the intent extra and the session token from AppPreferences under
        // app_stoken.
        ApiClient.create(EhuodiApi.class).insertDistributePoint(tradeNumber, point, "1", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * point holds a trade waypoint id, not a name. On success the entry at position, the row
     * swiped when the request was made, is removed; a failure shows the server message and leaves
     * the list unchanged.
     */
    public void deletePoint(String point, final int position) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(ApiResponse<String> response) {
                if (response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    if (!response.isFailed()) {
                        entryList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isFromCache) {
                super.onFinish(call, isFromCache);
                // Closes the loading box that the swipe handler opened before calling deletePoint.
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).deleteDistributePoint(point, "1", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    @Override
    public void onBackPressed() {
        // Receivers get the final number of points through a ReadOnlyInt event before the screen
        // closes.
        EventBus.getDefault().post(new ReadOnlyInt(entryList.size()));
        finish();
    }

    @Click
    void onAddPointClick() {
        // Opens the dialog while the list holds at most 100 entries: at 100 one more can still be
        // added, reaching 101, after which the button does nothing.
        if (entryList.size() <= 100) {
            showAddPointDialog();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the first ACTION_DOWN of the back key, with repeat count 0, so holding the
        // key does not post the count again; returning true stops further dispatch of that event,
        // and every other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new ReadOnlyInt(entryList.size()));
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
