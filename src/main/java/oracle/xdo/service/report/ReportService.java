/*
 * Exposes one callable method: call dispatches by name to getReportData. getReportData builds a v2
 * ReportRequest for the report path with format xml, turns the query string into v2 parameter
 * name/value arrays, and runs the report through a new v2 ReportService as the given user. The
 * report bytes come back decoded as UTF-8 text. No state is kept between calls.
 */
package oracle.xdo.service.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.server.Callable;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.webservice.v2.ParamNameValues;
import oracle.xdo.webservice.v2.ReportRequest;
import oracle.xdo.webservice.v2.ReportResponse;

/**
 * Callable that the Excel Analyzer workbook (built by ReportTemplateService) calls back through
 * the service gateway: getReportData(reportPath, username, password[, queryString]) returns the
 * XML data of the report, run as that user; queryString holds the report parameters in the
 * "name=value&..." form of the workbook's "_qs".
 */
public class ReportService extends ServiceBase
        implements Callable
{
    public ReportService() throws Exception {
    }

    public String getReportData(String reportPath, String userName, String passwd,
                                String queryString) throws Exception
    {
        Logger.log("ReportService: getReportData called for " + reportPath, 1);
        ReportRequest req = new ReportRequest();
        req.setReportAbsolutePath(reportPath);
        // the report's data: the report run in the data (xml) format
        req.setAttributeFormat("xml");
        // A null or empty query string sends the request with no parameter list at all.
        if (queryString != null && queryString.length() > 0)
        {
            // Each map value is cast to a Vector of Strings, so one name can carry several values;
            // a name holding two values becomes a ParamNameValue with a two-element array.
            Map params = UIUtils.getParameterMapFromString(queryString);
            List<oracle.xdo.webservice.v2.ParamNameValue> list =
                new ArrayList<oracle.xdo.webservice.v2.ParamNameValue>();
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry)it.next();
                Vector values = (Vector)e.getValue();
                list.add(new oracle.xdo.webservice.v2.ParamNameValue((String)e.getKey(),
                    (String[])values.toArray(new String[values.size()])));
            }
            ParamNameValues pnvs = new ParamNameValues();
            pnvs.setListOfParamNameValues(
                list.toArray(new oracle.xdo.webservice.v2.ParamNameValue[list.size()]));
            req.setParameterNameValues(pnvs);
        }
        ReportResponse resp =
            new oracle.xdo.webservice.v2.ReportService().runReport(req, userName, passwd);
        // A null response or null bytes give an empty string, never null.
        byte[] data = (resp != null) ? resp.getReportBytes() : null;
        return (data != null) ? new String(data, "UTF-8") : "";
    }

    // Callable interface
    @Override
    public Object call(String method, String[] args, String contextID)
            throws Exception
    {
        if (method.equals("getReportData"))
            return getReportData(args[0], args[1], args[2], (args.length > 3) ? args[3] : null);

        // Method names are matched case-sensitively; any other name is refused.
        throw new IllegalArgumentException("Unknown method: " + method);
    }
}
