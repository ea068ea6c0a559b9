// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): marks a getter whose
// value is a javax.management.j2ee statistic; a marker kept at run time.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Statistic
{
  StatisticType value();
}
