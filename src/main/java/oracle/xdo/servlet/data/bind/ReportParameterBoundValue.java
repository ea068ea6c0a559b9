package oracle.xdo.servlet.data.bind;

import java.util.ArrayList;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.MergePreference;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;

/**
 * This is a BoundValue (existed in the definition) that should be able to provide
 * value for following type:
 * <li>DataTypes.STRING;</li>
 * <li>DataTypes.STRING_ARRAY;</li>
 * The value is obtained based on the request identified by the specified parameter name.
 * Default value is also provided for both String and String[] types based on whether
 * the parameter is a comma separated string or not.
 */
public class ReportParameterBoundValue implements BoundValue {
  static final String ESCAPED_COMMA = "${comma}";
  /**
   * Matches "${comma}" in any letter case, such as "${COMMA}", so a CSV item can carry a literal
   * comma.
   */
  static final Pattern ESCAPED_COMMA_PATTERN = Pattern.compile("[$][{][Cc][Oo][Mm][Mm][Aa][}]");

  protected String m_paramName;
  protected String m_defaultValue;
  protected boolean m_csv;
  protected StringArrayBoundValue m_defaultValueInArray;
  protected String[] m_defaultCSV;

  public ReportParameterBoundValue(String parameterName, String defaultValue) {
    m_paramName = parameterName;
    m_defaultValue = defaultValue;
    if (m_defaultValue != null) {
      // The array default is built from the whole default string, separate from the split
      // m_defaultCSV.
      m_defaultValueInArray =
          new StringArrayBoundValue(m_defaultValue);
    }
  }

  /**
   * Constructs a CSV version of the ReportParameterBoundValue.
   * @param parameterName
   * @param defaultValue
   * @param csv if true, it is a CSV parameter.
   */
  public ReportParameterBoundValue(String parameterName, String defaultValue,
      boolean csv) {
    this(parameterName, defaultValue);
    m_defaultValue = defaultValue;
    m_csv = csv;
    // Items are trimmed, blank items are dropped and escaped commas are restored, so " a,
    // ,b${comma}c " gives ["a", "b,c"]. With no default, m_defaultCSV stays null.
    if (m_csv && defaultValue != null) {
      String[] vs = defaultValue.trim().split(",");
      ArrayList<String> list = new ArrayList<String>(vs.length);
      for (int i = 0; i < vs.length; i++) {
        String value = unescape(vs[i]);
        if (value != null)
          list.add(value);
      }
      m_defaultCSV = list.toArray(new String[list.size()]);
    }
  }

  /**
   * Returns null for a null or blank item so callers can drop it; the item is trimmed before
   * escaped commas are replaced.
   */
  private String unescape(String value) {
    if (value == null || (value = value.trim()).length() <= 0)
      return null;
    
    return ESCAPED_COMMA_PATTERN.matcher(value).replaceAll(",");
  }
  
  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException {
    // Only types 30 and 32 are served; any other type is rejected.
    if (type == DataTypes.STRING) {
      return getString(request, ctx);
    } else if (type == DataTypes.STRINGARRAY) {
      return getStringArray(request, ctx);
    }
    
    throw new DataException("Requested data type does not match with existing data type");
  }

  /**
   * Several values are joined with commas as they were sent, without trimming or unescaping, so
   * ["a", "b"] gives "a,b". A missing or empty parameter falls back to the default.
   */
  protected String getString(ReportRequest request, ReportContext ctx) throws DataException {
    if (request != null) {
      String[] values = request.getParameterValues(m_paramName);

      //multiple parameter values are joined to a comma separated string
      if (values != null && values.length == 1) {
        String value = request.getParameter(m_paramName);
        if (value != null) {

          String s = null;
          //a single value is returned trimmed, without unescaping
          s = value;

          return s.trim();
        }
      } else if (values != null && values.length > 0) {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<values.length; i++)  {
          sb.append(values[i]).append(",");
        }
        if (sb.length() > 0)  {
            // At least one value was appended here, so the last character is always the trailing
            // comma.
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString() ;        
      }
    }

    // It gets the default value when the value is not found in request
    return getDefaultString(request, ctx);
  }


  protected String getDefaultString(ReportRequest request, ReportContext ctx) throws DataException {
    // An empty default string is still non-null and is returned as it is.
    if(m_defaultValue != null) {
      // The default value is used directly if it exists.
      return m_defaultValue;
    }

    // If the Default value is not specified, it uses the first parameter value in the LOV.
    return getFirstInLOV(request, ctx);

  }


