// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): the global role an
// MBean member asks for; a marker kept at run time (the project only asks for NONE).
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AttributeSetterRequiredGlobalSecurityRole
{
  GlobalSecurityRole value();
}
