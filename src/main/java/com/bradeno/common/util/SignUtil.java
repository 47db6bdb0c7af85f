/*
 * Forwards the parameter map to majorclientSupport.SignUtils.md5Sign and returns that signature
 * unchanged.
 */
package com.bradeno.common.util;

import com.draleno.module.majorclientSupport.SignUtils;

import java.util.Map;

/** Signatures of the login requests (majorclientSupport.SignUtils.md5Sign). */
public class SignUtil {

    public static String sign(Map<String, ?> params) {
        return SignUtils.md5Sign(params);
    }
}
