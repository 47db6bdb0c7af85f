/*
 * Lets the user search power stations by name and hands the picked station's address id back to
 * the caller. Each non-empty edit of searchInput calls searchStations. The keyboard's search
 * action does the same after an empty check and with a loading dialog. searchStations cancels any
 * live searchCall before enqueueing a new one, and its callback rebuilds the shared stations list
 * that the adapter shows. Tapping a row returns that station's address id under "address" with
 * resultCode and finishes. onDestroy logs the close through ViewEventAspect and cancels any live
 * call.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PowerStationInfo;
import com.bradeno.android.adapter.SearchChargingPileAdapter;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

/**
 * 搜索充电桩
 */
@EActivity(R.layout.activity_search_charging_pile)
public class SearchChargingPileActivity extends BaseActivity {
    /**
     * Join point description for onDestroy, built once by initStaticParts from the static
     * initializer and reused by Factory.makeJP on each onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    @ViewById
    EditText searchInput;
    @ViewById
    ImageView clearButton;
    @ViewById
    LinearLayout resultsLayout;
    @ViewById
    ListView resultList;
    @ViewById
    TextView noResultsText;
    /**
     * Result code that onStationSelected hands to setResult along with the address extra.
     */
    public static  int resultCode = 333;

    private SearchChargingPileAdapter adapter;

    /**
     * The adapter is built on this same list instance in initViews, so results are cleared and
     * added in place and shown via notifyDataSetChanged; onStationSelected also indexes it by row
     * position.
     */
    List<PowerStationInfo> stations = new ArrayList<PowerStationInfo>();
    /**
     * Latest search request, kept so the next search and onDestroy can cancel it while it is still
     * live.
     */
    private Call<ApiResponse<List<PowerStationInfo>>> searchCall;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SearchChargingPileActivity.java", SearchChargingPileActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.huiLianChargingPile.SearchChargingPileActivity", "", "", "", "void"), 169);
    }

    /**
     * Runs from the subclass's onViewChanged after the views are bound, so the fields it uses must
     * come from ids present in the layout.
     */
    @AfterViews
    void initViews() {

        clearButton.setBackgroundResource(R.drawable.delete_login_edit_icon_svg);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the search action is handled; an empty or all-blank query shows a toast and
                // consumes the event by returning true, while a real search still falls through to
                // return false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(searchText)) {
                        ToastUtils.showToast("搜索电站名字不能为空");
                        return true;
                    }
                    // The loading dialog is shown only on this path, but the callback's onFinish
                    // dismisses it for every search, including those started by the text watcher.
                    LoadingBoxDialog.show(SearchChargingPileActivity.this);
                    searchStations(searchText);
                }
                return false;
            }
        });
        // From here on every non-empty edit triggers a search and updates clearButton visibility.
        searchInput.addTextChangedListener(new SearchInputWatcher(searchInput, clearButton));
        // focus the search field and show the keyboard after a short delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 500 ms later on the Handler of the thread running initViews; any exception
                // from the focus or keyboard request is caught and dropped.
                try {
                    searchInput.setFocusable(true);
                    searchInput.setFocusableInTouchMode(true);
                    searchInput.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(searchInput, 0);
                } catch (Exception e) {
                }
            }
        }, 500);
        // Bound to the shared stations list, so later edits to that list appear only after
        // notifyDataSetChanged.
        adapter = new SearchChargingPileAdapter(this, stations);
        resultList.setAdapter(adapter);
    }

    /**
     * tvCancel closes the screen; imgClear empties the field, which fires afterTextChanged, hiding
     * clearButton and sending no search because the text is empty; rlSearchPowerStation matches no
     * case and does nothing.
     */
    @Click({R.id.tvCancel, R.id.imgClear, R.id.rlSearchPowerStation})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.imgClear:
                searchInput.setText("");
                break;
        }
    }

    /**
     * Starts an asynchronous fuzzy search for keyword using the stored app_stoken, or an empty
     * string when none is stored. A still-live earlier call is cancelled first, so fast typing
     * does not leave several requests pending.
     */
    public void searchStations(String keyword) {
        if (searchCall != null && !searchCall.isCanceled()) {
            searchCall.cancel();
        }
        ApiCallback<ApiResponse<List<PowerStationInfo>>> apiCallback = new ApiCallback<ApiResponse<List<PowerStationInfo>>>(this) {
            @Override
            public void onResult(@NonNull ApiResponse<List<PowerStationInfo>> embedded) {
                super.onResult(embedded);
                try {
                    // On success the results panel is shown and the list rebuilt: cleared, then
                    // filled from getData; null or empty data leaves it empty and shows
                    // noResultsText. Example: typing "ab" after "a" replaces the "a" results
                    // rather than appending to them.
                    if (!embedded.isFailed()) {
                        resultsLayout.setVisibility(View.VISIBLE);
                        noResultsText.setVisibility(View.GONE);
                        if (stations != null && stations.size() > 0)
                            stations.clear();

                        List<PowerStationInfo> localStations = embedded.getData();
                        if (localStations != null && localStations.size() > 0) {
                            stations.addAll(localStations);
                            noResultsText.setVisibility(View.GONE);

                        } else {
                            noResultsText.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (embedded.isFailed()) {
                        if (!TextUtils.isEmpty(embedded.getMessage())) {
                            ToastUtils.showToast(embedded.getMessage());
                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<PowerStationInfo>>> call, boolean isCanceled) {
                // Dismisses the loading dialog at the end of each call, whatever isCanceled says.
                super.onFinish(call, isCanceled);
                LoadingBoxDialog.dismiss();
            }
        };

        searchCall = ApiClient.create(EhuodiApi.class).fuzzyByCondition(keyword, AppPreferences.getString("app_stoken", ""));
        searchCall.enqueue(apiCallback);
    }

    /**
     * position indexes stations directly, so rows must map one to one onto the list in order.
     */
    @ItemClick(R.id.listView)
    void onStationSelected(int position) {
        Intent intent = new Intent();
        intent.putExtra("address", stations.get(position).getAddressId());
        setResult(resultCode, intent);
        finish();

    }

    /**
     * Logs the close through the aspect, runs the superclass teardown, then cancels any search
     * still live.
     */
    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            ViewEventAspect.newInstance().logFragmentCloseOnDestroy(joinPoint);
            super.onDestroy();
            if (searchCall != null && !searchCall.isCanceled()) {
                searchCall.cancel();
            }
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps the current text length so clearButton visibility can follow both edits and focus
     * changes, and turns each non-empty edit into a search.
     */
    private class SearchInputWatcher implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
        private View clearView;
        private int textLength;

        public SearchInputWatcher(EditText editText, View clearView) {
            this.clearView = clearView;
            // Registers itself as the field's focus listener, replacing any earlier one.
            editText.setOnFocusChangeListener(this);
            // Seeds the length so onFocusChange is right before the first edit.
            textLength = editText.getText().length();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "x" gives length 1, shows clearButton and calls searchStations("x");
            // deleting it gives 0, hides the button and sends nothing.
            textLength = s.length();
            clearView.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(s.toString())) {
                searchStations(s.toString());
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The clear button shows only while the field both has text and has focus.
            clearView.setVisibility(textLength > 0 && hasFocus ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            return false;
        }
    }
}
