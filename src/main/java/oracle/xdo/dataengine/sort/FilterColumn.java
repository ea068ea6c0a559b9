/*
 * Carries one column's filter and sort settings as public fields with setters. Nothing here
 * evaluates them, and only name has a getter, so the other settings are read through the fields.
 */
package oracle.xdo.dataengine.sort;

// A column of an indexed (CSV or data-set-service) result that is filtered on, sorted on, or both:
// its name, xsd data type, date format, sort direction and, for a filter, the value (one value or
// an Object[] of values) the rows must match.
public class FilterColumn
{
  public String name;
  public String datatype;
  public String format;
  /**
   * By default a new column sorts ascending and does not filter until setFilter(true) is called.
   */
  public boolean ascendingOrder = true;
  public boolean filter = false;
  /**
   * Stored unchecked: any Object, null included, is accepted as given.
   */
  public Object value;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setDatatype(String datatype)
  {
    this.datatype = datatype;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  /** A null direction sorts ascending. */
  public void setAscendingOrder(Boolean ascendingOrder)
  {
    this.ascendingOrder = ascendingOrder == null || ascendingOrder.booleanValue();
  }

  public void setAscendingOrder(boolean ascendingOrder)
  {
    this.ascendingOrder = ascendingOrder;
  }

  public void setFilter(boolean filter)
  {
    this.filter = filter;
  }

  public void setValue(Object value)
  {
    this.value = value;
  }
}
