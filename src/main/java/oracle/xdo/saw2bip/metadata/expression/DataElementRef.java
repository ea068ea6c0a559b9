/*
 * An expression that points at one DataElement of a BusinessView. It counts as a node set, and its
 * type comes from the element's dataType string. Equality and hashing use the element's path, so
 * two refs to different element objects at the same path, such as "/nl/g/e", are equal. toString
 * shows the label, not the path.
 */
package oracle.xdo.saw2bip.metadata.expression;

import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.util.DataType;

public class DataElementRef implements DataObjectRef
{
  private BusinessView.DataElement referenced = null;

  public DataElementRef(BusinessView.DataElement dataElement)
  {
    setReferenced(dataElement);
  }

  public BusinessView.DataElement getReferenced()
  {
    return referenced;
  }

  private void setReferenced(BusinessView.DataElement referenced)
  {
    if (referenced == null)
    {
      throw new NullPointerException();
    }

    this.referenced = referenced;
  }

  public String getPath()
  {
    // Rebuilt on every call from the element's current chain of parents.
    return referenced.getPath();
  }

  public DataType getReturnValueDataType()
  {
    // Converts the schema type string, for example "xsd:int", through DataType.parseDataType each
    // time.
    return DataType.parseDataType(referenced.getDataType());
  }

  public boolean isNodeSet()
  {
    return true;
  }

  public void validate()
    throws InvalidExpressionException
  {
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;

    if (this == obj)
      return true;

    // Requires the exact class, so an instance of a subclass never equals this one.
    if (obj.getClass().equals(DataElementRef.class))
    {
      DataElementRef that = (DataElementRef) obj;
      String thisPath = this.getPath();
      String thatPath = that.getPath();

      if ((thisPath != null) && (thatPath != null))
      {
        return thisPath.equals(thatPath);
      }
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    String path = getPath();
    return (path == null) ? 0 : path.hashCode();
  }

  public DataElementRef clone()
  {
    // A new ref to the same DataElement object. It does not call Object.clone.
    return new DataElementRef(referenced);
  }

  public String toString()
  {
    return referenced.getLabel();
  }
}
