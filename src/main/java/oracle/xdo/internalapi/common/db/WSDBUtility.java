/*
 * Stores web service document chunks and serialized web service sessions as rows of the
 * XMLP_DOCUMENT_STORE_PART table over JDBC, and prunes that table's rows and partitions. Each
 * public method gets its own connection from BasicUtils, runs one statement, logs, and closes the
 * result set, statement and connection in finally. Many statements are retried once after a
 * five-second pause. Errors come back as false, -1 or null instead of being thrown. Chunk methods
 * act only when isCloud reports the "db" store type, while delete and partition methods also run
 * when GlobalContext reports a partitioned database. Rows of one file share FILE_ID and a PART_ID
 * that insertRow takes from selectPartRow, and syncFile chains selectRow, selectDocLength and
 * updateRow to rebuild a local copy.
 */
package oracle.xdo.internalapi.common.db;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.webservice.RequestProcessor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.WServiceSession;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.util.WSConstants;

public class WSDBUtility
{
  //Cloud related stuff
  private static final String UPDATE_SQL = "UPDATE "+
    "XMLP_DOCUMENT_STORE_PART SET LAST_ACCESSED=? WHERE FILE_ID=?";

  /**
   * Existence probe only: selectRow checks whether any row comes back and never reads the DOC_ID
   * value.
   */
  private static final String SELECT_SQL = "SELECT DOC_ID FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID= ?";

  /**
   * DISTINCT collapses the repeated PART_ID of a file's chunks to one row, which selectPartRow
   * then reads.
   */
  private static final String SELECT_PART_SQL = "SELECT DISTINCT PART_ID FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID= ?";
  
  /**
   * Rows come back in ascending DOC_ID, and selectRow appends their bytes to the output file in
   * exactly that order.
   */
  private static final String SELECT_DOC_SQL = "SELECT DOCUMENT,TYPE,REPORT_PATH FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID= ? ORDER BY DOC_ID ASC";

  /**
   * Used once a file already has a PART_ID: parameter 8 carries it so the new chunk joins the same
   * part, and DOC_ID comes from the sequence and is read back as a generated key.
   */
  private static final String INSERT_SQL = "INSERT INTO "+
    "XMLP_DOCUMENT_STORE_PART (DOC_ID, USER_ID, REPORT_PATH, DOCUMENT, CREATED, LAST_ACCESSED,"+
    " TYPE, FILE_ID, PART_ID) VALUES "+
    "(XMLP_DOCSTORE_SEQ.NEXTVAL,?,?,?,?,?,?,?,?)";

  /**
   * Used for the first chunk of a file: PART_ID is drawn from XMLP_PART_SEQ, so only seven
   * parameters are bound.
   */
  private static final String INSERT_SQL_WITH_PART = "INSERT INTO "+
    "XMLP_DOCUMENT_STORE_PART (DOC_ID, USER_ID, REPORT_PATH, DOCUMENT, CREATED, LAST_ACCESSED,"+
    " TYPE, FILE_ID, PART_ID) VALUES "+
    "(XMLP_DOCSTORE_SEQ.NEXTVAL,?,?,?,?,?,?,?,XMLP_PART_SEQ.NEXTVAL)";

  private static final String DELETE_SQL = "DELETE FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID = ?";
  
  /**
   * Fixed one-day cutoff that deleteOldRecords falls back to when it is given zero or fewer days.
   */
  private static final String DELETE_OLD_REPORT_RECORDS_SQL = "DELETE FROM "+
	    "XMLP_DOCUMENT_STORE_PART WHERE LAST_ACCESSED < SYSDATE - 1";

  /**
   * FOR UPDATE locks the file's rows so updateReportChunk can append to each BLOB in place; the
   * lock lasts until that method commits.
   */
  private static final String UPDATE_DOCUMENT_SQL = "SELECT DOC_ID,DOCUMENT FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID= ? FOR UPDATE";
  
  /**
   * Returns each row's LOB length in column 1 plus its TYPE; selectDocLength adds the lengths and
   * uses TYPE to spot rows whose bytes are not stored.
   */
  private static final String SELECT_DOC_LENGTH_SQL = "SELECT dbms_lob.getlength(\"DOCUMENT\"),TYPE FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID= ?";
  
  /**
   * Session rows reuse the chunk table: the session token is stored in FILE_ID and the serialized
   * session in DOCUMENT.
   */
  private static final String WSSESSION_SELECT_SESSION_SQL = "SELECT DOCUMENT FROM "+
    "XMLP_DOCUMENT_STORE_PART WHERE  FILE_ID=?";
  
  /**
   * Session rows get the literal type 'S' and no REPORT_PATH; the five parameters are user, blob,
   * created, last accessed and token.
   */
  private static final String WSSESSION_INSERT_SESSION_SQL = "INSERT INTO "+
        "XMLP_DOCUMENT_STORE_PART (DOC_ID, USER_ID,DOCUMENT, CREATED, LAST_ACCESSED,"+
        " TYPE, FILE_ID, PART_ID) VALUES "+
        "(XMLP_DOCSTORE_SEQ.NEXTVAL,?,?,?,?,'S',?,XMLP_PART_SEQ.NEXTVAL)";
  
  private static final String WSSESSION_DELETE_SESSION_SQL = "DELETE FROM "+
        "XMLP_DOCUMENT_STORE_PART WHERE FILE_ID = ?";
  
  private static final String WSSESSION_UPDATE_SESSION_SQL = "UPDATE "+
        "XMLP_DOCUMENT_STORE_PART SET LAST_ACCESSED=?,DOCUMENT=? WHERE FILE_ID=?";
  
