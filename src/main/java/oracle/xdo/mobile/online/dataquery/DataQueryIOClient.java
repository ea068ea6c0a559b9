package oracle.xdo.mobile.online.dataquery;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.common.DataQueryException;

import org.w3c.dom.Document;

/**
 * DataQueryIOClient serializes a DataQueryRequest into XML and sends
 * it to the server. The response XML is then deserialized into a
 * DataQueryResponse. 
 */

public class DataQueryIOClient 
{
                       
   /**
    * Executes a data query request.
    * 
    * @param dataQueryRequest the data query request
    * @param serverURL the server URL
    * @param sessionId the JSESSIONID to authenticate the request
    * 
    * @return the data response
    * @throws DataQueryException if the server returns an error
    */
   static DataQueryResponse execute(DataQueryRequest dataQueryRequest,
                                    String serverURL,
                                    HttpCookie sessionId)
     throws DataQueryException
     
     {
       return(doExecute(dataQueryRequest, serverURL, sessionId, null, null));
     }
     
                            
   /**
    * Executes a data query request.
    * 
    * @param dataQueryRequest the data query request
    * @param serverURL the server URL
    * @param sessionId the JSESSIONID to authenticate the request
    * @param debugOs the output stream to which the debug response will be written
    * @param debugOption the debug option sent to the server
    * 
    * @throws DataQueryException if the server returns an error
    */
   static void debug(DataQueryRequest dataQueryRequest,
                     String serverURL,
                     HttpCookie sessionId,
                     OutputStream debugOs,
                     String debugOption)
     throws DataQueryException
     
   {
     doExecute(dataQueryRequest, serverURL, sessionId, debugOs, debugOption);
   }
                     
   /**
    * Executes a data query request.
    * 
    * @param dataQueryRequest the data query request
    * @param serverURL the server URL
    * @param sessionId the JSESSIONID to authenticate the request
    * @param debugOs when not <code>null</code>, the output stream to which the debug response
    *                will be written. When <code>null</code> the query response is returned.
    * @param debugOption the debug option sent to the server.
    * 
    * @return <code>null</code> if debugOs is not <code>null</code>; 
    *         otherwise, the data response.
    * @throws DataQueryException if the server returns an error
    */
   private static DataQueryResponse doExecute(DataQueryRequest dataQueryRequest,
                                              String serverURL,
                                              HttpCookie sessionId,
                                              OutputStream debugOs,
                                              String debugOption)
     throws DataQueryException
     
