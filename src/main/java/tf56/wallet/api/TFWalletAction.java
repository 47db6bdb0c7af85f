/*
 * Turns typed wallet requests into signed HTTP calls and routes each reply back to the caller that
 * asked for it. A caller fills an ActionRequest with an ActionType and its own values, then passes
 * it to postActionRequest. That method reloads the login settings if needed, builds the server
 * parameters for that type, adds device fields and an MD5 sign, registers the request and its
 * callback under an integer tag, and enqueues the call at the URL that getUrlByAction picks.
 * Replies and failures come back through the shared OkHttpAsyncCallback, which finds the request
 * by tag, lets BeforeActionResonse update the cached WalletEntity user for some types, and then
 * calls the caller's callback once. Login data, keys and location live in static fields that init
 * and setup fill, so init must run before the first request.
 */
package tf56.wallet.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.phone.mrpc.core.NetworkUtils;

import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONObject;

import com.bradeno.common.httpRequest.OkHttpAsyncCallback;

import tf56.wallet.api.TFWallet.TFWalletSetting;
import tf56.wallet.entity.AppMenuConfigEntity;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.NoTradePwdSettingEntity;
import tf56.wallet.entity.PayCodeInfoEntity;
import tf56.wallet.network.http.HttpException;
import tf56.wallet.network.http.RequestBuilder;
import tf56.wallet.network.http.interf.HttpCallback;
import tf56.wallet.network.http.interf.StatusCode;
import tf56.wallet.network.utils.DeviceFinger;
import tf56.wallet.compat.utils.AppUtil;
import tf56.wallet.compat.utils.MD5;
import tf56.wallet.compat.global.SaveDataGlobal;

/**
 * Every request goes through the single instance from getInstance. The pending-request maps and
 * the login settings are static, so all callers share one set of pending tags and one copy of the
 * login data.
 */
public class TFWalletAction {


    /**
     * Receives the outcome of one postActionRequest call, at most once. It runs after
     * BeforeActionResonse has updated the cached user, for server replies and for transport
     * failures alike. isNetException on the response tells the two apart.
     */
    public interface ActionRequestCallback {
        public void onActionResponse(ActionResponse actionResponse);
    }

    /**
     * Each constant selects a URL in getUrlByAction and a parameter layout in postActionRequest,
     * and a few also trigger cache updates in BeforeActionResonse. Action_NONE is the default for
     * a new ActionRequest. For Action_NONE, postActionRequest returns without sending anything and
     * without calling back.
     */
    public enum ActionType {
        Action_Balance, ACTION_BankCardList, ACTION_Withdraw, ACTION_Deposit, ACTION_WithdrawHistory, ACTION_ConsumeRedpacketList,
        ACTION_CashRedPacketList, ACTION_CashRedPacketAmountAndCount, ACTION_BankCardBind, ACTION_BankCardUnbind,
        ACTION_SelectIsSetTradPwd, ACTION_CheckTradPwd, ACTION_SetAndUpdateTradPwd, ACTION_ForgetTradPwd, ACTION_SetTradPwd,
        ACTION_UpdateTradPwd, ACTION_CoupleSelect, ACTION_IdentifyCodeValidate, ACTION_IdentifyCodeGet, ACTION_VoiceIdentifyCodeGet,
        ACTION_DepositHistory, ACTION_OrderBillPay, ACTION_OrderBillDetail, ACTION_PartyInfoQuery, ACTION_BillList, ACTION_NoTradPwdSet,
        ACTION_NoTradPwdSettingSelect, ACTION_NOTradPwdSysSetting, ACTION_Transfer, ACTION_QueryPartyInfoCondition, ACTION_BusinessPermissionCheckForOther,
        ACTION_CoupleDetailSelect, ACTION_TradPwdLockCheck, ACTION_MobileNumberBindCheck, ACTION_BankNameQuery, ACTION_BankCardBindCheck,
        ACTION_BillListHistory, ACTION_BillDetailQuery, ACTION_PayAccountQuery, ACTION_SmsNoticeQuery, ACTION_SmsNotifySet,
        ACTION_WalletMainMenuQuery, ACTION_WalletCashLimitSelect, ACTION_PartyBaseInfoQuery, ACTION_IdCardNumberValidate, ACTION_WalletMain,
        ACTION_AuthTokenAquire, ACTION_BankCardInfoUpdate, ACTION_DiccountSelect, ACTION_BranchBankQuery, ACTION_BankCardListNew,
        ACTION_BankCardBindNew, ACTION_BankCardUnbindNew, ACTION_GetQRCode, ACTION_MakeQRCode, ACTION_PreparePay, ACTION_CheckAccountStatus,
        ACTION_Month_Bills, ACTION_select_Account_Validate_Info, ACTION_get_Party_Level_Limit_Info, ACTION_get_Party_Level_Limit_Detail_Info,
        ACTION_check_real_name_authentication, ACTION_Remove_limit, ACTION_QueryWithdrawFeeRate, ACTION_QueryWithdrawFee, ACTION_QueryWithdrawLimit,
        ACTION_CHECKISHOLIDAY, ACTION_BILLING_DETAILS, Action_NONE
    }

    /**
     * These are the cache keys under which init stores the product name and the TFWalletSetting.
     * setup reads them back with the same keys, so both places must change together.
     */
    private static final String TAG_PRODUCT_NAME = "wt_product_name";
    private static final String TAG_LOGIN_SETTING = "wt_loging_setting";
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * The static fields below are copies of the cached TFWalletSetting made by setup. All requests
     * share them. They are refreshed only by init, or by checkLogin when appId, KEY or loginResult
     * is null.
     */
    private static String productName = "";
    private static String appId = "";
    private static TFWallet.LoginResult loginResult;
    /**
     * Coordinates are optional. A request adds latitude and longitude only while these fields are
     * non-null.
     */
    private static Double longtitude;
    private static Double latutude;
    /**
     * setup replaces this value only when the setting's address has a '-' after its first
     * character. Otherwise the field keeps its previous value, which starts as an empty string.
     */
    private static String address = "";
    /**
     * setup fills this field from the setting and checkLogin checks it for null. The sign itself
     * takes its key from TFWallet's setting inside getSign, not from this field.
     */
    public static String KEY = "";
    /**
     * When this is null, postActionRequest uses the app's UMENG_CHANNEL meta-data for the channel
     * field instead.
     */
    private static String chanelName = "";
    private static String TAG = TFWalletAction.class.getSimpleName();
    private static TFWalletAction instance = null;

    /**
     * Holds pending requests keyed by tag. postActionRequest adds an entry just before the call is
     * enqueued. The first reply or failure for that tag removes it, so a later delivery for the
     * same tag finds nothing and is dropped.
     */
    private static Map<Integer, ActionRequest> actionMap = new HashMap<Integer, TFWalletAction.ActionRequest>();
    /**
     * Holds caller callbacks under the same tags as actionMap. Where both locks are needed,
     * actionMap is always locked first and callbackMap second.
     */
    private static Map<Integer, ActionRequestCallback> callbackMap = new HashMap<Integer, ActionRequestCallback>();

    /**
     * All three base URLs are read from TFWallet's server URL once, when the singleton is
     * constructed. They therefore hold the same value, and a later change to that URL is not seen
     * by this instance.
     */
    private final String HTTP_MyWallet_d = TFWallet.getInstance().getServerUrl();
    private final String HTTP_MyWallet = TFWallet.getInstance().getServerUrl();
    private final String HTTPPARTY = TFWallet.getInstance().getServerUrl();
    /**
     * Pattern for the fromdate, todate and lastdate values. Parsing a caller's date and formatting
     * it again brings the text into exactly this zero-padded layout.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Kept so the previous toast can be cancelled before a new one is shown. This leaves at most
     * one message from this class on screen.
     */
    private Toast toast;

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private TFWalletAction() {
    }


    /**
     * 钱包请求对象
     */
    public static class ActionRequest {
        /**
         * With the default Action_NONE, an unconfigured request is ignored by postActionRequest
         * and never calls back.
         */
        private ActionType actionType = ActionType.Action_NONE;
        /**
         * Holds the caller's values, read by key in postActionRequest and, for some types, in
         * BeforeActionResonse. Keys are case sensitive. A missing key read through String.valueOf
         * is sent as the text "null".
         */
        private Map<String, String> requestMap = new HashMap<String, String>();
        /**
         * buildTag mixes this name into the tag hash. Two requests with the same type and map can
         * therefore start from different tags when they carry different names.
         */
        private String TAG_Name = "";

        public ActionType getActionType() {
            return actionType;
        }

        public Map<String, String> getRequestMap() {
            return requestMap;
        }

        public String getTAG_Name() {
            return TAG_Name;
        }

        public void setActionType(ActionType actionType) {
            this.actionType = actionType;
        }

        public void setRequestMap(Map<String, String> requestMap) {
            // The map is stored as given, not copied. Later changes the caller makes to that map
            // are seen when the request is sent and when its response is handled.
            this.requestMap = requestMap;
        }

        public void setTAG_Name(String tAG_Name) {
            TAG_Name = tAG_Name;
        }
    }

    /**
     * 钱包返回对象
     */
    public static class ActionResponse {
        /**
         * Holds the raw response text on success, or the exception message on the failure path.
         */
        private String data;
        /**
         * The request that produced this response. Handlers can read its type and the exact values
         * the caller sent.
         */
        private ActionRequest actionRequest;
        private String responseBody;
        /**
         * Becomes true only on the onFailed path; server replies, even failed ones, leave it
         * false.
         */
        private boolean isNetException = false;

        public ActionRequest getActionRequest() {
            return actionRequest;
        }

        public String getData() {
            return data;
        }

        public String getResponseBody() {
            return responseBody;
        }

        public boolean isNetException() {
            return isNetException;
        }


        public void setActionRequest(ActionRequest actionRequest) {
            this.actionRequest = actionRequest;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setIsNetException(boolean b) {
            this.isNetException = b;
        }


        public void setResponseBody(String responseBody) {
            this.responseBody = responseBody;
        }
    }

