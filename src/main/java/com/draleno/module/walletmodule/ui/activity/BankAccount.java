/*
 * Shows a fixed list of thirteen banks, each with a logo and a name, so the user can pick the bank
 * that holds their account. onCreate fills bankItems first and then wires the views. AppAdapter
 * renders bankItems row by row, BankAccount$2 reads it by position to return the picked name, and
 * BankAccount$1 closes the screen from the back arrow. onCreate, onResume and onDestroy first
 * report an AspectJ join point to ViewEventAspect, while onResume and onPause mark the start and
 * end of the page for MobclickAgent under the simple class name.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.walletmodule.WalletResources;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BankAccount extends BaseActivity {

    // Join points for the lifecycle advice of ViewEventAspect
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    /**
     * Package-private so the item-click listener can read it; list positions match ListView row
     * positions because AppAdapter maps them one to one.
     */
    List<BankItem> bankItems = new ArrayList<BankItem>();

    private ImageView goBackView;//左上返回箭头
    private ListView listView;

    static {
        // Runs once at class load, so the static join point parts exist before any lifecycle
        // method builds a join point from them.
        initJoinPoints();
    }

    /**
     * Needs the content view set first, since every findViewById here searches the layout that
     * onCreate installs.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(WalletResources.ViewIds.title);
        titleView.setText("开户银行");
        goBackView = (ImageView) findViewById(WalletResources.ViewIds.go_back);
        goBackView.setVisibility(View.VISIBLE);
        goBackView.setOnClickListener(new BankAccount$1(this));

        listView = (ListView) findViewById(WalletResources.ViewIds.listView);
        listView.setOnItemClickListener(new BankAccount$2(this));
        // The adapter reads bankItems directly, so the list must already be filled; onCreate calls
        // loadBankList before this method.
        listView.setAdapter(new AppAdapter());
    }
    private void loadBankList() {
        // Logos and names are parallel arrays of thirteen entries each: entry i of one pairs with
        // entry i of the other, and their order becomes the row order.
        int bankLogores[] = new int[]{
                WalletResources.BankLogoIds.chinaw,
                WalletResources.BankLogoIds.gongshangw,
                WalletResources.BankLogoIds.jianshew,
                WalletResources.BankLogoIds.nongyew,
                WalletResources.BankLogoIds.guangdaw,
                WalletResources.BankLogoIds.jiaotongw,
                WalletResources.BankLogoIds.minshengw,
                WalletResources.BankLogoIds.youzhengw,
                WalletResources.BankLogoIds.guangfaw,
                WalletResources.BankLogoIds.nongcunw,
                WalletResources.BankLogoIds.huaxiaw,
                WalletResources.BankLogoIds.zhongxinw,
                WalletResources.BankLogoIds.zhaoshangw };

        String[] bankNames = new String[] { "中国银行", "中国工商银行", "中国建设银行", "中国农业银行","中国光大银行", "交通银行",
                "中国民生银行", "中国邮政储蓄银行", "广发银行", "农村信用合作社", "华夏银行","中信银行","招商银行"};

        // Each call appends, so running loadBankList twice on the same instance would list every
        // bank twice; onCreate calls it once.
        bankItems.add(new BankItem(bankLogores[0], bankNames[0]));
        bankItems.add(new BankItem(bankLogores[1], bankNames[1]));
        bankItems.add(new BankItem(bankLogores[2], bankNames[2]));
        bankItems.add(new BankItem(bankLogores[3], bankNames[3]));
        bankItems.add(new BankItem(bankLogores[4], bankNames[4]));
        bankItems.add(new BankItem(bankLogores[5], bankNames[5]));
        bankItems.add(new BankItem(bankLogores[6], bankNames[6]));
        bankItems.add(new BankItem(bankLogores[7], bankNames[7]));
        bankItems.add(new BankItem(bankLogores[8], bankNames[8]));
        bankItems.add(new BankItem(bankLogores[9], bankNames[9]));
        bankItems.add(new BankItem(bankLogores[10], bankNames[10]));
        bankItems.add(new BankItem(bankLogores[11], bankNames[11]));
        bankItems.add(new BankItem(bankLogores[12], bankNames[12]));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BankAccount.java", BankAccount.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.BankAccount", "", "", "", "void"),
                38);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.BankAccount", "android.os.Bundle",
                "arg0", "", "void"), 50);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.draleno.module.walletmodule.ui.activity.BankAccount", "", "", "", "void"),
                59);
    }

    /**
     * Caches the two row views found in an inflated row, so recycled rows skip the lookups.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView bandName;
        public void bindViews(View baseView) {
            icon = (ImageView) baseView.findViewById(WalletResources.ViewIds.icn_img);
            bandName = (TextView) baseView.findViewById(WalletResources.ViewIds.bandname);
        }
    }
    private class AppAdapter extends BaseAdapter {
        /**
         * An instance field, set by the instance initializer for each adapter, unlike the static
         * join point parts of the activity.
         */
        private JoinPoint.StaticPart getViewJoinPoint = null;

        {
            initJoinPoints();
        }

        private void initJoinPoints() {
            Factory factory = new Factory("BankAccount.java", AppAdapter.class);
            getViewJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getView", "com.draleno.module.walletmodule.ui.activity.BankAccount$AppAdapter",
                    "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "",
                    "android.view.View"), 155);
        }

        public BankItem getBankItem(int position) {
            return bankItems.get(position);
        }
        @Override
        public int getCount() {
            return bankItems.size();
        }
        @Override
        public Object getItem(int position) {
            return getBankItem(position);
        }
        @Override
        public long getItemId(int position) {
            // The row id is just the position, because rows carry no other id.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this,
                        new Object[]{Conversions.intObject(position), convertView, parent});
                ViewEventAspect.newInstance().logGetView(joinPoint);

                ViewHolder holder;
                BankItem bankItem = getBankItem(position);
                // A null convertView means no recycled row is on offer: a new row is inflated, its
                // views are bound once and the holder is stored as its tag; otherwise the holder
                // comes back from the tag.
                if (null == convertView) {
                    holder = new ViewHolder();
                    // Inflating with a null parent leaves the row unattached; the ListView adds
                    // the returned view itself.
                    convertView = LayoutInflater.from(BankAccount.this).inflate(
                            WalletResources.LayoutIds.banditme, null);
                    holder.bindViews(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Both views are set on every call, because a recycled row still shows the bank it
                // held before.
                holder.icon.setImageResource(bankItem.getIconRes());
                holder.bandName.setText(bankItem.getBankName());
                return convertView;
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    /**
     * Plain pair of a logo drawable id and a bank name for one row.
     */
    class BankItem {
        private int iconRes;
        private String bankName;
        public BankItem(int iconRes, String bankName) {
            this.iconRes = iconRes;
            this.bankName = bankName;
        }
        public int getIconRes() {
            return iconRes;
        }
        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
        public String getBankName() {
            return bankName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logCreate(joinPoint);
            super.onCreate(savedInstanceState);
            // Must come before setContentView, since Android rejects window features once content
            // has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(WalletResources.LayoutIds.bankaccount);
            // Fills bankItems before initViews attaches the adapter that reads it.
            loadBankList();
            initViews();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            ViewEventAspect.newInstance().logDestroy(joinPoint);
            super.onDestroy();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started under the same name, so each start is paired with an
        // end.
        MobclickAgent.onPageEnd(BankAccount.class.getSimpleName());
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            // The join point is logged before the superclass call, so it is recorded even if
            // super.onResume throws; rethrow then passes that error on unchanged.
            ViewEventAspect.newInstance().logResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart(BankAccount.class.getSimpleName());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Works through the unchecked cast to T, which is erased at run time, so the original
        // throwable leaves unchanged; the caller's throw keyword only satisfies the compiler.
        throw (T) thrown;
    }
}
