/*
 * Runs one XML data set query against an HTTP endpoint, a web service, a file or a URL, and hands
 * the XML either to a row set (mode 1) or straight to the output stream. execute starts a
 * ThreadExecutor loaded with session values and then blocks in checkThreadStatus until the
 * executor reports it is processed, terminated or out of time. The per-source methods read
 * m_threadExecutor's data model props and size tracker, so they can only run while execute has an
 * executor in place. Filters come from resolveFilterParameters, and sizes are reported through
 * setXmlFileSize.
 */
package oracle.xdo.dataengine.datasource;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataClassRequest;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataRequest;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.datasource.http.HTTPConnection;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.webservice.WSDLConnection;
import oracle.xdo.dataengine.datasource.xml.XMLDataSource;
import oracle.xdo.dataengine.datasource.xml.XMLUtil;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

import org.xml.sax.InputSource;

/*
 HTTP and web service calls are made through DataRequest classes loaded by
 class name and configured with a ParameterHandler.
 */
public class XMLStatement extends DataSetStatement {
  /**
   * Request classes are loaded by name through DataClassRequest.getRequestClass: this one for
   * plain HTTP, the next for simple web service calls, and the third for complex calls that carry
   * a SOAP request.
   */
  private String m_dataCallHTTPClassName =
      "oracle.xdo.dataengine.datasource.http.HTTPHandler";
  
  private String m_dataCallWSClassName =
      "oracle.xdo.dataengine.datasource.webservice.WebServicesCall";
  
  private String m_dataCallComplexWSClassName =
      "oracle.xdo.dataengine.datasource.webservice.ComplexWSCall";
    
  protected DataSource m_datasource = null;
  /**
   * Filled by processXMLResultset or executeURL in row set mode and returned by execute; it stays
   * null when output goes to the stream.
   */
  protected RowSet mResultset = null;
  /**
   * Non-null only between execute's start and its finally block; checkThreadStatus and close both
   * test it for null.
   */
  protected ThreadExecutor m_threadExecutor = null;
  /**
   * Set by close; once true, execute skips the query and returns whatever mResultset already
   * holds.
   */
  protected boolean m_terminate = false;
  /**
   * When non-null after the wait, execute wraps it in a DataAccessException.
   */
  protected Exception m_exception = null;
  /**
   * Wait limit for checkThreadStatus; the default 10 * 60 * 1000 is 600000 ms, and setTimeout only
   * replaces it with a positive value.
   */
  protected int mTimeoutInMs = 10 * 60 * 1000;
  /**
   * Poll interval in ms; each pass of the wait loop adds this much to the elapsed count.
   */
  protected final static int sWaitTime = 1000;
  /**
   * Kept as a field so checkThreadStatus can cancel the running request when the wait times out.
   */
  protected DataRequest call = null;

  public XMLStatement(DataSource ds) {
    m_datasource = ds;
  }

  /**
   * Copies the object RW, parent logger, size tracker and data model props from the current
   * session onto the executor before starting it, because the executor thread cannot see this
   * thread's session values.
   */
  public RowSet execute() throws DataAccessException {
   if (!m_terminate) {
    setTimeout();
    m_threadExecutor = new ThreadExecutor();
    m_threadExecutor.m_dsStatement = this;
    m_threadExecutor.mRw =   DpSession.getSessionValue("OBJECT_RW");
    m_threadExecutor.m_parentLogger = LoggerSession.getLogger();
    m_threadExecutor.m_xmlSizeTracker = (XmlSizeTracker)DpSession.getSessionValue("XML_DATA_SIZE_TACKER");
    m_threadExecutor.m_datamodelProps =(DataModelProps) DpSession.getSessionValue("DATAMODEL_PROPS");
    try {
      m_threadExecutor.start();

      //Wait for the thread to complete
      checkThreadStatus();

    } finally {
      // Runs even when checkThreadStatus throws on timeout, so the executor is always terminated
      // and cleared.
      m_threadExecutor.terminate(); // In case the old thread still alive.
      m_threadExecutor = null;
    }
    if (m_exception != null) {
      throw new DataAccessException(m_exception);
    }
  }
    return mResultset;
  }

