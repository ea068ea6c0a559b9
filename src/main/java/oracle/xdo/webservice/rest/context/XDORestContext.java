/*
 * Marker annotation, kept at runtime, placed on resource method parameters that should receive the
 * per-request security context.
 */
package oracle.xdo.webservice.rest.context;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XDORestContext {
}
