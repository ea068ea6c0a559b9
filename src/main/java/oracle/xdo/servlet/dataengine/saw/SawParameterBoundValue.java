/*
 * Turns SAW parameter descriptions attached to a data set into report parameters and data engine
 * parameters. createReportParameters walks the parameter array and skips any name the report
 * context already defines. For each new text or combo box parameter it adds a definition and a
 * bound value to the context; combo boxes also get a value set entry. It maps the SAW parameter
 * name to a "${xdoParamName}" placeholder on one SawServiceBoundValue11 and collects a CHARACTER
 * data engine parameter. After the loop it adds the hidden "_dashboardexpr" parameter, and stores
 * the service bound value under the data set id if any data engine parameter was collected.
 */
package oracle.xdo.servlet.dataengine.saw;

import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.datasource.plugin.saw.SawParameter;
import oracle.xdo.dataengine.definition.ParameterObject;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.data.bind.SawNVPairBoundValueSet;
import oracle.xdo.servlet.data.bind.SawServiceBoundValue11;

import org.xml.sax.SAXException;

public class SawParameterBoundValue
{
   /**
    * Grows on every createReportParameters call and is never cleared, so repeated calls accumulate
    * entries; getDEParameters hands out this same Vector, and its size decides whether the service
    * bound value is stored.
    */
   private Vector m_parameters = new Vector();
  private String m_sawPath;

  private String m_dataSetName;

  private Report m_r;

  public SawParameterBoundValue()
  {
  }

  public void init(String dataset, String sawPath, Report r)
  {
    this.m_dataSetName = dataset;
    this.m_sawPath = sawPath;
    this.m_r = r;
  }

  public Vector getDEParameters()
  {
    return m_parameters;
  }

  /**
   * Every element of reportParameters must be a SawParameter, and the array must be non-null
   * whenever report is non-null; a failed cast or any other failure is wrapped in an XDOException.
   */
  public void createReportParameters(ParameterObject[] reportParameters, Report report, String reportPath, boolean cacheLOVData, String m_dataSetId)
    throws XDOException
  {
    // With a null report nothing happens at all, not even the hidden parameter.
    if (report != null)
    {
      // The locale is fixed and is given to both the service bound value and the shared value set.
      String locale = "en-US";
      Report r = report;
      Logger.log("sawutil.createParameters: got report param count: " +
                 reportParameters.length + ":m_dataSetId:" + m_dataSetId, 1);
      Logger.log("reportPath: " + reportPath, 1);
      SawServiceBoundValue11 sv =
        new SawServiceBoundValue11(m_dataSetId);
      sv.setLocale(locale);
      sv.setReportPath(reportPath);

      // Created lazily by the first combo box, so a call with only text parameters never builds a
      // value set.
      SawNVPairBoundValueSet valueSet = null;
      if (reportParameters.length > 0)
      {

        for (int i = 0; i < reportParameters.length; i++)
        {
          try
          {
            SawParameter paramInfo =
              (SawParameter)reportParameters[i];
            String name = paramInfo.getM_name(); // from SAW request
            String xdoParamName = paramInfo.getM_xdoParamName();

            String label = paramInfo.getM_label();

            String description = paramInfo.getM_description();


            String type = paramInfo.getM_type();
            // An already defined name is skipped entirely, with no input on sv and no data engine
            // parameter, so the existing definition keeps its own bound value.
            if (report.getReportContext().getParameterDefinition(xdoParamName) == null)
            {
              Logger.log("Report Reference Parser analyzing parameter: "  + name, 1);
              Logger.log("type: " + type, 1);
              Logger.log("label: "  + label, 1);
              Logger.log("description: " + description, 1);
              if (type.equals("text"))
              {
                Logger.log("Report Reference Parser creating input parameter: " + name , 1);
                createInputParameter(r, xdoParamName, null,
                                     null, "true", label, null);
                Logger.log("Report Reference Parser set input for SawServiceBoundValue11: " + name , 1);
                // The service input is keyed by the SAW name and filled from the report parameter,
                // e.g. name "Region" with xdoParamName "P1" becomes input Region = "${P1}".
                sv.setInput(name, "${" + xdoParamName + "}", false);

              }
              else if (type.equals("comboBox"))
              {
                Logger.log("new combo box parameter", 1);
                String hasAll =
                  Boolean.toString(paramInfo.isM_hasAll());
                String isMultiValue =
                  Boolean.toString(paramInfo.isM_isMultiValue());
                // Only the exact string "true" turns on multi-value binding for the value set and
                // the service input; the string form is passed separately to the select
                // definition.
                boolean isMultiValueBool = false;
                String columnFormula =
                  paramInfo.getM_sql_expr();
                if (isMultiValue != null &&
                    isMultiValue.equals(""))
                  isMultiValue = null;
                else if (isMultiValue != null &&
                         isMultiValue.equals("true"))
                  isMultiValueBool = true;

                if (hasAll != null && hasAll.equals(""))
                  hasAll = null;

                // One value set id per SAW name, e.g. "saw.valueset.Region", and the select
                // definition below must reference the same id.
                String valueSetID = "saw.valueset." + name;
                Logger.log("Report Reference Parser creating select parameter: " +
                           name, 1);

                // one value set is shared by all combo box parameters
                if ( valueSet == null )
                  valueSet =
                    new SawNVPairBoundValueSet(reportPath, locale,
                                               cacheLOVData);
                // Registration must come before createSelectParameter, because it stores the bound
                // value under valueSetID, which the select definition points at.
                registerParameterForValueSet(r, valueSetID, valueSet,
                                             xdoParamName, name,
                                             columnFormula,
                                             isMultiValueBool);
                Logger.log("Create select parameter 2", 1);

                createSelectParameter(r, xdoParamName, null, null,
                                      valueSetID, isMultiValue,
                                      hasAll, "true", "true",
                                      label);
                Logger.log("Report Reference Parser set input for SawServiceBoundValue11: " + name , 1);
                sv.setInput(name, "${" + xdoParamName + "}", isMultiValueBool);
              }
              else
              {
                // Thrown inside the try and wrapped below, so one unknown type aborts the whole
                // call, while definitions already added for earlier parameters stay in the report
                // context.
                throw new SAXException("Invalid SAW Parameter type: " + type);
              }
              // Every new parameter, text or combo box, is collected as a CHARACTER data engine
              // parameter with null value and default.
              createDEParameters(xdoParamName, "CHARACTER", null, null);
            }
          }
          catch (Exception e)
          {
            // Wraps anything from the loop body, including the SAXException above and a
            // ClassCastException from a non-SawParameter element.
            throw new XDOException(e);
          }

        }
      }

    // Added once per call, even when no parameters were given, with an empty default and
    // visibility "false".
    createHiddenParameter(r, "_dashboardexpr", "", null, "false");

    // The check counts entries left by earlier calls too, because m_parameters is never reset.
    if (m_parameters.size() > 0)
      r.getReportContext().setBoundValue(m_dataSetId,
                                               sv);
    }
  }

