/*
 * A Serializable bag of public fields. Each field keeps its Java default, false or null, until the
 * caller sets it.
 */
package com.draleno.module.walletmodule.util.addressutil;

import java.io.Serializable;

/**
 * What the address picker shows; passed to AddressActivity as extra "address_cfg".
 */
public class AddressConfig2 implements Serializable {

    public String title;
    /** Show the current location's address. */
    public boolean locationEnabled;
    /** Show recently picked addresses, filtered by historyScope and historyCount. */
    public boolean historyEnabled;
    public String historyScope;
    /**
     * Held as a String, like historyScope, not as a number.
     */
    public String historyCount;
    /** Offer "全国" before the provinces. */
    public boolean showNationwide;
    /** Offer the whole province before its cities. */
    public boolean showWholeProvince;
    /** Offer the whole city before its counties. */
    public boolean showWholeCity;
    /**
     * Has no default of its own: false unless the caller sets it.
     */
    public boolean restoreLastSelection;
}
