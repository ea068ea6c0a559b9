/*
 * Runs several datasets' queries in parallel, each on its own connection taken from a fixed set of
 * named connections, and hands each result back by dataset name. On the first request,
 * processQuery submits a SqlExecutor for every dataset in the list and then waits for the one
 * requested. Later requests for the other datasets find their queries already submitted and only
 * wait. Connections made by createMultiThreadConnections are claimed in getConnection and released
 * both by the executor and by getResultSet. shutdown raises a cancel flag that ends every waiting
 * loop, stops the threads and closes any result sets still held.
 */
package oracle.xdo.dataengine.queryoptimizer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionDataSource;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;

public class SqlRunner {

    private ExecutorService mExecutorService = null;
    /**
     * Held only inside execute, so submissions through it do not interleave.
     */
    private Lock lock = new ReentrantLock();
    private XMLPGEN mXmlpgen;
    /**
     * Replaced in init by the configured thread count. It also bounds the connection keys
     * getConnection scans, so at least this many connections must have been created.
     */
    protected int mMaxThrdPoolSize = 5;
    protected int mMinCorePoolSize = 0;
    protected long mKeepAliveTime = 2;
    /**
     * HashMap to store the query results per datasource name.
     */
    private HashMap<String, SqlResult> mResultQ = new HashMap<String, SqlResult>();
    /**
     * HashMap to store list of datasources for which query is submitted.
     */
    private HashMap<String, Boolean> mQrySubmitted = new HashMap<String, Boolean>();

    /**
     * Keyed by connection key, for example "${QP_MTH_0", the prefix plus an index.
     */
    protected HashMap<String, ConnectionContext> mMultThrdConn = new HashMap<String, ConnectionContext>();
    protected final static String s_conn_name = "${QP_MTH_";
    /**
     * HashMap to store availability status of connections.
     */
    protected HashMap<String, Boolean> mAvailableConn = new HashMap<String, Boolean>();
    /**
     * Set only by shutdown, and checked by all three waiting loops so that they stop.
     */
    protected boolean mCancel =false;

    public void init(XMLPGEN xmlp) {
        this.mXmlpgen = xmlp;
        mMaxThrdPoolSize = mXmlpgen.getDataModelProps().getMNumThreadsForQryExecution();

    }

