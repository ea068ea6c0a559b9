/*
 * Acts as the client for a remote SOAP view-object service. createService builds the JAX-WS port
 * from a properties map and stores the application module name, the timeout, the credentials and
 * every environment property in m_vopl. getVoNames, getBindVariables and getMetaData each reapply
 * the timeouts, call the port and turn a VO_ERROR flag in the reply into an XDOException.
 * getViewObjectResults submits a query, polls its status once a second, then streams result chunks
 * to a writer or gathers view definitions, and closes the server-side query key in its finally
 * block. createService must run before any other service call, because m_vOServiceImpl stays null
 * until it does.
 */
package oracle.xdo.service.report.vo.v1.impl;

import com.oracle.xmlns.oxp.service.voservice.ConnectException;
import com.oracle.xmlns.oxp.service.voservice.OperationException;
import com.oracle.xmlns.oxp.service.voservice.VoService;
import com.oracle.xmlns.oxp.service.voservice.types.QueryResults;
import com.oracle.xmlns.oxp.service.voservice.types.ViewDef;
import com.oracle.xmlns.oxp.service.voservice.types.VoBindAttribute;
import com.oracle.xmlns.oxp.service.voservice.types.VoName;
import com.oracle.xmlns.oxp.service.voservice.types.VoOutput;
import com.oracle.xmlns.oxp.service.voservice.types.VoParameter;
import com.oracle.xmlns.oxp.service.voservice.types.VoParametersList;
import com.oracle.xmlns.oxp.service.voservice.types.VoPropertiesList;
import com.oracle.xmlns.oxp.service.voservice.types.VoProperty;
import com.oracle.xmlns.oxp.service.voservice.types.Vomap;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.webservices.OracleService;
import oracle.xdo.XDOException;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.vows.VOWSMetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.service.report.vo.VODataSource;
import oracle.xdo.service.report.vo.VOUtil;

