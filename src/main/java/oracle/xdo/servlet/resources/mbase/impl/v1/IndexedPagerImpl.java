/*
 * Stores a table's records in a chain of fixed 2048-byte pages held by a Persistence store, and
 * keeps in-memory column indexes that map a column value to the page holding it. Each page starts
 * with a 12-byte header: the first-record offset (short at 0), the first-free-block offset (short
 * at 2) and the next page pointer (long at 4). Inside a page, records and free blocks each form a
 * linked list ordered by offset. Public operations first reload the page list and indexes when the
 * store reports it is out of sync, then find pages through an index or by scanning every page,
 * edit the page bytes in memory and write the whole page back. Inserts use first-fit across pages
 * and append a new page when none has room; deletes return space to the page's free list and
 * unlink emptied pages other than the first.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.mbase.DuplicateException;
import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.Record;
import oracle.xdo.servlet.resources.mbase.RecordException;
import oracle.xdo.servlet.resources.mbase.RecordMatcher;
import oracle.xdo.servlet.resources.mbase.Types;

public class IndexedPagerImpl implements Pager
{
  protected short m_startRecordPtr = -1;
  protected short m_startFreePtr = 8;
  protected int   m_nextPage = -1;
  protected int m_startPagePtr = 0;

  /**
   * Supplies the root page pointer, the key column names, the secondary index column names and the
   * table name used in messages.
   */
  protected TableDefinition m_table;
  /**
   * Page pointers in chain order, starting at the table's root page. writeRecordData appends to it
   * and doFreePageCheck removes from it, so it must stay in step with the next pointers written
   * into page headers.
   */
  protected LinkedList<Long> m_pagePtrs;  // cache them
  protected Persistence m_persistence;
  /**
   * Column name to TableIndex, one per single-column key and one per declared index column; each
   * index maps a value to the pointer of the page that holds it, and a pointer of 0 is treated as
   * "not present".
   */
  protected HashMap m_indexes;

  /**
   * The page list must be read before the indexes are built, because buildIndexes scans exactly
   * those pages. Syncing the modification time last makes later isInSync checks detect only
   * changes made after this load.
   */
  public IndexedPagerImpl( TableDefinition t, Persistence p)
    throws IOException
  {
    m_table = t;
    m_persistence = p;
    m_pagePtrs = readPageList();
    buildIndexes( m_table, m_pagePtrs );
    m_persistence.syncLastModifiedTime();
  }

  /**
   * Follows the chain from the root: the next pointer is the 8-byte long at offset 4 of each page
   * header, and the walk stops at the first value that is 0 or negative. A root pointer of 0
   * yields an empty list.
   */
  protected LinkedList<Long> readPageList()
    throws IOException
  {
    LinkedList<Long> pagePtrs = new LinkedList<Long>();

    for( long curr = m_table.rootPagePtr; curr > 0; )
    {
      pagePtrs.add( curr );

      byte[] b = new byte [8];
      m_persistence.read(curr+4, b);
      curr = Utils.byteArrayToLong(b);
    }
    return pagePtrs;
  }

  /**
   * Builds a fresh index set by reading every page and registering each record's non-null value
   * for every indexed column against that record's page pointer. A multi-column key gets no index
   * entry, so key lookups for such tables fall back to scanning in searchKey. The old indexes are
   * cleaned only after the new map is complete, then replaced.
   */
  protected void buildIndexes( TableDefinition table, LinkedList pagePtrs )
    throws IOException
  {
    String[] keyColumnNames = table.keyColumnNames;
    String[] indexColumnNames = table.indexColumnNames;
    // Only sizes the map: one slot per index column plus one for the key.
    int indexCount = ( indexColumnNames == null ) ? 1 : indexColumnNames.length + 1;

    HashMap indexes = new HashMap( indexCount );

    // Add key to index map as well
    if( keyColumnNames != null && keyColumnNames.length == 1 )
    {
      String keyIndexName = keyColumnNames[0];
      TableIndex index = new TableIndex();
      indexes.put( keyIndexName, index );
    }

    if( indexColumnNames != null && indexColumnNames.length > 0 )
    {
      for( int i=0; i<indexColumnNames.length; i++ )
      {
        String indexName = indexColumnNames[i];
        if( indexName != null )
        {
          TableIndex index = new TableIndex();
          indexes.put( indexName, index );
        }
      }
    }

    // Copied to an array once so the per-record loop does not iterate the map's key set
    // repeatedly.
    String[] indexNames = (String[])indexes.keySet().toArray(new String[0]);

    ListIterator<Long> list = pagePtrs.listIterator();
    while( list.hasNext() )
    {
      long pagePtr = list.next();
      byte[] page = new byte[2048];
      m_persistence.read( pagePtr, page );

      // The short at page offset 0 is the first record's offset; 0 means the page holds no
      // records.
      short recordOffset = Utils.byteArrayToShort(page);

      if (recordOffset > 0)
      {
        do
        {
          RecordImpl r = PageUtils.readRecordBytes( page, recordOffset, m_table);
          // The next offset is taken before indexing so the loop can advance; the loop also stops
          // if an offset would point past the last 4 bytes of the page.
          recordOffset = r.getNext();

          for( int i=0; i<indexNames.length; i++ )
          {
            Object value = r.get(indexNames[i]);
            if( value != null )
            {
              TableIndex index = (TableIndex) indexes.get( indexNames[i] );
              index.put( (Serializable)value, pagePtr );
            }
          }

        } while (recordOffset > 0 && recordOffset <= page.length-4);
      }
    }

    //clean the indexes
    if(m_indexes != null)
    {
      Iterator it = m_indexes.entrySet().iterator();
      Map.Entry e;
      TableIndex ti;
      while(it.hasNext())
      {
        e = (Map.Entry)it.next();
        ti = (TableIndex)e.getValue();
        ti.clean();
      }
    }

    m_indexes = indexes;
  }

  private boolean rebuildIndexesIfRequired()
    throws IOException
  {
    return rebuildIndexesIfRequired(false);
  }

  /**
   * Rebuilds when forced or when the store says the file changed since the last sync. create and
   * update force a rebuild when an index disagrees with what they expect, in case the cached
   * indexes are stale.
   */
  private boolean rebuildIndexesIfRequired(final boolean force)
    throws IOException
  {
    boolean rebuilt = false;
    // check last modified time, if time>lasttime, rebuild indexes
    if(force || !m_persistence.isInSync())
    {
      // update index
      synchronized(this)
      {
        Logger.log("Rebuilding indexes starts, force="+force, 1);
        m_pagePtrs = readPageList();
        buildIndexes( m_table, m_pagePtrs );
        m_persistence.syncLastModifiedTime();
        Logger.log("Rebuilding indexes completed, force="+force, 1);
        rebuilt = true;
      }
    }
    return rebuilt;
  }

  /**
   * Joins the names with ";" separators, e.g. {"A","B"} gives "A;B". An empty array makes
   * deleteCharAt(-1) throw StringIndexOutOfBoundsException.
   */
  protected String getIndexName( String[] ss )
  {
    StringBuffer sb = new StringBuffer(100);
    for( int i=0; i<ss.length; i++ )
    {
      sb.append( ss[i] ).append( ";" );
    }
    sb = sb.deleteCharAt( sb.length()-1 );
    return sb.toString();
  }

  /**
   * Rejects a record whose key already exists, then rejects one whose value in any indexed column
   * is already taken. The index check is retried once after a forced rebuild, so a stale index
   * alone does not cause a DuplicateException. The record is written before the indexes are
   * updated, because the index entries need the page pointer that writeRecordData returns.
   */
  public synchronized void create(Record r)
    throws IOException
  {
    if (r == null)
    {
      throw new IOException("Can not create new record: record is null.");
    }

    Key key = r.getKey();

    if (recordExists(key))
    {
      throw new DuplicateException("Key exists: "+key+"["+m_table.name+"]");
    }

    if(!validateIndexes(r))
    {
        if(Logger.isEnabled(1))
        {
          Logger.log("Forcing reindexing CREATE "+r, 1);
        }
        rebuildIndexesIfRequired(true);
        if(!validateIndexes(r))
        {
          throw new DuplicateException(r.toString());
        }
    }

    long ptr = writeRecordData(r);

    addToIndexes(ptr,r);
  }

  /**
   * When the matcher names an indexed column, only the pages holding its listed values are read;
   * the HashSet means a page shared by several values is scanned once. If that column has no
   * values, no page is read and the result is empty. Otherwise every page is scanned. Every record
   * on a scanned page is offered to matcher.match, so the index only narrows which pages are read.
   */
  public synchronized Record[] query(RecordMatcher matcher)
    throws IOException
  {
    rebuildIndexesIfRequired();

    Iterator list = null;
    String cName = matcher.getIndexColumnName();
    if( cName != null && m_indexes.containsKey( cName ) )
    {
      HashSet resultPagePtrs = new HashSet(3);
      TableIndex index = (TableIndex)m_indexes.get( cName );

      Object[] qValues = matcher.getIndexColumnValues();
      if( qValues != null && qValues.length > 0 )
      {
        for( int i=0; i<qValues.length; i++ )
        {
          if( qValues[i] != null && index.exists((Serializable)qValues[i]))
          {
            resultPagePtrs.add(index.get((Serializable)qValues[i]));
          }
        }
      }
      list = resultPagePtrs.iterator();
    }
    else
    {
      // Must clone the list since we shall iterate through it
      // using multiple views
      LinkedList clone = (LinkedList)m_pagePtrs.clone();
      list = clone.listIterator();
    }

    ArrayList results = new ArrayList( 10 );
    while( list.hasNext() )
    {
      Long ptr = (Long)list.next();
      if( ptr == null || ptr.longValue() == 0 ) continue;

      long pagePtr = ptr.longValue();
      byte[] page = new byte[2048];
      m_persistence.read( pagePtr, page );

      short recordOffset = Utils.byteArrayToShort(page);
      if (recordOffset > 0)
      {
        do
        {
          RecordImpl r = PageUtils.readRecordBytes( page, recordOffset, m_table);
          recordOffset = r.getNext();

          if( matcher.match(r) ) results.add( r );
        }
        while (recordOffset > 0);
      }
    }
    return (Record[])results.toArray(new Record[0]);
  }

  public synchronized void update(Record r)
    throws IOException
  {
    Key key = r.getKey();

    byte[] page = new byte[2048];
    long[] result = searchKey(key, page);

    // A missing key may be a stale index, so one forced rebuild and second search are tried before
    // giving up.
    if (result[1] <= 0)
    {
      if(Logger.isEnabled(1))
      {
        Logger.log("Forcing reindexing UPDATE "+r, 1);
      }
      rebuildIndexesIfRequired(true);
      // now try again
      result = searchKey(key, page);
    }

    short recordOffset = (short)result[1];
    long pagePtr = result[3];


    if (recordOffset > 0)
    {
      // New values are paired with existing ones by array position, so both records must list
      // columns in the same order.
      String[] columnNames = r.getColumnNames();
      Object[] newValues = r.getColumnValues();
      RecordImpl eRecord = PageUtils.readRecordBytes( page, recordOffset, m_table );
      Object[] eValues = eRecord.getColumnValues();
      // Make sure it does not break any unique constraints
      for (int i = 0; i < columnNames.length; i++)
      {
        // Only values that change are checked, so re-saving a record with its own unique values
        // does not conflict with itself.
        if (newValues[i] != null && !newValues[i].equals(eValues[i]) &&
              m_indexes.containsKey(columnNames[i]))
        {
          TableIndex index = (TableIndex) m_indexes.get(columnNames[i]);
          if (index.exists((Serializable) newValues[i]))
          {
            // Exists
            throw new DuplicateException(r.toString());
          }
        }
      }

      for (int i = 0; i < newValues.length; i++)
      {
        // A null in the new record means "keep the stored value", so those columns are filled from
        // the existing record before writing.
        if (newValues[i] == null && eValues[i] != null)
        {
          r.set(columnNames[i], eValues[i]);
        }
      }

      // The old copy is removed and the page written first, so writeRecordData, which rereads
      // pages from the store, can reuse the freed space. The record may land on a different page;
      // indexes are updated with whichever page it was written to.
      deteleRecordFromPage( page, (short)result[0], recordOffset, (short)result[2] );
      m_persistence.write(pagePtr,page);
      long ptr = writeRecordData( r );

      deleteFromIndexes(eRecord);
      addToIndexes(ptr, r);
    }
    else
    {
      throw new IOException("Record does not exist: " + key);
    }
  }

  /**
   * For a single-column key the index answers directly: a nonzero page pointer means the key is
   * present, and a key with no field values counts as absent. For composite keys every page is
   * scanned through searchKey.
   */
  public synchronized boolean recordExists(Key key)
    throws IOException
  {
    if (key == null)
    {
      throw new IOException("Error when checking record exists: key value is null.");
    }

    rebuildIndexesIfRequired();

    if( m_table.keyColumnNames.length == 1 )
    {
      TableIndex index = (TableIndex)m_indexes.get( m_table.keyColumnNames[0] );

      Object[] values = key.getFieldValues();
      if( values != null && values.length > 0 )
      {
        long pagePtr = index.get((Serializable)values[0]);
        if( pagePtr > 0 ) return true;
      }
      return false;
    }
    else
    {
      // Find the page which has the record
      byte[] page = new byte[2048];
      long[] offset = searchKey( key, page );
      return (offset[1] > 0);
    }
  }

  /**
   * Answers whether a stored record agrees with every non-null value of r; null values act as
   * wildcards. With a key it checks the key's page (single-column key) or the exact keyed record
   * (composite key). Without a key it narrows to a page through the indexed columns, or scans the
   * whole table when r gives no indexed value.
   */
  public synchronized boolean recordExists( Record r )
    throws IOException
  {
    rebuildIndexesIfRequired();

    Key newKey = r.getKey();
    Object[] newValues = r.getColumnValues();

    if( newKey == null && (newValues == null || newValues.length==0) )
    {
      // Can not query
      return false;
    }

    // try to query using key
    if( newKey != null )
    {
      if( m_table.keyColumnNames.length == 1 )
      {
        TableIndex index = (TableIndex)m_indexes.get( m_table.keyColumnNames[0] );

        Object[] values = newKey.getFieldValues();
        if( values != null && values.length > 0 )
        {
          long pagePtr = index.get((Serializable)values[0]);
          if( pagePtr > 0 )
          {
            byte[] page = new byte[2048];
            m_persistence.read( pagePtr, page );
            // This matches any record on the indexed page, not only the one with this key; the
            // page is just where that key lives.
            if( scanPageToMatchColumnValues(page, newValues) ) return true;
          }
        }
        return false;
      }
      else
      {
        byte[] page = new byte[2048];
        long[] offset = searchKey( newKey, page );
        if( offset[1] > 0 )
        {
          RecordImpl eRecord = PageUtils.readRecordBytes( page, (int)offset[1], m_table );
          Object[] eValues = eRecord.getColumnValues();

          for( int i=0; i<newValues.length; i++ )
          {
            if( newValues[i] != null && !newValues[i].equals(eValues[i]) )
            {
              return false;
            }
          }
          return true;
        }
        return false;
      }
    }
    else
    {
      long pagePtr = 0;

      // Check indexes
      if( m_table.indexColumnNames != null && m_table.indexColumnNames.length > 0 )
      {
        for( int i=0; i<m_table.indexColumnNames.length; i++ )
        {
          Object v = r.get(m_table.indexColumnNames[i]);
          if( v != null )
          {
            TableIndex index = (TableIndex)m_indexes.get( m_table.indexColumnNames[i] );

            // An indexed value that appears nowhere means no record can match all values, so the
            // search stops early.
            if( !index.exists( (Serializable)v ) )
            {
              return false;
            }

            // When several indexed columns are given, the page found for the last one is the one
            // scanned.
            pagePtr = index.get( (Serializable)v );
          }
        }
      }

      if(pagePtr > 0)
      {
        byte[] page = new byte[2048];
        m_persistence.read( pagePtr, page );
        if( scanPageToMatchColumnValues(page, newValues) ) return true;
        return false;
      }
      else
      {
        // Can not use indexes, must load each page and scan records

        return scanFullTableToMatchColumnValues( newValues );
      }
    }
  }

  /**
   * Stops at the first page with a matching record; the shared buffer is overwritten on each read.
   */
  protected boolean scanFullTableToMatchColumnValues( Object[] cValues )
    throws IOException
  {
    byte[] page = new byte[2048];
    ListIterator<Long> list = m_pagePtrs.listIterator();
    while( list.hasNext() )
    {
      long pagePtr = list.next();
      m_persistence.read( pagePtr, page );

      if( scanPageToMatchColumnValues( page, cValues )) return true;
    }
    return false;
  }

  /**
   * A record matches when every non-null entry of cValues equals the stored value at the same
   * position. If cValues holds only nulls, the first record on the page matches, and a page with
   * no records never matches.
   */
  protected boolean scanPageToMatchColumnValues( byte[] page, Object[] cValues )
    throws IOException
  {
    short recordOffset = Utils.byteArrayToShort(page);
    if (recordOffset > 0)
    {
      do
      {
        RecordImpl eRecord = PageUtils.readRecordBytes( page, recordOffset, m_table );
        recordOffset = eRecord.getNext();
        Object[] eValues = eRecord.getColumnValues();
        boolean recordExists = true;
        for (int i = 0; i < cValues.length; i++)
        {
          if (cValues[i] != null && !cValues[i].equals(eValues[i]))
          {
            recordExists = false;
            break;
          }
        }

        if( recordExists ) return true;
      } while (recordOffset > 0);

      return false;
    }
    return false;
  }

  /**
   * A key that is not found is silently ignored. The record is read before its bytes are freed,
   * because deleteFromIndexes needs its column values.
   */
  public synchronized void delete(Key key)
    throws IOException
  {
    // Find the page which has the record
    byte[] page = new byte[2048];
    long[] result = searchKey(key, page);

    short recordOffset = (short)result[1];
    long pagePtr = result[3];

    if (recordOffset > 0)
    {
      RecordImpl r = PageUtils.readRecordBytes( page, recordOffset, m_table );
      deteleRecordFromPage( page, (short)result[0], recordOffset, (short)result[2] );
      m_persistence.write(pagePtr,page);

      doFreePageCheck( page, pagePtr );
      deleteFromIndexes( r );
    }
  }

  /**
   * This method would delete all records in the TABLE that match the specified matcher
   * Huge amount of IO can occur!!
   */
  public synchronized void delete(RecordMatcher matcher)
    throws IOException
  {
    rebuildIndexesIfRequired();

    Iterator list = null;
    String cName = matcher.getIndexColumnName();
    if( cName != null && m_indexes.containsKey( cName ) )
    {
      HashSet resultPagePtrs = new HashSet(3);
      TableIndex index = (TableIndex)m_indexes.get( cName );

      Object[] qValues = matcher.getIndexColumnValues();
      if( qValues != null && qValues.length > 0 )
      {
        for( int i=0; i<qValues.length; i++ )
        {
          if( qValues[i] != null && index.exists((Serializable)qValues[i]))
          {
            resultPagePtrs.add(index.get((Serializable)qValues[i]));
          }
        }
      }
      list = resultPagePtrs.iterator();
    }
    else
    {
      // full scan needed; iterate a copy since emptied pages get unlinked
      LinkedList clone = (LinkedList)m_pagePtrs.clone();
      list = clone.listIterator();
    }

    while( list.hasNext() )
    {
      Long ptr = (Long)list.next();
      if( ptr == null || ptr.longValue() == 0 ) continue;

      long pagePtr = ptr.longValue();
      byte[] page = new byte[2048];
      m_persistence.read( pagePtr, page );

      short recordOffset = Utils.byteArrayToShort(page);
      if (recordOffset > 0)
      {
        short prevRecordOffset = 0;

        short nextRecordOffset = 0;
        do
        {
          RecordImpl r = PageUtils.readRecordBytes( page, recordOffset, m_table );
          // Each matching record is unlinked and the page written immediately, so a page with n
          // matches is written n times.
          if( matcher.match(r) )
          {
            nextRecordOffset = r.getNext();

            deteleRecordFromPage( page, prevRecordOffset, recordOffset,
              nextRecordOffset );
            m_persistence.write( pagePtr, page);

            doFreePageCheck(page,pagePtr);
            deleteFromIndexes(r);

            Logger.log("Deleting "+r, 1);
          }
          else
          {
            // only a record that stays in the chain becomes the previous one
            prevRecordOffset = recordOffset;
          }

          // r was read before the delete, so its next offset is still valid even though the
          // record's bytes are now a free block.
          recordOffset = r.getNext();

        } while (recordOffset > 0);
      }
    }

  }

  /**
   * Unlinks a page whose record list is empty by copying its next pointer into the previous page's
   * header at offset 4, then drops it from the cached list. The first page is never unlinked, so
   * the chain keeps its root. Because the first page is skipped, prevPtr is already set to a real
   * page when the match is found.
   */
  protected void doFreePageCheck( byte[] page, long pagePtr )
    throws IOException
  {
    short recordOffset = Utils.byteArrayToShort(page);
    if( recordOffset == 0 && pagePtr != m_pagePtrs.getFirst() )
    {
      long nextPagePtr = Utils.byteArrayToLong(page, 4);

      ListIterator<Long> list = m_pagePtrs.listIterator();

      long prevPtr = 0;

      while( list.hasNext() )
      {
        long ptr = list.next().longValue();
        if( ptr == pagePtr )
        {
          // Fix list
          m_persistence.write( prevPtr+4, Utils.longToByteArray(nextPagePtr));
          list.remove();
          break;
        }
        prevPtr = ptr;
      }
    }
  }

  /**
   * A record's next pointer is the short 6 bytes into the record, after the 4-byte size and 2-byte
   * key size. Offset 0 can never be a record because the header is there, so prevRecordOffset 0
   * means the record is first and the page header's head pointer is patched instead. The size read
   * from the record's first 4 bytes is the length returned to the free list.
   */
  protected void deteleRecordFromPage( byte[] page, short prevRecordOffset, short recordOffset,
    short nextRecordOffset ) throws IOException
  {
    int recordSize = Utils.byteArrayToInt(page, recordOffset);
    byte[] rp = Utils.shortToByteArray(nextRecordOffset);
    if( prevRecordOffset == 0 ) // first record
    {
      System.arraycopy( rp, 0, page, 0, rp.length );
    }
    else
    {
      System.arraycopy( rp, 0, page, prevRecordOffset + 6, rp.length );
    }

    // Now Add this portion in page as a free-block
    addFreeBlockInPage(page, recordOffset, (short)recordSize);
  }


  /**
   * Tries each cached page in order and uses the first that can hold the record. Otherwise a new
   * page is written at the store's free pointer and linked after the current last page. Returns
   * the pointer of the page written, which callers store in the indexes. Records of 2028 bytes or
   * more are rejected with an IOException.
   */
  protected long writeRecordData(Record newRecord)
    throws IOException
  {
    boolean foundBlock = false;

    byte[] recordBytes = getRecordBytes( newRecord );
    if( recordBytes.length < 2028 )
    {
      ListIterator<Long> list = m_pagePtrs.listIterator();
      while( list.hasNext() && !foundBlock )
      {
        long pagePtr = list.next();

        byte[] b = new byte[2048];
        m_persistence.read( pagePtr, b );

        foundBlock = insertRecoredInPageBytes( b, recordBytes );

        if (foundBlock)
        {
          m_persistence.write( pagePtr, b );
          return pagePtr;
        }
      }
      // Could not find a free block on any of the available pages
      // Need to create a new page
      // Put the header and record into page and insert the page into
      // the linked list

      byte[] page = PageUtils.createEmptyPageBytes();
      insertRecoredInPageBytes( page, recordBytes );
      long ptr = m_persistence.getFreePagePointer();
      m_persistence.write( ptr, page );

      // Fix the next pointers (of the previous last page pointer)
      long lastPagePtr = m_pagePtrs.getLast();

      // The new page must be linked from the old last page's header, or readPageList would never
      // reach it after a reload.
      m_persistence.write(lastPagePtr + 4, Utils.longToByteArray(ptr));

      // Now add the ptr to list as well
      m_pagePtrs.add(ptr);
      return ptr;
    }
    else
    {
      // record too large
      throw new IOException("Record length exceeds maximum limit: "
                            + recordBytes.length);
    }
  }

  /**
   * First-fit insert: walks the page's free list and takes the first block that fits the record
   * exactly or leaves room for a 4-byte free-block header. freePtrOffset always holds the position of the pointer that leads to the
   * current block. That is 2 in the page header for the head, otherwise the next field (offset +2)
   * of the previous free block, so unlinking or replacing the block takes one short write there.
   */
  protected boolean insertRecoredInPageBytes(byte[] page, byte[] recordBytes)
    throws IOException
  {
    short freePtrOffset = 2;
    short freeOffset = Utils.byteArrayToShort(page, freePtrOffset);
    for (; freeOffset > 0; )
    {
      short freeSize = Utils.byteArrayToShort(page, freeOffset);
      short freeNext = Utils.byteArrayToShort(page, freeOffset + 2);

      int recordLength = recordBytes.length;
      // An exact fit consumes the block, but a larger block must keep at least 4 bytes for the
      // size/next header of the remaining free block. For example, a 300-byte block takes a
      // 296-byte record, leaving a 4-byte block, but refuses a 298-byte one, since 2 bytes cannot
      // hold that header.
      if (recordLength == freeSize || recordLength + 4 <= freeSize)
      {
        // found block to insert record
        short newFreeBlockSize = (short) (freeSize - recordLength);
        // NOW write the record
        System.arraycopy(recordBytes, 0, page, freeOffset, recordBytes.length);

        short recordOffset = Utils.byteArrayToShort(page);

        // The record list is kept sorted by offset: the new record becomes the head if it lies
        // before the current head, or is spliced after the last record whose offset is below its
        // own.
        if( recordOffset == 0 )
        {
          // First record in page
          byte[] fb = Utils.shortToByteArray(freeOffset);
          System.arraycopy(fb, 0, page, 0, fb.length);
        }
        else
        {
          while( recordOffset > 0 )
          {
            // Put record in between two records
            short recordNext = Utils.byteArrayToShort(page, recordOffset+6);

            if( freeOffset < recordOffset )
            {
              // Insert between FREE-PTR and recordOffset
              byte[] fb = Utils.shortToByteArray(freeOffset);
              System.arraycopy(fb, 0, page, 0, fb.length);
              fb = Utils.shortToByteArray(recordOffset);
              System.arraycopy(fb, 0, page, freeOffset+6, fb.length);
              break;
            }
            else if( recordOffset < freeOffset && (freeOffset < recordNext || recordNext == 0) )
            {
              // Insert between recordOffset and recordNext (or END)
              byte[] fb = Utils.shortToByteArray(freeOffset);
              System.arraycopy(fb, 0, page, recordOffset+6, fb.length);
              fb = Utils.shortToByteArray(recordNext);
              System.arraycopy(fb, 0, page, freeOffset+6,fb.length);
              break;
            }
            recordOffset = recordNext;
          }
        }

        // need to create a new free block after record
        if( newFreeBlockSize > 0 )
        {
          //-- Create a new block with NEW-SIZE as REMAINING
          byte[] freeBlock = PageUtils.createFreeBlock(newFreeBlockSize,
            freeNext);
          System.arraycopy(freeBlock, 0, page, freeOffset + recordBytes.length,
                           freeBlock.length);

          short freeBlockOffset = (short) (freeOffset + recordBytes.length);

          //-- Now, Fix the LINKED LIST to point to new block
          byte[] fb = Utils.shortToByteArray(freeBlockOffset);
          System.arraycopy(fb, 0, page, freePtrOffset, fb.length);
        }
        else
        {
          //-- no need to create a new free block
          //-- Just fix the free linked list pointer, it would point to
          //-- the next free block
          byte[] fb = Utils.shortToByteArray(freeNext);
          System.arraycopy(fb, 0, page, freePtrOffset, fb.length);
        }

		return true;
      }

      freePtrOffset = (short) (freeOffset + 2);
      // Try next free block
      freeOffset = freeNext;
    }

    return false;
  }


  /**
   * Return [0] => RECORD offset before RECORD-OFFSET, [1] = RECORD-OFFSET,
   * [2] => RECORD-OFFSET-NEXT, [3] = PAGE-PTR
   */
  protected long[] searchKey(Key key, byte[] page)
    throws IOException
  {
    rebuildIndexesIfRequired();

    if( m_table.keyColumnNames.length == 1 )
    {
      TableIndex index = (TableIndex)m_indexes.get( m_table.keyColumnNames[0] );

      Object[] values = key.getFieldValues();
      if( values != null && values.length > 0 )
      {
        long pagePtr = index.get((Serializable)values[0]);
        // Also reached when the value is absent from the index, because a pointer of 0 is read as
        // "not present".
        if( pagePtr == 0 ) return new long[] {0, 0, 0, 0};

        m_persistence.read( pagePtr, page );
        short recordOffset = Utils.byteArrayToShort(page);
        short prevRecordOffset = 0;
        if (recordOffset > 0)
        {
          do
          {
            KeyImpl k = PageUtils.readRecordKey( page, recordOffset,
              m_table );

            if (k.equals(key))
            {
              short nextRecordOffset = Utils.byteArrayToShort( page,
                recordOffset + 6 );
              return new long[]
                {
                prevRecordOffset, recordOffset, nextRecordOffset, pagePtr
              };
            }
            prevRecordOffset = recordOffset;
            recordOffset = Utils.byteArrayToShort( page, recordOffset + 6);
          }
          while (recordOffset > 0);
        }
      }
    }
    else
    {
      ListIterator<Long> list = m_pagePtrs.listIterator();
      while( list.hasNext() )
      {
        long pagePtr = list.next().longValue();
        // Load the page into memory
        m_persistence.read( pagePtr, page );

        short recordOffset = Utils.byteArrayToShort(page);
        short prevRecordOffset = 0;

        if (recordOffset > 0)
        {
          do
          {
            KeyImpl k = PageUtils.readRecordKey( page, recordOffset,
              m_table );

            if (k.equals(key))
            {
              short nextRecordOffset = Utils.byteArrayToShort( page,
                recordOffset + 6 );
              return new long[]
                {
                prevRecordOffset, recordOffset, nextRecordOffset, pagePtr
              };
            }
            prevRecordOffset = recordOffset;
            recordOffset = Utils.byteArrayToShort( page,
              recordOffset + 6);
          }
          while (recordOffset > 0);
        }
      }
    }
    return new long[] {0, 0, 0, 0};
  }

  /**
   * This method adds free block to current page, and merges this block
   * with other existing FREE-blocks if possible
   */
  protected void addFreeBlockInPage( byte[] page,
                                     short newFreeBlockStart,
                                     short newFreeBlockSize )
    throws IOException
  {
    short freePtrOffset = 2;
    short freeOffset = Utils.byteArrayToShort(page, freePtrOffset);
    if( freeOffset > 0 )
    {
      for( ; freeOffset > 0; )
      {
        short freeSize = Utils.byteArrayToShort(page, freeOffset);
        short freeNext = Utils.byteArrayToShort( page, freeOffset + 2 );

        // The walk only advances while the next block still lies before the new one, so freeOffset
        // >= newFreeBlockStart is only reached at the list head; freePtrOffset is then still 2,
        // the header slot.
        if( freeOffset < newFreeBlockStart )
        {
          // Last free-block
          if( freeNext == 0 )
          {
            int freeBlockEnd = freeOffset + freeSize;
            if( freeBlockEnd == newFreeBlockStart )
            {
              // Last free-block, and it is adjacent to new free block
              // Merge two
              short newSize = (short)(freeSize+newFreeBlockSize);
              byte[] freeBlock = PageUtils.createFreeBlock(newSize,
                freeNext);
              System.arraycopy( freeBlock, 0, page, freeOffset,
                freeBlock.length );
            }
            else
            {
              // NOT adjacent, MERGE not possible
              // Append the new free block after the last free block

              byte[] freeBlock = PageUtils.createFreeBlock(newFreeBlockSize,
                freeNext);
              System.arraycopy( freeBlock, 0, page, newFreeBlockStart,
                freeBlock.length );

              // Fix the next pointer (while pointing to new free block)
              byte[] fb = Utils.shortToByteArray(newFreeBlockStart);
              System.arraycopy( fb, 0, page, freeOffset + 2, fb.length );
            }
            return;
          }
          else // not last free-block
          {
            if( freeNext <= newFreeBlockStart )
            {
              // Advance head-ptr
              freePtrOffset = (short)(freeOffset + 2);
              freeOffset = freeNext;
            }
            else
            {
              // Hit the insert point
              int freeBlockEnd = freeOffset + freeSize;
              int newFreeBlockEnd = newFreeBlockStart + newFreeBlockSize;
              short blockStart = newFreeBlockStart;
              short blockSize = newFreeBlockSize;
              short nextBlockOffset = freeNext;

              if( freeBlockEnd == newFreeBlockStart )
              {
                blockStart = freeOffset;
                blockSize = (short)(freeSize+newFreeBlockSize);
              }

              if( newFreeBlockEnd == freeNext )
              {
                blockSize += Utils.byteArrayToShort(page, freeNext+0);
                nextBlockOffset = Utils.byteArrayToShort(page, freeNext+2);
              }

              byte[] freeBlock = PageUtils.createFreeBlock( blockSize, nextBlockOffset);
              System.arraycopy( freeBlock, 0, page, blockStart, freeBlock.length);
              // When merged with the preceding block, that block keeps its place in the list; only
              // an unmerged block needs the preceding block's next pointer aimed at it.
              if( blockStart == newFreeBlockStart )
              {
                // Fix the linked list
                byte[] fb = Utils.shortToByteArray(blockStart);
                System.arraycopy( fb, 0, page, freeOffset+2, fb.length );
              }
              return;
            }
          }
        }
        else // freeOffset >= newFreeBlockStart
        {

          int newFreeBlockEnd = newFreeBlockStart + newFreeBlockSize;
          if( newFreeBlockEnd == freeOffset  )
          {
            short newSize = (short)(newFreeBlockSize + freeSize);
            byte[] freeBlock = PageUtils.createFreeBlock(newSize,
              freeNext);
            System.arraycopy( freeBlock, 0, page, newFreeBlockStart,
              freeBlock.length );

            // fix linked list (free head pointer)
            byte[] fb = Utils.shortToByteArray(newFreeBlockStart);
            System.arraycopy( fb, 0, page, freePtrOffset, fb.length );
          }
          else
          {
            // free-block not adjacent
            byte[] freeBlock = PageUtils.createFreeBlock( newFreeBlockSize, freeOffset);
            System.arraycopy( freeBlock, 0, page, newFreeBlockStart, freeBlock.length );

            // fix linked list (free head pointer)
            byte[] fb = Utils.shortToByteArray(newFreeBlockStart);
            System.arraycopy( fb, 0, page, freePtrOffset, fb.length );
          }
          return;
        }
      }
    }
    else
    {
      // No free block, easy
      byte[] freeBlock = PageUtils.createFreeBlock(newFreeBlockSize, (short)0);
      System.arraycopy( freeBlock, 0, page, newFreeBlockStart, freeBlock.length );


      byte[] fb = Utils.shortToByteArray(newFreeBlockStart);
      System.arraycopy( fb, 0, page, freePtrOffset, fb.length );
    }
  }

  /**
   * Record layout: | total size (4) | key size (2) | next record offset (2) | key | columns
   */
  protected byte[] getRecordBytes(Record r)
    throws IOException
  {
    Key key = r.getKey();
    Object[] keyValues = key.getFieldValues();
    int[] keyFieldTypes = key.getFieldTypes();

    String[] rawKeyValues = convertObjectToString( keyValues, keyFieldTypes );
    byte[] keyBytes = PageUtils.createRowBytes(rawKeyValues);



    Object[] colValues = r.getColumnValues();
    int[] colTypes = r.getColumnTypes();

    String[] rawColValues = convertObjectToString( colValues, colTypes );
    byte[] colBytes = PageUtils.createRowBytes( rawColValues );

    int dataSize = colBytes.length;


    short keySize = (short)keyBytes.length;

    // The total includes the 8-byte header, so it is also the number of bytes the record occupies
    // in the page and the size freed on delete.
    int totalSize = keySize + dataSize + 8;

    ByteArrayOutputStream out = new ByteArrayOutputStream(256);
    // WRITE size
    out.write( Utils.intToByteArray(totalSize) );
    out.write( Utils.shortToByteArray(keySize) );
    out.write( Utils.shortToByteArray((short)0) ); // NEXT record offset
    out.write( keyBytes );
    out.write( colBytes );

    return out.toByteArray();
  }

  // Type codes: 2 = boolean, 3 = timestamp, 4 = integer, 5 = string
  protected String[] convertObjectToString( Object[] values, int[] types )
    throws RecordException
  {
    String[] ss = new String[values.length];
    for( int i=0; i<values.length; i++ )
    {
      if( values[i]==null ) ss[i] = null;
      else
      try
      {
        switch (types[i])
        {
          case Types.BOOLEAN:
            ss[i] = ( (Boolean) values[i]).toString();
            break;
          case Types.DATE:
            ss[i] = "" + ( (Date) values[i]).getTime();
            break;
          case Types.INTEGER:
            ss[i] = ( (Integer) values[i]).toString();
            break;
          case Types.TEXT:
            ss[i] = (String)values[i];
            break;
          default:
            break;
        }
      }
      catch( ClassCastException cce )
      {
        throw new RecordException("Record data type mismatch: "+cce.getMessage());
      }
    }
    return ss;
  }

  /**
   * Reverses convertObjectToString; any boolean text other than "true" (ignoring case) becomes
   * false. Malformed number or date text throws NumberFormatException, and an unrecognised type
   * code yields null.
   */
  protected Object[] convertStringToObject( String[] rawValues, int[] types )
  {
    Object[] ss = new Object[rawValues.length];
    for( int i=0; i<rawValues.length; i++ )
    {
      if( rawValues[i]==null ) ss[i] = null;
      else
      switch( types[i] )
      {
        case Types.BOOLEAN:
          ss[i] = Boolean.valueOf(rawValues[i]);
          break;
        case Types.DATE:
          ss[i] = new Date(Long.parseLong(rawValues[i]));
          break;
        case Types.INTEGER:
          ss[i] = new Integer( rawValues[i] );
          break;
        case Types.TEXT:
          ss[i] = rawValues[i];
          break;
      }
    }
    return ss;
  }

  /**
   * Prints each page's records and free blocks in offset order by always stepping to whichever of
   * the next record or next free block comes first. It adds up their sizes; each page should sum
   * to 2036, the 2048-byte page minus its 12-byte header. Returns false if any page differs. It
   * reads the cached page list without locking or rebuilding.
   */
  public boolean analyze() throws IOException
  {
    PrintStream os = System.out;
    os.println("****************************");
    os.println("Table Name: "+m_table.name);
    os.println("****************************");
    ListIterator<Long> list = m_pagePtrs.listIterator();
    int pageNum = 0;
    int corruptedPageCount = 0;
    boolean valid = true;
    while( list.hasNext() )
    {
      int size = 0;
      long pagePtr = list.next();
      os.println("Page-location="+pagePtr+"   Page-Number="+pageNum);
      byte[] page = new byte[2048];
      m_persistence.read(pagePtr,page);

      short recordOffset = Utils.byteArrayToShort(page);
      short freeOffset = Utils.byteArrayToShort(page,2);
      long nextPtr = Utils.byteArrayToLong(page,4);

      os.println("====================");
      os.println("{PAGE["+recordOffset+"]["+freeOffset+"]["+nextPtr+"]");

      // Records come first when the first record lies before the first free block, or when there
      // are no free blocks.
      boolean isRecord = (recordOffset == 0)?
        false:( (recordOffset < freeOffset) || freeOffset == 0 );

      short offset = isRecord?recordOffset:freeOffset;

      if (offset > 0)
      {
        do
        {
          if( isRecord )
          {
            int recordSize = Utils.byteArrayToInt(page, recordOffset);
            RecordImpl r = PageUtils.readRecordBytes( page, recordOffset, m_table );
            os.println("[RECORD("+recordOffset+"-"+(recordOffset +recordSize)+")"+r.toString()+"]");
            recordOffset = r.getNext();
            size += recordSize;
          }
          else
          {
            freeOffset = Utils.byteArrayToShort(page, offset+2);
            short freeSize = Utils.byteArrayToShort(page, offset+0);
            os.println("[FREE("+offset+"-"+(offset +freeSize)+")[NEXT:"+freeOffset+"]]");
            size += freeSize;
          }
          isRecord = (recordOffset == 0)? false:
            ( (recordOffset < freeOffset) ||
              ( freeOffset == 0 && recordOffset > 0 ) );
          offset = isRecord?recordOffset:freeOffset;
        } while (offset > 0);
      }
      else
      {
        os.println("[EMPTY]");
      }
      os.println("END}");
      if( size != 2036 )
      {
        os.println("**************************** PAGE CORRUPTED SIZE = "+size);
        corruptedPageCount++;
        valid = false;
      }
      pageNum++;
    }

    os.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    os.println("TOTAL CORRUPTED PAGES = "+corruptedPageCount);
    os.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    return valid;
  }

  /**
   * Registers the record's non-null value for every indexed column under the given page. A column
   * whose value is null gets no entry, so such records cannot be found through that index.
   */
  protected void addToIndexes(long pagePtr,Record  r)
    throws IOException
  {
    String[] indexNames = (String[])m_indexes.keySet().toArray(new String[0]);
    for( int i=0; i<indexNames.length; i++ )
    {
      Object value = r.get(indexNames[i]);
      if( value != null )
      {
        TableIndex index = (TableIndex)m_indexes.get( indexNames[i] );
        index.put((Serializable)value,pagePtr);
      }
    }
  }

  /**
   * Removes each non-null indexed value of the record; it must be given the stored record so the
   * values removed are the ones currently indexed.
   */
  protected void deleteFromIndexes(Record r)
    throws IOException
  {
    String[] indexNames = (String[])m_indexes.keySet().toArray(new String[0]);
    for( int i=0; i<indexNames.length; i++ )
    {
      Object value = r.get(indexNames[i]);
      if( value != null )
      {
        TableIndex index = (TableIndex)m_indexes.get( indexNames[i] );
        index.remove((Serializable)value);
      }
    }
  }

  /**
   * Returns false when any non-null indexed value of r is already in its index. Key columns count
   * too, so a new record's key is also checked here.
   */
  protected boolean validateIndexes(Record r)
    throws IOException
  {
    String[] indexNames = (String[])m_indexes.keySet().toArray(new String[0]);
    for( int i=0; i<indexNames.length; i++ )
    {
      Object value = r.get(indexNames[i]);
      if( value != null )
      {
        TableIndex index = (TableIndex)m_indexes.get( indexNames[i] );
        if(index.exists((Serializable)value))
        {
            Logger.log("Value already exists in column ["+indexNames[i]+"]:"+value+" ("+r.toString()+")", 3);
            return false;
        }
      }
    }
    return true;
  }

}
