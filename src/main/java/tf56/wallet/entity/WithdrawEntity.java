/*
 * Holds one withdrawal record parsed from JSON and formats it for the withdrawal list through the
 * IWithdraw getters. The static parser fills the fields from keys of the same name, and
 * parseJsonArray and parseJsonObject on any instance delegate to it. The display getters derive
 * the amount text, a date text and a bank title from the raw strings.
 */
package tf56.wallet.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import tf56.wallet.adapter.WithdrawAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class WithdrawEntity implements Serializable,WithdrawAdapter.IWithdraw, IJsonObject {

	private static final long serialVersionUID = 1L;
	private String amount ;  //提现申请的金额
    private String  bankaccountnumber ; //银行帐号
    private  String bankname ;//银行名称
    private String bankrealname ;//帐户名
    private String description ;
    private String inputdate ;//申请提现日期
    private String partyid ; //用户ID
    private String partyrealname ;//用户姓名
    /**
     * Never set by the parser below; an object that carries this key is not turned into an entity.
     */
    private String amountcount= null;
	public String getAmount() {
		return amount;
	}
	public String getAmountcount() {
		return amountcount;
	}
	public String getBankaccountnumber() {
		return bankaccountnumber;
	}
	public String getBankname() {
		return bankname;
	}
	public String getBankrealname() {
		return bankrealname;
	}
	public String getDescription() {
		return description;
	}
	public String getInputdate() {
		return inputdate;
	}
	public String getPartyid() {
		return partyid;
	}
	public String getPartyrealname() {
		return partyrealname;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusString() {
		return getStatus();
	}
	/**
	 * Formatting of the raw amount string is left entirely to WalletUtils.parseMoneyValue.
	 */
	public String getSumString() {
		return WalletUtils.parseMoneyValue(getAmount());
	}
	/**
	 * Reads inputdate in the pattern yyyy-MM-dd HH:mm; on a ParseException the current time is
	 * passed to WalletUtils.getTimeString instead.
	 */
	public String getTimeString()  {
		Date date = new Date();
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getInputdate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
			
		return WalletUtils.getTimeString(date);
	}
	/**
	 * Shows the bank name with the account characters after the last asterisk, e.g. "6222****1234"
	 * gives the bank name followed by "(1234)"; with no asterisk lastIndexOf returns -1, so the
	 * whole number is kept.
	 */
	public String getTitleString() {
		String bankbame = "";
		try {
			String cardID = getBankaccountnumber().substring(getBankaccountnumber().lastIndexOf("*")+1);
			bankbame= getBankname()+"(" +cardID +")";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bankbame;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	private String status ;//提现的状态
    private String updatedate ; //更新日期
    private static EntityParseUtil<WithdrawEntity> entityEntityParseUtil = new EntityParseUtil<WithdrawEntity>() {

		@Override
		public WithdrawEntity parseJsonObject(JSONObject jsonObject) {
			WithdrawEntity entity = null;
			// An object holding amountcount yields null instead of an entity; every other object
			// gets the fields listed below, and amountcount itself is never read.
			if(!jsonObject.has("amountcount")){
				entity = new WithdrawEntity();				
				entity.setAmount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "amount"));
			    entity.setBankname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "bankname"));
			    entity.setBankaccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "bankaccountnumber"));
			    entity.setBankrealname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "bankrealname"));
			    entity.setDescription(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "description"));
		        entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inputdate"));
		        entity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "updatedate"));
		        entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
		        entity.setPartyrealname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyrealname"));
		        entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "status"));
			}
			return entity;
		}
	};
    @Override
	public Object parseJsonArray(String json) {
		return entityEntityParseUtil.parseJsonArray(json);
	}
	
	@Override
	public Object parseJsonObject(String key,String json) {
		return entityEntityParseUtil.parseJsonObject(key,json);
	}

    public void setAmount(String amount) {
		this.amount = amount;
	}
    public void setAmountcount(String amountcount) {
		this.amountcount = amountcount;
	}
    public void setBankaccountnumber(String bankaccountnumber) {
		this.bankaccountnumber = bankaccountnumber;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setBankrealname(String bankrealname) {
		this.bankrealname = bankrealname;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public void setPartyrealname(String partyrealname) {
		this.partyrealname = partyrealname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
}
