/*
 * Adapts an XML-view SOAP stub to SawXmlViewService: caller-supplied report references and
 * parameters are normalized to JAXB ReportRef and ReportParams, fresh execution options are built,
 * executeXMLQuery runs, and rowset strings are returned. There are three getXMLQueryResults
 * overloads: the six-argument one delegates to the seven-argument one, and the list-returning one
 * either pages through fetchNext or wraps a single synchronous rowset. The stub must be set
 * through setXmlViewServiceSoap before any query method runs. SOAP faults are rethrown as
 * RemoteException with the fault text.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.soap.v7.QueryResults;
import oracle.xdo.service.report.saw.soap.v7.ReportParams;
import oracle.xdo.service.report.saw.soap.v7.ReportRef;
import oracle.xdo.service.report.saw.soap.v7.XMLQueryExecutionOptions;
import oracle.xdo.service.report.saw.soap.v7.XMLQueryOutputFormat;
import oracle.xdo.service.report.saw.soap.v7.XmlViewServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawReportParams;
import oracle.xdo.service.report.saw.wrapper.SawReportRef;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;

abstract class AbstractSawXmlViewService implements SawXmlViewService {
    /**
     * Null until setXmlViewServiceSoap is called; every query method dereferences it.
     */
    private XmlViewServiceSoap mXmlViewService;

    void setXmlViewServiceSoap(XmlViewServiceSoap xmlViewService) {
       this.mXmlViewService = xmlViewService;
    }

    @Override
    public Object createReportRefForPath(String reportXmlPath) {
        return Utils.createReportRefForPath(reportXmlPath);
    }

    @Override
    public Object createReportRefForXML(String reportXmlString) {
        return Utils.createReportRefForXML(reportXmlString);
    }

    /**
     * Accepts a raw ReportParams, a SawReportParams wrapper whose inner object is cast to
     * ReportParams, or anything else, including null, which gets a fresh empty ReportParams from
     * the shared factory.
     */
    private ReportParams getReportParams(Object reportParams) {
        if (reportParams instanceof ReportParams)
            return (ReportParams)reportParams;
        
        if (reportParams instanceof SawReportParams) {
            SawReportParams sawReportParams = (SawReportParams)reportParams;
            return (ReportParams)sawReportParams.getReportParams();
        }
        
        return JaxbObjectFactory.getFactory().createReportParams();
    }
    
    /**
     * Same normalization as getReportParams: a raw ReportRef is used as is, a SawReportRef is
     * unwrapped and cast, and any other value, null included, becomes an empty ReportRef.
     */
    private ReportRef getReportRef(Object reportRef) {
        if (reportRef instanceof ReportRef)
            return (ReportRef)reportRef;
        
        if (reportRef instanceof SawReportRef) {
            SawReportRef sawReportRef = (SawReportRef)reportRef;
            return (ReportRef)sawReportRef.getReportRef();
        }
        
        return JaxbObjectFactory.getFactory().createReportRef();
    }
    
    /**
     * Runs with factory-default execution options and returns only the rowset of the first
     * QueryResults; it never calls fetchNext.
     */
    @Override
    public Object getResults(Object reportRef, String outputFormat, boolean unused,
                             Object reportParams, String sessionID) throws RemoteException {
        try {
            XMLQueryOutputFormat xmlQueryOutputformat =
                Utils.getXMLQueryOutputFormat(outputFormat);
            ReportRef ref = getReportRef(reportRef);
            ReportParams params = getReportParams(reportParams);
            XMLQueryExecutionOptions exeOptions =
                JaxbObjectFactory.getFactory().createXMLQueryExecutionOptions();
            QueryResults rs =
                this.mXmlViewService.executeXMLQuery(ref, xmlQueryOutputformat,
                                                     exeOptions, params,
                                                     sessionID);
            // A null reply gives null rather than an exception.
            return rs != null ? rs.getRowset() : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public Object getXMLQueryResults(Object reportRef, String outputFormat,
                                     boolean unused, Object reportParams,
                                     String sessionID,
                                     int maxSampleRows,
                                     Object execProps) throws RemoteException {
        try {
            XMLQueryOutputFormat xmlQueryOutputformat =
                Utils.getXMLQueryOutputFormat(outputFormat);
            ReportRef ref = getReportRef(reportRef);
            ReportParams params = getReportParams(reportParams);
            XMLQueryExecutionOptions exeOptions =
                JaxbObjectFactory.getFactory().createXMLQueryExecutionOptions();
            // -1 leaves the options at their defaults; any other value caps the page size and
            // turns off presentation info, for example 50 gives maxRowsPerPage 50 and
            // presentationInfo false.
            if (maxSampleRows != -1) {
                exeOptions.setMaxRowsPerPage(maxSampleRows);
                exeOptions.setPresentationInfo(false);
            }
            QueryResults rs =
                this.mXmlViewService.executeXMLQuery(ref, xmlQueryOutputformat,
                                                     exeOptions, params,
                                                     sessionID);
            return rs != null ? rs.getRowset() : null;

        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public Object getXMLQueryResults(Object reportRef, String outputFormat,
                                     boolean unused, Object reportParams,
                                     String sessionID,
                                     int maxSampleRows) throws RemoteException {
        // Delegates to the seven-argument overload with null as the last argument.
        return getXMLQueryResults(reportRef, outputFormat, unused, reportParams,
                                      sessionID, maxSampleRows, null);
    }

    @Override
    public List<String> getXMLQueryResults(Object reportRef, String outputFormat,
                                           boolean unused,
                                           Object reportParams,
                                           int maxSampleRows,
                                           boolean isAsync,
                                           String sessionID) throws RemoteException {

        // isAsync chooses between the paging loop below and a single call through the six-argument
        // overload.
        if (isAsync)
            try {
                XMLQueryOutputFormat xmlQueryOutputformat =
                    Utils.getXMLQueryOutputFormat(outputFormat);
                ReportRef ref = getReportRef(reportRef);
                ReportParams params = getReportParams(reportParams);
                XMLQueryExecutionOptions exeOptions =
                    JaxbObjectFactory.getFactory().createXMLQueryExecutionOptions();
                // On this path refresh is requested every time, with or without a row limit.
                exeOptions.setRefresh(true);
                // Async is requested only when a row limit is given; with -1 the query runs with
                // async false, yet its pages are still collected by the loop below.
                if (maxSampleRows != -1) {
                    exeOptions.setMaxRowsPerPage(maxSampleRows);
                    exeOptions.setPresentationInfo(false);
                    exeOptions.setAsync(true);
                } else
                    exeOptions.setAsync(false);

                QueryResults rs =
                    this.mXmlViewService.executeXMLQuery(ref, xmlQueryOutputformat,
                                                         exeOptions, params,
                                                         sessionID);
                if (rs != null) {
                    List<String> result = new ArrayList<String>();
                    // Adds each page's rowset and stops at the first page marked finished;
                    // otherwise it fetches the next page by query ID. For example, two unfinished
                    // pages followed by a finished one give a list of three strings.
                    while (rs != null) {
                        result.add(rs.getRowset());
                        if (rs.isFinished())
                            return result;
                        else
                            rs =
this.mXmlViewService.fetchNext(rs.getQueryID(), sessionID);
                    }
                    // Reached only when fetchNext returned null before a finished page; the pages
                    // gathered so far are returned, and the case is logged when level 1 is
                    // enabled.
                    if (Logger.isEnabled(1))
                        Logger.log(this, "Null result", 1);
                    return result;
                } else
                    return Collections.<String>emptyList();

            } catch (SOAPFaultException e) {
                throw new RemoteException(e.getMessage(), e);
            }

        else {       
            // non async
            String rowset =
                (String)getXMLQueryResults(reportRef, outputFormat, unused,
                                               reportParams, sessionID,
                                               maxSampleRows);
            // On the synchronous path a null rowset gives an immutable empty list and anything
            // else a one-element list; faults arrive already converted by the overload.
            List<String> result = Collections.<String>emptyList();
            if (rowset != null) {
                result = new ArrayList<String>(1);
                result.add(rowset);
            }
            return result;
        }
    }
}
