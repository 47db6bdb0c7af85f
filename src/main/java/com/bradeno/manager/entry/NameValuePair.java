/*
 * Extends HttpCore's BasicNameValuePair under this package's name; the only constructor passes
 * name and value straight to the superclass.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

import org.apache.http.message.BasicNameValuePair;

/**
 * Serializable name/value pair of {@link String}s.
 */

public class NameValuePair extends BasicNameValuePair implements Serializable
{

	private static final long serialVersionUID = 1L;

	public NameValuePair(String name, String value) {
		super(name, value);
	}



}
