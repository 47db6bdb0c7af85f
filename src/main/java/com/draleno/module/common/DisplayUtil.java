package com.draleno.module.common;

/** Screen size and dp/px conversion (ScreenUtils). */
public class DisplayUtil extends com.draleno.module.common.utils.ScreenUtils {
}
