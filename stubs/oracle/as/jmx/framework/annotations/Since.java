// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): a marker the MBean
// interfaces carry; kept at run time for tools, not acted on by PortableMBeanFactory.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Since
{
  String value();
}
