/*
 * Adapts a scheduler OutputInfo record to the JobHistoryInfo interface. Most getters forward
 * straight to the wrapped record, so they return whatever that record holds at call time.
 * getStatus turns the record's one-character status into a JobStatus code. The two stream getters
 * look up stored XML or document data by the record's output id, through the handler returned by
 * DataHandlerFactory, and rethrow ProcessingException as ServerException.
 */
package oracle.xdo.server.impl;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import oracle.xdo.server.JobHistoryInfo;
import oracle.xdo.server.JobStatus;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

public class JobHistoryInfoImpl implements JobHistoryInfo
{
/**
 * The wrapped output record. The constructor sets it once and every method reads it, so a null
 * passed in throws NullPointerException on the first call.
 */
OutputInfo outInfo;

    public JobHistoryInfoImpl(OutputInfo outputinfo)
    {
        outInfo =outputinfo;
    }
    public int getJobId()
    {
        return outInfo.getJobId();
    }

    public String geJobName()
    {
        return outInfo.getUserJobName();
    }

    public String getReportName()
    {
        return outInfo.getReportName();
    }

    public int getOutputId()
    {
        return outInfo.getOutputId();
    }

    public Date getDateCreated()
    {
        return outInfo.getDateCreated();
        }

    public Properties getMessage()
    {
        return outInfo.getMessage();
    }

    public Properties getOutputParameters()
    {
        return outInfo.getOutputParameters();
    }

    public String getUsername()
    {
        return outInfo.getUsername();
    }

    public int getStatus()
    {
        // map the output's status character to the numeric job status
        int statusint = JobStatus.STATUS_UNKNOWN;
        char status = outInfo.getStatus();
        // 'S' and 'I' both give STATUS_COMPLETED, 'F' gives STATUS_ERROR and 'R' gives
        // STATUS_RUNNING. Any other character, for example 'X', falls to the last else and stays
        // STATUS_UNKNOWN.
        if (status == 'S')statusint = JobStatus.STATUS_COMPLETED;
        else if(status == 'F')statusint = JobStatus.STATUS_ERROR;
        else if (status == 'R')statusint = JobStatus.STATUS_RUNNING;
        else if (status == 'I')statusint = JobStatus.STATUS_COMPLETED;
        else statusint = JobStatus.STATUS_UNKNOWN;
        
        return statusint;
    }

    public boolean isDocumentDataAvailable()
    {

        return outInfo.isDocumentDataAvailable();
    }

    public boolean isXMLDataAvailable()
    {

        return outInfo.isXMLDataAvailable();
    }

    public String getReportURL()
    {

        return outInfo.getReportURL();
    }

    public String getDocumentDataContentType()
    {

        return outInfo.getDocumentDataContentType();
    }

    public String getXMLDataContentType()
    {

        return outInfo.getXMLDataContentType();
    }

    public InputStream getXMLData() throws ServerException
    {
        try
        {
            // The stream is looked up by output id, not job id, so it is this output's stored XML.
            // The handler's checked ProcessingException is wrapped, so callers only have to handle
            // ServerException.
            return DataHandlerFactory.getDataHandler().getXMLData(outInfo.getOutputId());
        }
        catch (ProcessingException pe)
        {
            throw new ServerException(pe);
        }
        
    }

    public InputStream getDocumentOutput() throws ServerException
    {
        
        try
        {
            // Same lookup as getXMLData, but for the stored document data of this output id.
            return DataHandlerFactory.getDataHandler().getDocumentData(outInfo.getOutputId());
        }
        catch (ProcessingException pe)
        {
            throw new ServerException(pe);
        }
    }
    
    

}