  /**
   * Builds a ParameterHandler from the connection object, or from the data source parameters when
   * no connection exists, and runs the HTTP request class, which then writes the body to a temp
   * file or, for OAC connections, to the output stream itself.
   */
  public void executeHTTP() throws Exception {
    InputStream in = null;
    String retResultstr = null;
    boolean isOac = false;
    try{
      // A temp file recorded by an earlier run is parsed again in mode 1 instead of repeating the
      // request.
      if(m_datasource.getTempFile() != null && m_mode == 1){
          in = new FileInputStream(m_datasource.getTempFile());
          processXMLResultset(in);
          in = null; // the result set's parse thread reads the stream and closes it
      }else{       
       // Each bind parameter becomes a {name, value} pair; its value is cast to String, so
       // non-string values fail here.
       Vector parameters = new Vector(2);
       for (int i = 0; i < m_datasource.getBindParameters().size(); i++) {
         InParam p = (InParam)m_datasource.getBindParameters().get(i);
         String[] parameter = { p.getName(), (String)(p.getValue()) };
         parameters.addElement(parameter);
       }

       call =
           (DataRequest)DataClassRequest.getRequestClass(m_dataCallHTTPClassName);
       ParameterHandler ph = new ParameterHandlerImpl();
       
       Object conn = m_datasource.getConnection(); 
         if(conn != null){  
            
             // HTTP connection object
             String host = ((HTTPConnection) conn).getConnection();
              ph.setParameter("url", host + ((String)m_datasource.getParameter("url")).trim());
              ph.setParameter("realm", ((HTTPConnection) conn).getRelam());
              ph.setParameter("username", ((HTTPConnection) conn).getUsername());
              ph.setParameter("password", ((HTTPConnection) conn).getPassword());         
             ph.setParameter("timeout", ((HTTPConnection) conn).getM_timeoutInMinutes());
         }else{
             ph.setParameter("url", ((String)m_datasource.getParameter("url")).trim());
             ph.setParameter("realm", m_datasource.getParameter("realm"));
             ph.setParameter("username",
                                            m_datasource.getParameter("username"));
             ph.setParameter("password",
                                            m_datasource.getParameter("password"));
             ph.setParameter("timeout",
                                            m_datasource.getParameter("timeout"));
         }
       ph.setParameter("method", m_datasource.getParameter("http"));
       ph.setParameter("HTTP_NVPAIRS", parameters);
       ph.setParameter("host", m_datasource.getParameter("host"));
       ph.setParameter("port", m_datasource.getParameter("port"));
       ph.setParameter("XML_DATA_SIZE_TACKER",m_threadExecutor.m_xmlSizeTracker);

       //convert timeout from minutes to milliseconds
       if(ph.getParameter("timeout") != null && !((String)ph.getParameter("timeout")).equals("")){
           String timeout = (String)ph.getParameter("timeout");
           ph.setParameter("timeout",""+(Integer.parseInt(timeout) * 60 * 1000)); 
           }
       if(conn != null && ((HTTPConnection)conn).isOac()){isOac = true;}

       // For OAC the request class receives the connection, output stream and session and writes
       // the result itself, so its return value is not used.
       if(isOac){
           ph.setParameter("HTTP_CONNECTION", conn);
           ph.setParameter("DATAMODEL_PROPS", m_dataModelProps);
           ph.setParameter("OUTPUT_STREAM", m_outputStream);
           ph.setParameter("PARENT_SESSION", m_dpSession);
           ph.setParameter( "XML_DATA_SIZE_TRACKER",m_threadExecutor.m_xmlSizeTracker);
           ph.setParameter("ENDPOINT", ((String)m_datasource.getParameter("url")).trim());
           ph.setParameter("DATASET_NAME", m_datasource.getName());
           ph.setParameter("SESSION_USER", this.mSessUser);
           call.execute(ph);
        }else{
          // The temp file is recorded on the data source so that a later mode-1 run takes the
          // branch at the top and reuses it.
          String tempFile = DEUtil.getXDOTempFile();
          ph.setParameter("temp_data_file", tempFile);
          m_datasource.setTempFile(tempFile);
          retResultstr = call.execute(ph);
          in = new FileInputStream(tempFile);
           
          // Without output generation the file is fetched but nothing is parsed or written.
          if (m_threadExecutor.m_datamodelProps.isMGenerateOutput()) {
            if(m_mode == 1){
                  processXMLResultset(in);
                  in = null; // the result set's parse thread reads the stream and closes it
                }else{
                  processXMLDataSet(in);
                }
              }
      }
   }
    } catch (Exception e) {
        Logger.log(e, 4);
      throw e;
    } finally {
      IOUtil.closeInputStream(in);
    }
  }