    /**
     * 钱包返回的原始内容回调
     */
    private OkHttpAsyncCallback callback = new OkHttpAsyncCallback() {

        // This is the shared callback: every request built in postActionRequest reports here,
        // identified by the integer tag it was registered under. Both onData and onFailed remove
        // the request and the callback from their maps before calling the caller, so each caller
        // callback runs at most once.
        @Override
        public void onData(final int Tag, final String data) {

            // The work is handed to ExecutorServiceHelper.execRun instead of running inline. The
            // failure path has no such hand-off and runs on whatever thread calls onFailed.
            ExecutorServiceHelper.getInstance().execRun(new Runnable() {
                @Override
                public void run() {
                    ActionRequest actionRequest = null;
                    // Removing under the lock makes lookup and removal one atomic step. If two
                    // deliveries arrive for the same tag, only one of them gets the request.
                    synchronized (actionMap) {
                        actionRequest = actionMap.remove(Tag);
                    }

                    // A null request means the tag was already served or never registered. In that
                    // case nothing is reported.
                    if (actionRequest != null) {
                        ActionResponse actionResponse = new ActionResponse();
                        actionResponse.setData(data);
                        actionResponse.setActionRequest(actionRequest);

                        // Cache updates run first, so the caller's callback already sees the new
                        // WalletEntity state.
                        BeforeActionResonse(actionResponse);
                        synchronized (callbackMap) {
                            // The callback is removed and invoked while callbackMap is still
                            // locked. A slow callback therefore delays other registrations and
                            // deliveries until it returns.
                            if (callbackMap.containsKey(Tag)) {
                                ActionRequestCallback callback = callbackMap
                                        .remove(Tag);
                                callback.onActionResponse(actionResponse);
                            }
                        }
                    }

                }
            });

        }

        // The toast depends on the exception. A ConnectException whose message contains
        // ENETUNREACH shows the no-network toast, any other ConnectException shows none, and every
        // other exception shows the request-error toast. The toast is chosen before the tag is
        // looked up, so it appears even when no request is pending for that tag.
        @Override
        public void onFailed(int tag, Exception ex) {
            // 当网络请求失败时会回调到这里
            if (ex instanceof ConnectException) {
                // The ENETUNREACH match is a plain substring test on the exception message.
                String message = ex.getMessage();
                if (message.contains("ENETUNREACH")) {
                    showNetUnAvailable();
                }
            } else {
                showRequestError();
            }
            // The same removal and callback steps as onData follow, except that data is the
            // exception message and isNetException is set.
            ActionRequest actionRequest = null;
            synchronized (actionMap) {
                actionRequest = actionMap.remove(tag);
            }

            if (actionRequest != null) {
                ActionResponse actionResponse = new ActionResponse();
                actionResponse.setData(ex.getMessage());
                actionResponse.setActionRequest(actionRequest);
                actionResponse.setIsNetException(true);
                // BeforeActionResonse runs here too, with the exception message handed to
                // BaseResult as if it were response text. Its per-type handlers therefore also see
                // failures.
                BeforeActionResonse(actionResponse);
                synchronized (callbackMap) {
                    if (callbackMap.containsKey(tag)) {
                        ActionRequestCallback callback = callbackMap.remove(tag);
                        callback.onActionResponse(actionResponse);
                    }
                }
            }
        }
    };

    /***
     * 执行Response之前的Action，做一些公共操作
     *
     * @param actionResponse
     */
    private void BeforeActionResonse(final ActionResponse actionResponse) {
        // Copies selected responses into the cached WalletEntity user before the caller sees them.
        // Types with no case below leave the cache alone. Each case parses the raw text into a
        // BaseResult first and acts mainly on its result flag.
        ActionType actionType = actionResponse.getActionRequest().getActionType();
        BaseResult baseResult;
        switch (actionType) {
            // The account status is set from the result's msg whether the result is true or not,
            // so every response of this type overwrites it.
            case ACTION_CheckAccountStatus:
                //查询钱包账户状态
                baseResult = new BaseResult(actionResponse.getData());
                String msg0 = baseResult.getMsg();

                WalletEntity.getUser().setAccountStatus(msg0);


                break;
            // A failed result clears the cached codes to an empty list rather than leaving the old
            // ones.
            case ACTION_MakeQRCode:
                //批量生成支付二维码
                boolean result5 = new BaseResult(actionResponse.getData()).getResult();

                if (result5) {
                    List<String> parse = new PayCodeInfoEntity().parse(actionResponse.getData());

                    // Codes are merged into the cached list. Exactly one parsed code is appended,
                    // and any other count replaces the list. Example: with 4 cached codes, a reply
                    // holding 1 code gives 5, a reply holding 3 gives just those 3, and a reply
                    // holding none empties the list.
                    if (parse.size() == 1) {
                        List<String> qrString = WalletEntity.getUser().getQrString();
                        qrString.addAll(parse);

                        WalletEntity.getUser().setQrString(qrString);
                    } else {
                        WalletEntity.getUser().setQrString(parse);
                    }
                } else {
                    WalletEntity.getUser().setQrString(new ArrayList<String>());
                }
                break;
            // Uses the same merge rule as ACTION_MakeQRCode: one new code is appended to the
            // cached list, any other count replaces it, and a false result clears it.
            case ACTION_GetQRCode:
                //获取支付二维码
                boolean result4 = new BaseResult(actionResponse.getData()).getResult();
                if (result4) {
                    List<String> parse = new PayCodeInfoEntity().parse(actionResponse.getData());

                    if (parse.size() == 1) {
                        List<String> qrString = WalletEntity.getUser().getQrString();
                        qrString.addAll(parse);

                        WalletEntity.getUser().setQrString(qrString);
                    } else {
                        WalletEntity.getUser().setQrString(parse);
                    }
                } else {
                    WalletEntity.getUser().setQrString(new ArrayList<String>());
                }
                break;
            case Action_Balance:
                //获取账户信息
                baseResult = new BaseResult(actionResponse.getData());
                // Only a true result updates the usable amount. A false result keeps the last
                // known value in the cache.
                if (baseResult.getResult()) {
                    // The parsed entity is cast to BalanceEntity. parseJsonObject is given an
                    // empty name and the result's data text.
                    WalletEntity.BalanceEntity balanceEntity = (WalletEntity.BalanceEntity) new WalletEntity.BalanceEntity()
                            .parseJsonObject("", baseResult.getData());
                    WalletEntity.getUser().setUseAbleAmount(balanceEntity.getUsableamount());
                }
                break;
            case ACTION_BankCardList:
                //查询银行卡列表
                baseResult = new BaseResult(actionResponse.getData());
                // A true result replaces the whole cached bank card list with the parsed array.
                if (baseResult.getResult()) {
                    List<BankCardEntity> bankCardEntities = new BankCardEntity()
                            .parseJsonArray(baseResult.getData());
                    WalletEntity.getUser().setBankCards(bankCardEntities);
                } else {
                    // A false result stores null, not an empty list, so code reading the bank
                    // cards must allow for null.
                    WalletEntity.getUser().setBankCards(null);
                }
                break;
            case ACTION_SelectIsSetTradPwd:
                // 判断钱包是否设置密码
                baseResult = new BaseResult(actionResponse.getData());
                // A false result leaves the cached flag unchanged. Only a true result updates it.
                if (baseResult.getResult()) {
                    String tradpwd = baseResult.getData();
                    // Only the exact text "true" counts as set. Any other data, including "TRUE"
                    // or an empty string, stores false.
                    if (tradpwd.equals("true")) {//已设置支付密码
                        WalletEntity.getUser().setIsSetTradPwd(true);
                    } else {
                        WalletEntity.getUser().setIsSetTradPwd(false);
                    }
                }
                break;
            case ACTION_check_real_name_authentication:
                //查询是否可以申请货主业务权限
                baseResult = new BaseResult(actionResponse.getData());
                // isVisible stays false when parsing throws or when the flag is not "1". The flag
                // is written only when the result is true.
                boolean isVisible = false;
                if (baseResult.getResult()) {
                    JSONObject object = null;
                    try {
                        object = TFWallet.getInstance().getUtilCompat().converToJsonObject(baseResult.getData());
                        if (object != null && "1".equals(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "iscertificateauthed"))) {//已实名认证 有业务权限
                            isVisible = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    WalletEntity.getUser().setHasBusinessPermission(isVisible);
                }
                break;
            case ACTION_NoTradPwdSet:
                //设置小额免密
                baseResult = new BaseResult(actionResponse.getData());
                // Both the exception flag and the result must show success before the cached
                // setting changes.
                if (!baseResult.isException && baseResult.getResult()) {
                    NoTradePwdSettingEntity noTradPwdSetting = WalletEntity.getUser().
                            getNoTradPwdSetting();

                    // Starts from the cached setting so that fields other than status and amount
                    // keep their values.
                    if (noTradPwdSetting == null) {
                        noTradPwdSetting = new NoTradePwdSettingEntity();
                    }
                    if (noTradPwdSetting != null) {
                        // The new state comes from the values the caller sent, not from the reply.
                        // A status equal to 启用 enables the setting, and an empty amount becomes
                        // "300", the same default postActionRequest sent. Both keys must be in the
                        // request map, because a null status or amount throws here.
                        String status = actionResponse.getActionRequest().getRequestMap().get("status");
                        noTradPwdSetting.setStatus(status.equals("启用") ? true : false);
                        String value = actionResponse.getActionRequest().getRequestMap().get("amount");
                        noTradPwdSetting.setAmount(String.valueOf(value.equals("") ? "300" : actionResponse.getActionRequest().getRequestMap().get("amount")));
                        WalletEntity.getUser().changeNoTradPwdSetting(noTradPwdSetting);
                    }
                }
                break;
            case ACTION_NoTradPwdSettingSelect:
                baseResult = new BaseResult(actionResponse.getData());
                // A true result replaces the cached setting with the parsed one.
                if (baseResult.getResult()) {
                    NoTradePwdSettingEntity noTradPwdSettingEntity = (NoTradePwdSettingEntity) new NoTradePwdSettingEntity()
                            .parseJsonObject("", baseResult.getData());
                    WalletEntity.getUser().changeNoTradPwdSetting(noTradPwdSettingEntity);
                } else {
                    // Any other result keeps the cached setting, or a fresh one, and marks it
                    // disabled. Example: a cached enabled setting with amount 500 becomes disabled
                    // and keeps 500.
                    NoTradePwdSettingEntity noTradPwdSetting = WalletEntity.getUser().
                            getNoTradPwdSetting();

                    if (noTradPwdSetting == null) {
                        noTradPwdSetting = new NoTradePwdSettingEntity();
                    }
                    if (noTradPwdSetting != null) {
                        noTradPwdSetting.setStatus(false);
                        WalletEntity.getUser().changeNoTradPwdSetting(noTradPwdSetting);
                    }

                }
                break;
            // The menu list is replaced only on a true result. Otherwise the previous list stays
            // cached.
            case ACTION_WalletMainMenuQuery:
                //查询用户钱包主页
                baseResult = new BaseResult(actionResponse.getData());
                if (baseResult.getResult()) {
                    List<AppMenuConfigEntity> menuConfigEntityList = (List<AppMenuConfigEntity>)
                            new AppMenuConfigEntity().parseJsonArray(baseResult.getData());
                    WalletEntity.getUser().setMenuConfigEntities(menuConfigEntityList);
                }
                break;
            case ACTION_PartyBaseInfoQuery:
                //查询用户基础信息
                baseResult = new BaseResult(actionResponse.getData());
                // Unlike most cases, this flag is always written. It becomes true only for a true
                // result whose data has mobilenumberisactive equal to "1", so a failure resets it
                // to false.
                boolean isMobileNumBind = false;
                if (baseResult.getResult()) {
                    JSONObject object = TFWallet.getInstance().getUtilCompat().converToJsonObject(baseResult.getData());
                    if (object != null) {
                        String mobileNumIsBind = TFWallet.getInstance().getUtilCompat().getJsonstr(object, "mobilenumberisactive");
                        if ("1".equals(mobileNumIsBind)) {
                            isMobileNumBind = true;
                        }
                    }

                }
                WalletEntity.getUser().setBindMobileNum(isMobileNumBind);
                break;
            // Writes the same cache as ACTION_BankCardList, so either query refreshes the one
            // shared bank card list.
            case ACTION_BankCardListNew:
                //查询银行卡列表
                baseResult = new BaseResult(actionResponse.getData());
                if (baseResult.getResult()) {
                    List<BankCardEntity> bankCardEntities = new BankCardEntity()
                            .parseJsonArray(baseResult.getData());
                    WalletEntity.getUser().setBankCards(bankCardEntities);
                } else {
                    WalletEntity.getUser().setBankCards(null);
                }
                break;
        }
    }

    /**
     * Adds the sign entry from getSign to the given map and returns that same map. Because
     * formatParams runs first, the sign covers every entry present, including the device fields it
     * added.
     */
    private Map<String, String> buildParam(Map<String, String> param) {

        Map<String, String> map = null;
        try {
            Entry<String, String> sign = TFWalletAction.getSign(param);
            param.put(sign.getKey(), sign.getValue());
            map = param;
        } catch (Exception e) {
            e.printStackTrace();
            // If signing throws, an empty map is returned and the request goes out with no
            // parameters at all.
            map = new HashMap<String, String>();
        }
        return map;
    }

    /**
     * 初始化插件
     *
     * @param setting
     * @param productName
     */
    public static void init(TFWalletSetting setting, String productName) {
        // init must run before any request. It stores the product name and the setting in the
        // cache, and setup then copies them into the static fields. checkLogin later reloads from
        // these same cache entries.
        TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_PRODUCT_NAME, productName);
        TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_LOGIN_SETTING, setting);
        setup();

    }

