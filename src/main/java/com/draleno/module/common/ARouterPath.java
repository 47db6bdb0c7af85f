package com.draleno.module.common;

/** Route paths of the screens opened through ARouter. */
public class ARouterPath {

    public static final String ORDER_DETAIL = "/order/detail";
}
