/*
 * A Serializable value with public fields. toString returns the name, so list adapters that call
 * toString show the name.
 */
package com.draleno.module.walletmodule.util.addressutil;

import java.io.Serializable;

/**
 * One province, city or county of tb_address.
 */
public class AddressItem implements Serializable {

    public String code;
    public String name;
    /** Code of the province or city it belongs to ("0" for a province). */
    public String parentCode;

    /**
     * Leaves code, name and parentCode null.
     */
    public AddressItem() {
    }

    public AddressItem(String code, String name, String parentCode) {
        this.code = code;
        this.name = name;
        this.parentCode = parentCode;
    }

    @Override
    public String toString() {
        return name;
    }
}
