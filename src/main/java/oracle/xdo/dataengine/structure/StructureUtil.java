/*
 * Holds the shared constants and tuning sizes for the structure blocks, and appends or reads typed
 * values in a RandomAccessFile. write seeks to the end, records the start offset, and either
 * writes a UTF string or passes the value to writeObject. writeObject serializes the value through
 * a buffered GZIP stream into memory, then copies the compressed bytes to the file. read and
 * readObject reverse this from the {offset, length} pair that write returned, so read must be
 * given the same mode that write used. The static sizes start from defaults and init replaces
 * them.
 */
package oracle.xdo.dataengine.structure;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataModelProps;

public class StructureUtil
{
    public static final NullObject s_NULL_VALUE = NullObject.s_NULL_VALUE ;
  /**
   * Sentinels for a missing value in each primitive form; Double.MIN_VALUE is the smallest
   * positive double, not the most negative one.
   */
  public static final double     s_DOUBLE_NULL = Double.MIN_VALUE;
  public static final int          s_INT_NULL = Integer.MIN_VALUE;
  public static final long        s_LONG_NULL = Long.MIN_VALUE;
  public static final Byte     s_BOOLEAN_NULL = Byte.valueOf((byte)-1);
  public static final int          s_KEY_NULL = -1;
  public static final int  s_STRING_IND_NULL  = 0 ;
  public static final int s_linkSize = 20; 
  public static final int s_link_start_ref = 1;
  public static final int s_link_end_ref = 2;

  /**
   * Data-type codes kept in TableColumn and passed as the mode to write and read; s_xml has no
   * branch in either, so such values are neither stored nor read here.
   */
  public static final int s_string           = 1 ;
  public static final int s_number           = 2 ;
  public static final int s_date             = 3 ; 
  public static final int s_clob             = 4 ;
  public static final int s_blob             = 5 ; 
  public static final int s_xml              = 6 ;

  /**
   * Block-kind codes that TableLink and TableLinkBlock pass as the mode when writing blocks.
   */
  public static final int s_StringBlock      = 1 ;
  public static final int s_DataBlock        = 2 ;
  public static final int s_IndexBlock       = 3 ;
  public static final int s_PoolBlock        = 4 ;
  public static final int s_LinkBlock        = 5 ;
  public static final int s_LobBlock         = 6 ;
  public static final int s_LobList          = 7 ;    
  public static final int s_TableLinkBlock   = 8 ;    
  
  public static final String CANON_DATE_TIME_FORMAT = "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM";
  public static final String DATE_TIME_FORMAT = "YYYY-MM-DD HH24:MI:SS";


  /**
   * Defaults used until init runs; the derived sizes are computed once at class load from the
   * default 1000 rows (10*1000 = 10000) and do not follow a later change to s_rowsPerdataBlock.
   */
  protected static int s_rowsPerdataBlock = 1000; // configurable.   
  protected static int s_dataCacheSize = 32768; 
  protected static int s_dataBlockSize = 1; 
  protected static int s_numRowsPerlink = 10*s_rowsPerdataBlock;
  protected static int s_indexBlockSize = 1; 
  protected static int s_indexSize = 10 * s_rowsPerdataBlock ; 
  protected static int s_indexColumnSize = 10;
  protected static int s_lobBlockSize = 10*s_rowsPerdataBlock;


  /**
   * 
   * @param props
   * set the sizes for various blocks based on input property file.
   */

  public static void init(DataModelProps props) {

    // Every size is overwritten here, including those derived at load, so block sizing depends on
    // init having run before blocks are built.
    s_numRowsPerlink      = props.getCacheProps().get("ROWS_PER_LINK_BLOCK");
    s_dataCacheSize       = props.getCacheProps().get("DATA_CACHE_CHUNK_SIZE");
    s_dataBlockSize       = props.getCacheProps().get("DATA_BLOCK_SIZE");
    s_rowsPerdataBlock    = props.getCacheProps().get("ROWS_PER_DATA_BLOCK");
    s_indexBlockSize      = props.getCacheProps().get("INDEX_BLOCK_SIZE");
    s_indexSize           = props.getCacheProps().get("ROWS_PER_INDEX_BLOCK");
    s_indexColumnSize     = props.getCacheProps().get("NUM_INDEX_COLUMN_PER_TABLE");
    s_lobBlockSize        = props.getCacheProps().get("ROWS_PER_LOB_BLOCK");

  }

