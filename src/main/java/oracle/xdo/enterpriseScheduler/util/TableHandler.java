/*
 * Stores and updates scheduler job, output and delivery records through one DataHandler, turning
 * Properties bags into JobInfo, OutputInfo and DeliveryInfo objects and reading them back. An
 * output is built from the "jobid" property and a delivery needs a positive output id, so a job
 * row is written before its outputs and an output before its deliveries. Data, document and
 * diagnostic files named in the properties are opened as streams, attached to the info object, and
 * closed in finally blocks once the handler call returns. Status-detail text is cut by chopDetail,
 * and diagnostic text is built from "::"-wrapped keys, node ids and job timing entries. Most
 * failures are logged through ProcessorUtil and rethrown as a new Exception whose message carries
 * the ids and the stack trace.
 */
package oracle.xdo.enterpriseScheduler.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.DeliveryInfo;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.ScheduleDataStatus;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.util.IOUtil;

public class TableHandler implements JMSConstants, Constants {
    /**
     * Obtained once from DataHandlerFactory in the constructor; every read and write in this class
     * goes through this handler.
     */
    DataHandler dataHandler;

    public TableHandler() {
        this.dataHandler = DataHandlerFactory.getDataHandler();
    }

    public DataHandler getDataHandler() {
        return this.dataHandler;
    }

    /**
     * Builds the job from the properties, attaches the saved XML data file when getDataFile
     * returns a stream, and returns the id the handler assigns. The stream is closed in finally
     * right after the insert, so the handler must consume it during insertJob.
     */
    public int insertJob(Properties props, char jobType) throws Exception {
        int jobId = -1;
        InputStream xmlData = null;
        try {
            JobInfo info = getJobInfo(props, jobType);
            xmlData = getDataFile(props);
            if (xmlData != null) {
                info.setXMLDataContentType("text/xml");
                info.setXMLData(xmlData);
            }
            // If the insert throws, jobId keeps its starting value of -1, and that is the value
            // shown in the error message.
            jobId = this.dataHandler.insertJob(info);
            return jobId;
        } catch (Exception e) {
            String err = "Insert job failed. [JOB_ID=" + jobId + "]\n" + e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.insertJob", err);
            throw new Exception(err);
        } finally {
            IOUtil.closeInputStream(xmlData);
        }
    }

    /**
     * Adds a delivery row under an existing output and returns the new delivery id; the whole
     * property set is stored as the delivery parameters.
     */
    public int insertDelivery(int outputId,
                       Properties props) throws Exception {
        try {

            // Zero or negative ids are rejected before any write; the InvalidIDException is caught
            // below and rethrown wrapped in a plain Exception.
            if (outputId <= 0) {
                throw new InvalidIDException("OUTPUT_ID=[" + outputId + "]");
            }

            DeliveryInfo info = new DeliveryInfo();

            info.setOutputId(outputId);
            info.setDeliveryParameters(props);
            // New deliveries always start with status 'R'.
            info.setStatus('R');

            return this.dataHandler.insertDelivery(info);
        } catch (Exception e) {
            String err = "Insertion of delivery failed::[OUTPUT_ID=" +
                         outputId + "]" + "[DELIVERY_PARAMETERS=" + props +
                         "]\n" + e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.insertDelivery", err);
            throw new Exception(err);
        }
    }

    /**
     * Nothing is written when the properties carry no "delivery_id"; a non-numeric id makes
     * parseInt throw, and that is wrapped and rethrown.
     */
    public void updateDeliveryStatus(Properties jobProperties, char status,
                              String detail) throws Exception {

        String jobId = jobProperties.getProperty("jobid");
        String outputId = jobProperties.getProperty("output_id");
        String deliveryId = jobProperties.getProperty("delivery_id");

        if (deliveryId == null) {
            // no delivery being done
            return;
        }

        try {
            DeliveryInfo info = new DeliveryInfo();

            info.setDeliveryId(Integer.parseInt(deliveryId));
            // The character '0' acts as "keep the current status": only the id, detail and
            // parameters are sent then.
            if (status != '0') {
                info.setStatus(status);
            }
            if (detail != null && detail.length() > 0) {
                String d = chopDetail(detail);
                info.setStatusDetail(d);
            }
            // The full job property set replaces the stored delivery parameters on every status
            // update.
            info.setDeliveryParameters(jobProperties);
            this.dataHandler.updateDelivery(info);
        } catch (Exception e) {
            String err = "Cannot update delivery status with [" + status + "]::" +
                         "[JOB_ID=" + jobId + "] " + "[OUTPUT_ID=" + outputId +
                         "] " + "[DELIVERY_ID=" + deliveryId + "]" + "::" +
                         e.getMessage() + "::" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateDeliveryStatus", err);
            throw new Exception(err);
        }
    }

    /**
     * Quietly does nothing when the detail is null or empty or the id is not positive; only
     * handler failures raise ProcessingException.
     */
    public void updateDeliveryStatusDetail(int deliveryId,
                                    String detail) throws ProcessingException {

        try {
            if (detail != null && detail.length() > 0) {
                if (deliveryId > 0) {
                    DeliveryInfo info = new DeliveryInfo();

                    info.setDeliveryId(deliveryId);
                    String d = chopDetail(detail);
                    info.setStatusDetail(d);
                    this.dataHandler.updateDelivery(info);
                }
            }
        } catch (Exception e) {
            String err = "Cannot update delivery status detail " +
                         "[DELIVERY_ID=" + deliveryId + "]" + "::" +
                         e.getMessage() + "::" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateDeliveryStatusDetail", err);
            throw new ProcessingException(err);
        }
    }

    /**
     * Opens the document file unless SAVE_OUTPUT is "false" in any letter case (a missing property
     * still saves), then hands the stream to the stream overload, which does the insert.
     */
    public int insertOutput(Properties props, String docFile, char status,
                     String statusDetail) throws Exception {
        int outputId = -1;
        InputStream doc = null;
        char theStatus = status;

        try {
            String saveDoc = props.getProperty("SAVE_OUTPUT");
            if (!"false".equalsIgnoreCase(saveDoc)) {
                if (docFile != null && docFile.length() > 0) {
                    // A file that cannot be opened is logged here and again by the outer catch, so
                    // the message is nested twice in the exception that leaves this method.
                    try {
                        doc =
 new BufferedInputStream(new FileInputStream(docFile));
                    } catch (Exception e) {
                        theStatus = 'F';
                        String err =
                        "Error creating inputstream for document file::" +
                        "[DOCUMENT_FILE=" + docFile + e.getMessage() +
                         ProcessorUtil.getStackTrace(e);
                        ProcessorUtil.logException("TableHandler.insertOutput", err);
                        throw new Exception(err);
                    }
                }
            }

            outputId = insertOutput(props, doc, theStatus, statusDetail);

        } catch (Exception e) {
            String err = "Error inserting output::[PROPERTIES=" + props +
                         "]" + "[DOCUMENT_FILE=" + docFile + "[STATUS=" +
                         theStatus + e.getMessage() +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.insertOutput", err);
            throw new Exception(err);
        } finally {
            // The stream is closed only after the overload returns, because the insert reads from
            // it.
            IOUtil.closeInputStream(doc);
        }

        return outputId;
    }

