/*
 * Declares no fields, so an instance holds nothing beyond its type.
 */
package com.draleno.module.rpc.response.ehuodiapi;

public class EmptyRecord {

	public EmptyRecord() {
	}

}
