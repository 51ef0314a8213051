/*
 * Marker annotation for types, with no elements, kept at run time so reflection can detect it.
 */
package com.bw.core.dto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MobileAppClass {
    // No elements
}
