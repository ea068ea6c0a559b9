/*
 * Starts one generator run on a small private pool and lets the calling thread wait for it under a
 * time limit. init must run first: it sets the generator, run type and timeout and creates the
 * pool once. execute builds a TaskExecutor that shares this object's Result and submits it, and
 * getResult polls that Result until it is ready, the timeout passes or a cancel is seen. cancel
 * only raises a flag that getResult acts on by calling cancelXMLPGEN, while shutdown also marks
 * the Result ready and stops the pool's threads.
 */
package oracle.xdo.dataengine.xmlprunner;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.memoryguard.XDODataSizeLimitException;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.memoryguard.XDOQueryTimeoutException;

public class TaskThread 
{
    /**
     * Poll interval in milliseconds used by getResult between checks.
     */
    private static final int sWaitTime = 100;
    
    private ExecutorService mExecutorService = null;
    private Lock lock = new ReentrantLock();
    private XMLPGEN mXmlpgen;

    protected boolean mCancel = false;
    protected int mMaxThrdPoolSize = 2;
    protected int mMinCorePoolSize = 0;
    protected long mKeepAliveTime = 2;
    protected long mProcessTimeout = -1;
    /**
     * Shared with every TaskExecutor this object submits, so the worker's completion flag and
     * exception are visible through getResult and getException.
     */
    protected Result mResult = new Result();
    protected Logger mParentLogger = null;
    protected boolean mCacnelProcessTask = false;
    protected long mProcessedTime = 0;
    private TaskExecutor executor = null;
    private int mruntype;

    public TaskThread()
    {
         mruntype = 2;
    }

    public void init(XMLPGEN xmlp,long timeOut, int datagentype)
    {
        mXmlpgen = xmlp;
        mruntype = datagentype;
        // The timeout arrives in seconds and is kept in milliseconds, e.g. 30 becomes 30000; a
        // value of 0 or less makes getResult time out right after its first 100 ms wait.
        mProcessTimeout = timeOut * 1000;
        mParentLogger = xmlp.getLogger();
        
        if(mExecutorService == null)
        {
            // With a SynchronousQueue and at most two threads, each task is handed straight to a
            // thread; if both are busy the pool rejects the submit, which execute wraps in an
            // XDOException. Since the core size is zero, idle threads end after two seconds.
            mExecutorService = new ThreadPoolExecutor(mMinCorePoolSize, 
                                                    mMaxThrdPoolSize, 
                                                    mKeepAliveTime, 
                                                    TimeUnit.SECONDS, 
                                                    new SynchronousQueue<Runnable>());
        }
    }

    public Future<Result> execute() throws XDOException, SQLException
    {
        // Cancellation is checked before taking the lock and again just before submitting, so a
        // cancel that arrives while the task is being built stops the submit; the second check's
        // exception is wrapped in XDOException by the catch below.
        mXmlpgen.checkCancelled();
        lock.lock();
        Future<Result> future = null;
        try 
        {
            Logger.log("TaskThread.execute(). Submitting Xmlprunner in task executor ", 1);
            executor = new TaskExecutor();
            executor.init(mXmlpgen, mruntype);
            executor.setResultQ(mResult);
            
            mXmlpgen.checkCancelled();
            future = mExecutorService.submit(executor);
        }
        catch (Exception ex)
        {
            Logger.log(ex, 4);
            XDOException xdoex = new XDOException(ex);
            throw xdoex;
        }
        finally
        {
            try
            {
                lock.unlock();
            }
            catch (Exception ex) 
            {
                Logger.log(ex, 4);
            }
        }

        return future;
    }

    public void shutdown()
    {
        try
        {
          if (mExecutorService != null)
          {
            try
            {
              mCancel = true;
              // Marking the shared Result ready lets a thread inside getResult leave on its next
              // check.
              mResult.setMResultsReady(true);
              mExecutorService.shutdownNow();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
          }
        }
        catch(Exception ex)
        {
          Logger.log(ex, 4);
        }
    }

    public synchronized Result getResult() throws XDOException
    {
        boolean flag = true;
        long cntr = 0;
        long timer1 = System.currentTimeMillis();
        long timer2 = 0;

        Logger.log("Starting dataprocessor execution with process timeout limit:" + mProcessTimeout + "ms", 3);

        do
        {
            if (mResult.isMResultsReady())
            {
                flag = false;
                break;
            }
            
            try
            {
                cntr++;
                // Waits up to 100 ms on this object's monitor, releasing it meanwhile, then
                // rechecks elapsed time and the cancel flag.
                wait(sWaitTime);
                timer2 = System.currentTimeMillis();
                mProcessedTime = timer2 - timer1;

                //First check is to stop the processor and it should be called immediately 
                //after wait.
                if(mProcessedTime >= mProcessTimeout)
                {
                    Logger.log("Process timeout initiated:" + mProcessedTime + "ms :limit:" + mProcessTimeout + "ms");
                    // The timeout path also sets mCancel so the check below cancels the generator;
                    // callers can tell a timeout from a user cancel through isMCacnelProcessTask.
                    mCacnelProcessTask = true;
                    mCancel = true; 
                    flag = false;
                }
                //Second check is to cancel the processor and it should be called immediately after the first 
                //checkpoint.
                if (mCancel)
                {
                    flag = false;
                    mXmlpgen.cancelXMLPGEN();
                    break;
                }
               
                // At 100 ms per wait, 600 waits give a progress line about once a minute.
                if (cntr % 600 == 0)
                    Logger.log("Waiting for results." + "processing stage:" + mXmlpgen.getProcessingStage(), 1);
            }
            catch (Exception ex)
            {
            }
        }
        while(flag);

        return mResult;
    }

    public void cancel() 
    {
        Logger.setProcessInfo(this.mParentLogger.getMProcessId());
        Logger.setSchJobInfo(mXmlpgen.getDataModelProps().getMSchJobInfo());
        Logger.log("XmlpRunner.cancel() invoked .", 3);
        mCancel = true;
        Logger.log("XmlpRunner.cancel() control return back successfully..", 3);
    }

    public boolean isMCacnelProcessTask() {
        return mCacnelProcessTask;
    }

    public void setMCacnelProcessTask(boolean mCacnelProcessTask) {
        this.mCacnelProcessTask = mCacnelProcessTask;
    }
    
    public long getProcessedTime() {
        return mProcessedTime;
    }
    
    public long getProcessTimeout() {
        return mProcessTimeout;
    }

    public Exception getException()
    {
        return mResult.getMException();
    }

    public XDOException createException(Exception ex) 
    {
      XDOException xmple = null;
      
      // An exception of any listed type is returned through a cast; anything else is wrapped by
      // passing it to a new XDOException.
      if(ex instanceof XDODataSizeLimitException || 
         ex instanceof XDOCancelException || 
         ex instanceof XDOQueryTimeoutException ||
         ex instanceof XDOMemoryGuardException ||
         ex instanceof XDOException)
      {
          xmple = (XDOException)ex;
      }
      else 
      {
          xmple = new XDOException(ex);
      }
      
      return xmple;
    }
}
