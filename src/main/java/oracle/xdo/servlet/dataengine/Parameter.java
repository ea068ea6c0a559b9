package oracle.xdo.servlet.dataengine;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.bind.DateFunction;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;

/**
 * Data type strings come in two forms here: "xsd:" names in convertStringToObject, and
 * "DATE"/"NUMBER" in createDEParameters and getParameterObject.
 */
public class Parameter {
  public static final String PARAM_FUSIONAPPS_REQUEST_ID = "FUSIONAPPS_REQUEST_ID";
  public static final String PARAM_XDO_USER_NAME = "XDO_USER_NAME";
  public static final String PARAM_XDO_DASHBOARD_EXPR = "XDO_DASHBOARD_EXPR";
  public static final String PARAM_XDO_USER_ROLES = "XDO_USER_ROLES";
  public static final String PARAM_XDO_USER_REPORT_ORACLE_LANG =
    "XDO_USER_REPORT_ORACLE_LANG";
  public static final String PARAM_XDO_USER_REPORT_LOCALE =
    "XDO_USER_REPORT_LOCALE";
  public static final String PARAM_XDO_USER_UI_LOCALE = "XDO_USER_UI_LOCALE";
  public static final String PARAM_XDO_USER_UI_ORACLE_LANG =
    "XDO_USER_UI_ORACLE_LANG";
  public static final String PARAM_FUSION_SECURITY_ENABLED =
  "FUSION_SECURITY_ENABLED";

  /**
   * Fixed-size list backed by the names array: set works, but add or remove throws
   * UnsupportedOperationException.
   */
  public static List<String> s_systemParameters;

  static {
    String[] names =
    { PARAM_FUSIONAPPS_REQUEST_ID, PARAM_XDO_USER_NAME, PARAM_XDO_DASHBOARD_EXPR, PARAM_XDO_USER_ROLES,
      PARAM_XDO_USER_REPORT_ORACLE_LANG, PARAM_XDO_USER_REPORT_LOCALE,
      PARAM_XDO_USER_UI_LOCALE, PARAM_XDO_USER_UI_ORACLE_LANG };

    s_systemParameters = Arrays.asList(names);

  }

  /**
   * Check if the parameter is one of the system supported parameter
   *
   * @param name
   *          Parameter name
   *
   * @return true is it is system parameter, false otherwise
   *
   */

  public static boolean isSystemParameter(String name) {
    for (String s : s_systemParameters) {
      // The name is upper-cased before comparing, so matching ignores case; a null name throws
      // NullPointerException.
      if (name.toUpperCase().equals(s)) {
        return true;
      }
    }
    return false;
  }

   /**
   *  Get the parameter value's object based on datatype (String[] or String)
   *
   * @param paramName
   *          parameter name
   * @param pdef
   *          parameter definition
   * @param values
   *          parameter value as String (array)
   *
   * @return Object
   *
   */

