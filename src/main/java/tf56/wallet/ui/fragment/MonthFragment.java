/*
 * Shows one month's income and spending as a two-slice pie chart, with arrows to step between
 * months. The starting month comes from an "mTime" argument of the form year-month. One request
 * fetches the monthly totals, and the list stored from its reply is reused on every month change.
 * Only the calendar moves and the list is filtered again. filterData matches calendar against each
 * entry's month text, and initCircleView either draws the chart or shows the no-data layout.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tf56.wallet.R;
import tf56.wallet.api.ContextApi;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.MonthAcountEntity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * 月小计fragment
 */
public class MonthFragment extends BaseFragment implements View.OnClickListener {

    private View layout_2 = null;
    /**
     * This starts empty and is replaced only by a successful reply whose first array element has a
     * "monthcount" field.
     */
    List<MonthAcountEntity> monthAcountEntityList = new ArrayList<>();
    private Calendar calendar;
    private LinearLayout ll_nodata, ll_color, ll_info;
    private TextView tv_income, tv_outcome;
    private Calendar calendarAdd;
    private Calendar calendarMinus;
    /**
     * Being static, this is shared by all instances and keeps the value from the last arguments
     * that held one.
     */
    private static String mTime;
    /**
     * This is the month as written in mTime, counted from 1, unlike Calendar.MONTH. It and mYear
     * stay 0 when mTime has no "-".
     */
    private int mYear;
    private int mMonth;
    /**
     * currentYear and currentMonth are read in Calendar's own form, so currentMonth counts from 0
     * and can be compared directly with calendar's MONTH field.
     */
    private int currentYear;
    private int currentMonth;


    @Override
    public void onClick(View view) {
        // Going back has no lower limit; going forward stops at the current month. Neither
        // direction sends a new request, only the title and chart are redone from the stored list.
        if (view.getId() == R.id.iv_last) {

            calendar.add(Calendar.MONTH, -1);
            calendarMinus.add(Calendar.MONTH, -1);
            calendarAdd.add(Calendar.MONTH, -1);
            initTimeView();
            initCircleView();
        } else if (view.getId() == R.id.iv_next) {
            if (calendar.get(Calendar.YEAR) == currentYear && calendar.get(Calendar.MONTH) == currentMonth) {
                showToast("已经是最近一月了");
                return;
            }
            calendar.add(Calendar.MONTH, +1);
            calendarMinus.add(Calendar.MONTH, +1);
            calendarAdd.add(Calendar.MONTH, +1);
            initTimeView();
            initCircleView();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_2 = inflater.inflate(R.layout.wt_fragment_month, container, false);
        if (getArguments() != null) {
            if (getArguments().getString("mTime") != null) {
                mTime = getArguments().getString("mTime");
                if (mTime.contains("-")) {
                    // For a text such as Y-05 the pieces become year Y and month 5. A text with
                    // more parts still uses only the first two.
                    mYear = Integer.parseInt(mTime.split("-")[0]);
                    mMonth = Integer.parseInt(mTime.split("-")[1]);
                }

            }
        }

        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        return layout_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        chartView = (PieChartView) view.findViewById(R.id.circle_view);
        tv_time = (TextView) view.findViewById(R.id.tv_year);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        ll_color = (LinearLayout) view.findViewById(R.id.ll_color);
        ll_info = (LinearLayout) view.findViewById(R.id.ll_info);
        tv_income = (TextView) view.findViewById(R.id.tv_income);
        tv_outcome = (TextView) view.findViewById(R.id.tv_outcome);
        layout_2.findViewById(R.id.iv_next).setOnClickListener(this);
        layout_2.findViewById(R.id.iv_last).setOnClickListener(this);
        tv_time.setText(mTime);
        initCalandar();
        // A single request with this fixed transactiondate is sent per view creation. Every later
        // month change reuses its reply.
        getMonthData("1970-01-01 00:00:00");
    }

    private void getMonthData(String time) {
        showProgress("处理中...");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("transactiondate", time);
        request.setRequestMap(paramsMap);
        request.setActionType(TFWalletAction.ActionType.ACTION_Month_Bills);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    private void initCalandar() {
        calendar = Calendar.getInstance();
        // Calendar months count from 0 and day 0 rolls back to the last day of the previous month.
        // With mMonth 5, set(Y, 5, 0) lands on the last day of Calendar month 4, which is May, the
        // month named by mTime. The two neighbours below end on the months after and before it.
        calendar.set(mYear, mMonth, 0);
        calendarAdd = Calendar.getInstance();
        calendarAdd.set(mYear, mMonth + 1, 0);
        calendarMinus = Calendar.getInstance();
        calendarMinus.set(mYear, mMonth - 1, 0);

    }

    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse response) {
            TFWalletAction.ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_Month_Bills:
                    // The progress dialog is hidden before the reply is checked, so every error
                    // path below only needs a toast.
                    hideProgress();
                    if (response.isNetException()) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ContextApi.getCurrentContext(), "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    }
                    BaseResult baseResult = new BaseResult(response.getData());
                    if (!baseResult.isException) {
                        if (baseResult.getResult()) {
                            String data = baseResult.getData();
                            JSONArray array = null;
                            try {
                                array = new JSONArray(data);
                                // Only the first element of the array is read. An empty array
                                // leaves the previous list in place.
                                if (array.length() > 0) {
                                    JSONObject object = (JSONObject) array.get(0);
                                    String monthStr = TFWallet.getInstance().getUtilCompat().getJsonstr(object, "monthcount");
                                    monthAcountEntityList = (List) new MonthAcountEntity().parseJsonArray(monthStr);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The chart is redrawn even after a JSON error, using whatever list is
                            // currently held.
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    initCircleView();
                                }
                            });

                        } else {
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ContextApi.getCurrentContext(), "获取失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    } else {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ContextApi.getCurrentContext(), "服务器错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;
                case ACTION_PreparePay:
                    hideProgress();
                    break;
            }

        }
    };