  private void createDEParameters(String pName, String dataType, String value,
                                  String defaultValue)
  {
    Parameter parameter = oracle.xdo.servlet.dataengine.Parameter.createDEParameters(pName, dataType, value,
                                                   defaultValue);
    m_parameters.add(parameter);
  }

  /**
   * Asks the shared value set to register the column for this parameter and stores the returned
   * bound value in the report context under valueSetID.
   */
  public void registerParameterForValueSet(Report r, String valueSetID,
                                           SawNVPairBoundValueSet valueSet,
                                           String parameterName,
                                           String columnName,
                                           String columnFormula,
                                           boolean isMultiValue)
  {
    BoundValue bv =
      valueSet.registerParameter(parameterName, columnName, columnFormula,
                                 isMultiValue);
    Logger.log("set value set", 1);
    r.getReportContext().setValueSet(valueSetID, bv);
  }

  /**
   * Null flag arguments leave the definition's own defaults in place, and other strings go through
   * Boolean.valueOf, so only "true" (any case) means true. dataType falls back to "xsd:string". A
   * ReportParameterBoundValue carrying defaultValue is stored under the parameter name.
   */
  public static void createSelectParameter(Report r, String paramName,
                                           String defaultValue,
                                           String dataType,
                                           String valueSetID,
                                           String isMultiple,
                                           String hasAll,
                                           String submitOnChange,
                                           String visible, String label)
  {
    SelectParameterDefinitionV11 sp =
      new SelectParameterDefinitionV11();
    sp.setPrompt(label);
    sp.setValueSetId(valueSetID);
    if (isMultiple != null)
      sp.setMultiple(Boolean.valueOf(isMultiple));
    if (hasAll != null )
    	sp.setAll(Boolean.valueOf(hasAll));

    if (submitOnChange != null)
      sp.setSubmitOnChange(Boolean.valueOf(submitOnChange));
    sp.setName(paramName);
    if (dataType != null)
      sp.setDataType(dataType);
    else
      sp.setDataType("xsd:string");
    if (visible != null)
      sp.setVisible(Boolean.valueOf(visible));
    r.getReportContext().addParameterDefinition(sp);
    // also create the bound value
    ReportParameterBoundValue bv =
          new ReportParameterBoundValue(paramName, defaultValue);
    r.getReportContext().setBoundValue(paramName, bv);
  }

  /**
   * Same pattern as createSelectParameter for a text input. A non-numeric size is logged at level
   * 4 and ignored, and the definition and bound value are still added.
   */
  public void createInputParameter(Report r, String paramName,
                                   String defaultValue, String dataType,
                                   String visible, String label, String size)
  {
    TextInputParameterDefinition tp =
      new TextInputParameterDefinition();
    tp.setLabel(label);
    tp.setName(paramName);
    if (dataType != null)
      tp.setDataType(dataType);
    else
      tp.setDataType("xsd:string");
    if (visible != null)
      tp.setVisible(Boolean.valueOf(visible));
    if (size != null)
    {
      try
      {
        tp.setSize(Integer.parseInt(size));
      }
      catch (NumberFormatException nfe)
      {
        Logger.log(nfe, 4);
      }
    }
    r.getReportContext().addParameterDefinition(tp);
    // also create the bound value
    ReportParameterBoundValue bv =
          new ReportParameterBoundValue(paramName, defaultValue);
    r.getReportContext().setBoundValue(paramName, bv);
  }

  /**
   * Delegates to the static helper with the same arguments.
   */
  public void createHiddenParameter(Report r, String id,
                                    String defaultValue, String dataType,
                                    String visible)
  {
	  oracle.xdo.servlet.dataengine.Parameter.createHiddenParameter(r, id, defaultValue, dataType, visible);
  }
}
