/*
 * Immutable snapshot of a service's state: an integer code grouped by range (0s initialize, 10s
 * start, 20s stop, 100 and up error), an optional detail text and exception, and the time it was
 * built. The predicate methods classify the code by those ranges, and getStatusMessage joins
 * getStatusName with the detail and, for error codes only, the cause.
 */
package oracle.xdo.enterpriseScheduler.admin.service;

import java.util.Date;

/**
 * A class of utilization that can be used around multiple services.
 */
public final class ServiceStatus 
{

	// Service Initialize Status
	public static final int STATUS_INITING         =  0;
	public static final int STATUS_INITED          =  1;
	public static final int STATUS_INITED_WARNING  =  2;

	// Service Start Status
	public static final int STATUS_STARTING        = 10;
	public static final int STATUS_STARTED         = 11;
	public static final int STATUS_STARTED_WARNING = 12;

	// Service Stop Status
	public static final int STATUS_STOPPING        = 20;
	public static final int STATUS_STOPPED         = 21;
	public static final int STATUS_STOPPED_WARNING = 22;

	// Service Error Status   
	public static final int STATUS_ERROR           =100;
	public static final int STATUS_ERROR_INIT      =101;
	public static final int STATUS_ERROR_START     =111;
	public static final int STATUS_ERROR_RUNTIME   =112;
	public static final int STATUS_ERROR_STOP      =121;

	/**
	 * Separator placed before the detail and before the cause in getStatusMessage.
	 */
	public static final String MESSAGE_SAP = "; ";
	
	// Fields holding this object's status
	private final int        mStatus;
	private final String     mStatusDetail;
	private final Exception  mCause;
	/**
	 * Stamped when the object is built, so getTime reports when this status was recorded, not when
	 * it was read.
	 */
	private final Date       mTime = new Date();
	
	public ServiceStatus( int status )
	{
		this( status, null, null );
	}

	public ServiceStatus( int status, String statusDetail )
	{
		this( status, statusDetail, null );
	}
	
	public ServiceStatus( int status, Exception cause )
	{
		this( status, null, cause  );
	}

	/**
	 * The other constructors delegate here; detail and cause may each be null.
	 */
	public ServiceStatus( int status, String statusDetail, Exception cause )
	{
		mStatus       = status;
		mStatusDetail = statusDetail;
		mCause        = cause;
	}
	
	public boolean isWarning()
	{
		return mStatus == STATUS_INITED_WARNING ||
		       mStatus == STATUS_STARTED_WARNING || 
		       mStatus == STATUS_STOPPED_WARNING;
	}
	
	public boolean isError()
	{
		// Every code from 100 up counts as an error, including codes that have no name of their
		// own.
		return mStatus >= STATUS_ERROR;
	}
	
	public boolean isStarted()
	{
		// True for 11 and 12 and any code up to 19; STATUS_STARTING (10) does not count as started
		// yet.
		return mStatus >= STATUS_STARTED && mStatus < STATUS_STOPPING;
	}
	
	public boolean isStopped()
	{
		// Anything not started is reported as stopped, including initializing, starting and error
		// codes.
		return ! isStarted();
	}
	
	public String getStatusMessage()
	{
		StringBuffer msg = new StringBuffer( getStatusName() );
		if( mStatusDetail != null )
			msg.append( MESSAGE_SAP ).append( mStatusDetail );
			
		// For STATUS_ERROR_START with detail "x" and a cause, the message reads "Start Error; x; "
		// followed by the cause's toString; a non-error code that carries a cause leaves the cause
		// out.
		if( isError() && mCause != null )
			msg.append( MESSAGE_SAP ).append( mCause );
			
		return msg.toString();
	}
	
	public String getStatusName()
	{
		switch( mStatus )
		{
		case STATUS_INITING        : return "Initializing";
		case STATUS_INITED         : return "Initialized";
		case STATUS_INITED_WARNING : return "Initialize Warning";
		case STATUS_STARTING       : return "Starting";
		case STATUS_STARTED        : return "Started";
		case STATUS_STARTED_WARNING: return "Start Warning";
		case STATUS_STOPPING       : return "Stopping";
		case STATUS_STOPPED        : return "Stopped";
		case STATUS_STOPPED_WARNING: return "Stop Warning";
		case STATUS_ERROR          : return "Unknown Error";
		case STATUS_ERROR_INIT     : return "Initialize Error";
		case STATUS_ERROR_START    : return "Start Error";
		case STATUS_ERROR_RUNTIME  : return "Runtime Error";
		case STATUS_ERROR_STOP     : return "Stop Error";
		default                    : return "Unknown Status";
		}
	}
		
	public int getStatus()
	{
		return mStatus;
	}
	
	public Exception getCause()
	{
		return mCause;
	}
	
	public Date getTime()
	{
		return mTime;
	}
	
}