   {
     // Every argument is checked before any serialization or network work, so a missing argument
     // fails with NullPointerException rather than DataQueryException.
     DataQueryResponse dataQueryResponse = null;
     
     if (dataQueryRequest == null)
     {
       throw new NullPointerException("DataQueryRequest cannot be null.");
     }
     
     if (serverURL == null)
     {
       throw new NullPointerException("Server URL cannot be null.");
     }
     
     if (sessionId == null)
     {
       throw new NullPointerException("JSESSIONID is required to run DataQuery.");
     }
     
     // Serialize the data request
     Document xmlDoc = new DataQueryRequestSerializer().serializeToXML(dataQueryRequest);
     String xmlText = null;
     Writer stringWriter = null;
     try
     {
       stringWriter = new StringWriter();
      
       // xml -> writer (DOMSource to StreamResult)
       TransformerFactory factory = TransformerFactory.newInstance();
       Transformer transformer = factory.newTransformer();
       transformer.transform(new DOMSource(xmlDoc), new StreamResult(stringWriter));
    }
    catch (Exception ex)
    {
      // Any failure while transforming the document surfaces as this DataQueryException.
      throw new DataQueryException("Failed to serialize data request xml.");
    }     
    finally
    {
      try
      {
        if (stringWriter != null)
        {
          // StringWriter.close() has no effect, so its buffer can still be read after this finally
          // block.
          stringWriter.close(); 
        }
      }
      catch (Exception ex) {}
    }
    
    // This is reached only when the transform succeeded, so the writer holds the complete XML
    // text.
    xmlText = ((StringWriter)stringWriter).toString();
    
   
    // HashMap gives no fixed order, so content-type, content and debug can appear in any order in
    // the query string.
    Map<String, String> queryParams = new HashMap<String, String>();
    queryParams.put("content-type", "application/xml");
    queryParams.put("content", xmlText);
    if (debugOs != null)
    {
      // A null debugOption is sent as a bare "debug" name with no "=" (see constructQueryString).
      queryParams.put("debug", debugOption);
    }
    
    // Short requests go as a GET query string, longer ones are posted
    String url = serverURL + "/io/dataquery/execute" + "?" + constructQueryString(queryParams);
    // The test measures the whole URL after encoding, and encoding makes XML markup longer: each
    // "<" becomes "%3C", three characters for one. A 1999-character URL goes by GET; at 2000 or
    // more the request is posted.
    if (url.length() < 2000)
    {
      String format = "application/xml";
      
      // Send the data request
      URLConnection conn = null;
      try
      {
        // Create the connection
        conn = new URL(url).openConnection();
        
        // Error is not an Exception, so this escapes the catch below unwrapped.
        if (!(conn instanceof HttpURLConnection)) 
        {
          throw new Error("Unexpected URL format. URL:"+url);
        }
        HttpURLConnection httpConn = (HttpURLConnection)conn;
        
        httpConn.setRequestMethod("GET");
        
        // Specify the response content type
        httpConn.setRequestProperty("Accept", format);
      
        // Set the session ID
        httpConn.setRequestProperty("Cookie", sessionId.toString());
      
        // Check the response status code. 
        int status = httpConn.getResponseCode();
        // Any status other than 200, including other 2xx codes, is rejected. This
        // DataQueryException is caught by the catch below and rethrown wrapped as "Data query
        // failed.".
        if (status != HttpURLConnection.HTTP_OK)
        {
          // if it is not OK(200) then it is an error
          throw new DataQueryException("Server returned error. Status:"+status);
        }
        
        if (debugOs == null)
        {
          // Parse the response
          Document responseDoc = null;
          InputStream is = null;
          try
          {
            is =  httpConn.getInputStream();
            DocumentBuilder builder = UIUtils.getDocumentBuilder();
            responseDoc = builder.parse(is);
          }
          finally
          {
            if (is != null)
            {
              is.close();
            }
          }      
      
          // Deserialize the data response
          dataQueryResponse = new DataQueryResponseParser().parseFromXML(responseDoc.getDocumentElement());
      
          // Disconnect.
          httpConn.disconnect();
          return(dataQueryResponse);
      
        }
        else
        {
          // In debug mode the raw reply bytes are copied unparsed in 2048-byte chunks. debugOs is
          // left open for the caller to close.
          InputStream is = httpConn.getInputStream();
          OutputStream os = debugOs;
          int bytes = -1;
          byte[] buffer = new byte[2048];
          while ((bytes = is.read(buffer)) != -1) 
          {
            os.write(buffer, 0, bytes);
          }
          httpConn.disconnect();
          return(null);
        }        
        
      }
      catch (Exception ex)
      {
        // Unable to send the request.
        throw new DataQueryException("Data query failed.", ex);
      }   
    }
    else
    {
      String format = "application/xml";
      
      // Post the data request
      URLConnection conn = null;
      try
      {
        // Create the connection
        Map<String, String> postParams = new HashMap<String, String>();
        if (debugOs != null)
        {
          postParams.put("debug", debugOption);
        }
        String postQuery = constructQueryString(postParams);
        conn = new URL(serverURL + "/io/dataquery/execute"
                       + (postQuery.length() > 0 ? "?" + postQuery : "")).openConnection();
        
        if (!(conn instanceof HttpURLConnection)) 
        {
          throw new Error("Unexpected URL format. URL:"+url);
        }
        HttpURLConnection httpConn = (HttpURLConnection)conn;
        
        // The body is only the UTF-8 XML. Of the query parameters built above, only the debug
        // option is sent on this path, in the query string.
        httpConn.setRequestMethod("POST");
        
        // Allow it to send output
        httpConn.setDoOutput(true);
        
        // Specify the content type (the format of the request message)
        httpConn.setRequestProperty("Content-Type", format);
        
        // Specify the response content type
        httpConn.setRequestProperty("Accept", format);
      
        // Set the session ID
        httpConn.setRequestProperty("Cookie", sessionId.toString());
      
        // Post the XML
        OutputStream os = httpConn.getOutputStream();
        // UTF-8 matches the charset used to encode the GET query string.
        os.write(xmlText.getBytes("UTF-8"));
        os.close();
        
        int status = httpConn.getResponseCode();
        // As in the GET branch, this exception is rewrapped by the catch below.
        if (status != HttpURLConnection.HTTP_OK)
        {
          // if it is not OK(200) then it is an error
          throw new DataQueryException("Server returned error. Status:"+status);
        }
        
        if (debugOs != null)
        {
          // In debug mode the raw reply bytes are copied unparsed, as in the GET branch.
          IOUtil.readWrite(httpConn.getInputStream(), debugOs);
          httpConn.disconnect();
          return(null);
        }
        
        // Parse the response
        Document responseDoc = null;
        InputStream is = null;
        try
        {
          is =  httpConn.getInputStream();
          DocumentBuilder builder = UIUtils.getDocumentBuilder();
          responseDoc = builder.parse(is);
        }
        finally
        {
          if (is != null)
          {
            is.close();
          }
        }      
      
        // Deserialize the data response
        dataQueryResponse = new DataQueryResponseParser().parseFromXML(responseDoc.getDocumentElement());
      
        // Disconnect.
        httpConn.disconnect();
      }
      catch (Exception ex)
      {
        // Unable to post the request.
        throw new DataQueryException("Data query failed.", ex);
      }   
    
      return(dataQueryResponse);
    }
    
   }
    
   
  /**
   * Turns a map of name-value pairs into an encoded string. If the map
   * is empty, the string will be empty.
   * Values (but not names) may be null.
   */
   private static String constructQueryString(Map<String, String> formData)
   {
       // Example: {"a": "x y", "b": null, null: "z"} gives "a=x+y&b" or "b&a=x+y", depending on
       // map order, and the null key is dropped. An empty map gives "", which leaves the URL
       // ending in "?".
       StringBuffer buffer = new StringBuffer();       
       
       try
       {
           Set<Map.Entry<String,String>> entries = formData.entrySet();
           if (entries != null)
           {
               for ( Map.Entry<String,String> entry : entries )
               {
                   String key = entry.getKey();
                   String value = entry.getValue();
                   if ( key == null )
                   {
                       continue;
                   }

                   // "&" goes only between emitted pairs, so a skipped null key leaves no stray
                   // separator.
                   if ( buffer.length() > 0 )
                   {
                       buffer.append("&");
                   }
               
                   buffer.append(URLEncoder.encode(key, "UTF-8"));

                   if ( value != null )
                   {
                       buffer.append("=");
                       buffer.append(URLEncoder.encode(value, "UTF-8"));
                   }
               }
           }
       }
       catch (UnsupportedEncodingException ex)
       {
           // Every JVM must support UTF-8, so this is not expected to happen.
           throw new RuntimeException("Invalid form data.", ex);
       }
       
       return buffer.toString();
   }
   
   

}
