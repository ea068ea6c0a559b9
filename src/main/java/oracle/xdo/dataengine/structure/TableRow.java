/*
 * Serializable row holding a row id, a pool id, a parent row id and column values keyed by Integer
 * column index. createRow sets both ids in one step, while the other ids and values are changed
 * through setters.
 */
package oracle.xdo.dataengine.structure;

import java.io.Serializable;
import java.util.Hashtable;

public class TableRow implements Serializable{

  private static final long serialVersionUID = 1L;

  long mRowId = -1;
  /**
   * TableReader resolves this row's string column keys against the pool block that has this id.
   */
  int  mPoolId = -1;
  /**
   * Hashtable rejects null values, so an empty column is stored as a marker object such as
   * StructureUtil.s_NULL_VALUE rather than as null.
   */
  protected Hashtable<Integer,Object> m_columnValue = new Hashtable<Integer,Object>();
  /**
   * Stays -1 until TableReader links the row to a parent row.
   */
  protected long mParentRowId = -1;

  public static TableRow createRow(long rowId,int poolId)
  {
      TableRow r = new TableRow();
      r.mRowId = rowId;
      r.mPoolId = poolId;
      return r;
  }

  public TableRow()
  {
      super();
  }

  public long getMRowId()
  {
    return mRowId;
  }

  public void setMRowId(long mRowId)
  {
    this.mRowId = mRowId;
  }

  public int getMPoolId()
  {
    return mPoolId;
  }

  public void setMPoolId(int mPoolId)
  {
    this.mPoolId = mPoolId;
  }

public void setColumn(int id,Object val){
    m_columnValue.put(id,val);
}
public Object get(int id){
    return m_columnValue.get(id);
}

public int size(){
    return m_columnValue.size();
}

/**
 * Returns the row's own Hashtable, not a copy, so changes made through it change the row.
 */
public Hashtable<Integer,Object>  getColumnalues(){
    return m_columnValue;
}

public long getMParentRowId()
{
    return mParentRowId;
}

public void setMParentRowId(long mParentRowId)
{
    this.mParentRowId = mParentRowId;
}


}
