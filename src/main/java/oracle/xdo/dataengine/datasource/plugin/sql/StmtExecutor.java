package oracle.xdo.dataengine.datasource.plugin.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * The Class StmtExecutor is a logic to provision Query Timeout on top of JDBC drivers.
 * 
 */
public class StmtExecutor {

	/**
	 * The connection.
	 */
	protected Connection mConn;
	
	/**
	 * The JDBC statement.
	 */
	protected Statement mStmt;
	
	/**
	 * The query timeout.
	 */
	protected int mTimeout;
	
	/**
	 * The Executor service.
	 */
	private ExecutorService mExecutorService = null;	
	
	/**
	 * The lock.
	 */
	private Lock lock = new ReentrantLock();
	
	/**
	 * The maximum thread pool size.
	 */
	protected int mMaxThrdPoolSize = 1;
	
	/**
	 * The minimum core pool size.
	 */
	protected int mMinCorePoolSize = 0;
	
	/**
	 * The time to keep alive.
	 */
	protected long mKeepAliveTime = 1;
	
	/**
	 * The cancel flag.
	 */
	protected boolean mCancel = false;
	
	/**
	 * The query timer.
	 */
	protected StmtTimer mQueryTimer;
	
	/**
	 * The result set.
	 */
	protected ResultSet mRs;
	
	/**
	 * The start time.
	 */
	protected long mStartTime;
	
	/**
	 * The flag for closing the connection.
	 */
	protected boolean mCloseConn = false;
	
	/**
	 * The oracle.xdo.dataengine.DataSource.
	 */
	protected DataSource mDs = null;
	
	/**
	 * The Statement Execution Timeout.
	 */
	protected boolean mStmtTimerExceeded = false;
	
