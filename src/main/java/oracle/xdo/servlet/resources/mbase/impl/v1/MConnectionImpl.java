/*
 * Gives a connection over tables held as Pager objects. Each operation takes the table name from
 * its argument, looks up the Pager registered under that name in the map given at construction,
 * and forwards the call. For a table name with no Pager, query returns an empty array, insert,
 * update and delete do nothing, and exists returns false.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.util.HashMap;

import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.MConnection;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordMatcher;

public class MConnectionImpl implements MConnection
{
  /**
   * Maps table name to Pager. The map is held by reference, so entries added or removed by its
   * other holders show here too.
   */
  protected HashMap m_pagers;

  protected MConnectionImpl(HashMap pagers) {
    m_pagers = pagers;
  }


  public void commit()
  {
  }

  /**
   * A null matcher gets the same empty, non-null result as an unknown table.
   */
  public Record[] query(RecordMatcher matcher) throws IOException
  {
    if(matcher != null) {
      Pager pager = (Pager)m_pagers.get(matcher. getTableName());
      if(pager != null) {
        return pager.query(matcher);
      }
    }

    return new Record[0];
  }

  public void delete(String tableName, Key key) throws IOException
  {
    Pager pager = (Pager)m_pagers.get(tableName);
    if(pager != null) {
        pager.delete(key);
    }
  }

  public void delete(RecordMatcher matcher) throws IOException
  {
    if(matcher != null) {
      Pager pager = (Pager)m_pagers.get(matcher.getTableName());
      if(pager != null) {
        pager.delete(matcher);
      }
    }
  }

  public void insert(Record r) throws IOException
  {
    Pager pager = (Pager)m_pagers.get(r.getTableName());
      if(pager != null) {
      pager.create(r);
    }
  }
  public void update(Record r) throws IOException
  {
    Pager pager = (Pager)m_pagers.get(r.getTableName());
      if(pager != null) {
      pager.update(r);
    }
  }

  public boolean analyze(String tableName) throws IOException {
    Pager pager = (Pager)m_pagers.get(tableName);
    return pager.analyze();
  }

  public boolean exists(String tableName, Key key) throws IOException
  {
    Pager pager = (Pager)m_pagers.get(tableName);
    return pager != null && pager.recordExists(key);
  }

  public boolean exists(Record r) throws IOException {
    Pager pager = (Pager)m_pagers.get(r.getTableName());
    return pager != null && pager.recordExists(r);
  }
}
