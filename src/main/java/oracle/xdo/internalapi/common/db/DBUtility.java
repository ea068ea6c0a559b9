package oracle.xdo.internalapi.common.db;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Utility class to encapsulate operations on XMLP_DOCUMENT_STORE_PART table.
 */
public class DBUtility {

  /**
   * All statements address a single row by FILE_ID.
   */
  private final static String UPDATE_SQL        = "UPDATE XMLP_DOCUMENT_STORE_PART" +
                                                  " SET LAST_ACCESSED=?" +
                                                  " WHERE FILE_ID=?";
  /**
   * Only the presence of a row matters; DOC_ID is never read.
   */
  private final static String SELECT_SQL        = "SELECT DOC_ID" + 
                                                  " FROM XMLP_DOCUMENT_STORE_PART" +
                                                  " WHERE FILE_ID= ?";
  private final static String SELECT_DOC_SQL    = "SELECT DOCUMENT" +
                                                  " FROM XMLP_DOCUMENT_STORE_PART" +
                                                  " WHERE FILE_ID= ?";
  private final static String INSERT_SQL        = "INSERT INTO XMLP_DOCUMENT_STORE_PART (USER_ID,"+
                                                  " REPORT_PATH,"+
                                                  " DOCUMENT,"+
                                                  " CREATED,"+
                                                  " LAST_ACCESSED,"+
                                                  " TYPE,"+
                                                  " FILE_ID) VALUES (?,?,?,?,?,?,?)";
  private final static String DELETE_SQL        = "DELETE FROM XMLP_DOCUMENT_STORE_PART" +
                                                  " WHERE FILE_ID = ?";
  // deletes all the records from XMLP_DOCUMENT_STORE_PART table that are older than 1 day
  private final static String DELETE_OLD_RECORDS_SQL  = "DELETE FROM XMLP_DOCUMENT_STORE_PART" +
                                                  " WHERE CREATED < SYSDATE - 1";


  /**
   * Description: Updates the "last accessed" time of the record.
   * @param tempFile - The fileid of the record.
   * @return  boolean - returns if the operation is sucessful or not.
   */
  public static boolean updateRow(String tempFile) {
    // Outside the cloud it returns false without touching the database. Success means the update
    // ran, even if no row had that FILE_ID.
    boolean result = false;
    //Do not proceed if its on-prem.
    if (!isCloud()) {
      return result; 
    }
    
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {    
      conn = BasicUtils.getConnection();
      if (conn == null) {
        Logger.log("Unable to get the db connection in DBUtility", 4);
        result = false;
      }
      pstmt = conn.prepareStatement(UPDATE_SQL);
      // LAST_ACCESSED uses the application server's clock.
      pstmt.setTimestamp(1, new Timestamp(new Date().getTime()));
      pstmt.setString(2, tempFile);
      pstmt.executeUpdate();
      result = true;
    } catch (Exception e) {
      Logger.log("Unable to open db connection in DBUtility for webservice", e, 4);
      result = false;
    } finally {
      safeClose(pstmt);
      safeClose(conn);   
    }
    return result;
  }

  /**
   * Description: Selects the records based on the fileid.
   *
   * @param tempFile - The fileid of the record.
   * @param fetchDoc - whether to fetch the document.
   *  If true, the document is written to the shared temp directory.
   *
   * @return  boolean - returns if the operation is sucessful or not.
   */
  public static boolean selectRow(String tempFile, boolean fetchDoc) {
      
    boolean result = false;
    //Do not proceed if its on-prem.
    if (!isCloud()||(tempFile == null)||(tempFile != null && tempFile.length() == 0)) {
      return result; 
    }
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    InputStream stream = null;
    FileOutputStream fos = null;
    try {
      
      conn = BasicUtils.getConnection();
      if (conn == null) {
        Logger.log("Unable to get the db connection in DBUtility", 4);
        result = false;
      }
      if (!fetchDoc) {
        pstmt = conn.prepareStatement(SELECT_SQL);
        pstmt.setString(1, tempFile);
        rs = pstmt.executeQuery();
    
        // isBeforeFirst is true only when at least one row came back, so this tests existence
        // without reading the row.
        if (!rs.isBeforeFirst()) {
           result=false;
        } else {
          result= true;
        }
      } else {
        
        pstmt = conn.prepareStatement(SELECT_DOC_SQL);
        pstmt.setString(1, tempFile);
        rs = pstmt.executeQuery();
        while (rs.next()) {
          stream =
              rs.getBinaryStream("DOCUMENT");
          // An id that resolves outside the shared temp directory throws. The catch below turns
          // that into false.
          fos = new FileOutputStream(resolveInSharedTempDirectory(tempFile));
          IOUtil.readWrite(stream, fos);
          // tempFile is non-empty here, so result is true exactly when at least one row was
          // written out.
          if (tempFile.length() > 0) {
            result = true;
          } else {
            result = false;
          }
        }
      }
    } catch (Exception e) {
      Logger.log(" Unable to open db connection in DBUtility for webservice", e, 4);
      return false;
    } finally {
      safeClose(rs);
      safeClose(pstmt);
      safeClose(conn);  
    }

    return result;
  }

  
  /**
   * Description: Inserts a document record into the table.
   *
   * @param userId
   * @param reportAbsPath
   * @param binaryBytes
   * @param type
   * @param fileId
   *                                                                     
   * @returns long -   indicating the row ID.
   */
  public static long insertRow(String userId, String reportAbsPath, 
                              byte[] binaryBytes, String type, String fileId) {

    // Returns the generated DOC_ID. It returns -1 on-prem, on any failure, or when the driver
    // reports no key.
    long rid = -1;
    
    //Do not proceed if its on-prem.
    if ( !isCloud()   ) {
      return rid;
   } 
   
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet autoGenerated = null;
    try {

      // Names the column whose generated value getGeneratedKeys returns.
      String[] returnCols = {"DOC_ID"};
      conn = BasicUtils.getConnection();
      if (conn == null) {
        Logger.log("Unable to get the db connection in DBUtility", 4);
      }
      
      Date today = new Date();
      Timestamp timestp = new Timestamp(today.getTime());
      
      pstmt = conn.prepareStatement(INSERT_SQL, returnCols);
      pstmt.setString(1, userId);
      pstmt.setString(2, reportAbsPath);
      // A null byte array makes the ByteArrayInputStream constructor throw, which yields -1.
      pstmt.setBinaryStream(3, new ByteArrayInputStream(binaryBytes));
      pstmt.setTimestamp(4, timestp );
      // CREATED and LAST_ACCESSED start with the same value.
      pstmt.setTimestamp(5, timestp );
      pstmt.setString(6, type);
      pstmt.setString(7, fileId);
      pstmt.executeUpdate();
      
      autoGenerated = pstmt.getGeneratedKeys();
      if (autoGenerated.next()) {
        rid = autoGenerated.getLong(1);
      } 
    } catch (SQLException e) {
        Logger.log("Exception while getting db connection in DBUtility for webservice", e, 4);
    } catch (Exception e) {
        Logger.log("Exception while getting db connection in DBUtility", e, 4);
    } finally {
      safeClose(pstmt);
      safeClose(autoGenerated);
      safeClose(conn);   
    }
    return rid;
  }

