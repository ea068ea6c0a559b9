/*
 * Builds the list of data-engine bind parameters for a report run and resolves a Report from a
 * request. bindParameterValues first merges report parameters built from the session context into
 * the data model's list. It then gives each parameter a typed value from the request through the
 * report context, expanding the "*" ALL marker into the full list of choices. Last, it appends
 * system parameters for the current user, locales, dashboard expression, security mode, session
 * id, diagnostic flags and time zone. The caller's list is changed in place and returned, and the
 * private helpers carry out merging, type conversion and ALL expansion.
 */
package oracle.xdo.servlet.dataengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataModelSessionContext;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Holds only static helpers; instances carry no state.
 */
public class ParameterUtil {
    public ParameterUtil() {
        super();
    }
  
    /**
     * Returns params unchanged when r is null; otherwise params must accept add, request must be
     * non-null, and GlobalUser must hold an XDOPrincipal, because its name is read without a null
     * check.
     */
    public static List<oracle.xdo.dataengine.Parameter> bindParameterValues(Report r, ReportRequest request,
                                                                            List<oracle.xdo.dataengine.Parameter> params,
                                                                            DataModelSessionContext dmsc)
        throws XDOException, DataException {
        if (r == null)
            return params;

        ReportContext ctx = r.getReportContext();
        HashMap<String,oracle.xdo.dataengine.Parameter> paramMap = new HashMap<String,oracle.xdo.dataengine.Parameter>();
        Object pVector = null;
        // Without a session context no report parameters are merged, so only the data model's own
        // parameters get bound.
        if (dmsc != null) {
            pVector = DESessionUtil.createReportParameters(r, dmsc);
        }
        if (pVector != null) {
            List<oracle.xdo.servlet.dataengine.Parameter> pList = null;
            if (pVector != null) {              
                // The created parameters are taken as a Vector and copied into a list; an object
                // of any other type fails this cast.
                pList = new ArrayList<oracle.xdo.servlet.dataengine.Parameter>((Vector)pVector);
            }
            // Merging runs before the binding loop, so parameters that exist only at report level
            // also receive request values below.
            if (pList != null && !pList.isEmpty())
                createParameterIfNotExist(pList, params);
        }
        // Only this loop iterates params; the system parameters are appended after it ends, so
        // adding to the list never disturbs the iteration.
        for (Iterator<oracle.xdo.dataengine.Parameter> it = params.iterator(); it.hasNext();) {
            oracle.xdo.dataengine.Parameter p = it.next();
            String id = p.getName();
            // Keys are upper-cased so that the later XDO_DM_OUTPUT_FORMAT check matches regardless
            // of the case the data model used.
            paramMap.put(id.toUpperCase(), p);
            // The default source of values is the report context, which resolves the parameter for
            // this request.
            String[] values = ctx.getStringArray(id, request);
            // These internal parameters take their values directly from the request
            if ((id.toUpperCase().equals("XDO_NLS_NUMERIC_CHAR") && (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_ESTIMATE_XML_DATA_SIZE") &&
                 (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_GEN_SQL_EXPLAIN_PLAN") && (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_DM_DEBUG_FLAG") && (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_SAVE_XPLAN") && (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_CACHE_SQLROWSET") && (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_DM_OUTPUT_FORMAT") && (request.getParameterValues(id) != null)) ||
                (id.toUpperCase().equals("XDO_OPTIMIZE_IO") && (request.getParameterValues(id) != null))  || 
                (id.toUpperCase().equals("XDO_DM_VALIDATE") && (request.getParameterValues(id) != null))) {
                // For these diagnostic and format switches the raw request values replace the
                // context lookup, but only when the request actually carries the parameter.
                values = request.getParameterValues(id);
            }
            
            String extraFormat = null;
            // DATE parameters of a report whose path ends in ".xma" are also parsed with the
            // "yyyy-MM-dd" pattern, and only when the request supplies the value.
            if (("DATE".equals(p.getDataType())) &&
                (request.getReportAbsPath() != null) && (request.getReportAbsPath().endsWith(".xma")) &&
                (request.getParameterValues(id) != null)) {
                extraFormat = "yyyy-MM-dd";
            }
            Locale uiLocale = null;
            // The UI locale comes from the "_xuil" request attribute and may be null; it is passed
            // through to value conversion.
            uiLocale = (Locale)request.getAttribute("_xuil");

            // A parameter with no values at all is skipped and keeps whatever value it already
            // held.
            if (values == null) {
                if (Logger.isEnabled(1))
                    Logger.log("Values not found for parameter " + id, 1);
                continue;
            }
            // An empty array becomes one empty string, so it takes the single-value path and is
            // converted like any blank entry.
            if (values != null && values.length == 0)
                values = new String[] { "" };
            if (values.length == 1) {
                String dvalue = values[0];
                // A lone "*" means ALL was picked, so the value list comes from the parameter's
                // select definition instead of the request.
                if ("*".equals(dvalue)) {
                    // This is an ALL special value
                    if (Logger.isEnabled(1))
                        Logger.log("ALL is selected for parameter " + id, 1);
                    // An empty list from handleAllCondition means the parameter is not a select
                    // list, is set to use null for ALL, or failed to load, and in each case the
                    // value becomes null.
                    String[] lov = handleAllCondition(request, ctx, id);
                    if (lov.length > 0) {
                        setBindVariables(ctx, p, lov, id, extraFormat, uiLocale);
                    } else {
                        p.setValue(null); // Set Null
                    }
                } else {
                    setBindVariables(ctx, p, values, id, extraFormat, uiLocale);
                }
            } else if (values.length > 1) {
                if (Logger.isEnabled(1))
                    Logger.log("Multiple values selected for parameter " + id, 1);
                // Check if any of the parameters is ALL
                boolean isAll = false;
                // A single "*" anywhere in the selection makes the whole selection ALL; for
                // example {"A", "*", "B"} binds the full list of choices instead of three values.
                for (int k = 0; k < values.length; k++) {
                    if ("*".equals(values[k])) {
                        isAll = true;
                        break;
                    }
                }
                if (isAll) {
                    String[] lov = handleAllCondition(request, ctx, id);
                    if (lov.length > 0) {
                        setBindVariables(ctx, p, lov, id, extraFormat, uiLocale);
                    } else {
                        p.setValue(null); // Set Null
                        if (Logger.isEnabled(1))
                            Logger.log("NULL selected for parameter " + id, 1);
                    }
                } else {
                    setBindVariables(ctx, p, values, id, extraFormat, uiLocale);
                }
            }
        }

        // The request id is appended only when the request carries it, with no check against names
        // already in the list.
        String requestId = request.getParameter("fusionapps_request_id");
        if (requestId != null) {
          oracle.xdo.dataengine.Parameter requestIdParam = new oracle.xdo.dataengine.Parameter();
          requestIdParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
          requestIdParam.setName("fusionapps_request_id");
          requestIdParam.setValue(requestId);
          params.add(requestIdParam);
        }
        
        // The same principal supplies the user name, roles and locale properties used for the next
        // several parameters.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        oracle.xdo.dataengine.Parameter param = createStringParam("XDO_USER_NAME", user.getName());
        params.add(param);
        StringBuilder builder = new StringBuilder();
        String[] roles = user.getRolenames();
        if (roles != null && roles.length > 0) {
            for (String role : roles)
                builder.append(role).append(", ");
            // Removing the character two places from the end drops the last comma; for example
            // roles {"A", "B"} build "A, B, " and become "A, B ". With no roles the value is an
            // empty string.
            builder.deleteCharAt(builder.length() - 2);
        }
        param = createStringParam("XDO_USER_ROLES", builder.toString());
        params.add(param);
        String uiLocale = user.getProperty("USER_UI_LOCALE");
        param = createStringParam("XDO_USER_UI_LOCALE", uiLocale);
        params.add(param);
        String value = user.getProperty("USER_UI_ORACLE_LANG");
        // A non-blank property is kept in trimmed form, because the trim is assigned inside the
        // test. Otherwise the language part before "_" of the UI locale is mapped, so "fr_FR"
        // passes "fr" to NLSMapper. When the locale is also null, the value stays null or blank.
        if ((value == null || (value = value.trim()).length() == 0) && uiLocale != null) {
            int idx = uiLocale.indexOf("_");
            value =
                    NLSMapper.getLanguage(14, 13,
                                          idx > 0 ? uiLocale.substring(0, idx) : uiLocale);
        }
        param = createStringParam("XDO_USER_UI_ORACLE_LANG", value);
        params.add(param);
        // The report locale is read from the "_xl" request attribute, and the same fallback as
        // above derives its Oracle language.
        String reportLocale = (String)request.getAttribute("_xl");
        param = createStringParam("XDO_USER_REPORT_LOCALE", reportLocale);
        params.add(param);
        value = user.getProperty("USER_REPORT_ORACLE_LANG");
        if ((value == null || (value = value.trim()).length() == 0) && reportLocale != null) {
            int idx = reportLocale.indexOf("_");
            value =
                    NLSMapper.getLanguage(14, 13,
                                          idx > 0 ? reportLocale.substring(0, idx) : reportLocale);
        }
        param = createStringParam("XDO_USER_REPORT_ORACLE_LANG", value);
        params.add(param);
        // dashboard
        String expr = request.getParameter("_dashboardexpr");
        // XDO_DASHBOARD_EXPR is always appended; it gets a value only when "_dashboardexpr" is
        // present and non-blank.
        oracle.xdo.dataengine.Parameter sawExpParam = new oracle.xdo.dataengine.Parameter();
        sawExpParam.setName("XDO_DASHBOARD_EXPR");
        sawExpParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
        if (expr != null && expr.trim().length() > 0) {
            if (Logger.isEnabled(1))
                Logger.log("_dashboardexpr = " + expr, 1);
            String dec = expr;
            // Any failure while setting the expression is logged and rethrown as a DataException,
            // which stops the whole binding.
            try {
                sawExpParam.setValue(dec);
            } catch (Exception e) {
                Logger.log(e, 4);
                throw new DataException(e);
            }
        }
        params.add(sawExpParam);
        
        oracle.xdo.dataengine.Parameter fusionSecurityParam = new oracle.xdo.dataengine.Parameter();
        fusionSecurityParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
        fusionSecurityParam.setName("FUSION_SECURITY_ENABLED");
        fusionSecurityParam.setValue("false");
        // Becomes "true" only when the active security handler is a FusionSecurityHandler, and
        // stays "false" for any other handler.
        if (SecurityHandler.getHandler() instanceof FusionSecurityHandler) {
            fusionSecurityParam.setValue("true");
        }
        params.add(fusionSecurityParam);
        
        oracle.xdo.dataengine.Parameter essSessionParam = new oracle.xdo.dataengine.Parameter();
        essSessionParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
        essSessionParam.setName("FUSION_ESS_APPLSESSION_ID");
        Object currentUser = GlobalUser.get();
        // Defaults to the empty string, so the parameter always has a non-null value even when
        // there is no user or session id property.
        String applSessionId ="";
        if((currentUser != null) && (((XDOPrincipal)currentUser).getProperty("applSessionId") != null) && !(((XDOPrincipal)currentUser).getProperty("applSessionId").equals(""))) {
            applSessionId =((XDOPrincipal)currentUser).getProperty("applSessionId");
        }
        essSessionParam.setValue(applSessionId);
        params.add(essSessionParam);  
        // Limit for the sample XML data size
        String sampleXmlSize = request.getParameter("MAX_SAMPLE_XML_DATA_SIZE_LIMIT");
        // Added for any value the request supplies, with no check of its format.
        if (sampleXmlSize != null) {
            oracle.xdo.dataengine.Parameter sampleXmlSizeParam = new oracle.xdo.dataengine.Parameter();
            sampleXmlSizeParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
            sampleXmlSizeParam.setName("MAX_SAMPLE_XML_DATA_SIZE_LIMIT");
            sampleXmlSizeParam.setValue(sampleXmlSize);
            params.add(sampleXmlSizeParam);
        }
        // Estimating the XML data size
        String estXmlSize = request.getParameter("XDO_ESTIMATE_XML_DATA_SIZE");
        // Added only for the exact value "on"; any other value leaves it out.
        if (estXmlSize != null && estXmlSize.equals("on")) {
            oracle.xdo.dataengine.Parameter estXmlSizeParam = new oracle.xdo.dataengine.Parameter();
            estXmlSizeParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
            estXmlSizeParam.setName("XDO_ESTIMATE_XML_DATA_SIZE");
            estXmlSizeParam.setValue(estXmlSize);
            params.add(estXmlSizeParam);
        }
        // Explain plan info
        String genXplan = request.getParameter("XDO_GEN_SQL_EXPLAIN_PLAN");
        // Only the five listed modes are passed on; any other value means no explain-plan
        // parameter is added here.
        if (genXplan != null && (genXplan.equals("on") || genXplan.equals("xplan") || genXplan.equals("xplan_and_data") || genXplan.equals("xplan_sql_monitor_report") || genXplan.equals("save_xplan"))) {
            oracle.xdo.dataengine.Parameter genXplanParam = new oracle.xdo.dataengine.Parameter();
            genXplanParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
            genXplanParam.setName("XDO_GEN_SQL_EXPLAIN_PLAN");
            genXplanParam.setValue(genXplan);
            params.add(genXplanParam);
        }
        // Data model validation
        String validateDm = request.getParameter("XDO_DM_VALIDATE");
        // Always stored as the literal "true", and only when the request sends exactly "true".
        if (validateDm != null && validateDm.equals("true")) {
            oracle.xdo.dataengine.Parameter valDmParam = new oracle.xdo.dataengine.Parameter();
            valDmParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
            valDmParam.setName("XDO_DM_VALIDATE");
            valDmParam.setValue("true");
            params.add(valDmParam);
        }
        // Data model debug flag
        String dmDebugFlg = request.getParameter("XDO_DM_DEBUG_FLAG");
        // Added only when the request sends exactly "on".
        if (dmDebugFlg != null && dmDebugFlg.equals("on")) {
            oracle.xdo.dataengine.Parameter dmDebugFlgParam = new oracle.xdo.dataengine.Parameter();
            dmDebugFlgParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
            dmDebugFlgParam.setName("XDO_DM_DEBUG_FLAG");
            dmDebugFlgParam.setValue(dmDebugFlg);
            params.add(dmDebugFlgParam);
        }
        // Simple SQL to CSV/XML output format
        String sql2csvFlg = request.getParameter("XDO_DM_OUTPUT_FORMAT");
        if (sql2csvFlg != null && (sql2csvFlg.equals("csv") || sql2csvFlg.equals("xml"))) {
            // Only "csv" or "xml" is accepted. The object returned by getDEParameter is given the
            // string type and value, and it is appended only when the binding loop saw no
            // parameter of that upper-cased name.
            oracle.xdo.dataengine.Parameter sql2csvFlgParam = oracle.xdo.servlet.dataengine.Parameter.getDEParameter("XDO_DM_OUTPUT_FORMAT", params);
            sql2csvFlgParam.setDataType(oracle.xdo.dataengine.Parameter.STRING);
            sql2csvFlgParam.setValue(sql2csvFlg);
            if (!paramMap.containsKey("XDO_DM_OUTPUT_FORMAT"))
                params.add(sql2csvFlgParam);
        }
        
        // The report time zone from the user context saver is appended last and may be null.
        String tzparamvalue=  UserContextSaver.getUserContextSaver().getReportTimeZoneId();
        param = createStringParam("XDO_USER_TIMEZONE", tzparamvalue);
        params.add(param);
        return params;
    }
  
    /**
     * Appends each report parameter whose name matches no data-engine parameter, compared without
     * regard to case, so existing definitions win. The same objects are added rather than copies,
     * a null report list does nothing, and every name in both lists must be non-null. Each report
     * parameter is checked against the whole list, including ones appended earlier in this call.
     */
    private static void createParameterIfNotExist(List reportParameters, List deParameters) {
        if (reportParameters != null) {
            //check if there are any extra parameters in report Parameters that 
            //are not present in the parameters coming from DE
            for (Iterator it = reportParameters.iterator(); it.hasNext();) {
                oracle.xdo.dataengine.Parameter repoParam = (oracle.xdo.dataengine.Parameter)it.next();                
                boolean createParamflag = true;
                
                //check if any parameter already exists with same name as the repoParam in DE parameters
                for (Iterator it2 = deParameters.iterator(); it2.hasNext();) {
                    oracle.xdo.dataengine.Parameter deParam = (oracle.xdo.dataengine.Parameter)it2.next();
                    if(deParam.getName().equalsIgnoreCase(repoParam.getName()))
                   {
                    createParamflag = false;
                    break;
                   }
                }
                                
                if(createParamflag)
                    deParameters.add(repoParam);
            }
        }
    }
 
    /**
     * Builds a STRING-typed parameter; the value may be null, as it is for missing locale or time
     * zone values.
     */
    private static oracle.xdo.dataengine.Parameter createStringParam(String name, String value) {
        oracle.xdo.dataengine.Parameter param = new oracle.xdo.dataengine.Parameter();
        param.setDataType(oracle.xdo.dataengine.Parameter.STRING);
        param.setName(name);
        param.setValue(value);
        return param;
    }

    /**
     * Converts the request strings into the parameter's typed value using the report's definition
     * for that id, the optional extra date pattern and the UI locale, then stores the result on p.
     */
    private static void setBindVariables(ReportContext ctx, oracle.xdo.dataengine.Parameter p, String[] values,
                                         String id, String extraFormat, Locale puiLocale) {
        ParameterDefinition pdef = getParameterDefinition(ctx, id);
        p.setValue(Parameter.convertStringToObject(id, pdef, values, extraFormat, puiLocale));
    }

    private static ParameterDefinition getParameterDefinition(ReportContext ctx, String parameterName) {
        return ctx.getParameterDefinition(parameterName);
    }

    /**
     * Returns the full value list for ALL only for a select-list definition that is not set to use
     * null for ALL. A DataException while loading the values is logged and swallowed, and every
     * other case returns an empty array, which callers turn into a null value.
     */
    private static String[] handleAllCondition(ReportRequest request, ReportContext ctx, String parameterName) {
        ParameterDefinition pd = ctx.getParameterDefinition(parameterName);
        if (pd != null && pd instanceof SelectParameterDefinition) {
            try {
                SelectParameterDefinition spd = (SelectParameterDefinition)pd;
                if (!spd.useNullForAll()) {
                    return spd.getValues(request, ctx);
                }
            } catch (DataException e) {
                Logger.log("Select: " + e.getMessage(), 4);
                Logger.log(e, 4);
            }
        }
        return new String[0];
    }
  
    /**
     * The "_xdo" request parameter takes precedence over the attribute of the same name. A path
     * ending in ".xdo" loads a report and one ending in ".xdm" loads a data model, while any other
     * path or a missing one returns null. A CreateException is wrapped in an XDOException.
     */
    public static Report getReport(HttpServletRequest req) throws XDOException{
        String _xdo = req.getParameter("_xdo");
        if(_xdo == null){
            _xdo = (String)req.getAttribute("_xdo");
        }
        ReportRequest reportRequest = null;
        ReportContext reportContext = null;
        Report report = null;
        if(_xdo != null){
            try {
                if(_xdo.endsWith(".xdo")){
                    report = ReportRepository.getReport(_xdo);
                }
                else if(_xdo.endsWith(".xdm")){
                    report = ReportRepository.getReportModel(_xdo);
                }
            } catch (CreateException e) {
                throw new XDOException(e);
            }            
        }
        
        return report;
    }
}
