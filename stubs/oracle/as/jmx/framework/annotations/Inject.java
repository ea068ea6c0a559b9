// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): marks a setter that
// PortableMBeanFactory.createMBean calls with the framework service of the parameter's type.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Inject
{
}
