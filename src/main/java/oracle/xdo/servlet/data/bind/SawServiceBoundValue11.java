/*
 * Runs a SAW service data call for one data set and returns that call's single string output.
 * Callers configure the inputs, output key, report path and locale through the setters. getValue
 * then builds a command carrying the current user, locale, path, resolved inputs and an optional
 * dashboard expression. It executes the command through the data call named in m_dataCallClassName
 * and returns output slot 0 as a string.
 */
package oracle.xdo.servlet.data.bind;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.BaseCommand;
import oracle.xdo.servlet.data.server.Command;
import oracle.xdo.servlet.data.server.DataCall;
import oracle.xdo.servlet.data.server.DataCallManager;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.XMLUtils;

/**
 * Binds the output of a SAW service call to a value.
 *
 */
public class SawServiceBoundValue11 implements BoundValue
{

  private String m_dataSetId;
  private String m_dataCallClassName =
    "oracle.xdo.servlet.data.server.SawServiceCall";
  private String m_reportPath;
  private String m_locale;
  /**
   * Maps each input name to a StringBoundValue; whenever an input is stored, m_isMultiValue gets a
   * flag under the same key, so the unboxing in getValue always finds one.
   */
  private Hashtable m_inputs = new Hashtable(5);
  private Hashtable m_isMultiValue = new Hashtable(5);
  private String m_outputKey;
  private int m_outputType;


  public SawServiceBoundValue11(String dataSetId)
  {
    m_dataSetId = dataSetId;
  }


  public void setInput(String name, String value, boolean isMultiValue)
  {
    Logger.log("SawServiceBoundValue11 setInput: " + name + " = " + value,
               1);

    // A null value stores nothing, so that input is left out of every call; a repeated name
    // replaces the earlier value and flag.
    if (value != null)
    {
      StringBoundValue bv = new StringBoundValue(value);
      m_inputs.put(name, bv);
      m_isMultiValue.put(name, new Boolean(isMultiValue));
    }
  }

  public void setOutput(String name, int type)
  {
    m_outputKey = name;
    m_outputType = type;
  }

  public void setReportPath(String reportPath)
  {
    m_reportPath = reportPath;
  }

  public void setLocale(String locale)
  {
    m_locale = locale;
  }

  /**
   * Returns the value fetched from the SAW Service
   */
  public Object getValue(ReportRequest request, ReportContext ctx, int type)
    throws DataException
  {

    String username = ((XDOPrincipal)GlobalUser.get()).getName();
    Logger.log("SawServiceBoundValue creating SAW Call...", 1);
    Logger.log("username: " + username, 1);
    Logger.log("locale: " + m_locale, 1);
    Logger.log("reportPath: " + m_reportPath, 1);
    DataCall call = DataCallManager.getDataCall(m_dataCallClassName);
    Command command = new BaseCommand();
    command.setParameter("username", username);
    command.setParameter("locale", m_locale);
    command.setParameter("reportPath", m_reportPath);

    // When requested, derive the row tag name from the data set id.
    if ("true".equals(request.getAttribute("_xrowtagchange")) &&
        m_dataSetId != null)
    {
      // For a data set id "orders", the tag becomes the element-name-escaped form of "ORDERS"
      // followed by "_ROW".
      command.setParameter("rowTagname", 
                    XMLUtils.escapeElementName(m_dataSetId.toUpperCase()) + "_ROW");
    }

    // Set the input values
    Hashtable inputs = new Hashtable(m_inputs.size());
    Enumeration inputKeys = m_inputs.keys();
    while (inputKeys.hasMoreElements())
    {
      String inputKey = (String)inputKeys.nextElement();
      StringBoundValue sbv = (StringBoundValue)m_inputs.get(inputKey);
      // Multi-value inputs are read with type 32, all others with type 30.
      int dataType = 30;
      if (((Boolean)m_isMultiValue.get(inputKey)).booleanValue())
      {
        dataType = 32;
      }
      Object newValue = sbv.getValue(request, ctx, dataType);

      // An empty string or a single "*" selection counts as no value.
      if ((newValue != null) && (newValue instanceof String))
      {
        // Unlike the array case, a plain string "*" is passed through unchanged; only "" is
        // dropped.
        if (newValue.equals(""))
        {
          newValue = null;
        }
      }
      else if ((newValue != null) && (newValue instanceof String[]))
      {
        String[] arrayValues = (String[])newValue;
        Logger.log("Selected values size is: " + arrayValues.length, 
                     1);
        for (int i = 0; i < arrayValues.length; i++)
        {
          Logger.log("Selected value is: " + arrayValues[i], 
                     1);
        }
        if ((arrayValues.length == 1) && (arrayValues[0].equals("*")))
        {
          newValue = null;
        }
      }

      // Add the input value into the parameter hash table if not empty.
      if (newValue != null)
      {
        inputs.put(inputKey, newValue);
      }
    }

    // Get the dashboard expression parameter value
    String expr = request.getParameter("_dashboardexpr");
    if (expr != null && expr.trim().length() > 0)
    {
      Logger.log("_dashboardexpr = " + expr, 1);
      // The trimmed expression is decoded as UTF-8 form data, so "%3D" becomes "=" and "+" becomes
      // a space. If UTF-8 is reported as unsupported, the raw untrimmed text is kept.
      String dec = expr;
      try
      {
        dec = URLDecoder.decode(expr.trim(), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        Logger.log(e, 4);
      }
      command.setParameter("_dashboardexpr", dec);
    }
    // The input table holds only the non-empty selections, keyed by input name.
    command.setParameter("input", inputs);

    // The type argument of getValue is not consulted; the result is always the string registered
    // in slot 0 under m_outputKey.
    command.registerOutData(0, DataTypes.STRING, m_outputKey);
    DataSet dataSet = call.execute(command, 0L);
    return dataSet.getString(0);
  }
}
