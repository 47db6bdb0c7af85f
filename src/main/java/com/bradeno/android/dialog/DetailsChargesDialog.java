/*
 * Shows a centered cost breakdown dialog for a driver. The constructor inflates the layout, builds
 * the inner BaseDialog that is actually shown and dismissed, and binds the views. The total amount
 * comes from DriverCostInfo, and its items feed a list adapter whose first row is measured to fix
 * the list height. Two listener classes handle the tariff description row and the close icon. show
 * and dismissDialog both act on the inner dialog, so this class never shows the outer BaseDialog
 * created by super(context).
 */
package com.bradeno.android.dialog;

import android.content.Context;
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
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.CostDetailItem;
import com.draleno.module.rpc.response.ehuodiapi.DriverCostInfo;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * 文件描述：明细
 */
public class DetailsChargesDialog extends BaseDialog {
    /**
     * Package-visible because the description listener starts its activity from this context and
     * the close listener dismisses the dialog field below.
     */
    Context context;
    private ListView detailList;
    private DriverCostInfo chargeInfo;
    private String discountType;
    private View contentView;
    BaseDialog dialog;

    private LinearLayout descriptionLayout;

    public DetailsChargesDialog(Context context, DriverCostInfo chargeInfo, String discountType) {
        super(context);
        this.chargeInfo = chargeInfo;
        this.discountType = discountType;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.details_charges_dialog, null);
        // The close listener calls dialog.dismiss on click, so the inner dialog is built here,
        // before bindViews attaches that listener.
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .build(50)
        ;
        bindViews(contentView);
    }

    private void bindViews(View view) {
        ((TextView) view.findViewById(R.id.details_money)).setText(chargeInfo.getTotalDriverAmount());
        detailList = (ListView) view.findViewById(R.id.detail_list);
        DetailsChargesBaseAdapter adapter = new DetailsChargesBaseAdapter(context, chargeInfo.getItems());
        detailList.setAdapter(adapter);
        // Called after setAdapter, because adjustListHeight returns early when the list has no
        // adapter.
        adjustListHeight(detailList);

        descriptionLayout = (LinearLayout) view.findViewById(R.id.llTariffDescription);
        descriptionLayout.setOnClickListener(new DetailsChargesDialog$1(this));

        ((ImageView) view.findViewById(R.id.details_close))
                .setOnClickListener(new DetailsChargesDialog$2(this));

        TextView tvSigndiscountTip = (TextView) view.findViewById(R.id.tvSigndiscountTip);
        // The sign-discount tip is made visible only when discountType is exactly "0". Null or any
        // other value leaves it as the layout declares it.
        if ("0".equals(discountType)) {
            tvSigndiscountTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over the cost items. The list is stored as given, so a null item list fails on the
     * first getCount.
     */
    private static class DetailsChargesBaseAdapter extends BaseAdapter {

        private List<CostDetailItem> charges;
        private Context context;

        public DetailsChargesBaseAdapter(Context context, List<CostDetailItem> charges) {
            this.context = context;
            this.charges = charges;
        }

        public CostDetailItem getChargeAt(int index) {
            return charges.get(index);
        }

        @Override
        public int getCount() {
            return charges.size();
        }

        @Override
        public Object getItem(int i) {
            return getChargeAt(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Boxes position with Conversions.intObject so the join point carries all three
            // getView arguments for the exposure log.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, new Object[]{Conversions.intObject(position), view, viewGroup});
            try {
                ViewEventAspect.newInstance().logListItemExposure(point);
                ItemHolder holder = null;
                // A new row is inflated and given an ItemHolder, which stores itself as the view
                // tag. A recycled row already carries that tag, so the cast in the else branch
                // depends on every row first coming through this branch.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.details_charges_item, null);
                    holder = new ItemHolder(view);
                } else {
                    holder = (ItemHolder) view.getTag();
                }
                CostDetailItem charge = getChargeAt(position);
                holder.nameView.setText(charge.getCostItem());
                // Appending "" turns the amount into text whatever its type, so setText receives a
                // string rather than an int.
                holder.moneyView.setText(charge.getDriverAmount() + "");
            } catch (Throwable e) {
                throw e;
            }
            return view;
        }

        private static JoinPoint.StaticPart joinPoint = null;

        private static void initJoinPoint() {
            Factory factory = new Factory("DetailsChargesDialog.java", DetailsChargesBaseAdapter.class);
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.bradeno.android.dialog.DetailsChargesDialog$DetailsChargesBaseAdpter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 109);
        }

        static {
            initJoinPoint();
        }
    }

    /**
     * Caches the two text views of a row so recycled rows skip findViewById.
     */
    private static class ItemHolder {
        private TextView nameView;
        private TextView moneyView;

        public ItemHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvDetailName);
            moneyView = (TextView) view.findViewById(R.id.tvDetailMony);
            view.setTag(this);
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    //动态计算
    public void adjustListHeight(ListView listView) {

        //获取Adapter
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        //获取Item条数
        int number = listView.getCount();
        if (number == 0) {
            return;
        }

        //滚动条常显
        if (number > 4) {

            // More than four rows do not fit the four-row height set below, so the scrollbar stays
            // visible instead of fading.
            detailList.setScrollbarFadingEnabled(false);
        }

        //计算Item高度
        View listItem = adapter.getView(0, null, listView);
        // Measures the first row with unspecified constraints and uses its height for every row,
        // which assumes all rows are equally tall.
        listItem.measure(0, 0);
        int oneItemHeight = listItem.getMeasuredHeight();
        int height = oneItemHeight * 4;

        //设置ListView高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int num = listView.getDividerHeight();

        // The height is four rows plus one divider for each gap between all items. Example: with a
        // 40 px row, a 2 px divider and 6 items, the height is 160 + 5 × 2 = 170 px.
        params.height = height + (adapter.getCount() - 1) * num;
        listView.setLayoutParams(params);
    }

    @Override
    public void show() {
        dialog.show();
    }
}
