/*
 * Holds a party's counts and amounts for failed, processing and successful entries, all as
 * strings, and fills them from JSON through a shared static parser. parseJsonObject and
 * parseJsonArray pass the raw JSON to that parser. Its override creates a fresh entity per object
 * and copies the eight keys into same-named fields. No totals or numeric conversions are computed
 * here.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class RedPacketAmountEntity implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    /**
     * Amounts and counts are kept as the strings read. Adding them up needs a conversion first.
     */
    private String            failamount;
    private String            failcount;
    private String            partyid;
    private String            processamount;
    private String            processcount;
    private String            successamount;
    private String            successcount;
    /**
     * Raw label from the "type" key. It is not interpreted here.
     */
    private String            type;

    /**
     * Static, so every instance shares one parser, and the delegating methods can be called on an
     * empty entity.
     */
    private static EntityParseUtil<RedPacketAmountEntity> entityParseUtil = new EntityParseUtil<RedPacketAmountEntity>() {

                                                                              @Override
                                                                              public RedPacketAmountEntity parseJsonObject(JSONObject jsonObject) {
                                                                                  RedPacketAmountEntity redPacketAmountEntity = new RedPacketAmountEntity();
                                                                                  redPacketAmountEntity.setFailamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "failamount"));
                                                                                  redPacketAmountEntity.setFailcount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "failcount"));
                                                                                  redPacketAmountEntity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
                                                                                  redPacketAmountEntity.setProcessamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "processamount"));
                                                                                  redPacketAmountEntity.setProcesscount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "processcount"));
                                                                                  redPacketAmountEntity.setSuccessamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "successamount"));
                                                                                  redPacketAmountEntity.setType(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "type"));
                                                                                  redPacketAmountEntity.setSuccesscount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "successcount"));
                                                                                  return redPacketAmountEntity;
                                                                              }

                                                                          };

    /**
     * Delegates to the static parser. The Object result must be cast by the caller.
     */
    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    /**
     * List form of the same delegation. The Object it returns also needs a cast at the call site.
     */
    @Override
    public Object parseJsonArray(String responseJsonStr) {
        return entityParseUtil.parseJsonArray(responseJsonStr);
    }

    public String getFailamount() {
        return failamount;
    }

    public void setFailamount(String failamount) {
        this.failamount = failamount;
    }

    public String getFailcount() {
        return failcount;
    }

    public void setFailcount(String failcount) {
        this.failcount = failcount;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getProcessamount() {
        return processamount;
    }

    public void setProcessamount(String processamount) {
        this.processamount = processamount;
    }

    public String getProcesscount() {
        return processcount;
    }

    public void setProcesscount(String processcount) {
        this.processcount = processcount;
    }

    public String getSuccessamount() {
        return successamount;
    }

    public void setSuccessamount(String successamount) {
        this.successamount = successamount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuccesscount() {
        return successcount;
    }

    public void setSuccesscount(String successcount) {
        this.successcount = successcount;
    }

}
