/*
 * Builds wallet bill-history entries from JSON and turns their raw string fields into display text
 * for a bill list. Each instance holds a parser whose parseJsonObject copies one JSON object into
 * a new entity. The IBill methods combine cash flow, transaction type and status into an amount,
 * label, status tag and time. getWithdrawStatus builds a three-step progress list for withdrawals
 * from the status text and the two date fields. Every field is a String exactly as received, and
 * several getters turn null into "" so that callers can compare values safely.
 */
package tf56.wallet.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

/**
 * A single bill record; the IBill methods supply what BillAdapter renders, and the IJsonObject
 * methods let an instance act as a parser for lists of records.
 */
public class BillHistoryEntity implements Serializable, BillAdapter.IBill, IJsonObject {

	/**
	 * Instance field, so each entity carries its own parser; parseJsonArray and parseJsonObject
	 * below delegate to it.
	 */
	EntityParseUtil<BillHistoryEntity> entityParseUtil = new EntityParseUtil<BillHistoryEntity>() {

		@Override
		public BillHistoryEntity parseJsonObject(JSONObject object) {
			BillHistoryEntity entity = new BillHistoryEntity();

			// Each JSON key of the same name is read through the wallet's util compat helper and
			// stored as a String with no conversion or validation.
			entity.setBusinessnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "businessnumber"));
			entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "inputdate"));
			entity.setBusinesstype(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "businesstype"));
			entity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "accountnumber"));
			entity.setBusinessrecordnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(object, "businessrecordnumber"));
			entity.setCashflow(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "cashflow"));
			entity.setDescription(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "description"));
			entity.setFinaldate(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "finaldate"));
			entity.setTransactiontype(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "transactiontype"));
			entity.setTransactionamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "transactionamount"));
			entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "status"));
			entity.setRealname(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "realname"));

			entity.setPaytype(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "paytype"));
			entity.setTorealname(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "torealname"));
			entity.setFrompartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "frompartyid"));
			entity.setFromaccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "fromaccountnumber"));
			entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "partyid"));

			entity.setBankname(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "bankname"));
			entity.setExteriorshow(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "exteriorshow"));
			entity.setBankaccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "bankaccountnumber"));
			entity.setChannelname(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "channelname"));

			return entity;
		}

	};

	// 账户号码
	private String accountnumber;
	// 系统银行账号
	private String bankaccountnumber;
	// 系统银行名称
	private String bankname;
	// 业务单号
	private String businessnumber;
	// 操作流水号
	private String businessrecordnumber;
	// 业务类型
	private String businesstype;
	// 资金流向 in/out
	private String cashflow;
	// 系统渠道名称
	private String channelname;
	// 操作说明
	private String description;
	// 后台系统账户标记
	private String exteriorshow;
	// 实际时间
	private String finaldate;
	// 转出方账户号码
	private String fromaccountnumber;
	// 转出用户ID
	private String frompartyid;
	// 制单时间
	private String inputdate;
	// 用户ID
	private String partyid;
	// 支付类型
	private String paytype;
	// 真实姓名
	private String realname;
	// 状态
	private String status;
	// 转入方真实姓名或者公司名称
	private String torealname;
	// 金额
	private String transactionamount;
	// 交易类型
	private String transactiontype;
	

	/**
	 * Unlike most getters here, this returns the stored value unchanged, so it may be null.
	 */
	public String getAccountnumber() {
		return accountnumber;
	}

	/**
	 * Null becomes "" so that display code never shows the text "null".
	 */
	public String getBankaccountnumber() {
		return bankaccountnumber != null ? bankaccountnumber : "";
	}

	public String getBankname() {
		return bankname != null ? bankname : "";
	}

	@Override
	public String getBillCount() {
		// Suffix appended only to refund ("退票") entries, after either form of the amount.
		String lastGague = "";
		if (this.getTransactiontype().equals("退票")) {
			lastGague = "(退款详情)";
		}
		// The sign comes from cash flow: "in" gives "+", "out" gives "-", and any other value,
		// including an empty one, gives no sign.
		String prefix = "";
		if (getCashflow().equals("in")) {
			prefix = "+";
		} else if (getCashflow().equals("out")) {
			prefix = "-";
		}
		String s = prefix + WalletUtils.parseMoneyValue(getTransactionamount());
		// A withdrawal whose status is exactly "失败" drops the sign; for example a failed outgoing
		// withdrawal shows only the formatted amount, while a successful one shows "-" followed by
		// it.
		return hasBillStatus() && this.getStatus().equals("失败") ? WalletUtils.parseMoneyValue(getTransactionamount())
				+ lastGague : s + lastGague;
	}

	@Override
	public String getBillName() {
		// Falls back to "" because getRealname already maps null to "".
		return getRealname() != null ? getRealname() : "";
	}

	@Override
	public String getBillPartyId() {
		// Bill entries from this source carry no party id for the adapter.
		return "";
	}

	@Override
	public String getBillStatus() {
		String s = getStatus();
		// Only statuses containing "失败" get a tag, wrapped in parentheses, e.g. "提现失败" becomes
		// "(提现失败)"; every other status yields "".
		if (s != null && s.contains("失败")) {
			return "(" + s + ")";
		}
		return "";
	}

	@Override
	public String getBillTime() {
		String date = getInputdate();
		// The final date wins when it is non-empty; otherwise the input date is used.
		if (getFinaldate() != null && !getFinaldate().equals("")) {
			date = getFinaldate();
		}
		// Expects "yyyy-MM-dd HH:mm"; a value such as "2000-01-02 03:04" parses and is reformatted
		// by WalletUtils.getTimeString.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = WalletUtils.getTimeString(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	@Override
	public String getBillType() {
		// Withdrawals always get the fixed label "提现", whatever the business type.
		if (this.hasBillStatus()) {
			return "提现";
		}
		// For consumption ("消费") entries, a non-empty business type is shown in place of the
		// generic transaction type.
		if (getTransactiontype().equals("消费") && getBusinesstype() != null && !getBusinesstype().equals("")) {
			return getBusinesstype();
		}

		return getTransactiontype();
	}

	public String getBusinessnumber() {
		return businessnumber != null ? businessnumber : "";
	}

	public String getBusinessrecordnumber() {
		return businessrecordnumber;
	}

	public String getBusinesstype() {
		return businesstype;
	}

	public String getCashflow() {
		return cashflow != null ? cashflow : "";
	}

	public String getChannelname() {
		if (channelname == null || channelname.equals("")) {
			return "";
		}
		// Only these two channel codes map to a label; every other code yields "".
		if (channelname.equals("UNIONPAY001")) {
			return "银联";
		}
		if (channelname.equals("ICBC301")) {
			return "工行";
		}
		return "";
	}

	public String getDescription() {
		// Null or empty descriptions display as "无".
		return description != null && !description.equals("") ? description : "无";
	}

	public String getExteriorshow() {
		return exteriorshow;
	}

	public String getFinaldate() {
		return finaldate != null ? finaldate : "";
	}

	public String getFromaccountnumber() {
		return fromaccountnumber;
	}

	public String getFrompartyid() {
		return frompartyid;
	}

	public String getInputdate() {
		return inputdate;
	}

	public String getPartyid() {
		return partyid;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getRealname() {
		return realname != null ? realname : "";
	}

	public String getStatus() {
		return status != null ? status : "";
	}

	public String getTorealname() {
		return torealname;
	}

	public String getTransactionamount() {
		return transactionamount;
	}

	public String getTransactiontype() {
		return transactiontype;
	}

	/**
	 * Returns exactly three steps in order: payment, bank processing, arrival.
	 */
	public List<BillDetailStatusEntity> getWithdrawStatus() {
		List<BillDetailStatusEntity> steps = new ArrayList<BillDetailStatusEntity>();
		BillDetailStatusEntity paidStep = new BillDetailStatusEntity();
		paidStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_Done);
		// Starts from the current time so the step still gets a time if the input date fails to
		// parse.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = sdf.parse(getInputdate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		paidStep.setStatusString("付款成功");
		paidStep.setBillTimeString(WalletUtils.getFormateDate(date));
		steps.add(paidStep);

		BillDetailStatusEntity bankStep = new BillDetailStatusEntity();
		// "成功" is tested before "失败", so a status containing both counts as done; anything else
		// counts as still in progress.
		if (getStatus().contains("成功")) {
			bankStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_Done);
		} else if (getStatus().contains("失败")) {
			bankStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_Failed);
		} else {
			bankStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_Doing);
		}
		bankStep.setStatusString("银行处理中");
		date = new Date();
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = sdf.parse(getInputdate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The bank-processing step never shows a time.
		bankStep.setBillTimeString("");
		steps.add(bankStep);

		BillDetailStatusEntity arrivalStep = new BillDetailStatusEntity();

		// Arrival is done on success, failed on failure, and otherwise not yet reached, although
		// its label then still reads "到账成功".
		if (getStatus().contains("成功")) {
			arrivalStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_Done);
			arrivalStep.setStatusString("到账成功");
		} else if (getStatus().contains("失败")) {
			arrivalStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_Failed);
			arrivalStep.setStatusString("到账失败");
		} else {
			arrivalStep.setBillStatus(BillDetailStatusEntity.Status.STATUS_None);
			arrivalStep.setStatusString("到账成功");
		}
		date = new Date();
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// The arrival time comes from the final date, falling back to the current time if
			// parsing fails.
			date = sdf.parse(getFinaldate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A time is shown only once the outcome is known, on success or on failure.
		if (getStatus().contains("成功")) {
			arrivalStep.setBillTimeString(WalletUtils.getFormateDate(date));
		} else if (getStatus().contains("失败")) {
			arrivalStep.setBillTimeString(WalletUtils.getFormateDate(date));
		} else {
			arrivalStep.setBillTimeString("");
		}
		steps.add(arrivalStep);
		return steps;
	}

	public boolean hasBillStatus() {
		// True only for the exact transaction type "提现"; a null type gives false.
		return (getTransactiontype() != null && getTransactiontype().equals("提现")) ? true : false;
	}

	/**
	 * Delegates to this instance's parser; the entity's own fields are not used or changed.
	 */
	@Override
	public List<BillHistoryEntity> parseJsonArray(String json) {
		return entityParseUtil.parseJsonArray(json);
	}

	@Override
	public Object parseJsonObject(String key, String json) {
		return entityParseUtil.parseJsonObject(key, json);
	}

	public void setAccountnumber(String accountnumber) {
		this.accountnumber = accountnumber;
	}

	public void setBankaccountnumber(String bankaccountnumber) {
		this.bankaccountnumber = bankaccountnumber;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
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

	public void setFinaldate(String finaldate) {
		this.finaldate = finaldate;
	}

	public void setFromaccountnumber(String fromaccountnumber) {
		this.fromaccountnumber = fromaccountnumber;
	}

	public void setFrompartyid(String frompartyid) {
		this.frompartyid = frompartyid;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setRealname(String realname) {
		
		this.realname = realname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTorealname(String torealname) {
		this.torealname = torealname;
	}

	public void setTransactionamount(String transactionamount) {
		this.transactionamount = transactionamount;
	}

	public void setTransactiontype(String transactiontype) {
		this.transactiontype = transactiontype;
	}

}