    /**
     * Rewrites an existing output's document, content type, status and detail. The id comes from
     * "output_id"; a missing or non-numeric value makes parseInt throw, and that is wrapped like
     * any other failure.
     */
    public void updateOutput(Properties props, String docFile, char status,
                      String statusDetail) throws Exception {
        InputStream doc = null;
        OutputInfo outinfo = new OutputInfo();
        char theStatus = status;
        String theStatusDetail = statusDetail;

        String outputId = props.getProperty("output_id");


        try {
            outinfo.setOutputId(Integer.parseInt(outputId));

            String saveDoc = props.getProperty("SAVE_OUTPUT");
            // The update is sent only inside this branch, so with saving switched off or no
            // document file the output row is left as it was.
            if (!"false".equalsIgnoreCase(saveDoc)) {
                if (docFile != null && docFile.length() > 0) {
                    try {
                        doc =
 new BufferedInputStream(new FileInputStream(docFile));
                        outinfo.setDocumentData(doc);
                    } catch (Exception e) {
                        theStatus = 'F';
                        theStatusDetail =
                        "Error creating inputstream for document file ::" +
                        "[DOCUMENT_FILE=" + docFile + "]";
                        String err =
                        "Error creating inputstream for document file::" +
                        "[DOCUMENT_FILE=" + docFile + "]" + " [OUTPUT_ID=" +
                        outputId + "]" + " [JOB_ID=" +
                        props.getProperty("jobid") + "]" + " [PARENT_JOB_ID=" +
                        props.getProperty("parent_jobid") + "]" +
                        e.getMessage() + ProcessorUtil.getStackTrace(e);
                        ProcessorUtil.logException("TableHandler.updateOutput", err);
                        throw new Exception(err);
                    }
                    // The content type is set only when "doc_content_type" is present; otherwise
                    // the handler gets none on this update.
                    String doc_content_type = props.getProperty("doc_content_type");
                    if (doc_content_type != null) {
                        outinfo.setDocumentDataContentType(doc_content_type);
                    }
                    outinfo.setStatus(theStatus);
                    outinfo.setStatusDetail(chopDetail(theStatusDetail));

                    this.dataHandler.updateOutput(outinfo);
                } // if docFile non null
            } // if saveDoc


        } catch (Exception e) {
            String err = "Error updating output::[OUTPUT_ID=" + outputId +
                         "]" + "[PROPERTIES=" + props + "]" +
                         "[DOCUMENT_FILE=" + docFile + "[STATUS=" + theStatus +
                         e.getMessage() + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateOutput", err);
            throw new Exception(err);
        } finally {
            IOUtil.closeInputStream(doc);
        }
    }

    /**
     * Same document upload as updateOutput, but status and detail are left alone; a missing
     * "output_id" is rejected before parsing.
     */
    public void updateOutputDocument(Properties props, String docFile) throws Exception {
        InputStream doc = null;
        OutputInfo outinfo = new OutputInfo();

        String outputId = props.getProperty("output_id");


        try {
               if (outputId == null) {
                    throw new InvalidIDException("Invalid output id");
               }

            outinfo.setOutputId(Integer.parseInt(outputId));

            String saveDoc = props.getProperty("SAVE_OUTPUT");
            if (!"false".equalsIgnoreCase(saveDoc)) {
                if (docFile != null && docFile.length() > 0) {
                    try {
                        doc =
 new BufferedInputStream(new FileInputStream(docFile));
                        outinfo.setDocumentData(doc);
                    } catch (Exception e) {
                        String err =
                        "Error creating inputstream for document file::" +
                        "[DOCUMENT_FILE=" + docFile + "]" + " [OUTPUT_ID=" +
                        outputId + "]" + " [JOB_ID=" +
                        props.getProperty("jobid") + "]" + " [PARENT_JOB_ID=" +
                        props.getProperty("parent_jobid") + "]" +
                        e.getMessage() + ProcessorUtil.getStackTrace(e);
                        ProcessorUtil.logException("TableHandler.updateOutputDocument", err);
                        throw new Exception(err);
                    }
                    String doc_content_type = props.getProperty("doc_content_type");
                    if (doc_content_type != null) {
                        outinfo.setDocumentDataContentType(doc_content_type);
                    }

                    this.dataHandler.updateOutput(outinfo);

                } // if docFile non null
            } // if saveDoc

        } catch (Exception e) {
            String err = "Error updating output::[OUTPUT_ID=" + outputId +
                         "]" + "[PROPERTIES=" + props + "]" +
                         "[DOCUMENT_FILE=" + docFile +
                         e.getMessage() + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateOutputDocument", err);
            throw new Exception(err);
        } finally {
            IOUtil.closeInputStream(doc);
        }
    }

    /**
     * Inserts the output described by the properties and returns its new id; a null stream leaves
     * the row with no document data, and the caller keeps ownership of a non-null stream.
     */
    public int insertOutput(Properties props, InputStream docData, char status,
                     String statusDetail) throws Exception {

        try {
            OutputInfo info = getOutputInfo(props, status, statusDetail);

            if (docData != null) {
                info.setDocumentData(docData);
            }

            int outputId = this.dataHandler.insertOutput(info);
            return outputId;
        } catch (Exception e) {
            String err = "Error inserting output::[PROPERTIES=" + props +
                         "]" + "[STATUS=" + status + e.getMessage() +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.insertOutput", err);
            throw new Exception(err);
        }
    }