  /**
   * Resolves the file under the connection's base directory, or uses the stream the connection
   * holds for xdo:local, then parses it into a row set in mode 1 or copies it to the output stream
   * otherwise.
   */
  public synchronized void executeXMLFile() throws Exception {
    InputStream in = null;
    File f = null;
    String tempFile = null;
    // For xdo:local the connection object is itself the input stream, so the path checks below are
    // skipped.
    boolean isLocal = "xdo:local".equals(m_datasource.getDataSourceRef());
    
    Logger.log("executeXMLFile.isLocal:"+isLocal, 1);
    try {
       if(m_datasource.getTempFile() != null && m_mode == 1){
            in = new FileInputStream(m_datasource.getTempFile());
        }else{       
            if(m_mode == 1){
             tempFile = DEUtil.getXDOTempFile();
            }

           if(!isLocal){
               String dsPath = ((String) m_datasource.getConnection()).trim();
               String filePath = getPath(((String) m_datasource.getParameter("file")).trim());

               // Drops one trailing separator so it does not double up with the leading one
               // getPath adds: "/reports/" + "/a.xml" gives "/reports/a.xml".
               if (dsPath.endsWith(File.separator) || dsPath.equals("/")) {
                 dsPath = dsPath.substring(0, dsPath.length() - 1);
               }
               f = new File(dsPath + filePath);
               // A base of "/" was cut to the empty string above, so the file system root is
               // restored as the base here.
               File baseDir = new File(dsPath.length() == 0 ? File.separator : dsPath);
     
               // Rejects a path that normalizes to outside the base directory, such as
               // "/../etc/x", as well as one that is missing, unreadable or not a regular file.
               if (!isInsideDirectory(baseDir, f) || !f.exists() || !f.canRead() || !f.isFile()) {
                 throw ExceptionHandler.createException(1,
                                                        "XDO_FILE_STATUS_ERROR");
               }
           }
       
          boolean flat = false;
          if(m_mode == 1){
              if (tempFile != null) {
                FileOutputStream outStream = null;
                FileInputStream inStream = null;

                try {
                  outStream = new FileOutputStream(tempFile);
                  // The copy into the temp file consumes the connection's stream for xdo:local;
                  // both streams are closed in the finally block, even when the copy fails.
                  inStream = isLocal ? (FileInputStream)m_datasource.getConnection() : (new FileInputStream(f));

                  if (flat) {
                      flatXml(inStream, outStream);
                  } else {
                      copy(inStream, outStream);
                  }
                } finally {
                  if (outStream != null) {
                    outStream.close();
                  }
                  if (inStream != null) {
                    inStream.close();
                  }
                }

                 // Recording the temp file lets a later mode-1 execution read it directly instead
                 // of copying the source again.
                 m_datasource.setTempFile(tempFile);
                 in = new FileInputStream(tempFile);

              } else {
                 in = isLocal ? (FileInputStream)m_datasource.getConnection() : (new FileInputStream(f));
              }
           }
        }

    // In mode 1 the stream is null when neither a temp file nor a source stream was opened above;
    // in the other modes the source is opened afresh and its size is reported before it is copied.
    if(m_mode == 1){ 
         processXMLResultset(in);
    } else {
         in = isLocal ? (InputStream)m_datasource.getConnection() : (new FileInputStream(f));
            if (in != null) {
                setXmlFileSize(in);
                if(m_threadExecutor.m_datamodelProps.isMGenerateOutput())
                  processXMLDataSet(in);
            }
      }
    } catch (Exception e) {
        Logger.log(e, 4);
      throw e;
    } finally {
      // In mode 1 the rows are read from the stream by the result set's parse thread, which closes it.
      if (in != null && m_mode != 1) {
        in.close();
      }
    }
  }
  
