/*
 * Holds one scheduled report output as a persistence row: its identifiers, status, timestamps,
 * flag characters, serialized parameter and message blobs, and where its document is stored. Plain
 * getters and setters carry the values. The static getOutputInfo copies them into an OutputInfo,
 * turning the flag characters into booleans, the Long ids into ints and the parameter bytes into
 * properties.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.sql.Timestamp;

import oracle.xdo.servlet.scheduler.OutputInfo;

public class XmlpSchedOutput  {
  private Long outputId; // unique id
  private Character status; // process status
  private String statusDetail; // detailed status
  private byte[] outputParameters; // parameters used to create the report, blob
  private byte[] message; // blob
  private String documentDataContentType; // mime type of the document
  private Character documentDataCompressed; // 0-not compressed, 1-zipped
  private Character documentDataAvailable; // 0-no data is saved, 1-data is saved.
  private Timestamp created; // created timestamp
  private Timestamp lastUpdated; // last updated timestamp
  private Character deleted; // 0-not deleted, 1-deleted
  private String jobName; // canonical job name
  private Long jobId;
  private Long parentOutputId;
  private String outputName; // name of the document
  private String storageType;
  private String documentLocator;


  public XmlpSchedOutput() {
  }

  public Long getOutputId() {
    return outputId;
  }

  public void setOutputId(Long outputId) {
    this.outputId = outputId;
  }

  public Long getJobId() {
    return jobId;
  }

  public void setJobId(Long jobId) {
    this.jobId = jobId;
  }

  public Timestamp getCreated() {
    return created;
  }

  public void setCreated(Timestamp created) {
    this.created = created;
  }

  public Character getDeleted() {
    return deleted;
  }

  public void setDeleted(Character deleted) {
    this.deleted = deleted;
  }

  public Character getDocumentDataAvailable() {
    return documentDataAvailable;
  }

  public void setDocumentDataAvailable(Character documentDataAvailable) {
    this.documentDataAvailable = documentDataAvailable;
  }

  public Character getDocumentDataCompressed() {
    return documentDataCompressed;
  }

  public void setDocumentDataCompressed(Character documentDataCompressed) {
    this.documentDataCompressed = documentDataCompressed;
  }

  public String getDocumentDataContentType() {
    return documentDataContentType;
  }

  public void setDocumentDataContentType(String documentDataFormat) {
    this.documentDataContentType = documentDataFormat;
  }

  public Timestamp getLastUpdated() {
    return lastUpdated;
  }

  public void setLastUpdated(Timestamp lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public Character getStatus() {
    return status;
  }


  public void setStatusDetail(String statusDetail) {
    this.statusDetail = statusDetail;
  }

  public String getStatusDetail() {
    return statusDetail;
  }

  public void setStatus(Character status) {
    this.status = status;
  }


  public byte[] getOutputParameters() {
    return outputParameters;
  }

  public void setOutputParameters(byte[] outputParameters) {
    this.outputParameters = outputParameters;
  }

  public String getStorageType() {
    return storageType;
  }

  private XmlpSchedData getData(String locator){
  return null;
  }

  public XmlpSchedData getXmlData(){
  return null;
  	}



  /**
   * Looks the document up through the private getData using the current documentLocator, so the
   * locator must be set before this call for the lookup to use it.
   */
  public XmlpSchedData getDocumentData(){
  return getData(getDocumentLocator());
  	}



  public byte[] getMessage() {
    return message;
  }

  public void setMessage(byte[] message) {
    this.message = message;
  }

  public void setStorageType(String type) {
    this.storageType = type;
  }


  public Long getParentOutputId() {
    return parentOutputId;
  }


  public void setParentOutputId(Long parentOutputId) {
    this.parentOutputId = parentOutputId;
  }

  public String getJobName() {
    return jobName;
  }


  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public String getOutputName() {
    return outputName;
  }


  public void setOutputName(String jobName) {
    this.outputName = jobName;
  }

  public String getDocumentLocator() {
    return documentLocator;
  }


  public void setDocumentLocator(String src) {
    documentLocator = src;
  }


  /**
   * Builds an OutputInfo from a persisted row. outputId and jobId must be non-null because both
   * are unboxed with intValue, and ids above Integer.MAX_VALUE wrap: 2147483648 becomes
   * -2147483648. Name, job name, timestamps, detail, content type, storage type and locator are
   * passed on as they are, null included.
   */
  public static OutputInfo getOutputInfo(XmlpSchedOutput output) {
    OutputInfo info= new OutputInfo();
    info.setOutputId(output.getOutputId().intValue());
    // The deleted, compressed and available flags are stored as characters (0 or 1 per the field
    // comments) and are converted by ToplinkExpressionUtil.toBoolean.
    info.setDeleted(ToplinkExpressionUtil.toBoolean(output.getDeleted()));
    info.setOutputName(output.getOutputName());
    String jobname = output.getJobName();
    if (jobname != null && jobname.length() == 0) {
    }
    info.setUserJobName(jobname);
    info.setDateCreated(output.getCreated());
    info.setDateLastUpdated(output.getLastUpdated());
    // A missing status is reported as 'X' instead of failing on unboxing, so OutputInfo always
    // receives a char.
    info.setStatus((output.getStatus() == null)
                    ? 'X'
                    : output.getStatus().charValue());
    info.setStatusDetail(output.getStatusDetail());
    info.setDocumentDataCompressed(ToplinkExpressionUtil.toBoolean(output.getDocumentDataCompressed()));
    info.setDocumentDataContentType(output.getDocumentDataContentType());
    info.setDocumentDataAvailable(ToplinkExpressionUtil.toBoolean(output.getDocumentDataAvailable()));
    // Parameters are deserialized only when the blob exists; with no blob, setOutputParameters is
    // not called and OutputInfo keeps its own default.
    if(output.getOutputParameters()!=null)
      info.setOutputParameters(ToplinkExpressionUtil.deserializeProperties(output.getOutputParameters()));
    // Every output converted here is marked shared; the row has no field that could say otherwise.
    info.setShared(true);
    info.setJobId(output.getJobId().intValue());
    info.setStorageType(output.getStorageType());
    info.setDocumentLocator(output.getDocumentLocator());
    return info;
  }

}
