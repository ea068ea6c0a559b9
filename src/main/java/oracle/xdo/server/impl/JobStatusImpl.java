package oracle.xdo.server.impl;

import oracle.xdo.server.JobStatus;

/**
 *  Standard implementation of the JobStatus interface
 */
public class JobStatusImpl implements JobStatus
{
    protected String m_jobId;
    protected String m_message;
    /**
     * Only getters exist here, so the job id and message stay null and the status 0 unless a
     * subclass or code in this package assigns them.
     */
    protected int m_status=STATUS_UNKNOWN;
    /* (non-Javadoc)
     * @see oracle.xdo.server.JobStatus#getJobId()
     */
    public String getJobId()
    {
        return m_jobId;
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.JobStatus#getStatus()
     */
    public int getStatus()
    {
        return m_status;
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.JobStatus#getMessage()
     */
    public String getMessage()
    {
        return m_message;
    }

}
