/*
 * Loads every row of a RowSet into a Table backed by temporary files, sorts the table's index
 * entries across its index blocks, and then answers filter queries with a FilteredRowSet over the
 * sorted index. The caller sets the table and the MetaData, registers filter, sort and data
 * columns, and calls processRowSet. processRowSet fills the table, commits the object pool, builds
 * a header when there is a single block, and runs mergeSort. getFilteredRowSet then turns filter
 * columns into search keys and gathers the matching index ranges from Search. All of these steps
 * share m_table and m_objectPool; cleanup releases both and leaves m_table null.
 */
package oracle.xdo.dataengine.sort;

import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.Index;
import oracle.xdo.dataengine.structure.IndexBlock;
import oracle.xdo.dataengine.structure.IndexHeader;
import oracle.xdo.dataengine.structure.NumberColumn;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.util.DEUtil;

public class IndexSort
{
    /**
     * Rows copied from the source RowSet, counted only for the log.
     */
    protected int m_rowCount =0;
    protected Table m_table;
    /**
     * Counts the element swaps made during merging; processRowSet logs it after sorting.
     */
    protected int m_numOfTimesSortCalled=0;
    protected Search m_Indexsearch;
    protected MetaData m_rsmd = null;  
    protected ObjectPool m_objectPool;
    protected Vector<FilterColumn> m_filterColumns=new Vector<FilterColumn>();
    protected Vector<FilterColumn> m_sortColumns=new Vector<FilterColumn>();  
    /**
     * Keyed by column name to drop duplicates: a later column with a name already added is
     * ignored, so its type, format and sort order never reach the table.
     */
    protected HashMap<String,FilterColumn> m_filterHash=new HashMap<String,FilterColumn>();
    protected HashMap<String,FilterColumn> m_sortHash=new HashMap<String,FilterColumn>();
    

    public IndexSort()
    {
    }
    
    public void setTable(Table t)
    {
      m_table=t;
    }
    
    public void initPool()
    {
     // Creates a new pool and a new object reader/writer with temporary files on every call,
     // replacing any earlier pool; processRowSet calls this only when rs is non-null.
     m_objectPool = new ObjectPool();
     ObjectRW orb = new ObjectRW();
     orb.createTmpFiles(true, true, true);
     m_objectPool.setORB(orb);
     m_objectPool.addTable(m_table);
    }
    
 public void addFilterColumns(FilterColumn col)
 {
  if(!m_filterHash.containsKey(col.name))
  {
   m_filterColumns.add(col);
   m_filterHash.put(col.name, col);
   m_table.addFilterColumns(col.name,col.datatype,col.format);
  }
 }   
 public void addSortableColumns(FilterColumn col)
 {
  if(!m_sortHash.containsKey(col.name))
  {
   m_sortColumns.add(col);
   m_sortHash.put(col.name, col); 
   m_table.addSortableColumns(col.name,col.datatype,col.format,col.ascendingOrder);
  } 
    
 }   
    
 public void addDataColumn(String name,String datatype)
 {
  // Columns already in the table are skipped, so the first datatype given for a name stays.
  if(!m_table.containsColumn(name))
  {
   m_table.addDataColumn(name,datatype);   
  }
 }