  /**
   * With a filter, only the nodes the XPath selects are written, wrapped in one ROWSET element;
   * without one, the whole document is copied unchanged.
   */
  private void processXMLDataSet(InputStream data) throws Exception {
    String filter = resolveFilterParameters();

    try {
      if (filter != null && filter.trim().length() > 0) {
          m_outputStream.write("<ROWSET>\n".getBytes());
          XMLUtil.applyXPath(new InputSource(data), filter, m_outputStream);
          m_outputStream.write("</ROWSET>\n".getBytes());
      } else {
          copy(data, m_outputStream);
      }
    } catch (IOException ioe) {
      Logger.log(ioe, 4);
      throw ioe;
    }
  }

  /**
   * Gives every bind variable the data type of the column whose name matches its value source,
   * ignoring case, then parses the stream into mResultset with the resolved XPath filter and the
   * bind variables as filters.
   */
  public void processXMLResultset(InputStream in) {
    try {

      List bindVariables = m_datasource.getBindVariables();

        for (Iterator it = bindVariables.iterator();it.hasNext();){
          BindAttribute ba = (BindAttribute) it.next();

          for (Iterator iterator =  m_datasource.getColumnElementList();iterator.hasNext();){
            DataElement de = (DataElement) iterator.next();
            // Only the first matching column is used; a bind variable with no match keeps its
            // current data type.
            if(de.getName().equalsIgnoreCase( (String) ba.getValueSource())){
               ba.setDataType(de.getDataType());
               break;
            }
          }
        }

      XMLDataSource xmlDataSource = new XMLDataSource();

      xmlDataSource.setXmlData(in);

      String filter = resolveFilterParameters();

      if (filter != null && filter.trim().length() > 0) {
          xmlDataSource.setFilter(filter);
      }

      // A copy of the list is passed, so the data source's own bind variable list is not shared
      // with the parser.
      xmlDataSource.setFilter(new ArrayList(bindVariables));

      mResultset = xmlDataSource.execute();

    } catch (Exception e) {
      Logger.log(e, 4);
      // The stream is closed here because the parse never started, then the failure is rethrown
      // unchecked, since the method declares no checked exceptions.
      IOUtil.closeInputStream(in);
      throw new RuntimeException(e);
    }
  }