    /**
     * Works on a copy of the properties, so removing "del_channels" leaves the caller's set
     * unchanged.
     */
    private OutputInfo getOutputInfo(Properties props, char status,
                              String statusDetail) {
        Properties outputProps = new Properties();
        outputProps.putAll(props);
        outputProps.remove("del_channels");

        OutputInfo outinfo = new OutputInfo();

        // "jobid" must hold a number; a missing or non-numeric value makes parseInt throw
        // NumberFormatException, which the caller wraps.
        int jobId = Integer.parseInt(outputProps.getProperty("jobid"));
        outinfo.setJobId(jobId);
        outinfo.setStatus(status);
        if (statusDetail != null && statusDetail.length() > 0) {
            String d = chopDetail(statusDetail);
            outinfo.setStatusDetail(d);
        }
        outinfo.setOutputParameters(outputProps);
        outinfo.setUserJobName(outputProps.getProperty("ujobname"));

        // The output name falls back to "ujobname" when OUTPUT_NAME is absent, e.g. ujobname
        // "Sales" with no OUTPUT_NAME gives the name "Sales".
        outinfo.setOutputName(outputProps.getProperty("OUTPUT_NAME") ==
                              null ? outputProps.getProperty("ujobname") :
                              outputProps.getProperty("OUTPUT_NAME"));

        // Content type is "xml" unless OUTPUT_FORMAT is non-empty, in which case
        // ProcessorUtil.getSupportedOutputFormat maps that value.
        String outputType = "xml";

        String userDocType = outputProps.getProperty("OUTPUT_FORMAT");

        if (userDocType != null && userDocType.length() > 0) {
            outputType = ProcessorUtil.getSupportedOutputFormat(userDocType);
        }

        outinfo.setDocumentDataContentType(outputType);

        return outinfo;
    }


    /**
     * Copies the submission properties into a new JobInfo. A start date is stamped for every job
     * type except 'I', schedule extras are packed as JSON, and the delivery parameters are a copy
     * of all properties without "dyn_jdbc_password".
     */
    private JobInfo getJobInfo(Properties props, char jobType) {
        JobInfo jobinfo = new JobInfo();

        jobinfo.setJobGroup(props.getProperty("jobgroup"));
        jobinfo.setReportURL(props.getProperty("report_url"));
        jobinfo.setUsername(props.getProperty("username"));
        jobinfo.setUserJobName(props.getProperty("ujobname"));
        jobinfo.setUserDescription(props.getProperty("ujobdesc"));
        if (jobType != 'I') {
            jobinfo.setStartDate(new java.util.Date());
        }
        jobinfo.setScheduleDescription(props.getProperty("recurrence"));
        jobinfo.setLocale(props.getProperty("job_locale"));

        // Each value is a one-element String array, so the JSON has the form
        // {"save_data":["false"],...}; key order follows the HashMap.
        Map<String, String[]> schedParamProp = new HashMap<String, String[]>();
        String scheduleParamStr = null;
        // The seven trigger entries are added only when "trigger_name" is non-empty; their
        // defaults are "" for params and displays, "1" runs and "0" wait.
        if (props.getProperty("trigger_name", "").length() > 0) {
            schedParamProp.put("trigger_name",
                               new String[] { props.getProperty("trigger_name") });
            schedParamProp.put("trigger_source",
                               new String[] { props.getProperty("trigger_source") });
            schedParamProp.put("trigger_dm_link",
	    		               new String[] { props.getProperty("trigger_dm_link") });
            schedParamProp.put("trigger_params",
                               new String[] { props.getProperty("trigger_params", "").replaceAll("\"", "\177") });
            schedParamProp.put("trigger_param_displays",
                               new String[] { props.getProperty("trigger_param_displays", "").replaceAll("\"", "\177") });
            schedParamProp.put("trigger_runs",
                               new String[] { props.getProperty("trigger_runs", "1") });
            schedParamProp.put("trigger_wait",
                               new String[] { props.getProperty("trigger_wait", "0") });

        }
        // save_data and compress_delivery_output are always written, each defaulting to "false"
        // when the property is absent.
        schedParamProp.put("save_data",new String[] { props.getProperty("save_data", "false") });
        schedParamProp.put("compress_delivery_output",
                   new String[] { props.getProperty("compress_delivery_output", "false") });

        Gson gson = new Gson();
        Type sType = new TypeToken<Map<String, String[]>>() { }.getType();
        scheduleParamStr = gson.toJson(schedParamProp, sType);

        Properties schedProp = new Properties();
        // The whole JSON string is stored under the single key SCHEDULE_PARAMETERS.
        schedProp.put("SCHEDULE_PARAMETERS", scheduleParamStr);

        jobinfo.setScheduleParameters(schedProp);

        // Boolean.parseBoolean gives false for a missing or non-"true" value, so only "true" in
        // any letter case marks the job as bursting.
        jobinfo.setBursting(Boolean.parseBoolean(props.getProperty("is_bursting")));
        jobinfo.setBurstingParameters(null);

        Properties paramProps = new Properties();
        // Only the two report parameter keys are copied; other properties do not reach the report
        // parameters.
        if (props.getProperty("report_params") != null)
            paramProps.setProperty("report_params",
                                   props.getProperty("report_params"));
        if (props.getProperty("report_param_displays") != null)
            paramProps.setProperty("report_param_displays",
                                   props.getProperty("report_param_displays"));
        jobinfo.setReportParameters(paramProps);

        jobinfo.setShared(Boolean.parseBoolean(props.getProperty("isShared")));

        jobinfo.setOwner(props.getProperty("username"));
        jobinfo.setIssuer(props.getProperty("username"));

        // A non-empty instance_id sets status 'R'; without one the instance id becomes 0. A
        // non-numeric value makes parseInt throw.
        String instanceIdStr = props.getProperty("instance_id");
        if (instanceIdStr != null && instanceIdStr.length() > 0) {
            jobinfo.setStatus('R');
        } else {
            instanceIdStr = "0";
        }
        jobinfo.setInstanceId(Integer.parseInt(instanceIdStr));
        if (props.getProperty("fusion-ess-request-context") != null &&
            props.getProperty("fusion-ess-request-context").length() > 0) {
            jobinfo.setScheduleContext(props.getProperty("fusion-ess-request-context"));
        }
        jobinfo.setJobType(jobType);

        // Applied after the instance_id check, so an explicit job_status overrides the 'R' set
        // above; only its first character is kept, e.g. "Completed" gives 'C'.
        String value = props.getProperty("job_status");
        if (value != null && value.length() > 0) {
            jobinfo.setStatus(value.charAt(0));
        }
        String parentJobId = props.getProperty("parent_jobid");
        if (parentJobId != null && parentJobId.length() > 0) {
            jobinfo.setParentJobId(Integer.parseInt(parentJobId));
        }
        // A fresh copy is used so that dropping the password entry does not change the caller's
        // properties.
        Properties delProps = new Properties();
        delProps.putAll(props);
        delProps.remove("dyn_jdbc_password");
        jobinfo.setDeliveryParameters(delProps);

        String statusDetail = props.getProperty("status_detail");
        if (statusDetail != null && statusDetail.length() > 0) {
            statusDetail = chopDetail(statusDetail);
        }
        jobinfo.setStatusDetail(statusDetail);

        return jobinfo;
    }

