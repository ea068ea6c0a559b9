/*
 * Holds one output row and links to its XmlpSchedJobInstance through an EclipseLink ValueHolder.
 * The static getOutputInfo builds an OutputInfo from both sources. Output-level values come from
 * this row. The XML data flags, shared option, owner, report URL, job ids and data locator come
 * from the linked job. The job must be in the holder before getOutputInfo is called, because its
 * fields are read without a null check.
 */
package oracle.xdo.servlet.scheduler.toplink;

import oracle.xdo.servlet.scheduler.OutputInfo;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class XmlpSchedHistory
{

    // Fields
    private java.lang.Long outputId;
    
    private java.lang.Character status;
    
    private byte[] outputParameters;

    private java.lang.String documentDataContentType;

    private java.lang.Character documentDataCompressed;

    private java.lang.Character documentDataAvailable;

    private java.sql.Timestamp created;

    private java.sql.Timestamp lastUpdated;
    
    private java.lang.Character deleted;
    
    private java.lang.String jobName;
    
    private java.lang.Long jobId;
    
    private java.lang.Long parentOutputId;
    
    private java.lang.String outputName;
    
    /**
     * New objects report "db" until setStorageType replaces it.
     */
    private java.lang.String storageType = "db";
    
    private java.lang.String documentLocator;
    
    /**
     * Starts as an empty ValueHolder so that getXmlpSchedJob can be called before any job is set.
     * setXmlpSchedJobHolder swaps in a different holder object, while the method named
     * XmlpSchedJobInstance writes into the current one.
     */
    private ValueHolderInterface xmlpSchedJob = new ValueHolder();

    public XmlpSchedHistory()
    {
    }

    public java.lang.Long getOutputId() {
        return outputId;
    }

    public void setOutputId(java.lang.Long outputId) {
        this.outputId = outputId;
    }

    public java.lang.Long getJobId() {
        return jobId;
    }

    public void setJobId(java.lang.Long jobId) {
        this.jobId = jobId;
    }
    
    public java.sql.Timestamp getCreated() {
        return created;
    }

    public void setCreated(java.sql.Timestamp created) {
        this.created = created;
    }

    public java.lang.Character getDeleted() {
        return deleted;
    }

    public void setDeleted(java.lang.Character deleted) {
        this.deleted = deleted;
    }
    
    public java.lang.Character getDocumentDataAvailable() {
        return documentDataAvailable;
    }

    public void setDocumentDataAvailable(java.lang.Character documentDataAvailable) {
        this.documentDataAvailable = documentDataAvailable;
    }

    public java.lang.Character getDocumentDataCompressed() {
        return documentDataCompressed;
    }

    public void setDocumentDataCompressed(java.lang.Character documentDataCompressed) {
        this.documentDataCompressed = documentDataCompressed;
    }
      
    public java.lang.String getDocumentDataContentType() {
        return documentDataContentType;
    }

    public void setDocumentDataContentType(java.lang.String documentDataContentType) {
        this.documentDataContentType = documentDataContentType;
    }
    
    public java.sql.Timestamp getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(java.sql.Timestamp lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    
    public java.lang.Character getStatus() {
        return status;
    }

    public void setStatus(java.lang.Character status) {
        this.status = status;
    }

    public byte[] getOutputParameters()
    {
        return outputParameters;
    }

    public void setOutputParameters(byte[] outputParameters)
    {
        this.outputParameters = outputParameters;
    }
    
    public String getStorageType() 
    {
        return storageType;
    }
    public void setStorageType(String type)
    {
        this.storageType = type;
    }
    
    public java.lang.Long getParentOutputId()
    {
        return parentOutputId;
    }
    
    public void setParentOutputId(java.lang.Long parentOutputId)
    {
        this.parentOutputId = parentOutputId;
    }
    
    public java.lang.String getJobName() {
        return jobName;
    }
    
    public void setJobName(java.lang.String jobName)
    {
        this.jobName = jobName;
    }
    
    public java.lang.String getOutputName() {
        return outputName;
    }
    
    public void setOutputName(java.lang.String jobName)
    {
        this.outputName = jobName;
    }
    
    public java.lang.String getDocumentLocator() {
        return documentLocator;
    }
    
    public void setDocumentLocator(java.lang.String src)
    {
        this.documentLocator = src;
    }
    
    public ValueHolderInterface getXmlpSchedJobHolder() 
    {
        return xmlpSchedJob;
    }
    
    public void setXmlpSchedJobHolder(ValueHolderInterface xmlpSchedJob) 
    {
        this.xmlpSchedJob = xmlpSchedJob;
    }
        
    /**
     * Returns the current holder's value cast to XmlpSchedJobInstance, so an empty holder gives
     * null.
     */
    public XmlpSchedJobInstance getXmlpSchedJob()
    {
        return (XmlpSchedJobInstance)xmlpSchedJob.getValue();
    }
    
    /**
     * Stores the job in the existing holder instead of replacing the holder.
     */
    public void XmlpSchedJobInstance(XmlpSchedJobInstance xmlpSchedJob)
    {
        this.xmlpSchedJob.setValue(xmlpSchedJob);
    }
 
    static public OutputInfo getOutputInfo(XmlpSchedHistory output)
    {
        OutputInfo info = new OutputInfo();
        // The output id must be non-null, because it is unboxed and narrowed to int.
        info.setOutputId(output.getOutputId().intValue());
        info.setOutputName(output.getOutputName());
        String jobname = output.getJobName();
        // A null or empty job name on the output falls back to the job's user job name; for
        // example, "" here yields the name stored on the linked job.
        if (jobname == null || jobname.length()==0) {
            jobname  = output.getXmlpSchedJob().getUserJobName();
        }
        info.setUserJobName(jobname);
        info.setDateCreated(output.getCreated());
        info.setDateLastUpdated(output.getLastUpdated());
        // A null status is reported as 'X'.
        info.setStatus((output.getStatus() == null) ? 'X':output.getStatus());
        // The Character flags are turned into booleans by ToplinkExpressionUtil.toBoolean.
        info.setDocumentDataCompressed(ToplinkExpressionUtil.toBoolean(output.getDocumentDataCompressed()));
        info.setDocumentDataContentType(output.getDocumentDataContentType());
        info.setDocumentDataAvailable(ToplinkExpressionUtil.toBoolean(output.getDocumentDataAvailable()));
        // The XML data flags and content type are read from the job, not from this output.
        info.setXMLDataCompressed(ToplinkExpressionUtil.toBoolean(output.getXmlpSchedJob().getXmlDataCompressed()));
        info.setXMLDataContentType(output.getXmlpSchedJob().getXmlDataContentType());
        info.setXMLDataAvailable(ToplinkExpressionUtil.toBoolean(output.getXmlpSchedJob().getXmlDataAvailable()));
        // When no parameters are stored, setOutputParameters is not called and OutputInfo keeps
        // its own value.
        if (output.getOutputParameters() != null)
        {
            info.setOutputParameters(ToplinkExpressionUtil.deserializeProperties(output.getOutputParameters()));
        }
        info.setShared(ToplinkExpressionUtil.toBoolean(output.getXmlpSchedJob().getSharedOption()));
        
        XmlpSchedJobInstance job = output.getXmlpSchedJob();
        info.setJobId(job.getJobId().intValue());
        info.setReportURL(job.getReportUrl());
        info.setUsername(job.getOwner());
        Long id = job.getInstanceId();
        // A null instance id or parent job id becomes -1. The parent id is passed as a long, while
        // the instance id is narrowed to int.
        info.setInstanceId(id != null ? id.intValue() : -1);
        id = job.getParentJobId();
        info.setParentJobId(id != null?id.longValue():-1);
        
        // Storage type and document locator come from this row, while the data locator comes from
        // the job.
        info.setStorageType(output.getStorageType());
        info.setDocumentLocator(output.getDocumentLocator());
        info.setDataLocator(output.getXmlpSchedJob().getDataLocator());
        return info;
    }
}