	/**
	 * Inits the statement executor.
	 *
	 * @param stmt the JDBC statement
	 * @param timeout the query timeout
	 */
	public void init(Statement stmt, int timeout)
	{
		mStmt = stmt;
		mTimeout = timeout;
		// Core size 0, max 1 and a SynchronousQueue mean at most one query runs per pool. A second
		// submit while one runs is rejected, and an idle thread ends after 1 second.
		mExecutorService = new ThreadPoolExecutor(mMinCorePoolSize, mMaxThrdPoolSize, mKeepAliveTime,
		        TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
	}
	
	/**
	 * Inits the statement executor.
	 *
	 * @param ds the oracle.xdo.dataengine.DataSource.
	 */
	public void init(DataSource ds)
	{
		mDs = ds;
		// ds must be non-null; its statement and timeout seed this executor.
		init(mDs.getStatement(), mDs.getSQLQueryTimeout());
	}
		
	
	/**
	 * Execute query.
	 *
	 * @param isPlsql the true in case of PL/SQL query, and false otherwise.
	 * @return the result set
	 * @throws XDOException the XDO exception
	 * @throws SQLException the SQL exception
	 */
	public ResultSet executeQuery(boolean isPlsql) throws XDOException, SQLException
	{
		try {
			execute(isPlsql);
			return getResultSet();
		} finally {			
			// Runs even on timeout or error. It interrupts the worker and leaves mCancel true, so
			// later polling on this instance stops at once.
			shutdown();
		}
	}
	
	/**
	 * Execute.
	 *
	 * @param isPlsql the true in case of a PL/SQL query, and false otherwise.
	 * @return the queried result
	 * @throws XDOException the XDO exception
	 * @throws SQLException the SQL exception
	 */
	protected Future<ResultSet> execute(boolean isPlsql) throws XDOException, SQLException
	{
		// Timer creation and submission happen under the lock; the unlock in finally releases it
		// even when submission fails.
		lock.lock();
		mQueryTimer = null;
		Future<ResultSet> future = null;
		try {
			mQueryTimer = new StmtTimer(mStmt, mTimeout, mRs, isPlsql);

			future = mExecutorService.submit(mQueryTimer);
			// the timeout is counted from 5 seconds after submission
			mStartTime = System.currentTimeMillis() + 5000;
		} catch (Exception e) {
			Logger.log(e, 4);
			throw new XDOException(e);
		} finally {			
			try {
				lock.unlock();				
			} catch (Exception e) {
				Logger.log(e, 4);
			}
		}
		return future;
	}
	
	/** 
	 * Gets the result set.
	 *
	 * @return the result set
	 * @throws XDOException the XDO exception
	 */
	protected ResultSet getResultSet() throws XDOException {
		boolean flag = true;
		System.currentTimeMillis();
		long cntr = 0;
		
		do {				
			cntr++;
			
			// stop when the results are ready or a cancel signal was received
			if (mQueryTimer.isResultsReady || mCancel) {
				flag = false;
				break;
			}

			// Example: with mTimeout 30 the statement is cancelled about 35 seconds after
			// submission, 30000 ms past the 5000 ms offset.
			if (mStartTime > -1
					&& (System.currentTimeMillis() - mStartTime) > (mTimeout * 1000)) 
			{
				Logger.log("Statement Executor timeout:" + mTimeout + "sec exceeded !!!!. Terminate the thread.", 3);
				
				// insure statement canceled
				try 
				{
					// also reported to the DataSource, if any
					mStmtTimerExceeded = true; 					
					if(mDs != null)
						mDs.setMStmtTimerExceeded(mStmtTimerExceeded);
					// Cancelling asks the driver to stop the running statement. The 500 ms pause
					// gives the worker time to record its outcome.
					mStmt.cancel();
					waiter(500);
				} catch (Exception er) {
					er.printStackTrace();
				}
				flag = false;
				break;
			}

			try {				
				// The loop polls about every 100 ms, so the debug message appears roughly every
				// 100 seconds (1000 rounds).
				waiter(100);
				if (mCancel) 
				{
					flag = false;
					break;
				}
				
				// output a periodic message for debugging
				if (cntr % 1000 == 0)
					Logger.log(
							"Waiting for query execution results.." + cntr,
							1); 										

			} catch (Exception e) {					
			}

		} while (flag);
		
		// An error recorded by the worker is thrown before the timeout error, so a driver failure
		// after cancel surfaces as that failure.
		if (mQueryTimer.mEq != null) 
		{
			throw mQueryTimer.mEq;
		}
		if(mStmtTimerExceeded)
			throw new XDOException("SQL query execution time exceeds the limit");
		
		// This is null for PL/SQL calls, or when the loop stopped on a cancel before results
		// arrived.
		return mQueryTimer.mRs;		
	}

	/** 
	 * Close the executor service.
	 */
	public void shutdown() {
		try {
			if (mExecutorService != null) {
				try {
					mCancel = true;
					mExecutorService.shutdownNow();		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Logger.log(e, 4);
		}
	}	
	
	/**
	 * Used for Query cancellation.
	 *
	 * @param flag the stop condition for query cancellation.
	 */
	public void cancel(boolean flag)
	{
		// This only stops the polling loop within about 100 ms; it does not cancel the JDBC
		// statement.
		mCancel = flag;
	}

	/**
	 * Checks if is m stmt timer exceeded.
	 *
	 * @return the true if StmtExecutor exceeds the limit, return false otherwise.
	 */
	public boolean isMStmtTimerExceeded()
	{
		return mStmtTimerExceeded;
	}
	
	/**
	 * Sets the m stmt timer exceeded.
	 *
	 * @param stmtTimerExceeded is true in case of a Statement Executor timer has exceeded the limit, false otherwise.
	 */
	public void setMStmtTimerExceeded(boolean stmtTimerExceeded)
	{
		mStmtTimerExceeded = stmtTimerExceeded;
	}
	
	/**
	 * A timed pause on this object's monitor. An interrupt ends it early and is swallowed.
	 */
	private synchronized void waiter(long msec) {
		try {
			wait(msec);
		} catch (InterruptedException e) {
		}
	}	
}
