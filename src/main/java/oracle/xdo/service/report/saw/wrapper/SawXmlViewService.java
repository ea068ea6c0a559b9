package oracle.xdo.service.report.saw.wrapper;

import java.rmi.RemoteException;
import java.util.List;

/**
 *
 * @see oracle.xdo.service.report.saw.wrapper.SawService
 *
 */
public interface SawXmlViewService extends SawService {

    /**
     * Creates a reference to report.
     * Returned value should be use as an input for other methods.
     *
     * @param  path  Path to report.
     * @return a reference to report.
     */
    public Object createReportRefForPath(String path);

    /**
     * Creates a reference to an XML string.
     * Returned value should be use as an input for other methods.
     *
     * @param  xmlString XML string.
     * @return a reference to an XML string.
     */
    public Object createReportRefForXML(String xmlString);

    /**
     * Get report XML.
     *
     * @param  reportRef Report ReportRef object as input.
     * @param  sessionID Session ID.
     * @param applyBaseFormat   Whether to perform data format for date/time column or not, the default value is false.
     *                          XML Logical SQL are allowed to return data with database specified format,
     *                          For example Oracle Database's default date format is 'DD-Mon-RR', if logical
     *                          SQL requests oracle database to return date and time column with specific
     *                          format, for example, 'MM/DD/YYYY hh:mi PM', this flag indicates whether 
     *                          to apply such data format before return to client or not.
     * @param  reportParams  Report parameters container. For example XML string with parameter instance
     *                       data, which includes promptd parameters and others.
     * @param  localeString  Specify a locale for retrieved data. (Not available for PDF format.)
     * @return Report data in XML format.
     * @exception java.rmi.RemoteException
     */
    public Object getResults(Object reportRef, String sessionID, boolean applyBaseFormat, Object reportParams, String localeString)
        throws RemoteException;

    /**
     * Execute XML Logical SQL and get result as XML document.
     * @param reportRef XML Logical SQL to be executed
     * @param sessionid Session ID
     * @param applyBaseFormat   Whether to perform data format for date/time column or not, the default value is false.
     *                          XML Logical SQL are allowed to return data with database specified format,
     *                          For example Oracle Database's default date format is 'DD-Mon-RR', if logical
     *                          SQL requests oracle database to return date and time column with specific
     *                          format, for example, 'MM/DD/YYYY hh:mi PM', this flag indicates whether 
     *                          to apply such data format before return to client or not.
     * @param executionOptionString String of XML representation of <optimzer:executionOptions(ExecutionOptions)>
     * @param localeString Locale string in standard format such as "en", "en-US"
     * @param timeout executing XML Logical SQL timeout, in seconds.
     * @return Results in XML format.
     * @throws java.rmi.RemoteException
     */
    public Object getXMLQueryResults(Object reportRef, String sessionid, boolean applyBaseFormat, Object executionOptionString,
                                     String localeString, int timeout)
        throws RemoteException;

    /**
     * Execute XML Logical SQL and get result as XML document.
     * @param reportRef XML Logical SQL to be executed
     * @param sessionID Session ID
     * @param applyBaseFormat   Whether to perform data format for date/time column or not, the default value is false.
     *                          XML Logical SQL are allowed to return data with database specified format,
     *                          For example Oracle Database's default date format is 'DD-Mon-RR', if logical
     *                          SQL requests oracle database to return date and time column with specific
     *                          format, for example, 'MM/DD/YYYY hh:mi PM', this flag indicates whether 
     *                          to apply such data format before return to client or not.
     * @param executionOptionString String of XML representation of <optimzer:executionOptions(ExecutionOptions)>
     * @param localeString Locale string in standard format such as "en", "en-US"
     * @param timeoutSeconds executing XML Logical SQL timeout, in seconds.
     * @param parameterNameValueString A string of ParamNameValues xml string serialized from a ParamNameValues jax-ws object.
     * @return Results in XML format.
     * @throws java.rmi.RemoteException
     */
    public Object getXMLQueryResults(Object reportRef, String sessionID, boolean applyBaseFormat, Object executionOptionString,
                                     String localeString, int timeoutSeconds, Object parameterNameValueString)
        throws RemoteException;

    /**
     * Execute XML Logical SQL and get result as XML document.
     * @param reportRef XML Logical SQL to be executed
     * @param sessionID Session ID
     * @param applyBaseFormat   Whether to perform data format for date/time column or not, the default value is false.
     *                          XML Logical SQL are allowed to return data with database specified format,
     *                          For example Oracle Database's default date format is 'DD-Mon-RR', if logical
     *                          SQL requests oracle database to return date and time column with specific
     *                          format, for example, 'MM/DD/YYYY hh:mi PM', this flag indicates whether 
     *                          to apply such data format before return to client or not.
     * @param executionOptionString String of XML representation of <optimzer:executionOptions(ExecutionOptions)>
     * @param startRow Start Row offset.
     * @param logicalSQLXML if true,logical sql is xml format, otherwise is SQL eg. SELECT a,b FROM c.
     * @param localeString Locale string in standard format such as "en", "en-US".
     * @return Results as list of string for each data row.
     * @throws java.rmi.RemoteException
     */
    public List<String> getXMLQueryResults(Object reportRef, String sessionID, boolean applyBaseFormat, Object executionOptionString,
                                                     int startRow, boolean logicalSQLXML , String localeString)
        throws RemoteException;
}
