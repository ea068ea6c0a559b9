/*
 * A date literal expression that wraps a Calendar. Its text form is xsd:dateTime, and valueOf
 * parses that same form. Its type is DATE and it is never a node set. Equality and hashing use the
 * instant in milliseconds. For example, 10:00Z and 12:00+02:00 denote the same instant, so they
 * are equal even though their time zones differ.
 */
package oracle.xdo.saw2bip.metadata.expression;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

import oracle.xdo.saw2bip.util.DataType;

public final class DateLiteral implements Literal
{
  private Calendar value = null;

  public DateLiteral(Calendar value)
  {
    setValue(value);
  }

  public Calendar getValue()
  {
    // Returns the stored Calendar itself. Changing it changes this literal's text, equality and
    // hash.
    return value;
  }

  private void setValue(Calendar value)
  {
    if (value == null)
    {
      throw new NullPointerException();
    }

    this.value = value;
  }

  public String getTextValue()
  {
    // The output includes the Calendar's time zone offset.
    return DatatypeConverter.printDateTime(value);
  }

  public DataType getReturnValueDataType()
  {
    return DataType.DATE;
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

    if (obj.getClass().equals(DateLiteral.class))
    {
      DateLiteral that = (DateLiteral) obj;
      Calendar thisCal = this.getValue();
      Calendar thatCal = that.getValue();

      if ((thisCal == null) || (thatCal == null))
      {
        return false;
      }

      return (thisCal.getTimeInMillis() == thatCal.getTimeInMillis());
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same millisecond instant that equals compares, so equal literals hash alike.
    return Long.hashCode(value.getTimeInMillis());
  }

  public static DateLiteral valueOf(String textValue)
  {
    Calendar value = DatatypeConverter.parseDateTime(textValue);

    return new DateLiteral(value);
  }
}