   public static Object convertStringToObject(String paramName, ParameterDefinition pdef, String[] values) {
    return convertStringToObject(paramName, pdef, values, null, null);
  }
 /**
  * Get the parameter value's array based on datatype
  *
  * @param paramName
  *          parameter name
  * @param pdef
  *          parameter definition
  * @param values
  *          parameter value as String (array)
  * @param extraFormat
  *          extra format
  * @param puiLocale
  *          UI locale
  * @return Object - parameter bound values,
  * Object can be Object[]
  *
  */
  public static Object convertStringToObject(String paramName, ParameterDefinition pdef, String[] values,
                                             String extraFormat, Locale puiLocale) {
    String paramDataType = pdef.getDataType();
    // values must be non-null, since its length is read here before the null check below.
    Object[] bindValues = new Object[values.length];

    Vector bindValuesVector = new Vector();

    if (values != null && values.length > 0) {

      for (int i = 0; i < values.length; i++) {
        Object paramValue = null;

        // Type names match ignoring case; an unrecognised type passes the string through
        // unchanged.
        if (paramDataType.equalsIgnoreCase("xsd:string"))
          paramValue = values[i];
        else if (paramDataType.equalsIgnoreCase("xsd:boolean")) {
          Boolean b = Boolean.valueOf(values[i]);
          paramValue = b;
        } else if (paramDataType.equalsIgnoreCase("xsd:float"))
          try {
            if (values[i] == null || ("".equals(values[i]))) {
              // do not create the object with null but keep the null value as such
            } else {
              Double f = new Double(values[i]);
              paramValue = f;
            }
          } catch (NumberFormatException nfe) {
            Logger.log(nfe, 4);
              // hide the exception and change the output to null .no huge impact. one parameter will be null, at least
          }
        else if (paramDataType.equalsIgnoreCase("xsd:double"))
          try {
            if (values[i] == null || ("".equals(values[i]))) {
              // do not create the object with null but keep the null value as such
            } else {
              Double d = new Double(values[i]);
              paramValue = d;
            }
          } catch (NumberFormatException nfe) {

            Logger.log(nfe, 4);
          }

        else if (paramDataType.equalsIgnoreCase("xsd:integer"))
          try {
            // Unlike float and double, the literal text "null" also yields a null entry for
            // integers.
            if (values[i] == null || ("".equals(values[i])) ||
                ("null".equals(values[i]))  ){
              // do not create the object with null but keep the null value as such
            } else {
              Long intger = new Long(values[i]);
              paramValue = intger;
            }
          } catch (NumberFormatException nfe) {
            Logger.log(nfe, 4);
          }

        else if (paramDataType.equalsIgnoreCase("xsd:date")) {
          SimpleDateFormat sdf;
          if (puiLocale != null) {
            sdf = new SimpleDateFormat("", puiLocale); // Creating SDF with UI Locale
          } else {
            sdf = new SimpleDateFormat(); // Leaving default behavior when Locale is null
          }
          // With a null paramName no date is parsed and the entry stays null.
          if (paramName != null) {
              // The pattern comes from extraFormat first, then the definition's date style; the UI
              // locale only affects locale-dependent fields.
              if (extraFormat != null) {
              // If extra format is provided, then use that
                sdf.applyPattern(extraFormat);
              }
              else {
                  // Otherwise grab the pattern from the date parameter definition
                  if ((pdef != null) && (pdef instanceof DateParameterDefinition)) {
                          sdf.applyPattern((((DateParameterDefinition)pdef).getDateStyle()));
                
                  }
              }
               
                  Date d = null;
                  try {
                      if (values[i] == null || ("".equals(values[i]))) {
                        // do not create the object with null but keep the null value as such
                      } else {
                        // A "{$...$}" value is an expression: the markers are stripped, e.g.
                        // "{$X$}" passes "X", and DateFunction's result is parsed back with the
                        // same pattern.
                        if (values[i].startsWith("{$")) {
                          DateFunction df = new DateFunction(values[i].replace("{$",
                                                                               "").replace("$}",
                                                                                           ""),
                                                             sdf.toPattern());
                          String parsedValue = df.getValue();
                          d = sdf.parse(parsedValue);
                        } else {
                          d = sdf.parse(values[i]);
                        }

                        paramValue = new Timestamp(d.getTime());
                      }
                  } catch (ParseException e) {
                    Logger.log(e, 4);

                  }
              }
        } else
          paramValue  = values[i];

        // Every input adds exactly one entry, null when empty or unparseable, so positions stay
        // aligned: {"1","x","3"} as xsd:integer gives {1L, null, 3L}.
        bindValuesVector.add(paramValue);

      }
    }
    // One value is returned as a scalar; zero values give an empty Object[], not null.
    bindValues = bindValuesVector.toArray();
    // handle array of size 1 as scalar value.
    return ((bindValues.length == 1) ? bindValues[0] : bindValues);
  }


  public static void createHiddenParameter(Report report, String id, String defaultValue,
                                           String dataType, String visible) {
    Parameter.createHiddenParameter(report.getReportContext(), id, defaultValue, dataType, visible);
  }

  /**
   * Creates a hidden parameter with a default value, unless a value is already bound for it.
   *
   * @param ctx
   * @param id
   * @param defaultValue
   */
  public static synchronized void createHiddenParameter(ReportContext ctx, String id,
                                                        String defaultValue,
                                                        String dataType, String visible) {
    // An existing bound value wins, so a repeat call never replaces a caller's value with the
    // default.
    if (ctx.getBoundValue(id) != null) {
      return;
    }

    HiddenParameterDefinition hiddenParam = new HiddenParameterDefinition();
    hiddenParam.setName(id);
    if (dataType  != null) {
      hiddenParam.setDataType(dataType);
    }
    else {
      hiddenParam.setDataType("xsd:string");
    }
    if (visible != null) {
      // Boolean.valueOf gives true only for "true" in any case; any other text hides nothing and
      // yields false.
      hiddenParam.setVisible(Boolean.valueOf(visible));
    }
    ctx.addParameterDefinition(hiddenParam);
    ReportParameterBoundValue bv = new ReportParameterBoundValue(id, defaultValue);
    ctx.setBoundValue(id, bv);
  }

  /**
   * Returns the bound value if the parameter is in the context, null otherwise.
   *
   * @param ctx
   * @param reportPath
   * @return
   */
  public static synchronized Object isParametersBounded(ReportContext ctx, String reportPath) {
    if (ctx.getBoundValue(reportPath) != null) {
      return ctx.getBoundValue(reportPath);
    } 
    return null;
  }


  public static oracle.xdo.dataengine.Parameter createDEParameters(String pName, String dataType,
                                         String value, String defaultValue) {
    oracle.xdo.dataengine.Parameter parameter = new oracle.xdo.dataengine.Parameter();
    parameter.setName(pName);

    // now determine the type of the value and parse it so we can set it

    if (dataType.equals("DATE")) {
      parameter.setDataType(oracle.xdo.dataengine.Parameter.DATE);
    } else if (dataType.equals("NUMBER")) {
      parameter.setDataType(oracle.xdo.dataengine.Parameter.NUMBER);
    } else {
      // treat all else as String
      parameter.setDataType(oracle.xdo.dataengine.Parameter.STRING);
    }

    // handle the default
    if ((defaultValue == null) || (defaultValue.length() == 0)) {
      parameter.setDefaultValue(null);
    } else {
     // ok we have a value
      parameter.setDefaultValue(Parameter.getParameterObject(parameter.getDataType(),
                                                             defaultValue));
}

    if ((value == null) || (value.length() == 0)) {
      parameter.setValue(null);
    } else {
        Object obj = getParameterObject(parameter.getDataType(), value);
        parameter.setValue(obj);
    }
    return parameter;
  }

