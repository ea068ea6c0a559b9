/*
 * Holds the outcome of one dataset's asynchronous query: the connection key it ran on, the result
 * set or the exception, and two flags. SqlExecutor writes it from a worker thread, and SqlRunner
 * polls isResultsReady before reading it.
 */
package oracle.xdo.dataengine.queryoptimizer;

import java.sql.ResultSet;

public class SqlResult {
    protected String mConnName;
    protected ResultSet mRs;
    protected Exception mEq;
    protected boolean isConnAvailable = false;
    /**
     * Volatile, so that the polling thread sees the change made by the worker thread; updateRs
     * sets it after storing the result set.
     */
    protected volatile boolean isResultsReady = false;

   public String getMConnName() {
        return mConnName;
    }

    public void setMConnName(String mConnName) {
        this.mConnName = mConnName;
    }

    public ResultSet getMRs() {
        return mRs;
    }

    public void setMRs(ResultSet mRs) {
        this.mRs = mRs;
    }

    public Exception getMEq() {
        return mEq;
    }

    public void setMEq(Exception mEq) {
        this.mEq = mEq;
    }

    public boolean isConnAvailable() {
        return isConnAvailable;
    }

    public void setConnAvailable(boolean connAvailable) {
        isConnAvailable = connAvailable;
    }

     public boolean isResultsReady() {
           return isResultsReady;
       }

    public void setResultsReady(boolean resultsReady) {
        isResultsReady = resultsReady;
    }



}
