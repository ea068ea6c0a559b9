/*
 * Calls a remote BI REST service for an Oracle application data source connection. It fetches a
 * data model definition, lists catalog objects, tests connectivity and loads list-of-values data.
 * Each operation builds a service path from the shared URI constants, then applies the
 * connection's credentials and service instance. Data model and LOV calls write the response to a
 * temporary file, read it back, and delete it in a finally block; the catalog call streams into
 * the caller's stream. Every operation except testConnection first runs checkSecurityPrivilege.
 * LOV calls use an asynchronous client that is polled until finished, and the JSON file is then
 * mapped onto LovLabelsAndValues.
 */
package oracle.xdo.dataengine.orclapp;

import HTTPClient.NVPair;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.ws.rs.core.MediaType;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.util.IOUtil;

public class OrclAppUtil {
  protected static final String sVersion = "v1";
  /**
   * Paths are relative to the connection URL; the definition and catalog paths end in an open
   * query parameter, and the caller's value is appended as-is, e.g. data model "/a/b.xdm" gives
   * ".../datamodel?dataModelPath=/a/b.xdm".
   */
  protected static final String sGetDMDefnURI = "/services/private/rest/" + sVersion + "/datamodel?dataModelPath=";
  protected static final String sGetDMCatalogURI = "/services/private/rest/" + sVersion + "/datamodel/catalog?parentDirEnc=";
  protected static final String sGetDMDataURI = "/services/private/rest/" + sVersion + "/datamodel/run";
  /**
   * Used with query parameters passed as name/value pairs plus a POST body, never with a value
   * appended to the string.
   */
  protected static final String sGetDMLovDataURI = "/services/private/rest/" + sVersion + "/datamodel/lov";

  /**
   * Fetches a data model definition and parses it into a new OrclAppMetaData. The privilege check
   * runs first, so an unauthorized user never triggers the REST call. Any failure, including the
   * privilege error, is rethrown wrapped in a new XDOException.
   */
  public static OrclAppMetaData getDataModelDefition(OrclAppConnection conn,
                                                     String datamodel) throws XDOException {
    OutputStream       outStream = null;
    String             tmpFileName = null;
    DMParser           parser = null;
    RestClient         rc = null;
    OrclAppMetaData    metadata = null;

    try{
        checkSecurityPrivilege(conn);
        String dmpath = sGetDMDefnURI + datamodel;

        // The response is buffered in a temp file because DMParser reads it from an input stream
        // after the REST call has written it.
        tmpFileName = DEUtil.getXDOTempFile("xdm-fasaas-");
        outStream = new FileOutputStream(tmpFileName);

        Logger.log("Executing REST call for getDataModelDefinition: path=" + dmpath, 3);

        // A RestClient is built per call from the connection URL; credentials and service instance
        // must be set before execute.
        rc = new RestClient(new java.net.URL(conn.getUrl()));
        rc.setConnDetails(conn.getUsername(), conn.getPassword(), conn.getServiceInstance());
        rc.execute(dmpath, outStream);
        metadata = new OrclAppMetaData();
        // The parser writes into metadata, the object this method returns; connection, data source
        // name and data model path must all be set before extractDefinition runs.
        parser = new DMParser(metadata);
        parser.setConnection(conn);
        parser.setDatasourceRef(conn.getName());
        parser.setDatamodel(datamodel);
        parser.setInStream(new FileInputStream(tmpFileName));
        parser.extractDefinition();
    }
    catch(Exception e){
        throw new XDOException(e);
    }
    finally{
        if(outStream != null){
            IOUtil.closeOutputStream(outStream);
        }
        // Deletion runs whether or not the call failed; the delete result is ignored and a
        // leftover file is tolerated.
        try{
            if(tmpFileName != null){
                java.io.File f = new java.io.File(tmpFileName);
                f.delete();
            }
        }
        catch(Exception ex){
            // If file cannot be deleted do nothing.
        }
    }
    return metadata;
  }

