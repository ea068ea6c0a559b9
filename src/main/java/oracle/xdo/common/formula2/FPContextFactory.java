/*
 * Returns a new DefaultContext on every call, passing the locale and time zone through unchanged,
 * nulls included.
 */
package oracle.xdo.common.formula2;

import java.util.Locale;
import java.util.TimeZone;

import oracle.xdo.common.formula2.impl.DefaultContext;

/**
 * Creates formula contexts; null locale or time zone means the JVM default.
 */
public class FPContextFactory
{
  public static FPContext createDefaultContext(Locale locale, TimeZone timeZone)
  {
    return new DefaultContext(locale, timeZone);
  }
}
