// Stand-in for the outside JMX framework's annotation (oracle.as.jmx.framework): the legal values of an
// operation parameter; a marker kept at run time, not enforced.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LegalValues
{
  String[] value();
}