  /**
   * executeWS
   *
   * @throws Exception
   */
  public void executeWS() throws Exception {

    Object username = null, password = null, complex = null, wsSecurity = null, WSDL_URL = null, timeout = null;
    boolean wsdlProtected = false;
    Object authType = null;
    // Settings come from the WSDLConnection when one exists, otherwise from the data source's own
    // parameters; wsdl_protected arrives as text and is read as a boolean.
    Object operation = (String)m_datasource.getParameter("operation");
    boolean isOac = false;
    
    String soapRequest = (String) m_datasource.getParameter("soapRequest");
    ParameterHandler ph = new ParameterHandlerImpl();
    Object conn = m_datasource.getConnection(); 
      if(conn != null){  
          // WSDL connection object
          WSDLConnection wsdlConn = (WSDLConnection)conn;
          complex      = wsdlConn.getComplexType();
          WSDL_URL        = wsdlConn.getWSDLUrl(); 
          username     = wsdlConn.getUsername(); 
          password     = wsdlConn.getPassword(); 
          wsSecurity   = wsdlConn.getWSSecurity(); 
          timeout      =  wsdlConn.getTimeOut(); 
          wsdlProtected = wsdlConn.isWsdlProtected();
          authType = wsdlConn.getM_authType();
      }else{
          complex = m_datasource.getParameter("complex");
          WSDL_URL  =  m_datasource.getParameter("wsdl"); 
          username = m_datasource.getParameter("username");  
          password = m_datasource.getParameter("password");  
          wsSecurity = m_datasource.getParameter("security");  
          timeout = m_datasource.getParameter("timeout");
          wsdlProtected = Boolean.valueOf(String.valueOf(m_datasource.getParameter("wsdl_protected"))).booleanValue();
          authType = m_datasource.getParameter("authType");
  }

    /* If no soap request is provided, fall back to the simple call
       even when a complex type service/operation is selected.*/
    if (soapRequest == null || soapRequest.isEmpty())
      complex = "false";

    // The complex path passes the SOAP request, service, option and xpath on to the request class,
    // and converts the timeout from minutes to ms as setTimeout does, e.g. "3" becomes "180000".
    if(complex.equals("true")){
         Logger.log("Creating complex web-service (oracle-ws) call", 3);
        call = (DataRequest) DataClassRequest.getRequestClass(m_dataCallComplexWSClassName);
        ph.setParameter("wsdl", WSDL_URL);
        ph.setParameter("security", wsSecurity);
       
        // Convert timeout from minutes to milliseconds
        if (timeout != null && !timeout.equals("")) {
          timeout = String.valueOf(Integer.parseInt((String)timeout) * 60 * 1000);
        }
        ph.setParameter("timeout", timeout);
        
        ph.setParameter("username", username);
        ph.setParameter("password", password);
        ph.setParameter("wsdl_protected", Boolean.valueOf(wsdlProtected));
        ph.setParameter("authType", authType);
        ph.setParameter("operation", m_datasource.getParameter("operation"));
        ph.setParameter("option", m_datasource.getParameter("option"));        
        ph.setParameter("service", m_datasource.getParameter("service"));       
        ph.setParameter("soapRequest", m_datasource.getParameter("soapRequest"));
        ph.setParameter("xpath", m_datasource.getParameter("xpath"));           
        ph.setParameter("wsdl_inputs", m_datasource.getBindParameters());
        
    }else{
      Logger.log("Creating simple web-service (axis-ws) call", 3);
      call = (DataRequest) DataClassRequest.getRequestClass(m_dataCallWSClassName);
      ph.setParameter("wsdl", WSDL_URL);   
      ph.setParameter("operation", operation);    
   // The array holds one slot fewer than the bind list because XDO_USER_NAME is left out: binds
   // [XDO_USER_NAME, A, B] give the values of A and B, in order.
   String[] parameters = new String[m_datasource.getBindParameters().size() - 1];
      for (int i = 0, cntr = 0; i < m_datasource.getBindParameters().size(); i++) {
          InParam inPara = (InParam)m_datasource.getBindParameters().get(i);
          if (!inPara.getName().equals("XDO_USER_NAME"))
            parameters[cntr++] = (String)inPara.getValue();
       }
      ph.setParameter("wsdl_inputs", parameters);
    } 
    
    // The OAC route is taken only for a complex call over an OAC connection; in it the request
    // class writes to the output stream itself.
    if(conn != null && ((WSDLConnection)conn).isOacWS() && Boolean.valueOf(String.valueOf(complex)).booleanValue()){isOac = true;}
    if(isOac){
       ph.setParameter( "WSDLConnection", m_datasource.getConnection());
       ph.setParameter("OUTPUT_STREAM", m_outputStream);
       ph.setParameter("PARENT_SESSION", m_dpSession);
       ph.setParameter("SESSION_USER", this.mSessUser);             
        Logger.log("Invoking Oac web-service (oracle-ws) call", 3);
       call.execute(ph);
    }else{
        String retResultstr = call.execute(ph);

        String str =
         (retResultstr == null) ? null : DEUtil.removeInstruction(retResultstr);
        if (str != null) {
          setXmlFileSize(str);
          if (m_threadExecutor.m_datamodelProps.isMGenerateOutput()) { 
        // Otherwise, run time mode 1 writes the text through the session's object RW, and any
        // other mode writes its UTF-8 bytes to m_outputStream.
        if(m_mode == 1){
              // the rows of the response element, also when nested below it, as one ROWSET
              ByteArrayOutputStream flat = new ByteArrayOutputStream();
              flatXml(new ByteArrayInputStream(str.getBytes("UTF-8")), flat);
              processXMLResultset(new ByteArrayInputStream(flat.toByteArray()));
            }
        else if(((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1)                 
                    ((ObjectRW)DpSession.getSessionValue("OBJECT_RW")).write(str);
            else
              m_outputStream.write(str.getBytes("UTF-8"));
          }
       }
    }
  }

  /**
   * Opens the trimmed URL parameter; in run time mode 1 it copies the raw body to the output
   * stream and closes it, otherwise it parses the body into mResultset with the resolved filter.
   */
  public synchronized void executeURL() throws Exception {
    try {

      URL url = new URL(((String)m_datasource.getParameter("url")).trim());

      InputStream in = url.openStream();

      if(((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1) {
        try {
          copy(in, m_outputStream);
        } finally {
          in.close();
        }
      } else{
          XMLDataSource xmlDataSource = new XMLDataSource();
          xmlDataSource.setXmlData(in);

          String filter = resolveFilterParameters();

          if (filter != null && filter.trim().length() > 0) {
              xmlDataSource.setFilter(filter);
          }
          mResultset = xmlDataSource.execute();
      }
    } catch (Exception e) {
      Logger.log(e, 4);
      throw e;
    }

  }

  /**
   * Compares absolute, normalized paths, so "." and ".." segments are resolved first; the base
   * itself does not count as inside, and neither does a sibling such as "/reports2" for base
   * "/reports".
   */
  private static boolean isInsideDirectory(File baseDir, File file) {
    Path base = baseDir.toPath().toAbsolutePath().normalize();
    Path target = file.toPath().toAbsolutePath().normalize();
    return target.startsWith(base) && !target.equals(base);
  }

  /**
   * Adds a leading separator unless the path starts with "/" or the platform separator:
   * "data/a.xml" becomes "/data/a.xml" on Unix. A null path is returned as null.
   */
  private String getPath(String path) {
    String filePath = path;

    if (filePath != null && !filePath.startsWith("/") &&
        !filePath.startsWith(File.separator)) {
      filePath = File.separator + filePath;
    }

    return filePath;
  }

  /**
   * Replaces each "$name" in the expressionPath parameter with the quoted value of the bind
   * variable of that name, e.g. "/ROWSET/ROW[DEPT=$P_DEPT]" with P_DEPT = 10 gives
   * "/ROWSET/ROW[DEPT='10']".
   */
  private String resolveFilterParameters() {
    String filter = (String)m_datasource.getParameter("expressionPath");

    // Resolve parameters in filter expression
    if (filter != null && filter.indexOf("$") >= 0) {
      Iterator it = m_datasource.getBindVariableList();

      while (it.hasNext()) {
        BindAttribute attribute = (BindAttribute)it.next();

          // Replacement follows the bind list order, and a name with no matching bind variable
          // leaves its "$" token unchanged.
          filter =
              DEUtil.replace(filter, "$" + attribute.getName(), "'" + attribute.getValueAsString() +
                                                                "'");
      }
    }

    return filter;
  }

  /**
   * Copy an input stream to an output stream
   *
   * @param in input stream
   * @param out output stream
   * @return int; the copied length
   * @throws IOException io exception happend.
   */
  public static int copy(InputStream in, OutputStream out) throws IOException {
      // Neither stream is closed; the flush pushes the buffered characters through to out before
      // the caller goes on writing.
      BufferedWriter bufferedwriter = IOUtil.getBufferedWriter(out);
      int len = IOUtil.copyXmlFile(in, bufferedwriter);
      bufferedwriter.flush();

      return len;
    }


  /**
   * Flatten the xml data.
   * @param in
   * @param os
   */
  private static void flatXml(InputStream in, OutputStream os){
    // Closes the input stream and flushes the output; an IOException is only logged, so the caller
    // gets whatever output was produced.
    long flattenStartTime = 0, flattenEndTime = 0;

    flattenStartTime = System.currentTimeMillis();
    XMLFlattener flattener = new XMLFlattener(in);

    try {
      flattener.outputFlatXML(os);
      in.close();
      os.flush();
    } catch (IOException e) {
      Logger.log(e, 4);
    }

    flattenEndTime = System.currentTimeMillis();
    Logger.log("Flatten xml time is: " +  DEUtil.getFormattedTime(flattenStartTime, flattenEndTime), 1);
  }

  public void getDSFilterCondition(DataSource ds) {
  }

  protected boolean initDataSetIfNecessary() {
    return false;
  }


  public void updateMetaData(DataSource ds, MetaData md) {
  }

  /**
   * Marks the statement as terminated and stops the running executor; clearing the field also ends
   * the wait loop in checkThreadStatus.
   */
  public void close() throws DataAccessException {
    m_terminate = true;
    if (m_threadExecutor != null) {
      Logger.log("Terminating thread from xmlstatement....", 1);
      m_threadExecutor.terminate();
      m_threadExecutor = null;
    }
  }
  
  public int getMTimeoutInMs() {
    return mTimeoutInMs;
  }

  /**
   * Zero or negative values are ignored, so a failed lookup in setTimeout keeps the previous
   * limit.
   */
  public void setMTimeoutInMs(int timeoutInMs) {
    if (timeoutInMs > 0) {
      this.mTimeoutInMs = timeoutInMs;
    }
  }
  
  /**
   * Set the timeout time for current query.
   * For HTTP and web service data sources:
   * 1. If datamodelProps is not null, follow it
   * 2. Else if there is a connection object, use its timeout
   * 3. Else use the timeout parameter of the data source.
   * For file data sources the session data model query timeout is used.
   */
  public void setTimeout() {
      // Stays 0 when no source yields a value or the lookup throws, and setMTimeoutInMs then keeps
      // the current limit.
      int timeout = 0;
      try {
          if (m_datasource.getDataSourceType() == DataSourceObject.Type.http) {
              String sessionTimeout = "";
              Object conn = m_datasource.getConnection();
             
              if (m_dataModelProps != null) {
                  // calculateQueryTimeout is read as seconds, e.g. 300 becomes 300000 ms; the
                  // connection and parameter values below are minutes, e.g. "5" becomes 300000 ms.
                  timeout =SQLUtil.calculateQueryTimeout(m_dataModelProps.getSQLQueryTimeout(),m_dataModelProps);
                  timeout = 1000 * timeout;

               }else if( conn != null){
                          if(((HTTPConnection) conn).getM_timeoutInMinutes() != null && !((HTTPConnection)conn).getM_timeoutInMinutes().equals("")){
                              timeout = Integer.parseInt(((HTTPConnection)conn).getM_timeoutInMinutes()) * 60 * 1000;
                          }
               }else{  
                    if(m_datasource.getParameter("timeout") != null && !((String) m_datasource.getParameter("timeout")).equals("")){
                      timeout = Integer.parseInt((String) m_datasource.getParameter("timeout")) * 60 * 1000;
                    }
                  }          
            } else if (m_datasource.getDataSourceType() == DataSourceObject.Type.webService) {            
                Object conn = m_datasource.getConnection();  
                if (m_dataModelProps != null) {
                    timeout =
                        SQLUtil.calculateQueryTimeout(m_dataModelProps.getSQLQueryTimeout(),
                                                      m_dataModelProps);
                    
                    timeout = 1000 * timeout;
                } else {
                    if (conn != null) {
                        WSDLConnection wsdlConn = (WSDLConnection)conn;
                        if (wsdlConn.getTimeOut() != null &&
                            !wsdlConn.getTimeOut().equals("")) {
                            timeout = Integer.parseInt(wsdlConn.getTimeOut()) * 60 * 1000;
                        }
                    }else{
                     if(m_datasource.getParameter("timeout") != null && !((String) m_datasource.getParameter("timeout")).equals("")){
                       timeout = Integer.parseInt((String) m_datasource.getParameter("timeout")) * 60 * 1000;
                     }
                  }  
              }
            } else if (m_datasource.getDataSourceType() == DataSourceObject.Type.file) {
          // The session's query timeout is in seconds; a value of 0 or less stays as is, so the
          // default limit is kept.
          timeout = ((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getSQLQueryTimeout();
          if(timeout > 0)
           timeout = 1000 * timeout; 
            }

        } catch (Exception e) {
        }

      this.setMTimeoutInMs(timeout);
  }

  /**
   * Check if the data fetching thread has processed data or not.
   * Also wait if no data produced.
   */
  public void checkThreadStatus() throws DataAccessException{

      // If there are no data, check if need to wait for it.
       synchronized(this){
           // Elapsed time is counted in steps of sWaitTime per wake-up rather than measured, so a
           // 300000 ms limit is reached after 300 passes through the loop.
           long timeout = 0;
           while (m_threadExecutor != null && !m_threadExecutor.m_processedFlag &&
               !m_threadExecutor.m_terminate) {
               try {
                   // If there are no data, wait.
                   this.wait(XMLStatement.sWaitTime);
                   timeout += XMLStatement.sWaitTime;
                   //Check if timeout in this loop.
                   if (m_threadExecutor != null && timeout >= mTimeoutInMs) {
                       String msg =
                         "Thread execution wait time exceeds specified " +
                         "timeout limit " + mTimeoutInMs + "(ms)";
                       Logger.log(msg, 4);
                       XDOException e = ExceptionHandler.createException(
                                1,
                                "XDO_PROCESS_TIMEOUT_ERROR",
                                new String[] { String.valueOf(mTimeoutInMs/1000) }
                       );
                       
                       // Cancel the pending call so its network connection is closed
                       if (call != null) {
                    	   // Records the timeout in the parent session only when no data processor
                    	   // exception is already stored, so an earlier error is not overwritten.
                    	   if(m_dpSession != null && DpSession.getSessionValue(m_dpSession, "DATAPROCESSOR_EXCEPTION") == null){
                    		   DpSession.putSessionValue(m_dpSession, "DATAPROCESSOR_EXCEPTION", e);
                    	   }
                    	   call.cancel();
                       }

                       m_threadExecutor.terminate();
                       throw (DataAccessException) e;
                   }
               } catch (InterruptedException ex) {
                   //If interrupted by terminate.
                   // It is an normal operation, nothing be done.
               }
               // If not processed, just wait, loop again.
           }
       }
  }
  
 /**
  * Sizes file streams by their channel, byte streams by their unread count and strings by their
  * UTF-8 length; any other type, or a size of 0, is not reported to the tracker.
  */
 public void setXmlFileSize(Object in) throws XDODataSizeLimitException, XDOException {
     long size = 0;
     try{
         if(in instanceof FileInputStream) 
            size = ((FileInputStream) in).getChannel().size();
         if(in instanceof ByteArrayInputStream) 
            size = ((ByteArrayInputStream) in).available();
         if(in instanceof String) 
            size = ((String) in).getBytes("UTF-8").length;
                 
          if(size > 0) {
             m_threadExecutor.m_xmlSizeTracker.setM_xmlStrSize(size);
          }
         
    } catch (IOException e) {
        throw new XDOException(e);
    }
 }
}
