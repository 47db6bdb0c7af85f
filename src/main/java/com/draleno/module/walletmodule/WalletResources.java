/*
 * Gives the wallet code named access to this package's R ids, grouped by resource type. Each
 * constant equals the R field of the same name. Renaming or removing a resource therefore means
 * changing it here too, or the build fails.
 */
package com.draleno.module.walletmodule;

/**
 * The wallet module's resource ids by kind (layouts, views, bank logos, colours).
 */
public final class WalletResources {

    /**
     * Every entry is an R.layout id for inflating with LayoutInflater, as PaymentPasswordDialog
     * does with dialog_bind_bank_card.
     */
    public static final class LayoutIds {
        public static final int balancedetails_child_item = R.layout.balancedetails_child_item;
        public static final int balancedetails_item = R.layout.balancedetails_item;
        public static final int banditme = R.layout.banditme;
        public static final int bankaccount = R.layout.bankaccount;
        public static final int bankcard = R.layout.bankcard;
        public static final int bottomviewlayoutw = R.layout.bottomviewlayoutw;
        public static final int dialog_bank_card_binding_success = R.layout.dialog_bank_card_binding_success;
        public static final int dialog_bind_bank_card = R.layout.dialog_bind_bank_card;
        public static final int dialog_password_reset = R.layout.dialog_password_reset;
        public static final int item_list_item_weekly_bill = R.layout.item_list_item_weekly_bill;
        public static final int item_list_weekly_bill = R.layout.item_list_weekly_bill;
        public static final int item_wallet_recharge = R.layout.item_wallet_recharge;
        public static final int presentrecord = R.layout.presentrecord;
        public static final int presentrecord_item = R.layout.presentrecord_item;
        public static final int setmobilepaymentpassword = R.layout.setmobilepaymentpassword;
        public static final int viewdetails_item = R.layout.viewdetails_item;
        public static final int wallet = R.layout.wallet;
        public static final int wallet_item = R.layout.wallet_item;
        public static final int yanzhemgw = R.layout.yanzhemgw;
    }

