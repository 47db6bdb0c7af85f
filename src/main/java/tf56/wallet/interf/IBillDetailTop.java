/*
 * Header values of a bill detail: amount, memo and status text, all strings.
 */
package tf56.wallet.interf;

public interface IBillDetailTop {

    String getBillDetailAmount();

    String getBillDetailMemo();

    String getBillDetailStatus();
}
