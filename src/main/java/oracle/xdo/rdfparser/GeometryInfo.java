/*
 * Mutable holder of four doubles for a layout object's position and size. All start at 0.0 until
 * set, and the setters make no checks, so negative or unordered values are kept as given.
 */
package oracle.xdo.rdfparser;

/**
 * Position (x, y, relative to the parent frame) and size of a report layout object, in the units
 * of the report definition.
 */
public class GeometryInfo
{
  private double _x;
  private double _y;
  private double _width;
  private double _height;

  public double getX()
  {
    return _x;
  }

  public void setX(double x)
  {
    _x = x;
  }

  public double getY()
  {
    return _y;
  }

  public void setY(double y)
  {
    _y = y;
  }

  public double getWidth()
  {
    return _width;
  }

  public void setWidth(double width)
  {
    _width = width;
  }

  public double getHeight()
  {
    return _height;
  }

  public void setHeight(double height)
  {
    _height = height;
  }
}
