/*
 * An immutable boolean literal expression. Its type is always BOOLEAN, it is never a node set, and
 * it always validates. Instances come from the TRUE and FALSE constants or from valueOf. Equality
 * compares the wrapped value, so valueOf("true") equals TRUE even though it is a new object.
 */
package oracle.xdo.saw2bip.metadata.expression;

import javax.xml.bind.DatatypeConverter;

import oracle.xdo.saw2bip.util.DataType;

public final class BooleanLiteral implements Literal
{
  public static final BooleanLiteral TRUE = new BooleanLiteral(Boolean.TRUE);
  public static final BooleanLiteral FALSE = new BooleanLiteral(Boolean.FALSE);

  private Boolean value = null;

  private BooleanLiteral(Boolean value)
  {
    setValue(value);
  }

  public Boolean getValue()
  {
    return value;
  }

  private void setValue(Boolean value)
  {
    if (value == null)
    {
      throw new NullPointerException();
    }

    this.value = value;
  }

  public String getTextValue()
  {
    // Prints the canonical xsd:boolean text, either "true" or "false".
    return DatatypeConverter.printBoolean(value);
  }

  public DataType getReturnValueDataType()
  {
    return DataType.BOOLEAN;
  }

  public boolean isNodeSet()
  {
    return false;
  }

  public void validate()
    throws InvalidExpressionException
  {
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }

    if (this == obj)
    {
      return true;
    }

    if (obj.getClass().equals(BooleanLiteral.class))
    {
      BooleanLiteral that = (BooleanLiteral) obj;
      Boolean thisBool = this.getValue();
      Boolean thatBool = that.getValue();

      if ((thisBool == null) || (thatBool == null))
      {
        return false;
      }

      return (thisBool.equals(thatBool));
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    // Hashes the wrapped Boolean, which agrees with equals comparing that same value.
    return value.hashCode();
  }

  public static BooleanLiteral valueOf(String textValue)
  {
    // Parses xsd:boolean text, where "1" and "0" are also valid. For example, valueOf("1") equals
    // TRUE.
    Boolean value = DatatypeConverter.parseBoolean(textValue);

    return new BooleanLiteral(value);
  }
}
