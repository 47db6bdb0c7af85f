package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class RealNameUtil extends AuditImageUtil {
}
