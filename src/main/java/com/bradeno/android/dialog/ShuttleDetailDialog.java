/*
 * Shows a centered popup that summarizes a shuttle route's income. It displays the total from the
 * RouteBill, a list of its charge items with amounts in yuan, a tappable explanation row that
 * opens a web page for the route's circuit id, and an optional discount tip. The constructor
 * inflates the layout, wraps it in a separately built BaseDialog held in the dialog field, then
 * wires the views in initView. show, dismissDialog and the close icon all act on that inner dialog
 * rather than on this object. The list gets a fixed height, so it scrolls past four rows.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.rpc.response.ehuodiapi.RouteBill;

import java.util.List;

public class ShuttleDetailDialog extends BaseDialog {

    private View contentView;
    /**
     * The window that is actually displayed; every show and dismiss path in this class goes
     * through this instance.
     */
    BaseDialog dialog;
    Context context;
    private LinearLayout explainLayout;
    RouteBill data;
    private ListView listView;
    /**
     * Only the exact string "0" makes the discount tip visible; null or any other value leaves the
     * tip at its layout-default visibility.
     */
    private String discountFlag;
    public ShuttleDetailDialog(Context context,RouteBill data,String discountFlag){
        super(context);
        this.data = data;
        this.discountFlag = discountFlag;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_detail_shutter_income,null);
        dialog = new BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .build(50);
        // data must already be assigned, because initView immediately reads the income sum, charge
        // items and circuit id from it.
        initView(contentView);
    }

    private void initView(View view) {
        TextView sum = (TextView) view.findViewById(R.id.tv_income_sum);
        // String.valueOf turns whatever getIncomeSum returns into text as is, with no unit, unlike
        // the per-item amounts, which get a suffix.
        sum.setText(String.valueOf(data.getIncomeSum()));
        listView = (ListView) view.findViewById(R.id.lv_detail_incom);
        //listView高度只取4个item的高度
        ChargesAdapter adapter = new ChargesAdapter(context,data.getChargeItems());
        listView.setAdapter(adapter);
        // Must come after setAdapter, because setListViewHeight returns early when the list has no
        // adapter or no rows.
        setListViewHeight(listView);
        explainLayout = (LinearLayout) view.findViewById(R.id.ll_income_explain);
        explainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The H5 container is named, not linked: it is built separately from the order screens.
                Intent intent = new Intent().setClassName(context, "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
                intent.putExtra("webViewType",H5Url.wuhanBreakbulk);
                // Extras are keyed by plain strings, so the receiving activity has to use these
                // same keys.
                intent.putExtra("shuttle_circuit_id",data.getCircuitId());
                context.startActivity(intent);
            }
        });
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the inner dialog, not this BaseDialog instance.
                dialog.dismiss();
            }
        });

        TextView tv_sign_discount_tip = (TextView) view.findViewById(R.id.tvSigndiscountTip);
        //判断折扣标示
        if("0".equals(discountFlag)){
            tv_sign_discount_tip.setVisibility(View.VISIBLE);
        }

    }

    public void dismissDialog(){
        dialog.dismiss();
    }
    /**
     * Sets the list height to four row heights plus dividers, measuring only the first row and
     * assuming all rows share its height. Example: with 60px rows, 2px dividers and 6 items, the
     * height is 4*60 + 2*5 = 250px; with 2 items it is still 4*60 + 2*1 = 242px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int count = listView.getCount();
        if (count ==0){
            return;
        }
        if(count>4){
            this.listView.setScrollbarFadingEnabled(false);//默认是true，设置成false有第一次进入的时候有，滑动不消失，
            //如果设置成true，进入有消失的效果
        }
        int totalHeight = 0;

        View listItem = listAdapter.getView(0, null, listView);

        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural wrap-content size
        // whatever the list width.
        listItem.measure(0, 0); // 计算子项View 的宽高

        totalHeight = 4*listItem.getMeasuredHeight(); // 按4个子项的高度计算
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // listView.getDividerHeight()获取子项间分隔符占用的高度

        listView.setLayoutParams(params);
    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Reads the RouteBill's charge items directly by position; getCount is items.size(), so the
     * list shows exactly one row per charge item.
     */
    private class ChargesAdapter extends BaseAdapter{

        private Context context;
        private List<RouteBill.RouteCostItem> items;
        public ChargesAdapter(Context context,List<RouteBill.RouteCostItem> items) {
            this.context = context;
            this.items = items;
        }

        public RouteBill.RouteCostItem getChargeItem(int position){
            return  items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getChargeItem(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A row is inflated only when the ListView offers no recycled view; the DetailHolder
            // constructor sets itself as the view's tag, which is why its result is not kept here.
            if(view ==null){
                view = LayoutInflater.from(context).inflate(R.layout.details_charges_item,null);
                new DetailHolder(view);
            }

            // Recycled views still carry the holder set when they were first inflated, so getTag
            // covers both paths.
            DetailHolder holder = (DetailHolder) view.getTag();
            RouteBill.RouteCostItem item = getChargeItem(position);
            holder.nameView.setText(item.getName());
            // Appends the unit 元 to the raw amount, e.g. an amount of 12.5 is shown as 12.5元.
            holder.moneyView.setText(item.getAmount()+"元");
            return view;
        }
    }

    /**
     * Caches a row's two text views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    private class DetailHolder{
        private TextView nameView;
        private TextView moneyView;

        public DetailHolder(View view){
            nameView = (TextView) view.findViewById(R.id.tvDetailName);
            moneyView = (TextView) view.findViewById(R.id.tvDetailMony);
            view.setTag(this);
        }
    }
}
