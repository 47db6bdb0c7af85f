/*
 * Holds four JSON values for a partner's star level and amounts, which Gson fills by reflection.
 * There are no accessors, so code outside the class cannot read them.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class PartnerStarInfo {

    @SerializedName("starlevel")
    private String starLevel;

    @SerializedName("ownerpartner")
    private String ownerPartner;

    @SerializedName("totalamount")
    private String totalAmount;

    @SerializedName("partamount")
    private String partAmount;

}
