/*
 * Runs XML queries against a SOAP XML view port and returns the results in one of three shapes.
 * The first is a single rowset string from one call, and the second is a temporary file holding
 * every polled rowset inside one root element. The third is a list of rowset strings. Each entry
 * point first converts the caller's reference and parameters through getReportRef and
 * getReportParams, then builds execution options from the shared JAXB factory. Unfinished replies
 * are followed with fetchNext using the query ID until the port reports the query finished.
 * setXmlViewServiceSoap must be called before any query.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v10.QueryResults;
import oracle.xdo.service.report.saw.soap.v10.ReportParams;
import oracle.xdo.service.report.saw.soap.v10.ReportRef;
import oracle.xdo.service.report.saw.soap.v10.XMLQueryExecutionOptions;
import oracle.xdo.service.report.saw.soap.v10.XMLQueryOutputFormat;
import oracle.xdo.service.report.saw.soap.v10.XmlViewServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawReportParams;
import oracle.xdo.service.report.saw.wrapper.SawReportRef;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;
import oracle.xdo.servlet.TemporaryStorage;

import org.apache.commons.io.IOUtils;

abstract class AbstractSawXmlViewService implements SawXmlViewService {
    private XmlViewServiceSoap mXmlViewService;

    void setXmlViewServiceSoap(XmlViewServiceSoap xmlViewService) {
        mXmlViewService = xmlViewService;
    }

    @Override
    public Object createReportRefForPath(final String xmlPath) {
        return Utils.createReportRefForPath(xmlPath);
    }

    @Override
    public Object createReportRefForXML(final String xml) {
        return Utils.createReportRefForXML(xml);
    }

    private ReportParams getReportParams(final Object reportParams) {
        // Raw ReportParams pass through and SawReportParams are unwrapped. Any other value, null
        // included, gets fresh default parameters, so callers may pass null.
        if (reportParams instanceof ReportParams)
            return (ReportParams) reportParams;
        else if (reportParams instanceof SawReportParams) {
            SawReportParams sawReportParams = (SawReportParams) reportParams;
            return (ReportParams) sawReportParams.getReportParams();
        } else  // Fall back to default report params.
            return JaxbObjectFactory.getFactory().createReportParams();
    }

    private ReportRef getReportRef(final Object reportRef) {
        // Same three-way choice as getReportParams: a null or unrecognised reference becomes an
        // empty default ReportRef.
        if (reportRef instanceof ReportRef)
            return (ReportRef) reportRef;
        else if (reportRef instanceof SawReportRef) {
            SawReportRef sawReportRef = (SawReportRef) reportRef;
            return (ReportRef) sawReportRef.getReportRef();
        } else // Fall back to default report ref.
            return JaxbObjectFactory.getFactory().createReportRef();
    }

    @Override
    public Object getResults(final Object reportRef, final String outputFormat,
                             final boolean encodeInString, final Object reportParams,
                             final String sessionID) throws RemoteException {
        try {
            XMLQueryOutputFormat xmlQueryOutputformat = Utils.getXMLQueryOutputFormat(outputFormat);
            ReportRef ref = getReportRef(reportRef);
            ReportParams params = getReportParams(reportParams);
            // Default options are sent unchanged, and only the first reply's rowset is returned;
            // no fetchNext follows even if that reply is unfinished.
            XMLQueryExecutionOptions exeOptions = JaxbObjectFactory.getFactory().createXMLQueryExecutionOptions();
            QueryResults results =
                mXmlViewService.executeXMLQuery(ref, xmlQueryOutputformat,
                                                exeOptions, params, sessionID);
            return results != null ? results.getRowset() : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }


    @Override
    public Object getXMLQueryResults(final Object reportRef, final String outputFormat,
                                     final boolean encodeInString, final Object reportParams,
                                     final String sessionID, final int maxSampleRows,
                                     final Object execProps) throws RemoteException {
        String responseFileName = null;
        OutputStream bos = null;
        try {
            XMLQueryOutputFormat xmlQueryOutputformat = Utils.getXMLQueryOutputFormat(outputFormat);
            ReportRef ref = getReportRef(reportRef);
            ReportParams params = getReportParams(reportParams);
            XMLQueryExecutionOptions exeOptions = JaxbObjectFactory.getFactory().createXMLQueryExecutionOptions();
            // A value of -1 leaves the page size option unset; any other value becomes the
            // rows-per-page limit.
            if (maxSampleRows != -1) {
                exeOptions.setMaxRowsPerPage(maxSampleRows);
            }
            exeOptions.setPresentationInfo(false);
            // With asynchronous execution the first reply may be unfinished, so the loop below
            // keeps polling fetchNext until isFinished.
            exeOptions.setAsync(true);

            Integer sawQueryTimeout = null;
            // execProps must be a Map whose SAW_QUERY_TIMEOUT entry is an Integer number of
            // seconds. Any other value type throws ClassCastException, which the catch below
            // rewraps as RemoteException.
            if (null != execProps) {
                @SuppressWarnings("unchecked")
                Map<String,Object> props = (Map<String,Object>)execProps;
                if (props.containsKey("SAW_QUERY_TIMEOUT")) {
                    sawQueryTimeout = (Integer)props.get("SAW_QUERY_TIMEOUT");
                }
            }
            // A missing map or key stops the query before any temporary file is created.
            if (null == sawQueryTimeout) {
                throw new XDORuntimeException("Cannot execute SAW XML Query without timeout value.");
            }
            Logger.log(this, "Saw query timeout is " + sawQueryTimeout + " secs.", 3);
            final long startTimeInMillis = System.currentTimeMillis();
            // Example: a timeout of 90 puts the deadline 90000 ms after the start. The deadline is
            // checked only between pages, so one slow server call can run past it.
            final long timeoutTimeInMillis = startTimeInMillis + sawQueryTimeout * 1000;

            // The file's name is what the method returns on success and what the catch hands to
            // TemporaryStorage.close on failure.
            File file = TemporaryStorage.getFile();
            responseFileName = file.getName();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            QueryResults results =
                mXmlViewService.executeXMLQuery(ref, xmlQueryOutputformat,
                                                exeOptions, params, sessionID);
            if (null != results) {
                // The opening tag is written only when the first reply is non-null, so the rowset
                // fragments from all pages share one root element.
                IOUtils.write("<root>", bos);
                while (true) {
                    if  (null != results) {
                        String rowsetString = results.getRowset();
                        // Check for error.
                        if (null != rowsetString && rowsetString.contains("Error generating view.")) {
                            Logger.log(rowsetString, 5);
                            throw new XDORuntimeException("SAW returned error while executing query. Please check log files for details." );
                        }
                        // Skip results if SAWServer returns analysis not done.
                        if (null != rowsetString && !rowsetString.isEmpty() && !rowsetString.contains("Analysis not done.")) {
                            IOUtils.write(rowsetString, bos);
                        }
                        if (results.isFinished()) {
                            Logger.log(this, "SAW xml query successfully finished in " +
                                       (System.currentTimeMillis() - startTimeInMillis) + " msecs.", 3);
                            break;
                        } else {
                            // Past the deadline, the server is asked to cancel the query by its ID
                            // before the exception is thrown.
                            if (timeoutTimeInMillis < System.currentTimeMillis()) {
                                Logger.log(this, "SAW xml query execution timed out after " +
                                    (System.currentTimeMillis() - startTimeInMillis) + " msecs.", 5);
                                mXmlViewService.cancelQuery(results.getQueryID(), sessionID);
                                throw new XDORuntimeException("SAW xml query execution timed out.");
                            } else {
                                try {
                                    // An interrupt only cuts this wait short and is logged;
                                    // polling then carries on as normal.
                                    Thread.sleep(1000); // 1 secs before checking if query is still running.
                                } catch (InterruptedException e) {
                                    Logger.log(e);
                                }
                                Logger.log(this, "Fetching next set of rowsets. SAW xml query is executing for " +
                                           (System.currentTimeMillis() - startTimeInMillis) + " msecs.", 3);
                                results =
                                        mXmlViewService.fetchNext(results.getQueryID(), sessionID);
                            }
                        }
                    } else {
                        // A null fetchNext reply ends polling; the root is still closed and the
                        // file name returned with whatever was written so far.
                        if (Logger.isEnabled(1)) {
                            Logger.log(this, "Null result", 1);
                        }
                        break;
                    }
                }
                // Reached when the query finishes or a fetch returns null. finally then flushes
                // and closes the buffered stream before the caller receives the name.
                IOUtils.write("</root>", bos);
                return responseFileName;
            }
            // A null first reply returns null with nothing written to the file.
            return null;
        } catch (Exception e) {
            // Every failure is handled here: timeouts, server error markers, a missing timeout and
            // SOAP faults. The file is released by name when it exists, then the failure is logged
            // and rethrown as RemoteException.
            if (null != responseFileName) TemporaryStorage.close(responseFileName);
            Logger.log(e, 5);
            throw new RemoteException(e.getMessage(), e);
        } finally {
            // Also runs on success, after the return value is fixed, flushing the buffered tags
            // and rowsets to disk.
            IOUtils.closeQuietly(bos);
        }
    }

    @Override
    public Object getXMLQueryResults(final Object reportRef, final String outputFormat,
                                     final boolean encodeInString, final Object reportParams,
                                     final String sessionID, final int maxSampleRows) throws RemoteException {
        // The file-based overload needs a timeout; this one sends the SAW data set's default of 90 seconds.
        return getXMLQueryResults(reportRef, outputFormat, encodeInString, reportParams, sessionID, maxSampleRows,
                                  Collections.<String, Object>singletonMap("SAW_QUERY_TIMEOUT", 90));
    }

    @Override
    public List<String> getXMLQueryResults(final Object reportRef, final String outputFormat,
                                           final boolean encodeInString, final Object reportParams,
                                           final int maxSampleRows, final boolean isAsychronous,
                                           final String sessionID) throws RemoteException {
        // True collects rowsets in memory here; false delegates to the file-based overload with
        // its 90 second default.
        if (isAsychronous) {
            try {
                XMLQueryOutputFormat xmlQueryOutputformat = Utils.getXMLQueryOutputFormat(outputFormat);
                ReportRef ref = getReportRef(reportRef);
                ReportParams params = getReportParams(reportParams);
                XMLQueryExecutionOptions exeOptions = JaxbObjectFactory.getFactory().createXMLQueryExecutionOptions();
                // Refresh is requested only on this path.
                exeOptions.setRefresh(true);
                // Only a row limit makes the query asynchronous. With -1 it runs synchronously,
                // though the loop still follows further pages if a reply is unfinished.
                if (maxSampleRows != -1) {
                    exeOptions.setMaxRowsPerPage(maxSampleRows);
                    exeOptions.setPresentationInfo(false);
                    exeOptions.setAsync(true);
                } else {
                    exeOptions.setAsync(false);
                }
                QueryResults results =
                        mXmlViewService.executeXMLQuery(ref, xmlQueryOutputformat,
                                                        exeOptions, params, sessionID);
                if (null != results) {
                    List<String> list = new ArrayList<String>();
                    while (true) {
                        if  (null != results) {
                            // Each reply's rowset is added as returned, null or empty strings
                            // included. Unlike the file-based overload, pages are not filtered or
                            // checked for errors, and fetches follow each other without a pause.
                            list.add(results.getRowset());
                            if (results.isFinished())
                                break;
                            results =
                                    mXmlViewService.fetchNext(results.getQueryID(), sessionID);
                        } else {
                            if (Logger.isEnabled(1)) {
                                Logger.log(this, "Null result", 1);
                            }
                            break;
                        }
                    }
                    return list;
                }
                // A null first reply gives an immutable empty list.
                return Collections.emptyList();
            } catch (SOAPFaultException e) {
                throw new RemoteException(e.getMessage(), e);
            }
        } else {
            // The cast String is the temporary file name from the file-based overload, so the
            // one-element list holds that name, not the XML text. A null name yields an immutable
            // empty list.
            String xml = (String)getXMLQueryResults(reportRef, outputFormat, encodeInString, reportParams, sessionID, maxSampleRows);
            List<String> result = Collections.emptyList();
            if (null != xml) {
                result = new ArrayList<String>(1);
                result.add(xml);
            }
            return result;
        }
    }
}