  /**
   * Streams the catalog listing for the folder path straight into the caller's stream. That stream
   * is closed here on both success and failure, so the caller must not write to it afterwards.
   */
  public static void getCatalogObjects(OrclAppConnection conn, String path, OutputStream out) throws XDOException{
    RestClient rc = null;

    try{
        checkSecurityPrivilege(conn);
        String parentFolder = sGetDMCatalogURI + path;

        Logger.log("Executing REST call for catalog objects: path=" + path, 3);

        rc = new RestClient(new java.net.URL(conn.getUrl()));
        rc.setConnDetails(conn.getUsername(), conn.getPassword(), conn.getServiceInstance());
        rc.execute(parentFolder, out);
    }
    catch(Exception e){
        throw new XDOException(e);
    }
    finally{
        if(out != null){
            IOUtil.closeOutputStream(out);
        }
    }
    return;
  }

  /**
   * Checks reachability and credentials by requesting the catalog with an empty parent folder and
   * discarding the response into a temp file. It returns true on success and otherwise throws, so
   * it never returns false. No privilege check is made here.
   */
  public static boolean testConnection(OrclAppConnection conn) throws XDOException{
    RestClient          rc = null;
    OutputStream        out = null;
    String              tmpFileName = null;


    try{
        tmpFileName = DEUtil.getXDOTempFile("xdm-fasaas-");

        Logger.log("Executing REST call for testConnection()", 3);

        out = new FileOutputStream(tmpFileName);
        String parentFolder = sGetDMCatalogURI;
        rc = new RestClient(new java.net.URL(conn.getUrl()));

        rc.setConnDetails(conn.getUsername(), conn.getPassword(), conn.getServiceInstance());
        rc.execute(parentFolder, out);
        return true;
    }
    catch(Exception e){
        // An XDOException is wrapped again but keeps its exception key, so callers can still map
        // the error to its specific message.
        if(e instanceof XDOException){
            XDOException xdoExp = new XDOException(e);
            xdoExp.setExceptionKey(((XDOException)e).getExceptionKey());
            throw xdoExp;
        }
        else{
            throw new XDOException(e);
        }
    }
    finally{
        if(out != null){
            IOUtil.closeOutputStream(out);
        }
        try{
            if(tmpFileName != null){
                java.io.File f = new java.io.File(tmpFileName);
                f.delete();
            }
        }
        catch(Exception ex){
            // If file cannot be deleted do nothing.
        }
    }
  }

