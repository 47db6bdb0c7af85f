package com.draleno.module.common.utils;

/** Screen size and dp/px conversion (ScreenUtils). */
public class DensityUtils extends com.draleno.module.common.utils.ScreenUtils {
}
