/*
 * Runs the help search screen: a text input, a search button and a keyword history list that grows
 * to its full height. A keyword is recorded in two places, through addHistory in the in-memory
 * list shown by the adapter and through SearchHistory for the stored copy, and after each change
 * ListViewHelper resizes the list. A search click validates the keyword and opens a web page with
 * it, while Enter only records it. The history adapter reaches back into the public fields to
 * repeat these steps when a past keyword is tapped.
 */
package com.draleno.module.wangyixiaomi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.DelayedTextWatcher;
import com.draleno.module.common.ToastUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.wangyixiaomi.AppResources;
import com.draleno.module.wangyixiaomi.util.ListViewHelper;
import com.draleno.module.wangyixiaomi.ui.adapter.SearchHistoryAdapter;
import com.draleno.module.wangyixiaomi.ui.history.SearchHistory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public so SearchHistoryAdapter can update the input, the stored history, the clear link and
     * the list after a history tap.
     */
    public ListView historyList;
    public EditText inputView;
    public SearchHistory history;
    public TextView clearHistoryView;
    private ImageView backButton;
    private TextView searchButton;
    private SearchHistoryAdapter historyAdapter;

    /**
     * historyAdapter reads this same list, so edit it here and then notify the adapter.
     */
    private List<String> historyItems = new ArrayList<String>();

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
    }

    /**
     * 判断是否有特殊字符
     * @param m
     */
    private  boolean hasSpecialChar(Matcher m) {
        // find() is true when any part of the keyword matches, so one matching character is
        // enough.
        return m.find();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(AppResources.IdResources.tvGoBack);
        searchButton = (TextView) findViewById(AppResources.IdResources.tvSearch);
        clearHistoryView = (TextView) findViewById(AppResources.IdResources.tvClearHistory);
        inputView = (EditText) findViewById(AppResources.IdResources.etInputProblem);

        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter records the trimmed keyword and shows the clear link, but it opens no
                // search page and applies no empty or special-character check.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {

                    String keyword = inputView.getText().toString().trim();

                    addHistory(keyword);
                    history.saveKeyword(keyword);
                    clearHistoryView.setVisibility(View.VISIBLE);
                    ListViewHelper.setListViewHeight(historyList);
                    // Returning true consumes the key, so the EditText does not handle Enter
                    // itself.
                    return true;
                }
                return false;
            }
        });
        inputView.addTextChangedListener(new DelayedTextWatcher(this, inputView, 300));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The search button takes the theme color while the field has any text and turns
                // gray when it is empty.
                if (s.length() > 0) {
                    searchButton.setTextColor(getResources().getColor(com.draleno.module.wangyixiaomi.AppResources.ColorResources.theme_color));
                } else {
                    searchButton.setTextColor( Color.parseColor("#999999"));
                }
            }
        });

        historyList = (ListView) findViewById(AppResources.IdResources.lvProblemListView);
        // Created before getKeywords below; the Enter handler above uses it only on later key
        // events.
        history = new SearchHistory(this);

        List<String> li = history.getKeywords();
        // The clear link is only switched to visible when stored keywords exist; otherwise it
        // keeps the visibility set in the layout.
        if (li.size() > 0) {
            historyItems.addAll(li);
            clearHistoryView.setVisibility(View.VISIBLE);
        }

        historyAdapter = new SearchHistoryAdapter(SearchActivity.this, historyItems);
        historyList.setAdapter(historyAdapter);
        // Sizes the list to the loaded rows, or to 0 when the history is empty.
        ListViewHelper.setListViewHeight(historyList);
    }

    /**
     * 设置搜索记录
     * @param str
     */
    public void addHistory(String str) {
        // Moves a keyword to the front: matching entries are removed, then it is inserted at index
        // 0. Example: ["a", "b"] plus "b" gives ["b", "a"], and a new "c" then gives ["c", "b",
        // "a"].
        for (int a = 0; a < historyItems.size(); a++) {
            if (historyItems.get(a).equals(str)) {
                historyItems.remove(a);
            }
        }
        historyItems.add(0, str);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == AppResources.IdResources.tvGoBack) { //回退按钮
            finish();
        } else if (v.getId() == AppResources.IdResources.tvSearch) { // 跳转到搜索界面
            // Any exception during validation, launch or recording is caught and dropped, and the
            // remaining steps are left undone.
            try {
                String keyword = inputView.getText().toString().trim();
                // This is a character class, so finding any single one of its characters in the
                // keyword blocks the search.
                Pattern p = Pattern.compile("[ ,//`,//~,//!,//@,/#,//$,//%,//^,//+,//*,//&,////,///,//?,//|,//:,//.,//<,//>,//{,//},//(,//),//'',//;,//=,/\"]");
                Matcher m = p.matcher(keyword);

                // Checked in order, empty first and then special characters; only a keyword that
                // passes both opens the page and is recorded.
                if(TextUtils.isEmpty(keyword)) { //为空
                    ToastUtils.showToast(this,"请输入问题关键词",1);
                } else if (hasSpecialChar(m)) { //含有特殊字符
                    ToastUtils.showToast(this,"你输入的内容里包含特殊字符，请重新输入。",1);
                } else {
                    Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
                    intent.putExtra("webViewType", H5Url.ecarIMSearchDriver);
                    // The keyword travels in the "context" extra, and webViewType selects the
                    // search page.
                    intent.putExtra("context", keyword);
                    ActivityStarter.startActivityWithDefaultTransition(this, intent);


                    addHistory(keyword);
                    history.saveKeyword(keyword);
                    clearHistoryView.setVisibility(View.VISIBLE);
                    ListViewHelper.setListViewHeight(historyList);
                }

            } catch (Exception e) {

            }
        } else if (v.getId() == AppResources.IdResources.tvClearHistory) { //清空历史记录
            // Clears both the stored keywords and the in-memory list, then shrinks the list to
            // zero height.
            clearHistoryView.setVisibility(View.GONE);
            history.clearKeywords();
            historyItems.clear();
            historyAdapter.notifyDataSetChanged();
            ListViewHelper.setListViewHeight(historyList);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutResources.activity_search);

        initViews();
        setClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("SearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
    }
}