  /**
   * Appends value at the end of the file and returns {offset, length}. Only the compressed modes
   * fill the length; for s_string it stays 0. s_xml or any other mode writes nothing and returns
   * the end offset with length 0. An IOException is logged and rethrown as an XDOException.
   */
  public static long[] write(RandomAccessFile tmpFile, Object value, int mode) throws XDOException {

    long[] filePtr = new long[2];

    try {
      // Seeking to the current length makes every write an append, so offsets handed out earlier
      // stay valid.
      tmpFile.seek(tmpFile.length());
      filePtr[0] = tmpFile.getFilePointer();
      if (mode == s_string) {
        tmpFile.writeUTF(value.toString());
      } else if ((mode == s_date) || (mode == s_number) || (mode == s_clob)|| (mode == s_blob)) {
        // Only this branch fills the length, which readObject needs to size its buffer; a string
        // needs none because readUTF reads its own length prefix.
        filePtr[1] = writeObject(tmpFile, value);

      }
    } catch (IOException ex) {
      Logger.log(ex);
      throw new XDOException(ex);
    }
    return filePtr;
  }




  /**
   * Serializes obj through ObjectOutputStream, a 1 MB buffer and GZIP into a byte array, writes
   * those bytes at the file's current pointer and returns their count; it does not seek, so write
   * positions the pointer first.
   */
  public static  long writeObject(RandomAccessFile tmpFile, Object obj) throws IOException {

    long len = -1 ;

    ByteArrayOutputStream  m_byte_out = null ; // the rest uses this
    ObjectOutputStream     m_object_out = null;

    GZIPOutputStream   gzipos = null;  // compressed
    
    BufferedOutputStream m_buff = null;

    try {
      m_byte_out = new ByteArrayOutputStream() ;
      gzipos = new GZIPOutputStream(m_byte_out);
      m_buff = new BufferedOutputStream(gzipos, 1048576);
      m_object_out = new ObjectOutputStream(m_buff);
      m_object_out.writeObject(obj);
      // flush pushes the buffered serialized bytes into the GZIP stream and finish adds the GZIP
      // trailer; without both, the array would hold a truncated stream that readObject could not
      // inflate.
      m_object_out.flush();
      gzipos.finish();
      tmpFile.write(m_byte_out.toByteArray());
      len = m_byte_out.toByteArray().length;

    } catch (IOException ex) {
      Logger.log(ex);
      throw ex;
    } finally {
      // Close failures are swallowed so they cannot replace the original exception or undo a
      // completed write.
      try{ m_byte_out.close(); } catch(Exception e1) {} 
      try{ m_object_out.flush(); } catch(Exception e1) {} 
      try{ m_object_out.close(); } catch(Exception e1) {}
      try{ if(gzipos != null)  gzipos.close(); } catch(Exception e1) {}
    }

    return len; 
  }

  /**
   * Reads ptr[1] bytes from offset ptr[0], inflates and deserializes them; any failure, including
   * a missing class or corrupt stream, is wrapped in an XDOException.
   */
  public static Object readObject(RandomAccessFile tmpFile, long[] ptr) throws XDOException {

    long t1 = System.currentTimeMillis();
    GZIPInputStream    gzipis=null;
    ByteArrayInputStream fis=null;
    ObjectInputStream   oisCompressed=null;
    Object  compressedObject=null;
    
    BufferedInputStream m_buff = null;
    
    try {

      tmpFile.seek(ptr[0]);
      byte b[] = new byte[(int)ptr[1]];
      tmpFile.read(b, 0, (int)ptr[1]);

      fis = new ByteArrayInputStream(b);
      gzipis = new GZIPInputStream(fis);
      m_buff = new BufferedInputStream(gzipis, 1048576);      
      oisCompressed = new ObjectInputStream(m_buff);
      compressedObject = oisCompressed.readObject(); 


    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      try{ fis.close(); } catch(Exception e1) {}
      try{ oisCompressed.close(); } catch(Exception e1) {}
      try{ if(gzipis != null) gzipis.close(); } catch(Exception e1) {}
    }

    return compressedObject; 
  }
  /**
   * Dispatches on the same mode codes as write; a mode with no branch, such as s_xml, returns
   * null.
   */
  public static Object read(RandomAccessFile tmpFile, long[] ptr, int mode) throws  XDOException {

    if (mode == s_string) {
      try {
        tmpFile.seek(ptr[0]);
        return tmpFile.readUTF();
      } catch (IOException ex) {
        throw new XDOException(ex);
      }
    } else if ((mode == s_date)|| (mode == s_number) || (mode == s_clob) || (mode == s_blob)) {
      return readObject(tmpFile, ptr);
    } 

    return null;
  }

}
