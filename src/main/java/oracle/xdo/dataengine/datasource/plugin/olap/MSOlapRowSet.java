/*
 * A variant of EssRowSet whose getMetaData always reads one row ahead and marks it pending, so
 * next() returns that row first.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Row;
import com.sqribe.access.Rowset;

import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;

  /**
   * Supports MS OLAP Rowset.
  */

public class MSOlapRowSet extends EssRowSet {
  
  public MSOlapRowSet(Rowset result) {
    mResult = result;
    
  }

  public MetaData getMetaData() {
    try{
        // Unlike the parent, this advances even when a row is already held, so it is meant to be
        // called once, before the first next().
        boolean nextRow = mResult.next();
        if(nextRow){
            mPending = true;
      	    mRow = (Row)mResult.getRow().clone();
      	} 
    } catch(Exception e) {
      Logger.log(e.toString(),5);
    }
    return new EssMetaData(mRow);
  }

}