  /**
   * Description: deletes all the records from XMLP_DOCUMENT_STORE_PART table older than 1 day.
   *
   * @return  boolean - returns if the operation is sucessful or not.
   */
  public static boolean deleteOldRecords() {
      
      //Do not proceed if its on-prem.
      if (!isCloud()) {
        return false;
      }
      Connection conn = null;
      PreparedStatement pstmt = null;

    
      try {
          conn = BasicUtils.getConnection();
          if (conn == null) {
              Logger.log("Unable to get the db connection in DBUtility", 4);
              return false;
          }
          // The cutoff uses the database's SYSDATE while CREATED is written from the application
          // server's clock, so a clock difference shifts which rows count as one day old. Returns
          // true however many rows were deleted.
          pstmt = conn.prepareStatement(DELETE_OLD_RECORDS_SQL);
          pstmt.executeUpdate();
          return true;
      } catch (Exception e) {
          Logger.log("Unable to get db connection in DBUtility", e, 4);
          return false;
      } finally {
          safeClose(pstmt);
          safeClose(conn);
        
      }
  }

    
    /**
     * Description: deletes the record based on tempFile name.
     *
     * @param tempFile - fileid of the record to delete
     * @return  boolean - returns if the operation is sucessful or not.
     */
    public static boolean deleteRow(String tempFile) {
        boolean result = false;
        //Do not proceed if its on-prem.
        if (!isCloud()) {
          return result; 
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = BasicUtils.getConnection();
            if (conn == null) {
                Logger.log("Unable to get the db connection in DBUtility", 4);
                result = false;
            }
            // Returns true even when no row matched.
            pstmt = conn.prepareStatement(DELETE_SQL);
            pstmt.setString(1, tempFile);
            pstmt.executeUpdate();
            result = true;
          
        } catch (Exception e) {
            Logger.log("Exception while getting db connection in DBUtility", e, 4);
            result = false;
        } finally {
            safeClose(pstmt);
            safeClose(conn);
          
        }

        return result;
    }

  /**
   * Both paths are canonicalized, so ".." and symbolic links are resolved before the check.
   * Path.startsWith compares whole name elements: with base /tmp/shared, "../shared2/x" becomes
   * /tmp/shared2/x and is rejected. A name resolving to the directory itself, such as ".", is also
   * rejected.
   */
  private static File resolveInSharedTempDirectory(String fileName) throws IOException
  {
    String baseDir = String.valueOf(StorageManager.getSharedTempDirectory());
    File base = new File(baseDir + File.separator).getCanonicalFile();
    File target = new File(baseDir + File.separator + fileName).getCanonicalFile();
    if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
      throw new IOException("File id does not resolve inside the shared temp directory: " + fileName);
    }
    return target;
  }

  private static boolean isCloud() 
  {
    // Cloud means either the cloud BIP flag or the analytics cloud flag is set.
    if (!AdminUtils.isCloudBIP() && !AdminUtils.isAnalyticsCloud()) 
    {
      return false;
    }
   return true;
 }


//Utility method to close DB Connection 
   private static void safeClose(Connection conn) {
 
     // Null-tolerant, and close failures are only logged, so cleanup in a finally block never
     // replaces the method's result or exception. The other two overloads behave the same.
     try{
       if (conn!=null)
           conn.close();
        }
     catch(SQLException se) {
      
    Logger.log("Exception while closing Connection object in DBUtility", 4);   
    }
       
  }
   
    
   //Utility method to close activeResultSet
  private static void safeClose(ResultSet rs) {
    
    try{
      if (rs!=null)
          rs.close();
       }
    catch(SQLException se) {
    Logger.log("Exception while closing ResultSet object in DBUtility", 4);       
    }
       
  }
  
  //Utility method to close the statement
 private static void safeClose(Statement stmt) {
    try{
      if (stmt!=null)
          stmt.close();
       }
    catch(SQLException se) {
    Logger.log("Exception while closing Statement object in DBUtility", 4);
    }
       
  }  

}
