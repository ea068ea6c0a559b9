/*
 * Checks a data model's parameters before it runs, and throws XDOException when one is wrong.
 * validateDataSetInputParams collects parameter names from each data source: from the MDX query of
 * OLAP sources, and from the bind parameters of sources that are neither OLAP nor SQL query. It
 * hands each name to validateParam, which accepts only system parameters or keys of the data
 * context attributes. validateMandatoryParams separately checks that each mandatory, non-system
 * parameter has a value.
 */
package oracle.xdo.dataengine.util;

import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataContext;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.ParameterList;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.plugin.olap.MdxParser;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DataSetUtil {


  /**
   * This method parses MD parameter values from bind parameter and olap query
   * It invokes validateParam with each parameter value
   * extracted from data source definition.
   *
   * @param xmlpgen xmlpgen instance
   * @return <b>true</b> if validation is successful
   * @throws XDOException Fatal exception if validation fails
   */
  public static boolean validateDataSetInputParams(XMLPGEN xmlpgen)
    throws XDOException {
    // Each validateParam call either returns true or throws, so a completed loop always returns
    // true.
    boolean flag = true;
    DataContext dc = xmlpgen.getDataContext();
    for (DataSource ds : dc.getDataSources()) {

      if (ds.getDataSourceType() == DataSourceObject.Type.olap) {
        MdxParser mParser = new MdxParser((String)ds.getParameter("olapQuery"));
        mParser.parseQuery();
        String[] names = mParser.getParameterNames();
        for (String paramName : names)
          flag = validateParam(paramName, xmlpgen);
      } else {
        // SQL query sources are skipped, so their bind parameters are not checked here.
        if (ds.getDataSourceType() != DataSourceObject.Type.sqlQuery) {
          if (ds.getBindParameters().size() > 0) {
            for (int i = 0; i < ds.getBindParameters().size(); i++) {
              InParam p = (InParam)ds.getBindParameters().get(i);
              // The bind parameter's value, not its name, is what gets checked as the parameter
              // name.
              String paramName = (String)p.getValue();
              flag = validateParam(paramName, xmlpgen);
            }
          }
        }
      }
    }
    return flag;
  }


  private static boolean validateParam(String paramName, XMLPGEN xmlpgen)
    throws XDOException {
    boolean flag = true;

    if (paramName == null || (paramName != null && paramName.equals("")))
      throw new XDOException("Parameter name is missing or empty");

    if (paramName != null && !paramName.equals("")) {
      // handle the case of parameter with delimiter ${param}
      if (paramName.startsWith("${")) {
        // Drops the two leading characters and the last one, so "${dept}" becomes "dept".
        paramName = paramName.substring(2, paramName.length() - 1); // strip off ${}
      }

      // Both lookups use the upper-cased name, so "dept" is looked up as "DEPT".
      if (!(ParameterList.isSystemParameter(paramName.toUpperCase())) &&
          !(xmlpgen.getDataContext().getAttributes().containsKey(paramName.toUpperCase()))) {
        flag = false;
        Logger.log("Missing or invalid parameter name", 5);
        throw new XDOException("Missing or invalid parameter name :" +
                               paramName);
      }
    }
    return flag;
  }
    
  public static void validateMandatoryParams(XMLPGEN xmlpgen) throws XDOException {
    boolean flag = false;
    Iterator it = xmlpgen.getDataContext().getParameters().iterator();
    while (it.hasNext()) {
      Parameter parameter = (Parameter)it.next();

      if(parameter.isM_mandatory() && !(ParameterList.isSystemParameter(parameter.getName().toUpperCase()))) {
        if ((parameter.getValue() == null  ||
             String.valueOf(parameter.getValue()).isEmpty())) 
        {
          // Every empty mandatory parameter is logged before the single exception at the end, so
          // one run reports all of them; a value whose String.valueOf is "" counts as empty.
          flag = true;
          Logger.log("Mandatory parameter " + parameter.getName() + " value is empty.", 3);
        }
      }
    }
    
    if (flag) {
      throw new XDOException("One or more mandatory parameter values are empty." );
   }    
  }

}
