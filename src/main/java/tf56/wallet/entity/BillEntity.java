/*
 * Holds one wallet bill record as strings read from a JSON object, and turns it into the labels,
 * signed amounts, masked numbers and status timeline that the bill list and bill detail screens
 * read through the adapter and detail interfaces. A static parser fills the fields by JSON key and
 * is reached through parseJsonArray and parseJsonObject on any instance. Most display methods
 * first work out the counterparty relative to the logged-in user held by WalletEntity
 * (getBillPartyId, getAccountNumber), then look up names or account numbers for it. A
 * WithdrawEntity, set separately after parsing, overrides the bank name, status, memo and
 * destination shown. Dates are parsed with the "yyyy-MM-dd HH:mm" pattern and reformatted by
 * WalletUtils.
 */
package tf56.wallet.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import tf56.wallet.adapter.AccountListAdapter;
import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;
import tf56.wallet.entity.BillDetailStatusEntity.Status;
import tf56.wallet.interf.IBillDetail;
import tf56.wallet.interf.IBillDetailStatus;
import tf56.wallet.interf.IBillDetailTop;

/**
 * One parsed record serves both the list row contract and the detail contract, so every display
 * rule for a bill lives here rather than in the adapters.
 */
public class BillEntity implements Serializable, AccountListAdapter.IAccountList, BillAdapter.IBill,
		IJsonObject, IBillDetail {

	private String transactiondate;
	private String transactiontype;
	private String facilityname;
	/**
	 * These "" defaults hold only for instances built without the parser, because the parser
	 * overwrites each field with whatever getJsonstr returns; getCashflow still maps a null to "".
	 */
	private String cashflow = "";
	private String refundamount = "";
	private String frompartyid;
	private String fromaccountnumber;
	private String fromrealname;
	private String topartyid;
	private String toaccountnumber;
	private String kind;
	private String billamount;
	private String bankcardnumber;
	private String bankname;
	private String merchantaccountnumber;
	private String merchantname;
	private String backurl;
	private String status;
	private String updatedate;
	private String inputman;
	private String inputdate;
	private String transactionnumber;
	/**
	 * getBillStatus shows the status text only when this equals "Y", so the "" default keeps the
	 * status hidden.
	 */
	private String exteriorshow = "";
	private String businessrecordnumber;
	private String transactionsite;
	private String description;
	private String businesstype;
	private String businessnumber;
	private String transactionamount;
	private String channelname;
	private String appid;
	private String billid;
	private String monthcount = "";
	private String tasktime;
	private String fee;
	private String paymethod;

	/**
	 * Not filled by the parser; once a caller sets it, getBillTo, getBillMemo, the detail top name
	 * and the detail status read from it instead of from this record's own fields.
	 */
	private WithdrawEntity withdrawEntity;
	/**
	 * Shared by all instances and stateless apart from the TFWallet singleton it calls, so each
	 * parseJsonObject call builds a fresh BillEntity and copies every key through
	 * getUtilCompat().getJsonstr.
	 */
	private static EntityParseUtil<BillEntity> entityEntityParseUtil = new EntityParseUtil<BillEntity>() {
		@Override
		public BillEntity parseJsonObject(JSONObject json) {
			BillEntity entity = new BillEntity();
			entity.setRefundamount(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"refundamount"));
			entity.setCashflow(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"cashflow"));
			entity.setMerchantname(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"merchantname"));
			entity.setUpdatedate(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"updatedate"));
			entity.setInputman(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"inputman"));
			entity.setTransactionnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"transactionnumber"));
			entity.setBusinessrecordnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"businessrecordnumber"));
			entity.setToaccountnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"toaccountnumber"));
			entity.setFromrealname(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"fromrealname"));
			entity.setBillamount(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"billamount"));
			entity.setBillid(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"billid"));
			entity.setBusinesstype(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"businesstype"));
			entity.setInputdate(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"inputdate"));
			entity.setStatus(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"status"));
			entity.setMerchantaccountnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"merchantaccountnumber"));
			entity.setBackurl(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"backurl"));
			entity.setTransactionsite(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"transactionsite"));
			entity.setDescription(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"description"));
			entity.setTransactiondate(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"transactiondate"));
			entity.setTopartyid(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"topartyid"));
			entity.setKind(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"kind"));
			entity.setBusinessnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"businessnumber"));
			entity.setTransactionamount(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"transactionamount"));
			entity.setAppid(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"appid"));
			entity.setTransactiontype(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"transactiontype"));
			entity.setFacilityname(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"facilityname"));
			entity.setFrompartyid(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"frompartyid"));
			entity.setFromaccountnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"fromaccountnumber"));
			entity.setChannelname(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"channelname"));
			entity.setMonthcount(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"monthcount"));

			entity.setExteriorshow(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"exteriorshow"));
			entity.setTasktime(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"tasktime"));
			entity.setFee(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"fee"));

			entity.setPaymethod(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(json,"paymethod"));

			// bankname and bankcardnumber are the only keys checked with has, so when absent they
			// stay null; getChannelname then falls back to businesstype and the credit card name
			// drops the card digits.
			if (json.has("bankname")) {
				entity.setBankname(TFWallet.getInstance().getUtilCompat()
						.getJsonstr(json,"bankname"));
			}


            if (json.has("bankcardnumber")){
                entity.setBankcardnumber(TFWallet.getInstance().getUtilCompat()
                        .getJsonstr(json, "bankcardnumber"));
            }
			return entity;
		}
	};

	private static final long serialVersionUID = 1L;


	/**
	 * Picks the counterparty's account: if the logged-in party is the sender and the receiver is
	 * someone else, the receiver's account; if it is the receiver and the sender is someone else,
	 * the sender's account; otherwise the user's own. For example, login "P1", from "P1", to "P2"
	 * returns toaccountnumber. getBillPartyId makes the same choice for party ids, so change both
	 * together.
	 */
	@Override
	public String getAccountNumber() {
		String toAccountNumber_;
		String loginPartyId = WalletEntity.getUser().getLoginResult()
				.getPartyId();
		if (loginPartyId.equals(getFrompartyid())
				&& !loginPartyId.equals(getTopartyid())
				&& !getTopartyid().equals("")) {
			toAccountNumber_ = getToaccountnumber();
		} else if (!loginPartyId.equals(getFrompartyid())
				&& loginPartyId.equals(getTopartyid())
				&& !getFrompartyid().equals("")) {
			toAccountNumber_ = getFromaccountnumber();
		} else {

			toAccountNumber_ = WalletEntity.getUser().getLoginResult()
					.getAccountNumber();
		}
		// A counterparty with an empty account number still yields a value, the logged-in user's
		// own account, so getaccountNumberHide always has a string to mask.
		if (toAccountNumber_.equals("")) {
			toAccountNumber_ = WalletEntity.getUser().getLoginResult()
					.getAccountNumber();
		}
		return toAccountNumber_;
	}

	public String getAppid() {
		return appid;
	}

	public String getBackurl() {
		return backurl;
	}

	public String getBankcardnumber() {
		return bankcardnumber;
	}

	public String getBankname() {
		return bankname;
	}

	/**
	 * Gives a label and value pair for the refund row: only a status containing "退款" yields a
	 * refund, and an empty refundamount falls back to the formatted transaction amount. Any other
	 * case returns the pair {"无", ""}.
	 */
	@Override
	public String[] getBillBackCount() {
		String refundamount = null;
		if (getStatus().contains("退款")) {
			refundamount = getRefundamount();
			if (refundamount != null && refundamount.equals("")) {
				refundamount = WalletUtils
						.parseMoneyValue(getTransactionamount());
			}
		}
		if (refundamount != null && !refundamount.equals("")) {
			String[] result = new String[] { "退款金额",
					(getStatus().contains("退款") ? "" : (getCashflow().equals(
							"in") ? "-" : (getCashflow().equals("out") ? "+"
							: ""))) + refundamount };
			return result;
		}
		return new String[] { "无", "" };
	}

	/**
	 * Builds the list amount: cashflow "in" gives "+", "out" gives "-", anything else no sign,
	 * then the formatted transaction amount, plus "(退款详情)" when the type is "退票". For a withdrawal
	 * (hasBillStatus) whose status is exactly "失败" the sign is dropped; e.g. cashflow "out" with a
	 * formatted amount "10.00" gives "10.00" instead of "-10.00".
	 */
	@Override
	public String getBillCount() {
		String postfix = "";
		if (getTransactiontype().equals("退票")) {
			postfix = "(退款详情)";
		}
		String amount = (getCashflow().equals("in") ? "+"
				: (getCashflow().equals("out") ? "-" : ""))
				+ WalletUtils.parseMoneyValue(getTransactionamount());
		if (hasBillStatus()) {
			if (getStatus().equals("失败")) {
				amount = WalletUtils.parseMoneyValue(getTransactionamount())
						+ postfix;
			} else {
				amount += postfix;
			}
		} else {
			amount += postfix;
		}
		return amount;
	}

	/**
	 * On a ParseException the raw transactiondate is returned unchanged, unlike getBillTime, which
	 * returns "" on failure.
	 */
	@Override
	public String getBillCreateTime() {
		String time = getTransactiondate();
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			time = WalletUtils.getFormateDate(formate.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Pairs a payment-method label with the formatted transaction amount; an empty or null
	 * paymethod is labelled "消费".
	 */
	@Override
	public String[] getBillDetailCount() {
		String type = "";
		String amount = WalletUtils.parseMoneyValue(getTransactionamount());
		if (TextUtils.isEmpty(paymethod)) {
			type = "消费";
		} else {
			// There is no default branch, so an unrecognised non-empty paymethod leaves the label
			// as "".
			switch (paymethod) {
				case "balancePay":
					type = "余额";
					break;
				case "debitQuickPay":
					type = "快捷支付";
					break;
				case "bankPay":
					type = "网银支付";
					break;
				case "unionPay":
					type = "银联支付";
					break;
			}
		}
		return new String[] { type, amount };
	}

	/**
	 * The returned object reads this bill's fields each time getBillStatus runs, so it reflects
	 * the bill's state at call time, not when it was created. It always yields three steps in
	 * order: payment, bank processing, and arrival.
	 */
	@Override
	public IBillDetailStatus getBillDetailStatus() {
		IBillDetailStatus billDetailStatus = new IBillDetailStatus() {

			@Override
			public List<BillDetailStatusEntity> getBillStatus() {
				List<BillDetailStatusEntity> list = new ArrayList<BillDetailStatusEntity>();
				BillDetailStatusEntity entity = new BillDetailStatusEntity();// 0
				entity.setBillStatus(Status.STATUS_Done);
				// If inputdate cannot be parsed the step keeps the current time, so a malformed
				// date shows "now" instead of failing.
				Date date = new Date();
				try {
					date = (new SimpleDateFormat("yyyy-MM-dd HH:mm"))
							.parse(getInputdate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				entity.setStatusString("付款成功");
				entity.setBillTimeString(WalletUtils.getFormateDate(date));
				list.add(entity);

				// Step two is Done only for status exactly "成功", Failed for any status containing
				// "失败", and in progress for everything else.
				entity = new BillDetailStatusEntity();// 1
				if (getStatus().equals("成功")) {
					entity.setBillStatus(Status.STATUS_Done);
				} else if (getStatus().contains("失败")) {
					entity.setBillStatus(Status.STATUS_Failed);
				} else {
					entity.setBillStatus(Status.STATUS_Doing);
				}
				entity.setStatusString("银行处理中");
				date = new Date();
				try {
					date = (new SimpleDateFormat("yyyy-MM-dd HH:mm"))
							.parse(getInputdate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				entity.setBillTimeString(WalletUtils.getFormateDate(date));
				list.add(entity);

				// While the bill is still pending, the final step is marked None and keeps the
				// "到账成功" text with an empty time, so it reads as not yet reached.
				entity = new BillDetailStatusEntity();
				if (getStatus().equals("成功")) {
					entity.setBillStatus(Status.STATUS_Done);
					entity.setStatusString("到账成功");
				} else if (getStatus().contains("失败")) {
					entity.setBillStatus(Status.STATUS_Failed);
					entity.setStatusString("到账失败");
				} else {
					entity.setBillStatus(Status.STATUS_None);
					entity.setStatusString("到账成功");
				}
				date = new Date();
				try {
					date = (new SimpleDateFormat("yyyy-MM-dd HH:mm"))
							.parse(getTransactiondate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The arrival time comes from transactiondate, not inputdate, and is shown only
				// once the bill has finished, either succeeded or failed.
				if (getStatus().equals("成功")) {
					entity.setBillTimeString(WalletUtils.getFormateDate(date));
				} else if (getStatus().contains("失败")) {
					entity.setBillTimeString(WalletUtils.getFormateDate(date));
				} else {
					entity.setBillTimeString("");
				}
				list.add(entity);
				return list;
			}
		};
		return billDetailStatus;
	}

	public String getBusinessnumber() {
		return businessnumber;
	}

	public String getBusinessrecordnumber() {
		return businessrecordnumber;
	}

	/**
	 * Maps null and empty to "", so callers can call equals and contains on the result without a
	 * null check.
	 */
	public String getBusinesstype() {
		return TextUtils.isEmpty(businesstype) ? "" : businesstype;
	}

	/**
	 * getCashflow, getStatus, getToaccountnumber and getTopartyid likewise never return null,
	 * which the party comparisons and sign choices rely on.
	 */
	public String getCashflow() {
		return cashflow != null ? cashflow : "";
	}

	/**
	 * Derived from bankname when it is non-empty, otherwise from businesstype; setChannelname does
	 * not change what this returns.
	 */
	public String getChannelname() {
		return getBankname() != null && !getBankname().equals("") ? bankname
				: businesstype;
	}

	public String getDescription() {
		return description;
	}

	public String getExteriorshow() {
		return exteriorshow;
	}

	public String getFacilityname() {
		return facilityname;
	}

	public String getFee() {
		return fee;
	}

	public String getFromaccountnumber() {
		return fromaccountnumber;
	}

	public String getFrompartyid() {
		return frompartyid;
	}

	public String getFromrealname() {
		return fromrealname;
	}

	public String getInputdate() {
		return inputdate;
	}

	public String getInputman() {
		return inputman;
	}

	public String getKind() {
		return kind;
	}

	public String getMerchantaccountnumber() {
		return merchantaccountnumber;
	}

	public String getMerchantname() {
		return merchantname;
	}

	@Override
	public String getMobileNumber() {
		return "";
	}

	public String getMonthcount() {
		return monthcount;
	}

	@Override
	public String getPartyId() {
		return getBillPartyId();
	}

	public String getPaymethod() {
		return paymethod;
	}

	public String getRefundamount() {
		return refundamount;
	}

	public String getStatus() {
		return status != null ? status : "";
	}

	public String getTasktime() {
		return tasktime;
	}

	public String getToaccountnumber() {
		return toaccountnumber != null ? toaccountnumber : "";
	}

	public String getTopartyid() {
		return topartyid != null ? topartyid : "";
	}

	public String getTransactionamount() {
		return transactionamount;
	}

	public String getTransactiondate() {
		return transactiondate;
	}

	public String getTransactionnumber() {
		return transactionnumber;
	}

	public String getTransactionsite() {
		return transactionsite;
	}

	public String getTransactiontype() {
		return transactiontype;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public WithdrawEntity getWithdrawEntity() {
		return withdrawEntity;
	}

	/**
	 * Numbers longer than 8 characters become "****" plus the last four, e.g. "6222021234567890"
	 * gives "****7890"; 8 characters or fewer are shown whole.
	 */
	@Override
	public String getaccountNumberHide() {
		String accountNumber = null;
		String accountNumber_ = getAccountNumber();
		if (accountNumber_.length() > 8) {
			accountNumber = "****"
					+ accountNumber_.substring(accountNumber_.length() - 4,
							accountNumber_.length());
		} else {
			accountNumber = accountNumber_;
		}
		return accountNumber;
	}

	/**
	 * True only for a withdrawal: the type must equal "提现" and the business type must contain
	 * "提现". getBillCount and getBillType branch on it.
	 */
	@Override
	public boolean hasBillStatus() {
		return getTransactiontype() != null && getBusinesstype() != null
				&& getStatus() != null
				&& getTransactiontype().equals("提现")
				&& getBusinesstype().contains("提现");
	}

	public boolean isConsume() {
		return false;
	}

	public boolean isDanbao() {
		return false;
	}

	/**
	 * A substring match, so any transaction type containing "充值" counts as a deposit; isTransfer
	 * does the same with "转账".
	 */
	public boolean isDeposite() {
		if (getTransactiontype() != null && getTransactiontype().contains("充值")) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	public boolean isTransfer() {
		if (getTransactiontype() != null && getTransactiontype().contains("转账")) {
			return true;
		}
		return false;
	}

	/**
	 * Both parse methods delegate to the shared static parser, so the instance they are called on
	 * is not changed or read.
	 */
	@Override
	public List<BillEntity> parseJsonArray(String json) {
		return entityEntityParseUtil.parseJsonArray(json);
	}

	@Override
	public Object parseJsonObject(String key, String json) {
		return entityEntityParseUtil.parseJsonObject(key, json);
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBackurl(String backurl) {
		this.backurl = backurl;
	}

	public void setBankcardnumber(String bankcardnumber) {
		this.bankcardnumber = bankcardnumber;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setBillamount(String billamount) {
		this.billamount = billamount;
	}

	public void setBillid(String billid) {
		this.billid = billid;
	}

	public void setBusinessnumber(String businessnumber) {
		this.businessnumber = businessnumber;
	}

	public void setBusinessrecordnumber(String businessrecordnumber) {
		this.businessrecordnumber = businessrecordnumber;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public void setCashflow(String cashflow) {
		this.cashflow = cashflow;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExteriorshow(String exteriorshow) {
		this.exteriorshow = exteriorshow;
	}

	public void setFacilityname(String facilityname) {
		this.facilityname = facilityname;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setFromaccountnumber(String fromaccountnumber) {
		this.fromaccountnumber = fromaccountnumber;
	}

	public void setFrompartyid(String frompartyid) {
		this.frompartyid = frompartyid;
	}

	public void setFromrealname(String fromrealname) {
		this.fromrealname = fromrealname;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setInputman(String inputman) {
		this.inputman = inputman;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setMerchantaccountnumber(String merchantaccountnumber) {
		this.merchantaccountnumber = merchantaccountnumber;
	}

	public void setMerchantname(String merchantname) {
		this.merchantname = merchantname;
	}

	public void setMonthcount(String monthcount) {
		this.monthcount = monthcount;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	public void setRefundamount(String refundamount) {
		this.refundamount = refundamount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTasktime(String tasktime) {
		this.tasktime = tasktime;
	}

	public void setToaccountnumber(String toaccountnumber) {
		this.toaccountnumber = toaccountnumber;
	}

	public void setTopartyid(String topartyid) {
		this.topartyid = topartyid;
	}

	public void setTransactionamount(String transactionamount) {
		this.transactionamount = transactionamount;
	}

	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}

	public void setTransactionnumber(String transactionnumber) {
		this.transactionnumber = transactionnumber;
	}

	public void setTransactionsite(String transactionsite) {
		this.transactionsite = transactionsite;
	}

	public void setTransactiontype(String transactiontype) {
		this.transactiontype = transactiontype;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public void setWithdrawEntity(WithdrawEntity withdrawEntity) {
		this.withdrawEntity = withdrawEntity;
	}

	/**
	 * Same sign rule as getBillCount without the refund postfix, except that a failed credit card
	 * repayment ("信用卡还款" with status "失败") shows the bare amount.
	 */
	public String getBillDetailTopAmount() {
		String amountString = null;
		if (getBusinesstype().equals("信用卡还款") && getStatus().equals("失败")) {
			amountString = WalletUtils.parseMoneyValue(getTransactionamount());
		} else {
			amountString = (getCashflow().equals("in") ? "+" : (getCashflow()
					.equals("out") ? "-" : ""))
					+ WalletUtils.parseMoneyValue(getTransactionamount());
		}
		return amountString;
	}

	/**
	 * Starts from the counterparty's real name ("" when unknown), replaces it with the withdrawal
	 * bank name when a WithdrawEntity is set, and for a credit card repayment replaces it last
	 * with bank name plus card tail, so that case wins.
	 */
	public String getBillDetailTopName() {
		String partyId = getBillPartyId();
		String partyName = WalletEntity.getUser().getRealNameByPartyId(partyId);
		partyName = partyName == null ? "" : partyName;
		if (getWithdrawEntity() != null) {
			partyName = getWithdrawEntity().getBankname();
		}
		// Math.max keeps the substring start at zero, so a card number shorter than four
		// characters, such as "123", is shown whole.
		if (getBusinesstype().equals("信用卡还款")) {
			partyName = getBankname()
					+ (getBankcardnumber() == null ? "" : getBankcardnumber().substring(
							Math.max(0, getBankcardnumber().length() - 4)));
		}
		return partyName;
	}

	/**
	 * Frozen ("冻结") and unfrozen ("解冻") bills show no status. Otherwise a WithdrawEntity's status
	 * wins, then a non-empty own status, then the default "交易完成", and a "退票" type always shows
	 * "有退款".
	 */
	public String getBillDetailTopStatus() {
		String statusString = "交易完成";
		// Reads the transactiontype field directly, not through a null-mapping getter, so this
		// method needs a parsed type to be present.
		if (transactiontype.equals("冻结") || transactiontype.equals("解冻")) {
			statusString = "";
		} else {
			if (getWithdrawEntity() != null) {
				statusString = getWithdrawEntity().getStatus();
			} else {
				if (getStatus() != null && !getStatus().equals("")) {
					statusString = getStatus();
				}
				if (getTransactiontype().equals("冻结")
						&& getBusinesstype().equals("网银提现")) {
					statusString = "交易处理中";
				} else if (getTransactiontype().equals("退票")) {
					statusString = "有退款";
				}
			}
		}
		return statusString;
	}

	/**
	 * Returns a view that computes amount, memo and status on each call from this bill's current
	 * fields; its amount has no credit card exception, and its memo has no credit card override.
	 */
	@Override
	public IBillDetailTop getBillDetailTop() {
		IBillDetailTop billDetailTop = new IBillDetailTop() {
			@Override
			public String getBillDetailAmount() {
				String amountString = (getCashflow().equals("in") ? "+"
						: (getCashflow().equals("out") ? "-" : ""))
						+ WalletUtils.parseMoneyValue(getTransactionamount());
				return amountString;
			}

			@Override
			public String getBillDetailMemo() {
				String partyId = getBillPartyId();
				String partyName = WalletEntity.getUser().getRealNameByPartyId(
						partyId);
				partyName = partyName == null ? "" : partyName;
				if (getWithdrawEntity() != null) {
					partyName = getWithdrawEntity().getBankname();
				}
				return partyName;
			}

			// Repeats getBillDetailTopStatus step for step; a change to one status rule needs the
			// same change in the other.
			@Override
			public String getBillDetailStatus() {
				String statusString = "交易完成";
				if (transactiontype.equals("冻结") || transactiontype.equals("解冻")) {
					statusString = "";
				} else {
					if (getWithdrawEntity() != null) {
						statusString = getWithdrawEntity().getStatus();
					} else {
						if (getStatus() != null && !getStatus().equals("")) {
							statusString = getStatus();
						}
						if (getTransactiontype().equals("冻结")
								&& getBusinesstype().equals("网银提现")) {
							statusString = "交易处理中";
						} else if (getTransactiontype().equals("退票")) {
							statusString = "有退款";
						}
					}
				}
				return statusString;
			}

		};
		return billDetailTop;
	}

	/**
	 * Takes the description from the WithdrawEntity when present, otherwise from this bill, and
	 * shows "无" for null, empty, the text null and the quoted text "null".
	 */
	@Override
	public String getBillMemo() {
		String memo = "";
		if (getWithdrawEntity() != null) {
			memo = getWithdrawEntity().getDescription();
			if (memo == null || memo.equals("") || memo.equals("null")
					|| memo.equals("\"null\"")) {
				memo = "无";
			}
		} else {
			memo = getDescription();
			if (memo == null || memo.equals("") || memo.equals("null")
					|| memo.equals("\"null\"")) {
				memo = "无";
			}
		}
		return memo;
	}

	/**
	 * A credit card repayment is named by bank name plus the last four card digits; any other bill
	 * by the counterparty's real name, which can be null when the lookup finds none.
	 */
	@Override
	public String getBillName() {
		String partyId = getBillPartyId();
		String partyName = "信用卡还款".equals(getBusinesstype()) ? getBankname()
				+ (getBankcardnumber() == null ? "" : getBankcardnumber().substring(
						Math.max(0, getBankcardnumber().length() - 4))) : WalletEntity
				.getUser().getRealNameByPartyId(partyId);
		return partyName;
	}

	@Override
	public String getBillNo() {
		String billNo = "";
		billNo = getBusinessnumber();
		return billNo;
	}

	/**
	 * Chooses the other party: with login "P1", from "P1" and to "P2" it returns "P2"; with from
	 * "P3" and to "P1" it returns "P3"; a self transfer or a bill between other parties returns
	 * "P1". An empty result also falls back to the login id.
	 */
	@Override
	public String getBillPartyId() {
		String billPartyId_ = null;
		String loginPartyId = WalletEntity.getUser().getLoginResult()
				.getPartyId();
		if (loginPartyId.equals(getFrompartyid())
				&& !loginPartyId.equals(getTopartyid())
				&& !getTopartyid().equals("")) {
			billPartyId_ = getTopartyid();
		} else if (!loginPartyId.equals(getFrompartyid())
				&& loginPartyId.equals(getTopartyid())
				&& !getFrompartyid().equals("")) {
			billPartyId_ = getFrompartyid();
		} else {
			billPartyId_ = loginPartyId;
		}
		if (billPartyId_.equals("")) {
			billPartyId_ = loginPartyId;
		}
		return billPartyId_;
	}

	/**
	 * Gives the status in brackets, e.g. "(成功)", only when exteriorshow is "Y"; otherwise "" so
	 * the list shows no status.
	 */
	@Override
	public String getBillStatus() {
		String status = "";
		String transationstatus = getStatus();
		if (transationstatus != null && getExteriorshow() != null
				&& getExteriorshow().equals("Y")) {
			status = "(" + transationstatus + ")";
		}
		return status;
	}

	/**
	 * Any exception, including an unparsable or absent date, leaves the result "", so the list row
	 * shows no time rather than raw text.
	 */
	@Override
	public String getBillTime() {
		String time = "";
		String createTimeStr = getTransactiondate();
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			time = WalletUtils.getTimeString(formate.parse(createTimeStr));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Only a withdrawal with a WithdrawEntity has a destination. The account part is whatever
	 * follows the last '*', e.g. "6222****1234" gives "1234"; with no '*' the whole number is
	 * used. The line is bank name, digits in brackets, a tab, then the holder's name.
	 */
	@Override
	public String getBillTo() {
		String to = "";
		if (getWithdrawEntity() != null) {
			String bankcard = getWithdrawEntity().getBankaccountnumber();
			String bankcardTemp = bankcard.substring(bankcard.lastIndexOf("*") + 1);
			to = getWithdrawEntity().getBankname()
					+ "(" + bankcardTemp + ")" + "\t"
					+ getWithdrawEntity().getBankrealname();
		}
		return to;
	}

	/**
	 * Withdrawals are labelled by arrival speed, with tasktime "D0" as the fast label; a purchase
	 * with a business type uses that type; a transfer with a business type prefers its
	 * description. Everything else falls back to the transaction type itself.
	 */
	@Override
	public String getBillType() {
		String type = "";
		if (hasBillStatus()) {
		    if("D0".equals(tasktime)){
		    	type = "提现-快速到账";
		    }else{
		    	type = "提现-普通到账";
		    }
		} else if (getTransactiontype().equals("消费")
				&& getBusinesstype() != null && !getBusinesstype().equals("")) {
			type = getBusinesstype();
		} else if (getTransactiontype().equals("转账")
				&& getBusinesstype() != null && !getBusinesstype().equals("")) {
			if (getDescription() != null && !getDescription().equals("")) {
				type = getDescription();
			} else {
				type = getBusinesstype();
			}
		} else {
			type = getTransactiontype();
			// When the type text contains the status, the first full-width bracketed part and then
			// the first ASCII bracketed part are cut out, e.g. "充值(失败)" with status "失败" becomes
			// "充值". An empty status is contained in every type, so the cut then always applies.
			if (type.contains(getStatus())) {
				if (type.contains("（") && type.contains("）")) {
					type = type.substring(0, type.indexOf("（"))
							+ type.substring(type.indexOf("）") + 1);
				}
				if (type.contains("(") && type.contains(")")) {
					type = type.substring(0, type.indexOf("("))
							+ type.substring(type.indexOf(")") + 1);
				}
			}
		}
		return type;
	}

	@Override
	public String getRealName() {
		String partyId = getBillPartyId();
		return WalletEntity.getUser().getRealNameByPartyId(partyId);
	}

	/**
	 * Names of two or more characters keep everything but the first, which becomes "*", e.g. "张三"
	 * gives "*三"; a one-character or null name is returned as is.
	 */
	@Override
	public String getRealNameHide() {
		String partyId = getBillPartyId();
		String realName = WalletEntity.getUser().getRealNameByPartyId(partyId);
		return realName != null && realName.length() >= 2 ? "*"
				+ realName.substring(1) : realName;
	}

	public String getBillamount() {
		return billamount;
	}

	public String getBillid() {
		return billid;
	}

	/**
	 * getPayCause and getPayOrderNo both turn a null or empty source into "", so their callers
	 * never receive null.
	 */
	public String getPayCause() {
		String payCause_ = "";
		if(getDescription() != null && ! getDescription().equals("")){
			payCause_ = getDescription();
		}
		return payCause_;
	}

	public String getPayOrderNo() {
		String payOrderNo_ = "";
		if(getBusinessnumber() != null && !getBusinessnumber().equals("")){
			payOrderNo_ = getBusinessnumber();
		}
		return payOrderNo_;
	}

	/**
	 * Maps the value from getChannelname, which is the bank name or business type, to a short bank
	 * label for the two known codes; any other value gives "".
	 */
	public String getChannelName() {
		String info = "";
		if (getChannelname() != null && !getChannelname().equals("")) {
			if (getChannelname().equals("UNIONPAY001")) {
				info = "银联";
			} else if (getChannelname().equals("ICBC301")) {
				info = "工行";
			}
		}
		return info;
	}
}
