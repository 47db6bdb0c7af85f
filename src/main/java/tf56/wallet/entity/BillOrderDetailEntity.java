/*
 * Holds one bill order's details as received from the wallet service and exposes them as order
 * information for payment display. A single static parser, shared by all instances, builds a new
 * entity from a JSON object by copying each of the 27 same-named keys into a String field. The
 * IOrderInfo methods derive a numeric amount, a formatted amount string, the goods text and a
 * fixed pay type from those fields. Paging values (page number, size, count, offset, data count)
 * are stored beside the order fields as plain strings, unconverted.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;
import tf56.wallet.interf.IOrderInfo;

/**
 * Every field is a raw String; only getOrderAmount converts a value to a number.
 */
public class BillOrderDetailEntity implements Serializable, IJsonObject, IOrderInfo {

	/**
	 * Fixed version id so that serialized instances stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so one parser serves all instances; parseJsonArray and parseJsonObject below
	 * delegate to it.
	 */
	private static EntityParseUtil<BillOrderDetailEntity> entityParseUtil = new EntityParseUtil<BillOrderDetailEntity>() {

		@Override
		public BillOrderDetailEntity parseJsonObject(JSONObject object) {
			// Each call builds a new entity; fields are read in reverse alphabetical order, which
			// has no effect because every key is read independently.
			BillOrderDetailEntity entity = new BillOrderDetailEntity();
			// Values pass through the util compat helper's getJsonstr as strings, with no
			// trimming, typing or range checks.
			entity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "updatedate"));
			entity.setTransactiontype(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "transactiontype"));
			entity.setTransactionsite(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "transactionsite"));
			entity.setTransactiondate(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "transactiondate"));
			entity.setTransactionamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "transactionamount"));
			entity.setTopartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "topartyid"));
			entity.setToaccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "toaccountnumber"));
			entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "status"));
			entity.setResult(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "result"));
			entity.setRealamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "realamount"));
			entity.setPageNo(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "pageNo"));
			entity.setPageSize(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "pageSize"));
			entity.setPageCount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "pageCount"));
			entity.setOffset(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "offset"));
			entity.setMerchantname(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "merchantname"));
			entity.setKind(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "kind"));
			entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "inputdate"));
			entity.setFrompartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "frompartyid"));
			entity.setFromaccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "fromaccountnumber"));
			entity.setFacilityname(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "facilityname"));
			entity.setDescription(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "description"));
			entity.setDataCount(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "dataCount"));
			entity.setBusinessrecordnumber(TFWallet.getInstance().getUtilCompat()
					.getJsonstr(object, "businessrecordnumber"));
			entity.setBusinessnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "businessnumber"));
			entity.setBillorderid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "billorderid"));
			entity.setBackurl(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "backurl"));
			entity.setAppid(TFWallet.getInstance().getUtilCompat().getJsonstr(object, "appid"));
			return entity;
		}
	};
	/**
	 * No getter below defaults null to "", so any of these fields may be null when its key was
	 * absent or the setter was never called.
	 */
	private String appid;
	private String backurl;
	private String billorderid;
	private String businessnumber;
	private String businessrecordnumber;
	private String dataCount;
	private String description;
	private String facilityname;
	private String fromaccountnumber;
	private String frompartyid; // 付款人ID
	private String inputdate;
	private String kind; // 商品信息
	private String merchantname;
	/**
	 * Paging values arrive as strings together with the order data and are kept as received.
	 */
	private String offset;
	private String pageCount;
	private String pageNo;
	private String pageSize;
	/**
	 * Actual amount paid, which may differ from transactionamount; neither is checked against the
	 * other.
	 */
	private String realamount; // 实付金额
	private String result;
	private String status;
	private String toaccountnumber;// 商户账户
	private String topartyid;
	/**
	 * Order amount; the source of both getOrderAmount and getOrderAmountString.
	 */
	private String transactionamount; // 订单金额
	private String transactiondate;
	private String transactionsite;
	private String transactiontype; // 订单类型

	private String updatedate;

	public String getAppid() {
		return appid;
	}

	public String getBackurl() {
		return backurl;
	}

	public String getBillorderid() {
		return billorderid;
	}

	public String getBusinessnumber() {
		return businessnumber;
	}

	public String getBusinessrecordnumber() {
		return businessrecordnumber;
	}

	public String getDataCount() {
		return dataCount;
	}

	public String getDescription() {
		return description;
	}

	public String getFacilityname() {
		return facilityname;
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

	public String getKind() {
		return kind;
	}

	public String getMerchantname() {
		return merchantname;
	}

	public String getOffset() {
		return offset;
	}

	@Override
	public Double getOrderAmount() {
		// Defaults to 0.0 so that a missing or malformed amount never escapes as an exception.
		Double d = 0.0;
		try {
			// A value like "12.50" gives 12.5; null or text such as "abc" throws inside
			// parseDouble and leaves 0.0.
			d = Double.parseDouble(this.getTransactionamount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	@Override
	public String getOrderAmountString() {
		// The formatted amount followed by "元"; unlike getOrderAmount, this passes the raw string
		// straight to WalletUtils.parseMoneyValue.
		return WalletUtils.parseMoneyValue(this.getTransactionamount()) + "元";
	}

	@Override
	public String getOrderInfo() {
		// The goods text from "kind" serves as the order description.
		return this.getKind();
	}

	public String getPageCount() {
		return pageCount;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	@Override
	public String getPayType() {
		// Always reports account balance ("账户余额") as the pay type, whatever the order data.
		return "账户余额";
	}

	public String getRealamount() {
		return realamount;
	}

	public String getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public String getToaccountnumber() {
		return toaccountnumber;
	}

	public String getTopartyid() {
		return topartyid;
	}

	public String getTransactionamount() {
		return transactionamount;
	}

	public String getTransactiondate() {
		return transactiondate;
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

	/**
	 * Delegates to the shared static parser; the instance's own fields are not read or changed.
	 */
	@Override
	public Object parseJsonArray(String info) {
		return entityParseUtil.parseJsonArray(info);
	}

	@Override
	public Object parseJsonObject(String key, String json) {
		return entityParseUtil.parseJsonObject(key, json);
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBackurl(String backurl) {
		this.backurl = backurl;
	}

	public void setBillorderid(String billorderid) {
		this.billorderid = billorderid;
	}

	public void setBusinessnumber(String businessnumber) {
		this.businessnumber = businessnumber;
	}

	public void setBusinessrecordnumber(String businessrecordnumber) {
		this.businessrecordnumber = businessrecordnumber;
	}

	public void setDataCount(String dataCount) {
		this.dataCount = dataCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFacilityname(String facilityname) {
		this.facilityname = facilityname;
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

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setMerchantname(String merchantname) {
		this.merchantname = merchantname;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setRealamount(String realamount) {
		this.realamount = realamount;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public void setTransactionsite(String transactionsite) {
		this.transactionsite = transactionsite;
	}

	public void setTransactiontype(String transactiontype) {
		this.transactiontype = transactiontype;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

}
