/*
 * Exposes the column count, types and names of one fetched row as MetaData, reading each answer
 * from that row's fields.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import com.sqribe.access.Row;

import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;

  public class EssMetaData implements MetaData{
  
  private Row mRow;
  
  public EssMetaData(Row row) {
    mRow = row;
  }
  
  public int getColumnCount() {
    return mRow.getFieldCount();
  }

  /**
   * Lookup failures are logged and reported as type 0 rather than thrown; the name-based lookup
   * below does the same, and getColumnName returns null instead.
   */
  public int getColumnType(int column) {
    try{
      return mRow.getField(column).getType(); 
    } catch (Exception e) {
      Logger.log( "Error while getting column type ...");
      Logger.log( e.toString(),5);
      return 0;
    }
  }
  
  public int getColumnType(String column) {
    try{
      return mRow.getField(column).getType(); 
    } catch (Exception e) {
      Logger.log( "Error while getting column type ...");
      Logger.log( e.toString(),5);
      return 0;
    }
  }

  public String getColumnName(int column) {
    try{
      return mRow.getField(column).getName(); 
    } catch (Exception e) {
      Logger.log( "Error while getting column type ...");
      Logger.log( e.toString(),5);
      return null;
    }
  }

}
