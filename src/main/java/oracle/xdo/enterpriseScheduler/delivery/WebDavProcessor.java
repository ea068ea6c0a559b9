/*
 * Delivers a scheduled job's output document to a WebDAV server. processDelivery checks that the
 * job's delivery method is WEBDAV and records progress in the delivery status table. It then makes
 * sure the global context and config provider are ready, builds a delivery service from the
 * delivery configuration, finds the document (falling back to a database copy when the local file
 * is unusable), resolves a content type and passes the work to deliver. deliver builds the
 * delivery properties, can zip the document, calls the WebDAV delivery API, turns the returned
 * status code into a Status with a detail message, and reports it to a monitoring event and the
 * status table. Failures leave as ProcessingException, and streams that were opened are closed in
 * finally blocks; finalPropertiesUpdateBeforeInsert fixes the remote file name before the
 * properties are stored.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

/**
 * Custom delivery processor which deliver output to WebDav.
 *
 */
public class WebDavProcessor implements DeliveryProcessor, Constants {

    /**
     * default constructor
     */
    public WebDavProcessor() {}
    
    /**
     * deliver the job output to webdav.
     * @param jobProperties properties containing job info
     * @return Status
     * @throws ProcessingException
     */
    public Status processDelivery( Properties jobProperties )
        throws ProcessingException
    {
        ProcessorUtil.logProcedure("WebDavProcessor.processDelivery", "begin");
        // The job's APPLICATION_ROOT_PATH is copied into the system properties only when none is
        // set yet, so a value already present wins. The config path below is built by plain string
        // concatenation with this value, so it has to end with a path separator.
        if (SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null) {
          SystemProperties.setProperty ("APPLICATION_ROOT_PATH", (String)jobProperties.get("APPLICATION_ROOT_PATH"));
        }
        ProcessorUtil.logStatement("WebDavProcessor.processDelivery", "APPLICATION_ROOT_PATH=["+SystemProperties.getProperty("APPLICATION_ROOT_PATH")+"]");
        // verify message is a webdav message
        String method = jobProperties.getProperty("d_method");
        
        // Only WEBDAV jobs are accepted, compared case-insensitively; a message for any other
        // channel is logged and rejected before any status is written.
        if ( !method.equalsIgnoreCase( "WEBDAV" ) ) {
            String err = "Wrong channel message: DELIVERY_METHOD=["+method+"]";
            ProcessorUtil.logException("WebDavProcessor.processDelivery", err);
            throw new ProcessingException( err );
        }

        String deliveryIdStr = jobProperties.getProperty("delivery_id");
        // The value -1 stays in place when delivery_id is absent or empty. This code runs before
        // the try block, so a non-numeric id ends the call with the NumberFormatException from
        // parseInt, not with a ProcessingException.
        int deliveryId = -1;
        if(deliveryIdStr != null && deliveryIdStr.length()>0) {
            deliveryId = Integer.parseInt(deliveryIdStr);
        }
        // This status update happens outside the try block, so it is written even when config
        // loading or delivery fails later.
        TableHandler handler = new TableHandler();
        String msg = TableHandler.createDiagnosticMessage("IN_WEBDAV_PROCESSOR");
        // write message to backend
        handler.updateDeliveryStatusDetail( deliveryId, msg );
        
        DeliveryService dservice=null;        
        String tmpDocFilename = null;
        String tmpdir = null;
        // This fallback is used when the job properties carry no content type and the format
        // lookup below finds nothing.
        String docContentType = "application/octet-stream";
        InputStream configIn = null;
        
        Status status = Status.DELIVERY_IN_PROCESS;
        try {
                // The global context is set up lazily from the server config under the application
                // root; later jobs skip this once it reports initialised.
                if(!GlobalContext.isInitilized()) {
                    // context not initialized yet, load the config file.
                    String cofigFile = SystemProperties.getProperty ("APPLICATION_ROOT_PATH")+
                    "WEB-INF/xmlp-server-config.xml";
                    GlobalContext.init(cofigFile);

                }
                
                
                ConfigProvider provider = GlobalContext.getConfigProvider();
                if(provider==null) {
                        String err = "Configuration provider is not properly initialized";
                        ProcessorUtil.logException("WebDavProcessor.processDelivery", err+"::"+
                                "REPORT_URL=["+jobProperties.getProperty("report_url")+"]::"+
                                "JOB_ID=["+jobProperties.getProperty("jobid")+"]::"+
                                "OUTPUT_ID=["+jobProperties.getProperty("outputid")+"]");
                        // This exception is thrown inside the try block, so the outer catch wraps
                        // it a second time with its own prefix and stack trace.
                        throw new ProcessingException(err);
                }                
                    
                // get temp directory
                tmpdir = TemporaryStorage.getHtmlTempDirectory();

                try {
                    // This method owns the returned stream and closes it in the finally block,
                    // whether delivery succeeds or not.
                    configIn = provider.getDeliveryConfig();
                }
                catch (ResourceNotFoundException e) {
                    String err = "Can not get delivery configration"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                    ProcessorUtil.logException("WebDavProcessor.processDelivery", err);
                    throw new ProcessingException(err);
                }
                    
                if(configIn == null) {
                   String err = "Can not read in delivery configuration::file Admin/Delivery/xdodelivery.cfg not found";
                   ProcessorUtil.logException("WebDavProcessor.processDelivery", err);
                   throw new ProcessingException(err);
                }

                // Create delivery service with config file.
                dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));
               
