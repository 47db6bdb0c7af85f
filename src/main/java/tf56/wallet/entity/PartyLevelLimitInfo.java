/*
 * Plain holder for a party's level and limit figures, all kept as strings. The three amounts are
 * independent fields, so the class neither computes remainamount from the others nor checks them
 * against each other.
 */
package tf56.wallet.entity;

public class PartyLevelLimitInfo {

    /**
     * Not parsed or validated. It is set only through setPartyid.
     */
    private String partyid;

    private String partylevel;

    // 会员资金上限
    private String partylimitmaxamount;

    // 剩余限额
    private String remainamount;

    // 已使用额度
    private String usedamount;

    public String getPartyid() {
        return partyid;
    }

    public String getPartylevel() {
        return partylevel;
    }

    public String getPartylimitmaxamount() {
        return partylimitmaxamount;
    }

    public String getRemainamount() {
        return remainamount;
    }

    public String getUsedamount() {
        return usedamount;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartylevel(String partylevel) {
        this.partylevel = partylevel;
    }

    public void setPartylimitmaxamount(String partylimitmaxamount) {
        this.partylimitmaxamount = partylimitmaxamount;
    }

    public void setRemainamount(String remainamount) {
        this.remainamount = remainamount;
    }

    public void setUsedamount(String usedamount) {
        this.usedamount = usedamount;
    }

}
