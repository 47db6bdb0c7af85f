/*
 * Declares an empty class with no fields or methods.
 */
package com.ixlaria.xmpp.dba;

public class DBAdapter {
    
}
