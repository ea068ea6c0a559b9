/*
 * Serves JSON lists and column metadata for data sets and data flows, chosen by the "action"
 * request parameter, and GET is handled the same way as POST. Each handler builds one of the two
 * inner response objects, which holds a success flag, an error message and a payload, turns it
 * into a JSON string with Gson, and returns it to doPost, which writes it out. Failures, including
 * an unknown action, are returned as JSON with success false rather than as HTTP error statuses.
 * Data flow metadata opens a data engine connection for the named flow and always closes it
 * afterwards.
 */
package oracle.xdo.servlet.ui.datamodel;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionDataSource;
import oracle.xdo.dataengine.dss.DSSConnection;
import oracle.xdo.dataengine.dss.DSSMetaData;
import oracle.xdo.dataengine.dss.DSSUtil;
import oracle.xdo.dataengine.dss.DataSet;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.search.DssSearch;
import oracle.xdo.servlet.dataengine.search.SearchRequest;
import oracle.xdo.servlet.ui.NLSUtils;

public class DSSServlet
  extends HttpServlet
{
  private static final long serialVersionUID = 6719507519698497454L;

  /* request parameter to specify the action */
  private static final String PARAM_NAME_ACTION = "action";                // request param
  /* parameter that specify the data set/data flow name for metadata retrieval */
  private static final String PARAM_NAME_DS_NAME = "dsName";                // request param
  /* parameter that specify the namespace of the data set/data flow */
  private static final String PARAM_NAME_DS_NAMESPACE = "namespace";              // request param  
  /* the DSS list retrieval action */
  private static final String PARAM_VALUE_ACTION_GET_DSS_LIST = "getDataSetList";    // request param value
  /* the metadata retrieval action */
  private static final String PARAM_VALUE_ACTION_GET_METADATA = "getDataSetMetadata"; // request param value
  /* the data flow list retrieval action */
  private static final String PARAM_VALUE_ACTION_GET_DATAFLOW_LIST = "getDataFlowList";    // request param value
  /* the data flow metadata retrieval action */
  private static final String PARAM_VALUE_ACTION_GET_DATAFLOW_METADATA = "getDataFlowMetadata"; // request param value

  /* type of source */
  private static final String TYPE_DATASET = "dataset";
  private static final String TYPE_DATAFLOW = "dataflow";

  /* The inner class that represents a response for data set list retrieval task */
  public class DataSetListResponse {
    /* indicate the request task is successful or not */
    boolean success;
    /* indicate the error message associated with the failed task */
    String errorMessage;
    /* the data set list retrieved */
    List<DataSet> dataSetList;

    /**
     * Gson serializes the fields by name, so clients receive the keys success, errorMessage and
     * dataSetList.
     */
    public DataSetListResponse(boolean success, String errorMessage, List<DataSet> dataSetList){
      this.success = success;
      this.errorMessage = errorMessage;
      this.dataSetList = dataSetList;
    }
  } // inner class DataSetListResponse

  /* The inner class that represents a response for data set metadata retrieval task */
  public class DataSetMetadataResponse {
    /* indicate the request task is successful or not */
    boolean success;
    /* indicate the error message associated with the failed task */
    String errorMessage;
    /* metadata*/
    DSSMetaData metadata; 

    /**
     * Only the columns are copied into a new DSSMetaData, and a null md leaves an empty metadata
     * object in the JSON instead of null.
     */
    public DataSetMetadataResponse(boolean success, String errorMessage, DSSMetaData md){
      this.success = success;
      this.errorMessage = errorMessage;
      this.metadata = new DSSMetaData();
      if (md != null)
        this.metadata.setColumns(md.getColumns());
    }
  } // inner class DataSetMetadataResponse

  @Override
  public void init(ServletConfig config) throws ServletException{
    super.init(config);
  } // init

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
    doPost(request,response);
  } // doGet

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
    // The encoding must be set before the first getParameter call, or the parameters are decoded
    // with the container default.
    request.setCharacterEncoding("UTF-8");
    String result = "";

    String action = request.getParameter(PARAM_NAME_ACTION);
    if(PARAM_VALUE_ACTION_GET_DSS_LIST.equals(action)) {
      result = getDataSetList(request);
    }
    else if (PARAM_VALUE_ACTION_GET_METADATA.equals(action)) {
      result = getDataSetMetadata(request);
    }
    else if (PARAM_VALUE_ACTION_GET_DATAFLOW_LIST.equals(action)) {
      result = getDataFlowList(request);
    }
    else if (PARAM_VALUE_ACTION_GET_DATAFLOW_METADATA.equals(action)) {
      result = getDataFlowMetadata(request);
    }
    else {
      // error
      String message = NLSUtils.getString(request, "DSS_ERROR_BAD_ACTION_VALUE", "Bad DSSServlet Action Request ");
      // A missing or unrecognised action produces a failed metadata-shaped response whose message
      // ends with the action value; a missing action appears as "null".
      DataSetMetadataResponse dsresp = new DataSetMetadataResponse(false, message + " " + action, null);
      Gson gson = new Gson();
      result = gson.toJson(dsresp);
    }

    // The body is JSON even though the content type is declared as text/plain.
    response.setHeader("Content-Type", "text/plain; charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.print(result);

  } // doPost

  private String getDataSetList(HttpServletRequest request){
    return getDVDataList(request, TYPE_DATASET);
  }

  private String getDataFlowList(HttpServletRequest request){
    return getDVDataList(request, TYPE_DATAFLOW);
  }

  private String getDVDataList(HttpServletRequest request, String type)
  {
    DataSetListResponse resp = null;
    try{
      List<DataSet> dsList =null;
      // Both callers pass one of the two type constants; the type picks which list DSSUtil fetches
      // from the same DSS data source.
      if(TYPE_DATASET.equals(type))
        dsList = DSSUtil.getDataSets(DEConnection.getDSSDataSource());
      else if (TYPE_DATAFLOW.equals(type))
        dsList = DSSUtil.getDataFlows(DEConnection.getDSSDataSource());

      resp = new DataSetListResponse(true, "", dsList);
    }
    catch (Exception e) {
      // Any failure is logged at level 4, and the client receives only the localized message with
      // a null list.
      Logger.log("Failed to obtain the DSS list: ", e, 4);
      String errorMsg = NLSUtils.getString(request, "DSS_ERROR_GET_LIST", "Error when retrieving available DataSet Service list");
      resp = new DataSetListResponse(false, errorMsg, null);
    }
    Gson gson = new Gson();
    String jsonStr = gson.toJson(resp);
    return jsonStr; 
  }

  private String getDataSetMetadata(HttpServletRequest request)
  {
    return getMetadata(request, TYPE_DATASET);
  }

  private String getDataFlowMetadata(HttpServletRequest request)
  {
    return getMetadata(request, TYPE_DATAFLOW); 
  }

  private String getMetadata(HttpServletRequest request, String type)
  {
    DataSetMetadataResponse resp = null;
    String dataSetName = request.getParameter(PARAM_NAME_DS_NAME);
    String namespace = request.getParameter(PARAM_NAME_DS_NAMESPACE);
    // A blank or missing name returns a failure response at once, without contacting any data
    // source.
    if (dataSetName == null || dataSetName.trim().isEmpty()){
      String errorMsg = NLSUtils.getString(request, "DSS_ERROR_GET_METADATA_NO_DS_NAME", "Please specify the data set name.");
      resp = new DataSetMetadataResponse(false, errorMsg, null);
      Gson gson = new Gson();
      String jsonStr = gson.toJson(resp);
      return jsonStr;
    } else {
      try{
          // The parameters are URL-decoded again on top of the container's decoding, so a name
          // sent as "a%2520b" arrives as "a%20b" and becomes "a b". A failure here is printed, and
          // processing continues with whatever values were decoded.
          dataSetName = URLDecoder.decode(dataSetName, "UTF-8");
          namespace = URLDecoder.decode(namespace, "UTF-8");
      } catch(Exception e)
      {
          e.printStackTrace();
      }
    }

    try{
      DSSMetaData metadata = null;
      if(TYPE_DATASET.equals(type))
        metadata = DSSUtil.getDatasetMetadata(DEConnection.getDSSDataSource(), dataSetName, namespace);
      else if (TYPE_DATAFLOW.equals(type)){
    	// The timeout comes from the data model properties; a missing or non-numeric value makes
    	// parseInt throw, which the outer catch turns into an error response.
    	int timeout = Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("max_online_sql_timeout_limit"));
        ReportRequest rr = new HttpReportRequest(request);
        DEConnection deconn = null;
        DSSConnection dssConn = null;
        try{
        	// The connection is looked up by the data flow name as a DSS search, and only its
        	// first connection is used.
        	deconn = DssSearch.getConnection(rr, dataSetName, SearchRequest.SearchType.DSS); 
        	dssConn= (DSSConnection) ((ConnectionDataSource) deconn.getConnections()[0]).getConnectionValue();
            metadata = DSSUtil.getDataflowMetadata(dssConn, dataSetName, namespace, timeout, "_datamodel_temp.xdm");
        }catch(Exception e){
        	throw e;
        }finally{
        	// The connections are closed in the finally block, so they are released whether the
        	// metadata call succeeds or throws.
        	if(deconn != null)
        		deconn.closeConnections();
        }
      }
      else
        throw new Exception("Invalid DV data source type " + type);
      resp = new DataSetMetadataResponse(true, "", metadata);
    } catch(Exception e)
    {
      Logger.log("Failed to obtain the DV data source list: ", e, 4);
      String errorMsg = NLSUtils.getString(request, "DSS_ERROR_GET_METADATA_INTERNAL", "Error when retrieving DataSet Service metadata.");
      // The localized text and the exception message are joined with an HTML line break, so the
      // client can show both on separate lines.
      errorMsg += "<br>" + e.getMessage();
      resp = new DataSetMetadataResponse(false, errorMsg, null);
    }
    Gson gson = new Gson();
    String jsonStr = gson.toJson(resp);
    return jsonStr;
  }
} // DSSServlet
