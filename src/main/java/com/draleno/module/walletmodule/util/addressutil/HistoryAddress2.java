/*
 * One row holder with a public String per field. Every field stays null until it is set, and it is
 * Serializable for Intents.
 */
package com.draleno.module.walletmodule.util.addressutil;

import java.io.Serializable;

/**
 * One recently picked address of tb_history_address.
 */
public class HistoryAddress2 implements Serializable {

    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String countyName;
    public String countyCode;
    public String dispatchAddressType;
    public String userId;
    public String timeStamp;
    public String data1;
}
