/*
 * Read-only, typed view of fetched data, addressable by position or by key, plus the fetch's
 * timestamp and duration. DataRepositoryImpl compares the timestamp with its timeout to treat old
 * sets as expired. In DefaultDataSet the getters throw DataException when the stored value is
 * absent or of another type.
 */
package oracle.xdo.servlet.data.server;

import java.util.Date;

import oracle.xdo.servlet.data.DataException;

public interface DataSet
{

  public long getTimestampInMillis();
  
  public long getTimeCostInMillis();
  
  public boolean getBoolean(int index) throws DataException;

  public boolean getBoolean(String key) throws DataException;

  public Date getDate(int index) throws DataException;

  public Date getDate(String key) throws DataException;

  public float getFloat(int index) throws DataException;

  public float getFloat(String key) throws DataException;

  public int getInt(int index) throws DataException;

  public int getInt(String Key) throws DataException;

  public DataSet getDataSet(int index) throws DataException;

  public DataSet getDataSet(String key) throws DataException;

  public String getString(int index) throws DataException;

  public String getString(String key) throws DataException;
  
  public String[] getStringArray(int index) throws DataException;

  public String[] getStringArray(String key) throws DataException;
}
