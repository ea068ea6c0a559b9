/*
 * Holds one stop point read from the job recovery test XML file. The setters turn the text of the
 * QUEUE_PROCESSOR, SEQUENCE_NUMBER, OCCURRENCE and REPORT_URL child elements into fields and throw
 * on bad values. isMatch is then called with each recorded checkpoint, counts the checkpoints that
 * match, and returns true once that count reaches the configured occurrence. The count is kept in
 * the object, so each instance tracks its own matches across calls.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint.file;

import java.util.Properties;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;

class StopAtCheckpointInfo {

	public static final String CHECKPOINT_ELEMENT_NAME 			 = "CHECKPOINT";
	public static final String QUEUE_PROCESSOR_ELEMENT_NAME  = "QUEUE_PROCESSOR";
	public static final String SEQUENCE_NUMBER_ELEMENT_NAME  = "SEQUENCE_NUMBER";
	public static final String REPORT_URL_ELEMENT_NAME       = "REPORT_URL";
	public static final String OCCURRENCE_ELEMENT_NAME       = "OCCURRENCE";
	
	private String report_url     = null;
	private String queueProcessor = null;
	private int checkpointSeqNum  = -1;
	/**
	 * Defaults to 1, so the first full match already returns true; occurrence_processed starts at
	 * 0 and counts full matches.
	 */
	private int occurrence_total     = 1;
	private int occurrence_processed;
	
	public void setQueueProcessor(String processorIn) throws Exception {
		// Full names and single letters map to the same ids that checkpoints use as their queue
		// id: "J", "R" or "D".
		if (processorIn.equalsIgnoreCase("Job") || processorIn.equalsIgnoreCase("J"))  {
			this.queueProcessor = "J";
		}
		else if (processorIn.equalsIgnoreCase("Report") || processorIn.equalsIgnoreCase("R"))  {
			this.queueProcessor = "R";
		}
		else if (processorIn.equalsIgnoreCase("Delivery") || processorIn.equalsIgnoreCase("D"))  {
			this.queueProcessor = "D";
		}
		else {
			if (processorIn != null && (! processorIn.isEmpty())) {
				throw new Exception("Job Recovery test XML file (" + JMSContext.get().getTestJobRecoveryXMLFile() + ") contains bad value for Queue Processor element: " + processorIn);
			}
			
			// An empty value leaves the processor null, which isMatch treats as matching any
			// queue.
			this.queueProcessor = null;
		}
	}

	public void setCheckpointSequenceNumber(String numberIn) throws Exception {
		int num;
		try {
			// Input is trimmed before parsing, so " 3 " gives 3; any parse failure is rethrown
			// with the test file name.
			num = Integer.parseInt(numberIn.trim());
		}
		catch (Exception e) {
			throw new Exception("Job Recovery test XML file (" + JMSContext.get().getTestJobRecoveryXMLFile() + ") contains bad value for <CHECKPOINT_SEQ_NUM> element: " + numberIn);
		}
		
		this.checkpointSeqNum = num;
	}

	public void setOccurrence(String numberIn) throws Exception {
		int num = 1;
		boolean bBadValue = false;
		
		try {
			num = Integer.parseInt(numberIn.trim());
			// Zero and negative counts are rejected, so "0" throws just like non-numeric text.
			if (num <= 0) {
				bBadValue = true;
			}
		}
		catch (Exception e) {
			bBadValue = true;
		}
		
		if (bBadValue) {
			throw new Exception("Job Recovery test XML file (" + JMSContext.get().getTestJobRecoveryXMLFile() + ") contains bad value for <OCCURRENCE> element: " + numberIn);
		}

		this.occurrence_total = num;
	}

	public void setReportURL(String reportURLIn) {
		this.report_url = reportURLIn.trim();
		// A blank URL becomes null, which makes isMatch skip the report URL check.
		if (this.report_url.isEmpty()) {
			this.report_url = null;
		}
	}

	public int getOccurrence() {
		return this.occurrence_total;
	}
	
	public String getQueueProcessor() {
		return this.queueProcessor;
	}
	
	public int getCheckpointSequenceNumber() {
		return this.checkpointSeqNum;
	}

	public String getReportURL() {
		return this.report_url;
	}
	
	public boolean isMatch(CheckpointInfo cpInfo) {
		boolean bTerminate = false;
		
		int cpSeqNum = cpInfo.getCheckPointSeqNum();
		String cpQueueProcessor = cpInfo.getQueueId();

		// Checks run in order: report URL, then sequence number, then queue; any mismatch returns
		// false without counting.
		if (this.report_url != null) {
			Properties job_props = cpInfo.getJobProperties();
			String reportURL = job_props.getProperty("report_url");
			if (! this.report_url.equals(reportURL)) {
				return bTerminate;
			}
		}
		
		if (this.checkpointSeqNum != cpSeqNum) {
			return bTerminate;  // false
		}
		if ((this.queueProcessor == null) || (cpQueueProcessor.equalsIgnoreCase(this.queueProcessor) )) {
			// With occurrence 2, the first full match returns false and the second returns true;
			// later matches also return true because the test is >=.
			this.occurrence_processed++;
			if (this.occurrence_processed >= this.occurrence_total) {
				String checkpointStr = (cpQueueProcessor == null ? "" : cpQueueProcessor) + this.checkpointSeqNum;
				ProcessorUtil.logStatement("StopAtCheckpointInfo.isMatch", "Found matching checkpoint " + checkpointStr + (this.report_url == null ? "" : " for " + this.report_url));
				bTerminate = true;
			}
		}

		return bTerminate;
	}
	
}
