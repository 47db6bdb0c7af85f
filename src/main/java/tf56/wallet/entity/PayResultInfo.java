/*
 * Plain serializable holder for a payment result: a business number, a boolean flag, and the
 * transaction amount and date as strings.
 */
package tf56.wallet.entity;

import java.io.Serializable;

public class PayResultInfo implements Serializable {

    private String  businessnumber;

    /**
     * Primitive, so it reads false until setFlag is called.
     */
    private boolean flag;

    private String  transactionamount;

    private String  transactiondate;

    public String getBusinessnumber() {
        return businessnumber;
    }

    public String getTransactionamount() {
        return transactionamount;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setBusinessnumber(String businessnumber) {
        this.businessnumber = businessnumber;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTransactionamount(String transactionamount) {
        this.transactionamount = transactionamount;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

}
