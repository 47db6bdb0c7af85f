/*
 * getParams reads a query into a map that keeps its order. appendParams rebuilds a URL around a
 * new query produced by Utils.formatParamsForGetMethod, and parseParams and buildUrl are aliases
 * for the two.
 */
package com.bradeno.common.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** The query parameters of a URL, and a URL with a new set of them. */
public class UrlParamUtils {

    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        // A null URL yields an empty map, not null.
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto:x have no query, so the map stays empty.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // Values come back decoded, and for a repeated name only the first value is kept,
                // so a=1&a=2 gives a=1.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    public static Map<String, String> parseParams(String url) {
        return getParams(url);
    }

    /** The URL without its query, with the given parameters as its query. */
    public static String appendParams(Map<String, String> params, String url) {
        String base = url == null ? "" : url;
        int query = base.indexOf('?');
        String fragment = "";
        int hash = base.indexOf('#');
        if (hash >= 0) {
            fragment = base.substring(hash);
            base = base.substring(0, hash);
        }
        // query was found before the cut, so a ? inside the fragment lies past the new end and is
        // ignored.
        if (query >= 0 && query < base.length()) {
            base = base.substring(0, query);
        }
        if (params == null || params.isEmpty()) {
            return base + fragment;
        }
        return base + "?" + Utils.formatParamsForGetMethod(params) + fragment;
    }

    public static String buildUrl(Map<String, String> params, String url) {
        return appendParams(params, url);
    }
}