    /**
     * Attaches the saved XML data file to the job named by the "jobid" property. It is skipped
     * when jobid is empty, save_data is "false" in any letter case, or DATA_FILE is empty.
     */
    public void updateJobDataFile(Properties props) throws Exception {
        InputStream xmlData = null;

        String saveData = props.getProperty("save_data");
        String dataFile = props.getProperty("DATA_FILE");
        String jobId = props.getProperty("jobid");

        try {
            if (jobId != null && jobId.length() > 0) {
                if (!"false".equalsIgnoreCase(saveData)) {
                    if (dataFile != null && dataFile.length() > 0) {
                        try {
                            xmlData =
 new BufferedInputStream(new FileInputStream(dataFile));
                        } catch (Exception e) {
                            String err =
                            "Error ceating data file input stream::" +
                            e.getMessage();
                            ProcessorUtil.logException("TableHandler.updateJobDataFile", err);
                            Exception de = new Exception(err);
                            de.fillInStackTrace();
                            throw de;
                        }

                        JobInfo info = new JobInfo();
                        info.setJobId(Integer.parseInt(jobId));
                        info.setXMLDataContentType("text/xml");
                        info.setXMLData(xmlData);

                        this.dataHandler.updateJob(info);
                    }
                }
            }

        } catch (Exception e) {
            String err = "Error updating job with data file::[JOB_ID=" +
                         jobId + "]" + "[DATA_FILE=" + dataFile + "]\n" +
                         e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateJobDataFile", err);
            throw new Exception(err);
        } finally {
            IOUtil.closeInputStream(xmlData);
        }
    }

    /**
     * Uses -1 as the republish id, so the data is always read from DATA_FILE.
     */
    public void updateJobDataFile(Properties props, int jobId,
                           String statusDetail) throws Exception {
        updateJobDataFile(props, jobId, -1, statusDetail);
    }

    /**
     * With a negative republishJobId the DATA_FILE contents are uploaded. Otherwise the data
     * locator, content type, availability, compression flag and storage type are copied from that
     * earlier job, so its stored data is reused. DATA_FILE must still be non-empty for either path
     * to run.
     */
    public void updateJobDataFile(Properties props, int jobId,
                           long republishJobId,
                           String statusDetail) throws Exception {
        InputStream xmlData = null;

        String saveData = props.getProperty("save_data");
        String dataFile = props.getProperty("DATA_FILE");

        try {
            if (jobId > 0) {
                if (!"false".equalsIgnoreCase(saveData)) {
                    if (dataFile != null && dataFile.length() > 0) {
                        JobInfo info = new JobInfo();
                        info.setJobId(jobId);
                        if (republishJobId < 0) {
                            try {
                                xmlData =
 new BufferedInputStream(new FileInputStream(dataFile));
                                info.setXMLData(xmlData);
                                info.setXMLDataContentType("text/xml");
                            } catch (Exception e) {
                                String err =
                                "Error ceating data file input stream::" +
                                e.getMessage();
                                ProcessorUtil.logException("TableHandler.updateJobDataFile", err);
                                Exception de = new Exception(err);
                                de.fillInStackTrace();
                                throw de;
                            }
                        } else { // if republished
                            // If the earlier job is not found and the handler returns null, the
                            // calls below throw, and that is wrapped by the outer catch.
                            JobInfo repubJobInfo = this.dataHandler.getJobByID(republishJobId);
                            info.setDataLocator(repubJobInfo.getDataLocator());
                            info.setXMLDataContentType(repubJobInfo.getXMLDataContentType());
                            // The two booleans are stored as 'Y' or 'N' characters.
                            info.setXMLDataAvailable(Character.valueOf(repubJobInfo.isXMLDataAvailable() ? 'Y' : 'N'));
                            info.setDataXMLCompressed(repubJobInfo.isXMLDataCompressed() ? 'Y' : 'N');
                            info.setStorageType(repubJobInfo.getStorageType());
                        }
                        if (statusDetail != null && statusDetail.length() >
                            0) {
                            info.setStatusDetail(chopDetail(statusDetail));
                        }
                        this.dataHandler.updateJob(info);
                    }
                }
            }
        } catch (Exception e) {
            String err = "Error updating job with data file::[JOB_ID=" +
                         jobId + "]" + "[DATA_FILE=" + dataFile + "]\n" +
                         e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateJobDataFile", err);
            throw new Exception(err);
        } finally {
            IOUtil.closeInputStream(xmlData);
        }
    }

    /**
     * Uploads the diagnostic file as text/plain when any of the three debug flags is "on" in any
     * letter case, the job id is positive and DIAGNOSTIC_FILE is non-empty.
     */
    public void updateJobDiagFile(Properties props, int jobId,
                           long republishJobId,
                           String statusDetail) throws Exception {
        InputStream diagData = null;
        String genExplainPlan = props.getProperty("XDO_GEN_SQL_EXPLAIN_PLAN");
        String dmDebug = props.getProperty("XDO_DM_DEBUG_FLAG");
        String reportDiag = props.getProperty("XDO_REPORT_DEBUG_FLAG");

        String diagFile = props.getProperty("DIAGNOSTIC_FILE");

        try {
            if (jobId > 0) {
                if ("on".equalsIgnoreCase(genExplainPlan) || "on".equalsIgnoreCase(dmDebug) || "on".equalsIgnoreCase(reportDiag) ) {
                    if (diagFile != null && diagFile.length() > 0) {
                        JobInfo info = new JobInfo();
                        info.setJobId(jobId);
                        if (republishJobId < 0) {
                            try {
                                diagData = new BufferedInputStream(new FileInputStream(diagFile));
                                info.setDiagData(diagData);
                                info.setDiagDataContentType("text/plain");
                            } catch (Exception e) {
                                String err =
                                "Error creating diagnostic file input stream::" +
                                e.getMessage();
                                ProcessorUtil.logException("TableHandler.updateJobDiagFile", err);
                                Exception de = new Exception(err);
                                de.fillInStackTrace();
                                throw de;
                            }
                        }

                        this.dataHandler.updateJob(info);
                    }
                }

            }
        } catch (Exception e) {
            String err = "Error updating job with data file::[JOB_ID=" +
                         jobId + "]" + "[DATA_FILE=" + diagFile + "]\n" +
                         e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateJobDataFile", err);
            throw new Exception(err);
        } finally {
            IOUtil.closeInputStream(diagData);
        }
        
    }

