/*
 * Holds the fee quote for a withdrawal: fee, amount, fee ratio and an upper-limit flag, each
 * parsed from a JSON string into a number. The static parser converts each value with
 * MyUtil.stringToDouble or MyUtil.stringToInt, and parseJsonArray and parseJsonObject on any
 * instance delegate to that shared parser.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;
import tf56.wallet.util.MyUtil;

public class WithdrawFeeInfo implements Serializable, IJsonObject {
    private double fee;//手续费
    private double amount;//金额
    /**
     * Kept as the int parsed from the ismax key rather than as a boolean.
     */
    private int ismax;//是否达到上限
    private double actualratio;//手续费费率

    /**
     * Each parse builds a new object; how a missing or non-numeric value is converted is up to
     * MyUtil.
     */
    private static EntityParseUtil<WithdrawFeeInfo> pareUtil = new EntityParseUtil<WithdrawFeeInfo>() {
        @Override
        public WithdrawFeeInfo parseJsonObject(JSONObject jsonObject) {
            WithdrawFeeInfo withdrawFeeInfo = new WithdrawFeeInfo();
            withdrawFeeInfo.setActualratio(
                    MyUtil.stringToDouble(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "actualratio")));
            withdrawFeeInfo.setAmount(MyUtil.stringToDouble(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "amount")));
            withdrawFeeInfo.setFee(MyUtil.stringToDouble(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "fee")));
            withdrawFeeInfo.setIsmax(MyUtil.stringToInt(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "ismax")));
            return withdrawFeeInfo;
        }
    };

    public double getActualratio() {
        return actualratio;
    }

    public double getAmount() {
        return amount;
    }

    public double getFee() {
        return fee;
    }

    public int getIsmax() {
        return ismax;
    }

    @Override
    public Object parseJsonArray(String json) {
        return pareUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        return pareUtil.parseJsonObject(key, json);
    }

    public void setActualratio(double actualratio) {
        this.actualratio = actualratio;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setIsmax(int ismax) {
        this.ismax = ismax;
    }

    /**
     * Prints the four numeric fields in declaration order.
     */
    @Override
    public String toString() {
        return "WithdrawFeeInfo{" +
                "fee=" + fee +
                ", amount=" + amount +
                ", ismax=" + ismax +
                ", actualratio=" + actualratio +
                '}';
    }
}
