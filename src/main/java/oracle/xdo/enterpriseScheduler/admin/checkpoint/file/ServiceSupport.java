package oracle.xdo.enterpriseScheduler.admin.checkpoint.file;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.jms.Message;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CancelableObject;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TrackProcessError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps the in-memory map of active checkpoints, keyed by checkpoint id, and mirrors them to the
 * checkpoint file database. It also runs the job recovery test hook that stops at chosen
 * checkpoints.
 */
class ServiceSupport {

    private CPFileDB cpFileDB = new CPFileDB();

    /**
     * Holds only checkpoints registered through check(). getCancelableObjects looks at these and
     * nothing else.
     */
    Map<String, CheckpointInfo> mMap;

    /**
     * Holds the checkpoints found in the file database when init runs. It is never null once init
     * returns.
     */
    Vector<CheckpointInfo> mLastRun = null;

    /**
     * This list is null when no test file was loaded, which turns off the stop-at-checkpoint hook
     * in check().
     */
    Vector<StopAtCheckpointInfo> stopAtCheckpointInfoList = null;

    String mLastTermination;

    ServiceSupport() throws Exception {
        this.init(true);
    }

    /*
     * init
     * 
     * Loads the optional job recovery test file, reads the checkpoints left in the checkpoint file database and, when
     * requested and job recovery is disabled, picks up the termination reason recorded for this instance.
     */
    synchronized void init(boolean check) {
        mLastTermination = "";
        mMap = new HashMap<String, CheckpointInfo>();

        try {
            loadTestJobRecoveryXMLFile();
        } catch (Exception e) {
            String err = "An error occurred trying read the XML file used to test job recovery.\n" + e.getMessage();
            ProcessorUtil.logEvent("ServiceSupport.init", err);
            System.out.println(err);
            // Entries added before the failure are discarded, so a partly read test file disables
            // the hook entirely.
            stopAtCheckpointInfoList = null;
        }

        try {
            /*
             * An interrupted update forces a resync of the file database; otherwise the existing checkpoints are read.
             */
            if (this.cpFileDB.file_isUpdateInProgress()) {
                // The file is not read on this path, so mLastRun keeps any earlier value or
                // becomes empty below.
                this.cpFileDB.file_setup(true); // force resync
                this.cpFileDB.file_done();
            } else {
                this.cpFileDB.file_resetIfEmpty();
                mLastRun = this.getAllCheckpoints();
            }
            if (mLastRun == null) {
                mLastRun = new Vector<CheckpointInfo>();
            }

            /*
             * the termination reason is only looked up when job recovery is disabled
             */
            if (!check || (JMSContext.get().isJobRecoveryEnabled())) {
                return;
            }

            /*
             * get bip termination reason
             */
            String instanceNodeID = ClusterAdminWrapper.get().getThisInstanceID();
            CheckpointInfo cpInfo = null;
            Properties cpSpecificProps = null;
            int cnt = mLastRun.size();
            for (int i = 0; i < cnt; i++) {

                // get checkpoint properties
                //
                cpInfo = mLastRun.get(i);
                if (cpInfo == null) {
                    continue;
                }

                // only check the instance node id for this BIP instance
                //
                if (!(instanceNodeID.equals(cpInfo.getInstanceId()))) {
                    continue;
                }

                // get the termination reason
                //
                cpSpecificProps = cpInfo.getCPSpecificProperties();
                if (cpSpecificProps == null) {
                    continue;
                }
                // The first non-empty reason among this instance's checkpoints wins. A missing
                // property reads as empty.
                mLastTermination = cpSpecificProps.getProperty("bip_termination", "");
                if (mLastTermination.length() > 0) {
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure leaves no jobs to recover and rebuilds the database. A failing rebuild
            // is ignored.
            mLastRun = new Vector<CheckpointInfo>();
            try {
                this.cpFileDB.file_setup(true); // rebuild database
                this.cpFileDB.file_done();
            } catch (Exception e2) {
            }
        }
    }

    public synchronized CheckpointInfo getJobCheckpoint(String instanceId, Message jmsMsg) throws Exception {

        CheckpointInfo cpInfo = this.getCheckpoint("J", instanceId);
        cpInfo.setInstanceJobId(instanceId);
        cpInfo.setCPId();
        cpInfo.setJMSMessage(jmsMsg);
        return cpInfo;
    }

    public synchronized CheckpointInfo getReportCheckpoint(String outputId, Message jmsMsg) throws Exception {

        CheckpointInfo cpInfo = this.getCheckpoint("R", outputId);
        cpInfo.setJMSMessage(jmsMsg);
        return cpInfo;
    }

    public synchronized CheckpointInfo getDeliveryCheckpoint(String deliveryId, Message jmsMsg) throws Exception {

        CheckpointInfo cpInfo = this.getCheckpoint("D", deliveryId);
        cpInfo.setJMSMessage(jmsMsg);
        return cpInfo;
    }

    /*
     * check - update checkpoint and check for the bip termination signal
     */
    public void check(CheckpointInfo cpInfo) throws Exception {
        this.check(cpInfo, null, null);
    } // check

    public void check(CheckpointInfo cpInfo, String cpName) throws Exception {
        this.check(cpInfo, cpName, null);
    } // check

    public void check(CheckpointInfo cpInfo, String cpName, CancelableObject cancelParam) throws Exception {

        if (cpInfo == null) {
            return;
        }
        boolean bRecoveryInProgress;

        cpInfo.setCPName(cpName);
        cpInfo.setCancelParam(cancelParam);
        cpInfo.setCheckPointExistsInCPStore(true);
        cpInfo.setCPId();

        // The checkpoint goes to put before the termination check, so the state reached is
        // recorded even when this call aborts below.
        this.put(cpInfo, true, false, true);

        /* For testing */
        if (this.stopAtCheckpointInfoList != null) {
            Properties jobProps = cpInfo.getJobProperties();
            bRecoveryInProgress = jobProps.getProperty("recovery_in_progress", "false").equalsIgnoreCase("true");

            // Checkpoints of a job that is being recovered are skipped, so a restarted job does
            // not stop again at the same checkpoint.
            if (!bRecoveryInProgress) {
                for (StopAtCheckpointInfo entry : this.stopAtCheckpointInfoList) {
                    if (entry.isMatch(cpInfo)) {
                        // trigger bip termination file
                        CheckpointAdminWrapper.get().setBIPTerminationMaintenance();
                        // Only the first matching entry fires. Entries after it are not asked, so
                        // their occurrence counts stay unchanged.
                        break;
                    }
                }
            }
        }

        /*
         * abort processing when bip is terminating and job recovery is enabled
         */
        if (CheckpointAdminWrapper.get().isBIPTerminating() && (JMSContext.get().isJobRecoveryEnabled())) {
            throw new Exception("BIP is terminating. Abort processing.");
        }

    } // check

    /*
     * Updates the instance id of the given checkpoint in the file database and returns the number of updated records.
     */
    public synchronized int updateCheckpointInstanceID(CheckpointInfo cpInfo) throws Exception {
        int numRecordsUpdated = 0;
        if (cpInfo != null) {
            numRecordsUpdated = this.cpFileDB.file_updateCPInfoInstanceID(cpInfo);
        }
        return numRecordsUpdated;
    }

    private void loadTestJobRecoveryXMLFile() throws Exception {
        File f = null;
        String xmlFilename = JMSContext.get().getTestJobRecoveryXMLFile();

        // Without a configured file, a fixed name in the shared temp directory is used. No temp
        // directory means no test hook.
        if (xmlFilename == null) {
            String s_tempDir = StorageManager.getSharedTempDirectory();
            if (s_tempDir == null || s_tempDir.isEmpty()) {
                return;
            }
            f = new File(s_tempDir, "QA_TEST:job_recovery_checkpoint_list:QA_TEST.xml");
        } else {
            f = new File(xmlFilename);
        }

        // A missing or unreadable file is not an error and leaves the list as it was.
        if (f == null || (!f.exists()) || (!f.canRead())) {
            return;
        }

        ProcessorUtil.logEvent("ServiceSupport.loadTestJobRecoveryXMLFile", "Testing job recovery using file: "
                + f.getAbsolutePath());

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // reject DOCTYPE declarations so no external entities are resolved
        try {
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
        }
        // If the parser does not support the feature, the exception is ignored and the factory
        // defaults apply.
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document doc = dBuilder.parse(f);

        NodeList nodes = doc.getElementsByTagName(StopAtCheckpointInfo.CHECKPOINT_ELEMENT_NAME);

        Node checkpointNode = null;

        String report_url = null;
        String queue_processor = null;
        String seq_num_str = null;
        String occurrence_str = null;

        int cnt = nodes.getLength();
        for (int i = 0; i < cnt; i++) {

            StopAtCheckpointInfo sacp = new StopAtCheckpointInfo();
            checkpointNode = nodes.item(i);
            Element element = (Element) checkpointNode;

            // All four child elements are required. A missing one makes item(0) null, and the
            // resulting exception aborts the whole load.
            queue_processor = element.getElementsByTagName(StopAtCheckpointInfo.QUEUE_PROCESSOR_ELEMENT_NAME).item(0)
                    .getTextContent();
            seq_num_str = element.getElementsByTagName(StopAtCheckpointInfo.SEQUENCE_NUMBER_ELEMENT_NAME).item(0)
                    .getTextContent();
            occurrence_str = element.getElementsByTagName(StopAtCheckpointInfo.OCCURRENCE_ELEMENT_NAME).item(0)
                    .getTextContent();
            report_url = element.getElementsByTagName(StopAtCheckpointInfo.REPORT_URL_ELEMENT_NAME).item(0)
                    .getTextContent();

            sacp.setQueueProcessor(queue_processor);
            sacp.setCheckpointSequenceNumber(seq_num_str);
            sacp.setOccurrence(occurrence_str);
            sacp.setReportURL(report_url);

            // The list is created lazily, so a file without CHECKPOINT elements leaves it null and
            // the hook stays off.
            if (this.stopAtCheckpointInfoList == null) {
                this.stopAtCheckpointInfoList = new Vector<StopAtCheckpointInfo>();
            }
            this.stopAtCheckpointInfoList.add(sacp);
        }

    }

    /*
     * getCheckpoint
     * 
     * Fetches the checkpoint from the file database; if there is none, a new CheckpointInfo instance with queueId and
     * keyId set is created.
     */
    private CheckpointInfo getCheckpoint(String queueId, String keyId) throws Exception {

        CheckpointInfo cpInfo = null;
        int keyIdLen = (keyId != null) ? keyId.length() : 0;

        // A null or empty key skips the lookup, so the result is always a new checkpoint without a
        // key id.
        cpInfo = (keyIdLen > 0) ? this.cpFileDB.file_fetchCPInfo(queueId, keyId) : null;

        if (cpInfo == null) {
            cpInfo = new CheckpointInfo();
            cpInfo.setQueueId(queueId);
            if (keyIdLen > 0) {
                // A non-empty keyId that is not a decimal long throws NumberFormatException here.
                cpInfo.setKeyId(Long.parseLong(keyId));
            }
        }

        return cpInfo;
    }

    // getAllCheckpoints - read all checkpoints from the file database
    //
    public synchronized Vector<CheckpointInfo> getAllCheckpoints() throws Exception {
        Vector<CheckpointInfo> cpInfos = null;
        cpInfos = this.cpFileDB.file_fetchAllCPInfos(null);
        return cpInfos;
    }

    synchronized void deleteCheckpoint(CheckpointInfo cpInfo) {
        if (cpInfo != null) {
            remove(cpInfo);
        }
    }

    // getCancelableObjects - generate a list of the non-null cancel
    // parameters of all checkpoints linked to the given job id.
    //
    synchronized Vector<CancelableObject> getCancelableObjects(long jobID) {
        // The result is empty, never null, when no in-memory checkpoint belongs to the job.
        Vector<CancelableObject> vec = new Vector<CancelableObject>();
        Iterator it = this.mMap.values().iterator();
        while (it.hasNext()) {
            CheckpointInfo cp = (CheckpointInfo) it.next();
            if (cp.getInstanceJobId() == jobID && cp.getCancelParam() != null) {
                vec.add(cp.getCancelParam());
            }
        }
        return vec;
    }

    synchronized Vector<CheckpointInfo> getLastRunningJobs() {
        return this.mLastRun;
    } // getLastRunningJobs

    String getLastTermination() {
        return (this.mLastTermination);
    }

    // setTermination - record the termination reason in this instance's checkpoints
    //
    synchronized void setTermination(String reason) {

        // A null reason is stored as an empty string, which init treats as no termination reason.
        if (reason == null) {
            reason = "";
        }
        String instanceNodeID = ClusterAdminWrapper.get().getThisInstanceID();

        try {
            CheckpointInfo cpInfo = null;
            Properties cpSpecificProps = null;
            Vector<CheckpointInfo> cpInfos = this.getAllCheckpoints();
            if (cpInfos != null) {
                int cnt = cpInfos.size();
                for (int i = 0; i < cnt; i++) {

                    cpInfo = cpInfos.get(i);
                    if (cpInfo == null) {
                        continue;
                    }

                    // update the state of this BIP instance
                    //
                    if (!(instanceNodeID.equals(cpInfo.getInstanceId()))) {
                        continue;
                    }

                    // get the job's checkpoint properties
                    //
                    cpSpecificProps = cpInfo.getCPSpecificProperties();
                    if (cpSpecificProps == null) {
                        cpSpecificProps = new Properties();
                    }
                    cpSpecificProps.setProperty("bip_termination", reason);
                    cpInfo.setCPSpecificProperties(cpSpecificProps);
                    // Every checkpoint of this instance is rewritten. A failure ends the loop
                    // silently, and the updates made before it stay written.
                    this.cpFileDB.file_updateCPInfo(cpInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    // remove - remove from map AND delete from file
    private void remove(CheckpointInfo cpInfo) {

        // While status 1 is set, the checkpoint stays in map and file and its message stays
        // unacknowledged.
        if (TrackProcessError.hasStatus(TrackProcessError.TPE_FAIL_UPDATE_INFO_DB)) {
            return;
        }

        String cpId = cpInfo.getCPId();

        /*
         * remove checkpoint information from map
         */
        this.mMap.remove(cpId);

        /*
         * delete checkpoint information from file
         */
        try {
            // A failed delete is ignored, and the message is still acknowledged afterwards.
            this.cpFileDB.file_deleteCPInfo(cpInfo);
        } catch (Exception e) {
        }

        /*
         * acknowledge jms message to prevent further processing
         */
        try {
            Message jmsMessage = cpInfo.getJMSMessage();
            if (jmsMessage != null) {
                jmsMessage.acknowledge();
                // The message is cleared after acknowledging, so a later remove of the same
                // checkpoint does not acknowledge it again.
                cpInfo.setJMSMessage(null);
            }
        } catch (Exception aye) {
        }

    } // remove

    // put - optionally add to the map and write to the file database
    //
    private synchronized void put(CheckpointInfo info, boolean map, boolean prop, boolean file) throws Exception {

        /*
         * The map maintains checkpoint information for the parent and its children (sub-jobs); reading and writing it
         * is synchronized.
         */

        if (map) {
            // The map is keyed by getCPId, so the id must be set before put. check() calls setCPId
            // first.
            this.mMap.put(info.getCPId(), info);
        }

        /*
         * Reset acknowledge message field. It should never get written to the file.
         */
        Message jmsMsg = info.getJMSMessage();
        if (jmsMsg != null) {
            // Because the message is detached here, later calls such as remove find no message to
            // acknowledge.
            info.setJMSMessage(null);
        }

        /*
         * Update checkpoint information in the database when checkpointing is enabled, the file is requested and either
         * job recovery is enabled or a message is present; then acknowledge the message.
         */
        JMSContext jmsContext = JMSContext.get();
        try {
            if (!jmsContext.isCheckpointingEnabled()) {
                // Do nothing
            } else if ((jmsContext.isJobRecoveryEnabled() || (jmsMsg != null)) && file) {
                this.cpFileDB.file_updateCPInfo(info);
            }
            if (jmsMsg != null) {
                // The message is acknowledged after the write, and also when checkpointing is off.
                // If the write throws, the acknowledge is skipped and the error is only logged.
                jmsMsg.acknowledge();
            }
        } catch (Exception ex) {
            Logger.log("Exception occured in ServiceSupport.put() ", 1);
            Logger.log(ex);
        }

    } // put

} // ServiceSupport