    /**
     * A SynchronousQueue holds no tasks, so a submit with no idle thread starts a new one; the
     * running queries stay bounded by checkThreadAvaiable and the connections. With a core size of
     * 0, idle threads end after mKeepAliveTime seconds.
     */
    public void startMultiThread() {
        if (mExecutorService == null)
            mExecutorService = new ThreadPoolExecutor(mMinCorePoolSize, Integer.MAX_VALUE, mKeepAliveTime,
                                                      TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    /**
     * startMultiThread must have run. conn is {key, connection} as returned by getConnection. The
     * SqlResult is registered before submission, so the task finds its entry; a previous entry
     * with the same dataset name is replaced.
     */
    public Future<ResultSet> execute(DataSource ds, Object conn) throws XDOException, SQLException {
        lock.lock();
        SqlExecutor executor = null;
        Future<ResultSet> future = null;
        try {
                executor = new SqlExecutor();
                executor.init(mXmlpgen, ds);
                SqlResult srs = new SqlResult();
                srs.setMConnName((String) ((Object[])conn)[0]);
                mResultQ.put(ds.getName(),srs);
                executor.setResultQ(mResultQ);
                executor.setConnQ(mAvailableConn);
                executor.setParentLogger(LoggerSession.getLogger());
                executor.setConnection(conn);
                Logger.log("Submitting query with connection :dsname:"+ds.getName()+":connName:"+srs.getMConnName(),1);
                future = mExecutorService.submit(executor);
                mQrySubmitted.put(ds.getName(),true);
        }
        catch (Exception e) {
          Logger.log(e, 4);
            throw new XDOException(e);
          } finally {
              try{lock.unlock();}catch(Exception e){
                  Logger.log(e, 4);
              }
        }
        return future;
    }

    public void shutdown() {
        try {
            if (mExecutorService != null) {
                // The cancel flag is raised before the threads are stopped, so waiting loops on
                // other threads exit on their next 100 ms check.
                try {mCancel=true;mExecutorService.shutdownNow();}catch (Exception e) {e.printStackTrace();}
                closeResultSet();
                mResultQ.clear();
                mQrySubmitted.clear();
            }
        } catch (Exception e) {
            Logger.log(e, 4);
        }
    }

    protected void closeResultSet() {
        if(mResultQ !=null && mResultQ.size()>0){
        for(SqlResult rs:mResultQ.values()){
            if(rs.getMRs() != null)
            try{rs.getMRs().close();}catch(SQLException e){}
        }
        }
    }

    public ExecutorService getThreadPool() {
        return mExecutorService;
    }
    /**
     * indx picks the dataset to return. For example, with [A, B, C] and indx 0, all three are
     * submitted and the call waits for A; a later call with indx 1 finds B submitted and waits
     * only for B. Once a result has been taken, a new request for that dataset submits the whole
     * list again.
     */
    public ResultSet processQuery(List<DataSource> lds,int indx) throws XDOException,SQLException{
        try{
        if (mXmlpgen.getDataHandler().canExecuteQueryInMultiThread() && lds.size() > 1){
            if(mResultQ.containsKey(lds.get(indx).getName()) && mResultQ.get(lds.get(indx).getName()).isResultsReady()){
                return getResultSet(lds.get(indx));
            }
            else if(mQrySubmitted.containsKey(lds.get(indx).getName()) && mQrySubmitted.get(lds.get(indx).getName()).booleanValue()){
                return getResultSet(lds.get(indx));
            }
             else {
           startMultiThread();
           for(int i=0;i<lds.size();i++){
               // checkThreadAvaiable returns true in every path, so it acts as a wait: each
               // dataset is submitted once a thread is free.
               if (checkThreadAvaiable())
                   execute(lds.get(i),getConnection());
           }
           return getResultSet(lds.get(indx));
        }}
        else{
            // Single-threaded path: runs the first dataset of the list inline on the calling
            // thread, whatever indx is.
            SqlExecutor executor = null;
            executor = new SqlExecutor();
            executor.init(mXmlpgen, lds.get(0));
            return executor.execute();
        }} catch(Throwable e) {throw e;}
    }

     /**
      * Polls every 100 ms while the active thread count is at or above mMaxThrdPoolSize. It stops
      * early when cancel is set.
      */
     protected boolean checkThreadAvaiable() {
        long cntr=0;
        boolean flag=true;
        do{
            cntr++;
            if(((ThreadPoolExecutor)mExecutorService).getActiveCount()>=mMaxThrdPoolSize){
            try {
                Thread.sleep(100);
                if(mCancel){
                    flag=false;
                    return true;
                }
                } catch (InterruptedException e) {
                Logger.log(e, 4);
            }
            }
            else{
                  if(cntr%100==0) Logger.log("corepool size:"+((ThreadPoolExecutor)mExecutorService).getCorePoolSize()+":"+
                                "Active count:"+((ThreadPoolExecutor)mExecutorService).getActiveCount(),1);
                flag=false;
            }
        }while(flag);
        return true;
    }


    /**
     * Polls every 100 ms until the result is ready or cancel is set. It then rethrows a stored
     * exception, or releases the connection and removes the entries, so each result can be taken
     * only once.
     */
    protected ResultSet getResultSet(DataSource ds) throws XDOException{
        boolean flag=true;
        long cntr=0;
        do{
            cntr++;
            if(mResultQ.get(ds.getName()).isResultsReady()){
                flag=false;
                break;
            }
            try{
               Thread.sleep(100);
               if(mCancel){
                    flag=false;
                    break;
                }
               if(cntr%100==0)  Logger.log("Waiting for result set..",1);
               }catch(Exception e){}
        }while(flag);
        if (mResultQ.get(ds.getName()).getMEq() != null) {
            throw (XDOException)mResultQ.get(ds.getName()).getMEq();
        }
         //Release connection.
            mAvailableConn.put(mResultQ.get(ds.getName()).mConnName,true);
            mQrySubmitted.remove(ds.getName());
    return mResultQ.remove(ds.getName()).getMRs();
    }

     public int getMMaxThrdPoolSize() {
        return mMaxThrdPoolSize;
    }

    public void setMMaxThrdPoolSize(int mMaxThrdPoolSize) {
        this.mMaxThrdPoolSize = mMaxThrdPoolSize;
    }

    public int getMMinCorePoolSize() {
        return mMinCorePoolSize;
    }

    public void setMMinCorePoolSize(int mMinCorePoolSize) {
        this.mMinCorePoolSize = mMinCorePoolSize;
    }

    public long getMKeepAliveTime() {
        return mKeepAliveTime;
    }

    public void setMKeepAliveTime(long mKeepAliveTime) {
        this.mKeepAliveTime = mKeepAliveTime;
    }
	
	/**
	 * Creates numConn connections named after the first connection reference. For example, with
	 * primary "demo" and i = 0 the connection is named "demo${QP_MTH_0", stored under the key
	 * "${QP_MTH_0" and marked available.
	 */
	public void createMultiThreadConnections(int numConn) 
        {
          String primconname = mXmlpgen.getDMConnectionReference()[0].getConnectionName();
          for (int i = 0; i < numConn; i++) 
          {
              ConnectionDataSource dsConnection = new ConnectionDataSource(primconname+s_conn_name+i, "sqlQuery");
              mMultThrdConn.put(s_conn_name+i, dsConnection);
              mAvailableConn.put(s_conn_name+i,true);
          }
    }	
	
	public HashMap<String, ConnectionContext> getMTConnList()
        {
          return mMultThrdConn;
        }
		
      /**
       * Scans the keys with indices 0 to mMaxThrdPoolSize - 1 and claims the first free one by
       * marking it false, returning {key, connection}. If none is free, it sleeps 100 ms and scans
       * again; it returns null once cancel is set.
       */
      private Object[] getConnection() 
      {
          boolean flag = true;
          long cntr = 0;
          do {
            cntr++;
            for (int i = 0; i < getMMaxThrdPoolSize(); i++) 
            {
              if (mAvailableConn.get(s_conn_name+i).booleanValue()) 
              {
                flag = false;
                mAvailableConn.put(s_conn_name+i, Boolean.valueOf(false));
                return new Object[] { s_conn_name+i, 
                  mMultThrdConn.get(s_conn_name+i).getConnectionValue() };
              }
            }
            try 
            {
              Thread.sleep(100L);
              if (mCancel)
              {
               flag = false;
               return null;
             } 
             if (cntr % 100L == 0L)                
               Logger.log("Waiting for available connection..", 1);
            }
            catch (Exception localException)
              {}
          }
          while (flag);
          return null;
      }	  
	  
}
