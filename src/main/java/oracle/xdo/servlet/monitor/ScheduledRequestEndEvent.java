/*
 * Records the end of a scheduled report request as a monitored event and writes one audit record
 * for its outcome. Its attributes are the named set returned by getAttributeNames. Each outcome
 * method (occurred, errored, canceled) first marks the event through the superclass and then sends
 * the attribute values to AuditUtil. Success is logged with status true and an error with status
 * false.
 */
package oracle.xdo.servlet.monitor;

import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.scheduler.Constants;

public class ScheduledRequestEndEvent extends AbstractReportRequestEvent implements Constants, CancelableEvent, ErrorableEvent
{
	public static final String DESCR = "End of the execution of scheduled request";
	public static final String NAME = "scheduled_request";
	
	/**
	 * Attribute keys in the order getAttributeNames reports them; the getters and setters below
	 * read and write these same keys.
	 */
	private static final String[] ATTRNAMES = 
		{
	  	 "requestId", 
		 "reportName", 
		 "userName", 
		 "bursting",
		 "userJobName",
		 "userJobDescr"
		};

	public ScheduledRequestEndEvent(String reportname, String username)
	{
		super(reportname, username);
	}

	public ScheduledRequestEndEvent(ReportRequest request)
	{
		super(request);
	}

	public String getReportName()
	{
		return getStringAttribute("reportName");
	}

	public String getUserName()
	{
		return getStringAttribute("userName");
	}
	
	/**
	 * flag the occurrence of this event
	 */
	public void occurred()
	{
		// Marks and audits the event only while m_occurredDate is still null; errored and canceled
		// use the same check, and in all three the audit call comes after the superclass update.
		if( m_occurredDate == null )
		{
			super.occurred();
			
			logAuditEndEvent(true);
		}
	}
		
	public void errored()
	{
		if( m_occurredDate == null )
		{
			super.errored();
			
			logAuditEndEvent(false);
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
		
	public void setRequestId(String id)
	{
		setAttribute("requestId", id);
	}
		
	public String getRequestId()
	{
		return getStringAttribute("requestId");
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

	public String[] getAttributeNames()
	{
		return ATTRNAMES;
	}
	
	private void logAuditEndEvent(boolean status)
	{
		// Reads every audit field back from the attribute map at call time, so setRequestId,
		// setBursting and the job name and description setters must run before the outcome method
		// for their values to appear in the record.
		AuditUtil.logReportJobEnd(status, getUserName(), getErrorMessage(), "", getReportName(), getRequestId(), getBursting(), getUserJobName(), getUserJobDescr());
	}
	
	private void logAuditCanceledEvent(boolean status)
	{
		AuditUtil.logReportJobCanceled(status, getUserName(), getErrorMessage(), "", getReportName(), getRequestId(), "", getBursting(), getUserJobName(), getUserJobDescr());
	}
}