  /**
   * In CSV mode a missing or blank parameter returns m_defaultCSV, which is null when no default
   * was given, instead of the LOV fallback. A parameter made only of commas or blanks yields an
   * empty array rather than the default. Non-CSV values are unescaped and blank ones dropped in
   * the same way.
   */
  protected String[] getStringArray(ReportRequest request, ReportContext ctx) throws DataException {
    if (request != null) {
      if (m_csv) {
        String value = request.getParameter(m_paramName);
        if (value != null && (value = value.trim()).length() > 0) {
          String[] vs = value.split(",");
          ArrayList<String> list = new ArrayList<String>(vs.length);
          for (int i = 0; i < vs.length; i++) {
            String v = unescape(vs[i]);
            if (v != null)
              list.add(v);
          }
          return list.toArray(new String[list.size()]);
        } else {
          return m_defaultCSV;
        }
      } else {
        String[] values = request.getParameterValues(m_paramName);

        if (values != null && values.length > 0) {
          try
          {
            //With a dashboard expression on a semantic layer data model the values
            //arrive as a single comma separated value, so it is split here.
            if (request.getParameter("_dashboardexpr") != null && values.length == 1 && DataProcessorFactory.isSemanticLayerDataModel(request.getReportAbsPath()))
            {
              // A single value "a,b${comma}c" becomes ["a", "b,c"] after the unescaping below.
              values = values[0].split(",");
              if (values != null && values.length > 0) {
                ArrayList<String> list = new ArrayList<String>(values.length);
                for (int i = 0; i < values.length; i++) {
                  String v = unescape(values[i]);
                  if (v != null)
                    list.add(v);
                }
                return list.toArray(new String[list.size()]);
              } else {
                return values;
              }
            }
            else
            {
              ArrayList<String> list = new ArrayList<String>(values.length);
              for (int i = 0; i < values.length; i++) {
                String v = unescape(values[i]);
                if (v != null)
                  list.add(v);
              }
              return list.toArray(new String[list.size()]);              
            }
          }
          catch (XDOException e)
          {
              // An XDOException raised in the block above is rethrown as a DataException.
              throw new DataException(e);
          }
        }
      }
    }

    // It gets the default value when the value is not found in request
    return getDefaultStringArray(request, ctx);
  }
  
  protected String[] getDefaultStringArray(ReportRequest request, ReportContext ctx) throws DataException {
    if(m_defaultValueInArray != null) {
      return m_defaultValueInArray.getStringArray(request, ctx);
    }

    // If the Default value is not specified, it uses the first parameter value in the LOV.
    String defaultValue = getFirstInLOV(request, ctx);
    if(defaultValue == null) return null;
    
    return new String[]{defaultValue};
  }

  /**
   * Only a select parameter with submit-on-change yields a value: "*" when it offers All,
   * otherwise the first LOV value; every other case returns null. ctx must not be null.
   */
  protected String getFirstInLOV(ReportRequest request, ReportContext ctx) throws DataException {
    ParameterDefinition pd = ctx.getParameterDefinition(m_paramName);
    if (pd != null && pd instanceof SelectParameterDefinition) {
      SelectParameterDefinition spd = (SelectParameterDefinition)pd;
      if (spd.isSubmitOnChange()) {
        if (spd.hasAll()) {
          return "*";
        } else {
          String[] values = spd.getValues(request, ctx);
          if (values != null && values.length > 0) {
            return values[0];
          }
        }
      }
    }
     
    return null;
  }

  //
  // accessors for the member variables, used by merge
  //
  String getParamName() {
    return m_paramName;
  }
  public String getDefaultValue() {
    return m_defaultValue;
  }
  boolean isCsv() {
    return m_csv;
  }

  StringArrayBoundValue getDefaultValueInArray() {
    return m_defaultValueInArray;
  }

  String[] getDefaultCSV() {
    return m_defaultCSV;
  }


  /**
   * With thisObject, only fields still null here are filled from another; with anotherObject,
   * every non-null field of another overwrites this one. Any other preference changes nothing.
   */
  public void merge(ReportParameterBoundValue another, MergePreference preference) {
    if(MergePreference.thisObject == preference) {
      if(m_paramName == null) {
        m_paramName = another.getParamName();
      }
      if(m_defaultValue == null) {
        m_defaultValue = another.getDefaultValue();
      }
      if(m_defaultValueInArray == null) {
        m_defaultValueInArray = another.getDefaultValueInArray();
      }
      // The CSV flag is taken only together with the CSV default, so the two stay consistent.
      if(m_defaultCSV == null) {
        m_defaultCSV = another.getDefaultCSV();
        m_csv = another.isCsv();
      }
    } else if(MergePreference.anotherObject == preference) {
      if(another.getParamName() != null) {
        m_paramName = another.getParamName();
      }
      if(another.getDefaultValue() != null) {
        m_defaultValue = another.getDefaultValue();
      }
      if(another.getDefaultValueInArray() != null) {
        m_defaultValueInArray = another.getDefaultValueInArray();
      }
      if(another.getDefaultCSV() != null) {
        m_defaultCSV = another.getDefaultCSV();
        m_csv = another.isCsv();
      }
    }
  }

}
