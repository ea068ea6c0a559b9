/*
 * A report parameter whose default may be a date function wrapped as "{$...$}". When the default
 * is wrapped, a DateFunction built with m_datePattern supplies the default date in place of the
 * literal text. merge combines the default and pattern with another parameter's according to the
 * preference, then rebuilds the function from the merged default.
 */
package oracle.xdo.servlet.data.bind;

import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.MergePreference;

public class DateParameterBoundValue extends ReportParameterBoundValue
{
  /**
   * Non-null only when the default has the "{$...$}" wrapper, and otherwise the superclass
   * defaults apply.
   */
  protected DateFunction m_df;
  protected String m_datePattern;

  public DateParameterBoundValue(String parameterName, String defaultValue, String pattern)
  {
    super(parameterName, defaultValue);
    m_datePattern = pattern;
    m_defaultValue = defaultValue;

    // The trimmed copy is used only for detection, while m_defaultValue keeps the string as given.
    if (defaultValue != null)
    {
      defaultValue = defaultValue.trim();
      if (defaultValue.startsWith("{$")&& 
          defaultValue.endsWith("$}"))
      {
        // For "{$SYSDATE()+1$}", the function receives "SYSDATE()+1".
        m_df = new DateFunction(defaultValue.substring("{$".length(),
                                                       (defaultValue.length() - "$}".length())), pattern);
      }
    }
  }

  @Override
  public void merge(ReportParameterBoundValue another, MergePreference preference)
  {
    // thisObject fills only blank fields from another, while anotherObject overwrites with any
    // non-null values. The pattern is taken only when another is also a DateParameterBoundValue.
    if (MergePreference.thisObject == preference)
    {
      // Merge only those unspecified properties from another
      if (m_defaultValue == null || m_defaultValue.trim().length() == 0)
      {
        m_defaultValue = another.getDefaultValue();
      }
      if ((m_datePattern == null || m_datePattern.trim().length() == 0) &&
          (another instanceof DateParameterBoundValue))
      {
        DateParameterBoundValue dbv = (DateParameterBoundValue)another;
        m_datePattern = dbv.m_datePattern;
      }
    }
    else if (MergePreference.anotherObject == preference)
    {
      // Merge properties from another
      if (another.getDefaultValue() != null)
      {
        m_defaultValue = another.getDefaultValue();
      }
      if (another instanceof DateParameterBoundValue)
      {
        DateParameterBoundValue dbv = (DateParameterBoundValue)another;
        if (dbv.m_datePattern != null)
        {
          m_datePattern = dbv.m_datePattern;
        }
      }
    }

    // Rebuilt so m_df follows the merged default and pattern. If the merged default is null, m_df
    // keeps its earlier value.
    if (m_defaultValue != null)
    {
      if (m_defaultValue.startsWith("{$")&&
          m_defaultValue.endsWith("$}"))
      {
        m_df = new DateFunction(m_defaultValue.substring("{$".length(),
                                                         (m_defaultValue.length() - "$}".length())),
                                m_datePattern);
      }
      else
      {
        m_df = null;
      }
    }
  }

  @Override
  protected String getDefaultString(ReportRequest request, ReportContext ctx) throws DataException
  {
    if (m_df != null)
    {
      return m_df.getValue();
    }
    else
    {
      return super.getDefaultString(request, ctx);
    }
  }

  @Override
  protected String[] getDefaultStringArray(ReportRequest request, ReportContext ctx) throws DataException
  {
    if (m_df != null)
    {
      // The array form wraps the single computed date.
      return new String[] { m_df.getValue() };
    }
    else
    {
      return super.getDefaultStringArray(request, ctx);
    }
  }
}
