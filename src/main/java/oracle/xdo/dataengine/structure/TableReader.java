/*
 * Gives row-level read and write access to stored tables by caching one current block per table
 * (data rows and string pool) and one link block per parent-child pair. When a request falls
 * outside a cached block, the dirty flags are checked first: a changed block is written back,
 * unless read-only mode is on, before the new block replaces it. Writers such as
 * setParentChildLink and updateParentSummaryColumns change rows through getRow and setColumn and
 * then set the dirty flags. commit writes every flagged block that is still cached. getColumnValue
 * and getReadOnlyRow decode stored values: pool keys for strings and UTF-8 text bytes for numbers
 * and dates.
 */
package oracle.xdo.dataengine.structure;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.perf.structure.ObjectPool;

public class TableReader
{

 /**
  * getTable fills this map lazily, so each name is looked up in the pool structure only once.
  */
 protected HashMap<String,Table>       mTabls = new HashMap<String,Table>();
 /**
  * Holds, for each table, the data block that served the most recent getRow call for that table.
  */
 protected HashMap<String,DataBlock>   mCurDataBlk = new HashMap<String,DataBlock>();
 /**
  * Lists the tables whose cached data block holds changes that must be written before the block is
  * swapped out or at commit.
  */
 protected HashMap<String,Boolean>     mDirtyBlks = new HashMap<String,Boolean>();
 protected HashMap<String,BIDIMap>     mCurPoolBlk = new HashMap<String,BIDIMap>();
 /**
  * Keyed by the text parent + "-" + child, the same key used in mLinkDirtyBlks and mLinkMaps.
  */
 protected HashMap<String,TableLinkBlock> mCurLnkBlk = new HashMap<String,TableLinkBlock>();
 protected HashMap<String,Boolean>     mLinkDirtyBlks = new HashMap<String,Boolean>();
 /**
  * Maps a link key back to its parent and child names, because commit needs both to reach the
  * table link that writes the block.
  */
 protected HashMap<String,String[]>    mLinkMaps = new HashMap<String,String[]>();
 /**
  * When true, the dirty checks report false and no dirty flags are set, so cached blocks are
  * dropped without being written.
  */
 protected boolean                     mReadOnlyMode = false;
 protected ObjectPool mPool;

 public TableReader(ObjectPool pool){
      mPool = pool;
 }

 public Table getTable(String name)
 {
      if (!mTabls.containsKey(name)){
         mTabls.put(name,(Table)mPool.getStructure().get(name));
      }
      return mTabls.get(name);
 }

 /**
  * A cached block serves the row when rowId lies in its inclusive range. For a block spanning
  * 100..199, row 150 is a hit. Row 200 causes the block to be written back if it is dirty, then
  * replaced by the block that getReadOnlyDataBlock returns for 200.
  */
 public TableRow getRow(String tblename, long rowId) throws XDOException
 {
     if (!mCurDataBlk.containsKey(tblename)){
        DataBlock blk = getTable(tblename).getReadOnlyDataBlock(mPool.getORB(),rowId);
        mCurDataBlk.put(tblename,blk);
     }

     if (rowId >= mCurDataBlk.get(tblename).getM_startRowId() && rowId <= mCurDataBlk.get(tblename).getM_endRowId()){
        return getTable(tblename).getRow(mCurDataBlk.get(tblename),rowId);
     }
     // Commit the changes
     if (!mReadOnlyMode && isDataBlkDirty(tblename) ){
        try
        {
            getTable(tblename).updateDataBlock(mPool.getORB(),mCurDataBlk.get(tblename));
        }
        catch (IOException e)
        {
            throw new XDOException(e);
        }
        mDirtyBlks.remove(tblename);
     }
     mCurDataBlk.remove(tblename);
     DataBlock blk = getTable(tblename).getReadOnlyDataBlock(mPool.getORB(),rowId);
     mCurDataBlk.put(tblename,blk);
     return getTable(tblename).getRow(mCurDataBlk.get(tblename),rowId);
 }

