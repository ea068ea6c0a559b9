/*
 * Delivers a job's output document to an FTP or SFTP server. processDelivery checks the delivery
 * method and makes sure the application root path and global context are set. It builds a delivery
 * service from the decrypted delivery configuration and finds the document on disk, or else
 * fetches a copy from the database, then hands off to deliver. deliver may zip the document, calls
 * the FTP or SFTP API and maps the returned status to a Status. It reports progress through a
 * monitoring event and through diagnostic messages keyed by delivery id.
 * finalPropertiesUpdateBeforeInsert rewrites the remote file name through StringUtil.format with
 * the current date.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import oracle.xdo.common.lang.StringUtil;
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
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

/**
 * This FTPProcessor class provides the mechanism which delivers the
 * output document to an FTP or SFTP server.
 * 
 */

public class FTPProcessor implements DeliveryProcessor, Constants
{
	/**
	 * process delivery of the document to an FTP or SFTP server
	 *@param jobProperties the job properties
	 *@throws ProcessingException thrown if an error occurs.
	 */
	public Status processDelivery(Properties jobProperties)
	   throws ProcessingException
	{
	  ProcessorUtil.logProcedure("FTPProcessor.processDelivery", "begin");

	  //Get delivery method which should have been "FTP"
	  String method = jobProperties.getProperty("d_method");

	  // Any method other than FTP, compared case-insensitively, is rejected before any work is
	  // done; the choice between FTP and SFTP is made later from the d_ftpsftp property, not from
	  // this value.
	  if(!method.equalsIgnoreCase("FTP"))
	  {
	    String err = "Wrong channel message: DELIVERY_METHOD=[" + method + "]";
      ProcessorUtil.logException("FTPProcessor.processDelivery", err);
      throw new ProcessingException(err);
	  }

    String deliveryIdStr = jobProperties.getProperty("delivery_id");
    // The value -1 stays when delivery_id is missing or empty, and is still passed to
    // updateDeliveryStatusDetail here and after delivery. A non-numeric id throws
    // NumberFormatException before the try block, so it is not wrapped into a ProcessingException.
    int deliveryId = -1;

    if(deliveryIdStr != null && deliveryIdStr.length() > 0)
    {
      deliveryId = Integer.parseInt(deliveryIdStr);
    }

    TableHandler handler = new TableHandler();
    String msg = handler.createDiagnosticMessage("IN_FTP_PROCESSOR");
    handler.updateDeliveryStatusDetail(deliveryId, msg);

    String tmpDocFilename = null;
	  String tmpdir = null;
	  InputStream configIn = null;

	  try
	  {
	    // The job's root path is copied in only when none is set yet, so a value already in
	    // SystemProperties wins.
	    if(SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null)
      {
	      SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String)jobProperties.get("APPLICATION_ROOT_PATH"));
      }

	    ProcessorUtil.logStatement("FTPProcessor.processDelivery", 
	                     "APPLICATION_ROOT_PATH=[" + SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "]");

	    DeliveryService dservice = null;
      Status status = Status.DELIVERY_IN_PROCESS;

	    // The config path is built by plain concatenation, so the root path must end with a
	    // separator: "/app/" gives "/app/WEB-INF/xmlp-server-config.xml".
	    if(!GlobalContext.isInitilized())
      {
        String cofigFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/xmlp-server-config.xml";
	      GlobalContext.init(cofigFile);
      }

	    ConfigProvider provider = GlobalContext.getConfigProvider();

	    if(provider == null)
      {
        String err = "Configuration provider is not properly initialized";
        ProcessorUtil.logException("FTPProcessor.processDelivery", err + "::" +
                         "REPORT_URL=[" + jobProperties.getProperty("report_url") + "]::" +
                         "JOB_ID=[" +  jobProperties.getProperty("jobid") + "]::" +
                         "OUTPUT_ID=[" +  jobProperties.getProperty("outputid") + "]");

	      throw new ProcessingException(err);
      }

	    // Passed on to deliver, where a non-blank directory turns on buffering for the transfer.
	    tmpdir  = TemporaryStorage.getHtmlTempDirectory();

      // A missing resource is reported through the exception and a null stream is checked
      // separately below, so both cases end in a ProcessingException; the stream is closed in the
      // finally block.
      try
	    {
         configIn = provider.getDeliveryConfig();
      }
      catch(ResourceNotFoundException e) 
      {
        String err = "Can not get delivery configration" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("FTPProcessor.processDelivery", err);
        throw new ProcessingException(err);
      }

