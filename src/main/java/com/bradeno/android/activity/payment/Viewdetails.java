/*
 * Shows the signed-in user's balance transaction history as a paged list with pull-to-refresh and
 * scroll-to-end loading. A refresh or a scroll to the last row rebuilds loader 0, whose bundle
 * carries a skip offset; onCreateLoader builds a signed JSON request for that page, and
 * onLoadFinished parses the returned list into the shared entries list that the adapter draws
 * from. The flags executing, ispush and toend are shared by the refresh, scroll and loader
 * callbacks and keep one request in flight at a time. Each row shows date, business type and a
 * signed, colored amount, plus a link that opens OrderQuantity_.
 */
package com.bradeno.android.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.order.OrderQuantity_;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.entry.ViewdetailsEntry;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click, refresh and loader listener, so the loader callbacks run on it
 * directly and can read and reset its paging flags.
 */
public class Viewdetails extends FragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<Map<String,String>>{
    /**
     * All rows loaded so far, in server order; the adapter reads this list directly, so it must be
     * changed only on the main thread and followed by notifyDataSetChanged.
     */
    private List<ViewdetailsEntry> entries = new ArrayList<ViewdetailsEntry>();

    private ListView listView;
    private AppAdapter adapter;

    /**
     * Offset of the next page sent as skipCount; it moves in steps of 10 to match the pageSize of
     * 10 in the request, so offsets run 0, 10, 20 and so on.
     */
    private int skipnum = 0;
    public boolean isupload = true;
    public boolean isxiaoyu = true;
    /**
     * Set by a refresh so that the next successful result replaces entries instead of being
     * appended; onLoadFinished clears it once the list is replaced.
     */
    public boolean ispush = false;

    private ImageView go_back;
    /**
     * Passed to every AsyncTaskLoad so request errors can be shown as toasts; it holds the
     * activity only weakly.
     */
    private HandleError handler_error;
    private FrameLayout d_nodata;
    private LoaderManager lm;

    private SwipeRefreshLayout swipeLayout; // 刷新布局

