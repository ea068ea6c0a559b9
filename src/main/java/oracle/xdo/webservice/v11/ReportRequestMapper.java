package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.v2.MetaDataList;
import oracle.xdo.webservice.v2.ParamNameValue;
import oracle.xdo.webservice.v2.ParamNameValues;
import oracle.xdo.webservice.v2.ReportRequest;

/**                                                                          
* This class converts v11 version of ReportRequest object to v2 ReportRequest 
* object.
*/
public class ReportRequestMapper
{
    
    /**
     * Each mapper instance keeps one parameter mapper; a new v2 request and parameter wrapper
     * are created on each call.
     */
    private ReportRequest reportReq_v2_impl = null;
    private ParamNameValues ParamNameValues = null;
    private ParamNameValue[] param_v2 = null;
    private ParamNameValueMapper paramNameVal_imp = null;
    private MetaDataList metaDatalst = null;

    public ReportRequestMapper()
    {
        paramNameVal_imp = new ParamNameValueMapper();
    }
    
    /**
    * this method returns a v2 ReportRequest object given a v1.1 
    * ReportRequest object.
    * @param reportReq java object representing a v1.1 ReportRequest object.
    * @return java object representing a v2 ReportRequest object
    */
    public  ReportRequest getReportrequest(oracle.xdo.webservice.ReportRequest reportReq)
    {
        // reportreq_v2_impl will be equal to v1 object except for the parameters
        // so set all the parameters directly and use a new object to set 
        // parameter
        reportReq_v2_impl = new ReportRequest();
        reportReq_v2_impl.setAttributeCalendar(reportReq.getAttributeCalendar());
        // These fields are copied from the v1.1 request without change.
        reportReq_v2_impl.setAttributeFormat(reportReq.getAttributeFormat());
        reportReq_v2_impl.setAttributeLocale(reportReq.getAttributeLocale());
        reportReq_v2_impl.setAttributeTemplate(reportReq.getAttributeTemplate());
        reportReq_v2_impl.setAttributeTimezone(reportReq.getAttributeTimezone());
        reportReq_v2_impl.setByPassCache(reportReq.isByPassCache());
        reportReq_v2_impl.setDynamicDataSource(reportReq.getDynamicDataSource());
        reportReq_v2_impl.setFlattenXML(reportReq.isFlattenXML());
        // set the parameter to the v2 object
        oracle.xdo.webservice.ParamNameValue[] param = reportReq.getParameterNameValues();
        // A null or empty parameter array skips this block, so the v2 request's parameter list is
        // not set here.
        if (param != null && param.length > 0)
        {
            param_v2 = paramNameVal_imp.getParamNameValue(param);
            // A new ParamNameValues object holds the newly mapped array.
            ParamNameValues = new ParamNameValues();
            ParamNameValues.setListOfParamNameValues(param_v2);
            reportReq_v2_impl.setParameterNameValues(ParamNameValues);
        }
        // Paths, report data, raw data and the download chunk size are copied unchanged.
        reportReq_v2_impl.setReportAbsolutePath(reportReq.getReportAbsolutePath());
        reportReq_v2_impl.setReportData(reportReq.getReportData());
        reportReq_v2_impl.setReportOutputPath(reportReq.getReportOutputPath());
        reportReq_v2_impl.setReportRawData(reportReq.getReportRawData());
        reportReq_v2_impl.setSizeOfDataChunkDownload(reportReq.getSizeOfDataChunkDownload());
        // no property list is mapped, so null is passed
        reportReq_v2_impl.setXDOPropertyList(metaDatalst);
        // This returns the request object created for this call.
        return (reportReq_v2_impl);
    }
      
}
