/*
 * Immutable tagged value: m_type decides how m_value is read (as a Double, String, Boolean or List
 * of FPData), and the conversions switch on it. Java null text maps to the shared NULL_DATA.
 * Numbers are held as double and printed through BigDecimal, so whole numbers show no fraction.
 */
package oracle.xdo.common.formula2;

import java.math.BigDecimal;
import java.util.List;

/**
 * A formula value: null, number, text, boolean or a list ({a, b}). Text that reads as a number
 * counts as a number in arithmetic and comparisons, so bind values given as text compute.
 */
public final class FPData
{
  /**
   * The codes are distinct bit values, but the code shown only compares them for equality.
   */
  static final int NULL = 0;
  static final int NUMBER = 1;
  static final int STRING = 2;
  static final int BOOLEAN = 4;
  static final int ARRAY = 16;

  static final FPData NULL_DATA = new FPData(NULL, null);

  final int m_type;
  final Object m_value;

  private FPData(int type, Object value)
  {
    m_type = type;
    m_value = value;
  }

  public static FPData create(double value)
  {
    return new FPData(NUMBER, value);
  }

  public static FPData create(boolean value)
  {
    return new FPData(BOOLEAN, value);
  }

  public static FPData createFromString(String value)
  {
    // Only this factory yields a null value for callers outside the package, since NULL_DATA
    // itself is package-private.
    return value == null ? NULL_DATA : new FPData(STRING, value);
  }

  static FPData createArray(List<FPData> items)
  {
    return new FPData(ARRAY, items);
  }

  public boolean isNull()
  {
    return m_type == NULL;
  }

  /**
   * The number this value stands for, or null when it is no number.
   */
  Double toNumber()
  {
    if (m_type == NUMBER)
      return (Double)m_value;
    if (m_type == STRING)
    {
      try
      {
        // BigDecimal rejects forms that Double.parseDouble accepts, such as NaN, Infinity and a
        // trailing d or f, so such text is not a number. Surrounding spaces are trimmed first.
        return new BigDecimal(((String)m_value).trim()).doubleValue();
      }
      catch (NumberFormatException e)
      {
        return null;
      }
    }
    return null;
  }

  double toDouble()
  {
    Double d = toNumber();
    if (d == null)
      throw new IllegalArgumentException(FPErrorMsgToken.message("FP_ERR_NOT_NUMBER",
        "Not a number: ''{0}''", getValueAsString()));
    return d;
  }

  public String getValueAsString()
  {
    switch (m_type)
    {
      case NULL:
        return null;
      case NUMBER:
        double d = (Double)m_value;
        // BigDecimal cannot hold NaN or infinity, so those keep Double's own text.
        if (Double.isNaN(d) || Double.isInfinite(d))
          return String.valueOf(d);
        // Example: 2.50 prints as 2.5 and 100.0 as 100. toPlainString avoids the 1E+2 form that
        // stripTrailingZeros produces.
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
      case ARRAY:
        StringBuilder sb = new StringBuilder();
        for (FPData item : (List<FPData>)m_value)
          sb.append(sb.length() > 0 ? ", " : "").append(item.getValueAsString());
        return sb.toString();
      default:
        return String.valueOf(m_value);
    }
  }

  /**
   * Numbers are cut toward zero; true is 1; null is 0.
   */
  public long getValueAsLong()
  {
    if (m_type == NULL)
      return 0L;
    if (m_type == BOOLEAN)
      return (Boolean)m_value ? 1L : 0L;
    // Text is parsed first, so " -2.7 " gives -2. An array or non-numeric text throws
    // IllegalArgumentException, and a number beyond the long range saturates.
    return (long)toDouble();
  }

  /**
   * Null is false; a number is true when not 0; text when it reads "true" or a number not 0.
   */
  public boolean getValueAsBoolean()
  {
    switch (m_type)
    {
      case BOOLEAN:
        return (Boolean)m_value;
      case STRING:
        // This falls through to the number case on purpose: "TRUE" and "2" are true, while "0" and
        // "yes" are false.
        if ("true".equalsIgnoreCase(((String)m_value).trim()))
          return true;
        // otherwise as a number
      case NUMBER:
        Double d = toNumber();
        // NaN compares unequal to 0, so a NaN number counts as true.
        return d != null && d != 0;
      case ARRAY:
        // An array is true when it has any item, whatever the items are.
        return !((List<FPData>)m_value).isEmpty();
      default:
        return false;
    }
  }
}
