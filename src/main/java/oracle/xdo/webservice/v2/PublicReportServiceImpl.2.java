package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLFlattener;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.BIPDataSource;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl {
   private WSUtil util = new WSUtil();

   private static boolean isInsideDirectory(String baseDir, String name) {
     try {
       String base = new File(baseDir + File.separator).getCanonicalPath();
       String target = new File(baseDir + File.separator + name).getCanonicalPath();
       String prefix = base.endsWith(File.separator) ? base : base + File.separator;
       return target.startsWith(prefix);
     } catch (IOException e) {
       return false;
     }
   }

   /**
    * This method will generate report based on the request
    *
    * @param sess - ServerSession
    * @param bipReportRequest - BIPReportRequest
    * @return ReportResponse
    * @throws OperationFailedException
    * @throws InvalidParametersException
    */
   public ReportResponse generateReport(ServerSession sess, ReportRequest bipReportRequest) throws OperationFailedException, InvalidParametersException {
     Logger.log("PublicReportService::generateReport BEGIN", 1);

     Long startTm = System.currentTimeMillis();
     if (bipReportRequest == null ) {
       throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
     }

     String reportAbsPath = bipReportRequest.getReportAbsolutePath();

     if ((reportAbsPath == null) || (reportAbsPath.equals("")) ) {
       Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
       throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");
     }

     if ( !util.isValidReportAbsPath(reportAbsPath) ) {
       Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath [" + reportAbsPath +"]", 5);
       throw new InvalidParametersException("PublicReportService::generateReport failed: due to Invalid Report Absolute Path [" + reportAbsPath +"]");
     }
     Logger.log("ReportAbsPath = " + reportAbsPath, 1);

       if(bipReportRequest.getReportOutputPath() !=null && !(bipReportRequest.getReportOutputPath().equals("")) ){
           if ( !util.isValidReportOutputPath(bipReportRequest.getReportOutputPath()) ) {
                   Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
                   throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as [" + bipReportRequest.getReportOutputPath() +"]");
           }
           if ( !util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath())) {
                   Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as ["+ bipReportRequest.getReportOutputPath() +"] which contains ^[A-Za-z]:// pattern", 5);
                   throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as [" + bipReportRequest.getReportOutputPath() +"] which contains ^[A-Za-z]:// pattern");
           }

       }

     XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
     boolean hasPermission = false;
     try {
       hasPermission = oracle.xdo.servlet.security.SecurityHandler.
                               getHandler().checkPermission(user, reportAbsPath,
                                                                            oracle.xdo.servlet.security.Privilege.RUN_REPORT_ONLINE);
     } catch (Exception e) {
       Logger.log(e, 5);
     }
     if (!hasPermission) {
       Logger.log("PublicReportService::generateReport failed: user: " + user.getName() + " does not have permission to run the report: " +
                          reportAbsPath, 5);
       throw new OperationFailedException("PublicReportService::generateReport failed: user: " + user.getName() + " does not have permission to run the report: " +
                              reportAbsPath);
     }

     byte[] reportData = bipReportRequest.getReportData();
     String reportRawData = bipReportRequest.getReportRawData();
     String reportDataFile = null;
     boolean isTemporaryDataSource = false;
     boolean found = false;
     String s_tempDir = StorageManager.getSharedTempDirectory();

       BIPDataSource dataSource = bipReportRequest.getDynamicDataSource();
       if (dataSource != null && dataSource.getFileDataSource() != null) {
         if (dataSource.getFileDataSource().getDynamicDataSourcePath()!=null && !dataSource.getFileDataSource().getDynamicDataSourcePath().
                 equals("")) {
           reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();

         }
           isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
       }

       if (isTemporaryDataSource && reportDataFile != null && !reportDataFile.equals("")
               && !isInsideDirectory(s_tempDir, reportDataFile)) {
         Logger.log("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath [" + reportDataFile + "]", 5);
         throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid DynamicDataSourcePath [" + reportDataFile + "]");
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
       FileInputStream chunkfstream = null;
       ByteArrayOutputStream baout =null;
       FileOutputStream flattenOutput = null;
       File tempFlattenFile = null;
    ByteArrayInputStream flat_is =null;
     try {
       report = sess.getReport(reportAbsPath);
       String format = report.getDefaultOutputFormat();
       if (Logger.isEnabled(1)) {
         Logger.log("Default Report OutputFormat = " + format, 1);
       }

       oracle.xdo.servlet.Report servletReport = null;

       try {
         servletReport = ReportRepository.getReport(reportAbsPath);
       } catch (oracle.xdo.servlet.CreateException ce) {
         Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] Failure" , ce);
         throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] Failure: Due to " + ce);
       }

       oracle.xdo.servlet.ReportContext ctx = servletReport.getReportContext();

       // User supply OutputFormat
       if (bipReportRequest.getAttributeFormat()!=null && !bipReportRequest.getAttributeFormat().equals("") ) {
         format = bipReportRequest.getAttributeFormat();
       }
       else if(bipReportRequest.getAttributeTemplate()!=null &&
               !bipReportRequest.getAttributeTemplate().equals("")) {
         // use default Template format
         oracle.xdo.servlet.LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
         if (layout_template !=null ) {
           format = layout_template.getDefaultFormat();
           bipReportRequest.setAttributeFormat(format); // reset to the format
           Logger.log("Use Template's default outputFormat = " + format + ", for template [" + bipReportRequest.getAttributeTemplate() + "]", 1 );
         }
       }

       if ( !util.isValidReportFormat(ctx, bipReportRequest.getAttributeTemplate(), format) ) {
         Logger.log("PublicReportService::generateReport failed: due to File type not supported: " + format, 5);
         throw new OperationFailedException("PublicReportService::generateReport failed: due to File type not supported: " + format);
       }
       // transform the BIPReportRequest to oracle.xdo.server.ReportRequest
         oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report, ctx );

        /* check special parameter which is not part of parameter name value pair
           as _xcal
         */

         Properties props = null;
         //setting properties
         String cal = (String)reportRequest.getAttribute("_xcal");
         if(cal !=null && !cal.equals("")) {
           if(props == null)
           props = new Properties();
           props.setProperty("xslt._XDOCALENDAR", "'"+cal+"'");

         }
         // Set XDOProperties
        MetaDataList metaDt_lst = bipReportRequest.getXDOPropertyList();
        MetaData [] metaDts = (metaDt_lst !=null)?metaDt_lst.getMetaDataList():null;

        for (int i=0; metaDts!=null && i<metaDts.length; i++){
          MetaData metaDt = metaDts[i];
          if (metaDt.getMetaDataName()!=null && !metaDt.getMetaDataName().
               equals("") && metaDt.getMetaDataValue()!=null && !metaDt.getMetaDataValue().
               equals("")) {
            // add metaDt as XDO Property
            if(props == null)
            props = new Properties();
            props.setProperty(metaDt.getMetaDataName(), metaDt.getMetaDataValue());
            Logger.log("XDO Properties #[" + i + "] name = [" + metaDt.getMetaDataName() + "], value = " + metaDt.getMetaDataValue(), 1);
          }

        }

        // end set XDOPropertyList
          // injecting security context preference to ReportRequest via Property
          oracle.xdo.servlet.security.SecurityHandler handler =
              oracle.xdo.servlet.security.SecurityHandler.getHandler();

          if(handler!=null && handler.getSecurityModel().equals("FUSION")){
          String username = user.getOriginalName();
          //get preferences using FAPreferences API
          HashMap<String, String> FAPrefs = FusionSecurityHandler.getFAPrefsForWS(username);
          if(FAPrefs != null)
          {
          if(props == null)
          props = new Properties();
          if(props.getProperty("xslt._XDODEFDATE")== null)
          props.setProperty("xslt._XDODEFDATE", "'"+FAPrefs.get("DATE_FORMAT")+"'");
          if(props.getProperty("xslt._XDODEFTIME")== null)
          props.setProperty("xslt._XDODEFTIME", "'"+FAPrefs.get("TIME_FORMAT")+"'");
          if(props.getProperty("xslt._XDODEFNUM")== null)
          props.setProperty("xslt._XDODEFNUM", "'"+FAPrefs.get("NUMBER_FORMAT")+"'");
          if(props.getProperty("xslt._XDONFSEPARATORS")== null)
          props.setProperty("xslt._XDONFSEPARATORS", "'"+FAPrefs.get("DECIMAL_SEPARATOR")+FAPrefs.get("GROUPING_SEPARATOR")+"'");
          if(props.getProperty("xslt._XDODEFCC")== null)
          props.setProperty("xslt._XDODEFCC", "'"+FAPrefs.get("CURRENCY")+"'");
         }
          }


          if(props != null)
          {
          try
          {
            reportRequest.setAttribute("report_runtime_property", props);
            Logger.log("PublicReportServiceImpl::generateReport Adding runtime properties = ["+ props + "]", 1);
          }
          catch(Exception e)
          {
            Logger.log(
                "PublicReportServiceImpl::generateReport Error population Properties key value" +
                e, 5);
          }
          }
       //----------------------- derive the output ----------------------------------------


       File file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DOCUMENT_DIR, true);
       String fileId = WSConstants.WS_SCHEDULE_DOCUMENT_DIR + File.separator + file.getName();

       String rfileName = null;
       if((bipReportRequest.getReportOutputPath()!=null) && !(bipReportRequest.getReportOutputPath().isEmpty()))
       {
               rfileName = bipReportRequest.getReportOutputPath();
       }
       else {
          rfileName =( s_tempDir+File.separator+fileId);

       }

       os = new FileOutputStream(rfileName);

       if ( (reportRawData !=null) && !reportRawData.equals("") && ( reportRawData.getBytes("UTF-8") != null) ) {
         byte[] data = reportRawData.getBytes("UTF-8");

         try {
           MemoryGuard.getMemoryGuard().canProcessOnline(data.length);
           Bis1 = new ByteArrayInputStream(data);
           report.run(reportRequest, Bis1, os);
           Bis1.close();
           Bis1=null;
         } catch (XDOMemoryGuardException e) {
           Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                      "Either re-run with parameters that reduce the data or schedule this report. \n" +
                      "Contact your Administrator if you have questions.\n[ERROR:" + e.getMessage() + "]", 5);
           IOUtil.closeOutputStream(os);
           throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                                  "Either re-run with parameters that reduce the data or schedule this report. \n" +
                                  "Contact your Administrator if you have questions.");
         }
       } else if ((reportData != null) && (reportData.length != 0)) {
         try {
           MemoryGuard.getMemoryGuard().canProcessOnline(reportData.length);
           stream = new ByteArrayInputStream(reportData);
           report.run(reportRequest, stream, os);
           stream.close();
           stream=null;
         } catch (XDOMemoryGuardException e) {
           Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                      "Either re-run with parameters that reduce the data or schedule this report. \n" +
                      "Contact your Administrator if you have questions.\n[ERROR:" + e.getMessage() + "]", 5);
           IOUtil.closeOutputStream(os);
           throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                                  "Either re-run with parameters that reduce the data or schedule this report. \n" +
                                  "Contact your Administrator if you have questions.");
         }
       } else if ((reportDataFile != null) && !reportDataFile.equals("")) {      // File Data Source

         if (isTemporaryDataSource) {
           File f = new File(s_tempDir+File.separator+reportDataFile);
           if (f.exists() && f.canRead()) {
             try {
               is = new FileInputStream(f);
               found = true;
             } catch (FileNotFoundException fnfe) {
               found = false;
             }
           }

           if (!found) {
             is = TemporaryStorage.getInputStream(reportDataFile);
           }
         } else {
           is = new FileInputStream(reportDataFile);
         }

         if (is == null) {
           Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile + "]", 5);
           IOUtil.closeOutputStream(os);
           throw new OperationFailedException("PublicReportService::generateReport failed: due to unable to read ReportDataFile [" + reportDataFile + "]");
         }


         long filesz = ((FileInputStream)is).getChannel().size();
         try {
           MemoryGuard.getMemoryGuard().canProcessOnline(filesz);
           report.run(reportRequest, is, os);
           is.close();
           is=null;
         } catch (XDOMemoryGuardException e) {
           Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                      "Either re-run with parameters that reduce the data or schedule this report. \n" +
                      "Contact your Administrator if you have questions.\n[ERROR:" + e.getMessage() + "]", 5);
             IOUtil.closeInputStream(is);
             IOUtil.closeOutputStream(os);
             throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. \n" +
                                  "Either re-run with parameters that reduce the data or schedule this report. \n" +
                                  "Contact your Administrator if you have questions.");
         }
       }
       else {
         //No Datasource specified
         report.run(reportRequest, os);
       }

       DocumentFormat df = null;

       //set the response content type
       if(format == null) {
         reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
       }
       else if((df = DocumentFormat.get(format)) !=null ){
         reportResp.setReportContentType(df.getHTTPContentType());
       }
       else if ( (df = DocumentFormat.get(format.toLowerCase())) !=null ) {
          reportResp.setReportContentType(df.getHTTPContentType());
       }
       else if ("essdata".equalsIgnoreCase(format)) {
          reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
       }

  if( os!= null) {

    fstream = new FileInputStream(rfileName);

    if( DocumentFormat.XML.getFormat().equalsIgnoreCase(format) && bipReportRequest.isFlattenXML()) {

      XMLFlattener flatter = new XMLFlattener(fstream);

      if((bipReportRequest.getReportOutputPath() != null) && !(bipReportRequest.getReportOutputPath().equals(""))){

        tempFlattenFile = TemporaryStorage.getFile();
        flattenOutput =new FileOutputStream(tempFlattenFile);
        flatter.outputFlatXML(flattenOutput);

        reportResp.setReportFileID(bipReportRequest.getReportOutputPath());

      }else{
        bos = new ByteArrayOutputStream();
        flatter.outputFlatXML(bos);
        reportResp.setReportBytes(bos.toByteArray());


      }
    }  else  {
      long filesz = fstream.getChannel().size();

          if( (bipReportRequest.getSizeOfDataChunkDownload() >= 0) && (filesz > bipReportRequest.getSizeOfDataChunkDownload())) {

                  if((bipReportRequest.getReportOutputPath() == null)||(bipReportRequest.getReportOutputPath().isEmpty())){

                       reportResp.setReportFileID(fileId);

                  } baout = new ByteArrayOutputStream();
                    chunkfstream =new FileInputStream(rfileName);
        try{
                          IOUtil.readWriteForChunk(chunkfstream, baout, bipReportRequest.getSizeOfDataChunkDownload());

               }finally {

                    reportResp.setReportBytes(baout.toByteArray());

               }
          }

    else if(((bipReportRequest.getReportOutputPath() != null)) && !(bipReportRequest.getReportOutputPath().equals(""))){
                  reportResp.setReportFileID(bipReportRequest.getReportOutputPath());

    }

    else
    {
              baout = new ByteArrayOutputStream();
            IOUtil.readWrite(fstream, baout, false, false);

            byte[] binarybytes = baout.toByteArray();
       reportResp.setReportBytes(binarybytes);

       binarybytes = null;
    }
  }

    }
     }
catch (ReportException re) {
  Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to ", re);
  throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to " + re);
}
     catch(ServerException se) {
       Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to ", se);
       throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to " + se);
     }
     catch(IOException ioe) {
       Logger.log("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to ", ioe);
       throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath [" + reportAbsPath + "] failed: due to " + ioe);
     }
     finally {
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

       if (flattenOutput!=null) {
               IOUtil.closeOutputStream(flattenOutput);
               TemporaryStorage.close(tempFlattenFile);
       }

       if (isTemporaryDataSource && reportDataFile!=null && !reportDataFile.equals("")) {

           if(found)
                   StorageManager.deleteFile(s_tempDir+File.separator+reportDataFile);
           else
                   TemporaryStorage.close(reportDataFile);
       }

     }
     Long endTm = System.currentTimeMillis();

     Long elapseTm = endTm - startTm;
     Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = " + elapseTm, 1);
     return reportResp;
   }
}
