// Stand-in for the mobile engine's function library (oracle.xdo.template.mobile.dms.formula
// .function.FunctionLibrary): the same as the interactive engine's.
package oracle.xdo.template.mobile.dms.formula.function;

import java.util.Locale;
import java.util.TimeZone;

public class FunctionLibrary extends oracle.xdo.template.online.dms.formula.function.FunctionLibrary
{
  public FunctionLibrary(Locale locale, TimeZone timeZone)
  {
    super(locale, timeZone);
  }
}
