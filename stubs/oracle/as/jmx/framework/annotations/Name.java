// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): the name of an
// operation parameter. PortableMBeanFactory reads it.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Name
{
  String value();
}
