package oracle.xdo.dataengine.lob;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.sql.SQLException;

import oracle.sql.BFILE;
import oracle.sql.CLOB;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.xmlchunking.XmlSplitter;

/**
 * The wrapper class for LOB Objects and its closely related classes
 */
public class LOBHandler {
  /**
   * Version-control keyword string; nothing in this class reads it.
   */
  public static final String
    RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/lob/LOBHandler.java /main/3 2017/07/27 16:10:54 jdoe Exp $";

  protected static final String BLOB_CLASS_NAME = "java.sql.Blob";
  /**
   * Resolved to a class whose getCharacterStream(int) is called reflectively in
   * getCharacterStream(Object, int).
   */
  protected static final String
    CLOB_CLASS_NAME = "java.sql.ResultSet";

  /*
   * For java.sql.Blob class
   */
  protected static Class blobClass;
  /*
   * For java.sql.ResultSet class
   */
  protected static Class clobClass;

  /**
   * Lob type codes; LobDetail defaults to S_CLOB, and readLobChunks acts only on S_CLOB and
   * S_BLOB.
   */
  public static final int NONE = -99;
  public static final int S_CLOB = 1;
  public static final int S_BLOB = 2;
  public static final int S_XML  = 3;

  protected static final String S_CDATA_PREFIX =
    "<![CDATA[";
  protected static final String S_CDATA_SUFFIX =
    "]]>";

  /**
   * XmlSplitter associated with this LOBList
   */
  protected XmlSplitter mXmlSplitr =
    (XmlSplitter)DpSession.getSessionValue("XML_SPLITTER");

  static {
    // If a lookup fails the field stays null, so later reflective calls throw and the caller gets
    // null back.
    try {
      blobClass = Class.forName(BLOB_CLASS_NAME);
      clobClass = Class.forName(CLOB_CLASS_NAME);
    } catch (ClassNotFoundException e) {
      Logger.log(e);
    }

  }

  /**
   * @param in The actual blob stream from oracle db
   * @return Base64 encode string
   */
  public static String getBlobAsImage(InputStream in) {
    String str = null;

    if (in == null) {
      return null;
    }

    try {
      final ByteArrayOutputStream baos =
        new ByteArrayOutputStream(1024);
      byte[] data = new byte[1024];
      int i = 0;
      while ((i = in.read(data)) != -1) {
        baos.write(data, 0, i);
      }

      byte[] bytes = baos.toByteArray();

      if (isImage(bytes)) {
        str = Base64Util.encode(bytes);
      } else {
        str = DEUtil.escapeText(new String(bytes, "UTF-8"));
      }

      if (baos != null)
        baos.close();
    } catch (IOException ioe) {
      Logger.log(ioe);
    } catch (Exception ex) {
      Logger.log(ex);
    }

    return str;
  }


  /**
   * @param column The actual blob column from
   *        non oracle connection
   * @return Base64 encode string
   */
  public static String getBlobAsImage(Object column) {
    String str = null;
    byte[] bytes = null;

    if (column == null) {
      return null;
    }

    try {
      Method length = blobClass.getMethod("length", new Class[] {});
      Object obj = length.invoke(column, (Object[])null);
      // The length is parsed as an int, so a value above Integer.MAX_VALUE throws, is logged, and
      // null is returned.
      int len = Integer.parseInt(obj.toString());

      Method getBytes = blobClass.getMethod("getBytes", new Class[] {long.class, int.class});
      bytes = (byte[])getBytes.invoke( column, new Object[] {new Long
                                               (1), new Integer(len)});

      if (isImage(bytes)) {
        str = Base64Util.encode(bytes);
      } else {
        str = DEUtil.escapeText(new String(bytes, "UTF-8"));
      }

    } catch (Exception ex) {
      Logger.log(ex);
    } catch (NoClassDefFoundError ef) {
      Logger.log(ef);
    }

    return str;
  }

  /**
   * @param column The result set holding the clob column
   * @param idx The column index
   * @return The character stream of the column
   */
  public static Reader getCharacterStream(Object column, int idx) {
    Reader r = null;

    if (column == null) {
      return null;
    }

    try {
      Method length =
        clobClass.getMethod("getCharacterStream",new Class[] { int.class });

      Object obj = length.invoke(column, new Integer(idx));

      r = (Reader)obj;
    } catch (Exception ex) {
      Logger.log(ex);
    } catch (NoClassDefFoundError ef) {
      Logger.log(ef);
    }

    return r;
  }

  /**
   * @param column The actual bfile column from oracle db
   * @return Base64 encode string
   */
  public static String
    getBfileAsImage(Object column) throws SQLException,
                                          Exception {
    String str = null;

    if (column == null) {
      return null;
    }
    BFILE bf = null;
    boolean opened = false;
    try {
      bf = (BFILE)column;
      // The BFILE is opened before its bytes can be read. Its length is cast to int.
      bf.openFile();
      opened = true;
      byte[] bfBytes = bf.getBytes(1, (int)bf.length());
      if (isImage(bfBytes)) {
        str = Base64Util.encode(bfBytes);
      } else {
        str = DEUtil.escapeText(new String(bfBytes, "UTF-8"));
      }

    } catch (Exception e) {
      Logger.log(e);
    } finally {
      if (opened) {
        try {
          bf.closeFile();
        } catch (SQLException e) {
          Logger.log(e);
        }
      }
    }

    return str;
  }
  
  /**
   * @param column The actual clob column from oracle db
   * @return Clob character stream
   */
  public static Reader
    getClobAscharStream(Object column) throws SQLException {
    if (column == null) {
      return null;
    }
    Reader r = null;
    try {
      CLOB clob = (CLOB)column;

  
      r = (Reader)clob.getCharacterStream();
  
    } catch (SQLException ex) {
      Logger.log(ex);
    } catch (Exception e) {
      Logger.log(e);
    } catch (NoClassDefFoundError ef) {
      Logger.log(ef);
    }
  
    return r;
  }

  /**
   *
   * @param b The bytes
   *
   * @return true if the bytes is image
   */
  public static boolean isImage(byte[] b) {
    // every signature checked below needs at least two bytes
    if (b.length < 2) {
      return false;
    }

    // The length guards inside the longer signatures keep indexing within the array.
    if (((b[0] & 0xFF) == 'B' && (b[1] & 0xFF) == 'M')
          || (b[0] & 0xFF) == 40 && (b[1] & 0xFF) == 0
          || (b.length > 2 && (b[0] & 0xFF) == 'G' && (b[1] & 0xFF) == 'I' &&
              (b[2] & 0xFF) == 'F')
          || (b.length > 3 && (b[0] & 0xFF) == 137 && (b[1] & 0xFF) == 'P' &&
              (b[2] & 0xFF) == 'N' && (b[3] & 0xFF) == 'G')
          || (b[0] & 0xFF) == 255 && (b[1] & 0xFF) == 216
          || (b[0] & 0xFF) == 80 && (b[1] & 0xFF) >= '1' &&
          (b[1] & 0xFF) <= '6') {
      return true;
    }

    return false;
  }

}
