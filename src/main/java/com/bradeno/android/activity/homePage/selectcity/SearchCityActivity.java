/*
 * Lets the user type a city name, searches for it through the location API when the keyboard's
 * search action fires, and lists the level-2 matches for picking. cityList is shared with
 * SearchCityAdapter, which calls onCitySelected when an entry is picked. In "yes" mode, the
 * default, the choice is bound to the account through a second API call and saved in preferences.
 * In any other mode the raw name goes back to the caller as an activity result. onCreate reads the
 * extras before bindViews and setupViews because the adapter is built from people and selectMode.
 */
package com.bradeno.android.activity.homePage.selectcity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.LbsPoiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.CityLevel;
import com.draleno.module.rpc.response.ehuodiapi.CityCardEntity;
import com.bradeno.android.activity.homePage.GoodFieldActivity_;
import com.bradeno.android.adapter.SearchCityAdapter;
import com.bradeno.common.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class SearchCityActivity extends BaseActivity implements View.OnClickListener, SearchCityAdapter.CitySelectListener {
    /**
     * Result code returned to the caller when a city was picked or an existing binding was
     * replaced.
     */
    public static final int RESULT_CITY_SELECTED = 69905;
    private Logger logger = LoggerFactory.getLogger("SearchCityActivity");
    private EditText searchInput;
    private TextView backButton;
    private ImageView clearButton;
    private ListView resultList;
    private LinearLayout parentLayout;

    private boolean pending = false;
    /**
     * The same list instance is handed to the adapter, so it is changed in place (clear and add),
     * followed by notifyDataSetChanged, and never reassigned.
     */
    List<CityLevel> cityList = new ArrayList<>();

    ArrayList<CityCardEntity> people = new ArrayList<>();

    /**
     * Stays "yes" unless the "isselect" extra is non-empty; the adapter and onCitySelected both
     * branch on it.
     */
    String selectMode = "yes";

    SearchCityAdapter adapter;

    RelativeLayout noResultLayout;

    private void bindViews() {
        clearButton = (ImageView) findViewById(R.id.iv_search_city_clear);
        backButton = (TextView) findViewById(R.id.tv_search_city_go_back);
        resultList = (ListView) findViewById(R.id.xl_select_city_result_list);
        parentLayout = (LinearLayout) findViewById(R.id.ll_search_city_parent);
        searchInput = (EditText) findViewById(R.id.et_search_city);
        noResultLayout = (RelativeLayout) findViewById(R.id.rl_search_city_none);

        // The watcher uses adapter, which setupViews creates right after bindViews, so text
        // changes are only handled safely once onCreate has finished both steps.
        searchInput.addTextChangedListener(searchTextWatcher);

        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_city_go_back:
                finish();
                break;
            case R.id.iv_search_city_clear:
                searchInput.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        Bundle bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            // If the "carteammappeople" extra is absent, people becomes null and is passed to the
            // adapter that way.
            people = (ArrayList<CityCardEntity>) bundle.get("carteammappeople");
            if (!TextUtils.isEmpty(bundle.getString("isselect"))) {
                selectMode = bundle.getString("isselect");
            }
        }
        bindViews();
        setupViews();
    }

    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Emptying the box clears the results, hides the clear button and the no-result panel,
            // and makes the background transparent (alpha 0).
            if (searchInput.getText().toString().length() == 0) {
                clearButton.setVisibility(View.GONE);
                cityList.clear();
                noResultLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                parentLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                if (pending) {
                    pending = false;
                }
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled. Blank or whitespace-only input shows a toast and
            // consumes the event by returning true. A real search returns false so default
            // handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    ToastUtils.showToast("搜索城市名字不能为空");
                    return true;
                }

                // The loading dialog opens before the asynchronous request; the error path below
                // dismisses it.
                LoadingBoxDialog.show(SearchCityActivity.this);
                searchCity(searchInput.getText().toString().trim());
                LogManager.reportEvent(SearchCityActivity.this, "A041908");
            }
            return false;
        }
    };

    private void setupViews() {
        // The final flag tells the adapter whether selectMode is "yes"; this activity is its
        // selection listener.
        adapter = new SearchCityAdapter(people, cityList, SearchCityActivity.this, "yes".equals(selectMode));
        resultList.setAdapter(adapter);
        searchInput.setOnEditorActionListener(editorActionListener);
    }

    private void searchCity(String keyword) {
        ApiCallback<ApiResponse<List<CityLevel>>> callback = new ApiCallback<ApiResponse<List<CityLevel>>>(SearchCityActivity.this) {

            @Override
            public void onSuccess(@NonNull ApiResponse<List<CityLevel>> response) {
                super.onSuccess(response);
                // On failure or null data, the no-result panel is shown only when there are no
                // items; a failed response that still carries items returns without touching the
                // list.
                if (response.isFailed() || response.getData() == null) {
                    if (response.getData() == null || response.getData().size() == 0) {
                        parentLayout.setBackgroundColor(Color.WHITE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                        cityList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Drops the previous search's entries before refilling.
                if (cityList != null && cityList.size() > 0) {
                    cityList.clear();
                }
                List<CityLevel> cities = response.getData();
                parentLayout.setBackgroundColor(Color.WHITE);
                if (cities.size() == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    noResultLayout.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    // keep only entries of level 2 (cities)
                    for (int i = 0; i < cities.size(); i++) {
                        CityLevel city = cities.get(i);
                        // Only level 2 entries are kept, so levels [1, 2, 3, 2] keep the second
                        // and fourth items; if none match, the list stays visible but empty.
                        if (2 == city.getLevel()) {
                            cityList.add(cities.get(i));
                        } else {
                            continue;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(Call<ApiResponse<List<CityLevel>>> call, boolean cancel) {
                super.onError(call, cancel);
                // Besides closing the dialog, the error path hides the soft keyboard using the
                // focused view's window token.
                LoadingBoxDialog.dismiss();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };

        ApiClient.create(LbsPoiApi.class)
                .searchCityCore(2, keyword, "gcj02", AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    @Override
    public void onCitySelected(String str) {
        // In "yes" mode the name is bound with an empty city code after trimming; otherwise the
        // untrimmed name is returned under "callbackcity" and the activity closes.
        if ("yes".equals(selectMode)) {
            bindCity(trimCityName(str), "");
        } else {
            Intent data = new Intent();
            data.putExtra("callbackcity", str);
            setResult(RESULT_CITY_SELECTED, data);
            finish();
        }

    }

    private String trimCityName(String s) {
        String result = s;
        // Cuts at the first 市, so "上海市" becomes "上海"; names without it are returned unchanged.
        if (s.contains("市")) {
            result = s.substring(0, s.indexOf("市"));
        }

        return result;
    }

    public void bindCity(final String city, String cityCode) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (!response.isFailed()) {
                    ToastHelper.showMessage("绑定城市成功!");
                    // The stored value is checked before it is overwritten. With an earlier
                    // binding, the city is replaced and RESULT_CITY_SELECTED is returned without
                    // data. On a first binding, GoodFieldActivity is started and result code 22
                    // carries the city under "tvgBelongingCity".
                    if (!TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
                        AppPreferences.putString("BindCity", city);
                        SearchCityActivity.this.setResult(RESULT_CITY_SELECTED);
                        SearchCityActivity.this.finish();
                    } else {
                        AppPreferences.putString("BindCity", city);
                        GoodFieldActivity_.intentBuilder(SearchCityActivity.this).start();
                        Intent i = new Intent();
                        i.putExtra("tvgBelongingCity", city);
                        SearchCityActivity.this.setResult(22, i);
                        SearchCityActivity.this.finish();
                    }
                } else {
                    // On a failed bind, the server message is shown and the activity stays open
                    // for another pick.
                    ToastHelper.showMessage(response.getMessage());
                }
            }

            @Override
            public void onError(Call<ApiResponse<String>> call, boolean cancel) {
                super.onError(call, cancel);
                LoadingBoxDialog.dismiss();
            }
        };

        // Sends party id, role label, city name, city code and token, with both preference values
        // defaulting to an empty string.
        ApiClient.create(EhuodiApi.class)
                .updateCityInfoByPartyIdNew(AppPreferences.getString("partyid", ""), "司机", city, cityCode, AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity finishing with code 3301 closes this one as well, whatever the
        // request code was.
        if (resultCode == 3301) {
            finish();
        }
    }
}
