// Stand-in for the FO layout error (oracle.xdo.template.fo.area.NoAvailableAreaException): content
// that fits no area of the page. The text-only stand-in layout never raises it.
package oracle.xdo.template.fo.area;

public class NoAvailableAreaException extends RuntimeException
{
  public NoAvailableAreaException(String msg)
  {
    super(msg);
  }
}