  /**
   * Only rows of type 'S' are removed here, so expired-session cleanup never touches report
   * chunks.
   */
  private static final String WSSESSION_CLEANUP_SESSIONS_SQL  = "DELETE FROM "+
        "XMLP_DOCUMENT_STORE_PART WHERE TYPE = 'S' AND LAST_ACCESSED < ?";
  
  /**
   * Partitions are listed in position order, and getEmptyPartitions depends on that order to tell
   * the first and last partition apart.
   */
  private static final String SELECT_PARTITION_SQL = "SELECT PARTITION_NAME,PARTITION_POSITION"+
        " FROM USER_TAB_PARTITIONS WHERE TABLE_NAME='XMLP_DOCUMENT_STORE_PART' ORDER BY PARTITION_POSITION";
  
  /**
   * The partition name is placed between this prefix and PART_WHERE_CLAUSE; ROWNUM=1 caps the
   * query at one row, so any row at all means the partition holds data.
   */
  private static final String PART_ROWCOUNT_SQL = "SELECT /*+ FIRST_ROWS */ FILE_ID FROM XMLP_DOCUMENT_STORE_PART PARTITION (";
  
  private static final String PART_WHERE_CLAUSE = ") WHERE ROWNUM=1";
  
  /**
   * The partition name is appended as is to these DDL prefixes, here and on the next one.
   */
  private static final String DROP_PART_SQL = "ALTER TABLE XMLP_DOCUMENT_STORE_PART DROP PARTITION ";
  
  private static final String TRUNCATE_PART_SQL = "ALTER TABLE XMLP_DOCUMENT_STORE_PART TRUNCATE PARTITION ";
  
  private static final String DROP_SEQUENCE_SQL = "DROP SEQUENCE DOCSTORE_SEQ";
  
  private static final String DROP_FILEID_INDEX_SQL = "DROP INDEX IDX_XMLP_DOCSTORE_FILE_ID";
  
  private static final String TRUNCATE_TABLE_SQL = "TRUNCATE TABLE XMLP_DOCUMENT_STORE";
  
  private static final String DROP_TABLE_SQL = "DROP TABLE XMLP_DOCUMENT_STORE";
   
  /**
   * Seconds passed to setQueryTimeout on every statement; it is public and not final, so a new
   * value affects statements prepared after it is set.
   */
  public static int QUERY_TIMEOUT = 300;

  /**
   * Size of the read buffer (2 MiB) used when copying each DOCUMENT stream to disk.
   */
  private static final int CHUNK_SIZE = 2 * 1024 * 1024;
  
  /**
   * Row fetch-size hint set on the document query in selectRow.
   */
  private static final int DB_FETCH_SIZE = 500;
  
  /**
   * Milliseconds to sleep before the single retry of a statement that threw SQLException.
   */
  private static final int QUERY_RETRY_INTERVAL = 5000;
  
  /**
   * Shared by all callers; selectRow uses it to write job and output data for rows that store no
   * bytes of their own.
   */
  private static RequestProcessor requestProc = new RequestProcessor();

  /**
   * Sets LAST_ACCESSED to now on all rows of fileId. Returns true once the update, or its one
   * retry, runs without an exception, even when no row matches. Returns false when the store is
   * not "db", when no connection is available, or when the retry fails.
   */
  public static boolean updateRow(String fileId)
  {
    boolean result = false;
    if(!isCloud())
      return result;

    Connection conn = null;
    PreparedStatement pstmt = null;


    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }

