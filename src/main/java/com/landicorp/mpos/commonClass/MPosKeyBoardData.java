/*
 * Holds four independent yes/no outcomes of a keypad interaction (cancle, inputCancle,
 * inputConfirm, timeout), each reachable as a public field or through its getter and setter.
 */
package com.landicorp.mpos.commonClass;

public class MPosKeyBoardData {
    public boolean cancle;
    public boolean inputCancle;
    public boolean inputConfirm;
    public boolean isTimeOut;

    public boolean isInputConfirm() {
        return inputConfirm;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public boolean isCancle() {
        return cancle;
    }

    public boolean isInputCancle() {
        return inputCancle;
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }

    public void setInputCancle(boolean inputCancle) {
        this.inputCancle = inputCancle;
    }

    public void setInputConfirm(boolean inputConfirm) {
        this.inputConfirm = inputConfirm;
    }

    /**
     * The parameter is named like the field, so `this.` is needed here, or the assignment would
     * only change the parameter.
     */
    public void setTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }


}
