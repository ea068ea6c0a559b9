/*
 * Builds one ToplinkDataHandler on first request and returns that same instance to every caller.
 */
package oracle.xdo.servlet.scheduler;

import oracle.xdo.servlet.scheduler.toplink.ToplinkDataHandler;

public class DataHandlerFactory
{
  private static volatile ToplinkDataHandler s_dataHandler = null;
  private static Object s_lock = new Object();
   
 
  private DataHandlerFactory()
  {

  }

   
  public static DataHandler getDataHandler()
  {
	if( s_dataHandler == null )
	  {   
		synchronized( s_lock )
		{
		  // Re-checked under the lock because two threads can both pass the first test; only the
		  // first to enter constructs the instance.
		  if( s_dataHandler == null )
		  {
			  s_dataHandler = new ToplinkDataHandler();
		  }
		}
	  }
      return s_dataHandler;
  }	    
}
