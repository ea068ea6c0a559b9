/*
 * Records the start of a scheduled request run as a monitored event and writes an audit record for
 * its outcome. Unlike the end event, its constructor stores the report and user names as
 * attributes itself, and the event also carries job and ESS job identifiers. Each of occurred,
 * errored and canceled acts only while m_occurredDate is null. It marks the event through
 * AbstractOccurrence and then reports to AuditUtil.
 */
package oracle.xdo.servlet.monitor;

import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.scheduler.Constants;

public class ScheduledRequestStartEvent extends AbstractOccurrence implements Constants, CancelableEvent, ErrorableEvent
{
	public static final String DESCR = "Start of the execution of scheduled request";
	public static final String NAME = "scheduled_request_start";
	
	/**
	 * Attribute keys returned by getAttributeNames; beyond the end event's keys this set adds
	 * jobId and essJobId.
	 */
	private static final String[] ATTRNAMES = 
		{
		 "reportName",
	  	 "userName",
	  	 "requestId",
		 "jobId", 
		 "essJobId",
		 "bursting",
		 "userJobName",
		 "userJobDescr"
		};

	public ScheduledRequestStartEvent(String reportname, String username)
	{
		super(reportname, username);

		// Stores the names as attributes as well as passing them up, since getReportName and
		// getUserName read them from the attribute map.
		setAttribute("reportName", reportname);
		setAttribute("userName", username);
	}

	public void setRequestId(String requestId)
	{
		setAttribute("requestId", requestId);
	}

	public String getRequestId()
	{
		return getStringAttribute("requestId");
	}
	
	public String getReportName()
	{
		return getStringAttribute("reportName");
	}

	public String getUserName()
	{
		return getStringAttribute("userName");
	}
	
	public void setJobId(String jobId)
	{
		 setAttribute("jobId", jobId);
	}

	public String getJobId()
	{
		return getStringAttribute("jobId");
	}
	
	public void setEssJobId(String id)
	{
		setAttribute("essJobId", id);
	}
		
	public String getEssJobId()
	{
		return getStringAttribute("essJobId");
	}		

	public void setBursting(boolean value)
	{
		setAttribute("bursting", value);
	}

	public boolean getBursting()
	{
		return getBooleanAttribute("bursting");			
	}

	public void setUserJobName(String value)
	{
		setAttribute("userJobName", value);
	}

	public String getUserJobName()
	{
		return getStringAttribute("userJobName");			
	}
	
	public void setUserJobDescr(String value)
	{
		setAttribute("userJobDescr", value);
	}

	public String getUserJobDescr()
	{
		return getStringAttribute("userJobDescr");			
	}

	public void occurred()
	{
		if( m_occurredDate == null )
		{
			super.occurred();
			
			logAuditStartEvent(true);
		}
	}	
	
	public void errored()
	{
		if( m_occurredDate == null )
		{
			super.errored();
			
			logAuditStartEvent(false);
		}
	}
	
	public void canceled()
	{
		if( m_occurredDate == null )
		{
			super.canceled();
			
			logAuditCanceledEvent(true);
		}
	}

	public String[] getAttributeNames()
	{
		return ATTRNAMES;
	}
	
	private void logAuditStartEvent(boolean status)
	{
		// Every value comes from the attribute map, so setRequestId, setJobId, setEssJobId and the
		// other setters must be called before occurred or errored for the record to include them;
		// status is true from occurred and false from errored.
		AuditUtil.logReportJobStart(status, getUserName(), getErrorMessage(), null, getReportName(), getRequestId(), getJobId(), getEssJobId(), getBursting(), getUserJobName(), getUserJobDescr());
	}	
	
	private void logAuditCanceledEvent(boolean status)
	{
		AuditUtil.logReportJobCanceled(false, getUserName(), getErrorMessage(), null, getReportName(), getRequestId(), getJobId(), getBursting(), getUserJobName(), getUserJobDescr());
	}
}
