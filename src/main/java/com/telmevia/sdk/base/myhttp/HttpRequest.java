package com.telmevia.sdk.base.myhttp;

import com.telmevia.sdk.base.util.Constance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes one SDK server call: where it goes, the names its values are sent under (paired in
 * order with the method's parameters after the first), how the answer is parsed and which methods
 * of the first parameter take it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {
	String baseURL() default Constance.BASE_URL;

	String urlMethod();

	String method() default "post";

	String[] arguments() default {};

	Class<?> resultClass();

	String refreshMethod();

	String reFreshErrorMethod();
}
