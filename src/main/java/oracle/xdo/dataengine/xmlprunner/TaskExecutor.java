/*
 * Runs one data generation pass on a pool thread and reports through a Result shared with the
 * submitter. init takes the generator, its logger and the run type, setResultQ must supply the
 * Result before call, and call runs the selected pass, stores any exception, closes this thread's
 * logger and marks the Result ready in its finally block.
 */
package oracle.xdo.dataengine.xmlprunner;

import java.util.concurrent.Callable;

import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class TaskExecutor implements Callable<Result>
{
    protected XMLPGEN mXmlpgen;
    protected Result mResult = null;
    protected Logger m_parentLogger = null;

    /**
     * A value of 2 selects processMergedDataSet and 1 selects processXML; any other value makes
     * call do no processing and just finish.
     */
    private int mruntype = 2;

    public TaskExecutor()
    {
    }

    public void init(XMLPGEN xmlp, int datagentype)
    {
        mXmlpgen = xmlp;
        m_parentLogger = xmlp.getLogger();
        mruntype = datagentype;
    }

    public Result call() throws Exception
    {
        Logger.setParent(m_parentLogger);
        writeLog("Current Thread Id:" + Thread.currentThread(), 1);
        try
        {
         if (mruntype == 2){
        //passing the final output stream to XMLPGEN
          mXmlpgen.processMergedDataSet(mXmlpgen.getOutputStream());
         }
         else if (mruntype == 1){
           mXmlpgen.processXML(mXmlpgen.getOutputStream());
         }

            writeLog("Returning rs..", 1);
        }
        catch(Exception e)
        {
            // The exception is stored before rethrowing so a thread polling the Result can see it
            // without reading the Future.
            mResult.setMException(e);
            throw e;
        }
        finally
        {
            try
            {
                Logger.close();
            }catch(Exception ex)
            {
              ex.printStackTrace();
            }
            mResult.setMResultsReady(true);
        }

        return mResult;
    }

    protected void writeLog(String log, int level)
    {
        Logger.log("[" + "Current ThredId:" + Thread.currentThread().getId() + "]" + log, level);
    }

    protected void setResultQ(final Result rs)
    {
         mResult = rs;
    }

}
