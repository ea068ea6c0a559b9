/*
 * Passes the mobile element names to the shared generator's protected constructor; all of the XML
 * writing is inherited.
 */
package oracle.xdo.mobile.online;

/** The plain table layout of oracle.xdo.online.XptGenerator on a MobilePage / MobileBody. */
public class XptGenerator extends oracle.xdo.online.XptGenerator
{
  public XptGenerator()
  {
    super("MobilePage", "MobileBody");
  }
}
