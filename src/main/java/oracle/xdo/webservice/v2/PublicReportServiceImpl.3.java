package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLFlattener;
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
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.BIPDataSource;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

public class PublicReportServiceImpl {

    private WSUtil util = new WSUtil();

    private static boolean isInsideDirectory(String dir, File f) {
        try {
            String base = new File(String.valueOf(dir)).getCanonicalPath();
            String path = f.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /***
     * ReportService EndPoint
     *
     */
	/**
	 * Dynamic Endpoint for Report as REST
	 */
	public ReportResponse generateReportForRest(ServerSession sess, ReportRequest bipReportRequest, InputStream reportData, OutputStream os, File reportOutputFile) throws OperationFailedException, InvalidParametersException {
         Logger.log("PublicReportService::generateReport BEGIN",1);
         Long startTm = System.currentTimeMillis();

         if ( bipReportRequest == null ) {
             throw new InvalidParametersException ("PublicReportService::generateReport failed: due to EMPTY ReportRequest");
         }
         String reportAbsPath = bipReportRequest.getReportAbsolutePath();
         if ( (reportAbsPath == null || reportAbsPath.equals("")  )) {

             Logger.log("PublicReportService::generateReport failed: due to EMPTY reportAbsolutePath", 5);
             throw new InvalidParametersException("PublicReportService::generateReport failed: due to EMPTY Report Absolute Path");

         }else if (!util.isValidReportAbsPath(reportAbsPath)) {
             Logger.log("PublicReportService::generateReport failed: due to Invalid reportAbsolutePath ["+reportAbsPath+"]", 5);
             throw new InvalidParametersException("PublicReportService::generateReport failed: due to Invalid Report Absolute Path ["+reportAbsPath+"]");

         }else {

             Logger.log("ReportAbsPath = "+reportAbsPath,1);

             if(bipReportRequest.getReportOutputPath() != null && ! bipReportRequest.getReportOutputPath().equals("")) {
                 if ( !util.isValidReportOutputPath(bipReportRequest.getReportOutputPath()) ){
                     Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputPath specified", 5);
                     throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputPath Specified as ["+bipReportRequest.getReportOutputPath()+"]");
                 }
                 if ( !util.isValidReportOutputFileName(bipReportRequest.getReportOutputPath()) ){
                     Logger.log("PublicReportService::generateReport failed: due to invalid ReportOutputFilename specified as [" +bipReportRequest.getReportOutputPath()+"] which contains ^[A-Za-z]:// pattern", 5);
                     throw new InvalidParametersException("PublicReportService::generateReport failed: due to invalid ReportOutputFilename Specified as ["+bipReportRequest.getReportOutputPath()+"] which contains ^[A-Za-z]:// pattern");
                 }
             }

             /***
              * check whether user have the permission the run the report
              *
              */
             XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
             boolean hasPermission = false;
             try{
                 hasPermission = SecurityHandler.getHandler().checkPermission(user, reportAbsPath, Privilege.RUN_REPORT_ONLINE);
             }catch (Exception e) {
                 Logger.log(e,5);
             }

             if ( !hasPermission) {
                 Logger.log("PublicReportService::generateReportForRest failed: user: "+user.getName() + " does not have permission to run the report: "+ reportAbsPath ,5);
                 throw new OperationFailedException("PublicReportService::generateReportForRest failed: user: "+user.getName() + " does not have permission to run the report: "+ reportAbsPath );
             }

             String reportDataFile= null;
             boolean isTemporaryDataSource = false;
             boolean found = false;
             String s_tempDir= StorageManager.getSharedTempDirectory();

             BIPDataSource  dataSource = bipReportRequest.getDynamicDataSource();

             //when dataSource definition is complete
             if (dataSource != null && dataSource.getFileDataSource() != null) {
                 //get the datasourcefile path from the data source
                 if(dataSource.getFileDataSource().getDynamicDataSourcePath() != null && !dataSource.getFileDataSource().getDynamicDataSourcePath().equals("")) {
                     reportDataFile = dataSource.getFileDataSource().getDynamicDataSourcePath();

                 }
                 isTemporaryDataSource = dataSource.getFileDataSource().isTemporaryDataSource();
             }
             ReportResponse reportResp = new ReportResponse();

             Report report=null;
             InputStream is=null;
             ByteArrayOutputStream bos =new ByteArrayOutputStream();
             FileOutputStream fout = null;
             ByteArrayInputStream stream = null;
             ByteArrayInputStream Bis1 = null;
             ByteArrayInputStream bstream = null;
             ByteArrayOutputStream baout = null;

             InputStream flattendInputStream = null;
             OutputStream flattendOutputStream = null;

             try{
                 report = sess.getReport(reportAbsPath);
                 String format = report.getDefaultOutputFormat();

                 if (Logger.isEnabled(1)) {
                     Logger.log("Default Report OutputFormat = "+format, 1);
                 }

                 oracle.xdo.servlet.Report report_1 = null;
                 try {
                     report_1 = ReportRepository.getReport(reportAbsPath);

                 } catch (CreateException ce)  {
                     Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] Failure", ce);
                     throw new OperationFailedException("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] Failure: Due to "+ce);
                 }
                 ReportContext ctx = report_1.getReportContext();

                 if ( bipReportRequest.getAttributeFormat() != null &&    !bipReportRequest.getAttributeFormat().equals("") ){
                     format=bipReportRequest.getAttributeFormat();

                 }else if ( bipReportRequest.getAttributeTemplate() != null && !bipReportRequest.getAttributeTemplate().equals("") ) {
                     LayoutTemplate layout_template = ctx.getTemplate(bipReportRequest.getAttributeTemplate());
                     if(layout_template != null) {
                         format = layout_template.getDefaultFormat();
                         bipReportRequest.setAttributeFormat(format);
                         Logger.log("Use Template's default outputFormat = "+ format +", for template ["+bipReportRequest.getAttributeTemplate()+"]",1);
                     }
                 }
                 if ( !util.isValidReportFormat(ctx,bipReportRequest.getAttributeTemplate(), format)) {
                     Logger.log("PublicReportService::generateReport failed: due to File type not supported: "+format, 5);
                     throw new OperationFailedException("PublicReportService::generateReport failed: due to File type not supported: "+format);
                 }

                 oracle.xdo.server.ReportRequest reportRequest = transformReportRequest(sess, bipReportRequest, report,ctx);

                 // Adding XDO Meta data Name-Value pairs to ReportRequest
                 Properties props = null;

                 //add pre calculated xcal
                 String cal = (String)reportRequest.getAttribute("_xcal");
                 if (cal!=null && !cal.equals("")) {
                     if (props==null) {
                         props = new Properties();
                     }
                     props.setProperty("xslt._XDOCALENDAR", "'"+cal+"'");
                 }

                 //add other properties given by user
                 MetaDataList metaDt_lst =  bipReportRequest.getXDOPropertyList();
                 MetaData[] metaDts = metaDt_lst != null ? metaDt_lst.getMetaDataList() : null;
                 for( int i=0; ( metaDts != null && i<metaDts.length ) ; i++ ){
                     MetaData metaDt = metaDts[i];
                     if (metaDt.getMetaDataName() != null && ! metaDt.getMetaDataName().equals("") &&
                             metaDt.getMetaDataValue() != null && ! metaDt.getMetaDataValue().equals("") ) {

                         if (props==null) {
                             props = new Properties();
                         }

                         props.setProperty(metaDt.getMetaDataName(), metaDt.getMetaDataValue());
                         Logger.log("XDO Properties #["+i+"] name = ["+metaDt.getMetaDataName()+"], value = "+metaDt.getMetaDataValue(), 1);
                     }
                 }
                 if (props != null) {
                     try {
                         reportRequest.setAttribute("report_runtime_property", props);
                         Logger.log("PublicReportServiceImpl::generateReport Adding runtime properties = ["+props +"]",1);
                     } catch(Exception e) {
                         Logger.log("PublicReportServiceImpl::generateReport Error population Properties key value" +e, 5);
                     }
                 }
                 if ( reportData !=null) {
                     report.run(reportRequest, reportData, os);
                 }else if ( reportDataFile !=null && ! reportDataFile.equals("")) {
                     if ( isTemporaryDataSource ) {

                         /* first check whether the file exists in the shared temp directory */
                         File f =  new File(s_tempDir+File.separator+reportDataFile);
                         if(isInsideDirectory(s_tempDir, f) && f.exists() && f.canRead()) {
                             try {
                                 is  = new FileInputStream(f);
                                 found =true;
                             } catch (FileNotFoundException e) {
                                 found = false;

                             }
                         }
                         /* otherwise fall back to the temporary storage */
                         if (!found) {
                             is = TemporaryStorage.getInputStream(reportDataFile);
                         }
                     }else {
                         is = new FileInputStream(reportDataFile);
                     }

                     if (is == null ) {
                         Logger.log("PublicReportService::generateReport failed: due to unable to read ReportDataFile ["+ reportDataFile+"]", 5);
                         IOUtil.closeOutputStream(os);
                         throw new OperationFailedException("PublicReportService::generateReport failed: due to unable to read ReportDataFile ["+ reportDataFile+"]");
                     }else {
                         //do a MemoryGuard check on the data file size to make sure that the report
                         //will run within the limit configured for the server
                         //if Failed do not attempt to run the report
                         //else run the report
                         long filesz =((FileInputStream)is).getChannel().size();
                         try {
                             MemoryGuard.getMemoryGuard().canProcessOnline(filesz);

                             report.run(reportRequest, is, os);
                             is.close();
                             is = null;
                         }catch (XDOMemoryGuardException e) {
                             Logger.log("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. "
                                                      + "\nEither re-run with parameters that reduce the data or schedule this report."
                                     +" \nContact your Administrator if you have questions." +"\n[ERROR:"+e.getMessage()+"]", 5);
                             IOUtil.closeInputStream(is);
                             IOUtil.closeOutputStream(os);
                             throw new OperationFailedException("PublicReportService::generateReport failed: The report you are trying to run exceeds the data limit set for this server. "
                                     + "\nEither re-run with parameters that reduce the data or schedule this report."
                             +" \nContact your Administrator if you have questions.");

                         }

                     }
                 }else {
                     report.run(reportRequest,os);
                 }

                 // Set the response content type from the output format
                 DocumentFormat df = null;
                 if (format == null) {
                     reportResp.setReportContentType(DocumentFormat.HTML.getHTTPContentType());
                 } else if ((df = DocumentFormat.get(format)) != null) {
                     reportResp.setReportContentType(df.getHTTPContentType());
                 } else if ((df = DocumentFormat.get(format.toLowerCase())) != null) {
                     reportResp.setReportContentType(df.getHTTPContentType());
                 } else if ( "essdata".equalsIgnoreCase(format) ) {
                     reportResp.setReportContentType(DocumentFormat.XML.getHTTPContentType());
                 }
                 //now check if the xml output is to be flattened
                 if(os != null &&  DocumentFormat.XML.getFormat().equalsIgnoreCase(format) && bipReportRequest.isFlattenXML()){
                     IOUtil.closeOutputStream(os);

                     flattendInputStream = new FileInputStream(reportOutputFile);
                     //create a new temp file
                     File outputFile =StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);

                     Logger.log("Flattening xml output . New temp output file  ["+outputFile.getAbsolutePath() +"] ", 1);
                     flattendOutputStream = new FileOutputStream(outputFile);
                     XMLFlattener flatter = new XMLFlattener(flattendInputStream);
                     flatter.outputFlatXML(flattendOutputStream);

                     Logger.log("Flattening complete", 1);

                     reportResp.setReportFileID(outputFile.getAbsolutePath());
                     //delete the original output file
                     Logger.log("Deleting original output file="+ reportOutputFile.getAbsolutePath(), 1);
                     reportOutputFile.delete();
                 }

             }catch (ReportException re) {
                 Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to ", re);
                 throw new OperationFailedException ("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to "+re);
             } catch (ServerException se) {
                 Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to ", se);
                 throw new OperationFailedException ("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to "+se);
             }catch (IOException ioe) {
                 Logger.log("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to ", ioe);
                 throw new OperationFailedException ("PublicReportService::generateReport for reportAbsolutePath ["+ reportAbsPath+"] failed: due to "+ioe);
             }finally{

                 //close all the streams used
                 IOUtil.closeOutputStream(os);
                 IOUtil.closeInputStream(is);
                 IOUtil.closeOutputStream(fout);
                 IOUtil.closeOutputStream(bos);
                 IOUtil.closeInputStream(stream);
                 IOUtil.closeInputStream(Bis1);
                 IOUtil.closeInputStream(bstream);
                 IOUtil.closeOutputStream(baout);
                 IOUtil.closeInputStream(flattendInputStream);
                 IOUtil.closeOutputStream(flattendOutputStream);

                 /* delete the temporary file if created for storage */
                 if (isTemporaryDataSource && reportDataFile !=null && !reportDataFile.equals("")) {
                     if (found) {
                         StorageManager.deleteFile(s_tempDir+File.separator+reportDataFile);
                     } else {
                         TemporaryStorage.close(reportDataFile);
                     }
                 }
             }

             Long endTm = System.currentTimeMillis();
             Long elapseTm = endTm - startTm;
             Logger.log("PublicReportService::generateReport FINISH and Return BIPReportResponse --- Time Elapse = "+elapseTm,1);

             return reportResp;

         }
     }

}
