/*
 * Periodically finds scheduled jobs with status 'G' and moves those unchanged for at least
 * CANCEL_INTERVAL to status 'C'. Each run first checks that GlobalContext is initialized, then
 * queries the job history through the DataHandler from DataHandlerFactory. It updates each
 * qualifying job and then runs its end action through ProcessorUtil, using properties looked up
 * with TableHandler.
 */
package oracle.xdo.servlet.timer;

import java.sql.Timestamp;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;

/**
 * A Cancel Job Timer Task for updating any records in cancelling status 'G' to cancelled 'C' after a period of 30min
 */
public class CancelJobTimer extends XdoTimerTask 
{	
	/**
	 * 1,800,000 ms. A job last updated at 10:00 is left alone at 10:29 and converted at 10:30,
	 * because the test below uses >=.
	 */
	private static final long CANCEL_INTERVAL = ( 30 * 60 * 1000L); // 30min
	
	
	/** Default constructor */
	public CancelJobTimer()
	{		
	}
		
	@Override
	public void sessionCreated( HttpSession inSession )
	{
	}
	
	@Override
	public void sessionDestroyed( HttpSession inSession )
	{
	}
	
	/**
	 * Implements the "run" method of java.util.TimerTask
	 */
	public void run() 
	{

		if( Logger.isEnabled( 2 ) )
		{
			Logger.log( this, "Cancel Job Timer Task reporting after change ", 2 );
		}
		if( !GlobalContext.isInitilized() )
		{
			Logger.log( this,"CancelJobTimer: GlobalContext is not initialized.", 2 );
			return;
		}
		DataHandler dh = DataHandlerFactory.getDataHandler();
		try
		{
			DataList list = dh.getHistoryJobs( true, 'I', 
				new String[][]{ { null, null, "status", "==",  String.valueOf( 'G' )} }, null, 
				false, 1, 50, null );
			int dataSize = list.size();
			Logger.log( this, "CancelJobTimer Timer Task fetched  " + dataSize + " records for update", 2 );
			
			TableHandler handler = new TableHandler();
			
			for( int i = 0; i < list.size(); i++ )
			{
				XmlpSchedJobInfo info = (XmlpSchedJobInfo)list.get( i );

				JobInfo jobInfo = XmlpSchedJobInfo.getJobInfo( info );
				// The current time is taken again for each record, so age is measured at the
				// moment that record is checked.
				Timestamp now = new Timestamp(System.currentTimeMillis());
				
				if(now.getTime() - info.getLastUpdated().getTime() >= CANCEL_INTERVAL){

					jobInfo.setStatus( 'C' );
					String statusDetail = jobInfo.getStatusDetail() + "; Cancelled Job in Cancelling Status";
					jobInfo.setStatusDetail( statusDetail );
					dh.updateJob( jobInfo );
					Properties properties = handler.getJobProperties(info.getJobId());

					ProcessorUtil.endJobAction(null,properties); //calling with null to get only end job action

				}else{
					Logger.log( this, "CancelJobTimer: cancel request pending for less than 30 min ", 1 );
				}
			}
			

		}
		catch( Throwable e )
		{
			// Any failure ends the whole run, so records after the failing one wait for the next
			// scheduled run. The stack trace goes to ProcessorUtil and the message is logged at
			// level 5.
			String trace=ProcessorUtil.getStackTrace( e );
			ProcessorUtil.logException("CancelJobTimer: error in setting status, stacktrace: ", trace);
			Logger.log( this, "CancelJobTimer: error in setting status " + e.getMessage(), 
				5 );
		}
	}
}
