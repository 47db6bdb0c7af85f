/*
 * Inherits everything from SignUtils and adds key, which holds the inherited signKey value.
 */
package com.bradeno.common.util;

import com.draleno.module.common.utils.SignUtils;

/** The wallet requests' signature (common SignUtils) under the older payment screens' name. */
public class Pay_FilterUtils extends SignUtils {

    public static final String key = signKey;
}
