/*
 * Delivers a scheduled job's output document by email. processDelivery checks that the job
 * properties name the EMAIL channel and records progress in the delivery status table. It then
 * settles the mail charset and encoding, initializes the global context if needed, and builds a
 * delivery service from the delivery config. It also locates the document, falling back to a copy
 * fetched from the database, and maps the output format to a MIME type and suffix. deliver
 * assembles the SMTP options, sends the mail, records a monitoring event and maps the service
 * result to a Status; getEmailFromAddress picks the sender for it and for
 * finalPropertiesUpdateBeforeInsert.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.common.lang.LocaleUtil;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.enterpriseScheduler.DeliveryProcessor;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SavedDocumentFormat;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

public class EmailProcessor implements DeliveryProcessor, Constants {
	public EmailProcessor() {
	}

	/**
	 * Returns the Status produced by deliver. Each exception inside the try is logged and rethrown
	 * as a ProcessingException carrying the message and stack trace. A ProcessingException from
	 * deliver is rethrown by the inner catch and caught again by the outer one, so its message
	 * nests both prefixes.
	 */
	public Status processDelivery(Properties jobProperties) throws
	ProcessingException {
		ProcessorUtil.logProcedure("EmailProcessor.processDelivery", "begin");

		String method = jobProperties.getProperty("d_method");
		if (!method.equalsIgnoreCase("EMAIL")) {
			String err = "Wrong channel message: DELIVERY_METHOD=[" + method + "]";
			ProcessorUtil.logException("EmailProcessor.processDelivery", err);
			throw new ProcessingException(err);
		}

		String deliveryIdStr = jobProperties.getProperty("delivery_id");
		// Stays -1 when delivery_id is absent or empty, and that value is still passed to
		// updateDeliveryStatusDetail below.
		int deliveryId = -1;
		if (deliveryIdStr != null && deliveryIdStr.length() > 0) {
			// This parse runs before the try block, so a non-numeric id leaves as a
			// NumberFormatException rather than a ProcessingException.
			deliveryId = Integer.parseInt(deliveryIdStr);
		}

		//set delivery status detail to "IN_EMAIL_PROCESSOR"
		TableHandler handler = new TableHandler();
		String msg = TableHandler.createDiagnosticMessage("IN_EMAIL_PROCESSOR");
		handler.updateDeliveryStatusDetail(deliveryId, msg);

		String tmpDocFilename = null;
		String tmpdir = null;
		InputStream configIn = null;

		try {
			// Only fills the property when it is unset, so the first job's root path stays for
			// later jobs in the same process; GlobalContext.init below builds its config path from
			// it.
			if (SystemProperties.getProperty("APPLICATION_ROOT_PATH") == null) {
				SystemProperties.setProperty("APPLICATION_ROOT_PATH",
						(String)jobProperties.get("APPLICATION_ROOT_PATH"));
			}
			ProcessorUtil.logStatement("EmailProcessor.processDelivery",
					"APPLICATION_ROOT_PATH=[" + SystemProperties.getProperty(
							"APPLICATION_ROOT_PATH") + "]");

			DeliveryService dservice = null;
			String locale = null, tz = null, cal = null, charset = null,
			encoding = null;
			DeliveryProcessor.Status status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;

			locale = jobProperties.getProperty("LOCALE");
			if (locale == null || locale.length() == 0) {
				// tz and cal below get defaults too, but this method only logs them; the locale is
				// what drives the charset choice.
				locale = Locale.getDefault().toString();
			}
			tz = jobProperties.getProperty("TIMEZONE");
			if (tz == null || tz.length() == 0) {
				tz = TimeZone.getDefault().getID();
			}
			cal = jobProperties.getProperty("CALENDAR");
			if (cal == null || cal.length() == 0) {
				cal = "GREGORIAN";
			}

			//default to UTF-8 with B encoding
			charset = "UTF-8";
			// With use_utf8 absent or any value other than exactly "false", mail goes out as UTF-8
			// with the "B" encoding.
			encoding = "B";
			
			//if option use_utf8=false, the server is not able to send email 
			//with utf-8 characters, so fall back to the mail charset from NLSMapper
			
			if(jobProperties.getProperty("use_utf8")!=null && jobProperties.getProperty("use_utf8").equals("false")){
				// Only the first two characters of the locale are used, e.g. "ja_JP" gives "ja";
				// both charset and encoding come from that same language lookup.
				charset = NLSMapper.getMailCharset(NLSMapper.getLanguage(11, 10,
						locale.substring(0, 2)));
				encoding = NLSMapper.getMailEncoding(NLSMapper.getLanguage(11,
						10, locale.substring(0, 2)));

			}

			
			ProcessorUtil.logStatement("EmailProcessor.processDelivery",
					"TZ=[" + tz + "]::" + "CAL=[" + cal + "]::" + "CHARSET=[" +
					charset + "]::" + "ENCODING=[" + encoding + "]::" +
					"LOCALE=[" + locale + "]");

			if (!GlobalContext.isInitilized()) {
				// The root path is concatenated directly with "WEB-INF/...", so it must already
				// end with a separator.
				String p =  SystemProperties.getProperty("APPLICATION_ROOT_PATH") +
				"WEB-INF/xmlp-server-config.xml";
				GlobalContext.init(p);
			}

			ConfigProvider provider = GlobalContext.getConfigProvider();
			if (null == provider) {
				String err =
					"Configuration provider is not properly initialized";
				ProcessorUtil.logException("EmailProcessor.processDelivery",
						err + "::" + "REPORT_URL=[" +
						jobProperties.getProperty("report_url") + "]" +
						"::JOB_ID=[" + jobProperties.getProperty("jobid") +
						"]" + "::OUTPUT_ID=[" +
						jobProperties.getProperty("outputid") + "]");
				throw new ProcessingException(err);
			}

			// This directory is handed to deliver for buffering, SMTP directory mappings and zip
			// extraction.
			tmpdir = TemporaryStorage.getHtmlTempDirectory();
			try {
				configIn = provider.getDeliveryConfig();
			} catch (ResourceNotFoundException e) {
				String err = "Delivery config not found:"+  e.getMessage() +
				ProcessorUtil.getStackTrace(e);
				ProcessorUtil.logStatement("EmailProcessor.processDelivery", err);
				throw new ProcessingException(err);
			}

			if (null == configIn) {
				String err =
					"the delivery config file (Admin/Delivery/xdodelivery.cfg) not found";
				ProcessorUtil.logStatement("EmailProcessor.processDelivery",
						err);
				throw new ProcessingException(err);
			}
			// The config stream goes through DeliveryConfigHandler.decryptPassword before the
			// service is built from it; the stream itself is closed in the finally block.
			dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));

			tmpDocFilename = jobProperties.getProperty("document_name");
			File f = new File(tmpDocFilename);
			// A relative document_name resolves against the process working directory.
			tmpDocFilename = f.getAbsolutePath();
			// A zero-length file counts as missing, the same as one that does not exist or cannot
			// be read.
			if (!f.exists() || !f.canRead() || f.length() == 0) {
				String err =
					"Document to be delivered not found ::DOC_FILE=[" + tmpDocFilename +
					"]";
				ProcessorUtil.logException("EmailProcessor.processDelivery",
						err + "::" + "REPORT_URL=[" +
						jobProperties.getProperty("report_url") + "]" +
						"::JOB_ID=[" + jobProperties.getProperty("jobid") +
						"]" + "::OUTPUT_ID=[" +
						jobProperties.getProperty("output_id") + "]" +
						"::DELIVERY_ID=[" +
						jobProperties.getProperty("delivery_id") + "]");

				// The database copy replaces the shared-folder path for everything that follows.
				f = ProcessorUtil.getOutputDataFileFromDB(jobProperties);
				tmpDocFilename = f.getAbsolutePath();
				ProcessorUtil.logException("EmailProcessor.processDelivery",
						"shared folder not available, fetch DB output file for delivery: " +
						tmpDocFilename);
			}

			// figure out document content type and extension
			String outputFormat = jobProperties.getProperty("OUTPUT_FORMAT");
			if (null == outputFormat) {
				// With no OUTPUT_FORMAT the job is treated as XML, and the defaults below apply if
				// no format matches.
				outputFormat = "xml";
			}
			String docContentType = "application/octet-stream";
			String docFileExtension = ".xml";
			SavedDocumentFormat df = null;

			String doc_content_type =
				jobProperties.getProperty("doc_content_type");
			// A zip content type takes precedence over OUTPUT_FORMAT; deliver later unpacks it as
			// zipped HTML.
			if ("zip".equalsIgnoreCase(doc_content_type))
				df = SavedDocumentFormat.ZIP;
			else {

				df = SavedDocumentFormat.get(outputFormat.toLowerCase());
			}
			// Retries with the original case when the lowercase lookup fails, e.g. "PDF" is tried
			// as "pdf" first and then as "PDF".
			if (df == null)
				df = SavedDocumentFormat.get(outputFormat);

			if (null != df) {
				// Only a recognised format replaces the octet-stream type and ".xml" suffix.
				docContentType = df.getHTTPContentType();
				docFileExtension = df.getFileSuffix();
			}

			try {
				status =
						deliver(dservice, tmpDocFilename, docContentType, docFileExtension,
								charset, encoding, jobProperties, tmpdir);
				ProcessorUtil.logProcedure("EmailProcessor.processDelivery",
						"end");
				return status;
			} catch (ProcessingException e) {
				String err =
					"deliver API call throw ProcessingException::::" + e.getMessage() +
					ProcessorUtil.getStackTrace(e);
				ProcessorUtil.logException("EmailProcessor.processDelivery",
						err);
				throw new ProcessingException(err);
			}
		} catch (Exception e) {
			String err =
				"Exception happened when delivery document to email::" + e.getMessage() +
				"::" + ProcessorUtil.getStackTrace(e);
			ProcessorUtil.logException("EmailProcessor.processDelivery", err);
			throw new ProcessingException(err);
		} finally {
			// Runs on success and failure alike; a close error is only logged so it cannot hide
			// the real outcome.
			try {
				if (configIn != null) {
					configIn.close();
				}
			} catch (Exception e) {
				ProcessorUtil.logException("EmailProcessor.deliver",
						"Error closing configuration inputstream::" +
						e.getMessage() + "::" +
						ProcessorUtil.getStackTrace(e));
			}
			configIn = null;
		}
	}

	/**
	 * Sends one file as an email attachment through dservice and returns the mapped Status with
	 * its message set. Each exception is rethrown as a ProcessingException. tmpdir must be
	 * non-null, since a trailing separator is appended to it below.
	 */
	private Status deliver(DeliveryService dservice, String pFilename,
						   String pContentType, String pDocFileExtension,
						   String pCharset, String pEncoding, Properties prop,
						   String tmpdir) throws ProcessingException {
		ProcessorUtil.logProcedure("EmailProcessor.deliver", "begin");

		String report_url = prop.getProperty("report_url");
		long eventToken = 0;
		String method = null;
		Properties dprop = null;
		DeliveryStatus st = null;
		boolean bZippedHTML = false;
		DeliveryProcessor.Status status = DeliveryProcessor.Status.DELIVERY_IN_PROCESS;

		TableHandler handler = new TableHandler();
		String msg = "";
		String jobId = prop.getProperty("jobid");
		String outputId = prop.getProperty("output_id");
		String deliveryId = prop.getProperty("delivery_id");

		//add the charset to html and xml content types
		if (pContentType.equalsIgnoreCase("text/html") ||
			pContentType.equalsIgnoreCase("text/xml"))
			pContentType += ";charset=" + pCharset;

		String doc_content_type = prop.getProperty("doc_content_type");
		// This runs after the charset step, so the HTML type used for zipped HTML carries no
		// charset parameter.
		if ("zip".equalsIgnoreCase(doc_content_type)) {
			bZippedHTML = true;
			pContentType = DocumentFormat.HTML.getHTTPContentType();
			pDocFileExtension = DocumentFormat.HTML.getFileSuffix();
		}
		try {

			File f = new File(pFilename);
			// Repeats the caller's existence check, because a caller may pass a path whose file
			// has since gone.
			if (!f.exists() || !f.canRead() || f.length() == 0) {
				// Check if file exists in shared disk or not, can not be found try to retrive it from DB
				String err =
					"Document file to deliver not found : " + pFilename;
				ProcessorUtil.logStatement("EmailProcessor.deliver", err);

				f = ProcessorUtil.getOutputDataFileFromDB(prop);
				pFilename = f.getAbsolutePath();
			}

			method = prop.getProperty("d_method");
			// A wrong channel here is thrown as a ProcessingException and then wrapped again by
			// the outer catch.
			if (!method.equalsIgnoreCase("EMAIL")) {
				String err =
					"EmailProcessor got wrong delivery channel message : " +
					method;
				throw new ProcessingException(err);
			}
			String fromAddress = getEmailFromAddress(prop);

			ReportDeliveryEvent event = null;
			// A monitoring event is only recorded when a job id is present; the token from start
			// is what stop or abort needs later.
			if (null != jobId && jobId.length() > 0) {
				event = new ReportDeliveryEvent(report_url);
				event.setJobId(jobId);
				event.setFileSize(f.length());
				event.setMethod(method);

				event.setOutputName(prop.getProperty("OUTPUT_NAME"));
				event.setRequestId(prop.getProperty("instance_job_id"));
				// Concatenating with "" turns a missing id into the text "null" rather than
				// passing null.
				event.setOutputId(outputId+"");
				event.setDeliveryId(deliveryId+"");
				event.setProperty("content_type", pContentType);
				event.setProperty("from", fromAddress);
				event.setProperty("to", prop.getProperty("d_emaild_to"));
				event.setProperty("cc", prop.getProperty("d_emaild_cc"));
				event.setProperty("bcc", prop.getProperty("d_emaild_bcc"));
				event.setProperty("reply_to",
						prop.getProperty("d_emaild_replyto"));
				event.setProperty("subject",
						prop.getProperty("d_emaild_subject"));
				event.setProperty("status_notification",
						prop.getProperty("d_emaild_status_notification"));
				event.setProperty("read_receipt",
						prop.getProperty("d_emaild_read_receipt"));
				eventToken = event.start();

			}
			
			// Check for buffering mode
			dprop = new Properties();
			// Buffering mode is only requested when tmpdir has non-blank content.
			if (tmpdir != null && tmpdir.trim().length() > 0) {
				// Turn buffering mode
				dprop.setProperty("TEMP_DIR:String", tmpdir);
				dprop.setProperty("BUFFERING_MODE:Boolean", "true");
			}
			
			//set up LOGICAL_IMAGE_TEMP_DIR
			Hashtable<String, String> h = new Hashtable<String, String>();
			// Ensures a trailing separator, e.g. "/tmp/x" becomes "/tmp/x/", so the mapping and
			// current directory point inside the folder.
			if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\"))
				tmpdir += File.separatorChar;
			// Maps the logical path "/xmlpserver/xdo/tmp/" to the real temp folder, so that
			// references under that path in the mail content resolve to files in tmpdir.
			h.put("/xmlpserver/xdo/tmp/", tmpdir);
			ProcessorUtil.logStatement("EmailProcessor.deliver",
					"LOGICAL_IMAGE_TEMP_DIR and SMTP_CURRENT_DIRECTORY=[" +
					tmpdir + "]");
			dprop.put("SMTP_DIRECTORY_MAPPINGS:Hashtable", h);
			dprop.put("SMTP_CURRENT_DIRECTORY:String",
					  tmpdir);

			dprop.put("SMTP_CHARSET:String", pCharset);
			dprop.put("SMTP_ENCODING:String", pEncoding);

			// Set the delivery options
			// Turn on email delivery status
			if ("on".equals(prop.getProperty("d_emaild_status_notification")))
				dprop.put("SMTP_DELIVERY_STATUS_NOTIFICATION:Boolean", "true");

			// Turn on read-receipt
			if ("on".equals(prop.getProperty("d_emaild_read_receipt")))
				dprop.put("SMTP_DISPOSITION_NOTIFICATION:Boolean", "true");
			
			// International - set the email default subject line
			String localeStr = prop.getProperty("LOCALE");
			if (null == localeStr || localeStr.length() == 0)
				localeStr = Locale.getDefault().toString();
			// The locale here only selects the language of the default output name and subject.
			Locale locale = LocaleUtil.getLocale(localeStr);

			ProcessorUtil.logStatement("EmailProcessor.deliver",
					"CHARSET=[" + pCharset + "]" + "CONTENT_TYPE=[" +
					pContentType + "]::" + "ENCODING=[" + pEncoding +
					"]::" + "LOCALE=[" + prop.getProperty("LOCALE") + "]");

			String outputName = prop.getProperty("OUTPUT_NAME");
			String reportUrl = prop.getProperty("report_url");
			String jobName = prop.getProperty("ujobname");

			if ((null == outputName) || (outputName.trim().length() == 0)) {
				// E.g. output_id 42 gives "Output_42" in an English locale.
				outputName =
						NLSUtils.getString(locale, "OUTPUT", "Output") + "_" + 
						outputId;
			}
			// Built as title:jobName:reportUrl:outputName; a missing job name appears as "null".
			String defaultSubject =
				NLSUtils.getString(locale, "ORACLE_BIP_SCHEDULING_JOB",
								   "Oracle BI Publisher Scheduling Job") +
					":" + jobName + ":" + reportUrl + ":" + outputName;

			// The delivery properties are complete now - hand off to the delivery API
			try {
				msg = "[EmailProcessor]Trying to deliver to email";
				ProcessorUtil.logStatement("EmailProcessor.deliver",
						msg + "\n" + "FILE_NAME=[" + outputName +
						pDocFileExtension + "]::\n" + "FROM=[" + fromAddress +
						"]::\n" + "TO=[" + prop.getProperty("d_emaild_to") +
						"]::\n" + "CC=[" + prop.getProperty("d_emaild_cc") +
						"]::\n" + "BCC=[" + prop.getProperty("d_emaild_bcc") +
						"]::\n" + "REPLY_TO=[" +
						prop.getProperty("d_emaild_replyto") + "]::\n" +
						"DELIVERY_STATUS_NOTIFICATION=[" +
						prop.getProperty("d_emaild_status_notification") +
						"]::\n" + "DELIVERY_READ_RECEIPT=[" +
						prop.getProperty("d_emaild_read_receipt") + "]::\n" +
						"JOB_ID=[" + jobId + "]::\n" + "OUTPUT_ID=[" +
						outputId + "]::\n" + "DELIVERY_ID=[" + deliveryId +
						"]");
				// Status detail rows are only updated when the job carries a delivery id.
				if (null != deliveryId && deliveryId.length() > 0) {
					msg =
							TableHandler.createDiagnosticMessage("DELIVERING_TO_EMAIL_SERVER");
					handler.updateDeliveryStatusDetail(Integer.parseInt(deliveryId),
							msg);
				}

				if (bZippedHTML)
					pFilename = extractHtmlFromZipFile(tmpdir, pFilename);
					
				// Compression is applied when compress_delivery_output is exactly "true" and the
				// document is neither PDFZ nor HTML.
				if(prop.getProperty("compress_delivery_output", "false").equals("true") 
						&& !DocumentFormat.PDFZ.getFormat().equals(doc_content_type)
						&& !DocumentFormat.HTML.getFormat().equals(doc_content_type))
					{
						File file = new File(pFilename);
						String zipFilename = DeliveryChannel.createZipFilename(prop);
						// The zip is placed next to the original file, with its name swapped for
						// the generated zip name.
						String zipFilePath = pFilename.replace(file.getName(), zipFilename);
						
						ProcessorUtil.logStatement("EmailProcessor.deliver", "[Compressing output]", "zipFilename = ["+zipFilename+"]");
							
						DeliveryChannel.createZipFromOutput(zipFilePath, file, outputName+pDocFileExtension);
						pFilename = zipFilePath;
						// After compression the attachment name is the zip name alone, since the
						// extension is cleared.
						outputName = zipFilename;
						pDocFileExtension = "";
						pContentType = DocumentFormat.PDFZ.getHTTPContentType();
						
					}
						
				// The subject falls back to the default only when d_emaild_subject is null; an
				// empty subject is sent as it is.
				st = dservice.deliverFileToEmail(pFilename,
						// mail file name
						outputName + pDocFileExtension,
						// Mime type
						pContentType,
						// sender
						fromAddress,
						// recipients and their cc and bcc
						prop.getProperty("d_emaild_to"),
						prop.getProperty("d_emaild_cc"),
						prop.getProperty("d_emaild_bcc"),
						// reply-to communication address
						prop.getProperty("d_emaild_replyto"),
						// subject
						prop.getProperty("d_emaild_subject") == null ?
						defaultSubject :
						prop.getProperty("d_emaild_subject"),
						// message body
						prop.getProperty("d_emaild_body"), null, dprop);
				msg = "[EmailProcessor]Delivery to email completed";
				// Successful, with-warnings and in-process results all stop the event normally;
				// any other status aborts it and maps to FAILED_DELIVERY.
				if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL) {
					if (null != event)
						event.stop(eventToken);
					status = DeliveryProcessor.Status.SUCCESS_DELIVERY;
					msg =
							msg + " successfully." + st.getMessage();
				} else if (st.getStatus() == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS) {
					if (null != event)
						event.stop(eventToken);
					status =
							DeliveryProcessor.Status.SUCCESS_DELIVERY_WITH_WARNING;
					msg =
							msg + " with warning. " + st.getMessage();
				} else if (st.getStatus() == DeliveryService.STATUS_SERVER_IN_PROCESS) {
					if (null != event)
						event.stop(eventToken);
					status =
							DeliveryProcessor.Status.DELIVERY_IN_PROCESS;
					msg =
							msg + ", with IN PROCESS status. " + st.getMessage();
				} else {
					if (null != event)
						event.abort(eventToken, st.getMessage());
					status = DeliveryProcessor.Status.FAILED_DELIVERY;
					msg =
							msg + " with failure. " + st.getMessage();
				}

				ProcessorUtil.logStatement("EmailProcessor.deliver",
						msg + "\n" + "FILE_NAME=[" + outputName +
						pDocFileExtension + "]::" + "FROM=[" +
						fromAddress + "]::\n" + "TO=[" +
						prop.getProperty("d_emaild_to") + "]::\n" +
						"CC=[" + prop.getProperty("d_emaild_cc") +
						"]::\n" + "BCC=[" + prop.getProperty("d_emaild_bcc") +
						"]::\n" + "REPLY_TO=[" +
						prop.getProperty("d_emaild_replyto") + "]::\n" +
						"JOB_ID=[" + jobId + "]::\n" + "OUTPUT_ID=[" +
						outputId + "]::\n" + "DELIVERY_ID=[" + deliveryId +
						"]");
				if (null != deliveryId && deliveryId.length() > 0) {
					msg =
							TableHandler.createDiagnosticMessage("DELIVERY_COMPLETED",
																 msg);
					// The final delivery status is only written when a delivery id is present,
					// using the same message that is returned.
					handler.updateDeliveryStatus(prop, '0', msg);
				}
			} catch (DeliveryException e) {
				// The event is aborted with the exception, and the ProcessingException thrown next
				// is wrapped again by the outer catch.
				if (null != event)
					event.abort(eventToken, e);
				String err =
					"Email delivery failed with DeliveryException::" + e.getMessage() +
					"::" + ProcessorUtil.getStackTrace(e);
				throw new ProcessingException(err);
			}
		} catch (Exception e) {
			String err =
				"Email delivery failed with Exception::" + e.getMessage() +
				"::" + ProcessorUtil.getStackTrace(e);
			throw new ProcessingException(err);
		}
		ProcessorUtil.logProcedure("EmailProcessor.deliver", "end");
		// The returned status carries msg, which is the diagnostic form when a delivery id was
		// present and the plain text otherwise.
		status.setMessage(msg);
		return status;
	}

	/**
	 * Writes the resolved sender back into d_emaild_from before the job properties are stored, so
	 * the stored value matches what deliver will use.
	 */
	public void finalPropertiesUpdateBeforeInsert(Properties jobProperties) {
		String fromAddress = getEmailFromAddress(jobProperties);
		// if the from address needs to be changed, updated the properties
		if (null != fromAddress &&
			!(jobProperties.getProperty("d_emaild_from").equals(fromAddress))) {
			jobProperties.setProperty("d_emaild_from", fromAddress);
		}
	}

	/**
	 * Bursting jobs (is_bursting exactly "true") keep their own d_emaild_from. Other jobs may take
	 * the server's EMAIL_FROM_ADDRESS instead. A failed server config lookup is logged and leaves
	 * the job's own address in use.
	 */
	private String getEmailFromAddress(Properties prop) {
		String fromAddress = null;
		boolean isBurstingJob = false;
		// If this is a bursting job, we use the from address in the properties
		String bursting = prop.getProperty("is_bursting");
		if (bursting != null) {
			isBurstingJob = bursting.equals("true");
		}
		if (isBurstingJob) {
			fromAddress = prop.getProperty("d_emaild_from");
		} else {
			try {
				fromAddress =
						AdminUtils.getCurrentServerConfig().getProperty("EMAIL_FROM_ADDRESS");
			} catch (CreateException e) {
				ProcessorUtil.logException("EmailProcessor.getEmailAddress",
						e.getMessage());
			}
			// the server's from address only replaces the job's default one
			if ((fromAddress == null) ||
				!("report-sender@mailer.example".equals(prop.getProperty("d_emaild_from")))) {
				fromAddress = prop.getProperty("d_emaild_from");
			}
		}

		return fromAddress;
	}

	private InputStream extractHtmlFromZipFile(String pCurrentDir,
											   InputStream is) throws
	IOException {
		InputStream htmlInputStream = null;
		ZipInputStream zis = null;
		BufferedOutputStream os = null;
		ZipEntry zipEntry = null;
		File f = null;

		if (is == null) return null;
		try {
			zis = new ZipInputStream(is);
			String htmlFileName = null;
			String curFileName = null;
			while ((zipEntry = zis.getNextEntry()) != null) {
				curFileName = zipEntry.getName();
				if (htmlFileName == null && curFileName.endsWith(".html")) {
					f = TemporaryStorage.getFile(zis);
					htmlFileName = f.getAbsolutePath();
				} else {
					f = resolveZipEntryFile(pCurrentDir, curFileName);
				}
				if (!f.exists()) {
					os = new BufferedOutputStream(new FileOutputStream(f));
					DeliveryUtil.readWrite(zis, os);
					os.close();
				}
				zis.closeEntry();
			}

			if (htmlFileName != null)
				htmlInputStream = new FileInputStream(htmlFileName);
			return htmlInputStream;
		} finally {
			if (is != null)
				is.close(); //original input stream close

			if (zis != null)
				zis.close();

		}
	}

	/**
	 * Unpacks the zip at path in and returns the path of its HTML page, or null when in is null or
	 * no entry ends in ".html". Only the first such entry gets a file from TemporaryStorage. Every
	 * other entry goes under pCurrentDir at its entry name, checked by resolveZipEntryFile.
	 */
	private String extractHtmlFromZipFile(String pCurrentDir, String in) throws IOException {
		ZipEntry zipEntry = null;
		ZipInputStream zis = null;
		String htmlFileName = null;
		BufferedOutputStream os = null;
		File f = null;

		if (in == null) return null;
		try {
			zis = new ZipInputStream(new FileInputStream(in));
			String curFileName = null;
			while ((zipEntry = zis.getNextEntry()) != null) {
				curFileName = zipEntry.getName();
				if (htmlFileName == null && curFileName.endsWith(".html")) {
					f = TemporaryStorage.getFile(zis);
					htmlFileName = f.getAbsolutePath();
				} else {
					f = resolveZipEntryFile(pCurrentDir, curFileName);
				}
				// Files that already exist are not rewritten, so an entry whose target is already
				// present keeps the file's earlier content.
				if (!f.exists()) {
					os = new BufferedOutputStream(new FileOutputStream(f));
					DeliveryUtil.readWrite(zis, os);
					os.close();
				}
				zis.closeEntry();
			}
		} finally {
			if (zis != null)
				zis.close();
		}
		return htmlFileName;
	}

	/**
	 * Resolves an entry name under pCurrentDir and throws IOException when its canonical path
	 * leaves that directory. E.g. with base "/tmp/x", entry "../etc/a" resolves to "/tmp/etc/a"
	 * and is rejected.
	 */
	private static File resolveZipEntryFile(String pCurrentDir, String entryName)
			throws IOException {
		File f = new File(pCurrentDir, entryName);
		String basePath = new File(pCurrentDir, ".").getCanonicalPath();
		String targetPath = f.getCanonicalPath();
		// Comparing against the base plus a separator stops a sibling such as "/tmp/xy/a" from
		// passing as inside "/tmp/x".
		String prefix = basePath.endsWith(File.separator) ? basePath :
			basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " +
					entryName);
		}
		return f;
	}
}
