package com.draleno.module.rpc.response.ehuodiapi;

/**
 * A {@link HomeMenuItem} under the name the preload parsers use.
 */
public class SearchPageItem extends HomeMenuItem {
}
