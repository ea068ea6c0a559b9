/*
 * Holds the tables of one data model run. A DataStructure keeps them by name and in insertion
 * order, with a count, alongside the ObjectRW used for table data and the output stream. addTable
 * fills both views and numbers each table, while commit and cleanupTables walk the ordered array
 * up to the count. The write flag is true by default and decides whether InternalPoolList.commit
 * writes output.
 */
package oracle.xdo.dataengine.perf.structure;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.structure.DataStructure;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;

public class ObjectPool
{
  protected OutputStream m_outStream;
  protected ObjectRW m_orb = null;

  protected DataStructure m_dataStructure = null;
  protected boolean mWrite = true;

  public ObjectPool()
  {
    this.m_dataStructure = new DataStructure();
  }

  public void setORB(ObjectRW orb)
  {
    this.m_orb = orb;
  }

  public Table getTable(int index) { return this.m_dataStructure.getM_tablesInOrder()[index]; } 
  public ObjectRW getORB() {
    return this.m_orb;
  } 
  public void setOutpuStream(OutputStream io) {
    this.m_outStream = io;
  } 
  public OutputStream getOutputStream() {
    return this.m_outStream; } 
  public Map<String, Object> getStructure() {
    return this.m_dataStructure.getM_structure(); } 
  public void setStructure(Hashtable<String, Object> m_structure) {
    this.m_dataStructure.setM_structure(m_structure);
  }

  public void addTable(Table t) {
    // The new table's id is the current count. For example, the first table gets id 0 at slot 0
    // and the count becomes 1; a repeated name replaces the map entry but still takes a new slot.
    t.setTableId(this.m_dataStructure.getM_tableCount());
    getStructure().put(t.getTableName(), t);
    this.m_dataStructure.getM_tablesInOrder()[this.m_dataStructure.getM_tableCount()] = t;
    this.m_dataStructure.setM_tableCount(this.m_dataStructure.getM_tableCount() + 1);
  }

  public void clear()
    throws IOException, XDOException
  {
    // The map is emptied and then replaced, while the ordered array and the count stay, so
    // cleanupTables below still reaches every table.
    getStructure().clear();
    this.m_dataStructure.setM_structure(new HashMap());
    cleanupTables();
  }

  public int getTableCount() {
    return this.m_dataStructure.getM_tableCount();
  }

  public void commit() throws XDOException
  {
    if (getTableCount() > 0)
    {
      // Tables commit in the order they were added.
      for (int i = 0; i < getTableCount(); i++) {
        getTable(i).commit(getORB());
      }
    }
  }

  public void cleanupTables() throws XDOException
  {
    if (getTableCount() > 0)
    {
      for (int i = 0; i < getTableCount(); i++)
        getTable(i).cleanup();
    }
  }

  public DataStructure getDataStructure()
  {
    return this.m_dataStructure;
  }

  public boolean isMWrite() {
    return this.mWrite; } 
  public void setMWrite(boolean flag) {
    this.mWrite = flag;
  }
}
