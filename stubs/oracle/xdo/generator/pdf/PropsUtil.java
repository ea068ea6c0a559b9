// Stand-in for the generator's properties helper (oracle.xdo.generator.pdf.PropsUtil): every key
// of a Properties, whatever its value, in sorted order.
package oracle.xdo.generator.pdf;

import java.util.Properties;

public class PropsUtil
{
  public static String[] sort(Properties props)
  {
    return props.keySet().stream().map(String::valueOf).sorted().toArray(String[]::new);
  }
}