    // 加载更多相关
    private boolean mIsFooterReady = false;
    private View bottomView;
    /**
     * Set when a page comes back empty or the server reports no records; it stops scroll loading
     * until a refresh clears it.
     */
    private boolean toend = false;
    /**
     * True from the moment a request is built until onLoadFinished finishes; refresh and scroll
     * both check it so a second request is not started.
     */
    private boolean executing = false;
    private String partyid;
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewdetails);
        AppUtil.updateStatusbar(this);
        lm = getSupportLoaderManager();
        handler_error = new HandleError(this);
        partyid = SaveData.getString("partyid","");
        findViews();
        setListen();
    }

    protected void onResume(){
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired so the analytics session opens
        // and closes with this screen.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void findViews() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.red, R.color.holo_green_light, R.color.holo_blue_bright, R.color.holo_orange_light);
        swipeLayout.setProgressViewOffset(true, 0, 10);
        swipeLayout.setSize(SwipeRefreshLayout.LARGE);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new AppAdapter();

        // The footer is inflated once and reused; it is attached only while a further page is
        // loading.
        bottomView = getLayoutInflater().inflate(R.layout.bottomviewlayout,null);
        listView.setCacheColorHint(R.color.holo_orange_light);
        listView.setOnScrollListener(listener);
        // The footer is added before setAdapter so the list wraps the adapter and accepts footers
        // later; it is removed at once so it is hidden until scroll loading adds it back.
        listView.addFooterView(bottomView);
        listView.setAdapter(adapter);
        listView.removeFooterView(bottomView);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("余额明细");
        go_back = (ImageView) findViewById(R.id.go_back);
        go_back.setVisibility(View.VISIBLE);
        d_nodata = (FrameLayout) findViewById(R.id.d_nodata);

        // Starts the first page load as soon as the views exist, using the same path as a
        // pull-to-refresh.
        onRefresh();
    }

    private void setListen() {
        go_back.setOnClickListener(this);
    }

    /**
     * Shows the spinner and, after one second, loads page 0 unless a request is already running,
     * in which case it only hides the spinner again.
     */
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting skipnum, ispush and toend together makes the result start a fresh list
                // from offset 0 and re-enables scroll loading.
                if (!executing) {
                    skipnum = 0;
                    ispush = true;
                    toend = false;
                    Bundle bd = new Bundle();
                    bd.putString("skipCount",String.valueOf(skipnum));
                    getrestart(bd);
                }else{
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    /**
     * Destroying loader 0 first forces initLoader to create a new loader with the new bundle;
     * initLoader alone would reuse an existing loader and ignore the new skip offset.
     */
    private void getrestart(Bundle bd) {
        lm.destroyLoader(0);
        lm.initLoader(0, bd, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.go_back:
                finish();
                break;
        }
    }
    /**
     * Produces the request timestamp as 14 digits, year through seconds, in the device locale.
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Builds the page request for loader 0; the skip offset comes from the bundle. A different id,
     * or a thrown exception, leaves jt null and path empty, and an AsyncTaskLoad is still returned
     * with those values.
     */
    @Override
    public Loader<Map<String,String>> onCreateLoader(int postion, Bundle bd) {
        JSONObject jt = null;
        String path = "";
        try {
            switch (postion) {
                case 0:
                    // Because adapter.getCount() equals entries.size(), the modulo is zero
                    // whenever entries is non-empty, so a request is built on a refresh or
                    // whenever some rows are already loaded.
                    if(ispush||(entries.size()!=0&&entries.size() % adapter.getCount() == 0)){
                        executing = true;
                        Date date = new Date();
                        String time = sDateFormat.format(date);
                        // This map holds the fields that are signed; it uses the same timestamp,
                        // skipCount and token values as the JSON body so the signature matches
                        // what is sent.
                        Map<String,String> map = new HashMap<String,String>();
                        map.put("appid","ehuodi");
                        map.put("accountnumber","");
                        map.put("businessnumber","");
                        map.put("fromdate","");
                        map.put("transactiontype","");
                        map.put("timestamp",time);
                        map.put("app_stoken",SaveData.getString("app_stoken",""));
                        map.put("partyid",SaveData.getString("partyid",""));
                        map.put("pageSize","10");
                        map.put("skipCount",bd.getString("skipCount"));
                        map.put("todate","");
                        // The JSON body repeats the signed fields and adds the signature computed
                        // from the map with Pay_FilterUtils.key.
                        jt = new JSONObject();
                        jt.put("appid","ehuodi");
                        jt.put("accountnumber","");
                        jt.put("businessnumber","");
                        jt.put("fromdate","");
                        jt.put("transactiontype","");
                        jt.put("partyid",SaveData.getString("partyid",""));
                        jt.put("pageSize","10");
                        jt.put("skipCount",bd.getString("skipCount"));
                        jt.put("timestamp",time);
                        jt.put("todate","");
                        jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
                        jt.put("app_stoken",SaveData.getString("app_stoken",""));
                        path = InterfaceAddress.selectDetailPageListByPartyIdAndConditions;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The request is sent as a POST; results come back to onLoadFinished, and errors go to
        // handler_error.
        return new AsyncTaskLoad(this, jt, handler_error, path, "post");
    }

    /**
     * Handles loader 0's result map, which carries rs, msg and data; an empty map changes nothing
     * except the cleanup in finally.
     */
    @Override
    public void onLoadFinished(Loader<Map<String,String>> load, Map<String, String> map) {
        try {
            switch (load.getId()) {
                case 0:
                    // Only the rs value success is parsed; any other value is checked for two
                    // server messages, and a null msg throws and is caught below.
                    if (map.size() > 0) {
                        String rs = map.get("rs");
                        String msg = map.get("msg");

                        if ("success".equals(rs)) {
                            Gson json=new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                            // data is parsed as a JSON array of ViewdetailsEntry with dates in
                            // yyyy-MM-dd format.
                            List<ViewdetailsEntry> newdata = json.fromJson((String)map.get("data"), new TypeToken<List<ViewdetailsEntry>>(){}.getType());
                            // On a refresh the old rows are dropped first, and the empty-state
                            // view is shown only when the new first page has no rows.
                            if (ispush) {
                                entries.clear();
                                ispush = false;
                                if (newdata.size() == 0) {
                                    d_nodata.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    d_nodata.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // When StringTools.isnotString rejects the last entry's input date,
                            // that entry is removed before the page is appended; with a page of
                            // 10, for example, 9 rows are added.
                            if (newdata.size() != 0) {
                                ViewdetailsEntry entry = newdata.get(newdata.size()-1);
                                if(!StringTools.isnotString(entry.getInputdate())){
                                    newdata.remove(newdata.size()-1);
                                }
                                entries.addAll(newdata);
                                adapter.notifyDataSetChanged();
                            }else{
                                // An empty page marks the end so the scroll listener stops asking
                                // for more.
                                toend = true;
                            }

                        } else {
                            // A no-access message clears the saved login data through
                            // SaveData.cleanShared with a prompt to log in again; a no-records
                            // message marks the end of the list.
                            if(msg.equals("无权限访问")){
                                SaveData.cleanShared(this, "您的权限已失效，请重新登录获取！");
                            }
                            if(msg.equals("没有记录")){
                                toend = true;
                            }
                        }
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Cleanup runs whatever the result: the loader is destroyed so the next getrestart
            // starts fresh, the footer and spinner are hidden, and executing is cleared so refresh
            // and scroll may start again.
            lm.destroyLoader(load.getId());
            listView.removeFooterView(bottomView);
            swipeLayout.setRefreshing(false);
            mIsFooterReady = false;
            executing = false;
        }
    }

    @Override
    public void onLoaderReset(Loader<Map<String,String>> arg0) {
    }


    /**
     * Loads the next page when scrolling stops with the last data row visible; onScroll does
     * nothing.
     */
    private android.widget.AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastVisibleItem = view.getLastVisiblePosition();
            // The last visible position is compared with the last row in entries, so with 20 rows
            // loaded the check passes at position 19, provided no request is running and the end
            // has not been reached.
            if (lastVisibleItem == entries.size() - 1 && executing == false
                    && toend == false) {
                if (!mIsFooterReady) {
                    mIsFooterReady = true;
                    listView.addFooterView(bottomView);
                }
                // With skipnum at 10, for example, this requests skipCount 20, the third page of
                // 10.
                skipnum = skipnum + 10;
                Bundle bd = new Bundle();
                bd.putString("skipCount",String.valueOf(skipnum));
                getrestart(bd);
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }

    };


    /**
     * Turns request failures into toasts on the main thread. The activity is held weakly so a
     * pending message does not keep a finished activity alive.
     */
    private class HandleError extends Handler {
        private WeakReference<Activity> reference;

        public HandleError(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are ignored.
            if (reference.get() != null) {
                switch (msg.what) {
                    case 1:
                        // what 1 shows a timeout toast when the network is up and a
                        // connection-error toast when it is not.
                        if (CrashHandler.isNetworkAvailable(Viewdetails.this)) {
                            ToastShow.show("连接超时");
                        } else {
                            ToastShow.show("网络异常，请检查网络连接");
                        }
                        break;
                    case 2:
                        // what 2 expects a String in obj and shows it as is.
                        String msginfo = (String) msg.obj;
                        ToastShow.show(msginfo);
                        break;
                }
            }
        }
    }

    /**
     * Caches the row's four text views so a recycled row needs no further findViewById calls.
     */
    class ViewHolder {

        public TextView inputdate;//记录输入日期
        public TextView businesstype;//业务名称
        public TextView balance;//余额
        public TextView showorder;

        public ViewHolder(View view) {

            this.inputdate = (TextView) view.findViewById(R.id.inputdate);
            this.businesstype = (TextView) view.findViewById(R.id.businesstype);
            this.balance = (TextView) view.findViewById(R.id.balance);
            this.showorder = (TextView) view.findViewById(R.id.showorder);
            // The holder stores itself as the view's tag; getView reads it back from there, so
            // this constructor must run for every newly inflated row.
            view.setTag(this);


        }

    }
    /**
     * Draws entries one row per item; getCount follows entries.size(), so the list changes only
     * after notifyDataSetChanged.
     */
    class AppAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return entries.size();
        }


        @Override
        public ViewdetailsEntry getItem(int i) {
            return entries.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            // Rows are recycled, so every branch below sets both the amount text and the link
            // visibility again; otherwise a reused row would keep its old state.
            if(view==null){

                view =View.inflate(getApplicationContext(),R.layout.viewdetails_item, null);
                new ViewHolder(view);

            }
            // The amount is built from the trimmed transaction amount, so 12.50 shows as 12.5 and
            // 100.00 as 100.
            if(getCount()>i){
                ViewHolder viewholder = (ViewHolder) view.getTag();
                ViewdetailsEntry entry = getItem(i);
                String inputdate = "";
                String businesstype = "";
                String balance = "";
                String transactiontypes = "";
                if(StringTools.isnotString(entry.getInputdate())){
                    inputdate = entry.getInputdate().substring(0, entry.getInputdate().trim().length());
                }
                if(StringTools.isnotString(entry.getBusinesstype())){
                    businesstype = entry.getBusinesstype();
                }
                if(StringTools.isnotString(entry.getTransactionamount())){
                    // The amount is shown in full, keeping any fractional part. A non-numeric
                    // amount throws NumberFormatException.
                    balance = new BigDecimal(entry.getTransactionamount().trim()).stripTrailingZeros().toPlainString();
                }
                if(StringTools.isnotString(entry.getTransactiontype())){
                    transactiontypes = entry.getTransactiontype().trim();
                }
                // Each transaction type picks the sign and color: a plus in orange for money in, a
                // minus in gray for money out. For types that carry a cashflow, in gives plus and
                // anything else gives minus, and the order link is shown or hidden per type.
                if(transactiontypes.equals("消费撤销")){
                    if(entry.getCashflow().equals("in")){
                        viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }else{
                        viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }
                }else if(transactiontypes.equals("消费")){
                    if(entry.getCashflow().equals("in")){
                        viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }else{
                        viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }
                }else if(transactiontypes.equals("充值")||transactiontypes.equals("现金充值")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.GONE);
                }else if(transactiontypes.equals("转账")){
                    if(entry.getCashflow().equals("in")){
                        viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }else{
                        viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }
                }else if(transactiontypes.equals("提现")||transactiontypes.equals("现金提现")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.GONE);
                }else if(transactiontypes.equals("充值撤消")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.VISIBLE);
                }else if(transactiontypes.equals("冻结")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.GONE);
                }else if(transactiontypes.equals("解冻")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.GONE);
                }else if(transactiontypes.equals("充值撤销")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.GONE);
                }else if(transactiontypes.equals("退票")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.GONE);
                }else if(transactiontypes.equals("担保交易")){
                    if(entry.getCashflow().equals("in")){
                        viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }else{
                        viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }
                }else if(transactiontypes.equals("担保付款")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.VISIBLE);
                }else if(transactiontypes.equals("担保收款")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.VISIBLE);
                }else if(transactiontypes.equals("担保退款")){
                    // For this type the sign depends on the amount: a formatted amount of exactly
                    // 0 gets the gray minus, and any other amount gets the orange plus.
                    if(balance.equals("0")){
                        viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                    }else{
                        viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                    }
                    viewholder.showorder.setVisibility(View.VISIBLE);
                }else if(transactiontypes.equals("消费取消")){
                    viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                    viewholder.showorder.setVisibility(View.VISIBLE);
                }else if(transactiontypes.equals("红包")){
                    if(entry.getCashflow().equals("in")){
                        viewholder.balance.setText(Html.fromHtml("<font color = #ff7e3e>+"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }else{
                        viewholder.balance.setText(Html.fromHtml("<font color = #999999>-"+balance+"</font>"));
                        viewholder.showorder.setVisibility(View.VISIBLE);
                    }
                }else {
                    // An unknown or empty type shows no amount and no order link.
                    viewholder.balance.setText("");
                    viewholder.showorder.setVisibility(View.GONE);
                }
                // For an incoming transfer a non-empty description replaces the business type as
                // the row label; every other case shows the business type.
                if(transactiontypes.equals("转账")){
                    if(entry.getCashflow().equals("in")){
                        String description = StringTools.getstring(entry.getDescription());
                        if(StringTools.isnotString(description)){
                            viewholder.businesstype.setText(description);
                        }else{
                            viewholder.businesstype.setText(businesstype);
                        }
                    }else{
                        viewholder.businesstype.setText(businesstype);
                    }
                }else{
                    viewholder.businesstype.setText(businesstype);
                }
                viewholder.inputdate.setText(inputdate);
                StringTools.getstring(entry.getBusinessnumber());
                // show_service is true when the business number contains the letter Z; it only
                // matters for the internal-transfer business type below.
                boolean show_service = StringTools.getstring(entry.getBusinessnumber()).indexOf("Z")==-1?false:true;
                String businessrecordnumber = StringTools.getstring(entry.getBusinessrecordnumber());
                // For internal transfers the link's visibility is decided here and overrides the
                // choice made above: it shows only when the business number contains Z and is
                // non-empty once shortened.
                if(businesstype.equals("内部转账")){
                    if(show_service){
                        String businessNumber = "";
                        // For example a business number of AB12Z becomes AB12, and that value is
                        // passed to the link.
                        if(StringTools.isnotString(entry.getBusinessnumber())){
                            // The last character of the trimmed business number is removed.
                            businessNumber = entry.getBusinessnumber().trim().substring(0,entry.getBusinessnumber().trim().length()-1);
                        }
                        if(StringTools.isnotString(businessNumber)){
                            viewholder.showorder.setOnClickListener(new Onclick(businessNumber,1));
                            viewholder.showorder.setVisibility(View.VISIBLE);
                        }else{
                            viewholder.showorder.setVisibility(View.GONE);
                        }
                    }else{
                        viewholder.showorder.setVisibility(View.GONE);
                    }
                }else{
                    // For other business types the link keeps the visibility chosen above; when it
                    // is visible, it is bound to the business record number, which is an empty
                    // string when the entry has none.
                    if(viewholder.showorder.getVisibility()==View.VISIBLE){
                        viewholder.showorder.setOnClickListener(new Onclick(businessrecordnumber,2));
                    }
                }
            }
            return view;
        }
        /**
         * Click listener for a row's order link; it keeps the number chosen in getView together
         * with a type value.
         */
        private class Onclick implements View.OnClickListener{
            private String businessRecordNumber;
            private int type;

            public Onclick(String businessRecordNumber ,int type) {
                this.businessRecordNumber = businessRecordNumber;
                this.type = type;
            }

            @Override
            public void onClick(View view) {
                // Opens OrderQuantity_ through its generated intent builder, passing the stored
                // number as code.
                startActivity(OrderQuantity_.intent(Viewdetails.this).code(businessRecordNumber).get());
            }
        }
    }
}