    /**
     * Needs setMetaData(MetaData) and setTable first. Errors while fetching are thrown as
     * XDOException, and rs is closed in every case.
     */
    public void processRowSet(RowSet rs)throws XDOException
    {
     long fetch_start_time = System.currentTimeMillis();
        try{
        if(rs!=null){
              initPool();
        }
        // Metadata columns are numbered from 1; each is added to the table with its XSD type name
        // unless a column of that name already exists.
        for(int j=1;j<=m_rsmd.getColumnCount();j++){
            setColumnName(m_rsmd.getColumnName(j),DataMTypes.getXSDType(m_rsmd.getColumnType(j)));
        }
        while(rs.next())
        {
        m_rowCount++;
       // addRow starts a new row through the pool's reader/writer; the setColumn calls that follow
       // fill it by column name with each column's string value.
       m_table.addRow(m_objectPool.getORB());
       
       for(int j=1;j<=m_rsmd.getColumnCount();j++){
           m_table.setColumn(m_rsmd.getColumnName(j),rs.getString(j));
       }
        }
        Logger.log("total number of sort rows:" + m_rowCount,3);
     }catch(Exception e){
       e.printStackTrace();
       throw new XDOException(e);
     }finally{
       try{
            rs.close();
       }catch(Exception e){
           e.printStackTrace();
       }
     }

        m_objectPool.commit();
        // With exactly one index block, that block is sorted in memory and a header is built from
        // it and stored under the current header counter, which is then advanced.
        if(( m_table.getM_indxBlkCntr() == 1) )
        {
       // a single index block is sorted in memory
       java.util.Arrays.sort(m_table.getM_IndexBlock()[0].getM_index());
       //create a index header and add to index header buckets
       IndexHeader hdr = new IndexHeader();
       hdr.setM_numRows(m_table.getM_IndexBlock()[0].getM_numRows());
       // The start and end entries are taken after the sort, so they are the block's smallest and
       // largest entries.
       hdr.setM_startIndex(m_table.getM_IndexBlock()[0].getM_index()[0]);
       hdr.setM_endIndex(m_table.getM_IndexBlock()[0].getM_index()[hdr.getM_numRows()-1]);
       hdr.setM_blkId(m_table.getM_IndexBlock()[0].getM_blkId());
       m_table.getM_indexBlkHdr().put(m_table.getM_indxHdrCntr(),hdr);
       m_table.setM_indxHdrCntr(m_table.getM_indxHdrCntr()+1);
     }
     long fetch_end_time = System.currentTimeMillis();
     String fetchTime =DEUtil.getFormattedTime(fetch_start_time,fetch_end_time);
     Logger.log("Total Fetch time:"+fetchTime,1);
    
    long start_time = System.currentTimeMillis();
    Logger.log("Sorting operation started....",3);
    try{
    // An IOException from reading or writing index blocks is wrapped as an XDOException.
    mergeSort();    
    }catch(IOException e){
        throw new XDOException(e);
    }
    Logger.log("Sorting operation Ended....",3);
    Logger.log("Number of times sort operation called:"+m_numOfTimesSortCalled,3);
    long end_time=System.currentTimeMillis();
    String formattedTime =DEUtil.getFormattedTime(start_time,end_time);
    Logger.log("Total time for Sorting:"+formattedTime,3);
    printSortedIndexValues(1);
    }
    
    
    //===========================================================================
//Method : mergeSort()
//Descrption: handles the merge sort of all the resident index blocks
//-----------------------------------------------------------------------------
 public void mergeSort() throws XDOException , IOException
    {

            // Runs only with two or more headers. Each block i is compared with every later block
            // j, and when i's last entry is greater than the start entry in j's header the two are
            // merged, moving smaller entries into block i. Block j is written back at once, and
            // block i after all later blocks are done.
            if(m_table.getM_indexBlkHdr().size() > 1)
            {      for( int i=0;i<m_table.getM_indexBlkHdr().size();i++)
                   {
                        // Block i is read once and kept in memory across the inner loop, so each
                        // merge into it builds on the previous ones.
                        IndexBlock blk1 = m_table.readIndexBlockFromFile(m_objectPool.getORB(), i,false);

                        for(int j=i+1;j<m_table.getM_indexBlkHdr().size();j++)
                        {
                                  IndexHeader hdr = m_table.getM_indexBlkHdr().get(j);

                                        if( blk1.getM_index()[blk1.getM_numRows()-1].compareTo(hdr.getM_startIndex()) > 0 )
                                        {

                                                IndexBlock blk2 = m_table.readIndexBlockFromFile(m_objectPool.getORB() , j , false );
                                                merge(blk1.getM_index(),blk1.getM_numRows(),blk2.getM_index(),blk2.getM_numRows());

                                                //writing the latest changes to file
                                                m_table.writeIndexBlock(m_objectPool.getORB() ,hdr,j, blk2,false);
                                        }

                        }// end of inner for-loop
                        //writing the modified index header and block to file
                        m_table.writeIndexBlock(m_objectPool.getORB(),m_table.getM_indexBlkHdr().get(i),i,blk1,true);

                  }// end of outer for-loop
         }

    }

