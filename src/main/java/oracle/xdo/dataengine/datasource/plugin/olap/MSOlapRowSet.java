package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Row;
import com.sqribe.access.Rowset;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;

  /**
   * Supports MS OLAP Rowset.
  */

public class MSOlapRowSet extends EssRowSet {
  
  // Set when getMetaData() has already fetched the first row
  private boolean mfirst = false;
    
  public MSOlapRowSet(Rowset result) {
    mResult = result;
    
  }

  public boolean next() throws DataAccessException {
    boolean nextRow = false;
    try{
      if(mfirst) {
      	mfirst = false;
      	return true;
      }
      nextRow = mResult.next();
      if(nextRow) {
        mRow = (Row) mResult.getRow().clone();
      }
    } catch(Exception e) {	
      Logger.log(e.toString(),5);
      throw new DataAccessException(e);
    }
    
    return nextRow;
  }
  
  public MetaData getMetaData() {
    try{
        boolean nextRow = mResult.next();
        if(nextRow){
            mfirst = true;
      	    mRow = (Row)mResult.getRow().clone();
      	} 
    } catch(Exception e) {
      Logger.log(e.toString(),5);
    }
    return new EssMetaData(mRow);
  }

}
