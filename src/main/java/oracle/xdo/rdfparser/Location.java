/*
 * Pair of double coordinates that the constructor and setLocation always set together; there are
 * no separate setters.
 */
package oracle.xdo.rdfparser;

/**
 * The location of a layout object inside its parent, from the object's location element.
 */
public class Location
{
  private double _x;
  private double _y;

  public Location(double x, double y)
  {
    setLocation(x, y);
  }

  public void setLocation(double x, double y)
  {
    _x = x;
    _y = y;
  }

  public double getX()
  {
    return _x;
  }

  public double getY()
  {
    return _y;
  }
}
