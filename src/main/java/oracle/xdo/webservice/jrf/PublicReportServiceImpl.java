package oracle.xdo.webservice.jrf;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.activation.DataHandler;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl
{
  private WSUtil util = new WSUtil();

  private oracle.xdo.webservice.PublicReportServiceImpl publicReportSvcImpl = new oracle.xdo.webservice.PublicReportServiceImpl();

  private String  STATUS_COMPLETE = "Completed";
  private String  STATUS_ERROR     = "Error";
  private String  STATUS_RUNNING   = "Running";
  private String  STATUS_SCHEDULED = "Scheduled";
  private String  STATUS_SUSPENDED = "Suspended";
  private String  STATUS_UNKNOWN   = "Unknown";
  private static final int BUFFER_SIZE = 1024000;

  /**
   * Validates a user session.
   *
   * @param bipSessionToken
   *            a token that identifies a user session.
   * @return the server session for the token
   */
  public ServerSession validateSession(String bipSessionToken) throws AccessDeniedException_Exception
  { 
    ServerSession sess = null;
 
    try{
      sess = publicReportSvcImpl.validateSession(bipSessionToken);
    } catch(oracle.xdo.webservice.exception.AccessDeniedException ade) {
      throw new AccessDeniedException_Exception(ade.getMessage());
    }
    
    return sess;
  }


  /**
   * Clears the given user session.
   *
   * @param sess
   *            the server session to clear
   */
  public boolean clearSession(ServerSession sess)
  {
    return publicReportSvcImpl.clearSession(sess);
  }

  
  /**
   * Runs a report online and returns its output, either as bytes or as a
   * file id.
   *
   * @param sess
   *            the server session of the user
   * @param bipReportRequest
   *            the request describing the report to run
   * @param props
   *            runtime properties for the report, may be null
   */
  public ReportResponse generateReport(ServerSession sess, ReportRequest bipReportRequest, java.util.Properties props)  throws OperationFailedException_Exception,
                                                                                                                InvalidParametersException_Exception 
  {
    Logger.log("PublicReportService::generateReport BEGIN", 1);
    Long startTm = System.currentTimeMillis();
    boolean exception = false;

    if (bipReportRequest == null) {
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
    }

    String reportAbsPath = bipReportRequest.getReportAbsolutePath();

    if (reportAbsPath == null || reportAbsPath.equals(""))
    {
      Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");
    }
    
    // Check for reportAbsPath
    if(!util.isValidReportAbsPath(reportAbsPath)){
      Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath [" + reportAbsPath + "]", 5);
      throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to Invalid Report Absolute Path [" + reportAbsPath + "]");
    }

    Logger.log("ReportAbsPath = "+reportAbsPath, 1);

    if (bipReportRequest.getReportOutputPath()!=null && !bipReportRequest.getReportOutputPath().equals("")){
        if (!util.isValidReportOutputPath(bipReportRequest.getReportOutputPath())) {
          Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
            throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as [" +bipReportRequest.getReportOutputPath()+"]");
        }
        // check for pattern ^[A-Za-z]:// in the filename
        if (!util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath())) {
          Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as [" +bipReportRequest.getReportOutputPath()+ "] "
                + "which contains ^[A-Za-z]:// pattern", 5);
        
            throw new InvalidParametersException_Exception("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as [" +bipReportRequest.getReportOutputPath()
                                                            + "] which contains ^[A-Za-z]:// pattern");
        }
    }
    
    XDOPrincipal user = (XDOPrincipal)(GlobalUser.get());
    boolean hasPermission = false;
    
    try {
      hasPermission = SecurityHandler.getHandler().checkPermission(user, reportAbsPath, Privilege.RUN_REPORT_ONLINE);
    } catch (Exception e) {
      Logger.log(e, 5);
    }
    
    if (!hasPermission) {
      Logger.log("PublicReportService::generateReport failed: user: "+user.getName() + " does not have permission to run the report: " + reportAbsPath,
                   5);
      throw new OperationFailedException_Exception("PublicReportService::generateReport failed: user: "+user.getName() + " does not have permission to run the report: " + reportAbsPath);
    }

    InputStream reportDataStream = null;

    String reportRawData = bipReportRequest.getReportRawData();
    String reportDataFile = null;
    
    // Temporary data source support
    boolean isTemporaryDataSource = false;
    boolean found = false;
    String s_tempDir = StorageManager.getSharedTempDirectory();
    BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
    
    if (dataSource != null && dataSource.getFileDataSource() != null) {
      if (dataSource.getFileDataSource().getDynamicDataSourcePath() != null &&
              !dataSource.getFileDataSource().getDynamicDataSourcePath().equals(""))
          reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();
      isTemporaryDataSource = (dataSource.getFileDataSource().isTemporaryDataSource());
    }
    
    ReportResponse reportResp = new ReportResponse();

    Report report = null;
    FileOutputStream os = null;
    InputStream is = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    FileOutputStream fout = null;
    ByteArrayInputStream stream = null;
    ByteArrayInputStream Bis1 = null;
    FileInputStream fstream = null;
    FileInputStream dbfstream  = null;
    FileInputStream chunkfstream  = null;
    ByteArrayOutputStream baout = null;
    ByteArrayInputStream flat_is = null;
    FileOutputStream flattenOutput = null;
    File tempFlattenFile = null;
    FileOutputStream tempOutStream = null;
    File tempFile = null;
    File dhTempFile = null;
    String rfileName = null;

    try
    {
      report = sess.getReport(reportAbsPath);
      String format = report.getDefaultOutputFormat();

      if (Logger.isDebugMode()) {
          Logger.log("Default Report OutputFormat = " + format, 1);
      }

      oracle.xdo.servlet.Report report_1 = null;
      try {
        report_1 = ReportRepository.getReport(reportAbsPath);
      }catch (CreateException ce) {
        Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] Failure", ce);
        throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] Failure: Due to " + ce);
      }
      
      if(bipReportRequest.getAttributeFormat()!=null && !bipReportRequest.getAttributeFormat().equals("")) {
        format = bipReportRequest.getAttributeFormat();
      }else if(bipReportRequest.getAttributeTemplate()!=null && !bipReportRequest.getAttributeTemplate().equals("")){
        ReportContext ctx = report_1.getReportContext();
        LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
        if (layout_template != null) {
            format = layout_template.getDefaultFormat();
            bipReportRequest.setAttributeFormat(format);
        Logger.log("Use Template's default outputFormat = " + format +", for template [" + bipReportRequest.getAttributeTemplate()+"]", 1);
        }
      }

      if (DocumentFormat.PDF.getHTTPContentType().equalsIgnoreCase(format)) {
        // A format given as the PDF content type is mapped to the PDF format
        format = DocumentFormat.PDF.getFormat();
        bipReportRequest.setAttributeFormat(format);
      }
      
      ReportContext ctx = report_1.getReportContext();
      if(!util.isValidReportFormat(ctx,bipReportRequest.getAttributeTemplate() , format )){
        Logger.log("PublicReportService::generateReport failed: due to File type not supported: "+format, 5);
        throw new OperationFailedException_Exception("PublicReportService::generateReport failed: due to File type not supported: " + format);
      }
      
      oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report, props, report_1);
      
      // Add runtime properties
      if (props != null) {
        try {
          reportRequest.setAttribute("report_runtime_property", props);
          ProcessorUtil.logStatement("PublicReportServiceImpl.generateReport", " Adding runtime properties");
        } catch (Exception e) {
          ProcessorUtil.logException("PublicReportServiceImpl.generateReport", "Error population Properties key value");
        }
      }
      
      // Retrieve the xdo property list, create a properties object with it,
      // and then pass it to the ReportRequest to be set into the attribute
      // so the templatebuilder or xslt engine can retrieve it.
      
      MetaDataList metaDt_lst = bipReportRequest.getXDOPropertyList();
      List<MetaData> metaDts = (metaDt_lst !=null) ? metaDt_lst.getMetaDataList():null ;
      java.util.Properties xdoProps = null;
      for (int i = 0; metaDts != null && i < metaDts.size(); i++) {
          MetaData metaDt = metaDts.get(i);
          if (metaDt == null || metaDt.getMetaDataName() == null ||  metaDt.getMetaDataName().equals("")
                  || metaDt.getMetaDataValue() == null || metaDt.getMetaDataValue().equals(""))
             continue;
          if (xdoProps == null) {
              xdoProps = new java.util.Properties();
          }
          xdoProps.setProperty(metaDt.getMetaDataName(),  metaDt.getMetaDataValue());
      }       
       
      ProcessorUtil.logStatement("PublicReportServiceImpl.generateReport", "XDO Properties = [" + xdoProps +"]");
      // If the security model is FUSION, runtime properties not supplied in the
      // XDO property list are taken from the user's Fusion preferences.
      SecurityHandler handler = SecurityHandler.getHandler();
      if (handler !=null && handler.getSecurityModel().equals("FUSION"))
      {
        String username = user.getOriginalName();
        HashMap<String, String> FAPrefs = FusionSecurityHandler.getFAPrefsForWS(username);
        if(FAPrefs != null) {
          if (xdoProps == null) {
            xdoProps = new java.util.Properties();
          }
          if (xdoProps.getProperty("xslt._XDODEFDATE") == null) {
             xdoProps.setProperty("xslt._XDODEFDATE", "'"+FAPrefs.get("DATE_FORMAT")+"'");
          }
          if (xdoProps.getProperty("xslt._XDODEFTIME") == null) {
            xdoProps.setProperty("xslt._XDODEFTIME", "'"+FAPrefs.get("TIME_FORMAT")+"'");
          }
          if (xdoProps.getProperty("xslt._XDODEFNUM") == null) {
            xdoProps.setProperty("xslt._XDODEFNUM", "'"+FAPrefs.get("NUMBER_FORMAT")+"'");
          }
          if (xdoProps.getProperty("xslt._XDONFSEPARATORS") == null) {
            xdoProps.setProperty("xslt._XDONFSEPARATORS", "'"+FAPrefs.get("DECIMAL_SEPARATOR")+ FAPrefs.get("GROUPING_SEPARATOR")+"'");
          }
          if (xdoProps.getProperty("xslt._XDODEFCC") == null) {
            xdoProps.setProperty("xslt._XDODEFCC", "'"+FAPrefs.get("CURRENCY")+"'");
          }
        }
      }

      if (xdoProps != null) {
        try {
          reportRequest.setAttribute("report_runtime_property", xdoProps);
          ProcessorUtil.logStatement("PublicReportServiceImpl.generateReport", " Adding runtime properties");
        } catch (Exception e) {
          ProcessorUtil.logException("PublicReportServiceImpl.generateReport", "Error population Properties key value");
        }
      }
      String fileId = null;
      if(bipReportRequest.getSizeOfDataChunkDownload()==-1)
      {
          rfileName=TemporaryStorage.getFile().getAbsolutePath();   
      } 
      else 
      {
          //chunking support - if output path is given then it uses the output path else assigns a temp file
          if (bipReportRequest.getReportOutputPath()!= null && !bipReportRequest.getReportOutputPath().isEmpty()) 
          {
              rfileName = bipReportRequest.getReportOutputPath();
          } else 
          {
              File file  = StorageManager.getFile(WSConstants.WS_SCHEDULE_DOCUMENT_DIR,true);
              fileId = WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator + file.getName();
              rfileName = s_tempDir + File.separator + fileId;
          }
      }
      os = new FileOutputStream(rfileName);
      DataHandler reportDH = bipReportRequest.getReportData();
      if (reportDH != null) {
        reportDataStream = reportDH.getInputStream();
      }
      dhTempFile = TemporaryStorage.getFile();
      tempOutStream = new FileOutputStream(dhTempFile);
      IOUtil.readWrite(reportDataStream, tempOutStream);
      // The report data is buffered in a temporary file
      FileInputStream tempInputStream = new FileInputStream(dhTempFile);

      // Report raw data given as a string
      if ((reportRawData != null) && !reportRawData.equals("") && (reportRawData.getBytes("UTF-8")!= null)) {
         try {
         byte data[] = reportRawData.getBytes("UTF-8");
         MemoryGuard.getMemoryGuard().canProcessOnline(data.length);
         Bis1 = new ByteArrayInputStream(data);
         report.run(reportRequest,Bis1,os);
         } catch(XDOMemoryGuardException e) {
          Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.\n[ERROR:"+ e.getMessage() +"]", 5);
          IOUtil.closeOutputStream(os);
          throw new OperationFailedException_Exception("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.");
        } 
      }
      else if (reportDataStream != null)
      {
        report.run(reportRequest, tempInputStream, os);
      }
      else if (reportDataFile != null && !reportDataFile.equals(""))
      {
        if (isTemporaryDataSource) {
          File f = new File(s_tempDir + File.separator + reportDataFile);        

          if (isInsideDirectory(new File(s_tempDir + File.separator), f) && f.exists() && f.canRead()) {
            try {
              is = new FileInputStream(f);
              found = true;
            } catch (FileNotFoundException e) {
              found = false;
            }
          }
          if(!found) {                
            is = TemporaryStorage.getInputStream(reportDataFile);             
          }
        } else {
         is = new FileInputStream(reportDataFile);
        }
        
        if (is == null)
        {
          Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile+"]", 5);
          IOUtil.closeOutputStream(os);
          throw new OperationFailedException_Exception("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile+"]");
        }
        long filesz = ((FileInputStream)is).getChannel().size();
        try {
        MemoryGuard.getMemoryGuard().canProcessOnline(filesz);
                  report.run(reportRequest, is, os);
        }catch(XDOMemoryGuardException e) 
        {
          exception = true;
          Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.\n[ERROR:"+ e.getMessage() +"]", 5);
          IOUtil.closeInputStream(is);
          IOUtil.closeOutputStream(os);
          throw new OperationFailedException_Exception("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. " + 
                     "\nEither re-run with parameters that reduce the data or schedule this report. " +
                     "\nContact your Administrator if you have questions.");
        } 
      }
      else 
      {
        report.run(reportRequest, os );
      }

      DocumentFormat df  = null;      
      if (format == null){
        reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
      }else if ((df = DocumentFormat.get(format)) != null)
      {
        reportResp.setReportContentType(df.getHTTPContentType());
      }
      else  if ((df = DocumentFormat.get(format.toLowerCase())) != null)
      {
        reportResp.setReportContentType(df.getHTTPContentType());
      }else if ("essdata".equalsIgnoreCase(format)){
          reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
        }          
     
      if (os!=null) 
      {
        fstream = new FileInputStream(rfileName);
           
        if (DocumentFormat.XML.getFormat().equalsIgnoreCase(format) && bipReportRequest.isFlattenXML()) 
        {
          
          XMLFlattener flatter = new XMLFlattener(fstream);
          tempFlattenFile = TemporaryStorage.getFile();
          flattenOutput = new FileOutputStream(tempFlattenFile);
          if (bipReportRequest.getReportOutputPath()!= null && !bipReportRequest.getReportOutputPath().equals(""))
          {
            flatter.outputFlatXML(flattenOutput);
            reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
          }
          else 
          {
            flatter.outputFlatXML(flattenOutput);
            DataHandler dh = new DataHandler(new CustomFileDataSource(tempFlattenFile));
            reportResp.setReportBytes(dh);
          }
         } 
        else //Generate PDF/RTF/eText/eXcel/HTML etc.
        {
          long filesz = fstream.getChannel().size();
          // Chunked download
          if(bipReportRequest.getSizeOfDataChunkDownload()>=0 && (filesz > bipReportRequest.getSizeOfDataChunkDownload()))
          {
            if (bipReportRequest.getReportOutputPath() == null || bipReportRequest.getReportOutputPath().isEmpty())
            {
              reportResp.setReportFileID(fileId);
            }
            baout = new ByteArrayOutputStream();
            chunkfstream = new FileInputStream(rfileName);
          try
          {
              tempFile = TemporaryStorage.getFile();
              tempOutStream = new FileOutputStream(tempFile);
              IOUtil.readWriteForChunk(chunkfstream, tempOutStream, bipReportRequest.getSizeOfDataChunkDownload());
          }finally
          {
              DataHandler dh = new DataHandler(new CustomFileDataSource(tempFile));
              reportResp.setReportBytes(dh);
          }
          }else if (bipReportRequest.getReportOutputPath()!= null && !bipReportRequest.getReportOutputPath().equals(""))
          {
            reportResp.setReportFileID(bipReportRequest.getReportOutputPath());
          } else {
            DataHandler dh = new DataHandler(new CustomFileDataSource(new File(rfileName)));
            reportResp.setReportBytes(dh);
          }
        }
      }

      // eText sequence numbers are returned as metadata
      Hashtable seqNumbers = (Hashtable)reportRequest.getAttribute("_xdoetextseq");
      if (seqNumbers != null && !seqNumbers.isEmpty()) {
          MetaDataList propslst = new MetaDataList();
          for (Enumeration keys = seqNumbers.keys(); keys.hasMoreElements() ;) {
              String key = keys.nextElement().toString();
              String value = seqNumbers.get(key).toString();
              if (Logger.isDebugMode()){
                  Logger.log("EFT test: key=" + key + " value=" + value, 1);
              }
              MetaData prop = new MetaData();
              prop.setMetaDataName(key);
              prop.setMetaDataValue(value);
              propslst.addMetaData(prop);
          }
          reportResp.setMetaDataList(propslst);
      } else {
          reportResp.setMetaDataList(null);
      }

    }
    catch (ReportException re)
    {  
      exception = true;
      Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to ", re);
      throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to " +  re); 
    }
    catch (ServerException se)
    {  
      exception = true;
      Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to ", se);
      throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to " + se);
    }
    catch (IOException ioe)
    {  
      exception = true;
      Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to ", ioe);
      throw new OperationFailedException_Exception("PublicReportService::generateReport for reportAbsolutePath ["+reportAbsPath + "] failed: due to " + ioe);
    }
    finally
    {
      IOUtil.closeOutputStream(os);
      IOUtil.closeInputStream(is);
      IOUtil.closeOutputStream(fout);
      IOUtil.closeOutputStream(bos);
      IOUtil.closeInputStream(stream);
      IOUtil.closeInputStream(Bis1);
      IOUtil.closeOutputStream(baout);
      IOUtil.closeInputStream(fstream);
      IOUtil.closeInputStream(chunkfstream);
      IOUtil.closeInputStream(flat_is);
      IOUtil.closeOutputStream(tempOutStream);
      TemporaryStorage.close(dhTempFile);
      if(exception)
      {
        if(rfileName !=null)
        {
          File rFile = new File(rfileName);
          TemporaryStorage.close(rFile);
        }
        TemporaryStorage.close(tempFlattenFile);
      }
    if (flattenOutput!= null)
      {
        IOUtil.closeOutputStream(flattenOutput);
      }
      // Remove the temporary data source file
      if (isTemporaryDataSource && reportDataFile != null && !reportDataFile.equals("")) {
          if (found) {
              StorageManager.deleteFile(s_tempDir + File.separator + reportDataFile);
          } else {
            TemporaryStorage.close(reportDataFile);
          }
      }
    }

    Long endTm = System.currentTimeMillis();
    Long elapseTm = endTm - startTm;
    Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = "+elapseTm, 1);

    return reportResp;
  }

  private static boolean isInsideDirectory(File baseDir, File file)
  {
    try {
      return file.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath());
    } catch (IOException e) {
      return false;
    }
  }

}
