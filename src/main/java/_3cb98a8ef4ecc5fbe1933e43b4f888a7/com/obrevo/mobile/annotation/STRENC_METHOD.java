package _3cb98a8ef4ecc5fbe1933e43b4f888a7.com.obrevo.mobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker for methods, kept at runtime so reflection can see it; it carries no members.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface STRENC_METHOD {
}
