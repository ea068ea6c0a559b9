/*
 * Handles one content server delivery message from the scheduler. It checks the channel, records
 * progress in the delivery status table, and builds the delivery service from the decrypted
 * delivery config. It then takes the output file from disk or from the database, derives the
 * content type and remote name, and optionally zips the file. Finally it uploads through
 * deliverToODCS and maps the result to a Status. A monitoring event brackets the upload when a job
 * id is present, and every failure inside the try is logged and rethrown as ProcessingException.
 * finalPropertiesUpdateBeforeInsert runs earlier, when the job is stored.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import oracle.xdo.common.lang.StringUtil;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.util.DiagnosticsConstants;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SavedDocumentFormat;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

/**
 * Delivery processor of the content server channel (ODCS): uploads the job output into the
 * folder chosen for the delivery (d_odcsd_server, d_odcsd_default_dir, d_odcsd_file_name).
 */
public class ODCSProcessor implements DeliveryProcessor, Constants
{
  private static final String TRACE = "ODCSProcessor";

  public ODCSProcessor() {}

  public Status processDelivery(Properties prop) throws ProcessingException
  {
    ProcessorUtil.logProcedure(TRACE + ".processDelivery", "begin");
    String method = prop.getProperty("d_method");
    // Any other d_method, including null, is rejected before anything else is done.
    if (!"ODCS".equalsIgnoreCase(method))
    {
      String err = "Wrong channel message: DELIVERY_METHOD=[" + method + "]";
      ProcessorUtil.logException(TRACE + ".processDelivery", err);
      throw new ProcessingException(err);
    }
    String deliveryId = prop.getProperty("delivery_id");
    TableHandler handler = new TableHandler();
    // Status details are written only when delivery_id is present; a non-numeric id throws
    // NumberFormatException here, outside the try below, so it is not wrapped.
    if (deliveryId != null && deliveryId.length() > 0)
      handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId),
        TableHandler.createDiagnosticMessage(DiagnosticsConstants.IN_ODCS_PROCESSOR));

    // The message's root path is used only when none is set yet; GlobalContext.init below builds
    // its config path from this root.
    if (SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null)
      SystemProperties.setProperty("APPLICATION_ROOT_PATH", (String)prop.get("APPLICATION_ROOT_PATH"));

    InputStream configIn = null;
    InputStream in = null;
    ReportDeliveryEvent event = null;
    long eventToken = 0;
    try
    {
      // The root is joined directly with "WEB-INF/...", so it must end with a separator: "/app/"
      // gives "/app/WEB-INF/xmlp-server-config.xml".
      if (!GlobalContext.isInitilized())
        GlobalContext.init(SystemProperties.getProperty("APPLICATION_ROOT_PATH") + "WEB-INF/xmlp-server-config.xml");
      ConfigProvider provider = GlobalContext.getConfigProvider();
      if (provider == null)
        throw new ProcessingException("Configuration provider is not properly initialized");
      configIn = provider.getDeliveryConfig();
      DeliveryService dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

      // The local file is used only when it exists, is readable and is not empty; otherwise the
      // output is fetched from the database, which also covers a missing document_name.
      File f = new File(prop.getProperty("document_name", ""));
      if (!f.exists() || !f.canRead() || f.length() == 0)
        f = ProcessorUtil.getOutputDataFileFromDB(prop);

      String contentType = "application/octet-stream";
      String suffix = "";
      String outputFormat = prop.getProperty("OUTPUT_FORMAT", "xml");
      // A doc_content_type of "zip" wins over OUTPUT_FORMAT; an unknown format leaves the
      // octet-stream type and no suffix.
      SavedDocumentFormat df = "zip".equalsIgnoreCase(prop.getProperty("doc_content_type")) ?
        SavedDocumentFormat.ZIP : SavedDocumentFormat.get(outputFormat.toLowerCase());
      if (df != null)
      {
        contentType = df.getHTTPContentType();
        suffix = df.getFileSuffix();
      }

      String server = prop.getProperty("d_odcsd_server");
      // d_odcsd_default_dir is preferred, and d_odcsd_folder_name is used only when it is absent.
      String folderId = prop.getProperty("d_odcsd_default_dir", prop.getProperty("d_odcsd_folder_name"));
      String fileName = prop.getProperty("d_odcsd_file_name");
      // A blank name falls back to OUTPUT_NAME, or to the localized "Output" plus "_" and
      // output_id, followed by the format's suffix; for example, output_id 42 gives "Output_42"
      // plus the suffix.
      if (fileName == null || fileName.trim().length() == 0)
      {
        String outputName = prop.getProperty("OUTPUT_NAME");
        if (outputName == null || outputName.trim().length() == 0)
          outputName = NLSUtils.getString(Locale.getDefault(), "OUTPUT", "Output") + "_" + prop.getProperty("output_id");
        fileName = outputName + suffix;
      }

      File zip = null;
      // Compression is skipped when the document is already PDFZ.
      if ("true".equals(prop.getProperty("compress_delivery_output", "false")) &&
          !DocumentFormat.PDFZ.getFormat().equals(prop.getProperty("doc_content_type")))
      {
        zip = TemporaryStorage.getFile();
        DeliveryChannel.createZipFromOutput(zip.getCanonicalPath(), f, fileName);
        f = zip;
        // Dots become underscores before ".zip" is added, so "Sales.pdf" becomes "Sales_pdf.zip".
        fileName = fileName.replaceAll("\\.", "_") + ".zip";
        contentType = DocumentFormat.PDFZ.getHTTPContentType();
      }

      String jobId = prop.getProperty("jobid");
      // A monitoring event is created only for messages that carry a job id, and event stays null
      // otherwise.
      if (jobId != null && jobId.length() > 0)
      {
        event = new ReportDeliveryEvent(prop.getProperty("report_url"));
        event.setJobId(jobId);
        event.setOutputId(prop.getProperty("output_id") + "");
        event.setDeliveryId(deliveryId + "");
        event.setFileSize(f.length());
        event.setMethod(method);
        event.setOutputName(prop.getProperty("OUTPUT_NAME"));
        event.setProperty("server_name", server);
        event.setProperty("remote_filename", fileName);
        // The token identifies this run for the stop or abort call below.
        eventToken = event.start();
      }
      if (deliveryId != null && deliveryId.length() > 0)
        handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId),
          TableHandler.createDiagnosticMessage(DiagnosticsConstants.DELIVERING_TO_ODCS_SERVER));

      Properties dprop = new Properties();
      String tmpdir = TemporaryStorage.getHtmlTempDirectory();
      // When a temporary directory is configured, the upload buffers through it.
      if (tmpdir != null && tmpdir.trim().length() > 0)
      {
        dprop.setProperty("TEMP_DIR:String", tmpdir);
        dprop.setProperty("BUFFERING_MODE:Boolean", "true");
      }
      in = new FileInputStream(f);
      // DeliveryServiceImpl: content, file name, content type, server, URL, user, password,
      // parent folder id, properties (URL and login come from the server definition)
      DeliveryStatus st = dservice.deliverToODCS(in, fileName, contentType, server, null, null, null,
                                                 folderId, dprop);
      // The temporary zip is released once the upload has returned.
      if (zip != null)
        TemporaryStorage.close(zip);

      String msg = "[ODCSProcessor]Delivery to content server completed";
      Status status;
      // Both success codes count as delivered; any other code is returned as FAILED_DELIVERY
      // rather than thrown, and the event is aborted with the service's message.
      if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL || st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS)
      {
        status = st.getStatus() == DeliveryService.STATUS_SUCCESSFUL ? Status.SUCCESS_DELIVERY : Status.SUCCESS_DELIVERY_WITH_WARNING;
        msg += (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL ? " successfully. " : " with warning. ") + st.getMessage();
        if (event != null)
          event.stop(eventToken);
      }
      else
      {
        status = Status.FAILED_DELIVERY;
        msg += " with failure. " + st.getMessage();
        if (event != null)
          event.abort(eventToken, st.getMessage());
      }
      ProcessorUtil.logStatement(TRACE + ".processDelivery", msg + "::SERVER=[" + server + "]::FOLDER=[" +
                                 folderId + "]::FILENAME=[" + fileName + "]::DELIVERY_ID=[" + deliveryId + "]");
      if (deliveryId != null && deliveryId.length() > 0)
        handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId),
          TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED", msg));
      // The same message goes into the status table, the log and the returned Status.
      status.setMessage(msg);
      ProcessorUtil.logProcedure(TRACE + ".processDelivery", "end");
      return status;
    }
    catch (Exception e)
    {
      // Exceptions abort the event with the exception itself, and the rethrown message includes
      // the stack trace.
      if (event != null)
        event.abort(eventToken, e);
      String err = "Error delivering document to content server::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException(TRACE + ".processDelivery", err);
      throw new ProcessingException(err, e);
    }
    finally
    {
      // Close errors are only logged, so they never replace the returned status or the exception
      // already thrown.
      try
      {
        if (in != null)
          in.close();
        if (configIn != null)
          configIn.close();
      }
      catch (Exception e)
      {
        ProcessorUtil.logException(TRACE + ".processDelivery", "Error closing stream::" + e.getMessage());
      }
    }
  }

  /** Resolves the date patterns of the remote file name once, when the job is stored. */
  public void finalPropertiesUpdateBeforeInsert(Properties jobProperties)
  {
    String name = jobProperties.getProperty("d_odcsd_file_name");
    if (name != null && name.length() > 0)
    {
      String formatted = StringUtil.format(name, new Date());
      // The property is written back only when formatting changed the name, so a name without
      // patterns stays untouched.
      if (!formatted.equals(name))
        jobProperties.setProperty("d_odcsd_file_name", formatted);
    }
  }
}