    /**
     * Every entry is an R.id view id for findViewById on a view inflated from one of the layouts
     * above.
     */
    public static final class ViewIds {
        public static final int addressOfThe = R.id.addressOfThe;
        public static final int balance = R.id.balance;
        public static final int balance_details_title = R.id.balance_details_title;
        public static final int bandName = R.id.bandName;
        public static final int bandNum = R.id.bandNum;
        public static final int band_adress = R.id.band_adress;
        public static final int band_username = R.id.band_username;
        public static final int bandname = R.id.bandname;
        public static final int bandxian = R.id.bandxian;
        public static final int businesstype = R.id.businesstype;
        public static final int child_order_detail = R.id.child_order_detail;
        public static final int child_order_number = R.id.child_order_number;
        public static final int child_order_time = R.id.child_order_time;
        public static final int d_nodata = R.id.d_nodata;
        public static final int flContext = R.id.flContext;
        public static final int fl_wallet_cash_posit = R.id.fl_wallet_cash_posit;
        public static final int go_back = R.id.go_back;
        public static final int icn_img = R.id.icn_img;
        public static final int img_week_income_list = R.id.img_week_income_list;
        public static final int inputdate = R.id.inputdate;
        public static final int layout_bankCart_list = R.id.layout_bankCart_list;
        /**
         * listView and listview are two distinct ids; names are case-sensitive.
         */
        public static final int listView = R.id.listView;
        public static final int listview = R.id.listview;
        public static final int ll_accumulatedincom_settlement = R.id.ll_accumulatedincom_settlement;
        public static final int ll_orderdetail_time = R.id.ll_orderdetail_time;
        public static final int ln_item_weekly_bill = R.id.ln_item_weekly_bill;
        public static final int ln_item_weekly_bill_hide = R.id.ln_item_weekly_bill_hide;
        public static final int pay_duanxin = R.id.pay_duanxin;
        public static final int pay_pwd = R.id.pay_pwd;
        public static final int pay_sfz = R.id.pay_sfz;
        public static final int pay_submit = R.id.pay_submit;
        public static final int rechargeamount = R.id.rechargeamount;
        public static final int rl_orderdetail = R.id.rl_orderdetail;
        public static final int rvRecyclerView = R.id.rvRecyclerView;
        public static final int selected_city_items_layout = R.id.selected_city_items_layout;
        public static final int showorder = R.id.showorder;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int t_submit = R.id.t_submit;
        /**
         * This is the module's own R.id.title, not android.R.id.title.
         */
        public static final int title = R.id.title;
        public static final int tvAccumulatedIncome = R.id.tvAccumulatedIncome;
        public static final int tvAmountMoney = R.id.tvAmountMoney;
        public static final int tvContent = R.id.tvContent;
        public static final int tvDate = R.id.tvDate;
        public static final int tvInTreatment = R.id.tvInTreatment;
        public static final int tvSetUp = R.id.tvSetUp;
        public static final int tvSettlement = R.id.tvSettlement;
        public static final int tvTemporarilyNotSet = R.id.tvTemporarilyNotSet;
        public static final int tv_detail_balance_mouth = R.id.tv_detail_balance_mouth;
        public static final int tv_item_weekly_bill_time = R.id.tv_item_weekly_bill_time;
        public static final int tv_item_weekly_bill_week = R.id.tv_item_weekly_bill_week;
        public static final int tv_list_item_weekly_bill_money = R.id.tv_list_item_weekly_bill_money;
        public static final int tv_list_item_weekly_bill_none = R.id.tv_list_item_weekly_bill_none;
        public static final int tv_list_item_weekly_bill_serial = R.id.tv_list_item_weekly_bill_serial;
        public static final int tv_list_item_weekly_bill_time = R.id.tv_list_item_weekly_bill_time;
        public static final int tv_list_item_weekly_bill_type = R.id.tv_list_item_weekly_bill_type;
        public static final int tv_me_wallet = R.id.tv_me_wallet;
        public static final int tv_one_button_left = R.id.tv_one_button_left;
        public static final int tv_sum_income = R.id.tv_sum_income;
        public static final int tv_wallet_cash_money = R.id.tv_wallet_cash_money;
        public static final int tv_wallet_isbinding_bankcard = R.id.tv_wallet_isbinding_bankcard;
        public static final int view_line = R.id.view_line;
        public static final int z_yanzhengma = R.id.z_yanzhengma;
    }

    /**
     * Grouped by type, not use: every R.drawable alias of the module is here, whether or not it is
     * a bank logo.
     */
    public static final class BankLogoIds {
        public static final int chinaw = R.drawable.chinaw;
        public static final int expandablelistview_arrow_down = R.drawable.expandablelistview_arrow_down;
        public static final int expandablelistview_arrow_up = R.drawable.expandablelistview_arrow_up;
        public static final int extra = R.drawable.extra;
        public static final int gongshangw = R.drawable.gongshangw;
        public static final int guangdaw = R.drawable.guangdaw;
        public static final int guangfaw = R.drawable.guangfaw;
        public static final int huaxiaw = R.drawable.huaxiaw;
        public static final int jianshew = R.drawable.jianshew;
        public static final int jiaotongw = R.drawable.jiaotongw;
        public static final int minshengw = R.drawable.minshengw;
        public static final int money = R.drawable.money;
        public static final int nongcunw = R.drawable.nongcunw;
        public static final int nongyew = R.drawable.nongyew;
        public static final int safety = R.drawable.safety;
        public static final int wallet_recharge_icon = R.drawable.wallet_recharge_icon;
        public static final int weekly_bill_icon = R.drawable.weekly_bill_icon;
        public static final int youzhengw = R.drawable.youzhengw;
        public static final int zhaoshangw = R.drawable.zhaoshangw;
        public static final int zhongxinw = R.drawable.zhongxinw;
    }

    /**
     * Unqualified R means this package's own colours. The holo names here are not android.R.color.
     */
    public static final class ColorIds {
        public static final int holo_blue_bright = R.color.holo_blue_bright;
        public static final int holo_green_light = R.color.holo_green_light;
        public static final int holo_orange_light = R.color.holo_orange_light;
        public static final int red = R.color.red;
    }
}
