package oracle.xdo.dataengine.datasource.plugin.sql;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;

import oracle.xdo.XDOException;

/**
 * Runs a JDBC statement (SQL or PL/SQL) with a query timeout as a Callable.
 * 
 */
public class StmtTimer implements Callable<ResultSet> 
{
	/**
	 * The result set.
	 */
	protected ResultSet mRs;
	
	/**
	 * The exception raised during query execution.
	 */
	protected XDOException mEq;
	
	/**
	 * The boolean switch indicating whether the connection is available.
	 */
	protected boolean isConnAvailable = false;
	
	/**
	 * The boolean switch indicating whether the result is ready.
	 */
	protected boolean isResultsReady = false;
	
	/**
	 * The JDBC statement.
	 */
	protected Statement mStmt;
	
	/**
	 * The query timeout.
	 */
	protected int mTimeout;

	/**
	 * The Boolean switch indicating whether the query is PL/SQL type
	 */
	protected boolean mPlsql = false;

	/**
	 * Instantiates a new statement timer.
	 *
	 * @param stmt the JDBC statement
	 * @param timeout the query timeout
	 * @param rs the result set
	 * @param isPlsql the PL/SQL type sql
	 */
	public StmtTimer(Statement stmt, int timeout, ResultSet rs, boolean isPlsql)
	{		
		mStmt = stmt;
		mTimeout = timeout;
		mRs = rs;
		mPlsql = isPlsql;
	}

	/**
	 * Executes the statement.
	 *
	 * @return the result set
	 * @throws Exception the exception
	 */
	public ResultSet call() throws Exception
	{
		try {							
			// JDBC takes this timeout in seconds; it applies in the driver alongside the
			// executor's own polling limit.
			mStmt.setQueryTimeout(mTimeout);
			System.currentTimeMillis();
			// Plain queries must be PreparedStatements and PL/SQL must be CallableStatements; any
			// other type fails the cast and is caught below.
			if(mPlsql == false)
				mRs = ((PreparedStatement)mStmt).executeQuery();
			else 
				((CallableStatement)mStmt).execute();
		} catch (Exception e) {
			// The error is stored rather than thrown so the polling executor can rethrow it.
			mEq = new XDOException(e);
		} finally {
			// Set in finally so the poll loop also stops when execution fails.
			isResultsReady = true;			
		}
		return mRs;		
	}
}
