/*
 * Empty public class with no fields or behavior.
 */
package com.ixlaria.dba;

public class DBAdapter {
	
}