 /**
 * Merges block b into block a: every element of a that is greater than
 * b[0] is swapped with an element of b found by a binary search, and b is
 * shifted so that it stays ordered.
 */
public void merge(Index[] a,int aMaxRows,Index[] b,int bMaxRows)
{
    int c=-1;
        // The blocks are already in order when a's last entry is not greater than b's first, so
        // nothing moves.
        if(a[aMaxRows-1].compareTo( b[0] ) <= 0 ) return;
       for(int i=0;i<aMaxRows;i++)
       {
       // b[0] is read again on each pass because a swap may replace it.
       c=a[i].compareTo(b[0]);
       int d=a[i].compareTo(b[bMaxRows-1]);
       if(c > 0)
       {
       int[] e=lowBinarySearch(b,0,bMaxRows,a[i]);

       // An offset of -1 means there is no entry to swap with, and a[i] stays in place.
       if(e[0] > -1)
       {
        swap(a,i,b,e);
       }


      }// end of c > 0
    }//end of for statement
}

//================================================================
/**
* Searches a for the offset of an element not greater than the key
* and for the insertion offset of the key.
* @param a the sorted block being searched
* @param key the value that is being searched on
* @return the found offset (or -1) and the insertion offset
*/

private static int[] lowBinarySearch(Index[] a, int fromIndex, int toIndex, Index key)
{
    // low never changes, so the loop only moves high down until, with fromIndex 0, the range is
    // [0,0] or [0,1].
    int low = fromIndex;
    int high = toIndex - 1;
    int[] retValue={-1,-1};
    int insOffHigh = -1;


    while (low <= high)
    {
        int mid = (low + high) >>> 1;
        Index midVal = a[mid];
        int c = midVal.compareTo(key);
        // Example: for b = 1,2,3,4 and key 3, mid 1 holds 2, which is not greater than the key, so
        // high becomes 0; then mid 0 holds 1, which is at most 3, so offset 0 is found.
        if(low==0 && high==0 && c <= 0)
        {
           retValue[0]=low;
           break;
        }else if(low==0 && high==1)
        {
            if(c <= 0){
                retValue[0]=low;
            }else if(a[high].compareTo(key) <= 0){
                retValue[0]=high;
            }
            break;
        }else if (c > 0) //Value in the node is bigger than key
        {
            high = mid;
        }
        else if(c <= 0) // value in the node is smaller than the key
        {
            high = mid - 1;
        }//end of else-if

     }// end of while
     // insOffHigh is never set in this method, so the insertion offset always comes from
     // highBinarySearch.
     if(insOffHigh == -1) insOffHigh = highBinarySearch(a, fromIndex, toIndex, key);
    retValue[1]=insOffHigh;
    return retValue;
}

private static int highBinarySearch(Index[] a, int fromIndex, int toIndex,

                                   Index key)
 {
    int low = fromIndex;
    int high = toIndex - 1;
    int insOffHigh = -1;
    int insOffLow = -1;

    while (low <= high) {

        int mid = (low + high) >>> 1;
        Index midVal = a[mid];
        int c = midVal.compareTo(key);
        // insOffHigh tracks the position just below the entries not less than the key: mid when
        // the entry is smaller than the key, and mid - 1 otherwise.
        if(c >= 0){
            high = mid-1;
            insOffHigh = mid-1;

        }else if(c >= 0){
          return mid;
        }else{
            low = mid + 1;
            insOffHigh = mid;
        }
    }
    // The result is clamped to [0, toIndex-1]. Example for 1,2,3,4: key 3 gives 1, key 5 gives 3,
    // and key 0 gives -1, which is clamped to 0.
    if(insOffHigh >= toIndex)
    {
        insOffHigh = toIndex-1;
    }else if(insOffHigh < 0){
        insOffHigh = 0;
    }
    return insOffHigh;
}

public void swap(Index[] a, int fromIndex,Index[] b, int[] toIndex)
{
    try
  {
    //move b[toIndex[0]] into a, shift b left up to toIndex[1]
    //and place the element taken from a there
    Index tmp = a[fromIndex];
    // Example: b = 1,2,3,4, offsets {0,1} and a[i] = 3 give a[i] = 1, b[0] = 2 and b[1] = 3, so b
    // becomes 2,3,3,4.
    a[fromIndex]=b[toIndex[0]];
    for(int i=toIndex[0];i<toIndex[1];i++)
    {
          b[i]=b[i+1];
    }
    b[toIndex[1]]=tmp;
    this.m_numOfTimesSortCalled++;
  }catch(Exception e)
  {
      // Any exception is printed and not rethrown, and merge carries on with the next entry of a.
      e.printStackTrace();
  }
}//end of swap()

/**
 * Reads every index block and logs its row count.
 */

public void printSortedIndexValues(int colIndex) throws XDOException
{
    int unique=0;
    int prevVal=0;
    if(m_table.getM_indexBlkHdr().size() > 0)
    {
      for(int i=0;i<m_table.getM_indexBlkHdr().size();i++)
      {
          // Blocks are read by position from 0 up to the header count, the same ids that mergeSort
          // writes.
          IndexBlock blk = m_table.readIndexBlockFromFile(m_objectPool.getORB(), i, true);

          String s=i + ":";
          for(int j=0;j<blk.getM_numRows();j++)
          {
              for(int k=0;k<colIndex;k++)
              {
                   // Builds text from the first colIndex columns of each entry.
                   s+="," + ((blk.getM_index()[j]).getM_column()[k]).getM_data();
              }

          }
         Logger.log("total number of Index rows:" + blk.getM_numRows(),3);
         Logger.log("total number of Unique:" + unique,3);
       }
     }
}

