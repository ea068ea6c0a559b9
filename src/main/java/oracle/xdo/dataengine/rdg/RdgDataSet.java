/*
 * Runs one query against a remote data gateway over HTTP and exposes the answer as a
 * java.sql.ResultSet. The caller sets ds, rdg, conn and the query, then calls executeQuery. That
 * method POSTs a JSON body and calls processResponse, which spools the reply to a temp file and
 * hands it to processResults. processResults builds the package's ResultSet around a
 * ResponseProcessor and parses the metadata. getResultSet then returns it, and close releases the
 * reader and the temp file. The cancel flag is checked before the request is posted and again
 * before the reply is read. The first error is recorded in the DpSession.
 */
package oracle.xdo.dataengine.rdg;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.SQLException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.util.IOUtil;

public class RdgDataSet {

	protected DataSource ds;
	protected RDGConnection rdg;
	protected HTTPConnection conn;
	protected String query;
	/**
	 * In processResults this may be swapped for the data source's CSV result set.
	 */
	protected java.sql.ResultSet rs = null;
	protected HTTPResponse response = null;
	/**
	 * Set in processResponse and deleted only in close().
	 */
	protected String tmpFileName;
	protected InputStreamReader isr = null;
	protected boolean cancel = false;
	/**
	 * Set just before the POST, so the logged time also covers the transfer and the metadata
	 * parse.
	 */
	protected long sqlExecStartTime=0;


	public void executeQuery() throws XDOException {

		if (cancel)
			return;

		try {
			
			// The body is built by concatenation. getQuery escapes double quotes, so select "A"
			// from t becomes { Query : { QueryString: "select \"A\" from t"}}.
			String JsonQuery = "{ Query : { QueryString: \"" + getQuery() + "\"}}";
			Logger.log("json query:"+JsonQuery, 3);
			sqlExecStartTime = System.currentTimeMillis();
			try{
				response = conn.Post(rdg.encodedURI,JsonQuery.getBytes("UTF-8"));
								
				int httpCode = response.getStatusCode();
				Logger.log("Response http Code : "+httpCode, 3);
				if (httpCode != 200) {
					if(httpCode==404)
					{
						throw new XDOException("URL Not found "+rdg.encodedURI);
					}
					else
					{
						Logger.log("Conn details for error:"+rdg.printConnectionDetails(), 5);
						throw new XDOException(new Integer(httpCode).toString());
					}
				}
			}
			catch(Exception e){
				throw e;
			}
			System.currentTimeMillis();
			int responseCode = response.getStatusCode();
			
			
			if (responseCode != 200) {
				throw new XDOException("Remote datasource error:"+responseCode);
			}	
			processResponse();
		} 
		catch (Exception e) {
				String msg = e.getMessage(); 
				// A read timeout, seen only as message text, is reported as the query-time-limit
				// error. This happens only when a session exists to record it.
				if (ds != null && ds.getDpSession() != null && msg != null && msg.lastIndexOf("Read timed out") > -1) 
				{ 
					msg = "XMLPGEN-01013: SQL query execution time exceeds the limit"; 
					XDOException ex = new XDOException(msg); 
					setSessionException(ex);
					throw ex; 
				} 
					// setSessionException keeps only the first exception in the session; later
					// calls leave it unchanged.
					setSessionException(e);
				throw new XDOException(e);
			}
		}

