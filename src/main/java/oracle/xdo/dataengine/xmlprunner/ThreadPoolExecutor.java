/*
 * Extends the JDK thread pool so each run gets the submitting generator's logger and its Result is
 * marked ready when the run ends. submit records the task before handing it on, and both hooks
 * read that recorded task, which is the most recently submitted one.
 */
package oracle.xdo.dataengine.xmlprunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public class ThreadPoolExecutor extends java.util.concurrent.ThreadPoolExecutor 
{
    TaskExecutor mTask = null;

        public ThreadPoolExecutor(int corePoolSize, 
                int maximumPoolSize, 
                long keepAliveTime, TimeUnit unit, 
                SynchronousQueue<Runnable> workQueue)
        {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

     protected  void beforeExecute(Thread t, Runnable r)
     {
         super.beforeExecute(t, r);
         Logger.setParent(mTask.mXmlpgen.getLogger());
     }

        public <T> Future<T> submit(Callable<T> task) 
        {
            mTask = (TaskExecutor)task;
            return super.submit(task);
        }


        protected synchronized void afterExecute(Runnable r, Throwable t) 
        {
            super.afterExecute(r, t);

            try
            {
                // afterExecute is synchronized, so this thread holds the pool's monitor as
                // notifyAll requires; it wakes threads waiting on the pool object.
                notifyAll();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (mTask != null)
                {
                    mTask.mResult.setMResultsReady(true);
                }
            }
        }
    }