    /**
     * 检测登录状态
     */
    private synchronized void checkLogin() {
        //登录状态校验
        if (appId == null || KEY == null || loginResult == null) {
            // checkLogin reaches this block only when appId, KEY or loginResult is null. It then
            // reopens the cache when a context exists, reloads the statics, and initialises
            // WalletEntity for the logged-in party. When all three are already set, nothing is
            // reread, so a changed setting takes effect only through init.
            Context context = ContextApi.getCurrentContext();
            if (context != null) {
                TFWallet.getInstance().getUtilCompat().CacheOpen(context);
            }
            // setup must fill loginResult before its party id is read on the next lines.
            setup();
            WalletEntity.init(loginResult.getPartyId());
            WalletEntity.setUserPartyId(loginResult.getPartyId());
            WalletEntity.getUser();
        }
    }


    /**
     * 重新装载
     */
    private static void setup() {
        // setup copies every field of the cached TFWalletSetting into the statics. It expects init
        // to have stored a setting. If none is stored, setting is null and the first getter call
        // below throws.
        TFWalletSetting setting = (TFWalletSetting) TFWallet.getInstance().getUtilCompat().CacheReadObj(TAG_LOGIN_SETTING);
        String tmpProductName = (String) TFWallet.getInstance().getUtilCompat().CacheReadObj(TAG_PRODUCT_NAME);

        appId = setting.getAppId();
        KEY = setting.getKey();
        loginResult = setting.getLoginResult();
        longtitude = setting.getLongtitude();
        latutude = setting.getLatitude();
        chanelName = setting.getChanelName();
        // The product name is the only value taken from the separate product-name cache entry.
        // Withdrawals later send it as productname.
        productName = tmpProductName;
        String tmpAddress = setting.getAddressDetail();
        if (tmpAddress != null) {
            try {
                // An address is used only when it has a '-' after its first character, and the
                // first 省 is then removed. Example: "A省-B" becomes "A-B", while "AB" or "-AB"
                // leaves address as it was.
                if (tmpAddress.indexOf("-") > 0) {
                    address = tmpAddress.replaceFirst("省", "");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates the single instance on first call. The base URL fields are read from TFWallet at
     * that moment.
     */
    public static TFWalletAction getInstance() {
        if (instance == null) {
            instance = new TFWalletAction();
        }
        return instance;
    }


    /**
     * Joins a base URL with a fixed path for each action type. Every type except Action_NONE has a
     * case, and postActionRequest returns for Action_NONE before asking for a URL.
     */
    private String getUrlByAction(ActionRequest actionRequest) {
        String url = "";
        // isDebug is read on every call, but both choices lead to fields that hold the same base
        // URL.
        boolean isDebug = TFWallet.getInstance().isDebug();
        switch (actionRequest.getActionType()) {
            case ACTION_Remove_limit:
                //移除限制
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/removeLimitDetail");
                break;

            case ACTION_SetTradPwd:
                //设置支付密码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/setTradePwd");
                break;
            case ACTION_ForgetTradPwd:
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/forgetTradePwd");
                break;
            case ACTION_get_Party_Level_Limit_Detail_Info:
                //获取各级限额信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/getPartyLevelLimitDetailInfo");
                break;
            case ACTION_get_Party_Level_Limit_Info:
                //selectPartyLevelLimitInfo
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/getPartyLevelLimitInfo");
                break;
            case ACTION_select_Account_Validate_Info:
                //选择账户校验信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectAccountValidateInfo");
                break;
            case ACTION_Month_Bills:
                //选择月账单数据
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectBillMonthCountByConditions");
                break;
            case ACTION_CheckAccountStatus:
                //查询钱包账户状态
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/checkPartyAccountByPartyIdAndAccountNumber");
                break;
            case ACTION_PreparePay:
                //准备付款接口
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/billSiteView/pay/tokenConsumec/prepareConsumePay");
                break;
            case ACTION_MakeQRCode:
                //批量生成支付二维码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyc/makeQrcode");
                break;
            case ACTION_GetQRCode:
                //获取支付二维码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyc/multipleEncrypt");
                break;
            case Action_Balance:
                //查询钱包账户
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectAccountByPartyIdAndAccountNumber");
                break;
            case ACTION_BankCardList:
                //查询银行卡
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyBankAccountc/selectPartyBankAccountListByPartyIdNew");
                break;
            case ACTION_Withdraw:
                //提现
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientWithdrawOrderc/insertAccountWithdrawOrderForPwd");
                break;
            case ACTION_Deposit:
                //充值
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientRechargeOrderc/insertAccountRechargeOrderForOnlineRecharge");
                break;
            case ACTION_WithdrawHistory:
                //提现历史
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientWithdrawOrderc/selectAccountWithdrawOrderList");
                break;
            case ACTION_ConsumeRedpacketList:
                //消费红包明细
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientRedPacketOrderc/selectUserRedPacketRemain");
                break;
            case ACTION_CashRedPacketList:
                //现金红包明细
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientRedPacketOrderc/selectUserRedPacketDetail");
                break;
            case ACTION_CashRedPacketAmountAndCount:
                //现金红包收发统计
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientRedPacketOrderc/selectSumPublishRedPacketAmount");
                break;
            case ACTION_BankCardBind:
                //银行卡绑定
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyBankAccountc/insertPartyBankAccount");
                break;
            case ACTION_BankCardUnbind:
                //银行卡解绑
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId");
                break;
            case ACTION_SelectIsSetTradPwd:
                // 判断钱包是否设置密码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectSetTradepwd");
                break;
            case ACTION_CheckTradPwd:
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/checkPartyAccountTradePwd");
                break;
            case ACTION_SetAndUpdateTradPwd:
                //设置并修改钱包交易密码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/updatePartyAccountTradePwdByPartyIdAndAccountNumber");
                break;
            case ACTION_UpdateTradPwd:
                // 更新支付密码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd");
                break;
            case ACTION_CoupleSelect:
                // 我的优惠券
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientLbcc/getCouponPageList");
                break;
            case ACTION_IdentifyCodeValidate:
                //  短信验证码校验
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientSmsc/validateIdentifyCode");
                break;
            case ACTION_IdentifyCodeGet:
                // 请求短信验证码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientSmsc/smsSendMessage");
                break;
            case ACTION_VoiceIdentifyCodeGet:
                // 请求语音验证码
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientSmsc/smsSendVoiceShortMessage");
                break;
            // This is the only path outside /myWallet. In non-debug mode it is joined to
            // HTTPPARTY, which holds the same server URL as the other two fields.
            case ACTION_check_real_name_authentication:
                //查询用户是否可以添加业务权限
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTPPARTY, "/partyApi/businesspermissioncs/validCanAddRealNameAuth");
                break;
            case ACTION_DepositHistory:
                //充值历史
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientRechargeOrderc/selectAccountRechargeOrderStatusByPartyIdList");
                break;
            case ACTION_OrderBillPay:
                //订单账单支付
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientBillOrderc/insertPrepareConsumePay");
                break;
            case ACTION_OrderBillDetail:
                //查询订单账单信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientBillOrderc/selectPrepareConsumeInfo");
                break;
            case ACTION_PartyInfoQuery:
                //查询用户账户信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectPartyAccountByPartyId");
                break;
            case ACTION_BillList:
                //查询交易流水信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectDetailPageListByPartyIdAndConditions");
                break;
            // ACTION_NoTradPwdSet and ACTION_SmsNotifySet share this path, and the paramname set
            // in postActionRequest tells them apart. The two selectPartyAccountParamByConditions
            // queries are separated the same way.
            case ACTION_NoTradPwdSet:
                //设置小额免密
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountParamc/setPartyAccountParam");
                break;
            case ACTION_NoTradPwdSettingSelect:
                //查询小额免密设置
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountParamc/selectPartyAccountParamByConditions");
                break;
            case ACTION_NOTradPwdSysSetting:
                //小额免密系统参数 查询
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientSysParamsc/selectSysParamsByConditions");
                break;
            case ACTION_Transfer:
                //转账
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientTransferOrderc/insertTransferOrder");
                break;
            case ACTION_QueryPartyInfoCondition:
                //根据搜索关键字获取搜索列表
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectPartyInformationByKeywords");
                break;
            case ACTION_BusinessPermissionCheckForOther:
                //获取用户业务权限 转账要判断对方用户是否是个人或者货主权限
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectBusinessPermissionByPartyId");
                break;
            case ACTION_CoupleDetailSelect:
                //selectCouponDetail
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientLbcc/selectCouponDetail");
                break;
            case ACTION_TradPwdLockCheck:
                //交易密码锁定状态查询
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/checkPayPwdLock");
                break;
            case ACTION_MobileNumberBindCheck:
                //查询手机号是否已开通钱包
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/validateMobileNumber");
                break;
            case ACTION_BankNameQuery:
                //根据银行卡查询银行名称 银行卡类型 卡类型
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientCashBillSitec/getBankCardInfoByCardCode");
                break;
            case ACTION_BankCardBindCheck:
                //验证银行卡是否重复添加
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyBankAccountc/selectPartyBankAccountByPartyIdAndBankCardNumber");
                break;
            case ACTION_BillListHistory:
                //查询充值提现流水信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectRechargeAndWithdrawDataByCondition");
                break;
            // Uses the same path as ACTION_BillList. For this type, postActionRequest asks for a
            // single record selected by business number.
            case ACTION_BillDetailQuery:
                //我的账单交易详情
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectDetailPageListByPartyIdAndConditions");
                break;
            case ACTION_PayAccountQuery:
                //查询转账目标账户
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientTransferOrderc/selectPartyInformationByKeywords");
                break;
            case ACTION_SmsNoticeQuery:
                //短信告警次数查询
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountParamc/selectPartyAccountParamByConditions");
                break;
            case ACTION_SmsNotifySet:
                //设置短信告警次数
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountParamc/setPartyAccountParam");
                break;
            case ACTION_WalletMainMenuQuery:
                //查询应用配置列表
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientAppc/selectClientAppByAppId");
                break;
            case ACTION_WalletCashLimitSelect:
                //钱包现金限额查询
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientLimitConfigc/selectLimitConfig");
                break;
            case ACTION_PartyBaseInfoQuery:
                //查询用户基础信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectPartyByPartyId");
                break;
            case ACTION_IdCardNumberValidate:
                //身份证号验证
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/validateCertificateNumber");
                break;
            case ACTION_WalletMain:
                //查询账户信息和最新订单信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientIndexc/invork");
                break;
            case ACTION_AuthTokenAquire:
                //选择银行卡授权令牌获取
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientCashBillSitec/generateToken");
                break;
            case ACTION_BankCardInfoUpdate:
                //保存银行卡信息
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyBankAccountc/updatePartyBankAccountByPartyBankAccountId");
                break;
            case ACTION_DiccountSelect:
                //查询优惠信息 根据条件
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientRedPacketOrderc/selectDiscountByCondition");
                break;
            case ACTION_BranchBankQuery:
                //分行信息接口
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyBankAccountc/partyBankAccountQuery");
                break;
            case ACTION_BankCardListNew:
                //查询银行卡
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyc/getPartyWithdrawBankList");
                break;
            case ACTION_BankCardBindNew:
                //银行卡绑定
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyc/bankCardBind");
                break;
            case ACTION_BankCardUnbindNew:
                //银行卡解绑
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyc/bankCardUnbind");
                break;

            case ACTION_QueryWithdrawFeeRate:
                //提现费率查询接口
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientWithdrawOrderc/getWithdrawFeeRate");
                break;
            case ACTION_QueryWithdrawLimit:
                //查询提现限额
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/getPayerLimitConfigInfo");
                break;
            case ACTION_QueryWithdrawFee:
                //提现手续费预计算接口
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientWithdrawOrderc/countWithdrawFee");
                break;
            case ACTION_CHECKISHOLIDAY:
                //查询是否节假日
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/tokenHolidaysManagec/checkIsHoliday");
                break;
            case ACTION_BILLING_DETAILS:
                //账单详情
                url = String.format("%s%s", isDebug ? HTTP_MyWallet_d : HTTP_MyWallet, "/myWallet/pay/clientPartyAccountc/selectDetailByConditions");
                break;
        }

        // Empty only when no case matched.
        return url;
    }


    /**
     * 执行网络请求信息
     *
     * @param actionRequest
     * @param actionRequestCallback
     */
    public void postActionRequest(final ActionRequest actionRequest, final ActionRequestCallback actionRequestCallback) {
        // The tag is the hashCode of an MD5 text built from the type, the map entries and
        // TAG_Name, so identical requests start from the same number. The registration loop
        // further down moves later ones to a free value.
        Integer Tag = this.buildTag(actionRequest).hashCode();

        // checkLogin must run before any parameter is read, since it may reload appId, KEY and
        // loginResult from the cache.
        checkLogin();
        Context context = ContextApi.getCurrentContext();
        // Without a current context nothing is registered or sent, and the caller never gets a
        // callback.
        if (context != null) {
            // These device values are read for every request, even for types that send none of
            // them. Each one is used only where its case puts it.
            String IMEI = TFWallet.getInstance().getUtilCompat().getPhoneIMEI(context.getApplicationContext());
            String tmpChannelName;
            // A configured channel name takes priority over the app's UMENG_CHANNEL meta-data.
            // Either way, channel is sent only when the value is non-empty.
            if (chanelName != null) {
                tmpChannelName = chanelName;
            } else {
                tmpChannelName = TFWallet.getInstance().getUtilCompat().getAppMetaData(context.getApplicationContext(), "UMENG_CHANNEL");
            }
            String VERSION_NAME = TFWallet.getInstance().getUtilCompat().getApkversion(TFWallet.getApplication());
            String MODEL = TFWallet.getInstance().getUtilCompat().getPhoneModel();
            String serialNumber = TFWallet.getInstance().getUtilCompat().getSerialNumber();
            String localAddr = TFWallet.getInstance().getUtilCompat().getLocalIpAddress();
            // Each case below fills this map with the field names the server receives. Values read
            // with String.valueOf become the text "null" when the caller's key is missing, while
            // plain casts put null itself into the map.
            Map<String, String> param = new HashMap<String, String>();
            // The switch reads the field directly rather than through getActionType.
            switch (actionRequest.actionType) {
                case ACTION_Remove_limit:
                    //移除限额设置
                    param.put("appid", appId);
                    param.put("certificatenumber", (String) (actionRequest.getRequestMap().get("certificatenumber")));
                    param.put("limitnumber", (String) (actionRequest.getRequestMap().get("limitnumber")));
                    String businesslicense = (String) actionRequest.getRequestMap().get("businesslicense");
                    // businesslicense is sent only when the caller supplied a non-empty value.
                    if (!TextUtils.isEmpty(businesslicense)) {
                        param.put("businesslicense", (String) (actionRequest.getRequestMap().get("businesslicense"))); 
                    }
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");

                    break;
                case ACTION_SetTradPwd:
                    //设置交易密码
                    param.put("appid", appId);
                    param.put("terminal", "Android");
                    param.put("tradepwd", (String) (actionRequest.getRequestMap().get("tradepwd")));
                    // The caller's cardnumber is sent under the name certificatenumber, and only
                    // when it is non-empty.
                    if (actionRequest.getRequestMap().get("cardnumber") != null &&
                            !TextUtils.isEmpty((String) (actionRequest.getRequestMap().get("cardnumber")))) {
                        param.put("certificatenumber", (String) (actionRequest.getRequestMap().get("cardnumber")));
                    }
                    param.put("type", (String) (actionRequest.getRequestMap().get("type")));
                    param.put("identifycode", (String) (actionRequest.getRequestMap().get("identifycode")));
                    param.put("app_stoken", loginResult.getApp_token());
                    break;
                case ACTION_ForgetTradPwd:
                    //忘记交易密码
                    param.put("appid", appId);
                    param.put("terminal", "Android");
                    param.put("tradepwd", (String) (actionRequest.getRequestMap().get("tradepwd")));
                    param.put("certificatenumber", (String) (actionRequest.getRequestMap().get("certificatenumber")));
                    param.put("type", (String) (actionRequest.getRequestMap().get("type")));
                    param.put("identifycode", (String) (actionRequest.getRequestMap().get("identifycode")));
                    param.put("app_stoken", loginResult.getApp_token());
                    // Timestamps are the local time one minute back, in yyyyMMddHHmmss form.
                    // ACTION_CHECKISHOLIDAY is the only type that uses the current minute.
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                // Like the two limit queries below, this one sends only appid, the app token and
                // the timestamp. No party id or caller value is included.
                case ACTION_get_Party_Level_Limit_Detail_Info:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_get_Party_Level_Limit_Info:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_select_Account_Validate_Info:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_Month_Bills:
                    param.put("appid", appId);
                    String billmonth = (String) actionRequest.getRequestMap().get("transactiondate");
                    // The time text is appended with no separator, so the caller's transactiondate
                    // must already end with whatever should come before the time.
                    billmonth += "00:00:00";
                    param.put("transactiondate", billmonth);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                // The logged-in party and account are sent under the topartyid and toaccountnumber
                // names.
                case ACTION_CheckAccountStatus:
                    param.put("appid", appId);
                    param.put("topartyid", loginResult.getPartyId());
                    param.put("toaccountnumber", loginResult.getAccountNumber());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_PreparePay:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("businessnumber", (String) actionRequest.getRequestMap().get("businessnumber"));
                    param.put("tradepwd", (String) actionRequest.getRequestMap().get("tradepwd"));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    // The consume entry makes getSign use the consume key instead of the normal
                    // key. This is the only type that adds it, and the entry stays in the map, so
                    // it is also sent as a parameter.
                    param.put("consume", "consume");

                    break;
                case ACTION_MakeQRCode:
                    param.put("appid", appId);
                    param.put("operationcode", (String) actionRequest.getRequestMap().get("operationcode"));
                    param.put("amount", (String) actionRequest.getRequestMap().get("amount"));
                    param.put("count", (String) actionRequest.getRequestMap().get("count"));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");

                    break;
                case ACTION_GetQRCode:
                    param.put("appid", appId);
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("count", (String) actionRequest.getRequestMap().get("count"));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");

                    break;
                // Returns before registration, so no callback ever runs for Action_NONE.
                case Action_NONE:
                    return;
                case Action_Balance:
                    // The balance query takes all of its values from the login result and sends
                    // nothing from the caller's map.
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_BankCardList:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_Withdraw:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("accountproperty", loginResult.getPartyType());//个人货主
                    param.put("amount", String.valueOf(actionRequest.getRequestMap().get("amount")));
                    // For withdrawals, backurl is fixed and businessnumber and description are
                    // sent empty.
                    param.put("backurl", "127.0.0.1");
                    param.put("businessnumber", "");
                    param.put("description", "");
                    param.put("partyname", loginResult.getPartyName());
                    param.put("partyrealname", loginResult.getRealName());
                    param.put("productname", String.valueOf(productName));
                    param.put("tradepwd", String.valueOf(actionRequest.getRequestMap().get("tradepwd")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");

                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    // Unlike the deposit and wallet-main cases, there is no UUID fallback here, so
                    // usermac carries whatever getMacAddress returned.
                    String usersAdress = TFWallet.getInstance().getUtilCompat().getMacAddress(context.getApplicationContext());
                    param.put("usermac", usersAdress);
                    // uuid comes from the caller, while requuid is a fresh random UUID with its
                    // dashes removed (32 hex characters) on every send. A resent withdrawal
                    // therefore carries a new requuid.
                    param.put("uuid", String.valueOf(actionRequest.getRequestMap().get("uuid")));
                    param.put("requuid", String.valueOf(UUID.randomUUID().toString().replaceAll("-", "")));
                    param.put("address", String.valueOf(address));

                    param.put("terminal", "Android");
                    String tasktime = (String) actionRequest.getRequestMap().get("tasktime");
                    param.put("tasktime", tasktime);
                    // fee is sent only when tasktime is exactly "D0". For any other value,
                    // tasktime is sent alone.
                    if ("D0".equals(tasktime)) {
                        param.put("fee", (String) actionRequest.getRequestMap().get("fee"));
                    }
                    break;
                case ACTION_Deposit:
                    //充值
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("amount", String.valueOf(actionRequest.getRequestMap().get("amount")));
                    String backurl = actionRequest.getRequestMap().containsKey("backurl") ?
                            (String) actionRequest.getRequestMap().get("backurl") : "127.0.0.1";
                    param.put("backurl", String.valueOf(backurl));
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("accountproperty", loginResult.getPartyType());
                    param.put("businesstype", "银联充值");
                    param.put("collectionman", loginResult.getPartyId());
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    param.put("description", "");
                    param.put("frontfailurl", "127.0.0.1");
                    param.put("fronturl", "127.0.0.1");
                    param.put("partybankname", "银联");
                    param.put("partyrealname", loginResult.getRealName());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    String usersAdress1 = TFWallet.getInstance().getUtilCompat().getMacAddress(context.getApplicationContext());
                    // When no MAC address is available, a random UUID is sent instead, so usermac
                    // is never empty for deposits.
                    usersAdress1 = (usersAdress1 == null || usersAdress1.equals("")) ? UUID.randomUUID().toString() : usersAdress1;
                    param.put("usermac", usersAdress1);
                    // Device fields are added only when non-empty. The set of signed keys can
                    // therefore differ from one device to another.
                    if (IMEI != null && !IMEI.equals("")) {
                        param.put("imei", IMEI);
                    }
                    if (VERSION_NAME != null && !VERSION_NAME.equals("")) {
                        param.put("version", VERSION_NAME);
                    }
                    if (tmpChannelName != null && !tmpChannelName.equals("")) {
                        param.put("channel", tmpChannelName);
                    }
                    if (MODEL != null && !MODEL.equals("")) {
                        param.put("model", MODEL);
                    }
                    if (serialNumber != null && !serialNumber.equals("")) {
                        param.put("serialNumber", serialNumber);
                    }
                    param.put("requuid", String.valueOf(UUID.randomUUID().toString().replaceAll("-", "")));
                    param.put("address", String.valueOf(address));
                    param.put("terminal", "Android");
                    break;
                case ACTION_WithdrawHistory:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    // Paging values are passed through from the caller unchanged.
                    param.put("pageSize", String.valueOf(actionRequest.getRequestMap().get("pageSize")));
                    param.put("skipCount", String.valueOf(actionRequest.getRequestMap().get("skipCount")));
                    param.put("businessnumber", String.valueOf(actionRequest.getRequestMap().get("businessnumber")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_ConsumeRedpacketList:
                    param.put("appid", appId);
                    param.put("redpacketcode", "");
                    param.put("partyid", loginResult.getPartyId());
                    param.put("pagesize", String.valueOf(actionRequest.getRequestMap().get("pagesize")));
                    // The caller's pageno counts from 0 and is sent plus one. A missing or
                    // unparsable value counts as 0. Example: "2" is sent as "3", and "x" as "1".
                    int pageno = 0;
                    try {
                        pageno = Integer.parseInt((String) actionRequest.getRequestMap().get("pageno"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 服务端页码从1开始
                    param.put("pageno", String.valueOf(++pageno));
                    param.put("redpacketpoolid", "");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("status", String.valueOf(actionRequest.getRequestMap().get("status")));
                    param.put("type", String.valueOf(actionRequest.getRequestMap().get("type")));
                    break;
                case ACTION_CashRedPacketList:
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("partyid", loginResult.getPartyId());
                    param.put("redpacketcode", "");
                    param.put("pagesize", String.valueOf(actionRequest.getRequestMap().get("pagesize")));
                    // Unlike ACTION_ConsumeRedpacketList, pageno is passed through without the
                    // plus-one shift, and no appid is added.
                    param.put("pageno", String.valueOf(actionRequest.getRequestMap().get("pageno")));
                    param.put("redpacketpoolid", "");
                    param.put("useable", "");
                    // The filters here are fixed. Only page size and page number come from the
                    // caller.
                    param.put("status", "成功");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("type", "现金红包");
                    param.put("transactiontype", "发放");
                    break;
                case ACTION_CashRedPacketAmountAndCount:

                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("type", String.valueOf(actionRequest.getRequestMap().get("type")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_BankCardBind:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("realname", loginResult.getRealName());
                    param.put("bankname", String.valueOf(actionRequest.getRequestMap().get("bankname")));
                    param.put("bankcardnumber", String.valueOf(actionRequest.getRequestMap().get("bankcardnumber")));
                    // The account type and maxcount are fixed. Both realname and inputman come
                    // from the login result, not from the caller.
                    param.put("bankaccounttype", "储蓄卡");
                    param.put("province", String.valueOf(actionRequest.getRequestMap().get("province")));
                    param.put("banknumber", "");
                    param.put("city", String.valueOf(actionRequest.getRequestMap().get("city")));
                    param.put("branchbankname", String.valueOf(actionRequest.getRequestMap().get("branchbankname")));
                    param.put("inputman", loginResult.getRealName());
                    param.put("maxcount", "5");
                    if (IMEI != null && !IMEI.equals("")) {
                        param.put("imei", IMEI);
                    }
                    if (VERSION_NAME != null && !VERSION_NAME.equals("")) {
                        param.put("version", VERSION_NAME);
                    }
                    if (tmpChannelName != null && !tmpChannelName.equals("")) {
                        param.put("channel", tmpChannelName);
                    }
                    if (MODEL != null && !MODEL.equals("")) {
                        param.put("model", MODEL);
                    }
                    if (serialNumber != null && !serialNumber.equals("")) {
                        param.put("serialNumber", serialNumber);
                    }
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_BankCardUnbind:
                    param.put("appid", appId);
                    param.put("partybankaccountid", String.valueOf(actionRequest.getRequestMap().get("partybankaccountid")));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_SelectIsSetTradPwd:
                    // 判断钱包是否设置密码
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_CheckTradPwd:
                    // 检验钱包支付密码
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("tradepwd", String.valueOf(actionRequest.getRequestMap().get("tradepwd")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_SetAndUpdateTradPwd:
                    // 设置并修改钱包支付密码
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("tradepwd", String.valueOf(actionRequest.getRequestMap().get("tradepwd")));
                    param.put("partytype", loginResult.getPartyType());
                    // cardnumber is sent under its own name here, whereas ACTION_SetTradPwd
                    // renames it to certificatenumber.
                    param.put("cardnumber", String.valueOf(actionRequest.getRequestMap().get("cardnumber")));
                    param.put("identifycode", String.valueOf(actionRequest.getRequestMap().get("identifycode")));
                    param.put("mobilenumber", loginResult.getMobileNumber());
                    param.put("type", String.valueOf(actionRequest.getRequestMap().get("type")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_UpdateTradPwd:
                    param.put("partyid", loginResult.getPartyId());
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("tradepwd", String.valueOf(actionRequest.getRequestMap().get("tradepwd")));
                    // Both the new password and the old one come from the caller's map. A missing
                    // key is sent as "null".
                    param.put("oldtradepwd", String.valueOf(actionRequest.getRequestMap().get("oldtradepwd")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_CoupleSelect: {
                    param.put("appid", appId);
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("partyid", loginResult.getPartyId());
                    param.put("pageSize", String.valueOf(actionRequest.getRequestMap().get("pageSize")));
                    param.put("curPage", String.valueOf(actionRequest.getRequestMap().get("curPage")));
                    param.put("couponstatus", String.valueOf(actionRequest.getRequestMap().get("couponstatus")));
                    break;
                }
                case ACTION_IdentifyCodeValidate:
                    param.put("appid", appId);

                    param.put("identifycode", String.valueOf(actionRequest.getRequestMap().get("identifycode")));
                    param.put("type", String.valueOf(actionRequest.getRequestMap().get("type")));
                    param.put("mobilenumber", loginResult.getMobileNumber());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_IdentifyCodeGet:
                    param.put("appid", appId);
                    param.put("mobilenumber", loginResult.getMobileNumber());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    // minute and shortnumber are fixed values. The SMS and voice code requests
                    // send the same fields and differ only in URL.
                    param.put("minute", "30");
                    param.put("type", String.valueOf(actionRequest.getRequestMap().get("type")));
                    param.put("shortnumber", "200");
                    param.put("terminal", "Android");
                    break;
                case ACTION_VoiceIdentifyCodeGet:
                    param.put("appid", appId);
                    param.put("mobilenumber", loginResult.getMobileNumber());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("shortnumber", "200");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("minute", "30");
                    param.put("type", String.valueOf(actionRequest.getRequestMap().get("type")));
                    param.put("terminal", "Android");
                    break;
                case ACTION_check_real_name_authentication:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_DepositHistory:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    // Fixed pageSize 1000 and skipCount 0 are sent. No value from the caller's map
                    // is read for this type.
                    param.put("pageSize", "1000");
                    param.put("skipCount", "0");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_OrderBillPay:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("businessnumber", String.valueOf(actionRequest.getRequestMap().get("businessnumber")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("backurl", String.valueOf(actionRequest.getRequestMap().get("backurl")));
                    param.put("description", "");
                    // The caller's key and the sent name are both paramtradepwd, unlike the
                    // tradepwd name used by the other payment types.
                    param.put("paramtradepwd", String.valueOf(actionRequest.getRequestMap().get("paramtradepwd")));
                    param.put("terminal", "Android");
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    if (IMEI != null && !IMEI.equals("")) {
                        param.put("imei", IMEI);
                    }
                    if (VERSION_NAME != null && !VERSION_NAME.equals("")) {
                        param.put("version", VERSION_NAME);
                    }
                    if (tmpChannelName != null && !tmpChannelName.equals("")) {
                        param.put("channel", tmpChannelName);
                    }
                    if (MODEL != null && !MODEL.equals("")) {
                        param.put("model", MODEL);
                    }
                    if (serialNumber != null && !serialNumber.equals("")) {
                        param.put("serialNumber", serialNumber);
                    }
                    param.put("terminal", "Android");
                    // This later put replaces the version added above. The server therefore always
                    // receives this fixed text here, never VERSION_NAME.
                    param.put("version", "2.1.2");
                    break;
                case ACTION_OrderBillDetail:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("businessnumber", String.valueOf(actionRequest.getRequestMap().get("businessnumber")));
                    break;
                case ACTION_PartyInfoQuery:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    // The party id here comes from the caller's map, not from the login result, so
                    // other parties can be looked up.
                    param.put("partyid", String.valueOf(actionRequest.getRequestMap().get("partyid")));
                    param.put("terminal", "Android");

                    break;
                case ACTION_BillList:
                    //查询交易流水
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("pageSize", String.valueOf(actionRequest.getRequestMap().get("pageSize")));
                    param.put("skipCount", String.valueOf(actionRequest.getRequestMap().get("skipCount")));
                    param.put("accountnumber", loginResult.getAccountNumber());
                    // monthcount is always sent as "1".
                    param.put("monthcount", "1");
                    // Each date is parsed with dateFormat and then formatted again. If the
                    // caller's text is missing or does not parse, the current time is used
                    // instead.
                    Date fromdate = new Date();
                    try  {
                        fromdate = dateFormat.parse(String.valueOf(actionRequest.getRequestMap().get("fromdate")));
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    param.put("fromdate", dateFormat.format(fromdate));
                    param.put("transactiontype", String.valueOf(actionRequest.getRequestMap().get("transactiontype")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    Date todate = new Date();
                    try {
                        todate = dateFormat.parse(String.valueOf(actionRequest.getRequestMap().get("todate")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    param.put("todate", dateFormat.format(todate));
                    param.put("status", String.valueOf(actionRequest.getRequestMap().get("status")));
                    break;
                case ACTION_NoTradPwdSet:
                    param.put("appid", appId);
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("status", String.valueOf(actionRequest.getRequestMap().get("status")));
                    param.put("paramname", "noLimitPwd");
                    String tmpAmount = (String) actionRequest.getRequestMap().get("amount");
                    // An empty amount is sent as "300", and BeforeActionResonse applies the same
                    // default when caching. A missing amount key throws.
                    param.put("paramvalue", String.valueOf(tmpAmount.equals("") ? "300" : actionRequest.getRequestMap().get("amount")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_NoTradPwdSettingSelect:
                    param.put("appid", appId);
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("paramname", "noLimitPwd");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");

                    break;
                case ACTION_NOTradPwdSysSetting:
                    param.put("appid", appId);
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("status", String.valueOf(actionRequest.getRequestMap().get("status")));
                    // The system-setting query sends empty paramname and paramvalue and filters by
                    // the noLimitPwd paramgroup instead.
                    param.put("paramname", "");
                    param.put("paramvalue", "");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("paramgroup", "noLimitPwd");
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_Transfer:
                    param.put("appid", appId);
                    param.put("backurl", "");
                    param.put("businessnumber", "");
                    // billamount and transactionamount both carry the caller's transactionamount,
                    // so the two always match.
                    param.put("billamount", String.valueOf(actionRequest.getRequestMap().get("transactionamount")));
                    param.put("transactionamount", String.valueOf(actionRequest.getRequestMap().get("transactionamount")));//确认金额
                    param.put("frompartyid", loginResult.getPartyId());
                    param.put("fromaccountnumber", loginResult.getAccountNumber());
                    param.put("topartyid", String.valueOf(actionRequest.getRequestMap().get("topartyid")));
                    param.put("toaccountnumber", String.valueOf(actionRequest.getRequestMap().get("toaccountnumber")));
                    param.put("tradepwd", String.valueOf(actionRequest.getRequestMap().get("tradepwd")));
                    param.put("inputman", loginResult.getRealName());
                    param.put("description", String.valueOf(actionRequest.getRequestMap().get("description")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    if (IMEI != null && !IMEI.equals("")) {
                        param.put("imei", IMEI);
                    }
                    if (VERSION_NAME != null && !VERSION_NAME.equals("")) {
                        param.put("version", VERSION_NAME);
                    }
                    if (tmpChannelName != null && !tmpChannelName.equals("")) {
                        param.put("channel", tmpChannelName);
                    }
                    if (MODEL != null && !MODEL.equals("")) {
                        param.put("model", MODEL);
                    }
                    if (serialNumber != null && !serialNumber.equals("")) {
                        param.put("serialNumber", serialNumber);
                    }
                    param.put("terminal", "Android");
                    break;
                case ACTION_QueryPartyInfoCondition:
                    param.put("appid", appId);
                    param.put("keywords", String.valueOf(actionRequest.getRequestMap().get("keywords")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_BusinessPermissionCheckForOther:
                    param.put("appid", appId);
                    // The caller's key is partyId with a capital I, and it is sent as partyid.
                    param.put("partyid", String.valueOf(actionRequest.getRequestMap().get("partyId")));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_CoupleDetailSelect:
                    param.put("appid", appId);
                    param.put("couponcode", String.valueOf(actionRequest.getRequestMap().get("couponcode")));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_TradPwdLockCheck:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_MobileNumberBindCheck:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    // The caller's key is mobileNumber with a capital N, and it is sent as
                    // mobilenumber.
                    param.put("mobilenumber", String.valueOf(actionRequest.getRequestMap().get("mobileNumber")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_BankNameQuery:
                    param.put("appid", appId);
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    param.put("app_stoken", loginResult.getApp_token());
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    param.put("cardcode", String.valueOf(actionRequest.getRequestMap().get("cardcode")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    break;
                case ACTION_BankCardBindCheck:
                    param.put("appid", appId);
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("bankcardnumber", String.valueOf(actionRequest.getRequestMap().get("bankcardnumber")));
                    param.put("terminal", "Android");
                    break;
                case ACTION_BillListHistory:

                    param.put("appid", appId);
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    Date fromdate1 = new Date(0L);
                    param.put("fromdate", dateFormat.format(fromdate1));
                    Date todate1 = new Date();
                    try {
                        todate1 = dateFormat.parse("2015-10-8 00:00:00");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    param.put("todate", dateFormat.format(todate1));
                    param.put("pageSize", String.valueOf(actionRequest.getRequestMap().get("pageSize")));
                    param.put("skipCount", String.valueOf(actionRequest.getRequestMap().get("skipCount")));
                    break;
                case ACTION_BillDetailQuery:
                    //查询交易流水
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("pageSize", String.valueOf("1"));
                    param.put("skipCount", String.valueOf("0"));
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("businessnumber", String.valueOf(actionRequest.getRequestMap().get("businessnumber")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    // Date(0L) is the epoch, formatted in the device's time zone, so the range
                    // runs from then until now. With pageSize 1 and skipCount 0, only the first
                    // matching record is requested.
                    Date fromdate2 = new Date(0L);
                    param.put("fromdate", dateFormat.format(fromdate2));
                    param.put("todate", dateFormat.format(new Date()));
                    param.put("terminal", "Android");
                    break;
                case ACTION_PayAccountQuery:
                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("keywords", String.valueOf(actionRequest.getRequestMap().get("keywords")));
                    param.put("terminal", "Android");
                    break;
                case ACTION_SmsNoticeQuery:
                    param.put("appid", appId);
                    param.put("accountnumber", loginResult.getAccountNumber());
                    // The paramname smsremainnotice is what distinguishes this query from the
                    // no-password setting query on the same path.
                    param.put("paramname", "smsremainnotice");
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_SmsNotifySet:
                    param.put("appid", appId);
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("status", String.valueOf(actionRequest.getRequestMap().get("status")));
                    param.put("paramname", "smsremainnotice");
                    String tmpValue = (String) actionRequest.getRequestMap().get("value");
                    // An empty value is sent as "1". A missing value key throws.
                    String defaultValue = tmpValue.equals("") ? "1" : (String) actionRequest.getRequestMap().get("value");
                    param.put("paramvalue", String.valueOf(defaultValue));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_WalletMainMenuQuery:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("accountnumber", loginResult.getAccountNumber());
                    param.put("terminal", "Android");
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    Date lastDate = new Date();
                    // lastdate is always the current time in dateFormat's layout.
                    param.put("lastdate", dateFormat.format(lastDate));
                    String usersAdress3 = TFWallet.getInstance().getUtilCompat().getMacAddress(context.getApplicationContext());
                    usersAdress3 = (usersAdress3 == null || usersAdress3.equals("")) ? UUID.randomUUID().toString() : usersAdress3;
                    param.put("usermac", usersAdress3);
                    break;
                case ACTION_WalletCashLimitSelect:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    // This type, and the withdraw fee, fee-rate and limit queries, send terminal
                    // APP instead of Android.
                    param.put("terminal", "APP");
                    param.put("transactiontype", String.valueOf(actionRequest.getRequestMap().get("transactiontype")));
                    param.put("limitobject", String.valueOf(loginResult.getPartyType()));
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    break;
                case ACTION_PartyBaseInfoQuery:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("partyid", loginResult.getPartyId());
                    // Sent without a timestamp, as are the bank card update and the withdraw fee,
                    // fee-rate and limit queries.
                    param.put("terminal", "Android");
                    break;
                case ACTION_IdCardNumberValidate:
                    param.put("appid", appId);
                    param.put("certificatenumber", String.valueOf(actionRequest.getRequestMap().get("cardnumber")));
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("terminal", "Android");
                    break;
                case ACTION_WalletMain:
                    param.put("appid", appId);
                    param.put("terminal", "Android");
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    String usersAdress2 = TFWallet.getInstance().getUtilCompat().getMacAddress(context.getApplicationContext());
                    usersAdress2 = (usersAdress2 == null || usersAdress2.equals("")) ? UUID.randomUUID().toString() : usersAdress2;
                    param.put("usermac", usersAdress2);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_AuthTokenAquire:
                    param.put("appid", appId);
                    // The app token is sent twice, once as session_key and once as app_stoken.
                    param.put("session_key", String.valueOf(loginResult.getApp_token()));
                    if (latutude != null) {
                        param.put("latitude", String.valueOf(latutude));
                    }
                    if (longtitude != null) {
                        param.put("longitude", String.valueOf(longtitude));
                    }
                    param.put("app_stoken", loginResult.getApp_token());
                    if (localAddr != null) {
                        param.put("customerip", localAddr);
                    }
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;
                case ACTION_BankCardInfoUpdate:
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("partyid", loginResult.getPartyId());
                    param.put("appid", appId);
                    param.put("realname", loginResult.getRealName());
                    param.put("updateman", loginResult.getRealName());
                    param.put("bankname", String.valueOf(actionRequest.getRequestMap().get("bankname")));
                    param.put("province", String.valueOf(actionRequest.getRequestMap().get("province")));
                    param.put("city", String.valueOf(actionRequest.getRequestMap().get("city")));
                    param.put("partybankaccountid", String.valueOf(actionRequest.getRequestMap().get("partybankaccountid")));
                    param.put("branchbankname", String.valueOf(actionRequest.getRequestMap().get("branchbankname")));
                    param.put("uuid", String.valueOf(actionRequest.getRequestMap().get("uuid")));
                    param.put("terminal", "Android");
                    break;
                case ACTION_DiccountSelect:
                    param.put("partyid", loginResult.getPartyId());
                    try {
                        Integer.parseInt((String) actionRequest.getRequestMap().get("pageno"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("appid", appId);
                    param.put("terminal", "Android");
                    break;
                case ACTION_BranchBankQuery:
                    param.put("partyid", loginResult.getPartyId());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("appid", appId);
                    param.put("terminal", "Android");
                    param.put("headquartersname", String.valueOf(actionRequest.getRequestMap().get("headquartersname")));
                    param.put("province", String.valueOf(actionRequest.getRequestMap().get("province")));
                    param.put("city", String.valueOf(actionRequest.getRequestMap().get("city")));
                    param.put("text", String.valueOf(actionRequest.getRequestMap().get("text")));
                    break;
                case ACTION_BankCardListNew:
                    //查询银行卡列表
                    param.put("partyid", loginResult.getPartyId());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("appid", appId);
                    param.put("terminal", "Android");
                    break;
                case ACTION_BankCardBindNew:

                    param.put("appid", appId);
                    param.put("partyid", loginResult.getPartyId());
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("realname", loginResult.getRealName());
                    param.put("bankname", String.valueOf(actionRequest.getRequestMap().get("bankname")));
                    // The caller's bankcardnumber is sent as bankaccountnumber here, whereas
                    // ACTION_BankCardBind sends it as bankcardnumber.
                    param.put("bankaccountnumber", String.valueOf(actionRequest.getRequestMap().get("bankcardnumber")));
                    param.put("bankaccounttype", "储蓄卡");
                    param.put("province", String.valueOf(actionRequest.getRequestMap().get("province")));
                    param.put("banknumber", "");
                    param.put("city", String.valueOf(actionRequest.getRequestMap().get("city")));
                    param.put("branchbankname", String.valueOf(actionRequest.getRequestMap().get("branchbankname")));
                    param.put("inputman", loginResult.getRealName());
                    param.put("maxcount", "5");
                    if (IMEI != null && !IMEI.equals("")) {
                        param.put("imei", IMEI);
                    }
                    if (VERSION_NAME != null && !VERSION_NAME.equals("")) {
                        param.put("version", VERSION_NAME);
                    }
                    if (tmpChannelName != null && !tmpChannelName.equals("")) {
                        param.put("channel", tmpChannelName);
                    }
                    if (MODEL != null && !MODEL.equals("")) {
                        param.put("model", MODEL);
                    }
                    if (serialNumber != null && !serialNumber.equals("")) {
                        param.put("serialNumber", serialNumber);
                    }
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("terminal", "Android");
                    break;

                case ACTION_BankCardUnbindNew:
                    //银行卡解绑
                    param.put("partyid", loginResult.getPartyId());
                    param.put("timestamp", getTimeStampByMinute(-1));
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("appid", appId);
                    param.put("bankcarduuid", String.valueOf(actionRequest.getRequestMap().get("bankcarduuid")));
                    param.put("tradepwd", String.valueOf(actionRequest.getRequestMap().get("tradepwd")));
                    break;
                case ACTION_QueryWithdrawFeeRate:
                    //提现费率查询接口
                    param.put("appid", appId);
                    param.put("terminal", "APP");
                    param.put("app_stoken", loginResult.getApp_token());
                    break;
                case ACTION_QueryWithdrawLimit:
                    //查询提现限额
                    param.put("appid", appId);
                    param.put("terminal", "APP");
                    param.put("app_stoken", loginResult.getApp_token());
                    // tasktime is put without String.valueOf, so a missing key puts null into the
                    // map. getSign then appends it as the text "null".
                    param.put("tasktime",actionRequest.getRequestMap().get("tasktime"));
                    param.put("businesstype", "提现");
                    param.put("transactiontype", "提现");
                    break;
                case ACTION_QueryWithdrawFee:
                    param.put("appid", appId);
                    param.put("terminal", "APP");
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("amount", actionRequest.getRequestMap().get("amount"));

                    break;
                case ACTION_CHECKISHOLIDAY:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    // Uses the current minute rather than one minute back.
                    param.put("timestamp", getTimeStampByMinute(0));
                    break;
                case ACTION_BILLING_DETAILS:
                    param.put("appid", appId);
                    param.put("app_stoken", loginResult.getApp_token());
                    param.put("pageSize", String.valueOf(actionRequest.getRequestMap().get("pageSize")));
                    param.put("skipCount", String.valueOf(actionRequest.getRequestMap().get("skipCount")));
                    param.put("businessnumber", actionRequest.getRequestMap().get("businessnumber"));
                    // fromdate is always the epoch. Only todate comes from the caller, and it
                    // falls back to now when it does not parse. transactionsite is always sent
                    // empty.
                    Date fromdate4 = new Date(0L);
                    param.put("fromdate", dateFormat.format(fromdate4));
                    param.put("transactiontype", actionRequest.getRequestMap().get("transactiontype"));
                    Date todate2 = new Date();
                    try {
                        todate2 = dateFormat.parse(String.valueOf(actionRequest.getRequestMap().get("todate")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    param.put("todate", dateFormat.format(todate2));
                    param.put("transactionsite", "");
                    param.put("status", String.valueOf(actionRequest.getRequestMap().get("status")));
                    param.put("businesstype", String.valueOf(actionRequest.getRequestMap().get("businesstype")));
                    break;
                default:
                    break;
            }

            // Registration happens before the request is enqueued, so even an immediate reply
            // finds its entry. Both maps are locked, actionMap first, so no delivery can take a
            // tag between the check and the puts.
            synchronized (actionMap) {
                synchronized (callbackMap) {
                    // The loop moves to the next integer until neither map holds the tag. Example:
                    // two identical balance requests posted before either returns get tags h and
                    // h+1, and each reply reaches its own callback.
                    while (actionMap.containsKey(Tag) || callbackMap.containsKey(Tag)) {
                        Tag++;
                    }
                    actionMap.put(Tag, actionRequest);
                    callbackMap.put(Tag, actionRequestCallback);
                }
            }

            // Only the real-name check is sent with getEnqueue; every other type uses postEnqueue.
            // Both paths add the same formatParams fields and sign, and they share the same
            // callback adapter.
            if (actionRequest.getActionType().equals(TFWalletAction.ActionType.ACTION_check_real_name_authentication)) {
                RequestBuilder.newBuilder().url(getUrlByAction(actionRequest)).tag(Tag)
                        .httpCallback(new HttpCallback() {

                            @Override
                            public void onData(int tag, boolean success, int httpstatus,
                                               String data) {
                                // The adapter forwards to the shared callback and drops the
                                // success flag and the HTTP status. The reply text alone decides
                                // what BeforeActionResonse and the caller see.
                                if (callback != null) {
                                    callback.onData(tag, data);
                                }
                            }

                            @Override
                            public void onFail(int tag, StatusCode errorCode,
                                               HttpException ex) {
                                // The HttpException is rewrapped in a plain Exception that carries
                                // only its message before it reaches onFailed.
                                if (callback != null) {
                                    callback.onFailed(tag, new Exception(ex.getMessage()));
                                }
                            }
                        }).param(this.buildParam(this.formatParams (param))).build().getEnqueue();
            } else {
                RequestBuilder.newBuilder().url(getUrlByAction(actionRequest)).tag(Tag)
                        .httpCallback(new HttpCallback() {

                            @Override
                            public void onData(int tag, boolean success, int httpstatus,
                                               String data) {
                                if (callback != null) {
                                    callback.onData(tag, data);
                                }
                            }

                            @Override
                            public void onFail(int tag, StatusCode errorCode,
                                               HttpException ex) {
                                if (callback != null) {
                                    callback.onFailed(tag, new Exception(ex.getMessage()));
                                }
                            }
                        }).param(this.buildParam(formatParams(param))).build().postEnqueue();
            }


        }
    }

    /**
     * 构造提交数据钱参数信息
     *
     * @param params
     * @return
     */
    private static Map<String, String> formatParams(Map<String, String> params) {

        // formatParams adds fields to the given map and returns that same map. For the two app ids
        // checked here, it adds device, network, location and role fields under extra_ keys. For
        // every app, it adds clientdfp from DeviceFinger and an empty clientip. It runs before
        // buildParam, so all of these fields are signed.
        if ( appId.equals("1001002") ||  appId.equals("1001001")) {
            // postActionRequest calls this method only after ContextApi has returned a context for
            // that request.
            Context context =  ContextApi.getCurrentContext().getApplicationContext();
            String mac_address = AppUtil.getMacAddress(context);

            String ip_address = AppUtil.getIpAddress(context);
            String netword_type = NetworkUtils.getNetworkType(context) + "";
            String imei = AppUtil.getPhoneIMEI(context);
            String apk_version = AppUtil.getApkVerion(context);
            String apk_channel = AppUtil.getAppMetaData(context, "BaiduMobAd_CHANNEL");
            params.put("extra_mac", mac_address);
            params.put("extra_ip", ip_address);
            params.put("extra_networktype", netword_type);
            params.put("extra_phonetype", AppUtil.isPad(context) ? "pad" : "phone");
            params.put("extra_apptype", "app");
            params.put("extra_os", "android");
            params.put("extra_version", AppUtil.getPhoneSystem());
            params.put("extra_deviceid", AppUtil.getPhoneModel() + "");
            params.put("extra_serialnumber", AppUtil.getSerialNumber());
            params.put("extra_uuid", TextUtils.isEmpty(imei) ? "" : imei);
            String role = "";
            // extra_role is set according to which of the two checked ids matched.
            if (appId.equals("1001002")) {
                role = "driver";
            } else if (appId.equals("1001001")) {
                role = "shipper";
            }
            params.put("extra_role", role);
            params.put("extra_appversion", TextUtils.isEmpty(apk_version) ? "" : apk_version);
            // An empty channel meta-data value is replaced by a fixed default channel text.
            params.put("extra_channel", TextUtils.isEmpty(apk_channel) ? "tf56" : apk_channel);
            params.put("extra_partyid", loginResult.getPartyId());
            params.put("oper_imei", imei);
            String location = "";
            // latLng is stored as latitude-longitude. It is split on '-' and sent as
            // longitude,latitude. Example: "30.2-120.1" gives "120.1,30.2". Any split that does
            // not yield exactly two parts leaves location empty.
            if (!TextUtils.isEmpty(SaveDataGlobal.getString("latLng", ""))) {
                String[] tmp_location = SaveDataGlobal.getString("latLng", "").split("-");
                if (tmp_location != null && tmp_location.length == 2) {
                    String longitude = tmp_location[1];
                    String latitude = tmp_location[0];
                    location = longitude + "," + latitude;
                }
            }
            params.put("extra_location", location + "");
            params.put("extra_requesttime", System.currentTimeMillis() + "");
        }
        //Built in anti attack components
        params.put("clientdfp" , DeviceFinger.getDeviceFinger());
        //Client ip, unified transmission
        params.put("clientip" , "");
        // Returns the same map it was given, so the caller's param map now holds the added fields.
        return params;
    }

    /**
     * 构造签名操作信息
     *
     * @param param
     * @return
     */
    public static Entry<String, String> getSign(Map<String, String> param) {
        // Reads the key from TFWallet's current setting on every call, independent of the static
        // KEY field.
        String KEYTMP = TFWallet.getInstance().getSetting().getKey();
        // The consume key is used when the map has a consume entry, which only ACTION_PreparePay
        // adds. The sign must be computed on the final map, after every other entry is in place.
        String signKey = param.containsKey("consume") ? TFWallet.getInstance().getSetting().getConsumeKey() : KEYTMP;
        List<Entry<String, String>> mappingList = new ArrayList<Entry<String, String>>();
        for (Entry<String, String> record : param.entrySet()) {
            mappingList.add(record);
        }
        // Entries are sorted by key so the signed text does not depend on HashMap iteration order.
        Collections.sort(mappingList, new ParamMapSorter());
        StringBuilder sbuilder = new StringBuilder();
        for (Entry<String, String> value : mappingList) {
            // Only values enter the signed text, with no separators. The keys matter only through
            // their sort order. Example: {b=2, a=1} with key K signs the text "12K". A null value
            // is appended as the text "null".
            sbuilder.append(String.valueOf(value.getValue()));
        }
        // The key goes last, and MD5 of the whole text becomes the value of the sign entry.
        sbuilder.append(signKey);
        return new TFEntry("sign", MD5.getMD5(sbuilder.toString()));
    }

    /**
     * Builds the MD5 text of the type name, then each map key and value run together, then
     * TAG_Name. Entries follow the map's iteration order. This only affects the starting tag,
     * because the registration loop still resolves any collision.
     */
    private String buildTag(ActionRequest request) {
        StringBuilder sbuilder = new StringBuilder(request.getActionType().name());
        for (
                Entry<String, String> record : request.getRequestMap().entrySet())
        {
            // Keys and values are joined without separators, so different maps can produce the
            // same text and tag. Such duplicates are moved to a free tag when registered.
            sbuilder.append(record.getKey() + record.getValue());
        }
        sbuilder.append(request.getTAG_Name());
        return TFWallet.getInstance().getUtilCompat().getMd5(sbuilder.toString());
    }

    /**
     * Orders entries by key with String.compareTo, which compares UTF-16 code units. Uppercase
     * letters therefore sort before lowercase ones, and the sign depends on this exact order.
     */
    private static class ParamMapSorter implements
            Comparator<Entry<String, String>> {
        @Override
        public int compare(Entry<String, String> lhs, Entry<String, String> rhs) {
            return ((lhs.getKey()).compareTo(rhs.getKey()));
        }
    }

    /**
     * A minimal mutable map entry, used to return the sign name and value from getSign.
     */
    private static class TFEntry implements Entry<String, String> {
        private String _key;
        private String _value;

        public TFEntry(String key, String value) {
            this._key = key;
            this._value = value;
        }

        @Override
        public String getKey() {
            return this._key;
        }

        @Override
        public String getValue() {
            return _value;
        }

        @Override
        public String setValue(String object) {
            this._value = object;
            return _value;
        }
    }

    private static String getTimeStamp() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the local time shifted by minuteOffset minutes, in yyyyMMddHHmmss form. Example: at
     * 10:30:15, an offset of -1 yields a value ending in 102915. Calendar carries the shift across
     * hour and day boundaries.
     */
    private static String getTimeStampByMinute(int minuteOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minuteOffset);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = calendar.getTime();
        return simpleDateFormat.format(date);
    }


    /**
     * 无网络
     */
    private void showNetUnAvailable() {
        // Posts the no-network toast to the UI thread of TFWallet's current activity. With no
        // current activity, nothing is shown.
        final Activity activity = TFWallet.getInstance().currentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancels the earlier toast from this class first, so a burst of failures
                    // shows one message, not a queue of them.
                    if (toast != null) {
                        toast.cancel();
                    }
                    if (activity != null) {
                        toast = Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }
            });

        }
    }

    /**
     * 请求出错
     */
    private void showRequestError() {
        // Follows the same pattern as showNetUnAvailable, with the request-error text. Because the
        // toast field is shared, the newer message replaces whichever of the two was showing.
        final Activity activity = TFWallet.getInstance().currentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    if (activity != null) {
                        toast = Toast.makeText(activity, "请求出错", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            });

        }
    }

}
