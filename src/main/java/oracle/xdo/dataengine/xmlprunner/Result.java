/*
 * Holds a completion flag and any exception for one background data run; the worker thread writes
 * both and the waiting thread polls the flag.
 */
package oracle.xdo.dataengine.xmlprunner;

public class Result
{
    protected boolean mResultsReady = false;
    protected Exception mException = null;

    public Result()
    {
    }

    public boolean isMResultsReady() {
        return mResultsReady;
    }

    public void setMResultsReady(boolean mResultsReady) {
        this.mResultsReady = mResultsReady;
    }

    public Exception getMException() {
        return mException;
    }

    public void setMException(Exception mException) {
        this.mException = mException;
    }
}
