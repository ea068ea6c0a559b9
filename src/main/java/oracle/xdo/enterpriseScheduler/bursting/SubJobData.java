/*
 * Serializable holder for one sub-job: its split key value, job id, temporary file name, and
 * chunking index and position, each with a plain getter and setter.
 */
package oracle.xdo.enterpriseScheduler.bursting;

import java.io.Serializable;

class SubJobData implements Serializable{
	private static final long serialVersionUID = 1L;
String splitKeyVal;
int jobId;
String tmpFileName;
public SubJobData(){
}
public String getSplitKeyVal() {
	return splitKeyVal;
}
public void setSplitKeyVal(String splitKeyVal) {
	this.splitKeyVal = splitKeyVal;
}
public int getJobId() {
	return jobId;
}
public void setJobId(int jobId) {
	this.jobId = jobId;
}
public String getTmpFileName() {
	return tmpFileName;
}
public void setTmpFileName(String tmpFileName) {
	this.tmpFileName = tmpFileName;
}
public int getChunkingIndex() {
	return chunkingIndex;
}
public void setChunkingIndex(int inChunkingIndex) {
	chunkingIndex = inChunkingIndex;
}

public String getChunkingPos() {
	return chunkingPos;
}
public void setChunkingPos(String inChunkingPos) {
	chunkingPos = inChunkingPos;
}
/**
 * Until set, the chunking index is -1 and the position is "all".
 */
int chunkingIndex = -1;
String chunkingPos = "all";

}
