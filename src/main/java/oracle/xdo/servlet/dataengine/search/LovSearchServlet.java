/*
 * Answers list-of-values search requests over HTTP, with POST handled exactly like GET. The
 * "action" parameter chooses between getData, which is the default when it is absent, and
 * getSQLSearchMetadata. getData builds a SQL or DSS SearchRequest, collects its value set
 * parameters from "_params"-prefixed request parameters, runs the search and writes either a
 * capped suggestion list or label/value pairs as XML. getSQLSearchMetadata describes the columns
 * of a query on a named data source. Expected failures end as an <error><message> document,
 * unexpected ones are only logged, and data source connections are released after every request.
 */
package oracle.xdo.servlet.dataengine.search;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.ui.UIUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LovSearchServlet extends HttpServlet
{
	  private static final long serialVersionUID = -7422528869754442322L;
	  private static final String PARAM_NAME_ACTION = "action";

	  private static final String PARAM_VALUE_ACTION_GETDATA = "getData";
	  private static final String PARAM_VALUE_ACTION_GETMETADATA = "getMetadata";
	  private static final String PARAM_NAME_DSNAME = "dsName";
	  private static final String PARAM_NAME_QUERY = "query";

	  public void doPost(HttpServletRequest request, HttpServletResponse response)
	              throws IOException, ServletException
	  {
	    doGet(request,response);
	  }

	  public void doGet(HttpServletRequest request, HttpServletResponse response)
	              throws IOException, ServletException
	  {
	    String action = request.getParameter(PARAM_NAME_ACTION);
	    try
	    {
	      // A missing action is treated as getData.
	      if (action == null || PARAM_VALUE_ACTION_GETDATA.equals(action))
	      {
	        getData(request, response);
	      }
	      else if (PARAM_VALUE_ACTION_GETMETADATA.equals(action))
	      {
	    	  // Any other action value falls through without writing a response body.
	    	  getSQLSearchMetadata (request, response);
	      }
	    }
	    catch (Exception e) {
	      // Exceptions escaping the handlers are only logged, together with the "_xdo" request
	      // parameter, so the client gets whatever was already written or an empty body.
	      Logger.log(this, "abs path: " + request.getParameter("_xdo") + "; " + e.getMessage(), 4);
	      Logger.log(this, e, 4);
	    }
	    finally
	    {
	      // Need to release datasource connections
	      ConnectionMap conMap = (ConnectionMap) DataSourceConnections.get();
	      // Runs in finally so that connections opened during the search are released whether the
	      // handler succeeded or threw.
	      ConnectionMap.releaseConnections(conMap);
	    }
	  }

	  public void getSQLSearchMetadata(HttpServletRequest request, HttpServletResponse response)
	      throws Exception {

	    String dsName = request.getParameter(PARAM_NAME_DSNAME);

	    // Blank or whitespace-only values are rejected with an error document before any lookup.
	    if (dsName == null || dsName.trim().isEmpty())
	    {
	      writeErrorToResponse(response, "Cannot find the data source name (dsName) from the request");
	      return;
	    }

	    String query = request.getParameter(PARAM_NAME_QUERY);

	    if (query == null || query.trim().isEmpty()){
	      writeErrorToResponse(response, "Cannot find query for the request");
	      return;
	    }

	    SqlSearch sqlSearch = new SqlSearch();
	    List<SearchColumn> scl = sqlSearch.getMetaData(dsName, query);

	    //Create XML response
	    DocumentBuilderFactory docBuilderFact = DocumentBuilderFactory.newInstance();
	    DocumentBuilder docBuilder = docBuilderFact.newDocumentBuilder();

	    //Create an empty document
	    Document doc = docBuilder.newDocument();
	    Element colsElem = doc.createElement("columns");
	    for (SearchColumn sc:scl) {
	      Element scElem = doc.createElement("column");
	      // The name attribute carries the display label and value carries the column name, e.g.
	      // label "Customer" and name "CUST_ID" give <column name="Customer" value="CUST_ID"/>.
	      scElem.setAttribute("name", sc.mColLabel);
	      scElem.setAttribute("value", sc.mColName);
	      colsElem.appendChild(scElem);
	    }
	    doc.appendChild(colsElem);

	    writeXMLToResponse(response, toXmlString(doc));

	  }

	  public void getData(HttpServletRequest request, HttpServletResponse response)
	               throws Exception
	  {

	    SearchRequest searchRequest = null;
	    //If use has chosen the DSS type result, we create the respective searchRequest
	    if (request.getParameter("searchRequestType") != null &&
	        request.getParameter("searchRequestType").equals(SearchRequest.SearchType.DSS.name()) )
	    {
	      searchRequest = SearchRequestImpl.initSearchRequest(request, SearchRequest.SearchType.DSS);
	    }
	    else
	    {
	      searchRequest = SearchRequestImpl.initSearchRequest(request, SearchRequest.SearchType.SQL);
	    }

	    //Get needed query parameters
	    List<String> queryParams = searchRequest.getValueSetParameters();
	    Logger.log("queryParams=" + queryParams, 1);
	    //Build query parameters value hash table
	    Hashtable<String, String[]> queryParamsValues = new Hashtable<String, String[]>();
	    if (queryParams != null) {
	      for (String queryParam:queryParams) {
	        // A value set parameter X is read from all values of request parameter "_paramsX"; a
	        // parameter with no values is left out of the table rather than mapped to an empty
	        // array.
	        String[] values = request.getParameterValues("_params" + queryParam);
	        if ( (values != null) && (values.length > 0) )
	        {
	            // remove any xss attempts, also convert &lt; and &gt; to < and > and put
	            //it back in
	            String[] cleanValues = cleanXss(values);
	   	        queryParamsValues.put(queryParam, cleanValues);
	        }

	      }
	    }

	    //Get search results
	    ValueSet rs = null;
	    try
	    {
	      rs = searchRequest.process(request, queryParamsValues);
	    }
	    catch (XDOException ex)
	    {
	      Logger.log("Failed to get the data for search", ex,
	                 4);
	      // Keeps only the text after the last "XDOException:" marker, skipping the marker and one
	      // more character, e.g. "wrap XDOException: bad column" yields "bad column"; without the
	      // marker a generic message is sent.
	      int loc = ex.getMessage().lastIndexOf("XDOException:");
	      String errMsg = "Failed to get data for search, unknown cause";
	      if (loc >= 0)
	        errMsg = ex.getMessage().substring(loc + 14);
	      writeErrorToResponse(response, errMsg);
	      return;
	    }

	    String searchType = request.getParameter("searchType");
	    //Suggestion response XML
	    if (searchType != null && "1".equals(searchType))
	    {
	      String suggestionEntriesParam =
	        request.getParameter("suggestionEntries");
	      // Defaults to 10 entries; an unparsable value is logged and the default kept.
	      int suggestionEntries = 10;
	      if (suggestionEntriesParam != null &&
	          (suggestionEntriesParam = suggestionEntriesParam.trim()).length() >
	          0)
	      {
	        try
	        {
	          suggestionEntries =
	              Integer.parseInt(suggestionEntriesParam, 10);
	        }
	        catch (NumberFormatException e)
	        {
	          Logger.log("LovSearchServlet: " + e.getMessage(),
	                     4);
	          Logger.log("LovSearchServlet: ", e, 4);
	        }
	      }
	      // Insertion order is kept and duplicates collapse, and the loop stops once the cap is
	      // reached, e.g. labels a, b, a, c, d with a cap of 3 give a, b, c.
	      Set<String> set = new LinkedHashSet<String>(suggestionEntries);
	      if (rs != null)
	      {
	        String[] labelList = rs.getLabels();
	        if (labelList != null)
	        {
	          int len = labelList.length;
	          for (int i = 0; i < len && set.size() < suggestionEntries; i++)
	            set.add(labelList[i]);
	        }

	      }
	      StringBuilder builder =
	        new StringBuilder("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><suggestions>");
	      for (String label: set)
	      {
	        // Labels are placed inside CDATA sections as they are, and only labels, not values,
	        // are sent as suggestions.
	        builder.append("<suggestion><![CDATA[");
	        builder.append(label);
	        builder.append("]]></suggestion>");
	      }
	      builder.append("</suggestions>");
	      // Write results to the response
	      writeXMLToResponse(response, builder.toString());
	      return;
	    }
	    else
	    {
	      //Generate search results
	      //Searh results XML response
	      StringBuilder builder = new StringBuilder("<searchResults>");
	      if (rs != null)
	      {
	        String[] labelList = rs.getLabels();
	        String[] valueList = rs.getValues();
	        if (labelList != null && valueList != null)
	        {
	          // Pairs labels with values by index up to the shorter array, e.g. 3 labels and 2
	          // values give 2 results.
	          int len = Math.min(labelList.length, valueList.length);
	          for (int i = 0; i < len; i++)
	          {
	            builder.append("<searchResult>");
	            builder.append("<label><![CDATA[").append(labelList[i])
	              .append("]]></label>");
	            builder.append("<value><![CDATA[").append(valueList[i])
	              .append("]]></value>");
	            builder.append("</searchResult>");
	          }
	        }
	      }
	      builder.append("</searchResults>");
	      // Write results to the response
	      writeXMLToResponse(response, builder.toString());
	    }

	  }

	  private void writeErrorToResponse(HttpServletResponse response, String errorMessage)
	       throws IOException
	  {
	    StringBuilder builder = new StringBuilder();
	    builder.append("<error>");
	    // The message text is inserted into the element as is, without escaping.
	    builder.append("<message>" + errorMessage + "</message>");
	    builder.append("</error>");
	    writeXMLToResponse(response, builder.toString());
	  }

	  private void writeXMLToResponse(HttpServletResponse response, String xmlStr)
	               throws IOException
	  {
	    // Sets only the content type and writes the string; the writer is left open for the
	    // container.
	    response.setContentType("text/xml");
	    PrintWriter out = response.getWriter();
	    out.print(xmlStr);
	  }

	  // method to convert a DOM document to String
	  private static String toXmlString(Document document) throws TransformerException
	  {

	    // Create the transformer factory and transformer
	    TransformerFactory transformerFactory = TransformerFactory.newInstance();
	    // A factory-default Transformer performs an identity copy, so the DOM is serialized
	    // unchanged into the StringWriter.
	    Transformer transformer = transformerFactory.newTransformer();

	    // Create a transform source referencing the document
	    DOMSource source = new DOMSource(document);

	    // Create a transform result writing into a string buffer
	    StringWriter strWriter = new StringWriter();
	    StreamResult result = new StreamResult(strWriter);

	    // Output the XML
	    transformer.transform(source, result);

	    return strWriter.getBuffer().toString();
	  }
	  /**
	   * Returns a new array and leaves the input untouched; null or empty input yields an empty
	   * array.
	   */
	  private static String[] cleanXss(String[] values)
	    {
	      if ( (values != null) && (values.length > 0) )
	      {
	        String[] cleanValues = new String[values.length];
	        for ( int i = 0; i < values.length; i++ )
	        {
	          cleanValues[i] = UIUtils.cleanXss(values[i]);
	          cleanValues[i] = UIUtils.restoreSpecialCharacters(cleanValues[i]);
	        }
	        return cleanValues;
	      }
	      else
	      {
	        return new String[0];
	      }
	    }

}
