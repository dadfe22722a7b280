/*
 * Annotation kept at runtime and allowed only on types, carrying one string value that defaults to
 * empty.
 */
package com.github.prirerex.hapi.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Route {
	String value() default "";
}
