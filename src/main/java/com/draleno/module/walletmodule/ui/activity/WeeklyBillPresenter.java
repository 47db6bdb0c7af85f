/*
 * Fetches one week's income detail for the party id and token kept in AppPreferences and writes it
 * into the fields of a WeeklyBill view. The total appears with its decimal part enlarged, the week
 * number appears as text, the day rows are appended to the view's bill list, and the list is then
 * resized so every row shows. The request is enqueued asynchronously, and the loading dialog is
 * dismissed when the call finishes.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.WeekIncome;
import com.draleno.module.walletmodule.ui.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WeeklyBillPresenter {

    /**
     * The response handler writes straight to this view's totalMoneyText, weekText, bills,
     * billAdapter, billList and scrollView, so all of them must exist before a load completes.
     */
    public WeeklyBill billView;
    /**
     * Replaced wholesale by the list in each successful response, so it can become null if the
     * response has no week data.
     */
    public List<WeekIncome.DayIncome> billItems = new ArrayList<>();
    String week = null;

    public WeeklyBillPresenter(WeeklyBill billView) {
        this.billView = billView;
    }

    /**
     * 全局方法 根据 ListView 的所有子项设置其高度
     *
     * @param listView 需要计算高度的 ListView
     */
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built afresh with a null convertView and measured with measure(0, 0), which
        // passes an UNSPECIFIED spec in both directions, so every row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider count is one less than the row count, for example 3 rows of 40 with divider
        // 2 give 124. With no rows this adds none.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Enlarges the text from start to its end to 32 dip, the true flag selecting dip units. For
     * example "128.50" with start 3 shows ".50" larger. A start of -1, meaning the text has no
     * dot, leaves it unstyled.
     */
    private static SpannableString buildTitleSpan(String text, int start) {
        SpannableString span = new SpannableString(text);
        if (start != -1) {
            span.setSpan(new AbsoluteSizeSpan(32, true), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }


    public void loadWeeklyBillDetail(String timeStart, String timeEnd) {
        ApiCallback<ApiResponse<WeekIncome>> callback = new ApiCallback<ApiResponse<WeekIncome>>(this.billView) {
            @Override
            public void onResult(ApiResponse<WeekIncome> apiResponse) {
                // The base class runs first. On failure, or when data is null, only a toast with
                // the server message is shown and the view stays as it was.
                super.onResult(apiResponse);
                if (apiResponse.isFailed() || apiResponse.getData() == null) {
                    ToastUtil.show(apiResponse.getMessage());
                } else {
                    WeekIncome weekIncome = apiResponse.getData();
                    String total = weekIncome.getTotalAmount();
                    // week and billItems keep the values from the latest successful response.
                    week = weekIncome.getWeekCount();
                    billItems = weekIncome.getWeekData();

                    if (!TextUtils.isEmpty(total)) {
                        //总金额
                        billView.totalMoneyText.setText(buildTitleSpan(total, total.indexOf(".")));
                    }
                    if (!TextUtils.isEmpty(weekIncome.getWeekCount())) {
                        String weekStr = "第" + week + "周";
                        //第几周
                        billView.weekText.setText(weekStr);
                    }
                    if (billItems != null && billItems.size() > 0) {
                        // Rows are added to the existing list, not swapped in, so loading twice on
                        // the same view shows the rows twice.
                        billView.bills.addAll(billItems);
                    }
                    // The adapter is notified even when no rows were added. The height is
                    // recomputed only after that, because setListViewHeightByChildren reads the
                    // adapter's current count and rows.
                    billView.billAdapter.notifyDataSetChanged();
                    setListViewHeightByChildren(billView.billList);

                    billView.scrollView.smoothScrollTo(0, 20);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<WeekIncome>> call, boolean canNotWork) {
                super.onFinish(call, canNotWork);
                // Any exception from dismissing is only printed, so it does not escape the
                // callback.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        // Both preference reads default to an empty string. The call returns at once, and every
        // view update happens later in the callback.
        ehuodiApi.selectWeeklyBillDetailInterface(AppPreferences.getString("partyid", ""),
                timeStart, timeEnd, AppPreferences.getString("app_stoken", "")).enqueue(callback);

    }
}