public class VODataSourceImpl
  implements VODataSource
{
  /**
   * Namespace of the service QName; createService pairs it with s_serviceName to find the port in
   * the WSDL.
   */
  protected static String s_qName =
    "http://xmlns.oracle.com/oxp/service/voService";
  protected static String s_serviceName = "VODataSourceService";
  /**
   * Appended to the base URL for both the WSDL location (with "?WSDL") and the endpoint address
   * (without it).
   */
  protected static String s_soapEndPointPrefix = "services/voService";
  
  protected VoService m_vOServiceImpl;
  /**
   * Set by initIfNecessary and cleared by close.
   */
  protected boolean m_initIfNecessary = false;
  protected String  m_appmoduleName = null;
  protected String  m_dbName = "java:comp/env/jdbc/ApplicationDBDS";
  protected static String s_securityTokenPolicy="oracle/wss10_saml_token_client_policy";
  
  /**
   * Filled by copyProperties and sent with getVONames, getVOParameters and getVOMetaData;
   * getPropertyValue also searches it.
   */
  protected VoPropertiesList m_vopl = new VoPropertiesList();
  /**
   * Key of the query open on the server; set by executeVOQuery and cleared in the finally block of
   * getViewObjectResults once closeConnection has been called.
   */
  protected String m_queryKey = null;
  /**
   * In seconds; setWSTimeout multiplies it by 1000 for the socket settings, and
   * getViewObjectResults uses it as a wall-clock limit on polling plus fetching.
   */
  protected int m_webserviceTimeout = 500;
  protected String m_owsm_client_policy;

  public VODataSourceImpl()
  {
  }

  /**
   * Sets the flag on first use and returns it, so every call returns true; close resets the flag
   * and the next call sets it again.
   */
  public boolean initIfNecessary()
  {
    if (!m_initIfNecessary)
      m_initIfNecessary  = true;

    return m_initIfNecessary;
  }
  public String[] getVoNames() throws XDOException {
      VoOutput vout = null ;
      List names = new ArrayList();
      try {
          // The timeouts are reapplied to the request context before each service call, so a
          // changed m_webserviceTimeout takes effect on the next call.
          setWSTimeout(m_webserviceTimeout);
          vout = m_vOServiceImpl.getVONames(m_appmoduleName,m_vopl);
      }
      catch(Exception e) {
          // getExceptionMsg turns socket timeouts into a fixed message naming the limit in
          // seconds; other failures are wrapped as they are.
          throw getExceptionMsg(e);
      }
      
      // The service can report failure inside a normal reply, so the VO_ERROR flag is checked
      // before the payload is read.
      if(hasExceptions(vout)) {
          // The log message goes out at level 3 and the exception text at level 5 before the
          // exception is raised.
          Logger.log(vout.getVoLogMessage(),3);
          Logger.log(vout.getVoException(),5);
          throw new XDOException(vout.getVoException());
      }
      Logger.log(vout.getVoLogMessage(),1);
      VoName voname;
      // Names keep the order of the reply; an empty list yields a zero-length array.
      for(Iterator it=vout.getVoNamesList().getVoNames().iterator();it.hasNext();) {
          voname = (VoName) it.next();
          names.add(voname.getName());
      }
      String[] arr = (String[])names.toArray(new String[0]);
      return arr;
  }

  /**
   * Always returns a map with the two keys "$voparameters" and "$vocriterias", each a list of
   * {name, value} pairs; for example a bind named X with a null value becomes {"X", ""}. ViewDefs
   * with any other name are ignored.
   */
  public HashMap<String, List<String[]>> getBindVariables(String voName) throws XDOException{
      VoOutput vout = null;
      HashMap<String,List<String[]>> maps = new HashMap<String,List<String[]>>();
      if(initIfNecessary()) {
          List<String[]> params = new ArrayList<String[]>();
          List<String[]> criterias = new ArrayList<String[]>();
          // The empty lists go into the map first and are filled later through these same
          // references, so a reply with no matching ViewDef still gives both keys with empty
          // lists.
          maps.put("$voparameters", params);
          maps.put("$vocriterias", criterias);
          try {
              VoParametersList voparam=null;
              setWSTimeout(m_webserviceTimeout);
              vout = m_vOServiceImpl.getVOParameters(m_appmoduleName, voName,m_vopl);
          } catch(Exception e) {
              throw getExceptionMsg(e);
          }
          
          //Check for Exceptions 
          if(hasExceptions(vout)) {
              Logger.log(vout.getVoLogMessage(),3);
              Logger.log(vout.getVoException(),5);
              throw new XDOException(vout.getVoException()); 
          }
          Logger.log(vout.getVoLogMessage(),1);
          ViewDef vdef; 
          VoBindAttribute vob;
          for(Iterator it=vout.getViewDefList().getMList().iterator();it.hasNext();) {
              vdef = (ViewDef) it.next();
              // The service returns the two groups as ViewDefs distinguished only by these
              // reserved names.
              if(vdef.getMName().equals("$voparameters")) {
                  //Check whether bind variables exist
                  if(vdef.getMVobinds().getMList()!=null) {
                      String[] arr;
                      for(Iterator it2=vdef.getMVobinds().getMList().iterator();it2.hasNext();) {
                          vob = (VoBindAttribute) it2.next();
                          arr = new String[2];
                          arr[0] = vob.getMName();
                          arr[1] = (vob.getMValue() ==null ? "" : vob.getMValue());
                          params.add(arr);
                      }
                  }
              } else if (vdef.getMName().equals("$vocriterias")) {
                  //Check whether bind variables exist
                  if(vdef.getMVobinds().getMList()!=null) {
                      String[] arr;
                      for(Iterator it2=vdef.getMVobinds().getMList().iterator();it2.hasNext();) {
                          vob = (VoBindAttribute) it2.next();
                          arr = new String[2];
                          arr[0] = vob.getMName();
                          arr[1] = (vob.getMValue() ==null ? "" : vob.getMValue());
                          criterias.add(arr);
                      }
                  }
              }    
          }
      }
      return maps;
  }

  /**
   * Fetches the view object's metadata as an XML string and parses it with VOWSMetaData.parseData,
   * passing "structure" as the second argument.
   */
  public MetaData getMetaData(String voName) throws XDOException {
      VoOutput vout = null;
      MetaData vmd = null;
      try {
          setWSTimeout(m_webserviceTimeout);
          vout = m_vOServiceImpl.getVOMetaData(m_appmoduleName,voName,m_vopl);
      } 
      catch(Exception e) {
          throw getExceptionMsg(e);
      }
      
      if(hasExceptions(vout)) {
          Logger.log(vout.getVoLogMessage(),3);
          Logger.log(vout.getVoException(),5);
          throw new XDOException(vout.getVoException());
      }
    
      Logger.log(vout.getVoLogMessage(),1);
      
      String struc = vout.getVoMetaDataXml();
      // Null or empty metadata is rejected here rather than handed to the parser.
      if(struc == null || struc.isEmpty())
          throw new XDOException("VO Metadata is null or empty...");
      vmd = VOWSMetaData.parseData(struc,"structure");
      return vmd;
  }

  /**
   * Builds the parameter list in Hashtable enumeration order; values are cast to String, so a
   * non-String value raises ClassCastException.
   */
  private VoParametersList setParameters(Hashtable ht) {
      VoParametersList pl = new VoParametersList();
      for (Enumeration keys = ht.keys(); keys.hasMoreElements();) {
          String key = (String) keys.nextElement();
          String value = (String) ht.get(key);
          VoParameter vop = new VoParameter();
          vop.setParameterName(key);
          vop.setParameterValue(value);
          pl.getVOParameterList().add(vop);
      }
      
      return pl;
  }

  /**
   * Unlike setParameters, values go through String.valueOf, so values of any type are accepted and
   * sent as their string form.
   */
  private VoPropertiesList setProperties(Hashtable ht) {
      VoPropertiesList pl = new VoPropertiesList();
      for (Enumeration keys = ht.keys(); keys.hasMoreElements();) {
          String key = (String) keys.nextElement();
          String value = String.valueOf(ht.get(key));
          VoProperty vop = new VoProperty();
          vop.setPropertyName(key);
          vop.setPropertyValue(value);
          pl.getVOPropertyList().add(vop);
          
      }
      
      return pl;
  }
  
  public void createService(Properties env, User sessionUser) throws XDOException {

        if (Logger.isEnabled(1))
        Logger.log("VODataSourceImpl:createService begin", 1);

        String uri = (String) env.get("url");
        String appmodulename = (String)env.get("applicationModuleName");
        String userName = (String) env.get("xdo_user_name");
        String wstimeout = (String)env.get("webservice_timeout");
        // Forced to "false" before copyProperties, so this value is what the service receives in
        // m_vopl whatever the caller passed.
        env.setProperty("lazy_loading", "false");
        // A missing or empty policy leaves any earlier m_owsm_client_policy in place.
        if (env.get("owsm_client_policy")!= null && !((String) env.get("owsm_client_policy")).equals(""))
          m_owsm_client_policy = (String) env.get("owsm_client_policy");
        if (Logger.isEnabled(1))
            Logger.log("VODataSourceImpl:createService uri = [" + uri +"]" +
                         ", appModuleName = [" + appmodulename +"]" +
                         ", userName = [" + userName +"]" +
                         ", wstimeout = [" + wstimeout +"]" +
                         ", owsm_client_policy = [" + m_owsm_client_policy +"]"                        
                        , 1);

        // The properties are copied after the log line, so the log shows the caller's values
        // together with the forced lazy_loading.
        copyProperties(env);
    
      // GPA stays on unless the property is exactly "false".
      String gpaSetup = (String) env.get("gpa_supported");
      boolean gpa = true;
      if ( gpaSetup != null && gpaSetup.equals("false") ) 
         gpa = false;

      if (Logger.isEnabled(1))
          Logger.log("VODataSourceImpl:createService gpa = [" + gpa +"]" , 1);

      
        // The timeout is replaced only by a positive integer; blank, "null", "0" or "-5" keep the
        // current value, while a non-numeric string such as "abc" makes parseInt throw
        // NumberFormatException out of createService.
        if ( wstimeout != null && 
                !wstimeout.trim().isEmpty() &&
                !wstimeout.trim().equals("null") &&
                Integer.parseInt(wstimeout) > 0 )
        m_webserviceTimeout = Integer.parseInt(wstimeout);
        
        QName qname = new QName(s_qName, s_serviceName);
        URL wsdlLocationURL = null;
        try
        {
            if(uri.endsWith("/")) {
                uri = uri.substring(0, uri.length() - 1);
            }         
            wsdlLocationURL = new URL(uri+"/"+s_soapEndPointPrefix+"?WSDL");
        }
        catch (MalformedURLException e)
        {
            throw new XDOException(e);
        }
        
        // The delegate reads the WSDL from that URL; getPort then binds the VoService interface to
        // the port named by qname.
        ServiceDelegateImpl serviceDelegate =
    new ServiceDelegateImpl(wsdlLocationURL, qname, OracleService.class);
        try
        {
            //Instantiate the server side service
            m_vOServiceImpl = serviceDelegate.getPort(qname,VoService.class);
            // With GPA off, the fixed SAML token policy file is installed as the client config.
            if ( !gpa ) {
            InputStream isClientPolicy = VOUtil.getPolicyFile(s_securityTokenPolicy);
                    ((BindingProvider)m_vOServiceImpl).getRequestContext().put("oracle.webservices.client.config", 
                                                                    VOUtil.fileToElement(isClientPolicy));
            }
        
        (( BindingProvider )m_vOServiceImpl).getRequestContext().
          put("oracle.wsm.subject.precedence", "false" );

            ( (BindingProvider)m_vOServiceImpl ).getRequestContext().
        put( javax.xml.ws.BindingProvider.ENDPOINT_ADDRESS_PROPERTY, uri+"/"+s_soapEndPointPrefix );

            // A custom policy is stored under the same request-context key as the SAML policy and
            // is set after it, so it takes precedence when both apply.
            if ( m_owsm_client_policy != null && !m_owsm_client_policy.trim().isEmpty() ) {
            InputStream isClientPolicy = VOUtil.getPolicyFile(m_owsm_client_policy);
            ((BindingProvider)m_vOServiceImpl).getRequestContext().put("oracle.webservices.client.config", 
                                                                    VOUtil.fileToElement(isClientPolicy));
            }
            
             //Populate the Subject before making the webservice call so OWSM can propagate it
             String subjectName = sessionUser.getMUserName();
            // A session user name is required; the user name and password are then placed in the
            // request context for each later call.
            if ( subjectName == null || subjectName =="" ) {
                throw new XDOException("Subject cannot be null");
            }
            ((BindingProvider)m_vOServiceImpl).getRequestContext().put("javax.xml.ws.security.auth.username",subjectName);
            ((BindingProvider)m_vOServiceImpl).getRequestContext().put("javax.xml.ws.security.auth.password",sessionUser.getMPassword());
            // The module name is stored only after the port has been set up.
            m_appmoduleName = appmodulename;
        }
        catch (Exception e)
        {
            // Any failure during port setup, including an Error caught as Throwable, is rethrown
            // as an XDOException.
            throw new XDOException(e);
        }
        catch (Throwable e) {
            throw new XDOException(e);
        }
       
    }

    /**
     * Appends to m_vopl without clearing it, so calling createService twice adds duplicate names
     * and getPropertyValue returns the earliest one.
     */
    protected void copyProperties(Properties env) {
        Enumeration e = env.propertyNames();
        
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            VoProperty vop = new VoProperty();
            vop.setPropertyName(name);
            vop.setPropertyValue(String.valueOf(env.get(name)));
            m_vopl.getVOPropertyList().add(vop);
        }
        
    }

    /**
     * Releases an open query only when the key is non-empty; failures are printed, not thrown, and
     * the flag is reset only when a port exists.
     */
    public void close() {
      if (m_vOServiceImpl != null ) {
          try {
              if(m_queryKey!=null && !m_queryKey.isEmpty())
                 m_vOServiceImpl.closeConnection(m_queryKey);
          }
          catch(Exception e) {
            e.printStackTrace();
          }
          m_initIfNecessary = false;
      }
  }

    /**
     * Linear search that returns the first property with a matching name; an absent name or a null
     * value gives "".
     */
    protected String getPropertyValue(String name) {
        String value="";
      if(( m_vopl != null) && (m_vopl.getVOPropertyList().size() >0)) {
          for(int i=0;i<m_vopl.getVOPropertyList().size();i++) {
          if (m_vopl.getVOPropertyList().get(i).getPropertyName().equals(name)) {
              value = m_vopl.getVOPropertyList().get(i).getPropertyValue();
                if(value==null)
                    value ="";
              return value; 
           }
      }
    }
    return value;
  }

    public void getResults(String voName, Hashtable params,
                           Hashtable props, OutputStream outStream) throws XDOException, DataAccessException {
        // The stream is wrapped by IOUtil and results are written through the writer overload.
        BufferedWriter bufferedWriter = IOUtil.getBufferedWriter(outStream);
        getResults(voName, params, props, bufferedWriter);
    }

    public void getResults(String voName, Hashtable params,
                           Hashtable props, BufferedWriter bufferedWriter) throws XDOException, DataAccessException {
        getViewObjectResults(voName, params, props, bufferedWriter);
    }


    /**
     * Returns a map of ViewDefs when "effvo" or "sql_execution" is true; otherwise chunks are
     * written to the writer and null is returned.
     */
    public Object getViewObjectResults(String voName, Hashtable params,
                                           Hashtable props, BufferedWriter bufferedWriter) throws XDOException, DataAccessException {
      VoOutput vout = null;
      
      
      if(initIfNecessary()) {
       VoParametersList p1 = setParameters(params);
       VoPropertiesList p2 = setProperties(props);
           Logger.log("Invoking the getVOResultXML() API", 3);
      
      QueryResults qr = null;
      // String.valueOf accepts either a Boolean or the string "true"; an absent key gives "null",
      // which parses as false.
      boolean effvo = Boolean.valueOf(String.valueOf(props.get("effvo")));
          
          Object results = null;
      try {
          
          String resultsReady = "ResultsReady";
          String cancelled = "Cancelled";
          String failed = "Failed";
          String data = "";
          String queryStatus="";
          // One start time covers both the polling loop and the fetch loop, so the timeout limits
          // their combined time.
          long startTime = System.currentTimeMillis();
          
          // Call WS API executeVOQuery
          setWSTimeout(m_webserviceTimeout);
          m_queryKey = m_vOServiceImpl.executeVOQuery(m_appmoduleName, voName, p1, p2);

          Logger.log("Query Key:"+m_queryKey, 1);
          
          // Poll the query status until it is ready, cancelled or failed
          do{  
              // queryStatus starts as "", so the first pass always asks the server unless the key
              // is null; the loop ends on ResultsReady or Cancelled (ignoring case) or on Failed
              // below.
              if ((m_queryKey == null ) ||(queryStatus == null) ||  (queryStatus.equalsIgnoreCase(resultsReady)) || (queryStatus.equalsIgnoreCase(cancelled))) {
                  break;
              }
              queryStatus = m_vOServiceImpl.getQueryStatus(m_queryKey);
                
              if (queryStatus.equalsIgnoreCase(failed)) {
                  break;
              }
              Thread.sleep(1000);
                // Integer division on elapsed milliseconds means a 500-second limit throws only
                // once 501 whole seconds have passed, checked after each one-second sleep.
                if(((System.currentTimeMillis()-startTime)/1000) > m_webserviceTimeout) {
                    Logger.log("1.WebService timeout exception !!!!!!:"+m_webserviceTimeout+"(sec)",5);
                    throw (new XDOException("WebService timeout exception !!!!!!:"+m_webserviceTimeout+"(sec)"));
                }
            }while(true);
        
        Thread.sleep(100);
        // Once a query is accepted for execution,
        // closeConnection must be called to release any resources on server.
        // Before closing connection, make sure query has finished execution.
        if ((m_queryKey != null ) && (queryStatus != null) && (queryStatus.equalsIgnoreCase(resultsReady) || (queryStatus.equalsIgnoreCase(failed)))) {
            Thread.sleep(1000);
            int fetchCount = 0;
            do { 
                // Each call returns the next chunk for this key; the loop runs until the chunk
                // reports it is finished.
                vout = m_vOServiceImpl.streamVOResultXML(m_queryKey);
                  qr = vout.getVoQrs();
                  if(hasExceptions(vout)) {
                      Logger.log(vout.getVoLogMessage(),3);
                      Logger.log(vout.getVoException(),5);
                      throw new XDOException(vout.getVoException());
                  }
                // In view-definition mode only the first reply is used, and its ViewDefs are
                // returned instead of streamed data.
                if((effvo || Boolean.valueOf(String.valueOf(props.get("sql_execution")))) ) {
                    /*Construct ViewDef Hashmap*/
                    results = populateVIewDef(vout);
                    break;
                }
                // Read from stream
                  data = qr.getData();
                  if(data!=null && !data.equals("")) {
                      // Chunks are written only when "generate_output" holds Boolean true;
                      // otherwise they are fetched and discarded.
                      if(props.get("generate_output").equals(true))
                      writeData(data, bufferedWriter);
                      data = null;
                  }
                  fetchCount++;
                      if(qr==null)
                          break;
                  // The same total limit as in polling applies across all fetches.
                  if(((System.currentTimeMillis()-startTime)/1000) > m_webserviceTimeout) {
                      Logger.log("2.WebService timeout exception !!!!!!:"+m_webserviceTimeout+"(sec)",5);
                      throw new XDOException ("WebService timeout exception !!!!!!:"+m_webserviceTimeout+"(sec)");
                    }
          } while (!qr.isFinished());
        }
          
          } 
          catch (ConnectException e) {
              throw getExceptionMsg(e);
          }
          catch (OperationException e) {
              throw getExceptionMsg(e);
          } 
          catch (InterruptedException e) {
              throw getExceptionMsg(e);
          }
          catch (IOException e) {
              throw getExceptionMsg(e);
          }
          finally {
              // The server query is released in every outcome, and the key is cleared so a later
              // close does not release it again; failures here are only printed.
              try {
                  if (m_queryKey != null ) {
                      m_vOServiceImpl.closeConnection(m_queryKey);
                      m_queryKey=null;            
                  }
          } catch (Exception e) {
              e.printStackTrace();
          }
          // The last reply's log message is logged only when a chunk was received.
          if(qr != null) {
            Logger.log(vout.getVoLogMessage(),1);
      }
          }
          return results;
      }
    return null;
  }

    /**
     * Keys the ViewDefs by name, so a later duplicate name replaces an earlier one; a null list
     * gives an empty map.
     */
    protected HashMap<String,ViewDef> populateVIewDef(VoOutput vout) {
        HashMap<String,ViewDef> map = new HashMap<String,ViewDef>();
        if(vout.getViewDefList().getMList()!=null) {
            for(ViewDef df:vout.getViewDefList().getMList())
                map.put(df.getMName(),df);
        }    
        return map;
    }

    private void writeData(String queryXML, BufferedWriter bufferedWriter)
    throws IOException, XDODataSizeLimitException
{
  // Each chunk goes through DEUtil.removeInstruction and is flushed at once, so the caller's
  // stream receives data chunk by chunk.
  String dataXML = DEUtil.removeInstruction(queryXML);
  bufferedWriter.write(dataXML);
  bufferedWriter.flush();
}

    /**
     * Only the first VO_ERROR entry decides; its value counts as true only when Boolean.valueOf
     * reads it as true, ignoring case.
     */
    private boolean hasExceptions(VoOutput vout) {
        for(Iterator it=vout.getVoMaps().getVoHashMap().iterator();it.hasNext();) {
            Vomap key = (Vomap)it.next();
            if(key.getKey().equals("VO_ERROR"))
                return Boolean.valueOf(key.getValue());
        }    
        return false;
    }
    
    /**
     * Seconds become milliseconds, so 500 is stored as "500000" under both the standard JAX-WS
     * keys and the Oracle keys for connect and read.
     */
    private void setWSTimeout(int timeout) {
        
        Logger.log("VODataSourceImpl.Setting wstimeout:"+(timeout*1000)+"ms",3);
        ((BindingProvider)m_vOServiceImpl).getRequestContext().put("javax.xml.ws.client.connectionTimeout", String.valueOf(timeout*1000));
        ((BindingProvider)m_vOServiceImpl).getRequestContext().put("javax.xml.ws.client.receiveTimeout", String.valueOf(timeout*1000));
        ((BindingProvider)m_vOServiceImpl).getRequestContext().put("oracle.webservices.httpConnTimeout",String.valueOf(timeout*1000));
        ((BindingProvider)m_vOServiceImpl).getRequestContext().put("oracle.webservices.httpReadTimeout",String.valueOf(timeout*1000));
        
    }

    /**
     * SocketTimeoutException, or a WebServiceException whose message mentions a read or connect
     * timeout, yields the fixed limit message; any other exception is wrapped.
     */
    private XDOException getExceptionMsg(Exception e) {
        String msg = "Webservice Connect / Read time exceeds the limit ("+m_webserviceTimeout+ 
        " sec). Stopped processing.";
        if((e instanceof SocketTimeoutException) || 
                ((e instanceof WebServiceException) && 
                (e.getMessage().contains("Read timed out") || 
                e.getMessage().contains("Connect timed out")))){
            return new XDOException(msg);
        }
        return new XDOException(e);
    }
}
