/*
 * Delivers a scheduled report document to a printer. processDelivery checks that the channel is
 * PRINT and records a diagnostic status. It makes sure the global server context is initialized
 * from the application root path, then decrypts the delivery configuration to build a
 * DeliveryService. Next it finds the document file, falling back to the one recorded in the
 * database, and passes everything to deliver. deliver turns request properties into print job
 * properties, optionally tracks a monitoring event, and calls deliverToPrinter. It maps the
 * returned status to a DeliveryProcessor.Status and writes diagnostic messages to the delivery
 * table; failures surface as ProcessingException.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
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
 * Holds no fields, so each call works only from the Properties it is given.
 */
public class PrintProcessor implements DeliveryProcessor, Constants
{
  public PrintProcessor()
  {
  }

  public DeliveryProcessor.Status processDelivery(Properties params) throws ProcessingException
  {
    ProcessorUtil.logProcedure("PrintProcessor.processDelivery", "begin");

    String method = params.getProperty("d_method");
    // The comparison ignores case, so "print" or "Print" also passes; any other method is rejected
    // before any status is written.
    if (!method.equalsIgnoreCase("PRINT"))
    {
      String err = "Wrong channel message: DELIVERY_METHOD=[" + method + "]";
      ProcessorUtil.logException("PrintProcessor.processDelivery", err);
      throw new ProcessingException(err);
    }
    String deliveryIdStr = params.getProperty("delivery_id");
    // Stays -1 when no delivery id is given, and that value is still used for the first status
    // update; a non-numeric id makes parseInt throw NumberFormatException here, outside the try,
    // so it is not wrapped in ProcessingException.
    int deliveryId = -1;
    if (deliveryIdStr != null && deliveryIdStr.length() > 0)
    {
      deliveryId = Integer.parseInt(deliveryIdStr);
    }

    TableHandler handler = new TableHandler();
    String msg = TableHandler.createDiagnosticMessage("IN_PRINT_PROCESSOR");
    handler.updateDeliveryStatusDetail(deliveryId, msg);

    // An existing root path is kept; the value from params is used only when none is set yet.
    if (SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null)
    {
      SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String) params.get("APPLICATION_ROOT_PATH"));
    }   
    ProcessorUtil.logStatement("PrintProcessor.processDelivery", "APPLICATION_ROOT_PATH=[" + SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "]");
    String tmpDocFilename = null;
    String tmpdir = null;
    InputStream configIn = null;
    DeliveryService dservice = null;
    String encoding = null;
    DeliveryProcessor.Status status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
    try
    {
      Logger.log(SystemProperties.getProperty("APPLICATION_ROOT_PATH"), 1);
      
      if (!GlobalContext.isInitilized())
      {        
        // The root path is concatenated without a separator, so it must end with one: "/app/"
        // gives "/app/WEB-INF/xmlp-server-config.xml".
        String cofigFile = SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/xmlp-server-config.xml";
        GlobalContext.init(cofigFile);
      }
      ConfigProvider provider = GlobalContext.getConfigProvider();
      if (provider == null)
      {
        String err = "Configuration provider is not properly initialized";
        ProcessorUtil.logException("PrintProcessor.processDelivery", err 
          + "::" 
          + "REPORT_URL=[" + params.getProperty("report_url") + "]" 
          + "::JOB_ID=["+ params.getProperty("jobid") + "]"
          + "::OUTPUT_ID=[" + params.getProperty("outputid") + "]"
          );
        throw new ProcessingException(err);
      }

      // This directory is passed on to deliver, where a non-blank value turns on buffering.
      tmpdir = TemporaryStorage.getHtmlTempDirectory();

      try
      {
        configIn = provider.getDeliveryConfig();
      }
      catch (ResourceNotFoundException e)
      {
        String err = "Can not get delivery configration" + e.getMessage() + ProcessorUtil.getStackTrace(e); 
        ProcessorUtil.logException("PrintProcessor.processDelivery", err);
        throw new ProcessingException(err);   
      }
      // A null stream is treated the same as a missing configuration file.
      if (configIn == null)
      {
        String err = "Can not read in delivery configuration" + "::file Admin/Delivery/xdodelivery.cfg not found";
        ProcessorUtil.logException("PrintProcessor.processDelivery", err);
        throw new ProcessingException(err);
      }
      
      // The configuration is passed through decryptPassword before the service is built; the
      // stream itself is closed in the finally block below.
      dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

      tmpDocFilename = params.getProperty("document_name");
      File f = new File(tmpDocFilename);
      // A file that exists but is empty counts as missing, just like an unreadable or absent one.
      if (!f.exists() || !f.canRead() || f.length()==0)
      {
        String err = "Document to be delivered not found "+ "::DOC_FILE=[" + tmpDocFilename + "]";
        ProcessorUtil.logException("PrintProcessor.processDelivery", err
          + "::REPORT_URL=[" + params.getProperty("report_url") + "]" 
          + "::JOB_ID=["+ params.getProperty("jobid") + "]"
          + "::OUTPUT_ID=[" + params.getProperty("outputid") + "]"
        );
        // Fall back to the output data file recorded in the database
        f = ProcessorUtil.getOutputDataFileFromDB(params);
        // From here on the database copy is the file that gets printed.
        tmpDocFilename = f.getAbsolutePath();
      }

      try
      {
        status = deliver(dservice, tmpDocFilename, encoding, params, tmpdir);
        ProcessorUtil.logStatement("PrintProcessor.processDelivery", "Delivery to file completed normally");
        ProcessorUtil.logProcedure("PrintProcessor.processDelivery", "end");
        return status;
      }
      catch (ProcessingException e)
      {
        // Rewrapping here is not the last step: the outer catch catches this exception again and
        // adds its own prefix.
        String err = "Exception happened when calling deliver API::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("PrintProcessor.processDelivery", err);
        throw new ProcessingException(err);
      }
    }
    catch (Exception e)
    {
      // Every exception from the try block, including the ProcessingExceptions thrown above, is
      // wrapped again here, so the message always starts with "Error deliver document to
      // printer::".
      String err = "Error deliver document to printer::" + e.getMessage() + ProcessorUtil.getStackTrace(e); 
      ProcessorUtil.logException("PrintProcessor.processDelivery", err);
      throw new ProcessingException(err);
    }
    finally
    {
      // A close failure is only logged, so it cannot replace the returned status or the exception
      // already being thrown.
      try
      {
        if (configIn != null)
          configIn.close();
      }
      catch (Exception e)
      {
        String err = "Error when closing configuration inputstream:" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("PrintProcessor.processDeliver", err);
      }
      configIn = null;
    }
  }

  // Returns the delivery status (success, warning, in process or failure);
  // errors are rethrown as ProcessingException
  private DeliveryProcessor.Status deliver(DeliveryService dservice, String pFilename, String pEncoding, Properties prop, String tmpdir)
    throws ProcessingException
  {
    ProcessorUtil.logProcedure("PrintProcessor.processDelivery", "begin");
    String report_url = prop.getProperty("report_url");
    long eventToken = 0l;
    Properties dprop = null;
    InputStream in = null;
    DeliveryStatus st = null;
    DeliveryProcessor.Status status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
    String msg = "";
    TableHandler handler = new TableHandler();
    String jobId = prop.getProperty("jobid");
    String outputId = prop.getProperty("output_id");
    // chk turns a missing id into "", so the later length checks skip the table updates instead of
    // parsing null.
    String deliveryId = chk(prop.getProperty("delivery_id"));
    String tmpDocFilename = prop.getProperty("document_name");

    try
    {
      ReportDeliveryEvent event = null;
      // A monitoring event is created only when a job id is present; every later event call checks
      // for null.
      if (jobId != null && jobId.length() > 0)
      {
        event = new ReportDeliveryEvent(report_url);
        event.setJobId(jobId);
        // The size comes from pFilename, which may be the database fallback, while tmpDocFilename
        // keeps the original document_name and is used only in log lines.
        event.setFileSize((new File(pFilename)).length());
        event.setRequestId(prop.getProperty("instance_job_id"));
        // Concatenating with "" turns a null output id into the text "null"; deliveryId is never
        // null after chk.
        event.setOutputId(outputId + "");
        event.setDeliveryId(deliveryId + "");
        event.setMethod(prop.getProperty("d_method"));
        event.setOutputName(prop.getProperty("OUTPUT_NAME"));
        eventToken = event.start();
      }

      //InputStream declared before try statement 
      in = new FileInputStream(pFilename);

      dprop = new Properties();
      // Buffering mode is set only together with a non-blank temp directory.
      if (tmpdir != null && tmpdir.trim().length() > 0)
      {
        dprop.setProperty("TEMP_DIR:String", tmpdir);
        dprop.setProperty("BUFFERING_MODE:Boolean", "true");
      }
      // Only the three side codes are mapped; any other value leaves SIDES unset.
      if (prop.getProperty("d_printerd_side") != null) {
        if (prop.getProperty("d_printerd_side").equals("d_double_sided_l")) {
          dprop.setProperty("SIDES:String", "two-sided-long-edge");
        } else if (prop.getProperty("d_printerd_side").equals("d_double_sided_s")) {
          dprop.setProperty("SIDES:String", "two-sided-short-edge");
        } else if (prop.getProperty("d_printerd_side").equals("d_single_sided")) {
          dprop.setProperty("SIDES:String", "one-sided");
        }
      }
      // Only t1, t2 and t3 map to Tray1 to Tray3; other values set no media.
      if (prop.getProperty("d_printerd_tray") != null) {            
        if (prop.getProperty("d_printerd_tray").equals("t1")) {
          dprop.setProperty("MEDIA:String", "Tray1");
        } else if (prop.getProperty("d_printerd_tray").equals("t2")) {
          dprop.setProperty("MEDIA:String", "Tray2");
        } else if (prop.getProperty("d_printerd_tray").equals("t3")) {
          dprop.setProperty("MEDIA:String", "Tray3");
        }
      }
      if (prop.getProperty("d_printerd_pranges") != null) {
        dprop.setProperty("PAGE_RANGES:String", prop.getProperty("d_printerd_pranges"));
      }
      if (prop.getProperty("d_printerd_copy") != null) {
        // The copy count is stored as the raw string even though the key ends in :Integer.
        dprop.setProperty("COPIES:Integer", prop.getProperty("d_printerd_copy"));
      }

      String printer = prop.getProperty("d_printerd_p_name");

        ProcessorUtil.logStatement("PrintProcessor",
        "PRINTER=[" + printer + "]::"
        + "PAGE_RANGES=["+ prop.getProperty("d_printerd_pranges") + "]::" 
        + "COPY=[" + prop.getProperty("d_printerd_copy") + "]::" 
        + "MEDIA_TRAY=[" + dprop.getProperty("MEDIA:String") + "]::" 
        + "SIDES=[" + dprop.getProperty("SIDES:String") + "]");
        
      // An IPP printer name is moved into URI:String and the printer name is cleared, so
      // deliverToPrinter gets a null printer name and the event records a null printer_name.
      if (printer != null && printer.startsWith("ipp://"))
      {
        dprop.setProperty("URI:String", printer);
        printer = null;
      }
      
      // Chunked request bodies are turned off for every print job, whatever printer was chosen.
      dprop.setProperty("IPP_USE_CHUNKED_BODY:String", "false"); 

      if (event != null)
      {
        event.setProperty("printer_name", printer);
        event.setProperty("ranges", prop.getProperty("d_printerd_pranges"));
        event.setProperty("number_of_copies", prop.getProperty("d_printerd_copy"));

        event.setProperty("tray", dprop.getProperty("MEDIA:String"));
        event.setProperty("sides", dprop.getProperty("SIDES:String"));
      }
      
      try
      {
        msg = "[PrintProcessor]Trying to deliver to printer";     
        ProcessorUtil.logStatement("PrintProcessor.deliver", msg + "::\n" 
          + "TEMP_DOC_NAME=[" + tmpDocFilename + "]::\n" 
          + "PRINTER=[" + printer + "]::\n" 
          + "JOB_ID=[" + jobId + "]::\n" 
          + "OUTPUT_ID=[" + outputId + "]::\n" 
          + "DELIVERY_ID=[" + deliveryId + "]");
        // Table updates happen only when a delivery id was supplied; a non-numeric id makes
        // parseInt throw, and the outer catch wraps that exception.
        if (deliveryId!=null && deliveryId.length()>0)
        {
          msg = TableHandler.createDiagnosticMessage("DELIVERING_TO_PRINT_SERVER");
          handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
        } 
        
        st = dservice.deliverToPrinter(in, "application/octet-stream", printer, dprop);
        msg = "[PrintProcessor]Deliver to printer completed";
        // Successful, warning and in-process results stop the event normally; any other status
        // aborts it and is returned as FAILED_DELIVERY rather than thrown.
        if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL)
        {
          if(event != null) event.stop(eventToken);
          status = DeliveryProcessor.Status.SUCCESS_DELIVERY;
          msg = msg + " successfully. " + st.getMessage();
        }
        else if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS)
        {
          if(event != null) event.stop(eventToken);
          status = DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING;
          msg = msg + " with warning. " + st.getMessage();
        }
        else if (st.getStatus() == DeliveryService.STATUS_SERVER_IN_PROCESS)
        {
          if(event != null) event.stop(eventToken);
          status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
          msg = msg + " with IN Process status. " + st.getMessage();
        }
        else
        { 
          if(event != null) event.abort(eventToken, st.getMessage());
          status = DeliveryProcessor.Status.FAILED_DELIVERY;
          msg = msg + " with failure. " + st.getMessage();
        }
        ProcessorUtil.logStatement("PrintProcessor.deliver",  msg + "::\n" 
          + "TEMP_DOC_NAME=[" + tmpDocFilename + "]::\n" 
          + "PRINTER=[" + printer + "]::\n" 
          + "JOB_ID=[" + jobId + "]::\n" 
          + "OUTPUT_ID=[" + outputId + "]::\n" 
          + "DELIVERY_ID=[" + deliveryId + "]");
        if (deliveryId!=null && deliveryId.length()>0)
        {
          // The completion entry carries the full message, including the status text from the
          // delivery service.
          msg = TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED", msg);
          handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId), msg);
        }
        
        ProcessorUtil.logProcedure("PrintProcessor.deliver", "end");
        // The returned status carries the final message so the caller can report it.
        status.setMessage(msg);
        return status;
      }
      catch(DeliveryException e)
      {
        // Only DeliveryException and non-success results abort the event; other exceptions, such
        // as the document failing to open, go to the outer catch with the event left open.
        if(event != null) event.abort(eventToken, e);
        String err = "Exception happened when calling deliver API::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("PrintProcessor.delivery", err);
        throw new ProcessingException(err);
      }
    }
    catch(Exception e)
    {
      // A ProcessingException from the DeliveryException branch is wrapped again here, so its
      // message has both prefixes.
      String err = "Error deliver document to printer::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("PrintProcessor.delivery", err);
      throw new ProcessingException(err);
    }
    finally
    {
      //InputStream declared before try statement 
      try
      {
        // The stream can still be null if the event setup or the file open threw before it was
        // assigned.
        if (in != null)
        {
          in.close();
        }
      }
      catch (Exception e)
      {
        String err = "Error when closing document inputstream:" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("PrintProcessor.deliver", err);
      }
      in = null;
    }
  }
    
  private static String chk(String src)
  {
    // Maps null to "" and returns any other value unchanged.
    return src==null?"":src;
  }
  
  /**
   * Leaves params unchanged.
   */
  public void finalPropertiesUpdateBeforeInsert(Properties params) {
  }

}
