package com.bradeno.common.util;

/** Screen size and dp/px conversion (the common ScreenUtils). */
public class DisplayUtil extends com.draleno.module.common.utils.ScreenUtils {
}