 /**
  * Pool blocks are matched by exact pool id rather than by row range. Asking for a different id
  * replaces the cached block without any write-back.
  */
 public BIDIMap getPoolBlock(String tblename, int indx) throws XDOException
 {
     if (!mCurPoolBlk.containsKey(tblename)){
        BIDIMap mpool = getTable(tblename).getReadOnlyPoolBlock(mPool.getORB(), indx);
        mCurPoolBlk.put(tblename,mpool);
     }
     if (mCurPoolBlk.get(tblename).getPoolId() == indx){
        return mCurPoolBlk.get(tblename);
     }
     mCurPoolBlk.remove(tblename);
     BIDIMap mpool = getTable(tblename).getReadOnlyPoolBlock(mPool.getORB(), indx);
     mCurPoolBlk.put(tblename,mpool);
     return mCurPoolBlk.get(tblename);
 }
 public TableLinkBlock getLinkBlock(String parent,String child, long rowId) throws XDOException
 {
      // For a pair not yet cached, null is returned when getLinkBlock finds no block for rowId,
      // and nothing is cached.
      if (!mCurLnkBlk.containsKey(parent+"-"+child) ){
         TableLinkBlock tlb = getTable(parent).getTableLink(child).getLinkBlock(mPool.getORB(), rowId);
         if (tlb == null)
             return null; //No links exist
         mCurLnkBlk.put(parent+"-"+child, tlb);
         mLinkMaps.put(parent+"-"+child, new String[]{parent,child});
      }
      if (rowId >= mCurLnkBlk.get(parent+"-"+child).getM_startRowId() && rowId <= mCurLnkBlk.get(parent+"-"+child).getM_endRowId()){
         return mCurLnkBlk.get(parent+"-"+child);
      }
      // The block for rowId is fetched before anything else. If it has the same block id as the
      // cached one, the cached copy is returned so that unsaved changes made to it are kept.
      TableLinkBlock tlb =
           getTable(parent).getTableLink(child).getLinkBlock(mPool.getORB(), rowId);
      if (tlb.getM_blkId() == mCurLnkBlk.get(parent+"-"+child).getM_blkId()){
          return mCurLnkBlk.get(parent+"-"+child);
      }
      // Commit the changes
      if (!mReadOnlyMode && isLinkBlkDirty(parent+"-"+child)){
          try
          {
              getTable(parent).getTableLink(child).updateLinkBlock(mPool.getORB(),mCurLnkBlk.get(parent+"-"+child));
          }
          catch (IOException e)
          {
              throw new XDOException(e);
          }
          mLinkDirtyBlks.remove(parent+"-"+child);
      }
      mCurLnkBlk.remove(parent+"-"+child);
      // mLinkMaps already holds the names for this key from the first load, so only the block is
      // replaced.
      mCurLnkBlk.put(parent+"-"+child, tlb);
      return mCurLnkBlk.get(parent+"-"+child);
 }

