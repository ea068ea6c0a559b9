// Stand-in for the outside web-service runtime (oracle.webservices.annotations): marks a class as
// a web service endpoint of the vendor's container. Nothing here publishes it.
package oracle.webservices.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PortableWebService {
  String name() default "";

  String targetNamespace() default "";

  String serviceName() default "";

  String portName() default "";
}