  /**
   * Loads LOV labels and values for one parameter, sending paramValue and searchColumn as query
   * parameters. The privilege check sits outside the try, so its XDOException reaches the caller
   * unwrapped.
   */
  public static LovLabelsAndValues getLovData(OrclAppConnection conn,
                            String dmpath,
                            String parameterName,
                            String paramValue,
                            String lovName,
                            String searchColumn,
                            HashMap<String,String[]> inputs) throws XDOException{
     checkSecurityPrivilege(conn);
     java.io.OutputStream  outStream = null;
     RestClient            client = null;
     URL                   url = null;
     String                tmpFileName = null;

     try{
         tmpFileName = DEUtil.getXDOTempFile("xdm-fasaas-");
         outStream = new FileOutputStream(tmpFileName);

         Logger.log("Executing REST Call for LOV:" + lovName + ": Parameter:" + parameterName, 3);
         url = new URL(conn.getUrl());
         // The asynchronous client writes into outStream. The timeout and both BI headers (remote
         // user and service instance key) must be set before connectRestWebTarget starts the
         // request.
         client = RestAsynchClient.createRestClient(url, conn.getUsername(), conn.getPassword());
         ((RestAsynchClient)client).setOutputStream(outStream);
         client.setTimeout(conn.getTimeout());
         ((RestAsynchClient)client).addHeader(new NVPair("X-BI-REMOTE-USER",conn.getXdoUsername()));
         ((RestAsynchClient)client).addHeader(new NVPair("X-BI-SERVICE-INSTANCE-KEY",conn.getServiceInstance()));
         java.util.List<String[]> qp = new ArrayList<String[]>();

         // Construct Query Parameters
         qp.add(new String[]{"dataModelPath",dmpath});
         qp.add(new String[]{"paramName",parameterName});
         qp.add(new String[]{"searchColName",searchColumn});
         qp.add(new String[]{"valueSetId", lovName});
         // A null paramValue is sent as an empty string rather than being left out.
         if(paramValue == null){
             paramValue = new String("");
         }
         qp.add(new String[]{"paramValue", paramValue});

         // Construct Form Data - Parameter Name Value
         ReportRequest rr = new ReportRequest();
         // ReportRequest only assembles the parameter list here; of this request, only
         // getParameterNameValues() is serialized into the body.
         rr.setAttributeFormat("csv");
         rr.setByPassCache(true);
         rr.setSizeOfDataChunkDownload(-1);
         rr.setFlattenXML(false);

         // Each input becomes one named parameter. Entries with a null array are skipped here, and
         // addParamNameValue also drops empty arrays, so {P:["1","2"], Q:null} yields only P.
         if (inputs != null && inputs.size() > 0) {
             for (Iterator it = inputs.keySet().iterator(); it.hasNext();) {
                 String key = (String)it.next();
                 if (inputs.get(key) != null)
                     rr.addParamNameValue(key, inputs.get(key));
             }
         }

         // With at least one input added, the body has the shape
         // {"listOfParamNameValues":{"item":[...]}}.
         Gson gson = new Gson();
         String jsonString = gson.toJson(rr.getParameterNameValues());

         if (jsonString == null || jsonString.isEmpty())
             jsonString = "{}";

         String formFieldType = "application/json";
         java.util.List<Object[]> formData = new ArrayList<Object[]>();

         // Connect to REST Service
         if (formFieldType.equals("multipart/form-data")) {

             String formField = "paramValues";
             formData.add(new Object[]{formField,jsonString, MediaType.APPLICATION_JSON_TYPE});
             ((RestAsynchClient)client).connectRestWebTarget(MediaType.APPLICATION_JSON_TYPE, sGetDMLovDataURI, qp,"POST",
                 formData,formFieldType);

         }
         else if (formFieldType.equals("application/json")) {

             // The body goes out as a single JSON entry paired with its content type.
             formData.add(new Object[]{jsonString, "application/json"});
             ((RestAsynchClient)client).connectRestWebTarget(MediaType.APPLICATION_JSON_TYPE, sGetDMLovDataURI, qp,"POST",
                 formData,"application/json");
         }
         else{
              throw new XDOException("Invalid form data type");
         }

         // Polls every 100 ms until the asynchronous request completes; before then the response
         // file may still be incomplete.
         while (! ((RestAsynchClient)client).isFinished()) {
             Thread.sleep(100);
         }

         // Closing before reading puts all written bytes into the temp file, so Gson sees the full
         // response.
         IOUtil.closeOutputStream(outStream);

         gson = new Gson();
         // The temp file holds the JSON response, which is mapped directly onto
         // LovLabelsAndValues.
         LovLabelsAndValues valueSetValues = gson.fromJson(new FileReader(tmpFileName), LovLabelsAndValues.class);

         // When the response has no labels, the values array is reused as labels, so each value
         // shows as its own label.
         if (valueSetValues.getLabels() == null) {
             valueSetValues.setLabels(valueSetValues.getValues());
         }

         return valueSetValues;
     }
     catch(Exception e){
          throw new XDOException(e);
     }
     finally{
         if(outStream != null){
             IOUtil.closeOutputStream(outStream);
         }
         try{
             if(tmpFileName != null){
                 java.io.File f = new java.io.File(tmpFileName);
                 f.delete();
             }
         }
         catch(Exception ex){
             // If file cannot be deleted do nothing.
         }
         // The client is closed after the temp file is removed, whether the call succeeded or
         // failed.
         if (client != null) {
             client.close();
         }
    }
  }