    /**
     * Only ProcessingException is caught and wrapped here; other runtime exceptions from the
     * handler pass through unchanged.
     */
    public void setJobStartDate(int instanceJobId, java.util.Date startDate) throws Exception {
        try {
            JobInfo info = new JobInfo();
            info.setJobId(instanceJobId);
            info.setStartDate(startDate);

            this.dataHandler.updateJob(info);
        } catch (ProcessingException e) {
            String msg =
            "Error updating job status detail. INSTANCE_JOB_ID=[" +
            instanceJobId + "]::" + e.getMessage() + "::" +
            ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.setJobStartDate", msg);
            throw new Exception(msg);
        }
    }

    /**
     * Same as the four-argument form with no job properties, so no timing stats are added to the
     * detail.
     */
    public void updateJobStatus(long jobId, char status,
                         String detail) throws Exception {
        updateJobStatus(jobId, null, status, detail);
    }

    /**
     * Statuses other than 'R' and 'W' also stamp the end date with the current time. With jobProps
     * given, addJobStats puts wait, fetch, execution and priority entries in front of the detail
     * before chopDetail cuts it.
     */
    public void updateJobStatus(long jobId, Properties jobProps, char status,
                         String detail) throws Exception {
        try {
            JobInfo info = new JobInfo();
            info.setJobId(jobId);

            info.setStatus(status);

            if (status != 'R' && status != 'W') {
                info.setEndDate(new java.util.Date());
            }

            detail = this.addJobStats(detail, jobProps);
            if (detail != null && detail.length() > 0) {
                String d = chopDetail(detail);
                info.setStatusDetail(d);
            }

            this.dataHandler.updateJob(info);
        } catch (ProcessingException e) {
            String err = "Error updating job " + jobId + " with status [" +
                         status + "]\n" + e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateJobStatus", err);
            throw new Exception(err);
        }
    }

    /**
     * Long.parseLong runs before any try block, so a malformed id throws NumberFormatException
     * straight to the caller.
     */
    public void updateJobStatus(String jobIdStr, Properties jobProps, char status,
                         String detail) throws Exception {
        long jobId = Long.parseLong(jobIdStr);
        this.updateJobStatus(jobId, jobProps, status, detail);
    }

    /**
     * Stores the whole property set as delivery parameters and copies "priority". Bursting is set
     * true only when both is_chunking and is_bursting are "true"; otherwise the flag is left unset
     * on this update.
     */
    public void updateJobProperties(long jobId,Properties prop) throws Exception {
        try {
            if (jobId <= 0) {
                throw new InvalidIDException("invalid jobid: " + "JOB_ID=[" + jobId + "]");
            }
            JobInfo info = new JobInfo();
            info.setDeliveryParameters(prop);
            info.setJobId(jobId);
            info.setPriority(prop.getProperty("priority"));
            if ("true".equalsIgnoreCase(prop.getProperty("is_chunking")) &&
                "true".equalsIgnoreCase(prop.getProperty("is_bursting"))) {
                info.setBursting(true);
            }

            this.dataHandler.updateJob(info);
        }
        catch (Exception e) {
            String err = "Cannot update job properties " +
                         "[JOB_ID=" + jobId + "]" + "::" +
                         e.getMessage() + "::" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateJobProperties", err);
            throw new Exception(err);
        }
    }

    /**
     * Changes an output's status only while the stored status is still 'R'; any other stored
     * status raises StatusAlreadySetException.
     */
    public void updateOutputStatus(String outputId, char status,
                            String detail) throws Exception {
        try {

            if (outputId == null) {
                throw new InvalidIDException("Invalid outputId. OUTPUT_ID=[" + outputId + "]");
            }

            OutputInfo info = null;

            // A null result from getOutput fails on getStatus, and that NullPointerException is
            // wrapped by the general catch.
            info = this.dataHandler.getOutput(Integer.parseInt(outputId));

            if (info.getStatus() != 'R') {
                throw new StatusAlreadySetException("STATUS=[" + info.getStatus() + "]");

            }

            // A fresh OutputInfo is sent so that only id, status and detail go in the update, not
            // the fields just read.
            info = new OutputInfo();
            info.setOutputId(Integer.parseInt(outputId));
            info.setStatus(status);
            if (detail != null && detail.length() > 0) {
                String d = chopDetail(detail);
                info.setStatusDetail(d);
            }

            this.dataHandler.updateOutput(info);

        } catch (StatusAlreadySetException e) {
            String err = "Output status is already set: " + e.getMessage();
            ProcessorUtil.logException("TableHandler.updateOutputStatus", err);
            throw e;
        } catch (Exception e) {
            String err = "Cannot update output status with status [" + status + "]::" +
                         "[OUTPUT_ID=" + outputId + "]" + "::" +
                         e.getMessage() + "::" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateOutputStatus", err);
            throw new Exception(err);
        }
    }
    
