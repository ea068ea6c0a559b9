/*
 * Builds concrete report objects from values already parsed out of a report definition and stores
 * them on the Report's ReportContext, where rendering later finds each data source by key. Every
 * bound-value method follows one pattern: construct the value, set its source, caching and
 * timeout, then replay the input and output lists, and register it last. Because registration
 * comes last, any exception partway through leaves nothing stored under that key.
 * createReportParameter adds a form parameter definition and also binds a value under the
 * parameter's name. The class keeps no state, so the single instance from ReportFactory.getFactory
 * can serve every caller.
 */
package oracle.xdo.servlet;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.AdvancedQueryBoundValue;
import oracle.xdo.servlet.data.bind.HTTPBoundValue;
import oracle.xdo.servlet.data.bind.PLSQLBoundValue;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.data.bind.SQLQueryBoundValue;
import oracle.xdo.servlet.data.bind.StringArrayBoundValue;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.bind.WebServiceBoundValue;
import oracle.xdo.servlet.data.bind.XMLMergeBoundValue;

/**
 * Factory implementation for xdo report elements.
 */
public class ReportFactoryImpl extends ReportFactory
{
  /**
   * There is no state to initialise; all work happens per call.
   */
  public ReportFactoryImpl()
  {
  }

  /**
   * Create report renderer.
   */
  public void createReportRenderer(Report r, Properties rendererProperties)
  throws CreateException
  {
    // Each lookup returns null when the property is absent, and every setting is handled on its
    // own below.
    String title  = rendererProperties.getProperty("title");
    String cols   = rendererProperties.getProperty("cols");
    String logo   = rendererProperties.getProperty("logo");
    String linkTarget   = rendererProperties.getProperty("linkTarget");
    ReportContext ctx = r.getReportContext();

    // A blank or whitespace-only title is ignored, so the context keeps whatever title it already
    // had. Otherwise the trimmed title is stored.
    if (title != null && title.trim().length() > 0)
    {
      ctx.setTitle(title.trim());
    }

    if (cols != null)
    {
      // cols is passed as the raw string, with no trimming or blank check, unlike title and logo.
      ctx.setNumOfColumns(cols);
    }

    if (logo != null && logo.trim().length() > 0)
    {
      // Logos are placed under the images folder: "logo.gif" becomes "/xdo/images/logo.gif", while
      // any value already containing "/xdo/images/" is kept as it is.
      if (logo.indexOf("/xdo/images/") == -1)
      {
        logo = "/xdo/images/" + logo;
      }

      ctx.setLogo(logo.trim());
    }

    // Set on every call, so a missing linkTarget property passes null to the context.
    ctx.setLinkTarget(linkTarget);
  }

