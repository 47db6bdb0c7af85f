/*
 * Has no fields or logic; an instance carries no data beyond its type.
 */
package com.draleno.module.rpc.response.ehuodiapi;

public class EmptyMarker {
	public EmptyMarker() {
	}
}
