/*
 * Wraps a result Rowset as a forward-only RowSet that keeps a clone of the current row and reads
 * field values from it as strings. getMetaData may read the first row ahead and flag it as
 * pending, so the next call to next() returns that row without advancing. next() also stops early
 * once the sample row limit is reached.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Field;
import com.sqribe.access.Row;
import com.sqribe.access.Rowset;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

  /**
   * Supports Essbases Rowset.
  */
public class EssRowSet implements RowSet{
	
	protected Rowset mResult;
	protected Row mRow = null;
	  // Maximum number of rows to return; no limit when not positive
	  protected int mSampleRows = -1;
	  protected long rowcount = 0;
	  // Row already fetched by getMetaData and not yet returned by next()
	  protected boolean mPending = false;
  public EssRowSet() {      
    }
  
  public EssRowSet(Rowset result) {
    mResult = result;
    
  }

  public boolean next() throws DataAccessException {
    boolean nextRow = false;
    try{
    	// Example: with mSampleRows at 10, the eleventh call returns false without touching the
    	// result, since rowcount is already 10.
    	if((mSampleRows > 0) && (rowcount >= mSampleRows))
    		return false;
      // A row read ahead by getMetaData is handed out once and counts towards the limit like any
      // other row.
      if(mPending) {
        mPending = false;
        rowcount++;
        return true;
      }
      nextRow = mResult.next();
      // When no row follows, mRow keeps the last row read.
      if(nextRow)
        mRow = (Row) mResult.getRow().clone();
      rowcount++;
    } catch(Exception e) {
      Logger.log(e.toString(),5);
      throw new DataAccessException(e);
    }
    
    return nextRow;
  }

  public String getString(String columnName)
    throws DataAccessException {
    Field field = null;
    try{
      // A failed lookup is logged and yields null rather than an exception.
      field = mRow.getField(columnName);
    } catch(Exception e) {
      Logger.log(e.toString(),5);
    }
    return (field == null) ? null:field.getValue().toString();
  }

  public String getString(int columnIndex) throws DataAccessException {
    Field field = null;
    try{
      field = mRow.getField(columnIndex);
    } catch(Exception e) {
      Logger.log(e.toString(),5);
    }
    return (field == null) ? null:field.getValue().toString();
  }

  public Object getObject(int columnIndex) {
    return null;
  }
  
  public Object getObject(String columnName) {
    return null;
  }
  
  public int getColumnCount() {
    // Reads from the current row, so a row must already have been fetched by next() or
    // getMetaData.
    return mRow.getFieldCount();
  }

  public int getColumnIndex(String columnName) {
    return 0;
  }
  
  public String getColumnName(int column) {
    return null;
  }  
  
  public String getData() {
    return null;
  }

 
  public MetaData getMetaData() {
    try{
      // Reads ahead only when no row is held yet; an empty result leaves mRow null, and the method
      // then returns null.
      boolean nextRow = (mRow == null) && mResult.next();
      if(nextRow) {
        mRow = (Row)mResult.getRow().clone();
        mPending = true;
      }
    
    } catch(Exception e) {
      Logger.log(e.toString(),5);
    }
    return (mRow == null) ? null:new EssMetaData(mRow);
  
  }

  public void close(){
    mResult.close();
  }

  public int getMSampleRows() {
	return mSampleRows;
  }
  
  public void setMSampleRows(int mSampleRows) {
	this.mSampleRows = mSampleRows;
  }


}
