/*
 * Read-only accessors for one bill; the count getters return arrays, and hasBillStatus reports
 * whether progress steps are available.
 */
package tf56.wallet.interf;

public interface IBillDetail {

    String[] getBillBackCount();

    String getBillCreateTime();

    String[] getBillDetailCount();

    IBillDetailStatus getBillDetailStatus();

    IBillDetailTop getBillDetailTop();

    boolean hasBillStatus();

    String getBillMemo();

    String getBillNo();

    String getBillTo();
}