    /**
     * Merges every "meta:"-prefixed key from prop into the stored output parameters and writes
     * them back. d_custom_metadata_updated is reset to "false" and becomes "true" once any such
     * key is copied; e.g. {meta:author=A, x=1} copies only meta:author and sets the flag "true".
     * It returns true or throws.
     */
    public boolean updateOutputPropeties(Properties prop, int outputId) throws Exception {
        try {
            OutputInfo info= this.dataHandler.getOutput(outputId);
            // The Properties object returned by the handler is changed in place and then set back
            // on the same OutputInfo.
            Properties originalProp = info.getOutputParameters();
            originalProp.setProperty("d_custom_metadata_updated", "false");            
            Enumeration enumeration = prop.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = (String)enumeration.nextElement();
                if (key.startsWith("meta:")) {
                    if (prop.getProperty(key) != null) {
                        originalProp.setProperty(key, prop.getProperty(key));
                        if (!Boolean.valueOf(originalProp.getProperty("d_custom_metadata_updated"))) {
                            originalProp.setProperty("d_custom_metadata_updated", "true");
                        }
                     }
                 }
            }
            info.setOutputParameters(originalProp);           
            this.dataHandler.updateOutput(info);
        }
        catch (Exception e) {
            throw e;
        }
        return true;
    }
    
    /**
     * Copies "_xdoetextseq" into the stored output parameters only when it is non-blank; the
     * output is written back either way, and true is returned unless an exception is thrown.
     */
    public boolean updateSeqMapToOutputProperties(Properties prop, int outputId) throws Exception {
        try {
            OutputInfo info= this.dataHandler.getOutput(outputId);
            Properties originalProp = info.getOutputParameters();
            String seqMapStr = prop.getProperty("_xdoetextseq");
            if (!(seqMapStr == null || seqMapStr.trim().isEmpty())) {
                originalProp.setProperty("_xdoetextseq", seqMapStr);
            }
            info.setOutputParameters(originalProp);
            this.dataHandler.updateOutput(info);
        }
        catch (Exception e) {
            throw e;
        }
        return true;
    }
    
    /**
     * The handler's exception message is not carried into the new exception; only the instance job
     * id is.
     */
    public ScheduleDataStatus rippleJobStatus(int insanceJobId) throws Exception {
        ScheduleDataStatus status = null;
        try {
            status = this.dataHandler.rippleJobStatus(insanceJobId);
        } catch (Exception e) {
            String err = "Exception happened when rippling job status.[INSTANCE_JOB_ID=" + insanceJobId + "]";
            ProcessorUtil.logException("Tablehandler.rippleJobStatus ", err);
            throw new Exception(err);
        }
        return status;    
    }
    /**
     * Asks the handler for a new instance id derived from the given submitted job id.
     */
    public int getInstanceId(int submitJobId) throws ProcessingException {
        return this.dataHandler.newInstanceId(submitJobId);
    }

    public void addDiagnosticMessage(int instanceJobId,
                              String detail) throws Exception {
        addDiagnosticMessage(instanceJobId, (Properties)null, detail);
    }

    /**
     * Writes a status-detail message on the instance job. It returns without writing when the job
     * is cancelled or processor diagnostics are switched off, and prefixes job stats when
     * properties are given.
     */
    public void addDiagnosticMessage(int instanceJobId, Properties jobProperties,
                              String detail) throws Exception {
        try {

            if (CheckpointAdminWrapper.get().isJobCancelled(instanceJobId) ||
                // checks if processor diagnostics are enabled
                !JMSContext.get().isProcessorDiagnoseEnabled()) {
                return;
            }
            detail = addJobStats(detail, jobProperties);
            JobInfo info = new JobInfo();
            info.setJobId(instanceJobId);
            info.setStatusDetail(chopDetail(detail));

            this.dataHandler.updateJob(info);
        } catch (Exception e) {
            String msg =
            "Error updating job status detail. INSTANCE_JOB_ID=[" +
            instanceJobId + "]" + " statusDetail = [" + detail + "]::" +
            e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.addDiagnosticMessage", msg);
            throw new Exception(msg);
        }
    }

    /**
     * Wraps the message as "::key::[INSTANCE_ID=node] message" before storing it.
     */
    public void addDiagnosticMessage(int instanceJobId, Properties jobProperties,
                              String translationKey, String message) throws Exception {
        String m = createDiagnosticMessage(translationKey, message);
        addDiagnosticMessage(instanceJobId, jobProperties, m);
    }

    /**
     * Wraps the message as "::key{params}::[INSTANCE_ID=node] message" before storing it.
     */
    public void addDiagnosticMessage(int instanceJobId, Properties jobProperties,
                              String translationKey, String message, String params) throws Exception {
        String m = createDiagnosticMessage(translationKey, message, params);
        addDiagnosticMessage(instanceJobId, jobProperties, m);
    }

    /**
     * Sets only the detail on the output; chopDetail passes a null detail through as null.
     */
    public void updateOutputStatusDetail(int outputId,
                                  String detail) throws Exception {
        try {

            if (outputId <= 0) {
                throw new InvalidIDException("Invalid output_id. OUTPUT_ID=[" + outputId + "]");
            }

            OutputInfo info = new OutputInfo();

            info.setOutputId(outputId);

            info.setStatusDetail(chopDetail(detail));


            this.dataHandler.updateOutput(info);
        } catch (Exception e) {
            String msg =
            "Error updating job status detail. INSTANCE_JOB_ID=[" + outputId +
            "]" + " statusDetail = [" + detail + "]::" + e.getMessage() +
            "::" + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.updateOutputStatusDetail", msg);
            throw new Exception(msg);
        }
    }

    /**
     * Asks the handler for history rows with jobId equal to the given id and returns the match
     * only when exactly one row comes back; zero or several give null.
     */
    public XmlpSchedJobInfo getHistoryJob(long jobID, char jobType) throws ProcessingException {

        Object[] selectionsParam =
        new Object[][] { { null, null, "jobId", "==", new Long(jobID) } };
        
        DataList jobResult = 
        dataHandler.getHistoryJobs(true, jobType,
                                   selectionsParam, null, false, 1, 1, null);


        if (jobResult != null && jobResult.size() == 1) {
            return (XmlpSchedJobInfo)jobResult.get(0);
        }

        return null;
    }

    /**
     * A missing job makes getDeliveryParameters fail on null, and that is reported as
     * ProcessingException like any other failure.
     */
    public Properties getJobProperties(long jobId) throws ProcessingException {
        Properties prop = null;
        try {
            JobInfo info = this.dataHandler.getJobByID(jobId);
            prop = info.getDeliveryParameters();
        } catch (Exception e) {
            String msg =
            "Exception when get job properties: JOB_ID=[" + jobId + "]::" +
            e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.getJobProperties", msg);
            throw new ProcessingException(msg);
        }
        return prop;
    }
    
    /**
     * Returns the output's stored parameters; a lookup failure or missing output is logged and
     * rethrown as ProcessingException.
     */
    public Properties getOutputProperties(long outputId) throws ProcessingException {
        Properties prop = null;
        try {
            OutputInfo info = this.dataHandler.getOutputByID(outputId);
            prop = info.getOutputParameters();
        } catch (Exception e) {
            String msg =
            "Exception when getting output properties: OUTPUT_ID=[" + outputId + "]::" +
            e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.getOutputProperties", msg);
            throw new ProcessingException(msg);
        }
        return prop;
    }
    
    /**
     * Returns the delivery's stored parameters; a lookup failure or missing delivery is logged and
     * rethrown as ProcessingException.
     */
    public Properties getDeliveryProperties(long deliveryId) throws ProcessingException {
        Properties prop = null;
        try {
            DeliveryInfo info = this.dataHandler.getDeliveryByID(deliveryId);
            prop = info.getDeliveryParameters();
        } catch (Exception e) {
            String msg =
            "Exception when getting delivery properties: DELIVERY_ID=[" + deliveryId + "]::" +
            e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.getDeliveryProperties", msg);
            throw new ProcessingException(msg);
        }
        return prop;
    }
    /**
     * Details longer than 800 characters are replaced by their first 799 characters, e.g. a
     * 1000-character detail comes back 799 long; null and shorter strings are returned unchanged.
     */
    private String chopDetail(String detail) {
        String d = detail;

        if (d != null && d.length() > 800) {
            d = d.substring(0, 799);
        }
        return d;
    }

    // diagnostic functions
    // keys are enclosed in '::'
    class StatusAlreadySetException extends Exception {
        /**
         * Inner (non-static) exception type, so instances belong to a TableHandler and are used
         * only inside this class.
         */
        private static final long serialVersionUID = 1L;

        public StatusAlreadySetException(String s) {
            super(s);
        }
    }
    
    class InvalidIDException extends Exception {
        private static final long serialVersionUID = 1L;

        public InvalidIDException(String s) {
            super(s);
        }
    }

    /**
     * Wraps a key in "::" markers, e.g. "JOB_DONE" becomes "::JOB_DONE::".
     */
    public static String createTranslatableKey(String key) {
        return "::" + key + "::";
    }

    public static String createDiagnosticMessage(String key) {
        return createDiagnosticMessage(key, null);

    }

    /**
     * Builds "::key::[INSTANCE_ID=node] message", e.g. key "K", message "done" on node "n1" gives
     * "::K::[INSTANCE_ID=n1] done". A null or empty key drops the "::key::" part, and a null
     * message becomes "".
     */
    public static String createDiagnosticMessage(String translatableKey, String message) {
        String m = message;
        try {
            ClusterAdminWrapper wrapper = ClusterAdminWrapper.get();
            String thisNodeId = wrapper.getThisInstanceID();
            if (m == null) {
                m = "";
            }
            String transMsg = "";

            if (translatableKey != null && !translatableKey.isEmpty()) {
                transMsg = createTranslatableKey(translatableKey);
            }

            m = transMsg + "[INSTANCE_ID=" + thisNodeId + "] " + m;

        } catch (Exception e) {
            // If the cluster lookup fails, the error is only logged and the message goes back
            // without the prefix, possibly still null.
            ProcessorUtil.logException("TableHandler.addNodeId", e.getMessage() +
                          "\n" + ProcessorUtil.getStackTrace(e));
        }
        return m;
    }

    public static String createDiagnosticMessage(String translatableKey, String message, String params) {
        String m = message;
        try {
            ClusterAdminWrapper wrapper = ClusterAdminWrapper.get();
            String thisNodeId = wrapper.getThisInstanceID();
            if (m == null) {
                m = "";
            }

            // Unlike the two-argument form, the key is always included, with params in braces,
            // e.g. key "K", params "a,b" gives "::K{a,b}::[INSTANCE_ID=n1] " plus the message.
            m = "::" + translatableKey  +"{" + params + "}" +
                "::" + "[INSTANCE_ID=" + thisNodeId + "] " + m;

        } catch (Exception e) {
            ProcessorUtil.logException("TableHandler.addNodeId", e.getMessage() +
                          "\n" + ProcessorUtil.getStackTrace(e));
        }
        return m;
    }

    public static String getOutputIdString(int outputId) {
        return "[OUTPUT_ID=" + outputId + "]";
    }

    public static String getDeliveryIdString(int deliveryId) {
        return "[DELIVERY_ID=" + deliveryId + "]";
    }

    /**
     * Returns an open stream on DATA_FILE, or null when save_data is "false" in any letter case or
     * no file is named; the caller must close it.
     */
    private InputStream getDataFile(Properties props) throws Exception {

        InputStream xmlData = null;

        String saveData = props.getProperty("save_data");
        String dataFile = props.getProperty("DATA_FILE");

        try {
            if (!"false".equalsIgnoreCase(saveData)) {
                if (dataFile != null && dataFile.length() > 0) {
                    try {
                        xmlData =
 new BufferedInputStream(new FileInputStream(dataFile));
                    } catch (Exception e) {
                        String err =
                        "Error creating data file input stream::" +
                        "[DATA_FILE=" + dataFile + "]\n" + e.getMessage() +
                         "\n" + ProcessorUtil.getStackTrace(e);
                        ProcessorUtil.logException("TableHandler.getDataFile", err);
                        throw new Exception(err);
                    }
                }
            }
            return xmlData;

        } catch (Exception e) {
            String err = "Error updating job with data file::[JOB_ID=" +
                         props.getProperty("jobid") + "]" + "[DATA_FILE=" +
                         dataFile + "]\n" + e.getMessage() + "\n" +
                         ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("TableHandler.getDataFile", err);
            throw new Exception(err);
        }
    }

    /**
     * Asks the handler for the delivery history of one output; the DataList result is returned as
     * an ArrayList.
     */
    public ArrayList getDeliverys(int outputId) throws ProcessingException {
        DataList deliveries =
        this.dataHandler.getHistoryOutputDeliveries(true, outputId, null, null, true, 1, 0, null);
        return deliveries;
    }

    /**
     * Returns the file the handler gives for the output's saved document.
     */
    public File getSavedDocumentFile(int outputId) throws ProcessingException {
        File savedDoc = this.dataHandler.getDocumentDataFile(outputId);
        return savedDoc;
    }

    /**
     * Ranks status characters C 6, F 5, O 4, D 3, W 2, S 1; any other character, including 'R',
     * weighs 0, so a larger number wins when statuses are compared.
     */
    public static int weigh(char status) {
        if (status == 'C')
            return 6;
        if (status == 'F')
            return 5;
        if (status == 'O')
            return 4;
        if (status == 'D')
            return 3;
        if (status == 'W')
            return 2;
        if (status == 'S')
            return 1;
        return 0;
    }

    // add job fetch time, wait time and execution time
    private String addJobStats(String detail, Properties jobProperties) {
        // Returns the detail unchanged when there are no properties, and also when neither
        // timestamp is set (both default to 0).
        if (jobProperties == null) {
            return detail;
        }

        StringBuffer buf = new StringBuffer("");
        // Both timestamps are epoch milliseconds; a non-numeric value makes parseLong throw, and
        // the calling methods wrap that.
        long queuedTimestamp = Long.parseLong(jobProperties.getProperty("job_queued_timestamp","0"));
        long executionStartTimestamp = Long.parseLong(jobProperties.getProperty("job_execution_start_timestamp","0"));

        long jobWaitTime = 0;
        long jobExecutionTime = 0;
        // Once execution has started, wait is start minus queued and execution time runs up to
        // now. E.g. queued 1000, start 4000 and now 10000 give a 3000 ms wait and a 6000 ms
        // execution. Negative spans become 0.
        if (executionStartTimestamp > 0) {
            jobWaitTime = executionStartTimestamp - queuedTimestamp;
            if (jobWaitTime < 0) {
               jobWaitTime = 0;
            }
            jobExecutionTime = System.currentTimeMillis() - executionStartTimestamp;
            if (jobExecutionTime < 0) {
              jobExecutionTime = 0;
            }
        } else {
            // Before execution starts, wait time runs from queueing to now and execution time
            // stays 0.
            if (queuedTimestamp == 0) {
                return detail;
            }
            jobWaitTime = System.currentTimeMillis() -queuedTimestamp;
            if (jobWaitTime < 0) {
                jobWaitTime = 0;
            }
        }
        // Each entry is preceded by "::", so the result starts with "::". The example above with
        // no fetch times and detail "ok" gives
        // "::JOB_WAIT_TIME_SECONDS{3}::JOB_EXECUTION_TIME_SECONDS{6}::JOB_PRIORITY_COLON_NORMAL::ok".
        buf.append("::").append(
                       createTimeEntry("JOB_WAIT_TIME", jobWaitTime));

        String triggerFetchTimeStr = jobProperties.getProperty("trigger_fetch_time");
        if (triggerFetchTimeStr != null && triggerFetchTimeStr.length() > 0) {
           buf.append("::").append(createTimeEntry("TRIGGER_FETCH_TIME", Long.parseLong(triggerFetchTimeStr)));
        }

        String dataFetchTimeStr = jobProperties.getProperty("data_fetch_time");
        if (dataFetchTimeStr != null && dataFetchTimeStr.length() > 0) {
           buf.append("::").append(createTimeEntry("JOB_FETCH_TIME", Long.parseLong(dataFetchTimeStr)));
        }

        buf.append("::").append(createTimeEntry("JOB_EXECUTION_TIME", jobExecutionTime));
        buf.append("::").append(createJobPriorityEntry(jobProperties));
        if (detail != null) {
            buf.append("::").append(detail).toString();
        }
        return buf.toString();
    }


    /**
     * Maps "normal", an empty value or a missing value, plus "critical" and "low" in any letter
     * case, to their JOB_PRIORITY_COLON keys; any other priority string is returned unchanged.
     */
    private String createJobPriorityEntry(Properties jobProperties) {
        String priorityStr = null;
        if (jobProperties != null) {
            priorityStr = jobProperties.getProperty("priority");
        }
        if (priorityStr == null || priorityStr.isEmpty() || priorityStr.equalsIgnoreCase("normal")) {
            priorityStr = "JOB_PRIORITY_COLON_NORMAL";  //default priority if not given
        } else if (priorityStr.equalsIgnoreCase("critical")) {
            priorityStr = "JOB_PRIORITY_COLON_CRITICAL";
        } else if (priorityStr.equalsIgnoreCase("low")) {
            priorityStr = "JOB_PRIORITY_COLON_LOW";
        }
        return priorityStr;
    }

    /**
     * Turns milliseconds into a keyword with a unit suffix and one optional decimal place. E.g.
     * 45000 gives "_SECONDS{45}", 90500 gives "_MINUTES{1.5}" and 7200000 gives "_HOURS{2}".
     */
    private String createTimeEntry(String keyword, long longTime) {
        DecimalFormat df1 = new DecimalFormat( "0.#" );
        String timeString = keyword;
        String keyword_suffix = null;
        double dTime = longTime/1000.0;
        if (dTime < 60) {
            if (dTime < 0) {
                dTime = 0;
            }
            keyword_suffix = "_SECONDS";
        } else if ((dTime /=60) < 60) {
            keyword_suffix = "_MINUTES";
        } else {
            keyword_suffix = "_HOURS";
            dTime = dTime / 60;
        }
        timeString += keyword_suffix+"{"+ df1.format(dTime)+"}";
        return timeString;
    }

    /**
     * Replaces the job's report parameters with the given set; a non-positive id is rejected and,
     * like handler errors, rethrown wrapped in a plain Exception.
     */
    public void updateReportParameters(long jobId, Properties prop) throws Exception {
          try {
              if (jobId <= 0) {
                  throw new InvalidIDException("Invalid jobid: " + "JOB_ID=[" + jobId + "]");
              }
              JobInfo info = new JobInfo();
              info.setReportParameters(prop);
              info.setJobId(jobId);
              this.dataHandler.updateJob(info);
          }
          catch (Exception e) {
              String err = "Cannot update report properties " +
                           "[JOB_ID=" + jobId + "]" + "::" +
                           e.getMessage() + "::" +
                           ProcessorUtil.getStackTrace(e);
              ProcessorUtil.logException("TableHandler.updateJobProperties", err);
              throw new Exception(err);
          }
      }

      /**
       * Returns the job's report parameters. A missing job shows up as a NullPointerException and
       * is reported as "Could not find" in a ProcessingException, while other failures carry their
       * own message.
       */
      public Properties getReportProperties(long jobId) throws ProcessingException {
          Properties prop = null;
          try {
              JobInfo info = this.dataHandler.getJobByID(jobId);
              prop = info.getReportParameters();
          }
          catch (NullPointerException npe) {
              String msg = "Could not find JOB_ID=[" + jobId + "]";
              ProcessorUtil.logException("TableHandler.getReportProperties", msg);
              throw new ProcessingException(msg);
          }
          catch (Exception e) {
              String msg =
              "Exception when getting job properties: JOB_ID=[" + jobId + "]::" +
              e.getMessage();
              ProcessorUtil.logException("TableHandler.getReportProperties", msg);
              throw new ProcessingException(msg);
          }
          return prop;
      }
      
}
