/*
 * Supplies the executor that HTTPSConnection registers with its Jersey client in offline mode. It
 * first looks up the managed executor service named by sWlsDefaultExecutorService through JNDI. If
 * the lookup throws or returns null, it falls back to a private provider that runs client async
 * work on one thread.
 */
package oracle.xdo.dataengine.rest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

import org.glassfish.jersey.client.ClientAsyncExecutor;
import org.glassfish.jersey.spi.ExecutorServiceProvider;

public class CustomClientExecutorService
{
  private static final String sWlsDefaultExecutorService = "java:comp/DefaultManagedExecutorService";
  
  public Object getExecutorService()
    throws XDOException
  {
    Object executorService = null;
    InitialContext ic = null;
    try
    {
      Logger.log("Find WLS default executor service through JNDI context", 3);
      ic = new InitialContext();
      // A failed lookup is only logged. The finally block then supplies the fallback, so the
      // method returns a non-null object whenever it returns normally.
      executorService = ic.lookup("java:comp/DefaultManagedExecutorService");
    }
    catch (Exception e)
    {
      Logger.log("Unable to get WLS default service", 5);
    }
    finally
    {
      if (executorService == null)
      {
        Logger.log("WLS default executor is null create custom executor service", 3);
        executorService = new CustomClientExecutorServiceProvider();
      }
      try
      {
        ic.close();
      }
      catch (NamingException e) {}
    }
    return executorService;
  }
  
  @ClientAsyncExecutor
  private class CustomClientExecutorServiceProvider
    implements ExecutorServiceProvider
  {
    /**
     * With a single thread, asynchronous requests run one at a time, in the order they were
     * submitted.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    
    public CustomClientExecutorServiceProvider() {}
    
    public ExecutorService getExecutorService()
    {
      return this.executorService;
    }
    
    public void dispose(ExecutorService executorService)
    {
      // Stops the executor passed in at once, interrupting running tasks and discarding queued
      // ones.
      executorService.shutdownNow();
    }
  }
}