  /**
   * Follows the same request flow as getLovData, but sends no searchColName and always an empty
   * paramValue. Its privilege check also runs before the try, so that error is not wrapped.
   */
  public static LovLabelsAndValues getLovMeataData(OrclAppConnection conn, String dmpath,
                            String parameterName, String lovName, HashMap<String,String[]> inputs) throws XDOException{

    checkSecurityPrivilege(conn);

    java.io.OutputStream  outStream = null;
    RestClient            client = null;
    URL                   url = null;
    String                tmpFileName = null;

    try{

        tmpFileName = DEUtil.getXDOTempFile("xdm-fasaas-");
        outStream = new FileOutputStream(tmpFileName);

        Logger.log("Executing REST Call for LOV:" + lovName + ": Parameter:" + parameterName, 3);
        url = new URL(conn.getUrl());

        client = RestAsynchClient.createRestClient(url, conn.getUsername(), conn.getPassword());
        ((RestAsynchClient)client).setOutputStream(outStream);
        client.setTimeout(conn.getTimeout());
        ((RestAsynchClient)client).addHeader(new NVPair("X-BI-REMOTE-USER",conn.getXdoUsername()));
        ((RestAsynchClient)client).addHeader(new NVPair("X-BI-SERVICE-INSTANCE-KEY",conn.getServiceInstance()));

        java.util.List<String[]> qp = new ArrayList<String[]>();
        qp.add(new String[]{"dataModelPath",dmpath});
        qp.add(new String[]{"paramName",parameterName});
        qp.add(new String[]{"valueSetId", lovName});
        qp.add(new String[]{"paramValue", ""});

        ReportRequest rr = new ReportRequest();
        rr.setAttributeFormat("csv");
        rr.setByPassCache(true);
        rr.setSizeOfDataChunkDownload(-1);
        rr.setFlattenXML(false);

        Gson gson = new Gson();
        String jsonString = gson.toJson(rr.getParameterNameValues());

        if (jsonString == null || jsonString.isEmpty())
            jsonString = "{}";

        java.util.List<Object[]> formData = new ArrayList<Object[]>();

        String formFieldType = "application/json";

       // Connect to REST Service
        if (formFieldType.equals("multipart/form-data")) {
            String formField = "paramValues";
            formData.add(new Object[]{formField,jsonString, MediaType.APPLICATION_JSON_TYPE});
            ((RestAsynchClient)client).connectRestWebTarget(MediaType.APPLICATION_JSON_TYPE, sGetDMLovDataURI, qp,"POST",
                formData,"multipart/form-data");
        }
        else if (formFieldType.equals("application/json")) {

            formData.add(new Object[]{jsonString, "application/json"});
            ((RestAsynchClient)client).connectRestWebTarget(MediaType.APPLICATION_JSON_TYPE, sGetDMLovDataURI, qp,"POST",
                formData,"application/json");
        }
        else
            throw new XDOException("Invalid form data type");

        // Wait for client to finish execution
        while (! ((RestAsynchClient)client).isFinished()) {
            Thread.sleep(100);
        }

        IOUtil.closeOutputStream(outStream);

        gson = new Gson();
        LovLabelsAndValues valueSetValues = gson.fromJson(new FileReader(tmpFileName), LovLabelsAndValues.class);

        if (valueSetValues.getLabels() == null)
            valueSetValues.setLabels(valueSetValues.getValues());


        return valueSetValues;
    }
    catch(Exception e){
        throw new XDOException(e);
    }
    finally{
        if(outStream != null){
            IOUtil.closeOutputStream(outStream);
        }

        try{
            if(tmpFileName != null){
                java.io.File f = new java.io.File(tmpFileName);
                f.delete();
            }
        }
        catch(Exception ex){
            // If file cannot be deleted do nothing.
        }

        // Close client
        if (client != null) {
            client.close();
        }
    }
  }


  /**
   * Grants access when any data source role appears among the user's roles; a data source with no
   * roles denies everyone. The lookup uses Arrays.binarySearch, which assumes getUserRoles() is
   * sorted in natural order, e.g. user roles {"A","C"} and data source roles {"B","C"} pass on
   * "C".
   */
  protected static void checkSecurityPrivilege(OrclAppConnection conn) throws XDOException{
    /*
      // -------------------------------------------------------------------------------------
      // User must have atleast one of the roles defined in the datasource definition.
      // -------------------------------------------------------------------------------------
     */
    if(conn.getDatasourceRoles() == null || conn.getDatasourceRoles().length == 0){
        throw new XDOException("Insufficient privilege. User do not have access to Oracle Application datasource.");
    }
    else{
        boolean found = false;
        for(String rolename : conn.getDatasourceRoles()){
            if(java.util.Arrays.binarySearch(conn.getUserRoles(), rolename) >= 0){
                found = true;
                break;
            }
        }
        if(!found){
            throw new XDOException("Insufficient privilege. User do not have access to Oracle Application datasource.");
        }
    }
  }
}