                // get file to be delivered from job properties
                tmpDocFilename = jobProperties.getProperty("document_name");
                // The file path comes from document_name. When the fallback below is taken, both f
                // and tmpDocFilename are replaced, so deliver gets the absolute path of the
                // database copy.
                File f = new File(tmpDocFilename);
                
                // An empty file counts the same as a missing or unreadable one and triggers the
                // fallback to the stored output.
                if(!f.exists() || !f.canRead() || f.length()==0) {
                      String err = "Document to be delivered not found ::DOC_FILE=["+tmpDocFilename+"]";
                      ProcessorUtil.logException("WebDavProcessor.processDelivery", err+"::"+
                             "REPORT_URL=["+jobProperties.getProperty("report_url")+"]::"+
                              "JOB_ID=["+jobProperties.getProperty("jobid")+"]::"+
                              "OUTPUT_ID=["+jobProperties.getProperty("outputid")+"]");
                      // get document from DB
                      f = ProcessorUtil.getOutputDataFileFromDB(jobProperties);
                      
                      // get the updated file name
                      tmpDocFilename = f.getAbsolutePath();
                }
                
                // Get content type
                if(jobProperties.getProperty("doc_content_type") != null) {
                	// An explicit doc_content_type takes priority over the output format.
                	docContentType = jobProperties.getProperty("doc_content_type");
                } else if(jobProperties.getProperty("OUTPUT_FORMAT") != null) {
                	docContentType = jobProperties.getProperty("output_formats");
                }
                // normalize content type
                if (DocumentFormat.get(docContentType) != null) {
                	// Known format keys are mapped to their HTTP content type; a value with no
                	// matching DocumentFormat is passed on unchanged.
                	docContentType = DocumentFormat.get(docContentType).getHTTPContentType();
                }

