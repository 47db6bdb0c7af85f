/*
 * Declares an empty final class with no fields or methods.
 */
package com.draleno.module.bintools;

public final class BinToolsMarker {}
