/*
 * Retries the ESS completion callback for jobs left in a pending status of L, V, N, Y, X, Z or J.
 * Each run fetches those jobs through the DataHandler and maps each pending status to a final
 * status. It sends that status to ESS through a new EssRequestProcessor. When the call succeeds,
 * or ESS reports the job already terminal, the final status is stored on the job with an added
 * status detail. Any other callback failure ends the loop, so the rest of the batch waits for the
 * next run.
 */
package oracle.xdo.servlet.timer;

import java.util.Properties;

import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.ess.EssRequestProcessor;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;

/**
 * A timer task for monitoring jobs with pending ESS callbacks and setting ESS status accordingly 
 */
public class EssRetryTimerTask extends XdoTimerTask
{
    /**
     * Error code searched for in both the message and the stack trace of a failed callback. When
     * it is present, the job is treated as already finished on the ESS side.
     */
    private static String ess_terminal_state="ESS-07018";
	/** Default constructor */
	public EssRetryTimerTask()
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
			Logger.log( this, "ESS Retry Timer Task reporting after change ", 2 );
		}
		if( !GlobalContext.isInitilized() )
		{
			Logger.log( this,"EssRetryTimerTask: GlobalContext is not initialized.", 2 );
			return;
		}
		DataHandler dh = DataHandlerFactory.getDataHandler();
		try
		{
			// The seven filter rows are joined with "or", so a job qualifies when its status
			// equals any one of them.
			DataList list = dh.getHistoryJobs( true, 'I', 
				new String[][]{ { null, null, "status", "==", String.valueOf( 'L' ) }, 
			                    { "or", null, "status", "==", String.valueOf( 'V' ) }, 
			                    { "or", null, "status", "==", String.valueOf( 'N' ) }, 
			                    { "or", null, "status", "==", String.valueOf( 'Y' ) }, 
			                    { "or", null, "status", "==", String.valueOf( 'X' ) },
			                    { "or", null, "status", "==", String.valueOf( 'Z' ) },
			                    { "or", null, "status", "==", String.valueOf( 'J' ) }}, 
				null, 
				false, 1, 50, null );
			int dataSize = list.size();
			Logger.log( this, "ESS Retry Timer Task fetched  " + dataSize + " records for update", 2 );
			
			for( int i = 0; i < list.size(); i++ )
			{
				XmlpSchedJobInfo info = (XmlpSchedJobInfo)list.get( i );

				JobInfo jobInfo = XmlpSchedJobInfo.getJobInfo( info );
				char statusChar = jobInfo.getStatus();
				char newStatusChar;
                
				// Pending to final mapping: L→S, V→F, N→D, Z→C, J→K, X→T. Y has no branch of its
				// own and falls through to U.
				if(statusChar == 'L'){
					newStatusChar = 'S';
				}else if(statusChar == 'V'){
					newStatusChar = 'F';
				}else if(statusChar == 'N'){
					newStatusChar = 'D';
				}else if(statusChar == 'Z'){
					newStatusChar = 'C';
				}else if(statusChar == 'J'){
					newStatusChar = 'K';
				}else if(statusChar == 'X'){
					newStatusChar = 'T';
				} else {
                    newStatusChar = 'U';
                }
				
				// The job's delivery parameters serve as the request properties handed to
				// EssRequestProcessor.
				Properties jobProperties = jobInfo.getDeliveryParameters();	
				Logger.log( this, "ESS Retry Timer Task fetched status" + statusChar + " for update", 2 );
				
				EssRequestProcessor essProcessor = new EssRequestProcessor();
				Logger.log( this, "ESS Retry Timer Task attempting to set ESS status " + statusChar, 2 );
				try{
					essProcessor.setJobCompletionStatus(jobProperties,newStatusChar);
				}
				catch(Exception e){
					String errMsg = e.getMessage();
					String trace = ProcessorUtil.getStackTrace( e );
					// Checking the trace as well as the message lets the code be recognized even
					// when it appears only deeper in the trace.
					if (errMsg.contains(ess_terminal_state) || trace.contains(ess_terminal_state) ){
						
						Logger.log( this,"EssRetryTimerTask: Job is in terminal state, updating bip status accordingly. INSTANCE_JOB_ID=[" + 
						jobInfo.getJobId() + "]", 2 );
					}
					else{
						// Rethrown out of the loop to the outer catch. The status update below is
						// never reached, so this job keeps its pending status and is fetched again
						// on the next run.
						throw e;
					}
					
				}
								
				Logger.log( this,"EssRetryTimerTask: essCallBack attemped. INSTANCE_JOB_ID=[" + 
						jobInfo.getJobId() + "]", 2 );
				// Reached only when the callback succeeded or hit the terminal-state code, and the
				// detail text says succeeded in both cases.
				jobInfo.setStatus( newStatusChar );
				String statusDetail = jobInfo.getStatusDetail() + "; ESS callback Succeeded after retry";
				jobInfo.setStatusDetail( statusDetail );
				dh.updateJob( jobInfo );				
			}
		}
		catch( Throwable e )
		{
			// Failures are printed to standard error and logged at level 5.
			e.printStackTrace();
			Logger.log( this, "Ess Retry Timer: error in setting status " + e.getMessage(), 
				5 );
			try {
                throw new ProcessingException( e.getMessage() );
            } catch (ProcessingException e1) {
                e1.printStackTrace();
            }
		}
	}
}
