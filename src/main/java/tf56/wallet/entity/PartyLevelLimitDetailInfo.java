/*
 * Holds a party level label and its maximum amount as strings, and maps the label to an
 * AccountLevel value.
 */
package tf56.wallet.entity;

import android.text.TextUtils;

public class PartyLevelLimitDetailInfo {

    private String partylevel;

    private String partylimitmaxamount;

    /**
     * Matches "一类", "二类" and "三类" to Level1, Level2 and Level3. Null, "" or any other label falls
     * back to Level1.
     */
    public AccountLevel getLevel() {
        if (!TextUtils.isEmpty(partylevel)) {
            if (partylevel.equals("一类")) {
                return AccountLevel.Level1;
            } else if (partylevel.equals("二类")) {
                return AccountLevel.Level2;
            } else if (partylevel.equals("三类")) {
                return AccountLevel.Level3;
            }
        }

        return AccountLevel.Level1;
    }

    public String getPartylevel() {
        return partylevel;
    }

    public String getPartylimitmaxamount() {
        return partylimitmaxamount;
    }

    public void setPartylevel(String partylevel) {
        this.partylevel = partylevel;
    }

    public void setPartylimitmaxamount(String partylimitmaxamount) {
        this.partylimitmaxamount = partylimitmaxamount;
    }

}
