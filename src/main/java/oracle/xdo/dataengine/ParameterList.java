/*
 * Moves request parameters into a DataContext and writes that context's parameters back out,
 * either as XML elements or as columns of a StructurePoolList row. Incoming values are wrapped as
 * Parameter objects, registered in the context attributes under an upper-cased name and a
 * "PARAM."-prefixed name, and then copied onto context parameters whose names match regardless of
 * case. Both output paths skip system parameters and parameters not marked for output, and format
 * each value by its runtime type. Every member is static, and the class cannot be instantiated.
 */
package oracle.xdo.dataengine;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class ParameterList {
    /**
     * Prefix for the second attribute key under which each parameter is registered, so the same
     * Parameter can be found as NAME or PARAM.NAME.
     */
    private static final String PARAM_PREFIX = "PARAM.";
    
    /**
     * Names of system-level parameters; those starting with XDO_ are caught by prefix in
     * isSystemParameter, while the FUSION and MAX_SAMPLE names are listed there one by one.
     */
    public static final String PARAM_FUSIONAPPS_REQUEST_ID   = "FUSIONAPPS_REQUEST_ID";
    public static final String PARAM_XDO_USER_NAME   = "XDO_USER_NAME";
    public static final String PARAM_XDO_DASHBOARD_EXPR = "XDO_DASHBOARD_EXPR";
    public static final String PARAM_XDO_USER_ROLES = "XDO_USER_ROLES";
    public static final String PARAM_XDO_USER_REPORT_ORACLE_LANG = "XDO_USER_REPORT_ORACLE_LANG";
    public static final String PARAM_XDO_USER_REPORT_LOCALE  = "XDO_USER_REPORT_LOCALE";
    public static final String PARAM_XDO_USER_UI_LOCALE = "XDO_USER_UI_LOCALE";
    public static final String PARAM_XDO_USER_UI_ORACLE_LANG = "XDO_USER_UI_ORACLE_LANG";
    public static final String PARAM_FUSION_SECURITY_ENABLED="FUSION_SECURITY_ENABLED";
    public static final String PARAM_FUSION_ESS_APPLSESSION_ID="FUSION_ESS_APPLSESSION_ID";
    public static final String PARAM_MAX_SAMPLE_XML_DATA_SIZE_LIMIT="MAX_SAMPLE_XML_DATA_SIZE_LIMIT";
    public static final String PARAM_XDO_NLS_NUMERIC_CHAR = "XDO_NLS_NUMERIC_CHAR";

    public static final String PARAM_XDO_EST_XML_DATA_SIZE = "XDO_ESTIMATE_XML_DATA_SIZE";
    public static final String PARAM_XDO_GEN_SQL_EXPLAIN_PLAN = "XDO_GEN_SQL_EXPLAIN_PLAN";
    public static final String PARAM_XDO_DM_DEBUG_FLAG = "XDO_DM_DEBUG_FLAG";
    public static final String PARAM_XDO_SAVE_XPLAN = "XDO_SAVE_XPLAN";
    public static final String PARAM_XDO_OPTIMIZE_IO = "XDO_OPTIMIZE_IO";
    public static final String PARAM_XDO_CACHE_SQLROWSET = "XDO_CACHE_SQLROWSET";
    public static final String PARAM_XDO_DM_OUTPUT_FORMAT = "XDO_DM_OUTPUT_FORMAT";
    public static final String PARAM_XDO_DM_DATA_CACHE_CHUNK_SIZE = "XDO_DM_DATA_CACHE_CHUNK_SIZE";
    public static final String PARAM_XDO_DM_OPTIMIZE_LOB_READERS = "XDO_DM_OPTIMIZE_LOB_READERS";
    public static final String PARAM_XDO_DM_VALIDATE = "XDO_DM_VALIDATE";
    
    public static final String PARAM_XDO_USER_TIMEZONE = "XDO_USER_TIMEZONE";
    
    private ParameterList(){
    }

    /**
     * This method sets the value of parameters sent as a Hashtable
     * @param parameters  Hashtable object
     * @param dc  DataContext
     */
    public static void setParameters(Hashtable parameters, DataContext dc) {
        // Create parameters
        List paramList = new ArrayList(parameters.size());
        // Hashtable enumeration order is not defined, so the list order is arbitrary; each key is
        // cast to String, so a non-String key throws ClassCastException.
        Enumeration e = parameters.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            Object val = parameters.get(key);
            Parameter para = new Parameter();
            para.setName((String)key);
            para.setValue(val); // set value
            paramList.add(para);
        }
        // Registration must run first; setParameterContextValue then pushes the values onto the
        // context's already defined parameters.
        setParameters(paramList, dc);
        setParameterContextValue(paramList, dc);
    }

    /**
     * This method sets the value of parameters sent as a List.
     * Registers each parameter in the data context attributes if it is
     * not there yet.
     * @param parameters  list object
     * @param dc  DataContext      
     */
    public static void setParameters(List parameters, DataContext dc) {
        // Null or empty input returns before anything is registered.
        if ((parameters == null) || (parameters.isEmpty()))
            return;
        createParameterIfNotExist(parameters, dc);

        // When the context already has defined parameters the method stops after registration; the
        // Hashtable overload copies values onto them through setParameterContextValue.
        if (dc.getParameters() != null && !dc.getParameters().isEmpty())
            return;

        for (Iterator it = parameters.iterator(); it.hasNext(); ) {
            Parameter p = (Parameter)it.next();
            if (dc.getParameters() != null &&
                !dc.getParameters().isEmpty()) {
                for (Iterator it1 = dc.getParameters().iterator(); it1.hasNext(); ) {
                    Parameter parameter = (Parameter)it.next();
                    if (parameter.getName().equalsIgnoreCase(p.getName())) {
                        parameter.setValue(p.getValue());
                        break;
                    }
                }
            } 
        }
    }

    /**
     * Names are upper-cased, so "deptNo" and "DEPTNO" share one key and the first registered one
     * is kept, because an existing key is never replaced. Only the plain key is checked, and both
     * keys point to the same Parameter object.
     */
    protected static void createParameterIfNotExist(List parameters, DataContext dc) {
        if (parameters != null) {
            for (Iterator it = parameters.iterator(); it.hasNext(); ) {
                Parameter p = (Parameter)it.next();
                String name = p.getName().toUpperCase();
                if (!dc.getAttributes().containsKey(name)) {
                    dc.getAttributes().put(name, p);
                    dc.getAttributes().put(PARAM_PREFIX + name, p);
                }
            }
        }
    }

    /**
     * Passes a null time zone to the two-argument form.
     */
    protected static String parametersToXml(DataContext dc) {
        return parametersToXml(dc, null);
    }

    protected static String parametersToXml(DataContext dc, TimeZone timeZone) {
        // Every parameter, including system and excluded ones, is logged at level 1 before any
        // filtering.
        Logger.log("Parameter name -> values for processing..", 1);
        StringBuffer paraXML = new StringBuffer(4096);
        for (Iterator it = dc.getParameters().iterator(); it.hasNext(); ) {
            Parameter para = (Parameter)it.next();
            Logger.log(para.getName() + "->" + para.getValue(), 1);
            // System names are checked in upper case; a parameter is written only when its
            // include-in-output flag equals "true" ignoring case.
            if (isSystemParameter(para.getName().toUpperCase()) ||
                !para.m_include_in_output.equalsIgnoreCase("true")) {
                continue;
            }
            // The tag name is first made a valid XML name and then cased per the data model's
            // tag-case setting; parametersToStringList uses the same rule for column names.
            String pName = DEUtil.getStringCase(DEUtil.getValidXmlTagName(para.getName()), dc.getDataModelProps().mXMLTagCase);
            paraXML.append(DEUtil.startXmlTag(pName));
            // A null value yields an element with no text.
            if (para.getValue() == null) {
                paraXML.append("");
            } else if (para.getValue() instanceof String) {
                // String values are escaped for XML text.
                paraXML.append(DEUtil.escapeText((String)para.getValue()));
            } else if (para.getValue() instanceof Number) {
                // Numbers go through BigDecimal built from toString, so an Integer 5 and a Double
                // 5.0 both reach formatCanonicalNumber as decimals.
                paraXML.append(Format.formatCanonicalNumber(new BigDecimal(para.getValue().toString())));
            } else if (para.getValue() instanceof Timestamp) {
                // A parameter flagged to ignore time zones is formatted with a null zone instead
                // of the supplied one; the Date branch below follows the same rule.
                if(para.isM_ignoreTimezone())
                    paraXML.append(Format.formatToCanonicalTimestamp((Timestamp)para.getValue(), null));
                else
                    paraXML.append(Format.formatToCanonicalTimestamp((Timestamp)para.getValue(), timeZone));
            } else if (para.getValue() instanceof Date) {
                if(para.isM_ignoreTimezone())
                    paraXML.append(Format.formatToCanonicalDate((Date)para.getValue(), null));
                else
                    paraXML.append(Format.formatToCanonicalDate((Date)para.getValue(), timeZone));
            } else if(para.getValue() instanceof Object[]){
              // An empty array writes no text; otherwise the list is wrapped in brackets, so if
              // the helper yields "A,B," the element text becomes "[A,B]".
              Object[] list = (Object[]) para.getValue();
                if (list.length > 0) {
                    paraXML.append("[");
                    String val = DEUtil.arrayToCommaseparatedString(list);                    
                    
                    //get rid of the last comma
                    val = val.substring(0, val.lastIndexOf(',')) + "]";
                    paraXML.append(val);
                }
            } else {
                paraXML.append(para.getValue());
            }
            paraXML.append(DEUtil.endXmlTag(pName));
        }
        return paraXML.toString();
    }

    /**
     * Passes a null time zone to the three-argument form.
     */
    protected static void parametersToStringList(DataContext dc, StructurePoolList rowlist) throws XDOException {
        parametersToStringList(dc, rowlist, null);
    }

    /**
     * Same filtering and type rules as parametersToXml, but each value is stored in a rowlist
     * column named after the parameter instead of being written as markup.
     */
    protected static void parametersToStringList(DataContext dc, StructurePoolList rowlist, TimeZone timeZone) throws XDOException {
        Iterator it = dc.getParameters().iterator();
        Logger.log("Parameter name -> values for processing..", 1);
        while (it.hasNext()) {
            Parameter para = (Parameter)it.next();
            Logger.log(para.getName() + "->" + para.getValue(), 1);
            if (isSystemParameter(para.getName().toUpperCase()) || !para.m_include_in_output.equalsIgnoreCase("true")) {
                continue;
            }
            String pName = DEUtil.getStringCase(DEUtil.getValidXmlTagName(para.getName()), dc.getDataModelProps().mXMLTagCase);
            // The column must be named and typed with the parameter's data type before
            // getColumnByField can find it by name.
            rowlist.setColumnName(pName, para.getDataType());
            if (para.getValue() == null) {
                // A null value is stored as an empty string, not null.
                rowlist.setObject(rowlist.getColumnByField(pName),
                                  "");
            } else if (para.getValue() instanceof String) {
                // Unlike the XML path, strings are stored unescaped, and arrays below use the
                // NoEscape helper.
                rowlist.setObject(rowlist.getColumnByField(pName), para.getValue());
            } else if (para.getValue() instanceof Number) {
                rowlist.setObject(rowlist.getColumnByField(pName), Format.formatCanonicalNumber(new BigDecimal(para.getValue().toString())));
            } else if (para.getValue() instanceof Timestamp) {
                if(para.isM_ignoreTimezone())
                    rowlist.setObject(rowlist.getColumnByField(pName), Format.formatToCanonicalTimestamp((Timestamp)para.getValue(), null));
                else
                    rowlist.setObject(rowlist.getColumnByField(pName), Format.formatToCanonicalTimestamp((Timestamp)para.getValue(), timeZone));
            } else if (para.getValue() instanceof Date) {
                if(para.isM_ignoreTimezone())
                    rowlist.setObject(rowlist.getColumnByField(pName), Format.formatToCanonicalDate((Date)para.getValue(), null));
                else
                    rowlist.setObject(rowlist.getColumnByField(pName), Format.formatToCanonicalDate((Date)para.getValue(), timeZone));
            } else if(para.getValue() instanceof Object[]){
              Object[] list = (Object[]) para.getValue();
                if (list.length > 0) {
                    // The opening bracket is prepended before the trailing comma is cut, so "A,B,"
                    // becomes "[A,B]".
                    String val = "[" + DEUtil.arrayToCommaseparatedStringNoEscape(list);
                    //get rid of the last comma
                    val = val.substring(0, val.lastIndexOf(',')) + "]";
                    rowlist.setObject(rowlist.getColumnByField(pName), val);
                }
            } else {
                rowlist.setObject(rowlist.getColumnByField(pName), para.getValue());
            }
        }
    }
    
    /**
     * Matching is case-sensitive, so callers upper-case the name first; "xdo_user_name" matches
     * only after toUpperCase.
     */
    public static boolean isSystemParameter(String name) {
        return (name.startsWith("XDO_")) ||
            (name.equals(PARAM_FUSIONAPPS_REQUEST_ID)) ||
            (name.equals(PARAM_FUSION_SECURITY_ENABLED)) ||
            (name.equals(PARAM_FUSION_ESS_APPLSESSION_ID)) ||
            (name.equals(PARAM_MAX_SAMPLE_XML_DATA_SIZE_LIMIT));
    }
    
    /**
     * For each incoming parameter, the value is set on the first context parameter whose name
     * matches ignoring case; incoming names with no match are ignored, and nothing happens when
     * the context has no parameters.
     */
    public static void setParameterContextValue(List parameters, DataContext dc) {
        if (dc.getParameters() != null && !dc.getParameters().isEmpty()) {
            for (Iterator it = parameters.iterator(); it.hasNext(); ) {
                Parameter p = (Parameter)it.next();
                if (dc.getParameters() != null &&
                    !dc.getParameters().isEmpty()) {
                    for (Iterator it1 = dc.getParameters().iterator(); it1.hasNext(); ) {
                        Parameter parameter = (Parameter)it1.next();
                        if (parameter.getName().equalsIgnoreCase(p.getName())) {
                            parameter.setValue(p.getValue());
                            break;
                        }
                    }
                }
            }
        }
    }
}