 /**
  * Returns one field followed by a comma. A null row, a missing value or a NullObject gives just
  * ",". For a number column stored as the bytes of "42", the result is "42,". A column of any
  * other type adds nothing and gives "".
  */
 public String getColumnValue(int columnIndex, Table t, TableRow r) throws XDOException
 {
  StringBuffer sb = new StringBuffer();
  Object key  = columnIndex;
  if (r == null)
  {
     sb.append(",");
  }
  else if (r.getColumnalues().get(key) == null || r.getColumnalues().get(key) instanceof NullObject)
  {
      sb.append(",");
  }
  else
  {
    if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_string)
    {
      // For a string column, the stored value is the key into the row's pool block, which holds
      // the actual text.
      String strVal = (String)this.getPoolBlock(t.getTableName(), r.getMPoolId()).get(r.getColumnalues().get(key));
      sb.append(strVal + ",");
    }else if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_number)
    {
      byte[] intVal = (byte[])r.getColumnalues().get(key);
      try
      {
        sb.append(new String(intVal,"UTF-8") + ",");
      }
      catch (UnsupportedEncodingException e)
      {
          e.printStackTrace();
      }
    }else if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_date)
    {
      byte[] intVal = (byte[])r.getColumnalues().get(key);
      try
      {
        sb.append(new String(intVal,"UTF-8") + ",");
      }
      catch (UnsupportedEncodingException e)
      {
          e.printStackTrace();
      }
    }
  }
  return sb.toString();
 }

 /**
  *  Method to set parentchild links ..
  * @param parent
  * @param child
  * @param lnk
  * @throws XDOException
  */
 public void setParentChildLink(String parent,String child, int[] lnk) throws XDOException
 {
     // lnk[0] is the parent row id and lnk[1]..lnk[2] is the inclusive range of child rows. A
     // bound of Integer.MIN_VALUE means nothing is done. For example, {7, 10, 12} links child rows
     // 10, 11 and 12 to parent row 7.
     if (lnk[1] != Integer.MIN_VALUE && lnk[2] != Integer.MIN_VALUE){
        getTable(parent).addChild(getTable(child));
        getTable(parent).getTableLink(child);

        // Update the links with parent ID
        if (lnk[1] != Integer.MIN_VALUE && lnk[2] != Integer.MIN_VALUE){
            for (int k = lnk[1]; k <= lnk[2];k++)
            {
                // Each pass looks up the link block for the parent row lnk[0]. It then records
                // child k under that parent and stamps the parent id into the child row.
                getLinkBlock(parent, child, lnk[0]).setRef(mPool.getORB(), lnk[0], k);
                // getRow may switch the child table's cached block partway through the loop. In
                // that case it writes back the outgoing block, which the flag set below marked
                // dirty on earlier passes.
                getRow(child, k).setMParentRowId(lnk[0]);
                if (!mReadOnlyMode)
                    mDirtyBlks.put(child,true);
            }
            if (!mReadOnlyMode)
                mLinkDirtyBlks.put(parent+"-"+child,true);
        }
     }
 }

 protected boolean isDataBlkDirty(String tblename){
  if (mReadOnlyMode)
      return false;
  if (mDirtyBlks.containsKey(tblename)){
     if (mDirtyBlks.get(tblename).equals(true))
         return true;
     else
         return false;
  }
  return false;
 }

 protected boolean isLinkBlkDirty(String lnkname){
  if (mReadOnlyMode)
      return false;
  if (mLinkDirtyBlks.containsKey(lnkname)){
     if (mLinkDirtyBlks.get(lnkname).equals(true))
         return true;
     else
         return false;
  }
  return false;
 }

 /**
  * Same row loop as setParentChildLink, but it only sets the children's parent row id and leaves
  * tables and link blocks untouched.
  */
 public void updateParentRowIds(String parent,String child, int[] lnk) throws XDOException
 {
     if (lnk[1] != Integer.MIN_VALUE && lnk[2] != Integer.MIN_VALUE){
        // Update the links with parent ID
        if (lnk[1] != Integer.MIN_VALUE && lnk[2] != Integer.MIN_VALUE){
            for (int k = lnk[1]; k <= lnk[2];k++)
            {
                getRow(child, k).setMParentRowId(lnk[0]);
                if (!mReadOnlyMode)
                    mDirtyBlks.put(child,true);
            }
        }
     }
 }

 /**
  * Writes the cached data block of each flagged table, then the cached link block of each flagged
  * pair, and clears each flag map afterwards. The blocks stay cached. If a write throws, that map
  * is not cleared.
  */
 public void commit() throws XDOException{
     if (!mReadOnlyMode && mDirtyBlks.size() > 0){
        Iterator it = mDirtyBlks.keySet().iterator();
        while( it.hasNext() ){
           String key = (String)it.next();
           if (isDataBlkDirty(key) == true ){
              try
              {
                  getTable(key).updateDataBlock(mPool.getORB(),mCurDataBlk.get(key));
              }
              catch (IOException e)
              {
                  throw new XDOException(e);
              }
           }
        }
        mDirtyBlks = new HashMap<String,Boolean>();
     }
     if (!mReadOnlyMode && mLinkDirtyBlks.size() > 0){
        Iterator it = mLinkDirtyBlks.keySet().iterator();
        while( it.hasNext() ){
           String key = (String)it.next();
           if (isLinkBlkDirty(key) == true ){
              try
              {
                  getTable(mLinkMaps.get(key)[0]).getTableLink(mLinkMaps.get(key)[1]).updateLinkBlock(mPool.getORB(),mCurLnkBlk.get(key));
              }
              catch (IOException e)
              {
                  throw new XDOException(e);
              }
           }
        }
        mLinkDirtyBlks = new HashMap<String,Boolean>();
     }
 }

 public boolean isMReadOnlyMode()
 {
   return mReadOnlyMode;
 }

 /**
  * Turning read-only on while blocks are flagged makes the dirty checks report false, so neither
  * commit nor a block swap writes those blocks.
  */
 public void setMReadOnlyMode(boolean mReadOnlyMode)
 {
   this.mReadOnlyMode = mReadOnlyMode;
 }

/**
 * Writes the summary total values into the parent row.
 * @param parent
 * @param rowid
 * @param summaryColumns
 * @throws XDOException
 */
public void updateParentSummaryColumns(String parent, long rowid, List<Object[]> summaryColumns) throws XDOException
{
    // An empty list returns before any row is loaded or any block is flagged.
    if (summaryColumns.size() == 0)
        return;
    // Loads the parent row's block before the loop, so each setColumn call below finds it cached.
    getRow(parent, rowid);
    for(Object[] key : summaryColumns)
    {
        // Element 0 of each entry is the column name and element 2 is the value that is written.
        setColumn(getTable(parent), rowid, (String)key[0], key[2]);
    }
    if (!mReadOnlyMode)
        mDirtyBlks.put(parent,true);
}

/**
 * setColumn does not flag the block as dirty, so callers must do that. A Java null val turns into
 * "null" through String.valueOf, so it is caught by the null test, as are the text "null", "", and
 * "$null". Type 1 goes to the string pool, and types 2 and 3 are stored as UTF-8 text bytes. A
 * Timestamp first becomes its milliseconds, so 1000 ms is stored as "1000" with a size of 4. Any
 * other type is stored as given with size 0.
 */
