/*
 * Stand-in for an unidentified runtime-permission dispatcher library that SelectCityHomeActivity(_)
 * is generated against (its names come obfuscated, as com.c.a.a; no served library matches them).
 * Only the members that SelectCityHomeActivity and SelectCityHomeActivity_ call.
 */
package com.c.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that needs the permissions b(), asked for under request code a(). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface c_2 {
    int a();

    String[] b();
}