                try {
                    status = deliver(dservice, tmpDocFilename, docContentType, jobProperties, tmpdir);
                    ProcessorUtil.logStatement("WebDavProcessor.processDelivery", "Delivery to file completed normally");
                    ProcessorUtil.logProcedure("WebDavProcessor.processDelivery", "end");
                    return status;
                }
                catch (ProcessingException e) {
                    // A ProcessingException from deliver is wrapped here and then wrapped again by
                    // the outer catch, so the final message carries both prefixes and both stack
                    // traces.
                    String err = "Exception happened when calling deliver API::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                    ProcessorUtil.logException("WebDavProcessor.processDelivery", err);
                    throw new ProcessingException(err);
                }
            }
            catch (Exception e) {
                    // Everything thrown in the try block, including the ProcessingExceptions
                    // raised above, ends up here, so callers always receive a ProcessingException
                    // with the cause's message and trace as text.
                    String err = "Error deliver document to webDav::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                    ProcessorUtil.logException("WebDavProcessor.processDelivery", err);
                    throw new ProcessingException(err);
            }
            finally {
                // close configuration input stream.
                try {
                        // Errors while closing are only logged, so they never hide the returned
                        // status or an exception already on its way out.
                        if(configIn!=null) configIn.close();
                }
                catch (Exception e) {
                        String err = "Error when closing configuration inputstream:"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                        ProcessorUtil.logException("WebDavProcessor.processDeliver", err);
                }
                configIn = null;
            }
    }
        
    /**
     * Do the actually delivery. Call delivery API.
     * @param dservice DeliveryService object
     * @param pFilename filename
     * @param pContentType content type
     * @param prop Properties
     * @param tmpdir temporary directory name
     * @return Status
     * @throws ProcessingException
     */
    Status deliver( DeliveryService dservice, 
                       String 		   pFilename, 
                       String 		   pContentType,
                       Properties 	   prop,
                       String 	   	   tmpdir)
    throws ProcessingException{
        // Returns the Status matching the delivery API's result, with a detail message attached. A
        // non-successful status code is returned as FAILED_DELIVERY rather than thrown; only
        // exceptions become ProcessingException.
        ProcessorUtil.logProcedure("WebDavProcessor.deliver", "begin");
        String report_url = prop.getProperty("report_url");
        // event handling, the work is completely optional
        long eventToken = 0;
    
        Properties dprop = null;
        InputStream in = null;
        DeliveryStatus st = null;
        Status status = Status.DELIVERY_IN_PROCESS;
        String msg = "";
        TableHandler handler = new TableHandler();
	    String jobId = prop.getProperty( "jobid" );
	    String 	outputId = prop.getProperty( "output_id" );
	    String 	deliveryId = prop.getProperty( "delivery_id" );
	    
        // Used for logging only. After the database fallback in processDelivery it can differ from
        // pFilename, which is the file actually sent.
        String tmpDocFilename = prop.getProperty("document_name");
        
        try {
                ReportDeliveryEvent event = null;
                // A monitoring event is created only when jobid is present, and every later use of
                // it checks for null.
                if(jobId != null && jobId.length()>0) {
                	event = new ReportDeliveryEvent(report_url);
                    event.setJobId( jobId );
                    // The recorded size is that of the uncompressed document, even when a zip is
                    // sent.
                    event.setFileSize(new File( pFilename ).length());
                    event.setRequestId( prop.getProperty("instance_job_id" ));
                    event.setOutputId(outputId+"");
                    event.setDeliveryId(deliveryId+"");
                    event.setMethod(prop.getProperty("d_method"));
                    event.setOutputName(prop.getProperty("OUTPUT_NAME"));
                    // The token returned by start must be passed back to stop or abort to close
                    // this event.
                    eventToken = event.start();
                }
                
                // set delivery propperties
                // 1. check temp directory, set buffering flag to true
                dprop = new Properties();
                // just check null here, leave the remaining check to delivery API
                if (tmpdir != null && tmpdir.trim().length() > 0) {
                        // Delivery properties use "NAME:Type" keys. Buffering is switched on only
                        // together with a usable temp directory.
                        dprop.setProperty("TEMP_DIR:String", tmpdir);
                        dprop.setProperty("BUFFERING_MODE:Boolean", "true");
                }

                // 2. set authtype in dprop. (allowed value basic, digest)
                //    username and password are passed directly to the delivery API.
                String directoryname = prop.getProperty("d_webdavd_remote_dir");
                String filename = prop.getProperty("d_webdavd_remote_file");
                
                // With no d_webdavd_auth value, AUTHTYPE is not set at all and the logs show null.
                // Only the exact string "basic" selects basic auth; any other value, for example
                // "Basic", falls to digest.
                if(prop.getProperty("d_webdavd_auth")!=null) {
                        if(prop.getProperty("d_webdavd_auth").equals("basic")) {
                                dprop.setProperty("AUTHTYPE:String", "basic");
                        }
                        else {
                                // set it always digest (default)
                                dprop.setProperty("AUTHTYPE:String", "digest");
                        }
                }
                
                ProcessorUtil.logStatement("WebDavProcessor.deliver", 
                        "CONTENT_TYPE=["+pContentType+"]::"+
                        "WEBDAV_SERVER=["+prop.getProperty("d_webdavd_server")+"]::"+
                        "REMOTE_DIRECTORY=["+directoryname+"]::"+
                        "REMOTE_FILENAME=["+filename+"]::"+
                        "AUTHTYPE=["+dprop.getProperty("AUTHTYPE:String")+"]");
                if (event != null) {
                    event.setProperty("content_type", pContentType);
                    event.setProperty("server_name", prop.getProperty("d_webdavd_server") );
                    event.setProperty("remote_directory", directoryname );
                    event.setProperty("remote_filename", filename );
                    // The event records the user name but never the password.
                    event.setProperty("username", prop.getProperty("d_webdavd_username") );        
                }
                
                msg = "[WebDavProcessor]Trying to deliver to webDAV";
                ProcessorUtil.logStatement("WebDavProcessor.deliver", msg+"::\n"+
                		"TEMP_DOC_NAME=["+tmpDocFilename+"]::\n"+
                        "CONTENT_TYPE=["+pContentType+"]::"+
                        "WEBDAV_SERVER=["+prop.getProperty("d_webdavd_server")+"]::"+
                        "REMOTE_DIRECTORY=["+directoryname+"]::"+
                        "REMOTE_FILENAME=["+filename+"]::"+
                        "AUTHTYPE=["+dprop.getProperty("AUTHTYPE:String")+"]"+
                        "JOB_ID=["+jobId+"]::\n"+
                        "OUTPUT_ID=["+outputId+"]::\n"+
                        "DELIVERY_ID=["+deliveryId+"]");

                // Status rows are updated only when delivery_id is present. A non-numeric id makes
                // parseInt throw, and the outer catch turns that into a ProcessingException.
                if(deliveryId != null && deliveryId.length()>0) {
                    msg = TableHandler.createDiagnosticMessage("DELIVERING_TO_WEBDAV_SERVER");
                    handler.updateDeliveryStatusDetail( Integer.parseInt(deliveryId), msg );
                }

			 // Zip the delivery document if compress_delivery_output is set to true
	        if(prop.getProperty("compress_delivery_output", "false").equals("true")) {
	        	// Skip zip if the document is pdfz
	        	String doc_content_type = prop.getProperty("doc_content_type");
	        	// Compression runs only when compress_delivery_output is exactly "true", and is
	        	// skipped for PDFZ documents, which are sent as they are.
	        	if(!DocumentFormat.PDFZ.getFormat().equals(doc_content_type)) {
	        		File file = new File(pFilename);
	        		// The zip path is built by swapping the document's file name inside pFilename.
	        		// For example, "/tmp/job/out.pdf" with a zip name "r.zip" gives
	        		// "/tmp/job/r.zip". String.replace changes every occurrence of that name in
	        		// the path.
	        		String zipFilename = DeliveryChannel.createZipFilename(prop);
	        		// replace the file name to create the zip absolute path
	        		String zipFilePath = pFilename.replace(file.getName(),zipFilename);
                    // Once zipped, the remote name gets a .zip suffix unless it already ends in
                    // .zip, checked case-insensitively, and its dots become underscores. For
                    // example, "sales.v2.pdf" becomes "sales_v2_pdf.zip".
                    ProcessorUtil.logStatement("WebDavProcessor.deliver", "[Compressing output]","zipFilename = ["+zipFilename+"]");
	        		
	        		// compress the file
	        		DeliveryChannel.createZipFromOutput(zipFilePath, file, filename);
	        		
	        		// now open the inputstream with the zip file
	        		in = new FileInputStream(zipFilePath);
	        		
	                    // the target file name gets the zip extension,
	                    // unless it already ends with '.zip'
	        		if (!filename.toLowerCase().endsWith(".zip")) {
	        			// the '.' in the filename are changed to '_'
	        			filename = filename.replaceAll("\\.", "_")+".zip";
	        		}
	        	} else { // pdfz is delivered as is
	        		in = new FileInputStream( pFilename );
	        	}
	        } else { // No compression 
	        	in = new FileInputStream( pFilename );
	        }
	      
                try {
                    // No HTTP options and port 0 are passed, so the server URL alone decides the
                    // endpoint. The remote directory and file name are URL-encoded as UTF-8 first,
                    // and the input stream is closed in the finally block below.
                    st = dservice.deliverToWebDAV( in, 
                                  pContentType, 
                                  prop.getProperty("d_webdavd_server"),  //webdav server url
                                  null, 			//httpoptions
                                  0, 			//port
                                  Util.encodeDirectoryName(directoryname, "UTF-8"), //directory name
                                  DeliveryUtil.encode(filename, "UTF-8"), 			//file name
                                  prop.getProperty("d_webdavd_username"), //webdav username
                                  prop.getProperty("d_webdavd_password"), //webdav passward
                                  dprop );			 //delivery props
                    
                    msg = "[WebDavProcessor]Delivery to webDAV completed";
                    // 0 = completed, 1 = completed with warning
                    if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL) {
                        // STATUS_SUCCESSFUL and STATUS_SUCCESSFUL_WITH_WARNINGS both stop the
                        // event normally, and each maps to its own success status.
                        if(event!=null) event.stop(eventToken);
                        status = Status.SUCCESS_DELIVERY;
                        msg += " successfully. "+st.getMessage();
                    }
                    else if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS) {
                        if(event!=null) event.stop(eventToken);
                        //Warning can be treated as success too
                        status = Status.SUCCESS_DELIVERY_WITH_WARNING;
                        msg += " with warning. "+st.getMessage();
                    }
                    else {
                        // Any other status code aborts the event with the API's message and
                        // returns FAILED_DELIVERY instead of throwing.
                        if(event!=null) event.abort(eventToken, st.getMessage());
                        status = Status.FAILED_DELIVERY;
                        msg += " with failure. "+st.getMessage();
                    }
	    
                    ProcessorUtil.logStatement("WebDavProcessor.deliver", msg+"::\n"+
                    	"TEMP_DOC_NAME=["+tmpDocFilename+"]::\n"+
                        "CONTENT_TYPE=["+pContentType+"]::"+
                        "WEBDAV_SERVER=["+prop.getProperty("d_webdavd_server")+"]::"+
                        "REMOTE_DIRECTORY=["+directoryname+"]::"+
                        "REMOTE_FILENAME=["+filename+"]::"+
                        "AUTHTYPE=["+dprop.getProperty("AUTHTYPE:String")+"]"+
                        "JOB_ID=["+jobId+"]::\n"+
                        "OUTPUT_ID=["+outputId+"]::\n"+
                        "DELIVERY_ID=["+deliveryId+"]");
	    
                    if(deliveryId != null && deliveryId.length()>0) {
                        // DELIVERY_COMPLETED is written for all three outcomes, failure included;
                        // the result text inside msg tells them apart.
                        msg = TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED", msg);
                        handler.updateDeliveryStatusDetail( Integer.parseInt(deliveryId), msg );
                    }
                    // put the detail message in the status object
                    status.setMessage(msg);
                    
                    return status;
                }
                catch (DeliveryException e) {
                	// The event is aborted before the exception is wrapped. The outer catch then
                	// wraps this ProcessingException once more.
                	if(event!=null) event.abort(eventToken,e);
                	
                	String err = "deliver API call throw DeliveryException::::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                    ProcessorUtil.logException("WebDavProcessor.delivery", err);
            		throw new ProcessingException(err);
                }
        }
        catch (Exception e) {
                // Every other failure, such as opening the file, zipping it or parsing the id, is
                // turned into a ProcessingException here.
                String err = "Error deliver document to webDav::"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("WebDavProcessor.delivery", err);
                throw new ProcessingException(err);
        }
        finally {
            // close delviery file input stream.
            try {
                // Closes whichever stream was opened, the zip or the original document; close
                // errors are only logged.
                if(in!=null) in.close();
            }
            catch (Exception e) {
                String err = "Error when closing document inputstream:"+e.getMessage()+ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("WebDavProcessor.deliver", err);
            }
            in = null;
        }
    }
    
    /**
     * This method is used to update some properties before saving to DB
     * @param inputProps 
     */
    public void finalPropertiesUpdateBeforeInsert(Properties inputProps) {
        // Null properties are ignored, and so is a missing remote file name.
        if(inputProps!=null) {
            // first replace file name to get constant datetime
            String filename_org = inputProps.getProperty("d_webdavd_remote_file");
            if(filename_org!=null) {
                // The name is formatted against the time of this call and written back only when
                // formatting changed it, so a name without date patterns stays exactly as given.
                String filename_new = StringUtil.format(filename_org, new Date());
                if(!filename_new.equals(filename_org)) {
                    inputProps.setProperty("d_webdavd_remote_file", filename_new);
                }
            }
        }        
    }

}