      if(configIn == null)
      {
        String err = "Can not read in delivery configuration::file Admin/Delivery/xdodelivery.cfg not found";
        ProcessorUtil.logException("FTPProcessor.processDelivery", err);
        throw new ProcessingException(err);
      }

      // Passwords in the configuration stream are decrypted before the delivery service reads its
      // settings.
      dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

      tmpDocFilename = jobProperties.getProperty("document_name");

      File f = new File(tmpDocFilename);
      // When the file is missing or unreadable, the error is logged and the output is fetched from
      // the database instead. tmpDocFilename is reset to that file's absolute path so deliver
      // reads it, but deliver still logs the original document_name from the job properties.
      if(!f.exists() || !f.canRead())
      {
        String err = "Document to be delivered not found ::DOC_FILE=[" + tmpDocFilename + "]";
        ProcessorUtil.logException("FTPProcessor.processDelivery", err + "::" +
                         "REPORT_URL=[" + jobProperties.getProperty("report_url") + "]::" +
                         "JOB_ID=[" +  jobProperties.getProperty("jobid") + "]::" +
                         "OUTPUT_ID=[" +  jobProperties.getProperty("outputid") + "]");

        f = ProcessorUtil.getOutputDataFileFromDB(jobProperties);
        tmpDocFilename = f.getAbsolutePath();
      }

      try
      {
         // Every ProcessingException thrown inside the outer try, including this rethrow and those
         // for the provider and configuration checks, is caught again by the outer
         // catch(Exception) and wrapped a second time. The final message therefore carries both
         // prefixes.
         status = deliver(dservice, tmpDocFilename, jobProperties, tmpdir);
         ProcessorUtil.logStatement("FTPProcessor.processDelivery", "Delivery to file completed normally");
         ProcessorUtil.logProcedure("FTPProcessor.processDelivery", "end");
      }
      catch(ProcessingException e)
      {
         String err = "Exception happened when calling deliver API::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
         ProcessorUtil.logException("FTPProcessor.processDelivery", err);
         throw new ProcessingException(err);
      }

      // Reached whenever deliver returns, and deliver returns FAILED_DELIVERY without throwing, so
      // this completion message is also recorded for failed transfers.
      msg = handler.createDiagnosticMessage("FTP_PROCESSOR_COMPLETED");
      handler.updateDeliveryStatusDetail(deliveryId, msg);

