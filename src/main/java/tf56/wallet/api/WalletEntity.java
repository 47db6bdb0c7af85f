/*
 * Keeps the wallet's per-user state in one process-wide User object, plus a balance record parsed
 * from JSON and a shared 30-second countdown. getUser loads the User lazily from a cache under the
 * key TAG_USER, and many User setters write the whole object back under that same key.
 * setUserPartyId changes the key and init drops the in-memory User, so the next getUser reads the
 * record stored for the new party. registerTimerCallback runs one Timer that hands each second's
 * remaining count to the oldest waiting callback.
 */
package tf56.wallet.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import tf56.wallet.adapter.BankCardAdapter;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;
import tf56.wallet.entity.AppMenuConfigEntity;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BillEntity;
import tf56.wallet.entity.NoTradePwdSettingEntity;
import tf56.wallet.entity.PartyInfoEntity;
import tf56.wallet.entity.WithdrawEvent;
import tf56.wallet.interf.IUserInfo;

public class WalletEntity {
	private static User user = null;

	public static User getUser() {
		if (user == null) {
			try {
				// A failed or missing cache read only prints the exception and leaves user null,
				// which falls through to the fresh-object branch below.
				user = (User) TFWallet.getInstance().getUtilCompat().CacheReadObj(TAG_USER);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Without a current context the cache is not opened, but a new empty User is still
			// returned and kept.
			if (user == null) {
				Context context = ContextApi.getCurrentContext();
				user = new User();
				if (context != null) {
					TFWallet.getInstance().getUtilCompat().CacheOpen(context);
				}
			}
		}
		return user;
	}

	/**
	 * Only clears the in-memory User, so the next getUser reads the cache again under whatever
	 * TAG_USER holds at that moment.
	 */
	public static void init(String userPartyId) {
		user = null;
	}

	/**
	 * 我的余额数据实体类
	 * 
	 */
	public static class BalanceEntity implements Serializable, IJsonObject {

		private static final long serialVersionUID = 1L;

		private String partyid;
		private String accountid;
		private String amount;
		private String accountnumber;
		private String freezeamount;
		private String inputdate;
		private String usableamount;

		public String getAccountid() {
			return accountid;
		}

		public String getAccountnumber() {
			return accountnumber;
		}

		public String getAmount() {
			return amount;
		}

		public String getFreezeamount() {
			return freezeamount;
		}

		public String getInputdate() {
			return inputdate;
		}

		public String getPartyid() {
			return partyid;
		}

		public String getUsableamount() {
			return usableamount;
		}

		/**
		 * Shared by every BalanceEntity; each field is read as a string through getJsonstr with no
		 * numeric check, so amounts stay in the text form the JSON gives.
		 */
		private static EntityParseUtil<BalanceEntity> balanceEntityEntityParseUtil = new EntityParseUtil<BalanceEntity>() {
			@Override
			public BalanceEntity parseJsonObject(JSONObject object) {
				BalanceEntity balanceEntity = new BalanceEntity();

				balanceEntity
						.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "partyid"));
				balanceEntity
						.setAccountid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "accountid"));
				balanceEntity
						.setAmount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "amount"));
				balanceEntity
						.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "accountnumber"));
				balanceEntity
						.setFreezeamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "freezeamount"));
				balanceEntity
						.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "inputdate"));
				balanceEntity
						.setUsableamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "usableamount"));
				return balanceEntity;

			}
		};

		@Override
		public Object parseJsonObject(String key, String json) {
			return balanceEntityEntityParseUtil.parseJsonObject(key, json);
		}

		@Override
		public Object parseJsonArray(String data) {
			return balanceEntityEntityParseUtil.parseJsonArray(data);
		}

		public void setAccountid(String accountid) {
			this.accountid = accountid;
		}

		public void setAccountnumber(String accountnumber) {
			this.accountnumber = accountnumber;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setFreezeamount(String freezeamount) {
			this.freezeamount = freezeamount;
		}

		public void setInputdate(String inputdate) {
			this.inputdate = inputdate;
		}

		public void setPartyid(String partyid) {
			this.partyid = partyid;
		}

		public void setUsableamount(String usableamount) {
			this.usableamount = usableamount;
		}

	}

	/**
	 * Setters that call CacheSaveObj persist the whole object at once. setAccountStatus,
	 * setReasoncode, setLimitnumber, setMenuConfigEntities, setQrString and setLatestBankName only
	 * change memory until some saving setter runs.
	 */
	public static class User implements Serializable, IUserInfo {
		private static final long serialVersionUID = 100L;

		public User() {
		}

		private String useAbleAmount;
		/*
		 * 是否设置了交易密码
		 */
		private boolean isSetTradPwd;
		/**
		 * 是否绑定手机号
		 */
		private boolean bindMobileNum;

		/**
		 * 账户状态
		 */
		private String accountStatus;

		private String reasoncode;

		/**
		 * 当前交易的会员ID的卖家限额
		 */
		private String limitnumber;

		private BankCardAdapter.IBankCard lastUsedBankcard = null;
		private List<BankCardEntity> bankCards = new ArrayList<BankCardEntity>();

		private HashMap<String, PartyInfoEntity> partyInfos = null;

		/**
		 * 登录给出的相关信息
		 */
		private TFWallet.LoginResult loginResult;

		public void changeNoTradPwdSetting(NoTradePwdSettingEntity item) {
			this.noTradePwdSettingEntity = item;
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public String getAccountStatus() {
			return accountStatus;
		}

		/**
		 * Returns "0" for a null or unparsable amount; otherwise it gives two decimals, e.g.
		 * "12.5" becomes "12.50". The format uses the default locale, so the decimal separator can
		 * differ.
		 */
		public String getBalance() {
			String balanceString = "0";
			try {
				if (useAbleAmount != null) {
					balanceString = String.format("%.2f", Double.parseDouble(useAbleAmount));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return balanceString;
		}

		public List<BankCardEntity> getBankCards() {
			return bankCards;
		}

		/**
		 * Keeps the stored card while the given list contains it; otherwise the first entry is
		 * picked. A null or empty list returns the stored card unchanged, possibly null. The
		 * replacement is not written to the cache.
		 */
		public BankCardAdapter.IBankCard getLastUsedBankcard(List<BankCardAdapter.IBankCard> dataSourceToSaveWork) {
			if (lastUsedBankcard == null || dataSourceToSaveWork == null || !dataSourceToSaveWork.contains(lastUsedBankcard)) {
				if (dataSourceToSaveWork != null) {
					if (dataSourceToSaveWork.size() > 0) {
						lastUsedBankcard = dataSourceToSaveWork.get(0);
					}
				}
			}
			return lastUsedBankcard;
		}

		public List<String> getLatestBankName() {
			return latestBankName;
		}

		public List<BillEntity> getLatestTransferBills() {
			return latestTransferBills;
		}

		public String getLimitnumber() {
			return limitnumber;
		}

		public TFWallet.LoginResult getLoginResult() {
			return loginResult;
		}

		public List<AppMenuConfigEntity> getMenuConfigEntities() {
			return menuConfigEntities;
		}

		public NoTradePwdSettingEntity getNoTradPwdSetting() {
			return noTradePwdSettingEntity;
		}

		public List<String> getQrString() {
			return qrString;
		}

		/**
		 * Returns null when no party map exists yet, the id is unknown, or the id maps to a null
		 * entry.
		 */
		public String getRealNameByPartyId(String payerId2) {
			String string = null;
			if (partyInfos != null) {
				if (partyInfos.containsKey(payerId2)) {
					PartyInfoEntity partyInfoEntity = partyInfos.get(payerId2);
					if (partyInfoEntity == null) {
						string = null;
					} else {
						string = partyInfoEntity.getRealname();
					}
				}
			}
			return string;
		}

		public String getReasoncode() {
			return reasoncode;
		}

		public String getUseAbleAmount() {

			return useAbleAmount == null ? "" : useAbleAmount;
		}

		public boolean isBindMobileNum() {
			return bindMobileNum;
		}

		public boolean isHasBusinessPermission() {
			return hasBusinessPermission;
		}

		public boolean isSetTradPwd() {
			return isSetTradPwd;
		}

		/**
		 * Creates the map on first use; putting an existing id again replaces its entry, then the
		 * User is saved.
		 */
		public void putPattyInfo(String payerId2, PartyInfoEntity payerInfoEntity) {
			if (partyInfos == null) {
				partyInfos = new HashMap<String, PartyInfoEntity>();
			}
			partyInfos.put(payerId2, payerInfoEntity);
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setAccountStatus(String accountStatus) {
			this.accountStatus = accountStatus;
		}

		/**
		 * Null empties the current list in place, while a non-null list is adopted by reference.
		 * The loop then points lastUsedBankcard at the card in the new list with the same UUID, so
		 * later contains checks see that object.
		 */
		public void setBankCards(List<BankCardEntity> bankCards) {
			if (bankCards == null) {
				this.bankCards.clear();
			} else {
				this.bankCards = bankCards;
			}
			if (lastUsedBankcard != null) {
				for (BankCardAdapter.IBankCard bankCard : this.bankCards) {
					if ((lastUsedBankcard.getBankCardUUid().equals(bankCard.getBankCardUUid()))) {
						lastUsedBankcard = bankCard;
					}
				}
			}
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);

		}

		public void setBindMobileNum(boolean bindMobileNum) {
			this.bindMobileNum = bindMobileNum;
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setHasBusinessPermission(boolean hasBusinessPermission) {
			this.hasBusinessPermission = hasBusinessPermission;
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setIsSetTradPwd(boolean isSetTradPwd) {
			this.isSetTradPwd = isSetTradPwd;
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setLastUsedBankcard(BankCardAdapter.IBankCard lastUsedBankcard) {
			this.lastUsedBankcard = lastUsedBankcard;
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setLatestBankName(List<String> latestBankName) {
			this.latestBankName = latestBankName;
		}

		/**
		 * Keeps only the first bill for each MD5 of account number plus real name, then sorts
		 * newest first. For example, A(acct 1, X, t=100), B(acct 1, X, t=200), C(acct 2, Y, t=150)
		 * become C, A: A wins over the newer B because it comes first. The caller's list is
		 * cleared and refilled as a side effect.
		 */
		public void setLatestTransferBills(List<BillEntity> latestTransferBills) {

			if (latestTransferBills != null) {
				ArrayMap<String, BillEntity> uniqueArray = new ArrayMap<String, BillEntity>();
				for (BillEntity bill : latestTransferBills) {
					String key = TFWallet.getInstance().getUtilCompat().getMd5(bill.getAccountNumber() + bill.getRealName());
					if (!uniqueArray.containsKey(key)) {
						uniqueArray.put(key, bill);
					}
				}

				latestTransferBills.clear();
				latestTransferBills.addAll(uniqueArray.values());
				// The comparator compares rhs to lhs, which gives descending transaction dates.
				Collections.sort(latestTransferBills, new Comparator<BillEntity>() {
					@Override
					public int compare(BillEntity lhs, BillEntity rhs) {
						return WalletUtils.timeStampToDate(rhs.getTransactiondate())
								.compareTo(WalletUtils.timeStampToDate(lhs.getTransactiondate()));
					}

				});
				// The copy lets the caller pass this object's own list: without it, clearing
				// this.latestTransferBills would also empty the source before addAll.
				List<BillEntity> sortedBills = new ArrayList<BillEntity>(latestTransferBills);
				this.latestTransferBills.clear();
				this.latestTransferBills.addAll(sortedBills);
			}
			// Runs even for null input, so the User is saved and the stored bills are left as they
			// were.
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setLimitnumber(String limitnumber) {
			this.limitnumber = limitnumber;
		}

		public void setLoginResult(TFWallet.LoginResult loginResult) {
			this.loginResult = loginResult;

			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);
		}

		public void setMenuConfigEntities(List<AppMenuConfigEntity> menuConfigEntities) {
			this.menuConfigEntities = menuConfigEntities;
		}

		public void setQrString(List<String> qrString) {
			this.qrString = qrString;
		}

		public void setReasoncode(String reasoncode) {
			this.reasoncode = reasoncode;
		}

		public void setUseAbleAmount(String useAbleAmount) {
			this.useAbleAmount = useAbleAmount;
			TFWallet.getInstance().getUtilCompat().CacheSaveObj(TAG_USER, this);

		}

		private boolean hasBusinessPermission;
		private List<AppMenuConfigEntity> menuConfigEntities;
		private NoTradePwdSettingEntity noTradePwdSettingEntity = null;

		/**
		 * getLatestTransferBills hands out this live list, so callers' changes reach the object
		 * that later gets saved.
		 */
		private List<BillEntity> latestTransferBills = new ArrayList<BillEntity>();

		private List<String> latestBankName = new ArrayList<String>();
		private List<String> qrString = new ArrayList<String>();

		/* 提现需要信息 */
		private WithdrawEvent withdrawEvent;

	}

	/**
	 * Defaults to "TAG_USER" until setUserPartyId appends a party id. Both getUser and every
	 * saving setter use the current value.
	 */
	private static String TAG_USER = "TAG_USER";
	private static Timer timer;
	/**
	 * Shared between registration and the timer thread; it holds the remaining seconds of the
	 * running countdown.
	 */
	private static Integer timeCount = 0;
	private static List<TimerCallback> timerCallbacks = new ArrayList<TimerCallback>();

	/**
	 * A timer is created only when none runs and needCountdown is true. It starts at 30 and ticks
	 * every 1000 ms beginning immediately.
	 */
	public static void registerTimerCallback(TimerCallback timerCallback, boolean needCountdown) {
		if (timer == null && needCountdown) {
			timer = new Timer();
			timeCount = 30;
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The first tick runs at once, so the first callback receives 29 rather than
					// 30.
					timeCount--;
					if (timerCallbacks.size() > 0) {
						// Each tick serves at most one callback and removes it, so a callback
						// hears one count only. Ticks with no callback waiting pass silently.
						timerCallbacks.remove(0).onTimerEvent(timeCount);
					}
					// At zero the timer is dropped, so the next registration with needCountdown
					// starts a fresh 30-second run.
					if (timeCount <= 0) {
						timer.cancel();
						timer = null;
					}
				}
			}, 0, 1000);
		}
		// While a countdown runs, callbacks are queued even with needCountdown false. With no
		// timer and needCountdown false, the callback is discarded.
		if (timer != null || needCountdown) {
			timerCallbacks.add(timerCallback);
		}
	}

	/**
	 * Does not clear the cached User; call init as well, or getUser keeps returning the previous
	 * party's object.
	 */
	public static void setUserPartyId(String userPartyId) {
		TAG_USER = "TAG_USER" + userPartyId;
	}

	public interface TimerCallback {
		void onTimerEvent(int timeCount);
	}

}
