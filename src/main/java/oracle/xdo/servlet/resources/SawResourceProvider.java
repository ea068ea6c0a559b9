/*
 * Holds no state or behavior, only a public no-argument constructor.
 */
package oracle.xdo.servlet.resources;

public class SawResourceProvider
{
  public SawResourceProvider()
  {
  }
}