    /**
     * An empty list, no entry for the shown month, or zero income and zero spending all lead to
     * the no-data layout. Both amounts must be numeric text, because they are parsed with
     * Float.parseFloat.
     */
    private void initCircleView() {
        if (monthAcountEntityList.size() > 0) {
            ll_nodata.setVisibility(View.GONE);
            chartView.setVisibility(View.VISIBLE);
            ll_color.setVisibility(View.VISIBLE);
            ll_info.setVisibility(View.VISIBLE);
        } else {
            showEmptyLayout();
        }

        MonthAcountEntity entity = filterData();
        if (entity != null) {
            if (Float.parseFloat(entity.getInamount()) == 0 && Float.parseFloat(entity.getOutamount()) == 0) {
                showEmptyLayout();
            } else {
                setCircleData(filterData());
                tv_income.setText("收入：" + entity.getInamount() + " 元");
                tv_outcome.setText("支出：" + entity.getOutamount() + " 元");
                // These flags come from the pie settings fields at the end of the class.
                data = new PieChartData(setCircleData(filterData()));
                data.setHasLabels(hasLabels);
                data.setHasLabelsOnlyForSelected(hasLabelForSelected);
                data.setHasLabelsOutside(hasLabelsOutside);
                data.setHasCenterCircle(hasCenterCircle);
                data.setSlicesSpacing(2);

                chartView.setPieChartData(data);
            }
        } else {
            showEmptyLayout();
        }
    }

    /**
     * The key is built as year-MM with the month padded to two digits; Calendar month 4 gives the
     * suffix "-05". The loop runs to the end, so with duplicate months the last matching entry
     * wins, and null means no match.
     */
    private MonthAcountEntity filterData() {
        MonthAcountEntity monthAcontItem = null;

        for (int i = 0; i < monthAcountEntityList.size(); i++) {
            String time = calendar.get(Calendar.YEAR) + "-" + (((calendar.get(Calendar.MONTH) + 1) < 10) ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1));

            if (time.equals(monthAcountEntityList.get(i).getMonth())) {
                monthAcontItem = monthAcountEntityList.get(i);
            }
        }
        return monthAcontItem;
    }

    private void initTimeView() {
        // The month is shown unpadded and counted from 1. The title first shows the raw mTime text
        // and switches to this format after the first arrow press.
        tv_time.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
    }

    private void showEmptyLayout() {
        chartView.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
        ll_color.setVisibility(View.GONE);
        ll_info.setVisibility(View.GONE);
    }

    /**
     * Spending is added first in yellow and income second in blue. Each slice is labelled with the
     * unformatted amount text.
     */
    private List<SliceValue> setCircleData(MonthAcountEntity monthAcountItem) {
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue = new SliceValue(Float.parseFloat(monthAcountItem.getOutamount()), getResources().getColor(R.color.yellow_f59901));
        sliceValue.setLabel(monthAcountItem.getOutamount());
        values.add(sliceValue);
        sliceValue = new SliceValue(Float.parseFloat(monthAcountItem.getInamount()), getResources().getColor(R.color.blue_00a5e6));
        sliceValue.setLabel(monthAcountItem.getInamount());
        values.add(sliceValue);
        return values;
    }


    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
        topBarView.setCenterText("月小计");
        // The top bar's left box acts as the back action.
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 饼图相关属性
     */

    private int[] colors = {R.color.blue_00a5e6, R.color.yellow_f59901};
    PieChartView chartView;
    private PieChartData data;
    TextView tv_time;
    /**
     * Labels show on every slice rather than only on the selected one, inside the slices. The
     * chart has no hole in the centre.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;

}
