/*
 * Caches a JDBC result set in a local table backed by temporary files and replays it through the
 * row set interface. Callers get an instance from create(), feed rows with set(), which builds the
 * column metadata on its first call and always closes the source result set, then walk rows with
 * next() and the typed getters. Each next() loads one stored row into mRow, keyed by zero-based
 * column index. Character and binary large objects are stored as long[] pointers; the stream
 * getters hand back a "key,length" text form of a pointer, which readClobToStream,
 * copyClobToPoolTable or the blob methods resolve to the stored chunks.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.Reader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jdbc.rowset.OracleJDBCRowSet;
import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.XmlSizeTracker;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.lob.LOBHandler;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.LobColumn;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.xmlchunking.XmlSplitter;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

public class ResultSetCache extends OracleJDBCRowSet
{
    private static final long serialVersionUID = 1L;
    /**
     * Built on the first set() call; its being null is what tells set() that metadata, the size
     * tracker and the object pool still need to be created.
     */
    protected ResultSetMetaDataCache mRsmd;
    protected ObjectPool m_objectPool;
    /**
     * Counts rows read across all set() calls; close() resets it to zero.
     */
    protected int  m_rowCount =0;
    protected Table m_table = new Table();
    /**
     * Zero-based index of the row the next call to next() will load.
     */
    protected long mCurrentRowNum = 0;
    /**
     * Current row's values as returned by m_table.getRow, keyed by the zero-based column index.
     * Timestamp columns hold Timestamp objects and large-object columns hold long[] pointers.
     */
    protected HashMap mRow = new HashMap();
    protected int mDataChunkSize = 0;
    protected XmlSizeTracker m_xmlSizeTracker;
    /**
     * Read from the session once, when the object is constructed; when it is non-null,
     * large-object output is sent to the splitter instead of the supplied writer.
     */
    protected XmlSplitter mXmlSplitr = ( XmlSplitter ) DpSession.getSessionValue( "XML_SPLITTER" );
    
    /**
     * Private, so instances are made only through create().
     */
    private ResultSetCache() throws SQLException, XDOException
    {
    }
    
    /**
     * Each call appends the rows of rs to the cached table. Metadata, the size tracker and the
     * pool come from the first call's data source and result set, so later calls are expected to
     * carry the same columns.
     */
    public void set(DataSource ds, ResultSet rs, DataModelProps dataModelProps ) throws SQLException, XDOException
    {
      try {   
        if (mRsmd == null)
        {
            Logger.log("Populate metadata in result set cache..",1);
            m_xmlSizeTracker = XmlSizeTracker.createDataSizeTracker(dataModelProps.getXmlDataSizeLimit(), dataModelProps.isEstimateXmlDataSize (), null, dataModelProps.getStringList());
            mDataChunkSize = dataModelProps.getCacheProps().get("DATA_CACHE_CHUNK_SIZE");
            populateMetaData(ds, rs);
        }
        processRowSet(rs);
      } finally {
        // The source result set is closed on every path, including when reading rows throws; any
        // error from close is swallowed.
        try {
            rs.close();
        } catch (Exception rsClose) {}
      }
    }

    /**
     * Returns the ResultSet type, so callers must cast to ResultSetCache before they can call
     * set().
     */
    public static ResultSet create() throws SQLException, XDOException
    {
        return new ResultSetCache();
    }

    public ResultSet getCachedRowset()
    {
        return this;
    }

    /**
     * Only rewinds the cursor and drops the current row; the cached table and pool stay, so next()
     * afterwards iterates again from the first stored row.
     */
    @Override
    public void close()
    {
        mRow.clear();
        mRow = new HashMap();
        m_rowCount=0;
        mCurrentRowNum = 0;
    }

    /**
     * Releases the table and the object pool and sets both to null, so the cache can't be iterated
     * after this call. Exceptions are printed, not rethrown.
     */
    public void cleanup()
    {
    try
    {
      Logger.log("ResultSetCache.cleanup()..",1);
      mRow.clear();
      if (mRsmd != null)
      {
          (mRsmd.getM_metadata()).clear();
      }
      
      if ( m_table != null )
      {
          m_table.cleanup();
          m_table = null;
      }
      if (m_objectPool != null)
      {
          m_objectPool.clear();
          m_objectPool = null;    
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    }

    @Override
    public ResultSetMetaData getMetaData()
    {
        return mRsmd;
    }
    /**
     * initPool runs first so m_table is registered with the pool before its columns are added.
     * Result set column j becomes table column j-1, the same offset processRowSet and the getters
     * use.
     */
    private void populateMetaData(DataSource ds, ResultSet rs) throws SQLException
    {
        initPool(ds);
        setTableName(ds.getName());
        mRsmd = new ResultSetMetaDataCache(rs.getMetaData().getColumnCount());
        for(int j=1;j<=rs.getMetaData().getColumnCount();j++)
        {
            m_table.addDataColumn(rs.getMetaData().getColumnName(j),rs.getMetaData().getColumnType(j),getSrcDataType(ds,rs.getMetaData(),rs.getMetaData().getColumnName(j),j));
            mRsmd.setColumnName(j,rs.getMetaData().getColumnName(j));
        }
        mRsmd.setM_metadata(m_table.getMetaData());

    }

    private void setTableName(String name)
    {
        m_table.setName(name);
    }

    /**
     * The ObjectRW is kept on the DataSource: the first cache for a data source creates it with
     * its temporary files, and later caches for that source reuse it.
     */
    private void initPool(DataSource ds)
    {
        m_objectPool  = new ObjectPool();
        if (ds.getMOrb() == null)
        {
            Logger.log("ResultSetCache. Initialize Object readwrite..",1);
            ObjectRW orb =  new ObjectRW();
            orb.createTmpFiles(true,true,false);
            ds.setMOrb(orb);
        }

        m_objectPool.setORB(ds.getMOrb());
        m_objectPool.addTable(m_table);        
    }
    
    /**
     * Uses the declared source type of the first data element whose column source matches colName,
     * ignoring case, and otherwise maps the column's JDBC type for the data source's driver. The
     * outer loop returns during its first pass, so with zero columns the result is "xsd:string".
     * On an exception the trace is printed and the value held at that point is returned.
     */
    private String getSrcDataType(DataSource ds,ResultSetMetaData metaData,String colName,int columnIndex)
    {
        String srcDataType = "xsd:string";
        try 
        {
             int numCols = metaData.getColumnCount();
             for (int i = 0; i < numCols; i++)
             {
                Iterator it=ds.getColumnElementList();
                boolean flag =false;
                while (it.hasNext()) 
                {
                    DataElement de = (DataElement)it.next();                 
                    if (de.getColumnSource().equalsIgnoreCase(colName))
                    {
                        srcDataType = de.getSrcDataType();
                        flag = true;
                        break;
                    }
                 }
                 if (!flag) 
                 {
                    srcDataType = DataMTypes.getXSDType(DataMTypes.convertJDBCType2DE(metaData.getColumnType(columnIndex),ds.getJdbcDriverType()));          
                 }
                 return srcDataType;
             }
        }
        catch(Exception e )
        {
            e.printStackTrace();
        }
        return srcDataType;
    }
      
    /**
     * Reads every remaining row of rs. Each row first gets a data block from addRow, and then each
     * column is stored according to the table's data type code for that column name. Codes 1 and 2
     * are stored as strings, 3 as a timestamp, 4 and 6 as character streams written through the
     * ORB, and 5 as a binary stream. Large-object columns store the long[] pointer that the ORB
     * write returns.
     */
    private void processRowSet(ResultSet rs) throws XDOException
    {
        long startTime = System.currentTimeMillis();
        String row ="";
        int blkId = 1;
        try{  
            m_table.reset();
            long datasize = 0;
            while (rs.next())
            {
                m_rowCount++;
                blkId = m_table.addRow(m_objectPool.getORB()); 
                for(int j=1;j<=rs.getMetaData().getColumnCount();j++)
                {
                    if (m_table.getColumnDataType(rs.getMetaData().getColumnName(j)) == 1)
                    {
                      datasize = m_table.setColumn(j - 1, rs.getString(j));
                    }
                    else    
                    if (m_table.getColumnDataType(rs.getMetaData().getColumnName(j)) == 3)
                    {
                      datasize = m_table.setColumn(j - 1, rs.getTimestamp(j));
                    }
                    else    
                    if (m_table.getColumnDataType(rs.getMetaData().getColumnName(j)) == 2)
                    {
                       datasize = m_table.setColumn(j - 1, rs.getString(j));
                    }
                    else
                    if (m_table.getColumnDataType(rs.getMetaData().getColumnName(j)) == 4 ||
                        m_table.getColumnDataType(rs.getMetaData().getColumnName(j)) == 6)
                    {
                        long[] ptr = null;
                        java.io.Reader r = oracle.xdo.dataengine.lob.LOBHandler.getCharacterStream(rs, j);
                        // A null reader leaves ptr null, so a null pointer is stored for that
                        // column.
                        if (r != null)
                        {
                            try
                            {
                                Logger.log("Process clob for row:"+ m_rowCount+":Column:" +rs.getMetaData().getColumnName(j), 1);
                                ptr = m_objectPool.getORB().writeCLobObject(r,m_table, m_table.getColumnDataType(rs.getMetaData().getColumnName(j)),true);
                            }
                            finally
                            {
                                try 
                                {                              
                                    r.close();    
                                }
                                catch(Exception cre){}
                               
                            }
                        }
                        m_table.setColumn(j - 1, ptr); 
                        // ptr[1] is the stored length and is used as the size. ptr[0] is the key
                        // that getLobColumn and the blob methods later look up in the table's lob
                        // list.
                        if (ptr != null && ptr[1] > 0) datasize = ptr[1];
                    }    
                    else if (m_table.getColumnDataType(rs.getMetaData().getColumnName(j)) == 5)
                    {
                        long[] ptr = m_objectPool.getORB().writeBLobObject(rs.getBinaryStream(j),m_table,m_table.getColumnDataType(rs.getMetaData().getColumnName(j)));
                        m_table.setColumn(j - 1, ptr);
                        if (ptr != null && ptr[1] > 0) datasize = ptr[1];                    		
                    }
                    // Called once per column. When a large-object column has no pointer or a zero
                    // length, datasize still holds the previous column's value.
                    trackDataSize(datasize);
                }
            }
          } 
          catch(XDODataSizeLimitException xdoerr) { throw xdoerr;}
          catch (Exception e)

          {
            throw new XDOException(e);
          }
        // Runs only after all rows have been read; a failure above skips the commit.
        m_table.commit(m_objectPool.getORB());
    }
      
    /**
     * Loads the row at mCurrentRowNum from its data block into mRow. The counter advances even
     * when loading fails, so a later call moves on to the following row rather than retrying. The
     * error is wrapped in a RuntimeException because this override declares no checked exceptions.
     */
    @Override
    public boolean next()
    {
      if (mCurrentRowNum < m_table.size())
      {
        try
        {
            mRow = m_table.getRow(m_objectPool.getORB(), m_table.getDataBlockId(mCurrentRowNum), mCurrentRowNum, true);
        }
        catch (XDOException ae)
        {
            mCurrentRowNum++;
            throw new RuntimeException(ae);
        }
        mCurrentRowNum++;
        return true;
      }

      return false;
    }
    /**
     * Expects the "key,length" text made by getCharacterStream. It reads up to 16384 chars in a
     * single read and keeps the text before the first comma. For example, "42,1024" gives key 42,
     * which selects the lob list block and then the LobColumn inside it.
     */
    private LobColumn getLobColumn(Reader r) throws XDOException
    {
        LobColumn lobcolumn = null;
        String chardata = "";
        char[] buff = new char[16384];
        try
        {
            int count = r.read(buff,0,buff.length);
            chardata = new String(buff,0,count);
            if (chardata.length() > 0 )
            {
               chardata = chardata.substring(0,chardata.indexOf(","));
            }       
            lobcolumn =m_table.getLobList(m_objectPool.getORB(),
            m_table.getLobListBlockId(Long.valueOf(chardata))).get(Long.valueOf(chardata));          
            return lobcolumn;
        }
        catch(java.io.IOException ioe)
        {
            throw new XDOException(ioe);
        }
    }
      
     
    /**
     * Resolves the pointer text in r to a LobColumn and copies that object through this cache's
     * ORB into the given pool ORB and table, returning the pointer the copy produces.
     */
    public long[] copyClobToPoolTable(Reader r, ObjectRW poolOrb, oracle.xdo.dataengine.structure.Table pooltable,int datatype) throws XDOException
     {
        long[] ptr = null;
        LobColumn lobcolumn = getLobColumn( r);
        ptr = m_objectPool.getORB().copyLobByteArrayObject(datatype, 1,lobcolumn, 12,poolOrb,pooltable);
        return ptr;     
     }
          

    /**
     * isXmlScaped is not used; the text is written exactly as it was stored.
     */
    public void readClobToStream(Reader r, int isXmlScaped, BufferedWriter outStream, DataGroup dg) throws XDOException
    {
        readLobChunks(getLobColumn(r), outStream, dg) ;
    }
      
    /**
     * Reads each stored chunk from the data file by its pointer and size, decodes it as UTF-8 and
     * writes it to the splitter when one is set, and to outStream otherwise. Progress is logged on
     * chunks 0, 10, 20 and so on. Flush errors are ignored.
     */
    private void readLobChunks(LobColumn lob, BufferedWriter outStream, DataGroup dg) throws XDOException
    {
        byte[] buffer = null;
        long lobsize = 0;
        for (int i=0; i < lob.getChunkSize().length; i++)
        {
          Object bufarr = m_objectPool.getORB().read(ObjectRW.DATA_FILE,new long[]{lob.getChunkPtr()[i].longValue(),lob.getChunkSize()[i].longValue()},6,true);
          try
          {
            if ( mXmlSplitr != null ) {
              mXmlSplitr.write( dg, new String((byte[])bufarr,"UTF-8"), true );
            } else {          
              outStream.write( new String((byte[]) bufarr, "UTF-8" ) );            
            }
            lobsize += lob.getChunkSize()[i];
            if (i % 10 == 0)
            {
                Logger.log("Processed reading clob of size:"+lobsize, 1);
            }
          } catch (java.io.IOException ioe)  {
              throw new XDOException(ioe);
          }
        }
        try {
            outStream.flush();
        } catch (Exception ex) {}
    }

    /**
     * Returns the stored pointer as text rather than the content. For example, pointer {42, 1024}
     * gives a reader over "42,1024". A null column value gives null.
     */
    @Override
    public synchronized Reader getCharacterStream(int columnIndex) throws SQLException
    {
      if (mRow.get(columnIndex - 1) == null)
      {
        return null;
      }

      try {
          long[] ptr = (long[])mRow.get(columnIndex - 1);
          StringBuffer sb = new StringBuffer();
          sb.append(ptr[0]);
          sb.append(",");
          sb.append(ptr[1]);
          char[] chars = new char[sb.length()];
          sb.getChars(0, sb.length(), chars, 0);
          Reader r = new CharArrayReader(chars);
          chars = null; // make this available for GarbCollector
          return r;
      }
      catch (Exception ea)
      {
        ea.printStackTrace();
      }
      
      throw new SQLException("Error: could not read from the stream");
    }

    /**
     * Gives the same "key,length" text as getCharacterStream, as bytes in the platform default
     * charset. The chars array built here is not read.
     */
    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException
    {
      if (mRow.get(columnIndex - 1) == null)
      {
        return null;
      }

      InputStream stream = null;
      try {
          long[] ptr = (long[])mRow.get(columnIndex - 1);
          StringBuffer sb = new StringBuffer();
          sb.append(ptr[0]);
          sb.append(",");
          sb.append(ptr[1]);
          char[] chars = new char[sb.length()];
          sb.getChars(0, sb.length(), chars, 0);
          stream = new ByteArrayInputStream( sb.toString().getBytes());
          return stream;
      }
      catch (Exception ea)
      {
        ea.printStackTrace();
      }
      
      throw new SQLException("Error: could not read from the stream");
    }


    @Override
    public String getString(String columnName) throws SQLException
      {
          return getString(getColumnIndex(columnName));
      }

    /**
     * Any non-null stored value is turned into text with String.valueOf; null stays null.
     */
    @Override
    public String getString(int columnIndex) throws SQLException
      {
        if (mRow.get(columnIndex - 1) != null)
        {

            return String.valueOf(mRow.get(Integer.valueOf(columnIndex - 1)));
        }
        
        return null;
      }

    @Override
    public Reader getCharacterStream(String columnName) throws SQLException
     {
         return getCharacterStream(getColumnIndex(columnName));
     }

    @Override
    public java.math.BigDecimal getBigDecimal(String columnName) throws SQLException
     {
         return getBigDecimal(getColumnIndex(columnName));
     }

    /**
     * Trims the stored text before parsing, so " 12.5 " gives 12.5. Text that is not numeric
     * throws NumberFormatException.
     */
    @Override
    public java.math.BigDecimal getBigDecimal(int columnIndex) throws SQLException
     {
         String value = getString(columnIndex);
         return value == null ? null : new java.math.BigDecimal(value.trim());
     }

    @Override
    public java.sql.Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException
     {
         return getTimestamp(getColumnIndex(columnName),cal);
     }
    /**
     * The calendar is ignored; the stored Timestamp is returned as it is.
     */
    @Override
    public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
     {
         return getTimestamp(columnIndex);
     }
    /**
     * The cast fails with ClassCastException if the stored value is not a Timestamp.
     */
    @Override
    public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException
      {
        if (mRow.get(columnIndex - 1) != null)
        {
        return (java.sql.Timestamp)mRow.get(columnIndex - 1);
        }
        return null;
      }
    
        /**
         * The result is passed unchanged to the index-based getters, which subtract one before
         * looking in mRow.
         */
        public int getColumnIndex(String name)
        {
            return m_table.getColumnId(name);
        }
      
        
    /**
     * Takes the pointer key directly rather than as pointer text. All chunks are gathered in
     * memory first. Content that LOBHandler.isImage accepts is written Base64-encoded; anything
     * else is decoded as UTF-8 and escaped with DEUtil.escapeText. An empty result writes nothing,
     * and outStream is flushed in every case.
     */
    public void readBlobToStream(long lobPointer, long lobLength, BufferedWriter outStream, DataGroup dg) throws XDOException
    {
         boolean isImage = true;
         byte[] buffer = null;
         LobColumn lob = m_table.getLobList(m_objectPool.getORB(), m_table.getLobListBlockId(Long.valueOf(lobPointer))).get(lobPointer);
         java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(1024);
         for (int i=0; i < lob.getChunkSize().length; i++) {
           buffer = (byte[])m_objectPool.getORB().read(ObjectRW.DATA_FILE,new long[]{lob.getChunkPtr()[i].longValue() , lob.getChunkSize()[i].longValue()},6,false);
           out.write(buffer,0,((Long)lob.getChunkSize()[i].longValue()).intValue());     
        }
        
        try{
            out.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        try{    
            buffer = out.toByteArray();    
            if ((buffer != null) && (buffer.length != 0)) {           
              isImage = LOBHandler.isImage(buffer);
              if (isImage) {
                if ( mXmlSplitr != null ) {
                  mXmlSplitr.write( dg, Base64Util.encode( buffer ), true );
                } else {
                  outStream.write(Base64Util.encode( buffer ) );   
                }
              } else {
                if ( mXmlSplitr != null ) {
                  mXmlSplitr.write( dg, DEUtil.escapeText( new String(buffer,"UTF-8") ), true );
                } else {
                  outStream.write( DEUtil.escapeText( new String(buffer,"UTF-8")  ) );               
                }
              }
            }
          } catch( java.io.IOException ioe ) {
            throw new XDOException(ioe);
          } finally {
                try {
                    outStream.flush();
                } catch (Exception ex) {}
            }     
 
    }
    
     /**
      * Works like copyClobToPoolTable, but the key is given as a number instead of being parsed
      * from a reader.
      */
     public long[] copyBlobToPoolTable(long lobptr, ObjectRW poolOrb, oracle.xdo.dataengine.structure.Table pooltable,int datatype) throws XDOException
     {
       long[] ptr = null;
       LobColumn lobcolumn = m_table.getLobList(m_objectPool.getORB(), m_table.getLobListBlockId(lobptr)).get(lobptr);
       ptr = m_objectPool.getORB().copyLobByteArrayObject(datatype, 1,lobcolumn, 12,poolOrb,pooltable);
       return ptr;     
     }
      
     /**
      * Passes the size on only when tracking is switched on; the declared size-limit exception
      * comes from the tracker.
      */
     private void trackDataSize( long xmlsize ) throws XDODataSizeLimitException
     {
         if ( m_xmlSizeTracker.isTrackDataSize() ) 
         {
             m_xmlSizeTracker.setM_xmlStrSize( xmlsize);
         }
     }
}
