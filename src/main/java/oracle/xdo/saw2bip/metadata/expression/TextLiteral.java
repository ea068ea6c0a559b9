/*
 * An immutable text constant of the expression model. getValue and getTextValue return the same
 * string, the type is always TEXT, and it is never a node set.
 */
package oracle.xdo.saw2bip.metadata.expression;

import oracle.xdo.saw2bip.util.DataType;

/**
 * A fixed text value; the empty string is allowed, null is not.
 */
public final class TextLiteral implements Literal
{
  /**
   * Set only by the constructor, so it is never null afterwards.
   */
  private String value = null;

  public TextLiteral(String value)
  {
    if (value == null)
    {
      throw new NullPointerException();
    }
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public String getTextValue()
  {
    return value;
  }

  public DataType getReturnValueDataType()
  {
    return DataType.TEXT;
  }

  public boolean isNodeSet()
  {
    return false;
  }

  /**
   * Nothing to check here, because the one rule, a non-null value, is kept by the constructor.
   */
  public void validate()
    throws InvalidExpressionException
  {
  }

  @Override
  public boolean equals(Object obj)
  {
    // Requires an exact class match, and both equality and hash come from the string, so two
    // literals with equal text are interchangeable as keys.
    if (obj == null || !obj.getClass().equals(TextLiteral.class))
    {
      return false;
    }
    return value.equals(((TextLiteral) obj).value);
  }

  @Override
  public int hashCode()
  {
    return value.hashCode();
  }
}
