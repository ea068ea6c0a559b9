// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): the resource bundle
// and key of the description of an MBean, attribute, operation or parameter. PortableMBeanFactory reads it.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
public @interface Description
{
  String resourceKey();
  String resourceBundleBaseName();
}
