/*
 * Mutable band record. start and end are plain floats with no checks, while the component list is
 * created once and returned live, so callers add components through getRc.
 */
package oracle.xdo.rdfparser;

import java.util.ArrayList;

import oracle.xdo.rdfparser.io.ReportComponent;

/**
 * One row of a layout grid: the vertical band [start, end) and the components that start in it,
 * in the order they were added (see ConversionUtil.sort).
 */
public class SortHelper
{
  private float _start;
  private float _end;
  private final ArrayList<ReportComponent> _rc = new ArrayList<ReportComponent>();

  public float getStart()
  {
    return _start;
  }

  public void setStart(float start)
  {
    _start = start;
  }

  public float getEnd()
  {
    return _end;
  }

  public void setEnd(float end)
  {
    _end = end;
  }

  public ArrayList<ReportComponent> getRc()
  {
    return _rc;
  }
}