  /**
   * Create report string bound value object.
   */
  public void createStringBoundValue(Report r, String key, String str)
    throws CreateException, DataException
  {
    StringBoundValue bv = new StringBoundValue(str);

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create report string array bound value object.
   */
  public void createStringArrayBoundValue(Report r, String key, String strArray)
    throws CreateException, DataException
  {
    // The whole string goes to the constructor; any splitting into elements is left to
    // StringArrayBoundValue.
    StringArrayBoundValue bv = new StringArrayBoundValue(strArray);

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create report xml merge bound value object.
   */
  public void createXMLMergeBoundValue(Report r, String key, String value)
    throws CreateException, DataException
  {
     XMLMergeBoundValue bv = new XMLMergeBoundValue(value);

     r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create report SQL Query bound value object.
   */
  public void createSQLQueryBoundValue(Report r,
                                       String key,
                                       boolean isCacheEnabled,
                                       int timeout,
                                       String datasourceName,
                                       String query,
                                       Vector inputBinds,
                                       Vector outputBinds)
    throws CreateException, DataException
  {
    SQLQueryBoundValue bv = new SQLQueryBoundValue();
    bv.setDataSourceName(datasourceName);
    bv.setQueryBinding(query);
    bv.setCacheEnabled(isCacheEnabled);
    bv.setTimeout(timeout);

    // Each input entry is a String array: elements 0 and 1 go to setInput as given, and element 2
    // is a type name converted by DataTypes.getType. An entry with fewer than three elements
    // throws ArrayIndexOutOfBoundsException and is not caught here.
    for (int i = 0; i < inputBinds.size(); i++)
    {
      String[] inputStrs = (String[])inputBinds.get(i);

      bv.setInput(inputStrs[0],
                  inputStrs[1],
                  DataTypes.getType(inputStrs[2]));
    }

    // SQL output entries have two elements: a name and a type name.
    for (int i = 0; i < outputBinds.size(); i++)
    {
      String[] outputStrs = (String[])outputBinds.get(i);

      bv.setOutput(outputStrs[0],
                  DataTypes.getType(outputStrs[1]));
    }

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create report PL/SQL Query bound value object.
   */
  public void createPLSQLQueryBoundValue(Report r,
                                       String key,
                                       boolean isCacheEnabled,
                                       int timeout,
                                       String datasourceName,
                                       String plsql,
                                       Vector inputArgs,
                                       Vector outputArgs)
    throws CreateException, DataException
  {
    PLSQLBoundValue bv = new PLSQLBoundValue();
    bv.setDataSourceName(datasourceName);
    bv.setQueryBinding(plsql);
    bv.setCacheEnabled(isCacheEnabled);
    bv.setTimeout(timeout);

    // PL/SQL input entries have three elements, and the middle one is parsed as an int. For
    // example, "2" becomes 2, while a non-numeric value throws NumberFormatException and the bound
    // value is never registered.
    for (int i = 0; i < inputArgs.size(); i++)
    {
      String[] inputStrs = (String[])inputArgs.get(i);

      bv.setInput(inputStrs[0],
                  Integer.parseInt(inputStrs[1]),
                  DataTypes.getType(inputStrs[2]));
    }

    // PL/SQL outputs also carry the integer middle element, unlike SQL outputs, which have only a
    // name and a type.
    for (int i = 0; i < outputArgs.size(); i++)
    {
      String[] outputStrs = (String[])outputArgs.get(i);

      bv.setOutput(outputStrs[0],
                  Integer.parseInt(outputStrs[1]),
                  DataTypes.getType(outputStrs[2]));
    }

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create report HTTP bound value object.
   */
  public void createHTTPBoundValue(Report r,
                                  String key,
                                  boolean isCacheEnabled,
                                  int timeout,
                                  String url,
                                  String method,
                                  String[] security,
                                  Vector inputParams,
                                  Vector outputParams)
  throws CreateException, DataException
  {
    HTTPBoundValue bv = new HTTPBoundValue();
    bv.setURL(url);
    bv.setMethod(method);
    // security is positional: [0] realm, [1] username, [2] password. It must therefore hold at
    // least three elements.
    bv.setRealm(security[0]);
    bv.setUsername(security[1]);
    bv.setPassword(security[2]);
    bv.setCacheEnabled(isCacheEnabled);
    bv.setTimeout(timeout);

    for (int i = 0; i < inputParams.size(); i++)
    {
      String[] inputStrs = (String[])inputParams.get(i);
      // HTTP inputs are name/value pairs passed as strings, with no type conversion.
      bv.setInput(inputStrs[0], inputStrs[1]);
    }

    for (int i = 0; i < outputParams.size(); i++)
    {
      String[] outputStrs = (String[])outputParams.get(i);
      // Only the first element of each output entry is used, and any further elements are ignored.
      bv.setOutput(outputStrs[0]);
    }

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create Web Service bound value object.
   */
  public void createWebServiceBoundValue(Report r,
                                         String key,
                                         boolean isCacheEnabled,
                                         int timeout,
                                         String wsdlURL,
                                         String operation,
                                         Vector inputArgs,
                                         Vector outputArgs)
  throws CreateException, DataException
  {
    WebServiceBoundValue bv = new WebServiceBoundValue();
    bv.setWSDLURL(wsdlURL);
    bv.setOperation(operation);
    bv.setCacheEnabled(isCacheEnabled);
    bv.setTimeout(timeout);

    for (int i = 0; i < inputArgs.size(); i++)
    {
      String[] inputStrs = (String[])inputArgs.get(i);
      // Web service inputs are untyped name/value pairs, while outputs pair a name with a type
      // name resolved through DataTypes.getType.
      bv.setInput(inputStrs[0], inputStrs[1]);
    }

    for (int i = 0; i < outputArgs.size(); i++)
    {
      String[] outputStrs = (String[])outputArgs.get(i);
      bv.setOutput(outputStrs[0],
                  DataTypes.getType(outputStrs[1]));
    }

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create Advanced Query bound value object.
   */
  public void createAdvancedQueryBoundValue(Report r,
                                            String key,
                                            boolean isCacheEnabled,
                                            int timeout,
                                            String datasourceName,
                                            String template,
                                            Vector parameters,
                                            Vector dependentQueries)
  throws CreateException, DataException
  {
    AdvancedQueryBoundValue bv = new AdvancedQueryBoundValue();
    bv.setDataSourceName(datasourceName);
    bv.setDataTemplate(template);
    bv.setCacheEnabled(isCacheEnabled);
    bv.setTimeout(timeout);

    for (int i = 0; i < parameters.size(); i++)
    {
      String[] inputStrs = (String[])parameters.get(i);
      bv.setInput(inputStrs[0], inputStrs[1]);
    }

    for (int i = 0; i < dependentQueries.size(); i++)
    {
      String[] depQuery = (String[])dependentQueries.get(i);
      // Each dependent query contributes only its first element, registered as an output of the
      // advanced query.
      bv.setOutput(depQuery[0]);
    }

    r.getReportContext().setBoundValue(key, bv);
  }

  /**
   * Create parameter object.
   */
  public void createReportParameter(Report r,
                                    String rootElementName,
                                    String[] rootAttrs,
                                    Hashtable attrs)
  throws CreateException, DataException
  {
    ParameterDefinition p = null;

    // The element name picks the definition kind through case-sensitive comparisons. Writing the
    // literal first also makes a null rootElementName compare as false rather than throw.
    if ("select".equals(rootElementName))
    {
      SelectParameterDefinition sp = new SelectParameterDefinition();
      sp.setPrompt((String)attrs.get("prompt"));
      // The labels and values Vectors are passed to the definition as given.
      sp.setLabels((Vector)attrs.get("labels"));
      sp.setValues((Vector)attrs.get("values"));
      // Boolean.valueOf gives true only for "true" in any letter case. A missing attribute yields
      // null and therefore false.
      sp.setMultiple(Boolean.valueOf((String)attrs.get("multiple")));
      sp.setAll(Boolean.valueOf((String)attrs.get("all")));

      p = sp;
    }
    else if ("input".equals(rootElementName))
    {
      TextInputParameterDefinition tp = new TextInputParameterDefinition();
      tp.setLabel((String)attrs.get("label"));

      p = tp;
    }
    else if ("hidden".equals(rootElementName))
    {
      p = new HiddenParameterDefinition();
    }

    // rootAttrs is positional: [0] name, [1] the value given to the bound value, [2] the
    // submit-on-change flag text, [3] scope. It needs at least four elements.
    p.setName(rootAttrs[0]);
    // The flag is applied only when present, so a missing one leaves the definition's own default
    // in place.
    if (rootAttrs[2] != null)
    {
      p.setSubmitOnChange(Boolean.valueOf(rootAttrs[2]));
    }
    p.setScope(rootAttrs[3]);

    r.getReportContext().addParameterDefinition(p);

    // The bound value is keyed by the same name as the definition, rootAttrs[0], and takes
    // rootAttrs[1] as its second constructor argument.
    ReportParameterBoundValue bv = new ReportParameterBoundValue(rootAttrs[0],
                                                                 rootAttrs[1]);
    r.getReportContext().setBoundValue(rootAttrs[0], bv);
  }
}
