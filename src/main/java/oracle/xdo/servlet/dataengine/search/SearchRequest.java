/*
 * Defines one list-of-values search. A caller first asks getValueSetParameters which parameters
 * are needed, gathers their values into a name-to-values table, then calls a process overload to
 * get labels and values. Each of process and getMetaData has a variant taking the HTTP request and
 * one taking a ReportRequest.
 */
package oracle.xdo.servlet.dataengine.search;

import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.server.ValueSet;

/**
 * Provides interface for obtaining metadata, valueset parameters, and results.
 * Handles the SearchTypes SQL and DSS.
 */
public interface SearchRequest {

    /**
     * LovSearchServlet picks DSS only when the searchRequestType parameter equals this constant's
     * name exactly, and SQL otherwise.
     */
    public enum SearchType {
        SQL,
        DSS
    }

    public enum SearchOption {
        Start,
        End,
        Contains
    }

    /**
     * Returns the valueset parameters needed to obtain the data for the request.
     * Their values are passed as a hashtable to the process methods.
     * @return String List of the valueset parameters needed for the request.
     */
    public List<String> getValueSetParameters();

    /**
     * Returns the search results, encapsulating the label and value arrays
     * for rendering in the LOV box.
     *
     * @param request HttpServletRequest of the search invocation
     * @param paramNameValues Hashtable of param names to their array of values
     *
     * @return ValueSet object encapsulating the results
     * @throws XDOException if the search fails
     */
    public ValueSet process(HttpServletRequest request,
                            Hashtable<String, String[]> paramNameValues) throws XDOException;

    /**
     * Same as {@link SearchRequest#process(HttpServletRequest, java.util.Hashtable)}
     * with reportRequest and reportContext needed for data engine.
     * @param reportRequest
     * @param reportContext
     * @param paramNameValues
     * @return ValueSet - object encapsulating result List
     * @throws XDOException - if the search fails
     */
    public ValueSet process(ReportRequest reportRequest,
                            ReportContext reportContext,
                            Hashtable<String, String[]> paramNameValues) throws
        XDOException;

    /**
     * Returns the search results, encapsulating the label and value arrays
     * for rendering in the LOV box.
     *
     * @param request HttpServletRequest of the search invocation
     *
     * @return ValueSet object encapsulating the results
     * @throws XDOException if the search fails
     */

    public ValueSet process(HttpServletRequest request) throws XDOException;

    /**
     * Same as {@link SearchRequest#process(HttpServletRequest)}
     * with reportRequest needed for data engine.
     *
     * @param reportRequest
     * @return ValueSet - object encapsulating result List
     * @throws XDOException - if the search fails
     */
    public ValueSet process(ReportRequest reportRequest)throws XDOException;

    /**
     * Returns the search's column descriptions as SearchColumn objects; this overload starts from
     * a ReportRequest and the next one from the HTTP request.
     */
    public List<SearchColumn> getMetaData(ReportRequest reportRequest) throws
        XDOException;

    public List<SearchColumn> getMetaData(HttpServletRequest request) throws
        XDOException;
}
