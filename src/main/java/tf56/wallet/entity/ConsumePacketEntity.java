/*
 * Represents one red packet or coupon record from the server and adapts it for a coupon list
 * adapter and a voucher packet adapter. The static EntityParseUtil copies each JSON key into the
 * matching string field, and the display methods then derive text from those strings when an
 * adapter asks. getCoupleLabel chooses between an amount label in 元 and a discount label in 折 from
 * computingtype, getUseRule and getUseLimit pick among optional name and description fields, and
 * the status text and invalid-date string drive getCouponStatus, isUsed and isOverd. The display
 * methods read what the setters store, so they give meaningful results only after parsing or
 * equivalent setter calls.
 */
package tf56.wallet.entity;

import android.text.Spannable;
import android.text.SpannableString;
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
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class ConsumePacketEntity implements Serializable, PacketAdapter.ICouponItem, VoucherPacketAdapter.IVoucherPacket, IJsonObject {

   /**
    * Pins the serialized form's version so Java serialization does not derive one from the class
    * shape.
    */
   private static final long serialVersionUID = 1L;
   private String amount;
   private String appid;
   private String computingtype;
   private String description;
   private String discountamount;
   /**
    * These three start as empty strings rather than null, so getUseLimit and getUseRule see empty
    * text on a hand-built instance; the parser later overwrites them with whatever getJsonstr
    * returns.
    */
   private String discountdescription = "";
   private String discountname = "";
   private String freezeamount;
   private String inputdate;
   private String inputdatestr;
   private String invaliddate;
   private String invaliddatestr;
   private String partyid;
   private String redpacketcode;
   private String redpacketid;
   private String redpacketname;
   private String redpacketpoolid;
   private String status;
   private String type;
   private String updatedate;
   private String updatedatestr;

   private String useamount;
   private String usedatestr;
   private String useextendcode;
   private String validdate;
   private String validdatestr;
   private String title = "";

    public enum PacketType {
        Type_Discount,  //   打折劵
        Type_Normal
    }


    public String getAmount() {
        return this.amount;
    }

    /**
     * Exact, case-sensitive match on DISCOUNT; a null, empty or differently cased computingtype
     * means a fixed-amount packet.
     */
    private boolean isDiscount() {
        return !TextUtils.isEmpty(this.computingtype) && this.computingtype.equals("DISCOUNT");
    }

    public String getAppid() {
        return this.appid;
    }

    /**
     * Interface hook returning the raw amount text, without the 元 suffix or the discount form that
     * getCoupleLabel adds.
     */
    @Override
    public String getBalanceString() {
        return getAmount();
    }

    public String getComputingtype() {
        return this.computingtype;
    }

    /**
     * Builds the large-number badge text. For a fixed amount, amount "20" gives "20元" with the
     * digits at 30 dip; for a discount, discountamount "85" is divided by 10 into 8.5 and shown as
     * "8.5折" at 32 dip, while "90" gives "9折".
     */
    @Override
    public SpannableString getCoupleLabel() {
        SpannableString spannableString;
        if (!isDiscount()) {
            // amount must be a decimal string: this constructor sits outside the try, so null or
            // non-numeric text propagates out of this method.
            BigDecimal amt = new BigDecimal(this.amount);
            try {
                amt.setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            String amtstr = amt.toPlainString();
            String label = amtstr + "元";
            SpannableString sp = new SpannableString(label);
            // The size span covers only the digits, leaving the 元 suffix at the view's own size;
            // true makes 30 a dip value, and INCLUSIVE_EXCLUSIVE lets text inserted at the start
            // take the span but not text appended at the end.
            sp.setSpan(new AbsoluteSizeSpan(30, true), 0, amtstr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString = sp;
        } else {
            // Stays empty if discountamount is null or not numeric; the label is then just 折 and
            // the span covers zero characters.
            String dccstr = "";
            try {
                BigDecimal dcc = new BigDecimal(getDiscountamount());
                // Dividing by 10 turns the stored value into the 折 figure, 85 becoming 8.5;
                // dividing any finite decimal by 10 terminates, so divide without a MathContext
                // does not throw here.
                BigDecimal discount = dcc.divide(new BigDecimal(10));
                discount.setScale(2, BigDecimal.ROUND_HALF_UP);
                // stripTrailingZeros drops zero padding and toPlainString avoids exponent form, so
                // 100 divided by 10, which strips to 1E+1, still prints as 10.
                dccstr = discount.stripTrailingZeros().toPlainString();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            String label = dccstr + "折";
            SpannableString sp = new SpannableString(label);
            sp.setSpan(new AbsoluteSizeSpan(32, true), 0, dccstr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString = sp;
        }
        return spannableString;
    }

    /**
     * This packet has no name, type or merchant of its own for the adapters, so these hooks return
     * empty strings rather than null.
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
    public String getCouponDesc() {
        return getUseLimit();
    }

    /**
     * Both adapters get the same badge text that getCoupleLabel builds.
     */
    @Override
    public SpannableString getCouponLabel() {
        return getCoupleLabel();
    }

    /**
     * Maps the server's status text by exact match: 已使用, 已回收, 已过期 and 已冻结 give the used, restored,
     * expired and frozen types; any other text, including empty or null, gives TypeNormal.
     */
    @Override
    public PacketAdapter.CouponStatusType getCouponStatus() {
        if (!TextUtils.isEmpty(this.status)) {
            if (this.status.equals("已使用")) {
                return PacketAdapter.CouponStatusType.TypeUesd;
            } else if (this.status.equals("已回收")) {
                return PacketAdapter.CouponStatusType.TypeRestored;
            } else if (this.status.equals("已过期")) {
                return PacketAdapter.CouponStatusType.TypeExpired;
            } else if (this.status.equals("已冻结")) {
                return PacketAdapter.CouponStatusType.TypeFreezed;
            }
        }
        return PacketAdapter.CouponStatusType.TypeNormal;
    }

    @Override
    public String getCouponTitle() {
        return getUseRule();
    }

    /**
     * Every instance reports the voucher coupon type, whatever computingtype says.
     */
    @Override
    public PacketAdapter.CouponType getCouponType() {
        return PacketAdapter.CouponType.TypeVoucher;
    }

    @Override
    public String getCouponUseEnd() {
        return getTimeStamp();
    }

    public String getDescription() {
        return this.description;
    }

    public String getDiscountamount() {
        return this.discountamount;
    }

    public String getDiscountdescription() {
        return this.discountdescription;
    }

    public String getDiscountname() {
        return this.discountname;
    }

    public String getFreezeamount() {
        return this.freezeamount;
    }

    public String getInputdate() {
        return this.inputdate;
    }

    public String getInputdatestr() {
        return this.inputdatestr;
    }

    public String getInvaliddate() {
        return this.invaliddate;
    }

    public String getInvaliddatestr() {
        return this.invaliddatestr;
    }

    @Override
    public String getMerchantName() {
        return "";
    }

    public String getPartyid() {
        return this.partyid;
    }

    public String getRedpacketcode() {
        return this.redpacketcode;
    }

    public String getRedpacketid() {
        return this.redpacketid;
    }

    public String getRedpacketname() {
        return this.redpacketname;
    }

    public String getRedpacketpoolid() {
        return this.redpacketpoolid;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Formats the invalid-date string, converted by WalletUtils.timeStampToDate, as yyyy-MM-dd
     * HH:mm in the default time zone; the coupon list shows it as the end of use, and a new
     * SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    @Override
    public String getTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = WalletUtils.timeStampToDate(getInvaliddatestr());
        return sdf.format(date);
    }

    @Override
    public String getTitle() {
        return getRedpacketname();
    }

    public String getType() {
        return this.type;
    }

    public String getUpdatedate() {
        return this.updatedate;
    }

    public String getUpdatedatestr() {
        return this.updatedatestr;
    }

    /**
     * description is the fallback; a non-empty discountdescription replaces it, so discount
     * packets show their own text. Both empty or null gives an empty string.
     */
    @Override
    public String getUseLimit() {
        String desc = "";
        if (!TextUtils.isEmpty(this.description)) {
            desc = this.description;
        }

        if (!TextUtils.isEmpty(this.discountdescription)) {
            desc = this.discountdescription;
        }
        return desc;
    }

    /**
     * Later checks win: title beats discountname, which beats redpacketname. For example
     * redpacketname "A", discountname "B" and an empty title return "B"; all three empty gives an
     * empty string.
     */
    @Override
    public String getUseRule() {
        String ruleStr = "";
        if (!TextUtils.isEmpty(this.redpacketname)) {
            ruleStr = this.redpacketname;
        }

        if (!TextUtils.isEmpty(this.discountname)) {
            ruleStr = this.discountname;
        }

        if (!TextUtils.isEmpty(this.title)) {
            ruleStr = this.title;
        }
        return ruleStr;

    }

    public String getUseamount() {
        return this.useamount;
    }

    public String getUsedatestr() {
        return this.usedatestr;
    }

    public String getUseextendcode() {
        return this.useextendcode;
    }

    public String getValiddate() {
        return this.validdate;
    }

    public String getValiddatestr() {
        return this.validdatestr;
    }

    /**
     * Packets are never reported as locked.
     */
    @Override
    public boolean isLocked() {
        return false;
    }

    /**
     * Expired means the converted invalid date lies strictly before now. Any exception from
     * converting or comparing, including a null date, is printed and treated as not expired.
     */
    @Override
    public boolean isOverd() {
        try {
            Date date = WalletUtils.timeStampToDate(getInvaliddatestr());
            if (date.before(new Date())) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Only the exact text 未使用 counts as unused, so every other status text, including each one
     * getCouponStatus maps, counts as used.
     */
    @Override
    public boolean isUsed() {
        return !getStatus().equals("未使用");
    }

    private static class ConsumePacketUseRule {
        private String rule;
        private String ruleLimit;
        public ConsumePacketUseRule(String re, String rl) {
            this.rule = re;
            this.ruleLimit = rl;
        }
    }

    private static Map<String, ConsumePacketUseRule> ruleMap = new HashMap<String, ConsumePacketUseRule>(){
        {
            put("000102", new ConsumePacketUseRule("满20元可用", "限到店买单抵用"));
            put("000103", new ConsumePacketUseRule("满10元可用", "限到店买单抵用"));
            put("000101", new ConsumePacketUseRule("满100元可用", "限到店买单抵用"));
            put("010000", new ConsumePacketUseRule("满40元可用", "限餐饮品类到店买单抵用"));
            put("080000", new ConsumePacketUseRule("满40元可用", "限旅馆品类到店买单抵用"));
            put("020300", new ConsumePacketUseRule("满300元可用", "限汽修汽配品类到店买单抵用"));
            put("050000", new ConsumePacketUseRule("满50元可用", "限商店品类到店买单抵用"));

        }
    };

    /**
     * Static helper shared by all instances and not serialized with them. It copies 27 keys
     * one-to-one into the same-named fields; the order of the setter calls does not matter because
     * no setter reads another field.
     */
    private static EntityParseUtil<ConsumePacketEntity> entityEntityParseUtil = new EntityParseUtil<ConsumePacketEntity>() {
        @Override
        public ConsumePacketEntity parseJsonObject(JSONObject object) {
            ConsumePacketEntity entity = new ConsumePacketEntity();
            entity.setAmount(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"amount"));
            entity.setAppid(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"appid"));
            entity.setFreezeamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"freezeamount"));
            entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"inputdate"));
            entity.setInputdatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"inputdatestr"));
            entity.setInvaliddate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"invaliddate"));
            entity.setInvaliddatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"invaliddatestr"));
            entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"partyid"));
            entity.setRedpacketcode(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"redpacketcode"));
            entity.setRedpacketid(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"redpacketid"));
            entity.setRedpacketname(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"redpacketname"));
            entity.setRedpacketpoolid(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"redpacketpoolid"));
            entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"status"));
            entity.setType(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"type"));
            entity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"updatedate"));
            entity.setUpdatedatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"updatedatestr"));
            entity.setUseamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"useamount"));
            entity.setUsedatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"usedatestr"));
            entity.setValiddate(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"validdate"));
            entity.setValiddatestr(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"validdatestr"));
            entity.setUseextendcode(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"useextendcode"));
            entity.setDescription(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"description"));
            entity.setDiscountdescription(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"discountdescription"));
            entity.setDiscountname(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"discountname"));
            // These results replace the empty-string defaults of title, discountname and
            // discountdescription, so what getJsonstr returns for an absent key decides what
            // getUseRule and getUseLimit see.
            entity.setTitle(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"title"));
            entity.setComputingtype(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"computingtype"));
            entity.setDiscountamount(TFWallet.getInstance().getUtilCompat().getJsonstr(object,"discountamount"));

            return entity;
        }
    };

   /**
    * Returns Object; the value comes from the shared static helper, which applies the mapping
    * above to each element of the array text.
    */
   @Override
   public Object parseJsonArray(String str) {
      return entityEntityParseUtil.parseJsonArray(str);
   }

   /**
    * Forwards key and json unchanged to the shared static helper; this instance's own fields are
    * not read or changed.
    */
   @Override
   public Object parseJsonObject(String key, String json) {
      return entityEntityParseUtil.parseJsonObject(key, json);
   }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setComputingtype(String computingtype) {
        this.computingtype = computingtype;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public void setDiscountdescription(String discountdescription) {
        this.discountdescription = discountdescription;
    }

    public void setDiscountname(String discountname) {
        this.discountname = discountname;
    }

    public void setFreezeamount(String freezeamount) {
        this.freezeamount = freezeamount;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setInputdatestr(String inputdatestr) {
        this.inputdatestr = inputdatestr;
    }

    public void setInvaliddate(String invaliddate) {
        this.invaliddate = invaliddate;
    }

    public void setInvaliddatestr(String invaliddatestr) {
        this.invaliddatestr = invaliddatestr;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setRedpacketcode(String redpacketcode) {
        this.redpacketcode = redpacketcode;
    }

    public void setRedpacketid(String redpacketid) {
        this.redpacketid = redpacketid;
    }

    public void setRedpacketname(String redpacketname) {
        this.redpacketname = redpacketname;
    }

    public void setRedpacketpoolid(String redpacketpoolid) {
        this.redpacketpoolid = redpacketpoolid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setUpdatedatestr(String updatedatestr) {
        this.updatedatestr = updatedatestr;
    }

    public void setUseamount(String useamount) {
        this.useamount = useamount;
    }

    public void setUsedatestr(String usedatestr) {
        this.usedatestr = usedatestr;
    }

    public void setUseextendcode(String useextendcode) {
        this.useextendcode = useextendcode;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public void setValiddatestr(String validdatestr) {
        this.validdatestr = validdatestr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
