/*
 * Holds one bank branch record as plain string fields and builds such records from server JSON.
 * The anonymous EntityParseUtil in parseUtil reads each named key through TFWallet's util compat
 * getJsonstr and fills a fresh instance through the setters. parseJsonArray and parseJsonObject
 * hand their input straight to that helper. getLabel exposes the branch name so a branch selection
 * adapter can list these objects. No field is checked or converted, so dates and the delete flag
 * stay as the server's text.
 */
package tf56.wallet.entity;

import java.util.List;
import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.adapter.BranchSelAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class BranchBankEntity implements Serializable, BranchSelAdapter.IBranchSelItem, IJsonObject {
    private String bankbranchid;
    private String bankno;
    private String branchname;
    private String city;
    private String headquartersname;
    private String inputdate;
    private String isdelete;
    private String province;
    private String updatedate;

    public String getBankbranchid() {
        return this.bankbranchid;
    }

    public String getBankno() {
        return this.bankno;
    }

    public String getBranchname() {
        return this.branchname;
    }

    public String getCity() {
        return this.city;
    }

    public String getHeadquartersname() {
        return this.headquartersname;
    }

    public String getInputdate() {
        return this.inputdate;
    }

    public String getIsdelete() {
        return this.isdelete;
    }

    /**
     * Text shown for this item by the branch selection adapter; it is the branch name itself, so a
     * null branchname gives a null label.
     */
    @Override
    public String getLabel() {
        return getBranchname();
    }

    public String getProvince() {
        return this.province;
    }

    public String getUpdatedate() {
        return this.updatedate;
    }

    /**
     * An instance field rather than a static one, so every BranchBankEntity, including each one
     * created while parsing, builds its own anonymous helper. Keys match the field names one for
     * one, and each getJsonstr result is stored unchanged, with no trimming or type conversion.
     */
    private EntityParseUtil<BranchBankEntity> parseUtil = new EntityParseUtil<BranchBankEntity>(){
        @Override
        public BranchBankEntity parseJsonObject(JSONObject js) {
            BranchBankEntity branchBankEntity = new BranchBankEntity();
            branchBankEntity.setBankbranchid(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"bankbranchid"));
            branchBankEntity.setBankno(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"bankno"));
            branchBankEntity.setBranchname(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"branchname"));
            branchBankEntity.setCity(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"city"));
            branchBankEntity.setHeadquartersname(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"headquartersname"));
            branchBankEntity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"inputdate"));
            branchBankEntity.setIsdelete(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"isdelete"));
            branchBankEntity.setProvince(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"province"));
            branchBankEntity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(js,"updatedate"));
            return branchBankEntity;
        }
    };
    /**
     * Delegates to parseUtil, whose per-object mapping above builds a new instance for each
     * JSONObject it is handed; the typed List return comes straight from the helper.
     */
    @Override
    public List<BranchBankEntity> parseJsonArray(String str) {
        return parseUtil.parseJsonArray(str);
    }

    /**
     * key and json go to parseUtil unchanged; the return type stays Object as the interface
     * declares, so callers must cast the result.
     */
    @Override
    public Object parseJsonObject(String key,String json) {
        return parseUtil.parseJsonObject(key, json);
    }

    public void setBankbranchid(String bankbranchid) {
        this.bankbranchid = bankbranchid;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadquartersname(String headquartersname) {
        this.headquartersname = headquartersname;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }
}
