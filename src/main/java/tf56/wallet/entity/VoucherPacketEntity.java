/*
 * Holds one wallet coupon parsed from a JSON object and turns its raw string fields into what the
 * coupon list shows. A static parser fills every field through the wallet's JSON helper, and
 * parseJsonArray and parseJsonObject on any instance delegate to that shared parser. getCoupleType
 * maps the raw coupontype code to a display label, and getCoupleLabel and getCoupleName branch on
 * that label to format quota, quotanote and quotanotevalue as amounts. getCouponStatus combines
 * the status flag with the end-time check, and the other ICouponItem methods forward to these
 * helpers.
 */
package tf56.wallet.entity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tf56.wallet.adapter.PacketAdapter;
import tf56.wallet.adapter.VoucherPacketAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class VoucherPacketEntity implements Serializable ,PacketAdapter.ICouponItem,VoucherPacketAdapter.IVoucherPacket,IJsonObject{

	private static final long serialVersionUID = 1L;

    /**
     * All fields stay raw strings as received; amounts and the epoch-millisecond end time are
     * parsed only when a display method asks for them.
     */
    private String status;
    private String useendtime;
    private String usestarttime;
    private String quotanotevalue;
    private String quotanote ;
    private String quota;
    private String password ;
    private String partyid ;
    private String name ;
    private String merchantname;
    private String merchantcouponid ;

    private String isonlineuse ;
    private String isdelete ;
    private String inputdate ;
    private String id ;
    private String createdate ;
    private String coupontype;
    private String couponcode;
    private String consumetype;
    private String consumedate;
    private String applicabledesc ;
	public String getApplicabledesc() {
		return applicabledesc;
	}
	public String getBalanceString() {
		return getQuota();
	}
	public String getConsumedate() {
		return consumedate;
	}
	public String getConsumetype() {
		return consumetype;
	}
	/**
	 * Builds the large amount badge; the branch is picked from getCoupleType, which never returns
	 * null, so an unmapped type or the gift type falls through to an empty SpannableString.
	 */
	public SpannableString getCoupleLabel() {
		
		SpannableString ss = new SpannableString("");
		if(this.getCoupleType().equals("折扣券")){
			String quotaString = "";
			try {
				// For the discount type quota is scaled by ten, so "0.85" gives 8.50,
				// stripTrailingZeros makes it 8.5, and the label reads 8.5 followed by the
				// one-character suffix.
				BigDecimal  bq = new BigDecimal(this.getQuota());
				bq = bq.multiply(new BigDecimal(10));
				bq.setScale(2, BigDecimal.ROUND_HALF_UP);
				bq = bq.stripTrailingZeros();
				quotaString = bq.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			quotaString = quotaString + "折";
			ss = new SpannableString(quotaString);
			// The 32 dip size covers every character except the trailing unit, so the number is
			// drawn larger than its suffix.
			ss.setSpan(new AbsoluteSizeSpan(32, true),0,quotaString.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}else if(this.getCoupleType().equals("代金券")){
			String quotaString = "";
			try {
				// Here quota is the face value as it stands: "20.00" strips to 20 and is followed
				// by the one-character unit.
				BigDecimal  bq = new BigDecimal(this.getQuota());
				bq.setScale(2, BigDecimal.ROUND_HALF_UP);
				bq = bq.stripTrailingZeros();
				quotaString = bq.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			quotaString = quotaString + "元";
			ss = new SpannableString(quotaString);
			ss.setSpan(new AbsoluteSizeSpan(32, true),0,quotaString.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}else if(this.getCoupleType().equals("满减券")){
			String quotaString = "";
			try {
				// The full-cut badge shows quotanote, the amount taken off, while getCoupleName
				// uses quota as the spend threshold for the same type.
				BigDecimal  bq = new BigDecimal(this.getQuotanote());
				bq.setScale(2, BigDecimal.ROUND_HALF_UP);
				bq = bq.stripTrailingZeros();
				quotaString = bq.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String name = "减"+quotaString;
			ss = new SpannableString(name);
			// The span starts after the one-character prefix and ends with the number, so only the
			// amount is enlarged.
			ss.setSpan(new AbsoluteSizeSpan(32, true),"减".length(),"减".length()+quotaString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);			
		}
		return ss;
	}
    
	/**
	 * Builds the one-line description per coupon type. As in getCoupleLabel, a null or non-numeric
	 * amount is caught and leaves its part of the text out.
	 */
	public String getCoupleName() {
		String couponName = "";
		// For discounts, quotanotevalue supplies the minimum-spend phrase and quotanote the
		// maximum-reduction phrase, each added only when it parses to a value above zero.
		if(this.getCoupleType().equals("折扣券")){
			StringBuilder sBuilder = new StringBuilder("");
			if(!TextUtils.isEmpty(this.getQuotanotevalue())){
				// Starting from ZERO means an unparseable value fails the greater-than-zero test
				// below and its phrase is skipped.
				BigDecimal bImount = BigDecimal.ZERO;
				try {
					bImount = new BigDecimal(this.getQuotanotevalue());
					bImount.setScale(2, BigDecimal.ROUND_HALF_UP);
					bImount = bImount.stripTrailingZeros();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bImount.doubleValue()>0){
					String amountString = "满"+bImount.toPlainString()+"元可用";
					sBuilder.append(amountString);
				}				
			}
			if(!TextUtils.isEmpty(this.getQuotanote())){
				BigDecimal bImount = BigDecimal.ZERO;
				try {
					bImount = new BigDecimal(this.getQuotanote());
					bImount.setScale(2, BigDecimal.ROUND_HALF_UP);
					bImount = bImount.stripTrailingZeros();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The comma is written only when a threshold phrase is already present and a cap
				// phrase will follow, e.g. quotanotevalue "100" and quotanote "30" give both
				// phrases joined by one comma.
				if(sBuilder.length()>0&&bImount.doubleValue()>0){
					sBuilder.append(",");
				}
				if(bImount.doubleValue()>0){
					String amountString = "最高可减"+bImount.toPlainString()+"元";
					sBuilder.append(amountString);				
				}

			}
			// Returns straight away, so when neither value is positive the description is an empty
			// string.
			return sBuilder.toString();
			
		}else if(this.getCoupleType().equals("代金券")){
			String quotaString = "";
			try {
				BigDecimal bImount = new BigDecimal(this.getQuota());
				bImount.setScale(2, BigDecimal.ROUND_HALF_UP);
				bImount = bImount.stripTrailingZeros();
				quotaString = bImount.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String amountString = quotaString+"元代金券";
			couponName = amountString;
		}else if(this.getCoupleType().equals("满减券")){
			String manString = "";
			String jianString = "";
			try {
				// For full-cut coupons quota is the spend threshold and quotanote the reduction,
				// e.g. quota "100.00" and quotanote "20" put 100 and 20 into the text.
				BigDecimal bImountMan = new BigDecimal(this.getQuota());
				bImountMan.setScale(2, BigDecimal.ROUND_HALF_UP);
				bImountMan = bImountMan.stripTrailingZeros();
				manString = bImountMan.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				BigDecimal bImountJian = new BigDecimal(this.getQuotanote());
				bImountJian.setScale(2, BigDecimal.ROUND_HALF_UP);
				bImountJian = bImountJian.stripTrailingZeros();	
				jianString = bImountJian.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String amountString = "满"+manString+"元减"+jianString+"元";
			couponName = amountString;
		}else if(this.getCoupleType().equals("礼品券")){
			String manString = "";
			String giftPriceString = "";
			try {
				// Gift coupons use the same two fields: quota as the spend threshold and quotanote
				// as the gift's value.
				BigDecimal bImountMan = new BigDecimal(this.getQuota());
				bImountMan.setScale(2, BigDecimal.ROUND_HALF_UP);
				bImountMan = bImountMan.stripTrailingZeros();
				manString = bImountMan.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				BigDecimal bImountGiftPrice = new BigDecimal(this.getQuotanote());
				bImountGiftPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
				bImountGiftPrice = bImountGiftPrice.stripTrailingZeros();	
				giftPriceString = bImountGiftPrice.toPlainString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String amountString = "满"+manString+"元送价值"+giftPriceString+"元的礼品";
			couponName = amountString;
		}
		return couponName;
	}
	/**
	 * Returns "" when coupontype is null, the mapped label for a known code, and the raw code
	 * itself for any other value.
	 */
	public String getCoupleType() {
		String couponType ="";
		if(getCoupontype()!=null){
			String type =getCoupontype();
			couponType = coupleType.containsKey(type)?coupleType.get(type):type;
		}
		return couponType;
	}
	public String getCouponcode() {
		return couponcode;
	}
	public String getCoupontype() {
		return coupontype;
	}
	public String getCreatedate() {
		return createdate;
	}
	public String getId() {
		return id;
	}
	public String getInputdate() {
		return inputdate;
	}
	public String getIsdelete() {
		return isdelete;
	}
	public String getIsonlineuse() {
		return isonlineuse;
	}
	public String getMerchantcouponid() {
		return merchantcouponid;
	}
	public String getMerchantname() {
		return merchantname;
	}
	public String getName() {
		return name;
	}
	public String getPartyid() {
		return partyid;
	}
	public String getPassword() {
		return password;
	}
	public String getQuota() {
		return quota;
	}
	public String getQuotanote() {
		return quotanote;
	}
	public String getQuotanotevalue() {
		return quotanotevalue;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Formats the end time, read as epoch milliseconds, as yyyy-MM-dd HH:mm in the device's
	 * default time zone; a null or non-numeric value falls back to the current moment.
	 */
	public String getTimeStamp(){
		Date date = new Date();
		try {
			date = new Date(Long.parseLong(getUseendtime()));	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
	public String getUseendtime() {
		return useendtime;
	}
	public String getUsestarttime() {
		return usestarttime;
	}
	/**
	 * Maps the server's coupontype codes to the display labels that getCoupleLabel and
	 * getCoupleName compare against, so a changed label here must match those comparisons.
	 */
	private  static final Map<String,String> coupleType = new HashMap<String,String>(){
		{
			put("deduction","代金券");
			put("discount","折扣券");
			put("fullcutcoupon","满减券");
			put("giftcoupon", "礼品券");
		}
	};
	public boolean isLocked() {
		
		return false;
	}
	/**
	 * True only when useendtime parses as epoch milliseconds earlier than now; a missing or
	 * non-numeric end time counts as not expired.
	 */
	public boolean isOverd() {
		boolean overdue = false;
		try {
			if(new Date(Long.parseLong(getUseendtime())).before(new Date())){
				overdue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return overdue;
	}
	/**
	 * Only the exact status "1" counts as used; null or any other value does not.
	 */
	public boolean isUsed() {
		return getStatus()!=null&&getStatus().equals("1");
	}
	/**
	 * Shared by all instances; each call builds a fresh entity and sets every field from the JSON
	 * key of the same name.
	 */
	private static EntityParseUtil<VoucherPacketEntity> entityEntityParseUtil = new EntityParseUtil<VoucherPacketEntity>() {

		@Override
		public VoucherPacketEntity parseJsonObject(JSONObject jsonObject) {
			VoucherPacketEntity entity = new VoucherPacketEntity();
			entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "status"));
			entity.setUseendtime(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "useendtime"));
			entity.setUsestarttime(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "usestarttime"));
			entity.setQuotanotevalue(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "quotanotevalue"));
			entity.setQuotanote(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "quotanote"));
			entity.setQuota(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "quota"));
			entity.setPassword(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "password"));
			entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
			entity.setName(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "name"));
			entity.setMerchantname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "merchantname"));
			entity.setMerchantcouponid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "merchantcouponid"));
			entity.setIsonlineuse(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "isonlineuse"));
			entity.setIsdelete(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "isdelete"));
			entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inputdate"));
			entity.setId(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "id"));
			entity.setCreatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "createdate"));
			entity.setCoupontype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "coupontype"));
			entity.setCouponcode(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "couponcode"));
			entity.setConsumetype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "consumetype"));
			entity.setConsumedate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "consumedate"));
			entity.setApplicabledesc(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "applicabledesc"));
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
	public String getCouponDesc() {
		
		return getCoupleName();
	}
	public SpannableString getCouponLabel() {
	
		return getCoupleLabel();
	}
	/**
	 * Used is checked before expired, so a consumed coupon past its end time still shows as used.
	 */
	public PacketAdapter.CouponStatusType getCouponStatus() {
	
		return isUsed()?PacketAdapter.CouponStatusType.TypeUesd:(isOverd()?PacketAdapter.CouponStatusType.TypeExpired:PacketAdapter.CouponStatusType.TypeNormal);
	}
	public String getCouponTitle() {
	
		return getMerchantName();
	}
	public PacketAdapter.CouponType getCouponType() {
	
		return PacketAdapter.CouponType.TypeCoupon;
	}
	public String getCouponUseEnd() {
	
		return getTimeStamp();
	}
    public String getTitle(){
    	return getName();
    }
	
	public String getMerchantName() {
		
		// Turns a null merchant name into an empty string, so the coupon title is never null.
		return getMerchantname()!=null&&!getMerchantname().equals("")?getMerchantname():"";
	}
	public String getUseLimit() {
		
		return null;
	}
	public String getUseRule() {
		
		return null;
	}
	public void setApplicabledesc(String applicabledesc) {
		this.applicabledesc = applicabledesc;
	}
	public void setConsumedate(String consumedate) {
		this.consumedate = consumedate;
	}
	public void setConsumetype(String consumetype) {
		this.consumetype = consumetype;
	}
	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}
	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}
	public void setIsonlineuse(String isonlineuse) {
		this.isonlineuse = isonlineuse;
	}
	public void setMerchantcouponid(String merchantcouponid) {
		this.merchantcouponid = merchantcouponid;
	}
	public void setMerchantname(String merchantname) {
		this.merchantname = merchantname;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setQuota(String quota) {
		this.quota = quota;
	}
	public void setQuotanote(String quotanote) {
		this.quotanote = quotanote;
	}
	public void setQuotanotevalue(String quotanotevalue) {
		this.quotanotevalue = quotanotevalue;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUseendtime(String useendtime) {
		this.useendtime = useendtime;
	}
	public void setUsestarttime(String usestarttime) {
		this.usestarttime = usestarttime;
	}

}