    public void printIndexValues(Index[] i,int numrows)
  {
      String s=i+"";
      for(int j=0;j<numrows;j++)
      {
          // Casts the first column of each entry to NumberColumn, so a numeric first column is
          // expected.
          s+="," + ((NumberColumn)i[j].getM_column()[0]).getM_data();
      }
  }

  public void setMetaData(MetaData md)
    {
        m_rsmd = md;
    }
    
    
  public RowSet getFilteredRowSet(List<FilterColumn> m_filter) throws XDOException
  {
      if(m_filter != null && m_filter.size() > 10){
          throw new XDOException("Too many filter conditions. Search cannot be optimized.");
      }
    SearchResults[] srs=null;
    List<SearchResults> rsList=new ArrayList<SearchResults>();
    // The row set shares this object's pool and table, so processRowSet must have created the pool
    // first.
    FilteredRowSet rowset  = new FilteredRowSet(this.m_objectPool,this.m_rsmd);
    rowset.setTable(this.m_table);
    m_Indexsearch=new Search(m_objectPool.getORB());
        // With no filter there is one result for each non-empty index block, covering all of its
        // rows.
        if(m_filter == null || m_filter.size()==0){
            rsList.addAll(Arrays.asList(m_Indexsearch.find(null,this.m_table)));
        }else{
          SearchKey sKey = new SearchKey();
          sKey.create(m_filter);
          Index indx=null;
          // Each key from SearchKey is searched separately and its results appended in key order,
          // so the row set returns rows key by key; null keys are skipped.
          while(sKey.next()){
              indx = sKey.getKey();
              if(indx != null){
               rsList.addAll(Arrays.asList(m_Indexsearch.find(indx,this.m_table)));
              }
          }
        }
          rowset.setSearchResults(rsList.toArray(new SearchResults[0]));
          // The table reader must exist before the row set's first next().
          rowset.initTableReader();
    return rowset;
  }
 
    public void cleanup() throws IOException,XDOException{
        // The pool's temporary files are cleaned up first, then the pool and the table; once
        // m_table is null, setTable is needed before this object is used again.
        m_objectPool.getORB().cleanup();
        m_objectPool.clear(); 
        m_table.cleanup();
        m_table=null;
    }
  /**
   * This JDBC overload leaves m_rsmd unchanged; only setMetaData(MetaData) sets the metadata that
   * processRowSet reads.
   */
  public void setMetaData(ResultSetMetaData rsmd)
  {
    
  }
   public void setColumnName(String columnName,String datatype){
    // Works like addDataColumn: an existing column of that name is kept as it is.
    if(!m_table.containsColumn(columnName))
    {
     m_table.addDataColumn(columnName,datatype);   
    }
   
  }
}
