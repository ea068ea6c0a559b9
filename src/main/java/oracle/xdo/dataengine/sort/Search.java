package oracle.xdo.dataengine.sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.structure.Index;
import oracle.xdo.dataengine.structure.IndexBlock;
import oracle.xdo.dataengine.structure.IndexHeader;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;

/**
 *Search Class is responsible for searching all the keys which matches the query condition.
 *Search is done only through the Index Headers which are in the Memory.
 */
public class Search
{
  /**
   * getRowId tests mode against the literal 2, so MAX_ROWID must stay 2.
   */
  private final static int MIN_ROWID=1;
  private final static int MAX_ROWID=2;
  
private ObjectRW m_orb;
  public Search(ObjectRW orb)
  {
    m_orb=orb;  
  }
  
  /**
   * This method searches index for the Index field equals result set and returns the Search Result
   * which contains the Index Block Id where keys are present. 
   * All the Search Results which are obtained because of multiple conditions are passed to FilteredRowSet.
   * FilteredRowSet are responsible to move to the appropriate IndexBlock and get the corresponding 
   * Rows from the file.
   * @param key the key to search for, or null for all index blocks
   * @param t the table whose index blocks are searched
   * @return the matching search results
   */
  public SearchResults[] find(Index key,Table t) throws XDOException
  {
    if(key == null){
        return getAllIndexBlocks(t);
    }
    List indx=new ArrayList();
    // Assumes headers are in sort order. The scan stops at the first header whose start index
    // searches negative against the key.
    for(int i=0;i<t.getM_indexBlkHdr().size();i++)
    {
      IndexHeader hdr=t.getM_indexBlkHdr().get(i);
      if((key.search(hdr.getM_startIndex()) >= 0) &&  (key.search(hdr.getM_endIndex()) <= 0))
      {
       indx.add(i);   
      }else if(key.search(hdr.getM_startIndex()) < 0){
          break;
      }

    }
      Iterator it=indx.iterator();
      int i=0;
      IndexBlock blk=null;
      Vector results = new Vector(); 
      while(it.hasNext())
      {
          i=(Integer)it.next();
          blk=t.readIndexBlockFromFile(m_orb, i, true);
          // Offsets of the first and last entries matching the key, or -1 when none match.
          int startIndxPtr=getRowId(blk.getM_index(),0,blk.getM_numRows(),key,MIN_ROWID);
          int endIndxPtr=getRowId(blk.getM_index(),0,blk.getM_numRows(),key,MAX_ROWID);
          SearchResults sr=new SearchResults();
          sr.setM_indexBlockId(i);
          sr.setM_startIndexPtr(startIndxPtr);
          sr.setM_endIndexPtr(endIndxPtr);
          sr.setM_key(key);
          // Blocks whose range covers the key but hold no exact match are dropped.
          if(startIndxPtr > -1 && endIndxPtr > -1){
              results.add(sr);
          }
        
      }
      SearchResults[] m_results=(SearchResults[])results.toArray(new SearchResults[0]);
      return m_results;
  }
  
  /**
   * After a match the search keeps going, left in MIN_ROWID mode and right in MAX_ROWID mode, so
   * duplicates give the full range. For example, with entries [2,5,5,5,8] and key 5, MIN gives 1
   * and MAX gives 3.
   */
  private int getRowId(Index[] a, int fromIndex, int toIndex, Index key,int mode) {
      int low = fromIndex;
      int high = toIndex - 1;
      int rowId=-1;
  
    while (low <= high) {
    int mid = (low + high) >>> 1;
    
    Index midVal = a[mid];
    int c = key.search(midVal);
    
    if (c > 0)
        low = mid + 1;
    else if (c < 0)
        high = mid - 1;
    else
      {
        rowId=mid;  
        if(mode==2){
         low=mid+1;
        }else{
            high=mid-1;
        } 
      
    }
    } 
    
    return rowId;
  }
  
  /**
   * Returns search results covering the rows of every non-empty index block
   * @param t the table whose index blocks are returned
   * @return the search results
   */
 public SearchResults[] getAllIndexBlocks(Table t)
 {
    
     Vector results = new Vector(); 
     //return index blocks
     for(int i=0;i<t.getM_indexBlkHdr().size();i++){
         IndexHeader hdr=t.getM_indexBlkHdr().get(i);
         SearchResults sr=new SearchResults();
         sr.setM_indexBlockId(i);
         sr.setM_startIndexPtr(0);
         sr.setM_endIndexPtr(hdr.getM_numRows()-1);
         sr.setM_key(null);
         // A block with 0 rows gets an end pointer of -1 and is skipped.
         if(hdr.getM_numRows()-1 > -1){
             results.add(sr);
         }
     }
     
        SearchResults[] m_results=(SearchResults[])results.toArray(new SearchResults[0]);
        return m_results;
 }
 

}
