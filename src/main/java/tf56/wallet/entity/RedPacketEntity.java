/*
 * Holds one red packet record read from JSON, with every field kept as a string, and shows it to
 * both the red packet list and the voucher list adapters through their item interfaces. A static
 * EntityParseUtil subclass builds each entity by copying the JSON key of the same name into the
 * matching setter. parseJsonArray and parseJsonObject delegate to that parser, so any instance,
 * even an empty one, can act as the parser. The adapter methods derive display text: signed
 * amounts, dates formatted from the invaliddatestr and inputdatestr timestamps, and used and
 * expired flags. The voucher-only members return empty values.
 */
package tf56.wallet.entity;

import android.text.SpannableString;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import tf56.wallet.adapter.RedPacketAdapter;
import tf56.wallet.adapter.VoucherPacketAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class RedPacketEntity implements Serializable, RedPacketAdapter.IRedPacket, VoucherPacketAdapter.IVoucherPacket, IJsonObject{
	
	
	private static final long serialVersionUID = 1L;
	private String validdatestr;
	private String usedatestr;
	private String usedate;
	private String useamount;
	private String validdate;
	private String updatedatestr;
	private String updatedate;
	private String status;
	private String type;
	private String redpacketpoolid;
	private String redpacketname;
	private String redpacketid;
	private String redpacketcode;
	private String partyid;
	private String invaliddatestr;
	private String invaliddate;
	private String inputdatestr;
	private String inputdate;
	private String freezeamount;
	private String appid;
	private String amount;
	/**
	 * Static, so one parser is shared by every instance; the interface parse methods below all go
	 * through it.
	 */
	private static EntityParseUtil<RedPacketEntity> entityEntityParseUtil = new EntityParseUtil<RedPacketEntity>() {

		@Override
		public RedPacketEntity parseJsonObject(JSONObject json) {
			// Builds a new entity for each JSON object, so parsed results never share state with
			// the instance that started the parse.
			RedPacketEntity entity = new RedPacketEntity();
			// Every key is read as a string through TFWallet's utility compat, using the same key
			// name as the field it fills.
			entity.setValiddatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "validdatestr"));
			entity.setValiddate(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "validdate"));
			entity.setUsedatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "usedatestr"));
			entity.setUsedate(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "usedate"));
			entity.setUseamount(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "useamount"));
			entity.setUpdatedatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "updatedatestr"));
			entity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "updatedate"));
			entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "status"));
			entity.setType(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "type"));
			entity.setRedpacketpoolid(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "redpacketpoolid"));
			entity.setRedpacketname(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "redpacketname"));
			entity.setRedpacketid(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "redpacketid"));
			entity.setRedpacketcode(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "redpacketcode"));
			entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "partyid"));
			entity.setInvaliddatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "invaliddatestr"));
			entity.setInvaliddate(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "invaliddate"));
			entity.setInputdatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "inputdatestr"));
			entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "inputdate"));
			entity.setFreezeamount(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "freezeamount"));
			entity.setAppid(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "appid"));
			entity.setAmount(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "amount"));
			return entity;
		}
	};

	public String getValiddatestr() {
		return validdatestr;
	}
	public void setValiddatestr(String validdatestr) {
		this.validdatestr = validdatestr;
	}
	public String getUsedatestr() {
		return usedatestr;
	}
	public void setUsedatestr(String usedatestr) {
		this.usedatestr = usedatestr;
	}
	public String getUsedate() {
		return usedate;
	}
	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}
	public String getUseamount() {
		return useamount;
	}
	public void setUseamount(String useamount) {
		this.useamount = useamount;
	}
	public String getValiddate() {
		return validdate;
	}
	public void setValiddate(String validdate) {
		this.validdate = validdate;
	}
	public String getUpdatedatestr() {
		return updatedatestr;
	}
	public void setUpdatedatestr(String updatedatestr) {
		this.updatedatestr = updatedatestr;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRedpacketpoolid() {
		return redpacketpoolid;
	}
	public void setRedpacketpoolid(String redpacketpoolid) {
		this.redpacketpoolid = redpacketpoolid;
	}
	public String getRedpacketname() {
		return redpacketname;
	}
	public void setRedpacketname(String redpacketname) {
		this.redpacketname = redpacketname;
	}
	public String getRedpacketid() {
		return redpacketid;
	}
	public void setRedpacketid(String redpacketid) {
		this.redpacketid = redpacketid;
	}
	public String getRedpacketcode() {
		return redpacketcode;
	}
	public void setRedpacketcode(String redpacketcode) {
		this.redpacketcode = redpacketcode;
	}
	public String getPartyid() {
		return partyid;
	}
	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}
	public String getInvaliddatestr() {
		return invaliddatestr;
	}
	public void setInvaliddatestr(String invaliddatestr) {
		this.invaliddatestr = invaliddatestr;
	}
	public String getInvaliddate() {
		return invaliddate;
	}
	public void setInvaliddate(String invaliddate) {
		this.invaliddate = invaliddate;
	}
	public String getInputdatestr() {
		return inputdatestr;
	}
	public void setInputdatestr(String inputdatestr) {
		this.inputdatestr = inputdatestr;
	}
	public String getInputdate() {
		return inputdate;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public String getFreezeamount() {
		return freezeamount;
	}
	public void setFreezeamount(String freezeamount) {
		this.freezeamount = freezeamount;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * Returns the amount with a leading "+" added only when it is non-null, non-empty and not
	 * already signed, so "12.5" becomes "+12.5" while "+12.5", "" and null come back unchanged.
	 */
	@Override
	public String getBalanceString() {
		String amount = getAmount();
		if (null != amount && (!amount.equals("")) && (!amount.startsWith("+"))) {
			amount = "+" + amount;
		}
		return amount;
	}
	/**
	 * No merchant is tied to a red packet, so the item shows an empty merchant name.
	 */
	@Override
	public String getMerchantName() {
		return "";
	}
	/**
	 * Delegates to the shared static parser, so the result does not depend on this instance's
	 * fields.
	 */
	@Override
	public Object parseJsonArray(String json) {
		return entityEntityParseUtil.parseJsonArray(json);
	}
	/**
	 * The key argument is passed straight to the shared parser.
	 */
	@Override
	public Object parseJsonObject(String key, String json) {
		return entityEntityParseUtil.parseJsonObject(key, json);
	}
	/**
	 * Unlike getBalanceString, this prepends "+" with no checks on the amount, so "12.5" gives
	 * "+12.5".
	 */
	@Override
	public String getRedpacketBanlance() {
		return "+" + getAmount();
	}
	/**
	 * Shows the invalid (expiry) date as year-month-day, using the timestamp string held in
	 * invaliddatestr.
	 */
	@Override
	public String getTimeStamp() {
		// A new SimpleDateFormat is built on each call.
		return new SimpleDateFormat("yyyy-MM-dd").format(WalletUtils.timeStampToDate(getInvaliddatestr()));
	}
	@Override
	public String getTitle() {
		return getRedpacketname();
	}
	/**
	 * Builds the list date from inputdatestr, formatted by WalletUtils.getFormateDate rather than
	 * the fixed pattern used in getTimeStamp.
	 */
	@Override
	public String getRedpacketTimeStamp() {
		return WalletUtils.getFormateDate(WalletUtils.timeStampToDate(getInputdatestr()));
	}
	@Override
	public String getRedpacketTitle() {
		return getRedpacketname();
	}
	/**
	 * The voucher-only members from here on return empty text or an empty SpannableString, so
	 * voucher rows that show a red packet have blank name, type, label, limit and rule.
	 */
	@Override
	public String getCoupleName() {
		return "";
	}
	@Override
	public String getCoupleType() {
		return "";
	}
	@Override
	public SpannableString getCoupleLabel() {
		return new SpannableString("");
	}
	@Override
	public String getUseLimit() {
		return "";
	}
	/**
	 * Counts a packet as used whenever its status text does not contain "未使用" (unused). Any other
	 * status, including an empty one, therefore reads as used. Status must be non-null here.
	 */
	@Override
	public boolean isUsed() {
		boolean isUsed = getStatus().contains("未使用");
		return !isUsed;
	}
	/**
	 * Expired means the invalid date lies before the current time. An invaliddatestr before now
	 * gives true, and one after now gives false.
	 */
	@Override
	public boolean isOverd() {
		boolean isOverd = false;
		// Any exception while reading or comparing the date is printed and swallowed, so the
		// packet is then reported as not expired.
		try {
			isOverd = WalletUtils.timeStampToDate(getInvaliddatestr()).before(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOverd;
	}
	@Override
	public String getUseRule() {
		return "";
	}


	
}
