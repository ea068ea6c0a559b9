/*
 * Splits a scheduled report job into work units and puts one JMS message per output document on
 * the burst report queue, recording checkpoints so that a restarted job can resume where it
 * stopped. process() takes one of three paths. Bursting SAX-parses the data file with
 * DataFileHandler into one temp file per split unit. Chunking cuts a large file into size-bounded
 * pieces with SplitXMLFile. The normal flow sends the whole job. ControlFileHandler fills
 * controlMap, keyed by delivery key value, and sendToQueue reads it for every message, so
 * parseControlFile must have run before process, except where the chunking path reparses control
 * XML itself. subjobs, deliveryKeys, controlMap, the counters and cpSpecificProps are shared
 * across these methods, serialized to temp files and restored on recovery.
 */
package oracle.xdo.enterpriseScheduler.bursting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.util.OraHCMExtMetaInfo;
import oracle.xdo.common.xml.util.SplitXMLFile;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointService;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannelFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.SendMessageOptions;
import oracle.xdo.enterpriseScheduler.util.JobCancelledException;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.servlet.monitor.ReportDataBurstingEvent;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.pdf.util.FPUtil;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class BurstingDataProcessor implements JMSConstants, Constants {

  /**
   * Receives every checkpoint through check(cpInfo); the sequence number set on cpInfo just before
   * each call marks how far the job got.
   */
  CheckpointService cpService =
      CheckpointAdminWrapper.get().getCheckpointService();
  /**
   * Checkpoint record passed to the constructor; when it is non-null, its sequence number becomes
   * cpRecoveryID and its specific properties seed cpSpecificProps.
   */
  CheckpointInfo cpInfo = null;
  /**
   * Checkpoint id when recovering from any failure.
   */
  int cpRecoveryID = 0;
  /**
   * Progress counters shared by the cutting and sending code; restoreCounterData reloads them from
   * cpSpecificProps, and after each data file or document is sent they are written back as
   * processed_data_files and processed_docs.
   */
  Integer dataFilesTotal = 0;
  Integer dataFilesProcessed = 0;
  Integer docsTotal = 0;
  Integer docsProcessed = 0;
  // checkpoint sequence numbers:
  //   50000: after the control file is parsed
  //   80000: after the data file is cut
  //   90000: each time a document is sent to JMS

  boolean isBurstingJob = false;
  /**
   * Starts from the is_chunking property, but process() sets it again to whichever chunking
   * decision it makes.
   */
  boolean isChunkingJob = false;
  /**
   * True when CHUNK_SPLIT_ELEM is set; a chunk split size of zero or less in process() turns it
   * off again.
   */
  boolean hasChunkingSplitElm = false;
  String dataFilePath;
  String controlFilePath;
  Properties jobProperties;
  Properties cpSpecificProps = null;
  /**
   * Split key path, for example /DATA/ROWSET/ROW/EMP_ID; setBurstingNode derives parentPath,
   * parentNode and burstNode from it.
   */
  String burstXPath;
  String deliveryXPath;
  String burstNode;
  String parentNode;
  String deliveryKey;
  /**
   * Steps of burstXPath without the leading slash; all but the last two are the ancestor elements
   * that each subjob data file is wrapped in.
   */
  String[] xpathElems;
  String parentPath;
  /**
   * Stays -1 until sendDataFiles or a recovery restore counts the subjobs.
   */
  int numOfSubjobs;

  /**
   * Database access for inserting subjobs, updating job properties and data files, and adding
   * diagnostic messages.
   */
  TableHandler handler;
  /**
   * Delivery key value -> list of ROW property sets from the control file; a key that appears in
   * several ROWs gets one entry per ROW.
   */
  Map<String, List<Properties>> controlMap;

  // split key value -> attachment document ids
  Map<String, List<String>> attachmentIdMap;
  /**
   * Subjob id as a string -> its data; insertion order is the order sendDataFiles sends them, and
   * sent entries are removed from it.
   */
  LinkedHashMap<String, SubJobData> subjobs;
  /**
   * Absolute path of a subjob temp data file -> the distinct delivery key values found in the
   * units written to that file.
   */
  LinkedHashMap<String, List<String>> deliveryKeys;
  String instanceJobId;
  /**
   * Set when resuming at the send-document checkpoint; sendToQueue clears it after skipping the
   * documents that were already sent.
   */
  boolean bRecoveryInProgress = false;
  /**
   * When false, the finally block of process() deletes the serialized map files, since no restart
   * will read them.
   */
  boolean bJobRecoveryEnabled =
      JMSContext.get().isJobRecoveryEnabled();
  // Data grouped by split key, instead of the whole data file
  String grouped_by_split_key;
  /**
   * Distinct TEMPLATE values collected by ControlFileHandler; saved as JSON under "templates" and
   * compared by isAllSame before chunking.
   */
  List<String> templateList;
  /**
   * Paths of the serialized controlMap, subjobs and deliveryKeys files; kept so process() can
   * delete them at the end.
   */
  String controlMap_filename = null;
  String subjobs_filename = null;
  String deliveryKeys_filename = null;

  /**
   * Only reads properties and derives fields; no file is opened here. For a bursting job,
   * BURSTING_KEY and DELIVERY_KEY must be non-null paths, because the setters below call substring
   * on them.
   */
  public BurstingDataProcessor(Properties properties, CheckpointInfo cpInfoIn) {
    cpInfo = cpInfoIn;
    if (cpInfo != null) {
      cpRecoveryID = cpInfoIn.getCheckPointSeqNum();
      cpSpecificProps = cpInfo.getCPSpecificProperties();
      // sendToQueue stores a list of channel objects under del_channels for each message; a
      // restored property set drops it so that it is built again per document.
      properties.remove("del_channels");
    }
    if (cpSpecificProps == null) {
      cpSpecificProps = new Properties();
    }
    jobProperties = properties;
    this.setControlFile(jobProperties.getProperty("CONTROL_FILE"));
    isBurstingJob = "true".equals(jobProperties.getProperty("is_bursting"));
    isChunkingJob = "true".equals(jobProperties.getProperty("is_chunking"));
    hasChunkingSplitElm =
        (jobProperties.getProperty("CHUNK_SPLIT_ELEM") != null);

    deliveryKeys = new LinkedHashMap<String, List<String>>();
    handler = new TableHandler();
    numOfSubjobs = -1;
    instanceJobId = jobProperties.getProperty("instance_job_id");

    templateList = new ArrayList<String>();
    if (isBurstingJob) {
      this.grouped_by_split_key =
          jobProperties.getProperty("DATA_GROUPED_BY_SPLIT_KEY");
      setBurstingNode(jobProperties.getProperty("BURSTING_KEY"));
      setDeliveryKey(jobProperties.getProperty("DELIVERY_KEY"));
      // A recovering job may carry its own data file path under BURSTING_DATA_FILE; an empty or
      // missing value falls back to the job's DATA_FILE.
      String burstingFilePath = cpSpecificProps.getProperty("BURSTING_DATA_FILE");
      if (burstingFilePath == null || burstingFilePath.length() == 0) {
        burstingFilePath = jobProperties.getProperty("DATA_FILE");
      }
      setDataFile(burstingFilePath);
    }
  }

  public void setDataFile(String filePath) {
    this.dataFilePath = filePath;
  }

  public void setControlFile(String controlFile) {
    this.controlFilePath = controlFile;
  }

  /**
   * Splits the split key path at its last two slashes. Example: /DATA/ROWSET/ROW/EMP_ID gives
   * parentPath /DATA/ROWSET/ROW, parentNode ROW and burstNode EMP_ID. A path without a '/' makes
   * substring(0, -1) throw.
   */
  public void setBurstingNode(String xPath) {
    this.burstXPath = xPath;
    this.parentPath = xPath.substring(0, xPath.lastIndexOf('/'));
    this.parentNode = parentPath.substring(parentPath.lastIndexOf('/') + 1);
    this.burstNode = xPath.substring(xPath.lastIndexOf('/') + 1);
  }

  /**
   * Keeps the full path for matching during the data parse and its last step as deliveryKey, for
   * example /DATA/ROWSET/ROW/EMAIL gives EMAIL.
   */
  public void setDeliveryKey(String xPath) {
    this.deliveryXPath = xPath;
    this.deliveryKey = xPath.substring(xPath.lastIndexOf('/') + 1);
  }

  /**
   * Strips the directory and the last extension. Example: /tmp/bipchnk12.xml gives bipchnk12,
   * .profile stays .profile because the dot is at index 0, and an empty name becomes Output1.
   */
  private String getFileBaseName(String fname) {
    File f = new File(fname);
    String baseName = f.getName();
    if (baseName != null && baseName.length() > 0) {
      int idx = baseName.lastIndexOf('.');
      if (idx > 0) { // keep names that start with '.'
        baseName = baseName.substring(0, idx);
      }
    } else {
      // use default baseName
      baseName = "Output1";
    }
    return baseName;
  }

  /**
   * Process control file and data file.
   *
   * @throws Exception
   */
  public  void process() throws Exception { 
    // Assigned only inside the chunking test, and only when no CHUNK_SPLIT_ELEM is set, because
    // the || short-circuits before loadHCMExtMetaInfo is reached.
    OraHCMExtMetaInfo hcmMetaInfo = null; 
    int chunkSplitSize = -1;
    File dataFile = null;
    long dataFileSize = 0;
    String instanceJobId = jobProperties.getProperty("instance_job_id");
    // Values are read from the raw CONTROL_XML text, not from the parsed control map, so they are
    // available even before parseControlFile runs.
    String[] outputFormat = getControlXMLValues(jobProperties, "OUTPUT_FORMAT");
    // templateList is filled by parseControlFile; when it is empty, sameTemplates stays false and
    // canDoChunking later refuses to chunk.
    String[] tmplList = (templateList != null && templateList.size() > 0) ? (templateList.toArray(new String[0])) : null;
    boolean sameTemplates = false;
    if (tmplList != null && tmplList.length > 0) {
        sameTemplates = isAllSame(tmplList);
    }
    OutputStream controlOut = null;
    String layoutType = jobProperties.getProperty("LAYOUT_TYPE");
    ProcessorUtil.logProcedure("BurstingDataprocessor.process", "begin JOB_ID=[" + instanceJobId + "]");
    String msg = "[DataProcessor]Invoking data processor";
    ProcessorUtil.logStatement("BurstingJobprocessor.execute", msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
    handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "IN_DATA_PROCESSOR", null);

    ReportDataBurstingEvent event = null;
    long token = 0;
    // Sizes of 2048 or more are taken as they are, and zero or less disables chunking. Example:
    // "1000" hits neither branch and leaves chunkSplitSize at -1, so chunking is skipped without
    // touching hasChunkingSplitElm. A non-numeric value also leaves -1.
    if (jobProperties.getProperty("chunking-split-size") != null) {
        try {
            int chunkSplitSizeNew = Integer.parseInt(jobProperties.getProperty("chunking-split-size"));
            // One chunk/split has to have at least 2048 bytes
            if (chunkSplitSizeNew >= 2048) {
               chunkSplitSize = chunkSplitSizeNew;
            } else if (chunkSplitSizeNew <= 0) {
               chunkSplitSize = -1;
               hasChunkingSplitElm = false;
               ProcessorUtil.logStatement("BurstingJobprocessor.execute", msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "] Chunking is disabled in Configuration.");
            }
        } catch (NumberFormatException nfe) {
            // Do nothing, use the default way
        }
    }
    String err = "";
    try {
      // For chunking, since the data file of bursting schedule request may be still big, better record the performance too.
      if (dataFilePath != null) {
          dataFile = new File(dataFilePath);
          dataFileSize = dataFile.length();
      }
      if (isBurstingJob) {
        msg = "[DataProcessor]Trying to cut data based on splity key " + this.burstXPath;
        ProcessorUtil.logStatement("BurstingDataProcessor.process", msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
        handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "CUTTING_DATA_BASED_ON_SPLIT_KEY", "[SPLIT_KEY=" + this.burstXPath + "]");

        // Subjob rows are inserted from these properties, so they point at this instance as parent
        // and carry no job id of their own until one is assigned.
        jobProperties.setProperty("parent_jobid", instanceJobId);
        jobProperties.remove("jobid");

        String reportUrl = jobProperties.getProperty("report_url");
        String userName = jobProperties.getProperty("username");
        event = new ReportDataBurstingEvent(reportUrl);
        event.setUserName(userName);
        event.setRequestId(instanceJobId);
        event.setDataFileLength(dataFileSize);
        token = event.start();

        this.cutDataFile();
        msg = "[DataProcessor]Completed data cutting based on splity key " + this.burstXPath;
        ProcessorUtil.logStatement("BurstingDataProcessor.process", msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
        handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "DATA_CUTTING_COMPLETED", "[SPLIT_KEY=" + this.burstXPath + "]");
        // Checked once after the whole cut, so a cancel during parsing is only seen here, or per
        // document in sendToQueue.
        if (CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(instanceJobId))) {
          throw new JobCancelledException();
        }
        // subjobs is either built by DataFileHandler during the cut or restored from the
        // serialized file on recovery.
        int totalJobs = subjobs.size();
        if (totalJobs > 0) {
          // Data grouped by split key, instead of the whole data file
          if ("true".equalsIgnoreCase(this.grouped_by_split_key)) {
            Properties prop = ProcessorUtil.processCounter(false, jobProperties, 
	        	'R', null, "data_counter_file", 
	        	"num_of_data_files", null, String.valueOf(subjobs.size()));
            String processedStr = prop.getProperty("processed_data_files");
            int processed = Integer.parseInt(processedStr);
            if (totalJobs <= processed) {
              // This instance job is completed
	        	    ProcessorUtil.endJobAction(cpInfo, jobProperties);
            }
          } else {
            sendDataFiles();
          }
        } else {
          // An empty result is an error only on a first run. On recovery past the cut checkpoint,
          // subjobs can legitimately be empty, for example in grouped mode where the parse is
          // skipped and nothing was saved.
          if (cpRecoveryID < CheckpointService.CHECKPOINT_JOB_CUT) {
            msg = "[DataProcessor]subjobs = 0 based on splity key " + this.burstXPath;
            ProcessorUtil.logStatement("BurstingDataProcessor.process", msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
            err = TableHandler.createDiagnosticMessage("NO_DATA_TO_PROCESS");
            throw new ProcessingException(err);
          }
        }
      } else if (isChunkingJob && (chunkSplitSize > 0) && // if Chunking is enabled by Configuration page setting
               (dataFileSize > chunkSplitSize) && // and if the data file size is greater than the provided chunk size
               (hasChunkingSplitElm || // the split element comes from the job properties or from the data's HCM meta info
                (hcmMetaInfo = OraHCMExtMetaInfo.loadHCMExtMetaInfo(dataFilePath)) != null) &&
               canDoChunking(outputFormat, layoutType, instanceJobId, sameTemplates)) { // and if the output is some supported types
        isChunkingJob = true;
        // now chunk the job
        File tmpFile = StorageManager.getFile(instanceJobId);
        String outDir = tmpFile.getParent();
        tmpFile.delete();
        SplitXMLFile sxf = new SplitXMLFile();
        String[] outFiles = null;
        String chunkSplitElm = jobProperties.getProperty("CHUNK_SPLIT_ELEM");
        if (chunkSplitElm != null && chunkSplitElm.length() > 0) {
            SplitXMLFile.SplitInfo[] splitInfos = new SplitXMLFile.SplitInfo[1];
            handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "CUTTING_DATA_BASED_ON_SPLIT_KEY", "[CHUNK_ELM=" + chunkSplitElm + "]");
            // SplitInfo(Section section, String name, int pos)
            splitInfos[0] = new SplitXMLFile.SplitInfo(SplitXMLFile.SFSection.BODY, chunkSplitElm, -1);
            // A single BODY split rule on the given element; SplitXMLFile writes files named from
            // the bipchnk prefix, each bounded by chunkSplitSize.
            outFiles = sxf.process(dataFilePath, outDir + File.separator + "bipchnk", splitInfos, chunkSplitSize);
        } else { // no split element in the job properties, use the HCM meta info's split key
            if (hcmMetaInfo != null) {
               chunkSplitElm = hcmMetaInfo.getBodySplitKey();
               handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "CUTTING_DATA_BASED_ON_SPLIT_KEY", "[CHUNK_ELM=" + chunkSplitElm + "]");
               outFiles = sxf.process(dataFilePath, outDir + File.separator + "hcmchnk", hcmMetaInfo, chunkSplitSize);

               // When the HCM meta info carries its own control XML, it replaces CONTROL_XML, is
               // written to a new temp control file and parsed again, so controlMap and
               // templateList reflect the override.
               String controlXML = hcmMetaInfo.getControlXML();
               if (controlXML != null && controlXML.length() > 0) {
                   // Overwrite the CONTROL_XML in jobProperties, and control map and the control file
                   jobProperties.setProperty("CONTROL_XML", controlXML);
                   File tmpControlFile = StorageManager.getFile(instanceJobId);
                   ProcessorUtil.logStatement("BurstingDataProcessor.chunkControlXMLOverride", "Temp file for bursting control file is " + tmpControlFile.getAbsolutePath()+ " JOB_ID=["+instanceJobId+"]");
                   controlOut = new BufferedOutputStream(new FileOutputStream(tmpControlFile));

                   String controlXml = jobProperties.getProperty("CONTROL_XML");
                   // The case-insensitive check only looks for the text "<KEY"; without a KEY
                   // element, addToMap would reject every ROW.
                   if (controlXml.toUpperCase().indexOf("<KEY") < 0) {
                       String err1="<KEY> tag is missing. For regular schedule, empty <KEY/> is needed. INSTANCE_JOB_ID=["+instanceJobId+"]";
                       throw new ProcessingException(err1);
                   }
                   ProcessorUtil.logStatement("BurstingDataProcessor.process:: chunkControlXMLOverride", "INSTANCE_JOB_ID=["+instanceJobId+"] " + "CONTROL_XML=["+controlXml+"]");
                   StorageManager.writeToFileUTF8(tmpControlFile.getAbsolutePath(), controlXml);
                   ProcessorUtil.logStatement("BurstingDataProcessor.process:: chunkControlXMLOverride", "writeToFileUTF8 completed normally. INSTANCE_JOB_ID[="+instanceJobId+"]");               
                   jobProperties.put("CONTROL_FILE", tmpControlFile.getAbsolutePath());
                   this.setControlFile(jobProperties.getProperty("CONTROL_FILE"));
                   parseControlFile();

                   msg = "Override CONTROL_XML from HCM-Meta-Info \'"+controlXML+ "\'";
                   ProcessorUtil.logEvent("BurstingDataProcessor.process",  msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]"); 
               }
            } else { // can't chunk if no split key is provided
               String msg1 = "Chunking is ignored for INSTANCE_JOB_ID=[" + instanceJobId + "] because no Split-Key is provided.";
               ProcessorUtil.logEvent("BurstingDataProcessor.process",  msg1);
               isChunkingJob = false;
               jobProperties.setProperty("is_chunking", "false");
               jobProperties.setProperty("is_consolidated_output", "false");
               handler.updateJobProperties(Long.parseLong(instanceJobId), jobProperties);
            }
        }
        // At least two chunk files are needed to gain anything; zero or one file falls back to the
        // normal flow.
        int splitCount = (outFiles != null ? outFiles.length : 0);
        handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "DATA_CUTTING_COMPLETED", "[CHUNK_COUNT=" + splitCount + "]");
        if (splitCount >= 2) { 
            ProcessorUtil.logEvent("BurstingDataProcessor.process",  "Chunking enabled for INSTANCE_JOB_ID=[" + instanceJobId + "] with " + splitCount + " chunk files using Split-Key=\'" + chunkSplitElm + "\', Split-Size=" + chunkSplitSize + ".");
            jobProperties.setProperty("is_chunking", "true");
            jobProperties.setProperty("is_bursting", "true");
            isChunkingJob = true;
         
            // Keep the OUTPUT_NAME from the control xml as job parameter "orig_output_name".
            String[] outputName = getControlXMLValues(jobProperties, "OUTPUT_NAME");
            if(outputName!=null && outputName.length>0 && outputName[0]!=null){
                String origOutName = outputName[0];
                if (origOutName!=null && !origOutName.isEmpty()) {
                  jobProperties.setProperty("orig_output_name", origOutName);
                }
            }
            handler.updateJobProperties(Long.parseLong(instanceJobId), jobProperties);

            String reportUrl = jobProperties.getProperty("report_url");
            String userName = jobProperties.getProperty("username");
            event = new ReportDataBurstingEvent(reportUrl);
            event.setUserName(userName);
            event.setRequestId(instanceJobId);
            event.setDataFileLength(dataFileSize);
            token = event.start();

            // temp files for the consolidated output and for the list of the chunk output files
            jobProperties.setProperty("is_consolidated_output", "true");
            File consOutFile = StorageManager.getFile(instanceJobId);
            jobProperties.setProperty("CONS_ATTACH_OUT_FILE", consOutFile.getAbsolutePath());
            File tmpFilesList = StorageManager.getFile(instanceJobId);
            jobProperties.setProperty("CONS_ATTACH_TEMP_FILES_LIST", tmpFilesList.getAbsolutePath());
            
            jobProperties.setProperty("parent_jobid", instanceJobId);
            jobProperties.remove("jobid");
            // create subjobs here with outputfiles as attached splitted xmls
            // outFiles are full path
            subjobs = new LinkedHashMap<String, SubJobData>();
            // Each chunk becomes one subjob keyed by its new job id. Positions are set by index:
            // with three files they are first, middle, last, and with two they are first, last.
            // The split key value is the chunk's file base name.
            for (int i = 0; i < outFiles.length; i++) {
                    SubJobData subJob = new SubJobData();
                    String tmpBaseName = getFileBaseName(outFiles[i]);
                    int jobId = createSubJob();
                    subJob.setJobId(jobId);
                    subJob.setTmpFileName(outFiles[i]);
                    subJob.setSplitKeyVal(tmpBaseName);
                    subJob.setChunkingIndex(i);
                    if (i == 0) {
                        subJob.setChunkingPos("first");
                    } else if (i >= outFiles.length - 1) {
                        subJob.setChunkingPos("last");
                    } else {
                        subJob.setChunkingPos("middle");
                    }
                    subjobs.put(jobId+"", subJob);
            }
            ProcessorUtil.logEvent("BurstingDataProcessor.process",  "Chunking for INSTANCE_JOB_ID=[" + instanceJobId + "] has completed creating " + subjobs.size() + " subjobs.");
            sendDataFiles();
        } else { // ignore Chunking because we get only 0/1 chunk file
            ProcessorUtil.logEvent("BurstingDataProcessor.process",  "Chunking is ignored for INSTANCE_JOB_ID=[" + instanceJobId + "] because it has only " + splitCount + " (<= 1) chunk files using Split-Key=\'" + chunkSplitElm + "\', Split-Size=" + chunkSplitSize + ".");
            isChunkingJob = false;
            jobProperties.setProperty("is_chunking", "false");
            jobProperties.setProperty("is_consolidated_output", "false");
            handler.updateJobProperties(Long.parseLong(instanceJobId), jobProperties);
            processNormalFlow();
        }
      } else {
         // Reached both when the job is not chunked at all and when a chunking condition fails;
         // the message names the size case only.
         String msg1 = "Chunking is ignored for INSTANCE_JOB_ID=[" + instanceJobId + "] because it has Split-Size=" + chunkSplitSize + " greater than data file size =" + dataFileSize +".";
         ProcessorUtil.logEvent("BurstingDataProcessor.process",  msg1);
         isChunkingJob = false;
         jobProperties.setProperty("is_chunking", "false");
         jobProperties.setProperty("is_consolidated_output", "false");
         handler.updateJobProperties(Long.parseLong(instanceJobId), jobProperties);
         processNormalFlow();
      }
      msg = "[JobProcessor]Data processing completed";
      ProcessorUtil.logStatement("BurstingDataProcessor.execute", msg + " for INSTANCE_JOB_ID=[" + instanceJobId + "]");
      handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "DATA_PROCESSOR_COMPLETED", null);
      ProcessorUtil.logProcedure("BurstingDataProcessor.process", "end");
      if ( event != null ) {
          event.stop(token);
      }
    } catch (JobCancelledException e) {
      if (CheckpointAdminWrapper.get().isBIPTerminating() &&
      bJobRecoveryEnabled) {   
          String errJob = "BIP is terminating. Do not cancel job.";
          throw new ProcessingException(errJob);
      }
      if ( event != null ) {
          event.abort(token, e);       
      }
      // update and archive the subjobs as Cancelled
      if (isBurstingJob && !"true".equalsIgnoreCase(this.grouped_by_split_key) && (subjobs != null) && (subjobs.size() > 0)) {
        Iterator iter = subjobs.keySet().iterator();
        while (iter.hasNext()) {
          String subjobId = (String)iter.next();
          jobProperties.setProperty("jobid", subjobId);
          cpInfo.setCheckPointSeqNum(0);
          ProcessorUtil.postDataAction(cpInfo, jobProperties, 'C', 
              TableHandler.createDiagnosticMessage("SCHD_JOB_CANCELLED"));
        }      
      }
      return;
    } catch (Exception e) {
      if ( event != null ) {
          event.abort(token, e);       
      }
      err = "Data processor failed::" + "[INSTANCE_JOB_ID=" + instanceJobId + "]" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      ProcessorUtil.logException("BurstingDataProcessor.process", err);
      String m = TableHandler.createDiagnosticMessage("DATA_PROCESSING_FAILED", e.getMessage() + ProcessorUtil.getStackTrace(e));
      // update and archive the subjobs as Failed
      if ( isBurstingJob && !"true".equalsIgnoreCase(this.grouped_by_split_key) && (subjobs != null) && (subjobs.size() > 0) && !CheckpointAdminWrapper.get().isBIPTerminating()) {
        Iterator iter = subjobs.keySet().iterator();
        while (iter.hasNext()) {
          String subjobId = (String)iter.next();
          jobProperties.setProperty("jobid", subjobId);
          cpInfo.setCheckPointSeqNum(0);
          ProcessorUtil.postDataAction(cpInfo, jobProperties, 'F', m);
        }      
      }
      throw new ProcessingException(m);
    } finally {
        // The serialized maps exist only for recovery, so they are removed when recovery is off;
        // the control-XML output stream is closed in every case.
        if (!bJobRecoveryEnabled) {
            if (this.controlMap_filename != null && this.controlMap_filename.length() > 0) {
                StorageManager.deleteFile(this.controlMap_filename);
            }
            if (this.subjobs_filename != null && this.subjobs_filename.length() > 0) {
                StorageManager.deleteFile(this.subjobs_filename);
            }
            if (this.deliveryKeys_filename != null && this.deliveryKeys_filename.length() > 0) {
                StorageManager.deleteFile(this.deliveryKeys_filename);
            }
        }
        if (controlOut != null) {
          IOUtil.closeOutputStream(controlOut);
        }
    }
  }

  /**
   * Sends the whole instance job as one unit. Past the send-document checkpoint it does nothing.
   * At that checkpoint it resumes with the saved counters. Before it, it writes a counter file for
   * exactly one data file. The null delivery key list makes sendToQueue use the default key.
   */
  private void processNormalFlow() throws ProcessingException {
    String err = null;
    if (cpRecoveryID <= CheckpointService.CHECKPOINT_JOB_SEND_DOC) {
      if (cpRecoveryID == CheckpointService.CHECKPOINT_JOB_SEND_DOC) {
        // resuming after documents were already sent
        bRecoveryInProgress = true;
      } else {
        try {
          Properties counterProps = new Properties();
          counterProps.setProperty("num_of_data_files", "1");
          counterProps.setProperty("processed_data_files", "0");
          this.cpSpecificProps.putAll(counterProps);
          String cntFileName = StorageManager.writeTempCounterFile(this.instanceJobId, null, counterProps);
          jobProperties.setProperty("data_counter_file", cntFileName);
        } catch (Exception e) {
          err = "Error writing counter file" + "::" + e.getMessage() + "::" + ProcessorUtil.getStackTrace(e);
          throw new ProcessingException(err);
        }
      }
      try {
        sendToQueue(this.instanceJobId, Integer.parseInt(this.instanceJobId), false, null);
        ProcessorUtil.logStatement("BurstingDataProcessor.process", "Successfully send job to report queue for INSTANCE_JOB_ID=[" + this.instanceJobId + "]");
      } catch (Exception e) {
        err = "Error sending job to report queue::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new ProcessingException(err);
      }
    }
  }

  /**
   * Parse control file.
   *
   * @throws ProcessingException
   */
  public List<String> parseControlFile() throws ProcessingException {
    ProcessorUtil.logProcedure("BurstingDataprocessor.parseControlFile", "begin");
    SAXParser controlParser = new SAXParser();
    controlParser.setDoctype(FPUtil.getDummyDTD());
    controlParser.setContentHandler(new ControlFileHandler());
    controlMap = new HashMap<String, List<Properties>>();
    InputStream is = null;
    InputStreamReader isr = null;

    try {
      if (cpRecoveryID >= CheckpointService.CHECKPOINT_JOB_PARSE_CONTROL_XML) {
        String templatesStr = cpSpecificProps.getProperty("templates");
        if (templatesStr != null && templatesStr.length() > 0) {
           // convert JSON String to List<String>
           Gson gson = new Gson();
           Type collectionType = new TypeToken<List<String>>(){}.getType();
           templateList = gson.fromJson(templatesStr, collectionType);
        }
        restoreControlMap(cpSpecificProps);
        ProcessorUtil.logStatement("BurstingDataprocessor.parseControlFile", "In recovery, templates and control map restored for JOB_ID=["+this.instanceJobId+"]");
      } else {
        is = new FileInputStream(controlFilePath);
        isr = new InputStreamReader(is, "UTF8");
        ProcessorUtil.logStatement("BurstingDataprocessor.parseControlFile", "before parse for JOB_ID=["+this.instanceJobId+"]");                  
        ProcessorUtil.logStatement("BurstingDataprocessor.parseControlFile", "controlFilePath=" + controlFilePath + " for JOB_ID=["+this.instanceJobId+"]");                  
        controlParser.parse(isr);
        ProcessorUtil.logStatement("BurstingDataprocessor.parseControlFile", "after parse for JOB_ID=["+this.instanceJobId+"]");           
        // convert List<String> to JSON String
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<String>>(){}.getType();
        String templatesStr = gson.toJson(templateList, collectionType);
        this.cpSpecificProps.setProperty("templates", templatesStr);
        // An empty map is not saved, so recovery finds no controlMap entry and keeps the empty map
        // created above.
        if (controlMap.size() > 0) {
          saveControlMap(this.instanceJobId, cpSpecificProps);
        }
        // cpInfo must be non-null on this path; the checkpoint also stores the job properties,
        // because sendToQueue and process change them later.
        cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_PARSE_CONTROL_XML);
        cpInfo.setJobProperties(jobProperties);
        cpInfo.setCPSpecificProperties(cpSpecificProps);
        cpService.check(cpInfo);
      }
      return templateList;
    } catch (IOException e) {
      String err = "invalid control file path:" + controlFilePath + "::" + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    } catch (XMLParseException e) {
      String err = "control file has invalid xml format::" + controlFilePath + "::" + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    } catch (SAXException se) {
      String err = "control file throws SAX parser exception::" + controlFilePath + "::" + ProcessorUtil.getStackTrace(se);
      throw new ProcessingException(err);
    } catch (Exception e) {
      String err = "control file parseing exception::" + controlFilePath + "::" + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    } finally {
      if (isr != null) {
        try {
          isr.close();
        } catch (IOException ioe) {
          String err = "Cannot close control file inputsteamreader." + ProcessorUtil.getStackTrace(ioe);
          throw new ProcessingException(err);
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException ioe) {
          String err = "Cannot close control file inputsteam." + ProcessorUtil.getStackTrace(ioe);
          throw new ProcessingException(err);
        }
      }
    }
  }

  /**
   * Runs DataFileHandler over the data file and then records the cut checkpoint, saving subjobs
   * and deliveryKeys unless the data is grouped. On recovery past the cut, it restores those maps
   * instead of parsing.
   */
  public void cutDataFile() throws Exception {
    ProcessorUtil.logProcedure("BurstingDataprocessor.cutDataFile", "begin: dataFilePath=" + dataFilePath + " for JOB_ID=["+this.instanceJobId+"]");
    SAXParser dataParser = new SAXParser();
    dataParser.setDoctype(FPUtil.getDummyDTD());
    DataFileHandler dhandler = new DataFileHandler();
    dataParser.setContentHandler(dhandler);
    // data_xpath = /DATA/PROCESSING_APP/APPLICATION/OBJECT_GROUP/OBJECT/SURNAME
    // trim the first '/'
    xpathElems = burstXPath.substring(1).split("/");
    InputStream is = null;
    String err = null;
    try {
      // The parse is skipped at or past the cut checkpoint, with one exception: grouped data at
      // the send-document checkpoint is parsed again, because its subjob files are created and
      // sent during the parse itself. For grouped data skipped here, subjobs stays as the empty
      // map the handler constructor created.
      if ((cpRecoveryID >= CheckpointService.CHECKPOINT_JOB_CUT) &&
          (! "true".equalsIgnoreCase(this.grouped_by_split_key) || cpRecoveryID != CheckpointService.CHECKPOINT_JOB_SEND_DOC)) {
          ProcessorUtil.logStatement("BurstingDataprocessor.cutDataFile", "In recovery mode. Data has already been cut for  for JOB_ID=["+this.instanceJobId+"]. Skipping this step.");
          // Data grouped by split key, instead of the whole data file. Nothing was saved
          if (! "true".equalsIgnoreCase(this.grouped_by_split_key)) {
              restoreMapsFromCPStoreProperties(cpSpecificProps);
              // The restore can leave subjobs as the empty map from the handler constructor when
              // no file was saved; numOfSubjobs is then 0.
              this.numOfSubjobs = subjobs.size();
          }
      } else {
        is = new FileInputStream(this.dataFilePath);
        ProcessorUtil.logStatement("BurstingDataprocessor.cutDataFile", "before parse for JOB_ID=["+this.instanceJobId+"]");                        
        dataParser.parse(is);
        ProcessorUtil.logStatement("BurstingDataprocessor.cutDataFile", "end parse for JOB_ID=["+this.instanceJobId+"]");   
        // Data grouped by split key, instead of the whole data file. Do not save now
        if (! "true".equalsIgnoreCase(this.grouped_by_split_key)) {
            // Only the ungrouped case saves maps; in grouped mode the subjobs have already been
            // sent by the time the parse ends.
            cpSpecificProps = saveMapsInCPStoreProperties(this.instanceJobId, cpSpecificProps);
        }
        cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_CUT);
        cpInfo.setJobProperties(this.jobProperties);
        cpInfo.setCPSpecificProperties(cpSpecificProps);
        cpService.check(cpInfo);
      }
    } catch (IOException e) {
      err = "invalid data file path:" + dataFilePath + "::" + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    } catch (XMLParseException e) {
      err = "data file has invalid xml format::" + dataFilePath + "::" + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    } catch (SAXException se) {
      err = "data file throws SAX parser exception::" + dataFilePath + "::" + ProcessorUtil.getStackTrace(se);
      throw new ProcessingException(err);
    } catch (Exception e) {
      err = e.getMessage() + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    }finally{
      if(is != null){
        try {
            is.close();
        } catch(IOException ioe){
           err = "Cannot close data file inputsteam." + ProcessorUtil.getStackTrace(ioe);
           throw new ProcessingException(err);
        }
      }
    }
    ProcessorUtil.logProcedure("BurstingDataprocessor.cutDataFile", "end");
  }

  /**
   * SAX handler that copies each element at parentPath, together with everything under it, into
   * its own UTF-8 temp file wrapped in the ancestor start tags. It records the split key and
   * delivery key values found inside the unit. Ungrouped units with an equal split key value are
   * appended to one file and sent later by sendDataFiles. Grouped units are each closed and sent
   * as soon as they end.
   */
  class DataFileHandler implements ContentHandler {
    private BufferedWriter currentBuf;
    private String currentElement;
    private String currentFile;
    /**
     * Used when no element at deliveryXPath was seen; in sendToQueue the same text selects the
     * control ROWs whose KEY is empty or absent.
     */
    private String deliveryKeyVal = "_$$default_deliver_key$$_";
    private String splitKeyVal;
    /**
     * Number of units at the start of a grouped data file that were already sent before a restart
     * and must be skipped.
     */
    private int alreadyProcessedSubjobs = 0;
    // to avoid two deliveryKey in same splitkey issue
    private boolean isStartElement = false;
    /**
     * Split key value -> the subjob that owns its data file; this is what lets a repeated value
     * find its file for merging.
     */
    private HashMap<String,SubJobData> splitData = new HashMap<String, SubJobData>();
    /**
     * Path of the element currently open, built from local names, for example /DATA/ROWSET/ROW
     * after three start tags.
     */
    private String xPath = "";
    private String curChars = "";
    /**
     * Number of UTF-8 bytes of the ancestor start tags at the head of the current file;
     * mergeDataFile skips that many bytes when appending.
     */
    private int beginTagOffset;
    public DataFileHandler() {
      // Each new handler resets the outer subjobs map, so one parse always starts with no subjobs.
      subjobs = new LinkedHashMap<String, SubJobData>();
    }
    /**
     * Every call replaces curChars and, when it applies, the key values with only this call's
     * text, while text inside an open unit is appended escaped. The delivery path is compared
     * case-sensitively and the split path ignoring case.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
      String c = new String(ch, start, length);
      curChars = c;
      if(currentBuf != null){
        try {
          currentBuf.append(encodeXMLSpecial(c));
        } catch(IOException e){
          ProcessorUtil.logException("BurstingDataProcessor.DataFileHandler.characters", "Error append bufferedWriter:" + c);
          throw new SAXException(e);
        }
      }
      // isStartElement is true only from a start tag to the next end tag, so text after a child
      // element closes never sets a key.
      if(isStartElement && xPath.equals(deliveryXPath)){
        deliveryKeyVal = c;
      }
      if(isStartElement && xPath.equalsIgnoreCase(burstXPath)){
        splitKeyVal = c;
      }
    }

    /**
     * Closing ancestor tags are written only once the whole document is done, which keeps merged
     * units inside the ancestor elements. Grouped files were closed as their units ended.
     */
    public void endDocument() throws SAXException {
      if ("true".equalsIgnoreCase(grouped_by_split_key)) {
          return;
      }
      Iterator<SubJobData> subjobIter = splitData.values().iterator();
      while(subjobIter.hasNext()){
        SubJobData job = subjobIter.next();
        String fileName = job.getTmpFileName();
        try {
          closeAncesterTags(fileName);
        } catch(Exception e) {
          String err = "Error closing ancester tags" + "::" + fileName + "::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
          throw new SAXException(err);
        }
      }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      try{
        isStartElement = false;
        // curChars is reset at each start tag, so an element at the split or delivery path with no
        // text gets a placeholder value instead of the previous one.
        if(curChars.equals("") && xPath.equalsIgnoreCase(burstXPath)){
          splitKeyVal = "_$$default_split_key$$_";
        }
        if(curChars.equals("") && xPath.equalsIgnoreCase(deliveryXPath)){
          deliveryKeyVal = "_$$empty_delivery_key$$_";
        }

        if(currentBuf != null){
          currentBuf.append(tagging(localName, "end"));
          // end of one split unit
          if (xPath.equalsIgnoreCase(parentPath)) {
              String existFile = null;
              // set delivery key
              setDeliveryKeys();

              if(splitKeyVal != null){
                int subjobId = -1;
                SubJobData subjob = null;
                // Data grouped by split key, instead of the whole data file
                if ("true".equalsIgnoreCase(grouped_by_split_key)) {
                    boolean bSkipSubjob = false;
                    // In recovery, skip the subjobs that were already processed
                    if (bRecoveryInProgress && alreadyProcessedSubjobs > 0) {
                      // all subjobs before and including this one are processed
                      subjobs.put(Integer.toString(-alreadyProcessedSubjobs), new SubJobData());
                      alreadyProcessedSubjobs--;
                      bSkipSubjob = true;
                    }
                    // close out tags
                    closeAncesterTags();
                    currentBuf.flush();
                    // close data file writer
                    currentBuf.close();
                    currentBuf = null;
                    String subjobIdStr = null;
                    if (! bSkipSubjob) {
                        // first create new data file, store in subjobs collection and save for
                        // possible recovery, then call sendDataFile
                        if (bRecoveryInProgress && docsProcessed > 0) {
                          subjobIdStr = cpSpecificProps.getProperty("jobid");
                          if (subjobIdStr != null) {
                              subjobId = (int)Long.parseLong(subjobIdStr);
                          }
                        } else {
                          subjobId = processSubJob();
                          subjobIdStr = Long.toString(subjobId);
                          // Saved in the checkpoint properties so a restart during this subjob can
                          // find its id again.
                          cpSpecificProps.setProperty("jobid", subjobIdStr);
                        }
                        subjob = new SubJobData();
                        subjob.setJobId(subjobId);
                        subjob.setTmpFileName(currentFile);
                        subjob.setSplitKeyVal(splitKeyVal);
                        splitData.put(splitKeyVal, subjob);
                        subjobs.put(subjobIdStr, subjob);
                        jobProperties.setProperty("jobid", subjobIdStr);
                        sendDataFile(subjobId, currentFile, splitKeyVal);
                        dataFilesProcessed++;
                        cpSpecificProps.setProperty("processed_data_files", dataFilesProcessed.toString());
                        docsProcessed = 0;
                        cpSpecificProps.setProperty("processed_docs", "0");
                    }
                } else {
                    // Data grouped by value. One data (subjob) file is generated per value
                    subjob = splitData.get(splitKeyVal);
                    if(subjob == null){
                      // insert subjob
                      subjobId = processSubJob();
                      subjob = new SubJobData();
                      subjob.setJobId(subjobId);
                      subjob.setTmpFileName(currentFile);
                      subjob.setSplitKeyVal(splitKeyVal);
                      splitData.put(splitKeyVal, subjob);
                      subjobs.put(subjobId+"", subjob);
                    }else{
                      subjobId = subjob.getJobId();
                      existFile = subjob.getTmpFileName();
                    }
                    currentBuf.flush();
                    // close data file writer
                    currentBuf.close();
                    currentBuf = null;
                    // Delivery keys move with the data: the current file's list is removed and
                    // merged into the existing file's list without duplicates, before the current
                    // file is deleted.
                    if(existFile != null){
                      // the delivery keys of this unit go with its data into the existing file
                      List<String> existKeys = deliveryKeys.get(existFile);
                      for (String k : deliveryKeys.remove(currentFile)) {
                        if (!existKeys.contains(k)) {
                          existKeys.add(k);
                        }
                      }
                      // merge two files
                      mergeDataFile(existFile);
                    }
                }
              }
              // reset current file
              currentFile = null;
          }
        }
        // Pops the last step, so after </ROW> the path /DATA/ROWSET/ROW becomes /DATA/ROWSET.
        xPath = xPath.substring(0, xPath.lastIndexOf('/'));
      }catch(Exception e) {
        String err = "data parser throws exception::" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new SAXException(err);
      }
    }

    /**
     * Appends the current unit file, minus its leading ancestor start tags, to the existing file,
     * deletes the current file and makes the existing one current. Example: ancestors DATA and
     * ROWSET give "<DATA>\n<ROWSET>\n", which is 7 plus 9 bytes, so 16 bytes are skipped. An
     * IOException is logged and not rethrown.
     */
    private void mergeDataFile(String existFileName){
      try{
        InputStream currentIn = new FileInputStream(currentFile);
        OutputStream existOut = new FileOutputStream(existFileName, true);
        readWrite(currentIn, existOut);
        StorageManager.deleteFile(currentFile);
        currentFile = existFileName;
      }catch(IOException e){
        String err = "error merging subjob data files::[INSTANCE_JOB_ID=" +
        jobProperties.getProperty("instance_job_id") + "]" + ":: [existing file = " + existFileName + "]::[current file = " + currentFile + "] " + e.getMessage() + ProcessorUtil.getStackTrace(e);
        ProcessorUtil.logException("BurstingDataProcessor.DataFileHandler.mergeDataFile", err);
      }
    }

    /**
     * Copies in to out in 30000-byte reads after skipping beginTagOffset bytes; both buffered
     * streams are closed in the finally block, which also closes the streams passed in.
     */
    private void readWrite(InputStream in, OutputStream out) throws IOException {
      if (in == null || out == null) {
        return;
      }
      BufferedOutputStream bo = null;
      BufferedInputStream bi = null;
      DataInputStream di = new DataInputStream (bi);
      try {
        bo = new BufferedOutputStream(out);
        bi = new BufferedInputStream(in);
        di = new DataInputStream (bi);
        int read = -1;
        byte[] buf = new byte[30000];
        // skip the ancestor start tags already present in the existing file
        di.skipBytes(this.beginTagOffset);
        while ((read = di.read(buf, 0, buf.length)) != -1)
          bo.write(buf, 0, read);
        bo.flush();
      } finally {
        // make sure to close the streams
        IOUtil.closeInputStream(bi);
        IOUtil.closeOutputStream(bo);
      }
    }

    public void endPrefixMapping(String prefix) throws SAXException {
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    }

    public void processingInstruction(String target, String data) throws SAXException {
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void skippedEntity(String name) throws SAXException {
    }

    /**
     * Grouped data only: at the send-document checkpoint it restores the counters and the number
     * of units to skip; otherwise it starts a fresh counter file whose total is filled in by
     * process() after the parse.
     */
    public void startDocument() throws SAXException {
      // Data grouped by split key, instead of the whole data file
      if ("true".equalsIgnoreCase(grouped_by_split_key)) {
        if (cpRecoveryID == CheckpointService.CHECKPOINT_JOB_SEND_DOC) {
          restoreCounterData(cpSpecificProps);
          bRecoveryInProgress = true;
          alreadyProcessedSubjobs = dataFilesProcessed;
        } else {
          // Initialize the counter file without updating checkpoints
          Properties counterProps = new Properties();
          counterProps.setProperty("num_of_data_files", "-1");   // -1: total not known yet
          counterProps.setProperty("processed_data_files", "0");
          String cntFileName = StorageManager.writeTempCounterFile(instanceJobId, null, counterProps);
          jobProperties.setProperty("data_counter_file", cntFileName);
        }
      }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
      try{
        curChars = "";
        // Only local names are used, so the paths compared with parentPath, burstXPath and
        // deliveryXPath ignore namespace prefixes.
        xPath += "/" + localName;
        isStartElement = true;
        currentElement = localName;
        if(parentPath != null){
          // Reaching the parent path starts a new unit with a fresh temp file; elements outside
          // any unit are not copied, since currentBuf is null there.
          if(parentPath.equalsIgnoreCase(xPath)){
            // get new file from scratch directory and set current file
            String fileName = getNewDataFileName();
            currentFile = fileName;
            // a delivery key inside the unit is not carried over from the unit before
            if (deliveryXPath.toUpperCase().startsWith(parentPath.toUpperCase() + "/"))
              deliveryKeyVal = "_$$default_deliver_key$$_";
            currentBuf = new BufferedWriter (new OutputStreamWriter(new FileOutputStream(currentFile),"UTF-8"), 8192);
            addAncesterInfo();
          }
        }

        // Start tags are rebuilt from local names, and attribute values are escaped with
        // encodeXMLSpecial; prefixes and namespace declarations are not written.
        if(currentBuf != null){
          // add all elements tags to current buffer
          currentBuf.append("<");
          currentBuf.append(currentElement);
          for (int i = 0; i < atts.getLength(); i++) {
            currentBuf.append(" ");
            currentBuf.append(atts.getLocalName(i));
            currentBuf.append("=\"");
            currentBuf.append(encodeXMLSpecial(atts.getValue(i)));
            currentBuf.append("\"");
          }
          currentBuf.append(">");
        }
      }catch(Exception e) {
        String err = "data parser exception:: current data =[" + currentElement + "]::"
        + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new SAXException(err);
      }
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }

    /**
     * Each call asks StorageManager for a new temp file under the instance job id and returns its
     * absolute path.
     */
    private String getNewDataFileName() throws Exception {
      String fileName = null;
      try {
        File tempFile = StorageManager.getFile(jobProperties.getProperty("instance_job_id"));
        fileName = tempFile.getAbsolutePath();
        return fileName;
      } catch(Exception e) {
        String err = "Error getting temporary file to store sub job data." + "[INSTANCE_JOB_ID=" + instanceJobId + "]" + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new ProcessingException(err);
      }
    }

    /**
     * Inserts the subjob row and then stores its properties, wrapping either failure in a
     * ProcessingException that names the instance and job ids.
     */
    private int processSubJob() throws Exception {
      int jobId = -1;
      try{
        // insert sub job
        jobId = insertSubjob();
      } catch (Exception e) {
        String err = "Error inserting subjob. " + "[INSTANCE_JOB_ID=" + instanceJobId + "]" + "[JOB_ID=" + jobId + "]" +
        e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new ProcessingException(err);
      }
      try {
        // update sub job property
        updateSubjob(jobId);
        return jobId;
      } catch (Exception e) {
        String err = "Error updating subjob properties." + "[INSTANCE_JOB_ID=" + instanceJobId + "]" + "[JOB_ID=" + jobId + "]" +
        e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new ProcessingException(err);
      }
    }

    private String tagging(String elementName, String position){
      if(position != null && position.length() > 0 && position.equals("end")){
        return "</"+elementName+">";
      } else {
        return "<"+elementName+">";
      }
    }

    /**
     * Writes the start tags of the ancestors above the parent element, one per line. Example:
     * /DATA/ROWSET/ROW/EMP_ID writes <DATA> and <ROWSET>, while <ROW> itself comes from
     * startElement.
     */
    private void addAncesterInfo() throws IOException {
      beginTagOffset = 0;
      for(int j = 0; j < xpathElems.length - 2; j++){
        String elemName = xpathElems[j];
        elemName = tagging(elemName, "begin") + "\n";
        currentBuf.append(elemName);
        beginTagOffset += elemName.getBytes("UTF8").length;
      }
    }

    /**
     * Builds the closing tags in reverse order, for example "\n</ROWSET>\n</DATA>", and passes
     * them to StorageManager.writeToFileUTF8 for the finished file named by fileName.
     */
    private void closeAncesterTags(String fileName) throws Exception {
      // close out the tags for subjob data file
      StringBuffer buf = new StringBuffer();
      for(int j = xpathElems.length-3; j >= 0; j--){
        String elemName = xpathElems[j];
        buf.append("\n");
        buf.append(tagging(elemName, "end"));
      }
      try{
        StorageManager.writeToFileUTF8(fileName, buf.toString());
      } catch(ProcessingException e) {
        String err = "Error writing file = " + "[" + fileName + "]" + "::" + "[" + buf.toString() + "]" + ProcessorUtil.getStackTrace(e);
        throw new ProcessingException(err);
      }
    }

    /**
     * Same closing tags as the file variant, written into the still-open writer of a grouped unit.
     */
    private void closeAncesterTags() throws Exception {
      // close out the tags for subjob data file
      for(int j = xpathElems.length-3; j >= 0; j--){
        String elemName = xpathElems[j];
        currentBuf.append("\n");
        currentBuf.append(tagging(elemName, "end"));
      }
    }

    /**
     * Removes DATA_FILE from the shared jobProperties, not from a copy, before inserting a
     * bursting row of type 'B'. sendDataFile sets the subjob's own data file afterwards.
     */
    private int insertSubjob() throws Exception {
      ProcessorUtil.logProcedure("BurstingDataprocessor.DataFileHandler.insertSubJob", "begin");
      int jobid = -1;
      try {
        // the subjob gets its own data file later
        jobProperties.remove("DATA_FILE");

        jobid = handler.insertJob(jobProperties, 'B');
        ProcessorUtil.logStatement("BurstingDataprocessor.DataFileHandler.insertSubJob", "after insert sub job: jobId=" + jobid);
      }  catch(Exception e) {
        String err = "Error inserting subjob." + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new Exception(err);
      }
      ProcessorUtil.logProcedure("BurstingDataprocessor.DataFileHandler.insertSubJob", "end");
      return jobid;
    }

    /**
     * Stores a copy of the job properties with the new job id and the current unit's split key
     * value.
     */
    private void updateSubjob(long jobId) throws Exception {
      try {
        Properties prop = new Properties();
        prop.putAll(jobProperties);
        prop.setProperty("jobid", jobId + "");
        prop.setProperty("BURSTING_KEY_VALUE", splitKeyVal);
        handler.updateJobProperties(jobId, prop);
        ProcessorUtil.logStatement("BurstingDataprocessor.DataFileHandler.updateSubJob", "after update sub job properties: jobId=" + jobId);
      }  catch(Exception e) {
        String err = "Error updating subjob properties." + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new Exception(err);
      }
      ProcessorUtil.logProcedure("BurstingDataprocessor.DataFileHandler.insertSubJob", "end");
    }

    /**
     * Add set of delivery keys to subjob.
     *
     */
    private void setDeliveryKeys(){
      List<String> deliveries = deliveryKeys.get(currentFile);
      if(deliveries == null || deliveries.size() == 0){
        deliveries = new ArrayList<String>();
      }
      if(!deliveries.contains(deliveryKeyVal)){
        deliveries.add(deliveryKeyVal);
      }
      deliveryKeys.put(currentFile, deliveries);
    }
    /**
    * Encode minimal requirement of XML special characters.
    * '<' --> '&lt;'
    * '>' --> '&gt;'
    * '&' --> '&amp;'
    * '"' --> &quot;
    * "'" --> &#039;
    *
    * @param aText
    * The original String to encode.
    * @return
    * A String with encoded characters.
    */
    private String encodeXMLSpecial(String aText){

      // Null or whitespace-only text is returned as is. Example: "a<b & c" becomes "a&lt;b &amp;
      // c".
      if(aText == null || aText.trim().length() == 0){
        return aText;
      }
      final StringBuilder result = new StringBuilder();
      final StringCharacterIterator iterator = new StringCharacterIterator(aText);
      char character = iterator.current();
      // Walks the text one character at a time; for example it's becomes it&#039;s and "x" becomes
      // &quot;x&quot;, while all other characters are copied unchanged.
      while (character != CharacterIterator.DONE ){
          if (character == '<') {
             result.append("&lt;");
          }
          else if (character == '>') {
             result.append("&gt;");
          }
          else if (character == '\"') {
             result.append("&quot;");
          }
          else if (character == '\'') {
             result.append("&#039;");
          }
          else if (character == '&') {
             result.append("&amp;");
          }
          else {
            //the char is not a special one
            //add it to the result as is
            result.append(character);
          }
          character = iterator.next();
       }
       return result.toString();
    }
  }

  /**
   * SAX handler for the control file. A KEY element opens a new property set. The text of each
   * element that follows is stored under that element's local name until ROW ends, and then
   * addToMap files the set under its KEY value. TEMPLATE text is collected separately, whether or
   * not a KEY was seen.
   */
  public class ControlFileHandler implements ContentHandler {
    String startElement;
    boolean newRow = false;
    Properties curProps;

    /**
     * Text is stored trimmed and only while an element is open; an element before KEY in a ROW is
     * not captured, because newRow is still false. TEMPLATE values are added untrimmed, once each.
     */
    public void characters (char[] ch, int start, int length) throws SAXException {
      String c = new String(ch, start, length);
      if (newRow && startElement != null) {
        curProps.put(startElement, c.trim());
      }
      if ("TEMPLATE".equalsIgnoreCase(startElement) && !templateList.contains(c)) {
        templateList.add(c);
      }
    }

    public void endDocument() throws SAXException
    {      
    }

    /**
     * startElement is cleared at every end tag, so text between elements is not stored under the
     * element that just closed.
     */
    public void endElement (String uri, String localName,
    String qName) throws SAXException
    {
      try{
        if("ROW".equalsIgnoreCase(localName)){
          addToMap();
          newRow = false;
          curProps = null;
        }
        startElement = null;
      }catch(Exception e) {
        String err = "Error happens when adding control property to map::" + "localName = " + localName + e.getMessage() + ProcessorUtil.getStackTrace(e);
        throw new SAXException(err);
      }
    }

    public void endPrefixMapping(String prefix) throws SAXException {}

    public void ignorableWhitespace(char[] ch, int start,
    int length) throws SAXException {}

    public void processingInstruction(String target, String data)
    throws SAXException {}

    public void setDocumentLocator(Locator locator) {}

    public void skippedEntity(String name) throws SAXException {}

    public void startDocument() throws SAXException {}

    public void startElement(String uri, String localName, String qName,
    Attributes atts) throws SAXException {
      startElement = localName;
      if("KEY".equalsIgnoreCase(startElement)){
        curProps = new Properties();
        newRow = true;
      }    
    }

    public void startPrefixMapping(String prefix, String uri)
    throws SAXException {}

    /**
     * After parsing a ROW element, put parsed properties into control map.
     *
     * @throws Exception
     */
    private void addToMap() throws Exception {
      ProcessorUtil.logProcedure("BurstingDataProcessor.ControlFileHandler.addToMap", "begin");
      String key = null;
      if (curProps == null) {
        throw new Exception("Control xml does not have KEY tag defined. ");
      }
      if (curProps.get("KEY") != null) {
        key = (String)curProps.get("KEY");
      } else {        
        key = "_$$default_deliver_key$$_";
      }
      ProcessorUtil.logStatement("BurstingDataProcessor.ControlFileHandler.addToMap", "key=" + key);
      // control map is a map of <key value, deliver channels>
      List<Properties> propList = null;
      if (controlMap.containsKey(key)) {
        propList = controlMap.get(key);
      } else {
        // no delivery channels yet
        propList = new ArrayList<Properties>();
      }
      propList.add(curProps);
      controlMap.put(key, propList);
      ProcessorUtil.logProcedure("BurstingDataProcessor.ControlFileHandler.addToMap", "end");
    }
  }

  /**
   * Works in two modes. With a splitIndex and no orgValue, it adds a chunk suffix, for example
   * OUTPUT_NAME Invoice with index 2 becomes Invoice_chunk002, and an empty name becomes
   * Output_chunk002. With an orgValue, it puts that value back. Either way it returns the name
   * found before the change; a missing OUTPUT_NAME is left missing.
   */
  private String alterOutputName(Properties props, String orgValue, String splitIndex) {    
      String orgOutputName = props.getProperty("OUTPUT_NAME");
      if (orgOutputName != null && orgValue != null) {
          props.setProperty("OUTPUT_NAME", orgValue);
      } else if (orgOutputName != null && splitIndex != null) {
    	  // add a chunk suffix so the chunk outputs do not overwrite each other
    	  if (orgOutputName.length() >= 1) {
              props.setProperty("OUTPUT_NAME", orgOutputName + "_chunk" + num2StrWith0(splitIndex, 3));
    	  } else {
              props.setProperty("OUTPUT_NAME", "Output" + "_chunk" + num2StrWith0(splitIndex, 3));
    	  }
      }
      return orgOutputName;
  }
    
  /**
   * Left-pads with zeros to n digits. Example: "7" with n 3 gives "007", "1234" stays "1234", and
   * null is taken as "0", giving "000".
   */
  private String num2StrWith0(String splitIndex, int n) {
    if (splitIndex == null) {
        splitIndex = "0";
    }
    if (splitIndex.length() >= n) {
        return splitIndex;
    }
    String result = "0000000000" + splitIndex;
    return result.substring(result.length() - n);
  }

  /**
   * Insert a new sub job entry in database.
   *
   * @return -- sub job id
   * @throws ProcessingException
   */
  private int createSubJob() throws ProcessingException {
    ProcessorUtil.logProcedure("BurstingDataprocessor.createSubJob", "begin");
    int jobId = -1;
    Properties prop = new Properties();
    prop.putAll(jobProperties);
    prop.setProperty("parent_jobid", instanceJobId);
    prop.remove("jobid");
    try {
      // the subjob gets its own data file later
      prop.remove("DATA_FILE");
      jobId = handler.insertJob(prop, 'B');
      ProcessorUtil.logStatement("BurstingDataprocessor.createSubJob", "after insert sub job: jobId=" + jobId);
    }  catch(Exception e) {
      String err = "Error inserting subjob. " + "[INSTANCE_JOB_ID=" + instanceJobId + "]" + "[JOB_ID=" + jobId + "]" +
      e.getMessage() + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    }
    ProcessorUtil.logProcedure("BurstingDataprocessor.createSubJob", "end");
    try {
      // update subjob properties
      prop.setProperty("jobid", jobId + "");
      handler.updateJobProperties(jobId, prop);
      ProcessorUtil.logStatement("BurstingDataprocessor.createSubJob", "after update sub job properties: jobId=" + jobId);
    } catch (Exception e) {
      String err = "Error updating subjob properties." + "[INSTANCE_JOB_ID=" + instanceJobId + "]" + "[JOB_ID=" + jobId + "]" +
      e.getMessage() + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    }
    ProcessorUtil.logProcedure("BurstingDataprocessor.createSubJob", "end");
    return jobId;
  }

  /**
   * Send one subjob data file to the report queue.
   *
   * @param subjobId
   * @param fileName
   * @param splitKey
   * @throws ProcessingException
   * @throws JobCancelledException
   */
  private void sendDataFile(int subjobId, String fileName, String splitKey) throws ProcessingException, JobCancelledException {

    String instanceJobId = null;
    String msg = "";

    try {
      instanceJobId = jobProperties.getProperty("instance_job_id");
      msg = "[DataProcessor]Data processor cut and send file " + fileName;
      ProcessorUtil.logStatement("BurstingDataProcessor.sendDataFile", msg + " for INSTANCE_JOB_ID=[" + jobProperties.getProperty("instance_job_id") + "]");
      jobProperties.setProperty("DATA_FILE", fileName);
      handler.updateJobDataFile(jobProperties);
      jobProperties.setProperty("BURSTING_KEY_VALUE", splitKey);
      // get the set of delivery keys
      List<String> deliveries = deliveryKeys.get(fileName);
      Iterator<String> i = deliveries.iterator();
      String deliveryStr = "";
      while (i.hasNext()) {
        deliveryStr += i.next() +",";
      }
      int len = deliveryStr.length();
      if (len > 0) {
        deliveryStr = deliveryStr.substring(0, len - 1);
      }
      jobProperties.setProperty("DELIVERY_KEY_VALUE", deliveryStr);
      sendToQueue(instanceJobId, subjobId, true, deliveries);
    } catch (JobCancelledException je) {
      throw je;
    } catch (Exception e) {
      throw new ProcessingException(e);
    }
  }

  /**
   * Sends every subjob in map order and removes each one once it is sent, so after a failure the
   * map holds only the unsent subjobs, which are the ones process() marks failed or cancelled. The
   * counters in cpSpecificProps advance per subjob, so a restart can skip the subjobs already
   * done.
   */
  private void sendDataFiles() throws ProcessingException, JobCancelledException {
    String instanceJobId = null;
    String jobId = null;
    Properties counterProps = new Properties();
    numOfSubjobs = subjobs.size();
    String msg = "";

    try {
      instanceJobId = jobProperties.getProperty("instance_job_id");
      Iterator keys = subjobs.keySet().iterator();

      msg = "[DataProcessor]Data processor cut out " + numOfSubjobs + " sub-jobs";
      ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.endDocument", msg + " for JOB_ID=[" + jobProperties.getProperty("instance_job_id") + "]");
      handler.addDiagnosticMessage(Integer.parseInt(instanceJobId), jobProperties, "TOTAL_SUB-JOBS", null, numOfSubjobs+"");
      // Past the send-document checkpoint everything was already sent; at it, the first
      // processed_data_files subjobs are dropped. Example: 5 subjobs with 2 processed leaves 3 to
      // send.
      if (cpRecoveryID > CheckpointService.CHECKPOINT_JOB_SEND_DOC) {
        ProcessorUtil.logStatement("BurstingDataProcessor.sendDataFiles", "In recovery, sending jobs to report queue has already been done for JOB_ID=["+instanceJobId+"]. Skipping this step.");
        return;
      } else if (cpRecoveryID == CheckpointService.CHECKPOINT_JOB_SEND_DOC) {
        bRecoveryInProgress = true;
        restoreCounterData(cpSpecificProps);
        ProcessorUtil.logStatement("BurstingDataProcessor.sendDataFiles", "In recovery, restored counter data for INSTANCE_JO_ID="+instanceJobId+": dataFilesTotal="+dataFilesTotal+" dataFilesProcessed="+dataFilesProcessed+" docsTotal="+docsTotal+" docsProcessed="+docsProcessed);
        for (int i = 0; i < dataFilesProcessed && subjobs.size() > 0; i++) {
          jobId = (String)keys.next();
          ProcessorUtil.logStatement("BurstingDataProcessor.sendDataFiles", "In recovery, skipping subjob "+jobId);
          subjobs.remove(jobId);
          // The iterator is rebuilt after each removal because removing through the map
          // invalidates the old one.
          keys = subjobs.keySet().iterator();
        }
      } else {
        counterProps.setProperty("num_of_data_files", numOfSubjobs+"");
        counterProps.setProperty("processed_data_files", "0");
        String cntFileName = StorageManager.writeTempCounterFile(instanceJobId, null, counterProps);
        jobProperties.setProperty("data_counter_file", cntFileName);
        cpSpecificProps.putAll(counterProps);
      }

      boolean bFileExists = false;
      while (keys.hasNext()) {
        jobId = (String)keys.next();
        jobProperties.setProperty("jobid", jobId);
        SubJobData subjob = subjobs.get(jobId);
        String fileName = subjob.getTmpFileName();
        // A missing data file is not sent but still counts as processed and is removed, so
        // recovery counts stay aligned with map order.
        bFileExists = (new File(fileName)).exists();
        if (bFileExists) {
          String splitKey = subjob.getSplitKeyVal();
          // Add doc id to subjob properties
          if (attachmentIdMap != null && !attachmentIdMap.isEmpty() && splitKey != null
              && attachmentIdMap.get(splitKey) != null) {
             // List.toString without the brackets, so ids [d1, d2] become "d1, d2"; a subjob with
             // no entry gets an empty value so the previous subjob's ids are not carried over.
             String ids = attachmentIdMap.get(splitKey).toString().replace("[", "").replace("]", "");
             jobProperties.setProperty("ATTACHMENT_DOC_ID", ids);
          } else {
             jobProperties.setProperty("ATTACHMENT_DOC_ID", "");
          }
          if (subjob.getChunkingIndex() >= 0) {
            // Stored 1-based, so chunk index 0 becomes "1"; alterOutputName uses it for the chunk
            // suffix.
            jobProperties.setProperty("CHUNKING_INDEX", String.valueOf(subjob.getChunkingIndex() + 1)); // the counter with non-0 based
            jobProperties.setProperty("CHUNKING_POS", subjob.getChunkingPos()); // the position marker: first, middle or last
          }
          jobProperties.setProperty("DATA_FILE", fileName);
          handler.updateJobDataFile(jobProperties);
          if (splitKey != null) {
            jobProperties.setProperty("BURSTING_KEY_VALUE", splitKey);
          }
          // get the set of delivery keys
          List<String> deliveries = deliveryKeys.get(fileName);
          sendToQueue(instanceJobId, Integer.parseInt(jobId), true, deliveries);
        }
        // record progress for recovery
        dataFilesProcessed++;
        cpSpecificProps.setProperty("processed_data_files", dataFilesProcessed.toString());
        docsProcessed = 0;
        cpSpecificProps.setProperty("processed_docs", "0");

        subjobs.remove(jobId);
        if (subjobs != null && subjobs.size() > 0) {
          keys = subjobs.keySet().iterator();
        } else {
          break;
        }
      }
    } catch (JobCancelledException je) {
      throw je;
    } catch (Exception e) {
      throw new ProcessingException(e);
    }
  }

  /**
   * Send the documents of a job to the burst report JMS queue.
   *
   * @param parentJobId
   * @param jobId
   * @param isSubjob
   * @param deliveryKeys
   * @throws ProcessingException
   * @throws JobCancelledException
   */
  private void sendToQueue(String parentJobId, int jobId, boolean isSubjob, List<String> deliveryKeys) throws ProcessingException, JobCancelledException {
    ProcessorUtil.logProcedure("BurstingDataProcessor.DataFileHandler.sendToQueue", "begin: jobId="+jobId);
    Properties jobProps = new Properties();
    try {
      jobProps.putAll(jobProperties);
      jobProps.setProperty("jobid", jobId + "");
      
      List<Properties> propList = new ArrayList<Properties>();
      List<String> dKeys = deliveryKeys;
      if (dKeys == null) {
        dKeys = new ArrayList<String>();
      }
      // An empty list is filled with the default key, which selects ROWs whose KEY was empty or
      // absent; blank keys are skipped.
      if (dKeys.size() == 0) {
        dKeys.add("_$$default_deliver_key$$_");
      }
      for (int i = 0; i < dKeys.size(); i++) {
        String deliveryKey = dKeys.get(i);
        if ((deliveryKey != null) && (deliveryKey.trim().length() > 0)) {
            List<Properties> propL = controlMap.get(deliveryKey);
            if ((propL != null) && (!propL.isEmpty()))
              propList.addAll(propL);
        }
      }
      
      ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "deliveryKeyVals=" + dKeys.toString());
      if (propList == null || propList.size() == 0) {
          cpInfo.setCheckPointSeqNum(0);
          ProcessorUtil.postDataAction(cpInfo, jobProps, 'S',
          TableHandler.createDiagnosticMessage("DOCUMENT_PROCESSING_SUCCESSFUL"));
        return;
      }

      List<String> orgNames = new ArrayList<String>();
      // For chunks, OUTPUT_NAME is suffixed only while getOutputMap builds the channels from these
      // shared controlMap entries. It is restored right after, so the next chunk starts again from
      // the original name.
      if (isChunkingJob) {
          String splitindex = jobProps.getProperty("CHUNKING_INDEX");
          for (int i = 0; i < propList.size(); i++) {
              orgNames.add(alterOutputName(propList.get(i), null, splitindex));
          }
      } 

      LinkedHashMap<String, List<DeliveryChannel>> outputMap = getOutputMap(propList);
      for (int i = 0; i < orgNames.size(); i++) {
          alterOutputName(propList.get(i), orgNames.get(i), null);
      }
      int numOfDocs = outputMap.size();
      ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "after getOutputMap");
      Iterator keyIter = outputMap.keySet().iterator();
      // On resume, the first docsProcessed outputs in map order are skipped. A non-bursting job
      // reads its counts here, while a bursting job already has them from restoreCounterData.
      // Example: 3 outputs with processed_docs 2 sends only the third.
      if (cpRecoveryID == CheckpointService.CHECKPOINT_JOB_SEND_DOC && (!isBurstingJob || bRecoveryInProgress)) {
        ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "In recovery for INSTANCE_JOB_ID=" + jobId);
        // need to reset bRecoveryInProgress here, or it will always be true
        bRecoveryInProgress = false;
        if (!isBurstingJob) {
          docsProcessed = 0;
          docsTotal = 0;
          if (cpSpecificProps != null) {
            String propStr = cpSpecificProps.getProperty("num_of_docs");
            docsTotal = (propStr == null) ? 0 : Integer.parseInt(propStr);
            propStr = cpSpecificProps.getProperty("processed_docs");
            docsProcessed = (propStr == null) ? 0 : Integer.parseInt(propStr);
            ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "In recovery for non-bursting INSTANCE_JOB_ID=" + jobId + ", docsTotal="+docsTotal+" docsProcessed="+docsProcessed);
          }
        }
        for (int i = 0; i < docsProcessed; i++) {
          if (keyIter.hasNext())
            keyIter.next();
        }
     } else if (numOfDocs <= 1) {
        jobProps.setProperty("doc_counter_file", "0");
     } else {
        Properties counterProps = new Properties();
        counterProps.setProperty("num_of_docs", numOfDocs+"");
        counterProps.setProperty("processed_docs", "0");
        String fileName = StorageManager.writeTempCounterFile(parentJobId, null, counterProps);
        jobProps.setProperty("doc_counter_file", fileName);
        cpSpecificProps.putAll(counterProps);
     }
     SendMessageOptions options = ProcessorUtil.setJMSMessagePriority(null, jobProps, false);  
     while (keyIter.hasNext()) {
        String key = (String)keyIter.next();
        List<DeliveryChannel> deliveryList = outputMap.get(key);     
        // Get output properties from the first delivery channel. Copy output properties to jobProps.
        DeliveryChannel aChannel = deliveryList.get(0);
        aChannel.addOutputInfoToProperties(jobProps);
        int numOfDels = deliveryList.size(); 
        // One channel uses the marker "0"; several channels share one output and get their own
        // delivery counter file.
        if (numOfDels <= 1) {
           jobProps.setProperty("del_counter_file", "0");
        } else {
           Properties delCntProps = new Properties();
           delCntProps.setProperty("num_of_dels", numOfDels+"");
           delCntProps.setProperty("processed_dels", "0");
           String delCntFileName = StorageManager.writeTempCounterFile(parentJobId, null, delCntProps);
           jobProps.setProperty("del_counter_file", delCntFileName);
        }
        jobProps.put("del_channels", deliveryList);
        // Checked before every message, so a cancel stops sending between documents.
        if (CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(parentJobId))) {
          String e = "Job is cancelled";
          throw new JobCancelledException(e);
        }    
        try {
          ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "before sendMessage to report queue");
          ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "priority=" + options.getPriority() + " jobProps=" + ((jobProps == null) ?"" : jobProps.toString())); 
          if (CheckpointAdminWrapper.get().isBIPTerminating()) {   
              String errJob = "Aborting attempt to send JMS Message. BIP is in process of terminating.";
              throw new ProcessingException(errJob);
          }
          JMSClient jmsClient = JMSWrapper.get().getClient("jmsclient_producer");
          jmsClient.sendMessage(JMSContext.get().getBurstReportQueueName(), JMS_QUEUE, jobProps, options);
          // The checkpoint follows each successful send, so processed_docs always equals the
          // number of messages already on the queue for the current job.
          docsProcessed++;
          cpSpecificProps.setProperty("processed_docs", docsProcessed.toString());   
          cpInfo.setCheckPointSeqNum(CheckpointService.CHECKPOINT_JOB_SEND_DOC);
          cpInfo.setJobProperties(jobProps);
          cpInfo.setCPSpecificProperties(cpSpecificProps); 
          cpService.check(cpInfo);
          ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.sendToQueue", "after sendMessage to report queue");
        } catch(Exception e) {
          String err = "Error sending message to report queue::" + "message = " + jobProps.toString() + e.getMessage() + ProcessorUtil.getStackTrace(e);
          throw new ProcessingException(err);
        }
      }
    } catch (JobCancelledException e) {
      throw e;
    } catch (Exception e) {
      ProcessingException pe = new ProcessingException(e);
      pe.fillInStackTrace();
      throw pe;
    }
    ProcessorUtil.logProcedure("BurstingDataProcessor.DataFileHandler.sendToQueue", "end");
  }

  /**
   * Builds a delivery channel from each ROW and groups the channels by their output key, in
   * first-seen order. Example: two ROWs whose channels return the same output key give one entry
   * with two channels, and sendToQueue sends one message for it.
   */
  private LinkedHashMap<String, List<DeliveryChannel>> getOutputMap(List<Properties> propList)
    throws ProcessingException{
    ProcessorUtil.logProcedure("BurstingDataProcessor.DataFileHandler.getOutputMap", "begin: there are " + ((propList == null)?0 : propList.size()) + " deliveryChannels");
    LinkedHashMap<String, List<DeliveryChannel>> outputMap = null;
    try {
      outputMap = new LinkedHashMap<String, List<DeliveryChannel>>();
      if (propList == null)
        return outputMap;
      Iterator iter = propList.iterator();
      String outputKey = null;
      while (iter.hasNext()) {
        Properties deliveryProps = (Properties)iter.next();
        ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.getOutputMap", "========");
        if(deliveryProps != null){
          DeliveryChannelFactory factory = new DeliveryChannelFactory();
          DeliveryChannel deliveryChannel = factory.createDeliveryChannel(deliveryProps);
          outputKey = deliveryChannel.getOutputKey();
          ProcessorUtil.logStatement("BurstingDataProcessor.DataFileHandler.getOutputMap", "outputKey=" + outputKey);
          if (Logger.isEnabled(1)) {
            deliveryProps.list(System.out);
          }
          List<DeliveryChannel> deliveryList = outputMap.get(outputKey);
          if (deliveryList == null) {
            deliveryList = new ArrayList<DeliveryChannel>();
          }
          deliveryList.add(deliveryChannel);
          outputMap.put(outputKey, deliveryList);
        }
      }
    } catch(Exception e) {
      String err = "Error during generate output mapping structure" + e.getMessage() + ProcessorUtil.getStackTrace(e);
      throw new ProcessingException(err);
    }
    ProcessorUtil.logProcedure("BurstingDataProcessor.DataFileHandler.getOutputMap", "end: outputMap contains "  + ((outputMap==null)? 0 : outputMap.size()) + " elements" );
    return outputMap;
  }

  public Map<String, List<String>> getAttachmentIdMap() {
      return attachmentIdMap;
  }

  public void setAttachmentIdMap(Map<String, List<String>> attachmentIdMap) {
      this.attachmentIdMap = attachmentIdMap;
  }

  /**
   * Missing entries read as 0, and null properties reset all four counters to 0.
   */
  private void restoreCounterData(Properties props) {
      if (props != null) {
        String propStr = props.getProperty("num_of_data_files");
        dataFilesTotal = (propStr == null) ? 0 : Integer.parseInt(propStr);
        propStr = props.getProperty("processed_data_files");
        dataFilesProcessed = (propStr == null) ? 0 : Integer.parseInt(propStr);
        propStr = props.getProperty("num_of_docs");
        docsTotal = (propStr == null) ? 0 : Integer.parseInt(propStr);
        propStr = props.getProperty("processed_docs");
        docsProcessed = (propStr == null) ? 0 : Integer.parseInt(propStr);
      } else {
        dataFilesTotal = 0;
        dataFilesProcessed = 0;
        docsTotal = 0;
        docsProcessed = 0;
      }
  }

  /**
   * Writes subjobs and deliveryKeys with Java serialization to separate temp files and records
   * their paths under "subjobs" and "deliveryKeys". Empty maps are not written, so a restore keeps
   * whatever the fields already hold.
   */
  private Properties saveMapsInCPStoreProperties(String instanceJobId, Properties props) throws IOException {
      File file = null;
      FileOutputStream fos = null;
      ObjectOutputStream oos = null;

      if (props == null) {
        props = new Properties();
      }
      // SUBJOBS
      if ( subjobs.size() > 0 ) {
        file = StorageManager.getFile(instanceJobId);
        if (file != null) {
          fos = new FileOutputStream(file);
          oos = new ObjectOutputStream(fos);
          oos.writeObject(subjobs);
          oos.flush();
          oos.close();
          subjobs_filename = file.getAbsolutePath();
          props.setProperty("subjobs", subjobs_filename);
        }
      }
      // DELIVERY KEYS
      if ( deliveryKeys.size() > 0 ) {
        file = StorageManager.getFile(instanceJobId);
        if (file != null) {
          fos = new FileOutputStream(file);
          oos = new ObjectOutputStream(fos);
          oos.writeObject(deliveryKeys);
          oos.flush();
          oos.close();
          deliveryKeys_filename = file.getAbsolutePath();
          props.setProperty("deliveryKeys", deliveryKeys_filename);
        }
      }
      return props;
  }

  /**
   * Reads back whichever maps saveMapsInCPStoreProperties wrote. A path that is missing or whose
   * file is gone leaves the field unchanged. The remembered paths let process() delete the files
   * later.
   */
  private void restoreMapsFromCPStoreProperties(Properties props) throws Exception {
      File file = null;
      FileInputStream fis = null;
      ObjectInputStream ois = null;

      if (props != null) {
        // SUBJOBS
        subjobs_filename = props.getProperty("subjobs");
        if (subjobs_filename != null && subjobs_filename.length() > 0) {
          file = new File(subjobs_filename);
          if (file.exists()) {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            subjobs = (java.util.LinkedHashMap)ois.readObject();
            ois.close();
          }
        }
        // DELIVERY KEYS
        deliveryKeys_filename = props.getProperty("deliveryKeys");
        if (deliveryKeys_filename != null && deliveryKeys_filename.length() > 0) {
          file = new File(deliveryKeys_filename);
          if (file.exists()) {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            deliveryKeys = (java.util.LinkedHashMap)ois.readObject();
            ois.close();
          }
        }
      }
  }


  /**
   * Serializes controlMap to a temp file and records its path under "controlMap" for
   * restoreControlMap.
   */
  private void saveControlMap(String instanceJobId, Properties props) throws IOException {
    // CONTROL MAP
    File controlMapFile = StorageManager.getFile(instanceJobId);
    if (controlMapFile != null) {
      FileOutputStream f = new FileOutputStream(controlMapFile);
      ObjectOutputStream s = new ObjectOutputStream(f);
      s.writeObject(controlMap);
      s.flush();
      s.close();
      controlMap_filename = controlMapFile.getAbsolutePath();
      props.setProperty("controlMap", controlMap_filename);
    }
  }

  /**
   * Replaces controlMap only when the recorded file exists; otherwise the empty map created in
   * parseControlFile remains.
   */
  private void restoreControlMap(Properties props) throws Exception {
    if (props != null) {
      // CONTROL MAP
      controlMap_filename = props.getProperty("controlMap");
      if (controlMap_filename != null) {
        File file = new File(controlMap_filename);
        if (file.exists()) {
          FileInputStream fis = new FileInputStream(file);
          ObjectInputStream ois = new ObjectInputStream(fis);
          controlMap = (Map)ois.readObject();
          ois.close();
        }
      }
    }
  }

  /**
   * Plain text search on CONTROL_XML for exact <elmName> and </elmName> tags, so tags with
   * attributes or different case are not matched. Example: two <OUTPUT_FORMAT>pdf</OUTPUT_FORMAT>
   * entries give ["pdf", "pdf"]. A start tag without a closing tag ends the search.
   */
  private String[] getControlXMLValues(Properties props, String elmName) {
       ArrayList<String> results = new ArrayList<String>();
       String result = "";
       String ctrlXml = props.getProperty("CONTROL_XML");
       if (ctrlXml != null) {
           int startIdx = 0, pos1, pos2;
           String elmStart = "<" + elmName + ">", elmEnd = "</" + elmName + ">";
           while ((pos1 = ctrlXml.indexOf(elmStart, startIdx)) >= startIdx) {
      		 pos2 = ctrlXml.indexOf(elmEnd, pos1);
      		 if (pos2 >= 0) {
    			result = ctrlXml.substring(pos1 + elmStart.length(), pos2);
    			results.add(result);
      		 } else {
      		    // no closing tag; stop searching
      		    break;
      		 }
      		 startIdx = pos2 + elmEnd.length();
           }	
       }
       return results.toArray(new String[results.size()]);	  
  }
  
  /**
   * True when the first value is non-blank and every other value equals it ignoring case, for
   * example ["PDF", "pdf"]; an empty array, a blank first value or any null later entry gives
   * false.
   */
  private static boolean isAllSame(String[] arr) {
    if (arr == null || arr.length <= 0 || arr[0] == null || arr[0].trim().isEmpty()) {
        return false;
    }
    for (int i=1; i < arr.length; i += 1) {
        if (! arr[0].equalsIgnoreCase(arr[i])) {
            return false;
        }
    }
    return true;
  }
  
  /**
   * Allowed only when every output format is the same one of pdf, xlsx or text, every template is
   * the same, and the layout is rtf, etext, xslfo, xsl or xpt. Example: ["pdf", "pdf"] with rtf
   * passes, while ["pdf", "xlsx"] does not.
   */
  private static boolean canDoChunking(String[] outputFormats, String layoutType, String instanceJobId, boolean sameTemplates) {
    if (isAllSame(outputFormats) && sameTemplates) {
          String outputFormat = outputFormats[0];
          if (
                 ("pdf".equalsIgnoreCase(outputFormat) || "xlsx".equalsIgnoreCase(outputFormat) || "text".equalsIgnoreCase(outputFormat)) &&  
                 (("rtf".equalsIgnoreCase(layoutType)   ||                     
                   "etext".equalsIgnoreCase(layoutType) ||
                   "xslfo".equalsIgnoreCase(layoutType) ||
                   "xsl".equalsIgnoreCase(layoutType)   ||
                   "xpt".equalsIgnoreCase(layoutType))
                 )
               ) {
              ProcessorUtil.logEvent("BurstingDataProcessor.canDoChunking",  
                                     "Chunking is supported for OUTPUT_FORMAT=[" + outputFormat + 
                                      "] and " + "LAYOUT_TYPE=[" + layoutType + "] for INSTANCE_JOB_ID=[" + instanceJobId + "]"); 
          return true;
        }
      }
      ProcessorUtil.logEvent("BurstingDataProcessor.canDoChunking",  
             "Chunking is not supported for OUTPUT_FORMAT=[" + Arrays.toString(outputFormats) + 
             "] or " + "LAYOUT_TYPE=[" + layoutType + "] for INSTANCE_JOB_ID=[" + instanceJobId + "]");       
      return false;
  }
}