public long setColumn(Table t,long rowid, String colmnName, Object val) throws XDOException{
    long datasize = 0;
    int colDataType = t.getColumnDataType(colmnName);
    TableRow r = getRow(t.getTableName(),rowid) ;
    String value = String.valueOf(val);
    if (value == null || value.equals("null") || value.isEmpty() || value.equals("$null")){
        r.setColumn(t.getColumnId(colmnName), StructureUtil.s_NULL_VALUE);
    }
    else{
        if (colDataType == 1)
            datasize = this.setString(t,r, t.getColumnId(colmnName), val);
        else if (colDataType == 2)
            datasize = this.setNumber(r,t.getColumnId(colmnName), val);
        else if (colDataType == 3){
            if (val instanceof Timestamp)
                datasize = this.setNumber(r,t.getColumnId(colmnName), ((Timestamp)val).getTime());
            else
                datasize = this.setNumber(r,t.getColumnId(colmnName), val);
        }
        else
            r.setColumn(t.getColumnId(colmnName), val);
    }
    return datasize;
}

public long setString(Table t, TableRow r, int id,Object val) throws XDOException{
    // The value goes into the pool block chosen by the row's pool id, and the column keeps only
    // the key that store returns.
    int key = getPoolBlock(t.getTableName(),r.getMPoolId()).store(val);
    r.setColumn(id, key);
    // The reported size counts the bytes in the platform default charset, not in UTF-8.
    return String.valueOf(val).getBytes().length;
}

/**
 * Stores the UTF-8 bytes of the value's text and returns their count; 12.5 gives 4. It returns 0
 * if encoding fails.
 */
public long setNumber(TableRow r, int id,Object value){
    byte[] data;
    try
    {
        data = String.valueOf(value).getBytes("UTF-8");
        r.setColumn(id,data);
        return data.length;
    }
    catch (Exception e)
    {
        return 0;
    }
}

/**
 * A String is stored through the string pool. Any other value is stored as given and reports a
 * size of 0.
 */
public long setDate(Table t, TableRow r,int id, Object val) throws XDOException{
    if (val instanceof String)
        return this.setString(t, r, id, val);
    r.setColumn(id,val);
    return 0;
}
/**
 * The map is keyed by Integer column index. The null marker maps to null, type 2 to BigDecimal,
 * and type 3 to Timestamp, or to its stored text when that is no number of milliseconds. Types 4,
 * 5 and 6 come back as stored strings. Other types leave the key absent.
 */
public HashMap getReadOnlyRow(String tblname,long rowid) throws XDOException
{
  Object key;
  HashMap data = new HashMap();
  Table t = getTable(tblname);
  TableRow r = getRow(tblname,rowid);
  for (int i=0; i < t.getDataColumns().size(); i++)
  {
    key = i;
    // The null marker is compared by identity, so only the exact StructureUtil.s_NULL_VALUE
    // object, or a NullObject, maps to null.
    if (r.getColumnalues().get(key) == StructureUtil.s_NULL_VALUE || r.getColumnalues().get(key) instanceof NullObject)
    {
        data.put(key,null);
    }
    else
    {
      if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_string)
      {
        String strVal = (String)this.getPoolBlock(t.getTableName(), r.getMPoolId()).get(r.getColumnalues().get(key));
        data.put(key,strVal);
      }else if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_number)
      {
          try{
          byte[] intVal = (byte[])r.getColumnalues().get(key);
          BigDecimal bd = new BigDecimal(new String(intVal,"UTF-8"));
          data.put(key,bd);
          }
          catch (UnsupportedEncodingException e)
          {
          }
      }else if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_date)
      {
          try{
          byte[] dateVal = (byte[])r.getColumnalues().get(key);
          ByteBuffer.wrap(dateVal);
          // The text is read as milliseconds since the epoch, so "1000" becomes a Timestamp one
          // second after it. If parsing fails, control passes to the catch below.
          Timestamp bd = new Timestamp(new Long(new String(dateVal)).longValue());
          data.put(key,bd);
          }
          catch (Exception e)
          {
            // Text stored as given, such as "2024-01-15", comes back as that text.
            data.put(key,new String((byte[])r.getColumnalues().get(key)));
          }
      }
      else if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_clob || t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_xml){
          String clobVal = (String)r.getColumnalues().get(key);
          data.put(key,clobVal);
      }
      else if (t.getDataColumns().get((Integer)key).getDataType() == StructureUtil.s_blob){
            String blobVal = (String)r.getColumnalues().get(key);
            data.put(key,blobVal);
      }
    }
  }
  return data;
}

}
