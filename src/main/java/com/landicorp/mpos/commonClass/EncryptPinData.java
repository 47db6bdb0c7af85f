/*
 * Holder for a PIN ciphertext string, its card number and the key index used. The fields are
 * public, so direct access and the getters read the same values.
 */
package com.landicorp.mpos.commonClass;

public class EncryptPinData {
    /**
     * Pin密文
     */
    public String pinData;

    /**
     * 卡号
     */
    public String cardNO;
    /**
     * 输入的pin所采用的密钥索引
     */
    public Byte pinKeyIndex;

    public String getCardNO() {
        return cardNO;
    }

    public String getPinData() {
        return pinData;
    }

    /**
     * The index is a boxed Byte and stays null until set.
     */
    public Byte getPinKeyIndex() {
        return pinKeyIndex;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }

    public void setPinKeyIndex(Byte pinKeyIndex) {
        this.pinKeyIndex = pinKeyIndex;
    }
}
