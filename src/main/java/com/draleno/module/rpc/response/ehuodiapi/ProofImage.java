/*
 * Holds one proof image URL in a public field that Gson fills from proofimageurl.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProofImage implements Serializable{
	@SerializedName("proofimageurl")
	public String proofImageUrl;
}