      pstmt = conn.prepareStatement(UPDATE_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      java.util.Date today = new java.util.Date();
      Timestamp timestp = new Timestamp(today.getTime());
      pstmt.setTimestamp(1,timestp);
      pstmt.setString(2,fileId);
      try
      {
        pstmt.executeUpdate();
      }
      catch(SQLException sq)
      {
        Logger.log("Unable to update timestamp for file ID: "+fileId+" from db in WSDBUtility for"+ 
                  " webservice, performing retry",sq,4);
        // Second attempt: if this also throws, control goes to the outer catch and the method
        // returns false.
        Thread.sleep(QUERY_RETRY_INTERVAL);      
        pstmt.executeUpdate();
      }
      Logger.log("WSDBUtility.updateRow(): Updated last accessed time for file ID: "+fileId, 1);

      result = true;
    }
    catch(Exception e)
    {
      Logger.log("Unable to update timestamp for file ID: "+fileId+" from db in WSDBUtility for"+ 
                " webservice",e,4);
      result = false;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(conn);
    }
    return result;
  }

  /**
   * Returns the PART_ID held by the rows of fileId. Returns -1 when the store is not "db", when
   * the id is null or empty, when no row exists, or on any error, so insertRow takes any value of
   * 0 or below to mean a new part is needed.
   */
  public static long selectPartRow(String fileId)
  {
    long result = -1L;
    if(!isCloud())
      return -1;
    
    if(fileId == null || (fileId != null && fileId.length() == 0))
      return -1;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs =  null;


    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return -1;
      }

      pstmt = conn.prepareStatement(SELECT_PART_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      pstmt.setString(1,fileId);
      try
      {
        rs = pstmt.executeQuery();
      }
      catch(SQLException sq)
      {
        Logger.log(" Unable to get part ID for file ID: "+fileId+" from db in WSDBUtility for"+ 
                  " webservice, performing retry",sq,4);
        Thread.sleep(QUERY_RETRY_INTERVAL);
        rs = pstmt.executeQuery();
      }

      // isBeforeFirst is false on an empty result set, which is how "no rows for this file" is
      // detected before iterating.
      if(!rs.isBeforeFirst() )
      {
        result = -1;
      }
      else
      {
        // If several distinct PART_IDs exist, the last one read wins; the query has no ORDER BY,
        // so which one that is depends on the database.
        while (rs.next())
        {
          result = rs.getLong("PART_ID");
          Logger.log(" Found part ID: "+result+" for file ID: "+fileId+
                    " from db.", 1);
        }
      }
    }
    catch(Exception e)
    {
      Logger.log(" Unable to get part ID for file ID: "+fileId+" from db in WSDBUtility for"+ 
                " webservice",e,4);
      result = -1;
    }
    finally
    {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);
    }
    return result;
  }
 
  

  /**
   * Has two modes. With fetchDoc false it only reports whether any row exists for fileId, and
   * filePath is not touched. With fetchDoc true it rebuilds the file at filePath from all of the
   * file's rows and returns true only if the file ends up non-empty.
   */
  public static boolean selectRow(String fileId, String filePath, boolean fetchDoc)
  {
    boolean result =  false;
    if(!isCloud())
      return result;
    
    if(fileId == null || (fileId != null && fileId.length() == 0))
      return result;

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs =  null;
    InputStream stream = null;      
    FileOutputStream fos = null;
    BufferedOutputStream bos = null;    

    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }

      // Existence-only path: true exactly when the query returns at least one row.
      if(!fetchDoc)
      {
        pstmt = conn.prepareStatement(SELECT_SQL);
        pstmt.setQueryTimeout(QUERY_TIMEOUT);

        pstmt.setString(1,fileId);
        try
        {
          rs = pstmt.executeQuery();
        }
        catch(SQLException sq)
        {
          Logger.log(" Unable to get document ID for file ID: "+fileId+" from db in WSDBUtility for"+ 
                    " webservice, performing retry",sq,4);
          Thread.sleep(QUERY_RETRY_INTERVAL);
          rs = pstmt.executeQuery();
        }

        if(!rs.isBeforeFirst() )
        {
          result = false;
        }
        else
        {
          result = true;
        }
      }
      else
      {
        // Document path: the rows are streamed in DOC_ID order into a single output file.
        pstmt = conn.prepareStatement(SELECT_DOC_SQL);
        pstmt.setQueryTimeout(QUERY_TIMEOUT);
        pstmt.setFetchSize(DB_FETCH_SIZE);
        pstmt.setString(1,fileId);
        try
        {
          rs = pstmt.executeQuery();
        }
        catch(SQLException sq)
        {
          Logger.log(" Unable to get document for file ID: "+fileId+" from db in WSDBUtility for"+ 
                    " webservice, performing retry",sq,4);
          Thread.sleep(QUERY_RETRY_INTERVAL);
          rs = pstmt.executeQuery();
        }

        BufferedInputStream bis = null;
        // Opening a FileOutputStream truncates any existing file, so each fetch rebuilds the copy
        // from nothing instead of appending to a stale one.
        File tempFile = new File(filePath);
        fos = new FileOutputStream(tempFile);        
        bos = new BufferedOutputStream(fos);
        int count = 0;
        while (rs.next())
        {
          stream = rs.getBinaryStream("DOCUMENT");
          String type = rs.getString("TYPE");
          String id = rs.getString("REPORT_PATH");
          // A null DOCUMENT marks a row whose content lives elsewhere. For job and output types,
          // the REPORT_PATH column holds the id handed to the RequestProcessor, which writes to
          // the same File. Other types with null content are skipped.
          if(stream == null)
          {
            //This can be a job id/output id row
            if(WSConstants.JOB_WS_CHUNK.equals(type))
            {
              if(id != null && !(id.trim().isEmpty()))
              {
                Logger.log("WSDBUtility.selectRow:: Found job type row with job ID: "+id+
                            " for file ID: "+fileId,3);
                requestProc.getXMLDataFileWS(id, tempFile);
              }
            }
            else
            {
              if(WSConstants.OUTPUT_WS_CHUNK.equals(type))
              {
                if(id != null && !(id.trim().isEmpty()))
                {
                  Logger.log("WSDBUtility.selectRow:: Found output type row with output ID: "+id+
                            " for file ID: "+fileId,3);
                  requestProc.getDocumentDataFileWS(id, tempFile);
                }
              }
            }
          }
          else
          {
            // Copies one row's BLOB into the shared buffered output, a buffer-full at a time; each
            // row's input stream is closed in the inner finally.
            try
            {
              bis = new BufferedInputStream(stream);

              int read = -1;
              byte[] buf = new byte[CHUNK_SIZE];
              while ((read = bis.read(buf, 0, buf.length)) != -1)
              {
                count += read;
                bos.write(buf, 0, read);
              }
              // Flushing after each row puts the bytes on disk, which the tempFile.length() check
              // below relies on; without it, buffered bytes would not be counted.
              bos.flush();          
            }
            finally
            {
              IOUtil.closeInputStream(bis);                 
            }
          }
        }
        // Success is judged by the file's size on disk. For example, a file whose only row has a
        // null DOCUMENT of an unrecognized type leaves an empty file and returns false.
        if(tempFile.length() > 0)
        {
          Logger.log("WSDBUtility.selectRow(): Fetched document for file ID: "+fileId+
                   " size= "+tempFile.length(), 1);
          result = true;
        }
        else
          result = false;
      }
    }
    catch(Exception e)
    {
      Logger.log(" Unable to get document for file ID: "+fileId+" from db in WSDBUtility for"+ 
                " webservice",e,4);
      return false;
    }
    finally
    {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);
      IOUtil.closeInputStream(stream);
      IOUtil.closeOutputStream(bos);
      IOUtil.closeOutputStream(fos);
    }
    return result;
  }

  /**
   * Adds one chunk row for fileId and returns the DOC_ID generated for it, or -1. The content
   * comes from the file at filePath when that is given, otherwise from binaryBytes, and is null
   * when both are absent.
   */
  public static long insertRow(String userId, String reportAbsPath, byte[] binaryBytes, String type,
                              String fileId, String filePath)
  {
    long rid = -1;
    if(!isCloud())
      return rid;
    // Runs before this method's own connection is opened; selectPartRow opens and closes a
    // separate connection for the lookup.
    long partId = selectPartRow(fileId);
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet autoGenerated = null;
    ByteArrayInputStream bais = null;
    BufferedInputStream instream = null;

    try
    {
      String []returnCols = {"DOC_ID"};
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return -1;
      }

      java.util.Date today = new java.util.Date();

      Timestamp timestp = new Timestamp(today.getTime());
      // A positive existing PART_ID is reused so every chunk of a file stays in one part. For
      // example, 0 or -1 selects INSERT_SQL_WITH_PART, which draws a fresh id from the sequence.
      if(partId > 0)
      {
        pstmt = conn.prepareStatement(INSERT_SQL, returnCols);
        pstmt.setLong(8, partId);
      }
      else
      {
        pstmt = conn.prepareStatement(INSERT_SQL_WITH_PART, returnCols);
      }
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      pstmt.setString(1,userId);
      pstmt.setString(2,reportAbsPath);

      // filePath takes precedence: when it is set, binaryBytes is ignored and the file is streamed
      // with its length.
      if(filePath == null)
      {
        if(binaryBytes != null)
        {
          bais = new ByteArrayInputStream(binaryBytes);
          pstmt.setBinaryStream(3,bais);
        }
        else
        {
          pstmt.setBinaryStream(3,null);
        }
      }
      else 
      {
        if(filePath != null)
        {
          File inFile = new File(filePath);
          instream = new BufferedInputStream (new java.io.FileInputStream(inFile));
          pstmt.setBinaryStream(3,instream,inFile.length());
        }
      }
      // CREATED and LAST_ACCESSED both start at the same instant, so a new chunk counts as fresh
      // for the age-based deletes.
      pstmt.setTimestamp(4,timestp);
      pstmt.setTimestamp(5,timestp);
      pstmt.setString(6,type);      
      pstmt.setString(7,fileId);
      
      try
      {
        pstmt.executeUpdate();
      }
      catch(SQLException sq)
      {
        Logger.log("Exception while inserting row for file ID: "+fileId+
                  " from db in WSDBUtility, performing retry",sq,4);
        Thread.sleep(QUERY_RETRY_INTERVAL);
        pstmt.executeUpdate();
      }

      // The generated DOC_ID comes from the returnCols request made at prepare time. If the driver
      // returns no key row, rid stays -1 even though the insert ran.
      autoGenerated = pstmt.getGeneratedKeys();
      if (autoGenerated.next())
      {
        rid = autoGenerated.getLong(1);
        Logger.log("WSDBUtility.insertRow(): Successfully inserted row for file ID: "+fileId+
                  " Row ID: "+rid, 1);
      }
    }
    catch(SQLException e)
    {
      // Any SQLException, including a failed retry, lands here and returns -1.
      Logger.log("Exception while getting db connection in WSDBUtility for webservice",e,4);
      return rid;
    }
    catch(Exception e)
    {
      Logger.log("Exception while inserting row for file ID: "+fileId+
                " from db in WSDBUtility",e,4);
      return rid;
    }
    finally
    {
      IOUtil.closeInputStream(bais);
      IOUtil.closeInputStream(instream);
      safeClose(pstmt);
      safeClose(autoGenerated);
      safeClose(conn);
    }
    return rid;
  }
  
  
  /**
   * Truncates and then drops each partition that getEmptyPartitions reports. Runs when either the
   * "db" store type or a partitioned database is configured. Returns true whenever that guard
   * passes, whatever the individual drops do.
   */
  public static boolean dropEmptyPartitions()
  {
    if(!isCloud() && !GlobalContext.getDbPartitioned())
      return false;
    
    List<String> emptyParts = getEmptyPartitions();
    for(String partName: emptyParts)
    {
      // The truncate result is not checked; the drop is attempted for every listed partition, and
      // its outcome is only logged.
      truncatePartition(partName);
      
      if(dropPartition(partName))
      {
        Logger.log("WSDBUtility.deleteEmptyPartitions(): Dropped partition "+
                    partName+".",1);
      }
      else
      {
        Logger.log("WSDBUtility.deleteEmptyPartitions(): Could not drop partition "+
                partName+".",3);
      }
    }
    return true;
  }
  
  
  /**
   * Runs ALTER TABLE ... DROP PARTITION on its own connection. Returns true when the statement
   * completes without an exception, and the update count it logs is whatever the driver reports
   * for DDL.
   */
  private static boolean dropPartition(String partName)
  {
    if(!isCloud() && !GlobalContext.getDbPartitioned())
      return false;

    Connection conn = null;
    PreparedStatement pstmt = null;

    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }
      // The name comes from USER_TAB_PARTITIONS via getEmptyPartitions and is joined directly into
      // the DDL text.
      String sql = DROP_PART_SQL+partName;
      pstmt = conn.prepareStatement(sql);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);
      int rows = pstmt.executeUpdate();

      Logger.log("WSDBUtility.dropPartition(): Dropped partition "+partName+
                ". Result: "+rows, 3);
    }
    catch(Exception e)
    {
      Logger.log("WSDBUtility.dropPartition(): Unable to drop partition "+partName+
                " from db in WSDBUtility",e,4);
      return false;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(conn);
    }
    return true;
  }
  
  /**
   * Reports whether a partition holds no rows. A missing guard, a missing connection or any error
   * all return false, which getEmptyPartitions treats as "not empty", so the partition is left
   * alone.
   */
  private static boolean checkEmpty(String partName)
  {
    if(!isCloud() && !GlobalContext.getDbPartitioned())
      return false;

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }
      String sql = PART_ROWCOUNT_SQL+partName+PART_WHERE_CLAUSE;
      pstmt = conn.prepareStatement(sql);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);
      rs = pstmt.executeQuery();

      // A row waiting to be read means the one-row probe found data, so the partition is not
      // empty.
      if(rs.isBeforeFirst())
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch(Exception e)
    {
      Logger.log("WSDBUtility.checkEmpty() from db in WSDBUtility for partition "+partName+
                " failed.",e,4);
      return false;
    }
    finally
    {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);
    }    
  }
  
  /**
   * Removes all rows of one partition with ALTER TABLE ... TRUNCATE PARTITION and returns true if
   * the statement completes.
   */
  private static boolean truncatePartition(String partName)
  {
    if(!isCloud() && !GlobalContext.getDbPartitioned())
      return false;

    Connection conn = null;
    PreparedStatement pstmt = null;

    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }
      String sql = TRUNCATE_PART_SQL+partName;
      pstmt = conn.prepareStatement(sql);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);
      int rows = pstmt.executeUpdate();

      Logger.log("WSDBUtility.truncatePartition(): Truncated partition "+partName+
                ". Result: "+rows, 3);
    }
    catch(Exception e)
    {
      Logger.log("WSDBUtility.truncatePartition(): Unable to drop partition "+partName+
                " from db in WSDBUtility",e,4);
      return false;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(conn);
    }
    return true;
  }
  
  
  /**
   * Walks the table's partitions in position order and returns the names of empty ones that may be
   * dropped. Position 1 is never returned: if it is empty it is only truncated. checkEmpty opens
   * its own connection for each partition while this result set stays open.
   */
  private static List<String> getEmptyPartitions() 
  {
    List<String> parts = new ArrayList<String>();
    
    if(!isCloud() && !GlobalContext.getDbPartitioned())
      return parts;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int count = 0;
    // Position of the first partition; it is kept because a partitioned table cannot lose its only
    // or lowest partition here, so it is truncated instead.
    int firstPart = 1;
    int lastPartPos=0;
    
    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return parts;
      }

      pstmt = conn.prepareStatement(SELECT_PARTITION_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      rs = pstmt.executeQuery();
      
      while (rs.next())
      {
        count++;
        if(rs.getString("PARTITION_NAME") != null && !rs.getString("PARTITION_NAME").trim().isEmpty())
        {
          // Only partitions after the first can be listed; lastPartPos remembers the position of
          // the latest one added.
          if(rs.getInt("PARTITION_POSITION") > firstPart && checkEmpty(rs.getString("PARTITION_NAME")))
          {
            parts.add(rs.getString("PARTITION_NAME"));
            lastPartPos = rs.getInt("PARTITION_POSITION");
          }
          else if (rs.getInt("PARTITION_POSITION") == firstPart && checkEmpty(rs.getString("PARTITION_NAME")))
          {
            // An empty first partition is truncated in place and never added to the list.
            truncatePartition(rs.getString("PARTITION_NAME"));
          }
        }
      }
      // Keeps the newest partition when it is empty. For example, with four partitions where
      // positions 2 and 4 are empty, the list is [P2, P4] and lastPartPos 4 equals count 4, so P4
      // is removed and only P2 is dropped. If only position 2 were empty, nothing would be
      // removed.
      if(count > 0 && parts != null && 
      (count == lastPartPos || count == parts.size()))
      {
        //remove last element from list, this will be last partition
        Logger.log("WSDBUtility.getEmptyPartitions(): Removing last element from list"+
                   " which is the latest partition. ",3);
        parts.remove(parts.size()-1);
      }
      Logger.log("WSDBUtility.getEmptyPartitions(): Found "+parts.size()+
                " empty partitions out of "+count+". ",3);      
    }
    catch(Exception e)
    {
      Logger.log("WSDBUtility.getEmptyPartitions() from db in WSDBUtility"+
                " failed. ",e,4);
    }
    finally
    {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);
    }
    return parts;
  }
  
  
  
  /**
   * Deletes every row whose LAST_ACCESSED is older than the given number of days, whatever its
   * type, including session rows. It then calls dropEmptyPartitions even when the delete failed.
   * The return value reflects only the delete.
   */
  public static boolean deleteOldRecords(int days)
  {
	if(!isCloud() && !GlobalContext.getDbPartitioned())
      return false;

	boolean result = false;
	Connection conn = null;
	PreparedStatement pstmt = null;
    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }
      // days of 0 or less uses the fixed one-day statement; otherwise the count is written into
      // the SQL, so days=7 gives "SYSDATE - 7", meaning rows untouched for a week.
      if(days <= 0)
      {
    	pstmt = conn.prepareStatement(DELETE_OLD_REPORT_RECORDS_SQL);
      }
      else
      {
    	pstmt = conn.prepareStatement("DELETE FROM XMLP_DOCUMENT_STORE_PART WHERE  LAST_ACCESSED < SYSDATE - "+days);  
      }
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      int rows = pstmt.executeUpdate();

      Logger.log("WSDBUtility.deleteOldRecords(): Deleted "+rows+ " report records older than a day.", 1);
      result = true;
    }
    catch(Exception e)
    {
      Logger.log("Unable to delete older records at "+new java.util.Date()+" from db in WSDBUtility",e,4);
      result = false;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(conn);
    }
    // Partition cleanup runs after the delete's connection is closed, so rows removed above can
    // leave partitions that now test empty.
    Logger.log("WSDBUtility.deleteOldRecords(): Dropping empty partitions...", 1);
    dropEmptyPartitions();    
    return result;
  }
  
  
  /**
   * Deletes all rows stored under fileId, with one retry. Returns true even when no row matched,
   * and also runs when only a partitioned database is configured.
   */
  public static boolean deleteRow(String fileId)
  {
    boolean result =  false;
    if(!isCloud() && !GlobalContext.getDbPartitioned())
      return result;

    Connection conn = null;
    PreparedStatement pstmt = null;

    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }
      
      pstmt = conn.prepareStatement(DELETE_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);
      pstmt.setString(1,fileId);
      
      try
      {
        pstmt.executeUpdate();
      }
      catch(SQLException sq)
      {
        Logger.log("Exception while deleting file: "+fileId+
                  " from db in WSDBUtility, performing retry",sq,4);
        Thread.sleep(QUERY_RETRY_INTERVAL);
        pstmt.executeUpdate();
      }

      Logger.log("WSDBUtility.deleteRow(): Deleted row for fileID: "+fileId, 1);
      result =  true;
    }
    catch(Exception e)
    {
      Logger.log("Exception while deleting file: "+fileId+
                " from db in WSDBUtility",e,4);
      result = false;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(conn);
    }
    return result;
  }

  /**
   * Appends binaryBytes to the end of the stored BLOB of each row of fileId inside one
   * transaction, commits, and then refreshes the timestamp. Returns true after the commit even if
   * no row matched, and false on any error.
   */
  public static boolean updateReportChunk(String fileId, byte[] binaryBytes)
  {
    boolean result = false;
    if(!isCloud())
      return result;

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      try
      {
        conn = BasicUtils.getConnection();
        if (conn  == null)
        {
          Logger.log("Unable to get the db connection in WSDBUtility", 4);
          return false;
        }

        // A scroll-sensitive, updatable cursor over a FOR UPDATE query lets rs.updateRow write the
        // changed BLOB back through the result set.
        pstmt = conn.prepareStatement(UPDATE_DOCUMENT_SQL,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);//NOPMD
        pstmt.setQueryTimeout(QUERY_TIMEOUT);
        // Auto-commit is switched off so the row locks and the LOB writes stay in one transaction
        // until the commit below.
        conn.setAutoCommit(false);
        pstmt.setString(1,fileId);
        rs = pstmt.executeQuery();

        while (rs.next())
        {
          Blob docBlob = rs.getBlob("DOCUMENT");
          // BLOB positions start at 1, so length()+1 writes just past the current end. For
          // example, a 10-byte document receives the new bytes from position 11.
          int bytesWritten = docBlob.setBytes(docBlob.length() + 1L, binaryBytes);
          rs.updateRow();
          Logger.log("WSDBUtility: Added "+bytesWritten+" bytes to the file: "+ fileId, 1);
        }
        conn.commit();
        // The timestamp refresh uses a separate connection through updateRow; its result is only
        // logged and does not change the return value.
        boolean tsUpdated = updateRow(fileId);
        if(tsUpdated)
        {
          Logger.log("WSDBUtility: Updated timestamp to the file: "+ fileId, 1);
        }
      }
      catch(Exception e)
      {
        Logger.log("Unable to update document to the db file ID: "+fileId+"  in WSDBUtility for"+ 
                  " webservice",e,4);
        return false;
      }
      result = true;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(rs);
      safeClose(conn);
    }
    return result;
  }

  /**
   * Returns the total stored byte length of fileId's rows. Returns -999 as soon as a job or output
   * row is found, because that content is not stored in the table. Returns 0 when the store is not
   * "db", when the id is empty or when there are no rows, and -1 when there is no connection or an
   * error occurs.
   */
  public static long selectDocLength(String fileId)
  {
    long len = 0;
    if(!isCloud())
      return len;
    
    if(fileId == null || (fileId != null && fileId.length() == 0))
      return len;

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs =  null;

    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return -1;
      }

      pstmt = conn.prepareStatement(SELECT_DOC_LENGTH_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      pstmt.setString(1,fileId);
      try
      {
        rs = pstmt.executeQuery();
      }
      catch(SQLException sq)
      {
        Logger.log(" Unable to fetch document length for file ID: "+fileId+" from db in WSDBUtility for"+ 
                  " webservice, performing retry",sq,4);
        Thread.sleep(QUERY_RETRY_INTERVAL);
        rs = pstmt.executeQuery();
      }

      while (rs.next())
      {
        String type = rs.getString("TYPE");
        // A job or output row makes the total unknowable, so the loop stops and the -999 marker is
        // returned.
        if(WSConstants.JOB_WS_CHUNK.equals(type) || WSConstants.OUTPUT_WS_CHUNK.equals(type))
        {
          len = -999;
          break;
        }
        // Sums column 1 across rows. For example, rows of 100 and 50 bytes give 150; a NULL length
        // reads as 0 through getLong.
        len = len + rs.getLong(1);
      }
      Logger.log("WSDBUtility: Fetched the document length from db of the file: "+ fileId, 1);
    }
    catch(Exception e)
    {
      Logger.log(" Unable to fetch document length for file ID: "+fileId+" from db in WSDBUtility for"+ 
                " webservice",e,4);
      len =  -1;
    }
    finally
    {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);
    } 
    return len;
  }

  /**
   * Makes the local file at filePath match the stored document, and returns false at once when no
   * row exists for fileId. It fetches when the file is missing, when the stored size is -999 and
   * the file is empty, or when a positive stored size differs from the file's size. It returns
   * true without fetching when the sizes already match, or when the size is -999 and the file is
   * non-empty.
   */
  public static boolean syncFile(String fileId, String filePath)
  {
    boolean result = false;   
    // The existence check also fails when the store type is not "db", because selectRow returns
    // false in that case.
    boolean rowExists = selectRow(fileId, filePath, false);
    if(!rowExists)
      return result;
    
    long len = selectDocLength(fileId);
    File f = new File(filePath);
    boolean update = false;
    // Decision table: a missing file always triggers a fetch. A present file with a stored length
    // of 0 or -1 that differs from its size leaves both flags false and returns false.
    if(!f.exists())
    {
      update = true;
    }
    else
    {
      if(len == -999 && f.length()>0)
      {
        result =  true;
      }
      else
      {
        if(len == -999 || (len>0 && len != f.length()))
        {      
          update = true;        
        }
        else if(len == f.length())
        {
          result = true;
        }      
      }
    }
    
    if(update)
    {
      selectRow(fileId, filePath, true);
      // The size is checked again after the fetch. For example, stored 150 bytes and local 120
      // triggers a fetch; if the rebuilt file is 150 bytes, the timestamp is refreshed and true is
      // returned, otherwise false.
      if(len == f.length() || (len == -999 && f.length()>0))
      {
        updateRow(fileId);
        result = true;
      }
      else
      {
        Logger.log("SyncFile: File length does not match: "+fileId, 5);
        return false;
      }        
    }
    return result;
  }
  
  /**
   * Loads the session stored under token by deserializing its DOCUMENT column. With several rows,
   * the last one read wins. Returns null when no row exists, and otherwise the session read before
   * any exception occurred. It does not depend on isCloud.
   */
  public static WServiceSession getWSSessionFromDB(String token)
  {
    WServiceSession session = null;
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSSessionsDBUtility", 4);
        return null;
      }
      
      pstmt = conn.prepareStatement(WSSESSION_SELECT_SESSION_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);
      pstmt.setString(1,token);
      
      rs = pstmt.executeQuery();      
      
      // Each row's stream gets its own ObjectInputStream, which is closed in the inner finally
      // before the next row is read.
      while (rs.next())
      {
        ObjectInputStream ois = null;
        try
        {
          ois = new java.io.ObjectInputStream (rs.getBinaryStream("DOCUMENT"));
          session = (WServiceSession)ois.readObject();
        }
        finally
        {
    	  if(ois!=null)
    		  ois.close();
        }
      }
    }
    catch(Exception e)
    {
      Logger.log("Exception while reading session in WSDBUtility ",e,4);
      return session;
    }
    finally
    {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);
    }
    return session;
  }
  
  
  /**
   * Inserts a session row keyed by token and returns its generated DOC_ID, or -1 on any failure,
   * with no retry. A null session fails at getUser and also ends in -1.
   */
  public static long insertWSSessionRow(String token, WServiceSession session)
  {
    long rid = -1;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet autoGenerated = null;
    ByteArrayInputStream bais = null;

    try
    {
      String []returnCols = {"DOC_ID"};
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return rid;
      }
      pstmt = conn.prepareStatement(WSSESSION_INSERT_SESSION_SQL, returnCols);
      
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      // USER_ID is taken from the session's user name, so a session without a user fails here with
      // -1.
      pstmt.setString(1,session.getUser().getName());
      byte[] binaryBytes = toByteArray(session);
      if(binaryBytes != null)
      {
        bais = new ByteArrayInputStream(binaryBytes);
        pstmt.setBinaryStream(2,bais);
      }
      else
      {
        pstmt.setBinaryStream(2,null);
      }      
      
      // CREATED and LAST_ACCESSED both come from the session's own last-access time in
      // milliseconds, not from the current clock, so deleteExpiredWSSessions ages the row from
      // that moment.
      Timestamp timestp = new Timestamp(session.getLastAccessed());
      pstmt.setTimestamp(3,timestp);
      pstmt.setTimestamp(4,timestp);
      pstmt.setString(5,token);
      
      // No retry here, unlike the chunk insert; a failure goes straight to the catch blocks.
      pstmt.executeUpdate();

      autoGenerated = pstmt.getGeneratedKeys();
      if (autoGenerated.next())
      {
        rid = autoGenerated.getLong(1);
        Logger.log("Successfully inserted row for file ID: "+token+
                  " Row ID: "+rid, 1);
      }
    }
    catch(SQLException e)
    {
      Logger.log("Exception while getting db connection in WSDBUtility",e,4);
      return rid;
    }
    catch(Exception e)
    {
      Logger.log("Exception while getting db connection in WSDBUtility",e,4);
      return rid;
    }
    finally
    {
      IOUtil.closeInputStream(bais);
      safeClose(pstmt);
      safeClose(autoGenerated);
      safeClose(conn);
    }
    return rid;
  }
  
  /**
   * Serializes a session with Java object serialization into a byte array, returning null if
   * writing throws IOException; callers then bind a null DOCUMENT.
   */
  public static byte[] toByteArray(WServiceSession session) 
  {
    byte[] byteArray=null;
    ObjectOutputStream objOut = null;
    ByteArrayOutputStream out=null;
    try 
    {
      out=new ByteArrayOutputStream();
      // The ObjectOutputStream writes through a BufferedOutputStream, so bytes reach the
      // ByteArrayOutputStream only when flushed.
      objOut =new ObjectOutputStream(new BufferedOutputStream(out));
      objOut.writeObject(session);
      // Without this flush, the buffered tail would be missing from out.toByteArray() and the
      // stored session would be cut short.
      objOut.flush();
      byteArray=out.toByteArray();
    } 
    catch (IOException e) 
    {
      Logger.log("Exception converting session object to byte[] in WSDBUtility",e,4);
      return byteArray;
    } 
    finally
    {
      IOUtil.closeOutputStream(objOut);
      IOUtil.closeOutputStream(out);
    }
    return byteArray;
  }
  
  
  /**
   * Deletes every row whose FILE_ID equals the token, using the same condition as deleteRow, with
   * no type filter and no isCloud check. Returns true even when nothing matched.
   */
  public static boolean deleteWSSession(String token) 
  {
    boolean result = false;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    
    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }
      pstmt = conn.prepareStatement(WSSESSION_DELETE_SESSION_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);
      pstmt.setString(1,token);
      
      pstmt.executeUpdate();
    
      Logger.log("Deleted row for fileID: "+token, 1);
      result =  true;
    }
    catch(Exception e)
    {
      Logger.log("Exception while getting db connection in WSDBUtility",e,4);
      result = false;
    }
    finally
    {      
      safeClose(pstmt);
      safeClose(conn);
    }
    return result;
  }
  
  
  /**
   * Deletes session rows whose LAST_ACCESSED is older than now minus timeout milliseconds. It then
   * runs dropEmptyPartitions, which applies its own guard, whether or not the delete succeeded.
   */
  public static boolean deleteExpiredWSSessions(long timeout) {
    boolean result = false;
    
    Connection conn = null;
    PreparedStatement pstmt = null;
      
    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }

      java.util.Date today = new java.util.Date();

      // The cutoff is computed on the application clock. For example, timeout=1800000 removes
      // sessions not accessed in the last 30 minutes.
      Timestamp staleTime = new Timestamp(today.getTime() - timeout);
      pstmt = conn.prepareStatement(WSSESSION_CLEANUP_SESSIONS_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      pstmt.setTimestamp(1,staleTime);

      int rowsDeleted = pstmt.executeUpdate();
      if(rowsDeleted > 0)
      {
        Logger.log("Deleted "+rowsDeleted+" expired sessions from DB", 1);
      }
      result = true;
    }
    catch(Exception e)
    {
      Logger.log("Exception while getting db connection in WSDBUtility",e,4);
      result = false;
    }
    finally
    {
      safeClose(pstmt);
      safeClose(conn);
    }
    // Runs after the delete's connection is closed, so partitions emptied by the delete can be
    // dropped.
    Logger.log("Dropping empty partitions...", 1);
    dropEmptyPartitions();
    return result;
  }
  
  
  /**
   * Overwrites the stored blob and LAST_ACCESSED of an existing session row. It never inserts, so
   * a token with no row still returns true because the update count is ignored.
   */
  public static boolean updateWSSession(String token,WServiceSession session)
  {
    boolean result = false;    
    Connection conn = null;
    PreparedStatement pstmt = null;
    ByteArrayInputStream bais = null;

    try
    {
      conn = BasicUtils.getConnection();
      if (conn  == null)
      {
        Logger.log("Unable to get the db connection in WSDBUtility", 4);
        return false;
      }

      pstmt = conn.prepareStatement(WSSESSION_UPDATE_SESSION_SQL);
      pstmt.setQueryTimeout(QUERY_TIMEOUT);

      // LAST_ACCESSED is taken from the session object, so expiry follows the session's own access
      // time rather than the time of this write.
      pstmt.setTimestamp(1,new Timestamp(session.getLastAccessed()));
      
      byte[] binaryBytes = toByteArray(session);
      if(binaryBytes != null)
      {
        bais = new ByteArrayInputStream(binaryBytes);
        pstmt.setBinaryStream(2,bais);
      }
      else
      {
        pstmt.setBinaryStream(2,null);
      }
      pstmt.setString(3,token);
      pstmt.executeUpdate();
      Logger.log("WSDBUtility.updateWSSession(): Updated token blob and last accessed time for token: "+token, 1);
      result =  true;
    }
    catch(Exception e)
    {
      Logger.log("Unable to open db connection in WSDBUtility for webservice",e,4);
      result = false; 
    }
    finally
    {
      IOUtil.closeInputStream(bais);
      safeClose(pstmt);
      safeClose(conn);
     }
    return result;
  }
  
  
  /**
   * True only when the WS_CHUNK_STORE_TYPE property equals "db", ignoring case; an absent property
   * gives false because equalsIgnoreCase(null) is false.
   */
  public static boolean isCloud()
  {
    String storeType = GlobalContext.getProperty("WS_CHUNK_STORE_TYPE");
    if("db".equalsIgnoreCase(storeType))
      return true;
    else
    {
      return false;
    }
  }
  
  /**
   * The three safeClose overloads log and swallow SQLException so that the remaining closes in
   * each finally block still run; PreparedStatement arguments resolve to the Statement overload.
   */
  private static void safeClose(Connection conn) 
  {
    try 
    {
      if(conn != null)
        conn.close();        
    } 
    catch(SQLException e) 
    { 
      Logger.log("Exception while closing Connection object in WSDBUtility",4);
    }
  }
  
  /**
   * Null-tolerant close for result sets, called first in each finally block before the statement
   * and connection are closed.
   */
  private static void safeClose(ResultSet rs) 
  {
    try 
    {
      if(rs != null)
        rs.close();
    } 
    catch(SQLException e) 
    { 
      Logger.log("Exception while closing ResultSet object in WSDBUtility",4);
    }
  }
  
  /**
   * Closing the statement releases bound streams and cursors before the connection itself is
   * closed.
   */
  private static void safeClose(Statement stmt) 
  {
    try 
    {
      if(stmt != null)
        stmt.close();
    }
    catch(SQLException e) 
    { 
      Logger.log("Exception while closing Statement object in WSDBUtility",4);
    }
  }
}
