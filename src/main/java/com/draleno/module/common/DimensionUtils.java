package com.draleno.module.common;

/** Screen size and dp/px conversion (ScreenUtils). */
public class DimensionUtils extends com.draleno.module.common.utils.ScreenUtils {
}
