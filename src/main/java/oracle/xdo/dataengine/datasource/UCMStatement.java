/*
 * Reads a content server attachment as rows. execute reuses any connection already set, otherwise
 * takes the data source's, and builds a UCMRowSet from the trimmed attachment id and the content
 * type. updateMetaData maps the row set's columns onto the data set's elements by name.
 */
package oracle.xdo.dataengine.datasource;

import java.util.Iterator;

import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.ucm.UCMMetaData;
import oracle.xdo.dataengine.datasource.plugin.ucm.UCMRowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.delivery.wcc.WCCConnection;

public class UCMStatement extends DataSetStatement {
	private WCCConnection connection = null;
	private String attachmentId;
	private String contentType  = null;
	private UCMRowSet ucmRowSet = null;
	private UCMMetaData mUCMetaData;
	public UCMStatement(DataSource ds) {
		super(ds);
	}

	/**
	 * Returns null when no attachment id is set; a failure building the row set is thrown.
	 */
	public RowSet execute() throws DataAccessException {
		// Cleared first so a call without an attachment id returns null rather than a previous row
		// set.
		ucmRowSet = null;
		try {
			if (this.connection==null){
		        this.connection = (WCCConnection)m_datasource.getConnection();
			}
			if (contentType==null){
				this.contentType = getContentType();
			}

		    // An id made only of spaces passes this check and reaches UCMRowSet as an empty string
		    // after trim.
		    if (this.attachmentId!=null && !this.attachmentId.isEmpty()) {

		    	ucmRowSet = new UCMRowSet(attachmentId.trim(), connection, contentType);
		    }
		} catch (Exception e) {
			Logger.log(e);
			throw new DataAccessException(e);
		}
		return ucmRowSet;
	}

	public void close() {
		if(ucmRowSet!=null)
		    ucmRowSet.close();
	}

	/**
	 * Nothing is prepared up front; execute builds a new row set on each call.
	 */
	protected boolean initDataSetIfNecessary() {
		return false;
	}

	public void getDSFilterCondition(DataSource ds) {
		// dummy method
	}

	public void updateMetaData(DataSource ds, MetaData metaData) {
		try{
			// Columns are 1-based. Every element whose column source equals the name, ignoring
			// case, gets that index and type, so several elements can share one column. Any error
			// is logged and the remaining columns are skipped.
			for(int i = 1;i<=metaData.getColumnCount();i++){
				String colName = metaData.getColumnName(i);
				Iterator it = ds.getColumnElementList();
				while(it.hasNext()){
					DataElement de=(DataElement)it.next();
					if (de.getColumnSource().equalsIgnoreCase(colName)){
						de.setColumnIndex(i);
						de.setDataType(metaData.getColumnType(i));
					}
				}
			}
		}catch(Exception e){
			Logger.log(e);
		}

	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public WCCConnection getConnection() {
		return connection;
	}

	public void setConnection(WCCConnection connection) {
		this.connection = connection;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public UCMMetaData getmUCMetaData() {
		return mUCMetaData;
	}

	/**
	 * Builds fresh metadata from the given column names, replacing any earlier one.
	 */
	public void setmUCMetaData(String [] colNames) {
		this.mUCMetaData = new UCMMetaData(colNames);
	}

}
