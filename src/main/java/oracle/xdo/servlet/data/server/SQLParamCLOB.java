/*
 * Binds a string as an Oracle CLOB parameter of a prepared statement. When the string is set, set
 * asks the statement's own connection to create a session-duration temporary LOB through a PL/SQL
 * call, copies the text into it in 1024-char chunks and binds it at the stored 1-based position. A
 * null string binds a null CLOB instead.
 */
package oracle.xdo.servlet.data.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.CLOB;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Set CLOB object.
 */
public class SQLParamCLOB implements SQLParam {
  private String m_string;
  private int m_position;

  public SQLParamCLOB(int position, String string) {
    m_string = string;
    m_position = position;
  }
  
  /**
   * The temporary LOB belongs to the database session of pstmt's connection, so it is created on
   * that connection.
   */
  public void set(PreparedStatement pstmt) throws SQLException {
    CLOB clob = null;
    if (m_string != null) {    
      Connection conn = pstmt.getConnection();
      clob = createTempClob(conn);
      write(clob, m_string);
    }  
    
    pstmt.setClob(m_position, clob);
  }

  public String toString() {
    return m_string;
  }

  private CLOB createTempClob(Connection conn) throws SQLException {
    CallableStatement cstmt = null;
    CLOB clob = null;
    try {
      // The first argument is the OUT locator, false turns off LOB buffer caching, and
      // DBMS_LOB.SESSION keeps the LOB alive until the session ends.
      cstmt = conn.prepareCall("{call dbms_lob.createtemporary(?, false, DBMS_LOB.SESSION)}");
      cstmt.registerOutParameter(1, Types.CLOB);
      cstmt.execute();
      clob = (CLOB)cstmt.getObject(1);
    } finally {
      if (cstmt != null) {
        cstmt.close();
      }
    }
    
    return clob;
  }
  
  private void write(CLOB clob, String content) throws SQLException {
    StringReader reader = new StringReader(content);
    Writer outstream = null;
    try {
      outstream = clob.getCharacterOutputStream();
      int num = -1;
      char[] cbuf = new char[1024];
      while ((num = reader.read(cbuf)) != -1) {
        outstream.write(cbuf, 0, num);
      }    
    } catch (IOException e) {
      // A copy failure is only logged, so set still binds the CLOB with whatever text was written
      // before the failure.
      Logger.log(e, 4);
    } finally {
      try {
        outstream.close();
        reader.close();
      } catch (Exception e) {
        Logger.log(e, 4);
      }
    }
  }

  private void printClobOut(Clob p_clob)throws Exception{

    System.out.println("Clob length: " + p_clob.length());

    String line=null;
    BufferedReader lob = null;

    try {

    lob = new BufferedReader(p_clob.getCharacterStream());

    while((line = lob.readLine()) != null) System.out.println(line);

    }
    catch(Exception e){e.printStackTrace();}
    finally{IOUtil.closeCloseableIO(lob);}
   }     
}
