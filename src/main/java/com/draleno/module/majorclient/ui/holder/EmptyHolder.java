/*
 * Stateless class whose only constructor takes no arguments and does nothing.
 */
package com.draleno.module.majorclient.ui.holder;

public class EmptyHolder {

    public EmptyHolder(){

    }
}