  private static Object getParameterObject(String dataType, String value) {
     try {
         // Blank or whitespace-only input gives null rather than an empty object.
         if( value == null || "".equals(value.trim()) ){
             return null;
         }
         if (dataType.equalsIgnoreCase("DATE")) {

             // No "T" after the first character means no time-zone part; no ":" then means date
             // only.
             if ((value.indexOf("T")) <=0){
               // value without a time zone part

                 if (value.indexOf(":") <=0) {
                     // value without any time part
                     return oracle.xdo.dataengine.Format.getDateObject("YYYY-MM-DD", value);
                 }
                 else {
                   return oracle.xdo.dataengine.Format.getDateObject("YYYY-MM-DD HH24:MI:SS", value);
               }
             }
             else {
                 return oracle.xdo.dataengine.Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM", value);
               }
         } else if(dataType.equalsIgnoreCase("NUMBER")){
            
             // A "." after the first character selects BigDecimal, e.g. "12.50"; otherwise
             // Integer, so "3000000000" or ".5" fails and falls to the null return.
             if( value.indexOf("." ) > 0 ){
                 return new java.math.BigDecimal(value);
             }
             else{
             return new java.lang.Integer(value);
         }
        
         }
         else{
             return value;
         }
     }
     catch (Exception e) {
       Logger.log(e);
       return null;
     }
  }

  // Returns the values to use when ALL is selected, or an empty array when null is used for ALL.
  public static synchronized String[] handleAllCondition(ReportRequest request, ReportContext ctx,
        String parameterName, ParameterDefinition pd) {
        if (pd != null && pd instanceof SelectParameterDefinition) {
            try {
                SelectParameterDefinition spd = (SelectParameterDefinition) pd;
                // When the select uses null for ALL, the empty array below tells callers to bind
                // null.
                if (!spd.useNullForAll()) {
                    return spd.getValues(request, ctx);
                }
            } catch (DataException e) {
                // A failure loading the list of values is logged and treated like null-for-ALL.
                Logger.log("Select: "+e.getMessage(), 4);
                Logger.log(e, 4);
            
            }
        }
        return new String[0];
    
  }

  // Resolves the input values of a parameter, expanding an ALL ("*") selection.
  public static String[] getParameterInputValues(ReportRequest request, ReportContext ctx, String id, ParameterDefinition pdef, String[] values) {
    if (values == null) {
      if (Logger.isEnabled(1))
        Logger.log("Values not found for parameter " + id, 1);
      return null;
    } 
        else if (values.length == 1) {
            String dvalue = values[0];
            if("*".equals(dvalue)){
               
                if(Logger.isEnabled(1))
                    Logger.log("ALL is selected for parameter " + id, 1);
                String lov[] = handleAllCondition(request, ctx, id, pdef);
                // An empty list of values turns ALL into null rather than an empty selection.
                if(lov.length > 0){
                    return lov;
                }
                return null;
            }
            // Non-ALL input is returned as the same array, not a copy.
            return values;
        }else if (values.length > 1) {
            if(Logger.isEnabled(1))
                Logger.log("Multiple values selected for parameter " + id, 1);
            boolean isAll = false;
            // handle ALL in multi selection also
            for(int k=0; k<values.length; k++){
                // One "*" anywhere in a multi-selection replaces the whole selection with the full
                // list.
                if("*".equals(values[k])){
                    isAll = true;
                    break;
                }
            }
            if(isAll){
                String lov[] = handleAllCondition(request, ctx, id, pdef);
                if(lov.length > 0){
                    return lov;
                }
                if(Logger.isEnabled(1))
                  Logger.log("NULL selected for parameter " + id, 1);
                return null;
            }
            return values;
        }
        else{
            return null;
        }         
  }

  public static oracle.xdo.dataengine.Parameter getDEParameter(String name,
                                                               List<oracle.xdo.dataengine.Parameter>
                                                               p) {
    oracle.xdo.dataengine.Parameter deparam = null;
    boolean found = false;

    Iterator<oracle.xdo.dataengine.Parameter> it = p.iterator();

    while (it.hasNext()) {
      deparam = it.next();
      // Names match ignoring case and the first match wins.
      if (deparam.getName().equalsIgnoreCase(name)) {
        found = true;
        break;
      }
    }

    if (found) {
      return deparam;
    } else {
      // A missing name yields a new parameter holding only the name; it is not added to the list.
      oracle.xdo.dataengine.Parameter param =
        new oracle.xdo.dataengine.Parameter();
      param.setName(name);
      return param;
    }
  }

}
