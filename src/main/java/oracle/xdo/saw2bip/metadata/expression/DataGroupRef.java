/*
 * An expression that points at one DataGroup of a BusinessView. It counts as a node set, and its
 * type is always UNKNOWN because groups carry no data type. Equality and hashing use the group's
 * path, so separate group objects at the same path compare equal. toString shows the label.
 */
package oracle.xdo.saw2bip.metadata.expression;

import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.util.DataType;

public class DataGroupRef implements DataObjectRef
{
  private BusinessView.DataGroup referenced = null;

  public DataGroupRef(BusinessView.DataGroup dataElement)
  {
    setReferenced(dataElement);
  }

  public BusinessView.DataGroup getReferenced()
  {
    return referenced;
  }

  private void setReferenced(BusinessView.DataGroup referenced)
  {
    if (referenced == null)
    {
      throw new NullPointerException();
    }

    this.referenced = referenced;
  }

  public String getPath()
  {
    // Rebuilt on every call by walking up the group's parents.
    return referenced.getPath();
  }

  public DataType getReturnValueDataType()
  {
    return DataType.UNKNOWN;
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

    // Requires the exact class, so a subclass instance is never equal.
    if (obj.getClass().equals(DataGroupRef.class))
    {
      DataGroupRef that = (DataGroupRef) obj;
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

  public DataGroupRef clone()
  {
    // A new ref to the same DataGroup object. It does not call Object.clone.
    return new DataGroupRef(referenced);
  }

  public String toString()
  {
    return referenced.getLabel();
  }
}
