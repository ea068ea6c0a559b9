/*
 * Holds a lighter output row with only ids, status, names and timestamps, plus the same
 * ValueHolder job link as XmlpSchedHistory. Its getOutputInfo copies names, dates, status and the
 * job-derived ids into an OutputInfo. Every document and XML data flag is set false, and every
 * content type, parameter and locator value is set null, because this row holds none of them. The
 * linked job must be set, because its fields are read without a null check.
 */
package oracle.xdo.servlet.scheduler.toplink;

import oracle.xdo.servlet.scheduler.OutputInfo;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class XmlpSchedHistorySummary
{
    // Fields
    private java.lang.Long outputId;
    
    private java.lang.Character status;

    private java.sql.Timestamp created;

    private java.sql.Timestamp lastUpdated;
    
    private java.lang.Character deleted;
    
    private java.lang.String jobName;
    
    private java.lang.Long jobId;
    
    private java.lang.String outputName;
    
    /**
     * Starts as an empty ValueHolder, so getXmlpSchedJob returns null until a job is stored or the
     * holder is replaced.
     */
    private ValueHolderInterface xmlpSchedJob = new ValueHolder();

    public XmlpSchedHistorySummary()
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


    public ValueHolderInterface getXmlpSchedJobHolder() 
    {
        return xmlpSchedJob;
    }
    
    public void setXmlpSchedJobHolder(ValueHolderInterface xmlpSchedJob) 
    {
        this.xmlpSchedJob = xmlpSchedJob;
    }

    
    public XmlpSchedJobInstance getXmlpSchedJob()
    {
        return (XmlpSchedJobInstance)xmlpSchedJob.getValue();
    }
    
    /**
     * Writes into the existing holder instead of replacing it.
     */
    public void setXmlpSchedJobInstance(XmlpSchedJobInstance xmlpSchedJob)
    {
        this.xmlpSchedJob.setValue(xmlpSchedJob);
    }
 
    static public OutputInfo getOutputInfo(XmlpSchedHistorySummary output)
    {
        OutputInfo info = new OutputInfo();
        // The output id must be non-null, because it is unboxed to int.
        info.setOutputId(output.getOutputId().intValue());
        info.setOutputName(output.getOutputName());
        String jobname = output.getJobName();
        // A null or empty job name falls back to the linked job's user job name.
        if (jobname == null || jobname.length()==0) {
            jobname  = output.getXmlpSchedJob().getUserJobName();
        }
        info.setUserJobName(jobname);
        info.setDateCreated(output.getCreated());
        info.setDateLastUpdated(output.getLastUpdated());
        // A null status is reported as 'X', as in XmlpSchedHistory.
        info.setStatus((output.getStatus() == null) ? 'X':output.getStatus());
        // Fixed false and null values stand in for the data flags and content types that
        // XmlpSchedHistory reads from the output and the job.
        info.setDocumentDataCompressed(false);
        info.setDocumentDataContentType(null);
        info.setDocumentDataAvailable(false);
        info.setXMLDataCompressed(false);
        info.setXMLDataContentType(null);
        info.setXMLDataAvailable(false);
        // For summary we set output parameters to null
        info.setOutputParameters(null);
        // Sharing is still read from the job's shared option.
        info.setShared(ToplinkExpressionUtil.toBoolean(output.getXmlpSchedJob().getSharedOption()));
        
        XmlpSchedJobInstance job = output.getXmlpSchedJob();
        info.setJobId(job.getJobId().intValue());
        info.setReportURL(job.getReportUrl());
        info.setUsername(job.getOwner());
        // A null instance id or parent job id is reported as -1.
        Long id = job.getInstanceId();
        info.setInstanceId(id != null ? id.intValue() : -1);
        id = job.getParentJobId();
        info.setParentJobId(id != null?id.longValue():-1);
        
        // Storage type and both locators are always null in a summary.
        info.setStorageType(null);
        info.setDocumentLocator(null);
        info.setDataLocator(null);
        
        return info;
    }
}
