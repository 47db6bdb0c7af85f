/*
 * Holds the wallet's process-wide state in statics and one lazily created instance: the
 * application, the activity in front, the setting with its login result, and the host callbacks.
 * init must run first. It stores these, opens the cache, prepares products, actions and the wallet
 * entity for the party, then starts the first load task, which answers through
 * TFWalletInitCallback. Other wallet code reads the setting, the debug flag, the server address
 * and the current activity back through getInstance.
 */
package tf56.wallet.api;

import android.app.Activity;
import android.app.Application;

import com.draleno.module.rpc.ApiClient;

import java.io.Serializable;

import tf56.wallet.api.task.TaskWalletInit1;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.entity.CoupleDetailEntity;
import tf56.wallet.product.ProductManager;

/**
 * 钱包入口：保存设置与登录信息，初始化后由 WalletMainActivity 打开各页面。
 */
public class TFWallet {

    /**
     * 银联控件模式："00" 正式环境，"01" 测试环境
     */
    public static String UNIONPAY_MODEL = "01";

    /**
     * Hooks set from outside; doVoucherPacketUse does nothing while voucherPacketCallback is null.
     */
    public static PartyCallback _partyCallback;
    public static VoucherPacketCallback voucherPacketCallback;

    private static TFWallet instance;
    private static Application application;

    private Activity currentActivity;
    private TFWalletSetting setting;
    /**
     * Only stored here; other wallet screens set and read it.
     */
    private boolean lastActivityIsHalf = false;

    public static TFWallet getInstance() {
        if (instance == null) {
            instance = new TFWallet();
        }
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 初始化钱包，校验设置后加载钱包首页数据，结果经 callback 返回
     */
    public static void init(Activity activity, TFWalletSetting setting, TFWalletInitCallback callback) {
        // Stored first, so ContextApi can fall back to the application during the rest of init.
        application = activity.getApplication();
        getInstance().currentActivity = activity;
        getInstance().setting = setting;
        // Follows the setting and replaces the default: debug true selects "01", false selects
        // "00".
        UNIONPAY_MODEL = setting.isDebug() ? "01" : "00";
        getInstance().getUtilCompat().CacheOpen(activity.getApplicationContext());
        ProductManager.init(activity);
        TFWalletAction.init(setting, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        // setting and its login result must be non-null here, or these calls throw a
        // NullPointerException.
        WalletEntity.init(setting.getLoginResult().getPartyId());
        WalletEntity.setUserPartyId(setting.getLoginResult().getPartyId());
        WalletEntity.getUser().setLoginResult(setting.getLoginResult());
        // The callback goes to the init task, so the result arrives when that task reports it, not
        // when init returns.
        new TaskWalletInit1(setting, callback).start();
    }

    public static void doVoucherPacketUse(Activity activity, CoupleDetailEntity entity) {
        if (voucherPacketCallback != null) {
            voucherPacketCallback.onVoucherPacketUse(activity, entity);
        }
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public TFWalletSetting getSetting() {
        if (setting == null) {
            // When the in-memory setting is null it is read back from the cache under
            // wt_loging_setting; the cast throws if another type is stored there, and a missing
            // entry stays null.
            setting = (TFWalletSetting) getUtilCompat().CacheReadObj("wt_loging_setting");
        }
        return setting;
    }

    public UtilCompat getUtilCompat() {
        return UtilCompat.instance();
    }

    public boolean isDebug() {
        // False when no setting is available, either in memory or in the cache.
        return getSetting() != null && getSetting().isDebug();
    }

    public boolean isLastActivityIsHalf() {
        return lastActivityIsHalf;
    }

    public void setLastActivityIsHalf(boolean lastActivityIsHalf) {
        this.lastActivityIsHalf = lastActivityIsHalf;
    }

    /**
     * 钱包服务地址：应用的服务网关（ApiClient 的设置）
     */
    public String getServerUrl() {
        String url = ApiClient.getBaseUrl();
        // Drops one trailing slash, e.g. a/b/ becomes a/b, so callers can append paths that begin
        // with a slash; a null base URL throws here.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Serializable with a fixed serialVersionUID, so a cached copy still reads back while its
     * fields stay compatible.
     */
    public static class LoginResult implements Serializable {
        private static final long serialVersionUID = 1L;
        private String partyId;
        private String mobileNumber;
        private String app_token;
        private String realName;
        private String accountNumber;
        private String partyType;
        private String partyName;

        public LoginResult(String partyId, String mobileNumber, String app_token, String realName,
                           String accountNumber, String partyType, String partyName) {
            this.partyId = partyId;
            this.mobileNumber = mobileNumber;
            this.app_token = app_token;
            this.realName = realName;
            this.accountNumber = accountNumber;
            this.partyType = partyType;
            this.partyName = partyName;
        }

        public String getPartyId() {
            return partyId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        /**
         * 手机号中间四位以*代替
         */
        public String getMobileNumberSecret() {
            // Only 11-character numbers are masked; anything else, including null, is returned
            // unchanged.
            if (mobileNumber == null || mobileNumber.length() != 11) {
                return mobileNumber;
            }
            // Keeps the first three and the last four characters, e.g. 12345678901 becomes
            // 123****8901.
            return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7);
        }

        public String getApp_token() {
            return app_token;
        }

        public String getRealName() {
            return realName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getPartyType() {
            return partyType;
        }

        public String getPartyName() {
            return partyName;
        }
    }

    /**
     * Kept whole in memory and readable from the cache through getSetting; latitude and longtitude
     * are the only fields that have setters.
     */
    public static class TFWalletSetting implements Serializable {
        private static final long serialVersionUID = 1L;
        private String key;
        private String consumeKey;
        private String appId;
        private LoginResult loginResult;
        private boolean debug;
        private Double latitude;
        private Double longtitude;
        private String addressDetail;
        private String chanelName;
        private String backUrl;

        public TFWalletSetting(String key, String consumeKey, String appId, LoginResult loginResult, boolean debug) {
            this.key = key;
            this.consumeKey = consumeKey;
            this.appId = appId;
            this.loginResult = loginResult;
            this.debug = debug;
        }

        public String getKey() {
            return key;
        }

        public String getConsumeKey() {
            return consumeKey;
        }

        public String getAppId() {
            return appId;
        }

        public LoginResult getLoginResult() {
            return loginResult;
        }

        public boolean isDebug() {
            return debug;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongtitude() {
            return longtitude;
        }

        public void setLongtitude(Double longtitude) {
            this.longtitude = longtitude;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getChanelName() {
            return chanelName;
        }

        public String getBackUrl() {
            return backUrl;
        }
    }

    /**
     * Receives init's outcome from the task started at the end of init, not from init itself.
     */
    public interface TFWalletInitCallback {
        void onInitResult(boolean success, String code, String message);
    }

    public interface TFWalletPayCallback {
        void onPayResult(boolean res, String code, String message);
    }

    public interface TFWalletGetQRStringCallback {
        void onResult(boolean res, String code, String message);
    }

    public interface PartyCallback {
        void doPartyPermissition();

        void doBindMobileNumber();
    }

    public interface VoucherPacketCallback {
        void onVoucherPacketUse(Activity activity, CoupleDetailEntity entity);
    }
}
