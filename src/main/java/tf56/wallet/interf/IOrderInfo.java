/*
 * Order data for payment: the amount as a number and as text, a description and a pay type.
 */
package tf56.wallet.interf;

public interface IOrderInfo {

    Double getOrderAmount();

    String getOrderAmountString();

    String getOrderInfo();

    String getPayType();
}