	/**
	 * Copies the stream in 10 KB chunks and flushes after each one. It logs the byte total and
	 * closes only the output stream, even when a read fails; the input stream is closed by the
	 * caller.
	 */
	private void readInputStream(InputStream in, OutputStream out) throws Exception {
		long datasize = 0;
		try {
			byte[] buf = new byte[10*1024];
			int len = -1;
			while ((len = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, len);
				out.flush();
				if (len > 0) {
					datasize = datasize + len;
				}
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			Logger.log("InputStream data size:" + datasize, 1);
			IOUtil.closeOutputStream(out);
		}
	}

	public void processResponse() throws XDOException {
		InputStream inStream = null;
		OutputStream outStream = null;
		try {
			if (cancel)
				throw new XDOCancelException();
			
				// The reply is spooled fully to disk before parsing, so the parser reads a local
				// file instead of the live HTTP stream.
				inStream = response.getInputStream();
				tmpFileName = DEUtil.getXDOTempFile("xdm-rdg-");
				outStream = new FileOutputStream(tmpFileName);
				
				readInputStream(inStream,outStream);
			
				processResults(new FileInputStream(tmpFileName));
			
		} catch (Exception e) {
			throw new XDOException(e);
		} finally {
			try { inStream.close(); } catch (Exception e) { e.printStackTrace(); }
			// The connection is stopped whether or not parsing succeeded.
			conn.stop();
		}
		
	}
	public java.sql.ResultSet getResultSet() throws SQLException
	{
		return rs;
	}

	public void processResults(InputStream in) throws SQLException {
		
		try {	
			this.rs = new ResultSet();		
			
			((ResultSet) rs).setDs(ds);
			
			System.currentTimeMillis();
			// ISO-8859-1 maps each byte to one char with the same value, so the tag bytes reach
			// ResponseProcessor unchanged.
			isr = new InputStreamReader(in, "ISO-8859-1");
			
			// The reader is kept in isr rather than closed here, because the processor holds it;
			// close() releases it.
			ResponseProcessor rp = new ResponseProcessor(isr);
			
			ResultSetMetaData rsmd = new ResultSetMetaData();
			((ResultSet)rs).setMetaData(rsmd);

			((ResultSet)rs).setProcessor(rp);	
			if(ds != null && ds.getDataHandler() != null)
		    {
            ((ResultSet)rs).setDmprops(ds.getDataHandler().getDataContext().getDataModelProps());
		    }
		
			rp.setMetaData(rsmd);
			// Metadata must be parsed before rows are read. A SQL error reported by the gateway is
			// stored on the processor as sqlEx and not thrown, so it is checked right after
			// parsing.
			rp.parseMetaData();
			if(rp.sqlEx != null)
			{
				setSessionException(rp.sqlEx);
				throw (SQLException)rp.sqlEx;
			}	
			Logger.log("RDG SQL Execution time:"+(System.currentTimeMillis()-sqlExecStartTime)+" ms.",3);
		    // With CSV processing on, the rows are passed to the data source's CSV result set. The
		    // rdg result set is then closed, and callers of getResultSet receive the CSV one.
		    if (ds != null && ds.isOptimizateByCsvProcessing()) {
		    	Logger.log("Optimization by csv processing enabled convert to csv rowset.",3);
		    	setSqlExecutionTime(System.currentTimeMillis()-sqlExecStartTime);
		    	ds.getCsvResultSet().setResultSet(rs);		    	
		    	rs.close();
		    	rs = ds.getCsvResultSet();
		    	Logger.log("Returning CSV Optimization Rowset."+rs,3);
		    }

		} catch (Exception e) {
			e.printStackTrace();
			setSessionException(e);
			throw new SQLException(e);
		} 

	}

	/**
	 * Releases what processing left open: the reader and the spooled temp file.
	 */
	protected void close() {
		if (isr != null) {
			try { isr.close(); } catch (Exception e) { }
		}
		if (tmpFileName != null && !tmpFileName.isEmpty()) {
			try { new File(tmpFileName).delete(); } catch (Exception e) {}
		}
	}
	
	public DataSource getDataSource() {
		return ds;
	}

	public void setDataSource(DataSource ds) {
		this.ds = ds;
	}

	public void setRDGConnection(RDGConnection con) {
		this.rdg= con;
	}
	
	private void setSessionException(Exception e) {
		if(ds != null && ds.getDpSession() != null){
			Object sessionException = DpSession.getSessionValue(ds.getDpSession(), "DATAPROCESSOR_EXCEPTION");
			if(sessionException == null){
				DpSession.putSessionValue(ds.getDpSession(), "DATAPROCESSOR_EXCEPTION", e);
			}
		}
	}
	
	/**
	 * Counts one more execution on the data source and, if diagnostics are present in the session,
	 * records the elapsed time under the data source's name.
	 */
	private void setSqlExecutionTime(long t) {
		if(ds != null && ds.getDpSession() != null){
			ds.incrementExecutions();
			if(DpSession.getSessionValue(ds.getDpSession(), "DM_DIAGNOSTICS") != null){
				((DMdiagnostic)DpSession.getSessionValue(ds.getDpSession(), "DM_DIAGNOSTICS")).setExecutionTime(ds.getName(), t);
			}
		}
	}
	public String getQuery() {
		// Removes &quot; entities entirely and stores the result back into query.
		query = this.query.replaceAll("&quot;", "");
		return convertToJsonQuery();
	}

	public void setQuery(String query) {
		this.query = query;
	}
	
    /**
     * Prefixes each double quote with a backslash. A space goes before the \r of each CRLF pair,
     * and before a lone \n found past index 1. All original characters are kept, so "a\r\nb"
     * becomes "a \r\nb".
     */
    private String convertToJsonQuery(){
    	StringBuffer sb = new StringBuffer();
    	int len = query.length();
		for(int i = 0; i < query.length(); i++) {
		    char c = query.charAt(i);
		    if (c == '\"') {
		    	sb.append("\\");
		    } else {
		    	if (c == '\r' && (i+1 < len) && query.charAt(i+1) == '\n') {
		    		sb.append(" ");
		    	} else {
		    		if ((i > 1) && (c == '\n') && (query.charAt(i-1) != '\r')) {
		    			sb.append(" ");
		    		}
		    	}
		    }
		    sb.append(c);
		}
		return sb.toString();
    }

	/**
	 * The flag stops later steps of executeQuery or processResponse. If a result set already
	 * exists, it is cancelled as well.
	 */
	public void cancel() {
		cancel = true;
		if(rs instanceof oracle.xdo.dataengine.rdg.ResultSet){
			((oracle.xdo.dataengine.rdg.ResultSet)rs).cancel();
		}
	}

}