      return status;
 	  }
    catch(Exception e)
    {
      String err = "Error deliver document to FTP::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("FTPProcessor.processDelivery", err);
      throw new ProcessingException(err);
    }
    finally
    {
      // Runs on every path; a failure to close the configuration stream is only logged, so it
      // cannot hide the result or the exception already in flight.
      try
      {
        if(configIn != null)
          configIn.close();
      }
      catch(Exception e)
      {
        String err = "Error when closing configuration inputstream:" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("FTPProcessor.deliver", err);
      }

      configIn = null;
    }
	}

	/**
	 * Sends the file at pFilename through dservice and returns SUCCESS_DELIVERY,
	 * SUCCESS_DELIVERY_WITH_WARNING or FAILED_DELIVERY, with a message set on it. Any exception,
	 * including DeliveryException, leaves as a ProcessingException.
	 */
	private Status deliver(DeliveryService dservice, String pFilename, Properties prop, String tmpdir)
	throws ProcessingException
	{
	  ProcessorUtil.logProcedure("FTPProcessor.processDelivery", "begin");

	  String report_url = prop.getProperty("report_url");
	  long eventToken  =  0;
	  Status status = Status.DELIVERY_IN_PROCESS;
	  Properties dprop = null;

	  InputStream in = null;
	  DeliveryStatus st = null;

	  String msg = "";
	  TableHandler handler = new TableHandler();

	  String jobId = prop.getProperty("jobid");
    String outputId = prop.getProperty("output_id");
    String deliveryId = prop.getProperty("delivery_id");
	  String tmpDocFilename = prop.getProperty("document_name");
    String server = prop.getProperty("d_ftpd_server");

    // SFTP is used only when d_ftpsftp equals "true" ignoring case; null or any other value means
    // plain FTP.
    boolean bUseSecuredFTP = "true".equalsIgnoreCase(prop.getProperty("d_ftpsftp"));

	  try
    {
      ReportDeliveryEvent event = null;

      // A monitoring event is created only when a job id is present, so every later event call is
      // guarded by a null check.
      if(jobId != null && jobId.length() > 0)
      {
        event = new ReportDeliveryEvent(report_url);
        event.setJobId(jobId);
        event.setRequestId(prop.getProperty("instance_job_id"));
        // Concatenating with "" turns a null id into the text "null" instead of passing null to
        // the event.
        event.setOutputId(outputId + "");
        event.setDeliveryId(deliveryId + "");
        // The size comes from pFilename before any zipping, so it is the size of the uncompressed
        // document.
        event.setFileSize(new File(pFilename).length());
        event.setMethod(prop.getProperty("d_method"));
        event.setOutputName(prop.getProperty("OUTPUT_NAME"));

        eventToken = event.start();
      }

      dprop = new Properties();

      // A null or whitespace-only temp directory adds no buffering properties to dprop.
      if(tmpdir != null && tmpdir.trim().length() > 0)
      {
          dprop.setProperty("TEMP_DIR:String", tmpdir);
          dprop.setProperty("BUFFERING_MODE:Boolean", "true");
      }

      String directoryname = prop.getProperty("d_ftpd_remote_dir");
      String filename = prop.getProperty("d_ftpd_remote_file");

      ProcessorUtil.logStatement("FTPProcessor.deliver", "DIRECTORY_NAME=[" + directoryname + "]::" + 
                                  "FILE_NAME=[" + filename + "]::" +
                                  "FTP_SERVER=[" + prop.getProperty("d_ftpd_server") + "]::");

      if(event != null)
      {
        event.setProperty("server_name", prop.getProperty("d_ftpd_server"));
        event.setProperty("remote_directory", directoryname);
        event.setProperty("remote_filename", filename);
        event.setProperty("username", prop.getProperty("d_ftpd_username"));
      }

      try
      {
        if(bUseSecuredFTP)
          msg = "[FTPProcessor]Trying to deliver to SFTP";
        else
          msg = "[FTPProcessor]Trying to deliver to FTP";
       
        ProcessorUtil.logStatement("FTPProcessor.deliver", msg + "::\n" +
                                "TEMP_DOC_NAME=[" +  tmpDocFilename + "]::\n" +
                                "DIRECTORY_NAME=[" + directoryname + "]::\n" + 
                                "FILE_NAME=[" + filename + "]::\n" +
                                "FTP_SERVER=[" + server + "]::\n" +
                                "JOB_ID=[" + jobId + "]::\n" + 
                                "OUTPUT_ID=[" + outputId + "]::\n" + 
                                "DELIVERY_ID=[" + deliveryId + "]");

        // Unlike processDelivery, which falls back to -1, diagnostic updates here are skipped when
        // delivery_id is absent, which also avoids parsing an empty string.
        if(deliveryId != null && deliveryId.length() >0)
        {
          msg = handler.createDiagnosticMessage("DELIVERING_TO_FTP_SERVER");
          handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
        }

        String zipFilename;
        // Compression applies only when the property is exactly "true", case-sensitive. Output
        // whose content type is already PDFZ is sent unchanged.
        if (prop.getProperty("compress_delivery_output","false").equals("true")){
          String doc_content_type = prop.getProperty("doc_content_type");
          if (!DocumentFormat.PDFZ.getFormat().equals(doc_content_type)) {
            File file = new File(pFilename);
            zipFilename = DeliveryChannel.createZipFilename(prop);
            // The zip is written beside the original document, for example "/tmp/out/report.pdf"
            // with zip name "job.zip" gives "/tmp/out/job.zip".
            String zipFilePath = pFilename.replace(file.getName(), zipFilename);
            ProcessorUtil.logStatement("FTPProcessor.deliver", 
                                        "[Compressing output]",
                                        "zipFilename = ["+zipFilename+"]");
            DeliveryChannel.createZipFromOutput(zipFilePath, file, filename);
            in = new FileInputStream(zipFilePath);
            // The remote name gets ".zip" appended unless it already contains ".zip" in any case:
            // "report.pdf" becomes "report.pdf.zip", while "data.ZIP" is left as is.
            if(filename.toLowerCase().indexOf(".zip") == -1) {
              filename = filename + ".zip";
            }
          }
          else
            // already compressed, deliver as is
            in = new FileInputStream(pFilename);
        }
        else
          in = new FileInputStream(pFilename);

        if(bUseSecuredFTP)
        {
          st = dservice.deliverToSFTP(in, null,
                              prop.getProperty("d_ftpd_server"), null, 0,
                              directoryname, filename,
                              prop.getProperty("d_ftpd_username"),
                              prop.getProperty("d_ftpd_password"), dprop);
          msg = "[FTPProcessor]Delivery to SFTP completed";
        }
        else
        {
          st = dservice.deliverToFTP(in, null, prop.getProperty("d_ftpd_server"), null, 0,
                              directoryname, filename,
                              prop.getProperty("d_ftpd_username"),
                              prop.getProperty("d_ftpd_password"), dprop);

          msg = "[FTPProcessor]Delivery to FTP completed";
        }

        // Both success outcomes stop the event, and any other status aborts it with the service
        // message. A failed transfer is returned as FAILED_DELIVERY rather than thrown, so callers
        // must check the returned status.
        if(st.getStatus() == DeliveryService.STATUS_SUCCESSFUL)
        {
          if(event != null)
          {
            event.stop(eventToken);
          }

          status = Status.SUCCESS_DELIVERY;
          msg = msg + " successfully " + st.getMessage();
        }
        else if(st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS)
        {
          if(event != null)
          {
            event.stop(eventToken);
          }

          status = Status.SUCCESS_DELIVERY_WITH_WARNING;
          msg = msg + " with warning " + st.getMessage();
        }
        else
        {
          if(event != null)
          {
            event.abort(eventToken, st.getMessage());
          }

          status = Status.FAILED_DELIVERY;
          msg = msg + " with failure " + st.getMessage();
        }

        // msg now holds the channel text plus the outcome and the service message, and this line
        // logs it together with the transfer details.
        ProcessorUtil.logStatement("FTPProcessor.deliver", msg + "::\n"  +
                                  "TEMP_DOC_NAME=[" +  tmpDocFilename + "]::\n" +
                                  "DIRECTORY_NAME=[" + directoryname + "]::\n" +
                                  "FILE_NAME=[" + filename + "]::\n" +
                                  "FTP_SERVER=[" + server + "]::\n" +
                                  "JOB_ID=[" + jobId + "]::\n" +
                                  "OUTPUT_ID=[" + outputId + "]::\n" +
                                  "DELIVERY_ID=[" + deliveryId + "]");

        if(deliveryId != null && deliveryId.length() >0)
        {
          // The outcome text is wrapped into the diagnostic message, so the stored detail shows
          // whether delivery succeeded, warned or failed.
          msg = handler.createDiagnosticMessage("DELIVERY_COMPLETED", msg);
          handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
        }

        ProcessorUtil.logProcedure("FTPProcessor.deliver", "end");
        // The message set here carries the combined outcome text back to processDelivery with the
        // returned status.
        status.setMessage(msg);

        return status;
     }
     catch(DeliveryException e)
     {
        // A DeliveryException aborts the event with the exception itself. The ProcessingException
        // thrown below is then caught by the outer catch(Exception) and wrapped again.
        if(event != null)
        {
           event.abort(eventToken, e);
        }

        String err = "Exception happened when calling deliver API::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("FTPProcessor.processDelivery", err);
        throw new ProcessingException(err);
      }
 	  }
    catch(Exception e)
    {
      String err = "Error deliver document to FTP::FILE=[::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("FTPProcessor.processDelivery", err);
      throw new ProcessingException(err);
    }
    finally
    {
      // The document or zip input stream is closed on every path; a close failure is only logged.
      try
      {
        if(in != null)
          in.close();
      }
      catch(Exception e)
      {
        String err = "Error when closing document inputstream:" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("FTPProcessor.deliver", err);
      }

      in = null;
    }
	}

  /**
   * Passes the remote file name through StringUtil.format with the current time and writes it back
   * only when the result differs. Null properties or a missing d_ftpd_remote_file leave everything
   * unchanged.
   */
  public void finalPropertiesUpdateBeforeInsert(Properties jobProperties)
  {
      if( jobProperties != null )
      {
        String filename_org = jobProperties.getProperty("d_ftpd_remote_file"); 
        if(filename_org != null)
        {         
            String filename_new= StringUtil.format(filename_org, new Date()); 
            if(!filename_new.equals(filename_org) )
            {
                jobProperties.setProperty("d_ftpd_remote_file", filename_new);            
            }
        }
      }     
  }
}
